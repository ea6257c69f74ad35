/*
 * Lets the user set a CO2 condition for an automation schedule: a switch turns the condition on,
 * one wheel picks the direction and a second wheel picks a level. Each time automationEdit emits,
 * the switch and both wheels are restored from the activity-scoped DKAutomationViewModel. The
 * finish button works only while the switch is on; it writes the logic, then the CO2 state, back
 * to the view model and closes the page. The level labels depend on the direction, so that list is
 * rebuilt whenever the direction changes.
 */
package com.elbelio.TaiSEIA.iotcore.page.automationscheduleconditionCO2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider

import com.elbelio.TaiSEIA.iotcore.R
import com.elbelio.TaiSEIA.iotcore.base.BasePage
import com.elbelio.TaiSEIA.iotcore.databinding.AutomationScheduleConditionCo2Binding
import com.elbelio.TaiSEIA.iotcore.router.APPPageRouter
import com.elbelio.TaiSEIA.iotcore.router.PagePath
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.AutomationConditionConst
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.DKAutomationViewModel

class AutomationScheduleConditionCO2Page : BasePage() {

    /**
     * Positions in pickerType, whose first entry is the higher label and second the less label;
     * initPickerPersent also uses them to choose a label list.
     */
    private val HigherPosition = 0
    private val LowerPosition = 1
    private var binding: AutomationScheduleConditionCo2Binding? = null
    private lateinit var dkAutomationViewModel: DKAutomationViewModel

    override fun onCreateView(inflater: LayoutInflater,container: ViewGroup?,savedInstanceState: Bundle?): View? {
        binding = AutomationScheduleConditionCo2Binding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Taken from the activity, so this page edits the same automation draft as other pages
        // sharing that activity.
        dkAutomationViewModel = ViewModelProvider(requireActivity()).get(
            DKAutomationViewModel::class.java)

        setAppBar()
        val CO2Option = listOf(AutomationConditionConst.CO2Good, AutomationConditionConst.CO2Normal, AutomationConditionConst.CO2Bad, AutomationConditionConst.CO2UnHealthy)

        // Registered before the observer below, so restoring the switch from saved state can also
        // show the pickers and enable finish.
        binding?.switchEnable?.setOnCheckedChangeListener { buttonView, isChecked ->

            binding?.llPickerContainer?.visibility = if (isChecked) View.VISIBLE else View.GONE
            if (isChecked) {
                binding?.appBar?.enableFinishButton {
                    dkAutomationViewModel.setConditionEditLogic(requireActivity(),
                        if(binding?.pickerType?.currentPosition == HigherPosition)
                            AutomationConditionConst.GREATER_THAN
                        else
                            AutomationConditionConst.LESS_THAN
                    )
                    // For the less direction the stored state is one above the listed value at the
                    // wheel index, e.g. index 1 stores CO2Option[1]+1; the restore code below
                    // subtracts this back.
                    dkAutomationViewModel.setConditionEditCO2State(if(binding?.pickerType?.currentPosition == HigherPosition)
                        CO2Option[binding?.pickerPersent?.currentPosition?:0]
                    else
                        CO2Option[binding?.pickerPersent?.currentPosition?:0]+1)
                    APPPageRouter.removePage(PagePath.AutomationScheduleConditionCO2)
                }
            } else {
                // Turning the switch off only disables finish; nothing is written to the view
                // model here.
                binding?.appBar?.disableFinishButton()
            }
        }

        binding?.pickerType?.setData(listOf(
            getString(R.string.Automation_Schedule_Condition_Temoerature_Page_Selector_Higher),
            getString(R.string.Logic_Less),
        ))

        binding?.pickerType?.onCustomWheelChangedListener = {
            initPickerPersent(it)
        }

        dkAutomationViewModel.automationEdit.observe(viewLifecycleOwner) {
            val oldCO2State = dkAutomationViewModel.getConditionEditCO2State()
            binding?.switchEnable?.isChecked = oldCO2State != null

            // The level list is rebuilt here before its position is set below, so that position
            // indexes the list for the saved direction; with no saved logic the higher direction
            // is used.
            var oldLogic = dkAutomationViewModel.getConditionEditLogic()
            oldLogic?.let {
                binding?.pickerType?.defaultPosition = if (it == AutomationConditionConst.GREATER_THAN) HigherPosition else LowerPosition
                initPickerPersent(if (it == AutomationConditionConst.GREATER_THAN) HigherPosition else LowerPosition)

            }?:let{
                binding?.pickerType?.defaultPosition = HigherPosition
                initPickerPersent(HigherPosition)

            }

            oldCO2State?.let {
                // States saved with the "less" logic are one above a listed value
                var fixMatchState = if (CO2Option.contains(it-1))
                    CO2Option[CO2Option.indexOf(it-1)+1]
                else
                    it
                // Example: a less state saved from index 1 is CO2Option[1]+1, so it-1 matches
                // index 1 and CO2Option[2] is chosen; its index 2 is then lowered to 1 for the
                // less list.
                var endOffset = CO2Option.indexOf(fixMatchState)

                endOffset = if(oldLogic == AutomationConditionConst.LESS_THAN)
                    endOffset -1
                else
                    endOffset
                // An offset past the last index of the loaded list, taken as three entries when
                // data is null, falls back to the first entry.
                binding?.pickerPersent?.setDefaultPosition(
                    if (endOffset <= (binding?.pickerPersent?.data?.size?:3)- 1)
                        endOffset
                    else
                        0
                )

            }?:let {
                // With no saved state the level wheel starts at its second entry.
                binding?.pickerPersent?.defaultPosition = 1
            }
        }

    }

    private fun setAppBar() {
        binding?.appBar?.setCancelClickListener {
            // Cancel closes the page without writing to the view model.
            APPPageRouter.removePage(PagePath.AutomationScheduleConditionCO2)
        }
    }

    /**
     * Takes a pickerType position, not a logic constant; position 0 loads one three-label list,
     * and any other value loads a list shifted by one label.
     */
    private fun initPickerPersent(logic: Int) {
        if (logic == HigherPosition) {
            binding?.pickerPersent?.setData(listOf(
                getString(R.string.Automation_Schedule_Condition_CO2_Page_Selector_Level_Light),
                getString(R.string.Automation_Schedule_Condition_CO2_Page_Selector_Concentration_Normal),
                getString(R.string.Automation_Schedule_Condition_CO2_Page_Selector_Concentration_Uncomfortable)
            ))
        } else {
            binding?.pickerPersent?.setData(listOf(
                getString(R.string.Automation_Schedule_Condition_CO2_Page_Selector_Concentration_Normal),
                getString(R.string.Automation_Schedule_Condition_CO2_Page_Selector_Concentration_Uncomfortable),
                getString(R.string.Automation_Schedule_Condition_CO2_Page_Selector_Concentration_Unhealthy)
            ))
        }
    }
}
