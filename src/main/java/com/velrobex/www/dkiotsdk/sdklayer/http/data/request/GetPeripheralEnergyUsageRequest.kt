/*
 * Holds the body for an energy-usage query; Gson writes each nullable field under the capitalized
 * key in its annotation.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.data.request

import com.google.gson.annotations.SerializedName

data class GetPeripheralEnergyUsageRequest(

    @SerializedName("PeripheralUID")
    var peripheralUID: String?,

    @SerializedName("RegionId")
    var regionId: String?,

    @SerializedName("ThingName")
    var thingName: String?,

    @SerializedName("Year")
    var year: String?
)
