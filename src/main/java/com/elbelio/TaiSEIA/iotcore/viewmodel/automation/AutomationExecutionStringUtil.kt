/*
 * Turns automation conditions and actions into localized text for display. The input comes either
 * from SDK response and device models or from the automation view model's editing items. Every
 * label is fetched with getString through a safe call on UIApplication.uiApplication. When that
 * instance is missing, the labels are null, and several methods replace them with an empty string
 * or "--". Composite builders such as getESGConditionAllWording and getEnvironmentAllWording call
 * the smaller per-field methods, which get their comparison word from getLogicalString or
 * getESGLogicalString. Device-specific helpers first parse the peripheral's deviceType into a
 * HitachiDeviceType and pick that type's value table.
 */
package com.elbelio.TaiSEIA.iotcore.viewmodel.automation

import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSAutomation
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSESGAutomation
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSModbusDevice
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSPeripheral
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSRegion
import com.velrobex.www.dkiotsdk.logiclayer.data.statusdefine.ESGAutomationEquation
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine.AirConBusinessFanSpeed
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine.AirConFanSpeed
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine.AirConMode
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine.AirConPower
import com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.statusdefine.DeHumidifierPower
import com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.statusdefine.DehumidifierFanSpeed
import com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.statusdefine.DehumidifierMode
import com.velrobex.www.dkiotsdk.logiclayer.device.heatexchange.statusdefine.HeatExchangeBreathMode
import com.velrobex.www.dkiotsdk.logiclayer.device.heatexchange.statusdefine.HeatExchangeFanSpeed
import com.velrobex.www.dkiotsdk.logiclayer.device.heatexchange.statusdefine.HeatExchangeMode
import com.velrobex.www.dkiotsdk.logiclayer.device.heatexchange.statusdefine.HeatExchangePower
import com.velrobex.www.dkiotsdk.logiclayer.device.modbusdevice.hitachi.statusdefine.ModbusDeviceFanSpeed
import com.velrobex.www.dkiotsdk.logiclayer.device.modbusdevice.hitachi.statusdefine.ModbusDeviceMode
import com.velrobex.www.dkiotsdk.logiclayer.device.modbusdevice.hitachi.statusdefine.ModbusDeviceSwitch
import com.velrobex.www.dkiotsdk.logiclayer.device.modbusdevice.hitachi.statusdefine.ModbusDeviceWindDirection
import com.velrobex.www.dkiotsdk.logiclayer.device.type.HitachiDeviceType
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.GetHistoryEventByUserWithQuantityResponse
import com.elbelio.TaiSEIA.iotcore.R
import com.elbelio.TaiSEIA.iotcore.UIApplication
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIAirConViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIDehumidifierViewModel
import java.util.concurrent.ConcurrentHashMap

/**
 * Singleton with no fields, so calls may come in any order. Each method reads the application
 * instance at call time, so labels follow the resource configuration in effect at that moment.
 */
object AutomationExecutionStringUtil {
    /**
     * Maps a comparison symbol to a localized word. Strict and non-strict forms share one label,
     * so ">" and ">=" both give the Greater text. Null input, any other symbol, or a missing
     * application instance all give an empty string.
     */
    fun getLogicalString(logical: String?): String {
        return logical?.let {
            // The match is exact on the raw string, so symbols with surrounding spaces, or symbols
            // such as "!=", fall to the empty-string branch.
            when (it) {
                ">", ">=" -> UIApplication.uiApplication?.getString(R.string.Logic_Greater)
                "<", "<=" -> UIApplication.uiApplication?.getString(R.string.Logic_Less)
                "==", "=" -> UIApplication.uiApplication?.getString(R.string.Logic_Equal)
                else -> ""
            }
        } ?: ""
    }

    /**
     * ESG counterpart of getLogicalString. The raw equation text is first parsed with
     * ESGAutomationEquation.fromString, and the parsed constant, not the text, picks the label.
     */
    fun getESGLogicalString(logical: String?): String {
        // Any result other than the five listed constants lands in the else branch and gives an
        // empty string. That includes whatever fromString returns for null input.
        return when (ESGAutomationEquation.Companion.fromString(logical)) {
            ESGAutomationEquation.Equal -> UIApplication.uiApplication
                ?.getString(R.string.Logic_Equal)

            ESGAutomationEquation.GreaterEqual -> UIApplication.uiApplication
                ?.getString(R.string.Logic_Greater)

            // GreaterThan and GreaterEqual share the Greater label, and LessThan and LessEqual
            // share Less, so the wording does not separate strict from non-strict comparisons.
            ESGAutomationEquation.GreaterThan -> UIApplication.uiApplication
                ?.getString(R.string.Logic_Greater)

            ESGAutomationEquation.LessEqual -> UIApplication.uiApplication
                ?.getString(R.string.Logic_Less)

            ESGAutomationEquation.LessThan -> UIApplication.uiApplication
                ?.getString(R.string.Logic_Less)

            else -> ""
        } ?: ""
    }

    /**
     * Builds the value text for one execution item in the editor. Only the two temperature
     * categories get a unit; every other category shows its categoryValue as it stands.
     */
    fun getExecutionValueWording(exe: AutomationViewModel.AutomationExecutionItemData): String {
        // The air conditioner and heat exchanger temperature categories are distinct enum members,
        // so both must be listed to get the degree suffix.
        if (exe.category == AutomationExecutionEnumCategory.AriConExecutionItemCategory.Temperature ||
            exe.category == AutomationExecutionEnumCategory.HeatExchangeExecutionItemCategory.Temperature
        ) {
            // For a userSelectValue of 26 the result is 26, then a space, then the degree label.
            return String.format(
                "%s %s",
                exe.userSelectValue,
                UIApplication.uiApplication?.getString(R.string.General_Degree_C)
            )
        }
        // The string template converts categoryValue with toString, so a null value shows as the
        // text null.
        return "${exe.categoryValue}"
    }

    // Each level matches its own threshold or the value just above the previous threshold
    fun getConditionValueWording(
        condition: GetHistoryEventByUserWithQuantityResponse.Results.Data.Condition?,
        showValue: Boolean = false
    ): String {
        // Fields are tried in a fixed order: PM25, TVOC, CO2, indoorTemperaturePrecise,
        // indoorTemperature, temperature, humidity, indoorHumidity. A PM25, TVOC or CO2 value that
        // no when branch lists does not return. It falls through to the next field instead.
        condition?.status?.PM25?.let {
            // condWord, logical and the unit are looked up before matching, so each branch only
            // has to choose the level text or number.
            val condWord = UIApplication.uiApplication?.getString(R.string.General_PM25)
            val logical = getLogicalString(condition?.logical)
            // With showValue set, the level's threshold number and the PM2.5 unit replace the
            // level name. For example, a status equal to PM25Light + 1 prints the PM25Middle
            // number.
            if (showValue) {
                val cond = UIApplication.uiApplication?.getString(R.string.General_PM25_Unit)
                when (it) {
                    // The %d conversion needs an integer argument, so the threshold constants must
                    // remain integers or String.format throws.
                    AutomationConditionConst.PM25Normal -> return String.format("%s%s %d%s", condWord, logical, AutomationConditionConst.PM25Normal, cond)
                    AutomationConditionConst.PM25Normal + 1, AutomationConditionConst.PM25Light -> return String.format("%s%s %d%s", condWord, logical, AutomationConditionConst.PM25Light, cond)
                    AutomationConditionConst.PM25Light + 1, AutomationConditionConst.PM25Middle -> return String.format("%s%s %d%s", condWord, logical, AutomationConditionConst.PM25Middle, cond)
                    AutomationConditionConst.PM25Middle + 1, AutomationConditionConst.PM25Heavy -> return String.format("%s%s %d%s", condWord, logical, AutomationConditionConst.PM25Heavy, cond)
                    else -> {}
                }
            }
            // Reached when showValue is false, or when showValue is true but no numeric branch
            // returned. Both whens use the same keys, so this one can only match in the first
            // case.
            when (it) {
                AutomationConditionConst.PM25Normal -> return String.format("%s%s %s", condWord, logical, UIApplication.uiApplication?.getString(R.string.General_TVOC_Value_Normal))
                AutomationConditionConst.PM25Normal + 1, AutomationConditionConst.PM25Light -> return String.format("%s%s %s", condWord, logical, UIApplication.uiApplication?.getString(R.string.Automation_Schedule_Condition_PM25_Page_Selector_Level_Light))
                AutomationConditionConst.PM25Light + 1, AutomationConditionConst.PM25Middle -> return String.format("%s%s %s", condWord, logical, UIApplication.uiApplication?.getString(R.string.Automation_Schedule_Condition_PM25_Page_Selector_Level_Middle))
                AutomationConditionConst.PM25Middle + 1, AutomationConditionConst.PM25Heavy -> return String.format("%s%s %s", condWord, logical, UIApplication.uiApplication?.getString(R.string.Automation_Schedule_Condition_PM25_Page_Selector_Level_High))
                else -> {}
            }
        }
        // TVOC has no numeric variant and always prints the level name, whatever showValue says.
        condition?.status?.TVOC?.let {
            val condWord = UIApplication.uiApplication?.getString(R.string.General_TVOC)
            val logical = getLogicalString(condition?.logical)
            // A status of TVOCGood + 1 is worded as Normal and TVOCNormal + 1 as Bad. Any value
            // outside the listed keys falls through to the CO2 check.
            when (it) {
                AutomationConditionConst.TVOCVeryGood -> return String.format("%s%s %s", condWord, logical, UIApplication.uiApplication?.getString(R.string.Automation_Schedule_Condition_CO2_Page_Selector_Level_Light))
                AutomationConditionConst.TVOCVeryGood + 1, AutomationConditionConst.TVOCGood -> return String.format("%s%s %s", condWord, logical, UIApplication.uiApplication?.getString(R.string.Automation_Schedule_Condition_TVOC_Page_Selector_Level_Good))
                AutomationConditionConst.TVOCGood + 1, AutomationConditionConst.TVOCNormal -> return String.format("%s%s %s", condWord, logical, UIApplication.uiApplication?.getString(R.string.Automation_Schedule_Condition_TVOC_Page_Selector_Level_Normal))
                AutomationConditionConst.TVOCNormal + 1, AutomationConditionConst.TVOCBad -> return String.format("%s%s %s", condWord, logical, UIApplication.uiApplication?.getString(R.string.Automation_Schedule_Condition_TVOC_Page_Selector_Level_Bad))
                else -> {}
            }
        }
        // In the numeric branch, a status of CO2Bad + 1 prints the CO2Bad number. When showValue
        // is false, the same status is named with the Unhealthy label.
        condition?.status?.CO2?.let {
            val condWord = UIApplication.uiApplication?.getString(R.string.General_CO2)
            val logical = getLogicalString(condition?.logical)
            if (showValue) {
                val cond = UIApplication.uiApplication?.getString(R.string.General_CO2_Unit)
                when (it) {
                    AutomationConditionConst.CO2Good -> return String.format("%s%s %d%s", condWord, logical, AutomationConditionConst.CO2Good, cond)
                    AutomationConditionConst.CO2Good + 1, AutomationConditionConst.CO2Normal -> return String.format("%s%s %d%s", condWord, logical, AutomationConditionConst.CO2Normal, cond)
                    AutomationConditionConst.CO2Normal + 1, AutomationConditionConst.CO2Bad -> return String.format("%s%s %d%s", condWord, logical, AutomationConditionConst.CO2Bad, cond)
                    AutomationConditionConst.CO2Bad + 1 -> return String.format("%s%s %d%s", condWord, logical, AutomationConditionConst.CO2Bad, cond)
                    else -> {}
                }
            }
            when (it) {
                AutomationConditionConst.CO2Good -> return String.format("%s%s %s", condWord, logical, UIApplication.uiApplication?.getString(R.string.Automation_Schedule_Condition_CO2_Page_Selector_Level_Light))
                AutomationConditionConst.CO2Good + 1, AutomationConditionConst.CO2Normal -> return String.format("%s%s %s", condWord, logical, UIApplication.uiApplication?.getString(R.string.Automation_Schedule_Condition_CO2_Page_Selector_Concentration_Normal))
                AutomationConditionConst.CO2Normal + 1, AutomationConditionConst.CO2Bad -> return String.format("%s%s %s", condWord, logical, UIApplication.uiApplication?.getString(R.string.Automation_Schedule_Condition_CO2_Page_Selector_Concentration_Uncomfortable))
                AutomationConditionConst.CO2Bad + 1 -> return String.format("%s%s %s", condWord, logical, UIApplication.uiApplication?.getString(R.string.Automation_Schedule_Condition_CO2_Page_Selector_Concentration_Unhealthy))
                else -> {}
            }
        }
        // The integer is divided by 2f before printing, so 51 prints as 25.5 and 50 as 25.0. A
        // Float formatted with %s keeps its decimal.
        condition?.status?.indoorTemperaturePrecise?.let {
            val condWord = UIApplication.uiApplication?.getString(R.string.General_Temperature)
            val logical = getLogicalString(condition?.logical)
            val value = it / 2f
            val cond =
                UIApplication.uiApplication?.getString(R.string.General_Degree_C)
            return String.format("%s%s %s%s", condWord, logical, value, cond)
        }
        // Checked only when indoorTemperaturePrecise is null, so a condition carrying both fields
        // shows the halved precise value.
        condition?.status?.indoorTemperature?.let {
            val condWord = UIApplication.uiApplication?.getString(R.string.General_Temperature)
            val logical = getLogicalString(condition?.logical)
            return String.format("%s%s %s%s", condWord, logical, it, UIApplication.uiApplication?.getString(R.string.General_Degree_C))
        }
        // The temperature and humidity fields print with %s, so their values appear exactly as
        // their own toString gives them.
        condition?.status?.temperature?.let {
            val condWord = UIApplication.uiApplication?.getString(R.string.General_Temperature)
            val logical = getLogicalString(condition?.logical)
            return String.format("%s%s %s%s", condWord, logical, it, UIApplication.uiApplication?.getString(R.string.General_Degree_C))
        }
        // The percent sign is passed as an argument rather than written into the pattern, where a
        // bare % would be read as a conversion.
        condition?.status?.humidity?.let {
            val condWord = UIApplication.uiApplication?.getString(R.string.General_Humidity)
            val logical = getLogicalString(condition?.logical)
            return String.format("%s%s %s%s", condWord, logical, it, "%")
        }
        condition?.status?.indoorHumidity?.let {
            val condWord = UIApplication.uiApplication?.getString(R.string.General_Humidity)
            val logical = getLogicalString(condition?.logical)
            return String.format("%s%s %s%s", condWord, logical, it, "%")
        }
        // "--" is returned when condition or status is null, or when no field produced text.
        return "--"
    }

    /**
     * Describes an ESG condition from the first entry of its status list only; later entries are
     * ignored.
     */
    fun getESGConditionValueWording(
        condition: DKAWSESGAutomation.Conditions?,
        showValue: Boolean = false
    ): String {
        return condition?.let {
            val cons = it.status
            // An empty list gives "". A null list skips this branch and leaves con null; every
            // isNullOrEmpty check then holds, so the result is also "".
            if (cons?.isEmpty() == true) {
                ""
            } else {
                val con = cons?.first()
                // Fields are tried in the order targetTemperatureRead, indoorTemperatureRead,
                // fanSpeedRead, modeRead, windDirectionRead. The first non-empty one decides, and
                // an empty string counts as absent.
                if (!con?.targetTemperatureRead.isNullOrEmpty()) {
                    StringBuilder().apply {
                        append(UIApplication.uiApplication?.getString(R.string.General_Temperature))
                        // The comparison word comes from the ESG parser. Equation text that
                        // fromString does not recognise leaves nothing between the label and the
                        // value, apart from the space.
                        append(getESGLogicalString(con?.equation))
                        append(" ")
                        append(con?.targetTemperatureRead)
                        append(UIApplication.uiApplication?.getString(R.string.General_Degree_C))
                    }.toString()
                } else if (!con?.indoorTemperatureRead.isNullOrEmpty()) {
                    StringBuilder().apply {
                        append(UIApplication.uiApplication?.getString(R.string.General_Temperature))
                        append(getESGLogicalString(con?.equation))
                        append(" ")
                        append(con?.indoorTemperatureRead)
                        append(UIApplication.uiApplication?.getString(R.string.General_Degree_C))
                    }.toString()
                } else if (!con?.fanSpeedRead.isNullOrEmpty()) {
                    // Fan speed, mode and wind direction carry no comparison word. Their raw text
                    // goes through the matching Modbus helper below, which gives "" for
                    // unrecognised values.
                    StringBuilder().apply {
                        append(UIApplication.uiApplication?.getString(R.string.Automation_Function_Fan_Speed))
                        append(" ")
                        append(getModbusFanSpeedString(con?.fanSpeedRead))
                        append(UIApplication.uiApplication?.getString(R.string.General_Hour))
                    }.toString()
                } else if (!con?.modeRead.isNullOrEmpty()) {
                    StringBuilder().apply {
                        append(UIApplication.uiApplication?.getString(R.string.Automation_Function_Mode))
                        append(" ")
                        append(getModbusModeString(con?.modeRead))
                        append(UIApplication.uiApplication?.getString(R.string.General_Hour))
                    }.toString()
                } else if (!con?.windDirectionRead.isNullOrEmpty()) {
                    StringBuilder().apply {
                        append(UIApplication.uiApplication?.getString(R.string.Peripheral_Control_Main_Dehumidifier_Page_Wind_Direction))
                        append(" ")
                        append(getModbusWindDirectionString(con?.windDirectionRead))
                        append(UIApplication.uiApplication?.getString(R.string.General_Hour))
                    }.toString()
                } else {
                    ""
                }
            }
        } ?: ""
    }

    // Each level matches its own threshold or the value just above the previous threshold
    fun getConditionValueWording(
        condition: DKAWSAutomation.Condition?,
        showValue: Boolean = false
    ): String {
        // PM25, TVOC and CO2 come first as in the response-model overload. Here, though,
        // indoorTemperature is checked before indoorTemperaturePrecise, so a condition carrying
        // both shows the whole-degree value.
        condition?.status?.PM25?.let {
            val condWord = UIApplication.uiApplication?.getString(R.string.General_PM25)
            val logical = getLogicalString(condition?.logical)
            if (showValue) {
                val cond = UIApplication.uiApplication?.getString(R.string.General_PM25_Unit)
                when (it) {
                    AutomationConditionConst.PM25Normal -> return String.format("%s%s %d%s", condWord, logical, AutomationConditionConst.PM25Normal, cond)
                    AutomationConditionConst.PM25Normal + 1, AutomationConditionConst.PM25Light -> return String.format("%s%s %d%s", condWord, logical, AutomationConditionConst.PM25Light, cond)
                    AutomationConditionConst.PM25Light + 1, AutomationConditionConst.PM25Middle -> return String.format("%s%s %d%s", condWord, logical, AutomationConditionConst.PM25Middle, cond)
                    AutomationConditionConst.PM25Middle + 1, AutomationConditionConst.PM25Heavy -> return String.format("%s%s %d%s", condWord, logical, AutomationConditionConst.PM25Heavy, cond)
                    else -> {}
                }
            }
            when (it) {
                AutomationConditionConst.PM25Normal -> return String.format("%s%s %s", condWord, logical, UIApplication.uiApplication?.getString(R.string.General_TVOC_Value_Normal))
                AutomationConditionConst.PM25Normal + 1, AutomationConditionConst.PM25Light -> return String.format("%s%s %s", condWord, logical, UIApplication.uiApplication?.getString(R.string.Automation_Schedule_Condition_PM25_Page_Selector_Level_Light))
                AutomationConditionConst.PM25Light + 1, AutomationConditionConst.PM25Middle -> return String.format("%s%s %s", condWord, logical, UIApplication.uiApplication?.getString(R.string.Automation_Schedule_Condition_PM25_Page_Selector_Level_Middle))
                AutomationConditionConst.PM25Middle + 1, AutomationConditionConst.PM25Heavy -> return String.format("%s%s %s", condWord, logical, UIApplication.uiApplication?.getString(R.string.Automation_Schedule_Condition_PM25_Page_Selector_Level_High))
                else -> {}
            }
        }
        condition?.status?.TVOC?.let {
            val condWord = UIApplication.uiApplication?.getString(R.string.General_TVOC)
            val logical = getLogicalString(condition?.logical)
            when (it) {
                AutomationConditionConst.TVOCVeryGood -> return String.format("%s%s %s", condWord, logical, UIApplication.uiApplication?.getString(R.string.Automation_Schedule_Condition_CO2_Page_Selector_Level_Light))
                AutomationConditionConst.TVOCVeryGood + 1, AutomationConditionConst.TVOCGood -> return String.format("%s%s %s", condWord, logical, UIApplication.uiApplication?.getString(R.string.Automation_Schedule_Condition_TVOC_Page_Selector_Level_Good))
                AutomationConditionConst.TVOCGood + 1, AutomationConditionConst.TVOCNormal -> return String.format("%s%s %s", condWord, logical, UIApplication.uiApplication?.getString(R.string.Automation_Schedule_Condition_TVOC_Page_Selector_Level_Normal))
                AutomationConditionConst.TVOCNormal + 1, AutomationConditionConst.TVOCBad -> return String.format("%s%s %s", condWord, logical, UIApplication.uiApplication?.getString(R.string.Automation_Schedule_Condition_TVOC_Page_Selector_Level_Bad))
                else -> {}
            }
        }
        condition?.status?.CO2?.let {
            val condWord = UIApplication.uiApplication?.getString(R.string.General_CO2)
            val logical = getLogicalString(condition?.logical)
            if (showValue) {
                val cond = UIApplication.uiApplication?.getString(R.string.General_CO2_Unit)
                // This numeric branch also lists CO2UnHealthy. Everything from CO2Normal + 1
                // through CO2UnHealthy prints the CO2Bad number.
                when (it) {
                    AutomationConditionConst.CO2Good -> return String.format("%s%s %d%s", condWord, logical, AutomationConditionConst.CO2Good, cond)
                    AutomationConditionConst.CO2Good + 1, AutomationConditionConst.CO2Normal -> return String.format("%s%s %d%s", condWord, logical, AutomationConditionConst.CO2Normal, cond)
                    AutomationConditionConst.CO2Normal + 1, AutomationConditionConst.CO2Bad, AutomationConditionConst.CO2Bad + 1, AutomationConditionConst.CO2UnHealthy -> return String.format("%s%s %d%s", condWord, logical, AutomationConditionConst.CO2Bad, cond)
                    else -> {}
                }
            }
            when (it) {
                AutomationConditionConst.CO2Good -> return String.format("%s%s %s", condWord, logical, UIApplication.uiApplication?.getString(R.string.Automation_Schedule_Condition_CO2_Page_Selector_Level_Light))
                AutomationConditionConst.CO2Good + 1, AutomationConditionConst.CO2Normal -> return String.format("%s%s %s", condWord, logical, UIApplication.uiApplication?.getString(R.string.Automation_Schedule_Condition_CO2_Page_Selector_Concentration_Normal))
                AutomationConditionConst.CO2Normal + 1, AutomationConditionConst.CO2Bad -> return String.format("%s%s %s", condWord, logical, UIApplication.uiApplication?.getString(R.string.Automation_Schedule_Condition_CO2_Page_Selector_Concentration_Uncomfortable))
                // CO2Bad + 1 and CO2UnHealthy both read as Unhealthy.
                AutomationConditionConst.CO2Bad + 1, AutomationConditionConst.CO2UnHealthy -> return String.format("%s%s %s", condWord, logical, UIApplication.uiApplication?.getString(R.string.Automation_Schedule_Condition_CO2_Page_Selector_Concentration_Unhealthy))
                else -> {}
            }
        }
        condition?.status?.indoorTemperature?.let {
            val condWord = UIApplication.uiApplication?.getString(R.string.General_Temperature)
            val logical = getLogicalString(condition?.logical)
            return String.format("%s%s %s%s", condWord, logical, it, UIApplication.uiApplication?.getString(R.string.General_Degree_C))
        }
        // Halved as in the other overload: 47 prints as 23.5.
        condition?.status?.indoorTemperaturePrecise?.let {
            val condWord = UIApplication.uiApplication?.getString(R.string.General_Temperature)
            val logical = getLogicalString(condition?.logical)
            val value = it / 2f
            val cond =
                UIApplication.uiApplication?.getString(R.string.General_Degree_C)
            return String.format("%s%s %s%s", condWord, logical, value, cond)
        }
        condition?.status?.temperature?.let {
            val condWord = UIApplication.uiApplication?.getString(R.string.General_Temperature)
            val logical = getLogicalString(condition?.logical)
            return String.format("%s%s %s%s", condWord, logical, it, UIApplication.uiApplication?.getString(R.string.General_Degree_C))
        }
        condition?.status?.humidity?.let {
            val condWord = UIApplication.uiApplication?.getString(R.string.General_Humidity)
            val logical = getLogicalString(condition?.logical)
            return String.format("%s%s %s%s", condWord, logical, it, "%")
        }
        condition?.status?.indoorHumidity?.let {
            val condWord = UIApplication.uiApplication?.getString(R.string.General_Humidity)
            val logical = getLogicalString(condition?.logical)
            return String.format("%s%s %s%s", condWord, logical, it, "%")
        }
        // "--" covers a null condition, a null status, or a status whose fields all missed.
        return "--"
    }

    /**
     * Editor-side wording for one condition item. Temperature and humidity get a Higher or Less
     * word plus the value and unit. PM25, TVOC and CO2 map the selected level constant straight to
     * its name.
     */
    fun getConditionValueWording(condi: AutomationViewModel.AutomationConditionItemData): String {
        if (condi.category == AutomationConditionEnumCategory.ConditionItemCategory.Temperature) {
            // isHigher false reads as Less; this path offers no wording for an equal comparison.
            val isString =
                if (condi.isHigher) UIApplication.uiApplication?.getString(R.string.Automation_Schedule_Condition_Temoerature_Page_Selector_Higher) else UIApplication.uiApplication?.getString(
                    R.string.Automation_Schedule_Condition_Temoerature_Page_Selector_Less
                )
            return String.format(
                "%s %s%s",
                isString,
                condi.userSelectValue,
                UIApplication.uiApplication?.getString(R.string.General_Degree_C)
            )

        } else if (condi.category == AutomationConditionEnumCategory.ConditionItemCategory.Humidification) {
            val isString =
                if (condi.isHigher) UIApplication.uiApplication?.getString(R.string.Automation_Schedule_Condition_Temoerature_Page_Selector_Higher) else UIApplication.uiApplication?.getString(
                    R.string.Automation_Schedule_Condition_Temoerature_Page_Selector_Less
                )
            // Humidity reuses the temperature Higher and Less strings and adds a literal percent
            // sign.
            return String.format("%s %s%s", isString, condi.userSelectValue, "%")

        } else if (condi.category == AutomationConditionEnumCategory.ConditionItemCategory.PM25) {
            // Only the exact level constants match here. Unlike the SDK-model overloads, there are
            // no threshold + 1 keys.
            when (condi.userSelectValue) {
                AutomationConditionConst.PM25Normal -> return String.format(
                    "%s",
                    UIApplication.uiApplication?.getString(R.string.General_TVOC_Value_Normal)
                )

                AutomationConditionConst.PM25Light -> return String.format(
                    "%s",
                    UIApplication.uiApplication?.getString(R.string.Automation_Schedule_Condition_PM25_Page_Selector_Level_Light)
                )

                AutomationConditionConst.PM25Middle -> return String.format(
                    "%s",
                    UIApplication.uiApplication?.getString(R.string.Automation_Schedule_Condition_PM25_Page_Selector_Level_Middle)
                )

                AutomationConditionConst.PM25Heavy -> return String.format(
                    "%s",
                    UIApplication.uiApplication?.getString(R.string.Automation_Schedule_Condition_PM25_Page_Selector_Level_High)
                )

                else -> {}
            }
        } else if (condi.category == AutomationConditionEnumCategory.ConditionItemCategory.TVOC) {
            when (condi.userSelectValue) {
                AutomationConditionConst.TVOCVeryGood -> return String.format(
                    "%s",
                    UIApplication.uiApplication?.getString(R.string.Automation_Schedule_Condition_CO2_Page_Selector_Level_Light)
                )

                AutomationConditionConst.TVOCGood -> return String.format(
                    "%s",
                    UIApplication.uiApplication?.getString(R.string.Automation_Schedule_Condition_TVOC_Page_Selector_Level_Good)
                )

                AutomationConditionConst.TVOCNormal -> return String.format(
                    "%s",
                    UIApplication.uiApplication?.getString(R.string.Automation_Schedule_Condition_TVOC_Page_Selector_Level_Normal)
                )

                AutomationConditionConst.TVOCBad -> return String.format(
                    "%s",
                    UIApplication.uiApplication?.getString(R.string.Automation_Schedule_Condition_TVOC_Page_Selector_Level_Bad)
                )

                else -> {}
            }
        } else if (condi.category == AutomationConditionEnumCategory.ConditionItemCategory.CO2) {
            // Only three CO2 levels are named here. Any other CO2 value, like any unmatched PM25
            // or TVOC value, falls through to categoryValue.
            when (condi.userSelectValue) {
                AutomationConditionConst.CO2Good -> return String.format(
                    "%s",
                    UIApplication.uiApplication?.getString(R.string.Automation_Schedule_Condition_CO2_Page_Selector_Level_Light)
                )

                AutomationConditionConst.CO2Normal -> return String.format(
                    "%s",
                    UIApplication.uiApplication?.getString(R.string.Automation_Schedule_Condition_CO2_Page_Selector_Concentration_Normal)
                )

                AutomationConditionConst.CO2Bad -> return String.format(
                    "%s",
                    UIApplication.uiApplication?.getString(R.string.Automation_Schedule_Condition_CO2_Page_Selector_Concentration_Uncomfortable)
                )

                else -> {}
            }
        }
        // Reached for all other categories and for unmatched level values; the value's toString is
        // shown.
        return "${condi.categoryValue}"
    }

    /**
     * Prefixes the Modbus device name to the condition text. If the status list is non-empty and
     * its first entry has switchRead, the condition is shown as power on or off. Every other case
     * goes to getESGConditionValueWording.
     */
    fun getESGConditionAllWording(
        device: DKAWSModbusDevice,
        condtions: DKAWSESGAutomation.Conditions?
    ): String {
        return StringBuilder().apply {
            append(device.peripheralName)
            // A null status list skips to the elvis branch, where getESGConditionValueWording
            // returns "" for it.
            condtions?.status?.let {
                if (it.isEmpty()) {
                    append(getESGConditionValueWording(condtions))
                } else {
                    // Only the first status entry is inspected, the same entry
                    // getESGConditionValueWording uses.
                    if (it.first().switchRead != null) {
                        val cond = condtions?.status?.first()?.switchRead
                        // String.toBoolean is true only for "true" in any letter case, so "1",
                        // "on" or any other text shows the Off label.
                        append(
                            UIApplication.uiApplication?.getString(
                                if (cond?.toBoolean() == true) {
                                    R.string.Automation_Schedule_Condition_Power_Switch_Page_On
                                } else {
                                    R.string.Automation_Schedule_Condition_Power_Switch_Page_Off
                                }
                            )
                        )
                        // The switch text gets the Hour label as a suffix, the same suffix used by
                        // the fan speed, mode and wind direction branches.
                        append(UIApplication.uiApplication?.getString(R.string.General_Hour))
                    } else {
                        append(getESGConditionValueWording(condtions))
                    }
                }
            } ?: append(getESGConditionValueWording(condtions))
        }.toString()
    }

    /**
     * Joins the peripheral's custom name, the Detect label and getConditionValueWording of the
     * condition. showValue is left false, so PM2.5 and CO2 show level names rather than numbers.
     */
    fun getEnvironmentAllWording(
        peripheral: DKAWSPeripheral?,
        condition: DKAWSAutomation.Condition?
    ): String {
        return StringBuilder().apply {
            append(peripheral?.info?.customDeviceName)
            append(UIApplication.uiApplication?.getString(R.string.General_Detect))
            append(getConditionValueWording(condition))
        }.toString()
    }

    /**
     * Summarises an editing item: the selected peripheral's name, followed by each switched-on
     * condition as its category text and value wording, each ending in "、".
     */
    fun getEnviormentAllWording(automationConditionData: AutomationViewModel.AutomationConditionData?): String {
        return StringBuilder().apply {
            append(automationConditionData?.selectPeripheral?.info?.customDeviceName)
            automationConditionData?.let {
                // Conditions with isTurnOn false add neither text nor a separator. A null
                // conditions list leaves just the name.
                it.conditions?.forEach { data ->
                    if (data.isTurnOn) {
                        // The category is printed through its toString, so the text is whatever
                        // that enum or class returns.
                        append(data.category.toString())
                        append(getConditionValueWording(data))
                        append("、")
                    }
                }
            }
            // This drops the trailing "、", which is present whenever at least one condition was
            // appended.
            if (length > 0 && get(length - 1) == '、') {
                // delete takes an exclusive end, so (length - 1, length) removes exactly the final
                // character.
                delete(length - 1, length)
            }
        }.toString()
    }

    /**
     * Describes the geofence distance of a condition. leave is checked first, so a geofence with
     * both leave and arrive above zero is worded as Leave.
     */
    fun getConditionGPSWording(condition: DKAWSAutomation.Condition?): String {
        // apply runs only for a non-null geofence and exposes leave and arrive as bare names. A
        // null geofence goes straight to "--".
        condition?.geofencing?.apply {
            // A null distance counts as 0, and zero or negative distances are skipped. A geofence
            // with neither distance positive therefore falls to "--".
            if ((leave ?: 0) > 0) {
                return StringBuilder().apply {
                    append(UIApplication.uiApplication?.getString(R.string.Automation_Schedule_Condition_GPS_Page_Leave))
                    append(condition?.geofencing?.leave)
                    append(UIApplication.uiApplication?.getString(R.string.General_Meter))
                }.toString()
            } else if ((arrive ?: 0) > 0) {
                return StringBuilder().apply {
                    append(UIApplication.uiApplication?.getString(R.string.Automation_Schedule_Condition_GPS_Page_Arrive))
                    append(condition?.geofencing?.arrive)
                    append(UIApplication.uiApplication?.getString(R.string.General_Meter))
                }.toString()
            }
        }
        return "--"
    }

    /**
     * Produces the same wording as getConditionGPSWording, plus the region name looked up in
     * regionHashMap by the geofence's regionId. A missing geofence or regionId gives "--". A
     * regionId absent from the map still produces text, with a null region passed on to append.
     */
    fun getConditionGPSDetailWording(
        condition: DKAWSAutomation.Condition?,
        regionHashMap: ConcurrentHashMap<String, DKAWSRegion>
    ): String {
        val targetRegion = condition?.geofencing
        val regionId = condition?.geofencing?.regionId
        // Both checks are needed. A geofence without a regionId cannot be resolved to a name, so
        // it reads "--" even when its distances are positive.
        if (targetRegion == null || regionId == null) {
            return "--"
        } else {
            // Reads on ConcurrentHashMap do not lock, so this lookup may run while other threads
            // update the map.
            val region = regionHashMap[regionId]

            // As in getConditionGPSWording, leave wins over arrive when both are positive.
            if ((targetRegion?.leave ?: 0) > 0) {
                return StringBuilder().apply {
                    append(UIApplication.uiApplication?.getString(R.string.Automation_Schedule_Condition_GPS_Page_Leave))
                    append(region?.regionName)
                    append(UIApplication.uiApplication?.getString(R.string.General_Distance_Range))
                    append(targetRegion?.leave)
                    append(UIApplication.uiApplication?.getString(R.string.General_Meter))
                }.toString()
            } else if ((targetRegion?.arrive ?: 0) > 0) {
                return StringBuilder().apply {
                    append(UIApplication.uiApplication?.getString(R.string.Automation_Schedule_Condition_GPS_Page_Arrive))
                    append(region?.regionName)
                    append(UIApplication.uiApplication?.getString(R.string.General_Distance_Range))
                    append(targetRegion?.arrive)
                    append(UIApplication.uiApplication?.getString(R.string.General_Meter))
                }.toString()
            } else {
                return "--"
            }
        }
    }

    /**
     * Editor version: the arrive flag, not the distances, picks the verb. A null or false isArrive
     * gives Leave.
     */
    fun getConditionGPSWording(automationConditionData: AutomationViewModel.AutomationData): String {
        return StringBuilder().apply {
            if (automationConditionData.automationConditionData?.conditionGPSData?.isArrive == true) {
                append(UIApplication.uiApplication?.getString(R.string.Automation_Schedule_Condition_GPS_Page_Arrive))
            } else {
                append(UIApplication.uiApplication?.getString(R.string.Automation_Schedule_Condition_GPS_Page_Leave))
            }
            // "---" is used when no region is set or any link in the chain is null.
            append(
                automationConditionData.automationConditionData?.conditionGPSData?.regionData?.regionName ?: "---"
            )
            append(
                StringBuilder(" ").apply {
                    // The distance text is taken from GPSDistanceWording at distancePosition, with
                    // index 0 used when the chain is null. The leading space separates it from the
                    // region name.
                    append(AutomationConditionConst.GPSDistanceWording[automationConditionData?.automationConditionData?.conditionGPSData?.distancePosition
                        ?: 0])
                }.toString()
            )
        }.toString()
    }

    /**
     * ON gives the On label; every other ModbusDeviceSwitch value gives Off. Either way the text
     * follows the device name and is followed by the Hour label.
     */
    fun getStatusWording(peripheral: DKAWSModbusDevice?, mds: ModbusDeviceSwitch): String {
        return if (mds == ModbusDeviceSwitch.ON) {
            StringBuilder().apply {
                append(peripheral?.peripheralName)
                append(UIApplication.uiApplication?.getString(R.string.Automation_Schedule_Condition_Power_Switch_Page_On))
                append(UIApplication.uiApplication?.getString(R.string.General_Hour))
            }.toString()
        } else {
            StringBuilder().apply {
                append(peripheral?.peripheralName)
                append(UIApplication.uiApplication?.getString(R.string.Automation_Schedule_Condition_Power_Switch_Page_Off))
                append(UIApplication.uiApplication?.getString(R.string.General_Hour))
            }.toString()
        }
    }

    fun getStatusWording(
        peripheral: DKAWSPeripheral?,
        condition: DKAWSAutomation.Condition?
    ): String {
        // Only a switch value of exactly 1 counts as on; null, 0 or any other number produce the
        // Off text.
        if (condition?.status?.switch == 1) {
            return StringBuilder().apply {
                append(peripheral?.info?.customDeviceName)
                append(UIApplication.uiApplication?.getString(R.string.Automation_Schedule_Condition_Power_Switch_Page_On))
                append(UIApplication.uiApplication?.getString(R.string.General_Hour))
            }.toString()
        } else {
            return StringBuilder().apply {
                append(peripheral?.info?.customDeviceName)
                append(UIApplication.uiApplication?.getString(R.string.Automation_Schedule_Condition_Power_Switch_Page_Off))
                append(UIApplication.uiApplication?.getString(R.string.General_Hour))
            }.toString()
        }
    }

    /**
     * Summarises the power condition being edited by filling the peripheral name into the On or
     * Off format string. Null data gives "".
     */
    fun getStatusWording(automationConditionData: AutomationViewModel.AutomationData?): String {
        if (automationConditionData == null) {
            return ""
        }
        val category = automationConditionData.automationConditionData?.conditionCategory
        val selectPeripheral =
            automationConditionData.automationConditionData?.selectPeripheral

        var powerCategory = false
        // The loop does not stop at the first match, so when several Power items exist, the last
        // one decides.
        automationConditionData.automationConditionData?.conditions?.forEach {
            // The is-check narrows the category to BasePowerCategory before the equality test
            // against Power.
            if (it.category is AutomationConditionEnumCategory.BasePowerCategory && it.category == AutomationConditionEnumCategory.BasePowerCategory.Power) {
                // userSelectValue must equal Boolean true; any other value, null included, sets
                // powerCategory to false.
                powerCategory = it.userSelectValue == true
            }
        }
        return if (powerCategory) {
            // With no application instance, toString on the null lookup yields the text null,
            // which then serves as the pattern, and the name is not inserted.
            String.format(
                UIApplication.uiApplication?.getString(R.string.Automation_Schedule_Create_Page_Power_Status_On).toString(),
                selectPeripheral?.info?.customDeviceName
            )
        } else {
            String.format(
                UIApplication.uiApplication?.getString(R.string.Automation_Schedule_Create_Page_Power_Status_Off).toString(),
                selectPeripheral?.info?.customDeviceName
            )
        }

    }

    /**
     * Gives the On label for ModbusDeviceSwitch.ON and the Off label for any other value, null
     * included. A missing application instance gives "".
     */
    fun getESGSwitchString(device: DKAWSModbusDevice, mds: ModbusDeviceSwitch?): String {
        return if (mds == ModbusDeviceSwitch.ON) {
            UIApplication.uiApplication?.getString(R.string.Automation_Function_Power_On) ?: ""
        } else {
            UIApplication.uiApplication?.getString(R.string.Automation_Function_Power_Off) ?: ""
        }
    }

    /**
     * Compares the raw power integer with the ON value of the enum for the peripheral's device
     * type. Any non-matching integer, null included, is worded Off. A type outside the three
     * listed gives "".
     */
    fun getPowerSwitchString(peripheral: DKAWSPeripheral, integer: Int?): String {
        // Any parse result other than the three listed types lands in else, including whatever
        // fromString returns for a null deviceType.
        when (HitachiDeviceType.Companion.fromString(peripheral.info?.deviceType)) {
            HitachiDeviceType.HITACHI_AIRCON -> {
                return if (integer == AirConPower.ON.value) {
                    UIApplication.uiApplication?.getString(R.string.Automation_Function_Power_On) ?: ""
                } else {
                    UIApplication.uiApplication?.getString(R.string.Automation_Function_Power_Off) ?: ""
                }
            }

            HitachiDeviceType.HITACHI_DEHUMIDIFIER -> {
                return if (integer == DeHumidifierPower.ON.value) {
                    UIApplication.uiApplication?.getString(R.string.Automation_Function_Power_On) ?: ""
                } else {
                    UIApplication.uiApplication?.getString(R.string.Automation_Function_Power_Off) ?: ""
                }
            }

            HitachiDeviceType.HITACHI_HEATEXCHANGER -> {
                return if (integer == HeatExchangePower.ON.value) {
                    UIApplication.uiApplication?.getString(R.string.Automation_Function_Power_On) ?: ""
                } else {
                    UIApplication.uiApplication?.getString(R.string.Automation_Function_Power_Off) ?: ""
                }
            }

            else -> {
                return ""
            }
        }
    }

    /**
     * Names a fan speed for the peripheral's device type. Unmatched values give "--", and a
     * missing application instance gives "".
     */
    fun getFanSpeedString(peripheral: DKAWSPeripheral, value: Int): String {
        when (HitachiDeviceType.Companion.fromString(peripheral.info?.deviceType)) {

            HitachiDeviceType.HITACHI_AIRCON -> {

                // A new view model is built on every call just to ask isBusinessDevice; it is not
                // kept afterwards.
                val uiAirconViewModel = UIAirConViewModel(peripheral)
                // The business table has seven entries, Auto plus six levels.
                return if (uiAirconViewModel.isBusinessDevice()) {
                    when (value) {
                        AirConBusinessFanSpeed.AUTO.value -> UIApplication.uiApplication
                            ?.getString(R.string.Automation_Function_Business_Fan_Speed_Level_Auto)

                        AirConBusinessFanSpeed.Breeze.value -> UIApplication.uiApplication
                            ?.getString(R.string.Automation_Function_Business_Fan_Speed_Level_1)

                        AirConBusinessFanSpeed.Weak.value -> UIApplication.uiApplication
                            ?.getString(R.string.Automation_Function_Business_Fan_Speed_Level_2)

                        AirConBusinessFanSpeed.Strong.value -> UIApplication.uiApplication
                            ?.getString(R.string.Automation_Function_Business_Fan_Speed_Level_3)

                        AirConBusinessFanSpeed.MIDDLE.value -> UIApplication.uiApplication
                            ?.getString(R.string.Automation_Function_Business_Fan_Speed_Level_4)

                        AirConBusinessFanSpeed.RAPID.value -> UIApplication.uiApplication
                            ?.getString(R.string.Automation_Function_Business_Fan_Speed_Level_5)

                        AirConBusinessFanSpeed.EXPRESS.value -> UIApplication.uiApplication
                            ?.getString(R.string.Automation_Function_Business_Fan_Speed_Level_6)

                        else -> "--"
                    } ?: ""
                } else {
                    // The home table has Auto plus SILENT, Breeze, Weak and Strong, worded as
                    // levels 1 to 4.
                    when (value) {
                        AirConFanSpeed.AUTO.value -> UIApplication.uiApplication
                            ?.getString(R.string.Automation_Function_Fan_Speed_Level_Auto)

                        AirConFanSpeed.SILENT.value -> UIApplication.uiApplication
                            ?.getString(R.string.Automation_Function_Fan_Speed_Level_1)

                        AirConFanSpeed.Breeze.value -> UIApplication.uiApplication
                            ?.getString(R.string.Automation_Function_Fan_Speed_Level_2)

                        AirConFanSpeed.Weak.value -> UIApplication.uiApplication
                            ?.getString(R.string.Automation_Function_Fan_Speed_Level_3)

                        AirConFanSpeed.Strong.value -> UIApplication.uiApplication
                            ?.getString(R.string.Automation_Function_Fan_Speed_Level_4)

                        else -> "--"
                    } ?: ""
                }

            }

            // Dehumidifier speeds use the same five texts as the home air conditioner table.
            HitachiDeviceType.HITACHI_DEHUMIDIFIER -> {
                return when (value) {
                    DehumidifierFanSpeed.AUTO.value -> UIApplication.uiApplication
                        ?.getString(R.string.Automation_Function_Fan_Speed_Level_Auto)

                    DehumidifierFanSpeed.SILENT.value -> UIApplication.uiApplication
                        ?.getString(R.string.Automation_Function_Fan_Speed_Level_1)

                    DehumidifierFanSpeed.BREEZE.value -> UIApplication.uiApplication
                        ?.getString(R.string.Automation_Function_Fan_Speed_Level_2)

                    DehumidifierFanSpeed.WEAK.value -> UIApplication.uiApplication
                        ?.getString(R.string.Automation_Function_Fan_Speed_Level_3)

                    DehumidifierFanSpeed.STRONG.value -> UIApplication.uiApplication
                        ?.getString(R.string.Automation_Function_Fan_Speed_Level_4)

                    else -> "--"
                } ?: ""
            }

            // The heat exchanger lists three speeds and borrows the business level 2, 4 and 5
            // texts for them. Any other value reads "--".
            HitachiDeviceType.HITACHI_HEATEXCHANGER -> {
                return when (value) {

                    HeatExchangeFanSpeed.WEAK.value -> UIApplication.uiApplication
                        ?.getString(R.string.Automation_Function_Business_Fan_Speed_Level_2)

                    HeatExchangeFanSpeed.STRONG.value -> UIApplication.uiApplication
                        ?.getString(R.string.Automation_Function_Business_Fan_Speed_Level_4)

                    HeatExchangeFanSpeed.VERY_STRONG.value -> UIApplication.uiApplication
                        ?.getString(R.string.Automation_Function_Business_Fan_Speed_Level_5)

                    else -> "--"
                } ?: ""
            }

            else -> {
                // Unknown device types give "--" here, whereas getPowerSwitchString gives "" for
                // them.
                return "--"
            }
        }
    }

    /**
     * Maps a HeatExchangeBreathMode value to its ventilation label. Unmatched values give "--",
     * and a missing application instance gives "".
     */
    fun getBreathModeString(value: Int): String {
        return when (value) {
            HeatExchangeBreathMode.Auto.value -> UIApplication.uiApplication
                ?.getString(R.string.Automation_Function_Ventilation_Auto)

            HeatExchangeBreathMode.FullHeat.value -> UIApplication.uiApplication
                ?.getString(R.string.Automation_Function_Ventilation_Heat_Recovery)

            HeatExchangeBreathMode.Normal.value -> UIApplication.uiApplication
                ?.getString(R.string.Automation_Function_Ventilation_Normal)

            else -> "--"
        } ?: ""
    }

    /**
     * value is nullable; null matches none of the enum values and yields "--".
     */
    fun getAirConModeString(value: Int?): String {
        return when (value) {
            AirConMode.AirCon.value -> UIApplication.uiApplication
                ?.getString(R.string.Automation_Function_Functionality_Air_Conditioning)

            AirConMode.DEHUMIDIFY.value -> UIApplication.uiApplication
                ?.getString(R.string.Automation_Function_Functionality_Dehumidification)

            AirConMode.Ventilation.value -> UIApplication.uiApplication
                ?.getString(R.string.Automation_Function_Functionality_Ventilation)

            AirConMode.AUTO_CONTROL.value -> UIApplication.uiApplication
                ?.getString(R.string.Automation_Function_Functionality_Auto_Control)

            AirConMode.HEATING.value -> UIApplication.uiApplication
                ?.getString(R.string.Automation_Function_Functionality_Heating)

            else -> "--"
        } ?: ""
    }

    /**
     * isModelRDVCVJ only affects the FAST_DRY label; every other mode has one label for all
     * models.
     */
    fun getDehumidifierModeString(value: Int?, isModelRDVCVJ: Boolean): String {
        return when (value) {
            DehumidifierMode.CUSTOM_HUMIDITY.value -> UIApplication.uiApplication
                ?.getString(R.string.Automation_Function_Mode_Customized_Humidity)

            // FAST_DRY picks the clothes-drying control label for that model and the general
            // quick-drying label otherwise.
            DehumidifierMode.FAST_DRY.value -> if (isModelRDVCVJ) UIApplication.uiApplication
                ?.getString(R.string.Peripheral_Control_Main_Dehumidifier_Page_Mode_Clothe_Dry) else UIApplication.uiApplication
                ?.getString(R.string.General_Dehumidifier_Quick_Drying_Clothes)

            DehumidifierMode.AIR_PURIFICATION.value -> UIApplication.uiApplication
                ?.getString(R.string.Automation_Function_Mode_Air_Purification)

            DehumidifierMode.ANTI_MOLD_AND_DUST.value -> UIApplication.uiApplication
                ?.getString(R.string.Automation_Function_Mode_Mold)

            DehumidifierMode.LOW_HUMIDITY_DRY.value -> UIApplication.uiApplication
                ?.getString(R.string.Automation_Function_Mode_Low_Humidity_Dryness)

            DehumidifierMode.POWER_SAVING.value -> UIApplication.uiApplication
                ?.getString(R.string.Automation_Function_Mode_Comfortable_Energy_Saving)

            DehumidifierMode.VARIABLE_FREQUENCY_AND_HIGH_PERFORMANCE.value -> UIApplication.uiApplication
                ?.getString(R.string.Automation_Function_Mode_Operation)

            DehumidifierMode.QUIET_AND_GOOD_SLEEP.value -> UIApplication.uiApplication
                ?.getString(R.string.Automation_Function_Mode_Silent_Dehumidify)

            DehumidifierMode.DRY_SHOES_AND_WARM_CLOTHES.value -> UIApplication.uiApplication
                ?.getString(R.string.Automation_Function_Mode_Shoe_Clothe_Warm)

            DehumidifierMode.SOFT_TOUCH_AND_FRONT_AIRFLOW.value -> UIApplication.uiApplication
                ?.getString(R.string.Automation_Function_Mode_Front)

            else -> "--"
        } ?: ""
    }

    fun getHeatExchangeModeString(value: Int?): String {
        return when (value) {
            HeatExchangeMode.AirCon.value -> UIApplication.uiApplication
                ?.getString(R.string.Automation_Function_Functionality_Air_Conditioning)

            HeatExchangeMode.DEHUMIDIFY.value -> UIApplication.uiApplication
                ?.getString(R.string.Automation_Function_Functionality_Dehumidification)

            HeatExchangeMode.Ventilation.value -> UIApplication.uiApplication
                ?.getString(R.string.Automation_Function_Functionality_Ventilation)

            HeatExchangeMode.AUTO_CONTROL.value -> UIApplication.uiApplication
                ?.getString(R.string.Automation_Function_Functionality_Auto_Control)

            HeatExchangeMode.HEATING.value -> UIApplication.uiApplication
                ?.getString(R.string.Automation_Function_Functionality_Heating)

            else -> "--"
        } ?: ""
    }

    /**
     * Dispatches on device type to the matching mode table. Unknown types give "--".
     */
    fun getModeString(peripheral: DKAWSPeripheral, value: Int): String {
        when (HitachiDeviceType.Companion.fromString(peripheral.info?.deviceType)) {

            HitachiDeviceType.HITACHI_AIRCON -> {
                return getAirConModeString(value)
            }

            HitachiDeviceType.HITACHI_DEHUMIDIFIER -> {
                // The dehumidifier path builds a UIDehumidifierViewModel for this peripheral only
                // to learn whether the model flag applies.
                val ui = UIDehumidifierViewModel(peripheral)
                return getDehumidifierModeString(value, ui.isModelRDVCVJ())
            }

            HitachiDeviceType.HITACHI_HEATEXCHANGER -> {
                return getHeatExchangeModeString(value)
            }

            else -> {
                return "--"
            }
        }
    }

    /**
     * Unlike getConditionGPSWording, this tests for non-null rather than positive. So arrive wins
     * over leave here, and an arrive of 0 is still worded as Arrive with 0 and the Meter label.
     * The region name comes from the caller rather than a lookup.
     */
    fun getLocationConditionString(
        geofencing: DKAWSAutomation.Condition.Geofencing?,
        regionName: String
    ): String {
        return if (geofencing?.arrive != null) {
            StringBuilder().apply {
                append(UIApplication.uiApplication?.getString(R.string.Automation_Schedule_Condition_GPS_Page_Arrive))
                append(regionName)
                append(UIApplication.uiApplication?.getString(R.string.General_Distance_Range))
                append(geofencing?.arrive)
                append(UIApplication.uiApplication?.getString(R.string.General_Meter))
            }.toString()
        } else if (geofencing?.leave != null) {
            StringBuilder().apply {
                append(UIApplication.uiApplication?.getString(R.string.Automation_Schedule_Condition_GPS_Page_Leave))
                append(regionName)
                append(UIApplication.uiApplication?.getString(R.string.General_Distance_Range))
                append(geofencing?.leave)
                append(UIApplication.uiApplication?.getString(R.string.General_Meter))
            }.toString()
        } else {
            "--"
        }
    }

    /**
     * ESG status wording without a field label: comparison word, space, value, space, degree
     * label. indoorTemperatureRead wins over targetTemperatureRead, the reverse of
     * getESGConditionValueWording. The tests are for non-null only, so an empty string still takes
     * its branch.
     */
    fun getStatusConditionString(
        status: DKAWSESGAutomation.Conditions.Status?,
        logical: String?
    ): String {
        return if (status?.indoorTemperatureRead != null) {
            StringBuilder().apply {
                // getLogicalString matches the raw symbol text, not ESGAutomationEquation, so
                // equation text in another form gives no comparison word.
                append(getLogicalString(logical))
                append(' ')
                append(status?.indoorTemperatureRead)
                append(' ')
                append(UIApplication.uiApplication?.getString(R.string.General_Degree_C))
            }.toString()
        } else if (status?.targetTemperatureRead != null) {
            StringBuilder().apply {
                append(getLogicalString(logical))
                append(' ')
                append(status?.targetTemperatureRead)
                append(' ')
                append(UIApplication.uiApplication?.getString(R.string.General_Degree_C))
            }.toString()
        } else {
            "--"
        }
    }

    /**
     * Tries indoorTemperature, indoorTemperaturePrecise, temperature, humidity and indoorHumidity,
     * then the level fields PM25, CO2 and TVOC. The first non-null measurement field takes its
     * branch outright, while a level field returns text only for a listed value.
     */
    fun getStatusConditionString(
        status: DKAWSAutomation.Condition.Status?,
        logical: String?
    ): String {
        return if (status?.indoorTemperature != null) {
            StringBuilder().apply {
                append(getLogicalString(logical))
                append(' ')
                append(status?.indoorTemperature)
                append(' ')
                append(UIApplication.uiApplication?.getString(R.string.General_Degree_C))
            }.toString()
        } else if (status?.indoorTemperaturePrecise != null) {
            StringBuilder().apply {
                append(getLogicalString(logical))
                append(' ')
                // Halved like the other precise readings: 45 becomes 22.5.
                append((status?.indoorTemperaturePrecise ?: 0) / 2f)
                append(' ')
                append(UIApplication.uiApplication?.getString(R.string.General_Degree_C))
            }.toString()
        } else if (status?.temperature != null) {
            StringBuilder().apply {
                append(getLogicalString(logical))
                append(' ')
                append(status?.temperature)
                // temperature has no space before the degree label, unlike the two temperature
                // fields above.
                append(UIApplication.uiApplication?.getString(R.string.General_Degree_C))
            }.toString()
        } else if (status?.humidity != null) {
            StringBuilder().apply {
                append(getLogicalString(logical))
                append(" ")
                append(status?.humidity)
                append("%")
            }.toString()
        } else if (status?.indoorHumidity != null) {
            StringBuilder().apply {
                append(getLogicalString(logical))
                append(" ")
                append(status?.indoorHumidity)
                append("%")
            }.toString()
        } else {
            // Each level chain returns null for a value its when does not list, and the ?: run
            // then tries the next field. An unmatched PM25 value therefore moves on to CO2 rather
            // than giving "--".
            status?.PM25?.let {
                when (it) {
                    AutomationConditionConst.PM25Normal -> StringBuilder().apply {
                        append(getLogicalString(logical))
                        append(' ')
                        append(String.format("%s", UIApplication.uiApplication?.getString(R.string.General_TVOC_Value_Normal)))
                    }.toString()
                    AutomationConditionConst.PM25Normal + 1, AutomationConditionConst.PM25Light -> StringBuilder().apply {
                        append(getLogicalString(logical))
                        append(' ')
                        append(String.format("%s", UIApplication.uiApplication?.getString(R.string.Automation_Schedule_Condition_PM25_Page_Selector_Level_Light)))
                    }.toString()
                    AutomationConditionConst.PM25Light + 1, AutomationConditionConst.PM25Middle -> StringBuilder().apply {
                        append(getLogicalString(logical))
                        append(' ')
                        append(String.format("%s", UIApplication.uiApplication?.getString(R.string.Automation_Schedule_Condition_PM25_Page_Selector_Level_Middle)))
                    }.toString()
                    AutomationConditionConst.PM25Middle + 1, AutomationConditionConst.PM25Heavy -> StringBuilder().apply {
                        append(getLogicalString(logical))
                        append(' ')
                        append(String.format("%s", UIApplication.uiApplication?.getString(R.string.Automation_Schedule_Condition_PM25_Page_Selector_Level_High)))
                    }.toString()
                    else -> {
                        null
                    }
                }
            }
                ?: run {
                    // CO2 is checked before TVOC here, whereas getConditionValueWording checks
                    // TVOC first.
                    status?.CO2?.let { it2 ->
                        when (it2) {
                            AutomationConditionConst.CO2Good -> StringBuilder().apply {
                                append(getLogicalString(logical))
                                append(' ')
                                append(String.format("%s", UIApplication.uiApplication?.getString(R.string.Automation_Schedule_Condition_CO2_Page_Selector_Level_Light)))
                            }.toString()
                            AutomationConditionConst.CO2Good + 1, AutomationConditionConst.CO2Normal -> StringBuilder().apply {
                                append(getLogicalString(logical))
                                append(' ')
                                append(String.format("%s", UIApplication.uiApplication?.getString(R.string.Automation_Schedule_Condition_CO2_Page_Selector_Concentration_Normal)))
                            }.toString()
                            AutomationConditionConst.CO2Normal + 1, AutomationConditionConst.CO2Bad -> StringBuilder().apply {
                                append(getLogicalString(logical))
                                append(' ')
                                append(String.format("%s", UIApplication.uiApplication?.getString(R.string.Automation_Schedule_Condition_CO2_Page_Selector_Concentration_Uncomfortable)))
                            }.toString()
                            // CO2Bad + 1 and CO2UnHealthy are both worded Unhealthy.
                            AutomationConditionConst.CO2Bad + 1, AutomationConditionConst.CO2UnHealthy -> StringBuilder().apply {
                                append(getLogicalString(logical))
                                append(' ')
                                append(String.format("%s", UIApplication.uiApplication?.getString(R.string.Automation_Schedule_Condition_CO2_Page_Selector_Concentration_Unhealthy)))
                            }.toString()
                            else -> {
                                null
                            }
                        }
                    }
                        ?: run {
                            // TVOC is the last level tried; if it is null or unmatched, the result
                            // is "--".
                            status?.TVOC?.let { it3 ->
                                when (it3) {
                                    AutomationConditionConst.TVOCVeryGood -> StringBuilder().apply {
                                        append(getLogicalString(logical))
                                        append(' ')
                                        append(String.format("%s", UIApplication.uiApplication?.getString(R.string.Automation_Schedule_Condition_CO2_Page_Selector_Level_Light)))
                                    }.toString()
                                    AutomationConditionConst.TVOCVeryGood + 1, AutomationConditionConst.TVOCGood -> StringBuilder().apply {
                                        append(getLogicalString(logical))
                                        append(' ')
                                        append(String.format("%s", UIApplication.uiApplication?.getString(R.string.Automation_Schedule_Condition_TVOC_Page_Selector_Level_Good)))
                                    }.toString()
                                    AutomationConditionConst.TVOCGood + 1, AutomationConditionConst.TVOCNormal -> StringBuilder().apply {
                                        append(getLogicalString(logical))
                                        append(' ')
                                        append(String.format("%s", UIApplication.uiApplication?.getString(R.string.Automation_Schedule_Condition_TVOC_Page_Selector_Level_Normal)))
                                    }.toString()
                                    AutomationConditionConst.TVOCNormal + 1, AutomationConditionConst.TVOCBad -> StringBuilder().apply {
                                        append(getLogicalString(logical))
                                        append(' ')
                                        append(String.format("%s", UIApplication.uiApplication?.getString(R.string.Automation_Schedule_Condition_TVOC_Page_Selector_Level_Bad)))
                                    }.toString()
                                    else -> {
                                        null
                                    }
                                }
                            }
                                ?: run {
                                    "--"
                                }
                        }
                }
        }
    }

    /**
     * Grades a raw TVOC reading by fixed ranges: 0 to 220 gives the first level, 221 to 660 Good,
     * 661 to 2200 Normal. Everything else, including null, negative numbers and values above 2200,
     * takes the else branch and reads Bad.
     */
    fun getTVOCDescriptionString(value: Int?): String {
        return (when {
            // IntRange.contains on an Int? is false for null. For example, 500 falls in 221..660
            // and reads Good, while 2201 reads Bad.
            value in 0..220 -> UIApplication.uiApplication?.getString(R.string.Automation_Schedule_Condition_CO2_Page_Selector_Level_Light)
            value in 221..660 -> UIApplication.uiApplication?.getString(R.string.Automation_Schedule_Condition_TVOC_Page_Selector_Level_Good)
            value in 661..2200 -> UIApplication.uiApplication?.getString(R.string.Automation_Schedule_Condition_TVOC_Page_Selector_Level_Normal)
            else -> UIApplication.uiApplication?.getString(R.string.Automation_Schedule_Condition_TVOC_Page_Selector_Level_Bad)
        }) ?: "--"
    }

    /**
     * Gives the title text for a condition type. The three named types have their own titles, and
     * every other type uses the general condition list title. "--" is returned when the
     * application instance is missing.
     */
    fun getAutomationConditionHintString(type: DKAutomationUIViewModel.AutomationConditionType): String {
        return when (type) {
            DKAutomationUIViewModel.AutomationConditionType.ENVIRONMENT_CHANGE -> UIApplication.uiApplication
                ?.getString(R.string.Automation_Schedule_Create_Page_Condition_List_Enviorment_Title)
                ?: "--"
            DKAutomationUIViewModel.AutomationConditionType.STATUS_CHANGE -> UIApplication.uiApplication
                ?.getString(R.string.Automation_Schedule_Create_Page_Condition_List_State_Title)
                ?: "--"
            DKAutomationUIViewModel.AutomationConditionType.LOCATION -> UIApplication.uiApplication
                ?.getString(R.string.Automation_Schedule_Condition_GPS_Title) ?: "--"
            else -> UIApplication.uiApplication
                ?.getString(R.string.Automation_Schedule_Create_Page_Condition_List_Title) ?: "--"
        }
    }

    /**
     * Same mapping as getAutomationConditionHintString, but it returns the resource id for callers
     * that resolve the text themselves. Both whens must list the same types to stay consistent.
     */
    fun getAutomationConditionHintStringRes(type: DKAutomationUIViewModel.AutomationConditionType): Int {
        return when (type) {
            DKAutomationUIViewModel.AutomationConditionType.ENVIRONMENT_CHANGE -> R.string.Automation_Schedule_Create_Page_Condition_List_Enviorment_Title
            DKAutomationUIViewModel.AutomationConditionType.STATUS_CHANGE -> R.string.Automation_Schedule_Create_Page_Condition_List_State_Title
            DKAutomationUIViewModel.AutomationConditionType.LOCATION -> R.string.Automation_Schedule_Condition_GPS_Title
            else -> R.string.Automation_Schedule_Create_Page_Condition_List_Title
        }
    }

    /**
     * Parses the raw Modbus fan speed text with ModbusDeviceFanSpeed.fromString; unrecognised or
     * null text gives "". Auto reuses the horizontal wind direction Auto label, and the three
     * speeds reuse business levels 5, 3 and 1.
     */
    fun getModbusFanSpeedString(value: String?): String {
        return when (ModbusDeviceFanSpeed.fromString(value)) {
            ModbusDeviceFanSpeed.Auto -> UIApplication.uiApplication?.getString(R.string.Peripheral_Control_Main_Aircon_Page_Horizontal_Wind_Direction_Auto).orEmpty()
            ModbusDeviceFanSpeed.Rapid -> UIApplication.uiApplication?.getString(R.string.Automation_Function_Business_Fan_Speed_Level_5).orEmpty()
            ModbusDeviceFanSpeed.Middle -> UIApplication.uiApplication?.getString(R.string.Automation_Function_Business_Fan_Speed_Level_3).orEmpty()
            ModbusDeviceFanSpeed.Weak -> UIApplication.uiApplication?.getString(R.string.Automation_Function_Business_Fan_Speed_Level_1).orEmpty()
            else -> {
                ""
            }
        }
    }

    /**
     * Mode text is parsed the same way. Unrecognised text, null included, gives "" rather than the
     * "--" used by the integer-based mode helpers.
     */
    fun getModbusModeString(value: String?): String {
        return when (ModbusDeviceMode.fromString(value)) {
            ModbusDeviceMode.Auto -> UIApplication.uiApplication?.getString(R.string.Peripheral_Control_Main_Aircon_Page_Auto_Control).orEmpty()
            ModbusDeviceMode.AirCon -> UIApplication.uiApplication?.getString(R.string.Peripheral_Control_Main_Aircon_Page_AirCon).orEmpty()
            ModbusDeviceMode.Dehumidify -> UIApplication.uiApplication?.getString(R.string.Peripheral_Control_Main_Aircon_Page_Dehumidification).orEmpty()
            ModbusDeviceMode.Ventilation -> UIApplication.uiApplication?.getString(R.string.Peripheral_Control_Main_Aircon_Page_Ventilation).orEmpty()
            ModbusDeviceMode.Heating -> UIApplication.uiApplication?.getString(R.string.Peripheral_Control_Main_Aircon_Page_Heating).orEmpty()
            else -> {
                ""
            }
        }
    }

    /**
     * Auto and the seven levels map one to one onto the General_Wind_Direction labels; other text
     * gives "". orEmpty also turns a missing application instance into "".
     */
    fun getModbusWindDirectionString(value: String?): String {
        return when (ModbusDeviceWindDirection.fromString(value)) {
            ModbusDeviceWindDirection.Auto -> UIApplication.uiApplication?.getString(R.string.General_Wind_Direction_Level_Auto).orEmpty()
            ModbusDeviceWindDirection.Level1 -> UIApplication.uiApplication?.getString(R.string.General_Wind_Direction_Level_1).orEmpty()
            ModbusDeviceWindDirection.Level2 -> UIApplication.uiApplication?.getString(R.string.General_Wind_Direction_Level_2).orEmpty()
            ModbusDeviceWindDirection.Level3 -> UIApplication.uiApplication?.getString(R.string.General_Wind_Direction_Level_3).orEmpty()
            ModbusDeviceWindDirection.Level4 -> UIApplication.uiApplication?.getString(R.string.General_Wind_Direction_Level_4).orEmpty()
            ModbusDeviceWindDirection.Level5 -> UIApplication.uiApplication?.getString(R.string.General_Wind_Direction_Level_5).orEmpty()
            ModbusDeviceWindDirection.Level6 -> UIApplication.uiApplication?.getString(R.string.General_Wind_Direction_Level_6).orEmpty()
            ModbusDeviceWindDirection.Level7 -> UIApplication.uiApplication?.getString(R.string.General_Wind_Direction_Level_7).orEmpty()
            else -> {
                ""
            }
        }
    }
}
