package com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.electricitystatistic

import com.google.gson.annotations.SerializedName

/**
 * 統計群組加入裝置
 *
 * @property electricityGroupId 統計群組UUID
 * @property electricityGroupName 統計群組名稱
 * @property regionId Region Id
 * @property sorting 統計群組排列順序
 * @property thingNames 群組裝置
 */
data class MQTTElectricityGroupAdd (
        @SerializedName("ElectricityGroupId")
    var electricityGroupId: String = "",
        @SerializedName("ElectricityGroupName")
    var electricityGroupName: String? = null,
        @SerializedName("RegionId")
    var regionId: String? = null,
        @SerializedName("Sorting")
    var sorting: String? = null,
        @SerializedName("ThingNames")
    var thingNames: List<String> = ArrayList()
)
