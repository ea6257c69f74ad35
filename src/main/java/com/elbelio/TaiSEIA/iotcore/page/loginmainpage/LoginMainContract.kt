/*
 * Declares the pair of interfaces that link the login page and its presenter. The page forwards
 * clicks and biometric results through Presenter, and the presenter drives alerts, demo mode and
 * biometric visibility back through View.
 */
package com.elbelio.TaiSEIA.iotcore.page.loginmainpage

import android.content.Context

class LoginMainContract {
    interface Presenter {
        fun clickLogin(email: String, password: String)
        fun clickRegisterAccount()
        fun clickForgotPwd()
        fun clickDemo(context: Context)
        fun clickResendConfirmEmail(email: String)
        fun biometricSuccess()
        fun biometricFailed(errorCode: Int, errString: CharSequence)
    }

    interface View {
        val viewContext: Context
        fun showAlert(msg: String)
        fun showAlertResendConfirmEmail(msg: String)
        fun setDemoModeDisable()
        fun setDemoModeEnable()
        fun showLocationPermissionDialog()
        fun showBiometric()
        fun hideBiometric()
    }
}
