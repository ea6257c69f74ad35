/*
 * Fragment page where the user picks a temperature-adapt value for an automation execution on a
 * wheel picker. It reads the edited automation from the activity-scoped DKAutomationViewModel. It
 * builds the picker range from the min, max and default triple that DKAutomationUIViewModel gives
 * for the current mode control, and rebuilds it whenever automationEdit changes. The chosen value
 * is kept in selectTemperature and updated by the wheel listener. It is written back to the view
 * model only when the app bar's cancel button is pressed, just before the page is removed.
 */
package com.elbelio.TaiSEIA.iotcore.page.automationscheduleexecutiontemperature

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.velrobex.www.dkiotsdk.logiclayer.device.type.HitachiDeviceType
import com.elbelio.TaiSEIA.iotcore.base.BasePage
import com.elbelio.TaiSEIA.iotcore.databinding.AutomationScheduleExecutionTemoeratureBinding
import com.elbelio.TaiSEIA.iotcore.router.APPPageRouter
import com.elbelio.TaiSEIA.iotcore.router.PagePath
import com.elbelio.TaiSEIA.iotcore.utility.PeripheralUtility
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.DKAutomationUIViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.DKAutomationViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIAirConViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIHitachiDeviceViewModel

class AutomationScheduleExecutionTemperatureAdaptPage : BasePage() {

    private var binding: AutomationScheduleExecutionTemoeratureBinding? = null
    private lateinit var dkAutomationViewModel: DKAutomationViewModel
    /**
     * These three values are positions in the array from getTemperatureMinMaxDefault: 0 holds the
     * minimum, 1 the maximum and 2 the default.
     */
    private var minTemperature = 0;
    /**
     * Current selection in control-panel units. It stays null until setTempList sets it.
     */
    private var selectTemperature: Int? = null
    private val maxTemperature = 1;
    private val defaultTemperature = 2;

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = AutomationScheduleExecutionTemoeratureBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = requireActivity()
        dkAutomationViewModel = ViewModelProvider(activity)[DKAutomationViewModel::class.java]

        setAppBar()
        setTempList()
        dkAutomationViewModel.apply {
            // The observer is tied to viewLifecycleOwner, so it stops when the view is destroyed.
            // Each change refills the picker and resets selectTemperature from the stored status,
            // which drops any wheel selection that was not saved.
            automationEdit.observe(this@AutomationScheduleExecutionTemperatureAdaptPage.viewLifecycleOwner, {
                setTempList()
            })
        }

    }

    private fun setAppBar() {
        val automationUIViewModel = DKAutomationUIViewModel(dkAutomationViewModel.getAutomationEditValue(), dkAutomationViewModel.isDemoModeOn())
        var executionControlTitle = automationUIViewModel.getAutomationExecutionControlTitle(DKAutomationUIViewModel.ExecutionControls.TemperatureSetting)
        binding?.apply {
            this.appBar.setTitle(executionControlTitle)
            this.appBar.setCancelToBack()

            this.appBar.hideFinishButton()
            this.appBar.setCancelClickListener {
                // Cancel also saves: the selection is converted back to the stored setting before
                // the page is removed. selectTemperature can still be null here if no stored
                // status or triple was available.
                dkAutomationViewModel.setExecutionEditTemperatureAdaptStatus(PeripheralUtility.convertControlPanelToTemperatureAdaptSetting(selectTemperature))

                APPPageRouter.removePage(PagePath.AutomationScheduleExecutionTemperatureAdapt)
            }
        }
    }

    private fun setTempList() {
        val automationUIViewModel = DKAutomationUIViewModel(dkAutomationViewModel.getAutomationEditValue(), dkAutomationViewModel.isDemoModeOn())
        var temperatureMinMaxDefault = automationUIViewModel.getTemperatureMinMaxDefault(dkAutomationViewModel.getExecutionEditModeControlValue())
        selectTemperature = PeripheralUtility.convertTemperatureAdaptSettingToControlPanel(dkAutomationViewModel.getExecutionEditTemperatureAdaptStatus())

        // A stored setting takes priority. The default from the triple is used only when nothing
        // is stored.
        if (selectTemperature == null && temperatureMinMaxDefault != null) {
            selectTemperature = temperatureMinMaxDefault[defaultTemperature]
        }

        if (temperatureMinMaxDefault != null) {
            val min = temperatureMinMaxDefault[minTemperature].toInt()
            val max = temperatureMinMaxDefault[maxTemperature].toInt()

            // Example: a minimum of 16 and a maximum of 30 give the 15 values 16 through 30, all
            // in control-panel units.
            val listRange = (min..max).step(1).toList()
            var listDisplay : List<Any> = listRange

            //Convert temperature degree to adapt degree
            val peripheral = automationUIViewModel.getFirstExecutionPeripheral()
            val uiPeripheral = UIHitachiDeviceViewModel(peripheral)
            val deviceType = HitachiDeviceType.fromString(uiPeripheral.info?.deviceType)
            // Only air conditioners get display labels mapped from each value. Other device types
            // show the raw integers. In both cases positions line up with listRange.
            if (deviceType == HitachiDeviceType.HITACHI_AIRCON) {
                val uiAirConViewModel = UIAirConViewModel(peripheral)
                listDisplay = listRange.map { uiAirConViewModel.convertControlPanelToDisplayTemperatureAdaptSetting(it) }
                binding?.pickerDegree?.data = listDisplay
            } else {
                binding?.pickerDegree?.data = listDisplay
            }

            // indexOf returns -1 when the selection lies outside the built range.
            binding?.pickerDegree?.defaultPosition = listRange.indexOf(selectTemperature)
            // The index is mapped back through listRange, not the display list, so
            // selectTemperature stays in control-panel units.
            binding?.pickerDegree?.onCustomWheelChangedListener = { index: Int ->
                selectTemperature = listRange[index]
            }
        } else {
            // With no triple the picker is emptied, and selectTemperature keeps whatever the
            // stored status converted to.
            binding?.pickerDegree?.data = mutableListOf<Any>()
        }
    }
}
