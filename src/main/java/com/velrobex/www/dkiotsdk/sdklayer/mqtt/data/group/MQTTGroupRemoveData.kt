/*
 * Gson-mapped payload listing ids of groups to remove; may be null.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.group

import com.google.gson.annotations.SerializedName

data class MQTTGroupRemoveData (
    @SerializedName("GroupIds") var groupIds: List<String>? = emptyList()
)
