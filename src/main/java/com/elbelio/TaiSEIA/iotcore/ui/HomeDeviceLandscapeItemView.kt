/*
 * Renders one device row on the home screen and wires its power, mode and temperature buttons. The
 * layout depends on whether the data is a peripheral or a Modbus device and, for peripherals, on
 * the device type. bind first resets every optional section, then hands off to one make method,
 * which fills the views from a per-type view model built from the device data. Power taps pass the
 * Long returned by a control bridge or manager to onControlClick, and mode taps pass the device to
 * a mode callback. Temperature taps change the text at once and launch one coroutine per tap.
 * While a temperature manager holds a timer for the device, or the view model reports a seek
 * update, a rebind shows the manager's last temperature instead of the device value.
 */
package com.elbelio.TaiSEIA.iotcore.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSModbusDevice
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSPeripheral
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine.AirConMode
import com.velrobex.www.dkiotsdk.logiclayer.device.type.HitachiDeviceType
import com.elbelio.TaiSEIA.iotcore.R
import com.elbelio.TaiSEIA.iotcore.control.aircon.UIAirConControlBridge
import com.elbelio.TaiSEIA.iotcore.control.aircon.UIAirConControlTemperatureManager
import com.elbelio.TaiSEIA.iotcore.control.dehumidity.UIDeHumidityControlBridge
import com.elbelio.TaiSEIA.iotcore.control.heatexchange.UIHeatExchangeControlBridge
import com.elbelio.TaiSEIA.iotcore.control.heatexchange.UIHeatExchangeControlTemperatureManager
import com.elbelio.TaiSEIA.iotcore.data.UIPeripheralData
import com.elbelio.TaiSEIA.iotcore.data.UIPeripheralType
import com.elbelio.TaiSEIA.iotcore.databinding.HomeDeviceLandscapeItemBinding
import com.elbelio.TaiSEIA.iotcore.modbus.aircon.ModbusUIAirConControlManager
import com.elbelio.TaiSEIA.iotcore.modbus.aircon.ModbusUIAirConControlTemperatureManager
import com.elbelio.TaiSEIA.iotcore.utility.GlobalUtility
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIAQIViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIAirConViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIBaseHitachiDeviceModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIDehumidifierViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIHeatExchangeViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIModbusDeviceViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * A LinearLayout that inflates its own row layout and is filled again by each call to bind, so one
 * instance can show different devices in turn.
 */
class HomeDeviceLandscapeItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Set once in init and never cleared; every access still goes through a safe call, so a
     * missing binding just makes each view update a no-op.
     */
    private var binding: HomeDeviceLandscapeItemBinding? = null
    /**
     * Receives the Long that a turnOn or turnOff call on a control bridge or Modbus manager
     * returns when the power icon is tapped.
     */
    var onControlClick: ((Long) -> Unit)? = null
    /**
     * Invoked with the dehumidifier's peripheral when its enabled mode area is tapped.
     */
    var onModeClick : ((DKAWSPeripheral?) -> Unit)? = null
    /**
     * Invoked with the heat exchanger's peripheral when its mode area is tapped and it reports no
     * error.
     */
    var onBreathModeClick : ((DKAWSPeripheral?) -> Unit)? = null
    /**
     * Invoked with the Modbus device when its mode area is tapped, the device supports mode writes
     * and the function is enabled.
     */
    var onModbusModeClick : ((DKAWSModbusDevice?) -> Unit)? = null
    var onModbusBreathModeClick : ((DKAWSModbusDevice) -> Unit)? = null
    /**
     * Written by bind for peripheral data only, so Modbus data leaves the previous value in place.
     */
    var deviceType: HitachiDeviceType? = null
    /**
     * Passed to the view models' visibility and error checks; most wording calls receive the
     * negated value, while the AQI wording receives it as is.
     */
    var isLandscapeMode: Boolean = true

    init {
        // Inflating with attachToRoot true adds the row's views as children of this layout.
        binding = HomeDeviceLandscapeItemBinding.inflate(LayoutInflater.from(context), this, true)
        // Full width and content height, so the row stretches across its parent.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    /**
     * Resets all optional sections to a default state before dispatching, so a row that showed
     * another device type earlier does not keep its sections. tvOtherState starts visible only
     * when a schedule object is given, and the make methods then override it. Null data, or a
     * peripheral whose type matches no case, leaves only this reset state. The two AQI types share
     * one renderer.
     */
    fun bind(data: UIPeripheralData?, viewScheduleObject: UIBaseHitachiDeviceModel.ViewScheduleObject?) {
        val binding =  this.binding
        binding?.llAcContainer?.isVisible = false
        binding?.llDhFunction?.isVisible = false
        binding?.llOtherFunction?.isVisible = false
        binding?.tvOtherState?.isVisible = viewScheduleObject != null
        binding?.tvDeviceDesc?.isVisible = false
        binding?.llRemaining?.isVisible = false
        binding?.llRunning?.isVisible = false
        binding?.llProgress?.isVisible = false
        binding?.flLayoutMode?.isVisible = true
        binding?.llAi?.isVisible = false
        binding?.llError?.isVisible = false
        binding?.tvTempStatus?.text = ""
        val params = binding?.tvTempStatus?.layoutParams as? LayoutParams
        // The temperature text width is set back to 60 dp on every bind, whichever renderer runs
        // next.
        params?.width = GlobalUtility.dpToPx(context, 60f).toInt()

        if (data?.uiPeripheralType == UIPeripheralType.Peripheral) {
            // The type is parsed from the peripheral's info string and decides which renderer runs
            // below.
            this.deviceType = HitachiDeviceType.fromString(data.dkawsPeripheral?.info?.deviceType)
            when (this.deviceType) {
                HitachiDeviceType.HITACHI_AIRCON -> { makeAirCon(data.dkawsPeripheral, viewScheduleObject) }
                HitachiDeviceType.HITACHI_DEHUMIDIFIER -> { makeDH(data.dkawsPeripheral, viewScheduleObject) }
                HitachiDeviceType.HITACHI_HEATEXCHANGER -> {makeHE(data.dkawsPeripheral, viewScheduleObject) }
                HitachiDeviceType.HITACHI_AQI -> { makeAQI(data.dkawsPeripheral) }
                HitachiDeviceType.HITACHI_AQI_SA7591 -> { makeAQI(data.dkawsPeripheral) }
                else -> {

                }
            }
        }else if(data?.uiPeripheralType == UIPeripheralType.Modbus) {
            makeModbusDevice(data.dkAWSModbusDevice, viewScheduleObject)
        }
    }

    /**
     * Fills the row for a Modbus device. Visibility, icons and wording all come from the view
     * model, so each section shows only what the device reports it supports. The mode area is
     * dimmed to half alpha with secondary text while the function is disabled.
     */
    fun makeModbusDevice(data: DKAWSModbusDevice?, viewScheduleObject: UIBaseHitachiDeviceModel.ViewScheduleObject?) {
        val uiModbusDeviceViewModel = UIModbusDeviceViewModel(data)
        binding?.imgType?.setImageResource(uiModbusDeviceViewModel.getHomeDisplayIcon())
        binding?.imgPower?.visibility = uiModbusDeviceViewModel.showSwitch()
        binding?.imgPower?.setImageResource(uiModbusDeviceViewModel.getPowerIcon())
        binding?.tvDeviceName?.text = uiModbusDeviceViewModel.getDisplayName()

        binding?.llAcContainer?.visibility = uiModbusDeviceViewModel.showTemperatureControl()
        binding?.llDhFunction?.visibility = uiModbusDeviceViewModel.showModeControl()
        binding?.tvDhFunction?.text = uiModbusDeviceViewModel.getModeWording()
        binding?.tvDhFunction?.setTextColor(ContextCompat.getColor(context, if (uiModbusDeviceViewModel.enableFunction()) R.color.text_primary else R.color.text_secondary))
        binding?.ivDhFunction?.alpha = if (uiModbusDeviceViewModel.enableFunction()) 1f else 0.5f
        binding?.tvDeviceDesc?.visibility = View.INVISIBLE
        binding?.llOtherFunction?.visibility = uiModbusDeviceViewModel.showOtherFunction()
        binding?.tvOtherState?.visibility = uiModbusDeviceViewModel.showOtherState()
        binding?.tvOtherState?.text = uiModbusDeviceViewModel.getOtherStateString(viewScheduleObject)
        binding?.tvOtherState?.background =
            ContextCompat.getDrawable(
                context,
                uiModbusDeviceViewModel.getOtherStateBackGroundResource()
            )


        // Shows the device's own setting only when no temperature change is pending. That means no
        // seek update and no manager timer for this UID. Otherwise it prefers the manager's last
        // temperature and falls back to the device setting when none is stored.
        if (!uiModbusDeviceViewModel.isSeekUpdate() &&
            ModbusUIAirConControlTemperatureManager.timers[uiModbusDeviceViewModel.getPeripheralUID()] == null) {
            binding?.tvTempStatus?.text = uiModbusDeviceViewModel.getTemperatureSettingDisplay()
        }
        else {
            val lastTemperature = ModbusUIAirConControlTemperatureManager.lastTemperature[uiModbusDeviceViewModel.getPeripheralUID()]
            if (lastTemperature == null) {
                binding?.tvTempStatus?.text = uiModbusDeviceViewModel.getTemperatureSettingDisplay()
            }
            else {
                binding?.tvTempStatus?.text = lastTemperature.toString()
            }
        }

        // Uses the same condition as above. While a change is pending, the panel's listeners from
        // the earlier bind are kept, with the shift counter they share, instead of being replaced
        // by a fresh counter at zero.
        if (!uiModbusDeviceViewModel.isSeekUpdate() &&
            ModbusUIAirConControlTemperatureManager.timers[uiModbusDeviceViewModel.getPeripheralUID()] == null) {
            setModbusTemperatureControlPanel(data, uiModbusDeviceViewModel.getTemperatureSettingControlValue())
        }

        // The view model is captured when the row is bound, so the power state read at tap time is
        // the one from this bind.
        if (uiModbusDeviceViewModel.isSupportSwitchWrite()) {
            binding?.imgPower?.setOnClickListener {
                if (uiModbusDeviceViewModel.isPowerOn()) {
                    onControlClick?.invoke(ModbusUIAirConControlManager.turnOff(uiModbusDeviceViewModel.getHubThingName(), data))
                } else {
                    onControlClick?.invoke(ModbusUIAirConControlManager.turnOn(uiModbusDeviceViewModel.getHubThingName(), data))
                }
            }
        } else {
            // Clearing the listener matters because the row may be reused from a device that did
            // support writes.
            binding?.imgPower?.setOnClickListener(null)
        }

        if (uiModbusDeviceViewModel.isSupportModeWrite()) {
            binding?.llDhFunction?.setOnClickListener {
                if (uiModbusDeviceViewModel.enableFunction()) {
                    onModbusModeClick?.invoke(data)
                }
            }
        } else {
            binding?.llDhFunction?.setOnClickListener(null)
        }
    }

    /**
     * Fills the row for an air conditioner, then re-arms the temperature panel. lastTemperature
     * here is the value in control-panel units. When the adapt feature is supported and the mode
     * is AUTO_CONTROL, the setting is first converted; otherwise the raw setting is used.
     */
    fun makeAirCon(data: DKAWSPeripheral?, viewScheduleObject: UIBaseHitachiDeviceModel.ViewScheduleObject?) {

        val uiAirConViewModel = UIAirConViewModel(data)
        binding?.imgPower?.visibility = View.VISIBLE
        binding?.llAcContainer?.visibility = uiAirConViewModel.showTemperatureControl()
        binding?.imgType?.setImageResource(uiAirConViewModel.getHomeDisplayIcon())
        binding?.imgPower?.setImageResource(uiAirConViewModel.getPowerIcon())
        binding?.tvDeviceName?.text = uiAirConViewModel.displayName

        val lastTemperature = if (uiAirConViewModel.getTemperatureAdaptFeature().isSupported &&
            uiAirConViewModel.getMode() == AirConMode.AUTO_CONTROL) {
            uiAirConViewModel.convertTemperatureAdaptSettingToControlPanel(uiAirConViewModel.getTemperatureSettingValue())
        }
        else {
            uiAirConViewModel.getTemperatureSettingValue()
        }

        if (!uiAirConViewModel.isSeekUpdate() &&
            UIAirConControlTemperatureManager.timers[uiAirConViewModel.thingName] == null) {
            binding?.tvTempStatus?.let { GlobalUtility.setDecimalStyleText(it, uiAirConViewModel.getTemperatureSetting()) }
        }
        else {
            // This local hides the control-panel value above only inside this branch; the panel
            // set-up below still uses the outer one.
            val lastTemperature = UIAirConControlTemperatureManager.lastTemperature[uiAirConViewModel.thingName]
            if (lastTemperature == null) {
                binding?.tvTempStatus?.let { GlobalUtility.setDecimalStyleText(it, uiAirConViewModel.getTemperatureSetting()) }
            }
            else {
                var text = ""
                if (uiAirConViewModel.getTemperatureAdaptFeature().isSupported &&
                    uiAirConViewModel.getMode() == AirConMode.AUTO_CONTROL) {
                    text = uiAirConViewModel.convertControlPanelToDisplayTemperatureAdaptSetting(
                        uiAirConViewModel.convertTemperatureAdaptSettingToControlPanel(lastTemperature))
                }
                else {
                    if (uiAirConViewModel.getTemperatureSettingPreciseFeature().isSupported) {
                        // With precise setting support, stored values are half-degree steps, so 49
                        // is shown as 24.5.
                        val precise_temperature: Float = lastTemperature / 2.0f
                        text = precise_temperature.toString()
                    } else {
                        text = lastTemperature.toString()
                    }
                }

                binding?.tvTempStatus?.let {
                    GlobalUtility.setDecimalStyleText(it, text)
                }
            }
        }

        binding?.llAi?.isVisible = false
        binding?.tvDeviceDesc?.text = uiAirConViewModel.getHomeListWording(context, !isLandscapeMode)
        binding?.tvDeviceDesc?.visibility = View.VISIBLE

        binding?.llOtherFunction?.visibility = uiAirConViewModel.showOtherFunction()
        binding?.llRunning?.visibility = uiAirConViewModel.showOtherFunctionRunning()
        binding?.llRemaining?.visibility = uiAirConViewModel.showOtherFunctionRemaining()
        binding?.llProgress?.visibility = uiAirConViewModel.showOtherFunctionProgress()
        binding?.ivOtherFunction?.setImageResource(uiAirConViewModel.getOtherFunctionImageResource())
        binding?.tvOtherFunction?.text = uiAirConViewModel.getOtherFunctionString()
        binding?.tvRemaining?.text = uiAirConViewModel.getRemainingTime().toString()

        binding?.tvOtherState?.visibility = uiAirConViewModel.showOtherState(viewScheduleObject != null, isLandscapeMode)
        binding?.tvOtherState?.text = uiAirConViewModel.getOtherStateString(viewScheduleObject)
        binding?.tvOtherState?.background =
            ContextCompat.getDrawable(
                context,
                uiAirConViewModel.getOtherStateBackGroundResource()
            )

        binding?.llError?.visibility = uiAirConViewModel.showError(isLandscapeMode)
        binding?.ivError?.setImageResource(uiAirConViewModel.getErrorImageRes())
        binding?.tvError?.text = uiAirConViewModel.getErrorMessage()
        binding?.tvError?.setTextColor(ContextCompat.getColor(context, uiAirConViewModel.getErrorColor()))

        // Without a pending change, the panel starts from the current device value. Each tap then
        // moves the offset from this base.
        if (!uiAirConViewModel.isSeekUpdate() &&
            UIAirConControlTemperatureManager.timers[uiAirConViewModel.thingName] == null) {
            setControlPanel(
                uiAirConViewModel.thingName,
                lastTemperature,
                uiAirConViewModel.getTemperatureSettingMaxValue(),
                uiAirConViewModel.getTemperatureSettingMinValue(),
                uiAirConViewModel.getTemperatureSettingPreciseFeature().isSupported,
                uiAirConViewModel)
        }
        else {
            // While a change is pending, the panel is rebuilt from the device's value. A null
            // value becomes 0 here.
            val viewModelLastTemperature = if (uiAirConViewModel.getTemperatureAdaptFeature().isSupported &&
                uiAirConViewModel.getMode() == AirConMode.AUTO_CONTROL) {
                uiAirConViewModel.convertTemperatureAdaptSettingToControlPanel(uiAirConViewModel.getTemperatureSettingValue())
            }
            else {
                uiAirConViewModel.getTemperatureSettingValue()
            }

            // Read before setControlPanel, which zeroes this entry, so the taps already made can
            // be written back after it.
            val pendingShift = UIAirConControlTemperatureManager.shiftTemperatureMap[uiAirConViewModel.thingName] ?: 0
            setControlPanel(
                uiAirConViewModel.thingName,
                (viewModelLastTemperature ?: 0),
                uiAirConViewModel.getTemperatureSettingMaxValue(),
                uiAirConViewModel.getTemperatureSettingMinValue(),
                uiAirConViewModel.getTemperatureSettingPreciseFeature().isSupported,
                uiAirConViewModel
            )
            UIAirConControlTemperatureManager.shiftTemperatureMap.put(uiAirConViewModel.thingName, pendingShift)
        }

        // Taps are ignored while the unit is offline. They are also ignored while it reports an
        // error but no warning, where a null error or warning counts as 0. An error of 3 with a
        // warning of 0 blocks the tap, while an error of 3 with a warning of 1 lets it through.
        binding?.imgPower?.setOnClickListener {
            if (!uiAirConViewModel.isOnline()) {
                return@setOnClickListener
            }

            if ((uiAirConViewModel.getError() ?: 0) > 0 && (uiAirConViewModel.getWarning() ?: 0) == 0) {
                return@setOnClickListener
            }

            // The loading indicator is shown before the power command's result is handed to
            // onControlClick.
            UIProgressManager.showLoading("", false)
            if (uiAirConViewModel.isPowerOn()) {
                onControlClick?.invoke(UIAirConControlBridge.turnOff(uiAirConViewModel.thingName))
            } else {
                onControlClick?.invoke(UIAirConControlBridge.turnOn(uiAirConViewModel.thingName))
            }
        }
    }

    /**
     * Builds the plus and minus listeners for a Modbus device. Both share one counter that starts
     * at 0 on each call. The bounds are read once here, from a new view model for the same device.
     */
    private fun setModbusTemperatureControlPanel(modbusDevice: DKAWSModbusDevice?, tempSettingValue: Int?) {
        val shiftTemperature = Ref.IntRef()
        val uiModbusDeviceViewModel = UIModbusDeviceViewModel(modbusDevice)
        val tempSettingMaxValue = uiModbusDeviceViewModel.getTemperatureSettingMaxValue()
        val tempSettingMinValue = uiModbusDeviceViewModel.getTemperatureSettingMinValue()

        // A null setting makes both buttons do nothing. The check refuses a press only when the
        // current value already sits at a bound, so each bound is still reachable. With a maximum
        // of 30 and a setting of 29, one press shows 30, and the next press is refused.
        binding?.imgAdd?.setOnClickListener {
            if (tempSettingValue == null) {
                return@setOnClickListener
            }

            var nextTemperature = shiftTemperature.element + tempSettingValue
            if (nextTemperature >= tempSettingMaxValue) {
                return@setOnClickListener
            }

            shiftTemperature.element += 1
            nextTemperature += 1
            // With a setting of 24, two presses raise the shift to 2 and show 26.
            binding?.tvTempStatus?.text = nextTemperature.toString()

            // On the main thread, as the taps are, so the presses' requests start in their order.
            val scope = CoroutineScope(Dispatchers.Main)
            // The block gets the absolute value for this press and the shared shift, which it resets
            // once the request is sent.
            scope.launch(block = ModbusTemperatureIncrement(this, modbusDevice, nextTemperature, shiftTemperature))
        }

        binding?.imgSub?.setOnClickListener {
            if (tempSettingValue == null) {
                return@setOnClickListener
            }

            var nextTemperature = shiftTemperature.element + tempSettingValue
            // Mirror of the plus check: with a minimum of 16 and a setting of 17, one press shows
            // 16, and the next press is refused.
            if (nextTemperature <= tempSettingMinValue) {
                return@setOnClickListener
            }

            shiftTemperature.element -= 1
            nextTemperature -= 1
            binding?.tvTempStatus?.text = nextTemperature.toString()

            val scope = CoroutineScope(Dispatchers.Main)
            scope.launch(block = ModbusTemperatureDecrement(this, modbusDevice, nextTemperature, shiftTemperature))
        }
    }

    /**
     * Builds the plus and minus listeners for a temperature panel whose offset lives in
     * UIAirConControlTemperatureManager.shiftTemperatureMap under thingName. Because that map is
     * outside this view, the offset survives rebinds and is shared by any row showing the same
     * thing. Without a view model, as in the heat exchanger call, the power-saving and adapt
     * branches are skipped. Without precise support, values show as whole numbers.
     */
    private fun setControlPanel(thingName: String, tempSettingValue: Int?, tempSettingMaxValue: Int, tempSettingMinValue: Int,
                                isTemperatureSettingPreciseSupport: Boolean = false, uiAirConViewModel: UIAirConViewModel? = null) {
        // Every call resets this thing's offset to 0. A caller binding during a pending adjustment
        // passes the device setting and puts the stored shift back afterwards: with a setting of
        // 24 and a stored shift of 2, it passes 24 and the shift stays 2.
        UIAirConControlTemperatureManager.shiftTemperatureMap.put(thingName, 0)

        // Shared by both listeners and replaced only on the first power-saving tap, so the 65535
        // check below matches at most once per call.
        var useTempSettingValue = tempSettingValue
        binding?.imgAdd?.setOnClickListener {
            if (tempSettingValue == null) {
                return@setOnClickListener
            }

            var nextTemperature = 0
            // 65535 is reported while power saving; start just outside the range edge
            if (uiAirConViewModel != null && uiAirConViewModel.isPowerSaving() && useTempSettingValue == 65535) {
                // With a minimum of 16, the first tap sets the base to 15 and raises the shift by
                // 1, so 16 is shown. Later taps compute the shift plus 15, which lands on the same
                // value.
                nextTemperature = tempSettingMinValue - 1
                useTempSettingValue = nextTemperature
            } else {
                nextTemperature = (UIAirConControlTemperatureManager.shiftTemperatureMap[thingName] ?: 0) + useTempSettingValue!!
            }

            // As in the Modbus panel, a press is refused only from the bound itself, so the
            // maximum can still be reached.
            if (nextTemperature >= tempSettingMaxValue) {
                return@setOnClickListener
            }

            UIAirConControlTemperatureManager.shiftTemperatureMap.put(thingName, (UIAirConControlTemperatureManager.shiftTemperatureMap[thingName] ?: 0) + 1)
            nextTemperature += 1
            var display_temperature = ""
            // In adapt mode with AUTO_CONTROL, the panel value is converted for display. Otherwise
            // it is halved for precise units (49 becomes 24.5) or shown as is.
            if (uiAirConViewModel != null &&
                uiAirConViewModel.getTemperatureAdaptFeature().isSupported &&
                uiAirConViewModel.getMode() == AirConMode.AUTO_CONTROL) {
                display_temperature = uiAirConViewModel.convertControlPanelToDisplayTemperatureAdaptSetting(nextTemperature)
            }
            else {
                display_temperature = if (isTemperatureSettingPreciseSupport) {
                    val precise_temperature: Float = nextTemperature / 2.0f
                    precise_temperature.toString()
                } else {
                    nextTemperature.toString()
                }
            }

            binding?.tvTempStatus?.let {
                GlobalUtility.setDecimalStyleText(it, display_temperature) }

            val scope = CoroutineScope(Dispatchers.IO)
            // Each tap launches its own coroutine with the absolute target value for that tap, not
            // the offset.
            scope.launch(block = AirConTemperatureIncrement(this, uiAirConViewModel, thingName, nextTemperature, isTemperatureSettingPreciseSupport))
        }

        binding?.imgSub?.setOnClickListener {
            if (tempSettingValue == null) {
                return@setOnClickListener
            }

            var nextTemperature = 0
            // With a minimum of 16, the base becomes 17 and the shift drops by 1, so 16 is shown.
            // A later tap computes 17 minus 1, which equals the minimum, and is refused.
            if (uiAirConViewModel != null && uiAirConViewModel.isPowerSaving() && useTempSettingValue == 65535) {
                nextTemperature = tempSettingMinValue + 1
                useTempSettingValue = nextTemperature
            } else {
                nextTemperature = (UIAirConControlTemperatureManager.shiftTemperatureMap[thingName] ?: 0) + useTempSettingValue!!
            }

            // A press is refused only when the value already equals the minimum or lies below it.
            if (nextTemperature <= tempSettingMinValue) {
                return@setOnClickListener
            }

            UIAirConControlTemperatureManager.shiftTemperatureMap.put(thingName, (UIAirConControlTemperatureManager.shiftTemperatureMap[thingName] ?: 0) - 1)
            nextTemperature -= 1
            var display_temperature = ""
            if (uiAirConViewModel != null &&
                uiAirConViewModel.getTemperatureAdaptFeature().isSupported &&
                uiAirConViewModel.getMode() == AirConMode.AUTO_CONTROL) {
                display_temperature = uiAirConViewModel.convertControlPanelToDisplayTemperatureAdaptSetting(nextTemperature).toString()
            }
            else {
                display_temperature = if (isTemperatureSettingPreciseSupport) {
                    val precise_temperature: Float = nextTemperature / 2.0f
                    precise_temperature.toString()
                } else {
                    nextTemperature.toString()
                }
            }

            binding?.tvTempStatus?.let {
                GlobalUtility.setDecimalStyleText(it, display_temperature)
            }

            val scope = CoroutineScope(Dispatchers.IO)
            scope.launch(block = AirConTemperatureDecrement(this, uiAirConViewModel, thingName, nextTemperature, isTemperatureSettingPreciseSupport))
        }
    }

    /**
     * Fills the row for a dehumidifier. The mode area is first shown, and its final visibility is
     * decided by showFunction further down. Its text is dimmed and half transparent while the
     * function is disabled, and a tap on it then does nothing.
     */
    fun makeDH(data: DKAWSPeripheral?, viewScheduleObject: UIBaseHitachiDeviceModel.ViewScheduleObject?) {
        val uiDehumidifierViewModel = UIDehumidifierViewModel(data)
        binding?.llDhFunction?.isVisible = true
        binding?.imgPower?.isVisible = true
        binding?.imgType?.setImageResource(uiDehumidifierViewModel.getHomeDisplayIcon())
        binding?.tvDeviceName?.text = uiDehumidifierViewModel.displayName
        binding?.imgPower?.setImageResource(uiDehumidifierViewModel.getPowerIcon())
        binding?.tvDeviceDesc?.text = uiDehumidifierViewModel.getHomeListWording(!isLandscapeMode)
        binding?.tvDeviceDesc?.visibility = uiDehumidifierViewModel.showDeviceDesc(isLandscapeMode)
        binding?.llOtherFunction?.visibility = uiDehumidifierViewModel.showOtherFunction()
        binding?.ivOtherFunction?.setImageResource(uiDehumidifierViewModel.getOtherFunctionImageResource())
        binding?.tvOtherFunction?.text = uiDehumidifierViewModel.getOtherFunctionString()
        binding?.llRunning?.visibility = uiDehumidifierViewModel.showOtherFunctionRunning()
        binding?.llRemaining?.visibility = uiDehumidifierViewModel.showOtherFunctionRemaining()
        binding?.llProgress?.visibility = uiDehumidifierViewModel.showOtherFunctionProgress()
        binding?.tvDhFunction?.text = uiDehumidifierViewModel.getModeWording()

        binding?.tvDhFunction?.setTextColor(ContextCompat.getColor(context, if (uiDehumidifierViewModel.enableFunction()) R.color.text_primary else R.color.text_secondary))
        binding?.ivDhFunction?.alpha = if (uiDehumidifierViewModel.enableFunction()) 1f else 0.5f

        binding?.tvOtherState?.visibility = uiDehumidifierViewModel.showOtherState(viewScheduleObject != null, isLandscapeMode)
        binding?.tvOtherState?.text = uiDehumidifierViewModel.getOtherStateString(viewScheduleObject)
        binding?.tvOtherState?.background =
            ContextCompat.getDrawable(
                context,
                uiDehumidifierViewModel.getOtherStateBackGroundResource()
            )

        binding?.llDhFunction?.visibility = uiDehumidifierViewModel.showFunction()
        binding?.llError?.visibility = uiDehumidifierViewModel.showError(isLandscapeMode)
        binding?.ivError?.setImageResource(uiDehumidifierViewModel.getErrorImageRes())
        binding?.tvError?.text = uiDehumidifierViewModel.getErrorMessage()
        binding?.tvError?.setTextColor(ContextCompat.getColor(context, uiDehumidifierViewModel.getErrorColor()))

        binding?.imgPower?.setOnClickListener {
            // The view model's canClickPower gate decides whether a tap sends anything at all.
            if (!uiDehumidifierViewModel.canClickPower()) {
                return@setOnClickListener
            }

            if (uiDehumidifierViewModel.isPowerOn()) {
                onControlClick?.invoke(UIDeHumidityControlBridge.turnOff(uiDehumidifierViewModel.thingName))
            } else {
                onControlClick?.invoke(UIDeHumidityControlBridge.turnOn(uiDehumidifierViewModel.thingName))
            }
        }

        binding?.llDhFunction?.setOnClickListener {
            if (uiDehumidifierViewModel.enableFunction()) {
                onModeClick?.invoke(data)
            }
        }
    }

    /**
     * Fills the row for a heat exchanger. The temperature panel is armed only when the device
     * supports a temperature setting and no change is pending. A pending change is judged by the
     * heat exchange manager's timers and the seek flag. The panel is built without a view model,
     * so it offers no power-saving or adapt handling.
     */
    private fun makeHE(data: DKAWSPeripheral?, viewScheduleObject: UIBaseHitachiDeviceModel.ViewScheduleObject?) {
        val uiHeatExchangerViewModel = UIHeatExchangeViewModel(data)

        if (uiHeatExchangerViewModel.isSupportTemperatureSetting() &&
            !uiHeatExchangerViewModel.isSeekUpdate() &&
            UIHeatExchangeControlTemperatureManager.timers[uiHeatExchangerViewModel.thingName] == null) {
            setControlPanel(uiHeatExchangerViewModel.thingName, uiHeatExchangerViewModel.getTemperatureSettingValue(), uiHeatExchangerViewModel.getTemperatureSettingMaxValue(), uiHeatExchangerViewModel.getTemperatureSettingMinValue())
        }

        binding?.llAcContainer?.visibility = uiHeatExchangerViewModel.showSupportTemperatureSetting()
        binding?.imgPower?.isVisible = true
        binding?.imgType?.setImageResource(uiHeatExchangerViewModel.getHomeDisplayIcon())
        binding?.tvDeviceName?.text = uiHeatExchangerViewModel.displayName

        // The same pending check as above picks the shown value. The heat exchange manager's last
        // temperature is used when one is stored, and the device setting otherwise.
        if (!uiHeatExchangerViewModel.isSeekUpdate() &&
            UIHeatExchangeControlTemperatureManager.timers[uiHeatExchangerViewModel.thingName] == null) {
            binding?.tvTempStatus?.text = uiHeatExchangerViewModel.getTemperatureSetting()
        }
        else {
            val lastTemperature = UIHeatExchangeControlTemperatureManager.lastTemperature[uiHeatExchangerViewModel.thingName]
            if (lastTemperature == null) {
                binding?.tvTempStatus?.text = uiHeatExchangerViewModel.getTemperatureSetting()
            }
            else {
                binding?.tvTempStatus?.text = lastTemperature.toString()
            }
        }

        binding?.imgPower?.setImageResource(uiHeatExchangerViewModel.getPowerIcon())
        binding?.tvDeviceDesc?.text = uiHeatExchangerViewModel.getHomeListWording(!isLandscapeMode)
        binding?.tvDeviceDesc?.visibility = View.VISIBLE

        binding?.tvOtherState?.visibility = uiHeatExchangerViewModel.showOtherState(viewScheduleObject != null, isLandscapeMode)
        binding?.tvOtherState?.text = uiHeatExchangerViewModel.getOtherStateString(viewScheduleObject)
        binding?.tvOtherState?.background =
            ContextCompat.getDrawable(context, uiHeatExchangerViewModel.getOtherStateBackGroundResource())

        binding?.llDhFunction?.visibility = uiHeatExchangerViewModel.showFunction()
        binding?.tvDhFunction?.text = uiHeatExchangerViewModel.getModeWording()
        // Unlike the dehumidifier, the mode text is always drawn at full strength; an error blocks
        // the tap instead.
        binding?.tvDhFunction?.setTextColor(ContextCompat.getColor(context, R.color.text_primary))
        binding?.ivDhFunction?.alpha = 1f

        binding?.llError?.visibility = uiHeatExchangerViewModel.showError(isLandscapeMode)
        binding?.ivError?.setImageResource(uiHeatExchangerViewModel.getErrorImageRes())
        binding?.tvError?.text = uiHeatExchangerViewModel.getErrorMessage()
        binding?.tvError?.setTextColor(ContextCompat.getColor(context, uiHeatExchangerViewModel.getErrorColor()))

        // Any error above 0 blocks the mode tap; a null error counts as 0.
        binding?.llDhFunction?.setOnClickListener {
            if ((uiHeatExchangerViewModel.getError() ?: 0) > 0) {
                return@setOnClickListener
            }
            onBreathModeClick?.invoke(data)
        }

        // Both an error above 0 and an offline state block the power tap; the error is checked
        // first.
        binding?.imgPower?.setOnClickListener {
            if ((uiHeatExchangerViewModel.getError() ?: 0) > 0) {
                return@setOnClickListener
            }

            if (!uiHeatExchangerViewModel.isOnline()) {
                return@setOnClickListener
            }

            if (uiHeatExchangerViewModel.isPowerOn()) {
                onControlClick?.invoke(UIHeatExchangeControlBridge.turnOff(uiHeatExchangerViewModel.thingName))
            } else {
                onControlClick?.invoke(UIHeatExchangeControlBridge.turnOn(uiHeatExchangerViewModel.thingName))
            }
        }
    }

    /**
     * Fills the row for an air quality sensor, which has no power or temperature control. The
     * power icon is made INVISIBLE rather than GONE, so it still takes up its space. The mode
     * frame is hidden, leaving the name, wording, status and error views.
     */
    private fun makeAQI(data: DKAWSPeripheral?) {
        val uiAQIViewModel = UIAQIViewModel(data)
        binding?.llAcContainer?.isVisible = false
        binding?.imgPower?.visibility = View.INVISIBLE
        binding?.imgType?.setImageResource(uiAQIViewModel.getHomeDisplayIcon())
        binding?.tvOtherState?.visibility = uiAQIViewModel.showOtherState()
        binding?.tvOtherState?.text = uiAQIViewModel.getOtherStateString()
        binding?.tvOtherState?.background =
            ContextCompat.getDrawable(context, uiAQIViewModel.getOtherStateBackGroundResource())

        binding?.tvDeviceName?.text = uiAQIViewModel.displayName
        binding?.tvDeviceDesc?.text = uiAQIViewModel.getHomeListWording(isLandscapeMode)
        binding?.tvDeviceDesc?.visibility = uiAQIViewModel.showDeviceDesc()

        // This is the only renderer that hides the mode frame that bind makes visible.
        binding?.flLayoutMode?.isVisible = false

        binding?.llError?.visibility = uiAQIViewModel.showError(isLandscapeMode)
        binding?.ivError?.setImageResource(uiAQIViewModel.getErrorImageRes())
        binding?.tvError?.text = uiAQIViewModel.getErrorMessage()
    }
}
