/*
 * Request body renaming a device; Gson maps both properties to capitalized JSON keys.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.data.request

import com.google.gson.annotations.SerializedName

data class UpdateDeviceInfoRequestData(
    @SerializedName("CustomDeviceName")
        var customDeviceName: String? = "",
    @SerializedName("ThingName")
        var thingName: String? = ""
)
