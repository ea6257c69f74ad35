/*
 * Wraps one stored automation record, which may be null, for the automation screens. It turns the
 * record's condition and executions into display strings, icons and choice lists, and converts
 * schedule periods between UTC and local time. Peripherals are looked up by thing name in either
 * the demo repository or the live repository, depending on isDemoMode. Device-specific UI view
 * models are then built around them to query features and model checks. Most option lists
 * (controls, modes, fan speeds, temperature ranges) depend on the first execution's peripheral and
 * on the first execution that carries a mode. The automation object is shared state: setEnable
 * changes it in place, and convertToJsonString serialises it as it currently stands.
 */
package com.elbelio.TaiSEIA.iotcore.viewmodel.automation

import androidx.lifecycle.ViewModel
import com.velrobex.www.dkiotsdk.logiclayer.IoTCoreSmartHome
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSAutomation
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSPeripheral
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSRegion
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
import com.velrobex.www.dkiotsdk.logiclayer.device.type.HitachiDeviceType
import com.velrobex.www.dkiotsdk.logiclayer.schedule.schedulefactory.DKScheduleConditions
import com.velrobex.www.dkiotsdk.utility.TimeUtility
import com.google.gson.Gson
import com.elbelio.TaiSEIA.iotcore.R
import com.elbelio.TaiSEIA.iotcore.UIApplication
import com.elbelio.TaiSEIA.iotcore.demo.repository.DemoPeripheralRepository
import com.elbelio.TaiSEIA.iotcore.demo.repository.DemoRegionRepository
import com.elbelio.TaiSEIA.iotcore.utility.IconUtil
import com.elbelio.TaiSEIA.iotcore.utility.StringUtil
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIAirConViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIDehumidifierViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIHeatExchangeViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIHitachiDeviceViewModel
import java.util.Calendar
import java.util.concurrent.ConcurrentHashMap

/**
 * The automation may be null, and the accessors below guard for that by returning empty, false,
 * null, 0 or "--" results. isDemoMode is fixed at construction and picks the repository for every
 * peripheral and region lookup.
 */
class DKAutomationUIViewModel(private val automation: DKAWSAutomation?, val isDemoMode: Boolean = false): AutomationUIInterface, ViewModel() {

    /**
     * Minutes in a day (24 × 60). getFirstAutomationSchedule adds one of these for each day it
     * looks ahead past today.
     */
    private val ONE_DAY_MINUTES = 1440

    /**
     * getAutomationConditionType maps the stored type string with valueOf, which matches constant
     * names. So the stored strings must equal these names exactly.
     */
    enum class AutomationConditionType(val conditionType: String) {
        ENVIRONMENT_CHANGE("ENVIRONMENT_CHANGE"),
        STATUS_CHANGE("STATUS_CHANGE"),
        LOCATION("LOCATION"),
        NONE("NONE")
    }

    /**
     * Sensor readings a condition can watch. getAutomationConditionStatus picks which of them the
     * condition's device type offers.
     */
    enum class ConditionStatus {
        IndoorTemperature, Humidity, PM25, TVOC, CO2
    }

    /**
     * The title text comes entirely from StringUtil.
     */
    fun getAutomationConditionStatusTitle(status: ConditionStatus): String = StringUtil.getAutomationConditionStatusTitle(status)

    /**
     * Controls an execution can set. getAutomationExecutionControls returns the subset that fits
     * the first execution's device.
     */
    enum class ExecutionControls {
        Mode, TemperatureSetting, Humidity, FanSpeed, BreathMode, WindDirection
    }

    /**
     * Maps each control to its localized label and gives "--" when no application instance is
     * available. useOtherFanSpeedName only affects FanSpeed, switching it to the air-volume label.
     */
    fun getAutomationExecutionControlTitle(status: ExecutionControls, useOtherFanSpeedName: Boolean = false): String {
        return when (status) {
            ExecutionControls.Mode -> UIApplication.uiApplication?.getString(R.string.Automation_Function_Mode) ?: "--"
            ExecutionControls.TemperatureSetting -> UIApplication.uiApplication?.getString(R.string.General_Temperature) ?: "--"
            ExecutionControls.Humidity -> UIApplication.uiApplication?.getString(R.string.General_Humidity) ?: "--"
            ExecutionControls.FanSpeed -> if (!useOtherFanSpeedName) UIApplication.uiApplication?.getString(R.string.Automation_Function_Fan_Speed) ?: "--"
                                            else UIApplication.uiApplication?.getString(R.string.Automation_Function_Air_Volume) ?: "--"
            ExecutionControls.BreathMode -> UIApplication.uiApplication?.getString(R.string.Automation_Function_Ventilation) ?: "--"
            ExecutionControls.WindDirection -> UIApplication.uiApplication?.getString(R.string.Peripheral_Control_Main_Dehumidifier_Page_Wind_Direction) ?: "--"
        }
    }


    /**
     * A stored name always wins. A null or empty name is replaced by the generated text from
     * getDefaultAutomationName, built from the condition.
     */
    override fun getAutomationName(): String {
        val name = automation?.automationName
        return if (name.isNullOrEmpty()) {
            getDefaultAutomationName()
        } else {
            name
        }
    }

    /**
     * Empty string when there is no automation or no id.
     */
    fun getAutomationId(): String {
        return automation?.automationID ?: ""
    }

    /**
     * Reports disabled when either the automation or its condition is missing.
     */
    override fun isEnable(): Boolean {
        return automation?.condition?.enable ?: false
    }

    /**
     * Writes straight into the shared automation object, so a later convertToJsonString includes
     * the change. With no automation or no condition the call does nothing.
     */
    override fun setEnable(enable: Boolean) {
        automation?.condition?.enable = enable
    }

    /**
     * Serialises the automation exactly as it is now, with Gson, so the result carries any
     * setEnable change. A null automation gives the text null.
     */
    override fun convertToJsonString(): String {
        return Gson().toJson(automation)
    }

    /**
     * Resolves the device the condition watches from the condition's thing name, using the demo or
     * live repository.
     */
    fun getConditionPeripheral(): DKAWSPeripheral? {
        return getDKAWSDeviceByThingName(automation?.thingName)
    }

    /**
     * Only the first execution's thing name is used, even when later executions target other
     * devices. Returns null when there are no executions or the lookup gives nothing.
     */
    fun getFirstExecutionPeripheral(): DKAWSPeripheral? {
        // This check makes the !! on the next line hold: inside the block, executions is non-null
        // and non-empty.
        if (!automation?.executions.isNullOrEmpty()) {
            val thingName = automation!!.executions!!.first().thingName
            return getDKAWSDeviceByThingName(thingName)
        }

        return null
    }

    fun getConditionThingName(): String? {
        return automation?.thingName
    }

    /**
     * A NONE type, which also covers an empty stored type, falls back to the type inferred from
     * whichever condition fields are set. If the result is still NONE, getAutomationIconByType
     * returns 0.
     */
    override fun getConditionCategoryImage(): Int {
        val type = if (getAutomationConditionType() == AutomationConditionType.NONE) {
            getConditionTypeUseConditionValue()
        } else {
            getAutomationConditionType()
        }
        return getAutomationIconByType(type)
    }

    /**
     * A missing peripheral passes a null type string to fromString, and IconUtil then picks the
     * icon for whatever type that yields.
     */
    override fun getExecutionPeripheralImage(): Int {
        val firstPeripheral = getFirstExecutionPeripheral()
        val type = HitachiDeviceType.fromString(firstPeripheral?.info?.deviceType)
        return IconUtil.getPeripheralIconByType(type)
    }

    /**
     * The user-set device name of the first execution's peripheral, or an empty string when the
     * device or its info is missing.
     */
    override fun getFirstExecutionPeripheralName(): String {
        return getFirstExecutionPeripheral()?.info?.customDeviceName ?: ""
    }

    fun getCondition(): DKAWSAutomation.Condition? {
        return automation?.condition
    }

    /**
     * Returns an empty list, never null, so callers can iterate without checks.
     */
    fun getExecutions(): List<DKAWSAutomation.Execution> {
        return automation?.executions ?: emptyList()
    }

    /**
     * Keeps, in their original order, the executions that have no power switch. The power command
     * is shown separately through getPowerExecutionString. The result is a new list.
     */
    override fun getExecutionFilterOutPower(): List<DKAWSAutomation.Execution> {
        val executionList = mutableListOf<DKAWSAutomation.Execution>()
        getExecutions().forEach {
            if (it.control.switch == null) {
                executionList.add(it)
            }
        }

        return executionList.toList()
    }

    /**
     * Tests the control fields in a fixed order and labels the execution by the first one that is
     * non-null. All three temperature fields share one label. A non-execution argument, or one
     * with none of these fields, gives "--"; a missing application instance gives an empty string
     * instead.
     */
    override fun getExecutionCategoryString(executionObject: Any?): String {
        val execution = executionObject as? DKAWSAutomation.Execution
        execution?.let {
            when {
                it.control.temperatureSetting != null -> {
                    return UIApplication.uiApplication?.getString(R.string.General_Temperature) ?: ""
                }
                it.control.temperatureSettingPrecise != null -> {
                    return UIApplication.uiApplication?.getString(R.string.General_Temperature) ?: ""
                }
                it.control.temperatureAdaptSetting != null -> {
                    return UIApplication.uiApplication?.getString(R.string.General_Temperature) ?: ""
                }
                it.control.humidity != null -> {
                    return UIApplication.uiApplication?.getString(R.string.General_Humidity) ?: ""
                }
                it.control.mode != null -> {
                    return UIApplication.uiApplication?.getString(R.string.Automation_Function_Mode) ?: ""
                }
                it.control.fanSpeed != null -> {
                    return UIApplication.uiApplication?.getString(R.string.Automation_Function_Fan_Speed) ?: ""
                }
                it.control.breathMode != null -> {
                    return UIApplication.uiApplication?.getString(R.string.Automation_Function_Ventilation) ?: ""
                }
                // The switch is tested last here, after every other field.
                // getExecutionCategoryValueString tests it first.
                it.control.switch != null -> {
                    return UIApplication.uiApplication?.getString(R.string.Automation_Schedule_Condition_Power_Switch_Page_Power) ?: ""
                }
                else -> {
                    return "--"
                }
            }
        }
        return "--"
    }

    /**
     * Formats the value of one execution, looking up that execution's own peripheral by its thing
     * name. fanSpeed and mode wording need the peripheral; without it those branches are skipped
     * and the chain continues to later checks, ending in "--".
     */
    override fun getExecutionCategoryValueString(executionObject: Any?): String {
        val execution = executionObject as? DKAWSAutomation.Execution
        execution?.let {
            val thingName = it.thingName
            val peripheral = getDKAWSDeviceByThingName(thingName)

            when {
                it.control.switch != null -> {
                    // Returns the wording for the automation's first execution that has a switch
                    // (via getPowerExecutionString), which may not be the execution passed in.
                    return getPowerExecutionString()
                }
                it.control.temperatureSetting != null -> {
                    // An integer setting followed by the degree text, e.g. 26 becomes "26" plus
                    // the localized degree string.
                    return "${it.control.temperatureSetting}${UIApplication.uiApplication?.getString(R.string.General_Degree_C)}"
                }
                it.control.temperatureAdaptSetting != null -> {
                    // The device type is read through the device view model's info. Only the
                    // air-conditioner type gets the converted display value; any other type falls
                    // through to the raw number with the degree suffix.
                    val deviceType = HitachiDeviceType.fromString(UIHitachiDeviceViewModel(peripheral).info?.deviceType)
                    if (deviceType == HitachiDeviceType.HITACHI_AIRCON) {
                        val airCon = UIAirConViewModel(peripheral)
                        // 4 is the normal energy saving setting
                        return if (it.control.temperatureAdaptSetting != 4) {
                            "${airCon.convertToDisplayTemperatureAdaptSetting(it.control.temperatureAdaptSetting)}${UIApplication.uiApplication?.getString(R.string.General_Degree_C)}"
                        } else {
                            // The literal is used only when no application instance exists to
                            // resolve the string resource.
                            UIApplication.uiApplication?.getString(R.string.Peripheral_Control_Main_Aircon_Page_Energy_Saving_Mode_Normal) ?: "標準"
                        }
                    }
                    return "${it.control.temperatureAdaptSetting}${UIApplication.uiApplication?.getString(R.string.General_Degree_C)}"
                }
                it.control.temperatureSettingPrecise != null -> {
                    // The stored value is halved as a float, so it counts half degrees: 51 shows
                    // as 25.5 and 50 as 25.0.
                    val temperature = it.control.temperatureSettingPrecise?.toFloat()?.div(2) ?: 0f
                    return "$temperature${UIApplication.uiApplication?.getString(R.string.General_Degree_C)}"
                }
                it.control.humidity != null -> {
                    // Humidity is shown as a percentage, e.g. 60 becomes "60%".
                    return "${it.control.humidity}%"
                }
                // Fan-speed names differ by device, so this branch needs the peripheral. Without
                // it, the breathMode branch is tried, then mode (which also needs the peripheral),
                // then "--".
                it.control.fanSpeed != null && peripheral != null -> {
                    val fanSpeed = it.control.fanSpeed
                    return AutomationExecutionStringUtil.getFanSpeedString(peripheral, fanSpeed!!)
                }
                it.control.breathMode != null -> {
                    val breathMode = it.control.breathMode
                    // Breath-mode wording depends only on the value, so no peripheral is required
                    // here.
                    return AutomationExecutionStringUtil.getBreathModeString(breathMode!!)
                }
                it.control.mode != null && peripheral != null -> {
                    val mode = it.control.mode
                    return AutomationExecutionStringUtil.getModeString(peripheral, mode!!)
                }
                else -> {
                    return "--"
                }
            }
        }
        return "--"
    }

    /**
     * Text shown next to the condition's device: the custom device name for an environment
     * condition, the status wording for a status condition, and empty for anything else. Only the
     * stored type is used, so a NONE type gives an empty string even when condition fields are
     * set.
     */
    fun getConditionDetailPeripheralWording(): String {
        var wording = ""
        when (getAutomationConditionType()) {
            AutomationConditionType.ENVIRONMENT_CHANGE -> {
                val peripheral = getConditionPeripheral()
                wording = (peripheral?.info?.customDeviceName ?: "")
            }
            AutomationConditionType.STATUS_CHANGE -> {
                val peripheral = getConditionPeripheral()
                wording = (AutomationExecutionStringUtil.getStatusWording(peripheral, getCondition()))
            }
            else -> {}
        }

        return wording
    }

    /**
     * Gives value wording for environment conditions and GPS detail wording for location
     * conditions. The location case is resolved against the current region map from the demo or
     * live repository. Status and NONE types give an empty string.
     */
    fun getConditionDetailWording(): String {
        when (getAutomationConditionType()) {
            AutomationConditionType.ENVIRONMENT_CHANGE -> {
                return AutomationExecutionStringUtil.getConditionValueWording(getCondition())
            }
            AutomationConditionType.LOCATION -> {
                return AutomationExecutionStringUtil.getConditionGPSDetailWording(getCondition(), getCurrentRegionHashMap())
            }
            else -> {}
        }

        return ""
    }

    /**
     * Unlike the two detail methods above, a NONE type is replaced here by the type inferred from
     * the set fields. So a condition that has only a status switch still gets status wording. An
     * inferred NONE gives an empty string.
     */
    override fun getConditionWording(isDemoMode: Boolean): String {
        val type = if (getAutomationConditionType() == AutomationConditionType.NONE) {
            getConditionTypeUseConditionValue()
        } else {
            getAutomationConditionType()
        }
        return when (type) {
            AutomationConditionType.ENVIRONMENT_CHANGE -> AutomationExecutionStringUtil.getEnvironmentAllWording(getConditionPeripheral(), getCondition())
            AutomationConditionType.STATUS_CHANGE -> AutomationExecutionStringUtil.getStatusWording(getConditionPeripheral(), getCondition())
            AutomationConditionType.LOCATION -> AutomationExecutionStringUtil.getConditionGPSWording(getCondition())
            else -> ""
        }
    }

    /**
     * Returns the first execution with a non-null switch, in list order, or null when none has
     * one.
     */
    fun getPowerExecution(): DKAWSAutomation.Execution? {
        automation?.executions?.let {
            for (execution in it) {
                if (execution.control.switch != null) {
                    return execution
                }
            }
        }

        return null
    }

    /**
     * True only when the power execution's switch equals the ON value of its own device's type,
     * found through that execution's thing name. No power execution, an unfound device or any
     * other device type all give false.
     */
    fun getPowerExecutionStatus(): Boolean {
        val powerExecution = getPowerExecution() ?: return false
        val power = powerExecution.control.switch
        val peripheral = getDKAWSDeviceByThingName(powerExecution.thingName)
        return when (HitachiDeviceType.fromString(peripheral?.info?.deviceType)) {
            HitachiDeviceType.HITACHI_AIRCON -> power != null && power == AirConPower.ON.value
            HitachiDeviceType.HITACHI_DEHUMIDIFIER -> power != null && power == DeHumidifierPower.ON.value
            HitachiDeviceType.HITACHI_HEATEXCHANGER -> power != null && power == HeatExchangePower.ON.value
            else -> false
        }
    }

    /**
     * Formats a fan-speed value for the first execution's device, whatever execution holds the
     * value. Gives "--" when that device cannot be resolved.
     */
    fun getFanSpeedExecutionString(value: Int): String {
        val peripheral = getFirstExecutionPeripheral()
        return if (peripheral != null) {
            AutomationExecutionStringUtil.getFanSpeedString(peripheral, value)
        } else {
            "--"
        }
    }

    /**
     * Both the power execution and its device must resolve. The switch passed on is never null,
     * because getPowerExecution only returns executions that have one.
     */
    override fun getPowerExecutionString(): String {
        val powerExecution = getPowerExecution()
        val peripheral = getDKAWSDeviceByThingName(powerExecution?.thingName)

        return if (powerExecution != null && peripheral != null) {
            AutomationExecutionStringUtil.getPowerSwitchString(peripheral, powerExecution.control.switch)
        } else {
            "--"
        }
    }

    /**
     * Resource id 0 is returned for NONE or null, so callers get no drawable in that case.
     */
    fun getAutomationIconByType(type: AutomationConditionType?): Int = when (type) {
        AutomationConditionType.ENVIRONMENT_CHANGE -> R.drawable.icon_temp
        AutomationConditionType.STATUS_CHANGE -> R.drawable.icon_ac
        AutomationConditionType.LOCATION -> R.drawable.icon_location
        else -> 0
    }

    /**
     * Environment and status conditions watch a device, so a device selection applies to them;
     * location conditions do not. This uses the stored type without inference.
     */
    fun showUISelectConditionPeripheral(): Boolean = when (getAutomationConditionType()) {
        AutomationConditionType.ENVIRONMENT_CHANGE -> true
        AutomationConditionType.STATUS_CHANGE -> true
        else -> false
    }

    /**
     * True for the types that getConditionDetailWording produces value text for, environment and
     * location. Status conditions get false.
     */
    fun showUISelectConditionWording(): Boolean = when (getAutomationConditionType()) {
        AutomationConditionType.ENVIRONMENT_CHANGE -> true
        AutomationConditionType.LOCATION -> true
        else -> false
    }

    /**
     * A non-empty stored type is mapped with valueOf, which throws IllegalArgumentException for a
     * string that matches no constant name. A null or empty type gives NONE.
     */
    fun getAutomationConditionType(): AutomationConditionType = if (!automation?.condition?.type.isNullOrEmpty()) {
        AutomationConditionType.valueOf(automation?.condition?.type ?: "NONE")
    } else {
        AutomationConditionType.NONE
    }

    /**
     * Picks the hint string resource for the stored condition type, without inference.
     */
    fun getAutomationConditionHintStringRes(): Int = AutomationExecutionStringUtil.getAutomationConditionHintStringRes(this.getAutomationConditionType())

    /**
     * Lists the sensor options for the condition's device type. The two AQI types offer several
     * readings, and the SA7591 variant lists humidity first and has no TVOC. Unknown or missing
     * devices give an empty list.
     */
    fun getAutomationConditionStatus(): List<ConditionStatus> {
        val peripheral = getConditionPeripheral()
        return when (HitachiDeviceType.fromString(peripheral?.info?.deviceType)) {
            HitachiDeviceType.HITACHI_AIRCON, HitachiDeviceType.HITACHI_HEATEXCHANGER -> listOf(ConditionStatus.IndoorTemperature)
            HitachiDeviceType.HITACHI_DEHUMIDIFIER -> listOf(ConditionStatus.Humidity)
            HitachiDeviceType.HITACHI_AQI -> listOf(ConditionStatus.IndoorTemperature, ConditionStatus.Humidity, ConditionStatus.PM25, ConditionStatus.TVOC, ConditionStatus.CO2)
            HitachiDeviceType.HITACHI_AQI_SA7591 -> listOf(ConditionStatus.Humidity, ConditionStatus.IndoorTemperature, ConditionStatus.PM25, ConditionStatus.CO2)
            else -> listOf()
        }
    }

    /**
     * Chooses the editable controls from the first execution's device. For a non-business air
     * conditioner it also uses the mode already chosen in the executions, so the list changes when
     * that mode changes.
     */
    fun getAutomationExecutionControls(): List<ExecutionControls> {
        val firstExecutionPeripheral = getFirstExecutionPeripheral()
        return when (HitachiDeviceType.fromString(firstExecutionPeripheral?.info?.deviceType)) {
            HitachiDeviceType.HITACHI_AIRCON -> {
                val airCon = UIAirConViewModel(firstExecutionPeripheral)
                if (airCon.isBusinessDevice()) {
                    listOf(ExecutionControls.Mode, ExecutionControls.TemperatureSetting, ExecutionControls.FanSpeed)
                } else {
                    // getExecutionMode may be null when no mode has been chosen yet. That case
                    // lands in the else branch below, which offers all three controls.
                    when (getExecutionMode()) {
                        // 自動制御が動作対象の場合
                        AirConMode.AUTO_CONTROL.value -> {
                            // 省エネ設定が対応の場合：モード、温度設定、風量
                            if (airCon.getTemperatureAdaptFeature().isSupported) {
                                listOf(ExecutionControls.Mode, ExecutionControls.TemperatureSetting, ExecutionControls.FanSpeed)
                            } else {
                                // それ以外：モード、風量
                                listOf(ExecutionControls.Mode, ExecutionControls.FanSpeed)
                            }
                        }
                        // Ventilation has no temperature target, so only mode and fan speed are
                        // offered.
                        AirConMode.Ventilation.value -> {
                            listOf(ExecutionControls.Mode, ExecutionControls.FanSpeed)
                        }
                        else -> {
                            listOf(ExecutionControls.Mode, ExecutionControls.TemperatureSetting, ExecutionControls.FanSpeed)
                        }
                    }
                }
            }
            HitachiDeviceType.HITACHI_DEHUMIDIFIER -> {
                val dehumidifier = UIDehumidifierViewModel(firstExecutionPeripheral)
                // 風量対応していない場合：モード
                if (!dehumidifier.getFanSpeedFeature().isSupported) {
                    listOf(ExecutionControls.Mode)
                } else {
                    // Fan speed is offered only when the current mode allows at least two speeds;
                    // a single fixed speed or an empty list leaves just Mode. For example, where
                    // the list reaches the RDHHFG branch, FAST_DRY yields only STRONG, so Mode
                    // alone is shown.
                    if (getFanSpeedExecutionSupportList(getExecutionMode()).count() <= 1) {
                        listOf(ExecutionControls.Mode)
                    } else {
                        listOf(ExecutionControls.Mode, ExecutionControls.FanSpeed)
                    }
                }
            }
            HitachiDeviceType.HITACHI_HEATEXCHANGER -> {
                val heatExchange = UIHeatExchangeViewModel(firstExecutionPeripheral)
                // KPIH models use breath mode instead of mode and temperature.
                if (heatExchange.isModelKPIH()) {
                    listOf(ExecutionControls.BreathMode, ExecutionControls.FanSpeed)
                } else {
                    listOf(ExecutionControls.Mode, ExecutionControls.TemperatureSetting, ExecutionControls.FanSpeed)
                }
            }
            else -> {
                listOf()
            }
        }
    }

    /**
     * Returns the first execution that carries a mode, or null. The mode-dependent choices
     * (controls, fan speeds, defaults via callers) depend on this value.
     */
    fun getExecutionMode(): Int? {
        automation?.executions?.let {
            for (execution in it) {
                if (execution.control.mode != null) {
                    return execution.control.mode
                }
            }
        }

        return null
    }

    /**
     * Same value as getPowerExecution()?.control?.switch: the first switch found in list order.
     */
    fun getExecutionSwitch(): Int? {
        automation?.executions?.let {
            for (execution in it) {
                if (execution.control.switch != null) {
                    return execution.control.switch
                }
            }
        }

        return null
    }

    /**
     * Returns the first integer temperature setting in list order. The precise and adapt variants
     * have their own getters below.
     */
    fun getExecutionTemperatureSetting(): Int? {
        automation?.executions?.let {
            for (execution in it) {
                if (execution.control.temperatureSetting != null) {
                    return execution.control.temperatureSetting
                }
            }
        }

        return null
    }

    /**
     * Returns the raw stored value, not halved. getExecutionCategoryValueString divides it by 2
     * for display.
     */
    fun getExecutionTemperatureSettingPrecise(): Int? {
        automation?.executions?.let {
            for (execution in it) {
                if (execution.control.temperatureSettingPrecise != null) {
                    return execution.control.temperatureSettingPrecise
                }
            }
        }

        return null
    }

    /**
     * Returns the raw adapt value. Conversion for display happens through UIAirConViewModel in
     * getExecutionCategoryValueString.
     */
    fun getExecutionTemperatureAdaptSetting(): Int? {
        automation?.executions?.let {
            for (execution in it) {
                if (execution.control.temperatureAdaptSetting != null) {
                    return execution.control.temperatureAdaptSetting
                }
            }
        }

        return null
    }

    /**
     * Returns the first humidity target in list order, as the raw percentage, or null.
     */
    fun getExecutionHumidity(): Int? {
        automation?.executions?.let {
            for (execution in it) {
                if (execution.control.humidity != null) {
                    return execution.control.humidity
                }
            }
        }

        return null
    }

    /**
     * Returns the first breath-mode value in list order, or null when no execution sets one.
     */
    fun getExecutionBreathMode(): Int? {
        automation?.executions?.let {
            for (execution in it) {
                if (execution.control.breathMode != null) {
                    return execution.control.breathMode
                }
            }
        }

        return null
    }

    /**
     * Returns the first fan-speed value in list order. It is a raw value of the device's own
     * fan-speed enum, comparable with getFanSpeedExecutionSupportList.
     */
    fun getExecutionFanSpeed(): Int? {
        automation?.executions?.let {
            for (execution in it) {
                if (execution.control.fanSpeed != null) {
                    return execution.control.fanSpeed
                }
            }
        }

        return null
    }

    /**
     * For every control other than Mode, editability is exactly the valueExist flag the caller
     * passes.
     */
    fun canEditExecution(control: ExecutionControls, valueExist: Boolean): Boolean {
        // 常に編集可
        if (control == ExecutionControls.Mode) {
            return true
        }

        // Non-mode controls become editable only once the caller reports that they already hold a
        // value.
        return valueExist
    }

    /**
     * Mode names are device-specific, so they are formatted against the first execution's
     * peripheral. Gives "--" when that device is missing.
     */
    fun getModeString(value: Int): String {
        val firstExecutionPeripheral = getFirstExecutionPeripheral()
        return if (firstExecutionPeripheral != null) {
            AutomationExecutionStringUtil.getModeString(firstExecutionPeripheral, value)
        } else {
            "--"
        }
    }

    /**
     * The peripheral only gates the result: the wording itself comes from the breath-mode value
     * alone.
     */
    fun getBreathModeString(value: Int): String {
        return if (getFirstExecutionPeripheral() != null) {
            AutomationExecutionStringUtil.getBreathModeString(value)
        } else {
            "--"
        }
    }

    /**
     * Converts the raw mode into the device's own mode enum and asks that device's view model for
     * the temperature range. Dehumidifiers and all other types have no range here and get null.
     */
    fun getTemperatureMinMaxDefault(mode: Int?): List<Int>? {
        val firstExecutionPeripheral = getFirstExecutionPeripheral()
        return when (HitachiDeviceType.fromString(firstExecutionPeripheral?.info?.deviceType)) {
            HitachiDeviceType.HITACHI_AIRCON -> {
                val airCon = UIAirConViewModel(firstExecutionPeripheral)
                airCon.getTemperatureMinMaxDefault(AirConMode.fromValue(mode))
            }
            HitachiDeviceType.HITACHI_HEATEXCHANGER -> {
                val heatExchange = UIHeatExchangeViewModel(firstExecutionPeripheral)
                heatExchange.getTemperatureMinMaxDefault(HeatExchangeMode.fromValue(mode))
            }
            else -> {
                null
            }
        }
    }

    /**
     * Collects the supported modes in a fixed order (AirCon, Ventilation, DEHUMIDIFY, HEATING,
     * AUTO_CONTROL), whatever the device reports. A missing mode feature gives an empty list. The
     * view model is built even when no first peripheral was found.
     */
    fun getAirConModeExecutionSupportList(): List<AirConMode> {
        val firstExecutionPeripheral = getFirstExecutionPeripheral()
        val airCon = UIAirConViewModel(firstExecutionPeripheral)
        val modeFeature = airCon.getModeFeature()

        val list = mutableListOf<AirConMode>()
        if (modeFeature?.isAirConSupported == true) {
            list.add(AirConMode.AirCon)
        }
        if (modeFeature?.isVentilationSupported == true) {
            list.add(AirConMode.Ventilation)
        }
        if (modeFeature?.isDehumidifyingSupported == true) {
            list.add(AirConMode.DEHUMIDIFY)
        }
        if (modeFeature?.isHeatingSupported == true) {
            list.add(AirConMode.HEATING)
        }
        if (modeFeature?.isAutoSupported == true) {
            list.add(AirConMode.AUTO_CONTROL)
        }

        return list.toList()
    }

    /**
     * Each of the ten feature flags adds exactly one mode, in this fixed order. A missing feature
     * object, or a flag that is false or null, leaves that mode out.
     */
    fun getDehumidifierModeExecutionSupportList(): List<DehumidifierMode> {
        val firstExecutionPeripheral = getFirstExecutionPeripheral()
        val dehumidifier = UIDehumidifierViewModel(firstExecutionPeripheral)
        val modeFeature = dehumidifier.getDehumidifierModeFeature()

        val list = mutableListOf<DehumidifierMode>()
        if (modeFeature?.isSetHumiditySupported == true) {
            list.add(DehumidifierMode.CUSTOM_HUMIDITY)
        }
        if (modeFeature?.isQuickDrySupported == true) {
            list.add(DehumidifierMode.FAST_DRY)
        }
        if (modeFeature?.isAirPurifySupported == true) {
            list.add(DehumidifierMode.AIR_PURIFICATION)
        }
        if (modeFeature?.isAntiMoldAntiMiteSupported == true) {
            list.add(DehumidifierMode.ANTI_MOLD_AND_DUST)
        }
        if (modeFeature?.isLowHumidityDrySupported == true) {
            list.add(DehumidifierMode.LOW_HUMIDITY_DRY)
        }
        if (modeFeature?.isComfortPowerSavingSupported == true) {
            list.add(DehumidifierMode.POWER_SAVING)
        }
        if (modeFeature?.isComfortOperationSupported == true) {
            list.add(DehumidifierMode.VARIABLE_FREQUENCY_AND_HIGH_PERFORMANCE)
        }
        if (modeFeature?.isComfortSilentDehumidifySupported == true) {
            list.add(DehumidifierMode.QUIET_AND_GOOD_SLEEP)
        }
        if (modeFeature?.isComfortShoeClotheSupported == true) {
            list.add(DehumidifierMode.DRY_SHOES_AND_WARM_CLOTHES)
        }
        if (modeFeature?.isComfortFrontSupported == true) {
            list.add(DehumidifierMode.SOFT_TOUCH_AND_FRONT_AIRFLOW)
        }

        return list.toList()
    }

    /**
     * Three fixed choices that do not depend on the device. The mutable list built here is
     * returned as is.
     */
    fun getHeatExchangeBreathModeExecutionSupportList(): List<HeatExchangeBreathMode> {
        val list = mutableListOf<HeatExchangeBreathMode>()
        list.add(HeatExchangeBreathMode.FullHeat)
        list.add(HeatExchangeBreathMode.Normal)
        list.add(HeatExchangeBreathMode.Auto)

        return list
    }

    /**
     * Maps heat-exchanger features to modes in a fixed order: cooling adds AirCon and air supply
     * adds Ventilation. A missing feature object gives an empty list.
     */
    fun getHeatExchangeModeExecutionSupportList(): List<HeatExchangeMode> {
        val firstExecutionPeripheral = getFirstExecutionPeripheral()
        val heatExchange = UIHeatExchangeViewModel(firstExecutionPeripheral)
        val modeFeature = heatExchange.getModeFeature()

        val list = mutableListOf<HeatExchangeMode>()
        if (modeFeature?.isAutoSupported == true) {
            list.add(HeatExchangeMode.AUTO_CONTROL)
        }
        if (modeFeature?.isCoolingSupported == true) {
            list.add(HeatExchangeMode.AirCon)
        }
        if (modeFeature?.isAirSupplySupported == true) {
            list.add(HeatExchangeMode.Ventilation)
        }
        if (modeFeature?.isDehumidifyingSupported == true) {
            list.add(HeatExchangeMode.DEHUMIDIFY)
        }
        if (modeFeature?.isHeatingSupported == true) {
            list.add(HeatExchangeMode.HEATING)
        }

        return list.toList()
    }

    /**
     * Proposes the initial fan speed for a mode, chosen by device type and model. Returns null for
     * dehumidifiers that match neither model check, and for other device types. For example, a
     * non-business air conditioner gets Breeze in DEHUMIDIFY and AUTO in HEATING.
     */
    fun getDefaultFanSpeed(mode: Int?): Int? {
        val firstExecutionPeripheral = getFirstExecutionPeripheral()
        return when (HitachiDeviceType.fromString(firstExecutionPeripheral?.info?.deviceType)) {
            HitachiDeviceType.HITACHI_AIRCON -> {
                val airCon = UIAirConViewModel(firstExecutionPeripheral)
                if (airCon.isBusinessDevice()) {
                    AirConBusinessFanSpeed.Breeze.value
                } else {
                    // Any result of fromValue other than these two modes, including a mode it
                    // cannot map, gets AUTO.
                    when (AirConMode.fromValue(mode)) {
                        AirConMode.DEHUMIDIFY, AirConMode.Ventilation -> AirConFanSpeed.Breeze.value
                        else -> AirConFanSpeed.AUTO.value
                    }
                }
            }
            HitachiDeviceType.HITACHI_DEHUMIDIFIER -> {
                val dehumidifier = UIDehumidifierViewModel(firstExecutionPeripheral)
                when {
                    // isModelRD is tested before isModelRDI, so a device for which both report
                    // true follows the RD rules.
                    dehumidifier.isModelRD() -> {
                        when {
                            dehumidifier.isModelRDVC() || dehumidifier.isModelRDVJ() -> {
                                when (DehumidifierMode.fromValue(mode)) {
                                    // For RDVC and RDVJ: ANTI_MOLD_AND_DUST gets WEAK,
                                    // LOW_HUMIDITY_DRY gets STRONG, and any other mode, such as
                                    // QUIET_AND_GOOD_SLEEP, gets SILENT.
                                    DehumidifierMode.POWER_SAVING, DehumidifierMode.CUSTOM_HUMIDITY, DehumidifierMode.AIR_PURIFICATION -> DehumidifierFanSpeed.AUTO.value
                                    DehumidifierMode.ANTI_MOLD_AND_DUST -> DehumidifierFanSpeed.WEAK.value
                                    DehumidifierMode.LOW_HUMIDITY_DRY -> DehumidifierFanSpeed.STRONG.value
                                    else -> DehumidifierFanSpeed.SILENT.value
                                }
                            }
                            else -> {
                                // For the other RD models, the three listed modes start WEAK and
                                // every other mode starts STRONG.
                                when (DehumidifierMode.fromValue(mode)) {
                                    DehumidifierMode.POWER_SAVING, DehumidifierMode.CUSTOM_HUMIDITY, DehumidifierMode.ANTI_MOLD_AND_DUST -> DehumidifierFanSpeed.WEAK.value
                                    else -> DehumidifierFanSpeed.STRONG.value
                                }
                            }
                        }
                    }
                    dehumidifier.isModelRDI() -> {
                        when (DehumidifierMode.fromValue(mode)) {
                            DehumidifierMode.POWER_SAVING, DehumidifierMode.CUSTOM_HUMIDITY, DehumidifierMode.ANTI_MOLD_AND_DUST -> DehumidifierFanSpeed.WEAK.value
                            else -> DehumidifierFanSpeed.STRONG.value
                        }
                    }
                    else -> {
                        null
                    }
                }
            }
            HitachiDeviceType.HITACHI_HEATEXCHANGER -> {
                val heatExchange = UIHeatExchangeViewModel(firstExecutionPeripheral)
                // KPIH models start WEAK; every other heat exchanger starts STRONG.
                if (heatExchange.isModelKPIH()) {
                    HeatExchangeFanSpeed.WEAK.value
                } else {
                    HeatExchangeFanSpeed.STRONG.value
                }
            }
            else -> null
        }
    }

    /**
     * Returns the allowed fan-speed values for a mode as raw ints of the device's own fan-speed
     * enum, so values from different device types cannot be compared. An empty list means no
     * fan-speed choice, and getAutomationExecutionControls then hides FanSpeed for dehumidifiers.
     */
    fun getFanSpeedExecutionSupportList(mode: Int?): List<Int> {
        val firstExecutionPeripheral = getFirstExecutionPeripheral()

        return when (HitachiDeviceType.fromString(firstExecutionPeripheral?.info?.deviceType)) {
            HitachiDeviceType.HITACHI_AIRCON -> {
                val airCon = UIAirConViewModel(firstExecutionPeripheral)
                // Business air conditioners ignore the mode and always offer the same seven
                // speeds, AUTO last.
                if (airCon.isBusinessDevice()) {
                    listOf(
                        AirConBusinessFanSpeed.Breeze.value,
                        AirConBusinessFanSpeed.Weak.value,
                        AirConBusinessFanSpeed.MIDDLE.value,
                        AirConBusinessFanSpeed.Strong.value,
                        AirConBusinessFanSpeed.RAPID.value,
                        AirConBusinessFanSpeed.EXPRESS.value,
                        AirConBusinessFanSpeed.AUTO.value
                    )
                } else {
                    when (AirConMode.fromValue(mode)) {
                        AirConMode.DEHUMIDIFY -> {
                            // AUTO is added in DEHUMIDIFY only when the auto-fan feature is
                            // supported. Otherwise only SILENT and Breeze remain.
                            if (airCon.getAutoFanFeature().isSupported) {
                                listOf(
                                    AirConFanSpeed.SILENT.value,
                                    AirConFanSpeed.Breeze.value,
                                    AirConFanSpeed.AUTO.value
                                )
                            } else {
                                listOf(
                                    AirConFanSpeed.SILENT.value,
                                    AirConFanSpeed.Breeze.value
                                )
                            }
                        }
                        AirConMode.Ventilation -> {
                            listOf(
                                AirConFanSpeed.SILENT.value,
                                AirConFanSpeed.Breeze.value,
                                AirConFanSpeed.Weak.value,
                                AirConFanSpeed.Strong.value
                            )
                        }
                        AirConMode.AirCon, AirConMode.HEATING -> {
                            listOf(
                                AirConFanSpeed.SILENT.value,
                                AirConFanSpeed.Breeze.value,
                                AirConFanSpeed.Weak.value,
                                AirConFanSpeed.Strong.value,
                                AirConFanSpeed.AUTO.value
                            )
                        }
                        AirConMode.AUTO_CONTROL -> {
                            listOf(
                                AirConFanSpeed.SILENT.value,
                                AirConFanSpeed.Breeze.value,
                                AirConFanSpeed.AUTO.value
                            )
                        }
                        else -> {
                            // Any other mode, including one that fromValue cannot map, offers no
                            // fan speeds.
                            listOf()
                        }
                    }
                }
            }
            HitachiDeviceType.HITACHI_DEHUMIDIFIER -> {
                val dehumidifier = UIDehumidifierViewModel(firstExecutionPeripheral)
                // A dehumidifier with no registration data, or whose registration has no fan-speed
                // field, offers no fan speeds in any mode.
                val registration = dehumidifier.registration ?: return listOf()
                if (registration.fanSpeed == null) {
                    return listOf()
                }

                // On devices that support both wind direction and fan speed, fan speed is offered
                // only in AIR_PURIFICATION. Every other mode returns an empty list here.
                if (dehumidifier.getWindDirectionFeature().isSupported && dehumidifier.getFanSpeedFeature().isSupported && DehumidifierMode.fromValue(mode) != DehumidifierMode.AIR_PURIFICATION) {
                    return listOf()
                }

                when {
                    dehumidifier.isModelRD() -> {
                        when {
                            // RDHHFG is tested before RDVC and RDVJ, so its rules take precedence
                            // for any device that matches more than one check.
                            dehumidifier.isModelRDHHFG() -> {
                                when (DehumidifierMode.fromValue(mode)) {
                                    DehumidifierMode.FAST_DRY -> listOf(DehumidifierFanSpeed.STRONG.value)
                                    else -> listOf(
                                        DehumidifierFanSpeed.SILENT.value,
                                        DehumidifierFanSpeed.BREEZE.value,
                                        DehumidifierFanSpeed.WEAK.value,
                                        DehumidifierFanSpeed.STRONG.value
                                    )
                                }
                            }
                            // For example, POWER_SAVING allows only AUTO, QUIET_AND_GOOD_SLEEP
                            // only SILENT, and an unlisted mode offers all five speeds with AUTO
                            // first.
                            dehumidifier.isModelRDVC() || dehumidifier.isModelRDVJ() -> {
                                when (DehumidifierMode.fromValue(mode)) {
                                    DehumidifierMode.POWER_SAVING -> listOf(DehumidifierFanSpeed.AUTO.value)
                                    DehumidifierMode.ANTI_MOLD_AND_DUST, DehumidifierMode.LOW_HUMIDITY_DRY -> listOf(
                                        DehumidifierFanSpeed.SILENT.value,
                                        DehumidifierFanSpeed.BREEZE.value,
                                        DehumidifierFanSpeed.WEAK.value,
                                        DehumidifierFanSpeed.STRONG.value
                                    )
                                    DehumidifierMode.FAST_DRY, DehumidifierMode.VARIABLE_FREQUENCY_AND_HIGH_PERFORMANCE, DehumidifierMode.DRY_SHOES_AND_WARM_CLOTHES ->
                                        listOf(DehumidifierFanSpeed.STRONG.value)
                                    DehumidifierMode.QUIET_AND_GOOD_SLEEP ->
                                        listOf(DehumidifierFanSpeed.SILENT.value)
                                    DehumidifierMode.SOFT_TOUCH_AND_FRONT_AIRFLOW ->
                                        listOf(
                                            DehumidifierFanSpeed.SILENT.value,
                                            DehumidifierFanSpeed.BREEZE.value
                                        )
                                    else -> listOf(
                                        DehumidifierFanSpeed.AUTO.value,
                                        DehumidifierFanSpeed.SILENT.value,
                                        DehumidifierFanSpeed.BREEZE.value,
                                        DehumidifierFanSpeed.WEAK.value,
                                        DehumidifierFanSpeed.STRONG.value
                                    )
                                }
                            }
                            else -> {
                                // Remaining RD models: POWER_SAVING is fixed to SILENT, FAST_DRY
                                // to STRONG, and other modes offer four speeds without AUTO.
                                when (DehumidifierMode.fromValue(mode)) {
                                    DehumidifierMode.POWER_SAVING -> listOf(DehumidifierFanSpeed.SILENT.value)
                                    DehumidifierMode.FAST_DRY -> listOf(DehumidifierFanSpeed.STRONG.value)
                                    else -> listOf(
                                        DehumidifierFanSpeed.SILENT.value,
                                        DehumidifierFanSpeed.BREEZE.value,
                                        DehumidifierFanSpeed.WEAK.value,
                                        DehumidifierFanSpeed.STRONG.value
                                    )
                                }
                            }
                        }
                    }
                    // RDI models never offer SILENT or AUTO. POWER_SAVING is fixed to WEAK and
                    // FAST_DRY to STRONG.
                    dehumidifier.isModelRDI() -> {
                        when (DehumidifierMode.fromValue(mode)) {
                            DehumidifierMode.POWER_SAVING -> listOf(DehumidifierFanSpeed.WEAK.value)
                            DehumidifierMode.FAST_DRY -> listOf(DehumidifierFanSpeed.STRONG.value)
                            else -> listOf(
                                DehumidifierFanSpeed.BREEZE.value,
                                DehumidifierFanSpeed.WEAK.value,
                                DehumidifierFanSpeed.STRONG.value
                            )
                        }
                    }
                    else -> {
                        listOf()
                    }
                }
            }
            // KPIH models offer two speeds; other heat exchangers add VERY_STRONG.
            HitachiDeviceType.HITACHI_HEATEXCHANGER -> {
                val heatExchange = UIHeatExchangeViewModel(firstExecutionPeripheral)
                if (heatExchange.isModelKPIH()) {
                    listOf(
                        HeatExchangeFanSpeed.WEAK.value,
                        HeatExchangeFanSpeed.STRONG.value
                    )
                } else {
                    listOf(
                        HeatExchangeFanSpeed.WEAK.value,
                        HeatExchangeFanSpeed.STRONG.value,
                        HeatExchangeFanSpeed.VERY_STRONG.value
                    )
                }
            }
            else -> listOf()
        }
    }

    /**
     * Infers the condition type from the fields that are set, in priority order: geofencing makes
     * it LOCATION, then a status switch makes it STATUS_CHANGE, then any environment reading makes
     * it ENVIRONMENT_CHANGE. So a condition with both geofencing and a switch counts as LOCATION,
     * and one with none of these is NONE.
     */
    private fun getConditionTypeUseConditionValue(): AutomationConditionType {
        when {
            automation?.condition?.geofencing != null -> return AutomationConditionType.LOCATION
            automation?.condition?.status?.switch != null -> return AutomationConditionType.STATUS_CHANGE
            automation?.condition?.status?.indoorTemperature != null -> return AutomationConditionType.ENVIRONMENT_CHANGE
            automation?.condition?.status?.temperature != null -> return AutomationConditionType.ENVIRONMENT_CHANGE
            automation?.condition?.status?.humidity != null -> return AutomationConditionType.ENVIRONMENT_CHANGE
            automation?.condition?.status?.indoorHumidity != null -> return AutomationConditionType.ENVIRONMENT_CHANGE
            automation?.condition?.status?.PM25 != null -> return AutomationConditionType.ENVIRONMENT_CHANGE
            automation?.condition?.status?.TVOC != null -> return AutomationConditionType.ENVIRONMENT_CHANGE
            automation?.condition?.status?.CO2 != null -> return AutomationConditionType.ENVIRONMENT_CHANGE
            else -> return AutomationConditionType.NONE
        }
    }

    /**
     * Builds the fallback name from the localized when-prefix plus the condition text, using the
     * inferred type when the stored one is NONE. For location conditions, arrive is checked before
     * leave. With neither of them, or with an unknown type, the name is empty.
     */
    private fun getDefaultAutomationName(): String {
        val type = if (getAutomationConditionType() == AutomationConditionType.NONE) {
            getConditionTypeUseConditionValue()
        } else {
            getAutomationConditionType()
        }
        return when (type) {
            AutomationConditionType.ENVIRONMENT_CHANGE -> "${UIApplication.uiApplication?.getString(R.string.General_When)}${AutomationExecutionStringUtil.getConditionValueWording(automation?.condition)}"
            AutomationConditionType.STATUS_CHANGE -> "${UIApplication.uiApplication?.getString(R.string.General_When)}${AutomationExecutionStringUtil.getStatusWording(getConditionPeripheral(), getCondition())}"
            AutomationConditionType.LOCATION -> {
                val arrive = automation?.condition?.geofencing?.arrive
                val leave = automation?.condition?.geofencing?.leave
                when {
                    arrive != null -> "${UIApplication.uiApplication?.getString(R.string.General_When)}${UIApplication.uiApplication?.getString(R.string.Automation_Schedule_Condition_GPS_Page_Arrive)}"
                    leave != null -> "${UIApplication.uiApplication?.getString(R.string.General_When)}${UIApplication.uiApplication?.getString(R.string.Automation_Schedule_Condition_GPS_Page_Leave)}"
                    else -> ""
                }
            }
            else -> ""
        }
    }

    /**
     * The period holds the active window: start and end as [hour, minute] lists and days as Days
     * values.
     */
    fun getConditionPeriod(): DKAWSAutomation.Condition.Period? {
        return automation?.condition?.period
    }

    /**
     * Days are stored as the ints of DKScheduleConditions.Days. The result is false when the
     * period or its day list is missing. The six getters below follow the same rule.
     */
    fun getConditionPeriodSundayEnable(): Boolean {
        return getConditionPeriod()?.days?.contains(DKScheduleConditions.Days.Sunday.value) ?: false
    }

    fun getConditionPeriodMondayEnable(): Boolean {
        return getConditionPeriod()?.days?.contains(DKScheduleConditions.Days.Monday.value) ?: false
    }

    fun getConditionPeriodTuesdayEnable(): Boolean {
        return getConditionPeriod()?.days?.contains(DKScheduleConditions.Days.Tuesday.value) ?: false
    }

    fun getConditionPeriodWednesdayEnable(): Boolean {
        return getConditionPeriod()?.days?.contains(DKScheduleConditions.Days.Wednesday.value) ?: false
    }

    fun getConditionPeriodThursdayEnable(): Boolean {
        return getConditionPeriod()?.days?.contains(DKScheduleConditions.Days.Thursday.value) ?: false
    }

    fun getConditionPeriodFridayEnable(): Boolean {
        return getConditionPeriod()?.days?.contains(DKScheduleConditions.Days.Friday.value) ?: false
    }

    fun getConditionPeriodSaturdayEnable(): Boolean {
        return getConditionPeriod()?.days?.contains(DKScheduleConditions.Days.Saturday.value) ?: false
    }

    /**
     * start and end are [hour, minute] lists, so get(0) is the hour. A list shorter than the index
     * asked for makes get throw.
     */
    fun getConditionPeriodStartTimeHour(): Int? {
        return getConditionPeriod()?.start?.get(0)
    }

    /**
     * Index 1 of the start list is its minute. Gives null when the period or its start list is
     * missing.
     */
    fun getConditionPeriodStartTimeMinute(): Int? {
        return getConditionPeriod()?.start?.get(1)
    }

    /**
     * Index 0 of the end list is its hour, read the same way as the start list.
     */
    fun getConditionPeriodEndTimeHour(): Int? {
        return getConditionPeriod()?.end?.get(0)
    }

    /**
     * Index 1 of the end list is its minute. Gives null when the period or its end list is
     * missing.
     */
    fun getConditionPeriodEndTimeMinute(): Int? {
        return getConditionPeriod()?.end?.get(1)
    }

    /**
     * All day means exactly 00:00 to 23:59 on all seven days. For example, 00:00–23:59 on weekdays
     * only, or 00:00–23:58 every day, gives false.
     */
    fun isConditionPeriodAllDay(): Boolean {
        val start = this.getConditionPeriod()?.start
        val end = this.getConditionPeriod()?.end
        if (start != null && end != null) {
            if (start[0] == 0 && start[1] == 0 && end[0] == 23 && end[1] == 59 && isConditionPeriodAllWeek()) {
                return true
            }
        }
        return false
    }

    /**
     * Needs every one of the seven day values; any extra entries are ignored. A missing list gives
     * false.
     */
    fun isConditionPeriodAllWeek(): Boolean {
        val days = this.getConditionPeriod()?.days
        if (days != null && days.contains(DKScheduleConditions.Days.Sunday.value) && days.contains(DKScheduleConditions.Days.Monday.value) && days.contains(DKScheduleConditions.Days.Tuesday.value) && days.contains(DKScheduleConditions.Days.Wednesday.value) && days.contains(DKScheduleConditions.Days.Thursday.value) && days.contains(DKScheduleConditions.Days.Friday.value) && days.contains(DKScheduleConditions.Days.Saturday.value)) {
            return true
        }
        return false
    }

    /**
     * Gives the anytime text for an all-day period. Otherwise it joins the week text and the time
     * range with a space, passing a missing day list as empty.
     */
    fun getPeriodString(): String {
        return if (isConditionPeriodAllDay()) {
            UIApplication.uiApplication?.getString(R.string.Automation_Schedule_Detection_Time_Anytime) ?: "--"
        } else {
            val days = getConditionPeriod()?.days ?: mutableListOf()
            "${getWeekString(days)} ${getTimeString()}"
        }
    }

    /**
     * Passes the stored start and end lists, possibly null, to StringUtil for formatting.
     */
    fun getTimeString(): String {
        val start = this.getConditionPeriod()?.start
        val end = this.getConditionPeriod()?.end
        return StringUtil.getTimeString(start, end)
    }

    /**
     * The all-week flag comes from the stored period, not from the week argument, so both should
     * describe the same days.
     */
    fun getWeekString(week: List<Int>): String {
        return StringUtil.getWeekString(isConditionPeriodAllWeek(), week)
    }

    /**
     * Finds the next local run of a time-scheduled automation, scanning today plus the following
     * seven days, so today a week on is tried too. The stored schedule time and days are converted
     * from UTC first, because that conversion can move the run to another weekday. Returns null
     * when no day in that window qualifies.
     */
    fun getFirstAutomationSchedule(): FirstAutomationSchedule? {
        // Uses the device's local date and time, since the schedule is converted to local time
        // below.
        val calendar = Calendar.getInstance()
        // Today as a Days value, with Sunday counted as 7.
        var targetCalendarDay = convertCalendarWeekToConditionDay(calendar[Calendar.DAY_OF_WEEK])

        val currentHour = calendar[Calendar.HOUR_OF_DAY]
        val currentMinute = calendar[Calendar.MINUTE]

        // The schedule time is a UTC [hour, minute] list: first() is the hour and last() the
        // minute. A missing list means 00:00 UTC, and an empty one makes first() throw.
        val times = automation?.condition?.schedule?.time
        val timesHour = times?.first() ?: 0
        val timesMinute = times?.last() ?: 0
        val convertLocalTime = TimeUtility.convertUTCToLocalTime(
            timesHour,
            timesMinute
        )
        val scheduleDays = automation?.condition?.schedule?.days?.toMutableList()
        // An empty result means the schedule has no repeat days. It is then treated as a one-shot
        // run, either today or tomorrow.
        var localWeek: MutableSet<DKScheduleConditions.Days> = TimeUtility.convertUTCToLocalWeeks(hour = timesHour, minute = timesMinute, weeks = scheduleDays)
        if (localWeek.isEmpty()) {
            // A run at exactly the current minute counts as passed, so it moves to tomorrow.
            if (isTimePassed(currentHour, currentMinute, convertLocalTime)) {
                // today pass, take tomorrow
                localWeek.add(DKScheduleConditions.Days.shiftRightOne(targetCalendarDay))
            } else {
                // today time ok
                localWeek.add(targetCalendarDay)
            }
        }

        // Eight steps: i = 0 is today and i = 7 is the same weekday next week. That last step is
        // reached when today is the only day and its time has passed.
        for (i in 0..7) {
            if (i != 0) {
                targetCalendarDay = DKScheduleConditions.Days.shiftRightOne(targetCalendarDay)
            }

            if (localWeek.contains(targetCalendarDay)) {
                // check by time
                if (i == 0 && isTimePassed(currentHour, currentMinute, convertLocalTime)) {
                    // first day pass time, not correct
                } else {
                    // Worked example: now Monday 22:00, run 08:00 local on Tuesday gives i = 1, so
                    // 1440 + 480 − 1320 = 600 minutes. For now Wednesday 10:30, run 09:00 on
                    // Wednesday only, today has passed, so i = 7 gives 10080 + 540 − 630 = 9990
                    // minutes.
                    val remainingMinute = i * ONE_DAY_MINUTES + (convertLocalTime.first * 60 + convertLocalTime.second) - (currentHour * 60 + currentMinute)
                    // The result carries only the single matching day, not the whole local week.
                    return FirstAutomationSchedule(remainingMinute, convertLocalTime, mutableSetOf(targetCalendarDay))
                }
            }
        }

        return null
    }

    /*
	check pass time or not
	@return
	true     : pass time
	false    : time ok
	*/
    private fun isTimePassed(nowHour: Int, nowMin: Int, localTime: Pair<Int, Int>): Boolean {
        // Both times are turned into minutes since midnight. For example, now 09:00 against a run
        // at 09:00 gives 0, which counts as passed, while a run at 09:01 gives 1, which does not.
        val nowTime: Int = nowHour * 60 + nowMin
        val conditionTime: Int = localTime.first * 60 + localTime.second
        val subtractedMinutes: Int = conditionTime - nowTime
        return if (subtractedMinutes <= 0) {
            true
        } else {
            false
        }
    }

    // Calendar day of week (Sunday = 1) to a Days value with Sunday = 7
    private fun convertCalendarWeekToConditionDay(week: Int): DKScheduleConditions.Days {
        // Calendar counts Sunday as 1 and Monday as 2, so Monday becomes 1 and Sunday wraps from 0
        // to 7.
        var dateOfWeek = week - 1
        if (dateOfWeek == 0) {
            dateOfWeek = 7
        }
        // The !! throws if getDayFromValue returns null for the computed number.
        return DKScheduleConditions.Days.getDayFromValue(dateOfWeek)!!
    }

    /**
     * Builds a new local-time period from a UTC one and leaves the input untouched. A missing
     * start or end counts as 00:00 UTC before conversion.
     */
    fun convertToLocalPeriod(utcPeriod: DKAWSAutomation.Condition.Period?): DKAWSAutomation.Condition.Period {
        val localPeriod = DKAWSAutomation.Condition.Period()
        val start: List<Int> = utcPeriod?.start ?: listOf(0, 0)

        val startHour = start[0]
        val startMinute = start[1]
        val startPair = TimeUtility.convertUTCToLocalTime(
            startHour,
            startMinute
        )
        // Stored back as a new two-element list in [hour, minute] order, the same layout the
        // period getters read.
        localPeriod.start = listOf(startPair.first, startPair.second)

        // end
        val end = utcPeriod?.end ?: listOf(0, 0)

        val endHour = end[0]
        val endMinute = end[1]
        val endPair = TimeUtility.convertUTCToLocalTime(endHour, endMinute)
        localPeriod.end = listOf(endPair.first, endPair.second)

        // convert week
        val weeks = utcPeriod?.days?.toMutableList()
        // Days are shifted using the start time only; the end time never moves them. A null day
        // list is passed to TimeUtility unchanged.
        val convertWeek: MutableSet<DKScheduleConditions.Days>? = TimeUtility.convertUTCToLocalWeeks(
            hour = utcPeriod?.start?.get(0) ?: 0,
            minute = utcPeriod?.start?.get(1) ?: 0,
            weeks = weeks
        )
        val newWeekArray: MutableList<Int> = mutableListOf()
        // A null conversion result leaves the day list empty.
        convertWeek?.forEach {
            newWeekArray.add(it.value)
        }

        localPeriod.days = newWeekArray
        // The not flag is copied across unchanged, because only times and days depend on the time
        // zone.
        localPeriod.not = utcPeriod?.not

        return localPeriod
    }

    /**
     * Reverse of convertToLocalPeriod: builds a new UTC period from a local one. Missing start or
     * end times count as 00:00 local.
     */
    fun convertToUTCPeriod(localPeriod: DKAWSAutomation.Condition.Period?): DKAWSAutomation.Condition.Period {
        val utcPeriod = DKAWSAutomation.Condition.Period()
        val start: List<Int> = localPeriod?.start ?: listOf(0, 0)

        val startHour = start[0]
        val startMinute = start[1]
        val startPair = TimeUtility.convertTimeToUTC(startHour, startMinute)
        utcPeriod.start = listOf(startPair.first, startPair.second)

        // end
        val end = localPeriod?.end ?: listOf(0, 0)

        val endHour = end[0]
        val endMinute = end[1]
        val endPair = TimeUtility.convertTimeToUTC(endHour, endMinute)
        utcPeriod.end = listOf(endPair.first, endPair.second)

        // convert week
        val weeks: MutableList<DKScheduleConditions.Days> = mutableListOf()
        // Day numbers that getDayFromValue cannot map are dropped, and duplicates collapse when
        // the list becomes a set below.
        localPeriod?.days?.forEach {
            DKScheduleConditions.Days.getDayFromValue(it)?.let {
                weeks.add(it)
            }
        }

        // As in convertToLocalPeriod, only the start time decides how the days shift.
        val convertWeek: Set<DKScheduleConditions.Days> = TimeUtility.convertWeekToUTC(
            hour = localPeriod?.start?.get(0) ?: 0,
            minute = localPeriod?.start?.get(1) ?: 0,
            weeks.toMutableSet()
        )
        val newWeekArray: MutableList<Int> = mutableListOf()
        // The stored day order follows the order in which the returned set is iterated.
        convertWeek.forEach {
            newWeekArray.add(it.value)
        }

        utcPeriod.days = newWeekArray
        utcPeriod.not = localPeriod?.not

        return utcPeriod
    }

    /**
     * A null thing name returns null without any lookup. Otherwise the demo repository is used in
     * demo mode and the live repository in every other case.
     */
    private fun getDKAWSDeviceByThingName(thingName: String?): DKAWSPeripheral? {
        thingName?.let {
            return if (this.isDemoMode) {
                DemoPeripheralRepository.getDKAWSDeviceByThingName(it)
            } else {
                IoTCoreSmartHome.getDKPeripheralRepository().getDKAWSDeviceByThingName(it)
            }
        }
        return null
    }

    /**
     * Same demo-or-live switch as the device lookup. The map is used to resolve region details for
     * location wording.
     */
    private fun getCurrentRegionHashMap(): ConcurrentHashMap<String, DKAWSRegion> {
        return if (this.isDemoMode) {
            DemoRegionRepository.currentRegionHashMap
        } else {
            IoTCoreSmartHome.getRegionRepository().currentRegionHashMap
        }
    }

    /**
     * Result of getFirstAutomationSchedule: minutes from now until the run, the run's local (hour,
     * minute), and a set holding only that run's weekday.
     */
    class FirstAutomationSchedule(
        val remainingTime: Int,
        val localTime: Pair<Int, Int>,
        val localWeek: MutableSet<DKScheduleConditions.Days>
    )

    /**
     * Computed again on every read. It is true when any execution has cleanSwitch equal to 1;
     * other values, null or no executions give false.
     */
    val isCleanSwitch: Boolean get() {
        automation?.executions?.let {
            for (execution in it) {
                if (execution.control.cleanSwitch == 1) {
                    return true
                }
            }
        }

        return false
    }
}
