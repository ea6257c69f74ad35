/*
 * Carries one ElectricityGroupId field, which defaults to an empty string rather than null.
 */
package com.velrobex.www.dkiotsdk.logiclayer.enddevice.data

import com.google.gson.annotations.SerializedName

data class RemoveElectricityGroupRequestData(
    @SerializedName("ElectricityGroupId") var electricityGroupId: String? = ""
)
