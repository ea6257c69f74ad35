/*
 * Shows the email verification code screen for both registration and password reset, chosen by the
 * keyIsForgot argument. onViewCreated loads the activity-scoped view model for that flow and wires
 * Enter on the pin view to store the code and navigate on. It then starts the presenter's resend
 * countdown. The presenter calls setSecText each second and showEnableSecText at the end, and
 * onDestroyView cancels it before dropping the binding.
 */
package com.elbelio.TaiSEIA.iotcore.page.emailverifypage

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.elbelio.TaiSEIA.iotcore.R
import com.elbelio.TaiSEIA.iotcore.base.BasePage
import com.elbelio.TaiSEIA.iotcore.databinding.RegisterAccountVerifyBinding
import com.elbelio.TaiSEIA.iotcore.router.APPPageRouter
import com.elbelio.TaiSEIA.iotcore.router.PagePath
import com.elbelio.TaiSEIA.iotcore.ui.dialog.DKAlertDialogFragment
import com.elbelio.TaiSEIA.iotcore.viewmodel.ForgotPasswordViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.RegisterViewModel

class EmailVerifyPage : BasePage(), EmailVerifyContract.View {

    companion object {
        const val keyIsForgot = "keyIsForgot"
    }

    /**
     * Only one of these two is initialized, depending on isForgotPwd, so reading the other would
     * throw.
     */
    private lateinit var registerViewModel: RegisterViewModel
    private lateinit var forgotViewModel: ForgotPasswordViewModel

    /**
     * Set in onCreateView and cleared in onDestroyView, so every access goes through safe calls.
     */
    private var binding : RegisterAccountVerifyBinding? = null
    private var isForgotPwd : Boolean = false

    private lateinit var presenter : EmailVerifyPresenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A missing argument or absent bundle falls back to the registration flow.
        isForgotPwd = arguments?.getBoolean(keyIsForgot) ?: false
        binding = RegisterAccountVerifyBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must exist before startCountDown below and before release in onDestroyView.
        presenter = EmailVerifyPresenter(this)

        if(isForgotPwd) {
            initForgotFlow()
        } else {
            initRegisterFlow()
        }

        // Enter submits the code once every pin slot is filled
        binding?.pinview?.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN) {
                // Submits only when every slot is filled: with 6 slots and 4 digits typed, lengths
                // differ and Enter does nothing.
                if (binding?.pinview?.itemCount == binding?.pinview?.text?.length) {
                    val authCode = binding?.pinview?.text
                    if (isForgotPwd) {
                        // Stored in the activity-scoped view model so the next page can read the
                        // code.
                        forgotViewModel.updateAuthCode(authCode.toString())
                        APPPageRouter.naviTo(PagePath.ForgotPasswordReset)
                    } else {
                        registerViewModel.updateAuthCode(authCode.toString())
                        APPPageRouter.naviTo(PagePath.RegisterAccountData)
                    }
                }
                // Enter is consumed even when incomplete; other keys return false so the pin view
                // still handles digit input.
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }

        binding?.tvAuthHelp?.setOnClickListener {
            DKAlertDialogFragment.newInstance(this)
                .setTitle(getString(R.string.Register_Account_Verify_Error_Title_Not_Verification_code))
                .setMessage(getString(R.string.Register_Account_Verify_Error_Message_Not_Verification_code))
                .showAlert()
        }

        // Started after the listeners are wired, so the first tick immediately shows the disabled
        // resend text.
        presenter.startCountDown()
    }

    private fun initForgotFlow() {
        forgotViewModel = ViewModelProvider(requireActivity()).get(ForgotPasswordViewModel::class.java)
        binding?.appBar?.setTitle(getString(R.string.Forgot_Password_Verify_Tilte))
        binding?.appBar?.setSubTitle(getString(R.string.Forgot_Password_Verify_Sub_Title))
    }

    private fun initRegisterFlow() {
        registerViewModel = ViewModelProvider(requireActivity()).get(RegisterViewModel::class.java)
        binding?.appBar?.setTitle(getString(R.string.Register_Account_Verify_Title))
        binding?.appBar?.setSubTitle(getString(R.string.Register_Account_Verify_Sub_Title))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the countdown so no further ticks arrive once the binding is gone.
        presenter.release()
        binding = null
    }

    override fun setSecText(countdownSec: Int) {
        // Replaces the resend click set by showEnableSecText, so taps do nothing while the
        // countdown runs.
        binding?.tvCountDown?.setOnClickListener {

        }
        binding?.tvCountDown?.setTextAppearance(R.style.Normal_Text_Secondary_Interactable_Disable)
        // Receives the remaining seconds, from 60 down to 1.
        binding?.tvCountDown?.text = String.format(getString(R.string.Register_Account_Verify_Resend_With_Second), countdownSec)
    }

    override fun showEnableSecText() {
        // Restarts the 60-second countdown, which switches the text back to its disabled state.
        binding?.tvCountDown?.setOnClickListener {
            presenter.resendAuth()
        }
        binding?.tvCountDown?.setTextAppearance(R.style.Normal_Text_Secondary_Interactable)
        binding?.tvCountDown?.text = getString(R.string.Register_Account_Verify_Resend)
    }
}
