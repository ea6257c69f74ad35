/*
 * Holds a registration form's email, name, password, auth code and privacy consent as one data
 * object in LiveData. Each update copies the object with one field changed and reassigns it, so
 * observers get a new value for every edit. clearData restores the defaults, with consent
 * unchecked.
 */
package com.elbelio.TaiSEIA.iotcore.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class RegisterViewModel : ViewModel() {
    private val _registrationData = MutableLiveData(RegistrationData())
    val registrationData: LiveData<RegistrationData> = _registrationData

    fun updateEmail(email: String) {
        _registrationData.value = _registrationData.value?.copy(email = email)
    }

    fun updateName(name: String) {
        _registrationData.value = _registrationData.value?.copy(name = name)
    }
    fun updatePassword(password: String) {
        _registrationData.value = _registrationData.value?.copy(password = password)
    }
    fun updateCheckPrivacy(isCheck: Boolean){
        _registrationData.value = _registrationData.value?.copy(isCheckPrivacy = isCheck)
    }
    fun updateAuthCode(authCode: String) {
        _registrationData.value = _registrationData.value?.copy(authCode = authCode)
    }
    fun clearData() {
        _registrationData.value = RegistrationData()
    }

    /**
     * Setting a var field in place skips LiveData notification, so change fields only through
     * copy.
     */
    data class RegistrationData(
        var email: String = "",
        var name: String = "",
        var password: String = "",
        var authCode: String = "",
        var isCheckPrivacy: Boolean = false
    )
}
