/*
 * Shows the schedules of the currently selected Modbus device and a form for creating a new one,
 * switching between them with a two-option segmented control. The list is fed from the
 * activity-scoped GlobalESGAutomationViewModel and runs through filterSchedule before reaching the
 * adapter. The form reads from and writes to the activity-scoped DKESGAutomationViewModel, which
 * is reset with startNewSchedule when the view is created and released when the view is destroyed.
 * Every change to the form or to the selected tab rechecks the Finish button, which creates the
 * automation through the ESG automation controller.
 */
package com.elbelio.TaiSEIA.iotcore.page.schedulemainpage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.base.ErrorMsgConst
import com.velrobex.www.dkiotsdk.logiclayer.IoTCoreSmartHome
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSESGAutomation
import com.velrobex.www.dkiotsdk.logiclayer.schedule.schedulefactory.DKScheduleConditions
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult
import com.elbelio.TaiSEIA.iotcore.databinding.ScheduleMainBinding
import com.elbelio.TaiSEIA.iotcore.base.BasePage
import com.elbelio.TaiSEIA.iotcore.router.APPPageRouter
import com.elbelio.TaiSEIA.iotcore.router.PagePath
import com.elbelio.TaiSEIA.iotcore.ui.UIProgressManager
import com.elbelio.TaiSEIA.iotcore.ui.adapter.DKScheduleMainAdapter
import com.elbelio.TaiSEIA.iotcore.ui.dialog.DKAlertDialogFragment
import com.elbelio.TaiSEIA.iotcore.viewmodel.DKPeripheralControlPageViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.esg.DKESGAutomationUIViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.esg.DKESGAutomationViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.global.GlobalESGAutomationViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIModbusDeviceViewModel
import androidx.lifecycle.ViewModelProvider
import java.util.TimeZone
import java.util.concurrent.ConcurrentHashMap

class ScheduleMainPage : BasePage() {

    /**
     * Its uiScheduleList is replaced whole on each LiveData update, and its enable and control
     * callbacks are wired in onViewCreated.
     */
    private val scheduleAdapter = DKScheduleMainAdapter()
    private lateinit var binding: ScheduleMainBinding
    private lateinit var dkESGAutomationViewModel: DKESGAutomationViewModel
    private lateinit var globalAutomationViewModel: GlobalESGAutomationViewModel
    /**
     * Read by checkEnableFinishButton, so it must be updated before that check runs; a creation
     * can only be submitted from the New tab.
     */
    private var segmentedIndex = ScheduleMainTab.Edit

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ScheduleMainBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val peripheralControlPageViewModel = ViewModelProvider(requireActivity())
            .get(DKPeripheralControlPageViewModel::class.java)
        globalAutomationViewModel = ViewModelProvider(requireActivity())
            .get(GlobalESGAutomationViewModel::class.java)
        // This observer ignores the emitted value and rereads the full map from
        // getAllESGAutomation(). The observer below uses the emitted map directly, so either
        // source refreshes the list.
        globalAutomationViewModel.dkAutomationLiveData.observe(viewLifecycleOwner) {
            scheduleAdapter.uiScheduleList = filterSchedule(
                globalAutomationViewModel.getAllESGAutomation(),
                peripheralControlPageViewModel
            )
        }
        globalAutomationViewModel.dkAutomationMapLiveData.observe(viewLifecycleOwner) {
            scheduleAdapter.uiScheduleList = filterSchedule(
                it,
                peripheralControlPageViewModel
            )
        }
        dkESGAutomationViewModel = ViewModelProvider(requireActivity())
            .get(DKESGAutomationViewModel::class.java)
        // With no currentModbusDevice(), the new schedule starts with an empty peripheral UID.
        val peripheralUID = dkESGAutomationViewModel.currentModbusDevice()?.peripheralUID ?: ""
        // The draft is started before the observers below are attached, so the first initUI call
        // reflects this fresh schedule and not one left over in the shared view model.
        dkESGAutomationViewModel.startNewSchedule(peripheralUID)

        dkESGAutomationViewModel.automation.observe(viewLifecycleOwner) {
            initUI(it)
        }
        dkESGAutomationViewModel.automationEdit.observe(viewLifecycleOwner) {
            initUI(it)
        }

        val segmentedControl = binding.segmentedControlGroup
        segmentedIndex = ScheduleMainTab.Edit
        segmentedControl.setSelectedIndex(segmentedIndex.value, false)
        // index is compared against the enum's value, so the enum numbers must match the order of
        // the control's options; an index matching neither option is ignored.
        segmentedControl.onSelectedOptionChangeCallback = { index ->
            when (index) {
                ScheduleMainTab.Edit.value -> {
                    segmentedIndex = ScheduleMainTab.Edit
                    ClickEditScheduleTab()
                    checkEnableFinishButton()
                }
                ScheduleMainTab.New.value -> {
                    segmentedIndex = ScheduleMainTab.New
                    ClickNewScheduleTab()
                    checkEnableFinishButton()
                }
            }
        }


        // Applies the Edit layout directly, because the setSelectedIndex call above passes false
        // as its second argument and this callback is not relied on to lay out the first view.
        ClickEditScheduleTab()


        binding.rvSchedule.layoutManager = LinearLayoutManager(requireContext())
        binding.rvSchedule.adapter = scheduleAdapter
        // Toggling a row sends an update for that automation with the new enable flag and the hub
        // thing name of the view model's Modbus device; the loading indicator is hidden in both
        // callbacks, and only a failure shows an alert.
        scheduleAdapter.onEnableClick = { automation, enable ->
            UIProgressManager.showLoading()
            val dkAwsModbusDevice =
                dkESGAutomationViewModel.modbusDevice.value
            val modbusDeviceUIModel = UIModbusDeviceViewModel(dkAwsModbusDevice)
            val reqData =
                dkESGAutomationViewModel.convertToScheduleRequestData(
                    automation,
                    modbusDeviceUIModel.getHubThingName(),
                    enable
                )
            IoTCoreSmartHome.getESGAutomationController().updateAutomation(
                automationRequestData = reqData,
                callback = object : DKAWSListener<DKResult> {
                    override fun onSuccess(result: DKResult) {
                        super.onSuccess(result)
                        UIProgressManager.hideLoading()
                    }

                    override fun onFailed(result: DKResult) {
                        super.onFailed(result)
                        UIProgressManager.hideLoading()
                        DKAlertDialogFragment
                            .newInstance(
                                this@ScheduleMainPage,
                            )
                            .setConfirmButton()
                            .setMessage(ErrorMsgConst.updateAutomationScheduleFailed)
                            .showAlert()
                    }
                }
            )
        }
        // This is the same activity-scoped view model instance as dkESGAutomationViewModel, so the
        // edit state it prepares is what the ScheduleEdit page will find after navigation.
        scheduleAdapter.onControlClick = { automation ->
            val automatinEdit = ViewModelProvider(requireActivity())
                .get(DKESGAutomationViewModel::class.java)
            automatinEdit.startEditAutomation(requireActivity(), automation)
            APPPageRouter.naviTo(PagePath.ScheduleEdit)
        }

        // Execution info
        binding.tvDetail.setOnClickListener {
            APPPageRouter.naviTo(PagePath.ModbusAutomationScheduleExecutionInfo)
        }
        // Switch-On
        binding.tvSwitchOn.setOnClickListener {
            // Passes the device selected in DKPeripheralControlPageViewModel, not the device held
            // in the automation view model, and may pass null.
            dkESGAutomationViewModel.setAutomationEditSwitchOn(
                peripheralControlPageViewModel.currentSelectModbusDevice.value
            )
        }
        // Switch-Off
        binding.tvSwitchOff.setOnClickListener {
            dkESGAutomationViewModel.setAutomationEditSwitchOff(
                peripheralControlPageViewModel.currentSelectModbusDevice.value
            )
        }
        // 週一
        binding.tvMon.setOnClickListener {
            // Each day button sends the picker's current hour and minute together with the day, so
            // choosing a day also stores the displayed time.
            dkESGAutomationViewModel.setAutomationEditScheduleWeek(
                DKScheduleConditions.Days.Monday,
                binding.timePickerStart.hour,
                binding.timePickerStart.minute
            )
        }
        // 週二
        binding.tvTue.setOnClickListener {
            dkESGAutomationViewModel.setAutomationEditScheduleWeek(
                DKScheduleConditions.Days.Tuesday,
                binding.timePickerStart.hour,
                binding.timePickerStart.minute
            )
        }
        // 週三
        binding.tvWed.setOnClickListener {
            dkESGAutomationViewModel.setAutomationEditScheduleWeek(
                DKScheduleConditions.Days.Wednesday,
                binding.timePickerStart.hour,
                binding.timePickerStart.minute
            )
        }
        // 週四
        binding.tvThur.setOnClickListener {
            dkESGAutomationViewModel.setAutomationEditScheduleWeek(
                DKScheduleConditions.Days.Thursday,
                binding.timePickerStart.hour,
                binding.timePickerStart.minute
            )
        }
        // 週五
        binding.tvFri.setOnClickListener {
            dkESGAutomationViewModel.setAutomationEditScheduleWeek(
                DKScheduleConditions.Days.Friday,
                binding.timePickerStart.hour,
                binding.timePickerStart.minute
            )
        }
        // 週六
        binding.tvSat.setOnClickListener {
            dkESGAutomationViewModel.setAutomationEditScheduleWeek(
                DKScheduleConditions.Days.Saturday,
                binding.timePickerStart.hour,
                binding.timePickerStart.minute
            )
        }
        // 週日
        binding.tvSun.setOnClickListener {
            dkESGAutomationViewModel.setAutomationEditScheduleWeek(
                DKScheduleConditions.Days.Sunday,
                binding.timePickerStart.hour,
                binding.timePickerStart.minute
            )
        }
        // 執行一次
        binding.tvOnlyOne.setOnClickListener {
            // The one-shot option takes the time from the same start picker as the weekday
            // options.
            dkESGAutomationViewModel.setAutomationEditOneShotSchedule(
                binding.timePickerStart.hour,
                binding.timePickerStart.minute
            )
        }
    }
    /**
     * Clears the shared automation view model's draft and Modbus device, because the instance
     * outlives this view and would otherwise carry its state into the next page that uses it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        dkESGAutomationViewModel.release()
        dkESGAutomationViewModel.clearModbusDevice()
    }

    /**
     * Keeps only automations whose conditions have the same peripheralUID as the selected device;
     * if both are null, the null conditions match too. Because sortedBy is stable, the later sort
     * on the shifted hour decides the order and minute only breaks ties, and null keys sort first.
     */
    private fun filterSchedule(
        hashMap: ConcurrentHashMap<String, DKAWSESGAutomation>,
        peripheralControlPageViewModel: DKPeripheralControlPageViewModel
    ): List<DKAWSESGAutomation> {
        // rawOffset is in milliseconds and the integer division drops any fraction, so UTC+8
        // (28800000) gives 8 and UTC+5:30 gives 5. Daylight saving is not part of rawOffset.
        val offsetHour = TimeZone.getDefault().rawOffset / 3600000
        // Sort by minute, then by hour shifted into the local time zone
        return hashMap.values.filter {
            val modbusDevice = peripheralControlPageViewModel.currentSelectModbusDevice.value
            // The selected device is read again for every automation rather than once before
            // filtering.
            it.conditions?.peripheralUID == modbusDevice?.peripheralUID
        }.sortedBy { automation ->
            automation.conditions?.schedule?.time?.last()
        }.sortedBy { automation ->
            automation.conditions?.schedule?.time?.first()?.let { hour ->
                (hour + offsetHour).mod(24)
            }
        }
    }

    private fun ClickNewScheduleTab() {
        binding.svNew.visibility = View.VISIBLE
        binding.rvSchedule.visibility = View.GONE
    }
    /**
     * Always disables Finish, since a schedule can only be created from the New tab.
     */
    private fun ClickEditScheduleTab() {
        binding.svNew.visibility = View.GONE
        binding.rvSchedule.visibility = View.VISIBLE
        binding.appBar.disableFinishButton()
    }

    /**
     * Called for both the draft and the edited automation, and the argument may be null; the UI
     * view model supplies every displayed value.
     */
    private fun initUI(dkAwsESGAutomation: DKAWSESGAutomation?) {
        val dkESGAutomationUIViewModel = DKESGAutomationUIViewModel(dkAwsESGAutomation)

        // Switch Status
        binding.tvSwitchOn.setChecked(dkESGAutomationUIViewModel.isExecutionSwitchOn())
        binding.tvSwitchOff.setChecked(dkESGAutomationUIViewModel.isExecutionSwitchOff)

        // Schedule Time
        binding.timePickerStart.setOnTimeChangedListener(null)
        binding.timePickerStart.hour = dkESGAutomationUIViewModel.getScheduleOrOneShotHour()
        binding.timePickerStart.minute = dkESGAutomationUIViewModel.getScheduleOrOneShotMinute()
        // User time changes are saved as a one-shot time or a weekly time depending on whether the
        // one-shot option is currently selected.
        binding.timePickerStart.setOnTimeChangedListener { _, hour, min ->
            dkESGAutomationViewModel.setAutomationEditScheduleTimer(
                hour, min,
                binding.tvOnlyOne.isTextSelected
            )
        }

        // One Shot
        binding.tvOnlyOne.setChecked(dkESGAutomationUIViewModel.isScheduleOneShot)

        // Schedule Repeating by week
        binding.tvMon.setChecked(dkESGAutomationUIViewModel.isScheduleMonday)
        binding.tvTue.setChecked(dkESGAutomationUIViewModel.isScheduleTuesday)
        binding.tvWed.setChecked(dkESGAutomationUIViewModel.isScheduleWednesday)
        binding.tvThur.setChecked(dkESGAutomationUIViewModel.isScheduleThursday)
        binding.tvFri.setChecked(dkESGAutomationUIViewModel.isScheduleFriday)
        binding.tvSat.setChecked(dkESGAutomationUIViewModel.isScheduleSaturday)
        binding.tvSun.setChecked(dkESGAutomationUIViewModel.isScheduleSunday)

        binding.tvDetail.visibility = dkESGAutomationUIViewModel.showDetail()
        // The loaded automation may now differ from the saved one or become saveable, so the
        // Finish button state is recomputed.
        checkEnableFinishButton()
    }

    /**
     * Enables Finish only when the New tab is active and the draft both differs from the stored
     * automation and passes checkCanSave; any other case disables it. The button's handler is set
     * again on every successful check.
     */
    private fun checkEnableFinishButton() {
        if (segmentedIndex == ScheduleMainTab.New &&
            dkESGAutomationViewModel.automationIsDifferent() &&
            dkESGAutomationViewModel.checkCanSave()
        ) {
            binding.appBar.enableFinishButton {
                UIProgressManager.showLoading()

                val dkAwsModbusDevice =
                    dkESGAutomationViewModel.modbusDevice.value
                val modbusDeviceUIModel = UIModbusDeviceViewModel(dkAwsModbusDevice)
                // Unlike the toggle request, this overload takes the device's display name as well
                // as its hub thing name.
                val reqData = dkESGAutomationViewModel.convertToScheduleRequestData(
                    modbusDeviceUIModel.getDisplayName(),
                    modbusDeviceUIModel.getHubThingName()
                )
                IoTCoreSmartHome.getESGAutomationController().createAutomation(
                    automationRequestData = reqData,
                    callback = object : DKAWSListener<DKResult> {
                        override fun onSuccess(result: DKResult) {
                            super.onSuccess(result)
                            UIProgressManager.hideLoading()
                            // After a successful creation this page is removed from the router, so
                            // the user returns to the previous page; on failure the page stays and
                            // shows an alert.
                            APPPageRouter.removePage(PagePath.ScheduleMain)
                        }

                        override fun onFailed(result: DKResult) {
                            super.onFailed(result)
                            UIProgressManager.hideLoading()
                            DKAlertDialogFragment
                                .newInstance(
                                    this@ScheduleMainPage,
                                )
                                .setConfirmButton()
                                .setMessage(ErrorMsgConst.createAutomationScheduleFailed)
                                .showAlert()
                        }
                    }
                )
            }
        } else {
            binding.appBar.disableFinishButton()
        }
    }

    /**
     * value is the segmented control's option index: 0 for the schedule list, 1 for the
     * new-schedule form.
     */
    enum class ScheduleMainTab(val value: Int) {
        Edit(0), New(1)
    }
}
