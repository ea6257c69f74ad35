/*
 * Shows and controls one dehumidifier picked on an activity-scoped page view model. Once the view
 * exists, it observes the shared peripheral map and, on each emission, finds the entry for the
 * selected peripheral's thingName and builds a new UIDehumidifierViewModel from it. It then reruns
 * every set* method to refresh the header, feature visibility, selection state and listeners. Card
 * and switch handlers only send commands through UIDeHumidityControlBridge or
 * UIDeHumidityControlHumidityManager; card selection moves only when a later emission rebuilds the
 * view model. Humidity +/- taps keep a local offset on top of the last reported setting until
 * their send returns.
 */
package com.elbelio.TaiSEIA.iotcore.page.peripheralcontrolmaindehumidifierpage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.statusdefine.DeHumidifierControlTone
import com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.statusdefine.DeHumidifierDisplayBrightness
import com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.statusdefine.DeHumidifierIons
import com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.statusdefine.DeHumidifierKeypad
import com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.statusdefine.DeHumidifierMoldProof
import com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.statusdefine.DeHumidifierWindDirection
import com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.statusdefine.DehumidifierFanSpeed
import com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.statusdefine.DehumidifierMode
import com.elbelio.TaiSEIA.iotcore.base.BasePage
import com.elbelio.TaiSEIA.iotcore.control.dehumidity.UIDeHumidityControlBridge
import com.elbelio.TaiSEIA.iotcore.control.dehumidity.UIDeHumidityControlHumidityManager
import com.elbelio.TaiSEIA.iotcore.databinding.PeripheralControlMainDehumidifierBinding
import com.elbelio.TaiSEIA.iotcore.router.APPPageRouter
import com.elbelio.TaiSEIA.iotcore.router.PagePath
import com.elbelio.TaiSEIA.iotcore.viewmodel.DKPeripheralControlPageViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.global.GlobalPeripheralViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIDehumidifierViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import me.tankery.lib.circularseekbar.CircularSeekBar

class PeripheralControlMainDehumidifierPage : BasePage() {

    /**
     * Set in onCreateView; every access goes through ?., so an unset binding makes UI updates
     * silently do nothing.
     */
    private var binding: PeripheralControlMainDehumidifierBinding? = null

    /**
     * Shared through the activity; its currentSelectPeripheral's thingName is the key used to pick
     * this page's device out of the global map.
     */
    private var dkPeripheralControlPageViewModel: DKPeripheralControlPageViewModel? = null

    /**
     * Replaced on every map emission, and click listeners read this field when they fire, so a
     * click always acts on the newest snapshot. Listeners are only installed after the first
     * assignment, so they never see it uninitialised.
     */
    lateinit var uiDehumidifierViewModel: UIDehumidifierViewModel
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment returns the root and the framework attaches
        // it to the container.
        binding = PeripheralControlMainDehumidifierBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoping to requireActivity() gives this page the same instance as other fragments in the
        // activity, which is how the selected peripheral reaches it.
        dkPeripheralControlPageViewModel =
            ViewModelProvider(requireActivity()).get(DKPeripheralControlPageViewModel::class.java)

        val globalPeripheralViewModel =
            ViewModelProvider(requireActivity()).get(GlobalPeripheralViewModel::class.java)

        // Leaves the screen by asking the router to drop this page's path instead of popping a
        // back stack here.
        binding?.imgBack?.setOnClickListener {
            APPPageRouter.removePage(PagePath.PeripheralControlMainDehumidifier)
        }
        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed and resume with
        // a fresh observer when it is recreated. Each emission carries the whole map, so the page
        // re-renders fully every time.
        globalPeripheralViewModel.dkPeripheralMapLiveData.observe(viewLifecycleOwner) { map ->
            val dkPeripheral =
                map[dkPeripheralControlPageViewModel?.currentSelectPeripheral?.value?.info?.thingName]
            // Read before the view model is replaced so the new snapshot can be compared with the
            // old one; on the first emission there is nothing to compare and the value is null.
            val previousSetting = if (::uiDehumidifierViewModel.isInitialized) uiDehumidifierViewModel.getHumiditySettingValue() else null
            // The map lookup yields null when no peripheral is selected or the map has no entry
            // for its thingName, and that null is passed straight into the new view model.
            uiDehumidifierViewModel =
                UIDehumidifierViewModel(
                    dkPeripheral,
                )
            // Example: setting 50 with a pending +5 offset. If the new snapshot reports 55, the
            // offset is cleared so the page shows 55, not 60. If it still reports 50, the offset
            // is kept so the pending tap stays visible.
            if (uiDehumidifierViewModel.getHumiditySettingValue() != previousSetting) shiftHumidity = 0
            binding?.imgPower?.setImageResource(uiDehumidifierViewModel.getPowerIcon())
            binding?.tvName?.setText(uiDehumidifierViewModel.displayName)
            binding?.imgTypeIcon?.setImageResource(uiDehumidifierViewModel.getHomeDisplayIcon())
            binding?.tvDesc?.setText(uiDehumidifierViewModel.getHomeListWording())
            // Each setter reads the freshly built view model and reassigns its listeners,
            // replacing the ones installed by the previous emission.
            setPower()
            setHumidity()
            setModeView()
            setFanSpeed()
            setWindDirection()
            setIons()
            setCleanProcedure()
            setMold()
            setCleanFilterNotification()
            setDisplayBrightness()
            setKeyLock()
            setControlTone()
        }


    }

    /**
     * Hides the whole brightness group when unsupported. Otherwise it clears the four cards, wires
     * each card to send its own level, and highlights the card that matches the reported level.
     */
    private fun setDisplayBrightness() {
        val feature = uiDehumidifierViewModel.getDisplayBrightnessFeature()
        binding?.controlContainerDisplayBrightness?.visibility =
            if (feature.isSupported) View.VISIBLE else View.GONE

        // Cards keep their selection between emissions, so clearing them all first stops an old
        // choice from staying highlighted next to the new one.
        binding?.crardviewPanelFullClose?.unselect()
        binding?.crardviewPanelClose?.unselect()
        binding?.crardviewPanelDark?.unselect()
        binding?.crardviewPanelLight?.unselect()

        binding?.crardviewPanelFullClose?.setOnClickListener {
            UIDeHumidityControlBridge.changeDisplayBrightness(
                uiDehumidifierViewModel.thingName,
                DeHumidifierDisplayBrightness.FullClose
            )
        }

        binding?.crardviewPanelClose?.setOnClickListener {
            UIDeHumidityControlBridge.changeDisplayBrightness(
                uiDehumidifierViewModel.thingName,
                DeHumidifierDisplayBrightness.Close
            )
        }
        binding?.crardviewPanelDark?.setOnClickListener {
            UIDeHumidityControlBridge.changeDisplayBrightness(
                uiDehumidifierViewModel.thingName,
                DeHumidifierDisplayBrightness.Dark

            )
        }
        binding?.crardviewPanelLight?.setOnClickListener {
            UIDeHumidityControlBridge.changeDisplayBrightness(
                uiDehumidifierViewModel.thingName,
                DeHumidifierDisplayBrightness.Light
            )
        }

        // A level with no matching card falls into else and leaves every card unselected.
        when (uiDehumidifierViewModel.getDisplayBrightness()) {
            DeHumidifierDisplayBrightness.Light -> {
                binding?.crardviewPanelLight?.select()
            }
            DeHumidifierDisplayBrightness.Dark -> {
                binding?.crardviewPanelDark?.select()
            }
            DeHumidifierDisplayBrightness.Close -> {
                binding?.crardviewPanelClose?.select()
            }
            DeHumidifierDisplayBrightness.FullClose -> {
                binding?.crardviewPanelFullClose?.select()
            }
            else -> {

            }
        }

    }

    /**
     * Shows the lock switch only if supported and mirrors isKeyLockOpen. Turning it on sends
     * DeHumidifierKeypad.ON and turning it off sends OFF. The checked state is applied before the
     * listener is replaced.
     */
    private fun setKeyLock() {
        val feature = uiDehumidifierViewModel.getKeyLockFeature()
        binding?.controlitemControlKeyLock?.visibility =
            if (feature.isSupported) View.VISIBLE else View.GONE
        binding?.controlitemControlKeyLock?.isChecked(uiDehumidifierViewModel.isKeyLockOpen)
        binding?.controlitemControlKeyLock?.onSwitchChangedListener = { isOn ->
            if (isOn) {
                UIDeHumidityControlBridge.changeKeypad(
                    uiDehumidifierViewModel.thingName,
                    DeHumidifierKeypad.ON
                )
            } else {
                UIDeHumidityControlBridge.changeKeypad(
                    uiDehumidifierViewModel.thingName,
                    DeHumidifierKeypad.OFF
                )
            }
        }
    }

    /**
     * Only toggles visibility from the feature; this item gets no state or listener here.
     */
    private fun setCleanFilterNotification() {
        val feature = uiDehumidifierViewModel.getCleanFilterNotificationFeature()
        binding?.controlitemCleanFilterNotification?.visibility =
            if (feature.isSupported) View.VISIBLE else View.GONE
    }

    /**
     * Visibility only, the same as the clean-filter item: no state or command is wired for the
     * procedure container.
     */
    private fun setCleanProcedure() {
        val feature = uiDehumidifierViewModel.getCleanProcedureFeature()
        binding?.controlContainerCleanProcedure?.visibility =
            if (feature.isSupported) View.VISIBLE else View.GONE
    }

    /**
     * Mirrors isMoldProof on the switch; on maps to DeHumidifierMoldProof.OPEN and off to CLOSE.
     */
    private fun setMold() {
        val feature = uiDehumidifierViewModel.getMoldFeature()
        binding?.controlitemMoldProof?.visibility =
            if (feature.isSupported) View.VISIBLE else View.GONE
        binding?.controlitemMoldProof?.isChecked(uiDehumidifierViewModel.isMoldProof)
        binding?.controlitemMoldProof?.onSwitchChangedListener = { isOn ->
            if (isOn) {
                UIDeHumidityControlBridge.changeMoldProof(
                    uiDehumidifierViewModel.thingName,
                    DeHumidifierMoldProof.OPEN
                )
            } else {
                UIDeHumidityControlBridge.changeMoldProof(
                    uiDehumidifierViewModel.thingName,
                    DeHumidifierMoldProof.CLOSE
                )
            }
        }
    }

    /**
     * Same switch pattern for ions: visibility comes from the feature, the checked state from
     * isIonOn, and toggling sends DeHumidifierIons.ON or OFF.
     */
    private fun setIons() {

        val feature = uiDehumidifierViewModel.getIonsFeature()
        binding?.controlitemIons?.visibility =
            if (feature.isSupported) View.VISIBLE else View.GONE

        binding?.controlitemIons?.isChecked(uiDehumidifierViewModel.isIonOn)

        binding?.controlitemIons?.onSwitchChangedListener = {

            if (it) {
                UIDeHumidityControlBridge.changeIons(
                    uiDehumidifierViewModel.thingName, DeHumidifierIons.ON
                )
            } else {
                UIDeHumidityControlBridge.changeIons(
                    uiDehumidifierViewModel.thingName, DeHumidifierIons.OFF
                )
            }
        }

    }

    /**
     * Three-card radio group for vertical airflow: clear all, wire each card to its direction,
     * then highlight the reported one. An unmatched direction leaves none selected.
     */
    private fun setWindDirection() {
        val feature = uiDehumidifierViewModel.getWindDirectionFeature()
        binding?.controlContainerVerticalDirection?.visibility =
            if (feature.isSupported) View.VISIBLE else View.GONE
        binding?.carditemVerticalDirectionFix?.unselect()
        binding?.carditemVerticalDirectionAuto?.unselect()
        binding?.carditemVerticalDirectionFront?.unselect()

        binding?.carditemVerticalDirectionFix?.setOnClickListener {
            UIDeHumidityControlBridge.changeWindDirection(
                uiDehumidifierViewModel.thingName, DeHumidifierWindDirection.Fix
            )
        }
        binding?.carditemVerticalDirectionAuto?.setOnClickListener {
            UIDeHumidityControlBridge.changeWindDirection(
                uiDehumidifierViewModel.thingName, DeHumidifierWindDirection.AUTO
            )
        }
        binding?.carditemVerticalDirectionFront?.setOnClickListener {
            UIDeHumidityControlBridge.changeWindDirection(
                uiDehumidifierViewModel.thingName, DeHumidifierWindDirection.FRONT
            )
        }
        when (uiDehumidifierViewModel.getWindDirection()) {
            DeHumidifierWindDirection.Fix -> {
                binding?.carditemVerticalDirectionFix?.select()
            }
            DeHumidifierWindDirection.AUTO -> {
                binding?.carditemVerticalDirectionAuto?.select()
            }
            DeHumidifierWindDirection.FRONT -> {
                binding?.carditemVerticalDirectionFront?.select()
            }
            else -> {

            }
        }

    }

    /**
     * Humidity step in percent, used both for one +/- tap and for one seekbar unit. Example: min
     * 40 and max 70 give (70 - 40) / 5 = 6 seekbar steps.
     */
    val shiftHumidityInterval = 5
    /**
     * Offset in percent that +/- taps add to humiditySettingValue. It is set back to 0 once the
     * coroutine's setHumidity call returns, and when a snapshot reports a changed setting.
     */
    var shiftHumidity = 0
    /**
     * Fills the humidity label, range labels and seekbar, and wires the seekbar and +/- buttons.
     * When there is no status it returns early, so the seekbar and buttons keep whatever they were
     * given by an earlier emission.
     */
    private fun setHumidity() {
        if (uiDehumidifierViewModel.status == null) {
            // Without a device status only the custom humidity container is shown
            binding?.flCustomHumidityContainer?.visibility = View.VISIBLE
            binding?.flHumidityWordingContainer?.visibility = View.GONE
            return
        } else {
            // With a status present, both containers are hidden and only the setting string is
            // shown.
            binding?.flHumidityWordingContainer?.visibility = View.GONE
            binding?.flCustomHumidityContainer?.visibility = View.GONE
            binding?.tvHumidity?.text = uiDehumidifierViewModel.getHumiditySettingString()
        }

        binding?.tvMinHumidity?.text = uiDehumidifierViewModel.getHumiditySettingMinValue().toString()
        binding?.tvMaxHumidity?.text = uiDehumidifierViewModel.getHumiditySettingMaxValue().toString()
        // The seekbar counts steps, not percent, and progress 0 stands for the minimum.
        binding?.seekbarTemp?.max =
            (uiDehumidifierViewModel.getHumiditySettingMaxValue() - uiDehumidifierViewModel.getHumiditySettingMinValue()) * 1f / shiftHumidityInterval

        binding?.seekbarTemp?.setOnSeekBarChangeListener(object :
            CircularSeekBar.OnCircularSeekBarChangeListener {
            override fun onProgressChanged(
                circularSeekBar: CircularSeekBar,
                progress: Float,
                fromUser: Boolean
            ) {
                // This local val shadows the field and holds an absolute humidity, not an offset.
                // Example: progress 3 with min 40 gives 3 * 5 + 40 = 55.
                val shiftHumidity =
                    progress.toInt() * shiftHumidityInterval + uiDehumidifierViewModel.getHumiditySettingMinValue()
                // Runs for programmatic progress changes too (the initial set below and the +/-
                // taps), so the label always follows the bar.
                binding?.tvTem?.text = String.format("%s", shiftHumidity)
                // Only drags by the user send a command; programmatic moves just relabel.
                if (fromUser) {
                    // Each callback from the user launches its own IO coroutine, so a drag across
                    // several steps sends one command per callback.
                    CoroutineScope(Dispatchers.IO).launch {
                        UIDeHumidityControlHumidityManager.setHumidity(
                            uiDehumidifierViewModel.thingName,
                            shiftHumidity
                        )
                        // The this@ qualifier is needed to reach the field past the shadowing
                        // local. The offset is cleared after the send returns.
                        this@PeripheralControlMainDehumidifierPage
                            .shiftHumidity = 0
                    }
                }

            }

            override fun onStartTrackingTouch(seekBar: CircularSeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: CircularSeekBar) {

            }

        })

        // Starts the bar at the reported setting, ignoring any pending offset.
        binding?.seekbarTemp?.progress = getTemperatureProgressValue()
        // The let body runs only when a setting has been reported, which keeps the !! in
        // getUIShiftHumidity from being reached with null.
        binding?.imgTempAdd?.setOnClickListener {
            uiDehumidifierViewModel.getHumiditySettingValue()?.let { _ ->
                if (getUIShiftHumidity() >= uiDehumidifierViewModel.getHumiditySettingMaxValue()) {
                    // Example: setting 65 with offset +5 gives 70; with max 70 the tap is ignored
                    // and nothing is sent.
                    return@setOnClickListener
                }
                // Offsets pile up across quick taps until a coroutine returns and zeroes them.
                shiftHumidity += shiftHumidityInterval

                binding?.seekbarTemp?.progress = getShiftTemperatureProgressValue()
                binding?.tvTem?.text = String.format("%s", getUIShiftHumidity())
                // Captured before launch so the coroutine sends the value shown now, even if more
                // taps change the offset in the meantime.
                val targetHumidity = getUIShiftHumidity()
                // After the send the offset returns to 0; the label keeps the tapped value until
                // the next emission re-renders it.
                CoroutineScope(Dispatchers.IO).launch {
                    UIDeHumidityControlHumidityManager.setHumidity(
                        uiDehumidifierViewModel.thingName,
                        targetHumidity,
                    )

                    this@PeripheralControlMainDehumidifierPage
                        .shiftHumidity = 0
                }


            }

        }
        binding?.imgTempSub?.setOnClickListener {
            uiDehumidifierViewModel.getHumiditySettingValue()?.let { _ ->
                if (getUIShiftHumidity() <= uiDehumidifierViewModel.getHumiditySettingMinValue()) {
                    return@setOnClickListener
                }
                // Goes down one step; the bar, label and command below all follow from the new
                // offset.
                shiftHumidity -= shiftHumidityInterval
                binding?.seekbarTemp?.progress = getShiftTemperatureProgressValue()
                binding?.tvTem?.text = String.format("%s", getUIShiftHumidity())
                val targetHumidity = getUIShiftHumidity()
                CoroutineScope(Dispatchers.IO).launch {
                    UIDeHumidityControlHumidityManager.setHumidity(
                        uiDehumidifierViewModel.thingName,
                        targetHumidity,
                    )

                    this@PeripheralControlMainDehumidifierPage
                        .shiftHumidity = 0
                }

            }

        }
    }

    /**
     * Converts the reported setting into seekbar steps. Example: setting 50 and min 40 give (50 -
     * 40) / 5 = 2.0. A null setting counts as 0.
     */
    private fun getTemperatureProgressValue(): Float {

        return ((uiDehumidifierViewModel.getHumiditySettingValue()
            ?: 0) - uiDehumidifierViewModel.getHumiditySettingMinValue()) * 1f / shiftHumidityInterval
    }

    /**
     * Same as above plus the pending offset. Example: setting 50, offset +10 and min 40 give (10 +
     * 10) / 5 = 4.0.
     */
    private fun getShiftTemperatureProgressValue(): Float {
        return (((uiDehumidifierViewModel.getHumiditySettingValue()
            ?: 0) - uiDehumidifierViewModel.getHumiditySettingMinValue()) + shiftHumidity) * 1f / shiftHumidityInterval
    }

    /**
     * Displayed target, meaning the reported setting plus the offset. The !! throws on null, so
     * callers invoke this only inside the non-null let above.
     */
    private fun getUIShiftHumidity(): Int {
        return uiDehumidifierViewModel.getHumiditySettingValue()!! + shiftHumidity
    }

    /**
     * The tap sends the opposite of the power state in the current snapshot; the icon itself is
     * refreshed only in the observer.
     */
    private fun setPower() {
        binding?.imgPower?.setOnClickListener {
            if (uiDehumidifierViewModel.isPowerOn()) {
                UIDeHumidityControlBridge.turnOff(uiDehumidifierViewModel.thingName)
            } else {
                UIDeHumidityControlBridge.turnOn(uiDehumidifierViewModel.thingName)
            }
        }
    }

    /**
     * Switch pattern again: mirrors isControlToneOn and sends DeHumidifierControlTone.ON or OFF on
     * toggle.
     */
    private fun setControlTone() {
        val feature = uiDehumidifierViewModel.getControlToneFeature()
        binding?.controlitemControlTone?.visibility =
            if (feature.isSupported) View.VISIBLE else View.GONE

        binding?.controlitemControlTone?.isChecked(uiDehumidifierViewModel.isControlToneOn)

        binding?.controlitemControlTone?.onSwitchChangedListener = {

            if (it) {
                UIDeHumidityControlBridge.changeControlTone(
                    uiDehumidifierViewModel.thingName, DeHumidifierControlTone.ON
                )
            } else {
                UIDeHumidityControlBridge.changeControlTone(
                    uiDehumidifierViewModel.thingName, DeHumidifierControlTone.OFF
                )
            }
        }
    }

    /**
     * Radio-style cards for fan speed; unlike the other groups, no feature check changes their
     * visibility here.
     */
    private fun setFanSpeed() {

        binding?.itemcardFanspeedSlient?.unselect()
        binding?.itemcardFanspeedBreeze?.unselect()
        binding?.itemcardFanspeedWeak?.unselect()
        binding?.itemcardFanspeedStrong?.unselect()


        binding?.itemcardFanspeedSlient?.setOnClickListener {
            UIDeHumidityControlBridge.changeFanSpeed(
                uiDehumidifierViewModel.thingName, DehumidifierFanSpeed.SILENT
            )
        }
        binding?.itemcardFanspeedBreeze?.setOnClickListener {
            UIDeHumidityControlBridge.changeFanSpeed(
                uiDehumidifierViewModel.thingName, DehumidifierFanSpeed.BREEZE
            )
        }
        binding?.itemcardFanspeedWeak?.setOnClickListener {
            UIDeHumidityControlBridge.changeFanSpeed(
                uiDehumidifierViewModel.thingName, DehumidifierFanSpeed.WEAK
            )
        }
        binding?.itemcardFanspeedStrong?.setOnClickListener {
            UIDeHumidityControlBridge.changeFanSpeed(
                uiDehumidifierViewModel.thingName, DehumidifierFanSpeed.STRONG
            )
        }
        // An unknown speed falls into else and leaves all four cards unselected.
        when (uiDehumidifierViewModel.getFanSpeed()) {
            DehumidifierFanSpeed.SILENT -> binding?.itemcardFanspeedSlient?.select()
            DehumidifierFanSpeed.BREEZE -> binding?.itemcardFanspeedBreeze?.select()
            DehumidifierFanSpeed.WEAK -> binding?.itemcardFanspeedWeak?.select()
            DehumidifierFanSpeed.STRONG -> binding?.itemcardFanspeedStrong?.select()
            else -> {}
        }

    }

    /**
     * Each of the six mode cards is shown according to its own flag on a single mode feature
     * object, then handled with the usual clear, wire and highlight steps.
     */
    private fun setModeView() {
        val dehumidifierFeature = uiDehumidifierViewModel.getDehumidifierModeFeature()
        binding?.itemcardModeAirpurify?.visibility =
            if (dehumidifierFeature.isAirPurifySupported) View.VISIBLE else View.GONE

        binding?.itemcardModePowerSave?.visibility =
            if (dehumidifierFeature.isComfortPowerSavingSupported) View.VISIBLE else View.GONE
        binding?.itemcardModeLowHumidity?.visibility =
            if (dehumidifierFeature.isLowHumidityDrySupported) View.VISIBLE else View.GONE
        binding?.itemcardModeFastDry?.visibility =
            if (dehumidifierFeature.isQuickDrySupported) View.VISIBLE else View.GONE
        binding?.itemcardModeMold?.visibility =
            if (dehumidifierFeature.isAntiMoldAntiMiteSupported) View.VISIBLE else View.GONE
        binding?.itemcardModeCustomHumidity?.visibility =
            if (dehumidifierFeature.isSetHumiditySupported) View.VISIBLE else View.GONE


        binding?.itemcardModeAirpurify?.unselect()
        binding?.itemcardModePowerSave?.unselect()
        binding?.itemcardModeLowHumidity?.unselect()
        binding?.itemcardModeFastDry?.unselect()
        binding?.itemcardModeMold?.unselect()
        binding?.itemcardModeCustomHumidity?.unselect()

        binding?.itemcardModeAirpurify?.setOnClickListener {
            UIDeHumidityControlBridge.changeMode(
                uiDehumidifierViewModel.thingName, DehumidifierMode.AIR_PURIFICATION
            )
        }
        binding?.itemcardModePowerSave?.setOnClickListener {
            UIDeHumidityControlBridge.changeMode(
                uiDehumidifierViewModel.thingName, DehumidifierMode.POWER_SAVING
            )
        }
        binding?.itemcardModeLowHumidity?.setOnClickListener {
            UIDeHumidityControlBridge.changeMode(
                uiDehumidifierViewModel.thingName, DehumidifierMode.LOW_HUMIDITY_DRY
            )
        }
        binding?.itemcardModeFastDry?.setOnClickListener {
            UIDeHumidityControlBridge.changeMode(
                uiDehumidifierViewModel.thingName, DehumidifierMode.FAST_DRY
            )
        }
        binding?.itemcardModeMold?.setOnClickListener {
            UIDeHumidityControlBridge.changeMode(
                uiDehumidifierViewModel.thingName, DehumidifierMode.ANTI_MOLD_AND_DUST
            )
        }
        binding?.itemcardModeCustomHumidity?.setOnClickListener {
            UIDeHumidityControlBridge.changeMode(
                uiDehumidifierViewModel.thingName, DehumidifierMode.CUSTOM_HUMIDITY
            )
        }
        // Only the card for the reported mode is highlighted; a mode with no card leaves none
        // selected.
        when (uiDehumidifierViewModel.getMode()) {
            DehumidifierMode.AIR_PURIFICATION -> binding?.itemcardModeAirpurify?.select()
            DehumidifierMode.POWER_SAVING -> binding?.itemcardModePowerSave?.select()
            DehumidifierMode.LOW_HUMIDITY_DRY -> binding?.itemcardModeLowHumidity?.select()
            DehumidifierMode.FAST_DRY -> binding?.itemcardModeFastDry?.select()
            DehumidifierMode.ANTI_MOLD_AND_DUST -> binding?.itemcardModeMold?.select()
            DehumidifierMode.CUSTOM_HUMIDITY -> binding?.itemcardModeCustomHumidity?.select()
            else -> {}
        }
    }

    /**
     * The view model lives in the activity's store, so the instance outlives this view; release is
     * called each time this page's view is torn down.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        dkPeripheralControlPageViewModel?.release()
    }
}
