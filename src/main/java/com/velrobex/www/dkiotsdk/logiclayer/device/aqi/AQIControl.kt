/*
 * Holds a single Gson-serialized control field, FindMe, defaulting to -9999.
 */
package com.velrobex.www.dkiotsdk.logiclayer.device.aqi

import com.google.gson.annotations.SerializedName

data class AQIControl(
        @SerializedName("FindMe")
        var findMe: Int? = -9999
)
