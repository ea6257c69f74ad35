/*
 * Lets the user pick a whole-degree temperature on a wheel picker for the automation being edited
 * in the activity-scoped DKESGAutomationViewModel. onViewCreated sets up the app bar and the
 * picker from the current edit, then rebuilds the picker whenever automationEdit emits.
 * setTempList takes the range from the current Modbus device and keeps the chosen value in
 * selectTemperature, which the wheel listener updates. The cancel button is the way out: it writes
 * selectTemperature back to the shared view model for the current device and then removes this
 * page from the router.
 */
package com.elbelio.TaiSEIA.iotcore.page.modbusautomationscheduleexecutiontemperature

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSESGAutomation
import com.elbelio.TaiSEIA.iotcore.base.BasePage
import com.elbelio.TaiSEIA.iotcore.databinding.AutomationScheduleExecutionTemoeratureBinding
import com.elbelio.TaiSEIA.iotcore.router.APPPageRouter
import com.elbelio.TaiSEIA.iotcore.router.PagePath
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.DKAutomationUIViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.esg.DKESGAutomationUIViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.esg.DKESGAutomationViewModel

class ModbusAutomationScheduleExecutionTemperaturePage: BasePage() {

    // Indexes into the [min, max, default] temperature list
    private val maxTemperature = 1
    private val defaultTemperature = 2
    private var minTemperature = 0
    /**
     * Chosen temperature in degrees. It stays null only when neither the edit nor the device range
     * supplies one, and in that case it is written back as null.
     */
    private var selectTemperature: Int? = null
    private lateinit var binding: AutomationScheduleExecutionTemoeratureBinding
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = AutomationScheduleExecutionTemoeratureBinding.inflate(inflater, container, false)
        return binding.root
    }

    private lateinit var dkESGAutomationViewModel: DKESGAutomationViewModel
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so this page reads and writes the same automation edit as the
        // pages around it.
        dkESGAutomationViewModel = ViewModelProvider(requireActivity()).get(DKESGAutomationViewModel::class.java)
        setAppBar(dkESGAutomationViewModel.currentAutomationEdit())
        setTempList(dkESGAutomationViewModel.currentAutomationEdit())
        // Each emission rebuilds the picker and resets selectTemperature from the automation, so a
        // wheel choice not yet written back is replaced.
        dkESGAutomationViewModel.automationEdit.observe(viewLifecycleOwner) { dkawsesgAutomation ->
            setTempList(dkawsesgAutomation)
        }
    }

    private fun setAppBar(dkawsesgAutomation: DKAWSESGAutomation?) {
        val automationUIViewModel = DKESGAutomationUIViewModel(dkawsesgAutomation)
        binding.appBar.setTitle(automationUIViewModel.getAutomationExecutionControlTitle(DKAutomationUIViewModel.ExecutionControls.TemperatureSetting))
        binding.appBar.setCancelToBack()
        binding.appBar.hideFinishButton()
        // The finish button is hidden, so cancel both commits the selection and closes the page,
        // in that order.
        binding.appBar.setCancelClickListener {
            dkESGAutomationViewModel.also {
                it.setAutomationEditTemperature(dkESGAutomationViewModel.currentModbusDevice(), selectTemperature)
            }
            APPPageRouter.removePage(PagePath.ModbusAutomationScheduleExecutionTemperature)
        }
    }

    private fun setTempList(dkawsesgAutomation: DKAWSESGAutomation?) {
        val vm = DKESGAutomationUIViewModel(dkawsesgAutomation)
        val list = vm.getTemperatureMinMaxDefault(dkESGAutomationViewModel.currentModbusDevice())
        selectTemperature = vm.getExecutionEditTemperatureStatus()
        // A value already saved on the automation wins, and the device default is used only when
        // none is saved.
        if (selectTemperature == null && list != null) {
            selectTemperature = list[defaultTemperature]
        }
        if (list != null) {
            val step = 1
            // For a list [16, 30, 24] this yields 16..30, which is fifteen entries. A min above
            // max gives an empty range.
            val temperaturList = (list[minTemperature]..list[maxTemperature] step step).toList()
            val strList = temperaturList.map { it.toString() }
            binding.pickerDegree.data = strList
            // With default 24 the wheel starts at index 8. A saved value outside the range gives
            // indexOf -1.
            binding.pickerDegree.setDefaultPosition(selectTemperature?.let {
                temperaturList.indexOf(it)
            } ?: -1)
            // Wheel positions index the same list the labels were built from, so pos maps straight
            // back to an integer temperature.
            binding.pickerDegree.onCustomWheelChangedListener = {pos ->
                selectTemperature = temperaturList[pos]
            }
        } else {
            // With no device range the picker is emptied, while selectTemperature keeps whatever
            // the automation held, possibly null.
            binding.pickerDegree.setData(mutableListOf<String>())
        }
    }
}
