/*
 * Works like the whole-degree temperature page, but each integer in the range counts half degrees,
 * and the wheel shows it divided by two. The pick is read from and written to the precise
 * temperature status of the activity-scoped automation view model. Every automationEdit change
 * rebuilds the wheel, and the cancel button stores the pick and closes this page.
 */
package com.elbelio.TaiSEIA.iotcore.page.automationscheduleexecutiontemperature

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.elbelio.TaiSEIA.iotcore.base.BasePage
import com.elbelio.TaiSEIA.iotcore.databinding.AutomationScheduleExecutionTemoeratureBinding
import com.elbelio.TaiSEIA.iotcore.router.APPPageRouter
import com.elbelio.TaiSEIA.iotcore.router.PagePath
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.DKAutomationUIViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.DKAutomationViewModel

class AutomationScheduleExecutionTemperaturePrecisePage : BasePage() {

    private var binding: AutomationScheduleExecutionTemoeratureBinding? = null
    private lateinit var dkAutomationViewModel: DKAutomationViewModel
    /**
     * Indices into the list from getTemperatureMinMaxDefault: 0 is the lowest entry, 1 the highest
     * and 2 the default.
     */
    private var minTemperature = 0
    private val maxTemperature = 1
    private val defaultTemperature = 2

    private var selectTemperature: Int? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = AutomationScheduleExecutionTemoeratureBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dkAutomationViewModel = ViewModelProvider(requireActivity()).get(DKAutomationViewModel::class.java)
        setAppBar()
        setTempList()
        // A rebuild reloads selectTemperature from the precise status, so a wheel move that was
        // not yet stored is dropped.
        dkAutomationViewModel.automationEdit.observe(viewLifecycleOwner, {
            setTempList()
        })
    }

    private fun setAppBar() {
        val dkAutomationUIViewModel =  DKAutomationUIViewModel(dkAutomationViewModel.getAutomationEditValue(), dkAutomationViewModel.isDemoModeOn())
        binding?.appBar?.setTitle(title = dkAutomationUIViewModel.getAutomationExecutionControlTitle(
            status = DKAutomationUIViewModel.ExecutionControls.TemperatureSetting))
        binding?.appBar?.setCancelToBack()
        binding?.appBar?.hideFinishButton()
        // The value stored is the undivided integer, not the halved label the wheel showed.
        binding?.appBar?.setCancelClickListener {
            dkAutomationViewModel.setExecutionEditTemperaturePreciseStatus(selectTemperature)
            APPPageRouter.removePage(PagePath.AutomationScheduleExecutionTemperaturePrecise)
        }
    }

    private fun setTempList() {
        val dkAutomationUIViewModel =  DKAutomationUIViewModel(dkAutomationViewModel.getAutomationEditValue(), dkAutomationViewModel.isDemoModeOn())
        val tempMinMaxDefault = dkAutomationUIViewModel.getTemperatureMinMaxDefault(mode = dkAutomationViewModel.getExecutionEditModeControlValue())
        // A stored precise value takes priority, and the mode's default fills in only when it is
        // null.
        selectTemperature = dkAutomationViewModel.getExecutionEditTemperaturePreciseStatus()
        if (selectTemperature == null) {
            if (tempMinMaxDefault != null) {
                selectTemperature = tempMinMaxDefault[defaultTemperature]
            }
        }
        if (tempMinMaxDefault != null) {
            // For a range of 32 to 60, this gives 29 integers.
            val rangeList: List<Int> = (tempMinMaxDefault[minTemperature]..tempMinMaxDefault[maxTemperature] step 1).toList()
            // Labels halve each value as a float, so 32 shows as "16.0" and 33 as "16.5".
            binding?.pickerDegree?.data = rangeList.map{ (it / 2.0f).toString()}
            binding?.pickerDegree?.defaultPosition = rangeList.indexOf(selectTemperature)
            // The wheel reports a position, and looking it up in rangeList returns the integer,
            // not the label.
            binding?.pickerDegree?.onCustomWheelChangedListener = {
                selectTemperature = rangeList[it]
            }
        } else {
            // With no range for the mode, the wheel gets an empty list and selectTemperature keeps
            // only what was stored.
            binding?.pickerDegree?.setData(arrayListOf<String>())
        }
    }
}
