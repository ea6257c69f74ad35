/*
 * Holds the automation being created or edited as one AutomationData tree in LiveData and turns it
 * into the JSON request the SDK expects. Screens pick a condition peripheral and an execution
 * peripheral, and the companion sync functions seed an item list for each device type. The
 * category-keyed getters and updaters then read and change those items in place, and
 * notifyDataChanged republishes the same object. createAutomationRequestData walks the tree once
 * to emit AutomationName, Condition and Executions. convertDataSDKToUI loads a saved automation
 * for editing, while createBackupAutomationData and restoreAutomation let a screen throw edits
 * away.
 */
package com.elbelio.TaiSEIA.iotcore.viewmodel.automation

import android.content.Context
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSAutomation
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSPeripheral
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSRegion
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine.AirConPower
import com.velrobex.www.dkiotsdk.logiclayer.device.type.HitachiDeviceType
import com.velrobex.www.dkiotsdk.logiclayer.hitachi.HitachiControlConst
import com.velrobex.www.dkiotsdk.logiclayer.schedule.schedulefactory.DKScheduleConditions
import com.velrobex.www.dkiotsdk.utility.TimeUtility
import com.elbelio.TaiSEIA.iotcore.R
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIAirConViewModel

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import org.json.JSONArray
import org.json.JSONObject

/**
 * Most mutators here change the current AutomationData in place and then call postValue with that
 * same instance. LiveData dispatches even when the instance has not changed, so observers re-read
 * the tree. Several posts made before the main thread runs are merged into a single dispatch.
 */
class AutomationViewModel : ViewModel() {

    /**
     * Starts as an empty AutomationData, so the value is non-null until restoreAutomation runs
     * without a backup. The methods below reach it through safe calls and do nothing while it is
     * null.
     */
    private var _automationData = MutableLiveData(AutomationData()) // 設置初始值為 AutomationData 實例
    val automationData: LiveData<AutomationData> = _automationData

    /**
     * Deep copy taken by createBackupAutomationData; restoreAutomation consumes and clears it, so
     * one backup serves one restore.
     */
    private var backupAutomationData: AutomationData? = null

    /**
     * Replaces the whole tree with setValue, which must run on the main thread, and notifies
     * observers immediately.
     */
    fun setAutomationData(automationData: AutomationData) {
        _automationData.value = automationData
    }

    /**
     * Marks the condition as time based on the current instance, then publishes a copy that
     * carries the new time data. Data class copy is shallow, so the copy shares the same condition
     * object and the category change survives; with no condition holder the category is not set at
     * all.
     */
    fun updateAutomationTimeData(data: AutomationTimeData) {
        _automationData.value?.automationConditionData?.conditionCategory = AutomationConditionEnumCategory.ConditionCategory.TIME
        _automationData.value = _automationData.value?.copy(
            automationTimeData = data
        )
    }

    /**
     * Replaces the execution data with an empty holder without notifying; observers see the change
     * only at the next notification.
     */
    fun createExecution() {
        _automationData.value?.automationExecutionData = AutomationExecutionData()
    }

    /**
     * Starts a fresh condition with no category, no items, no peripheral and an empty GPS holder,
     * then notifies.
     */
    fun createCondition() {
        _automationData.value?.automationConditionData = AutomationConditionData()
        notifyDataChanged()
    }

    /**
     * Builds a 12-hour label with the AM/PM marker first, in the default locale. For example hour
     * 14 and min 5 give PM 02:05 with English marker text. Only hour and minute are set on today's
     * calendar, so the date part does not affect the output.
     */
    fun formatTime(hour: Int, min: Int): String {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.HOUR_OF_DAY, hour)
        calendar.set(Calendar.MINUTE, min)
        val sdf = SimpleDateFormat("a hh:mm", Locale.getDefault())
        return sdf.format(calendar.time)
    }


    /**
     * Summarises the chosen days and time for display, e.g. Monday to Friday at 7:30 gives the
     * weekdays string followed by AM 07:30. An empty day set gives ---. A null set takes the else
     * branch with an empty day part, so the result is a space followed by the time, with a missing
     * hour or minute read as 0, which gives AM 12:00.
     */
    fun generateWeekDisplayText(context: Context): String {
        val currentSelectWeek = _automationData.value?.automationTimeData?.currentSelectWeek
        val hours = _automationData.value?.automationTimeData?.hour
        val mins = _automationData.value?.automationTimeData?.mins

        val weekText = if (currentSelectWeek?.isEmpty() == true) {
            "---"
        } else {
            val weekdays = setOf(
                DKScheduleConditions.Days.Monday,
                DKScheduleConditions.Days.Tuesday,
                DKScheduleConditions.Days.Wednesday,
                DKScheduleConditions.Days.Thursday,
                DKScheduleConditions.Days.Friday
            )
            val weekends = setOf(
                DKScheduleConditions.Days.Saturday,
                DKScheduleConditions.Days.Sunday
            )

            val dayText = when {
                // Set equality ignores order, so any set that holds exactly the five weekdays
                // matches here, and likewise the two weekend days below.
                currentSelectWeek == weekdays && currentSelectWeek?.size == 5 -> {
                    context.getString(R.string.General_Weekdays)
                }
                currentSelectWeek == weekends && currentSelectWeek?.size == 2 -> {
                    context.getString(R.string.General_Weekends)
                }
                // Any other non-empty mix, such as Saturday alone or Monday plus Sunday, lists
                // short day names separated by spaces, in the set's own iteration order.
                currentSelectWeek != null -> {
                    currentSelectWeek.joinToString(" ") { day ->
                        when (day) {
                            DKScheduleConditions.Days.Monday -> context.getString(R.string.General_Shortweek1_Monday)
                            DKScheduleConditions.Days.Tuesday -> context.getString(R.string.General_Shortweek2_Tuesday)
                            DKScheduleConditions.Days.Wednesday -> context.getString(R.string.General_Shortweek3_Wednesday)
                            DKScheduleConditions.Days.Thursday -> context.getString(R.string.General_Shortweek4_Thursday)
                            DKScheduleConditions.Days.Friday -> context.getString(R.string.General_Shortweek5_Friday)
                            DKScheduleConditions.Days.Saturday -> context.getString(R.string.General_Shortweek6_Saturday)
                            DKScheduleConditions.Days.Sunday -> context.getString(R.string.General_Shortweek7_Sunday)
                        }
                    }
                }
                else -> ""
            }
            "$dayText ${formatTime(hours ?: 0, mins ?: 0)}"
        }
        return weekText
    }

    /**
     * Rebuilds the execution item list for the peripheral's device type, stores the returned copy
     * that carries the peripheral, then notifies. A type the sync does not handle keeps the old
     * items but still records the new peripheral.
     */
    fun updateExecutionPeripheralData(dkawsPeripheral: DKAWSPeripheral?) {
        // Without this step the sync would receive null and return an empty holder that drops the
        // peripheral.
        if (_automationData.value?.automationExecutionData == null) {
            _automationData.value?.automationExecutionData = AutomationExecutionData()
        }

        // The sync replaces the holder's executions in place, and its returned copy then becomes
        // the tree's execution data.
        _automationData.value?.let {
            it.automationExecutionData =
                syncExecutionPeripheralData(_automationData.value?.automationExecutionData, dkawsPeripheral)
        }


        notifyDataChanged()
    }

    /**
     * Returns the peripheral chosen for the condition, or null before
     * updateConditionPeripheralData has stored one.
     */
    fun getConditionPeripheralData(): DKAWSPeripheral? {
        return _automationData.value?.automationConditionData?.selectPeripheral
    }

    /**
     * Only sets the category on an existing condition, so it does nothing until createCondition or
     * updateConditionPeripheralData has made one. The category decides which branch
     * createCondition takes when the request is built.
     */
    fun updateConditionCategoryData(category: AutomationConditionEnumCategory.ConditionCategory?) {
        _automationData.value?.automationConditionData?.conditionCategory = category
        notifyDataChanged()
    }

     /**
      * Category is compared with ==, so it matches the enum constants stored by the sync
      * functions. Every matching item is changed, and each match posts a notification.
      */
     fun updateConditionSelectValueByCategory(category: Any?, value: Any?) {
        _automationData.value?.automationConditionData?.conditions?.forEach {
            if (it.category == category) {
                it.userSelectValue = value
                _automationData.postValue(_automationData.value)
            }
        }
    }

    /**
     * Returns the categoryValue of the first item whose category equals the argument, or null when
     * none matches. Condition items other than power are built without a categoryValue, so looking
     * them up here also gives null.
     */
    fun getConditionCategoryValueByCategory(category: Any?): Any? {
        _automationData.value?.automationConditionData?.conditions?.forEach {
            if (it.category == category) {
                return it.categoryValue
            }
        }
        return null
    }

    /**
     * Same first-match lookup, but returns the user's chosen value, such as the threshold 27
     * seeded for temperature.
     */
    fun getConditionUserValueByCategory(category: Any?): Any? {
        _automationData.value?.automationConditionData?.conditions?.forEach {
            if (it.category == category) {
                return it.userSelectValue
            }
        }
        return null
    }

    /**
     * Returns the live item itself, so a caller that changes its fields changes the tree without
     * any notification.
     */
    fun getAutomationConditionItemDataByCategory(category: Any?): AutomationConditionItemData? {
        _automationData.value?.automationConditionData?.conditions?.forEach {
            if (it.category == category) {
                return it
            }
        }
        return null
    }

    /**
     * Disables every condition item in place without notifying. Environment conditions then send
     * no status keys, while the status branch reads the switch item whether or not it is turned
     * on.
     */
    fun closeAllCondition(){
        _automationData.value?.automationConditionData?.conditions?.forEach {
            it.isTurnOn = false
        }
    }

    /**
     * Reads the execution peripheral's device type through HitachiDeviceType.fromString, passing
     * the possibly null type string straight through.
     */
    fun getExecutionSelectDevice():HitachiDeviceType{
        return HitachiDeviceType.fromString(_automationData.value?.automationExecutionData?.selectPeripheral?.info?.deviceType)
    }

    /**
     * Returns the categoryValue of the first execution item whose category matches, or null when
     * none does.
     */
    fun getExecutionSelectCategoryValueByCategory(category: Any?): Any? {
        _automationData.value?.automationExecutionData?.executions?.forEach {
            if (it.category == category) {
                return it.categoryValue
            }
        }
        return null
    }

    /**
     * createExecution reads the power value through this getter, so the request takes power from
     * the live tree by category rather than from the item being written.
     */
    fun getExecutionUserSelectValueByCategory(category: Any?): Any? {
        _automationData.value?.automationExecutionData?.executions?.forEach {
            if (it.category == category) {
                return it.userSelectValue
            }
        }
        return null
    }

     /**
      * Writes categoryValue into every matching item. createExecution later casts this value to
      * the device's enum type, so for mode, fan speed, fan volume and air exchange items it must
      * be one of those constants.
      */
     fun updateExecutionCategoryValueByCategory(category: Any?, value: Any?) {
        _automationData.value?.automationExecutionData?.executions?.forEach {
            if (it.category == category) {
                // ⚠️ 只更新值，不替換整個物件
                it.categoryValue = value

                // 強制 LiveData 通知觀察者
                _automationData.postValue(_automationData.value)
            }
        }
    }

     /**
      * Writes userSelectValue into every matching item. For power, createExecution treats only
      * Boolean true as on; for temperature the value is sent unchanged as the set temperature.
      */
     fun updateExecutionUserSelectValueByCategory(category: Any?, value: Any?) {
        _automationData.value?.automationExecutionData?.executions?.forEach {
            if (it.category == category) {
                // ⚠️ 只更新值，不替換整個物件
                it.userSelectValue = value

                // 強制 LiveData 通知觀察者
                _automationData.postValue(_automationData.value)
            }
        }
    }

    /**
     * Unlike createExecution, this also notifies observers, and the fresh holder has no
     * peripheral.
     */
    fun clearExecution(){
        _automationData.value?.automationExecutionData = AutomationExecutionData()
        notifyDataChanged()
    }

    /**
     * Resets to an empty tree, which also clears isEdit so the next request carries no
     * AutomationID. The backup is left untouched.
     */
    fun clearAllData(){
        _automationData.value = AutomationData()
        notifyDataChanged()
    }
    /**
     * Re-posts the current instance so observers see in-place changes. postValue may be called
     * from any thread and delivers on the main thread.
     */
    fun notifyDataChanged() {
        _automationData.postValue(_automationData.value)
    }


    /**
     * 依照 sdk 格式去生成出 json
     */
    fun createAutomationRequestData(): JSONObject {
        // The Condition object and Executions array are put into the root before they are filled.
        // The root holds references to them, so later writes by the private helpers appear in the
        // output. The root ends up with AutomationName, an optional AutomationID, Condition,
        // Executions and a ThingName for the condition peripheral.
        val JsonObject = JSONObject()
        val jsonConditionObject = JSONObject()
        val jsonExecutionsArrayObject = JSONArray()

        // With a null tree, the root still gets empty Condition and Executions containers, and
        // Condition still receives its Timestamp.
        val data = _automationData.value
        val automationConditionData = _automationData.value?.automationConditionData
        val automationExecutionData = _automationData.value?.automationExecutionData
        // AutomationID is sent only when editing an automation that convertDataSDKToUI has loaded
        // and marked with isEdit. A new automation only has the empty default id.
        if (data?.isEdit != null && data.isEdit) {
            JsonObject.put("AutomationID", data?.automationId)
        }
        // Android's org.json removes a key when put is given null, so an unnamed automation
        // produces no AutomationName key. The same applies to the ThingName, geofence and
        // execution fields below.
        JsonObject.put("AutomationName", data?.automationName)
        JsonObject.put("Condition", jsonConditionObject)
        JsonObject.put("Executions", jsonExecutionsArrayObject)

        // The condition is written first and adds ThingName to the root; then each execution item
        // becomes one entry in the array.
        createCondition(JsonObject, automationConditionData, jsonConditionObject)
        createExecution(automationExecutionData, jsonExecutionsArrayObject)

        Log.e("cacaaaaaa", "jsonObject:" + JsonObject)
        return JsonObject
    }

    /**
     * Emits one JSON entry per execution item of the chosen device type. Each entry holds the
     * peripheral's ThingName, a Control object with at most one key, and the current time in
     * seconds. An item whose category the branch does not check gives an empty Control. Device
     * types outside the four branches add nothing, so Executions stays empty.
     */
    private fun createExecution(
        automationExecutionData: AutomationExecutionData?,
        jsonExecutionsArrayObject: JSONArray
    ) {

        // The device type comes from the execution peripheral, not the condition peripheral, so
        // the two may be different devices.
        var selectDevices = HitachiDeviceType.fromString(automationExecutionData?.selectPeripheral?.info?.deviceType)

        when(selectDevices) {
            HitachiDeviceType.HITACHI_AIRCON -> {
                Log.e("cacaaa", "automationExecutionData?.executions:${automationExecutionData?.executions}")
                automationExecutionData?.executions?.forEach { category ->
                    val jsonObject = JSONObject()

                    val jsonControl = JSONObject()
                    // Only Boolean true maps to ON; any other value, including null, sends OFF.
                    if (category.category == AutomationExecutionEnumCategory.BasePowerCategory.Power){
                        val isTurnOn = getExecutionUserSelectValueByCategory(AutomationExecutionEnumCategory.BasePowerCategory.Power) == true
                        jsonControl.put(
                            HitachiControlConst.switch,
                            if (isTurnOn) AirConPower.ON.value.toString() else AirConPower.OFF.value.toString()
                        )
                    }

                    // The cast requires categoryValue to be an air conditioner mode constant; any
                    // other value throws ClassCastException and the request is not built.
                    if (category.category == AutomationExecutionEnumCategory.AriConExecutionItemCategory.MODE){
                        jsonControl.put(
                            HitachiControlConst.MODE,
                            AutomationExecutionEnumCategory.AriConExecutionFunctionCategoryValue.toAirConModeSDKValue(category.categoryValue as AutomationExecutionEnumCategory.AriConExecutionFunctionCategoryValue)
                        )
                    }

                    // The temperature is sent exactly as stored in userSelectValue, e.g. the
                    // seeded 27, with no conversion.
                    if (category.category == AutomationExecutionEnumCategory.AriConExecutionItemCategory.Temperature){
                        jsonControl.put(
                            HitachiControlConst.temperature_Setting,
                            category.userSelectValue
                        )
                    }

                    // Fan speed needs an air conditioner fan speed constant in categoryValue, or
                    // the cast throws.
                    if (category.category == AutomationExecutionEnumCategory.AriConExecutionItemCategory.FanSpeed){
                        jsonControl.put(
                            HitachiControlConst.FAN_SPEED,
                            AutomationExecutionEnumCategory.AriConExecutionFanSpeedCategoryValue.toSDKValue(category.categoryValue as AutomationExecutionEnumCategory.AriConExecutionFanSpeedCategoryValue)
                        )
                    }

                    // Every entry names the same peripheral, so all actions of one automation
                    // target one device.
                    jsonObject.put("ThingName", automationExecutionData?.selectPeripheral?.info?.thingName)
                    jsonObject.put("Control", jsonControl)
                    jsonObject.put("Timestamp", TimeUtility.getCurrentTimestampInSec())

                    jsonExecutionsArrayObject.put(jsonObject)
                }
            }

            // Same pattern as the air conditioner branch, using the dehumidifier mode and fan
            // speed mappings; this branch has no temperature item.
            HitachiDeviceType.HITACHI_DEHUMIDIFIER -> {

                automationExecutionData?.executions?.forEach { category ->
                    val jsonObject = JSONObject()

                    val jsonControl = JSONObject()
                    if (category.category == AutomationExecutionEnumCategory.BasePowerCategory.Power){
                        val isTurnOn = getExecutionUserSelectValueByCategory(AutomationExecutionEnumCategory.BasePowerCategory.Power) == true
                        jsonControl.put(
                            HitachiControlConst.switch,
                            if (isTurnOn) AirConPower.ON.value.toString() else AirConPower.OFF.value.toString()
                        )
                    }

                    if (category.category == AutomationExecutionEnumCategory.DehumidifierExecutionItemCategory.Mode){
                        jsonControl.put(
                            HitachiControlConst.MODE,
                            AutomationExecutionEnumCategory.DehumidifierExecutionModeCategoryValue.toSDKValue(category.categoryValue as AutomationExecutionEnumCategory.DehumidifierExecutionModeCategoryValue)
                        )
                    }

                    if (category.category == AutomationExecutionEnumCategory.DehumidifierExecutionItemCategory.FanSpeed){
                        jsonControl.put(
                            HitachiControlConst.FAN_SPEED,
                            AutomationExecutionEnumCategory.DehumidifierExecutionFanSpeedCategoryValue.toSDKValue(category.categoryValue as AutomationExecutionEnumCategory.DehumidifierExecutionFanSpeedCategoryValue)
                        )
                    }

                    jsonObject.put("ThingName", automationExecutionData?.selectPeripheral?.info?.thingName)
                    jsonObject.put("Control", jsonControl)
                    jsonObject.put("Timestamp", TimeUtility.getCurrentTimestampInSec())

                    jsonExecutionsArrayObject.put(jsonObject)
                }
            }

            // Heat exchanger entries add an air exchange setting and a fan volume. The fan volume
            // goes out under the same FAN_SPEED key the other devices use.
            HitachiDeviceType.HITACHI_HEATEXCHANGER -> {

                automationExecutionData?.executions?.forEach { category ->
                    val jsonObject = JSONObject()

                    val jsonControl = JSONObject()
                    if (category.category == AutomationExecutionEnumCategory.BasePowerCategory.Power){
                        val isTurnOn = getExecutionUserSelectValueByCategory(AutomationExecutionEnumCategory.BasePowerCategory.Power) == true
                        jsonControl.put(
                            HitachiControlConst.switch,
                            if (isTurnOn) AirConPower.ON.value.toString() else AirConPower.OFF.value.toString()
                        )
                    }

                    if (category.category == AutomationExecutionEnumCategory.HeatExchangeExecutionItemCategory.Mode){
                        jsonControl.put(
                            HitachiControlConst.MODE,
                            AutomationExecutionEnumCategory.HeatExchangeExecutionFunctionCategoryValue.toSDKValue(category.categoryValue as AutomationExecutionEnumCategory.HeatExchangeExecutionFunctionCategoryValue)
                        )
                    }
                    // breathMode receives the air exchange choice; the cast requires a heat
                    // exchanger air change constant.
                    if (category.category == AutomationExecutionEnumCategory.HeatExchangeExecutionItemCategory.AirExchange){
                        jsonControl.put(
                            HitachiControlConst.breathMode,
                            AutomationExecutionEnumCategory.HeatExchangeExecutionAirChangeCategoryValue.toSDKValue(category.categoryValue as AutomationExecutionEnumCategory.HeatExchangeExecutionAirChangeCategoryValue)
                        )
                    }

                    if (category.category == AutomationExecutionEnumCategory.HeatExchangeExecutionItemCategory.Temperature){
                        jsonControl.put(
                            HitachiControlConst.temperature_Setting,
                            category.userSelectValue
                        )
                    }

                    // The volume is written under FAN_SPEED, and makeHeatExchangeExecution reads
                    // that field back into the volume row when an automation is loaded.
                    if (category.category == AutomationExecutionEnumCategory.HeatExchangeExecutionItemCategory.FanVolume){
                        jsonControl.put(
                            HitachiControlConst.FAN_SPEED,
                            AutomationExecutionEnumCategory.HeatExchangeExecutionVolumeCategoryValue.toSDKValue(category.categoryValue as AutomationExecutionEnumCategory.HeatExchangeExecutionVolumeCategoryValue)
                        )
                    }

                    jsonObject.put("ThingName", automationExecutionData?.selectPeripheral?.info?.thingName)
                    jsonObject.put("Control", jsonControl)
                    jsonObject.put("Timestamp", TimeUtility.getCurrentTimestampInSec())

                    jsonExecutionsArrayObject.put(jsonObject)
                }
            }

            // Both air quality models get only the power item, so each of their entries carries at
            // most the switch key.
            HitachiDeviceType.HITACHI_AQI, HitachiDeviceType.HITACHI_AQI_SA7591 -> {
                automationExecutionData?.executions?.forEach { category ->
                    val jsonObject = JSONObject()

                    val jsonControl = JSONObject()
                    if (category.category == AutomationExecutionEnumCategory.BasePowerCategory.Power){
                        val isTurnOn = getExecutionUserSelectValueByCategory(AutomationExecutionEnumCategory.BasePowerCategory.Power) == true
                        jsonControl.put(
                            HitachiControlConst.switch,
                            if (isTurnOn) AirConPower.ON.value.toString() else AirConPower.OFF.value.toString()
                        )
                    }

                    jsonObject.put("ThingName", automationExecutionData?.selectPeripheral?.info?.thingName)
                    jsonObject.put("Control", jsonControl)
                    jsonObject.put("Timestamp", TimeUtility.getCurrentTimestampInSec())

                    jsonExecutionsArrayObject.put(jsonObject)
                }
            }

            else -> {
            }
        }

    }

    /**
     * Fills the Condition object in place according to conditionCategory, then writes Enable and
     * Timestamp. A time condition or a missing category adds no Type, so only those last two keys
     * remain. The condition peripheral's ThingName goes on the root object, not inside Condition.
     */
    private fun createCondition(jsonObject: JSONObject, automationConditionData: AutomationConditionData?,jsonConditionObject:JSONObject){
        jsonObject.put("ThingName", automationConditionData?.selectPeripheral?.info?.thingName)

        when (automationConditionData?.conditionCategory) {
            AutomationConditionEnumCategory.ConditionCategory.TIME -> {

            }
            AutomationConditionEnumCategory.ConditionCategory.ENVIRONMENT -> {
                val jsonStatus = JSONObject()
                // Every enabled item except the switch adds its threshold under its shadow key.
                // Logical is rewritten for each such item, so when several are enabled the last
                // one decides for all: with air quality rows, temperature set to higher followed
                // by humidity set to lower sends LESS_THAN.
                jsonConditionObject.put("Type", AUTOMATION_TYPE_ENVIRONMENT_CHANGE)
                jsonConditionObject.put("Status", jsonStatus)
                automationConditionData?.conditions?.forEach {

                    // only enabled items other than the power switch
                    if (it.isTurnOn && it.toShadowKey != HitachiControlConst.switch){
                        jsonStatus.put(it.toShadowKey, it.userSelectValue)
                        if (it.isHigher){
                            jsonConditionObject.put("Logical", AutomationConditionConst.GREATER_THAN_OR_EQUAL)
                        } else {
                            jsonConditionObject.put("Logical", AutomationConditionConst.LESS_THAN)
                        }
                    }
                }
            }

            /**
             * build automation request json, when automation condition category is STATUS_CHANGE
             */
            AutomationConditionEnumCategory.ConditionCategory.STATUS -> {
                val jsonStatus = JSONObject()
                // Only the switch item is read, and isTurnOn is not checked. Boolean true maps to
                // powerOn and anything else to powerOff, compared with =.
                jsonConditionObject.put("Type", AUTOMATION_TYPE_STATUS_CHANGE)
                jsonConditionObject.put("Status", jsonStatus)
                automationConditionData?.conditions?.forEach {

                    if (it.toShadowKey == HitachiControlConst.switch){
                        jsonStatus.put(it.toShadowKey, if(it.userSelectValue == true) AutomationConditionConst.powerOn else AutomationConditionConst.powerOff)
                        jsonConditionObject.put("Logical", "=")
                    }
                }
            }

            AutomationConditionEnumCategory.ConditionCategory.LOCATION -> {
                // Builds one geofence from the selected region plus a single distance.
                jsonConditionObject.put("Type", AUTOMATION_TYPE_LOCATION)
                val jsonGeofenceObject = JSONObject()

                // A missing region leaves RegionId, Latitude, Longitude and TimeZone out, because
                // null puts remove the key.
                val regionData = automationConditionData?.conditionGPSData?.regionData
                jsonGeofenceObject.put("RegionId", regionData?.regionId)
                jsonGeofenceObject.put("Latitude", regionData?.geoLoc?.latitude)
                jsonGeofenceObject.put("Longitude", regionData?.geoLoc?.longitude)

                // distancePosition is passed to getDistanceFromPosition. A null or false isArrive
                // sends the distance under Leave; only true sends Arrive.
                val distance = AutomationConditionConst.getDistanceFromPosition(automationConditionData?.conditionGPSData?.distancePosition)
                if (automationConditionData?.conditionGPSData?.isArrive == true) {
                    jsonGeofenceObject.put("Arrive", distance)
                } else {
                    jsonGeofenceObject.put("Leave", distance)
                }
                jsonGeofenceObject.put("TimeZone", regionData?.regionTimeZone)
                jsonConditionObject.put("Geofencing", jsonGeofenceObject)
            }
            else -> {
                // when condition category is null
            }
        }

        // Enable comes from isAutomationEnable, which is false unless set. Timestamp is in seconds
        // at build time.
        jsonConditionObject.put("Enable", automationConditionData?.isAutomationEnable)
        jsonConditionObject.put("Timestamp", TimeUtility.getCurrentTimestampInSec())
    }

    /**
     * Converts a saved SDK automation into the UI tree and marks it as edited, so the next request
     * includes its AutomationID. setValue requires the main thread.
     */
    fun convertDataSDKToUI(sdkData: DKAWSAutomation){
        val uiData = DKAWSAutomationToUIAutomationConvert.convert(sdkData)
        uiData.isEdit = true
        _automationData.value = uiData
    }

    /**
     * Unlike the execution variant, this does not create a missing holder. With no condition data,
     * the sync returns a fresh empty AutomationConditionData without the peripheral. Otherwise the
     * existing items are replaced by the device's defaults, and then observers are notified.
     */
    fun updateConditionPeripheralData(dkawsPeripheral: DKAWSPeripheral?) {
        _automationData.value?.let {
            it.automationConditionData = syncConditionPeripheralData(_automationData.value?.automationConditionData, dkawsPeripheral)
        }
        notifyDataChanged()
    }

    /**
     * The nested time, condition and execution objects and their item lists are copied as well, so
     * in-place edits made after this call, such as the update methods that set userSelectValue or
     * categoryValue, do not show up in the backup.
     */
    fun createBackupAutomationData() {
        // A null current value sets the backup to null.
        backupAutomationData = _automationData.value?.let { deepCopyAutomationData(it) }
    }

    /**
     * Copies each nested holder and item list one level deep, so item edits stay out of the
     * backup. The peripheral, region and day-set references are still shared with the live tree.
     */
    private fun deepCopyAutomationData(data: AutomationData): AutomationData {
        return data.copy(
            automationTimeData = data.automationTimeData?.copy(),
            automationConditionData = data.automationConditionData?.let { c ->
                c.copy(conditionGPSData = c.conditionGPSData?.copy(), conditions = c.conditions?.map { it.copy() })
            },
            automationExecutionData = data.automationExecutionData?.let { e ->
                e.copy(executions = e.executions?.map { it.copy() })
            }
        )
    }

    /**
     * Publishes a shallow copy of the backup and clears the backup. A second restore without a new
     * backup therefore sets the value to null, and the safe-call methods do nothing until
     * setAutomationData, convertDataSDKToUI or clearAllData supply a tree again.
     */
    fun restoreAutomation() {
        _automationData.value = backupAutomationData?.copy()
        backupAutomationData = null
        notifyDataChanged()
    }

    /**
     * Keeps only the power items and the selected peripheral, so the request will send only the
     * switch; a null list stays null.
     */
    fun clearAllExecutionExceptPower() {
        val filteredList = _automationData.value?.automationExecutionData?.executions?.filter {
            it.category == AutomationExecutionEnumCategory.BasePowerCategory.Power
        }
        _automationData.value?.automationExecutionData?.executions = filteredList
        notifyDataChanged()
    }

    /**
     * @info get supported execution list
     */
    fun getAirConModeExecutionSupportList(): List<AutomationExecutionEnumCategory.AriConExecutionFunctionCategoryValue> {
        // Feature flags come from a UIAirConViewModel built for the execution peripheral.
        val uiAirconController = UIAirConViewModel(_automationData.value?.automationExecutionData?.selectPeripheral)
        // values() is iterated in declaration order, so the result keeps that order. The when
        // covers all five modes as an expression, so a new mode constant fails to compile until it
        // is handled here.
        return AutomationExecutionEnumCategory.AriConExecutionFunctionCategoryValue.values().filter {
            when (it) {
                AutomationExecutionEnumCategory.AriConExecutionFunctionCategoryValue.AirConditioning -> {
                    uiAirconController.getModeFeature().isAirConSupported
                }
                AutomationExecutionEnumCategory.AriConExecutionFunctionCategoryValue.AutoControl -> {
                    uiAirconController.getModeFeature().isAutoSupported
                }
                AutomationExecutionEnumCategory.AriConExecutionFunctionCategoryValue.Dehumidification -> {
                    uiAirconController.getModeFeature().isDehumidifyingSupported
                }
                AutomationExecutionEnumCategory.AriConExecutionFunctionCategoryValue.Heating -> {
                    uiAirconController.getModeFeature().isHeatingSupported
                }
                AutomationExecutionEnumCategory.AriConExecutionFunctionCategoryValue.Ventilation -> {
                    uiAirconController.getModeFeature().isVentilationSupported
                }
            }
        }
    }



    /**
     * One action row. category names the setting, categoryValue holds an enum choice such as mode
     * or fan speed, and userSelectValue holds a free value such as power on or off, or a
     * temperature.
     */
    data class AutomationExecutionItemData(
        var category:Any? = null,
        var categoryValue: Any? = null,
        var userSelectValue:Any? = null
    )

    /**
     * Execution side of the tree: the device that will act and its action rows, which
     * createExecution sends in list order.
     */
    data class AutomationExecutionData(
        var selectPeripheral: DKAWSPeripheral? = null,
        var executions:List<AutomationExecutionItemData>? = null
    )

    /**
     * Location condition input. createCondition treats only isArrive true as arrival, and passes
     * distancePosition to AutomationConditionConst.getDistanceFromPosition to get the distance it
     * sends.
     */
    data class AutomationConditionGPSData(
        var isArrive: Boolean? = null,
        var regionData: DKAWSRegion? = null,
        var distancePosition:Int? = null
    )

    /**
     * One condition row. toShadowKey is its key inside Status, and environment conditions send
     * only rows whose isTurnOn is set.
     */
    data class AutomationConditionItemData(
        var isTurnOn: Boolean = false,  // 是否打開
        var userSelectValue: Any? = null,
        var isHigher: Boolean = true, // true:>= , false:<
        var category: Any? = null,
        var categoryValue: Any? = null,
        var toShadowKey:String = "" // 轉成變數格式
    )

    /**
     * conditionCategory selects the createCondition branch. GPS data starts as an empty holder
     * rather than null, while the items stay null until a peripheral is synced.
     */
    data class AutomationConditionData(
        var conditionCategory: AutomationConditionEnumCategory.ConditionCategory? = null,
        var conditionGPSData: AutomationConditionGPSData? = AutomationConditionGPSData(),
        var selectPeripheral: DKAWSPeripheral? = null,
        var conditions:List<AutomationConditionItemData>? = null,
        var isAutomationEnable: Boolean = false,
    )

    /**
     * Time trigger input, read here only by generateWeekDisplayText; createCondition writes no
     * time fields for a time condition.
     */
    data class AutomationTimeData(
        var hour: Int? = null,
        var mins:Int? = null,
        var currentSelectWeek: Set<DKScheduleConditions.Days>? = null
    )

    /**
     * Root of the tree. Data class copy shares the nested holders, which is why
     * deepCopyAutomationData copies each level separately.
     */
    data class AutomationData(
        var isEdit: Boolean = false,
        var automationId: String = "",
        var automationName:String? = null,
        var automationTimeData:AutomationTimeData? = null,
        var automationConditionData:AutomationConditionData? = null,
        var automationExecutionData:AutomationExecutionData? = null
    )

    /**
     * These functions depend only on their arguments. Passing sdkAutomation seeds values from a
     * saved automation instead of the defaults.
     */
    companion object {

        // The last three values are written as the Type key by createCondition.
        val AUTOMATION_TYPE_NONE = "NONE"
        val AUTOMATION_TYPE_ENVIRONMENT_CHANGE = "ENVIRONMENT_CHANGE"
        val AUTOMATION_TYPE_STATUS_CHANGE = "STATUS_CHANGE"
        val AUTOMATION_TYPE_LOCATION = "LOCATION"

        /**
         * @desc 根據 ui 或者 system 進行 condition peripheral 資料同步
         */
        fun syncConditionPeripheralData(
            autoConditionData: AutomationConditionData?,
            dkAWSPeripheral: DKAWSPeripheral?,
            sdkAutomation: DKAWSAutomation? = null
        ): AutomationConditionData {
            // A null holder short-circuits to a new empty one and ignores the peripheral.
            // Otherwise the holder's conditions list is replaced in place, and a copy carrying the
            // peripheral is returned, so the caller's object and the result share the new list.
            if (autoConditionData == null) return AutomationConditionData()
            // A null device type becomes an empty string before the lookup. A type not listed
            // below keeps the current conditions unchanged.
            when (HitachiDeviceType.fromString(dkAWSPeripheral?.info?.deviceType ?: "")) {
                HitachiDeviceType.HITACHI_AIRCON -> {
                    val conditions = mutableListOf<AutomationConditionItemData>()

                    // Power defaults to on but not enabled. A saved status switch enables it, and
                    // it stays on unless the saved string equals powerOff, so any other value
                    // reads as on.
                    val powerItem = AutomationConditionItemData().apply {
                        this.category = AutomationConditionEnumCategory.BasePowerCategory.Power
                        this.categoryValue = AutomationConditionEnumCategory.BasePowerCategory.Power
                        this.userSelectValue = true
                        this.toShadowKey = HitachiControlConst.switch
                    }

                    if (sdkAutomation != null && sdkAutomation.condition.status?.switch != null) {
                        powerItem.isTurnOn = true
                        powerItem.userSelectValue = sdkAutomation.condition.status?.switch.toString() != AutomationConditionConst.powerOff
                    }

                    // Temperature defaults to 27 with higher-or-equal. A saved indoor temperature
                    // enables it and copies the saved comparison; any logical other than
                    // GREATER_THAN_OR_EQUAL loads as lower.
                    val temperatureItem = AutomationConditionItemData().apply {
                        this.category = AutomationConditionEnumCategory.ConditionItemCategory.Temperature
                        this.userSelectValue = 27
                        this.toShadowKey = HitachiControlConst.indoor_Temperature
                    }

                    if (sdkAutomation != null && sdkAutomation.condition.status?.indoorTemperature != null) {
                        temperatureItem.isTurnOn = true
                        temperatureItem.isHigher = sdkAutomation.condition.logical == AutomationConditionConst.GREATER_THAN_OR_EQUAL
                        temperatureItem.userSelectValue = sdkAutomation.condition.status?.indoorTemperature
                    }

                    // This order sets the display order, and for environment conditions it decides
                    // which enabled item writes Logical last.
                    conditions.add(powerItem)
                    conditions.add(temperatureItem)

                    autoConditionData.conditions = conditions.toList()
                }

                // Dehumidifier rows compare indoor humidity, defaulting to 70, and are listed
                // humidity first and power second.
                HitachiDeviceType.HITACHI_DEHUMIDIFIER -> {
                    val conditions = mutableListOf<AutomationConditionItemData>()

                    val powerItem = AutomationConditionItemData().also {
                        it.category = AutomationConditionEnumCategory.BasePowerCategory.Power
                        it.categoryValue = AutomationConditionEnumCategory.BasePowerCategory.Power
                        it.userSelectValue = true
                        it.toShadowKey = HitachiControlConst.switch
                    }

                    if (sdkAutomation != null && sdkAutomation.condition.status?.switch != null){
                        powerItem.isTurnOn = true
                        powerItem.userSelectValue = sdkAutomation.condition.status?.switch.toString() != AutomationConditionConst.powerOff
                    }

                    val humidityItem = AutomationConditionItemData().also {
                        it.category =
                            AutomationConditionEnumCategory.ConditionItemCategory.Humidification
                        it.userSelectValue = 70
                        it.toShadowKey = HitachiControlConst.indoor_Humidity
                    }

                    if (sdkAutomation != null && sdkAutomation.condition.status?.indoorHumidity != null){
                        humidityItem.isTurnOn = true
                        humidityItem.isHigher = sdkAutomation.condition.logical == AutomationConditionConst.GREATER_THAN_OR_EQUAL
                        humidityItem.userSelectValue = sdkAutomation.condition.status?.indoorHumidity
                    }

                    conditions.add(humidityItem)
                    conditions.add(powerItem)

                    autoConditionData.conditions = conditions.toList()
                }

                // Same rows, defaults and order as the air conditioner.
                HitachiDeviceType.HITACHI_HEATEXCHANGER -> {

                    val conditions = mutableListOf<AutomationConditionItemData>()

                    val powerItem = AutomationConditionItemData().also {
                        it.category = AutomationConditionEnumCategory.BasePowerCategory.Power
                        it.categoryValue = AutomationConditionEnumCategory.BasePowerCategory.Power
                        it.userSelectValue = true
                        it.toShadowKey = HitachiControlConst.switch
                    }

                    if (sdkAutomation != null && sdkAutomation.condition.status?.switch != null){
                        powerItem.isTurnOn = true
                        powerItem.userSelectValue = sdkAutomation.condition.status?.switch.toString() != AutomationConditionConst.powerOff
                    }

                    val temperatureItem = AutomationConditionItemData().also {
                        it.category =
                            AutomationConditionEnumCategory.ConditionItemCategory.Temperature
                        it.userSelectValue = 27
                        it.toShadowKey = HitachiControlConst.indoor_Temperature
                    }

                    if (sdkAutomation != null && sdkAutomation.condition.status?.indoorTemperature != null){
                        temperatureItem.isTurnOn = true
                        temperatureItem.isHigher = sdkAutomation.condition.logical == AutomationConditionConst.GREATER_THAN_OR_EQUAL
                        temperatureItem.userSelectValue = sdkAutomation.condition.status?.indoorTemperature
                    }

                    conditions.add(powerItem)
                    conditions.add(temperatureItem)

                    autoConditionData.conditions = conditions.toList()
                }

                // Air quality devices get six rows. Temperature and humidity each accept two saved
                // status fields; when both are present, the indoor field is applied second and
                // wins. The humidity row's shadow key is humidity, not indoor_Humidity.
                HitachiDeviceType.HITACHI_AQI, HitachiDeviceType.HITACHI_AQI_SA7591 -> {

                    val conditions = mutableListOf<AutomationConditionItemData>()

                    val powerItem = AutomationConditionItemData().also {
                        it.category = AutomationConditionEnumCategory.BasePowerCategory.Power
                        it.categoryValue = AutomationConditionEnumCategory.BasePowerCategory.Power
                        it.userSelectValue = true
                        it.toShadowKey = HitachiControlConst.switch
                    }

                    if (sdkAutomation != null && sdkAutomation.condition.status?.switch != null){
                        powerItem.isTurnOn = true
                        powerItem.userSelectValue = sdkAutomation.condition.status?.switch.toString() != AutomationConditionConst.powerOff
                    }

                    val temperatureItem = AutomationConditionItemData().also {
                        it.category = AutomationConditionEnumCategory.ConditionItemCategory.Temperature
                        it.userSelectValue = 27
                        it.toShadowKey = HitachiControlConst.indoor_Temperature
                    }

                    if (sdkAutomation != null && sdkAutomation.condition.status?.temperature != null){
                        temperatureItem.isTurnOn = true
                        temperatureItem.isHigher = sdkAutomation.condition.logical == AutomationConditionConst.GREATER_THAN_OR_EQUAL
                        temperatureItem.userSelectValue = sdkAutomation.condition.status?.temperature
                    }

                    if (sdkAutomation != null && sdkAutomation.condition.status?.indoorTemperature != null){
                        temperatureItem.isTurnOn = true
                        temperatureItem.isHigher = sdkAutomation.condition.logical == AutomationConditionConst.GREATER_THAN_OR_EQUAL
                        temperatureItem.userSelectValue = sdkAutomation.condition.status?.indoorTemperature
                    }

                    val humidityItem = AutomationConditionItemData().also {
                        it.category =
                            AutomationConditionEnumCategory.ConditionItemCategory.Humidification
                        it.userSelectValue = 70
                        it.toShadowKey = HitachiControlConst.humidity
                    }

                    if (sdkAutomation != null && sdkAutomation.condition.status?.humidity != null){
                        humidityItem.isTurnOn = true
                        humidityItem.isHigher = sdkAutomation.condition.logical == AutomationConditionConst.GREATER_THAN_OR_EQUAL
                        humidityItem.userSelectValue = sdkAutomation.condition.status?.humidity
                    }

                    if (sdkAutomation != null && sdkAutomation.condition.status?.indoorHumidity != null){
                        humidityItem.isTurnOn = true
                        humidityItem.isHigher = sdkAutomation.condition.logical == AutomationConditionConst.GREATER_THAN_OR_EQUAL
                        humidityItem.userSelectValue = sdkAutomation.condition.status?.indoorHumidity
                    }

                    // The PM2.5, TVOC and CO2 rows start from level constants. They keep isHigher
                    // at its true default even when loaded, and are sent through the same Logical
                    // rule as the others.
                    val pm25Item = AutomationConditionItemData().also {
                        it.category = AutomationConditionEnumCategory.ConditionItemCategory.PM25
                        it.userSelectValue = AutomationConditionConst.PM25Middle
                        it.toShadowKey = HitachiControlConst.PM25
                    }

                    if (sdkAutomation != null && sdkAutomation.condition.status?.PM25 != null){
                        pm25Item.isTurnOn = true
                        pm25Item.userSelectValue = sdkAutomation.condition.status?.PM25
                    }

                    val tvocItem = AutomationConditionItemData().also {
                        it.category = AutomationConditionEnumCategory.ConditionItemCategory.TVOC
                        it.userSelectValue = AutomationConditionConst.TVOCNormal
                        it.toShadowKey = HitachiControlConst.TVOC
                    }

                    if (sdkAutomation != null && sdkAutomation.condition.status?.TVOC != null){
                        tvocItem.isTurnOn = true
                        tvocItem.userSelectValue = sdkAutomation.condition.status?.TVOC
                    }

                    val co2Item = AutomationConditionItemData().also {
                        it.category = AutomationConditionEnumCategory.ConditionItemCategory.CO2
                        it.userSelectValue = AutomationConditionConst.CO2Normal
                        it.toShadowKey = HitachiControlConst.CO2
                    }

                    if (sdkAutomation != null && sdkAutomation.condition.status?.CO2 != null){
                        co2Item.isTurnOn = true
                        co2Item.userSelectValue = sdkAutomation.condition.status?.CO2
                    }

                    conditions.add(powerItem)
                    conditions.add(temperatureItem)
                    conditions.add(humidityItem)
                    conditions.add(pm25Item)
                    conditions.add(tvocItem)
                    conditions.add(co2Item)

                    autoConditionData.conditions = conditions.toList()
                }

                else -> {
                }
            }

            // copy creates a new holder object; its conditions list is the same one assigned just
            // above.
            return autoConditionData.copy(
                selectPeripheral = dkAWSPeripheral
            )
        }

        /**
         * @desc 根據 UI 換不同的設備進行 peripheral 資料同步
         * @param automationExecutionData 原本的資料
         */
        fun syncExecutionPeripheralData(automationExecutionData: AutomationExecutionData?, dkawsPeripheral: DKAWSPeripheral?, sdkAutomation: DKAWSAutomation? = null): AutomationExecutionData {
            // A null holder gives an empty one without the peripheral. On the normal path, the
            // builders below fill the holder's executions in place, and a copy carrying the
            // peripheral is returned.
            if (automationExecutionData == null) return AutomationExecutionData()
            // Types not listed here leave the existing executions as they were.
            when (HitachiDeviceType.fromString(dkawsPeripheral?.info?.deviceType ?: "")) {
                HitachiDeviceType.HITACHI_AIRCON -> makeAirconDefaultExecution(
                    dkawsPeripheral,
                    automationExecutionData,
                    sdkAutomation
                )
                HitachiDeviceType.HITACHI_DEHUMIDIFIER -> makeDHDefaultExecution(
                    automationExecutionData,
                    sdkAutomation
                )

                HitachiDeviceType.HITACHI_HEATEXCHANGER -> makeHeatExchangeExecution(automationExecutionData, sdkAutomation)

                HitachiDeviceType.HITACHI_AQI,
                HitachiDeviceType.HITACHI_AQI_SA7591 -> makePM25Execution(automationExecutionData, sdkAutomation)
                else -> {
                    // nothing to do
                }
            }

            return automationExecutionData.copy(
                selectPeripheral = dkawsPeripheral
            )
        }

        /**
         * @desc 幫他新增空氣調節器 Execution 資料
         *
         */
        private fun makeAirconDefaultExecution(
            dkawsPeripheral: DKAWSPeripheral?,
            automationExecutionData: AutomationExecutionData?,
            sdkAutomation: DKAWSAutomation? = null
        ) {
            UIAirConViewModel(dkawsPeripheral)
            // Builds the air conditioner rows in the order power, mode, temperature, fan speed.
            // Without sdkAutomation, every row is added with defaults: on, AirConditioning, 27 and
            // AUTO. With sdkAutomation, a row is appended once for every saved execution whose
            // control carries that field, taking that execution's value, and is left out when none
            // does. Requests built by createExecution hold one control key per entry, so each
            // field usually matches a single entry.
            val list: MutableList<AutomationExecutionItemData> = arrayListOf()

            val powerData = AutomationExecutionItemData().also {
                it.category = AutomationExecutionEnumCategory.BasePowerCategory.Power
                it.categoryValue = AutomationExecutionEnumCategory.BasePowerCategory.Power
                it.userSelectValue = true
            }

             // A saved switch counts as on only when its string equals powerOn. The condition side
             // is different and treats anything except powerOff as on.
             if (sdkAutomation != null) {
                 sdkAutomation.executions.forEach {
                     if (it.control.switch != null) {
                         powerData.userSelectValue = it.control.switch.toString() == AutomationConditionConst.powerOn
                         list.add(powerData)
                     }
                 }
            } else{
                 list.add(powerData)
             }


            // The saved mode integer is mapped back through fromAirConModeSDKValue, the inverse of
            // the mapping createExecution uses.
            val modeData = AutomationExecutionItemData().also {
                it.category = AutomationExecutionEnumCategory.AriConExecutionItemCategory.MODE
                it.categoryValue = AutomationExecutionEnumCategory.AriConExecutionFunctionCategoryValue.AirConditioning
            }

            if (sdkAutomation != null) {
                sdkAutomation.executions.forEach {
                    if (it.control.mode != null) {
                        modeData.categoryValue =
                            AutomationExecutionEnumCategory.AriConExecutionFunctionCategoryValue.fromAirConModeSDKValue(
                                it.control.mode ?: -1
                            )
                        list.add(modeData)
                    }
                }
            } else{
                list.add(modeData)
            }

            // Temperature keeps Degree as categoryValue and the number in userSelectValue, which
            // is the field createExecution sends.
            val tempData = AutomationExecutionItemData().also {
                it.category =
                    AutomationExecutionEnumCategory.AriConExecutionItemCategory.Temperature
                it.categoryValue =
                    AutomationExecutionEnumCategory.BaseExecutionTempCategoryValue.Degree
                it.userSelectValue = 27
            }

            if (sdkAutomation != null) {
                sdkAutomation.executions.forEach {
                    if (it.control.temperatureSetting != null) {
                        tempData.userSelectValue = it.control.temperatureSetting
                        list.add(tempData)
                    }
                }
            } else{
                list.add(tempData)
            }

            // Fan speed defaults to AUTO and is read back from the saved fanSpeed field.
            val fanSpeedData = AutomationExecutionItemData().also {
                it.category =
                    AutomationExecutionEnumCategory.AriConExecutionItemCategory.FanSpeed
                it.categoryValue =
                    AutomationExecutionEnumCategory.AriConExecutionFanSpeedCategoryValue.AUTO
            }

            if (sdkAutomation != null) {
                sdkAutomation.executions.forEach {
                    if (it.control.fanSpeed != null) {
                        fanSpeedData.categoryValue =
                            AutomationExecutionEnumCategory.AriConExecutionFanSpeedCategoryValue.fromSDKValue(
                                it.control.fanSpeed ?: -1
                            )
                        list.add(fanSpeedData)
                    }
                }
            } else{
                list.add(fanSpeedData)
            }

            // Assigns a read-only snapshot of the list to the caller's holder; the sync then
            // returns a copy of that holder.
            automationExecutionData?.executions = list.toList()
        }

        // Dehumidifier rows: power, mode defaulting to LOW_HUMIDITY_DRYNESS, and fan speed
        // defaulting to WEAK. Saved executions are loaded by the same per-field rule as the air
        // conditioner.
        private fun makeDHDefaultExecution(automationExecutionData: AutomationExecutionData?, sdkAutomation: DKAWSAutomation? = null) {
            val list: MutableList<AutomationExecutionItemData> = arrayListOf()

            val powerData = AutomationExecutionItemData().also {
                it.category = AutomationExecutionEnumCategory.BasePowerCategory.Power
                it.categoryValue = AutomationExecutionEnumCategory.BasePowerCategory.Power
                it.userSelectValue = true
            }

            if (sdkAutomation != null) {
                sdkAutomation.executions.forEach {
                    if (it.control.switch != null) {
                        powerData.userSelectValue = it.control.switch.toString() == AutomationConditionConst.powerOn
                        list.add(powerData)
                    }
                }
            } else{
                list.add(powerData)
            }

            val modeData = AutomationExecutionItemData().also {
                it.category =
                    AutomationExecutionEnumCategory.DehumidifierExecutionItemCategory.Mode
                it.categoryValue =
                    AutomationExecutionEnumCategory.DehumidifierExecutionModeCategoryValue.LOW_HUMIDITY_DRYNESS
            }

            if (sdkAutomation != null) {
                sdkAutomation.executions.forEach {
                    if (it.control.mode != null) {
                        modeData.categoryValue =
                            AutomationExecutionEnumCategory.DehumidifierExecutionModeCategoryValue.fromSDKValue(
                                it.control.mode ?: -1
                            )
                        list.add(modeData)
                    }
                }
            } else{
                list.add(modeData)
            }

            val fanSpeedData = AutomationExecutionItemData().also {
                it.category =
                    AutomationExecutionEnumCategory.DehumidifierExecutionItemCategory.FanSpeed
                it.categoryValue =
                    AutomationExecutionEnumCategory.DehumidifierExecutionFanSpeedCategoryValue.WEAK
            }

            if (sdkAutomation != null) {
                sdkAutomation.executions.forEach {
                    if (it.control.fanSpeed != null) {
                        fanSpeedData.categoryValue =
                            AutomationExecutionEnumCategory.DehumidifierExecutionFanSpeedCategoryValue.fromSDKValue(
                                it.control.fanSpeed ?: -1
                            )
                        list.add(fanSpeedData)
                    }
                }
            } else{
                list.add(fanSpeedData)
            }


            automationExecutionData?.executions = list.toList()
        }

        // Heat exchanger rows: power, mode, air exchange from breathMode, temperature 27 and fan
        // volume. The saved fanSpeed field feeds the volume row, matching createExecution, which
        // writes the volume under FAN_SPEED.
        private fun makeHeatExchangeExecution(automationExecutionData: AutomationExecutionData?,sdkAutomation: DKAWSAutomation? = null){
            val list: MutableList<AutomationExecutionItemData> = arrayListOf()

            val powerData = AutomationExecutionItemData().also {
                it.category = AutomationExecutionEnumCategory.BasePowerCategory.Power
                it.categoryValue = AutomationExecutionEnumCategory.BasePowerCategory.Power
                it.userSelectValue = true
            }

            if (sdkAutomation != null) {
                sdkAutomation.executions.forEach {
                    if (it.control.switch != null) {
                        powerData.userSelectValue = it.control.switch.toString() == AutomationConditionConst.powerOn
                        list.add(powerData)
                    }
                }
            } else{
                list.add(powerData)
            }

            val modeData = AutomationExecutionItemData().also {
                it.category =
                    AutomationExecutionEnumCategory.HeatExchangeExecutionItemCategory.Mode
                it.categoryValue =
                    AutomationExecutionEnumCategory.HeatExchangeExecutionFunctionCategoryValue.AirConditioning
            }

            if (sdkAutomation != null) {
                sdkAutomation.executions.forEach {
                    if (it.control.mode != null) {
                        modeData.categoryValue =
                            AutomationExecutionEnumCategory.HeatExchangeExecutionFunctionCategoryValue.fromSDKValue(
                                it.control.mode ?: -1
                            )
                        list.add(modeData)
                    }
                }
            } else{
                list.add(modeData)
            }

            val airChangeData = AutomationExecutionItemData().also {
                it.category =
                    AutomationExecutionEnumCategory.HeatExchangeExecutionItemCategory.AirExchange
                it.categoryValue =
                    AutomationExecutionEnumCategory.HeatExchangeExecutionAirChangeCategoryValue.AUTO
            }

            // Air exchange defaults to AUTO and is loaded only from breathMode, the key
            // createExecution writes it to.
            if (sdkAutomation != null) {
                sdkAutomation.executions.forEach {
                    if (it.control.breathMode != null) {
                        airChangeData.categoryValue =
                            AutomationExecutionEnumCategory.HeatExchangeExecutionAirChangeCategoryValue.fromSDKValue(
                                it.control.breathMode ?: -1
                            )
                        list.add(airChangeData)
                    }
                }
            } else{
                list.add(airChangeData)
            }

            val tempData = AutomationExecutionItemData().also {
                it.category =
                    AutomationExecutionEnumCategory.HeatExchangeExecutionItemCategory.Temperature
                it.categoryValue =
                    AutomationExecutionEnumCategory.BaseExecutionTempCategoryValue.Degree
                it.userSelectValue = 27
            }

            if (sdkAutomation != null) {
                sdkAutomation.executions.forEach {
                    if (it.control.temperatureSetting != null) {
                        tempData.userSelectValue = it.control.temperatureSetting
                        list.add(tempData)
                    }
                }
            } else{
                list.add(tempData)
            }

            val fanVolData = AutomationExecutionItemData().also {
                it.category =
                    AutomationExecutionEnumCategory.HeatExchangeExecutionItemCategory.FanVolume
                it.categoryValue =
                    AutomationExecutionEnumCategory.HeatExchangeExecutionVolumeCategoryValue.WEAK
            }

            if (sdkAutomation != null) {
                sdkAutomation.executions.forEach {
                    if (it.control.fanSpeed != null) {
                        fanVolData.categoryValue =
                            AutomationExecutionEnumCategory.HeatExchangeExecutionVolumeCategoryValue.fromSDKValue(
                                it.control.fanSpeed ?: -1
                            )
                        list.add(fanVolData)
                    }
                }
            } else{
                list.add(fanVolData)
            }

            automationExecutionData?.executions = list.toList()
        }

        // Air quality devices get only a power row, matching the single switch key createExecution
        // sends for them.
        private fun makePM25Execution(automationExecutionData: AutomationExecutionData?,sdkAutomation: DKAWSAutomation? = null){
            val list: MutableList<AutomationExecutionItemData> = arrayListOf()
            val powerData = AutomationExecutionItemData().also {
                it.category = AutomationExecutionEnumCategory.BasePowerCategory.Power
                it.categoryValue = AutomationExecutionEnumCategory.BasePowerCategory.Power
                it.userSelectValue = true
            }

            if (sdkAutomation != null) {
                sdkAutomation.executions.forEach {
                    if (it.control.switch != null) {
                        powerData.userSelectValue = it.control.switch.toString() == AutomationConditionConst.powerOn
                        list.add(powerData)
                    }
                }
            } else{
                list.add(powerData)
            }

            automationExecutionData?.executions = list.toList()
        }
    }
}
