/*
 * Turns a heat-exchange peripheral's status and registration into display text, colors, drawable
 * ids and View visibility constants for layouts. The constructor keeps the peripheral's status and
 * registration only when they are the heat-exchange types, so with any other kind both stay null
 * and the getters fall back to placeholders such as "--", "---", empty strings or GONE. Support
 * checks wrap a registration field in a feature object and read its isSupported flag. Error and
 * warning both come from one range feature over status.taiseiaError, and that error value then
 * drives the power icon, the error badge, the filter-clean badge and the simple-card background.
 * Localized text is read through the shared UIApplication instance.
 */
package com.elbelio.TaiSEIA.iotcore.viewmodel.ui

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View

import androidx.core.content.ContextCompat

import com.velrobex.www.dkiotsdk.logiclayer.IoTCoreSmartHome
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSPeripheral
import com.velrobex.www.dkiotsdk.logiclayer.device.base.BaseRangeFeature
import com.velrobex.www.dkiotsdk.logiclayer.device.heatexchange.HeatExchangeRegistration
import com.velrobex.www.dkiotsdk.logiclayer.device.heatexchange.HeatExchangeStatus
import com.velrobex.www.dkiotsdk.logiclayer.device.heatexchange.feature.HeatExchangerCO2Feature
import com.velrobex.www.dkiotsdk.logiclayer.device.heatexchange.feature.HeatExchangerCleanFilterNotificationFeature
import com.velrobex.www.dkiotsdk.logiclayer.device.heatexchange.feature.HeatExchangerFanSpeedFeature
import com.velrobex.www.dkiotsdk.logiclayer.device.heatexchange.feature.HeatExchangerFrontFilterNotificationFeature
import com.velrobex.www.dkiotsdk.logiclayer.device.heatexchange.feature.HeatExchangerModeFeature
import com.velrobex.www.dkiotsdk.logiclayer.device.heatexchange.feature.HeatExchangerPM25Feature
import com.velrobex.www.dkiotsdk.logiclayer.device.heatexchange.feature.HeatExchangerPm25FilterNotificationFeature
import com.velrobex.www.dkiotsdk.logiclayer.device.heatexchange.feature.HeatExchangerTemperatureSettingFeature
import com.velrobex.www.dkiotsdk.logiclayer.device.heatexchange.feature.HeatExchangerVOCIndexFeature
import com.velrobex.www.dkiotsdk.logiclayer.device.heatexchange.statusdefine.HeatExchangeBreathMode
import com.velrobex.www.dkiotsdk.logiclayer.device.heatexchange.statusdefine.HeatExchangeCleanFilterNotification
import com.velrobex.www.dkiotsdk.logiclayer.device.heatexchange.statusdefine.HeatExchangeFanSpeed
import com.velrobex.www.dkiotsdk.logiclayer.device.heatexchange.statusdefine.HeatExchangeMode
import com.velrobex.www.dkiotsdk.logiclayer.device.heatexchange.statusdefine.HeatExchangePower
import com.elbelio.TaiSEIA.iotcore.R
import com.elbelio.TaiSEIA.iotcore.UIApplication
import com.elbelio.TaiSEIA.iotcore.base.span.CenteredImageSpan
import com.elbelio.TaiSEIA.iotcore.utility.StringUtil

/**
 * The base model supplies isOnline, isFirmwareUpdate and thingName, which the status and
 * visibility methods below combine with this device's own fields.
 */
class UIHeatExchangeViewModel(dkPeripheral: DKAWSPeripheral?) : UIBaseHitachiDeviceModel(dkPeripheral) {

    /**
     * Both fields are read on every call, so assigning a new status or registration is enough for
     * all later getters to reflect it.
     */
    var status: HeatExchangeStatus? = null
    var registration: HeatExchangeRegistration? = null

    /**
     * The type checks keep a peripheral of another device kind from being read as a heat
     * exchanger; its fields then stay null.
     */
    init {
        dkPeripheral?.status?.let {
            if (it is HeatExchangeStatus) {
                status = it
            }
        }
        dkPeripheral?.registration?.let {
            if (it is HeatExchangeRegistration) {
                registration = it
            }
        }
    }

    /**
     * A new feature object is built on each call; with no registration it wraps null.
     */
    fun getModeFeature(): HeatExchangerModeFeature = HeatExchangerModeFeature(registration?.mode)

    fun getModelName() : String = registration?.model ?: "--"

    /**
     * Yields "--" when there is no registration or no firmware version; otherwise the raw version
     * goes through StringUtil for display.
     */
    fun getFirmwareVersion(): String {
        return registration?.firmwareVersion?.let {
            StringUtil.convertFirmwareString(it)
        } ?: "--"
    }

    /**
     * Either the stored reading or the "---" placeholder is turned into text, so a missing status
     * never throws.
     */
    fun getIndoorTemperatureString(): String {
        return (status?.indoorTemperature ?: "---").toString()
    }

    fun getTemperatureSetting(): String {
        return (status?.temperatureSetting ?: "---").toString()
    }

    /**
     * Raw number for controls, unlike getTemperatureSetting which returns text; null when there is
     * no status.
     */
    fun getTemperatureSettingValue(): Int? {
        return status?.temperatureSetting
    }

    /**
     * Bounds come from the registration's temperature-setting feature, rebuilt on each call.
     */
    fun getTemperatureSettingMaxValue(): Int {
        return HeatExchangerTemperatureSettingFeature(registration?.temperatureSetting).maxValue
    }

    fun getTemperatureSettingMinValue(): Int {
        return HeatExchangerTemperatureSettingFeature(registration?.temperatureSetting).minValue
    }

    // Heating defaults to 22, every other mode to 28
    fun getTemperatureSettingDefaultValue(mode: HeatExchangeMode?): Int {
        return when (mode) {
            HeatExchangeMode.HEATING -> 22
            else -> 28
        }
    }

    /**
     * List order is min, max, default; the default repeats the rule in
     * getTemperatureSettingDefaultValue, so both must change together. HEATING gives [min, max,
     * 22], while null or any other mode gives [min, max, 28].
     */
    fun getTemperatureMinMaxDefault(mode: HeatExchangeMode?): List<Int> {
        return when (mode) {
            HeatExchangeMode.HEATING -> listOf(getTemperatureSettingMinValue(), getTemperatureSettingMaxValue(), 22)
            else -> listOf(getTemperatureSettingMinValue(), getTemperatureSettingMaxValue(), 28)
        }
    }

    /**
     * A positive error code disables the icon before online or power are checked.
     * getSimpleBackgroundColorResource compares the result with icon_power_online, so the two
     * methods are coupled.
     */
    override fun getPowerIcon(): Int {
        return if (getError() ?: 0 > 0) {
            R.drawable.icon_power_disable
        } else if (isOnline()) {
            if (isPowerOn()) {
                R.drawable.icon_power_online
            } else {
                R.drawable.icon_power_offline
            }
        } else {
            R.drawable.icon_power_disable
        }
    }

    fun getHomeDisplayIcon(): Int {
        return if (isOnline() && isPowerOn()) {
             R.drawable.icon_home_heatexchange_on
        } else{
            R.drawable.icon_home_heatexchange_off
        }
    }

    /**
     * True while any entry in the control repository's task map carries this device's thingName;
     * the scan is linear over all pending tasks.
     */
    fun isSeekUpdate() : Boolean {
        for (item in IoTCoreSmartHome.getDeviceControlRepository().taskHashMap.values) {
            if (item.thingName == thingName) {
                return true
            }
        }
        return false
    }

    /**
     * Compares the raw switch value with ON's value, so a missing status reads as off.
     */
    fun isPowerOn(): Boolean {
        return status?.switch == HeatExchangePower.ON.value
    }

    /**
     * With no status the result is a lone newline. Otherwise the indoor temperature is formatted
     * into the localized template, and a newline is appended only when lineWrapping is false.
     */
    fun getHomeListWording(lineWrapping:Boolean = true): String {
        val builder = SpannableStringBuilder()
        return if (status == null) {
            "\n"
        } else {
           var indoorTemperature : String = String.format(UIApplication.uiApplication?.getString(com.elbelio.TaiSEIA.iotcore.R.string.General_Indoor_Temperature_Value).toString(), status?.indoorTemperature)
            builder.append(indoorTemperature)
            if (lineWrapping == false){
                builder.append("\n")
            }
            builder.toString()
        }
    }

    /**
     * Each of these three passes a possibly null raw value to fromValue and returns whatever that
     * gives, so callers must handle null.
     */
    fun getMode(): HeatExchangeMode? {
        return HeatExchangeMode.fromValue(status?.mode)
    }

    fun getBreathMode(): HeatExchangeBreathMode? {
        return HeatExchangeBreathMode.fromValue(status?.breathMode)
    }

    fun getFanSpeed(): HeatExchangeFanSpeed? {
        return HeatExchangeFanSpeed.fromValue(status?.fanSpeed)
    }

    val isSupportMode: Boolean get() {
        return HeatExchangerModeFeature(registration?.mode).isSupported
    }
    fun isSupportTemperatureSetting(): Boolean {
        return HeatExchangerTemperatureSettingFeature(registration?.temperatureSetting).isSupported
    }

    fun showSupportTemperatureSetting(): Int {
        return if (isSupportTemperatureSetting()) View.VISIBLE else View.GONE
    }

    /**
     * All three filter checks read the same registration.cleanFilterNotification field and leave
     * its interpretation to each feature class.
     */
    val isSupportCleanFilterNotification: Boolean get() {
        return HeatExchangerCleanFilterNotificationFeature(registration?.cleanFilterNotification).isSupported
    }

    val isSupportFrontFilterNotification: Boolean get() {
        return HeatExchangerFrontFilterNotificationFeature(registration?.cleanFilterNotification).isSupported
    }

    val isSupportPm25FilterNotification: Boolean get() {
        return HeatExchangerPm25FilterNotificationFeature(registration?.cleanFilterNotification).isSupported
    }

    fun getFanSpeedFeature(): HeatExchangerFanSpeedFeature = HeatExchangerFanSpeedFeature(registration?.fanSpeed)

    fun isSupportPM25() : Boolean {
        return HeatExchangerPM25Feature(registration?.pM25).isSupported
    }

    fun isSupportVOCIndex() : Boolean {
        return HeatExchangerVOCIndexFeature(registration?.vocIndex).isSupported
    }

    fun isSupportCO2() : Boolean {
        return HeatExchangerCO2Feature(registration?.cO2).isSupported
    }

    fun showSupportPM25() : Int {
        return if (isSupportPM25()) View.VISIBLE else View.GONE
    }

    fun showSupportVOCIndex() : Int {
        return if (isSupportVOCIndex()) View.VISIBLE else View.GONE
    }

    fun showSupportCO2() : Int {
        return if (isSupportCO2()) View.VISIBLE else View.GONE
    }

    /**
     * Landscape always hides the sensor panel. In portrait, one supported sensor is enough: PM2.5
     * support alone gives VISIBLE.
     */
    fun showSensorView(isLandscapeMode: Boolean = false): Int {
        return if ((isSupportPM25() || isSupportVOCIndex() || isSupportCO2()) && !isLandscapeMode) View.VISIBLE else View.GONE
    }

    /**
     * Placeholder starts with a space, unlike the other "---" placeholders.
     */
    fun getPM25String(): String {
        return status?.pM25?.toString() ?: " ---"
    }

    /**
     * A missing reading counts as 0 and shows as good. Ranges: 0–53 good, 54–70 warning, above 70
     * or negative danger, so 60 maps to status_warning. This returns a resolved color int, not a
     * resource id, and null when there is no application instance.
     */
    fun getPM25ValueColor(): Int? {
        val pm25 = status?.pM25 ?: 0
        val color = when (pm25) {
            in 0..35 -> R.color.status_good
            in 36..53 -> R.color.status_good
           in 54..70 -> R.color.status_warning
            else -> R.color.status_danger
        }
        return UIApplication.uiApplication?.getColor(color)
    }

    /**
     * Index 1–2, 3–4 and 5–6 map to three levels, each text followed by two spaces. Other non-null
     * values, such as 0 or 7, leave the builder empty and add no dot.
     */
    fun getTVOCString(): SpannableStringBuilder {
        val builder = SpannableStringBuilder()
        return if (status?.vocIndex == null) {
            builder.append("---")
        } else {
            val imageRes: Int? = when (status?.vocIndex) {
                1,2 -> {
                    builder.append(UIApplication.uiApplication?.getString(R.string.General_TVOC_Value_Normal).toString() + "  ")
                    R.drawable.green_dot
                }
                3,4 -> {
                    builder.append(UIApplication.uiApplication?.getString(R.string.General_TVOC_Value_Exceeding).toString() + "  ")
                    R.drawable.orange_dot
                }
                5,6 -> {
                    builder.append(UIApplication.uiApplication?.getString(R.string.General_TVOC_Value_Severely_Exceeding).toString() + "  ")
                    R.drawable.red_dot
                }
                else-> {null}
            }
            imageRes?.let {
                // Bounds are set to the drawable's intrinsic size so the span has a size to draw.
                val d = ContextCompat.getDrawable(UIApplication.uiApplication!!, it)
                d?.setBounds(0, 0, d.intrinsicWidth, d.intrinsicHeight)
                // The span covers only the last character, the second trailing space, so for index
                // 4 the orange dot replaces it after one space of gap.
                builder.setSpan(CenteredImageSpan(d), builder.length - 1, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            builder
        }
    }

    fun getCO2String(): String {
        return status?.cO2?.toString() ?: " ---"
    }

    /**
     * KPI-H matches any model containing that text, while KPIYZ needs the model to be exactly
     * "KPI".
     */
    fun isModelKPIH() : Boolean {
        return registration?.model?.contains("KPI-H") ?: false
    }

    fun isModelKPIYZ(): Boolean{
        return registration?.model == "KPI"
    }

    /**
     * The return inside apply leaves getError itself with null when the feature is unsupported.
     * Error is the low value and warning the high value of the same status field.
     */
    fun getError(): Int? {
        val baseRangeFeature = BaseRangeFeature(status?.taiseiaError).apply {
            if (!isSupported) {
                return null
            }
        }
        return baseRangeFeature.lowValue
    }

    fun getWarning(): Int? {
        val baseRangeFeature = BaseRangeFeature(status?.taiseiaError).apply {
            if (!isSupported) {
                return null
            }
        }
        return baseRangeFeature.highValue
    }

    /**
     * An offline device never shows the badge; an online one shows it only for a positive error
     * code.
     */
    fun showError(isLandscapeMode: Boolean = false): Int {
        return if (!isOnline()) {
            View.GONE
        } else {
            val error = getError()
            if (error != null && error > 0) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    /**
     * Any positive warning selects the warning icon and color; otherwise the error ones are used.
     */
    fun getErrorImageRes(): Int {
        return if ((getWarning() ?: 0) > 0) R.drawable.general_warning_small else R.drawable.general_error_small
    }

    fun getErrorColor(): Int {
        return if ((getWarning() ?: 0) > 0) R.color.general_warning else R.color.general_error
    }

    /**
     * Empty when the feature is unsupported or a warning is positive. Otherwise the code is shown
     * in hex, so an error of 26 renders as "1A" in the template.
     */
    fun getErrorMessage(): String {
        return getError()?.let {
            if ((getWarning() ?: 0) > 0) {
                ""
            } else {
                val valueString = getErrorDisplayString(it)
                String.format(UIApplication.uiApplication?.getString(R.string.General_Error_Code_Value)!!,valueString)
            }
        } ?: ""

    }

    /**
     * 255 gives "FF"; a negative value gives its 32-bit two's-complement form, such as "FFFFFFFF"
     * for -1.
     */
    fun getErrorDisplayString(error:Int) : String {
        return Integer.toHexString(error).uppercase()
    }

    /**
     * Priority is offline, then firmware update, then schedule; getOtherStateString and
     * getOtherStateBackGroundResource follow the same order and must stay in step.
     */
    fun showOtherState(hasAutomationSchedule: Boolean = false, isLandscapeMode: Boolean = false): Int {
        return if (!isOnline()) {
            View.VISIBLE
        } else if (isFirmwareUpdate()) {
            View.VISIBLE
        } else if (hasAutomationSchedule) {
            // In landscape the error badge takes the place of the schedule state
            if (isLandscapeMode && showError() == View.VISIBLE) View.GONE else View.VISIBLE
        } else {
            View.GONE
        }

    }

    /**
     * An online device with no schedule, or a schedule whose text is null, yields an empty string.
     */
    fun getOtherStateString(viewScheduleObject: UIBaseHitachiDeviceModel.ViewScheduleObject?): CharSequence {
        return if (!isOnline()) {
            UIApplication.uiApplication?.getString(R.string.General_Offline) ?: ""
        } else if (isFirmwareUpdate()) {
            UIApplication.uiApplication?.getString(R.string.General_Firmware_Update) ?: ""
        } else if (viewScheduleObject != null) {
            getAutomationScheduleString(viewScheduleObject) ?: ""
        } else {
            ""
        }
    }

    /**
     * Red for offline and green for firmware update; any other state, including a schedule, uses
     * gray.
     */
    fun getOtherStateBackGroundResource(): Int {
        return if (!isOnline()) {
            R.drawable.red_rounded_rectangle
        } else if (isFirmwareUpdate()) {
            R.drawable.green_rounded_rectangle
        }
        else {
            R.drawable.gray_rounded_rectangle
        }
    }

    /**
     * The function row appears only for models whose name contains KPI-H.
     */
    fun showFunction(): Int {
        return if (isModelKPIH() == true) {
           View.VISIBLE
        } else {
          View.GONE
        }
    }

     /**
      * Text comes from the breath mode, not from HeatExchangeMode; an unknown or missing value
      * gives an empty string.
      */
     fun getModeWording(): String {

        val breathMode = HeatExchangeBreathMode.fromValue(status?.breathMode)
         return when (breathMode) {
             HeatExchangeBreathMode.FullHeat -> {
                 UIApplication.uiApplication?.getString(R.string.Automation_Function_Ventilation_Heat_Recovery) ?: ""
             }
             HeatExchangeBreathMode.Normal -> {
                 UIApplication.uiApplication?.getString(R.string.Automation_Function_Ventilation_Normal) ?: ""
             }
             HeatExchangeBreathMode.Auto -> {
                 UIApplication.uiApplication?.getString(R.string.Automation_Function_Ventilation_Auto) ?: ""
             }
             else -> {
                 ""
             }
         }
    }

    /**
     * The first matching check hides the badge: a positive error, then landscape, then no
     * clean-filter notice.
     */
    fun showFilterClean(isLandscapeMode: Boolean = false): Int {
        return if ((getError() ?: 0) > 0) {
            View.GONE
        } else if (isLandscapeMode) {
            View.GONE
        } else if (!isFilterClean()) {
            View.GONE
        }
        else {
            View.VISIBLE
        }
    }

    /**
     * An offline device never reports a filter to clean, even if its last status still says ON.
     */
    fun isFilterClean(): Boolean {
        if (!isOnline()) {
            return false
        }
        return status?.cleanFilterNotification == HeatExchangeCleanFilterNotification.ON.value
    }

    fun getFilterCleanString(): String {
        return if (isFilterClean()) {
            UIApplication.uiApplication?.getString(R.string.Peripheral_Control_Main_Filter_Clean) ?: ""
        } else {
            ""
        }
    }

    /**
     * Same condition as setResetButtonVisible; both follow isFilterClean.
     */
    fun showResetButton(): Int {
        return if (isFilterClean()) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }


    /**
     * A scheduled control without a switch value gives no text. Otherwise StringUtil receives the
     * schedule's local time and weekdays, plus whether the schedule turns the unit on.
     */
    fun getAutomationScheduleString(viewScheduleObject: UIBaseHitachiDeviceModel.ViewScheduleObject?) : CharSequence?{
        return if (viewScheduleObject == null) {
            null
        } else {
            viewScheduleObject.execution.control.run {
                if (`switch` == null) {
                    null
                } else {
                    StringUtil.getFirstAutomationScheduleString(viewScheduleObject.localTime, viewScheduleObject.localWeek, this.`switch` == HeatExchangePower.ON.value)
                }
            }
        }
    }

    fun setResetButtonVisible(): Int {
        return if (isFilterClean()) View.VISIBLE else View.GONE
    }

    /**
     * Offline wins, then a positive error; the on color is used only when getPowerIcon returns
     * icon_power_online.
     */
    fun getSimpleBackgroundColorResource(): Int {
        return if (!isOnline()) {
            R.color.simple_device_off_oline_background
        } else {
            if ((getError() ?: 0) > 0) {
                R.color.simple_device_error_background
            } else if (getPowerIcon() == R.drawable.icon_power_online) {
                R.color.simple_device_on_background
            } else {
                R.color.simple_device_off_background
            }
        }
    }

   /**
    * Unknown or missing breath modes, and Normal itself, use the normal icon.
    */
   fun getBreathModeImageResource() : Int {
        return when (getBreathMode()) {
            HeatExchangeBreathMode.FullHeat -> R.drawable.icon_heatexchange_full_heat
            HeatExchangeBreathMode.Auto -> R.drawable.icon_heatexchange_auto
            else -> R.drawable.icon_heatexchange_normal
        }
    }
}
