/*
 * Lets the user turn on and edit a TVOC condition for an automation schedule, reading and writing
 * it through an activity-scoped DKAutomationViewModel. A switch shows or hides the pickers and
 * enables or disables the finish button. pickerType chooses greater-than or less-than, and each
 * change swaps the three level labels shown by pickerPersent. On finish, the logic and a level
 * value from myList are written before the page is removed. Each automationEdit emission rebuilds
 * the switch and both pickers from the stored state.
 */
package com.elbelio.TaiSEIA.iotcore.page.AutomationScheduleConditionTVOC

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.elbelio.TaiSEIA.iotcore.R
import com.elbelio.TaiSEIA.iotcore.base.BasePage
import com.elbelio.TaiSEIA.iotcore.databinding.AutomationScheduleConditionTvocBinding
import com.elbelio.TaiSEIA.iotcore.router.APPPageRouter
import com.elbelio.TaiSEIA.iotcore.router.PagePath
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.AutomationConditionConst
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.DKAutomationViewModel

class AutomationScheduleConditionTVOCPage : BasePage() {

    var binding: AutomationScheduleConditionTvocBinding? = null
    /**
     * Positions in pickerType follow the order passed to setData below: 0 holds the higher label
     * and 1 the less label.
     */
    private val LowerPosition : Int = 1
    var HigherPosition : Int = 0
    lateinit var dkAutomationViewModel: DKAutomationViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = AutomationScheduleConditionTvocBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to the activity, so this page reads and writes the same edit state as other pages
        // in that activity.
        dkAutomationViewModel = ViewModelProvider(requireActivity()).get(DKAutomationViewModel::class.java)
        setAppBar()
        val myList = listOf(
            AutomationConditionConst.TVOCVeryGood,
            AutomationConditionConst.TVOCGood,
            AutomationConditionConst.TVOCNormal,
            AutomationConditionConst.TVOCBad
        )

        // Turning the switch on shows the pickers and installs the finish action; turning it off
        // hides them and disables finishing.
        binding?.switchEnable?.setOnCheckedChangeListener { view, isOn ->
            binding?.llPickerContainer?.visibility = if (isOn) View.VISIBLE else View.GONE
            if (isOn) {
                binding?.appBar?.enableFinishButton {
                    // The logic is written before the level, then the page closes. A null picker
                    // position falls back to index 0.
                    dkAutomationViewModel.setConditionEditLogic(requireActivity(),
                        if (binding?.pickerType?.currentPosition == HigherPosition) AutomationConditionConst.GREATER_THAN
                        else AutomationConditionConst.LESS_THAN
                    )
                    // A "less than" condition is stored as the level after the selected one
                    dkAutomationViewModel.setConditionEditTVOCState(
                        if (binding?.pickerType?.currentPosition == HigherPosition) myList[binding?.pickerPersent?.currentPosition?:0]
                        else myList[binding?.pickerPersent?.currentPosition?:0]+1)
                    APPPageRouter.removePage(PagePath.AutomationScheduleConditionTVOC)
                }
            } else {
                binding?.appBar?.disableFinishButton()
            }
        }

        binding?.pickerType?.setData(listOf(
            resources.getString(R.string.Automation_Schedule_Condition_Temoerature_Page_Selector_Higher),
            resources.getString(R.string.Logic_Less)
        ))

        // Each wheel change replaces the level labels, so pickerPersent's rows always match the
        // chosen comparison.
        binding?.pickerType?.onCustomWheelChangedListener = { position ->
            initPickerPersent(position)
        }

        // Runs again on every emission, resetting both pickers from the stored logic and level.
        // When no logic is stored, the picker defaults to the higher comparison.
        dkAutomationViewModel.automationEdit.observe(viewLifecycleOwner){
            var tvocState = dkAutomationViewModel.getConditionEditTVOCState()
            binding?.switchEnable?.isChecked =  tvocState !=null
            var logic = dkAutomationViewModel.getConditionEditLogic()
            if (logic != null){
                binding?.pickerType?.defaultPosition = if (logic == AutomationConditionConst.GREATER_THAN) HigherPosition else LowerPosition 
                initPickerPersent(if (logic == AutomationConditionConst.GREATER_THAN) HigherPosition else LowerPosition)
            } else {
                binding?.pickerType?.defaultPosition = HigherPosition
                initPickerPersent(HigherPosition)
            }

            if (tvocState != null){
                // Map a stored value that sits one above a known level back onto the list
                if (myList.contains(tvocState-1)) {
                    // Steps to the next myList entry. For example, if tvocState-1 equals the entry
                    // at index 1, tvocState becomes the entry at index 2.
                    tvocState = myList[myList.indexOf(tvocState-1)+1]
                }
                var defaultIndex = myList.indexOf(tvocState)
                // For LESS_THAN the row sits one below the list index, so a state found at index 2
                // selects row 1.
                if (logic == AutomationConditionConst.LESS_THAN){
                    defaultIndex--
                }
                // An index past the last row resets to 0; for example, GREATER_THAN with a state
                // at index 3 gives 3 > 2, so row 0. Missing picker data counts as three rows.
                binding?.pickerPersent?.defaultPosition = if (defaultIndex > (binding?.pickerPersent?.data?.size ?: 3) - 1) 0 else defaultIndex 
            } else {
                // With no stored state, the third row is preselected.
                binding?.pickerPersent?.defaultPosition = 2
            }

        }
    }

    private fun setAppBar() {
        binding?.appBar?.apply {
            // Cancel closes the page without writing anything to the view model.
            this.setCancelClickListener {
                APPPageRouter.removePage(PagePath.AutomationScheduleConditionTVOC)
            }
        }
    }

    /**
     * The parameter is a pickerType position: HigherPosition loads one label set, and any other
     * value loads the other.
     */
    private fun initPickerPersent(logic: Int) {
        if (logic == HigherPosition) {
            binding?.pickerPersent?.setData(
                listOf(
                    getString(R.string.Automation_Schedule_Condition_CO2_Page_Selector_Level_Light),
                    getString(R.string.Automation_Schedule_Condition_TVOC_Page_Selector_Level_Good),
                    getString(R.string.Automation_Schedule_Condition_TVOC_Page_Selector_Level_Normal)
                )
            )
        } else {
            binding?.pickerPersent?.setData(
                listOf(
                    getString(R.string.Automation_Schedule_Condition_TVOC_Page_Selector_Level_Good),
                    getString(R.string.Automation_Schedule_Condition_TVOC_Page_Selector_Level_Normal),
                    getString(R.string.Automation_Schedule_Condition_TVOC_Page_Selector_Level_Bad)
                )
            )
        }
    }
}
