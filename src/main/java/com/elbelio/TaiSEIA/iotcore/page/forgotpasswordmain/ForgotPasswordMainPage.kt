/*
 * Collects an email address and asks the SDK user controller to send a password-reset request for
 * it. The button is enabled only while the field has text. A click checks the email format and
 * shows a loading indicator. On success it shows success and removes this page through the router;
 * on failure it hides loading and shows an alert whose message depends on the error code. A
 * ForgotPasswordViewModel is taken from the activity, so it is shared with other pages there, and
 * its data is cleared when this view is destroyed.
 */
package com.elbelio.TaiSEIA.iotcore.page.forgotpasswordmain

import android.os.Bundle
import android.util.Log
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
import com.elbelio.TaiSEIA.iotcore.databinding.ForgetPwdMainBinding
import com.elbelio.TaiSEIA.iotcore.router.APPPageRouter
import com.elbelio.TaiSEIA.iotcore.router.PagePath
import com.elbelio.TaiSEIA.iotcore.ui.UIProgressManager
import com.elbelio.TaiSEIA.iotcore.ui.dialog.DKAlertDialogFragment
import com.elbelio.TaiSEIA.iotcore.utility.StringUtil
import com.elbelio.TaiSEIA.iotcore.viewmodel.ForgotPasswordViewModel

/**
 * In this page, you can enter your email and request a password reset
 */
class ForgotPasswordMainPage : BasePage(), ForgotPasswordMainContract.View {

    /**
     * Assigned in onCreateView; later uses go through safe calls, so a missing binding turns them
     * into no-ops rather than exceptions.
     */
    private var binding: ForgetPwdMainBinding? = null
    private var presenter: ForgotPasswordMainPresenter? = null
    private var forgotPasswordViewModel: ForgotPasswordViewModel? = null

    /**
     * Inflates without attaching to the container, because the fragment system adds the returned
     * root itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ForgetPwdMainBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter receives this page as its contract view.
        presenter = ForgotPasswordMainPresenter(this)
        // Scoped to the activity, so ForgotPasswordResetPage, which asks the same provider, gets
        // the same instance.
        forgotPasswordViewModel = ViewModelProvider(requireActivity()).get(ForgotPasswordViewModel::class.java)
        binding?.btnGetCode?.apply {
            setOnClickListener {
                // Calling toString on a nullable result never yields null; with no binding the
                // checked text would be the literal "null".
                if (StringUtil.isValidEmail(binding?.etEmail?.getText().toString())) {
                    // Loading starts only after the format check passes; onFailed hides it before
                    // showing the alert.
                    UIProgressManager.showLoading("")
                    // The field is read again here, so the request uses the same text that was
                    // just validated.
                    IoTCoreSmartHome.getUserController()
                        .forgotPassword(binding?.etEmail?.getText().toString(), object : DKAWSListener<DKResult> {
                            override fun onSuccess(result: DKResult) {
                                super.onSuccess(result)
                                // On success no alert is shown; the page leaves by removing
                                // ForgotPasswordMain from the router.
                                UIProgressManager.showSuccess("")
                                //show something indicate "send successfully"
                                APPPageRouter.removePage(PagePath.ForgotPasswordMain)
                            }

                            override fun onFailed(result: DKResult) {
                                super.onFailed(result)
                                // Logs the raw error code before it is mapped to a message below.
                                Log.e("cacaaa", "result:" + result.errorCode)
                                UIProgressManager.hideLoading()
                                // The alert is tied to this page, and its confirm handler is
                                // empty, so confirming triggers no further action.
                                DKAlertDialogFragment.newInstance(this@ForgotPasswordMainPage)
                                    .setMessage(
                                        // map the SDK error code to its message
                                        when (result.errorCode) {
                                            // Codes 1, 2, 18 and 19 each select a specific
                                            // message; any other code, for example 5, falls to
                                            // else and gets the generic forgotPasswordFailed text.
                                            1 -> {
                                                ErrorMsgConst.forgotPasswordParameterFailed
                                            }

                                            2 -> {
                                                ErrorMsgConst.forgotPasswordAcciuntNotFountFailed
                                            }

                                            18 -> {
                                                ErrorMsgConst.forgotPasswordOverLimitFailed
                                            }
                                            19 -> {
                                                ErrorMsgConst.forgotEmailNotVerifyFailed
                                            }

                                            else -> {
                                                ErrorMsgConst.forgotPasswordFailed
                                            }
                                        }
                                    )
                                    .setConfirmButton {}
                                    .showAlert()
                            }
                        })
                } else {
                    // An invalid format never reaches the SDK: no loading is shown, and the error
                    // appears on the field instead.
                    binding?.etEmail?.setErrorMessage(getString(R.string.Login_Main_Error_Email_Format))
                }

            }
        }
        // Only emptiness gates the button. Format is checked at click time, so "abc" enables the
        // button but is rejected on tap.
        binding?.etEmail?.onTextChanged = {
            binding?.btnGetCode?.isEnabled = it.isNotEmpty()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view model outlives this fragment, so its shared data must be cleared here or it
        // stays with the activity.
        forgotPasswordViewModel?.clearData()
    }
}
