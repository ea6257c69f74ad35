/*
 * Shows and controls one Modbus air conditioner, the one currently selected in the activity-scoped
 * DKPeripheralControlPageViewModel. onViewCreated observes device updates and redraws through
 * updateUI, which hands a fresh UIModbusDeviceViewModel snapshot to one setter per feature. Each
 * setter shows its section when the device supports reading that feature, attaches click handlers
 * only when it supports writing, and highlights the current state. Every command goes through
 * ModbusUIAirConControlManager and returns a task id, which is kept in taskArrayList until the
 * controlLiveData observer sees a reply for one of the kept ids and hides the loading overlay.
 */
package com.elbelio.TaiSEIA.iotcore.page.peripheralcontrolmainmodbusairconpage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSModbusDevice
import com.velrobex.www.dkiotsdk.logiclayer.device.modbusdevice.hitachi.statusdefine.ModbusDeviceFanSpeed
import com.velrobex.www.dkiotsdk.logiclayer.device.modbusdevice.hitachi.statusdefine.ModbusDeviceMode
import com.velrobex.www.dkiotsdk.logiclayer.device.modbusdevice.hitachi.statusdefine.ModbusDeviceWindDirection
import com.elbelio.TaiSEIA.iotcore.R
import com.elbelio.TaiSEIA.iotcore.base.BasePage
import com.elbelio.TaiSEIA.iotcore.databinding.PeripheralControlMainModbusAirconBinding
import com.elbelio.TaiSEIA.iotcore.modbus.aircon.ModbusUIAirConControlManager
import com.elbelio.TaiSEIA.iotcore.router.APPPageRouter
import com.elbelio.TaiSEIA.iotcore.router.PagePath
import com.elbelio.TaiSEIA.iotcore.ui.UIProgressManager
import com.elbelio.TaiSEIA.iotcore.viewmodel.DKPeripheralControlPageViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.esg.DKESGAutomationViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.global.GlobalDeviceControlViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.global.GlobalModbusDeviceViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIModbusDeviceViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import me.tankery.lib.circularseekbar.CircularSeekBar

class PeripheralControlMainModbusAirconPage : BasePage() {
    /**
     * Assigned in onCreateView, so any use before that throws
     * UninitializedPropertyAccessException; every setter below reads it, so they all depend on
     * onCreateView having run first.
     */
    lateinit var binding: PeripheralControlMainModbusAirconBinding
    private lateinit var dkPeripheralControlPageViewModel: DKPeripheralControlPageViewModel
    private lateinit var globalDeviceConViewModel: GlobalDeviceControlViewModel
    /**
     * Holds the task ids of commands sent from this page. It is only added to on the main thread,
     * either directly in click handlers or through binding.root.post after an IO call, so it is
     * never touched from two threads at once.
     */
    val taskArrayList : ArrayList<Long> = arrayListOf()

    /**
     * attachToParent is false because the fragment machinery attaches the returned root view
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        binding = PeripheralControlMainModbusAirconBinding.inflate(
            inflater, container, false
        )

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to the activity, so the selected device set by the page that opened this one is
        // visible here.
        dkPeripheralControlPageViewModel = ViewModelProvider(requireActivity()).get(
            DKPeripheralControlPageViewModel::class.java)
        globalDeviceConViewModel = ViewModelProvider(requireActivity()).get(
            GlobalDeviceControlViewModel::class.java)

        val globalModbusDeviceViewModel = ViewModelProvider(requireActivity()).get(
            GlobalModbusDeviceViewModel::class.java)

        // Back closes this page by removing its path from the router's stack.
        binding.imgBack.setOnClickListener {
            APPPageRouter.removePage(PagePath.PeripheralControlMainModbusAircon )
        }

        /**
         * Hide the loading once one of the sent tasks completes
         */
        globalDeviceConViewModel.controlLiveData.observe(viewLifecycleOwner){
            // Replies for tasks sent elsewhere are ignored because their ids are not in the list;
            // clearing on the first match drops every other pending id, so later replies for older
            // clicks no longer reach hideLoading.
            if(taskArrayList.contains(it.taskId)){
                taskArrayList.clear()
                UIProgressManager.hideLoading()
            }
        }

        globalModbusDeviceViewModel.updateModbusDevice.observe(viewLifecycleOwner) {
            // updateModbusDevice emits single devices, and this filter makes sure only the
            // selected device redraws the page; other devices' updates are dropped.
            if (it.peripheralUID == dkPeripheralControlPageViewModel.currentSelectModbusDevice.value?.peripheralUID) {
                updateUI(it)
            }
        }

        globalModbusDeviceViewModel.modbusMapLiveData.observe(viewLifecycleOwner){
            val currentDevice = dkPeripheralControlPageViewModel.currentSelectModbusDevice.value
            // The map is keyed by peripheralUID. If the device is missing, or nothing is selected,
            // the lookup gives null, and updateUI is still called with that null.
            val newDevice = it[currentDevice?.peripheralUID]
            updateUI(newDevice)
        }

        // hide the controls this page doesn't use
        binding.flVerticalWind.visibility = View.GONE
        binding.flOperator.visibility = View.GONE
        binding.controlItemParentVerticalDirectionWind.visibility = View.GONE
        binding.controlItemParentHorizontalDirectionWind.visibility = View.GONE
        binding.controlitemAirPurifier.visibility = View.GONE
        binding.controlitemSleepMode.visibility = View.GONE
        binding.controlContainerApparentFeel.visibility = View.GONE
        binding.tvMaintainer.visibility = View.GONE
        binding.controlContainerCleanProcedure.visibility = View.GONE
        binding.controlitemMildewProof.visibility = View.GONE
        binding.controlitemCleanFilterNotification.visibility = View.GONE
        binding.tvOther.visibility = View.GONE
        binding.controlContainerPanel.visibility = View.GONE
        binding.controlitemControlTone.visibility = View.GONE

        // Timer opens the schedule page after handing the current device, which may be null, to
        // the activity-scoped DKESGAutomationViewModel, where the schedule page can read it.
        binding.controlitemTimer.setOnClickListener {

            val scheduleViewModel = ViewModelProvider(
                requireActivity()
            ).get(DKESGAutomationViewModel::class.java)
            scheduleViewModel.setModbusDevice(dkPeripheralControlPageViewModel.currentSelectModbusDevice.value)

            APPPageRouter.naviTo(PagePath.ScheduleMain)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs every time this page's view is torn down, so release on the shared view model
        // happens even when the user only leaves this page.
        dkPeripheralControlPageViewModel.release()
    }

    /**
     * Each update builds a new UIModbusDeviceViewModel and rebinds every listener. The click
     * lambdas capture that snapshot and modbusDevice, so every command acts on the state as of the
     * last update, for example the power toggle decides on or off from the isPowerOn value read at
     * that time.
     */
    private fun updateUI(modbusDevice: DKAWSModbusDevice?) {
        val uiViewModel = UIModbusDeviceViewModel(modbusDevice)

        binding.imgPower.setImageResource(uiViewModel.getPowerIcon())
        binding.tvName.text = uiViewModel.getDisplayName()
        binding.imgTypeIcon.setImageResource(uiViewModel.getHomeDisplayIcon())

        // The description text is cleared on every update.
        binding.tvDesc.text = ""
        binding.tvTem.text = uiViewModel.getTemperatureSettingDisplay()

        // setTemperature runs after tvTem is set, and its listeners overwrite tvTem only on user
        // input.
        setPower(uiViewModel , modbusDevice)
        setTemperature(uiViewModel , modbusDevice)
        setModeView(uiViewModel , modbusDevice)
        setFanSpeed(uiViewModel , modbusDevice)
        setWindDirection(uiViewModel , modbusDevice)
    }

    private fun setPower(uiViewModel: UIModbusDeviceViewModel, modbusDevice: DKAWSModbusDevice?) {
        // Read support controls visibility and write support controls the listener, so a section
        // can be shown but not clickable.
        binding.flPower.isVisible = uiViewModel.isSupportSwitchRead()

        if (uiViewModel.isSupportSwitchWrite()) {
            binding.imgPower.setOnClickListener{
                // The overlay stays up until the controlLiveData observer matches the returned
                // task id.
                UIProgressManager.showLoading()
                if (uiViewModel.isPowerOn()) {
                    val taskId = ModbusUIAirConControlManager.turnOff(uiViewModel.getHubThingName(), modbusDevice)
                    taskArrayList.add(taskId)
                }else{
                    val taskId =ModbusUIAirConControlManager.turnOn(uiViewModel.getHubThingName(), modbusDevice)
                    taskArrayList.add(taskId)
                }
            }
        } else {
            // Clearing the listener matters because the handler from an earlier update would
            // otherwise stay attached after write support is lost.
            binding.imgPower.setOnClickListener(null)
        }
    }

    private fun setWindDirection(uiViewModel: UIModbusDeviceViewModel, modbusDevice: DKAWSModbusDevice?) {
        binding.controlItemParentDirectionWind.isVisible = uiViewModel.isSupportWindDirectionRead()

        // Every card is unselected first so that at most one is selected after the when below; an
        // unknown direction falls to else and leaves all eight unselected.
        binding.cardviewWindDirectionLevel1.unselect()
        binding.cardviewWindDirectionLevel2.unselect()
        binding.cardviewWindDirectionLevel3.unselect()
        binding.cardviewWindDirectionLevel4.unselect()
        binding.cardviewWindDirectionLevel5.unselect()
        binding.cardviewWindDirectionLevel6.unselect()
        binding.cardviewWindDirectionLevel7.unselect()
        binding.cardviewWindDirectionAuto.unselect()

        if (uiViewModel.isSupportWindDirectionWrite()) {
            binding.cardviewWindDirectionLevel1.setOnClickListener {
                UIProgressManager.showLoading()
                val taskId = ModbusUIAirConControlManager.changeWindDirection(uiViewModel.getHubThingName() ,ModbusDeviceWindDirection.Level1, modbusDevice)
                taskArrayList.add(taskId)
            }
            binding.cardviewWindDirectionLevel2.setOnClickListener {
                UIProgressManager.showLoading()
                val taskId = ModbusUIAirConControlManager.changeWindDirection(uiViewModel.getHubThingName() ,ModbusDeviceWindDirection.Level2, modbusDevice)
                taskArrayList.add(taskId)
            }
            binding.cardviewWindDirectionLevel3.setOnClickListener {
                UIProgressManager.showLoading()
                val taskId = ModbusUIAirConControlManager.changeWindDirection(uiViewModel.getHubThingName() ,ModbusDeviceWindDirection.Level3, modbusDevice)
                taskArrayList.add(taskId)
            }
            binding.cardviewWindDirectionLevel4.setOnClickListener {
                UIProgressManager.showLoading()
                val taskId = ModbusUIAirConControlManager.changeWindDirection(uiViewModel.getHubThingName() ,ModbusDeviceWindDirection.Level4, modbusDevice)
                taskArrayList.add(taskId)
            }
            binding.cardviewWindDirectionLevel5.setOnClickListener {
                UIProgressManager.showLoading()
                val taskId = ModbusUIAirConControlManager.changeWindDirection(uiViewModel.getHubThingName() ,ModbusDeviceWindDirection.Level5, modbusDevice)
                taskArrayList.add(taskId)
            }
            binding.cardviewWindDirectionLevel6.setOnClickListener {
                UIProgressManager.showLoading()
                val taskId = ModbusUIAirConControlManager.changeWindDirection(uiViewModel.getHubThingName() ,ModbusDeviceWindDirection.Level6, modbusDevice)
                taskArrayList.add(taskId)
            }
            binding.cardviewWindDirectionLevel7.setOnClickListener {
                UIProgressManager.showLoading()
                val taskId = ModbusUIAirConControlManager.changeWindDirection(uiViewModel.getHubThingName() ,ModbusDeviceWindDirection.Level7, modbusDevice)
                taskArrayList.add(taskId)
            }
            binding.cardviewWindDirectionAuto.setOnClickListener {
                UIProgressManager.showLoading()
                val taskId = ModbusUIAirConControlManager.changeWindDirection(uiViewModel.getHubThingName() ,ModbusDeviceWindDirection.Auto, modbusDevice)
                taskArrayList.add(taskId)
            }
        } else {
            binding.cardviewWindDirectionLevel1.setOnClickListener(null)
            binding.cardviewWindDirectionLevel2.setOnClickListener(null)
            binding.cardviewWindDirectionLevel3.setOnClickListener(null)
            binding.cardviewWindDirectionLevel4.setOnClickListener(null)
            binding.cardviewWindDirectionLevel5.setOnClickListener(null)
            binding.cardviewWindDirectionLevel6.setOnClickListener(null)
            binding.cardviewWindDirectionLevel7.setOnClickListener(null)
            binding.cardviewWindDirectionAuto.setOnClickListener(null)
        }

        // The highlight follows the device's reported direction, not the last card tapped, so a
        // tap shows no selection change until the next update arrives.
        when (uiViewModel.getWindDirection()) {
            ModbusDeviceWindDirection.Level1 -> {
                binding.cardviewWindDirectionLevel1.select()
            }

            ModbusDeviceWindDirection.Level2 -> {
                binding.cardviewWindDirectionLevel2.select()
            }

            ModbusDeviceWindDirection.Level3 -> {
                binding.cardviewWindDirectionLevel3.select()
            }

            ModbusDeviceWindDirection.Level4 -> {
                binding.cardviewWindDirectionLevel4.select()
            }

            ModbusDeviceWindDirection.Level5 -> {
                binding.cardviewWindDirectionLevel5.select()
            }

            ModbusDeviceWindDirection.Level6 -> {
                binding.cardviewWindDirectionLevel6.select()
            }

            ModbusDeviceWindDirection.Level7 -> {
                binding.cardviewWindDirectionLevel7.select()
            }

            ModbusDeviceWindDirection.Auto -> {
                binding.cardviewWindDirectionAuto.select()
            }
            else -> {

            }
        }
    }

    private fun setFanSpeed(uiViewModel: UIModbusDeviceViewModel, modbusDevice: DKAWSModbusDevice?) {
        // This visibility is set on every update, so the GONE applied to flVerticalWind in
        // onViewCreated lasts only until the first updateUI.
        binding.flVerticalWind.isVisible = uiViewModel.isSupportFanSpeedRead()

        binding.carditemFanSpeedAuto.unselect()
        binding.itemcardFanspeedWeak.unselect()
        binding.itemcardFanspeedMiddle.unselect()
        binding.itemcardFanspeedRapid.unselect()

        if (uiViewModel.isSupportFanSpeedWrite()) {
            binding.carditemFanSpeedAuto.setOnClickListener {
                UIProgressManager.showLoading()
                val taskId = ModbusUIAirConControlManager.changeFanSpeed(uiViewModel.getHubThingName() ,ModbusDeviceFanSpeed.Auto, modbusDevice)
                taskArrayList.add(taskId)
            }
            binding.itemcardFanspeedWeak.setOnClickListener {
                UIProgressManager.showLoading()
                val taskId = ModbusUIAirConControlManager.changeFanSpeed(uiViewModel.getHubThingName() ,ModbusDeviceFanSpeed.Weak, modbusDevice)
                taskArrayList.add(taskId)
            }
            binding.itemcardFanspeedMiddle.setOnClickListener {
                UIProgressManager.showLoading()
                val taskId = ModbusUIAirConControlManager.changeFanSpeed(uiViewModel.getHubThingName() ,ModbusDeviceFanSpeed.Middle, modbusDevice)
                taskArrayList.add(taskId)
            }
            binding.itemcardFanspeedRapid.setOnClickListener {
                UIProgressManager.showLoading()
                val taskId = ModbusUIAirConControlManager.changeFanSpeed(uiViewModel.getHubThingName() ,ModbusDeviceFanSpeed.Rapid, modbusDevice)
                taskArrayList.add(taskId)
            }
        } else {
            binding.carditemFanSpeedAuto.setOnClickListener(null)
            binding.itemcardFanspeedWeak.setOnClickListener(null)
            binding.itemcardFanspeedMiddle.setOnClickListener(null)
            binding.itemcardFanspeedRapid.setOnClickListener(null)
        }


        // Only the chosen card gets select(), but the indicators are cumulative: Weak lights one,
        // Middle lights Weak and Middle, Rapid lights all three, and Auto lights none. An unknown
        // speed leaves the indicators as they were.
        when (uiViewModel.getFanSpeed()) {
            ModbusDeviceFanSpeed.Auto -> {
                binding.carditemFanSpeedAuto.select()
                binding.itemcardFanspeedWeak.setIndicatorUnSelect()
                binding.itemcardFanspeedMiddle.setIndicatorUnSelect()
                binding.itemcardFanspeedRapid.setIndicatorUnSelect()
            }

            ModbusDeviceFanSpeed.Weak -> {
                binding.itemcardFanspeedWeak.select()
                binding.itemcardFanspeedWeak.setIndicatorSelect()
                binding.itemcardFanspeedMiddle.setIndicatorUnSelect()
                binding.itemcardFanspeedRapid.setIndicatorUnSelect()
            }

            ModbusDeviceFanSpeed.Middle -> {
                binding.itemcardFanspeedMiddle.select()
                binding.itemcardFanspeedWeak.setIndicatorSelect()
                binding.itemcardFanspeedMiddle.setIndicatorSelect()
                binding.itemcardFanspeedRapid.setIndicatorUnSelect()
            }

            ModbusDeviceFanSpeed.Rapid -> {
                binding.itemcardFanspeedRapid.select()
                binding.itemcardFanspeedWeak.setIndicatorSelect()
                binding.itemcardFanspeedMiddle.setIndicatorSelect()
                binding.itemcardFanspeedRapid.setIndicatorSelect()
            }
            else -> {}
        }
    }

    private fun setModeView(uiViewModel: UIModbusDeviceViewModel, modbusDevice: DKAWSModbusDevice?) {
        binding.flMode.isVisible = uiViewModel.isSupportModeRead()

        binding.itemcardModeAircon.unselect()
        binding.itemcardModeDh.unselect()
        binding.itemcardModeVentilation.unselect()
        binding.itemcardModeAuto.unselect()
        binding.itemcardModeHeat.unselect()

        if (uiViewModel.isSupportModeWrite()) {
            binding.itemcardModeAircon.setOnClickListener {
                UIProgressManager.showLoading()
                val taskId= ModbusUIAirConControlManager.changeMode(uiViewModel.getHubThingName() ,ModbusDeviceMode.AirCon, modbusDevice)
                taskArrayList.add(taskId)
            }
            binding.itemcardModeDh.setOnClickListener {
                UIProgressManager.showLoading()
                val taskId =ModbusUIAirConControlManager.changeMode(uiViewModel.getHubThingName() ,ModbusDeviceMode.Dehumidify, modbusDevice)
                taskArrayList.add(taskId)
            }
            binding.itemcardModeVentilation.setOnClickListener {
                UIProgressManager.showLoading()
                val taskId = ModbusUIAirConControlManager.changeMode(uiViewModel.getHubThingName() ,ModbusDeviceMode.Ventilation, modbusDevice)
                taskArrayList.add(taskId)
            }
            binding.itemcardModeAuto.setOnClickListener {
                UIProgressManager.showLoading()
                val taskId = ModbusUIAirConControlManager.changeMode(uiViewModel.getHubThingName() ,ModbusDeviceMode.Auto, modbusDevice)
                taskArrayList.add(taskId)
            }
            binding.itemcardModeHeat.setOnClickListener {
                UIProgressManager.showLoading()
                val taskId = ModbusUIAirConControlManager.changeMode(uiViewModel.getHubThingName() ,ModbusDeviceMode.Heating, modbusDevice)
                taskArrayList.add(taskId)
            }
        } else {
            binding.itemcardModeAircon.setOnClickListener(null)
            binding.itemcardModeDh.setOnClickListener(null)
            binding.itemcardModeVentilation.setOnClickListener(null)
            binding.itemcardModeAuto.setOnClickListener(null)
            binding.itemcardModeHeat.setOnClickListener(null)
        }

        // The mode also picks the page background; an unknown mode leaves the previous background
        // in place.
        when (uiViewModel.getMode()) {
            ModbusDeviceMode.AirCon -> {
                binding.itemcardModeAircon.select()
                binding.ivBackground.setImageResource(R.drawable.bg_aircon_control_temp)
            }

            ModbusDeviceMode.Dehumidify -> {
                binding.itemcardModeDh.select()
                binding.ivBackground.setImageResource(R.drawable.bg_aircon_control_dehumidify)
            }

            ModbusDeviceMode.Ventilation -> {
                binding.itemcardModeVentilation.select()
                binding.ivBackground.setImageResource(R.drawable.bg_aircon_control_ventilation)
            }

            ModbusDeviceMode.Auto -> {
                binding.itemcardModeAuto.select()
                binding.ivBackground.setImageResource(R.drawable.bg_aircon_control_auto)
            }

            ModbusDeviceMode.Heating -> {
                binding.itemcardModeHeat.select()
                binding.ivBackground.setImageResource(R.drawable.bg_aircon_control_heating)
            }

            else -> {}
        }
    }

    /**
     * The seek bar works in offsets from the minimum. For example, min 16 and max 30 give a seek
     * bar max of 14, and a setting of 25 sits at progress 9.
     */
    private fun setTemperature(uiViewModel: UIModbusDeviceViewModel, modbusDevice: DKAWSModbusDevice?) {
        binding.flTargetTemperature.isVisible = uiViewModel.isSupportTargetTemperatureRead()

        binding.tvMaxTemp.text = uiViewModel.getTemperatureSettingMaxValue().toString()
        binding.tvMinTemp.text = uiViewModel.getTemperatureSettingMinValue().toString()

        // UI data
        binding.seekbarTemp.max =(uiViewModel.getTemperatureSettingMaxValue() - uiViewModel.getTemperatureSettingMinValue()).toFloat()
        // max must be assigned first, because getTemperatureProgressValue returns seekbarTemp.max
        // for settings above the range.
        binding.seekbarTemp.progress = getTemperatureProgressValue(uiViewModel)

        if (uiViewModel.isSupportTargetTemperatureWrite()) {
            // The +/- buttons step from getTemperatureSettingControlValue, while the seek bar
            // position above comes from getTemperatureSettingValue.
            setModbusTemperatureControlPanel(uiViewModel, modbusDevice ,uiViewModel.getTemperatureSettingControlValue())
        } else {
            binding.seekbarTemp.setOnSeekBarChangeListener(null)
            binding.imgTempAdd.setOnClickListener(null)
            binding.imgTempSub.setOnClickListener(null)
        }
    }

    /**
     * Clamps the setting into 0..(max - min). With min 16 and max 30, a setting of 22 gives 6, 35
     * gives 14, and 10 gives 0. A null setting counts as 0, so it lands at 0 whenever min is above
     * 0.
     */
    private fun getTemperatureProgressValue(uiViewModel: UIModbusDeviceViewModel): Float {
        val tempSettingValue = uiViewModel.getTemperatureSettingValue() ?: 0
        val maxTemp = uiViewModel.getTemperatureSettingMaxValue()
        val minTemp = uiViewModel.getTemperatureSettingMinValue()

        return when {
            tempSettingValue < minTemp -> 0f
            // seekbarTemp.max is set from (max - min) in setTemperature.
            tempSettingValue > maxTemp -> binding.seekbarTemp.max
            else -> (tempSettingValue - minTemp).toFloat()
        }
    }

    /**
     * Called again on every updateUI, so shiftTemperature restarts at 0 and the buttons' base
     * becomes the device's newest control value after each update.
     */
    private fun setModbusTemperatureControlPanel(
        viewModel: UIModbusDeviceViewModel,
        modbusDevice: DKAWSModbusDevice?,
        tempSettingValue: Int?,
    ) {
        // offset from tempSettingValue, shared by the seek bar and the +/- buttons
        var shiftTemperature = 0
        // Read once here, so the +/- limits and the seek bar offset use the range from the
        // snapshot, not any later change.
        val maxTemp = viewModel.getTemperatureSettingMaxValue()
        val minTemp = viewModel.getTemperatureSettingMinValue()

        binding.seekbarTemp.setOnSeekBarChangeListener(
            object : CircularSeekBar.OnCircularSeekBarChangeListener {
                override fun onProgressChanged(circularSeekBar: CircularSeekBar?, progress: Float, fromUser: Boolean) {
                    // Only drags update the label. Progress set in code by the +/- buttons
                    // doesn't, which is why those buttons write tvTem themselves.
                    if (fromUser) {
                        binding.tvTem.text = (progress.toInt() + minTemp).toString()
                    }
                }

                override fun onStartTrackingTouch(seekBar: CircularSeekBar?) {}

                override fun onStopTrackingTouch(seekBar: CircularSeekBar?) {
                    seekBar ?: return
                    // The float progress is truncated before adding the minimum. For example,
                    // progress 8.7 with min 16 sends 24.
                    val nextTemperatures = seekBar.progress.toInt() + minTemp

                    // The command is sent on the IO dispatcher, and the id is posted back to the
                    // main thread so taskArrayList and its observer stay on one thread. A drag
                    // does not change shiftTemperature, so the buttons keep stepping from their
                    // own base until the next update.
                    CoroutineScope(Dispatchers.IO).launch {
                        val taskId = ModbusUIAirConControlManager.changeTemperature(
                            viewModel.getHubThingName(),
                            nextTemperatures,
                            modbusDevice
                        )
                        binding.root.post {
                            taskArrayList.add(taskId)
                        }
                    }
                }
            }
        )

        // Does nothing when the device reports no control value.
        binding.imgTempAdd.setOnClickListener { v ->
            tempSettingValue ?: return@setOnClickListener
            // This is the value before the step. For example, base 24 with shift 0 sends 25 and
            // leaves shift at 1, and the next click sends 26.
            val nextTemperatures = tempSettingValue + shiftTemperature
            // Stops at the maximum: with max 30, a current value of 30 returns before sending
            // anything.
            if (nextTemperatures >= maxTemp) return@setOnClickListener

            shiftTemperature += 1

            // The seek bar is moved to the new value's offset, so with min 16 a new value of 25
            // gives progress 9.
            binding.seekbarTemp.progress = (nextTemperatures - minTemp) + 1f
            binding.tvTem.text = (nextTemperatures + 1).toString()

            CoroutineScope(Dispatchers.IO).launch {
                val taskId = ModbusUIAirConControlManager.changeTemperature(
                    viewModel.getHubThingName(),
                    nextTemperatures + 1,
                    modbusDevice
                )
                binding.root.post {
                    taskArrayList.add(taskId)
                }
            }
        }

        // Mirror of the add button; does nothing when the device reports no control value.
        binding.imgTempSub.setOnClickListener { v ->
            tempSettingValue ?: return@setOnClickListener
            val nextTemperatures = tempSettingValue + shiftTemperature
            // Stops at the minimum: with min 16, a current value of 16 returns before sending
            // anything.
            if (nextTemperatures <= minTemp) return@setOnClickListener

            shiftTemperature -= 1

            // With min 16 and a current value of 24, the new value is 23 and the progress becomes
            // 7.
            binding.seekbarTemp.progress = (nextTemperatures - minTemp) - 1f
            binding.tvTem.text = (nextTemperatures - 1).toString()

            // As with the add button, the id is added on the main thread after the IO call
            // returns.
            CoroutineScope(Dispatchers.IO).launch {
                val taskID = ModbusUIAirConControlManager.changeTemperature(
                    viewModel.getHubThingName(),
                    nextTemperatures - 1,
                    modbusDevice
                )
                binding.root.post {
                    taskArrayList.add(taskID)
                }
            }
        }
    }
}
