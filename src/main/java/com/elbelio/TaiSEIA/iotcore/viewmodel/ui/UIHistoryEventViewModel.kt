/*
 * Wraps one history event from the server response for display, turning its device, switch flag,
 * timestamp and optional automation condition into icons and text. Devices are found through
 * getDKAWSPeripheral, which reads the demo repository or the SDK peripheral repository, depending
 * on isDemoMode fixed at construction. The control methods describe the action on the event's own
 * device. The automation methods describe the triggering condition, which
 * getAutomationConditionType classifies as location, switch change or environment change.
 */
package com.elbelio.TaiSEIA.iotcore.viewmodel.ui

import android.content.Context
import androidx.annotation.DrawableRes
import com.velrobex.www.dkiotsdk.logiclayer.IoTCoreSmartHome
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSPeripheral
import com.velrobex.www.dkiotsdk.logiclayer.device.type.HitachiDeviceType
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.GetHistoryEventByUserWithQuantityResponse
import com.elbelio.TaiSEIA.iotcore.R
import com.elbelio.TaiSEIA.iotcore.UIApplication
import com.elbelio.TaiSEIA.iotcore.demo.repository.DemoPeripheralRepository
import com.elbelio.TaiSEIA.iotcore.utility.StringUtil
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.AutomationExecutionStringUtil
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.DKAutomationUIViewModel.AutomationConditionType
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId

class UIHistoryEventViewModel(val eventData: GetHistoryEventByUserWithQuantityResponse.Results.Data, val isDemoMode: Boolean = false) {
        /**
         * These values are read from eventData once; reassigning them here leaves eventData
         * untouched.
         */
        var condition: GetHistoryEventByUserWithQuantityResponse.Results.Data.Condition? = eventData.condition
        /**
         * The server flag is an Int. 1 gives true, and any other value, including null, gives
         * false.
         */
        var switch: Boolean? = eventData.`switch` == 1
        var thingName: String? = eventData.thingName
        var timestamp: String? = eventData.timestamp

        @DrawableRes
        fun getControlImageRes(): Int {
                val peripheral = getDKAWSPeripheral(thingName)
                val deviceType = HitachiDeviceType.fromString(peripheral?.info?.deviceType?:"")
                return when (deviceType) {
                        HitachiDeviceType.HITACHI_AIRCON -> {
                                if (switch == true) R.drawable.icon_home_ac_on else R.drawable.icon_home_ac_off
                        }
                        HitachiDeviceType.HITACHI_HEATEXCHANGER -> {
                                if (switch == true) R.drawable.icon_home_heatexchange_on else R.drawable.icon_home_heatexchange_off
                        }
                        HitachiDeviceType.HITACHI_DEHUMIDIFIER -> {
                                if (switch == true) R.drawable.icon_home_dh_on else
                                        R.drawable.icon_home_dh_off
                        }
                        else -> 0
                }
        }

        fun getControlString(context: Context): String {
                val peripheral = getDKAWSPeripheral(thingName)
                // Produces "[<on/off text><type name>] <custom name>", with no space between the
                // switch word and the type name; a missing peripheral leaves the name empty.
                return buildString {
                        append("[")
                        append(context.getString(if (switch == true)
                                R.string.Automation_Schedule_Condition_Power_Switch_Page_On else
                                R.string.Automation_Schedule_Condition_Power_Switch_Page_Off))
                        append(StringUtil.getPeripheralTypeName(context, HitachiDeviceType.fromString(peripheral?.info?.deviceType?:"")))
                        append("] ")
                        append(peripheral?.info?.customDeviceName ?: "")
                }
        }

        fun getTimestampString(): String {
                // The timestamp is in seconds and is scaled to milliseconds, so "90" becomes 90000
                // ms; a null timestamp falls back to 0, the epoch.
                val time = timestamp?.toLong()?:0
                val dateTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(time * 1000), ZoneId.systemDefault())
                val dateNow = LocalDate.now()
                // Calendar days are compared in the device's time zone, so an event from today
                // uses the today format, and any other day, past or future, uses the full format.
                return if (LocalDate.of(dateTime.year, dateTime.monthValue, dateTime.dayOfMonth) == dateNow) {
                        StringUtil.convertTodayTimestamp(time * 1000)
                } else {
                        StringUtil.convertTimestamp(time * 1000)
                }
        }

        fun getAutomationConditionString(): String {
                val type = getAutomationConditionType()
                // The condition's own thingName, not the event's, picks the device named in the
                // text.
                val peripheral = getDKAWSPeripheral(condition?.thingName)
                return when (type) {
                        AutomationConditionType.LOCATION -> {
                                buildString {
                                        append("[")
                                        // Arrive is checked first; a LOCATION condition with only
                                        // leave set shows the leave text.
                                        append(UIApplication.uiApplication?.getString(
                                                if (condition?.geofencing?.arrive != null) R.string.Automation_Schedule_Condition_GPS_Page_Arrive else R.string.Automation_Schedule_Condition_GPS_Page_Leave
                                        ))
                                        append(']')
                                }
                        }
                        AutomationConditionType.STATUS_CHANGE -> {
                                buildString {
                                        append("[")
                                        append(UIApplication.uiApplication?.getString(
                                                if (condition?.status?.switch == 1) R.string.Automation_Schedule_Condition_Power_Switch_Page_On else R.string.Automation_Schedule_Condition_Power_Switch_Page_Off
                                        ))
                                        append("] ")
                                        append(peripheral?.info?.customDeviceName ?: "")
                                }
                        }
                        AutomationConditionType.ENVIRONMENT_CHANGE -> {
                                buildString {
                                        append("[")
                                        // The environment wording comes from the shared helper,
                                        // which is given the whole condition.
                                        append(AutomationExecutionStringUtil.getConditionValueWording(condition))
                                        append("] ")
                                        append(peripheral?.info?.customDeviceName ?: "")
                                }
                        }
                        else -> "--"
                }
        }

        private fun getAutomationConditionType(): AutomationConditionType {
                // Order matters: a condition with both geofencing and status counts as LOCATION,
                // and a status carrying a switch value counts as STATUS_CHANGE before the plain
                // status check can match.
                return when {
                        condition?.geofencing?.arrive != null || condition?.geofencing?.leave != null -> {
                                // 有位置
                                AutomationConditionType.LOCATION
                        }
                        condition?.status?.switch != null -> {
                                // 有開關狀態
                                AutomationConditionType.STATUS_CHANGE
                        }
                        condition?.status != null -> {
                                // 有環境變化
                                AutomationConditionType.ENVIRONMENT_CHANGE
                        }
                        else -> {
                                AutomationConditionType.NONE
                        }
                }
        }

        @DrawableRes
        fun getAutomationConditionImageRes(): Int {
                val peripheral = getDKAWSPeripheral(condition?.thingName)
                // Only a switch value of 1 counts as on, so a missing status or switch shows the
                // off icon.
                val isPeripheralOn = condition?.status?.switch == 1
                // Here any non-null geofencing object selects the location icon, even when neither
                // arrive nor leave is set.
                if (condition?.geofencing != null) {
                        // 有位置
                        return R.drawable.icon_location
                } else {
                        return when (HitachiDeviceType.fromString(peripheral?.info?.deviceType
                                ?: "")) {
                                HitachiDeviceType.HITACHI_AIRCON -> {
                                        if (isPeripheralOn) R.drawable.icon_home_ac_on else R.drawable.icon_home_ac_off
                                }
                                HitachiDeviceType.HITACHI_DEHUMIDIFIER -> {
                                        if (isPeripheralOn) R.drawable.icon_home_dh_on else R.drawable.icon_home_dh_off
                                }
                                HitachiDeviceType.HITACHI_HEATEXCHANGER -> {
                                        if (isPeripheralOn) R.drawable.icon_home_heatexchange_on else R.drawable.icon_home_heatexchange_off
                                }

                                // Both air quality models share one icon, whatever the switch
                                // state.
                                HitachiDeviceType.HITACHI_AQI, HitachiDeviceType.HITACHI_AQI_SA7591 -> {
                                        R.drawable.icon_home_aqi_on
                                }
                                else -> 0
                        }
                }
        }

        fun isAutomationMode(): Boolean {
                // True when the condition has a geofencing or a status part, the same parts
                // getAutomationConditionType inspects.
                return condition != null && (condition?.geofencing != null || condition?.status != null)
        }

        private fun getDKAWSPeripheral(thingName: String?) : DKAWSPeripheral? {
                // A null name returns null without a lookup, so callers fall back to empty names
                // or 0 icons.
                if (thingName == null) return null
                return if (isDemoMode) {
                        DemoPeripheralRepository.getDKAWSDeviceByThingName(thingName)
                } else {
                        IoTCoreSmartHome.getDKPeripheralRepository().getDKAWSDeviceByThingName(thingName)
                }
        }
}
