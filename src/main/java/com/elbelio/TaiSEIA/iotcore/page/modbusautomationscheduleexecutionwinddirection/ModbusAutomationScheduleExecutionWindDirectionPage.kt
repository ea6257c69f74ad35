/*
 * Shows the wind directions the current Modbus device supports as a selectable list and records
 * the choice for the automation held in the activity-scoped DKESGAutomationViewModel.
 * setActionList rebuilds the list on each automationEdit emission and seeds selectMode from the
 * saved direction or else the device default. Tapping an item updates selectMode, and tapping the
 * chosen item again clears it. The app bar cancel button goes through backToPrevious, which writes
 * selectMode back for the current device before removing the page.
 */
package com.elbelio.TaiSEIA.iotcore.page.modbusautomationscheduleexecutionwinddirection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSESGAutomation
import com.velrobex.www.dkiotsdk.logiclayer.device.modbusdevice.hitachi.statusdefine.ModbusDeviceWindDirection
import com.elbelio.TaiSEIA.iotcore.base.BasePage
import com.elbelio.TaiSEIA.iotcore.databinding.AutomationScheduleExecutionBaseSelectorBinding
import com.elbelio.TaiSEIA.iotcore.router.APPPageRouter
import com.elbelio.TaiSEIA.iotcore.router.PagePath
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.AutomationExecutionStringUtil
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.DKAutomationUIViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.esg.DKESGAutomationUIViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.esg.DKESGAutomationViewModel

class ModbusAutomationScheduleExecutionWindDirectionPage : BasePage() {

    lateinit var binding: AutomationScheduleExecutionBaseSelectorBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            AutomationScheduleExecutionBaseSelectorBinding.inflate(inflater, container, false)
        return binding.root
    }

    private lateinit var dkESGAutomationViewModel: DKESGAutomationViewModel
    /**
     * Chosen direction, or null when the user has cleared the selection. It is written back as it
     * stands, null included.
     */
    var selectMode: ModbusDeviceWindDirection? = null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dkESGAutomationViewModel = ViewModelProvider(requireActivity()).get(DKESGAutomationViewModel::class.java)
        setActionList(dkESGAutomationViewModel.currentAutomationEdit())
        setAppBar(dkESGAutomationViewModel.currentAutomationEdit())
        // Each emission resets selectMode from the automation, so an unsaved tap is replaced by
        // the stored value.
        dkESGAutomationViewModel.automationEdit.observe(viewLifecycleOwner) {
            setActionList(it)
        }
    }

    private fun setAppBar(dkawsesgAutomation: DKAWSESGAutomation?) {
        binding.appBar.setCancelToBack()
        binding.appBar.hideFinishButton()
        val esgAutomationUIViewModel = DKESGAutomationUIViewModel(dkawsesgAutomation)
        binding.appBar.setTitle(
            esgAutomationUIViewModel.getAutomationExecutionControlTitle(
            DKAutomationUIViewModel.ExecutionControls.WindDirection
        ))
        binding.appBar.setCancelClickListener {
            backToPrevious()
        }
    }

    private fun setActionList(dkawsesgAutomation: DKAWSESGAutomation?) {
        val vm = DKESGAutomationUIViewModel(dkawsesgAutomation)
        val supports = vm.getWindDirectionExecutionSupportList()
        // A saved direction takes priority, and the device default fills in only when none is
        // saved.
        selectMode = vm.getExecutionModbusWindDirectionStatus()?:vm.getDefaultWindDirection()
        // Labels keep the order of supports, so a clicked position indexes supports directly.
        binding.rvAction.setData(supports.map { AutomationExecutionStringUtil.getModbusWindDirectionString(it.value) })
        // With supports [A, B, C] and selectMode B, the highlight is position 1. A mode missing
        // from supports gives -1, so nothing is highlighted while selectMode still holds that
        // value.
        binding.rvAction.setCurrentSelectPosition(selectMode?.let { supports.indexOf(it) } ?: -1)
        // Tapping the selected item again clears the selection
        binding.rvAction.setItemClickListener {
            if(supports[it]!= selectMode) {
                selectMode = supports[it]
            }else{
                // Clears both the stored choice and the highlight, so the two stay in step.
                selectMode = null
                binding.rvAction.setCurrentSelectPosition(-1)
            }
        }
    }

    private fun backToPrevious() {
        // The choice is stored on the activity-scoped view model before the page is removed, so it
        // remains after this page is gone.
        dkESGAutomationViewModel.also { vm->
            vm.setAutomationEditWindDirection(dkESGAutomationViewModel.currentModbusDevice(), selectMode)
        }
        APPPageRouter.removePage(PagePath.ModbusAutomationScheduleExecutionWindDirection)
    }
}
