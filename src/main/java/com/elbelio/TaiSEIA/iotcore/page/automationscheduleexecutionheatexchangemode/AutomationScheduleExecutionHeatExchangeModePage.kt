/*
 * Lets the user pick a heat exchange mode for the automation being edited. The pick is kept only
 * in selectMode and is written to the activity-scoped DKAutomationViewModel when the cancel button
 * is pressed. The supported modes, their labels and the title come from a DKAutomationUIViewModel
 * built from the current edit value and the demo mode flag. Each time automationEdit emits, the
 * list is rebuilt and selectMode is reset to the stored mode, which drops any uncommitted tap.
 */
package com.elbelio.TaiSEIA.iotcore.page.automationscheduleexecutionheatexchangemode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.velrobex.www.dkiotsdk.logiclayer.device.heatexchange.statusdefine.HeatExchangeMode
import com.elbelio.TaiSEIA.iotcore.base.BasePage
import com.elbelio.TaiSEIA.iotcore.databinding.AutomationScheduleExecutionBaseSelectorBinding
import com.elbelio.TaiSEIA.iotcore.router.APPPageRouter
import com.elbelio.TaiSEIA.iotcore.router.PagePath
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.DKAutomationUIViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.DKAutomationViewModel

class AutomationScheduleExecutionHeatExchangeModePage : BasePage() {

    internal var binding: AutomationScheduleExecutionBaseSelectorBinding? = null
    private lateinit var dkAutomationViewModel: DKAutomationViewModel

    /**
     * Null means no mode is chosen; tapping the highlighted row sets it back to null.
     */
    internal var selectMode: HeatExchangeMode? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = AutomationScheduleExecutionBaseSelectorBinding.inflate(inflater, container, false)

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dkAutomationViewModel = ViewModelProvider(requireActivity())[DKAutomationViewModel::class.java]
        setAppBar()
        setActionList()

        dkAutomationViewModel.automationEdit.observe(viewLifecycleOwner) {
            setActionList()
        }
    }

    private fun setAppBar() {
        binding?.appBar?.hideFinishButton()
        binding?.appBar?.setCancelToBack()
        // Built from a snapshot of the edit value, so the title is set once and is not refreshed
        // when automationEdit changes.
        val viewmodel = DKAutomationUIViewModel(dkAutomationViewModel.getAutomationEditValue(), dkAutomationViewModel.isDemoModeOn())
        binding?.appBar?.setTitle(viewmodel.getAutomationExecutionControlTitle(DKAutomationUIViewModel.ExecutionControls.Mode))
        binding?.appBar?.setCancelClickListener {
            // Compared before the new mode is stored, so removeExecutionEditWithOutSwitch runs
            // only when the user changed or cleared the mode.
            if (dkAutomationViewModel.getExecutionEditHeatExchangeModeStatus() != selectMode) {
                dkAutomationViewModel.removeExecutionEditWithOutSwitch()
            }
            // Passes null when the selection was cleared.
            dkAutomationViewModel.setExecutionEditModeStatus(selectMode?.value)
            APPPageRouter.removePage(PagePath.AutomationScheduleExecutionHeatExchangeMode)
        }
    }

    private fun setActionList() {
        val viewModel = DKAutomationUIViewModel(dkAutomationViewModel.getAutomationEditValue(), dkAutomationViewModel.isDemoModeOn())
        val list = viewModel.getHeatExchangeModeExecutionSupportList()

        // Reloads the stored mode so the local choice matches the view model each time the list is
        // rebuilt.
        selectMode = dkAutomationViewModel.getExecutionEditHeatExchangeModeStatus()
        binding?.rvAction?.setData(list.map {
            viewModel.getModeString(it.value)
        })
        // Gives -1 when the stored mode is null or not in the supported list.
        binding?.rvAction?.setCurrentSelectPosition(list.indexOf(selectMode))
        // Only the local selectMode changes here; the view model is left alone until cancel.
        binding?.rvAction?.setItemClickListener { position ->
            // Tapping the already selected mode clears the selection
            if (list[position] != selectMode) {
                selectMode = list[position]
            } else {
                selectMode = null
                // Sets the highlight to -1 so the list matches the cleared choice.
                binding?.rvAction?.setCurrentSelectPosition(-1)
            }
        }
    }

}
