/*
 * Turns a possibly-null Modbus device record into what a screen binds to: display strings,
 * drawable and color resource ids, and View visibility constants. Nothing is cached. Each call
 * works from the record's modbus table, through ModbusDeviceFeature checks or key lookups, and
 * from its raw read fields, so results always match what the record holds at that moment. The
 * power, online and error checks feed one another: the power icon, background color, visibility
 * rules and enableFunction all combine getError, isOnline and isPowerOn. Raw target temperatures
 * are multiplied by 0.5 and truncated on read when the minimum-unit flag is ON, and
 * getTemperatureValueByTemperatureMinUnit doubles a display value for that same flag.
 */
package com.elbelio.TaiSEIA.iotcore.viewmodel.ui

import android.view.View
import com.velrobex.www.dkiotsdk.logiclayer.IoTCoreSmartHome
import com.velrobex.www.dkiotsdk.logiclayer.data.AWSModbusTable
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSModbusDevice
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine.AirConPower
import com.velrobex.www.dkiotsdk.logiclayer.device.modbusdevice.hitachi.feature.ModbusDeviceFeature
import com.velrobex.www.dkiotsdk.logiclayer.device.modbusdevice.hitachi.statusdefine.ModbusDeviceCleanFilter
import com.velrobex.www.dkiotsdk.logiclayer.device.modbusdevice.hitachi.statusdefine.ModbusDeviceFanSpeed
import com.velrobex.www.dkiotsdk.logiclayer.device.modbusdevice.hitachi.statusdefine.ModbusDeviceMode
import com.velrobex.www.dkiotsdk.logiclayer.device.modbusdevice.hitachi.statusdefine.ModbusDeviceState
import com.velrobex.www.dkiotsdk.logiclayer.device.modbusdevice.hitachi.statusdefine.ModbusDeviceSwitch
import com.velrobex.www.dkiotsdk.logiclayer.device.modbusdevice.hitachi.statusdefine.ModbusDeviceTemperatureMinUnit
import com.velrobex.www.dkiotsdk.logiclayer.device.modbusdevice.hitachi.statusdefine.ModbusDeviceWindDirection
import com.velrobex.www.dkiotsdk.logiclayer.device.modbusdevice.hitachi.statusdefine.ModbusTableKey
import com.elbelio.TaiSEIA.iotcore.R
import com.elbelio.TaiSEIA.iotcore.UIApplication
import com.elbelio.TaiSEIA.iotcore.utility.GlobalUtility
import com.elbelio.TaiSEIA.iotcore.utility.StringUtil

/**
 * data may be null. Every getter then falls back to an empty string, false, 0, null or "--"
 * instead of failing.
 */
class UIModbusDeviceViewModel(val data: DKAWSModbusDevice?) {
    fun getDisplayName(): String{
        return data?.peripheralName?: ""
    }
    fun getPeripheralUID(): String{
        return data?.peripheralUID?: ""
    }
    fun getHubThingName(): String{
        return data?.thingName?: ""
    }
    fun showSwitch(): Int{
        // INVISIBLE, unlike the GONE used elsewhere, hides the switch but keeps its layout space,
        // so neighbouring views do not shift.
        return if (ModbusDeviceFeature(data?.modbusTable?.filterNotNull()).isSupportSwitchRead()) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
    }

    fun getPowerIcon(): Int {
        var iconResource: Int? = null
        // A positive error code is checked first. An online, powered-on device reporting error 5
        // therefore still gets the disabled icon, and so does any offline device.
        if (getError() > 0 ) {
            iconResource = R.drawable.icon_power_disable
        }else if (isOnline()) {
            iconResource = if (isPowerOn()) {
                R.drawable.icon_power_online
            } else {
                R.drawable.icon_power_offline
            }
        } else {
            iconResource = R.drawable.icon_power_disable
        }
        return iconResource
    }

    fun getPowerWidth(): Int {
        return GlobalUtility.getPowerWidth(getPowerIcon())
    }

    fun isPowerOn(): Boolean{
        // Power counts as on only when the table has a Switch_Read entry and switchRead parses to
        // ON. A switchRead value with no matching table entry reads as off.
        return if (getAWSModbusTableByKey(ModbusTableKey.Switch_Read) == null) {
            false
        }else{
            data?.switchRead?.let {
                ModbusDeviceSwitch.fromString(it) == ModbusDeviceSwitch.ON
            }?: run {
                false
            }
        }

    }



    fun isOnline(): Boolean{
        val state = data?.state
        // Only Alive, Idle and Busy count as online. A null state, or any other value, matches
        // none of them and gives false.
        return state.let {
            it != ModbusDeviceState.NoResponse.value &&
                    it != ModbusDeviceState.Offline.value &&
                    (it == ModbusDeviceState.Alive.value ||
                            it == ModbusDeviceState.Idle.value ||
                            it == ModbusDeviceState.Busy.value)
        }?: run {
            false
        }
    }

    fun  getError(): Int{
        // The result is 0 unless error-code reading is supported, the table has an ErrorCode_Read
        // entry, and errorCodeRead is non-empty. Callers treat any value above 0 as an error.
        if (!isSupportErrorCode()) {
            return 0
        }
        return if (getAWSModbusTableByKey(ModbusTableKey.ErrorCode_Read) == null) {
            0
        }else{
            data?.errorCodeRead?.let {
                if (it.isEmpty()) {
                    0
                } else {
                    it.toInt()
                }
            }?: run {
                0
            }
        }
    }

    fun isSupportSwitchRead(): Boolean{
        // Each isSupport method builds a fresh ModbusDeviceFeature from the table with null
        // entries removed. When there is no table, null is passed in.
        return ModbusDeviceFeature(data?.modbusTable?.filterNotNull()).isSupportSwitchRead()
    }

    fun isSupportSwitchWrite(): Boolean{
        return ModbusDeviceFeature(data?.modbusTable?.filterNotNull()).isSupportSwitchWrite()
    }

    fun isSupportErrorCode(): Boolean{
        return ModbusDeviceFeature(data?.modbusTable?.filterNotNull()).isSupportErrorCodeRead()
    }

    fun isSupportTargetTemperatureWrite(): Boolean{
        return ModbusDeviceFeature(data?.modbusTable?.filterNotNull()).isSupportTemperatureWrite()
    }

    fun isSupportTargetTemperatureRead(): Boolean{
        return ModbusDeviceFeature(data?.modbusTable?.filterNotNull()).isSupportTemperatureRead()
    }

    fun isSupportTemperatureMinUnitRead(): Boolean{
        return ModbusDeviceFeature(data?.modbusTable?.filterNotNull()).isSupportTemperatureMinUnitRead()
    }

    fun isSupportModeRead(): Boolean{
        return ModbusDeviceFeature(data?.modbusTable?.filterNotNull()).isSupportModeRead()
    }

    fun isSupportModeWrite(): Boolean{
        return ModbusDeviceFeature(data?.modbusTable?.filterNotNull()).isSupportModeWrite()
    }

    fun isSupportCleanFilterRead(): Boolean{
        return ModbusDeviceFeature(data?.modbusTable?.filterNotNull()).isSupportCleanFilterRead()
    }

    fun isSupportCleanFilterWrite(): Boolean{
        return ModbusDeviceFeature(data?.modbusTable?.filterNotNull()).isSupportCleanFilterWrite()
    }

    fun isSupportFanSpeedRead(): Boolean{
        return ModbusDeviceFeature(data?.modbusTable?.filterNotNull()).isSupportFanSpeedRead()
    }

    fun isSupportFanSpeedWrite(): Boolean{
        return ModbusDeviceFeature(data?.modbusTable?.filterNotNull()).isSupportFanSpeedWrite()
    }

    fun isSupportWindDirectionRead(): Boolean{
        return ModbusDeviceFeature(data?.modbusTable?.filterNotNull()).isSupportWindDirectionRead()
    }

    fun isSupportWindDirectionWrite(): Boolean{
        return ModbusDeviceFeature(data?.modbusTable?.filterNotNull()).isSupportWindDirectionWrite()
    }

    // The last table entry with a matching key wins
    fun getAWSModbusTableByKey(key: ModbusTableKey): AWSModbusTable? {
        // This matches the enum constant's name against the entry key. getModbusTableByKey instead
        // takes a raw string and returns the first match.
        return data?.modbusTable?.findLast { it?.key == key.name }
    }

    fun getHomeDisplayIcon(): Int {
        // Errors are not considered here, so an online, powered-on device with an error code still
        // shows the "on" home icon.
        return if (isOnline() && isPowerOn()) {
            R.drawable.icon_home_ac_on
        } else {
            R.drawable.icon_home_ac_off
        }
    }

    fun showTemperatureControl(): Int {
        // GONE drops the temperature control from the layout when the table offers no temperature
        // write.
        return if (isSupportTargetTemperatureWrite()) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    fun showModeControl(): Int {
        // Always GONE, whatever the table supports.
        return  View.GONE
    }

    fun getMode(): ModbusDeviceMode?{
        // modeRead may be null and is passed straight to fromString.
        return ModbusDeviceMode.fromString(data?.modeRead)
    }

    fun showDisplayMode(): Int{
        return if (isSupportModeRead()) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    fun getAirConModeOnIconResource(): Int?{
        var iconResource: Int? = null
        // Any mode outside these five, or a null mode, leaves the result null, so callers must
        // handle a missing icon.
        when (getMode()) {
            ModbusDeviceMode.AirCon -> iconResource = R.drawable.icon_aircon_control_aircon_on
            ModbusDeviceMode.Ventilation -> iconResource = R.drawable.icon_aircon_control_ventilation_on
            ModbusDeviceMode.Dehumidify -> iconResource = R.drawable.icon_aircon_control_dh_on
            ModbusDeviceMode.Heating -> iconResource = R.drawable.icon_aircon_control_heat_on
            ModbusDeviceMode.Auto -> iconResource = R.drawable.icon_aircon_control_auto_on
            else -> {

            }
        }
        return iconResource
    }

    fun getSimpleBackgroundColorResource(): Int {
        // Offline is checked before error here, the reverse of getPowerIcon. An offline device
        // with error 3 gets the offline background, not the error one. The "on" color requires the
        // online power icon, which already implies online, powered and error-free.
        return if (!isOnline()) {
            R.color.simple_device_off_oline_background
        } else if (getError() > 0) {
            R.color.simple_device_error_background
        } else if (getPowerIcon() == R.drawable.icon_power_online) {
            R.color.simple_device_on_background
        } else {
            R.color.simple_device_off_background
        }
    }

    fun isSeekUpdate(): Boolean{
        // Scans every pending task in the SDK's shared device control repository. A task for any
        // device on the same hub thingName makes this true.
        val taskList = IoTCoreSmartHome.getDeviceControlRepository().taskHashMap.values
        for (task in taskList) {
            if (task.thingName == getHubThingName()) {
                return true
            }
        }
        return false
    }

    /**
     * The default, max and min values are fixed display-unit bounds (27, 32, 16). They are not raw
     * register values.
     */
    fun getTemperatureSettingDefaultValue(): Int{
        return 27
    }

    fun getTemperatureSettingMaxValue(): Int{
        return 32
    }

    fun getTemperatureSettingMinValue(): Int{
        return 16
    }

    fun getTemperatureSettingValue(): Int?{
        // An empty string gives null. With the unit flag ON, raw "55" becomes 27 (27.5 truncated),
        // while unparsable text gives 0, not null. Unlike getTemperatureSetting, this does not
        // check temperature-read support.
        if (data?.targetTemperatureRead?.isEmpty() == true) {
            return null
        }
        return if (!isSupportTemperatureMinUnitRead()) {
            data?.targetTemperatureRead?.toIntOrNull()
        } else {
            return if (data?.temperatureMinUnitRead == ModbusDeviceTemperatureMinUnit.ON.value) {
                data?.targetTemperatureRead?.toIntOrNull()?.let {
                    (it * 0.5f).toInt()
                }?: run {
                    0
                }
            } else data?.targetTemperatureRead?.toIntOrNull()
        }
    }


    /**
     * Returns null only when temperature reading is unsupported. A null or unparsable raw value
     * becomes 0 through toIntOrDefault, so the display clamps it up to 16.
     */
    private fun getTemperatureSetting(): Int?{
        if (!isSupportTargetTemperatureRead()) {
            return null
        }
        return if (!isSupportTemperatureMinUnitRead()) {
            data?.targetTemperatureRead.toIntOrDefault()
        } else {
            return if (data?.temperatureMinUnitRead == ModbusDeviceTemperatureMinUnit.ON.value) {
                (data?.targetTemperatureRead.toIntOrDefault() * 0.5f).toInt()
            } else data?.targetTemperatureRead.toIntOrDefault()
        }
    }

    private fun String?.toIntOrDefault(): Int {
        return try {
            // A null receiver or non-numeric text yields 0 instead of throwing.
            this?.toInt() ?: 0
        } catch (e: NumberFormatException) {
            0
        }
    }

    fun getTemperatureSettingControlValue(): Int{
        // A missing value becomes 0 and then clamps to 16. Raw 70 with the unit flag ON halves to
        // 35, which clamps to 32.
        var value = getTemperatureSettingValue() ?: 0
        value = if (value < getTemperatureSettingMinValue()) {
            getTemperatureSettingMinValue()
        } else if (value > getTemperatureSettingMaxValue()) {
            getTemperatureSettingMaxValue()
        } else{
            value
        }
        return value
    }

    fun getTemperatureSettingDisplay(): String{
        // "--" appears only when temperature reading is unsupported. A supported but empty raw
        // value shows as "16".
        return getTemperatureSetting()?.let {
            if(it< getTemperatureSettingMinValue()){
                getTemperatureSettingMinValue().toString()
            } else if(it> getTemperatureSettingMaxValue()){
                getTemperatureSettingMaxValue().toString()
            } else{
                it.toString()
            }
        }?: "--"
    }

    fun getTemperatureValueByTemperatureMinUnit(value: Int): Int{
        // Converts a display value back to the raw unit: 25 becomes 50 when the flag is ON. An odd
        // raw value does not survive a round trip: raw 55 reads as 27, which doubles to 54.
        var result = value
        if (isSupportTemperatureMinUnitRead()) {
            if (data?.temperatureMinUnitRead == ModbusDeviceTemperatureMinUnit.ON.value) {
                result *= 2
            }
        }
        return result
    }

    fun showError(isLandscapeMode: Boolean = false): Int{
        // Offline hides the error badge even when a code is present, and landscape mode hides it
        // too.
        return if (!isOnline()) {
            View.GONE
        } else if (getError() > 0 && !isLandscapeMode) {
            View.VISIBLE
        } else{
            View.GONE
        }
    }

    fun getErrorImageRes(): Int{
        return R.drawable.general_error_small
    }

    fun isBusinessDevice(): Boolean{
        // Always false, so error codes display in decimal. The hex branch would show 255 as "FF".
        return false
    }

    private fun getErrorDisplayString(error: Int):String{
        return if(isBusinessDevice()){
            Integer.toHexString(error).uppercase()
        }else{
            error.toString()
        }
    }

    fun getErrorMessage(): String{
        // Requires UIApplication.uiApplication to be set, because the format string is fetched
        // with !!.
        return String.format(
            UIApplication.uiApplication?.getString(R.string.General_Error_Code_Value)!!,
            getErrorDisplayString(getError())
        )
    }

    fun getErrorColor(): Int{
        return R.color.general_error
    }

    fun isCleanProcedure(): Boolean{
        // True only when clean-filter reading is supported and cleanFilterRead equals the ON
        // value.
        if (!isSupportCleanFilterRead()) {
            return false
        } else{
            return data?.cleanFilterRead == ModbusDeviceCleanFilter.ON.value

        }
    }

    fun getOtherStateString(viewScheduleObject: UIBaseHitachiDeviceModel.ViewScheduleObject?): CharSequence{
        // Offline devices show the offline text. Online ones show the schedule text, or an empty
        // string when there is no schedule object or no switch action.
        return if (!isOnline()) {
            UIApplication.uiApplication?.getString(R.string.General_Offline)?: ""
        } else {
            viewScheduleObject?.let {
                getAutomationScheduleString(it)?:""
            }?:""
        }
    }

    fun getOtherStateBackGroundResource(): Int{
        // The red background marks offline; the gray one is used for everything else.
        return if (!isOnline()) {
            R.drawable.red_rounded_rectangle
        } else{
            R.drawable.gray_rounded_rectangle
        }
    }

    fun showOtherState(hasAutomationSchedule: Boolean = false): Int{
        // Because showOtherFunction returns GONE, an online device shows this only when
        // hasAutomationSchedule is true.
        return if (!isOnline()) {
            View.VISIBLE
        } else if (showOtherFunction() == View.VISIBLE) {
            View.GONE
        } else if (hasAutomationSchedule) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    fun showOtherFunction(): Int {
        return View.GONE
    }

    fun showFilterClean(isLandscapeMode: Boolean = false): Int{
        // Conditions are checked in order: an error, other functions being shown, or landscape
        // mode each hide the filter notice before the cleaning state is consulted.
        return if (getError() > 0) {
            View.GONE
        } else if (showOtherFunction() == View.VISIBLE) {
            View.GONE
        } else if (isLandscapeMode) {
            View.GONE
        } else if (isCleanProcedure()) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    fun getFilterClean(): String{
        // The text is empty when no cleaning procedure is active, or when the application context
        // is absent.
        return if (isCleanProcedure()) {
            UIApplication.uiApplication?.getString(R.string.Peripheral_Control_Main_Filter_Clean)?: ""
        } else{
            ""
        }
    }

    fun showPlayButtonVisible(): Int{
        return if (isCleanProcedure()) {
            View.VISIBLE
        } else{
            View.GONE
        }
    }

    fun getModeWording(): String{
        // A null or unrecognised modeRead keeps "--", and so does a missing application context,
        // through each elvis fallback.
        var modeString = "--"
        if (data?.modeRead == null){

        } else if(data.modeRead == ModbusDeviceMode.Auto.value){
            modeString = UIApplication.uiApplication?.getString(R.string.Peripheral_Control_Main_Aircon_Page_Auto_Control)?:modeString
        } else if(data.modeRead == ModbusDeviceMode.AirCon.value){
            modeString = UIApplication.uiApplication?.getString(R.string.Peripheral_Control_Main_Aircon_Page_AirCon)?:modeString
        } else if(data.modeRead == ModbusDeviceMode.Dehumidify.value){
            modeString = UIApplication.uiApplication?.getString(R.string.Peripheral_Control_Main_Aircon_Page_Dehumidification)?:modeString
        } else if(data.modeRead == ModbusDeviceMode.Ventilation.value){
            modeString = UIApplication.uiApplication?.getString(R.string.Peripheral_Control_Main_Aircon_Page_Ventilation)?:modeString
        } else if(data.modeRead == ModbusDeviceMode.Heating.value) {
            modeString = UIApplication.uiApplication?.getString(R.string.Peripheral_Control_Main_Aircon_Page_Heating)?:modeString
        }
        return modeString
    }

    fun getFanSpeed(): ModbusDeviceFanSpeed?{
        // Returns null when fan speed reading is unsupported or fanSpeedRead is null, so
        // fromString only ever sees a non-null string.
        if (!isSupportFanSpeedRead()) {
            return null
        } else{
            val fanSpeedRead = data?.fanSpeedRead ?: return null
            return ModbusDeviceFanSpeed.fromString(fanSpeedRead)
        }
    }

    fun getWindDirection(): ModbusDeviceWindDirection?{
        // windDirectionRead may be null and is passed to fromString unchanged.
        if (!isSupportWindDirectionRead()) {
            return null
        } else{
            return ModbusDeviceWindDirection.fromString(data?.windDirectionRead)
        }
    }

    fun enableFunction(): Boolean{
        // Controls are enabled only when the device is online, powered on, and reports no positive
        // error code.
        return isOnline() && isPowerOn() && getError() <=0
    }

    fun getModbusTableByKey(key: String): AWSModbusTable? {
        // This compares the raw key string and returns the first matching entry.
        return data?.modbusTable?.let { modbusTable ->
            modbusTable.firstOrNull { it?.key == key }
        }
    }

    fun getAutomationScheduleString(
        viewScheduleObject: UIBaseHitachiDeviceModel.ViewScheduleObject?
    ): CharSequence? {
        // Returns null when there is no schedule object or its switch action is null. Otherwise it
        // passes whether that switch equals the AirConPower ON value.
        viewScheduleObject ?: return null
        val execution = viewScheduleObject.execution
        execution.control.switch ?: return null
        return StringUtil.getFirstAutomationScheduleString(
            viewScheduleObject.localTime,
            viewScheduleObject.localWeek,
            execution.control.switch == AirConPower.ON.value
        )
    }
}
