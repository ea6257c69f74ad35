/*
 * Lets the user set a temperature condition on the automation being edited, using an on/off
 * switch, a higher/lower picker and a degree picker from -10 to 60. The two activity-scoped
 * automation view models only trigger refreshUI. refreshUI reads the stored logic and temperature
 * through AutomationUIViewModel and restores the switch and both pickers. Turning the switch on
 * arms the app bar's finish button, which writes the chosen logic and degree back and then removes
 * this page from the router. Turning it off disables finish, and cancel removes the page without
 * writing.
 */
package com.elbelio.TaiSEIA.iotcore.page.automationscheduleconditiontemperature

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.velrobex.www.dkiotsdk.logiclayer.device.modbusdevice.hitachi.statusdefine.ModbusDeviceSwitch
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

class AutomationScheduleConditionTemperaturePage : BasePage() {
    /**
     * Assigned in onCreateView; every later access uses safe calls, so code reached with a null
     * binding skips its work.
     */
    var binding: AutomationScheduleConditionTemoeratureBinding? = null

    private lateinit var dkAutomationViewModel: DKAutomationViewModel
    private lateinit var esgAutomationViewModel: DKESGAutomationViewModel

    /**
     * Built directly instead of through ViewModelProvider, so each page instance gets its own
     * object; every call passes it the activity to read or write the edited condition.
     */
    val uiAutomationViewModel: AutomationUIViewModel = AutomationUIViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = AutomationScheduleConditionTemoeratureBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so these are the same instances that other pages of that
        // activity receive; their automationEdit data drives refreshUI.
        dkAutomationViewModel = ViewModelProvider(requireActivity())[DKAutomationViewModel::class.java]
        esgAutomationViewModel = ViewModelProvider(requireActivity())[DKESGAutomationViewModel::class.java]

        setAppBar()

        // Order matters: index 0 must be the higher entry and index 1 the lower one, matching
        // higherPosition and lowerPosition used when saving and restoring.
        binding?.pickerType?.setData(
            listOf(
                getString(R.string.Automation_Schedule_Condition_Temoerature_Page_Selector_Higher),
                getString(R.string.Automation_Schedule_Condition_Humidity_Page_Selector_Less)
            )
        )

        // Holds 71 values from -10 to 60, so a degree's index is its value plus 10; for example,
        // index 36 holds 26.
        val myList = (-10..60 step 1).toList()
        val list1 = myList.map { it.toString() }
        binding?.pickerDegree?.data = list1


        // Also fires when refreshUI changes isChecked, so restoring a stored temperature makes the
        // container visible and re-arms the finish button.
        binding?.switchEnable?.setOnCheckedChangeListener { _, p1 ->
            binding?.flPickerContainer?.visibility = if (p1) View.VISIBLE else View.GONE
            if (p1) {
                binding?.appBar?.enableFinishButton {

                    // Any picker position other than higherPosition is saved as LESS_THAN.
                    uiAutomationViewModel.setConditionEditLogic(
                        requireActivity(),
                        if (binding?.pickerType?.currentPosition == higherPosition) {
                            AutomationConditionConst.GREATER_THAN
                        } else {
                            AutomationConditionConst.LESS_THAN
                        }
                    )


                    uiAutomationViewModel.getConditionSelectPeripheralEdit(requireActivity())?.let {
                        // Only the two AQI types save into the plain temperature state; every
                        // other type saves into the indoor one.
                        when (UIPeripheralDataViewModel(it).getDeviceType()) {
                            HitachiDeviceType.HITACHI_AQI, HitachiDeviceType.HITACHI_AQI_SA7591 -> {
                                // A null binding falls back to index 0, which is -10.
                                uiAutomationViewModel.setConditionEditTemperatureState(
                                    requireActivity(),
                                    myList[binding?.pickerDegree?.currentPosition ?: 0]
                                )
                            }

                            else -> {
                                uiAutomationViewModel.setConditionEditIndoorTemperatureState(
                                    requireActivity(),
                                    myList[binding?.pickerDegree?.currentPosition ?: 0]
                                )
                            }
                        }
                    }


                    // Runs after both writes, so the condition is stored before the page leaves.
                    APPPageRouter.removePage(PagePath.AutomationScheduleConditionTemperature)
                }
            } else {
                // With the switch off there is no finish action, so no temperature is written from
                // this page.
                binding?.appBar?.disableFinishButton()
            }
        }

        // An update from either view model re-reads the condition; if both fire, the second
        // restore sets the same values again.
        dkAutomationViewModel.automationEdit.observe(viewLifecycleOwner) {
            refreshUI(myList)
        }

        esgAutomationViewModel.automationEdit.observe(viewLifecycleOwner) {
            refreshUI(myList)
        }
    }


    /**
     * Restores the widgets from the stored condition; with no peripheral selected, the plain
     * temperature state is used.
     */
    private fun refreshUI(myList: List<Int>) {

        ModbusDeviceSwitch.Companion
        val peripheral =
            uiAutomationViewModel.getConditionSelectPeripheralEdit(requireActivity())
        var temperatureLevel = uiAutomationViewModel.getConditionEditTemperatureState(
            requireActivity()
        )
        peripheral?.let {
            val deviceType = UIPeripheralDataViewModel(it).getDeviceType()

            // On read, both AQI types and HITACHI_MODBUS_HUB keep the plain temperature state, and
            // every other type uses the indoor one.
            if (deviceType != HitachiDeviceType.HITACHI_AQI &&
                deviceType != HitachiDeviceType.HITACHI_AQI_SA7591 &&
                deviceType != HitachiDeviceType.HITACHI_MODBUS_HUB
            ) {
                temperatureLevel = uiAutomationViewModel.getConditionEditIndoorTemperatureState(
                    requireActivity()
                )
            }
        }

        // recovery is enable status
        binding?.switchEnable?.isChecked = temperatureLevel != null

        // recovery picker type status
        val type = uiAutomationViewModel.getConditionEditLogic(requireActivity())
        // No stored logic defaults the type picker to higher; any logic other than GREATER_THAN
        // shows lower.
        type?.let {
            binding?.pickerType?.defaultPosition = if (type == AutomationConditionConst.GREATER_THAN) higherPosition else lowerPosition
        } ?: binding?.pickerType?.setDefaultPosition(higherPosition)


        // recovery picker degree status
        temperatureLevel?.let {
            // Position is the value's index, so 30 maps to 40; with no stored level the picker
            // starts on 26 at index 36, and indexOf gives -1 for a value outside -10..60.
            binding?.pickerDegree?.defaultPosition = myList.indexOf(it)
        } ?: binding?.pickerDegree?.setDefaultPosition(myList.indexOf(26))
    }

    private fun setAppBar() {
        // Cancel leaves the page without writing anything.
        binding?.appBar?.setCancelClickListener {
            APPPageRouter.removePage(PagePath.AutomationScheduleConditionTemperature)
        }
    }

    /**
     * Its setter is private and nothing here assigns it, so it stays 0.
     */
    var higherPosition = 0
        private set
    val lowerPosition = 1
}
