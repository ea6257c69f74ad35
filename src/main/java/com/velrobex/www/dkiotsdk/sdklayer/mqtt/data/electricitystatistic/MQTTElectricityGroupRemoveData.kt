package com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.electricitystatistic

import com.google.gson.annotations.SerializedName

/**
 * 統計群組移除用資料模型
 *
 * @property electricityGroupId 統計群組UUID
 */
data class MQTTElectricityGroupRemoveData (
        @SerializedName("ElectricityGroupId")
    var electricityGroupId: String? = ""
)
