/*
 * Lets the user choose a new password. As the text changes, it shows a strength hint and enables
 * the button unless the strength is WEAK. A click stores the password in the activity-scoped
 * ForgotPasswordViewModel and then asks it to reset the password, showing an alert only on
 * failure.
 */
package com.elbelio.TaiSEIA.iotcore.page.forgotpasswordreset

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.base.ErrorMsgConst
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult
import com.elbelio.TaiSEIA.iotcore.base.BasePage
import com.elbelio.TaiSEIA.iotcore.base.helper.PasswordHelper
import com.elbelio.TaiSEIA.iotcore.base.helper.Strength
import com.elbelio.TaiSEIA.iotcore.databinding.ForgotPasswordResetBinding
import com.elbelio.TaiSEIA.iotcore.ui.dialog.DKAlertDialogFragment
import com.elbelio.TaiSEIA.iotcore.viewmodel.ForgotPasswordViewModel

/**
 * In this page, you can set a new password to your account
 */
class ForgotPasswordResetPage : BasePage() {

    private var binding: ForgotPasswordResetBinding? = null
    private var forgotPasswordViewModel: ForgotPasswordViewModel? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ForgotPasswordResetBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Shares the instance obtained by the main forgot-password page, since both scope it to
        // the activity.
        forgotPasswordViewModel = ViewModelProvider(requireActivity()).get(ForgotPasswordViewModel::class.java)
        // The hint uses the callback text, while the button rereads the field; both pass through
        // checkPasswordStrength.
        binding?.etPwd?.onTextChanged = {
            binding?.tvHint?.text = PasswordHelper.getHintString(requireContext(), PasswordHelper.checkPasswordStrength(it))
            binding?.btnLogin?.isEnabled = PasswordHelper.checkPasswordStrength(binding?.etPwd?.getText()) != Strength.WEAK
        }
        binding?.btnLogin?.setOnClickListener {
            // This must run before resetPassword, which receives only a listener and so has to
            // take the password from the view model.
            forgotPasswordViewModel?.updatePassword(binding?.etPwd?.getText().toString())
            forgotPasswordViewModel?.resetPassword(object : DKAWSListener<DKResult> {
                // Every failure shows the same resetPasswordFailed message whatever the error
                // code; success is left to the listener's own onSuccess.
                override fun onFailed(result: DKResult) {
                    super.onFailed(result)
                    DKAlertDialogFragment.newInstance(this@ForgotPasswordResetPage)
                        .setMessage(ErrorMsgConst.resetPasswordFailed)
                        .setConfirmButton {}
                        .showAlert()
                }
            })
        }
    }

}
