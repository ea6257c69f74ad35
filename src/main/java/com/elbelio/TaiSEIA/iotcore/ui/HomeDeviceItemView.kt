/*
 * Renders one home-screen device card from a UIPeripheralData and turns taps on it into device
 * control requests. bind first resets every optional section and then picks one builder per device
 * family. Each builder wraps the device in its view model, copies that model's visibility, text,
 * icon and colour choices onto the inflated binding, and installs click listeners. Control
 * requests leave the card as a Long through onControlClick, and mode taps leave through the mode
 * callbacks, so the host handles the follow-up. Temperature taps are counted as a shift added to
 * the device's setting. For air conditioners and heat exchangers the shift is stored per thingName
 * in UIAirConControlTemperatureManager's shared map; for Modbus devices it is a local captured by
 * the listeners.
 */
package com.elbelio.TaiSEIA.iotcore.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSModbusDevice
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSPeripheral
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine.AirConMode
import com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.statusdefine.DeHumidifierCleanSwitch
import com.velrobex.www.dkiotsdk.logiclayer.device.modbusdevice.hitachi.statusdefine.ModbusDeviceCleanFilter
import com.velrobex.www.dkiotsdk.logiclayer.device.type.HitachiDeviceType
import com.elbelio.TaiSEIA.iotcore.R
import com.elbelio.TaiSEIA.iotcore.control.aircon.UIAirConControlBridge
import com.elbelio.TaiSEIA.iotcore.control.aircon.UIAirConControlTemperatureManager
import com.elbelio.TaiSEIA.iotcore.control.dehumidity.UIDeHumidityControlBridge
import com.elbelio.TaiSEIA.iotcore.control.heatexchange.UIHeatExchangeControlBridge
import com.elbelio.TaiSEIA.iotcore.control.heatexchange.UIHeatExchangeControlTemperatureManager
import com.elbelio.TaiSEIA.iotcore.data.UIPeripheralData
import com.elbelio.TaiSEIA.iotcore.data.UIPeripheralType
import com.elbelio.TaiSEIA.iotcore.databinding.HomeDeviceItemBinding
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
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine.AirConAntiMoldSwitch

class HomeDeviceItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * attachToRoot is true, so the layout's views become direct children of this LinearLayout.
     * Every access below goes through ?., so each setter is skipped while this is null.
     */
    private var binding: HomeDeviceItemBinding? = HomeDeviceItemBinding.inflate(LayoutInflater.from(this.context), this, true)
    /**
     * Reassigned from the peripheral's info string on each Peripheral bind. A Modbus bind or a
     * null data leaves it unchanged, so it can still hold the type from an earlier bind.
     */
    var deviceType: HitachiDeviceType? = null
    /**
     * Invoked with the dehumidifier peripheral when its mode row is tapped and the model's
     * enableFunction is true.
     */
    var onModeClick: ((DKAWSPeripheral?) -> Unit)? = null
    /**
     * Invoked with the heat-exchanger peripheral when its mode row is tapped and the model reports
     * no error.
     */
    var onBreathModeClick: ((DKAWSPeripheral?) -> Unit)? = null
    /**
     * Invoked with the Modbus device only when the model supports mode writes, the device is
     * online and enableFunction is true.
     */
    var onModbusModeClick: ((DKAWSModbusDevice?) -> Unit)? = null
    var onModbusBreathModeClick: ((DKAWSModbusDevice) -> Unit)? = null

    /**
     * 觸發 Device Control Action Event
     */
    var onControlClick: ((Long) -> Unit)? = null
    /**
     * Fired by the exclamation button set up in makeAirCon. That button's visibility comes from
     * the model's showExclamation.
     */
    var onCleanProcedureExclamationClick: (() -> Unit)? = null
    init {
        // Gives a card created in code the full parent width and a content-wrapping height. These
        // params are replaced if the card is later added with other params.
        this.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }
    /**
     * The setter only toggles the landscape-only view right away. The error, clean and sensor rows
     * read isLandscapeMode inside the builders, so they only pick up a new value on the next bind.
     * Set it before calling bind.
     */
    var isLandscapeMode: Boolean = false
        set(value) {
            binding?.viewLandscape?.visibility = if (value) View.VISIBLE else View.GONE
            field = value
        }
    /**
     * Every optional section is reset first, mostly to GONE and the mode layout to VISIBLE,
     * because bind can run again on the same card. A builder only turns on what its device needs,
     * so without the reset a section shown for an earlier device would remain visible.
     */
    fun bind(data: UIPeripheralData?, viewScheduleObject: UIBaseHitachiDeviceModel.ViewScheduleObject?) {
        binding?.llAcContainer?.visibility = View.GONE
        binding?.llDhFunction?.visibility = View.GONE
        binding?.llHTypeContainer?.visibility = View.GONE
        binding?.llError?.visibility = View.GONE
        binding?.llOtherFunction?.visibility = View.GONE
        // Starts visible only when a schedule object is passed. The Peripheral and Modbus builders
        // overwrite it with their model's showOtherState.
        binding?.tvOtherState?.visibility = if (viewScheduleObject != null) View.VISIBLE else View.GONE
        binding?.tvDeviceDesc?.visibility = View.GONE
        binding?.llPm25?.visibility = View.GONE
        binding?.llTvoc?.visibility = View.GONE
        binding?.llCo2?.visibility = View.GONE
        binding?.llFreezeClean?.visibility = View.GONE
        binding?.btnFreezeClean?.visibility = View.GONE
        binding?.tvReset?.visibility = View.GONE
        binding?.llRemaining?.visibility = View.GONE
        binding?.llRunning?.visibility = View.GONE
        binding?.llProgress?.visibility = View.GONE
        binding?.flLayoutMode?.visibility = View.VISIBLE
        binding?.ibExclamation?.visibility = View.GONE
        binding?.llAi?.visibility = View.GONE
        // Cleared so that a device whose builder never writes a temperature shows no leftover
        // value.
        binding?.tvTempStatus?.text = ""
        // Works on the label's existing LinearLayout params. If the label sits in another kind of
        // layout, the safe cast yields null and the width is left alone.
        val layoutParams = binding?.tvTempStatus
            ?.layoutParams as? LinearLayout.LayoutParams
        // Resets the label to 60 dp, converted to pixels for this context, on every bind.
        layoutParams?.width = GlobalUtility.dpToPx(context, 60f).toInt()

        // A null data matches neither branch, and so does any other peripheral kind. In those
        // cases the card keeps only the reset state above.
        if (data?.uiPeripheralType == UIPeripheralType.Peripheral) {
            // Parsed again on each bind. Types outside the five listed fall into the empty else
            // and also keep only the reset state.
            deviceType = HitachiDeviceType.fromString(data.dkawsPeripheral?.info?.deviceType)
            when (deviceType) {
                HitachiDeviceType.HITACHI_AIRCON -> {
                    makeAirCon(data.dkawsPeripheral, viewScheduleObject)
                }
                HitachiDeviceType.HITACHI_DEHUMIDIFIER -> {
                    makeDH(data.dkawsPeripheral, viewScheduleObject)
                }
                HitachiDeviceType.HITACHI_HEATEXCHANGER -> {
                    makeHE(data.dkawsPeripheral, viewScheduleObject)
                }
                HitachiDeviceType.HITACHI_AQI -> {
                    makeAQI(data.dkawsPeripheral)
                }
                // Both AQI variants share one builder.
                HitachiDeviceType.HITACHI_AQI_SA7591 -> {
                    makeAQI(data.dkawsPeripheral)
                }
                else -> {}
            }
        } else if (data?.uiPeripheralType == UIPeripheralType.Modbus) {
            // Modbus devices are built from dkAWSModbusDevice alone; deviceType is not read for
            // them.
            makeModbusDevice(data.dkAWSModbusDevice, viewScheduleObject)
        }
    }

    /**
     * Unlike the air-con builder, every visibility here, the power button's included, comes from
     * the model. Each click listener is installed only when the model reports write support for
     * that function, and is cleared otherwise. This way a rebind cannot leave a listener from an
     * earlier device on the card.
     */
    fun makeModbusDevice(data: DKAWSModbusDevice?, viewScheduleObject: UIBaseHitachiDeviceModel.ViewScheduleObject?) {
        val model = UIModbusDeviceViewModel(data)

        binding?.imgPower?.visibility = model.showSwitch()
        binding?.llAcContainer?.visibility = model.showTemperatureControl()
        binding?.imgType?.setImageResource(model.getHomeDisplayIcon())
        binding?.llDhFunction?.visibility = model.showModeControl()
        binding?.tvDhFunction?.text = model.getModeWording()
        binding?.tvDhFunction?.setTextColor(
            ContextCompat.getColor(
                context,
                if (model.enableFunction()) R.color.text_primary else R.color.text_secondary
            )
        )
        // A disabled mode row is shown at half alpha with secondary text colour. This matches the
        // tap guard below, which ignores taps while enableFunction is false.
        binding?.ivDhFunction?.alpha = if (model.enableFunction()) 1f else 0.5f

        binding?.tvDeviceName?.text = model.getDisplayName()
        binding?.imgPower?.setImageResource(model.getPowerIcon())
        binding?.llError?.visibility = model.showError(isLandscapeMode)
        binding?.ivError?.setImageResource(model.getErrorImageRes())
        binding?.tvError?.text = model.getErrorMessage()
        binding?.tvError?.setTextColor(ContextCompat.getColor(context, model.getErrorColor()))
        binding?.llOtherFunction?.visibility = model.showOtherFunction()
        binding?.tvOtherState?.visibility = model.showOtherState(viewScheduleObject != null)
        binding?.tvOtherState?.text = model.getOtherStateString(viewScheduleObject)
        binding?.tvOtherState?.background =
            ContextCompat.getDrawable(
                context,
                model.getOtherStateBackGroundResource()
            )
        binding?.llFreezeClean?.visibility = model.showFilterClean(isLandscapeMode)
        binding?.tvFreezeClean?.text = model.getFilterClean()
        binding?.btnFreezeClean?.visibility = model.showPlayButtonVisible()

        // An adjustment counts as running when the model reports a seek update or the manager
        // holds a timer for this peripheral UID. While it runs, the manager's last temperature is
        // shown instead of the device value. For example, with a timer present, a stored 26 and a
        // device still reporting 24, the label shows 26.
        val seekUpdate = model.isSeekUpdate()
        val job = ModbusUIAirConControlTemperatureManager.timers[model.getPeripheralUID()]
        val temperatureSettingObj = if (seekUpdate || job != null) {
            ModbusUIAirConControlTemperatureManager.lastTemperature[model.getPeripheralUID()]
        } else {
            null
        }
        // A null here covers two cases: no adjustment is running, or the manager has no stored
        // value for this UID. Both fall back to the model's display string.
        if (temperatureSettingObj == null) {
            binding?.tvTempStatus?.text = model.getTemperatureSettingDisplay()
        } else {
            binding?.tvTempStatus?.text = temperatureSettingObj.toString()
        }

        // Skipped while an adjustment runs, so the listeners installed earlier keep the shift they
        // have counted. Rebuilding would start a new shift at 0 from the device's reported value.
        if (!seekUpdate && job == null) {
            // 設置控制面板
            setModbusTemperatureControlPanel(
                data,
                model.getTemperatureSettingControlValue()
            )
        }

        // Taps while offline are ignored. The Long returned by the manager's turnOff or turnOn is
        // passed on through onControlClick.
        if (model.isSupportSwitchWrite()) {
            binding?.imgPower?.setOnClickListener {
                if (!model.isOnline()) return@setOnClickListener
                if (model.isPowerOn()) {
                    onControlClick?.invoke(ModbusUIAirConControlManager.turnOff(model.getHubThingName(), data))
                } else {
                    onControlClick?.invoke(ModbusUIAirConControlManager.turnOn(model.getHubThingName(), data))
                }
            }
        } else {
            binding?.imgPower?.setOnClickListener(null)
        }
        if (model.isSupportCleanFilterWrite()) {
            binding?.btnFreezeClean?.setOnClickListener {
                if (!model.isOnline()) return@setOnClickListener
                // This button only ever sends the clean-filter OFF value.
                onControlClick?.invoke(ModbusUIAirConControlManager.changeCleanFilter(model.getHubThingName(), ModbusDeviceCleanFilter.OFF, data))
            }
        } else {
            binding?.btnFreezeClean?.setOnClickListener(null)
        }

        // With mode writes unsupported, the listener is removed, so the mode row does nothing even
        // when it is visible.
        if (model.isSupportModeWrite()) {
            binding?.llDhFunction?.setOnClickListener {
                if (!model.isOnline()) return@setOnClickListener
                if (model.enableFunction()) {
                    onModbusModeClick?.invoke(data)
                }
            }
        } else {
            binding?.llDhFunction?.setOnClickListener(null)
        }
    }

    /**
     * The power button is always visible here, while the temperature row and the other sections
     * follow the model. Temperature display and panel setup both depend on whether an adjustment
     * is running: a seek update, or a timer keyed by thingName.
     */
    fun makeAirCon(data: DKAWSPeripheral?, viewScheduleObject: UIBaseHitachiDeviceModel.ViewScheduleObject?) {
        val model = UIAirConViewModel(data)

        binding?.imgPower?.visibility = View.VISIBLE
        binding?.llAcContainer?.visibility = model.showTemperatureControl()
        binding?.imgType?.setImageResource(model.getHomeDisplayIcon())
        binding?.imgPower?.setImageResource(model.getPowerIcon())
        binding?.tvDeviceName?.text = model.displayName

        val seekUpdate = model.isSeekUpdate()
        val job = UIAirConControlTemperatureManager.timers[model.thingName]
        // A stored value is used only while an adjustment runs. Otherwise the device setting is
        // shown.
        val temperatureSettingObj = if (seekUpdate || job != null) {
            UIAirConControlTemperatureManager.lastTemperature[model.thingName]
        } else {
            null
        }
        if (temperatureSettingObj == null) {
            binding?.tvTempStatus?.let {
                GlobalUtility.setDecimalStyleText(it, model.getTemperatureSetting())
            }
        } else {
            binding?.tvTempStatus?.let {
                GlobalUtility.setDecimalStyleText(
                    it, if (model.getTemperatureAdaptFeature().isSupported && model.getMode() == AirConMode.AUTO_CONTROL) {
                        model.convertControlPanelToDisplayTemperatureAdaptSetting(
                            model.convertTemperatureAdaptSettingToControlPanel(temperatureSettingObj)
                        )
                    } else if (model.getTemperatureSettingPreciseFeature().isSupported) {
                        (temperatureSettingObj / 2.0f).toString()
                    } else {
                        temperatureSettingObj.toString()
                    }
                )
            }
        }
        binding?.tvDeviceDesc?.text = model.getHomeListWording(context)
        binding?.tvDeviceDesc?.visibility = View.VISIBLE
        binding?.llError?.visibility = model.showError(isLandscapeMode)
        binding?.ivError?.setImageResource(model.getErrorImageRes())
        binding?.tvError?.text = model.getErrorMessage()
        binding?.tvError?.setTextColor(ContextCompat.getColor(context, model.getErrorColor()))
        binding?.llOtherFunction?.visibility = model.showOtherFunction()
        binding?.llRunning?.visibility = model.showOtherFunctionRunning()
        binding?.llRemaining?.visibility = model.showOtherFunctionRemaining()
        binding?.llProgress?.visibility = model.showOtherFunctionProgress()
        binding?.ivOtherFunction?.setImageResource(model.getOtherFunctionImageResource())
        binding?.tvOtherFunction?.text = model.getOtherFunctionString()
        binding?.tvRemaining?.text = model.getRemainingTime().toString()
        binding?.tvOtherState?.visibility = model.showOtherState(viewScheduleObject != null)
        binding?.tvOtherState?.text = model.getOtherStateString(viewScheduleObject)
        binding?.tvOtherState?.background =
            ContextCompat.getDrawable(
                context,
                model.getOtherStateBackGroundResource()
            )
        // One row serves freeze clean, filter clean and anti-mold notice. The model picks which,
        // and the play and reset buttons follow its choice.
        binding?.llFreezeClean?.visibility = model.showFreezeOrFilterCleanOrAntiMold(isLandscapeMode)
        binding?.tvFreezeClean?.text = model.getFreezeOrFilterCleanOrAntiMoldString()
        binding?.btnFreezeClean?.visibility = model.setPlayButtonVisible()
        binding?.tvReset?.visibility = model.setResetButtonVisible()
        binding?.llAi?.visibility = model.showAiEnergySaving()

        // No adjustment is running, so the panel is rebuilt from the device value. In adapt-auto
        // mode that value is first converted to the panel scale. A null value is passed through,
        // and the panel then ignores taps.
        if (!seekUpdate && job == null) {
            // 設置控制面板
            setControlPanel(
                model.thingName,
                if (model.getTemperatureAdaptFeature().isSupported && model.getMode() == AirConMode.AUTO_CONTROL) {
                    model.convertTemperatureAdaptSettingToControlPanel(model.getTemperatureSettingValue())
                } else {
                    model.getTemperatureSettingValue()
                },
                model.getTemperatureSettingMaxValue(),
                model.getTemperatureSettingMinValue(),
                model.getTemperatureSettingPreciseFeature().isSupported,
                model
            )
        } else {
            // 調整中時，以目前的偏移量加上設定值重設控制面板
            val temperatureSettingValue = if (model.getTemperatureAdaptFeature().isSupported && model.getMode() == AirConMode.AUTO_CONTROL) {
                model.convertTemperatureAdaptSettingToControlPanel(model.getTemperatureSettingValue())
            } else {
                model.getTemperatureSettingValue()
            }
            // The pending shift is kept across this rebind and put back after setControlPanel,
            // which resets the shift map to 0 on entry. For example, with a setting of 24 and a
            // stored shift of 2, the panel keeps base 24 with shift 2, so the next tap on add
            // sends 27.
            val pendingShift = UIAirConControlTemperatureManager.shiftTemperatureMap[model.thingName] ?: 0
            // Here a null setting becomes 0, so the rebuilt panel still accepts taps while an
            // adjustment runs.
            setControlPanel(
                model.thingName,
                (temperatureSettingValue ?: 0),
                model.getTemperatureSettingMaxValue(),
                model.getTemperatureSettingMinValue(),
                model.getTemperatureSettingPreciseFeature().isSupported,
                model
            )
            UIAirConControlTemperatureManager.shiftTemperatureMap[model.thingName] = pendingShift
        }

        // Power taps are ignored when offline. They are also ignored when the model reports an
        // error with no warning, where a null counts as 0. A device reporting both an error and a
        // warning still accepts the tap.
        binding?.imgPower?.setOnClickListener {
            if (!model.isOnline()) return@setOnClickListener
            if ((model.getError() ?: 0) > 0 && (model.getWarning() ?: 0) == 0) return@setOnClickListener

            // The loading indicator is shown before the request is made.
            UIProgressManager.showLoading("", false)
            if (model.isPowerOn()) {
                onControlClick?.invoke(UIAirConControlBridge.turnOff(model.thingName))
            } else {
                onControlClick?.invoke(UIAirConControlBridge.turnOn(model.thingName))
            }
        }
        // A freeze-clean request is made directly on the click thread. The anti-mold switch change
        // is made on IO, and its id is handed to onControlClick on Main. If neither condition
        // holds, the tap does nothing.
        binding?.btnFreezeClean?.setOnClickListener {
            if (model.isFreezeClean()) {
                onControlClick?.invoke(UIAirConControlBridge.startFreezeClean(model.thingName))
            } else if (model.isAntiMoldNotification()) {
                CoroutineScope(Dispatchers.IO).launch {
                    val controlId = UIAirConControlBridge.changeAntiMoldSwitch(model.thingName, AirConAntiMoldSwitch.OFF)
                    withContext(Dispatchers.Main) {
                        onControlClick?.invoke(controlId)
                    }
                }
            }
        }
        // Resets the elapsed-hour counter when the model supports it, otherwise the filter-clean
        // state.
        binding?.tvReset?.setOnClickListener {
            if (model.isSupportFilterElapsedHour()) {
                onControlClick?.invoke(UIAirConControlBridge.resetFilterElapsedHour(model.thingName))
            } else {
                onControlClick?.invoke(UIAirConControlBridge.resetFilterClean(model.thingName))
            }
        }
        // The click listener is set even when the button is hidden; a hidden button receives no
        // taps.
        binding?.ibExclamation?.visibility = model.showExclamation()
        binding?.ibExclamation?.setOnClickListener {
            onCleanProcedureExclamationClick?.invoke()
        }
    }
    /**
     * shiftTemperature is a local captured by both listeners, so each call starts a new count at 0
     * and drops the old one. Max and min are read once from a new model, so they do not change
     * until the panel is rebuilt.
     */
    private fun setModbusTemperatureControlPanel(modbusDevice: DKAWSModbusDevice?, tempSettingValue: Int?) {
        var shiftTemperature = 0
        val model = UIModbusDeviceViewModel(modbusDevice)
        val max = model.getTemperatureSettingMaxValue()
        val min = model.getTemperatureSettingMinValue()
        binding?.imgAdd?.setOnClickListener {
            // A null setting makes both buttons do nothing.
            if (tempSettingValue == null) return@setOnClickListener
            // The bound is checked before stepping, so the sent value never exceeds max. For
            // example, with setting 24 and max 26: shift 1 gives 25, which is below 26, so the
            // shift becomes 2 and 26 is sent. The next tap sees 26 and returns.
            if ((tempSettingValue + shiftTemperature) >= max) return@setOnClickListener
            shiftTemperature += 1
            val temperature = tempSettingValue + shiftTemperature
            // The screen shows the new value immediately. The request itself runs in its own IO job,
            // so the click thread does not wait for it. This block runs on the main thread, as the
            // taps do, so requests start in tap order and the shift is reset on the taps' thread.
            binding?.tvTempStatus?.text = "${temperature}"
            CoroutineScope(Dispatchers.Main).launch {
                // The shift goes in a Ref so the update call can change it. Its value after the
                // call is copied back into the captured local. For example, if the call sets it to
                // 0, the next tap steps from the device setting again.
                val shift = Ref.IntRef().apply { element = shiftTemperature }
                // If the device is null, the coroutine ends before the update. The shift and the
                // label have already changed by then.
                setModbusTemperatureControlPanelUpdate(this@HomeDeviceItemView, modbusDevice ?: return@launch, Ref.IntRef().apply { element = temperature }, shift)
                shiftTemperature = shift.element
            }
        }

        binding?.imgSub?.setOnClickListener {
            if (tempSettingValue == null) return@setOnClickListener
            // Mirror of the add bound. With setting 18 and min 16, the taps send 17 and then 16,
            // and a tap at 16 returns.
            if ((tempSettingValue + shiftTemperature) <= min) return@setOnClickListener
            shiftTemperature -= 1
            val temperature = tempSettingValue + shiftTemperature
            binding?.tvTempStatus?.text = "${temperature}"
            CoroutineScope(Dispatchers.Main).launch {
                val shift = Ref.IntRef().apply { element = shiftTemperature }
                setModbusTemperatureControlPanelUpdate(this@HomeDeviceItemView, modbusDevice ?: return@launch, Ref.IntRef().apply { element = temperature }, shift)
                shiftTemperature = shift.element
            }
        }
    }

    /**
     * Serves both the air conditioner, which passes its model and the precise flag, and the heat
     * exchanger, which uses the defaults. Without a model there is no power-saving or adapt
     * handling, and the label shows the plain integer.
     */
    private fun setControlPanel(thingName: String, tempSettingValue: Int?, tempSettingMaxValue: Int, tempSettingMinValue: Int, isTemperatureSettingPreciseSupport: Boolean = false, uiAirConViewModel: UIAirConViewModel? = null) {
        // The shift is kept per thingName in the shared map and restarts at 0 on every call. A
        // bind during a pending adjustment puts the stored shift back after this call.
        UIAirConControlTemperatureManager.shiftTemperatureMap[thingName] = 0

        // A mutable copy, so the power-saving branch can replace 0xFFFF with a value inside the
        // range. Later taps on the same panel then step from that replacement.
        var useTempSettingValue: Int? = tempSettingValue
        binding?.imgAdd?.setOnClickListener {
            if (tempSettingValue == null) return@setOnClickListener
            // 如果是省電的狀況下，中區需要重新指定數值才不會有問題
            val temperature = if (uiAirConViewModel != null && uiAirConViewModel.isPowerSaving() == true && useTempSettingValue == 0xFFFF) {
                (tempSettingMinValue - 1).also { useTempSettingValue = it }
            } else {
                (UIAirConControlTemperatureManager.shiftTemperatureMap[thingName] ?: 0) + useTempSettingValue!!
            }
            // Checked before the +1. With max 30, a value of 29 sends 30, and a value of 30
            // returns without change.
            if (temperature >= tempSettingMaxValue) return@setOnClickListener
            // The step goes into the shared map under thingName, so a later bind that runs while
            // adjusting can restore it.
            UIAirConControlTemperatureManager.shiftTemperatureMap[thingName] = (UIAirConControlTemperatureManager.shiftTemperatureMap[thingName] ?: 0) + 1

            binding?.tvTempStatus?.let {
                // The same three display cases as in makeAirCon. For example, with the precise
                // feature and a value of 48, the step gives 49 and the label shows 24.5.
                GlobalUtility.setDecimalStyleText(it, if (uiAirConViewModel != null && uiAirConViewModel.getTemperatureAdaptFeature()?.isSupported == true && uiAirConViewModel.getMode() == AirConMode.AUTO_CONTROL) {
                    uiAirConViewModel.convertControlPanelToDisplayTemperatureAdaptSetting(temperature + 1)
                } else {
                    if (isTemperatureSettingPreciseSupport) {
                        ((temperature + 1) / 2.0f).toString()
                    } else {
                        "${(temperature + 1)}"
                    }
                })
            }

            // 將數值顯示在畫面後，呼叫父層的更新溫度事件
            CoroutineScope(Dispatchers.IO).launch {
                // The already-stepped value goes in a Ref to setControlPanelTemperatureFirst, on a
                // new IO coroutine for each tap.
                setControlPanelTemperatureFirst(this@HomeDeviceItemView, uiAirConViewModel, thingName, Ref.IntRef().apply { element = temperature + 1 }, isTemperatureSettingPreciseSupport)
            }
        }

        binding?.imgSub?.setOnClickListener {
            if (tempSettingValue == null) return@setOnClickListener
            // 如果是省電的狀況下，中區需要重新指定數值才不會有問題
            val temperature = if (uiAirConViewModel != null && uiAirConViewModel.isPowerSaving() == true && useTempSettingValue == 0xFFFF) {
                (tempSettingMinValue + 1).also { useTempSettingValue = it }
            } else {
                (UIAirConControlTemperatureManager.shiftTemperatureMap[thingName] ?: 0) + useTempSettingValue!!
            }
            // Checked before the -1. At min + 1 the tap sends min, and at min it returns.
            if (temperature <= tempSettingMinValue) return@setOnClickListener
            UIAirConControlTemperatureManager.shiftTemperatureMap[thingName] = (UIAirConControlTemperatureManager.shiftTemperatureMap[thingName] ?: 0) - 1

            binding?.tvTempStatus?.let {
                GlobalUtility.setDecimalStyleText(it, if (uiAirConViewModel != null && uiAirConViewModel.getTemperatureAdaptFeature()?.isSupported == true && uiAirConViewModel.getMode() == AirConMode.AUTO_CONTROL) {
                    uiAirConViewModel.convertControlPanelToDisplayTemperatureAdaptSetting(temperature - 1)
                } else {
                    if (isTemperatureSettingPreciseSupport) {
                        ((temperature - 1) / 2.0f).toString()
                    } else {
                        "${(temperature - 1)}"
                    }
                })
            }

            // 將數值顯示在畫面後，呼叫父層的更新溫度事件
            CoroutineScope(Dispatchers.IO).launch {
                // The subtract path calls setControlPanelTemperatureSecond where the add path
                // calls setControlPanelTemperatureFirst. Both run on IO with the stepped value.
                setControlPanelTemperatureSecond(this@HomeDeviceItemView, uiAirConViewModel, thingName, Ref.IntRef().apply { element = temperature - 1 }, isTemperatureSettingPreciseSupport)
            }
        }
    }

    /**
     * No temperature panel is built for this family. Mode, clean and PM2.5 sections follow the
     * model, and control ids come from UIDeHumidityControlBridge.
     */
    fun makeDH(data: DKAWSPeripheral?, viewScheduleObject: UIBaseHitachiDeviceModel.ViewScheduleObject?) {
        val model = UIDehumidifierViewModel(data)

        binding?.llDhFunction?.visibility = View.VISIBLE
        binding?.imgPower?.visibility = View.VISIBLE
        binding?.imgType?.setImageResource(model.getHomeDisplayIcon())
        binding?.tvDeviceName?.text = model.displayName
        binding?.imgPower?.setImageResource(model.getPowerIcon())
        binding?.tvDeviceDesc?.text = model.getHomeListWording()
        binding?.tvDeviceDesc?.visibility = model.showDeviceDesc()
        binding?.llOtherFunction?.visibility = model.showOtherFunction()
        binding?.ivOtherFunction?.setImageResource(model.getOtherFunctionImageResource())
        binding?.tvOtherFunction?.text = model.getOtherFunctionString()
        binding?.llRunning?.visibility = model.showOtherFunctionRunning()
        binding?.llRemaining?.visibility = model.showOtherFunctionRemaining()
        binding?.llProgress?.visibility = model.showOtherFunctionProgress()
        binding?.tvDhFunction?.text = model.getModeWording()
        binding?.tvDhFunction?.setTextColor(
            ContextCompat.getColor(
                context,
                if (model.enableFunction()) R.color.text_primary else R.color.text_secondary
            )
        )
        binding?.ivDhFunction?.alpha = if (model.enableFunction()) 1f else 0.5f
        binding?.llError?.visibility = model.showError(isLandscapeMode)
        binding?.ivError?.setImageResource(model.getErrorImageRes())
        binding?.tvError?.text = model.getErrorMessage()
        binding?.tvError?.setTextColor(ContextCompat.getColor(context, model.getErrorColor()))
        binding?.tvOtherState?.visibility = model.showOtherState(viewScheduleObject != null)
        binding?.tvOtherState?.text = model.getOtherStateString(viewScheduleObject)
        binding?.tvOtherState?.background =
            ContextCompat.getDrawable(
                context,
                model.getOtherStateBackGroundResource()
            )
        // Overrides the VISIBLE set at the start of this builder, so the model has the final say.
        binding?.llDhFunction?.visibility = model.showFunction()
        binding?.llFreezeClean?.visibility = model.showFreezeOrFilterClean(isLandscapeMode)
        binding?.tvFreezeClean?.text = model.getFreezeOrFilterCleanString()
        binding?.btnFreezeClean?.visibility = model.setPlayButtonVisible()
        binding?.tvReset?.visibility = model.setResetButtonVisible()

        // PM2.5 is shown only when supported, online and powered on, and never in landscape.
        // Inside this branch support is already confirmed, so the PM2.5 row ends up visible. A
        // null colour from the model falls back to pm25_status_good.
        if (model.isSupportPM25() && model.isOnline() && model.isPowerOn()) {
            binding?.llHTypeContainer?.visibility = if (isLandscapeMode) View.GONE else View.VISIBLE
            binding?.llPm25?.visibility = if (model.isSupportPM25() != true) View.GONE else View.VISIBLE
            binding?.tvPm25?.text = model.getPM25String()
            binding?.tvPm25?.setTextColor(model.getPM25ValueColor() ?: ContextCompat.getColor(context, R.color.pm25_status_good))
        } else {
            binding?.llHTypeContainer?.visibility = View.GONE
        }

        binding?.imgPower?.setOnClickListener {
            // The model's canClickPower alone decides whether the power tap is acted on.
            if (!model.canClickPower()) return@setOnClickListener
            if (model.isPowerOn()) {
                onControlClick?.invoke(UIDeHumidityControlBridge.turnOff(model.thingName))
            } else {
                onControlClick?.invoke(UIDeHumidityControlBridge.turnOn(model.thingName))
            }
        }
        binding?.llDhFunction?.setOnClickListener {
            if (model.enableFunction()) {
                onModeClick?.invoke(data)
            }
        }
        binding?.tvReset?.setOnClickListener {
            onControlClick?.invoke(UIDeHumidityControlBridge.resetFilterClean(model.thingName))
        }
        binding?.btnFreezeClean?.setOnClickListener {
            // The clean button only ever sends the On value.
            onControlClick?.invoke(UIDeHumidityControlBridge.changeCleanSwitch(model.thingName, DeHumidifierCleanSwitch.On))
        }
    }

    /**
     * The panel is set up first, and only when the device supports a temperature setting and no
     * adjustment is running. The running check uses the heat-exchange manager's timers. The steps
     * themselves go through setControlPanel and so use the shared air-con shift map under this
     * thingName.
     */
    private fun makeHE(data: DKAWSPeripheral?, viewScheduleObject: UIBaseHitachiDeviceModel.ViewScheduleObject?) {
        val model = UIHeatExchangeViewModel(data)

        val seekUpdate = model.isSeekUpdate()
        val job = UIHeatExchangeControlTemperatureManager.timers[model.thingName]
        if (model.isSupportTemperatureSetting() && !seekUpdate && job == null) {
            setControlPanel(
                model.thingName,
                model.getTemperatureSettingValue(),
                model.getTemperatureSettingMaxValue(),
                model.getTemperatureSettingMinValue()
            )
        }
        binding?.llAcContainer?.visibility = model.showSupportTemperatureSetting()
        binding?.imgPower?.visibility = View.VISIBLE
        binding?.imgType?.setImageResource(model.getHomeDisplayIcon())
        binding?.tvDeviceName?.text = model.displayName

        // As in the other builders, the stored value is used only while an adjustment runs. Here
        // it is shown without conversion.
        val temperatureSettingObj = if (seekUpdate || job != null) {
            UIHeatExchangeControlTemperatureManager.lastTemperature[model.thingName]
        } else {
            null
        }
        if (temperatureSettingObj == null) {
            binding?.tvTempStatus?.text = model.getTemperatureSetting()
        } else {
            binding?.tvTempStatus?.text = "${temperatureSettingObj}"
        }

        binding?.imgPower?.setImageResource(model.getPowerIcon())
        binding?.tvDeviceDesc?.text = model.getHomeListWording()
        binding?.tvDeviceDesc?.visibility = View.VISIBLE
        binding?.llError?.visibility = model.showError(isLandscapeMode)
        binding?.ivError?.setImageResource(model.getErrorImageRes())
        binding?.tvError?.text = model.getErrorMessage()
        binding?.tvError?.setTextColor(ContextCompat.getColor(context, model.getErrorColor()))
        binding?.tvOtherState?.visibility = model.showOtherState(viewScheduleObject != null)
        binding?.tvOtherState?.text = model.getOtherStateString(viewScheduleObject)
        binding?.tvOtherState?.background =
            ContextCompat.getDrawable(
                context,
                model.getOtherStateBackGroundResource()
            )
        binding?.llDhFunction?.visibility = model.showFunction()
        binding?.tvDhFunction?.text = model.getModeWording()
        // The mode row is always drawn at full colour. Taps on it are blocked only by an error.
        binding?.tvDhFunction?.setTextColor(ContextCompat.getColor(context, R.color.text_primary))
        binding?.ivDhFunction?.alpha = 1f
        binding?.llFreezeClean?.visibility = model.showFilterClean(isLandscapeMode)
        binding?.tvFreezeClean?.text = model.getFilterCleanString()
        binding?.tvReset?.visibility = model.showResetButton()
        // The container and each of the PM2.5, TVOC and CO2 rows follow separate model checks.
        // Texts are set even for hidden rows.
        binding?.llHTypeContainer?.visibility = model.showSensorView(isLandscapeMode)
        binding?.llPm25?.visibility = model.showSupportPM25()
        binding?.llTvoc?.visibility = model.showSupportVOCIndex()
        binding?.llCo2?.visibility = model.showSupportCO2()
        binding?.tvPm25?.text = model.getPM25String()
        binding?.tvPm25?.setTextColor(
            model.getPM25ValueColor()
                ?: ContextCompat.getColor(context, R.color.status_good)
        )
        binding?.tvTvoc?.text = model.getTVOCString()
        binding?.tvCo2?.text = model.getCO2String()

        binding?.llDhFunction?.setOnClickListener {
            // A null error counts as none.
            if ((model.getError() ?: 0) > 0) return@setOnClickListener
            // 切換模式
            onBreathModeClick?.invoke(data)
        }
        binding?.imgPower?.setOnClickListener {
            // isOnline() != true also blocks the tap when the model returns null.
            if ((model.getError() ?: 0) > 0 || model.isOnline() != true) return@setOnClickListener
            if (model.isPowerOn()) {
                onControlClick?.invoke(UIHeatExchangeControlBridge.turnOff(model.thingName))
            } else {
                onControlClick?.invoke(UIHeatExchangeControlBridge.turnOn(model.thingName))
            }
        }
        binding?.tvReset?.setOnClickListener {
            onControlClick?.invoke(UIHeatExchangeControlBridge.resetFilterClean(model.thingName))
        }
    }

    /**
     * Read-only card: no listeners are set, and the power button is INVISIBLE, which keeps its
     * space in the layout. Sections come from the AQI model, whose other-state check does not take
     * a schedule object.
     */
    private fun makeAQI(data: DKAWSPeripheral?) {
        val model = UIAQIViewModel(data)
        binding?.llAcContainer?.visibility = View.GONE
        binding?.imgPower?.visibility = View.INVISIBLE
        binding?.llHTypeContainer?.visibility = model.showHType(isLandscapeMode)
        binding?.imgType?.setImageResource(model.getHomeDisplayIcon())
        binding?.tvOtherState?.visibility = model.showOtherState()
        binding?.tvOtherState?.text = model.getOtherStateString()
        binding?.tvOtherState?.background =
            ContextCompat.getDrawable(
                context,
                model.getOtherStateBackGroundResource()
            )
        binding?.llError?.visibility = model.showError(isLandscapeMode)
        binding?.ivError?.setImageResource(model.getErrorImageRes())
        binding?.tvError?.text = model.getErrorMessage()

        binding?.tvDeviceName?.text = model.displayName
        binding?.tvDeviceDesc?.text = model.getHomeListWording()
        binding?.tvDeviceDesc?.visibility = model.showDeviceDesc()
        binding?.llPm25?.visibility = model.showPM25()
        binding?.llTvoc?.visibility = model.showTVOC()
        binding?.llCo2?.visibility = model.showCO2()
        binding?.tvPm25?.text = model.getPM25ValueString()
        binding?.tvPm25?.setTextColor(model.getPM25ValueColor() ?: ContextCompat.getColor(context, R.color.status_good))
        binding?.tvTvoc?.text = model.getTVOCValueString()
        binding?.tvCo2?.text = model.getCO2ValueString()

        // INVISIBLE rather than GONE hides the mode area while keeping its space in the layout.
        binding?.flLayoutMode?.visibility = View.INVISIBLE
    }
}
