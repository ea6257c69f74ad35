/*
 * Wraps one ESG automation record, which may be null, and turns its conditions and executions into
 * the strings, flags, icons and view visibilities that the automation screens show, falling back
 * to "--", "", false, null or 0 when the record or a nested field is missing. Schedule and period
 * times are stored in UTC as [hour, minute] lists with day values, and the convertToLocal and
 * convertToUTC pairs move them both ways through TimeUtility, shifting the days whenever the time
 * change crosses midnight. Executions are read from the record's peripheral list, and most readers
 * take the first entry in list order that carries the wanted write field. Device names and icons
 * come from looking up peripheral UIDs in the shared Modbus device repository. setEnable is the
 * only member that changes the record, and convertToJsonString serializes that same record.
 */
package com.elbelio.TaiSEIA.iotcore.viewmodel.automation.esg

import android.view.View

import androidx.lifecycle.ViewModel

import com.velrobex.www.dkiotsdk.logiclayer.IoTCoreSmartHome
import com.velrobex.www.dkiotsdk.logiclayer.automation.ESGAutomationController
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSESGAutomation
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSModbusDevice
import com.velrobex.www.dkiotsdk.logiclayer.device.modbusdevice.hitachi.ModbusExecutionPeripheral
import com.velrobex.www.dkiotsdk.logiclayer.device.modbusdevice.hitachi.statusdefine.ModbusDeviceFanSpeed
import com.velrobex.www.dkiotsdk.logiclayer.device.modbusdevice.hitachi.statusdefine.ModbusDeviceMode
import com.velrobex.www.dkiotsdk.logiclayer.device.modbusdevice.hitachi.statusdefine.ModbusDeviceSwitch
import com.velrobex.www.dkiotsdk.logiclayer.device.modbusdevice.hitachi.statusdefine.ModbusDeviceWindDirection
import com.velrobex.www.dkiotsdk.logiclayer.device.modbusdevice.hitachi.statusdefine.ModbusTableKey
import com.velrobex.www.dkiotsdk.logiclayer.schedule.schedulefactory.DKScheduleConditions
import com.velrobex.www.dkiotsdk.utility.TimeUtility
import com.google.gson.Gson
import com.elbelio.TaiSEIA.iotcore.R
import com.elbelio.TaiSEIA.iotcore.UIApplication
import com.elbelio.TaiSEIA.iotcore.utility.StringUtil
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.AutomationExecutionStringUtil
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.AutomationUIInterface
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.DKAutomationUIViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIModbusDeviceViewModel

import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.Calendar

/**
 * All reads go through the nullable automation passed in, so every member tolerates a null record,
 * and the record is read again on each call rather than cached.
 */
class DKESGAutomationUIViewModel(val automation: DKAWSESGAutomation?): ViewModel(), AutomationUIInterface {

    /**
     * Minutes in one day, 24 * 60 = 1440, used to wrap negative clock differences and to turn day
     * counts into minutes.
     */
    private val ONE_DAY_MINUTES = 24 * 60

    override fun getAutomationName(): String{
        // A null record and a null name both give "--".
        return automation?.automationName ?: "--"
    }

    fun getAutomationID(): String{
        return automation?.automationID ?: "--"
    }

    fun getAutomationDisplayName(): String{
        // Tries the record's name, then the localized timer label; "--" is used only when the
        // record has no name and no application instance is available.
        return automation?.automationName ?: UIApplication.uiApplication?.getString(R.string.Automation_Function_Timer) ?: "--"
    }

    override fun isEnable(): Boolean{
        // A null record or a null enable flag both count as disabled.
        return automation?.enable == true
    }

    override fun setEnable(enable: Boolean){
        // Writes into the wrapped record itself, so a later convertToJsonString includes the
        // change; with a null record the call does nothing.
        automation?.enable = enable
    }

    fun showDetail(): Int{
        // INVISIBLE rather than GONE, so the detail view keeps its layout space while the power
        // switch is not ON.
        return if(isExecutionSwitchOn()) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Only the first entry that has switchWrite set decides the result; switchWrite is a String,
     * so toInt throws NumberFormatException if that value is not a number.
     */
    fun getExecutionSwitch(): Int?{
        automation?.executions?.peripheralExecution?.peripheralList?.forEach {
            if(it?.switchWrite != null){
                return it.switchWrite!!.toInt()
            }
        }

        return null
    }

    /**
     * Returns the first non-null entry whose switchWrite is set, or null when no entry has one.
     */
    fun getPeripheralExecutionByKey(key: ModbusTableKey): ModbusExecutionPeripheral?{
        automation?.executions?.peripheralExecution?.peripheralList?.forEach {
            if(it?.switchWrite != null){
                return it
            }
        }

        return null
    }

    /**
     * Compares the ON value with the text of the first switchWrite found; later switch entries are
     * ignored, and a list with no switch entry gives false.
     */
    fun isExecutionSwitchOn(): Boolean{
        automation?.executions?.peripheralExecution?.peripheralList?.forEach {
            if(it?.switchWrite != null){
                return ModbusDeviceSwitch.ON.value.equals("${it.switchWrite}")
            }
        }

        return false
    }

    /**
     * Mirror of isExecutionSwitchOn for OFF; because both fall back to false, a record with no
     * switch entry is neither on nor off.
     */
    val isExecutionSwitchOff: Boolean get(){
        automation?.executions?.peripheralExecution?.peripheralList?.forEach {
            if(it?.switchWrite != null){
                return ModbusDeviceSwitch.OFF.value.equals("${it.switchWrite}")
            }
        }

        return false
    }

    /**
     * A recurring schedule wins over a one-shot: its stored time list is [hour, minute], so last()
     * is the minute, returned as stored.
     */
    fun getScheduleOrOneShotMinute(): Int{
        automation?.conditions?.schedule?.let{ schedule ->
            return schedule.time?.last() ?: 0
        }

        automation?.conditions?.scheduleOneShot?.let{ scheduleOneShot ->
            val dateTime = LocalDateTime.ofInstant(Instant.ofEpochSecond(scheduleOneShot.timestamp?.toLong() ?: 0) , ZoneId.systemDefault())
            // A one-shot timestamp is read as epoch seconds in the device's default zone; a null
            // timestamp reads as epoch 0.
            return dateTime.minute
        }

        return 0
    }

    /**
     * Same priority as getScheduleOrOneShotMinute, taking first() of the stored [hour, minute]
     * list for a schedule, or the hour of the one-shot timestamp in the default zone.
     */
    fun getScheduleOrOneShotHour(): Int{
        automation?.conditions?.schedule?.let{ schedule ->
            return schedule.time?.first() ?: 0
        }

        automation?.conditions?.scheduleOneShot?.let{ scheduleOneShot ->
            val dateTime = LocalDateTime.ofInstant(Instant.ofEpochSecond(scheduleOneShot.timestamp?.toLong() ?: 0) , ZoneId.systemDefault())
            return dateTime.hour
        }

        return 0
    }

    fun getLocalTimerString(): String{
        // Missing schedule times become 0 and 0 before conversion, so a record without a schedule
        // still yields a formatted time.
        val convertedUTCTime = TimeUtility.convertUTCToLocalTime(automation?.conditions?.schedule?.time?.first()
                ?:0, automation?.conditions?.schedule?.time?.last() ?: 0)
        return StringUtil.getAutomationScheduleTimeString(convertedUTCTime)
    }

    /**
     * Chooses a label in this order: one-shot gives the execute-once text, all seven local days
     * give the all-days text, exactly Monday to Friday gives the weekdays text, and anything else
     * lists the day names.
     */
    fun getLocalWeekString(): String{
        var weekString = "--"
        if (automation?.conditions?.scheduleOneShot != null){
            // Checked before any day conversion, so a one-shot record never reaches the weekday
            // logic.
            return UIApplication.uiApplication?.getString(R.string.General_Execute_Only_Once) ?: weekString
        }

        // Days are converted together with the schedule time, because a UTC time that becomes a
        // local time on the other side of midnight moves each day by one.
        var convertedDayList = TimeUtility.convertUTCToLocalWeeks(automation?.conditions?.schedule?.time?.first()
                ?:0, automation?.conditions?.schedule?.time?.last() ?: 0,
                automation?.conditions?.schedule?.days?.toMutableList()
        )

        if (isConditionScheduleAllWeek()) {
            return UIApplication.uiApplication?.getString(R.string.General_All_Days) ?: weekString
        }

        // Size 5 plus all five weekdays means the set is exactly Monday to Friday with no weekend
        // day.
        if (!(convertedDayList.size == 5 && convertedDayList.contains(
                DKScheduleConditions.Days.Monday) &&
                        convertedDayList.contains(DKScheduleConditions.Days.Tuesday) &&
                        convertedDayList.contains(DKScheduleConditions.Days.Wednesday) &&
                        convertedDayList.contains(DKScheduleConditions.Days.Thursday) &&
                convertedDayList.contains(DKScheduleConditions.Days.Friday))) {
            // Names are appended in the fixed order Monday to Sunday, whatever order the list has;
            // for example Saturday and Sunday give "Sat Sun".
            var builder = StringBuilder()
            if (convertedDayList.contains(DKScheduleConditions.Days.Monday)) {
                builder.append(UIApplication.uiApplication?.getString(R.string.General_Mon)).append(" ")
            }
            if (convertedDayList.contains(DKScheduleConditions.Days.Tuesday)) {
                builder.append(UIApplication.uiApplication?.getString(R.string.General_Tue)).append(" ")
            }
            if (convertedDayList.contains(DKScheduleConditions.Days.Wednesday)) {
                builder.append(UIApplication.uiApplication?.getString(R.string.General_Wed)).append(" ")
            }
            if (convertedDayList.contains(DKScheduleConditions.Days.Thursday)) {
                builder.append(UIApplication.uiApplication?.getString(R.string.General_Thur)).append(" ")
            }
            if (convertedDayList.contains(DKScheduleConditions.Days.Friday)) {
                builder.append(UIApplication.uiApplication?.getString(R.string.General_Fri)).append(" ")
            }
            if (convertedDayList.contains(DKScheduleConditions.Days.Saturday)) {
                builder.append(UIApplication.uiApplication?.getString(R.string.General_Sat)).append(" ")
            }
            if (convertedDayList.contains(DKScheduleConditions.Days.Sunday)) {
                builder.append(UIApplication.uiApplication?.getString(R.string.General_Sun)).append(" ")
            }
            // Drops the trailing space left by the last appended name; an empty day list leaves
            // the builder empty and returns "".
            if(builder.isNotEmpty())
                builder.deleteCharAt(builder.length - 1)
            weekString = builder.toString()
        }else{
            weekString = UIApplication.uiApplication?.getString(R.string.General_Weekdays) ?: weekString
        }

        return weekString
    }

    /**
     * Works on the local-converted days, so a schedule stored on all seven UTC days still counts
     * as every day after the shift.
     */
    fun isConditionScheduleAllWeek(): Boolean{
        var convertedDayList = TimeUtility.convertUTCToLocalWeeks(automation?.conditions?.schedule?.time?.first()
                ?:0, automation?.conditions?.schedule?.time?.last() ?: 0,
                automation?.conditions?.schedule?.days?.toMutableList()
        )

        return convertedDayList.contains(DKScheduleConditions.Days.Sunday) &&
                convertedDayList.contains(DKScheduleConditions.Days.Monday) &&
                convertedDayList.contains(DKScheduleConditions.Days.Tuesday) &&
                convertedDayList.contains(DKScheduleConditions.Days.Wednesday) &&
                convertedDayList.contains(DKScheduleConditions.Days.Thursday) &&
                convertedDayList.contains(DKScheduleConditions.Days.Friday) &&
                convertedDayList.contains(DKScheduleConditions.Days.Saturday)
    }

    /**
     * Unlike the schedule check, period days are compared as stored, with no time-zone conversion,
     * and a null day list gives false.
     */
    fun isConditionPeriodAllWeek(): Boolean{
        var weeks = automation?.conditions?.period?.days
        return weeks != null && weeks.contains(DKScheduleConditions.Days.Sunday.value) &&
                weeks.contains(DKScheduleConditions.Days.Monday.value) &&
                weeks.contains(DKScheduleConditions.Days.Tuesday.value) &&
                weeks.contains(DKScheduleConditions.Days.Wednesday.value) &&
                weeks.contains(DKScheduleConditions.Days.Thursday.value) &&
                weeks.contains(DKScheduleConditions.Days.Friday.value) &&
                weeks.contains(DKScheduleConditions.Days.Saturday.value)
    }

    /**
     * Builds a new Schedule and leaves the source untouched; null input returns null.
     */
    fun convertToLocalSchedule(source: DKAWSESGAutomation.Conditions.Schedule?): DKAWSESGAutomation.Conditions.Schedule? {
        if(source == null){
            return null
        }

        var localSchedule = DKAWSESGAutomation.Conditions.Schedule()
        var convertedUTCTime = TimeUtility.convertUTCToLocalTime(source.time?.first() ?: 0, source.time?.last() ?: 0)
        // The converted pair is stored as [hour, minute], the same layout the readers expect.
        localSchedule.time = arrayListOf(convertedUTCTime.first, convertedUTCTime.second)
        var convertedDays = TimeUtility.convertUTCToLocalWeeks(source.time?.first() ?: 0, source.time?.last() ?: 0, source.days?.toMutableList())
        // A set removes duplicates that the day shift may create, and mutableSetOf keeps insertion
        // order, so the list follows the converted order.
        var convertedDayList = mutableSetOf<Int>().apply {
            convertedDays.forEach { day ->
                add(day.value)
            }
        }
        localSchedule.days = convertedDayList.toList()

        return localSchedule
    }

    /**
     * Builds a new local Period from a UTC one; start and end are converted separately, and null
     * input returns null.
     */
    fun convertToLocalPeriod(source: DKAWSESGAutomation.Conditions.Period?): DKAWSESGAutomation.Conditions.Period? {
        if(source == null){
            return null
        }

        var localPeriod = DKAWSESGAutomation.Conditions.Period()
        var convertedUTCStartTime = TimeUtility.convertUTCToLocalTime(source.start?.first() ?: 0, source.start?.last() ?: 0)
        localPeriod.start = arrayListOf(convertedUTCStartTime.first, convertedUTCStartTime.second)
        var convertedUTCEndTime = TimeUtility.convertUTCToLocalTime(source.end?.first() ?: 0, source.end?.last() ?: 0)
        localPeriod.end = arrayListOf(convertedUTCEndTime.first, convertedUTCEndTime.second)

        // The day shift is worked out from the start time only, so a period whose end crosses
        // midnight still keeps the days of its start.
        var convertedDays = TimeUtility.convertUTCToLocalWeeks(source.start?.first() ?: 0, source.start?.last() ?: 0, source.days?.toMutableList())
        var convertedDayList = mutableSetOf<Int>().apply {
            convertedDays.forEach { day ->
                add(day.value)
            }
        }

        localPeriod.days = convertedDayList.toList()

        return localPeriod
    }

    fun showRepeat(): Int{
        // GONE removes the repeat row from the layout entirely when the record has no recurring
        // schedule.
        return if(automation?.conditions?.schedule != null) View.VISIBLE else View.GONE
    }

    val isScheduleOneShot: Boolean get(){
        // True whenever a one-shot condition object exists, whatever its timestamp holds.
        return automation?.conditions?.scheduleOneShot != null
    }

    /**
     * These seven day flags test the stored day values as they are, without converting them to
     * local days, and a missing schedule or day list gives false.
     */
    val isScheduleMonday: Boolean get(){
        return automation?.conditions?.schedule?.days?.contains(DKScheduleConditions.Days.Monday.value) ?: false
    }

    val isScheduleTuesday: Boolean get(){
        return automation?.conditions?.schedule?.days?.contains(DKScheduleConditions.Days.Tuesday.value) ?: false
    }

    val isScheduleWednesday: Boolean get(){
        return automation?.conditions?.schedule?.days?.contains(DKScheduleConditions.Days.Wednesday.value) ?: false
    }

    val isScheduleThursday: Boolean get(){
        return automation?.conditions?.schedule?.days?.contains(DKScheduleConditions.Days.Thursday.value) ?: false
    }

    val isScheduleFriday: Boolean get(){
        return automation?.conditions?.schedule?.days?.contains(DKScheduleConditions.Days.Friday.value) ?: false
    }

    val isScheduleSaturday: Boolean get(){
        return automation?.conditions?.schedule?.days?.contains(DKScheduleConditions.Days.Saturday.value) ?: false
    }

    val isScheduleSunday: Boolean get(){
        return automation?.conditions?.schedule?.days?.contains(DKScheduleConditions.Days.Sunday.value) ?: false
    }

    val isSchedule: Boolean get(){
        // Needs both a schedule object and the Schedule automation type; either one alone gives
        // false.
        return automation?.conditions?.schedule != null && automation?.automationType == ESGAutomationController.ESGAutomationType.Schedule.value
    }

    /**
     * Offers a control only when the device's Modbus table has the matching write key; the set
     * keeps insertion order, so the list is Mode, temperature, fan speed, then wind direction,
     * minus any missing ones.
     */
    fun getAutomationExecutionControls(modbusDevice: DKAWSModbusDevice?): List<DKAutomationUIViewModel.ExecutionControls>{
        var controlSet = mutableSetOf<DKAutomationUIViewModel.ExecutionControls>()
        // A fresh device view model is built from the passed device on each call; a null device is
        // passed through as is.
        val modbusDeviceViewModel = UIModbusDeviceViewModel(modbusDevice)

        if(modbusDeviceViewModel.getModbusTableByKey(ModbusTableKey.Mode_Write.key) != null) controlSet.add(DKAutomationUIViewModel.ExecutionControls.Mode)
        if(modbusDeviceViewModel.getModbusTableByKey(ModbusTableKey.TargetTemperature_Write.key) != null) controlSet.add(DKAutomationUIViewModel.ExecutionControls.TemperatureSetting)
        if(modbusDeviceViewModel.getModbusTableByKey(ModbusTableKey.FanSpeed_Write.key) != null) controlSet.add(DKAutomationUIViewModel.ExecutionControls.FanSpeed)
        if(modbusDeviceViewModel.getModbusTableByKey(ModbusTableKey.WindDirection_Write.key) != null) controlSet.add(DKAutomationUIViewModel.ExecutionControls.WindDirection)

        return controlSet.toList()
    }

    fun getAutomationExecutionControlTitle(control: DKAutomationUIViewModel.ExecutionControls): String{
        // Each control has its own localized title; "--" covers a missing application instance and
        // any other control value.
        return when(control){
            DKAutomationUIViewModel.ExecutionControls.Mode -> UIApplication.uiApplication?.getString(R.string.Automation_Function_Mode) ?: "--"
            DKAutomationUIViewModel.ExecutionControls.TemperatureSetting -> UIApplication.uiApplication?.getString(R.string.General_Temperature) ?: "--"
            DKAutomationUIViewModel.ExecutionControls.FanSpeed -> UIApplication.uiApplication?.getString(R.string.Automation_Function_Fan_Speed) ?: "--"
            DKAutomationUIViewModel.ExecutionControls.WindDirection -> UIApplication.uiApplication?.getString(R.string.Peripheral_Control_Main_Dehumidifier_Page_Wind_Direction) ?: "--"
            else -> "--"
        }
    }

    /**
     * True when any entry in the list carries the write field that matches the control.
     */
    fun isExecutionControlBeSet(control: DKAutomationUIViewModel.ExecutionControls): Boolean{
        var beSet = false
        automation?.executions?.peripheralExecution?.peripheralList?.forEach {
            if(it?.modeWrite != null) {
                if (control == DKAutomationUIViewModel.ExecutionControls.Mode) {
                    beSet = true
                    // return@forEach only ends the current entry's lambda; the loop goes on over
                    // later entries, but beSet never goes back to false.
                    return@forEach
                }
            }
            if(it?.targetTemperatureWrite != null){
                if(control == DKAutomationUIViewModel.ExecutionControls.TemperatureSetting){
                    beSet = true
                    return@forEach
                }
            }
            if(it?.fanSpeedWrite != null){
                if(control == DKAutomationUIViewModel.ExecutionControls.FanSpeed){
                    beSet = true
                    return@forEach
                }
            }
            if(it?.windDirectionWrite != null){
                if(control == DKAutomationUIViewModel.ExecutionControls.WindDirection){
                    beSet = true
                    return@forEach
                }
            }
        }

        return beSet
    }

    /**
     * Returns the text for the first entry, in list order, whose matching write field is set, or
     * "--" when none is.
     */
    fun getExecutionControlBeSetValue(control: DKAutomationUIViewModel.ExecutionControls): String{
        automation?.executions?.peripheralExecution?.peripheralList?.forEach {
            if(it?.modeWrite != null) {
                if (control == DKAutomationUIViewModel.ExecutionControls.Mode) {
                    return AutomationExecutionStringUtil.getModbusModeString(it.modeWrite)
                }
            }
            if(it?.targetTemperatureWrite != null){
                if(control == DKAutomationUIViewModel.ExecutionControls.TemperatureSetting){
                    // Temperature is shown as the raw written number followed by the localized
                    // degree sign.
                    return "${it.targetTemperatureWrite}" + UIApplication.uiApplication?.getString(R.string.General_Degree_C)
                }
            }
            if(it?.fanSpeedWrite != null){
                if(control == DKAutomationUIViewModel.ExecutionControls.FanSpeed){
                    return AutomationExecutionStringUtil.getModbusFanSpeedString(it.fanSpeedWrite)
                }
            }
            if(it?.windDirectionWrite != null){
                if(control == DKAutomationUIViewModel.ExecutionControls.WindDirection){
                    return AutomationExecutionStringUtil.getModbusWindDirectionString(it.windDirectionWrite)
                }
            }
        }

        return "--"
    }

    /**
     * Mode is always editable; every other control is editable only when the caller says a value
     * exists.
     */
    fun canEditExecution(control: DKAutomationUIViewModel.ExecutionControls, valueExist: Boolean): Boolean{
        if(control == DKAutomationUIViewModel.ExecutionControls.Mode) {
            return true
        }else{
            return valueExist
        }
    }

    /**
     * True if any entry in the list sets a mode.
     */
    fun getExecutionEditModeControlBeSetValue(): Boolean{
        var beSet = false
        automation?.executions?.peripheralExecution?.peripheralList?.forEach {
            if(it?.modeWrite != null) {
                beSet = true
                return@forEach
            }
        }

        return beSet
    }

    override fun getFirstExecutionPeripheralName(): String{
        // Only an empty list is caught here; a null list goes on and passes a null UID to the
        // repository lookup.
        if(automation?.executions?.peripheralExecution?.peripheralList?.isEmpty() == true) return "--"

        var modbusDeviceRepository = IoTCoreSmartHome.getModbusDeviceRepository()

        // Names the device of the first entry in the list, whether or not that entry holds a
        // switch write, and gives "--" when the repository has no match.
        return modbusDeviceRepository.getModbusDeviceByPeripheralUID(automation?.executions?.peripheralExecution?.peripheralList?.first()?.peripheralUID)?.peripheralName ?: "--"
    }

    /**
     * Walks the entries with a switch write; one whose device is not in the repository is skipped
     * and the loop moves on to the next, and "--" is returned when none resolves.
     */
    override fun getPowerExecutionString(): String{
        automation?.executions?.peripheralExecution?.peripheralList?.forEach { execution ->
            if(execution?.switchWrite != null){
                IoTCoreSmartHome.getModbusDeviceRepository().getModbusDeviceByPeripheralUID(execution.peripheralUID)?.let{ modbusDevice ->
                    return AutomationExecutionStringUtil.getESGSwitchString(modbusDevice, ModbusDeviceSwitch.fromString(execution.switchWrite))
                }
            }
        }

        return "--"
    }

    fun getFirstExecutionPeripheral(): DKAWSModbusDevice?{
        // An empty list returns null; a null list goes on to a lookup with a null UID.
        if(automation?.executions?.peripheralExecution?.peripheralList?.isEmpty() == true) return null

        var modbusDeviceRepository = IoTCoreSmartHome.getModbusDeviceRepository()

        return modbusDeviceRepository.getModbusDeviceByPeripheralUID(automation?.executions?.peripheralExecution?.peripheralList?.first()?.peripheralUID)
    }

    fun getFirstExecutionPeripheralExist(): Boolean{
        // A null list and an empty list both give false.
        return automation?.executions?.peripheralExecution?.peripheralList?.isNotEmpty() == true
    }

    fun getConditionPeripheralUID(): String{
        // Gives "" rather than null when there is no condition peripheral.
        return automation?.conditions?.peripheralUID ?: ""
    }

    fun getAirConModeExecutionSupportList(): List<ModbusDeviceMode>{
        // Fixed list of modes offered for editing; the order here is the order shown.
        return listOf(
            ModbusDeviceMode.AirCon,
            ModbusDeviceMode.Heating,
            ModbusDeviceMode.Ventilation,
            ModbusDeviceMode.Dehumidify,
            ModbusDeviceMode.Auto
        )
    }

    fun getExecutionModbusModeStatus(): ModbusDeviceMode?{
        automation?.executions?.peripheralExecution?.peripheralList?.forEach {
            // isNullOrEmpty also skips entries whose mode is an empty string, and the result is
            // null when no entry has one or fromString does not recognize the value.
            if(!it?.modeWrite.isNullOrEmpty()) {
                return ModbusDeviceMode.fromString(it?.modeWrite)
            }
        }

        return null
    }

    /**
     * Takes the first entry with a switch write and is true only when its value parses to ON; no
     * list, no switch entry or any other value gives false.
     */
    fun getPowerExecutionStatus(): Boolean{
        var isPowerOn = false
        var executionSwitch: String? = null
        automation?.executions?.peripheralExecution?.peripheralList?.let{ list ->
            executionSwitch = list.firstOrNull { it?.switchWrite != null }?.switchWrite
            executionSwitch?.let {
                isPowerOn = ModbusDeviceSwitch.fromString(it) == ModbusDeviceSwitch.ON
            }
        }

        return isPowerOn
    }

    fun getFanSpeedExecutionSupportList(): List<ModbusDeviceFanSpeed>{
        // Fixed list of fan speeds offered for editing, in display order.
        return listOf(
            ModbusDeviceFanSpeed.Weak,
            ModbusDeviceFanSpeed.Middle,
            ModbusDeviceFanSpeed.Rapid,
            ModbusDeviceFanSpeed.Auto
        )
    }

    fun getExecutionModbusFanSpeedStatus(): ModbusDeviceFanSpeed?{
        automation?.executions?.peripheralExecution?.peripheralList?.forEach {
            // Same first-entry rule as the mode status: entries with a null or empty fan speed are
            // skipped.
            if(!it?.fanSpeedWrite.isNullOrEmpty()) {
                return ModbusDeviceFanSpeed.fromString(it?.fanSpeedWrite)
            }
        }

        return null
    }

    /**
     * Fan speed used when the automation sets none.
     */
    fun getDefaultFanSpeed(): ModbusDeviceFanSpeed = ModbusDeviceFanSpeed.Weak

    /**
     * The list is positional: index 0 is the minimum, 1 the maximum and 2 the default setting of
     * the given device.
     */
    fun getTemperatureMinMaxDefault(modbusDevice: DKAWSModbusDevice?): List<Int>{
        val modbusDeviceViewModel = UIModbusDeviceViewModel(modbusDevice)
        return listOf(modbusDeviceViewModel.getTemperatureSettingMinValue(),
                        modbusDeviceViewModel.getTemperatureSettingMaxValue(),
                        modbusDeviceViewModel.getTemperatureSettingDefaultValue())
    }

    /**
     * Takes the first entry with a non-empty target temperature; toInt throws
     * NumberFormatException on a non-numeric value, and the result is null when no entry has one.
     */
    fun getExecutionEditTemperatureStatus(): Int?{
        var temperatureStatus: Int? = null
        automation?.executions?.peripheralExecution?.peripheralList?.let{ list ->
            list.firstOrNull { peripheral ->
                !peripheral?.targetTemperatureWrite.isNullOrEmpty()
            }?.targetTemperatureWrite?.let {
                temperatureStatus = it.toInt()
            }
        }
        return temperatureStatus
    }

    fun getWindDirectionExecutionSupportList(): List<ModbusDeviceWindDirection>{
        // Fixed list of wind directions offered for editing, seven levels then auto.
        return listOf(
            ModbusDeviceWindDirection.Level1,
            ModbusDeviceWindDirection.Level2,
            ModbusDeviceWindDirection.Level3,
            ModbusDeviceWindDirection.Level4,
            ModbusDeviceWindDirection.Level5,
            ModbusDeviceWindDirection.Level6,
            ModbusDeviceWindDirection.Level7,
            ModbusDeviceWindDirection.Auto
        )
    }

    fun getExecutionModbusWindDirectionStatus(): ModbusDeviceWindDirection?{
        automation?.executions?.peripheralExecution?.peripheralList?.forEach {
            // Skips entries whose wind direction is null or empty, and returns null when none is
            // found or the value is not recognized.
            if(!it?.windDirectionWrite.isNullOrEmpty()) {
                return ModbusDeviceWindDirection.fromString(it?.windDirectionWrite)
            }
        }

        return null
    }

    /**
     * Wind direction used when the automation sets none.
     */
    fun getDefaultWindDirection(): ModbusDeviceWindDirection = ModbusDeviceWindDirection.Level1

    /**
     * Reverse of convertToLocalSchedule: takes a local [hour, minute] and local day values and
     * returns a new Schedule in UTC.
     */
    fun convertToUTCSchedule(schedule: DKAWSESGAutomation.Conditions.Schedule): DKAWSESGAutomation.Conditions.Schedule{
        var convertedUTCTime = TimeUtility.convertTimeToUTC(schedule.time?.first() ?: 0, schedule.time?.last() ?: 0)
        var convertedLocalDays = mutableListOf<DKScheduleConditions.Days>()
        // Null day entries and values that getDayFromValue does not know are dropped before
        // conversion.
        schedule.days?.forEach {day ->
            day?.also {
                DKScheduleConditions.Days.getDayFromValue(day)?.also{
                    convertedLocalDays.add(it)
                }
            }
        }
        // The day shift is computed from the local time before conversion, and the set removes
        // duplicate days.
        var convertedUTCDays = TimeUtility.convertWeekToUTC(schedule.time?.first() ?: 0, schedule.time?.last() ?: 0, convertedLocalDays.toMutableSet())
        var convertedDayList = mutableListOf<Int>().apply {
            convertedUTCDays.forEach { day ->
                add(day.value)
            }
        }

        return DKAWSESGAutomation.Conditions.Schedule().apply {
            time = listOf(convertedUTCTime.first, convertedUTCTime.second)
            days = convertedDayList
        }
    }

    /**
     * Reverse of convertToLocalPeriod; null input returns null, and start and end are converted
     * separately.
     */
    fun convertToUTCPeriod(source: DKAWSESGAutomation.Conditions.Period?): DKAWSESGAutomation.Conditions.Period?{
        if(source == null){
            return null
        }

        var convertedUTCStartTime = TimeUtility.convertTimeToUTC(source.start?.first() ?: 0, source.start?.last() ?: 0)
        var convertedUTCEndTime = TimeUtility.convertTimeToUTC(source.end?.first() ?: 0, source.end?.last() ?: 0)
        var convertedLocalDays = mutableListOf<DKScheduleConditions.Days>()
        source.days?.forEach {day ->
            day?.also {
                DKScheduleConditions.Days.getDayFromValue(day)?.also{
                    convertedLocalDays.add(it)
                }
            }
        }
        // As in the local conversion, only the start time decides how the days shift.
        var convertedUTCDays = TimeUtility.convertWeekToUTC(source.start?.first() ?: 0, source.start?.last() ?: 0, convertedLocalDays.toMutableSet())
        var convertedDayList = mutableListOf<Int>().apply {
            convertedUTCDays.forEach { day ->
                add(day.value)
            }
        }

        return DKAWSESGAutomation.Conditions.Period().apply {
            start = arrayListOf(convertedUTCStartTime.first, convertedUTCStartTime.second)
            end = arrayListOf(convertedUTCEndTime.first, convertedUTCEndTime.second)
            days = convertedDayList
        }
    }

    /**
     * A schedule counts as chosen only when it has both days and a time; a one-shot counts only
     * when its timestamp is above 0.
     */
    fun isScheduleOrOneShotSelect(): Boolean{
        if(automation?.conditions?.schedule != null && automation?.conditions?.schedule?.days?.isNotEmpty() == true &&
                automation?.conditions?.schedule?.time?.isNotEmpty() == true ) return true

        // A null timestamp is read as 0 and so does not count as chosen.
        if(automation?.conditions?.scheduleOneShot != null && (automation?.conditions?.scheduleOneShot?.timestamp ?: 0) > 0) return true

        return false
    }

    fun isExecutionSelect(): Boolean{
        // True only when at least one execution entry exists.
        return automation?.executions?.peripheralExecution?.peripheralList?.isNotEmpty() == true
    }

    /**
     * Finds the next run of the schedule in local time and returns how many minutes away it is,
     * the local time and the day it falls on.
     */
    fun getFirstAutomationSchedule(): DKAutomationUIViewModel.FirstAutomationSchedule?{
        var cal = Calendar.getInstance()
        // Calendar uses the device's default zone, the same local time the converted schedule is
        // compared with.
        var currentWeek = convertCalendarWeekToConditionDay(cal.get(Calendar.DAY_OF_WEEK))
        var nowHour = cal.get(Calendar.HOUR_OF_DAY)
        var nowMinute = cal.get(Calendar.MINUTE)

        var localTime = TimeUtility.convertUTCToLocalTime(automation?.conditions?.schedule?.time?.first()
                ?:0, automation?.conditions?.schedule?.time?.last() ?: 0)
        var localWeek = TimeUtility.convertUTCToLocalWeeks(automation?.conditions?.schedule?.time?.first()
                ?:0, automation?.conditions?.schedule?.time?.last() ?: 0, automation?.conditions?.schedule?.days?.toMutableList()
        )

        // A schedule with no days runs once: on today if its time is still ahead, or on the next
        // day once it has passed.
        if(localWeek.isEmpty()){
            //One Time
            if(isTimePassed(nowHour, nowMinute, localTime)){
                localWeek.add(DKScheduleConditions.Days.shiftRightOne(currentWeek))
            }else {
                localWeek.add(currentWeek)
            }
        }

        // i = 0 is today. Each later pass moves currentWeek on by one day, so all seven days are
        // tried in order, and i = 7 tries today again a week on.
        for(i in 0..7){
            if(i != 0)
                currentWeek = DKScheduleConditions.Days.shiftRightOne(currentWeek)

            if(localWeek.contains(currentWeek)){
                if(i == 0){
                    // Today counts only when the run time is still ahead; a time equal to now
                    // counts as passed, so the search moves on.
                    if(isTimePassed(nowHour, nowMinute, localTime)){
                        continue
                    }
                }

                // Example: now Wednesday 10:00, run at 08:00 on Friday: subtracted is 480 - 600 +
                // 1440 = 1320, i = 2, dayCount 1, giving 1440 + 1320 = 2760 minutes, which is 46
                // hours.
                var subtractedMinute = getSubtractedMinutes(nowHour, nowMinute, localTime)
                // A run earlier in the day than now is already wrapped by a day, so one day fewer is added.
                var dayCount = if(subtractedMinute > 0 && isTimePassed(nowHour, nowMinute, localTime)) i - 1 else i
                // When today is the only day and the run time equals now, subtracted is 0, so
                // dayCount stays 7 and the result is 7 * 1440 = 10080 minutes, one full week.
                return DKAutomationUIViewModel.FirstAutomationSchedule(dayCount * ONE_DAY_MINUTES + subtractedMinute, localTime, mutableSetOf(currentWeek))
            }
        }

        return null
    }

    /**
     * Offers indoor temperature as the only condition status.
     */
    fun getAutomationConditionStatus(): List<DKAutomationUIViewModel.ConditionStatus>{
            return listOf(DKAutomationUIViewModel.ConditionStatus.IndoorTemperature)
    }


    fun getAutomationConditionStatusTitle(status: DKAutomationUIViewModel.ConditionStatus): String{
        // The title text comes from StringUtil for the given status.
        return StringUtil.getAutomationConditionStatusTitle(status)
    }

    override fun getConditionWording(isDemoMode: Boolean): String {
        // Builds the wording only when the condition device is found in the repository, and
        // returns "" otherwise.
        getConditionPeripheral()?.let{
            return AutomationExecutionStringUtil.getESGConditionAllWording(it, automation?.conditions)
        }

        return ""
    }

    override fun getExecutionPeripheralImage(): Int {
        automation?.executions?.peripheralExecution?.peripheralList?.firstOrNull()?.peripheralUID?.let{ peripheralUID ->
            IoTCoreSmartHome.getModbusDeviceRepository().getModbusDeviceByPeripheralUID(peripheralUID)
        }

        return R.drawable.icon_ac
    }

    /**
     * Keeps the non-null entries that do not write the power switch; null entries are dropped, and
     * a new list is returned.
     */
    override fun getExecutionFilterOutPower(): List<ModbusExecutionPeripheral?> {
        var filteredList = mutableListOf<ModbusExecutionPeripheral?>()
        automation?.executions?.peripheralExecution?.peripheralList?.forEach { execution ->
            if(execution != null && execution.switchWrite == null){
                filteredList.add(execution)
            }
        }

        return filteredList.toList()
    }

    /**
     * A value that is not a ModbusExecutionPeripheral gives "--".
     */
    override fun getExecutionCategoryString(executionObject: Any?): String{
        var executionPeripheral = executionObject as? ModbusExecutionPeripheral

        return executionPeripheral?.let{ execution ->
            if(execution.switchWrite != null){
                return UIApplication.uiApplication?.getString(R.string.Automation_Schedule_Condition_Power_Switch_Page_Power) ?: ""
            }
            if(execution.targetTemperatureWrite != null){
                return UIApplication.uiApplication?.getString(R.string.General_Temperature) ?: ""
            }
            if(execution.modeWrite != null){
                return UIApplication.uiApplication?.getString(R.string.Automation_Function_Mode) ?: ""
            }
            if(execution.fanSpeedWrite != null){
                return UIApplication.uiApplication?.getString(R.string.Automation_Function_Fan_Speed) ?: ""
            }
            if(execution.windDirectionWrite != null){
                return UIApplication.uiApplication?.getString(R.string.Peripheral_Control_Main_Dehumidifier_Page_Wind_Direction) ?: ""
            }
            return "--"
        } ?: "--"
    }

    /**
     * Uses the same field order as getExecutionCategoryString, so the category and its value
     * always name the same field.
     */
    override fun getExecutionCategoryValueString(executionObject: Any?): String{
        var executionPeripheral = executionObject as? ModbusExecutionPeripheral

        executionPeripheral?.let{ execution ->
            if(execution.switchWrite != null){
                // For a power entry the text comes from getPowerExecutionString, which reads the
                // first switch entry of the whole list rather than this object.
                return getPowerExecutionString()
            }
            if(execution.targetTemperatureWrite != null){
                return "${execution.targetTemperatureWrite}" + (UIApplication.uiApplication?.getString(R.string.General_Degree_C))
            }
            if(execution.modeWrite != null){
                return AutomationExecutionStringUtil.getModbusModeString(execution.modeWrite)
            }
            if(execution.fanSpeedWrite != null){
                return AutomationExecutionStringUtil.getModbusFanSpeedString(execution.fanSpeedWrite)
            }
            if(execution.windDirectionWrite != null){
                return AutomationExecutionStringUtil.getModbusWindDirectionString(execution.windDirectionWrite)
            }
            return "--"
        }

        return "--"
    }

    override fun getConditionCategoryImage(): Int {
        // The first status entry decides: a switch read means a device-state condition with the AC
        // icon; an empty list, a missing status or no switch read falls through to the temperature
        // icon.
        automation?.conditions?.status?.also{ statusList ->
            if(statusList.isNotEmpty()){
                statusList.first().switchRead?.also{
                    return R.drawable.icon_ac
                }
            }
        }

        return R.drawable.icon_temp
    }

    override fun convertToJsonString(): String {
        // Serializes the wrapped record with any changes made by setEnable; a null record gives
        // the JSON text null.
        return Gson().toJson(automation)
    }

    fun getPeriodString(): String{
        // A period covering the whole day on every day shows the anytime text; otherwise the text
        // is the day part, a space, then the time range.
        if(isConditionPeriodAllDay())
            return UIApplication.uiApplication?.getString(R.string.Automation_Schedule_Detection_Time_Anytime) ?: "--"

        return getWeekString(automation?.conditions?.period?.days ?: listOf()) + " " + getTimeString()
    }

    /**
     * True only for start [0, 0], end [23, 59] and all seven stored days; a missing period or a
     * missing start or end gives false.
     */
    fun isConditionPeriodAllDay(): Boolean{
        automation?.conditions?.period?.let{ period ->
            if(period.start != null && period.end != null){
                if(period.start!![0] != null && period.start!![0] == 0 && period.start!![1] != null && period.start!![1] == 0 &&
                        period.end!![0] != null && period.end!![0] == 23 && period.end!![1] != null && period.end!![1] == 59 &&
                        isConditionPeriodAllWeek()){
                    return true
                }
            }
        }

        return false
    }

    fun getWeekString(week: List<Int?>): String{
        // The all-week flag comes from this record's period, not from the passed list, so both
        // should describe the same days.
        return StringUtil.getWeekString(isConditionPeriodAllWeek(), week)
    }

    fun getTimeString(): String{
        // Null start or end values are passed on to StringUtil as they are.
        return StringUtil.getTimeString(automation?.conditions?.period?.start, automation?.conditions?.period?.end)
    }

    fun showUISelectConditionPeripheral(): Boolean{
        // True whenever the condition names a peripheral UID, even if no matching device exists.
        return automation?.conditions?.peripheralUID != null
    }

    fun showUISelectConditionWording(): Boolean{
        // none is true for an empty list, so an empty status list gives true, while a missing list
        // gives false.
        return automation?.conditions?.status?.none{ it?.switchRead != null } ?: false
    }

    /**
     * Three cases on the status list: a first entry with a switch read gives the state wording for
     * that switch, with OFF if it cannot be parsed; an empty list gives the OFF wording; any other
     * list gives the device name.
     */
    fun getConditionDetailPeripheralWording(): String{
        automation?.conditions?.let{ conditions ->
            conditions.status?.let{
                if (it.isNotEmpty() && !it.first().switchRead.isNullOrEmpty())
                    return AutomationExecutionStringUtil.getStatusWording(getConditionPeripheral(), ModbusDeviceSwitch.fromString(it.first().switchRead) ?: ModbusDeviceSwitch.OFF)
                else if (it.isEmpty())
                    return AutomationExecutionStringUtil.getStatusWording(getConditionPeripheral(), ModbusDeviceSwitch.OFF)
                else
                    return getConditionPeripheral()?.peripheralName ?: ""
            }
        }

        // Reached only when the record has no conditions or no status list.
        return ""
    }

    fun getConditionDetailWording(): String{
        return AutomationExecutionStringUtil.getESGConditionValueWording(automation?.conditions)
    }

    /**
     * A missing status list gives the general title; a first entry with a switch read gives the
     * state title; otherwise, an empty list included, the environment title.
     */
    fun getAutomationConditionHintStringRes(): Int{
        automation?.conditions?.status?.also{ statusList ->
            if(statusList.isNotEmpty()){
                statusList.first().switchRead?.also{
                    return R.string.Automation_Schedule_Create_Page_Condition_List_State_Title
                }
            }
            return R.string.Automation_Schedule_Create_Page_Condition_List_Enviorment_Title
        }

        return R.string.Automation_Schedule_Create_Page_Condition_List_Title
    }

    /**
     * Same split as getAutomationConditionHintStringRes: AC icon for a switch read, temperature
     * icon for other status lists, and 0 when there is no status list.
     */
    fun getAutomationIconByType(): Int{
        automation?.conditions?.status?.also{ statusList ->
            if(statusList.isNotEmpty()){
                statusList.first().switchRead?.also{
                    return R.drawable.icon_ac
                }
            }
            return R.drawable.icon_temp
        }

        return 0
    }

    /**
     * These seven day flags test the stored period days as they are, and a missing period or day
     * list gives false.
     */
    fun getConditionPeriodSundayEnable(): Boolean = automation?.conditions?.period?.days?.contains(DKScheduleConditions.Days.Sunday.value) ?: false

    fun getConditionPeriodMondayEnable(): Boolean = automation?.conditions?.period?.days?.contains(DKScheduleConditions.Days.Monday.value) ?: false

    fun getConditionPeriodTuesdayEnable(): Boolean = automation?.conditions?.period?.days?.contains(DKScheduleConditions.Days.Tuesday.value) ?: false

    fun getConditionPeriodWednesdayEnable(): Boolean = automation?.conditions?.period?.days?.contains(DKScheduleConditions.Days.Wednesday.value) ?: false

    fun getConditionPeriodThursdayEnable(): Boolean = automation?.conditions?.period?.days?.contains(DKScheduleConditions.Days.Thursday.value) ?: false

    fun getConditionPeriodFridayEnable(): Boolean = automation?.conditions?.period?.days?.contains(DKScheduleConditions.Days.Friday.value) ?: false

    fun getConditionPeriodSaturdayEnable(): Boolean = automation?.conditions?.period?.days?.contains(DKScheduleConditions.Days.Saturday.value) ?: false

    /**
     * Period start and end are [hour, minute] lists, so index 0 is the hour and index 1 the
     * minute; a missing period or list gives null.
     */
    fun getConditionPeriodStartTimeHour(): Int? = automation?.conditions?.period?.start?.get(0)

    fun getConditionPeriodStartTimeMinute(): Int? = automation?.conditions?.period?.start?.get(1)

    fun getConditionPeriodEndTimeHour(): Int? = automation?.conditions?.period?.end?.get(0)

    fun getConditionPeriodEndTimeMinute(): Int? = automation?.conditions?.period?.end?.get(1)

    /**
     * Looks up the condition device in the repository by the condition's peripheral UID.
     */
    private fun getConditionPeripheral(): DKAWSModbusDevice?{
        var modbusDeviceRepository = IoTCoreSmartHome.getModbusDeviceRepository()
        return modbusDeviceRepository.getModbusDeviceByPeripheralUID(automation?.conditions?.peripheralUID)
    }

    /**
     * Calendar numbers days Sunday = 1 to Saturday = 7; subtracting 1 and turning 0 into 7 gives
     * Monday = 1 up to Sunday = 7, the values the schedule days use.
     */
    private fun convertCalendarWeekToConditionDay(week: Int): DKScheduleConditions.Days{
        var conditionWeek = week - 1
        if(conditionWeek == 0)
            conditionWeek = 7

        // Every input from 1 to 7 maps to a value from 1 to 7, which the non-null assertion
        // expects getDayFromValue to know.
        return DKScheduleConditions.Days.getDayFromValue(conditionWeek)!!
    }

    /**
     * True when the run time is at or before now on today's clock; for example 08:00 against 10:00
     * gives 480 - 600 = -120, so the time has passed.
     */
    private fun isTimePassed(nowHour: Int, nowMinute: Int, localTime: Pair<Int, Int>): Boolean{
        var localTotalMinutes = localTime.first * 60 + localTime.second
        var nowTotalMinutes = nowHour * 60 + nowMinute

        return localTotalMinutes - nowTotalMinutes <= 0
    }

    /**
     * Minutes from now until the next time the clock shows localTime, always from 0 to 1439; for
     * example 08:00 from 10:00 gives -120 + 1440 = 1320.
     */
    private fun getSubtractedMinutes(nowHour: Int, nowMinute: Int, localTime: Pair<Int, Int>): Int{
        var localTotalMinutes = localTime.first * 60 + localTime.second
        var nowTotalMinutes = nowHour * 60 + nowMinute

        var result = localTotalMinutes - nowTotalMinutes
        if(result < 0)
            result += ONE_DAY_MINUTES

        return result
    }
}
