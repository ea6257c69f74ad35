/*
 * Lets the user turn a PM2.5 condition on or off for the automation being edited, and pick a
 * direction (higher or less) and a level on two wheel pickers. The state lives in the
 * activity-scoped DKAutomationViewModel. Each time automationEdit emits, the stored logic and
 * PM2.5 value are read back into the switch and pickers. The finish button works only while the
 * switch is on; it writes the choices back and closes the page. The level picker's entries depend
 * on the direction, so it is refilled before its position is restored.
 */
package com.elbelio.TaiSEIA.iotcore.page.automationscheduleconditionPM25

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.elbelio.TaiSEIA.iotcore.R
import com.elbelio.TaiSEIA.iotcore.base.BasePage
import com.elbelio.TaiSEIA.iotcore.databinding.AutomationScheduleConditionPm25Binding
import com.elbelio.TaiSEIA.iotcore.router.APPPageRouter
import com.elbelio.TaiSEIA.iotcore.router.PagePath
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.AutomationConditionConst
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.DKAutomationViewModel

class AutomationScheduleConditionPM25Page : BasePage() {
    lateinit var dkAutomationViewModel: DKAutomationViewModel

    var binding: AutomationScheduleConditionPm25Binding? = null

    /**
     * Indexes into pickerType's data, which lists Higher first and Less second.
     */
    private val LowerPosition = 1
    var HigherPosition = 0
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = AutomationScheduleConditionPm25Binding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so the page shares one edited automation with the activity's
        // other pages.
        dkAutomationViewModel = ViewModelProvider(requireActivity()).get(DKAutomationViewModel::class.java)
        setAppBar()
        // Ordered from lowest level up; a level picker position indexes this list.
        val pmList = listOf(
            AutomationConditionConst.PM25Normal, AutomationConditionConst.PM25Light,
            AutomationConditionConst.PM25Middle, AutomationConditionConst.PM25Heavy
        )
        binding?.switchEnable?.setOnCheckedChangeListener { buttonView, isChecked ->
            binding?.llPickerContainer?.visibility = if (isChecked) View.VISIBLE else View.GONE
            if (isChecked) {
                // Both picker positions are read when finish is tapped, not when the switch is
                // turned on.
                binding?.appBar?.enableFinishButton {
                    dkAutomationViewModel.setConditionEditLogic(
                        requireActivity(),
                        if (binding?.pickerType?.currentPosition == HigherPosition)AutomationConditionConst.GREATER_THAN else AutomationConditionConst.LESS_THAN)
                    dkAutomationViewModel.setConditionEditPM25State(if (binding?.pickerType?.currentPosition == HigherPosition){
                        pmList[binding?.pickerPersent?.currentPosition ?: 0]
                    }else{
                        // In Less mode, position 0 shows Light yet stores pmList[0] + 1; the
                        // observer below undoes this offset when reading back.
                        pmList[binding?.pickerPersent?.currentPosition ?: 0] + 1
                    })
                    APPPageRouter.removePage(PagePath.AutomationScheduleConditionPM25)
                }
            }else{
                binding?.appBar?.disableFinishButton()
            }
        }

        binding?.pickerType?.data = listOf(getString(R.string.Automation_Schedule_Condition_Temoerature_Page_Selector_Higher), getString(R.string.Logic_Less))
        // Changing direction swaps the set of level labels shown.
        binding?.pickerType?.onCustomWheelChangedListener = {
            initPickerPersent(it)
        }

        dkAutomationViewModel.automationEdit.observe(viewLifecycleOwner) {
            var pm25=dkAutomationViewModel.getConditionEditPM25State()
            // Setting this fires the switch listener above, which shows or hides the pickers and
            // enables or disables finish.
            binding?.switchEnable?.isChecked = when(pm25){
                null -> false
                else -> true
            }

            var logic=dkAutomationViewModel.getConditionEditLogic()
            if (logic != null ) {
                 binding?.pickerType?.defaultPosition = if(logic == AutomationConditionConst.GREATER_THAN) HigherPosition else LowerPosition
                 // Called directly so the level list matches the restored direction before its
                 // position is set below.
                 initPickerPersent(if(logic == AutomationConditionConst.GREATER_THAN) HigherPosition else LowerPosition)
            }else {
                binding?.pickerType?.defaultPosition = HigherPosition
                initPickerPersent(HigherPosition)
            }
            if (pm25 !=null){
                var pm25new=pm25
                // Example for Less at position 0: the stored value is pmList[0] + 1, so pm25 - 1
                // is pmList[0]. pm25new becomes pmList[1] and pmV is 1, and subtracting 1 below
                // gives back position 0.
                if ( pmList.contains(pm25 - 1)){
                    pm25new=pmList.get(pmList.indexOf(pm25-1)+1)
                }
                var pmV=pmList.indexOf(pm25new)
                if (logic == AutomationConditionConst.LESS_THAN)pmV=pmV-1
                // An index past the end of the level list falls back to the first entry; if the
                // list has no data its size is taken as 3.
                binding?.pickerPersent?.defaultPosition = if(pmV >(binding?.pickerPersent?.data?.size ?: 3)-1) 0 else pmV
            }else{
                // With no stored value, the third level entry is preselected.
                binding?.pickerPersent?.defaultPosition = 2
            }
        }
    }

    private fun setAppBar() {
        binding?.appBar?.setCancelClickListener {
            APPPageRouter.removePage(PagePath.AutomationScheduleConditionPM25)
        }
    }

    /**
     * Fills the level picker with the three labels for the given direction position.
     */
    private fun initPickerPersent(position: Int) {
//        H: 0 L: 1
       if(position== HigherPosition) binding?.pickerPersent?.data = listOf(getString(R.string. General_TVOC_Value_Normal), getString(R.string.Automation_Schedule_Condition_PM25_Page_Selector_Level_Light), getString(R.string.Automation_Schedule_Condition_PM25_Page_Selector_Level_Middle))
       else binding?.pickerPersent?.data = listOf(getString(R.string.Automation_Schedule_Condition_PM25_Page_Selector_Level_Light), getString(R.string.Automation_Schedule_Condition_PM25_Page_Selector_Level_Middle), getString(R.string.Automation_Schedule_Condition_PM25_Page_Selector_Level_High))
    }

}
