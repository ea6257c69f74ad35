/*
 * Edits the date-and-time period of an automation schedule condition through an all-day switch,
 * seven weekday toggles and start and end time pickers. Initial values come from
 * AutomationUIViewModel, and the same loading runs again whenever either activity-scoped
 * automation view model emits automationEdit. Every user change calls checkData, which enables or
 * disables the app bar's finish button. Pressing finish writes either the all-day setting or the
 * chosen times and weekdays back through AutomationUIViewModel, then removes the page through the
 * router.
 */
package com.elbelio.TaiSEIA.iotcore.page.automationscheduleconditiondate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.elbelio.TaiSEIA.iotcore.base.BasePage
import com.elbelio.TaiSEIA.iotcore.databinding.AutomationScheduleConditionDateBinding
import com.elbelio.TaiSEIA.iotcore.router.APPPageRouter
import com.elbelio.TaiSEIA.iotcore.router.PagePath
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.AutomationUIViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.DKAutomationViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.esg.DKESGAutomationViewModel

class AutomationScheduleConditionDatePage: BasePage() {

    /**
     * Every access uses safe calls, so code that runs before inflation does nothing instead of
     * throwing.
     */
    private var binding: AutomationScheduleConditionDateBinding? = null

    private lateinit var dkAutomationViewModel: DKAutomationViewModel
    private lateinit var esgAutomationViewModel: DKESGAutomationViewModel
    /**
     * Created directly with this page instance rather than obtained from ViewModelProvider; its
     * getters and setters are given the activity on each call.
     */
    private val uiViewModel: AutomationUIViewModel = AutomationUIViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = AutomationScheduleConditionDateBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so these instances are shared with other pages hosted by the
        // same activity.
        dkAutomationViewModel = ViewModelProvider(requireActivity()).get(DKAutomationViewModel::class.java)
        esgAutomationViewModel = ViewModelProvider(requireActivity()).get(DKESGAutomationViewModel::class.java)

        setAppBar()

        // The controls are filled before checkData runs, so the finish button's first state
        // matches the loaded values.
        this.setupAllDay()
        this.setupWeek()
        this.setupStartTime()
        this.setupEndTime()
        this.checkData()

        // Each emission reruns the full setup. This overwrites unsaved on-screen edits with the
        // stored values and registers the listeners again.
        dkAutomationViewModel.automationEdit.observe(viewLifecycleOwner) {
            this.setupAllDay()
            this.setupWeek()
            this.setupStartTime()
            this.setupEndTime()
            this.checkData()
        }
        esgAutomationViewModel.automationEdit.observe(viewLifecycleOwner) {
            this.setupAllDay()
            this.setupWeek()
            this.setupStartTime()
            this.setupEndTime()
            this.checkData()
        }
    }

    private fun setupAllDay() {
        val isAnyTime = uiViewModel.isConditionPeriodAllDay(requireActivity())
        binding?.switchAnyTime?.isChecked = isAnyTime
        // With all-day on, the detail section is hidden, but its controls keep their values.
        binding?.llDetail?.let { it.visibility = if (isAnyTime) { View.GONE } else { View.VISIBLE } }
        // Reruns checkData because checkStartAndEndTime and the finish action both read the
        // switch.
        binding?.switchAnyTime?.setOnCheckedChangeListener { _, isChecked ->
            checkData()
            binding?.llDetail?.let { it.visibility = if (isChecked) { View.GONE } else { View.VISIBLE } }
        }
    }

    private fun setupWeek() {
        binding?.tvSun?.let { it.setChecked(uiViewModel.getConditionPeriodSundayEnable(requireActivity())) }
        binding?.tvMon?.let { it.setChecked(uiViewModel.getConditionPeriodMondayEnable(requireActivity())) }
        binding?.tvTue?.let { it.setChecked(uiViewModel.getConditionPeriodTuesdayEnable(requireActivity())) }
        binding?.tvWed?.let { it.setChecked(uiViewModel.getConditionPeriodWednesdayEnable(requireActivity())) }
        binding?.tvThur?.let { it.setChecked(uiViewModel.getConditionPeriodThursdayEnable(requireActivity())) }
        binding?.tvFri?.let { it.setChecked(uiViewModel.getConditionPeriodFridayEnable(requireActivity())) }
        binding?.tvSat?.let { it.setChecked(uiViewModel.getConditionPeriodSaturdayEnable(requireActivity())) }
        binding?.tvSun?.setOnClickListener {
            // Toggles by inverting isTextSelected, the same flag that checkData and the finish
            // action read.
            binding?.tvSun?.let { it.setChecked(!it.isTextSelected) }
            checkData()
        }
        binding?.tvMon?.setOnClickListener {
            binding?.tvMon?.let { it.setChecked(!it.isTextSelected) }
            checkData()
        }
        binding?.tvTue?.setOnClickListener {
            binding?.tvTue?.let { it.setChecked(!it.isTextSelected) }
            checkData()
        }
        binding?.tvWed?.setOnClickListener {
            binding?.tvWed?.let { it.setChecked(!it.isTextSelected) }
            checkData()
        }
        binding?.tvThur?.setOnClickListener {
            binding?.tvThur?.let { it.setChecked(!it.isTextSelected) }
            checkData()
        }
        binding?.tvFri?.setOnClickListener {
            binding?.tvFri?.let { it.setChecked(!it.isTextSelected) }
            checkData()
        }
        binding?.tvSat?.setOnClickListener {
            binding?.tvSat?.let { it.setChecked(!it.isTextSelected) }
            checkData()
        }
        binding?.tvSun?.setOnClickListener {
            binding?.tvSun?.let { it.setChecked(!it.isTextSelected) }
            checkData()
        }
    }

    private fun setupStartTime() {
        val startHour = uiViewModel.getConditionPeriodStartTimeHour(requireActivity())
        val startMinute = uiViewModel.getConditionPeriodStartTimeMinute(requireActivity())
        // A missing stored value falls back to 0. If nothing is stored, both pickers show 00:00,
        // and validation fails unless all-day is on.
        binding?.timePickerStart?.hour = startHour ?: 0
        binding?.timePickerStart?.minute = startMinute ?: 0
        binding?.timePickerStart?.setOnTimeChangedListener { _, _, _ ->
            checkData()
        }
    }

    private fun setupEndTime() {
        val endHour = uiViewModel.getConditionPeriodEndTimeHour(requireActivity())
        val endMinute = uiViewModel.getConditionPeriodEndTimeMinute(requireActivity())
        binding?.timePickerEnd?.hour = endHour ?: 0
        binding?.timePickerEnd?.minute = endMinute ?: 0
        binding?.timePickerEnd?.setOnTimeChangedListener { _, _, _ ->
            checkData()
        }
    }

    private fun setAppBar() {
        binding?.appBar?.setCancelClickListener {
            // Leaves the page without writing anything back to the view models.
            APPPageRouter.goBack()
        }
    }

    /**
     * Passes only an end strictly later than the start on the same day. For example, 08:30–08:45
     * passes, while 08:30–08:30 and 22:00–06:00 fail, so a range crossing midnight cannot be
     * saved. With all-day on, the times are ignored.
     */
    private fun checkStartAndEndTime(startHour: Int, startMinute: Int, endHour: Int, endMinute: Int): Boolean {
        if (binding?.switchAnyTime?.isChecked == true) { return true }
        if (endHour > startHour || endHour == startHour && endMinute > startMinute) { return true }
        else { return false}
    }

    // The finish button is only enabled when the all-day switch is on, or when at least one weekday is selected and the time range is valid.
    private fun checkData() {
        // A null binding or weekday view also counts as selected here, because null != false
        // evaluates to true.
        if (binding?.switchAnyTime?.isChecked == true ||
            binding?.tvSun?.isTextSelected != false || binding?.tvMon?.isTextSelected != false || binding?.tvTue?.isTextSelected != false ||
            binding?.tvWed?.isTextSelected != false || binding?.tvThur?.isTextSelected != false || binding?.tvFri?.isTextSelected != false ||
            binding?.tvSat?.isTextSelected != false
        ) {
            // A null picker reads as 0, the same fallback used when the pickers are filled.
            val startHour = binding?.timePickerStart?.hour ?: 0
            val startMinute = binding?.timePickerStart?.minute ?: 0
            val endHour = binding?.timePickerEnd?.hour ?: 0
            val endMinute = binding?.timePickerEnd?.minute ?: 0
            if (checkStartAndEndTime(startHour, startMinute, endHour, endMinute)) {
                // The callback reads the controls again when pressed rather than reusing the
                // values checked above. Any change to the controls reruns checkData first.
                binding?.appBar?.enableFinishButton {
                    if (binding?.switchAnyTime?.isChecked == true) {
                        // In all-day mode, no times or weekdays are passed.
                        uiViewModel.setConditionPeriodEditAnyTime(requireActivity())
                    } else {
                        uiViewModel.setConditionPeriodEdit(
                            requireActivity(),
                            binding?.timePickerStart?.hour ?: 0,
                            binding?.timePickerStart?.minute ?: 0,
                            binding?.timePickerEnd?.hour ?: 0,
                            binding?.timePickerEnd?.minute ?: 0,
                            binding?.tvSun?.isTextSelected == true,
                            binding?.tvMon?.isTextSelected == true,
                            binding?.tvTue?.isTextSelected == true,
                            binding?.tvWed?.isTextSelected == true,
                            binding?.tvThur?.isTextSelected == true,
                            binding?.tvFri?.isTextSelected == true,
                            binding?.tvSat?.isTextSelected == true
                        )
                    }
                    // Runs only after one of the two writes above.
                    APPPageRouter.removePage(PagePath.AutomationScheduleConditionDate)
                }
                return
            }
        }
        // Reached when all-day is off and no weekday is selected, or when the time range fails.
        binding?.appBar?.disableFinishButton()
    }
}
