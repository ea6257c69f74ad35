/*
 * Shows a biometric login prompt only when the stored "keyEnableBiometrics" preference is on.
 * checkPermission is the entry point: it asks for the USE_BIOMETRIC permission through the
 * caller's launcher if the permission is missing, and otherwise goes straight to
 * startBiometricPrompt. startBiometricPrompt can also be called on its own, for example once the
 * permission result arrives. The outcome reaches the caller only through BiometricCallBack.
 */
package com.elbelio.TaiSEIA.iotcore.manager

import androidx.activity.result.ActivityResultLauncher
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import com.elbelio.TaiSEIA.iotcore.R
import com.elbelio.TaiSEIA.iotcore.utility.PermissionUtility
import com.elbelio.TaiSEIA.iotcore.utility.UIPreferenceUtility

object BiometricManager {

    fun checkPermission(context: FragmentActivity,requestMultiplePermissionsLauncher: ActivityResultLauncher<Array<String>>? = null,callBack: BiometricCallBack? = null){
        // When the preference is off nothing happens at all, and the callback is never called.
        if (UIPreferenceUtility.getBooleanData("keyEnableBiometrics")) {
            if (PermissionUtility.hasBiometricPermission(context).not()) {
                // On this path no prompt is shown in the same call, and if the launcher is null
                // the request is silently skipped.
                requestMultiplePermissionsLauncher?.launch(arrayOf("android.permission.USE_BIOMETRIC"))
            } else {
                startBiometricPrompt(context, callBack)
            }
        }
    }

    fun startBiometricPrompt(context: FragmentActivity, callBack: BiometricCallBack? = null){
        // Authentication callbacks are delivered on the main thread through this executor.
        val executor = ContextCompat.getMainExecutor(context);
        val biometricPrompt = BiometricPrompt(context, executor, object :
                BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationError(
                    errorCode: Int,
                    errString: CharSequence
            ) {
                super.onAuthenticationError(errorCode, errString)
                // BiometricPrompt also reports a tap on the negative (Cancel) button and a user
                // dismissal as errors, so those cases arrive here too.
                callBack?.onFailed(errorCode, errString)
            }
            // onAuthenticationFailed is not overridden, so an unrecognised attempt reaches no
            // callback and the prompt stays open for another try.
            override fun onAuthenticationSucceeded(
                    result: BiometricPrompt.AuthenticationResult
            ) {
                super.onAuthenticationSucceeded(result)
                callBack?.onSuccess()
            }
        })
        biometricPrompt.authenticate(getInfo(androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_WEAK, context))
    }

    private fun getInfo(method: Int,context: FragmentActivity): BiometricPrompt.PromptInfo {
        // A negative button text is required when device credentials are not among the allowed
        // authenticators; build() throws without it.
        return BiometricPrompt.PromptInfo.Builder()
                .setTitle(context.getString(R.string.Login_Main_Biometrics))
                .setAllowedAuthenticators(method)
                .setNegativeButtonText(context.getString(R.string.General_Cancel))
                .build()
    }

    interface BiometricCallBack{
        fun onSuccess()
        fun onFailed(errorCode: Int, errString: CharSequence)
    }

}
