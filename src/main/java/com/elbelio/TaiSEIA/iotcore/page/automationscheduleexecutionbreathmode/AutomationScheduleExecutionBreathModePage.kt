/*
 * Lets the user pick the heat-exchange breath mode for an automation's execution step from the
 * modes the edited automation supports. The activity-scoped automation view model holds the edit
 * that this page reads and writes. The list and the current selection are rebuilt from that edit
 * when the view is created and again each time the edit changes. Taps change only the local
 * selectMode, which is written back to the view model when the app bar's cancel button is pressed.
 */
package com.elbelio.TaiSEIA.iotcore.page.automationscheduleexecutionbreathmode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.velrobex.www.dkiotsdk.logiclayer.device.heatexchange.statusdefine.HeatExchangeBreathMode
import com.elbelio.TaiSEIA.iotcore.base.BasePage
import com.elbelio.TaiSEIA.iotcore.databinding.AutomationScheduleExecutionBaseSelectorBinding
import com.elbelio.TaiSEIA.iotcore.router.APPPageRouter
import com.elbelio.TaiSEIA.iotcore.router.PagePath
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.DKAutomationUIViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.DKAutomationViewModel

class AutomationScheduleExecutionBreathModePage : BasePage() {
    var binding: AutomationScheduleExecutionBaseSelectorBinding? = null
    /**
     * Shared with the activity, so the value stored here is seen by the other automation pages
     * using the same view model.
     */
    private lateinit var dkAutomationViewModel: DKAutomationViewModel

    /**
     * Null means no mode is chosen, and that null is what gets stored on leaving.
     */
    var selectMode: HeatExchangeBreathMode? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
                binding = AutomationScheduleExecutionBaseSelectorBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dkAutomationViewModel =
            ViewModelProvider(requireActivity())[DKAutomationViewModel::class.java]
        setAppBar()
        setActionList()

        // Each change to the edit reloads selectMode from the view model, so a tap not yet stored
        // is replaced.
        dkAutomationViewModel.automationEdit.observe(viewLifecycleOwner) {
            setActionList()
        }
    }

    private fun setAppBar() {
        binding?.appBar?.hideFinishButton()
        binding?.appBar?.setCancelToBack()

        val viewModel = DKAutomationUIViewModel(
            dkAutomationViewModel.getAutomationEditValue(),
            dkAutomationViewModel.isDemoModeOn()
        )
        binding?.appBar?.setTitle(
            viewModel.getAutomationExecutionControlTitle(
                DKAutomationUIViewModel.ExecutionControls.BreathMode)
        )
        // Leaving the page stores the current selection before closing it
        binding?.appBar?.setCancelClickListener {
            // Stores null when nothing is selected.
            dkAutomationViewModel.setExecutionEditBreathModeStatus(selectMode?.value)
            APPPageRouter.removePage(PagePath.AutomationScheduleExecutionHeatExchangeBreathMode)
        }
    }

    private fun setActionList() {
        val viewModel = DKAutomationUIViewModel(
            dkAutomationViewModel.getAutomationEditValue(),
            dkAutomationViewModel.isDemoModeOn()
        )
        val heatExchangeBreathModeData = viewModel.getHeatExchangeBreathModeExecutionSupportList()
        selectMode = dkAutomationViewModel.getExecutionEditHeatExchangeBreathModeStatus()
        binding?.rvAction?.setData(heatExchangeBreathModeData.map { viewModel.getBreathModeString(it.value) })
        // indexOf gives -1 when selectMode is null or not in the supported list, the same value
        // used below to clear the highlight.
        binding?.rvAction?.setCurrentSelectPosition(heatExchangeBreathModeData.indexOf(selectMode))
        // Tapping the already selected mode clears the selection
        binding?.rvAction?.setItemClickListener { position ->
            if (heatExchangeBreathModeData[position] != selectMode)
                // Only the local choice changes here; it is stored when the page is left.
                selectMode = heatExchangeBreathModeData[position]
            else {
                selectMode = null
                binding?.rvAction?.setCurrentSelectPosition(-1)
            }
        }
    }
}
