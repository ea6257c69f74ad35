/*
 * Collects the old, new and confirmation passwords from a reset screen into one LiveData value.
 * Each update method publishes a copy with a single field changed, so observers get a new object
 * per edit. clearData restores empty strings, and the getters return an empty string when no value
 * is present.
 */
package com.elbelio.TaiSEIA.iotcore.viewmodel.setting

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class SettingPasswordResetViewModel : ViewModel() {

    data class SettingPasswordResetData(
        var passwordOld: String = "",
        var passwordNew: String = "",
        var passwordConfirm: String = "",
    )

    private var _registrationData = MutableLiveData<SettingPasswordResetData>(SettingPasswordResetData())
    val registrationData: LiveData<SettingPasswordResetData> = _registrationData

    fun updatePasswordOld(password: String) {
        // copy keeps the other two fields unchanged. If the current value were null, the safe call
        // would leave it null rather than create data.
        _registrationData.value = _registrationData.value?.copy(passwordOld = password)
    }

    fun updatePasswordNew(password: String) {
        _registrationData.value = _registrationData.value?.copy(passwordNew = password)
    }

    fun updatePasswordConfirm(password: String) {
        _registrationData.value = _registrationData.value?.copy(passwordConfirm = password)
    }

    fun clearData() {
        _registrationData.value = SettingPasswordResetData()
    }

    fun getPasswordOld(): String {
        return _registrationData.value?.passwordOld ?: ""
    }

    fun getPasswordNew(): String {
        return _registrationData.value?.passwordNew ?: ""
    }
}
