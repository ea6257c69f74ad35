/*
 * Fragment that implements the login screen's View side: it inflates its layout, builds a
 * LoginMainPresenter when the view is created and forwards button clicks and biometric results to
 * it. The presenter calls back into the page to show alerts, toggle the biometric entry and switch
 * demo mode. Demo mode points the four control bridges at demo or normal managers and flags
 * activity-scoped view models, so fragments sharing the activity see the same mode. One permission
 * launcher serves both the biometric check and the location request, and its callback tells them
 * apart by the returned keys.
 */
package com.elbelio.TaiSEIA.iotcore.page.loginmainpage

import android.Manifest
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider

import com.elbelio.TaiSEIA.iotcore.R
import com.elbelio.TaiSEIA.iotcore.base.BasePage
import com.elbelio.TaiSEIA.iotcore.control.aircon.NormalUIAirConControlManager
import com.elbelio.TaiSEIA.iotcore.control.aircon.UIAirConControlBridge
import com.elbelio.TaiSEIA.iotcore.control.aqi.NormalUIAQIControlManager
import com.elbelio.TaiSEIA.iotcore.control.aqi.UIAQIControlBridge
import com.elbelio.TaiSEIA.iotcore.control.dehumidity.NormalUIDeHumidityControlManager
import com.elbelio.TaiSEIA.iotcore.control.dehumidity.UIDeHumidityControlBridge
import com.elbelio.TaiSEIA.iotcore.control.heatexchange.NormalUIHeatExchangeControlManager
import com.elbelio.TaiSEIA.iotcore.control.heatexchange.UIHeatExchangeControlBridge
import com.elbelio.TaiSEIA.iotcore.databinding.LoginMainBinding
import com.elbelio.TaiSEIA.iotcore.demo.control.DemoTaskManager
import com.elbelio.TaiSEIA.iotcore.demo.control.aircon.DemoUIAirConControlManager
import com.elbelio.TaiSEIA.iotcore.demo.control.aqi.DemoUIAQIControlManager
import com.elbelio.TaiSEIA.iotcore.demo.control.dehumidity.DemoUIDeHumidityControlManager
import com.elbelio.TaiSEIA.iotcore.demo.control.heatexchange.DemoUIHeatExchangeControlManager
import com.elbelio.TaiSEIA.iotcore.manager.BiometricManager
import com.elbelio.TaiSEIA.iotcore.ui.dialog.DKAlertDialogFragment
import com.elbelio.TaiSEIA.iotcore.utility.UIPreferenceUtility
import com.elbelio.TaiSEIA.iotcore.viewmodel.global.GlobalAutomationViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.global.GlobalCurrentUserViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.global.GlobalElectricityGroupViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.global.GlobalElectricityStatisticViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.global.GlobalGroupViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.global.GlobalHistoryViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.global.GlobalPeripheralViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.global.GlobalRegionViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.global.GlobalUserViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIGlobalDataViewModel

class LoginMainPage : BasePage(), LoginMainContract.View {
    /**
     * Set in onCreateView; every access uses safe calls, so a missing binding turns the step into
     * a no-op.
     */
    private var binding: LoginMainBinding? = null

    /**
     * Assigned in onViewCreated; the biometric callback and every click handler read it, so none
     * of them may run before that point.
     */
    private lateinit var presenter: LoginMainPresenter

    /**
     * Relays both biometric outcomes unchanged to the presenter, and is passed to BiometricManager
     * both for the permission check and for starting the prompt.
     */
    private val biometricCallBack = object : BiometricManager.BiometricCallBack {
        override fun onSuccess() {
            presenter.biometricSuccess()
        }

        override fun onFailed(errorCode: Int, errString: CharSequence) {
            presenter.biometricFailed(errorCode, errString)
        }
    }

    /**
     * Registered as a field initializer so that registration happens before the fragment starts,
     * as the Activity Result API requires.
     */
    private val requestMultiplePermissionsLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { isGranted ->
        // The location request shares this launcher; its result is not biometric consent.
        if (isGranted.containsKey(Manifest.permission.ACCESS_FINE_LOCATION)) return@registerForActivityResult
        // API 28 以下不需要檢查權限
        val isBiometricGrant = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            true
        } else {
            // Above API 28 a missing USE_BIOMETRIC entry in the result map counts as denied, so
            // the prompt starts only when that entry is true.
            isGranted[Manifest.permission.USE_BIOMETRIC] ?: false
        }
        if (isBiometricGrant) {
            BiometricManager.startBiometricPrompt(requireActivity(), biometricCallBack)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = LoginMainBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter = LoginMainPresenter(this)
        // Each time the view is created the page starts in normal mode, which resets the bridges
        // and view models even if demo mode was active before.
        setDemoModeDisable()
        // Prefills the email stored under keyEmail, or an empty string when nothing is stored.
        binding?.etEmail?.setText(
            UIPreferenceUtility.getData("keyEmail") ?: ""
        )
        binding?.btnLogin?.setOnClickListener {
            // Both fields are read at click time, so the presenter gets whatever text they hold
            // when the button is pressed.
            val email = binding?.etEmail?.getText().toString()
            val password = binding?.etPassword?.getText().toString()
            presenter.clickLogin(email, password)
        }
        binding?.tvRegisAccount?.setOnClickListener {
            presenter.clickRegisterAccount()
        }
        binding?.tvForgotPwd?.setOnClickListener {
            presenter.clickForgotPwd()
        }
        binding?.tvBiometric?.setOnClickListener {
            // Hands BiometricManager the activity, the shared launcher and the callback; any
            // permission result comes back through requestMultiplePermissionsLauncher.
            BiometricManager.checkPermission(
                requireActivity(),
                requestMultiplePermissionsLauncher,
                biometricCallBack
            )
        }
        binding?.tvDemo?.setOnClickListener {
            presenter.clickDemo(requireContext())
        }
    }

    override fun showAlert(msg: String) {
        DKAlertDialogFragment.newInstance(this)
            .setConfirmButton()
            .setMessage(msg)
            .showAlert()
    }
    override fun showAlertResendConfirmEmail(msg: String) {
        DKAlertDialogFragment.newInstance(this)
            .setConfirmButton {
                // The email is read when confirm is tapped, not when the alert is built, so it
                // reflects the field's current text.
                presenter.clickResendConfirmEmail(binding?.etEmail?.getText().toString())
            }
            .setMessage(msg)
            .showAlert()
    }

    override fun showBiometric() {
        binding?.tvBiometric?.visibility = View.VISIBLE
    }

    override fun hideBiometric() {
        // INVISIBLE rather than GONE keeps the view's space in the layout, so nearby views do not
        // shift when biometrics are hidden.
        binding?.tvBiometric?.visibility = View.INVISIBLE
    }

    override fun showLocationPermissionDialog() {
        // The message resource is a format string whose placeholder receives the app name.
        val message = getString(R.string.Request_Location_Permission_Message)
            .format(getString(R.string.APP_Name))
        // Both buttons store true under keyRequestLocationPermission, so the flag records that the
        // dialog was answered, whichever choice was made.
        DKAlertDialogFragment.newInstance(this)
            .setTitle(getString(R.string.Request_Location_Permission_Title))
            .setMessage(message)
            .setConfirmButton(getString(R.string.General_Confirm)) {
                // 跳出系統 permission dialog
                UIPreferenceUtility.saveData("keyRequestLocationPermission", true)
                // Only ACCESS_FINE_LOCATION is requested, so the result map holds that key and the
                // shared callback returns before reaching the biometric branch.
                requestMultiplePermissionsLauncher.launch(
                    arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                    )
                )
            }
            .setCancelButton {
                // 不跳出系統 permission dialog
                UIPreferenceUtility.saveData("keyRequestLocationPermission", true)
            }
            .show()
    }

    /**
     * requireContext throws IllegalStateException when the fragment is not attached, so this may
     * only be read while the page is attached.
     */
    override val viewContext: Context
        get() = requireContext()

    override fun setDemoModeEnable() {
        setDemoMode(true)
        // DemoTaskManager is initialized only after the bridges and view models have been switched
        // to demo.
        DemoTaskManager.initialize(requireActivity())
    }

    override fun setDemoModeDisable() {
        setDemoMode(false)
    }

    /**
     * Points the AirCon, DeHumidity, HeatExchange and AQI bridges at their Demo or Normal managers
     * and then flags the view models. Because the view models come from the activity's
     * ViewModelProvider, the same instances are shared with other fragments of that activity.
     */
    private fun setDemoMode(enable: Boolean) {
        UIAirConControlBridge.initialize(if (enable) DemoUIAirConControlManager else NormalUIAirConControlManager)
        UIDeHumidityControlBridge.initialize(if (enable) DemoUIDeHumidityControlManager else NormalUIDeHumidityControlManager)
        UIHeatExchangeControlBridge.initialize(if (enable) DemoUIHeatExchangeControlManager else NormalUIHeatExchangeControlManager)
        UIAQIControlBridge.initialize(if (enable) DemoUIAQIControlManager else NormalUIAQIControlManager)

        // The Automation, Peripheral, Region, CurrentUser and User view models call updateAll
        // right after the flag changes; the ElectricityStatistic, ElectricityGroup, Group and
        // History ones only get the flag.
        ViewModelProvider(requireActivity()).get(GlobalAutomationViewModel::class.java).also {
            it.isDemoMode = enable
            it.updateAll()
        }

        // UIGlobalDataViewModel takes the mode through setDemoMode instead of an isDemoMode
        // property.
        ViewModelProvider(requireActivity()).get(UIGlobalDataViewModel::class.java).also {
            it.setDemoMode(enable)
        }

        ViewModelProvider(requireActivity()).get(GlobalElectricityStatisticViewModel::class.java).also {
            it.isDemoMode = enable
        }

        ViewModelProvider(requireActivity()).get(GlobalElectricityGroupViewModel::class.java).also {
            it.isDemoMode = enable
        }

        ViewModelProvider(requireActivity()).get(GlobalPeripheralViewModel::class.java).also {
            it.isDemoMode = enable
            it.updateAll()
        }

        ViewModelProvider(requireActivity()).get(GlobalGroupViewModel::class.java).also {
            it.isDemoMode = enable
        }

        ViewModelProvider(requireActivity()).get(GlobalRegionViewModel::class.java).also {
            it.isDemoMode = enable
            it.updateAll()
        }

        ViewModelProvider(requireActivity()).get(GlobalCurrentUserViewModel::class.java).also {
            it.isDemoMode = enable
            it.updateAll()
        }

        ViewModelProvider(requireActivity()).get(GlobalUserViewModel::class.java).also {
            it.isDemoMode = enable
            it.updateAll()
        }

        ViewModelProvider(requireActivity()).get(GlobalHistoryViewModel::class.java).also {
            it.isDemoMode = enable
        }
    }
}
