/*
 * Collects a display name and password for account sign-up, taking the email already stored in the
 * activity-shared RegisterViewModel. Each edit to the name or password and each toggle of the
 * terms box re-runs checkButtonAvailable, so the register button stays disabled until all inputs
 * qualify. Tapping the button shows a loading indicator and calls the SDK's signUp. Its listener
 * swaps the indicator for a success message, or hides it on failure. The presenter is created but
 * takes part in no step here.
 */
package com.elbelio.TaiSEIA.iotcore.page.registeraccountdatapage

import android.content.pm.PackageManager
import android.os.Bundle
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
import com.elbelio.TaiSEIA.iotcore.databinding.RegisterAccountDataBinding
import com.elbelio.TaiSEIA.iotcore.ui.UIProgressManager
import com.elbelio.TaiSEIA.iotcore.ui.bottomsheet.DKTermOfPrivacySheetFragment
import com.elbelio.TaiSEIA.iotcore.viewmodel.RegisterViewModel
import java.util.Locale

class RegisterAccountDataPage : BasePage(), RegisterAccountDataContract.View {
    private var binding: RegisterAccountDataBinding? = null
    private var presenter: RegisterAccountDataPresenter? = null
    /**
     * Obtained from the host activity's ViewModelProvider, so it carries registration data set
     * before this page; only the email is read here.
     */
    var registerViewMode: RegisterViewModel? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = RegisterAccountDataBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        registerViewMode =
            ViewModelProvider(requireActivity()).get(RegisterViewModel::class.java)
        presenter= RegisterAccountDataPresenter(this)

        binding?.tvTerm?.apply {
            // The privacy-agreement string is a format pattern whose placeholder is filled with
            // the app label.
            text=(String.format(
                getString(R.string.Register_Account_Data_Privacy_Agreement),
                getAppName()
            ))
        }
        binding?.tvTerm?.setOnClickListener {
            DKTermOfPrivacySheetFragment.newInstance(this).show()
        }
        binding?.etName?.onTextChanged = {
            checkButtonAvailable()
        }
        // Strength is computed twice per edit: once for the hint text, and again inside
        // checkButtonAvailable.
        binding?.etPwd?.onTextChanged = {
            binding?.tvHint?.text=PasswordHelper.getHintString(requireContext(), PasswordHelper.checkPasswordStrength(it))
            checkButtonAvailable()
        }
        binding?.cbTerm?.setOnCheckedChangeListener { _,_ ->
            checkButtonAvailable()
        }
        binding?.btnRegister?.setOnClickListener {
            //show loading
            UIProgressManager.showLoading(
                getString(R.string.Register_Account_Data_Beginning_Create_Account)
            )
            // Arguments are the email, the password, then the name twice; the language is
            // Locale.TAIWAN's language code, "zh".
            IoTCoreSmartHome.getUserController().signUp(
                registerViewMode?.registrationData?.value?.email.toString(),
                binding?.etPwd?.getText().toString(),
                binding?.etName?.getText().toString(),
                binding?.etName?.getText().toString(),
                Locale.TAIWAN.language,
                object : DKAWSListener<DKResult> {
                    override fun onSuccess(result: DKResult) {
                        super.onSuccess(result)
                        UIProgressManager.showSuccess(getString(R.string.Register_Account_Data_Created_Account))
                    }

                    override fun onFailed(result: DKResult) {
                        super.onFailed(result)
                        UIProgressManager.hideLoading()
                    }

                }
            )
        }
    }

    /**
     * For example, the name "Amy", a password rated anything but WEAK and an unchecked box still
     * leave the button disabled until the box is checked.
     */
    private fun checkButtonAvailable() {
        binding?.btnRegister?.apply {
            isEnabled = !binding?.etName?.getText().isNullOrBlank()
                    && PasswordHelper.checkPasswordStrength(binding?.etPwd?.getText()) != Strength.WEAK
                    && binding?.cbTerm?.isChecked == true
        }
    }

    /**
     * Reads the application label from the package manager and falls back to "Unknown" if looking
     * up the app's own package fails.
     */
    private fun getAppName(): String {
        val context=requireContext()
        return try {
            val applicationInfo = context.packageManager.getApplicationInfo(context.packageName, 0)
            context.packageManager.getApplicationLabel(applicationInfo).toString()
        } catch (e: PackageManager.NameNotFoundException) {
            "Unknown"
        }
    }
}
