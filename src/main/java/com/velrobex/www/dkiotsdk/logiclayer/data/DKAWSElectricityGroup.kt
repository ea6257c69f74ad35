/*
 * Describes a named group of thing names; Gson maps the capitalized JSON keys, such as
 * ElectricityGroupId, onto these fields.
 */
package com.velrobex.www.dkiotsdk.logiclayer.data

import com.google.gson.annotations.SerializedName

/**
 * Sorting is kept as a String, so comparing it orders by text: "10" sorts before "9".
 */
data class DKAWSElectricityGroup (@SerializedName("ElectricityGroupId") var electricityGroupId: String? = "",
                                  @SerializedName("ElectricityGroupName") var electricityGroupName: String? = "",
                                  @SerializedName("RegionId") var regionId: String? = "",
                                  @SerializedName("Sorting") var sorting: String? = "",
                                  @SerializedName("ThingNames") var thingNames: MutableList<String> = ArrayList())
