/*
 * Drives the screen for editing a schedule condition tied to a chosen peripheral, with the
 * automation being edited held in one of two activity-scoped view models. Every non-null
 * automationEdit emission from either model rebuilds the condition rows with the setActionList
 * overload matching the emitted type. It then refreshes section visibility, the finish button and
 * the period text, in that order. Each refresh reads the selected peripheral again through
 * uiAutomationViewModel, so the screen always follows the current selection. Tapping a row routes
 * to a per-condition page, finish commits the condition and returns to the create page, and cancel
 * restores the edit before this page is removed.
 */
package com.elbelio.TaiSEIA.iotcore.page.automationscheduleconditionperipheral

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSAutomation
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSESGAutomation
import com.velrobex.www.dkiotsdk.logiclayer.device.type.HitachiDeviceType
import com.elbelio.TaiSEIA.iotcore.R
import com.elbelio.TaiSEIA.iotcore.base.BasePage
import com.elbelio.TaiSEIA.iotcore.databinding.AutomationScheduleConditionPeripheralBinding
import com.elbelio.TaiSEIA.iotcore.router.APPPageRouter
import com.elbelio.TaiSEIA.iotcore.router.PagePath
import com.elbelio.TaiSEIA.iotcore.ui.DKItemView
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.AutomationUIViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.DKAutomationUIViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.DKAutomationViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.esg.DKESGAutomationUIViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.esg.DKESGAutomationViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIAirConViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIPeripheralDataViewModel

class AutomationScheduleConditionPeripheralPage: BasePage() {

    /**
     * Created directly rather than through ViewModelProvider, so each page instance gets its own
     * object; the edit state it works on is reached through the activity passed to each call.
     */
    private val uiAutomationViewModel = AutomationUIViewModel()
    /**
     * Assigned in onViewCreated; touching these earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var dkAutomationViewModel: DKAutomationViewModel
    private lateinit var esgAutomationViewModel: DKESGAutomationViewModel

    /**
     * Every use goes through safe calls, so a view update made while the binding is null does
     * nothing instead of crashing.
     */
    private var binding: AutomationScheduleConditionPeripheralBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding =
            AutomationScheduleConditionPeripheralBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to the activity, so the list, date and per-condition pages opened from here share
        // the same instances and edit state.
        dkAutomationViewModel = ViewModelProvider(requireActivity())[DKAutomationViewModel::class.java]
        esgAutomationViewModel = ViewModelProvider(requireActivity())[DKESGAutomationViewModel::class.java]

        setAppBar()

        binding?.tvSelectPeripheral?.setOnClickListener {
            dkAutomationViewModel.setSelectConditionSwitch(requireActivity(), false)
            APPPageRouter.naviTo(PagePath.AutomationScheduleConditionPeripheralList) }
        binding?.tvSelectPeriod?.setOnClickListener { APPPageRouter.naviTo(PagePath.AutomationScheduleConditionDate) }

        // Null emissions are ignored. Rows are rebuilt first, then the visibility, button and
        // period refreshes run against the current selection.
        dkAutomationViewModel.automationEdit.observe(viewLifecycleOwner, { element ->
            if (element != null) {
                setActionList(element)
                checkViewShowAndHide()
                checkActionButton()
                setupPeriod()
            }
        })

        esgAutomationViewModel.automationEdit.observe(viewLifecycleOwner, { element ->
            if (element != null) {
                setActionList(element)
                checkViewShowAndHide()
                checkActionButton()
                setupPeriod()
            }
        })
    }

    /**
     * Shows the period row only when a peripheral is selected and not empty. With no selection the
     * row is hidden and its text is reset to an empty string, so an earlier period is not left
     * showing.
     */
    private fun setupPeriod() {
        val peripheral = uiAutomationViewModel.getConditionSelectPeripheralEdit(requireActivity())
        if (peripheral != null) {
            val peripheralData = UIPeripheralDataViewModel(peripheral)
            binding?.llPeriod?.visibility = if (peripheralData.isPeripheralEmpty) View.GONE else View.VISIBLE
            binding?.tvSelectPeriod?.text = uiAutomationViewModel.getPeriodString(requireActivity())
        } else {
            binding?.llPeriod?.visibility = View.GONE
            binding?.tvSelectPeriod?.text = ""
        }
    }

    /**
     * The finish button is enabled only when the selected peripheral is non-empty and the
     * condition status is set; any other case disables it. Because this runs on every emission,
     * the button follows the edits. For example, picking a peripheral without setting a condition
     * leaves it disabled. Finish calls updateConditionState before going back to
     * AutomationScheduleCreate.
     */
    private fun checkActionButton() {
        val conditionEditStatusBeSet = uiAutomationViewModel.isConditionEditStatusBeSet(requireActivity())
        val peripheral = uiAutomationViewModel.getConditionSelectPeripheralEdit(requireActivity())
        if (peripheral != null) {
            val peripheralData = UIPeripheralDataViewModel(peripheral)
            if (!peripheralData.isPeripheralEmpty && conditionEditStatusBeSet) {
                binding?.appBar?.enableFinishButton {
                    uiAutomationViewModel.updateConditionState(requireActivity())
                    APPPageRouter.goBackUntil(PagePath.AutomationScheduleCreate)
                }
            } else {
                binding?.appBar?.disableFinishButton()
            }
        } else {
            binding?.appBar?.disableFinishButton()
        }
    }

    /**
     * Hides the condition rows and blanks the peripheral label unless a non-empty peripheral is
     * selected. In that case the label shows its custom name.
     */
    private fun checkViewShowAndHide() {
        val peripheral = uiAutomationViewModel.getConditionSelectPeripheralEdit(requireActivity())
        if (peripheral != null) {
            val peripheralData = UIPeripheralDataViewModel(peripheral)
            binding?.llConditionContainerParent?.visibility = if (peripheralData.isPeripheralEmpty) View.GONE else View.VISIBLE
            binding?.tvSelectPeripheral?.text = peripheralData.getPeripheralCustomName()
        } else {
            binding?.llConditionContainerParent?.visibility = View.GONE
            binding?.tvSelectPeripheral?.text = ""
        }
    }

    /**
     * restoreAutomationEditCondition runs before removePage, while the fragment is still attached
     * and requireActivity can succeed.
     */
    private fun setAppBar() {
        binding?.appBar?.setCancelClickListener {
            uiAutomationViewModel.restoreAutomationEditCondition(requireActivity())
            APPPageRouter.removePage(PagePath.AutomationScheduleConditionPeripheral)
        }
    }

    /**
     * Builds the rows for the ESG automation. The container is cleared first, so repeated
     * emissions replace the rows instead of adding duplicates. Each status row shows the value
     * from esgAutomationViewModel when that status is set, otherwise the General_Close string.
     * Taps never pass the precise-temperature flag, so indoor temperature opens the regular page
     * here.
     */
    private fun setActionList(event: DKAWSESGAutomation) {
        binding?.llConditionContainer?.removeAllViews()
        val uiViewModel = DKESGAutomationUIViewModel(event)
        uiViewModel.getAutomationConditionStatus().forEachIndexed { index, eventTypeString ->
            binding?.llConditionContainer?.addView(
                DKItemView(requireContext()).apply {
                    setLeftText(uiViewModel.getAutomationConditionStatusTitle(eventTypeString))
                    setIconRes(R.drawable.icon_next)
                    if (esgAutomationViewModel.isConditionEditStatusBeSet(requireActivity(), eventTypeString)) {
                        setRightText(esgAutomationViewModel.getConditionEditStatusBeSetValue())
                    } else {
                        setRightText(getString(R.string.General_Close))
                    }
                    // Only the final row drops its underline. With three statuses, size - 1 is 2,
                    // so only the row at index 2 matches.
                    if (index == uiViewModel.getAutomationConditionStatus().size - 1) {
                        setUnderLine(false)
                    }
                    setOnClickListener {
                        clickSelectCondition(eventTypeString)
                    }
                }
            )
        }
    }

    /**
     * Same row building as the ESG overload, but text comes from dkAutomationViewModel and the UI
     * model also takes the demo-mode flag. Taps may also route indoor temperature to the precise
     * page.
     */
    private fun setActionList(event: DKAWSAutomation) {
        binding?.llConditionContainer?.removeAllViews()

        val uiViewModel = DKAutomationUIViewModel(event, dkAutomationViewModel.isDemoModeOn())

        uiViewModel.getAutomationConditionStatus().forEachIndexed { index, eventTypeString ->
            binding?.llConditionContainer?.addView(
                DKItemView(requireContext()).apply {
                    setLeftText(uiViewModel.getAutomationConditionStatusTitle(eventTypeString))
                    setIconRes(R.drawable.icon_next)
                    if (dkAutomationViewModel.isConditionEditStatusBeSet(requireActivity(), eventTypeString)) {
                        setRightText(dkAutomationViewModel.getConditionEditStatusBeSetValue())
                    } else {
                        setRightText(getString(R.string.General_Close))
                    }
                    if (index == uiViewModel.getAutomationConditionStatus().size - 1) {
                        setUnderLine(false)
                    }
                    setOnClickListener {
                        // The peripheral is read when the row is tapped, not when it was built, so
                        // a selection changed after the rows were drawn still decides the route.
                        val peripheral = uiAutomationViewModel.getConditionSelectPeripheralEdit(requireActivity())
                        if (peripheral != null) {
                            // Air conditioners may offer a precise indoor temperature condition
                            if (UIPeripheralDataViewModel(peripheral).getDeviceType() == HitachiDeviceType.HITACHI_AIRCON) {
                                // Only the Hitachi air conditioner type is checked for the precise
                                // indoor temperature feature. Every other case keeps the false
                                // default.
                                val vm = UIAirConViewModel(peripheral.dkawsPeripheral)
                                clickSelectCondition(eventTypeString, vm.getIndoorTemperaturePreciseFeature().isSupported)
                            } else {
                                clickSelectCondition(eventTypeString)
                            }
                        } else {
                            clickSelectCondition(eventTypeString)
                        }
                    }
                }
            )
        }
    }

    /**
     * IndoorTemperature opens the precise page only when the flag is true. Humidity, PM25, TVOC
     * and CO2 each open their own page, and any other status does nothing on tap.
     */
    private fun clickSelectCondition(conditionStatus: DKAutomationUIViewModel.ConditionStatus, isSupportTemperaturePrecise: Boolean = false) {
        when (conditionStatus) {
            DKAutomationUIViewModel.ConditionStatus.IndoorTemperature -> {
                if (isSupportTemperaturePrecise){
                    APPPageRouter.naviTo(PagePath.AutomationScheduleConditionTemperaturePrecise)
                } else{
                    APPPageRouter.naviTo(PagePath.AutomationScheduleConditionTemperature)
                }
            }
            DKAutomationUIViewModel.ConditionStatus.Humidity -> APPPageRouter.naviTo(PagePath.AutomationScheduleConditionHumidity)
            DKAutomationUIViewModel.ConditionStatus.PM25 -> APPPageRouter.naviTo(PagePath.AutomationScheduleConditionPM25)
            DKAutomationUIViewModel.ConditionStatus.TVOC -> APPPageRouter.naviTo(PagePath.AutomationScheduleConditionTVOC)
            DKAutomationUIViewModel.ConditionStatus.CO2 -> APPPageRouter.naviTo(PagePath.AutomationScheduleConditionCO2)
            else -> {
            }
        }
    }
}
