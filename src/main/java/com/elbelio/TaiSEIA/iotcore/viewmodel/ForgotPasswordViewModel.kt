/*
 * Collects the email, new password and auth code from a forgot-password page in one data object
 * and sends a password reset request for the email. Each update replaces the LiveData value with a
 * copy, so observers see every edit. resetPassword shows a loading indicator, calls the user
 * controller with the current email, then hides the indicator and passes success or failure on to
 * the caller's listener. Of the three fields, only the email is sent by the request here.
 */
package com.elbelio.TaiSEIA.iotcore.viewmodel

import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.logiclayer.IoTCoreSmartHome
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult
import com.elbelio.TaiSEIA.iotcore.ui.UIProgressManager

import kotlinx.coroutines.launch

class ForgotPasswordViewModel : ViewModel() {
    private val _registrationData = MutableLiveData(RegistrationData())
    val registrationData: LiveData<RegistrationData> = _registrationData

    fun updateEmail(email: String) {
        // The value starts non-null and clearData resets it to non-null, so the safe call always
        // produces a copy.
        _registrationData.value = _registrationData.value?.copy(email = email)
    }

    fun updatePassword(password: String) {
        _registrationData.value = _registrationData.value?.copy(password = password)
    }

    fun updateAuthCode(authCode: String) {
        _registrationData.value = _registrationData.value?.copy(authCode = authCode)
    }

    /**
     * The loading indicator is hidden only in onSuccess and onFailed; onProgress and onDataListEnd
     * leave it showing. Both results are then passed on to callback, so the page can show a failure.
     */
    fun resetPassword(callback: DKAWSListener<DKResult>) {
        // viewModelScope runs on the main dispatcher, so showing the indicator touches the UI on
        // the main thread; completion is reported only through the listener below.
        viewModelScope.launch {
            UIProgressManager.showLoading("")
            Log.e("cacacaa", "_registrationData.value?.email:" + _registrationData.value?.email)
            IoTCoreSmartHome.getUserController().forgotPassword(_registrationData.value?.email.toString(),object : DKAWSListener<DKResult>{
                override fun onDataListEnd(result: DKResult) {
                    super.onDataListEnd(result)
                }

                override fun onProgress(result: DKResult) {
                    super.onProgress(result)
                }

                // Success hides loading; the form data is left unchanged.
                override fun onSuccess(result: DKResult) {
                    super.onSuccess(result)
                    UIProgressManager.hideLoading()
                    callback.onSuccess(result)

                }

                // Failure also leaves the form as it is, so the user can correct the email and try
                // again.
                override fun onFailed(result: DKResult) {
                    super.onFailed(result)
                    Log.e("aaaaaa", "error:"+result.errorMsg)
                    UIProgressManager.hideLoading()
                    callback.onFailed(result)
                }

            })

        }
    }

    /**
     * Resets all three fields to empty strings in one assignment, so observers get a single
     * change.
     */
    fun clearData() {
        _registrationData.value = RegistrationData()
    }

    /**
     * The fields are var, but setting one in place would not notify LiveData; change them only
     * through copy and reassignment as the methods above do.
     */
    data class RegistrationData(
        var email: String = "",
        var password: String = "",
        var authCode: String = ""
    )
}
