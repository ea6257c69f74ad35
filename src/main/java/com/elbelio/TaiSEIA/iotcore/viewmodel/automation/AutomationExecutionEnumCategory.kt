/*
 * Maps the automation screens' execution options for air conditioners, dehumidifiers and heat
 * exchangers onto localized labels and onto the SDK's status values. Each nested enum is either a
 * list of settable items (mode, fan speed, timer and so on) or the list of choices for one item.
 * The choice enums override toString to give the on-screen text, and their companion objects
 * translate to and from the SDK's values. A value read from a device goes through fromSDKValue to
 * pick the choice shown, and the user's choice goes back through toSDKValue to become the value
 * sent.
 */
package com.elbelio.TaiSEIA.iotcore.viewmodel.automation

import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine.AirConFanSpeed
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine.AirConMode
import com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.statusdefine.DehumidifierFanSpeed
import com.velrobex.www.dkiotsdk.logiclayer.device.heatexchange.statusdefine.HeatExchangeFanSpeed
import com.velrobex.www.dkiotsdk.logiclayer.device.heatexchange.statusdefine.HeatExchangeMode
import com.velrobex.www.dkiotsdk.logiclayer.hitachi.dehumidifier.DehumityMode
import com.velrobex.www.dkiotsdk.logiclayer.hitachi.heatexchange.HeatExchangeAirExchange
import com.elbelio.TaiSEIA.iotcore.R
import com.elbelio.TaiSEIA.iotcore.UIApplication

/**
 * Only a namespace: it has no state or members of its own, and every nested enum is used through
 * the outer class name.
 */
class AutomationExecutionEnumCategory {
    /**
     * Has a single constant and does not override toString, so its label is the constant name
     * "Power" and is not localized.
     */
    enum class BasePowerCategory {
        Power;

        private var isPowerOn: Boolean = true
    }

    /**
     * Has a single constant and no toString override, so it prints as "Degree".
     */
    enum  class BaseExecutionTempCategoryValue{
        Degree
    }

    /**
     * Because an enum constant is one instance per process, hour and min on Timer are shared by
     * every caller that touches it. A value set on one screen stays visible everywhere until it is
     * overwritten.
     */
    enum  class BaseExecutionTimerCategoryValue{
        Timer;
        /**
         * Both fields start as null; toString treats the timer as unset unless hour and min are
         * both non-null.
         */
        var hour: Int? = null
        var min: Int? = null
        /**
         * Sets hour and min together, so after the first call toString returns "" for as long as
         * the process lives. No range check is made on either value.
         */
        fun setUserSelectedDegree(hour: Int, min: Int) {
            this.hour = hour
            this.min = min
        }

        // Empty once a time is chosen, otherwise the "close" label
        override fun toString(): String { return if (hour != null && min != null) { "" } else { UIApplication.uiApplication?.getString(R.string.General_Close) ?: ""} }
    }

    /**
     * Lists the settable items for an air conditioner. Each constant overrides toString with its
     * own string resource, and an empty string comes back when UIApplication.uiApplication is
     * null.
     */
    enum  class AriConExecutionItemCategory  {
        MODE {
            override fun toString() = UIApplication.uiApplication?.getString(R.string.Automation_Function_Functionality) ?: ""
        },
        Temperature {
            override fun toString() = UIApplication.uiApplication?.getString(R.string.General_Temperature) ?: ""
        },
        FanSpeed {
            override fun toString() = UIApplication.uiApplication?.getString(R.string.Automation_Function_Fan_Speed) ?: ""
        },
        Timer {
            override fun toString() = UIApplication.uiApplication?.getString(R.string.Automation_Function_Timer) ?: ""
        },
        Humidity {
            override fun toString() = UIApplication.uiApplication?.getString(R.string.General_Humidity) ?: ""
        },
        BreathMode {
            override fun toString() = UIApplication.uiApplication?.getString(R.string.Automation_Function_Ventilation) ?: ""
        }
    }

    /**
     * Lists the operating functions an air conditioner can be set to. The label comes from
     * toString, and the SDK mode integer comes from the companion object.
     */
    enum  class AriConExecutionFunctionCategoryValue  {
        AirConditioning,
        Heating,
        Ventilation,
        Dehumidification,
        AutoControl;

        /**
         * Resolves the string through the application context on each call, so the text follows
         * the current locale. An empty string comes back when uiApplication is null.
         */
        override fun toString() = when (this) {
            AirConditioning -> UIApplication.uiApplication?.getString(R.string.Automation_Function_Functionality_Air_Conditioning) ?: ""
            Heating -> UIApplication.uiApplication?.getString(R.string.Automation_Function_Functionality_Heating) ?: ""
            Ventilation -> UIApplication.uiApplication?.getString(R.string.Automation_Function_Functionality_Ventilation) ?: ""
            Dehumidification -> UIApplication.uiApplication?.getString(R.string.Automation_Function_Functionality_Dehumidification) ?: ""
            AutoControl -> UIApplication.uiApplication?.getString(R.string.Automation_Function_Functionality_Auto_Control) ?: ""
        }

        companion object {
            /**
             * Used as an expression over an enum, this when must cover every constant, so adding a
             * function constant will not compile until it is mapped here. For example, Heating
             * yields AirConMode.HEATING.value.
             */
            fun toAirConModeSDKValue(type: AriConExecutionFunctionCategoryValue): Int = when (type) {
                AriConExecutionFunctionCategoryValue.AirConditioning -> AirConMode.AirCon.value
                AriConExecutionFunctionCategoryValue.Heating -> AirConMode.HEATING.value
                AriConExecutionFunctionCategoryValue.Ventilation -> AirConMode.Ventilation.value
                AriConExecutionFunctionCategoryValue.Dehumidification -> AirConMode.DEHUMIDIFY.value
                AriConExecutionFunctionCategoryValue.AutoControl -> AirConMode.AUTO_CONTROL.value
            }
            /**
             * Checks the branches in order, so if two AirConMode values were equal the earlier
             * constant would win. Any integer that matches no branch throws
             * IllegalArgumentException, so callers passing raw device data must expect the
             * exception.
             */
            fun fromAirConModeSDKValue(sdkValue: Int): AriConExecutionFunctionCategoryValue = when {
                sdkValue == AirConMode.AirCon.value ->  AriConExecutionFunctionCategoryValue.AirConditioning
                sdkValue == AirConMode.HEATING.value -> AriConExecutionFunctionCategoryValue.Heating
                sdkValue == AirConMode.Ventilation.value -> AriConExecutionFunctionCategoryValue.Ventilation
                sdkValue == AirConMode.DEHUMIDIFY.value -> AriConExecutionFunctionCategoryValue.Dehumidification
                sdkValue == AirConMode.AUTO_CONTROL.value -> AriConExecutionFunctionCategoryValue.AutoControl
                else -> throw IllegalArgumentException("Invalid SDK value: $sdkValue")
            }
        }
    }

    /**
     * Lists the five air-conditioner fan speeds, labelled Level 1 to 4 plus Auto in declaration
     * order.
     */
    enum  class AriConExecutionFanSpeedCategoryValue  {
        SILENT,
        LOW,
        WEAK,
        STRONG,
        AUTO;

        override fun toString() = when (this) {
            SILENT -> UIApplication.uiApplication?.getString(R.string.Automation_Function_Fan_Speed_Level_1) ?: ""
            LOW -> UIApplication.uiApplication?.getString(R.string.Automation_Function_Fan_Speed_Level_2) ?: ""
            WEAK -> UIApplication.uiApplication?.getString(R.string.Automation_Function_Fan_Speed_Level_3) ?: ""
            STRONG -> UIApplication.uiApplication?.getString(R.string.Automation_Function_Fan_Speed_Level_4) ?: ""
            AUTO -> UIApplication.uiApplication?.getString(R.string.Automation_Function_Fan_Speed_Level_Auto) ?: ""
        }

        companion object {
            /**
             * LOW maps to AirConFanSpeed.Breeze rather than to a constant named LOW, so
             * toSDKValue(LOW) sends Breeze.value.
             */
            fun toSDKValue(type: AriConExecutionFanSpeedCategoryValue): Int = when (type) {
                AriConExecutionFanSpeedCategoryValue.SILENT -> AirConFanSpeed.SILENT.value
                AriConExecutionFanSpeedCategoryValue.LOW -> AirConFanSpeed.Breeze.value
                AriConExecutionFanSpeedCategoryValue.WEAK -> AirConFanSpeed.Weak.value
                AriConExecutionFanSpeedCategoryValue.STRONG -> AirConFanSpeed.Strong.value
                AriConExecutionFanSpeedCategoryValue.AUTO -> AirConFanSpeed.AUTO.value
            }
            /**
             * Inverts toSDKValue: Breeze.value comes back as LOW, so LOW → Breeze.value → LOW
             * round-trips as long as the five SDK values differ. Any other integer throws
             * IllegalArgumentException.
             */
            fun fromSDKValue(sdkValue: Int): AriConExecutionFanSpeedCategoryValue = when {
                sdkValue == AirConFanSpeed.SILENT.value ->  AriConExecutionFanSpeedCategoryValue.SILENT
                sdkValue == AirConFanSpeed.Breeze.value ->  AriConExecutionFanSpeedCategoryValue.LOW
                sdkValue == AirConFanSpeed.Weak.value -> AriConExecutionFanSpeedCategoryValue.WEAK
                sdkValue == AirConFanSpeed.Strong.value -> AriConExecutionFanSpeedCategoryValue.STRONG
                sdkValue == AirConFanSpeed.AUTO.value -> AriConExecutionFanSpeedCategoryValue.AUTO
                else -> throw IllegalArgumentException("Invalid SDK value: $sdkValue")
            }
        }
    }

    /**
     * Lists the items for a dehumidifier. Only Mode, FanSpeed and Timer override toString.
     */
    enum  class DehumidifierExecutionItemCategory  {
        /**
         * Has no toString override, so it shows the constant name "Power" instead of a localized
         * label.
         */
        Power,
        Mode  {
            override fun toString() = UIApplication.uiApplication?.getString(R.string.Automation_Function_Mode) ?: ""
        },
        FanSpeed  {
            override fun toString() = UIApplication.uiApplication?.getString(R.string.Automation_Function_Fan_Speed) ?: ""
        },
        Timer {
            override fun toString() = UIApplication.uiApplication?.getString(R.string.Automation_Function_Timer) ?: ""
        }
    }

    /**
     * Lists the five dehumidifier modes. Each one maps to a DehumityMode constant whose name
     * differs, for example MOLD maps to MOLD_AND_MITE_PROTECTION.
     */
    enum  class DehumidifierExecutionModeCategoryValue  {
        AIR_PURIFICATION,
        COMFORTABLE_ENERGY_SAVING,
        LOW_HUMIDITY_DRYNESS,
        MOLD,
        CUSTOMIZED_HUMIDITY;

        override fun toString() = when (this) {
            AIR_PURIFICATION -> UIApplication.uiApplication?.getString(R.string.Automation_Function_Mode_Air_Purification) ?: ""
            COMFORTABLE_ENERGY_SAVING -> UIApplication.uiApplication?.getString(R.string.Automation_Function_Mode_Comfortable_Energy_Saving) ?: ""
            LOW_HUMIDITY_DRYNESS -> UIApplication.uiApplication?.getString(R.string.Automation_Function_Mode_Low_Humidity_Dryness) ?: ""
            MOLD -> UIApplication.uiApplication?.getString(R.string.Automation_Function_Mode_Mold) ?: ""
            CUSTOMIZED_HUMIDITY -> UIApplication.uiApplication?.getString(R.string.Automation_Function_Mode_Customized_Humidity) ?: ""
        }

        companion object {
            /**
             * Returns Any because it passes DehumityMode's value through as is. Callers receive
             * that value with its runtime type, not as an Int.
             */
            fun toSDKValue(type: DehumidifierExecutionModeCategoryValue): Any = when (type) {
                DehumidifierExecutionModeCategoryValue.AIR_PURIFICATION -> DehumityMode.AIR_PURIFICATION.value
                DehumidifierExecutionModeCategoryValue.COMFORTABLE_ENERGY_SAVING -> DehumityMode.COMFORT_AND_ENERGY_SAVING.value
                DehumidifierExecutionModeCategoryValue.LOW_HUMIDITY_DRYNESS -> DehumityMode.LOW_HUMIDITY_DRYING.value
                DehumidifierExecutionModeCategoryValue.MOLD -> DehumityMode.MOLD_AND_MITE_PROTECTION.value
                DehumidifierExecutionModeCategoryValue.CUSTOMIZED_HUMIDITY -> DehumityMode.SET_HUMIDITY.value
            }
            /**
             * Compares with ==, which on Any calls equals, so a match needs the same boxed type as
             * DehumityMode's value as well as the same number. A Long 2 does not equal an Integer
             * 2, for instance, and such input falls through to the IllegalArgumentException.
             */
            fun fromSDKValue(sdkValue: Any): DehumidifierExecutionModeCategoryValue = when {
                sdkValue == DehumityMode.AIR_PURIFICATION.value ->  DehumidifierExecutionModeCategoryValue.AIR_PURIFICATION
                sdkValue == DehumityMode.COMFORT_AND_ENERGY_SAVING.value ->  DehumidifierExecutionModeCategoryValue.COMFORTABLE_ENERGY_SAVING
                sdkValue == DehumityMode.LOW_HUMIDITY_DRYING.value -> DehumidifierExecutionModeCategoryValue.LOW_HUMIDITY_DRYNESS
                sdkValue == DehumityMode.MOLD_AND_MITE_PROTECTION.value -> DehumidifierExecutionModeCategoryValue.MOLD
                sdkValue == DehumityMode.SET_HUMIDITY.value -> DehumidifierExecutionModeCategoryValue.CUSTOMIZED_HUMIDITY
                else -> throw IllegalArgumentException("Invalid SDK value: $sdkValue")
            }
        }
    }

    /**
     * Has the same five constants and Level 1 to 4 plus Auto labels as the air-conditioner fan
     * speed, but maps to DehumidifierFanSpeed values.
     */
    enum  class DehumidifierExecutionFanSpeedCategoryValue  {
        SILENT,
        LOW,
        WEAK,
        STRONG,
        AUTO;

        override fun toString() = when (this) {
            SILENT -> UIApplication.uiApplication?.getString(R.string.Automation_Function_Fan_Speed_Level_1) ?: ""
            LOW -> UIApplication.uiApplication?.getString(R.string.Automation_Function_Fan_Speed_Level_2) ?: ""
            WEAK -> UIApplication.uiApplication?.getString(R.string.Automation_Function_Fan_Speed_Level_3) ?: ""
            STRONG -> UIApplication.uiApplication?.getString(R.string.Automation_Function_Fan_Speed_Level_4) ?: ""
            AUTO -> UIApplication.uiApplication?.getString(R.string.Automation_Function_Fan_Speed_Level_Auto) ?: ""
        }

        companion object {
            fun toSDKValue(type: DehumidifierExecutionFanSpeedCategoryValue): Int = when (type) {
                DehumidifierExecutionFanSpeedCategoryValue.SILENT -> DehumidifierFanSpeed.SILENT.value
                DehumidifierExecutionFanSpeedCategoryValue.LOW -> DehumidifierFanSpeed.BREEZE.value
                DehumidifierExecutionFanSpeedCategoryValue.WEAK -> DehumidifierFanSpeed.WEAK.value
                DehumidifierExecutionFanSpeedCategoryValue.STRONG -> DehumidifierFanSpeed.STRONG.value
                // AUTO is sent as the literal integer 0, not as a DehumidifierFanSpeed constant.
                DehumidifierExecutionFanSpeedCategoryValue.AUTO -> 0
            }
            fun fromSDKValue(sdkValue: Int): DehumidifierExecutionFanSpeedCategoryValue = when {
                sdkValue == DehumidifierFanSpeed.SILENT.value ->  DehumidifierExecutionFanSpeedCategoryValue.SILENT
                sdkValue == DehumidifierFanSpeed.BREEZE.value ->  DehumidifierExecutionFanSpeedCategoryValue.LOW
                sdkValue == DehumidifierFanSpeed.WEAK.value -> DehumidifierExecutionFanSpeedCategoryValue.WEAK
                sdkValue == DehumidifierFanSpeed.STRONG.value -> DehumidifierExecutionFanSpeedCategoryValue.STRONG
                // The literal 0 is tested only after the four DehumidifierFanSpeed values. If one
                // of those constants were 0, that input would decode as that speed, and AUTO would
                // no longer survive a round trip through toSDKValue and back.
                sdkValue == 0 -> DehumidifierExecutionFanSpeedCategoryValue.AUTO
                else -> throw IllegalArgumentException("Invalid SDK value: $sdkValue")
            }
        }
    }

    /**
     * Lists the items for a heat exchanger. Each constant overrides toString with a resource, and
     * AirExchange shares the Ventilation label with the air conditioner's BreathMode.
     */
    enum  class HeatExchangeExecutionItemCategory  {
        Mode  {
            override fun toString() = UIApplication.uiApplication?.getString(R.string.Automation_Function_Mode) ?: ""
        },
        AirExchange  {
            override fun toString() = UIApplication.uiApplication?.getString(R.string.Automation_Function_Ventilation) ?: ""
        },
        Temperature {
            override fun toString() = UIApplication.uiApplication?.getString(R.string.General_Temperature) ?: ""
        },
        FanVolume {
            override fun toString() = UIApplication.uiApplication?.getString(R.string.Automation_Function_Air_Volume) ?: ""
        },
        Timer {
            override fun toString() = UIApplication.uiApplication?.getString(R.string.Automation_Function_Timer) ?: ""
        }
    }

    /**
     * Has the same constants and the same string resources as HeatExchangeExecutionItemCategory,
     * one for one. A label changed in one enum is not picked up by the other.
     */
    enum  class HeatExchangeExecutionModeCategory  {
        Mode  {
            override fun toString() = UIApplication.uiApplication?.getString(R.string.Automation_Function_Mode) ?: ""
        },
        AirExchange  {
            override fun toString() = UIApplication.uiApplication?.getString(R.string.Automation_Function_Ventilation) ?: ""
        },
        Temperature {
            override fun toString() = UIApplication.uiApplication?.getString(R.string.General_Temperature) ?: ""
        },
        FanVolume {
            override fun toString() = UIApplication.uiApplication?.getString(R.string.Automation_Function_Air_Volume) ?: ""
        },
        Timer {
            override fun toString() = UIApplication.uiApplication?.getString(R.string.Automation_Function_Timer) ?: ""
        }
    }

    /**
     * Has the same constants and labels as the air-conditioner function enum, but converts through
     * HeatExchangeMode instead of AirConMode.
     */
    enum  class HeatExchangeExecutionFunctionCategoryValue  {
        AirConditioning,
        Heating,
        Ventilation,
        Dehumidification,
        AutoControl;

        override fun toString() = when (this) {
            AirConditioning -> UIApplication.uiApplication?.getString(R.string.Automation_Function_Functionality_Air_Conditioning) ?: ""
            Heating -> UIApplication.uiApplication?.getString(R.string.Automation_Function_Functionality_Heating) ?: ""
            Ventilation -> UIApplication.uiApplication?.getString(R.string.Automation_Function_Functionality_Ventilation) ?: ""
            Dehumidification -> UIApplication.uiApplication?.getString(R.string.Automation_Function_Functionality_Dehumidification) ?: ""
            AutoControl -> UIApplication.uiApplication?.getString(R.string.Automation_Function_Functionality_Auto_Control) ?: ""
        }

        companion object {
            /**
             * The exhaustive when makes every constant map to a HeatExchangeMode value; for
             * example, Ventilation gives HeatExchangeMode.Ventilation.value.
             */
            fun toSDKValue(type: HeatExchangeExecutionFunctionCategoryValue): Int = when (type) {
                HeatExchangeExecutionFunctionCategoryValue.AirConditioning -> HeatExchangeMode.AirCon.value
                HeatExchangeExecutionFunctionCategoryValue.Heating -> HeatExchangeMode.HEATING.value
                HeatExchangeExecutionFunctionCategoryValue.Ventilation -> HeatExchangeMode.Ventilation.value
                HeatExchangeExecutionFunctionCategoryValue.Dehumidification -> HeatExchangeMode.DEHUMIDIFY.value
                HeatExchangeExecutionFunctionCategoryValue.AutoControl -> HeatExchangeMode.AUTO_CONTROL.value
            }
            /**
             * First match wins, and an integer that is not one of the five HeatExchangeMode values
             * throws IllegalArgumentException.
             */
            fun fromSDKValue(sdkValue: Int): HeatExchangeExecutionFunctionCategoryValue = when {
                sdkValue == HeatExchangeMode.AirCon.value ->  HeatExchangeExecutionFunctionCategoryValue.AirConditioning
                sdkValue == HeatExchangeMode.HEATING.value -> HeatExchangeExecutionFunctionCategoryValue.Heating
                sdkValue == HeatExchangeMode.Ventilation.value -> HeatExchangeExecutionFunctionCategoryValue.Ventilation
                sdkValue == HeatExchangeMode.DEHUMIDIFY.value -> HeatExchangeExecutionFunctionCategoryValue.Dehumidification
                sdkValue == HeatExchangeMode.AUTO_CONTROL.value -> HeatExchangeExecutionFunctionCategoryValue.AutoControl
                else -> throw IllegalArgumentException("Invalid SDK value: $sdkValue")
            }
        }
    }

    /**
     * Lists the three heat-exchanger air-change settings. They map to HeatExchangeAirExchange
     * constants Heat, Normal and Auto, in that order.
     */
    enum  class HeatExchangeExecutionAirChangeCategoryValue  {
        HEAT_RECOVERY,
        NORMAL,
        AUTO;

        override fun toString() = when (this) {
            HEAT_RECOVERY -> UIApplication.uiApplication?.getString(R.string.Automation_Function_Ventilation_Heat_Recovery) ?: ""
            NORMAL -> UIApplication.uiApplication?.getString(R.string.Automation_Function_Ventilation_Normal) ?: ""
            AUTO -> UIApplication.uiApplication?.getString(R.string.Automation_Function_Ventilation_Auto) ?: ""
        }
        companion object {
            /**
             * HEAT_RECOVERY is the one name that changes in the mapping: it becomes
             * HeatExchangeAirExchange.Heat.value.
             */
            fun toSDKValue(type: HeatExchangeExecutionAirChangeCategoryValue): Int = when (type) {
                HeatExchangeExecutionAirChangeCategoryValue.HEAT_RECOVERY -> HeatExchangeAirExchange.Heat.value
                HeatExchangeExecutionAirChangeCategoryValue.NORMAL -> HeatExchangeAirExchange.Normal.value
                HeatExchangeExecutionAirChangeCategoryValue.AUTO -> HeatExchangeAirExchange.Auto.value
            }
            /**
             * Decodes only the three HeatExchangeAirExchange values and throws
             * IllegalArgumentException for any other integer.
             */
            fun fromSDKValue(sdkValue: Int): HeatExchangeExecutionAirChangeCategoryValue = when {
                sdkValue == HeatExchangeAirExchange.Heat.value ->  HeatExchangeExecutionAirChangeCategoryValue.HEAT_RECOVERY
                sdkValue == HeatExchangeAirExchange.Normal.value -> HeatExchangeExecutionAirChangeCategoryValue.NORMAL
                sdkValue == HeatExchangeAirExchange.Auto.value -> HeatExchangeExecutionAirChangeCategoryValue.AUTO
                else -> throw IllegalArgumentException("Invalid SDK value: $sdkValue")
            }
        }
    }

    /**
     * Lists the three heat-exchanger air-volume levels, labelled Level 1 to 3 in declaration order
     * and mapped to HeatExchangeFanSpeed.
     */
    enum  class HeatExchangeExecutionVolumeCategoryValue  {
        WEAK,
        STRONG,
        VERY_STRONG;

        override fun toString() = when (this) {
            WEAK -> UIApplication.uiApplication?.getString(R.string.Automation_Function_Air_Volume_Level_1) ?: ""
            STRONG -> UIApplication.uiApplication?.getString(R.string.Automation_Function_Air_Volume_Level_2) ?: ""
            VERY_STRONG -> UIApplication.uiApplication?.getString(R.string.Automation_Function_Air_Volume_Level_3) ?: ""
        }
        companion object {
            /**
             * Each level maps to the HeatExchangeFanSpeed constant with the same name; for
             * example, VERY_STRONG sends HeatExchangeFanSpeed.VERY_STRONG.value.
             */
            fun toSDKValue(type: HeatExchangeExecutionVolumeCategoryValue): Int = when (type) {
                HeatExchangeExecutionVolumeCategoryValue.WEAK -> HeatExchangeFanSpeed.WEAK.value
                HeatExchangeExecutionVolumeCategoryValue.STRONG -> HeatExchangeFanSpeed.STRONG.value
                HeatExchangeExecutionVolumeCategoryValue.VERY_STRONG -> HeatExchangeFanSpeed.VERY_STRONG.value
            }
            /**
             * Any integer other than the three HeatExchangeFanSpeed values throws
             * IllegalArgumentException.
             */
            fun fromSDKValue(sdkValue: Int): HeatExchangeExecutionVolumeCategoryValue = when {
                sdkValue == HeatExchangeFanSpeed.WEAK.value ->  HeatExchangeExecutionVolumeCategoryValue.WEAK
                sdkValue == HeatExchangeFanSpeed.STRONG.value -> HeatExchangeExecutionVolumeCategoryValue.STRONG
                sdkValue == HeatExchangeFanSpeed.VERY_STRONG.value -> HeatExchangeExecutionVolumeCategoryValue.VERY_STRONG
                else -> throw IllegalArgumentException("Invalid SDK value: $sdkValue")
            }
        }
    }
}
