/*
 * Wraps DKAWSElectricityGroup entries under the ElectricityGroupList key. The list is non-null and
 * starts empty, so a new instance holds an empty list.
 */
package com.velrobex.www.dkiotsdk.logiclayer.enddevice.data

import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSElectricityGroup
import com.google.gson.annotations.SerializedName

data class UpdateElectricityGroupInfoRequest(
    @SerializedName("ElectricityGroupList") var electricityGroupList: List<DKAWSElectricityGroup> = listOf()
)
