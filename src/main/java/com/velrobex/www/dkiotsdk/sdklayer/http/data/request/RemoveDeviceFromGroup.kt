/*
 * Names one group and the thing names to take out of it, serialized under GroupId and ThingNames.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.data.request

import com.google.gson.annotations.SerializedName

data class RemoveDeviceFromGroup(@SerializedName("GroupId") var groupId: String = "",
                                 @SerializedName("ThingNames") var thingNames: MutableList<String> = mutableListOf())
