/*
 * Shows the selected air conditioner's state and turns taps into control commands. Each time the
 * shared peripheral map changes, the observer in onViewCreated finds the selected device by thing
 * name, builds a new UIAirConViewModel from it and runs every set method. Each set method shows or
 * hides its control by feature support, clears and re-marks the current card or switch, and
 * attaches new listeners. Listeners read the uiAirConViewModel property when tapped, so they act
 * on the newest snapshot, and send their command through UIAirConControlBridge. Temperature is the
 * only control with local state: shiftTemperature keeps plus and minus steps on top of the
 * reported setting.
 */
package com.elbelio.TaiSEIA.iotcore.page.peripheralcontrolmainairconpage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine.AirConAirPurifier
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine.AirConControlTone
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine.AirConFanSpeed
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine.AirConHorizontalDirection
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine.AirConMildewProof
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine.AirConMode
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine.AirConPanel
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine.AirConSleepMode
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine.AirConVerticalDirection
import com.elbelio.TaiSEIA.iotcore.base.BasePage
import com.elbelio.TaiSEIA.iotcore.control.aircon.UIAirConControlBridge
import com.elbelio.TaiSEIA.iotcore.databinding.PeripheralControlMainAirconBinding
import com.elbelio.TaiSEIA.iotcore.router.APPPageRouter
import com.elbelio.TaiSEIA.iotcore.router.PagePath
import com.elbelio.TaiSEIA.iotcore.viewmodel.DKPeripheralControlPageViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.global.GlobalPeripheralViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIAirConViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import me.tankery.lib.circularseekbar.CircularSeekBar

/**
 * The page holds no device state of its own apart from shiftTemperature. Everything it draws comes
 * from the latest uiAirConViewModel.
 */
class PeripheralControlMainAirconPage : BasePage() {
    /**
     * Set in onCreateView. Every access uses a safe call, so a listener or observer that runs
     * without a view does nothing instead of throwing.
     */
    private var binding: PeripheralControlMainAirconBinding? = null

    /**
     * Scoped to the activity, so currentSelectPeripheral is the selection made on another page of
     * the same activity.
     */
    private var dkPeripheralControlPageViewModel: DKPeripheralControlPageViewModel? = null

    /**
     * First assigned by the first map update in the observer. getUIShiftTemperature and the set
     * methods read it without a check, so none of them may run before that update arrives, or
     * Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var uiAirConViewModel: UIAirConViewModel
    /**
     * Local steps from the plus and minus buttons, added on top of the reported
     * temperatureSettingValue. It is set back to 0 after each send and when a snapshot reports a
     * changed setting, so a reported step is not counted twice.
     */
    var shiftTemperature = 0

    /**
     * attachToRoot is false because the fragment system attaches the returned root view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = PeripheralControlMainAirconBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both view models come from requireActivity(), so this page and its sibling pages share
        // the same instances.
        dkPeripheralControlPageViewModel = ViewModelProvider(requireActivity())[DKPeripheralControlPageViewModel::class.java]
        val globalPeripheralViewModel = ViewModelProvider(requireActivity())[GlobalPeripheralViewModel::class.java]

        binding?.imgBack?.setOnClickListener {
            APPPageRouter.removePage(PagePath.PeripheralControlMainAircon)
        }

        // Observed with viewLifecycleOwner, so updates stop when the view is destroyed and start
        // again if the view is recreated.
        globalPeripheralViewModel.dkPeripheralMapLiveData.observe(viewLifecycleOwner) {
            // The selected device's thingName is the key into the map. If nothing is selected or
            // the key is missing, currentPeripheral is null, and the view model built from it has
            // no status; setTemperature then returns early.
            val currentPeripheral = it[dkPeripheralControlPageViewModel?.currentSelectPeripheral?.value?.info?.thingName]
            // This is null on the first update because the lateinit property is not set yet. The
            // first update therefore always resets the shift unless the new setting is also null.
            val previousSetting = if (::uiAirConViewModel.isInitialized) uiAirConViewModel.getTemperatureSettingValue() else null
            uiAirConViewModel = UIAirConViewModel(currentPeripheral)
            // Example: the previous setting is 24 and the new one is 25, so the shift goes back to
            // 0. If the new setting is still 24, the local steps are kept, because the device has
            // not yet reported them.
            if (uiAirConViewModel.getTemperatureSettingValue() != previousSetting) shiftTemperature = 0

            binding?.imgPower?.setImageResource(uiAirConViewModel.getPowerIcon())
            binding?.tvName?.text = uiAirConViewModel.displayName
            binding?.imgTypeIcon?.setImageResource(uiAirConViewModel.getHomeDisplayIcon())
            binding?.tvDesc?.text = uiAirConViewModel.getHomeListWording(requireContext())
            // This shows the reported setting without shiftTemperature, so a kept shift is not
            // visible here until the next plus or minus tap.
            binding?.tvTem?.text = uiAirConViewModel.getTemperatureSetting()

            // The order matters only at the end: checkTitle runs last and reads feature support
            // again to decide the section headers.
            setPower()
            setTemperature()
            setModeView()
            setFanSpeed()
            setVerticalDirection()
            setHorizontalDirection()
            setApparentFeel()
            setAirPurifier()
            setSleepMode()
            setCleanProcedure()
            setAirConMildewProof()
            setCleanFilterNotification()
            setPanel()
            setControlTone()
            checkTitle()
        } // end of dkPeripheralMapLiveData.observe
    } // end of onViewCreated

    /**
     * Both headers are made visible first, because a later update may report a feature as
     * supported again after the header was hidden.
     */
    private fun checkTitle() {
        binding?.tvMaintainer?.visibility = View.VISIBLE
        binding?.tvOther?.visibility = View.VISIBLE
        // The maintenance header hides only when all three features under it (clean procedure,
        // mildew proof and filter notification) are unsupported.
        if (uiAirConViewModel.getCleanProcedureFeature().isSupported.not() &&
            uiAirConViewModel.getMildewProofFeature().isSupported.not() &&
            uiAirConViewModel.getAirConCleanFilterNotificationFeature().isSupported.not()) {
            binding?.tvMaintainer?.visibility = View.GONE
        }
        // The other header hides only when both panel and control tone are unsupported.
        if (uiAirConViewModel.getAirConPanelFeature().isSupported.not() &&
            uiAirConViewModel.getAirConControlToneFeature().isSupported.not()) {
            binding?.tvOther?.visibility = View.GONE
        }
    }

    private fun setCleanProcedure() {
        val cleanProcedureFeature = uiAirConViewModel.getCleanProcedureFeature()
        binding?.controlContainerCleanProcedure?.visibility = if (cleanProcedureFeature.isSupported) View.VISIBLE else View.GONE
    }

    private fun setCleanFilterNotification() {
        val cleanFilterNotificationFeature = uiAirConViewModel.getAirConCleanFilterNotificationFeature()
        binding?.controlitemCleanFilterNotification?.visibility = if (cleanFilterNotificationFeature.isSupported) View.VISIBLE else View.GONE
    }
    private fun setApparentFeel() {
        val apparentFeelFeature = uiAirConViewModel.getApparentFeelFeature()
        binding?.controlContainerApparentFeel?.visibility = if (apparentFeelFeature.isSupported) View.VISIBLE else View.GONE
    }

    /**
     * The listener checks isPowerOn at tap time, so it sends the opposite of whatever the latest
     * update reported.
     */
    private fun setPower() {
        binding?.imgPower?.setOnClickListener {
            if (uiAirConViewModel.isPowerOn()) {
                UIAirConControlBridge.turnOff(uiAirConViewModel.thingName)
            } else {
                UIAirConControlBridge.turnOn(uiAirConViewModel.thingName)
            }
        }
    }

    private fun setTemperature(){
        // With no status, none of the temperature views or listeners are set up. Any listeners
        // attached by an earlier update stay in place.
        uiAirConViewModel.status ?: return
        binding?.tvMaxTemp?.text = uiAirConViewModel.getTemperatureSettingMaxValue().toString()
        binding?.tvMinTemp?.text = uiAirConViewModel.getTemperatureSettingMinValue().toString()
        // The seek bar runs from 0 to the width of the range. Example: with min 16 and max 30, max
        // becomes 14.
        binding?.seekbarTemp?.max = (uiAirConViewModel.getTemperatureSettingMaxValue() - uiAirConViewModel.getTemperatureSettingMinValue()).toFloat()

        binding?.seekbarTemp?.setOnSeekBarChangeListener(object : CircularSeekBar.OnCircularSeekBarChangeListener {
            override fun onProgressChanged(seekbar: CircularSeekBar?, progress: Float, fromUser: Boolean) {
                // The seek bar runs from 0, so the minimum is added back to get the temperature
                val temp: Int = (progress + uiAirConViewModel.getTemperatureSettingMinValue()).toInt()
                binding?.tvTem?.text = String.format("%s", temp)
                // Only changes made by the user send a command. Progress set in code only updates
                // the label.
                if (fromUser) {
                    // The send runs on the IO dispatcher, off the main thread, and receives the
                    // page itself.
                    CoroutineScope(Dispatchers.IO).launch {
                        setTemperatureForProgress(this@PeripheralControlMainAirconPage, temp)
                    }
                }
            }

            override fun onStopTrackingTouch(seekbar: CircularSeekBar?) {
            }

            override fun onStartTrackingTouch(seekbar: CircularSeekBar?) {
            }
        })

        // The position comes from the reported setting only, without shiftTemperature.
        binding?.seekbarTemp?.progress = getTemperatureProgressValue()
        binding?.imgTempAdd?.setOnClickListener {
            // This guard returns when there is no reported setting, so the !! in
            // getUIShiftTemperature is reached from this listener only when a value exists.
            uiAirConViewModel.getTemperatureSettingValue() ?: return@setOnClickListener
            // The step is refused once the shown temperature reaches the maximum. Example: setting
            // 29 plus shift 1 is 30, which is at max 30, so nothing happens.
            if (getUIShiftTemperature() >= uiAirConViewModel.getTemperatureSettingMaxValue()) { return@setOnClickListener }

            // Example: setting 24 and shift 0 become 25, and progress becomes 25 − 16 = 9.
            shiftTemperature++
            binding?.seekbarTemp?.progress = getShiftTemperatureProgressValue()
            binding?.tvTem?.text = String.format("%s", getUIShiftTemperature())
            // The value is copied before launch, so the coroutine sends the temperature as it was
            // at this tap even if shiftTemperature changes before the coroutine runs.
            val temperature = getUIShiftTemperature()
            CoroutineScope(Dispatchers.IO).launch {
                sendUiShiftTemperature(this@PeripheralControlMainAirconPage, temperature)
            }
        }

        // This mirrors the add button. Example: setting 17 with shift −1 shows 16, which is at min
        // 16, so the next tap is refused.
        binding?.imgTempSub?.setOnClickListener {
            uiAirConViewModel.getTemperatureSettingValue() ?: return@setOnClickListener
            if (getUIShiftTemperature() <= uiAirConViewModel.getTemperatureSettingMinValue()) { return@setOnClickListener }

            shiftTemperature--
            binding?.seekbarTemp?.progress = getShiftTemperatureProgressValue()
            binding?.tvTem?.text = String.format("%s", getUIShiftTemperature())
            val temperature = getUIShiftTemperature()
            CoroutineScope(Dispatchers.IO).launch {
                sendUiShiftTemperatureAgain(this@PeripheralControlMainAirconPage, temperature)
            }
        }
    }

    /**
     * Converts the reported setting into seek bar progress by subtracting the minimum, and treats
     * a null setting as 0.
     */
    private fun getTemperatureProgressValue(): Float {
        return ((uiAirConViewModel.getTemperatureSettingValue() ?: 0) - uiAirConViewModel.getTemperatureSettingMinValue()).toFloat()
    }

    /**
     * The same conversion with the local shift added. Example: setting 24, min 16 and shift 2 give
     * progress 10.
     */
    private fun getShiftTemperatureProgressValue(): Float {
        return ((uiAirConViewModel.getTemperatureSettingValue() ?: 0) - uiAirConViewModel.getTemperatureSettingMinValue() + shiftTemperature).toFloat()
    }

    /**
     * Gives the temperature shown to the user: the reported setting plus the local steps. The !!
     * throws if the device has not reported a setting.
     */
    fun getUIShiftTemperature(): Int {
        return uiAirConViewModel.getTemperatureSettingValue()!! + shiftTemperature
    }

    private fun setControlTone() {
        val controlTone = uiAirConViewModel.getAirConControlToneFeature()
        binding?.controlitemControlTone?.visibility = if (controlTone.isSupported) View.VISIBLE else View.GONE

        // The switch state follows isControlPanelOn, which reads the tone against the same
        // AirConControlTone values the listener sends.
        binding?.controlitemControlTone?.isChecked(uiAirConViewModel.isControlPanelOn())
        // The listener sends On or Off directly. It does not change any local state.
        binding?.controlitemControlTone?.onSwitchChangedListener = { isOn ->
            if (isOn) {
                UIAirConControlBridge.changeControlTone(uiAirConViewModel.thingName, AirConControlTone.On)
            } else {
                UIAirConControlBridge.changeControlTone(uiAirConViewModel.thingName, AirConControlTone.Off)
            }
        }
    }
    /**
     * The panel, fan speed, mode and direction groups all share one pattern: clear every card,
     * attach listeners, then select the card matching the reported value. The same views stay in
     * place between updates, so without the clearing step an earlier selection would stay
     * highlighted.
     */
    private fun setPanel() {
        val panelFeature = uiAirConViewModel.getAirConPanelFeature()
        binding?.controlContainerPanel?.visibility = if (panelFeature.isSupported) View.VISIBLE else View.GONE

        binding?.crardviewPanelFullClose?.unselect()
        binding?.crardviewPanelClose?.unselect()
        binding?.crardviewPanelDark?.unselect()
        binding?.crardviewPanelLight?.unselect()

        binding?.crardviewPanelFullClose?.setOnClickListener {
            UIAirConControlBridge.changePanel(uiAirConViewModel.thingName, AirConPanel.FullClose)
        }
        binding?.crardviewPanelClose?.setOnClickListener {
            UIAirConControlBridge.changePanel(uiAirConViewModel.thingName, AirConPanel.Close)
        }
        binding?.crardviewPanelDark?.setOnClickListener {
            UIAirConControlBridge.changePanel(uiAirConViewModel.thingName, AirConPanel.Dark)
        }
        binding?.crardviewPanelLight?.setOnClickListener {
            UIAirConControlBridge.changePanel(uiAirConViewModel.thingName, AirConPanel.Light)
        }
        // A value that matches no card leaves all panel cards cleared.
        when(uiAirConViewModel.getPanel()){
            AirConPanel.FullClose -> binding?.crardviewPanelFullClose?.select()
            AirConPanel.Close -> binding?.crardviewPanelClose?.select()
            AirConPanel.Dark -> binding?.crardviewPanelDark?.select()
            AirConPanel.Light -> binding?.crardviewPanelLight?.select()
            else -> {}
        }
    }

    private fun setAirConMildewProof() {
        val mildewProof = uiAirConViewModel.getMildewProofFeature()
        binding?.controlitemMildewProof?.visibility = if (mildewProof.isSupported) View.VISIBLE else View.GONE

        binding?.controlitemMildewProof?.isChecked(uiAirConViewModel.isAirConMildewProof())
        // Each update replaces the previous switch listener, so only one listener is ever
        // attached.
        binding?.controlitemMildewProof?.onSwitchChangedListener = { isOn ->
            if (isOn) {
                UIAirConControlBridge.changeMildProof(uiAirConViewModel.thingName, AirConMildewProof.On)
            } else {
                UIAirConControlBridge.changeMildProof(uiAirConViewModel.thingName, AirConMildewProof.Off)
            }
        }
    }

    private fun setSleepMode() {
        val sleepMode = uiAirConViewModel.getAirConSleepModeRemainingTimeFeature()
        binding?.controlitemSleepMode?.visibility = if (sleepMode.isSupported) View.VISIBLE else View.GONE

        binding?.controlitemSleepMode?.isChecked(uiAirConViewModel.isSleepMode())
        // Turning the switch on sends the fixed value 60, and turning it off sends
        // AirConSleepMode.Close.value. The switch state comes from isSleepMode, not from the value
        // that was sent.
        binding?.controlitemSleepMode?.onSwitchChangedListener = { isOn ->
            if (isOn) {
                UIAirConControlBridge.setSleepMode(uiAirConViewModel.thingName, 60)
            } else {
                UIAirConControlBridge.setSleepMode(uiAirConViewModel.thingName, AirConSleepMode.Close.value)
            }
        }
    }

    private fun setAirPurifier() {
        val airPurifier = uiAirConViewModel.getAirPurifierFeature()
        binding?.controlitemAirPurifier?.visibility = if (airPurifier.isSupported) View.VISIBLE else View.GONE

        binding?.controlitemAirPurifier?.isChecked(uiAirConViewModel.isAirPurifier())
        binding?.controlitemAirPurifier?.onSwitchChangedListener = { isOn ->
            if (isOn) {
                UIAirConControlBridge.changeAirConAirPurifier(uiAirConViewModel.thingName, AirConAirPurifier.On)
            } else {
                UIAirConControlBridge.changeAirConAirPurifier(uiAirConViewModel.thingName, AirConAirPurifier.Off)
            }
        }
    }

    private fun setHorizontalDirection() {
        val horizontalDirection = uiAirConViewModel.getHorizontalWindDirectionSettingFeature()
        binding?.controlItemParentHorizontalDirectionWind?.visibility = if (horizontalDirection.isSupported) View.VISIBLE else View.GONE

        binding?.cardviewHorLeft?.unselect()
        binding?.cardviewHorMostLeft?.unselect()
        binding?.cardviewHorMid?.unselect()
        binding?.cardviewHorMostRight?.unselect()
        binding?.cardviewHorRight?.unselect()
        binding?.cardviewHorAuto?.unselect()

        // The cards are mirrored against the device's direction values
        binding?.cardviewHorLeft?.setOnClickListener {
            UIAirConControlBridge.changeHorizontalDirection(uiAirConViewModel.thingName, AirConHorizontalDirection.Right)
        }
        binding?.cardviewHorMostLeft?.setOnClickListener {
            UIAirConControlBridge.changeHorizontalDirection(uiAirConViewModel.thingName, AirConHorizontalDirection.MostRight)
        }
        binding?.cardviewHorMid?.setOnClickListener {
            UIAirConControlBridge.changeHorizontalDirection(uiAirConViewModel.thingName, AirConHorizontalDirection.Mid)
        }
        binding?.cardviewHorMostRight?.setOnClickListener {
            UIAirConControlBridge.changeHorizontalDirection(uiAirConViewModel.thingName, AirConHorizontalDirection.MostLeft)
        }
        binding?.cardviewHorRight?.setOnClickListener {
            UIAirConControlBridge.changeHorizontalDirection(uiAirConViewModel.thingName, AirConHorizontalDirection.Left)
        }
        binding?.cardviewHorAuto?.setOnClickListener {
            UIAirConControlBridge.changeHorizontalDirection(uiAirConViewModel.thingName, AirConHorizontalDirection.Auto)
        }

        // This uses the same mirroring as the listeners above: a reported MostLeft lights the
        // rightmost card. Any other value, including null, selects Auto.
        when(uiAirConViewModel.getHorizontalDirection()){
            AirConHorizontalDirection.MostLeft -> binding?.cardviewHorMostRight?.select()
            AirConHorizontalDirection.Left -> binding?.cardviewHorRight?.select()
            AirConHorizontalDirection.Mid -> binding?.cardviewHorMid?.select()
            AirConHorizontalDirection.Right -> binding?.cardviewHorLeft?.select()
            AirConHorizontalDirection.MostRight -> binding?.cardviewHorMostLeft?.select()
            else -> binding?.cardviewHorAuto?.select()
        }

    }

    private fun setVerticalDirection(){
        val verticalDirection = uiAirConViewModel.getVerticalWindDirectionSettingFeature()
        binding?.controlItemParentVerticalDirectionWind?.visibility = if (verticalDirection.isSupported) View.VISIBLE else View.GONE

        binding?.carditemVerticalDirectionClose?.unselect()
        binding?.carditemVerticalDirectionOpen?.unselect()
        binding?.carditemVerticalDirectionOpen?.setOnClickListener {
            UIAirConControlBridge.changeVerticalDirection(uiAirConViewModel.thingName, AirConVerticalDirection.Open)
        }
        binding?.carditemVerticalDirectionClose?.setOnClickListener {
            UIAirConControlBridge.changeVerticalDirection(uiAirConViewModel.thingName, AirConVerticalDirection.Close)
        }
        // Only Close and Open select a card. Any other value leaves both cards cleared.
        when(uiAirConViewModel.getVerticalDirection()){
            AirConVerticalDirection.Close -> binding?.carditemVerticalDirectionClose?.select()
            AirConVerticalDirection.Open -> binding?.carditemVerticalDirectionOpen?.select()
            else -> {}
        }
    }

    /**
     * Unlike the other groups, fan speed has no feature check, so its cards are always shown.
     */
    private fun setFanSpeed(){
        binding?.carditemFanSpeedAuto?.unselect()
        binding?.itemcardFanspeedSlient?.unselect()
        binding?.itemcardFanspeedBreeze?.unselect()
        binding?.itemcardFanspeedWeak?.unselect()
        binding?.itemcardFanspeedStrong?.unselect()
        binding?.carditemFanSpeedAuto?.setOnClickListener {
            UIAirConControlBridge.changeFanSpeed(uiAirConViewModel.thingName, AirConFanSpeed.AUTO)
        }
        binding?.itemcardFanspeedSlient?.setOnClickListener {
            UIAirConControlBridge.changeFanSpeed(uiAirConViewModel.thingName, AirConFanSpeed.SILENT)
        }
        binding?.itemcardFanspeedBreeze?.setOnClickListener {
            UIAirConControlBridge.changeFanSpeed(uiAirConViewModel.thingName, AirConFanSpeed.Breeze)
        }
        binding?.itemcardFanspeedWeak?.setOnClickListener {
            UIAirConControlBridge.changeFanSpeed(uiAirConViewModel.thingName, AirConFanSpeed.Weak)
        }
        binding?.itemcardFanspeedStrong?.setOnClickListener {
            UIAirConControlBridge.changeFanSpeed(uiAirConViewModel.thingName, AirConFanSpeed.Strong)
        }

        when(uiAirConViewModel.getFanSpeed()){
            AirConFanSpeed.AUTO -> binding?.carditemFanSpeedAuto?.select()
            AirConFanSpeed.SILENT -> binding?.itemcardFanspeedSlient?.select()
            AirConFanSpeed.Breeze -> binding?.itemcardFanspeedBreeze?.select()
            AirConFanSpeed.Weak -> binding?.itemcardFanspeedWeak?.select()
            AirConFanSpeed.Strong -> binding?.itemcardFanspeedStrong?.select()
            else -> {}
        }
    }

    /**
     * Each mode card is shown or hidden by its own support flag, so a device can offer any subset
     * of the five modes.
     */
    private fun setModeView(){
        val modeF = uiAirConViewModel.getModeFeature()
        binding?.itemcardModeAircon?.visibility = if (modeF.isAirConSupported) View.VISIBLE else View.GONE
        binding?.itemcardModeDh?.visibility = if (modeF.isDehumidifyingSupported) View.VISIBLE else View.GONE
        binding?.itemcardModeVentilation?.visibility = if (modeF.isVentilationSupported) View.VISIBLE else View.GONE
        binding?.itemcardModeAuto?.visibility = if (modeF.isAutoSupported) View.VISIBLE else View.GONE
        binding?.itemcardModeHeat?.visibility = if (modeF.isHeatingSupported) View.VISIBLE else View.GONE

        binding?.itemcardModeAircon?.unselect()
        binding?.itemcardModeDh?.unselect()
        binding?.itemcardModeVentilation?.unselect()
        binding?.itemcardModeAuto?.unselect()
        binding?.itemcardModeHeat?.unselect()
        binding?.itemcardModeAircon?.setOnClickListener {
            UIAirConControlBridge.changeMode(uiAirConViewModel.thingName, AirConMode.AirCon)
        }
        binding?.itemcardModeDh?.setOnClickListener {
            UIAirConControlBridge.changeMode(uiAirConViewModel.thingName, AirConMode.DEHUMIDIFY)
        }
        binding?.itemcardModeVentilation?.setOnClickListener {
            UIAirConControlBridge.changeMode(uiAirConViewModel.thingName, AirConMode.Ventilation)
        }
        binding?.itemcardModeAuto?.setOnClickListener {
            UIAirConControlBridge.changeMode(uiAirConViewModel.thingName, AirConMode.AUTO_CONTROL)
        }
        binding?.itemcardModeHeat?.setOnClickListener {
            UIAirConControlBridge.changeMode(uiAirConViewModel.thingName, AirConMode.HEATING)
        }

        // A reported mode whose card is hidden or unknown leaves no card selected.
        when(uiAirConViewModel.getMode()){
            AirConMode.AirCon -> binding?.itemcardModeAircon?.select()
            AirConMode.DEHUMIDIFY -> binding?.itemcardModeDh?.select()
            AirConMode.Ventilation -> binding?.itemcardModeVentilation?.select()
            AirConMode.AUTO_CONTROL -> binding?.itemcardModeAuto?.select()
            AirConMode.HEATING -> binding?.itemcardModeHeat?.select()
            else -> {}
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view model is scoped to the activity, so release acts on the instance shared with
        // other pages, not on a copy owned by this page.
        dkPeripheralControlPageViewModel?.release()
    }
}
