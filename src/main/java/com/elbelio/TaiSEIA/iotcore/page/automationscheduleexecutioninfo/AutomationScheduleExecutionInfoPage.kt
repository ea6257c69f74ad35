/*
 * Builds the list of execution controls for an automation schedule being edited, with one row per
 * control showing a title and its current value, and sends a tap to a detail page chosen by device
 * type. Two activity-scoped view models, DKAutomationViewModel and DKESGAutomationViewModel, hold
 * the edited automation, and a change to either one rebuilds the whole list. The view models must
 * be fetched in onViewCreated before any observer fires. The cancel button saves timer executions
 * when in timer mode, then removes this page from the router.
 */
package com.elbelio.TaiSEIA.iotcore.page.automationscheduleexecutioninfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine.AirConMode
import com.velrobex.www.dkiotsdk.logiclayer.device.type.HitachiDeviceType
import com.elbelio.TaiSEIA.iotcore.R
import com.elbelio.TaiSEIA.iotcore.base.BasePage
import com.elbelio.TaiSEIA.iotcore.databinding.AutomationScheduleExecutionInfoBinding
import com.elbelio.TaiSEIA.iotcore.router.APPPageRouter
import com.elbelio.TaiSEIA.iotcore.router.PagePath
import com.elbelio.TaiSEIA.iotcore.ui.DKItemView
import com.elbelio.TaiSEIA.iotcore.ui.adapter.DKAutomationPeripheralAdapter
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.AutomationUIViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.DKAutomationUIViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.DKAutomationViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.esg.DKESGAutomationViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIAirConViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIPeripheralDataViewModel

/**
 * Every access to binding goes through safe calls, so work done while it is null is skipped
 * silently.
 */
class AutomationScheduleExecutionInfoPage : BasePage() {
    /**
     * Both lateinit view models are assigned in onViewCreated, and reading either one earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var dkAutomationViewModel: DKAutomationViewModel
    private lateinit var esgAutomationViewModel: DKESGAutomationViewModel
    private var binding: AutomationScheduleExecutionInfoBinding? = null
    val adapter = DKAutomationPeripheralAdapter()
    /**
     * Created directly rather than through ViewModelProvider, so this instance belongs to the page
     * object alone, and each of its calls here is passed the activity.
     */
    private val uiAutomationViewModel: AutomationUIViewModel =
        AutomationUIViewModel()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        binding = AutomationScheduleExecutionInfoBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoping to requireActivity() shares these instances with the other schedule pages in the
        // same activity, so values chosen on a detail page are visible here.
        dkAutomationViewModel =
            ViewModelProvider(requireActivity()).get(DKAutomationViewModel::class.java)
        esgAutomationViewModel =
            ViewModelProvider(requireActivity()).get(DKESGAutomationViewModel::class.java)

        setAppBar()
        // Null emissions are ignored. A new view lifecycle owner receives the latest LiveData
        // value again, so the list is rebuilt each time the view is recreated.
        dkAutomationViewModel.automationEdit.observe(getViewLifecycleOwner()) { automation ->
            if (automation != null) {
                setExecutionList()
            }
        }
        esgAutomationViewModel.automationEdit.observe(getViewLifecycleOwner()) { automation ->
            if (automation != null) {
                setExecutionList()
            }
        }
    }

    private fun setAppBar() {
        // The subtitle comes from the first edit-execution peripheral, and if there is none the
        // subtitle is left unchanged.
        val firstPeripheral = uiAutomationViewModel.getFirstEditExecutionPeripheral(requireActivity())
        firstPeripheral?.let {
            val peripheral = UIPeripheralDataViewModel(it)
            binding?.appBar?.setSubTitle(peripheral.getPeripheralCustomName())
        }

        binding?.appBar?.hideFinishButton()
        binding?.appBar?.setCancelToBack()
        binding?.appBar?.setCancelClickListener {
            // Comparing with == true treats a null result the same as false, so the save
            // notification is sent only in timer execution mode.
            if (uiAutomationViewModel.isTimerExecutionMode(requireActivity()) == true)
                uiAutomationViewModel.notificationSaveTimerExecution(requireActivity())
            APPPageRouter.removePage(PagePath.AutomationScheduleExecutionInfo)
        }
    }

    private fun setExecutionList() {
        // Clearing first keeps repeated rebuilds from both observers from stacking duplicate rows.
        binding?.llExecutionContainer?.removeAllViews()
        uiAutomationViewModel.getAutomationExecutionControls(requireActivity())
            .forEachIndexed { index, executionControl ->
                val firstPeripheral = uiAutomationViewModel.getFirstExecutionPeripheral(requireActivity())
                val itemView = DKItemView(requireContext())
                itemView.setIconRes(R.drawable.icon_next)
                firstPeripheral?.let {
                    val peripheral = UIPeripheralDataViewModel(it)
                    // This flag is true only for a heat exchanger and only changes which title is
                    // produced. If there is no peripheral, the row has no left text.
                    val isExecItem =
                        peripheral.getDeviceType() == HitachiDeviceType.HITACHI_HEATEXCHANGER
                    val execTitle =
                        uiAutomationViewModel.getAutomationExecutionControlTitle(
                            requireActivity(),
                            executionControl,
                            isExecItem
                        )
                    itemView.setLeftText(execTitle)
                }

                // A control that has a value shows it, formatted with the demo-mode flag, and any
                // other control shows the General_Close string.
                if (uiAutomationViewModel.isExecutionEditControlBeSet(
                        requireActivity(),
                        executionControl
                    )
                ) {
                    val rightText = uiAutomationViewModel.getExecutionEditControlBeSetValue(
                        requireActivity(),
                        executionControl,
                        uiAutomationViewModel.isDemoMode(requireActivity())
                    )
                    itemView.setRightText(rightText)
                } else {
                    itemView.setRightText(getString(R.string.General_Close))
                }


                // The editable state starts from the current edit-mode value and may be turned off
                // by the dehumidifier check below.
                var isNext = uiAutomationViewModel.canEditExecution(
                    requireActivity(), executionControl,
                    uiAutomationViewModel.getExecutionEditModeControlBeSetValue(requireActivity())
                )

                // Dehumidifier fan speed with at most one supported option is not editable
                if (firstPeripheral != null) {
                    // This check reads the automation and mode value from dkAutomationViewModel
                    // only, even when the edit came from the ESG view model.
                    val peripheral = UIPeripheralDataViewModel(firstPeripheral)
                    if (peripheral.getDeviceType() == HitachiDeviceType.HITACHI_DEHUMIDIFIER &&
                        executionControl == DKAutomationUIViewModel.ExecutionControls.FanSpeed
                    ) {
                        // The list is built from the edited automation and the chosen mode value. One
                        // or zero options means the row cannot open a page.
                        val isIFanSpeedSupport =
                            DKAutomationUIViewModel(
                                dkAutomationViewModel.getAutomationEditValue(),
                                uiAutomationViewModel.isDemoMode(requireActivity())
                            ).getFanSpeedExecutionSupportList(dkAutomationViewModel.getExecutionEditModeControlValue()).size > 1
                        // For example, a support list with one entry gives size > 1 false, so
                        // isNext becomes false, the arrow is hidden and taps do nothing.
                        if (!isIFanSpeedSupport) {
                            isNext = false
                        }
                    }
                }

                // The arrow icon and the click handler both follow isNext, so a row without an
                // arrow ignores taps.
                itemView.showIconVisible(isNext)
                // Only the last row has no underline. With four controls, indices 0 to 2 are
                // underlined. The control list is fetched again just for its size.
                itemView.setUnderLine(index < uiAutomationViewModel.getAutomationExecutionControls(
                    requireActivity()
                ).size - 1)
                itemView.setOnClickListener {
                    if (isNext) {
                        clickSelectExecution(executionControl)
                    }
                }
                binding?.llExecutionContainer?.addView(itemView)
            }
    }

    /**
     * Routing depends on the device type of the first edit-execution peripheral and on the tapped
     * control. Any pair not listed, or a missing peripheral, does nothing.
     */
    private fun clickSelectExecution(execution: DKAutomationUIViewModel.ExecutionControls) {
        val firstPeripheral = uiAutomationViewModel.getFirstEditExecutionPeripheral(requireActivity())
        firstPeripheral?.run {
            val peripheral = UIPeripheralDataViewModel(this)
            when (peripheral.getDeviceType()) {
                // The heat exchanger is the only type here with a BreathMode page.
                HitachiDeviceType.HITACHI_HEATEXCHANGER -> {
                    when (execution) {
                        DKAutomationUIViewModel.ExecutionControls.Mode ->
                            APPPageRouter.naviTo(PagePath.AutomationScheduleExecutionHeatExchangeMode)

                        DKAutomationUIViewModel.ExecutionControls.TemperatureSetting ->
                            APPPageRouter.naviTo(PagePath.AutomationScheduleExecutionTemperature)

                        DKAutomationUIViewModel.ExecutionControls.FanSpeed ->
                            APPPageRouter.naviTo(PagePath.AutomationScheduleExecutionFanSpeed)

                        DKAutomationUIViewModel.ExecutionControls.BreathMode ->
                            APPPageRouter.naviTo(PagePath.AutomationScheduleExecutionHeatExchangeBreathMode)

                        else -> {

                        }
                    }
                }

                HitachiDeviceType.HITACHI_AIRCON -> {
                    when (execution) {
                        DKAutomationUIViewModel.ExecutionControls.Mode ->
                            APPPageRouter.naviTo(PagePath.AutomationScheduleExecutionAirConMode)

                        DKAutomationUIViewModel.ExecutionControls.TemperatureSetting -> {
                            // The air conditioner wrapper is built from the receiver's
                            // dkawsPeripheral to check for precise temperature support.
                            val aircon = UIAirConViewModel(this.dkawsPeripheral)
                            // The mode value chosen in the edit session picks the page.
                            // AUTO_CONTROL goes to the adapt page, and other modes go to the
                            // precise page when that feature is supported or to the standard
                            // temperature page when it is not.
                            when (AirConMode.fromValue(dkAutomationViewModel.getExecutionEditModeControlValue())) {
                                AirConMode.AUTO_CONTROL -> APPPageRouter.naviTo(PagePath.AutomationScheduleExecutionTemperatureAdapt)
                                else -> {
                                    when (aircon.getTemperatureSettingPreciseFeature().isSupported) {
                                        true ->   APPPageRouter.naviTo(PagePath.AutomationScheduleExecutionTemperaturePrecise)
                                        else ->  APPPageRouter.naviTo(PagePath.AutomationScheduleExecutionTemperature)
                                    }
                                }
                            }
                        }

                        DKAutomationUIViewModel.ExecutionControls.FanSpeed ->
                            APPPageRouter.naviTo(PagePath.AutomationScheduleExecutionFanSpeed)

                        else -> {

                        }
                    }
                }

                // The dehumidifier has no temperature route, and its Mode row opens the humidity
                // mode page.
                HitachiDeviceType.HITACHI_DEHUMIDIFIER -> {
                    when (execution) {
                        DKAutomationUIViewModel.ExecutionControls.Mode ->
                            APPPageRouter.naviTo(PagePath.AutomationScheduleExecutionHumidityMode)

                        DKAutomationUIViewModel.ExecutionControls.FanSpeed ->
                            APPPageRouter.naviTo(PagePath.AutomationScheduleExecutionFanSpeed)

                        else -> {

                        }
                    }
                }

                // The Modbus hub uses its own Modbus page paths and is the only branch that routes
                // WindDirection.
                HitachiDeviceType.HITACHI_MODBUS_HUB -> {
                    when (execution) {
                        DKAutomationUIViewModel.ExecutionControls.Mode ->
                            APPPageRouter.naviTo(PagePath.ModbusAutomationScheduleExecutionMode)

                        DKAutomationUIViewModel.ExecutionControls.TemperatureSetting ->
                            APPPageRouter.naviTo(PagePath.ModbusAutomationScheduleExecutionTemperature)

                        DKAutomationUIViewModel.ExecutionControls.FanSpeed ->
                            APPPageRouter.naviTo(PagePath.ModbusAutomationScheduleExecutionFanSpeed)

                        DKAutomationUIViewModel.ExecutionControls.WindDirection ->
                            APPPageRouter.naviTo(PagePath.ModbusAutomationScheduleExecutionWindDirection)

                        else -> {

                        }
                    }
                }

                else -> {

                }
            }
        }
    }
}
