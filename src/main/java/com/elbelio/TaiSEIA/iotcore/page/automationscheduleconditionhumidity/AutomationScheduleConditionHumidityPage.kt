/*
 * Lets the user set a humidity condition for an automation schedule and writes it into an
 * activity-scoped DKAutomationViewModel. When the view model's automationEdit updates, the
 * observer loads the stored comparison and percentage into the switch and two pickers. Turning the
 * switch on shows the pickers and enables the finish button. Finish writes the comparison, then
 * the percentage to either the AQI humidity state or the indoor humidity state depending on device
 * type, and closes the page.
 */
package com.elbelio.TaiSEIA.iotcore.page.automationscheduleconditionhumidity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.velrobex.www.dkiotsdk.logiclayer.device.type.HitachiDeviceType
import com.elbelio.TaiSEIA.iotcore.R
import com.elbelio.TaiSEIA.iotcore.base.BasePage
import com.elbelio.TaiSEIA.iotcore.databinding.AutomationScheduleConditionHumidityBinding
import com.elbelio.TaiSEIA.iotcore.router.APPPageRouter
import com.elbelio.TaiSEIA.iotcore.router.PagePath
import com.elbelio.TaiSEIA.iotcore.utility.PeripheralUtility
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.AutomationConditionConst
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.DKAutomationViewModel

class AutomationScheduleConditionHumidityPage : BasePage() {

    private var binding: AutomationScheduleConditionHumidityBinding? = null

    private lateinit var dkAutomationViewModel: DKAutomationViewModel
    /**
     * Selects between the higher/lower comparison and EQUAL; getPickData sets it to true.
     */
    private var operationMoreLess = true

    val higherPosition = 0
    val lowerPosition = 1
    /**
     * Shares index 0 with higherPosition, so the type picker's first row carries either meaning
     * depending on operationMoreLess.
     */
    val equalPosition = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = AutomationScheduleConditionHumidityBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so the condition being edited is shared with the other pages of
        // that activity.
        dkAutomationViewModel = ViewModelProvider(this.requireActivity()).get(DKAutomationViewModel::class.java)
        setAppBar()
        binding?.pickerType?.data = getPickData()
        // Twenty-one values, 0, 5, … 100; a picker position maps to a value by index, so position
        // 14 is 70.
        val percent = (0..100 step 5).toList()
        binding?.pickerPersent?.data = percent.map { it.toString() }
        binding?.switchEnable?.setOnCheckedChangeListener { _, isChecked ->
            binding?.flPickerContainer?.visibility =  if (isChecked) View.VISIBLE else View.GONE
            if (isChecked) {
                binding?.appBar?.enableFinishButton {
                    if (operationMoreLess) {
                        // Only position 0 gives GREATER_THAN; any other position, including a null
                        // one, gives LESS_THAN.
                        dkAutomationViewModel.setConditionEditLogic(requireActivity(), if (binding?.pickerType?.currentPosition == higherPosition) AutomationConditionConst.GREATER_THAN else AutomationConditionConst.LESS_THAN)
                    }
                    else {
                        dkAutomationViewModel.setConditionEditLogic(requireActivity(), AutomationConditionConst.EQUAL)
                    }

                    // AQI devices store the humidity condition separately from indoor humidity
                    val peripheral = dkAutomationViewModel.getConditionSelectPeripheralEdit()
                    when(HitachiDeviceType.fromString(peripheral?.info?.deviceType)) {
                        HitachiDeviceType.HITACHI_AQI,
                        HitachiDeviceType.HITACHI_AQI_SA7591 -> {
                            // A null picker position falls back to index 0, which stores 0%.
                            dkAutomationViewModel.setConditionEditHumidityState(percent[binding?.pickerPersent?.currentPosition ?: 0])
                        }
                        else -> {
                            dkAutomationViewModel.setConditionEditIndoorHumidityState(percent[binding?.pickerPersent?.currentPosition ?: 0])
                        }
                    }
                    // Closes the page only after the logic and humidity have been written.
                    APPPageRouter.removePage(PagePath.AutomationScheduleConditionHumidity)
                }
            }
            else {
                binding?.appBar?.disableFinishButton()
            }
        }

        dkAutomationViewModel.automationEdit.observe(viewLifecycleOwner) {
            var perihpheral = dkAutomationViewModel.getConditionSelectPeripheralEdit()
            var humidity = dkAutomationViewModel.getConditionEditHumidityState()

            // Non-AQI devices read the indoor humidity state, matching the branch the finish
            // button writes to.
            if (!PeripheralUtility.isDeviceTypeAQI(HitachiDeviceType.fromString(perihpheral?.info?.deviceType))) {
                humidity = dkAutomationViewModel.getConditionEditIndoorHumidityState()
            }

            // A stored humidity turns the switch on. If that changes its state, the listener above
            // runs and shows the pickers and enables finish.
            binding?.switchEnable?.isChecked =  if (humidity != null) true else false
            val temperatureType = dkAutomationViewModel.getConditionEditLogic()

            if (temperatureType != null) {
                if (operationMoreLess) {
                    binding?.pickerType?.defaultPosition = if (temperatureType == AutomationConditionConst.GREATER_THAN) higherPosition else lowerPosition
                }
                else {
                    binding?.pickerType?.defaultPosition = equalPosition
                }
            }
            else {
                // With no stored comparison, the picker starts on "higher".
                binding?.pickerType?.defaultPosition = higherPosition
            }

            // Default to 70% when no humidity condition is set
            if (humidity != null) {
                // A stored value that is not a multiple of 5 is absent from the list, so indexOf
                // returns -1.
                binding?.pickerPersent?.defaultPosition = percent.indexOf(humidity)
            }
            else {
                // Index 14, the position of 70 in the list.
                binding?.pickerPersent?.defaultPosition = percent.indexOf(70)
            }
        }
    }

    private fun getPickData() : List<String> {
        operationMoreLess = true
        // Row order must match higherPosition and lowerPosition.
        return arrayOf(getString(R.string.Automation_Schedule_Condition_Humidity_Page_Selector_Higher), getString(R.string.Automation_Schedule_Condition_Humidity_Page_Selector_Less)).toList()
    }

    private fun setAppBar() {
        binding?.appBar?.setCancelClickListener { APPPageRouter.removePage(PagePath.AutomationScheduleConditionHumidity) }
    }
}
