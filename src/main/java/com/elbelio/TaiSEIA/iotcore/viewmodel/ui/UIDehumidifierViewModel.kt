package com.elbelio.TaiSEIA.iotcore.viewmodel.ui

import android.text.SpannableStringBuilder
import android.view.View
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSPeripheral
import com.velrobex.www.dkiotsdk.logiclayer.device.base.BaseRangeFeature
import com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.DehumidifierRegistration
import com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.DehumidifierStatus
import com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.feature.DehumidifierCleanFilterNotificationFeature
import com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.feature.DehumidifierCleanProcedureConfigFeature
import com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.feature.DehumidifierControlToneFeature
import com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.feature.DehumidifierDisplayBrightnessFeature
import com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.feature.DehumidifierFilterControlFeature
import com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.feature.DehumidifierIonFeature
import com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.feature.DehumidifierKeyPadLockFeature
import com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.feature.DehumidifierMildewProofFeature
import com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.feature.DehumidifierModeFeature
import com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.feature.DehumidifierPowerConsumptionFeature
import com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.feature.DehumidifierWindDirectionSettingFeature
import com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.statusdefine.DeHumidifierCleanFilterNotification
import com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.statusdefine.DeHumidifierCleanStatus
import com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.statusdefine.DeHumidifierCleanSwitch
import com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.statusdefine.DeHumidifierControlTone
import com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.statusdefine.DeHumidifierDisplayBrightness
import com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.statusdefine.DeHumidifierFilterControl
import com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.statusdefine.DeHumidifierIons
import com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.statusdefine.DeHumidifierKeypad
import com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.statusdefine.DeHumidifierMoldProof
import com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.statusdefine.DeHumidifierPower
import com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.statusdefine.DeHumidifierWindDirection
import com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.statusdefine.DehumidifierFanSpeed
import com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.statusdefine.DehumidifierMode
import com.elbelio.TaiSEIA.iotcore.R
import com.elbelio.TaiSEIA.iotcore.UIApplication
import com.elbelio.TaiSEIA.iotcore.utility.PeripheralUtility
import com.elbelio.TaiSEIA.iotcore.utility.StringUtil
import java.util.Locale

class UIDehumidifierViewModel(dkPeripheral: DKAWSPeripheral?) : UIBaseHitachiDeviceModel(dkPeripheral) {
    var status: DehumidifierStatus? = null
    var registration: DehumidifierRegistration? = null

    init {
        // Each field is set only when the peripheral carries the dehumidifier type. Otherwise it
        // stays null and every getter falls back to its default.
        if (dkPeripheral?.status is DehumidifierStatus) {
            status = dkPeripheral?.status as DehumidifierStatus
        }

        if (dkPeripheral?.registration is DehumidifierRegistration) {
            registration = dkPeripheral?.registration as DehumidifierRegistration
        }
    }

    fun getModelName(): String {
        return registration?.model ?: "--"
    }

    fun getFirmwareVersion(): String {
        // A null firmware version shows "--" instead of being passed to the converter.
        return if (registration?.firmwareVersion == null) {
            "--"
        } else StringUtil.convertFirmwareString(registration?.firmwareVersion)
    }

    fun canClickPower(): Boolean {
        return canClickDetail()
    }

    fun canClickDetail(): Boolean {
        var canClick = true
        var onLine = isOnline()
        // 沒網路一律 false
        if (!onLine) {
            return false
        }

        // isModelRDFC already implies isModelRD. Each branch only lists codes that still allow a
        // click. Any other nonzero code falls through to the general rule below and blocks the
        // click.
        if (isModelRD() && isModelRDFC()) {
            if (getConvertError() == 1 || getConvertError() == 6) {
                return true
            }
        } else if (isModelRD()) {
            if (isSupportFilterControl()) {
                if (isFilterControl()) {
                    if (listOf(1, 6, 8, 9, 10).contains(getConvertError())) {
                        return true
                    }
                } else {
                    if (listOf(8, 9, 10).contains(getConvertError())) {
                        return true
                    }
                }
            }
        }

        var convertError = getConvertError()
        // A null error counts as 0, so an unsupported error range leaves the detail clickable.
        if ((convertError ?: 0) != 0) {
            canClick = false
        }

        return canClick
    }

    override fun getPowerIcon(): Int {
        // 沒網路鎖定
        if (!isOnline()) {
            return R.drawable.icon_power_disable
        }
        // 需要再檢查error code是否有例外
        if (isModelRD()) {
            var convertError = getConvertError()
            if (isModelRDFC()) {
                if (!listOf(0, 1, 6).contains(convertError)) {
                    return R.drawable.icon_power_disable
                }
            } else if (isSupportFilterControl()) {
                if (isFilterControl()) {
                    if (!listOf(0, 1, 6, 8, 9, 10).contains(convertError)) {
                        return R.drawable.icon_power_disable
                    }
                } else {
                    if (!listOf(0, 8, 9, 10).contains(convertError)) {
                        return R.drawable.icon_power_disable
                    }
                }

            } else if (convertError ?: 0 > 0) {
                return R.drawable.icon_power_disable
            }
        } else {
            var convertError = getConvertError()

            if (convertError ?: 0 > 0) {
                return R.drawable.icon_power_disable
            }
        }

        return if (isPowerOn()) R.drawable.icon_power_online else R.drawable.icon_power_offline
    }

    fun getHomeDisplayIcon(): Int {
        if (isOnline() && isPowerOn()) {
            return R.drawable.icon_home_dh_on
        }
        return R.drawable.icon_home_dh_off
    }

    fun isPowerOn(): Boolean {
        return status?.switch == DeHumidifierPower.ON.value
    }

    fun getHomeListWording(lineWrapping: Boolean = true): String {
        // Without status this returns a lone newline instead of humidity text.
        if (status == null) {
            return "\n"
        }

        var builder = SpannableStringBuilder()

        var humidityIndoor_str = (UIApplication.uiApplication?.getString(R.string.General_Indoor_Humidity_Value)).toString()
        humidityIndoor_str = String.format(humidityIndoor_str, status?.indoorHumidity)
        builder.append(humidityIndoor_str)

        // The newline is added only when lineWrapping is false.
        if (!lineWrapping) {
            builder.append("\n")
        }

        return builder.toString()
    }

    fun getModeImageResource(): Int {
        // A full tank overrides the mode icon. An unknown or null mode returns 0, which is not a
        // drawable.
        if (isFullWater()) {
            return R.drawable.icon_full_water
        }
        when (getMode()) {
            DehumidifierMode.CUSTOM_HUMIDITY -> {
                return R.drawable.icon_control_dh_custom_dh_on
            }
            DehumidifierMode.LOW_HUMIDITY_DRY -> {
                return R.drawable.icon_control_dh_dehumity_on
            }
            DehumidifierMode.AIR_PURIFICATION -> {
                return R.drawable.icon_control_dh_air_clean_on
            }
            DehumidifierMode.FAST_DRY -> {
                return R.drawable.icon_control_dh_fast_dry_on
            }
            DehumidifierMode.ANTI_MOLD_AND_DUST -> {
                return R.drawable.icon_control_dh_mold_on
            }
            DehumidifierMode.POWER_SAVING -> {
                return R.drawable.icon_control_dh_power_save_on
            }
            DehumidifierMode.QUIET_AND_GOOD_SLEEP -> {
                return R.drawable.icon_silent_dehumidify_on
            }
            DehumidifierMode.DRY_SHOES_AND_WARM_CLOTHES -> {
                return R.drawable.icon_control_dh_smart_shoe_clothe_dry_on
            }
            DehumidifierMode.VARIABLE_FREQUENCY_AND_HIGH_PERFORMANCE -> {
                return R.drawable.icon_control_dh_smart_operation_on
            }
            DehumidifierMode.SOFT_TOUCH_AND_FRONT_AIRFLOW -> {
                return R.drawable.icon_control_dh_smart_front_blow_on
            }
            else -> {
                return 0
            }
        }
    }

    fun getModeWording(): String {
        if (status == null) {
            return "--"
        }

        when (getMode()) {
            DehumidifierMode.CUSTOM_HUMIDITY -> {
                return (UIApplication.uiApplication?.getString(R.string.Peripheral_Control_Main_Dehumidifier_Page_Mode_Custom_Humidity)).toString()
            }
            DehumidifierMode.LOW_HUMIDITY_DRY -> {
                return (UIApplication.uiApplication?.getString(R.string.Peripheral_Control_Main_Dehumidifier_Page_Mode_Low_Temp_Dry)).toString()
            }
            DehumidifierMode.AIR_PURIFICATION -> {
                return (UIApplication.uiApplication?.getString(R.string.Peripheral_Control_Main_Dehumidifier_Page_Mode_Air_Purify)).toString()
            }
            DehumidifierMode.FAST_DRY -> {
                // FAST_DRY uses the clothes-dry wording on VC and VJ models.
                if (isModelRDVC() || isModelRDVJ()) {
                    return (UIApplication.uiApplication?.getString(R.string.Peripheral_Control_Main_Dehumidifier_Page_Mode_Clothe_Dry)).toString()
                }

                return (UIApplication.uiApplication?.getString(R.string.Peripheral_Control_Main_Dehumidifier_Page_Fast_Dry)).toString()
            }
            DehumidifierMode.ANTI_MOLD_AND_DUST -> {
                return (UIApplication.uiApplication?.getString(R.string.Peripheral_Control_Main_Dehumidifier_Page_Mold)).toString()
            }
            DehumidifierMode.POWER_SAVING -> {
                return (UIApplication.uiApplication?.getString(R.string.Peripheral_Control_Main_Dehumidifier_Page_Mode_Save_Power)).toString()
            }
            DehumidifierMode.QUIET_AND_GOOD_SLEEP -> {
                return (UIApplication.uiApplication?.getString(R.string.Peripheral_Control_Main_Dehumidifier_Page_Mode_Silent_Dehumidify)).toString()
            }
            DehumidifierMode.DRY_SHOES_AND_WARM_CLOTHES -> {
                return (UIApplication.uiApplication?.getString(R.string.Peripheral_Control_Main_Dehumidifier_Page_Mode_Shoe_Clothe_Warm)).toString()
            }
            DehumidifierMode.VARIABLE_FREQUENCY_AND_HIGH_PERFORMANCE -> {
                return (UIApplication.uiApplication?.getString(R.string.Peripheral_Control_Main_Dehumidifier_Page_Mode_Operation)).toString()
            }
            DehumidifierMode.SOFT_TOUCH_AND_FRONT_AIRFLOW -> {
                return (UIApplication.uiApplication?.getString(R.string.Peripheral_Control_Main_Dehumidifier_Page_Mode_Front)).toString()
            }

            else -> return ""
        }
    }

    fun getMode(): DehumidifierMode? {
        return DehumidifierMode.fromValue(status?.mode)
    }

    fun getDisplayBrightness(): DeHumidifierDisplayBrightness? {
        return DeHumidifierDisplayBrightness.fromValue(status?.displayBrightness)
    }

    fun getFanSpeed(): DehumidifierFanSpeed? {
        return DehumidifierFanSpeed.fromValue(status?.fanSpeed)
    }

    fun getWindDirection(): DeHumidifierWindDirection? {
        return DeHumidifierWindDirection.fromValue(status?.windDirectionSetting)
    }

    val isMoldProof: Boolean get() {
        return status?.mildewProof == DeHumidifierMoldProof.OPEN.value
    }

    val isControlToneOn: Boolean get() {
        return status?.controlTone == DeHumidifierControlTone.ON.value
    }

    val isIonOn: Boolean get() {
        return status?.ion == DeHumidifierIons.ON.value
    }

    val isKeyLockOpen: Boolean get() {
        return status?.keypadLock == DeHumidifierKeypad.ON.value
    }

    fun getHumiditySettingString(): String {
        return status?.humiditySetting?.toString() ?: "---"
    }

    fun getHumiditySettingValue(): Int? {
        return status?.humiditySetting
    }

    /**
     * This is fixed at 30 for every model. Compare getMinHumiditySettingValue.
     */
    fun getHumiditySettingMinValue(): Int {
        return 30
    }

    fun getHumiditySettingMaxValue(): Int {
        return 80
    }

    fun getDehumidifierModeFeature(): DehumidifierModeFeature? {
        // A new feature object is built on every call, even when registration is null.
        return DehumidifierModeFeature(registration?.mode)
    }

    fun getWindDirectionFeature(): DehumidifierWindDirectionSettingFeature {
        return DehumidifierWindDirectionSettingFeature(registration?.windDirectionSetting)
    }

    fun getFanSpeedFeature(): BaseRangeFeature {
        return BaseRangeFeature(registration?.fanSpeed)
    }

    fun getIonsFeature(): DehumidifierIonFeature {
        return DehumidifierIonFeature(registration?.ion)
    }

    fun getMoldFeature(): DehumidifierMildewProofFeature {
        return DehumidifierMildewProofFeature(registration?.mildewProof)
    }

    fun getCleanFilterNotificationFeature(): DehumidifierCleanFilterNotificationFeature {
        return DehumidifierCleanFilterNotificationFeature(registration?.cleanFilterNotification)
    }

    fun getPowerConsumptionFeature(): DehumidifierPowerConsumptionFeature {
        return DehumidifierPowerConsumptionFeature(registration?.powerConsumption)
    }

    fun getDisplayBrightnessFeature(): DehumidifierDisplayBrightnessFeature {
        return DehumidifierDisplayBrightnessFeature(registration?.displayBrightness)
    }

    fun getKeyLockFeature(): DehumidifierKeyPadLockFeature {
        return DehumidifierKeyPadLockFeature(registration?.keypadLock)
    }

    fun getControlToneFeature(): DehumidifierControlToneFeature {
        return DehumidifierControlToneFeature(registration?.controlTone)
    }

    fun getCleanProcedureFeature(): DehumidifierCleanProcedureConfigFeature {
        return DehumidifierCleanProcedureConfigFeature(registration?.cleanProcedureConfig)
    }

    /**
     * The model-dependent range is 30 to 80 for RDI and 40 to 70 for others.
     * getHumiditySettingMinValue and getHumiditySettingMaxValue always return 30 and 80, whatever
     * the model.
     */
    fun getMinHumiditySettingValue(): Int {
        if (isModelRDI()) {
            return 30
        }
        return 40
    }

    fun getMaxHumiditySettingValue(): Int {
        if (isModelRDI()) {
            return 80
        }
        return 70
    }

    /**
     * These are substring tests on the model name. "RD-" does not match "RDI-", so RDI models are
     * not RD models.
     */
    fun isModelRDI(): Boolean {
        return registration?.model?.contains("RDI-") == true
    }

    fun isModelRD(): Boolean {
        return registration?.model?.contains("RD-") == true
    }

    fun isModelRDHHFG(): Boolean {
        // Either "HH" or "FG" anywhere in an RD model name matches.
        return isModelRD() && (registration?.model?.contains("HH") == true || registration?.model?.contains(
            "FG"
        ) == true)
    }

    fun isModelRDHSG(): Boolean {
        return isModelRD() && registration?.model?.contains("HS/G") == true
    }

    fun isModelRDFC(): Boolean {
        return isModelRD() && registration?.model?.contains("FC") == true
    }

    fun isModelRDVC(): Boolean {
        return isModelRD() && registration?.model?.contains("VC") == true
    }

    fun isModelRDVJ(): Boolean {
        return isModelRD() && registration?.model?.contains("VJ") == true
    }

    fun isModelRDVCVJ(): Boolean {
        return isModelRDVC() || isModelRDVJ()
    }

    fun getError(): Int? {
        // Error and warning share the taiseiaError range. The low value is the error and the high
        // value is the warning, and both are null when the feature is unsupported.
        val baseRangeFeature = BaseRangeFeature(status?.taiseiaError)
        return if (baseRangeFeature.isSupported) baseRangeFeature.lowValue else null
    }

    fun getWarning(): Int? {
        val baseRangeFeature = BaseRangeFeature(status?.taiseiaError)
        return if (baseRangeFeature.isSupported) baseRangeFeature.highValue else null
    }

    fun showError(isLandscapeMode: Boolean = false): Int {
        // 沒網不顯示ERROR
        if (!isOnline()) {
            return View.GONE
        }

        val error = getConvertError()
        if (error != null && error > 0) {
            return View.VISIBLE
        }

        return View.GONE
    }

    fun getErrorImageRes(): Int {
        // An unsupported warning range always shows the error icon.
        val warning = getWarning() ?: return R.drawable.general_error_small

        // VJ,VC,ERROR,WARNING一律ERROR
        if (isModelRDVCVJ()) {
            return R.drawable.general_error_small
        }

        return if (warning > 0) R.drawable.general_warning_small else R.drawable.general_error_small
    }

    fun getErrorColor(): Int {
        val warning = getWarning() ?: return R.color.general_error

        // VJ,VC,ERROR,WARNING一律ERROR
        if (isModelRDVCVJ()) {
            return R.color.general_error
        }

        return if (warning > 0) R.color.general_warning else R.color.general_error
    }

    fun getErrorMessage(): String {
        val error = getError() ?: return ""
        // This formats the raw getError() value, not the converted one, so VC and VJ codes are
        // shown as the device reports them.
        var errorMessage = String.format(UIApplication.uiApplication?.getString(R.string.General_Error_Code_Value)!!, getErrorDisplayString(error))
        return errorMessage
    }

    fun getErrorDisplayString(error: Int): String {
        // Worked values: a VC or VJ model shows 4 as "E4" and 7 as "7". Other RD models show 1 as
        // "Er" and 3 as "E3". Non-RD models show 1 as "ER", 8 as "AE" and 26 as "E1A".
        if (isModelRD()) {
            if (isModelRDVCVJ()) {
                if (error == 1 || error == 4 || error == 5) {
                    return "E${error}"
                }
                return "$error"
            } else {
                if (error == 1) {
                    return "Er"
                }
                var hex = "E${error}"
                return hex
            }
        } else {
            if (error == 1) {
                return "ER"
            }
            if (error == 8) {
                return "AE"
            }
            
            var hex = Integer.toHexString(error)
            // Locale.ROOT keeps the hex letters' case independent of the device locale.
            hex = hex.uppercase(Locale.ROOT)

            return "E$hex"
        }
    }

    fun isFullWater(): Boolean {
        // Null counts as 0, so a missing field means the state is inactive.
        return status?.tankFullNotification ?: 0 > 0
    }

    fun isDefrost(): Boolean {
        return status?.defrost ?: 0 > 0
    }

    fun isSideAirOutlet(): Boolean {
        return status?.sideAirOutlet ?: 0 > 0
    }

    fun showOtherState(hasAutomationSchedule: Boolean = false, isLandscapeMode: Boolean = false): Int {
        // 沒網顯示
        if (!isOnline()) {
            return View.VISIBLE
        }

        // The order here sets priority: offline, firmware update, full tank, defrost, side outlet.
        // It must match getOtherStateString so that the visible banner and its text agree.
        if (isFirmwareUpdate()) {
            return View.VISIBLE
        }

        if (isFullWater()) {
            return View.VISIBLE
        }

        if (isDefrost()) {
            return View.VISIBLE
        }

        if (isSideAirOutlet()) {
            return View.VISIBLE
        }

        // A running clean procedure hides this state, even when a schedule exists.
        if (showOtherFunction() == View.VISIBLE) {
            return View.GONE
        }

        if (hasAutomationSchedule) {
            // In landscape the schedule gives way to the error display.
            if (isLandscapeMode && showError(false) == View.VISIBLE) {
                return View.GONE
            }

            return View.VISIBLE
        }

        return View.GONE
    }

    fun getOtherStateString(viewScheduleObject: ViewScheduleObject?): CharSequence {
        // 沒網顯示離線
        if (!isOnline()) {
            return (UIApplication.uiApplication?.getString(R.string.General_Offline)) ?: ""

        }

        // The checks follow the same order as showOtherState. The first matching state wins.
        if (isFirmwareUpdate()) {
            return (UIApplication.uiApplication?.getString(R.string.General_Firmware_Update)) ?: ""
        }

        if (isFullWater()) {
            return (UIApplication.uiApplication?.getString(R.string.General_Full_Water)) ?: ""
        }

        if (isDefrost()) {
            return (UIApplication.uiApplication?.getString(R.string.General_Defrost)) ?: ""
        }

        if (isSideAirOutlet()) {
            return (UIApplication.uiApplication?.getString(R.string.General_Side_Airflow)) ?: ""
        }

        // 其他狀態

        if (viewScheduleObject != null) {
            return getAutomationScheduleString(viewScheduleObject) ?: ""
        }
        return ""
    }

    // 紅色:沒網路
    // 綠色:韌體更新
    // 灰色：其他狀態
    fun getOtherStateBackGroundResource(): Int {
        if (!isOnline()) {
            return R.drawable.red_rounded_rectangle
        }

        if (isFirmwareUpdate()) {
            return R.drawable.green_rounded_rectangle
        }

        return R.drawable.gray_rounded_rectangle
    }

    fun showFunction(): Int {
        // 沒網,關機，全隱藏
        if (!isOnline() || !isPowerOn()) {
            return View.GONE
        }

        // if -> "水箱滿水" 且 "不是FILTER CONTROL" => 全部隱藏
        if (isModelRD() && isFullWater() && isSupportFilterControl() && !isFilterControl()) {
            return View.GONE
        }

        // 需要再檢查error code是否有例外
        if (isModelRD()) {
            // Only 0, 1 and 6 keep FC models visible here. Other nonzero codes reach the general
            // rule and hide the functions.
            if (isModelRDFC()) {
                var convertError = getConvertError()
                if (listOf(0, 1, 6).contains(convertError)) {
                    return View.VISIBLE
                }
            } else if (isSupportFilterControl()) {
                if (isFilterControl()) {
                    if (listOf(0, 1, 6, 8, 9, 10).contains(getConvertError())) {
                        return View.VISIBLE
                    }
                } else {
                    if (listOf(0, 8, 9, 10).contains(getConvertError())) {
                        return View.VISIBLE
                    }
                }

            }
        }

        var convertError = getConvertError() ?: 0
        if (convertError > 0) {
            return View.GONE
        }

        return View.VISIBLE
    }

    fun isRDModelAndFilterControlAndError(): Boolean {
        // check filter control, error code 可以顯示
        if (isModelRD()) {
            // '&&' binds tighter than '||', so this is FC, or else filter control supported and
            // on.
            if (isModelRDFC() || isSupportFilterControl() && isFilterControl()) {
                if (getConvertError() == 1 || getConvertError() == 6) {
                    return true
                }
            }
        }

        return false
    }

    fun isRDModelAndNotFilterControl(): Boolean {
        return isModelRD() && isSupportFilterControl() && !isFilterControl()
    }

    fun enableFunction(): Boolean {
        // 沒網,關機
        if (!isOnline() || !isPowerOn()) {
            return false
        }

        if (isModelRD()) {
            // The error exceptions are checked first. Even when they pass, the full tank, defrost
            // and side outlet states below can still disable the functions.
            var convertError = getConvertError() ?: 0
            if (isSupportFilterControl()) {
                if (isFilterControl()) {
                    if (convertError > 0) {
                        if (!listOf(1, 6, 8, 9, 10).contains(convertError)) {
                            return false
                        }
                    }
                } else {
                    if (convertError > 0) {
                        if (!listOf(8, 9, 10).contains(convertError)) {
                            return false
                        }
                    }
                }
            } else {
                if (isModelRDFC()) {
                    // FC models without filter control support accept only 1 and 6 as non-blocking
                    // codes.
                    if (convertError > 0) {
                        if (!listOf(1, 6).contains(convertError)) {
                            return false
                        }
                    }
                } else {
                    if (convertError > 0) {
                        return false
                    }
                }
            }

            // 水箱滿水時依filter control決定
            if (isFullWater()) {
                if (isSupportFilterControl()) {
                    return isFilterControl()
                } else {
                    return isModelRDFC()
                }
            }

            // 除霜或側出風時disable
            if (isDefrost() || isSideAirOutlet()) {
                return false
            }

            return true
        }

        // Only RDI models are blocked by an error here. Other non-RD models return true whatever
        // their error code.
        if (isModelRDI()) {
            // 有error code時disable
            var convertError = getConvertError()
            if (convertError ?: 0 > 0) {
                return false
            }
        }

        return true
    }

    fun showDeviceDesc(isLandscapeMode: Boolean = false): Int {
        if (isModelRD()) {
            // 沒網,關機
            if (!isOnline() || !isPowerOn()) {
                // In landscape INVISIBLE keeps the view's space. GONE in portrait collapses it.
                return if (isLandscapeMode) View.INVISIBLE else View.GONE
            } else {
                return View.VISIBLE
            }
        }
        return View.VISIBLE
    }

    fun isFilterControl(): Boolean {
        // The filter control state is read from status, while support is read from registration. A
        // device can support the feature and still have it off.
        return DeHumidifierFilterControl.fromValue(status?.filterControl) == DeHumidifierFilterControl.ON
    }

    fun isSupportFilterControl(): Boolean {
        val filterCtrlFeat = DehumidifierFilterControlFeature(registration?.filterControl)
        return filterCtrlFeat.isSupported
    }

    fun showFreezeOrFilterClean(isLandscapeMode: Boolean = false): Int {
        // error 不顯示
        var error = getConvertError() ?: 0
        if (error > 0) {
            return View.GONE
        }

        if (isLandscapeMode) {
            return View.GONE
        }

        if (isModelRDVCVJ()) {
            // On VC and VJ models, freeze clean shows only while the device is off. Filter clean
            // shows in either power state.
            if ((isFreezeClean() && !isPowerOn()) || isFilterClean()) {
                return View.VISIBLE
            }
        } else {
            if (isFreezeClean() || isFilterClean()) {
                return View.VISIBLE
            }
        }

        return View.GONE
    }

    /**
     * 只有兩種可能:
     * Freeze Clean(停機中顯示畫面也要顯示)或 Filter Clean
     */
    fun isFreezeClean(): Boolean {
        // Freeze clean needs cleanNotification 1 and cleanStatus 0, and a null status counts as 0.
        // Both fields come from status, so a null status gives false.
        var cleanNotification = status?.cleanNotification ?: 0
        if (cleanNotification == 1) {
            var cleanStatus = status?.cleanStatus ?: 0
            if (cleanStatus == 0) {
                return true
            }
        }
        return false
    }

    fun isFilterClean(): Boolean {
        // 沒網
        if (!isOnline()) {
            return false
        }

        var cleanFilterNotification = status?.cleanFilterNotification
        if (cleanFilterNotification == DeHumidifierCleanFilterNotification.ON.value) {
            return true
        }

        return false
    }

    fun showResetButton(): Int {
        // if filter clean = TRUE, reset 顯示
        // if filter clean = FALSE, reset 隐藏

        if (isFilterClean()) {
            return View.VISIBLE
        }
        return View.GONE
    }

    fun getFreezeOrFilterCleanString(): String {
        // Freeze clean is tested first, so when both are active its text wins.
        // setResetButtonVisible hides reset in that case to match.
        if (isFreezeClean()) {
            return (UIApplication.uiApplication?.getString(R.string.Peripheral_Control_Main_Freeze_Clean)) ?: ""
        } else if (isFilterClean()) {
            return (UIApplication.uiApplication?.getString(R.string.Peripheral_Control_Main_Filter_Clean)) ?: ""
        }

        return ""
    }

    fun setResetButtonVisible(): Int {
        // Filter Clean出現且沒有Freeze Clean時, reset按鈕才出現

        if (isFilterClean()) {
            // Reset applies to filter clean only. It stays hidden while freeze clean is shown in
            // its place.
            if (isFreezeClean()) {
                return View.GONE
            }
            return View.VISIBLE
        }

        return View.GONE
    }

    fun setPlayButtonVisible(): Int {
        // Freeze Clean出現時, play按鈕出現

        if (isFreezeClean()) {
            return View.VISIBLE
        }

        return View.GONE
    }


    fun getPM25String(): String {
        return status?.pM25?.toString() ?: " ---"
    }

    fun getPM25ValueColor(): Int? {
        if (isModelRDVCVJ()) {
            return PeripheralUtility.getPM25ValueColor(status?.pM25)
        }

        // Null pm25 counts as 0 and so shows the good colour. The result is null when there is no
        // application instance.
        var pm25 = status?.pM25 ?: 0
        return when (pm25) {
            in 0..35 -> UIApplication.uiApplication?.getColor(R.color.status_good)
            in 36..54 -> UIApplication.uiApplication?.getColor(R.color.status_warning)
            else -> UIApplication.uiApplication?.getColor(R.color.status_danger)
        }
    }

    // 顯示在MAIN PAGE CELL中間的W WHEN ONCE詳細字串
    fun getAutomationScheduleString(viewScheduleObject: ViewScheduleObject?): CharSequence? {
        if (viewScheduleObject != null) {
            // A schedule without a power switch value yields null. getOtherStateString turns that
            // into an empty string.
            if (viewScheduleObject.execution.control.switch == null) {
                return null
            }
        } else {
            return null
        }

        return StringUtil.getFirstAutomationScheduleString(
            viewScheduleObject.localTime,
            viewScheduleObject.localWeek,
            viewScheduleObject.execution.control.switch == DeHumidifierPower.ON.value
        )
    }

    // TW100額外功能Clean Procedure
    fun showOtherFunction(): Int {
        // isCleanProcedure drives the icon and text too. Both fall back when the clean switch is
        // off.
        if (isCleanProcedure()) {
            return View.VISIBLE
        }
        return View.GONE
    }

    fun getOtherFunctionImageResource(): Int {
        if (isCleanProcedure()) {
            return R.drawable.peripheral_clean_procedure
        }
        return R.drawable.peripheral_no_bacteria
    }

    fun getOtherFunctionString(): String {
        if (isCleanProcedure()) {
            return (UIApplication.uiApplication?.getString(R.string.Peripheral_Control_Main_Aircon_Page_Clean_Procedure)) ?: ""
        }
        return ""
    }

    fun showOtherFunctionProgress(): Int {
        return View.GONE
    }

    fun showOtherFunctionRemaining(): Int {
        return View.GONE
    }

    fun isSupportPM25(): Boolean {
        return false
    }

    fun isCleanProcedure(): Boolean {
        var cleanSwitch = status?.cleanSwitch ?: DeHumidifierCleanSwitch.Off.value
        if (cleanSwitch == DeHumidifierCleanSwitch.On.value) {
            return true
        }
        return false
    }

    fun getCleanStatus(): Int {
        return status?.cleanStatus ?: 0
    }

    /**
     * 是否出現灰色CLEAN PROCEDURE標籤
     */
    fun showOtherFunctionRunning(): Int {
        // The label needs the clean switch on and a cleanStatus above Status0. Null status values
        // count as off and 0.
        if (isCleanProcedure() && getCleanStatus() > DeHumidifierCleanStatus.Status0.value) {
            return View.VISIBLE
        }
        return View.GONE
    }

    fun getConvertError(): Int? {
        if (isModelRDVCVJ()) {
            // On VC and VJ models the raw code is renumbered, so every rule that tests a list such
            // as 1, 6, 8, 9, 10 sees the converted numbers, not the device's own. Other models
            // return null when the error range is unsupported, but these models return 0.
            return convertRDVCVJErrorCode(getError())
        } else {
            return getError()
        }

    }

    /**
     * "ERROR CODE WHEN ERROR
     * ECO=1
     * CLE=2
     * DEF=5
     * HTH=6
     * HHL=7
     * er=8
     * EC=9
     * ED=10"
     */
    private fun convertRDVCVJErrorCode(errorCode: Int?): Int {
        // A null code becomes 0, so this never returns null. Codes listed in the when are
        // renumbered: raw 59 gives 1, raw 1 gives 8, raw 5 gives 10. Any other value passes
        // through unchanged, so raw 3 stays 3.
        var errorCode = errorCode ?: 0
        when (errorCode) {
            59 -> return 1
            63 -> return 2
            66 -> return 5
            67 -> return 6
            68 -> return 7
            1 -> return 8
            4 -> return 9
            5 -> return 10
        }

        return errorCode
    }

    fun getSimpleBackgroundColorResource(): Int {
        if (!isOnline()) {
            return R.color.simple_device_off_oline_background
        }

        // This depends on getPowerIcon returning exactly these drawables. A new icon there falls
        // back to the off colour.
        when (getPowerIcon()) {
            R.drawable.icon_power_online -> {
                return R.color.simple_device_on_background
            }
            R.drawable.icon_power_disable -> {
                return R.color.simple_device_error_background
            }
        }

        return R.color.simple_device_off_background
    }

    fun showFullWater(): Int {
        if (isFullWater()) {
            return View.VISIBLE
        }
        return View.GONE
    }

}
