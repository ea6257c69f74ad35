/*
 * A page for choosing the fan speed of an automation schedule execution. It reads the edit state
 * from the activity-scoped DKAutomationViewModel. It builds a DKAutomationUIViewModel for the
 * supported speeds, their labels and the default, and shows them in a selector list. The pick is
 * held in selectFanSpeed and is written back only when the app bar's cancel button is tapped,
 * which then removes the page through APPPageRouter.
 */
package com.elbelio.TaiSEIA.iotcore.page.automationscheduleexecutionfanspeed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.velrobex.www.dkiotsdk.logiclayer.device.type.HitachiDeviceType
import com.elbelio.TaiSEIA.iotcore.base.BasePage
import com.elbelio.TaiSEIA.iotcore.databinding.AutomationScheduleExecutionBaseSelectorBinding
import com.elbelio.TaiSEIA.iotcore.router.APPPageRouter
import com.elbelio.TaiSEIA.iotcore.router.PagePath
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.DKAutomationUIViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.DKAutomationViewModel

class AutomationScheduleExecutionFanSpeedPage : BasePage() {
    /**
     * Assigned in onViewCreated, so setAppBar and setActionList must only run after that point.
     */
    private lateinit var dkAutomationViewModel: DKAutomationViewModel

    internal var binding: AutomationScheduleExecutionBaseSelectorBinding? = null
    /**
     * Null means no speed is chosen; it is null after the user taps the selected row again.
     */
    internal var selectFanSpeed: Int? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = AutomationScheduleExecutionBaseSelectorBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so this page sees the same edit state as the other automation
        // pages of that activity.
        dkAutomationViewModel = ViewModelProvider(requireActivity()).get(DKAutomationViewModel::class.java)

        setAppBar()

        setActionList()

        // Each change reruns setActionList, which reloads selectFanSpeed from the stored status
        // and drops any tap not yet saved.
        dkAutomationViewModel.automationEdit.observe(viewLifecycleOwner) {
            setActionList()
        }
    }

    private fun setAppBar() {
        binding?.appBar?.setCancelToBack()

        binding?.appBar?.hideFinishButton()

        val automationEdit = dkAutomationViewModel.getAutomationEditValue()
        val dkAutomationUIViewModel =
            DKAutomationUIViewModel(automationEdit,dkAutomationViewModel.isDemoModeOn())
        val peripheral = dkAutomationViewModel.getFirstEditExecutionPeripheral()
        binding?.appBar?.setTitle(
            dkAutomationUIViewModel.getAutomationExecutionControlTitle(
                DKAutomationUIViewModel.ExecutionControls.FanSpeed,
                HitachiDeviceType.fromString(peripheral?.info?.deviceType) == HitachiDeviceType.HITACHI_HEATEXCHANGER
            )
        )

        // Leaving the page stores the current selection before going back
        binding?.appBar?.setCancelClickListener {
            // A null selection is saved as null too.
            dkAutomationViewModel.setExecutionEditFanSpeedStatus(selectFanSpeed)
            APPPageRouter.removePage(PagePath.AutomationScheduleExecutionFanSpeed)
        }
    }

    private fun setActionList() {
        val automationEdit = dkAutomationViewModel.getAutomationEditValue()
        val dkAutomationUIViewModel =
            DKAutomationUIViewModel(automationEdit,dkAutomationViewModel.isDemoModeOn())
        // The supported speeds depend on the execution's current mode control value.
        val list = dkAutomationUIViewModel.getFanSpeedExecutionSupportList(dkAutomationViewModel.getExecutionEditModeControlValue())

        selectFanSpeed = dkAutomationViewModel.getExecutionEditFanSpeedStatus()

        if (selectFanSpeed == null)
            // With no stored speed, the mode's default becomes the preselected value.
            selectFanSpeed = dkAutomationUIViewModel.getDefaultFanSpeed(dkAutomationViewModel.getExecutionEditModeControlValue())

        binding?.rvAction?.setData(list.map {
            dkAutomationUIViewModel.getFanSpeedExecutionString(it)
        })

        // If the value is not in the list, indexOf gives -1, the same position used when clearing
        // below.
        binding?.rvAction?.setCurrentSelectPosition(
            list.indexOf(selectFanSpeed)
        )


        // Tapping the selected item again clears the selection
        binding?.rvAction?.setItemClickListener { position ->

            val selectedSelectFanSpeed = list[position]

            // With list [1, 2, 3] and selectFanSpeed 2, tapping position 1 clears it, while
            // tapping position 0 sets it to 1.
            if (selectFanSpeed == null || selectedSelectFanSpeed != selectFanSpeed!!)
                selectFanSpeed = list[position]
            else {
                selectFanSpeed = null
                binding?.rvAction?.setCurrentSelectPosition(-1)
            }
        }
    }
}
