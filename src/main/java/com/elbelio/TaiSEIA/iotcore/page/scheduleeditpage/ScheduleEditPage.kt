/*
 * Shows an editor for one schedule-based automation of a Modbus device. Its state lives in an
 * activity-scoped DKESGAutomationViewModel that other pages also use. The automation and
 * automationEdit live data both feed initUI, which copies the switch state, time and day choices
 * into the views, and button taps write changes back through the view model's setAutomationEdit
 * calls. After each redraw or time change, checkEnableFinishButton decides whether the app bar's
 * finish button saves the edit with updateAutomation. Delete asks for confirmation before calling
 * deleteAutomation, and both remote calls show loading, close the page on success and show an
 * alert on failure.
 */
package com.elbelio.TaiSEIA.iotcore.page.scheduleeditpage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.base.ErrorMsgConst
import com.velrobex.www.dkiotsdk.logiclayer.IoTCoreSmartHome
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSESGAutomation
import com.velrobex.www.dkiotsdk.logiclayer.repository.DKPeripheralRepository
import com.velrobex.www.dkiotsdk.logiclayer.schedule.schedulefactory.DKScheduleConditions
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult
import com.elbelio.TaiSEIA.iotcore.R
import com.elbelio.TaiSEIA.iotcore.base.BasePage
import com.elbelio.TaiSEIA.iotcore.databinding.ScheduleEditBinding
import com.elbelio.TaiSEIA.iotcore.router.APPPageRouter
import com.elbelio.TaiSEIA.iotcore.router.PagePath
import com.elbelio.TaiSEIA.iotcore.ui.UIProgressManager
import com.elbelio.TaiSEIA.iotcore.ui.dialog.DKAlertDialogFragment
import com.elbelio.TaiSEIA.iotcore.viewmodel.DKPeripheralControlPageViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.esg.DKESGAutomationUIViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.esg.DKESGAutomationViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIModbusDeviceViewModel

class ScheduleEditPage : BasePage() {

    /**
     * Assigned in onCreateView; every listener, initUI and checkEnableFinishButton read it, so
     * they must only run while the view exists.
     */
    private lateinit var binding: ScheduleEditBinding
    /**
     * Taken from the activity's ViewModelProvider, so it is the same instance other pages of the
     * activity see and it outlives this view; onViewCreated must set it before onDestroyView or
     * any callback touches it.
     */
    lateinit var dkESGAutomationViewModel: DKESGAutomationViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ScheduleEditBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Also activity-scoped; only the switch listeners use it, reading the selected device's
        // value at tap time, which may be null.
        val dkPeripheralControlPageViewModel =
            ViewModelProvider(requireActivity()).get(
                DKPeripheralControlPageViewModel::class.java
            )

        dkESGAutomationViewModel =
            ViewModelProvider(requireActivity()).get(DKESGAutomationViewModel::class.java)

        // Either source emitting rebuilds the whole form through initUI; viewLifecycleOwner stops
        // these updates once the view is destroyed.
        dkESGAutomationViewModel.automation.observe( viewLifecycleOwner) { initUI(it) }
        dkESGAutomationViewModel.automationEdit.observe( viewLifecycleOwner) { initUI(it) }

        binding.tvDetail.setOnClickListener {
            APPPageRouter.naviTo(PagePath.ModbusAutomationScheduleExecutionInfo)
        }

        // The switch buttons pass the device selected on the control page, while saving and
        // deleting use currentModbusDevice() from the automation view model instead.
        binding.tvSwitchOn.setOnClickListener{
            dkESGAutomationViewModel.setAutomationEditSwitchOn(dkPeripheralControlPageViewModel.currentSelectModbusDevice.value)
        }
        binding.tvSwitchOff.setOnClickListener{
            dkESGAutomationViewModel.setAutomationEditSwitchOff(dkPeripheralControlPageViewModel.currentSelectModbusDevice.value)
        }
        // Each day tap also sends the picker's current hour and minute, so the time on screen goes
        // into the view model together with the day choice.
        binding.tvMon.setOnClickListener{
            dkESGAutomationViewModel.setAutomationEditScheduleWeek(DKScheduleConditions.Days.Monday, binding.timePickerStart.hour, binding.timePickerStart.minute)
        }
        binding.tvTue.setOnClickListener{
            dkESGAutomationViewModel.setAutomationEditScheduleWeek(DKScheduleConditions.Days.Tuesday, binding.timePickerStart.hour, binding.timePickerStart.minute)
        }
        binding.tvWed.setOnClickListener{
            dkESGAutomationViewModel.setAutomationEditScheduleWeek(DKScheduleConditions.Days.Wednesday, binding.timePickerStart.hour, binding.timePickerStart.minute)
        }
        binding.tvThur.setOnClickListener{
            dkESGAutomationViewModel.setAutomationEditScheduleWeek(DKScheduleConditions.Days.Thursday, binding.timePickerStart.hour, binding.timePickerStart.minute)
        }
        binding.tvFri.setOnClickListener{
            dkESGAutomationViewModel.setAutomationEditScheduleWeek(DKScheduleConditions.Days.Friday, binding.timePickerStart.hour, binding.timePickerStart.minute)
        }
        binding.tvSat.setOnClickListener{
            dkESGAutomationViewModel.setAutomationEditScheduleWeek(DKScheduleConditions.Days.Saturday, binding.timePickerStart.hour, binding.timePickerStart.minute)
        }
        binding.tvSun.setOnClickListener{
            dkESGAutomationViewModel.setAutomationEditScheduleWeek(DKScheduleConditions.Days.Sunday, binding.timePickerStart.hour, binding.timePickerStart.minute)
        }

        // The one-shot choice takes the picker's current time the same way the day buttons do.
        binding.tvOnlyOne.setOnClickListener{
            dkESGAutomationViewModel.setAutomationEditOneShotSchedule(binding.timePickerStart.hour, binding.timePickerStart.minute)
        }

        binding.btnDelete.setOnClickListener {
            DKAlertDialogFragment
                .newInstance(this)
                .setMessage(getString(R.string.Alert_Title_Delete_Schedule))
                .setCancelButton()
                .setConfirmButton(getString(R.string.Toast_More_Delete)) {
                    // Loading is shown before the request and hidden in both listener branches, so
                    // every path that starts it also ends it.
                    UIProgressManager.showLoading()
                    val vmModbusDevice = UIModbusDeviceViewModel(dkESGAutomationViewModel.currentModbusDevice())
                    val vmAutomaton = DKESGAutomationUIViewModel(dkESGAutomationViewModel.getAutomationSource())
                    // The hub is looked up by the thing name of the device's hub so that its
                    // region can go with the delete request.
                    val dkHub = DKPeripheralRepository.getDKAWSDeviceByThingName(vmModbusDevice.getHubThingName())

                    IoTCoreSmartHome.getESGAutomationController().deleteAutomation(vmAutomaton.getAutomationID(), dkHub?.info?.regionId.toString(), vmModbusDevice.getHubThingName(), object :
                        DKAWSListener<DKResult> {
                        override fun onSuccess(result: DKResult) {
                            super.onSuccess(result)
                            UIProgressManager.hideLoading()
                            // Only this page is removed on success; the shared view model is reset
                            // later in onDestroyView.
                            APPPageRouter.removePage(PagePath.ScheduleEdit)
                        }

                        // The page stays open on failure, so the user can try the delete again.
                        override fun onFailed(result: DKResult) {
                            super.onFailed(result)
                            UIProgressManager.hideLoading()
                            DKAlertDialogFragment.newInstance(this@ScheduleEditPage)
                                .setConfirmButton()
                                .setMessage(ErrorMsgConst.deleteAutomationScheduleFailed)
                                .showAlert()
                        }
                    })

                }
                .show()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The shared view model belongs to the activity and outlives this view, so it is released
        // first and then set up for a new schedule. When currentModbusDevice() is null, an empty string
        // is passed as the peripheral UID.
        dkESGAutomationViewModel.release()
        dkESGAutomationViewModel.startNewSchedule(dkESGAutomationViewModel.currentModbusDevice()?.peripheralUID ?: "")
    }

    private fun initUI(automation: DKAWSESGAutomation?) {
        // The automation may be null; the UI view model wraps it as is, and every field below is
        // read through it.
        var vmAutomation = DKESGAutomationUIViewModel(automation)
        binding.tvSwitchOn.setChecked(vmAutomation.isExecutionSwitchOn())
        binding.tvSwitchOff.setChecked(vmAutomation.isExecutionSwitchOff)
        //時間選擇器
        binding.timePickerStart.setOnTimeChangedListener(null)
        binding.timePickerStart.hour = vmAutomation.getScheduleOrOneShotHour()
        binding.timePickerStart.minute = vmAutomation.getScheduleOrOneShotMinute()

        // The listener is attached again only after the time has been restored; it passes whether
        // one-shot is selected at the moment of the change, which decides how the view model
        // stores the time.
        binding.timePickerStart.setOnTimeChangedListener { _, hour, minute ->
            dkESGAutomationViewModel.setAutomationEditScheduleTimer(hour, minute, binding.tvOnlyOne.isTextSelected)
            checkEnableFinishButton()
        }

        // The one-shot and day checks come straight from the automation, so a redraw replaces
        // whatever was shown before.
        binding.tvOnlyOne.setChecked(vmAutomation.isScheduleOneShot)
        binding.tvMon.setChecked(vmAutomation.isScheduleMonday)
        binding.tvTue.setChecked(vmAutomation.isScheduleTuesday)
        binding.tvWed.setChecked(vmAutomation.isScheduleWednesday)
        binding.tvThur.setChecked(vmAutomation.isScheduleThursday)
        binding.tvFri.setChecked(vmAutomation.isScheduleFriday)
        binding.tvSat.setChecked(vmAutomation.isScheduleSaturday)
        binding.tvSun.setChecked(vmAutomation.isScheduleSunday)

        // showDetail returns the visibility constant itself, so the detail link appears only when
        // the UI view model allows it.
        binding.tvDetail.visibility = vmAutomation.showDetail()

        // Runs after every redraw, so the finish button always matches the state just shown.
        checkEnableFinishButton()
    }

    private fun checkEnableFinishButton() {
       // Saving needs both checks, so an edit that is valid but equal to the source leaves the
       // button off, and so does a changed edit that checkCanSave rejects. Each call that enables
       // the button passes a new handler.
       if( dkESGAutomationViewModel.automationIsDifferent() && dkESGAutomationViewModel.checkCanSave()){
           binding.appBar.enableFinishButton {
               UIProgressManager.showLoading()
               val vmModbusDevice = UIModbusDeviceViewModel(dkESGAutomationViewModel.currentModbusDevice())
               // The request is built from the view model's current edit plus the device's display
               // name and hub thing name, read at the moment of the tap.
               val scheduleRequestData = dkESGAutomationViewModel.convertToScheduleRequestData(vmModbusDevice.getDisplayName(), vmModbusDevice.getHubThingName())

               IoTCoreSmartHome.getESGAutomationController().updateAutomation(scheduleRequestData, object :
                   DKAWSListener<DKResult> {
                   override fun onSuccess(result: DKResult) {
                       super.onSuccess(result)
                       UIProgressManager.hideLoading()
                       // Success closes the editor, as it does after a delete.
                       APPPageRouter.removePage(PagePath.ScheduleEdit)
                   }

                   override fun onFailed(result: DKResult) {
                       super.onFailed(result)
                       UIProgressManager.hideLoading()
                       DKAlertDialogFragment.newInstance(this@ScheduleEditPage)
                           .setConfirmButton()
                           .setMessage(ErrorMsgConst.updateAutomationScheduleFailed)
                           .showAlert()
                   }
               })
           }
       }else{
           // Any unchanged or unsaveable state turns the button off, even if an earlier call had
           // turned it on.
           binding.appBar.disableFinishButton()
       }
    }
}
