/*
 * A fragment screen where a signed-in user changes their password by typing the old password, a
 * new one and a confirmation. Each field pushes its text into an activity-scoped view model. The
 * registration data observer then refreshes the strength hint and enables the confirm button only
 * when all three fields are filled, the new password is not weak and it matches the confirmation.
 * Confirm either shows a demo-mode alert or asks the SDK user controller to change the password.
 * On success the page signs the user out and routes to the login page.
 */
package com.elbelio.TaiSEIA.iotcore.page.settingpasswordreset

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
import com.elbelio.TaiSEIA.iotcore.base.helper.PasswordHelper
import com.elbelio.TaiSEIA.iotcore.base.helper.Strength
import com.elbelio.TaiSEIA.iotcore.databinding.SettingPasswordResetBinding
import com.elbelio.TaiSEIA.iotcore.flutter.FlutterManager
import com.elbelio.TaiSEIA.iotcore.router.APPPageRouter
import com.elbelio.TaiSEIA.iotcore.router.PagePath
import com.elbelio.TaiSEIA.iotcore.ui.UIProgressManager
import com.elbelio.TaiSEIA.iotcore.ui.dialog.DKAlertDialogFragment
import com.elbelio.TaiSEIA.iotcore.viewmodel.setting.SettingPasswordResetViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIGlobalDataViewModel

class SettingPasswordResetPage : BasePage() {

    private lateinit var viewModel: SettingPasswordResetViewModel
    private lateinit var uiGlobalDataViewModel: UIGlobalDataViewModel
    /**
     * Set in onCreateView, so every later access goes through safe calls and becomes a no-op if
     * the view is absent.
     */
    private var binding: SettingPasswordResetBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = SettingPasswordResetBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both view models are scoped to the activity rather than this fragment, so their data
        // outlives the view; onDestroyView clears it for that reason.
        viewModel = ViewModelProvider(requireActivity()).get(SettingPasswordResetViewModel::class.java)
        uiGlobalDataViewModel = ViewModelProvider(requireActivity()).get(UIGlobalDataViewModel::class.java)

        viewModel.registrationData.observe(viewLifecycleOwner) {
            // The hint is recomputed on every change of any field, not just the new password,
            // because all three share one observed data object.
            binding?.tvHint?.text = PasswordHelper.getHintString(requireContext(),
                PasswordHelper.checkPasswordStrength(it.passwordNew)
            )
            // The first matching case wins and only the final case enables the button; for example
            // old "abc", new "" and confirm "" stops at the second case, so the button stays
            // disabled.
            when {
                it.passwordOld.isEmpty() -> {
                    binding?.btnConfirm?.isEnabled = false
                }
                it.passwordNew.isEmpty() -> {
                    binding?.btnConfirm?.isEnabled = false
                }
                it.passwordConfirm.isEmpty() -> {
                    binding?.btnConfirm?.isEnabled = false
                }
                // A filled but weak new password disables confirm even when it matches the
                // confirmation.
                PasswordHelper.checkPasswordStrength(it.passwordNew) == Strength.WEAK -> {
                    binding?.btnConfirm?.isEnabled = false
                }
                (it.passwordNew != it.passwordConfirm) -> {
                    binding?.btnConfirm?.isEnabled = false
                }
                else -> {
                    binding?.btnConfirm?.isEnabled = true
                }
            }
        }

        binding?.etPwd?.onTextChanged = {
            viewModel.updatePasswordOld(it)
        }
        binding?.etPwdNew?.onTextChanged = {
            viewModel.updatePasswordNew(it)
        }
        binding?.etPwdConfirm?.onTextChanged = {
            viewModel.updatePasswordConfirm(it)
        }
        binding?.btnConfirm?.setOnClickListener {
            hideKeyboard()
            // Demo mode returns before the loading indicator is shown, so no SDK call is made and
            // no spinner is left open.
            if (uiGlobalDataViewModel.isDemoMode()) {
                showDemoModeAlertDialog()
                return@setOnClickListener
            }
            UIProgressManager.showLoading()
            IoTCoreSmartHome.getUserController().changePasswordWithOldPassword(
                viewModel.getPasswordOld(),              //oldPassword
                viewModel.getPasswordNew(),              //newPassword
                object : DKAWSListener<DKResult> {  //dk aws result listener
                    override fun onSuccess(result: DKResult) {
                        super.onSuccess(result)
                        // The success message takes over from the loading indicator, and sign-out
                        // starts right away.
                        UIProgressManager.showSuccess(getString(R.string.Alert_Title_Password_Been_Reset))
                        logout()
                    }
                    override fun onFailed(result: DKResult) {
                        super.onFailed(result)
                        // The loading indicator is hidden before the alert so the user can dismiss
                        // it; the view model data is left as it is.
                        UIProgressManager.hideLoading()
                        DKAlertDialogFragment.newInstance(this@SettingPasswordResetPage)
                            .setMessage(ErrorMsgConst.resetPasswordFailed)
                            .setConfirmButton{}
                            .showAlert()
                    }
                }
            )
        }
        setAppBar()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Because the view model belongs to the activity, skipping this would leave the typed
        // values in place when the page is opened again.
        viewModel.clearData()
        hideKeyboard()
    }

    /**
     * Signs the user out after a password change. Only on success does it turn off keep-login,
     * clear the page stack down to the login page and clear Flutter data. On failure the user
     * stays on this page and sees an alert.
     */
    fun logout() {
        IoTCoreSmartHome.getUserController().signOut(object : DKAWSListener<DKResult> {
            override fun onSuccess(result: DKResult) {
                super.onSuccess(result)
                IoTCoreSmartHome.getUserController().setKeepLoginStatus(false)
                APPPageRouter.clearAllPageAndNavi(PagePath.LoginMain)
                FlutterManager.clearData()
            }

            override fun onFailed(result: DKResult) {
                super.onFailed(result)
                DKAlertDialogFragment.newInstance(this@SettingPasswordResetPage)
                    .setMessage(ErrorMsgConst.logoutAccountFailed)
                    .setConfirmButton{}
                    .showAlert()
            }
        })
    }

    /**
     * Does nothing when the binding is null; cancel removes only this page from the router instead
     * of clearing the stack.
     */
    private fun setAppBar() = binding?.let { b ->
        b.appBar.hideFinishButton()
        b.appBar.setCancelClickListener {
            APPPageRouter.removePage(PagePath.SettingPasswordReset)
        }
    }
}
