/*
 * Lets the user pick one Modbus operating mode for an automation's scheduled execution, using the
 * activity-shared automation edit. The list is rebuilt from the edited automation on creation and
 * on each change to it. Tapping a mode records it in selectMode, and tapping it again clears it.
 * Pressing cancel writes selectMode back to the edit and closes the page.
 */
package com.elbelio.TaiSEIA.iotcore.page.modbusautomationscheduleexecutionmode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSESGAutomation
import com.velrobex.www.dkiotsdk.logiclayer.device.modbusdevice.hitachi.statusdefine.ModbusDeviceMode
import com.elbelio.TaiSEIA.iotcore.base.BasePage
import com.elbelio.TaiSEIA.iotcore.databinding.AutomationScheduleExecutionBaseSelectorBinding
import com.elbelio.TaiSEIA.iotcore.router.APPPageRouter
import com.elbelio.TaiSEIA.iotcore.router.PagePath
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.AutomationExecutionStringUtil
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.DKAutomationUIViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.esg.DKESGAutomationUIViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.esg.DKESGAutomationViewModel

class ModbusAutomationScheduleExecutionModePage : BasePage() {

    private lateinit var dkESGAutomationViewModel: DKESGAutomationViewModel

    /**
     * ViewBinding.
     */
    lateinit var binding: AutomationScheduleExecutionBaseSelectorBinding

    /**
     * Mode currently chosen in the list; null means no mode is chosen, either because the tapped
     * one was toggled off or because the automation has none.
     */
    private var selectMode: ModbusDeviceMode? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = AutomationScheduleExecutionBaseSelectorBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so this page reads and writes the same edit state as the other
        // automation pages hosted there.
        dkESGAutomationViewModel = requireActivity().let {
            ViewModelProvider(it)[DKESGAutomationViewModel::class.java]
        }

        setActionList(dkESGAutomationViewModel.currentAutomationEdit())
        setAppBar(dkESGAutomationViewModel.currentAutomationEdit())
        // Each emission rebuilds the list and resets selectMode from the new automation, dropping
        // any tap not yet written back.
        dkESGAutomationViewModel.automationEdit.observe(viewLifecycleOwner) { dkAWSESGAutomation ->
            setActionList(dkAWSESGAutomation)
        }
    }

    private fun setAppBar(esgAutomation: DKAWSESGAutomation?) {
        binding.appBar.setCancelToBack()
        binding.appBar.hideFinishButton()
        // Built once from the automation given here; the cancel listener keeps this instance, so
        // goBack compares against this snapshot.
        val dkESGAutomationUIViewModel = DKESGAutomationUIViewModel(esgAutomation)
        binding.appBar.setTitle(
            dkESGAutomationUIViewModel.getAutomationExecutionControlTitle(
                DKAutomationUIViewModel.ExecutionControls.Mode
            )
        )
        binding.appBar.setCancelClickListener {
            goBack(dkESGAutomationUIViewModel)
        }
    }

    private fun setActionList(esgAutomation: DKAWSESGAutomation?) {
        val dkESGAutomationUIViewModel = DKESGAutomationUIViewModel(esgAutomation)
        val airCoModeExecutionSupportList = dkESGAutomationUIViewModel.getAirConModeExecutionSupportList()
        selectMode = dkESGAutomationUIViewModel.getExecutionModbusModeStatus()

        binding.rvAction.setData(airCoModeExecutionSupportList.map {
            AutomationExecutionStringUtil.getModbusModeString(it.value)
        })

        // indexOf gives -1 when selectMode is null or not supported, the same value the click
        // handler uses to clear the highlight.
        binding.rvAction.setCurrentSelectPosition(airCoModeExecutionSupportList.indexOf(selectMode))
        binding.rvAction.setItemClickListener {
            // Tapping the already chosen mode toggles it off; tapping another mode replaces the
            // choice.
            if (airCoModeExecutionSupportList[it] != selectMode) {
                selectMode = airCoModeExecutionSupportList[it]
            }else {
                selectMode = null
                binding.rvAction.setCurrentSelectPosition(-1)
            }
        }
    }

    private fun goBack(dkesgAutomationUIViewModel: DKESGAutomationUIViewModel) {
        // The comparison is against the mode read from the edited automation when the app bar was set
        // up, not from later observer updates.
        if (dkesgAutomationUIViewModel.getExecutionModbusModeStatus() != selectMode) {
            dkESGAutomationViewModel.removeExecutionEditWithOutSwitch()
        }
        // Runs on every cancel, even with no change, so a null selectMode is passed on as well.
        dkESGAutomationViewModel.setAutomationEditMode(dkESGAutomationViewModel.currentModbusDevice(), selectMode)
        // Pops this page through the router rather than the fragment manager.
        APPPageRouter.removePage(PagePath.ModbusAutomationScheduleExecutionMode)
    }
}
