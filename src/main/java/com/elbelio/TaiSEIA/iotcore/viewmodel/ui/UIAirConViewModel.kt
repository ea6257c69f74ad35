/*
 * Turns one air conditioner's raw status and registration data into display values for the Android
 * UI: temperature text and ranges, icons, colours, View visibility constants and localized
 * strings. The constructor copies the peripheral's status and registration into two fields, but
 * only when they are the air-con types. Every getter then reads those two fields on each call, so
 * a new status means building a new model. Capability checks use feature objects built fresh from
 * registration entries. Visibility helpers call each other: showOtherFunction feeds
 * showTemperatureControl, showOtherState and showFreezeOrFilterCleanOrAntiMold, and showError
 * feeds showOtherState, so a change to one shifts all of these.
 */
package com.elbelio.TaiSEIA.iotcore.viewmodel.ui

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.View

import androidx.core.content.ContextCompat

import com.velrobex.www.dkiotsdk.logiclayer.IoTCoreSmartHome
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSPeripheral
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.AirConDefine
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.AirConRegistration
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.AirConStatus
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.feature.AirConAirCleanProcedureConfigFeature
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.feature.AirConAirPurifierFeature
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.feature.AirConApparentFeelFeature
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.feature.AirConCleanRemainingTimeFeature
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.feature.AirConControlToneFeature
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.feature.AirConHorizontalWindDirectionSettingFeature
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.feature.AirConMildewProofFeature
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.feature.AirConModeFeature
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.feature.AirConPanelFeature
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.feature.AirConPowerConsumptionFeature
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.feature.AirConSleepModeRemainingTimeFeature
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.feature.AirConVerticalWindDirectionSettingFeature
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.feature.VerticalWindDirectionSwitchFeature
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine.AirConAirPurifier
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine.AirConCleanFilterNotification
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine.AirConCleanStatus
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine.AirConCleanSwitch
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine.AirConControlTone
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine.AirConFanSpeed
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine.AirConHorizontalDirection
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine.AirConIon
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine.AirConMildewProof
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine.AirConMode
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine.AirConOutdoorCleanSwitch
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine.AirConPanel
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine.AirConPower
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine.AirConPowerLimit
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine.AirConPowerSaving
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine.AirConQuickMode
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine.AirConSleepMode
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine.AirConVerticalDirection
import com.velrobex.www.dkiotsdk.logiclayer.device.base.BaseRangeFeature
import com.elbelio.TaiSEIA.iotcore.R
import com.elbelio.TaiSEIA.iotcore.UIApplication
import com.elbelio.TaiSEIA.iotcore.base.span.CenteredImageSpan
import com.elbelio.TaiSEIA.iotcore.utility.PeripheralUtility
import com.elbelio.TaiSEIA.iotcore.utility.StringUtil

import java.util.Locale

class UIAirConViewModel(peripheral: DKAWSPeripheral?) : UIBaseHitachiDeviceModel(peripheral) {
    /**
     * Null unless the peripheral's status is an AirConStatus; every reader uses safe calls and
     * falls back to a default, such as "--", 0, false or View.GONE.
     */
    var status: AirConStatus? = null
    /**
     * Null unless the peripheral's registration is an AirConRegistration; with it null, every
     * feature built from it gets a null entry.
     */
    var registration: AirConRegistration? = null

    /**
     * The type checks keep a status or registration of another device type from being read through
     * the air-con accessors; a mismatch leaves the field null.
     */
    init {
        peripheral?.status?.let {
            if (it is AirConStatus) {
                status = it
            }
        }
        peripheral?.registration?.let {
            if (it is AirConRegistration) {
                registration = it
            }
        }
    }

    fun getModeFeature(): AirConModeFeature {
        return AirConModeFeature(registration?.mode)
    }

    fun getModelName(): String {
        return registration?.model ?: "--"
    }

    /**
     * Checks for null before converting, so StringUtil only ever receives a present firmware
     * value.
     */
    fun getFirmwareVersion(): String {
        return if (registration?.firmwareVersion == null) "--"
        else StringUtil.convertFirmwareString(registration?.firmwareVersion)
    }

    /**
     * With precise indoor temperature supported, the raw value is in half-degree steps and is
     * halved, so 51 shows as "25.5"; otherwise the whole-degree value shows, or "--" when absent.
     */
    fun getIndoorTemperatureString(): String {
        return if (getIndoorTemperaturePreciseFeature().isSupported)
            ((status?.indoorTemperaturePrecise ?: 0) / 2f).toString()
        else
            status?.indoorTemperature?.toString() ?: "--"
    }

    /**
     * Used only while AUTO_CONTROL uses the adapt setting; two specific raw values show a
     * localized label (a literal fallback when no application is available), and any other value
     * goes through the shared display conversion.
     */
    private fun getTemperatureAdaptDisplay(): String {
        if (status?.temperatureAdaptSetting == 0x0004 || status?.temperatureAdaptSetting == 0xFFFF)
            return UIApplication.uiApplication
                ?.getString(R.string.Peripheral_Control_Main_Aircon_Page_Energy_Saving_Mode_Normal)
                ?: "標準"
        else
            return convertToDisplayTemperatureAdaptSetting(status?.temperatureAdaptSetting).toString()
    }

    /**
     * The four conversion methods below pass straight to PeripheralUtility, so the adapt-setting
     * encoding is defined there.
     */
    fun convertToDisplayTemperatureAdaptSetting(value: Int?): Float {
        return PeripheralUtility.convertToDisplayTemperatureAdaptSetting(value)
    }

    fun convertControlPanelToTemperatureAdaptSetting(value: Int?): Int {
        return PeripheralUtility.convertControlPanelToTemperatureAdaptSetting(value)
    }

    fun convertTemperatureAdaptSettingToControlPanel(value: Int?): Int {
        return PeripheralUtility.convertTemperatureAdaptSettingToControlPanel(value)
    }

    fun convertControlPanelToDisplayTemperatureAdaptSetting(value: Int?): String {
        return PeripheralUtility.convertControlPanelToDisplayTemperatureAdaptSetting(value)
    }

    /**
     * Picks the display text for the set temperature: the adapt label in AUTO_CONTROL with adapt
     * support, then "--" for the 0xFFFF raw value or for any value outside the mode's min/max
     * range.
     */
    fun getTemperatureSetting(): String {
        if (getTemperatureAdaptFeature().isSupported && getMode() == AirConMode.AUTO_CONTROL)
            return getTemperatureAdaptDisplay()
        if (status?.temperatureSetting == 0xFFFF)
            return "--"
        // Range checks compare the field that matches the precise flag, because the limits from
        // the min/max getters are already doubled in precise mode; with a missing status the value
        // counts as 0.
        if (!getTemperatureSettingPreciseFeature().isSupported && (status?.temperatureSetting ?: 0) > getTemperatureSettingMaxValue())
            return "--"
        else if (!getTemperatureSettingPreciseFeature().isSupported && (status?.temperatureSetting ?: 0) < getTemperatureSettingMinValue())
            return "--"
        else if (getTemperatureSettingPreciseFeature().isSupported && (status?.temperatureSettingPrecise ?: 0) > getTemperatureSettingMaxValue())
            return "--"
        else if (getTemperatureSettingPreciseFeature().isSupported && (status?.temperatureSettingPrecise ?: 0) < getTemperatureSettingMinValue())
            return "--"
        // Example: precise support, AirCon mode, no power saving gives a range of 32..64; a raw
        // value of 53 passes and is halved to "26.5".
        return if (getTemperatureSettingPreciseFeature().isSupported)
            ((status?.temperatureSettingPrecise ?: 0) / 2f).toString()
        else
            status?.temperatureSetting?.toString() ?: "--"
    }

    /**
     * Returns the raw value in the same unit as the min/max getters: adapt step, half-degree or
     * whole degree, chosen the same way as in getTemperatureSetting.
     */
    fun getTemperatureSettingValue(): Int? {
        return if (getMode() == AirConMode.AUTO_CONTROL && getTemperatureAdaptFeature().isSupported)
            status?.temperatureAdaptSetting
        else if (getTemperatureSettingPreciseFeature().isSupported)
            status?.temperatureSettingPrecise
        else
            status?.temperatureSetting
    }

    /**
     * Quick mode overrides power saving, so both being on counts as not saving; this changes the
     * min/max ranges below.
     */
    fun isPowerSaving(): Boolean {
        if (status?.quickMode == AirConQuickMode.On.value) return false
        return (status?.powerSaving == AirConPowerSaving.On.value)
    }

    /**
     * Upper limit in the same unit as getTemperatureSettingValue. In AUTO_CONTROL with adapt
     * support it is an adapt step: 9 with power saving, otherwise 13. Otherwise whole degrees
     * times scale, e.g. HEATING with power saving and precise support gives 20 * 2 = 40.
     */
    fun getTemperatureSettingMaxValue(): Int {
        val mode = getMode()
        if (mode == AirConMode.AUTO_CONTROL && getTemperatureAdaptFeature().isSupported) {
            return if (isPowerSaving()) 9 else 13
        } else {
            val scale = if (getTemperatureSettingPreciseFeature().isSupported) 2 else 1
            // Devices matching isBusinessDevice get one fixed upper limit in every mode, and power
            // saving is ignored.
            return if (isBusinessDevice()) {
                30 * scale
            } else {
                // Modes with no entry, including Ventilation and AUTO_CONTROL without adapt
                // support, get 255, so the range check in getTemperatureSetting barely limits
                // them.
                when (mode) {
                    AirConMode.AirCon -> if (isPowerSaving()) 28 * scale else 32 * scale
                    AirConMode.HEATING -> if (isPowerSaving()) 20 * scale else 32 * scale
                    AirConMode.DEHUMIDIFY -> if (isPowerSaving()) 28 * scale else 32 * scale
                    else -> 255
                }
            }
        }
    }

    /**
     * Lower-limit counterpart of getTemperatureSettingMaxValue with the same unit rules; power
     * saving raises the floor, e.g. AirCon mode goes from 16 to 26 degrees.
     */
    fun getTemperatureSettingMinValue(): Int {
        val mode = getMode()
        if (mode == AirConMode.AUTO_CONTROL && getTemperatureAdaptFeature().isSupported) {
            return if (isPowerSaving()) 5 else 1
        } else {
            val scale = if (getTemperatureSettingPreciseFeature().isSupported) 2 else 1
            return if (isBusinessDevice()) {
                when (mode) {
                    AirConMode.HEATING -> 17 * scale
                    else -> 19 * scale
                }
            } else {
                // Modes with no entry get 0, which together with the 255 maximum leaves the value
                // nearly unchecked.
                when (mode) {
                    AirConMode.AirCon -> if (isPowerSaving()) 26 * scale else 16 * scale
                    AirConMode.HEATING -> if (isPowerSaving()) 18 * scale else 16 * scale
                    AirConMode.DEHUMIDIFY -> if (isPowerSaving()) 26 * scale else 16 * scale
                    else -> 0
                }
            }
        }
    }

    /**
     * Starting value per mode, scaled like the limits. Unlike the min/max getters it has no
     * AUTO_CONTROL adapt branch, so a business device in AUTO_CONTROL gets 28 * scale and a
     * non-business one gets null.
     */
    fun getTemperatureSettingDefaultValue(): Int? {
        val mode = getMode()
        val scale = if (getTemperatureSettingPreciseFeature().isSupported) 2 else 1
        return if (isBusinessDevice()) {
            when (mode) {
                AirConMode.HEATING -> 22 * scale
                else -> 28 * scale
            }
        } else {
            when (mode) {
                AirConMode.AirCon -> 27 * scale
                AirConMode.HEATING -> 23 * scale
                AirConMode.DEHUMIDIFY -> 24 * scale
                else -> null
            }
        }
    }

    /**
     * Returns [min, max, default] for a given mode instead of the current one, and ignores power
     * saving. For example, non-business HEATING with precise support gives [32, 64, 46]; modes
     * with no entry on non-business devices give null.
     */
    fun getTemperatureMinMaxDefault(mode: AirConMode?): List<Int>? {
        if (mode == AirConMode.AUTO_CONTROL && getTemperatureAdaptFeature().isSupported) {
            // The adapt branch uses adapt steps, so no scale applies here.
            return listOf(1, 13, 7)
        } else {
            val scale = if (getTemperatureSettingPreciseFeature().isSupported) 2 else 1
            return if (isBusinessDevice()) {
                when (mode) {
                    AirConMode.HEATING -> listOf(17 * scale, 30 * scale, 22 * scale)
                    else -> listOf(19 * scale, 30 * scale, 28 * scale)
                }
            } else {
                when (mode) {
                    AirConMode.AirCon -> listOf(16 * scale, 32 * scale, 27 * scale)
                    AirConMode.HEATING -> listOf(16 * scale, 32 * scale, 23 * scale)
                    AirConMode.DEHUMIDIFY -> listOf(16 * scale, 32 * scale, 24 * scale)
                    else -> null
                }
            }
        }
    }

    /**
     * A positive error with no warning shows the disabled icon even when the device is online and
     * on; a null error or warning counts as 0.
     */
    override fun getPowerIcon(): Int {
        return if ((getError() ?: 0) > 0 && (getWarning() ?: 0) == 0)
            R.drawable.icon_power_disable
        else if (isOnline())
            if (isPowerOn())
                R.drawable.icon_power_online
            else
                R.drawable.icon_power_offline
        else
            R.drawable.icon_power_disable
    }

    fun getHomeDisplayIcon(): Int {
        return if (isOnline() && isPowerOn())
            R.drawable.icon_home_ac_on
        else
            R.drawable.icon_home_ac_off
    }

    /**
     * Compares the raw switch value with the ON constant, so a missing status reads as off.
     */
    fun isPowerOn(): Boolean {
        return (status?.switch == AirConDefine.Switch.ON.value)
    }

    /**
     * True while the SDK's device-control repository holds any task whose thingName equals this
     * device's thingName.
     */
    fun isSeekUpdate(): Boolean {
        return IoTCoreSmartHome.getDeviceControlRepository().taskHashMap.values.any { it.thingName == thingName }
    }

    /**
     * Builds the home-list line: the formatted indoor temperature, a space, then the current
     * mode's icon. Without a status the result is just a newline.
     */
    fun getHomeListWording(context: Context, lineWrapping: Boolean = true): CharSequence {
        status?.let {
            val spannableStringBuilder = SpannableStringBuilder()
            spannableStringBuilder.append(String.format(UIApplication.uiApplication?.getString(R.string.General_Indoor_Temperature_Value).toString(), getIndoorTemperatureString()))
            spannableStringBuilder.append(" ")
            // Modes with no icon, such as an unknown mode, append no icon and no extra spaces.
            val iconResource = getAirConModeOnIconResource()
            iconResource?.let {
                val drawable = ContextCompat.getDrawable(context, it)
                // Draws the icon at half its intrinsic size, e.g. 48x48 becomes 24x24; a missing
                // drawable leaves the bounds unset.
                drawable?.setBounds(0, 0, (drawable.intrinsicWidth * 0.5).toInt(), (drawable.intrinsicHeight * 0.5).toInt())
                spannableStringBuilder.append("  ")
                // Two spaces are appended and the image span covers only the first, from length -
                // 2 to length - 1, so a plain space follows the icon.
                spannableStringBuilder.setSpan(CenteredImageSpan(drawable), spannableStringBuilder.length - 2, spannableStringBuilder.length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            // A newline is added only when lineWrapping is false.
            if (!lineWrapping)
                spannableStringBuilder.append("\n")
            return spannableStringBuilder
        } ?: run {
            return "\n"
        }
    }

    /**
     * The enum getters below map raw status codes through fromValue; a missing status passes null.
     */
    fun getMode(): AirConMode? {
        return AirConMode.fromValue(status?.mode)
    }

    fun getFanSpeed(): AirConFanSpeed? {
        return AirConFanSpeed.fromValue(status?.fanSpeed)
    }

    fun getVerticalDirection(): AirConVerticalDirection? {
        return AirConVerticalDirection.fromValue(status?.verticalWindDirectionSwitch)
    }

    fun getHorizontalDirection(): AirConHorizontalDirection? {
        return AirConHorizontalDirection.fromValue(status?.horizontalWindDirectionSetting)
    }

    fun getPanel(): AirConPanel? {
        return AirConPanel.fromValue(status?.panel)
    }

    /**
     * Elvis binds tighter than !=, so a missing remaining time counts as Close and gives false;
     * any other raw value means sleep mode is on.
     */
    fun isSleepMode(): Boolean {
        return status?.sleepModeRemainingTime ?: AirConSleepMode.Close.value != AirConSleepMode.Close.value
    }

    fun isAirPurifier(): Boolean {
        return status?.airPurifier == AirConAirPurifier.On.value
    }

    fun isAirConMildewProof(): Boolean {
        return status?.mildewProof == AirConMildewProof.On.value
    }

    fun isControlPanelOn(): Boolean {
        return status?.controlTone == AirConControlTone.On.value
    }

    /**
     * Each feature getter wraps one registration entry in a new feature object on every call;
     * callers read isSupported or the range from it.
     */
    fun getAirConSleepModeRemainingTimeFeature(): AirConSleepModeRemainingTimeFeature {
        return AirConSleepModeRemainingTimeFeature(registration?.sleepModeRemainingTime)
    }

    fun getAirPurifierFeature(): AirConAirPurifierFeature {
        return AirConAirPurifierFeature(registration?.airPurifier)
    }

    fun getVerticalWindDirectionSwitchFeature(): VerticalWindDirectionSwitchFeature {
        return VerticalWindDirectionSwitchFeature(registration?.verticalWindDirectionSwitch)
    }

    fun getVerticalWindDirectionSettingFeature(): AirConVerticalWindDirectionSettingFeature {
        return AirConVerticalWindDirectionSettingFeature(registration?.verticalWindDirectionSetting)
    }

    fun getHorizontalWindDirectionSettingFeature(): AirConHorizontalWindDirectionSettingFeature {
        return AirConHorizontalWindDirectionSettingFeature(registration?.horizontalWindDirectionSetting)
    }

    fun getMildewProofFeature(): AirConMildewProofFeature {
        return AirConMildewProofFeature(registration?.mildewProof)
    }

    fun getAirConControlToneFeature(): AirConControlToneFeature {
        return AirConControlToneFeature(registration?.controlTone)
    }

    fun getAirConPanelFeature(): AirConPanelFeature {
        return AirConPanelFeature(registration?.panel)
    }

    fun getPowerConsumptionFeature(): AirConPowerConsumptionFeature {
        return AirConPowerConsumptionFeature(registration?.powerConsumption)
    }

    fun getApparentFeelFeature(): AirConApparentFeelFeature {
        return AirConApparentFeelFeature(registration?.apparentFeel)
    }

    /**
     * Wraps the cleanNotification entry in the panel feature type.
     */
    fun getAirConCleanFilterNotificationFeature(): AirConPanelFeature {
        return AirConPanelFeature(registration?.cleanNotification)
    }

    fun getCleanProcedureFeature(): AirConAirCleanProcedureConfigFeature {
        return AirConAirCleanProcedureConfigFeature(registration?.cleanProcedureConfig)
    }

    fun getPowerLimitFeature(): BaseRangeFeature {
        return BaseRangeFeature(registration?.powerLimit)
    }

    fun getAutoFanFeature(): BaseRangeFeature {
        return BaseRangeFeature(registration?.autoFanSupport)
    }

    fun getTemperatureSettingFeature(): BaseRangeFeature {
        return BaseRangeFeature(registration?.temperatureSetting)
    }

    /**
     * Its isSupported decides the scale of 2 for half-degree values in every temperature range and
     * value method.
     */
    fun getTemperatureSettingPreciseFeature(): BaseRangeFeature {
        return BaseRangeFeature(registration?.temperatureSettingPrecise)
    }

    fun getIndoorTemperaturePreciseFeature(): BaseRangeFeature {
        return BaseRangeFeature(registration?.indoorTemperaturePrecise)
    }

    /**
     * Together with AUTO_CONTROL mode, its isSupported switches temperature display and limits to
     * adapt steps.
     */
    fun getTemperatureAdaptFeature(): BaseRangeFeature {
        return BaseRangeFeature(registration?.temperatureAdaptSetting)
    }

    /**
     * True when the model name contains any listed code anywhere in the string; a null model is
     * false. This choice changes temperature limits, defaults, error-code format and
     * temperature-control visibility.
     */
    fun isBusinessDevice(): Boolean {
        return listOf("RPI", "RCI", "RPK", "RPC", "RPF", "PRV", "RPS", "RCD").any { registration?.model?.contains(it) ?: false }
    }

    /**
     * Checks run in order: offline, error without warning, and a visible other-function row all
     * hide the control. Business devices then always show it, while other devices hide it in
     * Ventilation and in AUTO_CONTROL without adapt support.
     */
    fun showTemperatureControl(): Int {
        if (!isOnline()) return View.GONE
        if ((getError() ?: 0) > 0 && (getWarning() ?: 0) == 0) return View.GONE
        if (showOtherFunction() == View.VISIBLE) return View.GONE
        if (isBusinessDevice()) return View.VISIBLE
        else getMode()?.let {
            if (it == AirConMode.Ventilation || (it == AirConMode.AUTO_CONTROL && !getTemperatureAdaptFeature().isSupported)) {
                return View.GONE
            }
        }
        return View.VISIBLE
    }

    fun getAirConModeOnIconResource(): Int? {
        return when (getMode()) {
            AirConMode.AUTO_CONTROL -> R.drawable.icon_aircon_control_auto_on
            AirConMode.AirCon -> R.drawable.icon_aircon_control_aircon_on
            AirConMode.DEHUMIDIFY -> R.drawable.icon_aircon_control_dh_on
            AirConMode.HEATING -> R.drawable.icon_aircon_control_heat_on
            AirConMode.Ventilation -> R.drawable.icon_aircon_control_ventilation_on
            else -> null
        }
    }

    /**
     * Needs an online device and a supported error field. In landscape any positive warning hides
     * it; otherwise it shows for any positive error, with or without a warning.
     */
    fun showError(isLandscapeMode: Boolean = false): Int {
        if (!isOnline()) return View.GONE
        getError()?.let {
            if (isLandscapeMode) {
                if ((getWarning() ?: 0) > 0) return View.GONE
            }
            return if (it > 0) View.VISIBLE else View.GONE
        }
        return View.GONE
    }

    /**
     * A positive warning picks the warning image; zero or an unsupported field gives the error
     * image. getErrorColor follows the same rule.
     */
    fun getErrorImageRes(): Int {
        getWarning()?.let {
            return if (it > 0)
                R.drawable.general_warning_small
            else
                R.drawable.general_error_small
        }
        return R.drawable.general_error_small
    }

    fun getErrorColor(): Int {
        getWarning()?.let {
            return if (it > 0)
                R.color.general_warning
            else
                R.color.general_error
        }
        return R.color.general_error
    }

    /**
     * With a positive warning, error codes 0x01 to 0x03 give the warning code plus a fixed message
     * and any other code gives an empty string; without a warning, the error code is formatted
     * through getErrorDisplayString. Throws if no application instance exists, because of the !!
     * calls.
     */
    fun getErrorMessage(): String {
        getError()?.let { error ->
            if ((getWarning() ?: 0) > 0) {
                return when (error) {
                    0x01 -> "${UIApplication.uiApplication!!.getString(R.string.General_Warning_Code_Value).format(error)} ${UIApplication.uiApplication?.getString(R.string.General_Air_Conditioning_Warining_1)}"
                    0x02 -> "${UIApplication.uiApplication!!.getString(R.string.General_Warning_Code_Value).format(error)} ${UIApplication.uiApplication?.getString(R.string.General_Air_Conditioning_Warining_2)}"
                    0x03 -> "${UIApplication.uiApplication!!.getString(R.string.General_Warning_Code_Value).format(error)} ${UIApplication.uiApplication?.getString(R.string.General_Air_Conditioning_Warining_3)}"
                    else -> ""
                }
            } else {
                return UIApplication.uiApplication!!.getString(R.string.General_Error_Code_Value).format(getErrorDisplayString(error))
            }
        }
        return ""
    }

    /**
     * Business devices show the code in uppercase hex, others in decimal; for example 26 shows as
     * "1A" or "26".
     */
    fun getErrorDisplayString(error: Int): String {
        return if (isBusinessDevice())
            Integer.toHexString(error).uppercase(Locale.ROOT)
        else
            error.toString()
    }

    /**
     * Error and warning both come from the same taiseiaError entry: the error is its low value and
     * the warning its high value, and both are null when that entry is not supported.
     */
    fun getError(): Int? {
        return BaseRangeFeature(status?.taiseiaError).let {
            if (it.isSupported) it.lowValue
            else null
        }
    }

    fun getWarning(): Int? {
        return BaseRangeFeature(status?.taiseiaError).let {
            if (it.isSupported) it.highValue
            else null
        }
    }

    /**
     * Shows the running-function row during a cleaning procedure past Status0, while anti-mold
     * time remains, or while ion is on; a visible row hides the temperature control and other
     * indicators.
     */
    fun showOtherFunction(): Int {
        if (isCleanProcedure() && getCleanStatus() > AirConCleanStatus.Status0.value) return View.VISIBLE
        if (isAntiMoldRemainingTime()) return View.VISIBLE
        if (isION()) return View.VISIBLE
        return View.GONE
    }

    /**
     * "Running" without a countdown: cleaning that has no remaining-time support and is not in
     * Status1, or ion on with no cleaning.
     */
    fun showOtherFunctionRunning(): Int {
        if (isCleanProcedure() && !isSupportCleanRemainingTime() && getCleanStatus() != AirConCleanStatus.Status1.value) return View.VISIBLE
        if (isION() && !isCleanProcedure()) return View.VISIBLE
        return View.GONE
    }

    /**
     * Countdown case: cleaning with remaining-time support at Status2 or later, or anti-mold time
     * left while no cleaning is in Status1.
     */
    fun showOtherFunctionRemaining(): Int {
        if (isCleanProcedure() && isSupportCleanRemainingTime() && getCleanStatus() >= AirConCleanStatus.Status2.value) return View.VISIBLE
        if (isAntiMoldRemainingTime() && !isOtherFunctionProgress()) return View.VISIBLE
        return View.GONE
    }

    fun showOtherFunctionProgress(): Int {
        if (isOtherFunctionProgress()) return View.VISIBLE
        return View.GONE
    }

    /**
     * Cleaning in Status1 is the progress state; it shows the progress view and suppresses the
     * anti-mold countdown above.
     */
    private fun isOtherFunctionProgress(): Boolean {
        return isCleanProcedure() && getCleanStatus() == AirConCleanStatus.Status1.value
    }

    fun isSupportCleanRemainingTime(): Boolean {
        return AirConCleanRemainingTimeFeature(registration?.cleanRemainingTime).isSupported
    }

    /**
     * A missing clean status reads as Status0, so the "> Status0" checks fail without data.
     */
    fun getCleanStatus(): Int {
        return status?.cleanStatus ?: AirConCleanStatus.Status0.value
    }

    /**
     * True if either the indoor or the outdoor clean switch is on; a missing value counts as Off.
     */
    fun isCleanProcedure(): Boolean {
        if (status?.cleanSwitch ?: AirConCleanSwitch.Off.value == AirConCleanSwitch.On.value ||
            status?.outdoorCleanSwitch
                ?: AirConOutdoorCleanSwitch.Off.value == AirConOutdoorCleanSwitch.On.value
        ) return true
        return false
    }

    fun isION(): Boolean {
        // Parsed as (ion ?: Off) > Off, so any raw value above Off counts as on.
        return status?.ion ?: AirConIon.Off.value > AirConIon.Off.value
    }

    fun isAntiMoldRemainingTime(): Boolean {
        return (status?.antiMoldRemainingTime ?: 0) > 0
    }

    /**
     * Order matters: when cleaning sits at Status0 with anti-mold time left, the anti-mold time
     * wins; otherwise supported cleaning shows its own time, and everything else falls back to
     * anti-mold time, which may be 0.
     */
    fun getRemainingTime(): Int {
        if (isMutuallyExclusiveAndUniqueOtherFunction()) {
            return getAntiMoldRemainingTime()
        } else if (isCleanProcedure() && isSupportCleanRemainingTime()) {
            return getCleanRemainingTime()
        }
        return getAntiMoldRemainingTime()
    }

    fun getCleanRemainingTime(): Int {
        return status?.cleanRemainingTime ?: 0
    }

    fun getAntiMoldRemainingTime(): Int {
        return status?.antiMoldRemainingTime ?: 0
    }

    /**
     * Follows the same priority as getRemainingTime; the last fallback covers ion and any
     * remaining case.
     */
    fun getOtherFunctionImageResource(): Int {
        if (isMutuallyExclusiveAndUniqueOtherFunction()) {
            return R.drawable.icon_aircon_control_mold
        }
        if (isCleanProcedure())
            return R.drawable.peripheral_clean_procedure
        else if (isAntiMoldRemainingTime())
            return R.drawable.icon_aircon_control_mold
        return R.drawable.peripheral_no_bacteria
    }

    //判斷清潔程序與智慧防霉是否同時存在
    private fun isMutuallyExclusiveAndUniqueOtherFunction(): Boolean {
        return isCleanProcedure() && getCleanStatus() == AirConCleanStatus.Status0.value && isAntiMoldRemainingTime()
    }

    /**
     * Priority: the Status0 cleaning plus anti-mold case, then cleaning, then ion (using the
     * Mildew_Proof string), then anti-mold time; otherwise an empty string.
     */
    fun getOtherFunctionString(): String {
        if (isMutuallyExclusiveAndUniqueOtherFunction()) {
            return UIApplication.uiApplication?.getString(R.string.Peripheral_Control_Main_Aircon_Page_Smart_Mold)
                ?: ""
        }
        if (isCleanProcedure())
            return UIApplication.uiApplication?.getString(R.string.Peripheral_Control_Main_Aircon_Page_Clean_Procedure)
                ?: ""
        else if (isION()) {
            return UIApplication.uiApplication?.getString(R.string.Peripheral_Control_Main_Aircon_Page_Mildew_Proof) ?: ""
        } else if (isAntiMoldRemainingTime()) {
            return UIApplication.uiApplication?.getString(R.string.Peripheral_Control_Main_Aircon_Page_Smart_Mold) ?: ""
        }
        return ""
    }

    /**
     * Any positive on or off schedule value counts as schedule mode.
     */
    fun isScheduleMode(): Boolean {
        if ((status?.scheduleOn ?: 0) > 0 || (status?.scheduleOff ?: 0) > 0) {
            return true
        }
        return false
    }

    /**
     * Needs both registration support (positive) and a positive remaining time in status.
     */
    fun isSmartSleepMode(): Boolean {
        if ((registration?.smartSleepModeRemainingTime ?: 0) > 0 && (status?.smartSleepModeRemainingTime ?: 0) > 0) {
            return true
        }
        return false
    }

    /**
     * Checks run in priority order and the first match decides: offline and firmware update always
     * show. Sleep mode shows unless an error is shown. Smart sleep is also hidden in landscape. A
     * visible other-function row hides it, a device schedule shows it, and an automation schedule
     * shows it unless landscape with an error.
     */
    fun showOtherState(hasAutomationSchedule: Boolean = false, isLandscapeMode: Boolean = false): Int {
        if (!isOnline()) return View.VISIBLE
        if (isFirmwareUpdate()) return View.VISIBLE
        if (isSleepMode()) {
            if (showError() == View.VISIBLE) return View.GONE
            return View.VISIBLE
        } else if (isSmartSleepMode()) {
            if (showError() == View.VISIBLE) return View.GONE
            if (isLandscapeMode) return View.GONE
            return View.VISIBLE
        } else if (showOtherFunction() == View.VISIBLE) {
            return View.GONE
        } else if (isScheduleMode()) {
            return View.VISIBLE
        } else if (hasAutomationSchedule) {
            if (isLandscapeMode && showError() == View.VISIBLE) return View.GONE
            return View.VISIBLE
        }
        return View.GONE
    }

    /**
     * Text follows nearly the same priority as showOtherState; the automation schedule text comes
     * last and is empty when that schedule has no switch action.
     */
    fun getOtherStateString(viewScheduleObject: UIBaseHitachiDeviceModel.ViewScheduleObject?): CharSequence {
        if (!isOnline()) return UIApplication.uiApplication?.getString(R.string.General_Offline) ?: ""
        if (isFirmwareUpdate()) return UIApplication.uiApplication?.getString(R.string.General_Firmware_Update) ?: ""
        if (isSleepMode()) return getSleepModeString()
        if (isSmartSleepMode()) return getSmartSleepModeString()
        if (isScheduleMode()) return getScheduleModeString()
        viewScheduleObject?.let {
            return getAutomationScheduleString(it) ?: ""
        }
        return ""
    }

    fun getSmartSleepModeString(): CharSequence {
        return StringUtil.getSleepModeString(status?.smartSleepModeRemainingTime)
    }

    fun getSleepModeString(): CharSequence {
        return StringUtil.getSleepModeString(status?.sleepModeRemainingTime)
    }

    /**
     * The on-schedule wins when both are positive; with neither positive the result is empty.
     */
    fun getScheduleModeString(): CharSequence {
        status?.scheduleOn?.let {
            if (it > 0) return StringUtil.getScheduleOnString(status?.scheduleOn)
        }

        status?.scheduleOff?.let {
            if (it > 0) return StringUtil.getScheduleOffString(status?.scheduleOff)
        }
        return ""
    }

    /**
     * Only the offline and firmware-update states get their own colours; every other state uses
     * gray.
     */
    fun getOtherStateBackGroundResource(): Int {
        if (!isOnline()) return R.drawable.red_rounded_rectangle
        if (isFirmwareUpdate()) return R.drawable.green_rounded_rectangle

        return R.drawable.gray_rounded_rectangle
    }

    /**
     * Hidden by any positive error, a visible other-function row, or landscape. The freeze-clean
     * notice appears only while power is off; filter-clean and anti-mold notices appear regardless
     * of power.
     */
    fun showFreezeOrFilterCleanOrAntiMold(isLandscapeMode: Boolean = false): Int {
        if ((getError() ?: 0) > 0) return View.GONE
        if (showOtherFunction() == View.VISIBLE) return View.GONE
        if (isLandscapeMode) return View.GONE
        if (isFreezeClean() && !isPowerOn()) return View.VISIBLE
        if (isFilterClean() || isAntiMoldNotification()) return View.VISIBLE
        return View.GONE
    }

    fun showExclamation(): Int {
        if (isFreezeClean()) return View.VISIBLE
        return View.INVISIBLE
    }

    /**
     * Needs cleanNotification equal to 1 while cleaning is at Status0, including when no clean
     * status is present.
     */
    fun isFreezeClean(): Boolean {
        return ((status?.cleanNotification
            ?: 0) == 1) && (getCleanStatus() == AirConCleanStatus.Status0.value)
    }

    /**
     * The anti-mold notice counts only once no anti-mold time remains; while a countdown runs it
     * stays off.
     */
    fun isAntiMoldNotification(): Boolean {
        if ((status?.antiMoldNotification ?: 0) == 1) {
            if ((status?.antiMoldRemainingTime ?: 0) == 0) {
                return true
            }
        }
        return false
    }

    fun showFreezeClean(): Int {
        if (isFreezeClean()) return View.VISIBLE
        return View.GONE
    }

    /**
     * Always false offline. When registration supports the elapsed-hour count, it is true only if
     * the threshold in info is positive and the status hours reach it, e.g. 520 against 500;
     * otherwise the status cleanFilterNotification flag decides.
     */
    fun isFilterClean(): Boolean {
        if (!isOnline()) return false
        if (isSupportFilterElapsedHour()) {
            info?.notificationAttributes?.filterElapsedHour?.let {
                if (it > 0) {
                    if ((status?.filterElapsedHour ?: 0) >= (info?.notificationAttributes?.filterElapsedHour
                            ?: 0)
                    ) {
                        return true
                    }
                }
            }
            return false
        } else {
            if (status?.cleanFilterNotification == AirConCleanFilterNotification.On.value) {
                return true
            }
            return false
        }
    }

    /**
     * setResetButtonVisible below applies the same rule but also hides the button during an
     * anti-mold notice.
     */
    fun showResetButton(): Int {
        if (isFilterClean() && !isFreezeClean()) return View.VISIBLE
        return View.GONE
    }

    /**
     * Freeze clean comes before anti-mold, which comes before filter clean, when more than one
     * notice is active.
     */
    fun getFreezeOrFilterCleanOrAntiMoldString(): String {
        if (isFreezeClean()) return UIApplication.uiApplication?.getString(R.string.Peripheral_Control_Main_Freeze_Clean) ?: ""
        if (isAntiMoldNotification()) return UIApplication.uiApplication?.getString(R.string.Peripheral_Control_Main_Anti_Mold) ?: ""
        if (isFilterClean()) return UIApplication.uiApplication?.getString(R.string.Peripheral_Control_Main_Filter_Clean) ?: ""
        return ""
    }

    fun setResetButtonVisible(): Int {
        if (isFilterClean() && !isFreezeClean() && !isAntiMoldNotification()) return View.VISIBLE
        return View.GONE
    }

    /**
     * Play and reset buttons never show together: play covers freeze-clean and anti-mold notices,
     * and reset needs neither of them.
     */
    fun setPlayButtonVisible(): Int {
        if (isFreezeClean() || isAntiMoldNotification()) return View.VISIBLE
        return View.GONE
    }

    fun isSupportFilterElapsedHour(): Boolean {
        return (registration?.filterElapsedHour ?: 0) > 0
    }

    /**
     * Returns whether the status reports any elapsed hours, not the hour count.
     */
    fun getFilterElapsedHour(): Boolean {
        return (status?.filterElapsedHour ?: 0) > 0
    }

    /**
     * Only schedules with a switch action produce text; the boolean passed on is whether that
     * action turns the unit on.
     */
    fun getAutomationScheduleString(viewScheduleObject: UIBaseHitachiDeviceModel.ViewScheduleObject?): CharSequence? {
        viewScheduleObject?.let {
            if (it.execution.control.switch != null) {
                return StringUtil.getFirstAutomationScheduleString(
                    it.localTime,
                    it.localWeek,
                    (it.execution.control.switch == AirConPower.ON.value)
                )
            }
        }
        return null
    }

    /**
     * Reuses getPowerIcon's result so background colour and power icon agree: online and on, the
     * disabled/error case, or otherwise off.
     */
    fun getSimpleBackgroundColorResource(): Int {
        if (!isOnline()) return R.color.simple_device_off_oline_background
        getPowerIcon().let {
            if (it == R.drawable.icon_power_online) return R.color.simple_device_on_background
            else if (it == R.drawable.icon_power_disable) return R.color.simple_device_error_background
        }
        return R.color.simple_device_off_background
    }

    /**
     * Shows only when the power-limit feature is supported and the status holds a value other than
     * Close; a missing value hides it.
     */
    fun showAiEnergySaving(): Int {
        if (!getPowerLimitFeature().isSupported) return View.GONE
        status?.powerLimit?.let {
            if (it != AirConPowerLimit.Close.value) return View.VISIBLE
        }
        return View.GONE
    }

}
