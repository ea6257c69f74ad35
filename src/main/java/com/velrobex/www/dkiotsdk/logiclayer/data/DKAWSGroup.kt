/*
 * Holds one device group, mapped by Gson from JSON under capitalized keys such as GroupId.
 */
package com.velrobex.www.dkiotsdk.logiclayer.data

import com.google.gson.annotations.SerializedName

data class DKAWSGroup (
    @SerializedName("GroupId") var groupId : String? = "",
    @SerializedName("RegionId") var regionId : String? = "",
    @SerializedName("GroupName") var groupName : String? = "",
    @SerializedName("Sorting") var sorting : String? = "",
    @SerializedName("ThingNames") var thingNames : MutableList<String> = ArrayList()
)
