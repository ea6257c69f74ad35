/*
 * Holds an optional electricity group for the add/pair screen; the screen is in edit mode while
 * one is set, and release clears it.
 */
package com.elbelio.TaiSEIA.iotcore.viewmodel.eleteicity

import androidx.lifecycle.ViewModel

import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSElectricityGroup

class ElectricityConsumptionSettingAddPairViewModel : ViewModel() {
    var electricityGroupData: DKAWSElectricityGroup? = null

    val isEdit: Boolean
        get() = electricityGroupData != null

    fun release() {
        electricityGroupData = null
    }
}
