/*
 * Fragment page for creating an account, backed by a RegisterViewModel taken from the host
 * activity. Each edit to the email, name and password fields, and each tick of the terms checkbox,
 * is sent to the view model. An observer on registrationData then refreshes the password hint and
 * enables the register button only when every check passes. Pressing the button sends the stored
 * values to the SDK's signUp and shows the result in an alert. When the view is destroyed, the
 * view model data is cleared.
 */
package com.elbelio.TaiSEIA.iotcore.page.registeraccountmainpage

import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.logiclayer.IoTCoreSmartHome
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult
import com.elbelio.TaiSEIA.iotcore.R
import com.elbelio.TaiSEIA.iotcore.base.BasePage
import com.elbelio.TaiSEIA.iotcore.base.helper.PasswordHelper
import com.elbelio.TaiSEIA.iotcore.base.helper.Strength
import com.elbelio.TaiSEIA.iotcore.databinding.RegisterAccountMainBinding
import com.elbelio.TaiSEIA.iotcore.router.APPPageRouter
import com.elbelio.TaiSEIA.iotcore.router.PagePath
import com.elbelio.TaiSEIA.iotcore.ui.UIProgressManager
import com.elbelio.TaiSEIA.iotcore.ui.dialog.DKAlertDialogFragment
import com.elbelio.TaiSEIA.iotcore.utility.StringUtil
import com.elbelio.TaiSEIA.iotcore.viewmodel.RegisterViewModel
import java.util.Locale

class RegisterAccountMainPage : BasePage(), RegisterAccountMainContract.View {

    /**
     * Set in onCreateView; every access uses safe calls, so listeners and the observer do nothing
     * while it is null.
     */
    private var binding: RegisterAccountMainBinding? = null

    /**
     * Assigned in onViewCreated before any listener is attached, since each listener calls into
     * it.
     */
    private lateinit var viewModel: RegisterViewModel
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = RegisterAccountMainBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Scoped to the activity, so this instance is shared with the activity's other fragments
        // and outlives this page's view.
        viewModel = ViewModelProvider(requireActivity()).get(RegisterViewModel::class.java)

        // The app label fills the placeholder in the privacy agreement string.
        val appName = getAppName()
        val fullText = String.format(
            getString(R.string.Register_Account_Data_Privacy_Agreement),
            appName
        )
        val highlightText = getString(R.string.Setting_Main_Terms_Use)


        val spannable = SpannableString(fullText)


        val highlightColor = Color.parseColor("#2196F3")


        // Highlight the terms-of-use text inside the privacy agreement
        val startIndex = fullText.indexOf(highlightText)
        if (startIndex != -1) {

            spannable.setSpan(
                ForegroundColorSpan(highlightColor),
                startIndex,
                startIndex + highlightText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )


            spannable.setSpan(
                StyleSpan(Typeface.BOLD),
                startIndex,
                startIndex + highlightText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }


        binding?.tvTerm?.text = spannable

        // Runs on every registrationData change; the first failing rule disables the button and
        // returns, so the button is enabled only when all rules pass.
        viewModel.registrationData.observe(viewLifecycleOwner) {
            // The hint is updated before any rule is checked, so it reflects the password even
            // while other fields are still invalid.
            binding?.tvHint?.text =
                PasswordHelper.getHintString(
                    requireContext(),
                    PasswordHelper.checkPasswordStrength(it.password)
                )

            when {
                it.email.isEmpty() -> {
                    binding?.btnRegister?.isEnabled = false
                    return@observe
                }

                !StringUtil.isValidEmail(it.email) -> {
                    binding?.btnRegister?.isEnabled = false
                    return@observe
                }

                it.name.isEmpty() -> {
                    binding?.btnRegister?.isEnabled = false
                    return@observe
                }

                it.password.isEmpty() -> {
                    binding?.btnRegister?.isEnabled = false
                    return@observe
                }

                it.password.isEmpty() -> {
                    binding?.btnRegister?.isEnabled = false
                    return@observe
                }

                // Only WEAK is rejected; any other strength passes this rule.
                PasswordHelper.checkPasswordStrength(it.password) == Strength.WEAK -> {
                    binding?.btnRegister?.isEnabled = false
                    return@observe
                }

                // The terms checkbox must be ticked last before registration is allowed.
                !it.isCheckPrivacy -> {
                    binding?.btnRegister?.isEnabled = false
                    return@observe
                }

                else -> {
                    binding?.btnRegister?.isEnabled = true
                }
            }
        }

        setClickListener()
        setTextChangeListener()
    }

    /**
     * Each field edit is pushed into the view model; the observer above reacts when
     * registrationData changes.
     */
    private fun setTextChangeListener() {
        binding?.etRegisterEmail?.onTextChanged = {
            viewModel.updateEmail(it)
        }

        binding?.etName?.onTextChanged = {
            viewModel.updateName(it)
        }

        binding?.etPwd?.onTextChanged = {
            viewModel.updatePassword(it)
        }

        binding?.cbTerm?.setOnCheckedChangeListener { _, isChecked ->
            viewModel.updateCheckPrivacy(isChecked)
        }
    }

    private fun setClickListener() {

        // The whole agreement text opens the terms page, not only the highlighted part.
        binding?.tvTerm?.setOnClickListener {
            APPPageRouter.naviTo(PagePath.SettingTermsUse)
        }

        binding?.btnRegister?.setOnClickListener {
            // Reads the current snapshot; the button is clickable only after the observer's checks
            // enabled it.
            val data = viewModel.registrationData.value
            // The loading indicator stays visible until onSuccess or onFailed hides it.
            UIProgressManager.showLoading("")
            // Sends email, password, the name in two arguments, and the language code of
            // Locale.TAIWAN.
            IoTCoreSmartHome.getUserController().signUp(
                data?.email.toString(),
                data?.password.toString(),
                data?.name.toString(),
                data?.name.toString(),
                Locale.TAIWAN.language,
                object : DKAWSListener<DKResult> {
                    override fun onSuccess(result: DKResult) {
                        super.onSuccess(result)
                        UIProgressManager.hideLoading()
                        // On success, confirming the dialog removes this page from the router.
                        DKAlertDialogFragment.newInstance(this@RegisterAccountMainPage)
                            .setMessage(getString(R.string.Register_Account_Data_Created_Account))
                            .setConfirmButton {
                                APPPageRouter.removePage(PagePath.RegisterAccountMain)
                            }
                            .showAlert()
                    }

                    override fun onFailed(result: DKResult) {
                        super.onFailed(result)
                        UIProgressManager.hideLoading()
                        // On failure, the SDK's error message is shown; confirming only closes the
                        // dialog, and the page stays open for another try.
                        DKAlertDialogFragment.newInstance(this@RegisterAccountMainPage)
                            .setMessage(result.errorMsg)
                            .setConfirmButton {
                            }.showAlert()
                    }

                    // Progress and list-end callbacks only defer to the listener's defaults.
                    override fun onProgress(result: DKResult) {
                        super.onProgress(result)
                    }

                    override fun onDataListEnd(result: DKResult) {
                        super.onDataListEnd(result)
                    }
                })

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Because the view model outlives this view, clearing here keeps typed values from
        // reappearing when the page is opened again.
        viewModel.clearData()
    }

    /**
     * Returns the installed app label, or "Unknown" if the package manager cannot find this
     * package.
     */
    private fun getAppName(): String {
        val context = requireContext()
        return try {
            val packageManager = context.packageManager
            val appInfo = packageManager.getApplicationInfo(context.packageName, 0)

            packageManager.getApplicationLabel(appInfo).toString()
        } catch (e: PackageManager.NameNotFoundException) {
            "Unknown"
        }
    }
}
