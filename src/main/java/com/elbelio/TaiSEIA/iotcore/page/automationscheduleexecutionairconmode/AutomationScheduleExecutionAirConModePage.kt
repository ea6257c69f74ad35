/*
 * Shows the air-conditioner modes an automation execution can use and lets the user pick one for
 * the execution being edited, through a DKAutomationViewModel shared with the activity. The app
 * bar and mode list are built on view creation, and the list is rebuilt whenever the edited
 * automation changes. A tap toggles a local selection. Only on cancel does goBack write that
 * selection back and close the page.
 */
package com.elbelio.TaiSEIA.iotcore.page.automationscheduleexecutionairconmode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine.AirConMode
import com.elbelio.TaiSEIA.iotcore.base.BasePage
import com.elbelio.TaiSEIA.iotcore.databinding.AutomationScheduleExecutionBaseSelectorBinding
import com.elbelio.TaiSEIA.iotcore.router.APPPageRouter
import com.elbelio.TaiSEIA.iotcore.router.PagePath
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.DKAutomationUIViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.DKAutomationViewModel

class AutomationScheduleExecutionAirConModePage : BasePage() {

    /**
     * Assigned in onViewCreated, so setAppBar, setActionList and goBack must not run before it.
     */
    private lateinit var dkAutomationViewModel: DKAutomationViewModel
    var binding: AutomationScheduleExecutionBaseSelectorBinding? = null
    /**
     * Holds the unsaved choice; null means no mode.
     */
    var selectMode: AirConMode? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = AutomationScheduleExecutionBaseSelectorBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to the activity, so this page reads and writes the same edit state as the other
        // automation pages.
        dkAutomationViewModel = ViewModelProvider(requireActivity()).get(
            DKAutomationViewModel::class.java
        )

        setAppBar()
        setActionList()

        // Each change reruns setActionList, which re-reads the stored mode and overwrites any
        // unsaved selection.
        dkAutomationViewModel.automationEdit.observe(viewLifecycleOwner) {
            setActionList()
        }
    }

    private fun setAppBar() {
        binding?.appBar?.setCancelToBack()
        binding?.appBar?.hideFinishButton()

        val dkAutomationUIViewModel = DKAutomationUIViewModel(
            automation = dkAutomationViewModel.getAutomationEditValue(),
            isDemoMode = dkAutomationViewModel.isDemoModeOn()
        )
        val executionControlTitle =
            dkAutomationUIViewModel.getAutomationExecutionControlTitle(DKAutomationUIViewModel.ExecutionControls.Mode)
        binding?.appBar?.setTitle(executionControlTitle)

        binding?.appBar?.setCancelClickListener {
            goBack()
        }
    }

    private fun setActionList() {
        val dkAutomationUIViewModel = DKAutomationUIViewModel(
            automation = dkAutomationViewModel.getAutomationEditValue(),
            isDemoMode = dkAutomationViewModel.isDemoModeOn()
        )

        val airConModeList = dkAutomationUIViewModel.getAirConModeExecutionSupportList()
        selectMode = dkAutomationViewModel.getExecutionEditAirConModeStatus()

        binding?.rvAction?.setData(airConModeList.map{ dkAutomationUIViewModel.getModeString(it.value) })
        // If selectMode is null or not in the list, indexOf gives -1, the same position used below
        // to clear the highlight.
        binding?.rvAction?.setCurrentSelectPosition(airConModeList.indexOf(selectMode))
        binding?.rvAction?.setItemClickListener { pos ->
            if (airConModeList[pos] != selectMode) {
                selectMode = airConModeList[pos]
            } else {
                selectMode = null
                binding?.rvAction?.setCurrentSelectPosition(-1)
            }
        }
    }

    private fun goBack() {
        // Compares before writing, so the removal also runs when the mode was cleared to null.
        if (dkAutomationViewModel.getExecutionEditAirConModeStatus() != selectMode) {
            // The selected mode changed, so the previously edited execution is removed.
            dkAutomationViewModel.removeExecutionEditWithOutSwitch()
        }

        // Passes null when no mode is selected.
        dkAutomationViewModel.setExecutionEditModeStatus(selectMode?.value)
        APPPageRouter.removePage(PagePath.AutomationScheduleExecutionAirConMode)
    }
}
