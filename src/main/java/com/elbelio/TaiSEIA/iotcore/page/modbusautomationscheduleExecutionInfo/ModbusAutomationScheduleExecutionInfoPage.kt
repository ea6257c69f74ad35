/*
 * Shows the execution controls of an ESG schedule automation for the current Modbus sub-device as
 * a vertical list of rows. Each row shows a control's title and either its set value or the
 * "close" string. The page gets DKESGAutomationViewModel from the activity and reads from it both
 * the automation being edited and the current device. Each time automationEdit emits, the list is
 * rebuilt from scratch. Tapping an editable row opens the matching sub-page, and tearing down the
 * view calls notificationAutomationEdit on the shared model.
 */
package com.elbelio.TaiSEIA.iotcore.page.modbusautomationscheduleExecutionInfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSESGAutomation
import com.elbelio.TaiSEIA.iotcore.R
import com.elbelio.TaiSEIA.iotcore.base.BasePage
import com.elbelio.TaiSEIA.iotcore.databinding.AutomationScheduleExecutionInfoBinding
import com.elbelio.TaiSEIA.iotcore.router.APPPageRouter
import com.elbelio.TaiSEIA.iotcore.router.PagePath
import com.elbelio.TaiSEIA.iotcore.ui.DKItemView
import com.elbelio.TaiSEIA.iotcore.ui.adapter.DKAutomationPeripheralAdapter
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.DKAutomationUIViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.esg.DKESGAutomationUIViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.esg.DKESGAutomationViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIModbusDeviceViewModel

/**
 *
 * Business Layer -> Modbus SubDevice Automation ESG Execution Info
 *
 */

class ModbusAutomationScheduleExecutionInfoPage : BasePage() {

    /**
     * Set in onCreateView. Every use goes through safe calls, so UI updates do nothing while it is
     * null.
     */
    private var binding: AutomationScheduleExecutionInfoBinding? = null
    val adapter = DKAutomationPeripheralAdapter()
    /**
     * Assigned in onViewCreated, which must run before setAppBar, the list builder or
     * onDestroyView read it.
     */
    private lateinit var dkESGAutomationViewModel: DKESGAutomationViewModel

    //////////////////////////////////////////////////////////////////////////////////////////////
    // View Life Cycle
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = AutomationScheduleExecutionInfoBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to the activity, so other pages in the same activity get this same instance and
        // its edit state.
        dkESGAutomationViewModel =
            ViewModelProvider(requireActivity()).get(DKESGAutomationViewModel::class.java)

        // Tied to the view lifecycle, so rebuilds stop once the view is destroyed. A value that is
        // already set is delivered when observation starts.
        dkESGAutomationViewModel.automationEdit.observe(viewLifecycleOwner) { automation ->
            setESGAutomationExecutionList(automation)
        }

        setAppBar()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs every time this page's view is torn down, including after the cancel button removes
        // the page.
        dkESGAutomationViewModel.notificationAutomationEdit()
    }

    //////////////////////////////////////////////////////////////////////////////////////////////
    // Action
    private fun setAppBar() {
        val device = dkESGAutomationViewModel.currentModbusDevice()
        val modbusDeviceViewModel = UIModbusDeviceViewModel(device)
        binding?.appBar?.setSubTitle(modbusDeviceViewModel.getDisplayName())

        binding?.appBar?.hideFinishButton()
        binding?.appBar?.setCancelToBack()
        binding?.appBar?.setCancelClickListener {
            // The cancel button only removes this page's path from the router and does not save
            // anything.
            APPPageRouter.removePage(PagePath.ModbusAutomationScheduleExecutionInfo)
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////////
    // View
    private fun setESGAutomationExecutionList(automation: DKAWSESGAutomation?) {
        // Clearing first keeps rebuilds from piling up. Without it, each emission would append a
        // second copy of every row.
        binding?.llExecutionContainer?.removeAllViews()
        val vm = DKESGAutomationUIViewModel(automation)
        val execList = vm.getAutomationExecutionControls(dkESGAutomationViewModel.currentModbusDevice())
        for ((pos, k) in execList.withIndex()) {
            val view = DKItemView(requireContext())
            view.setIconRes(R.drawable.icon_next)
            val key = vm.getAutomationExecutionControlTitle(k)
            view.setLeftText(key)
            if (vm.isExecutionControlBeSet(k)) {
                view.setRightText(vm.getExecutionControlBeSetValue(k))
            } else {
                view.setRightText(getString(R.string.General_Close))
            }
            // Computed once per row and captured by the click listener, so a non-editable row
            // hides its icon and ignores taps.
            val canEdit = vm.canEditExecution(k, vm.getExecutionEditModeControlBeSetValue())
            view.showIconVisible(canEdit)

            val size = vm.getAutomationExecutionControls(dkESGAutomationViewModel.currentModbusDevice()).size
            // Every row except the last gets an underline. With 4 controls, positions 0 to 2 are
            // underlined and position 3 is not.
            view.setUnderLine(pos < size - 1)
            view.setOnClickListener {
                if (canEdit) {
                    clickSelectExecution(k)
                }
            }
            binding?.llExecutionContainer?.addView(view)
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////////
    // Page Navi
    private fun clickSelectExecution(execution: DKAutomationUIViewModel.ExecutionControls) {
        // Only four controls have a page. Any other control falls into the empty branch, so
        // tapping it does nothing.
        when (execution) {
            DKAutomationUIViewModel.ExecutionControls.Mode -> {
                APPPageRouter.naviTo(PagePath.ModbusAutomationScheduleExecutionMode)
            }
            DKAutomationUIViewModel.ExecutionControls.TemperatureSetting -> {
                APPPageRouter.naviTo(PagePath.ModbusAutomationScheduleExecutionTemperature)
            }
            DKAutomationUIViewModel.ExecutionControls.FanSpeed -> {
                APPPageRouter.naviTo(PagePath.ModbusAutomationScheduleExecutionFanSpeed)
            }
            DKAutomationUIViewModel.ExecutionControls.WindDirection -> {
                APPPageRouter.naviTo(PagePath.ModbusAutomationScheduleExecutionWindDirection)
            }
            else -> {}
        }
    }
}
