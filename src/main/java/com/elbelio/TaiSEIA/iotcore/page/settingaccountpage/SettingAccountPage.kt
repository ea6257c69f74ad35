/*
 * Account settings screen that shows the signed-in user's email and first name, toggles a stored
 * biometric-login preference, opens the name and password-reset pages, and runs sign-out and
 * account deletion through the SDK user controller. The logout button opens a confirm dialog that
 * leads to onConfirmLogout. That either goes straight to the login page, or first turns off push
 * notifications for the stored token and then calls runSignOut. The delete button is blocked in
 * demo mode; otherwise its dialog leads to onConfirmDeleteAccount. Each SDK call shows a loading
 * indicator first, hides it with an error alert on failure, and on success resets the page stack
 * to LoginMain.
 */
package com.elbelio.TaiSEIA.iotcore.page.settingaccountpage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.base.ErrorMsgConst
import com.velrobex.www.dkiotsdk.logiclayer.IoTCoreSmartHome
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult
import com.elbelio.TaiSEIA.iotcore.R
import com.elbelio.TaiSEIA.iotcore.base.BasePage
import com.elbelio.TaiSEIA.iotcore.databinding.SettingAccountBinding
import com.elbelio.TaiSEIA.iotcore.flutter.FlutterManager
import com.elbelio.TaiSEIA.iotcore.router.APPPageRouter
import com.elbelio.TaiSEIA.iotcore.router.PagePath
import com.elbelio.TaiSEIA.iotcore.ui.UIProgressManager
import com.elbelio.TaiSEIA.iotcore.ui.dialog.DKAlertDialogFragment
import com.elbelio.TaiSEIA.iotcore.utility.PermissionUtility
import com.elbelio.TaiSEIA.iotcore.utility.UIPreferenceUtility
import com.elbelio.TaiSEIA.iotcore.viewmodel.global.GlobalCurrentUserViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIGlobalDataViewModel

class SettingAccountPage : BasePage() {

    /**
     * Set in onCreateView; every later access goes through safe calls.
     */
    private var binding: SettingAccountBinding? = null
    private lateinit var uiGlobalDataViewModel: UIGlobalDataViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = SettingAccountBinding.inflate(inflater, container, false)

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to the activity, so the demo-mode flag read here is the same instance other pages
        // use.
        uiGlobalDataViewModel = ViewModelProvider(requireActivity()).get(UIGlobalDataViewModel::class.java)

        val currentUserVM = ViewModelProvider(requireActivity()).get(GlobalCurrentUserViewModel::class.java)
        // Bound to the view lifecycle. A null user or missing field shows as an empty string, and
        // the first name fills both name views.
        currentUserVM.dkUserLiveData.observe(viewLifecycleOwner) { user ->
            binding?.tvRegisterEmail?.text = user?.email?: ""
            val firstName = user?.firstName ?: ""
            binding?.tvRegisterName?.text = firstName
            binding?.tvName?.text = firstName
        }

        binding?.btnLogout?.setOnClickListener {
            DKAlertDialogFragment.newInstance(this)
                .setTitle(getString(R.string.Alert_Title_SignOut))
                .setMessage("")
                .setConfirmButton(getString(R.string.General_SignOut)) {
                    onConfirmLogout()
                }
                .setCancelButton()
                .show()
        }

        binding?.btnDelete?.setOnClickListener {
            // In demo mode only the demo alert appears and no deletion dialog is offered.
            if (uiGlobalDataViewModel.isDemoMode()) {
                showDemoModeAlertDialog()
            } else {
                DKAlertDialogFragment.newInstance(this)
                    .setTitle(getString(R.string.Alert_Title_Delete_Account))
                    .setMessage(getString(R.string.Alert_Message_Delete_Account))
                    .setDeleteButton {
                        onConfirmDeleteAccount()
                    }
                    .setCancelButton()
                    .showAlarm()
            }
        }

        // The switch is disabled on devices without biometric support, but its checked state still
        // mirrors the stored preference.
        binding?.swBiometric?.isEnabled = PermissionUtility.checkBiometricSupport(requireContext())
        binding?.swBiometric?.isChecked = UIPreferenceUtility.getBooleanData("keyEnableBiometrics")
        // The switch has already toggled when this runs. In demo mode the stored value is written
        // back to undo the change, so stored false, then a tap, shows false again. Otherwise the
        // new state is saved.
        binding?.swBiometric?.setOnClickListener {
            if (uiGlobalDataViewModel.isDemoMode()) {
                binding?.swBiometric?.isChecked = UIPreferenceUtility.getBooleanData("keyEnableBiometrics")
                showDemoModeAlertDialog()
            } else {
                val isOn = binding?.swBiometric?.isChecked ?: false
                UIPreferenceUtility.saveData("keyEnableBiometrics", isOn)
            }
        }

        binding?.llRegisterName?.setOnClickListener {
            APPPageRouter.naviTo(PagePath.SettingAccountName)
        }

        binding?.tvPassword?.setOnClickListener {
            APPPageRouter.naviTo(PagePath.SettingPasswordReset)
        }
    }

    /**
     * Sign-out itself. On success it clears keep-login, shows success, resets the page stack and
     * clears Flutter data. On failure the page stays and an alert appears.
     */
    private fun runSignOut() {
        UIProgressManager.showLoading()
        IoTCoreSmartHome.getUserController().signOut(object : DKAWSListener<DKResult> {
            override fun onSuccess(result: DKResult) {
                super.onSuccess(result)
                IoTCoreSmartHome.getUserController().setKeepLoginStatus(false)
                UIProgressManager.showSuccess("")
                APPPageRouter.clearAllPageAndNavi(PagePath.LoginMain)
                FlutterManager.clearData()
            }

            override fun onFailed(result: DKResult) {
                super.onFailed(result)
                UIProgressManager.hideLoading()
                DKAlertDialogFragment.newInstance(this@SettingAccountPage)
                    .setMessage(ErrorMsgConst.logoutAccountFailed)
                    .setConfirmButton {

                    }
                    .showAlert()
            }
        })
    }

    internal fun onConfirmLogout() {
        // With biometrics enabled or in demo mode, no SDK sign-out or push change is made. It only
        // navigates to login, leaving keep-login status as it was.
        if (UIPreferenceUtility.getBooleanData("keyEnableBiometrics") ||
            uiGlobalDataViewModel.isDemoMode()
        ) {
            APPPageRouter.clearAllPageAndNavi(PagePath.LoginMain)
        } else {
            UIProgressManager.showLoading()

            val token = UIPreferenceUtility.getData("keyPushNotificationToken")
            // A null versionName is sent as an empty string in the push call below.
            val version =
                requireContext().packageManager.getPackageInfo(requireContext().packageName, 0).versionName

            // With no stored token, unregistering push is skipped and sign-out starts directly;
            // runSignOut shows loading again over the one already shown.
            if (token.isNullOrEmpty()) {
                println("[cacaca] token is null")
                runSignOut()
            } else {
                // Passing false turns push off for this token. Sign-out only proceeds after this
                // succeeds, so a failure leaves the user signed in with an error alert.
                IoTCoreSmartHome.getUserController().setPushNotification(token, false, version ?: "", object : DKAWSListener<DKResult> {
                    override fun onSuccess(result: DKResult) {
                        super.onSuccess(result)
                        runSignOut()
                    }

                    override fun onFailed(result: DKResult) {
                        super.onFailed(result)
                        UIProgressManager.hideLoading()
                        DKAlertDialogFragment.newInstance(this@SettingAccountPage)
                            .setMessage(ErrorMsgConst.setPushNotificationFailed)
                            .setConfirmButton {

                            }
                            .showAlert()
                    }

                })
            }
        }
    }

    /**
     * On success it clears keep-login and resets to LoginMain; unlike runSignOut it does not call
     * FlutterManager.clearData.
     */
    internal fun onConfirmDeleteAccount() {
        UIProgressManager.showLoading()
        IoTCoreSmartHome.getUserController().deleteUser(object : DKAWSListener<DKResult>{
            override fun onSuccess(result: DKResult) {
                super.onSuccess(result)
                IoTCoreSmartHome.getUserController().setKeepLoginStatus(false)
                UIProgressManager.showSuccess("")

                APPPageRouter.clearAllPageAndNavi(PagePath.LoginMain)
            }

            // On failure, loading is hidden and the user stays on this page after dismissing the
            // alert.
            override fun onFailed(result: DKResult) {
                super.onFailed(result)
                UIProgressManager.hideLoading()
                DKAlertDialogFragment.newInstance(this@SettingAccountPage)
                    .setMessage(ErrorMsgConst.deleteAccountFailed)
                    .setConfirmButton {

                    }
                    .showAlert()
            }
        })
    }
}
