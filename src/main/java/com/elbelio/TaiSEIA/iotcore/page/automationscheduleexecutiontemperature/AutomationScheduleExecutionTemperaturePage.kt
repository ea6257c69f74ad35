/*
 * Lets the user pick a whole-number temperature on a wheel and hands it back to the
 * activity-scoped automation view model, which the page that opened this one also reads.
 * setTempList builds the wheel from the mode's min, max and default, and runs again on every
 * automationEdit change. The pick stays in selectTemperature until the cancel button stores it and
 * closes the page.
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

class AutomationScheduleExecutionTemperaturePage : BasePage() {

    private var binding: AutomationScheduleExecutionTemoeratureBinding? = null
    private lateinit var dkAutomationViewModel: DKAutomationViewModel
    /**
     * Positions in the list from getTemperatureMinMaxDefault: 0 holds the lowest value, 1 the
     * highest and 2 the default.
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
        // Each edit rebuilds the wheel and reloads selectTemperature from the view model, so a
        // wheel move not yet stored is replaced.
        dkAutomationViewModel.automationEdit.observe(viewLifecycleOwner, {
            setTempList()
        })
    }

    private fun setAppBar() {
        val dkAutomationUIViewModel = DKAutomationUIViewModel(dkAutomationViewModel.getAutomationEditValue(), dkAutomationViewModel.isDemoModeOn())
        binding?.appBar?.setTitle(title = dkAutomationUIViewModel.getAutomationExecutionControlTitle(
            status = DKAutomationUIViewModel.ExecutionControls.TemperatureSetting))
        binding?.appBar?.setCancelToBack()
        binding?.appBar?.hideFinishButton()
        // Back is the only path that saves the pick, and the pick can be null when there is no
        // range and no stored value.
        binding?.appBar?.setCancelClickListener {
            dkAutomationViewModel.setExecutionEditTemperatureStatus(selectTemperature)
            APPPageRouter.removePage(PagePath.AutomationScheduleExecutionTemperature)
        }
    }

    private fun setTempList() {
        val dkAutomationUIViewModel = DKAutomationUIViewModel(dkAutomationViewModel.getAutomationEditValue(), dkAutomationViewModel.isDemoModeOn())
        val tempMinMaxDefault = dkAutomationUIViewModel.getTemperatureMinMaxDefault(mode = dkAutomationViewModel.getExecutionEditModeControlValue())
        selectTemperature = dkAutomationViewModel.getExecutionEditTemperatureStatus()
        // A stored value wins, and the mode's default is used only when nothing was stored.
        if (selectTemperature == null) {
            if (tempMinMaxDefault != null) {
                selectTemperature = tempMinMaxDefault[defaultTemperature]
            }
        }
        if (tempMinMaxDefault != null) {
            // For min 16, max 30 and default 26, this gives 15 values from 16 to 30, and 26 sits
            // at position 10.
            val rangeList: List<Int> = (tempMinMaxDefault[minTemperature]..tempMinMaxDefault[maxTemperature] step 1).toList()
            binding?.pickerDegree?.data = rangeList.map{ it.toString() }
            // indexOf gives -1 when the stored value lies outside the range.
            binding?.pickerDegree?.defaultPosition = rangeList.indexOf(selectTemperature)
            binding?.pickerDegree?.onCustomWheelChangedListener = {
                selectTemperature = rangeList[it]
            }
        } else {
            // Without a range for the mode, the wheel is emptied rather than left showing an older
            // list.
            binding?.pickerDegree?.setData(arrayListOf<String>())
        }
    }
}
