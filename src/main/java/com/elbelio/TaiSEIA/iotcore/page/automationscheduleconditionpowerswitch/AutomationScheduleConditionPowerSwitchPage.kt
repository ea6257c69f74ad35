/*
 * Lets the user set up a schedule condition that fires on a peripheral's power state turning on or
 * off. The activity-scoped DKAutomationViewModel and DKESGAutomationViewModel each expose
 * automationEdit, and a change in either one redraws the page through refreshUI. The stored
 * condition values are read and written through AutomationUIViewModel, passing the hosting
 * activity on every call. Changing the switch only relabels the page. The state is saved when
 * finish is pressed and discarded by cancel, which restores the earlier condition.
 */
package com.elbelio.TaiSEIA.iotcore.page.automationscheduleconditionpowerswitch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.elbelio.TaiSEIA.iotcore.R
import com.elbelio.TaiSEIA.iotcore.base.BasePage
import com.elbelio.TaiSEIA.iotcore.databinding.AutomationScheduleConditionPowerSwitchBinding
import com.elbelio.TaiSEIA.iotcore.router.APPPageRouter
import com.elbelio.TaiSEIA.iotcore.router.PagePath
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.AutomationUIViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.DKAutomationViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.esg.DKESGAutomationViewModel

class AutomationScheduleConditionPowerSwitchPage: BasePage() {

    /**
     * Nullable and always read with safe calls, so any UI update does nothing while it is null.
     */
    private var binding: AutomationScheduleConditionPowerSwitchBinding? = null
    /**
     * Constructed directly rather than through ViewModelProvider, and every call on it passes the
     * hosting activity.
     */
    private val uiViewModel = AutomationUIViewModel()
    private lateinit var dkAutomationViewModel: DKAutomationViewModel
    private lateinit var esgAutomationViewModel: DKESGAutomationViewModel
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = AutomationScheduleConditionPowerSwitchBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so other fragments in the same activity receive these same
        // instances.
        dkAutomationViewModel = ViewModelProvider(requireActivity())[DKAutomationViewModel::class.java]
        esgAutomationViewModel = ViewModelProvider(requireActivity())[DKESGAutomationViewModel::class.java]

        setAppBar()

        // Registered before the observers, so the isChecked value that refreshUI sets
        // programmatically also updates the on/off label.
        binding?.switchEnable?.setOnCheckedChangeListener { buttonView, isChecked ->
            binding?.tvState?.text = if (isChecked) getString(R.string.Automation_Schedule_Condition_Power_Switch_Page_On) else getString(R.string.Automation_Schedule_Condition_Power_Switch_Page_Off)
        }

        binding?.tvSelectPeriod?.setOnClickListener {
            APPPageRouter.naviTo(PagePath.AutomationScheduleConditionDate)
        }
        binding?.tvSelectPeripheral?.setOnClickListener {
            // Flags that the peripheral list is being opened for this power-switch condition
            // before navigating to it.
            uiViewModel.setSelectConditionSwitch(requireActivity(), true)
            APPPageRouter.naviTo(PagePath.AutomationScheduleConditionPeripheralList)
        }
        dkAutomationViewModel.automationEdit.observe(viewLifecycleOwner) { _ ->
            refreshUI()
        }
        esgAutomationViewModel.automationEdit.observe(viewLifecycleOwner) { _ ->
            refreshUI()
        }

    }

    private fun refreshUI(){
        val isSelectedPeripheral = uiViewModel.getConditionSelectPeripheralExist(requireActivity())
        //保留週期與狀態選項
        if(isSelectedPeripheral){
            val state = uiViewModel.getConditionEditPowerState(requireActivity())
            binding?.llPowerState?.visibility = View.VISIBLE
            binding?.switchEnable?.isChecked = state
            binding?.tvSelectPeripheral?.text = uiViewModel.getConditionEditPeripheralName(requireActivity())
            // Finish is only enabled once a peripheral exists. It saves the switch position,
            // falling back to off if the binding is gone, then returns to the schedule-create
            // page.
            binding?.appBar?.enableFinishButton{
                uiViewModel.updateConditionPowerState(requireActivity(), binding?.switchEnable?.isChecked?: false)
                APPPageRouter.goBackUntil(PagePath.AutomationScheduleCreate) }
        }else{
            binding?.llPowerState?.visibility = View.GONE
        }
        setupPeriod()
    }

    private fun setupPeriod(){
        // The period row uses the same peripheral check as the power-state row, but its text is
        // refreshed either way.
        binding?.llPeriod?.visibility = if(uiViewModel.getConditionSelectPeripheralExist(requireActivity())) View.VISIBLE else View.GONE
        binding?.tvSelectPeriod?.text = uiViewModel.getPeriodString(requireActivity())
    }


    private fun setAppBar(){
        binding?.appBar?.setCancelClickListener {
            // Cancel restores the condition being edited before the page is removed, so nothing
            // changed here is kept.
            uiViewModel.restoreAutomationEditCondition(requireActivity())
            APPPageRouter.removePage(PagePath.AutomationScheduleConditionPowerSwitch)
        }

    }
}
