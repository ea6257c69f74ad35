/*
 * Lets the user set a temperature threshold for an automation schedule condition: a switch turns
 * the condition on or off, one wheel picks above or below, and another picks a value in
 * half-degree steps. Both activity-scoped automation view models push edits through refreshUI,
 * which loads the stored logic and temperature into the switch and wheels. Tapping finish writes
 * the chosen logic and raw wheel value back through uiAutomationViewModel, then closes the page.
 * The finish button is only armed while the switch is on.
 */
package com.elbelio.TaiSEIA.iotcore.page.automationscheduleconditiontemperature

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.velrobex.www.dkiotsdk.logiclayer.device.type.HitachiDeviceType
import com.elbelio.TaiSEIA.iotcore.R
import com.elbelio.TaiSEIA.iotcore.base.BasePage
import com.elbelio.TaiSEIA.iotcore.databinding.AutomationScheduleConditionTemoeratureBinding
import com.elbelio.TaiSEIA.iotcore.router.APPPageRouter
import com.elbelio.TaiSEIA.iotcore.router.PagePath
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.AutomationConditionConst
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.AutomationUIViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.DKAutomationViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.esg.DKESGAutomationViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIPeripheralDataViewModel

class AutomationScheduleConditionTemperaturePrecisePage : BasePage() {

    internal var binding: AutomationScheduleConditionTemoeratureBinding? = null
    /**
     * Wheel indices for pickerType, matching the order of the two labels set in onViewCreated.
     */
    val HigherPosition = 0
    val LowerPosition = 1
    private lateinit var dkAutomationViewModel: DKAutomationViewModel
    private lateinit var esgAutomationViewModel : DKESGAutomationViewModel

    /**
     * Created per page rather than from a provider; every read and write passes requireActivity(),
     * so the stored edit state is reached through the activity.
     */
    val uiAutomationViewModel = AutomationUIViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = AutomationScheduleConditionTemoeratureBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Taken from the activity's ViewModelProvider, so these instances are shared with other
        // pages of the same activity.
        dkAutomationViewModel = ViewModelProvider(requireActivity()).get(DKAutomationViewModel::class.java)
        esgAutomationViewModel = ViewModelProvider(requireActivity()).get(DKESGAutomationViewModel::class.java)

        setAppBar()

        binding?.pickerType?.setData(listOf(
            getString(R.string.Automation_Schedule_Condition_Temoerature_Page_Selector_Higher),
            getString(R.string.Automation_Schedule_Condition_Humidity_Page_Selector_Less)
        ))

        // Raw values are half-degree units: wheel position p holds p - 20, so position 0 is -20
        // ("-10.0") and position 72 is 52.
        val myList = (-20..120 step 1).toList()
        val myStringList = myList.map { (it.toFloat() / 2).toString() }
        binding?.pickerDegree?.data = myStringList

        // If enable switch default is off, then pick wheel frame modify visibility.
        binding?.switchEnable?.setOnCheckedChangeListener { _, isChecked ->
            binding?.flPickerContainer?.visibility = if (isChecked) View.VISIBLE else View.GONE

            if (isChecked) {
                binding?.appBar?.enableFinishButton {
                    // Any position other than HigherPosition maps to LESS_THAN.
                    val logic = if (binding?.pickerType?.currentPosition == HigherPosition)
                        AutomationConditionConst.GREATER_THAN else AutomationConditionConst.LESS_THAN

                    uiAutomationViewModel.setConditionEditLogic(requireActivity(), logic)
                    // The logic is always saved, but the temperature is saved only when a
                    // peripheral is selected.
                    if (uiAutomationViewModel.getConditionSelectPeripheralEdit(requireActivity()) != null) {
                        val pos = binding?.pickerDegree?.currentPosition
                        // Saves the raw integer, not the displayed string, so position 72 stores
                        // 52 rather than 26.0.
                        uiAutomationViewModel.setConditionEditIndoorTemperaturePreciseState(
                            requireActivity(), myList[pos ?: 0])
                    }

                    APPPageRouter.removePage(PagePath.AutomationScheduleConditionTemperaturePrecise)
                }
            }
            else {
                binding?.appBar?.disableFinishButton()
            }
        }

        dkAutomationViewModel.automationEdit.observe(viewLifecycleOwner) { _ ->
            refreshUI(myList)
        }

        esgAutomationViewModel.automationEdit.observe(viewLifecycleOwner) { _ ->
            refreshUI(myList)
        }

    }

    private fun refreshUI(myList: List<Int>) {
        val selectPeripheral = uiAutomationViewModel.getConditionSelectPeripheralEdit(requireActivity())

        // Starts from the plain temperature state and replaces it with the precise state only for
        // a selected peripheral whose type is neither of the two excluded types.
        var temp = uiAutomationViewModel.getConditionEditTemperatureState(requireActivity())
        if (selectPeripheral != null) {
            val deviceModel = UIPeripheralDataViewModel(selectPeripheral).getDeviceType()
            if (deviceModel != HitachiDeviceType.HITACHI_AQI && deviceModel != HitachiDeviceType.HITACHI_MODBUS_HUB)
                temp = uiAutomationViewModel.getConditionEditIndoorTemperaturePreciseState(requireActivity())
        }
        // The switch is on exactly when a temperature is stored. Changing its state fires the
        // listener above, which shows the wheels and arms finish.
        binding?.switchEnable?.isChecked = temp != null

        val logic = uiAutomationViewModel.getConditionEditLogic(requireActivity())
        if (logic != null) {
            // With no stored logic, the higher option is preselected.
            binding?.pickerType?.defaultPosition = if (logic == AutomationConditionConst.GREATER_THAN)
                HigherPosition else LowerPosition
        }
        else {
            binding?.pickerType?.defaultPosition = HigherPosition
        }

        if (temp != null) {
            // Because positions are offset by 20, a stored value v maps to index v + 20.
            val index = myList.indexOf(temp)
            binding?.pickerDegree?.defaultPosition = index
        }
        else {
            // Falls back to the entry shown as "26.0" (raw value 52) when no temperature is stored.
            val index = myList.indexOf(52)
            binding?.pickerDegree?.defaultPosition = index
        }
    }

    private fun setAppBar() {
        // Cancel closes the page without writing anything back to the view model.
        binding?.appBar?.setCancelClickListener {
            APPPageRouter.removePage(PagePath.AutomationScheduleConditionTemperaturePrecise)
        }
    }

}
