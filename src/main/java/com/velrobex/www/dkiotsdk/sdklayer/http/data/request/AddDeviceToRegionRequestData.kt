/*
 * Names the things to add to one region; Gson writes them under the RegionId and ThingNames keys.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.data.request

import com.google.gson.annotations.SerializedName

data class AddDeviceToRegionRequestData(@SerializedName("RegionId") var regionId: String? = "",
                                        @SerializedName("ThingNames") var thingNames: List<String>? = listOf())
