/*
 * Drives the login screen of an IoT smart-home app by turning view events into calls on the SDK
 * user controller and sending the results back to the view, the loading overlay and the page
 * router. Login status is read on the IO dispatcher, and the view is only touched from a
 * Main-dispatcher coroutine launched after that read. Password sign-in first ends any existing
 * session and then runs the private login step. Biometric unlock needs no credentials, because it
 * relies on a session the SDK already holds. Demo mode loads bundled JSON data instead of signing
 * in.
 */
package com.elbelio.TaiSEIA.iotcore.page.loginmainpage

import android.content.Context
import androidx.biometric.BiometricPrompt
import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.base.ErrorMsgConst
import com.velrobex.www.dkiotsdk.logiclayer.IoTCoreSmartHome
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult
import com.elbelio.TaiSEIA.iotcore.R
import com.elbelio.TaiSEIA.iotcore.UIApplication
import com.elbelio.TaiSEIA.iotcore.demo.data.DemoJSONData
import com.elbelio.TaiSEIA.iotcore.flutter.FlutterManager
import com.elbelio.TaiSEIA.iotcore.router.APPPageRouter
import com.elbelio.TaiSEIA.iotcore.router.PagePath
import com.elbelio.TaiSEIA.iotcore.ui.UIProgressManager
import com.elbelio.TaiSEIA.iotcore.utility.PermissionUtility
import com.elbelio.TaiSEIA.iotcore.utility.UIPreferenceUtility
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LoginMainPresenter(private val view: LoginMainContract.View) :
    LoginMainContract.Presenter {

    /**
     * On construction the biometric option is shown only when the preference is enabled and the
     * SDK reports a logged-in session; both other cases hide it.
     */
    init {
        CoroutineScope(Dispatchers.IO).launch {
            val isLogin = IoTCoreSmartHome.getUserController().isLogin()
            CoroutineScope(Dispatchers.Main).launch {
                if (UIPreferenceUtility.getBooleanData("keyEnableBiometrics") == true) {
                    if (isLogin) {
                        view.showBiometric()
                    } else {
                        view.hideBiometric()
                    }
                } else {
                    view.hideBiometric()
                }
            }
        }

        // The location dialog appears when permission is missing and the request preference is not
        // true, so a preference that was never saved (null) also shows it.
        if (!PermissionUtility.hasLocationPermission(view.viewContext) &&
            UIPreferenceUtility.getBooleanData("keyRequestLocationPermission") != true
        ) {
            view.showLocationPermissionDialog()
        }
    }

    /**
     * Any active session is signed out first, with keep-login turned off and the Flutter data
     * cleared, so the new credentials never sign in on top of the previous user's session.
     */
    override fun clickLogin(email: String, password: String) {

        CoroutineScope(Dispatchers.IO).launch {
            val isLogin = IoTCoreSmartHome.getUserController().isLogin()
            CoroutineScope(Dispatchers.Main).launch {
                // The loading overlay raised here must be hidden by every outcome that follows:
                // signOut's onFailed, or one of login's two callbacks.
                UIProgressManager.showLoading("")
                if (isLogin) {
                    IoTCoreSmartHome.getUserController()?.signOut(object :
                        DKAWSListener<DKResult> {
                        override fun onDataListEnd(result: DKResult) {
                            super.onDataListEnd(result)
                        }

                        override fun onProgress(result: DKResult) {
                            super.onProgress(result)
                        }

                        override fun onSuccess(result: DKResult) {
                            super.onSuccess(result)
                            IoTCoreSmartHome.getUserController()?.setKeepLoginStatus(false)
                            FlutterManager.clearData()
                            login(email, password)
                        }

                        override fun onFailed(result: DKResult) {
                            super.onFailed(result)
                            UIProgressManager.hideLoading()
                            view.showAlert(result.errorMsg)
                        }

                    })
                } else {
                    login(email, password)
                }
            }
        }

    }

    /**
     * Expects the loading overlay to be showing already, and both callbacks hide it.
     */
    private fun login(email: String, password: String) {
        IoTCoreSmartHome.getUserController()?.signInWithUserName(
            email,
            password,
            object : DKAWSListener<DKResult> {
                override fun onDataListEnd(result: DKResult) {
                    super.onDataListEnd(result)
                }

                override fun onProgress(result: DKResult) {
                    super.onProgress(result)
                }

                override fun onSuccess(result: DKResult) {
                    super.onSuccess(result)
                    // Demo mode is turned off, the email is saved for later use, and the page
                    // stack is replaced by the main tab, so Back does not return to login.
                    view.setDemoModeDisable()
                    UIPreferenceUtility.saveData("keyEmail", email)
                    APPPageRouter.clearAllPageAndNavi(PagePath.TabMain)
                    UIProgressManager.hideLoading()
                }

                override fun onFailed(result: DKResult) {
                    super.onFailed(result)
                    UIProgressManager.hideLoading()

                    // For an unconfirmed account the view offers to resend the confirmation email;
                    // every other error shows a plain alert.
                    if (result.errorMsg == ErrorMsgConst.loginUserNotConfirmedFailed) {
                        view.showAlertResendConfirmEmail(result.errorMsg)
                    } else {
                        view.showAlert(result.errorMsg)
                    }
                }
            })
    }

    override fun clickRegisterAccount() {
        APPPageRouter.naviTo(PagePath.RegisterAccountMain)
    }

    override fun clickForgotPwd() {
        APPPageRouter.naviTo(PagePath.ForgotPasswordMain)
    }

    /**
     * No loading overlay is shown here; on success the view shows the account-created text taken
     * from the app's string resources.
     */
    override fun clickResendConfirmEmail(email: String) {
        IoTCoreSmartHome.getUserController()?.resendConfirmEmail(
            email,
            object : DKAWSListener<DKResult> {
                override fun onDataListEnd(result: DKResult) {
                    super.onDataListEnd(result)
                }

                override fun onProgress(result: DKResult) {
                    super.onProgress(result)
                }

                override fun onSuccess(result: DKResult) {
                    super.onSuccess(result)
                    view.showAlert(
                        UIApplication.uiApplication!!.getString(
                            R.string.Register_Account_Data_Created_Account
                        )
                    )
                }

                override fun onFailed(result: DKResult) {
                    super.onFailed(result)

                    view.showAlert(result.errorMsg)
                }

            })
    }

    /**
     * A successful biometric check opens the main tab only while the SDK still holds a session;
     * otherwise the user gets a fixed prompt to sign in with account and password.
     */
    override fun biometricSuccess() {
        CoroutineScope(Dispatchers.IO).launch {
            val isLogin = IoTCoreSmartHome.getUserController().isLogin()
            CoroutineScope(Dispatchers.Main).launch {
                if (isLogin) {
                    view.setDemoModeDisable()
                    APPPageRouter.clearAllPageAndNavi(PagePath.TabMain)
                } else {
                    view.showAlert("請使用帳號密碼登入")
                }
            }
        }
    }

    override fun biometricFailed(errorCode: Int, errString: CharSequence) {
        // A user cancel or a tap on the negative button returns silently, and any other error
        // shows the message supplied by the biometric prompt.
        if (errorCode == BiometricPrompt.ERROR_USER_CANCELED || errorCode == BiometricPrompt.ERROR_NEGATIVE_BUTTON) {
            return
        }
        view.showAlert(errString.toString())
    }

    /**
     * Demo data is loaded using view.viewContext. On success demo mode is enabled and the stack is
     * cleared to the main tab; on failure the alert shows the error message, or an empty string
     * when there is none.
     */
    override fun clickDemo(context: Context) {
        UIProgressManager.showLoading()
        DemoJSONData.initJsonData(view.viewContext, object : DemoJSONData.DemoJSONDataResponse {
            override fun onSuccess() {
                UIProgressManager.hideLoading()
                view.setDemoModeEnable()
                APPPageRouter.clearAllPageAndNavi(PagePath.TabMain)
            }

            override fun onFailed(errorMessage: String?) {
                UIProgressManager.hideLoading()
                view.showAlert(errorMessage ?: "")
            }

        })
    }

}
