/*
 * Lets the user choose a dehumidifier mode for the automation execution being edited, plus a
 * target humidity when that mode is CUSTOM_HUMIDITY. On view creation it takes the activity-scoped
 * DKAutomationViewModel, then sets up the app bar, the humidity picker and the mode list, in that
 * order. The mode list is rebuilt whenever automationEdit changes. selectMode holds the current
 * choice and also drives whether the humidity row is shown. Pressing cancel writes the mode and
 * humidity back to the view model and removes this page from the router.
 */
package com.elbelio.TaiSEIA.iotcore.page.automationscheduleexecutionhumiditymode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.statusdefine.DehumidifierMode
import com.elbelio.TaiSEIA.iotcore.base.BasePage
import com.elbelio.TaiSEIA.iotcore.databinding.AutomationScheduleExecutionDehumidityModeBinding
import com.elbelio.TaiSEIA.iotcore.router.APPPageRouter
import com.elbelio.TaiSEIA.iotcore.router.PagePath
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.DKAutomationUIViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.DKAutomationViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIDehumidifierViewModel

class AutomationScheduleExecutionHumidityModePage : BasePage() {

    /**
     * The setter updates the humidity row before storing the value, so any assignment, including
     * null, hides the row unless the mode is CUSTOM_HUMIDITY.
     */
    private var selectMode: DehumidifierMode? = null
        set(value) {
            binding?.rlHumidity?.visibility =
                if (value == DehumidifierMode.CUSTOM_HUMIDITY) View.VISIBLE else View.GONE
            field = value
        }

    var binding: AutomationScheduleExecutionDehumidityModeBinding? = null
    private lateinit var dkAutomationViewModel: DKAutomationViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = AutomationScheduleExecutionDehumidityModeBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Scoping the view model to the activity shares one instance with the other pages of the
        // same activity, so edits made here are visible to them.
        dkAutomationViewModel = ViewModelProvider(requireActivity())[DKAutomationViewModel::class.java]
        setAppBar()
        setHumidityPicker()
        setActionList()
        // Each change re-reads the mode and humidity from the view model, which replaces any
        // unsaved local selection.
        dkAutomationViewModel.automationEdit.observe(viewLifecycleOwner) {
            setActionList()
        }
    }

    // Picker values are humidity steps of 5%.
    private fun setHumidityPicker() {
        val uiViewModel = UIDehumidifierViewModel(dkAutomationViewModel.getFirstEditExecutionPeripheral())
        // For example, a range of 30 to 80 gives picker indices 6 to 16, labelled "30" to "80".
        // Integer division truncates bounds that are not multiples of 5.
        val minValue: Int = uiViewModel.getMinHumiditySettingValue() / 5
        val maxValue: Int = uiViewModel.getMaxHumiditySettingValue() / 5
        binding?.pkHumidity?.minValue = minValue
        binding?.pkHumidity?.maxValue = maxValue
        val list = mutableListOf<String>()
        for (index in minValue..maxValue) {
            list.add((index * 5).toString())
        }
        list.toTypedArray().apply { binding?.pkHumidity?.displayedValues = this }
        // The picker starts at the maximum; setActionList runs afterwards and overrides this when
        // a humidity is already stored.
        binding?.pkHumidity?.value = maxValue
    }

    private fun setAppBar() {
        binding?.appBar?.hideFinishButton()
        binding?.appBar?.setCancelToBack()
        val uiViewModel = DKAutomationUIViewModel(dkAutomationViewModel.getAutomationEditValue(), dkAutomationViewModel.isDemoModeOn())
        binding?.appBar?.setTitle(uiViewModel.getAutomationExecutionControlTitle(DKAutomationUIViewModel.ExecutionControls.Mode))
        binding?.appBar?.setCancelClickListener {
            // This runs only when the chosen mode differs from the stored one, which includes
            // deselecting to null.
            if (dkAutomationViewModel.getExecutionEditDehumidifierModeStatus() != selectMode) {
                dkAutomationViewModel.removeExecutionEditWithOutSwitch()
            }
            dkAutomationViewModel.setExecutionEditModeStatus(selectMode?.value)
            if (selectMode == DehumidifierMode.CUSTOM_HUMIDITY) {
                // The picker value is a step index, so multiplying by 5 gives percent: index 14 is
                // stored as 70.
                val value = binding?.pkHumidity?.value ?: 14
                dkAutomationViewModel.setExecutionEditHumidityStatus(value * 5)
            } else {
                dkAutomationViewModel.setExecutionEditHumidityStatus(null)
            }
            APPPageRouter.removePage(PagePath.AutomationScheduleExecutionHumidityMode)
        }
    }

    private fun setActionList() {
        val uiViewModel = DKAutomationUIViewModel(dkAutomationViewModel.getAutomationEditValue(), dkAutomationViewModel.isDemoModeOn())
        val list = uiViewModel.getDehumidifierModeExecutionSupportList()
        selectMode = dkAutomationViewModel.getExecutionEditDehumidifierModeStatus()
        binding?.rvAction?.setData(list.map { uiViewModel.getModeString(it.value) })
        // indexOf returns -1 when selectMode is null or not in the list, which leaves no row
        // selected.
        binding?.rvAction?.setCurrentSelectPosition(list.indexOf(selectMode))
        binding?.rvAction?.setItemClickListener {
            // Tapping the already selected mode deselects it, clearing selectMode and hiding the
            // humidity row.
            if (list[it] != selectMode) {
                selectMode = list[it]
            } else {
                selectMode = null
                binding?.rvAction?.setCurrentSelectPosition(-1)
            }
        }
        dkAutomationViewModel.getExecutionEditHumidityStatus()?.apply {
            // The stored percent is converted back to a step index, so 60 selects index 12.
            binding?.pkHumidity?.value = this / 5
        }
    }
}
