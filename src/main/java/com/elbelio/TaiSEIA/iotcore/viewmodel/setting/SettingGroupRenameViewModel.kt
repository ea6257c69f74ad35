/*
 * Keeps the group being renamed as LiveData, starting with an empty DKAWSGroup. createData may
 * replace it with null and clearData always sets null, so callers of getData must handle null.
 */
package com.elbelio.TaiSEIA.iotcore.viewmodel.setting

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSGroup

class SettingGroupRenameViewModel: ViewModel() {

    private var _registrationData = MutableLiveData<DKAWSGroup?>(DKAWSGroup())
    val registrationData: LiveData<DKAWSGroup?> = _registrationData

    fun createData(data: DKAWSGroup?) {
        _registrationData.value = data
    }

    fun getData(): DKAWSGroup? {

        return _registrationData.value
    }

    fun clearData() {

        _registrationData.value = null
    }

}
