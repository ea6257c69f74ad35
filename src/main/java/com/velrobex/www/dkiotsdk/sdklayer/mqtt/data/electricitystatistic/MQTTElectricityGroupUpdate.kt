/*
 * Gson-mapped payload that carries a list of electricity groups, each with its id, name, region,
 * sorting value and member thing names; the list itself may be null.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.electricitystatistic

import com.google.gson.annotations.SerializedName

data class MQTTElectricityGroupUpdate (
    @SerializedName("ElectricityGroupList") var electricityGroupList: List<ElectricityGroup>?
) {

    /**
     * Sorting is held as a string, so any numeric ordering needs an explicit conversion.
     */
    data class ElectricityGroup (
        @SerializedName("ElectricityGroupId") var electricityGroupId: String?,
        @SerializedName("ElectricityGroupName") var electricityGroupName: String?,
        @SerializedName("RegionId") var regionId: String?,
        @SerializedName("Sorting") var sorting: String?,
        @SerializedName("ThingNames") var thingNames: List<String> = ArrayList()
    )
}
