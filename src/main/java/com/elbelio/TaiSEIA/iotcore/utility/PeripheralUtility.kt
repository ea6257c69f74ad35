/*
 * Helpers for peripheral lists and controls: they order peripherals by device type and then by
 * custom name, read the Wi‑Fi SSID and power codes per device type, decide whether a peripheral
 * entry may be clicked, map PM2.5 readings to status colors, and translate the air conditioner's
 * temperature‑adapt setting codes to and from a 1–13 control‑panel step and display offsets. Most
 * helpers branch on HitachiDeviceType.fromString applied to the peripheral's deviceType string, so
 * an unhandled type falls to a default such as "--", 0 or false. The temperature converters come
 * in pairs whose tables have to change together.
 */
package com.elbelio.TaiSEIA.iotcore.utility

import com.velrobex.www.dkiotsdk.logiclayer.IoTCoreSmartHome
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSPeripheral
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.AirConRegistration
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine.AirConPower
import com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.DehumidifierRegistration
import com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.statusdefine.DeHumidifierPower
import com.velrobex.www.dkiotsdk.logiclayer.device.heatexchange.HeatExchangeRegistration
import com.velrobex.www.dkiotsdk.logiclayer.device.heatexchange.statusdefine.HeatExchangePower
import com.velrobex.www.dkiotsdk.logiclayer.device.type.HitachiDeviceType
import com.elbelio.TaiSEIA.iotcore.R
import com.elbelio.TaiSEIA.iotcore.UIApplication
import com.elbelio.TaiSEIA.iotcore.data.UIPeripheralData
import com.elbelio.TaiSEIA.iotcore.demo.repository.DemoPeripheralRepository
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIAirConViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIDehumidifierViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIHeatExchangeViewModel

/**
 * Peripheral Utility
 */
object PeripheralUtility {
    /// Peripheral Manager Sort By Type Order ///
    fun sortPeripheralByTypeInPeripheralManager(sourcePeripheralArray: List<DKAWSPeripheral>?): MutableList<DKAWSPeripheral> {
        /// Hitachi Peripheral Type 1.Hitachi Aircon => 2.Hitachi Dehumidifier => 3.Hitachi HeatExchanger => 4.Hitachi AQI => 5.Hitachi AQI SA7591 => 6.Hitachi Modbus Hub ///
        val sortedPeripheralDeviceTypeArray: MutableList<HitachiDeviceType> = mutableListOf(
            HitachiDeviceType.HITACHI_AIRCON, HitachiDeviceType.HITACHI_DEHUMIDIFIER, HitachiDeviceType.HITACHI_HEATEXCHANGER,
            HitachiDeviceType.HITACHI_AQI, HitachiDeviceType.HITACHI_AQI_SA7591, HitachiDeviceType.HITACHI_MODBUS_HUB)

        // Peripherals whose type is not in this list, including any whose deviceType string does
        // not resolve to one of these six types, are left out of the result.
        return sortPeripheralByType(sortedPeripheralDeviceTypeArray, sourcePeripheralArray)
    }

    /// Sort Peripheral by Type(Type Order) ///
    fun sortPeripheralByType(
        types: List<HitachiDeviceType>,
        sourcePeripheralArray: List<DKAWSPeripheral>?
    ): MutableList<DKAWSPeripheral> {
        // Builds the result in one pass per entry of types, so the output follows the order of
        // types; peripherals whose type is not listed are dropped, a null source gives an empty
        // list, and a type listed twice adds its peripherals twice. Example: types [AIRCON,
        // DEHUMIDIFIER] with source [dehumidifier B, aircon Z, aircon A] gives [aircon A, aircon
        // Z, dehumidifier B].
        val resultPeripheralArray: MutableList<DKAWSPeripheral> = mutableListOf()
        for (peripheralTypeString in types) {
            val peripheralsByType = mutableListOf<DKAWSPeripheral>()
            sourcePeripheralArray?.forEach {
                // Each pass scans the whole source list, so the work grows with the number of
                // types times the number of peripherals.
                if(peripheralTypeString == HitachiDeviceType.fromString(it.info?.deviceType)) {
                    peripheralsByType.add(it)
                }
            }

            if (peripheralsByType.size > 1) {
                // sortBy is stable and puts a null customDeviceName before any name; names compare
                // character by character, so "AC10" sorts before "AC2".
                peripheralsByType.sortBy { it.info?.customDeviceName }
            }
            /// Add Peripheral Into New Array ///
            for (sameTypePeripheral in peripheralsByType) {
                resultPeripheralArray.add(sameTypePeripheral)
            }
        }

        return resultPeripheralArray
    }

    /**
     * Returns "--" when the peripheral or its registration is null or the type has no SSID branch;
     * otherwise the registration is cast to the registration class that matches the device type
     * and its wifiSSID is read.
     */
    fun getPeripheralWiFiName(peripheral: DKAWSPeripheral?): String {
        val peripheralRegistration = peripheral?.registration ?: return "--"

        var wifiSSID = "--"

        when (HitachiDeviceType.fromString(peripheral.info?.deviceType)) {
            HitachiDeviceType.HITACHI_AIRCON -> {
                wifiSSID = (peripheralRegistration as AirConRegistration).wifiSSID
            }
            HitachiDeviceType.HITACHI_DEHUMIDIFIER -> {
                wifiSSID = (peripheralRegistration as DehumidifierRegistration).wifiSSID
            }
            HitachiDeviceType.HITACHI_HEATEXCHANGER -> {
                wifiSSID = (peripheralRegistration as HeatExchangeRegistration).wifiSSID
            }
            else -> {
                wifiSSID = "--"
            }
        }

        // An empty SSID is shown the same way as an unknown one.
        if (wifiSSID.isEmpty()) {
            wifiSSID = "--"
        }

        return wifiSSID
    }

    /**
     * Looks the peripheral up by thingName in the demo repository or in the SDK repository, then
     * turns the boolean into that type's power enum value; a null thingName is looked up as an
     * empty string, and a missing peripheral or an unhandled type returns 0.
     */
    fun getPeripheralTypePowerValue(thingName: String?, power: Boolean, isDemoMode: Boolean = false): Int {
        val peripheral = if (isDemoMode) {
            //Reload Peri from Fake Repo
            DemoPeripheralRepository.getDKAWSDeviceByThingName(thingName ?: "")
        } else {
            //Reload Peri from Real Repo
            IoTCoreSmartHome.getDKPeripheralRepository().getDKAWSDeviceByThingName(thingName ?: "")
        }

        // Each device family has its own power enum, so the same boolean goes through a different
        // enum for each type.
        when(HitachiDeviceType.fromString(peripheral?.info?.deviceType)) {
            HitachiDeviceType.HITACHI_AIRCON -> {
                return if (power) {
                    AirConPower.ON.value
                } else {
                    AirConPower.OFF.value
                }
            }
            HitachiDeviceType.HITACHI_DEHUMIDIFIER -> {
                return if (power) {
                    DeHumidifierPower.ON.value
                } else {
                    DeHumidifierPower.OFF.value
                }
            }
            HitachiDeviceType.HITACHI_HEATEXCHANGER -> {
                return if (power) {
                    HeatExchangePower.ON.value
                } else {
                    HeatExchangePower.OFF.value
                }
            }
            else -> return 0
        }
    }

    /**
     * AQI here means both HITACHI_AQI and HITACHI_AQI_SA7591; the list is rebuilt on each call.
     */
    fun isDeviceTypeAQI(type: HitachiDeviceType): Boolean {
        return getDeviceTypeAQI().contains(type)
    }

    fun getDeviceTypeAQI(): List<HitachiDeviceType> {
        return listOf(HitachiDeviceType.HITACHI_AQI, HitachiDeviceType.HITACHI_AQI_SA7591)
    }

    /**
     * The same two AQI types plus the Modbus hub.
     */
    fun getDeviceTypeAQIAndModbusHub(): List<HitachiDeviceType> {
        return listOf(HitachiDeviceType.HITACHI_AQI, HitachiDeviceType.HITACHI_AQI_SA7591, HitachiDeviceType.HITACHI_MODBUS_HUB)
    }

    /**
     * Decides by building the type's UI view model and checking its state; for every type, an
     * offline device is not clickable. An air conditioner is blocked by an error without a
     * warning, or by smart sleep mode. A dehumidifier defers to canClickDetail. A heat exchanger
     * is blocked by any error. Any other type returns false.
     */
    fun canClickPeripheral(data: DKAWSPeripheral?): Boolean {
        when (HitachiDeviceType.fromString(data?.info?.deviceType)) {
            HitachiDeviceType.HITACHI_AIRCON -> {
                val model = UIAirConViewModel(data!!)
                if (model.isOnline() == false) {
                    return false
                }
                val code = model.getError()
                // A null error or warning counts as 0. Example: error 5 with warning 0 returns
                // false, while error 5 with warning 2 goes on to the smart sleep check.
                if ((code ?: 0) > 0) {
                    val warning = model.getWarning()
                    if ((warning ?: 0) == 0) {
                        return false
                    }
                }
                if (model.isSmartSleepMode()) {
                    return false
                }
                return true
            }
            HitachiDeviceType.HITACHI_DEHUMIDIFIER -> {
                val model = UIDehumidifierViewModel(data!!)
                if (model.isOnline() == false) {
                    return false
                }
                if (model.canClickDetail() == false) {
                    return false
                }
                return true
            }
            HitachiDeviceType.HITACHI_HEATEXCHANGER -> {
                val model = UIHeatExchangeViewModel(data!!)
                if (model.isOnline() == false) {
                    return false
                }
                val code = model.getError()
                // Unlike the air conditioner branch, any non‑zero error, negative ones included,
                // blocks the click, and warnings are not read.
                if ((code ?: 0) != 0) {
                    return false
                }
                return true
            }
            else -> {
                return false
            }
        }
    }

    /**
     * Picks a color resource by band, with null counted as 0. The input is an Int, so the gaps
     * between bands such as 12.4–12.5 are never reached: 13 is moderate, 31 is unhealthy for
     * sensitive groups, and 226 or more is hazardous. A negative value also lands in the else
     * branch and gets the hazardous color. The result is null when UIApplication.uiApplication is
     * null.
     */
    fun getPM25ValueColor(pm25: Int?) : Int ? {
        var color : Int ? = null
        val value = (pm25 ?: 0).toFloat()

        when {
            value >= 0.0f && value <= 12.4f -> {
                color = UIApplication.uiApplication?.getColor(R.color.status_pm25_good)
            }
            value >= 12.5f && value <= 30.4f -> {
                color = UIApplication.uiApplication?.getColor(R.color.status_pm25_moderate)
            }
            value >= 30.5f && value <= 50.4f -> {
                color = UIApplication.uiApplication?.getColor(R.color.status_pm25_unhealthy_sensitive_groups)
            }
            value >= 50.5f && value <= 125.4f -> {
                color = UIApplication.uiApplication?.getColor(R.color.status_pm25_unhealthy_all_groups)
            }
            value >= 125.5f && value <= 225.4f -> {
                color = UIApplication.uiApplication?.getColor(R.color.status_pm25_very_unhealthy)
            }
            else -> {
                color = UIApplication.uiApplication?.getColor(R.color.status_pm25_hazardous)
            }
        }
        return color
    }

    /**
     * The Modbus device's peripheralUID is used only when dkawsPeripheral is null; a present
     * peripheral with no thingName gives "" without trying the Modbus device.
     */
    fun getThingName(data: UIPeripheralData) : String {
        val peripheral = data.dkawsPeripheral
        if (peripheral != null) {
            return peripheral.info?.thingName ?: ""
        }
        return data.dkAWSModbusDevice?.peripheralUID ?: ""
    }

    /**
     * Maps control‑panel steps 1–13 to adapt setting codes: odd steps map to 1..7 in order, and
     * each even step maps to 256 plus the code of the step before it. Example: step 4 gives 258
     * and step 7 gives 4. Null or out‑of‑range input gives 4, the same code as step 7.
     */
    fun convertControlPanelToTemperatureAdaptSetting(value : Int?) : Int {
        var result = 4
        when(value) {
            1 -> {
                result = 1
            }
            2 -> {
                result = 257
            }
            3 -> {
                result = 2
            }
            4 -> {
                result = 258
            }
            5 -> {
                result = 3
            }
            6 -> {
                result = 259
            }
            7 -> {
                result = 4
            }
            8 -> {
                result = 260
            }
            9 -> {
                result = 5
            }
            10 -> {
                result = 261
            }
            11 -> {
                result = 6
            }
            12 -> {
                result = 262
            }
            13 -> {
                result = 7
            }
        }
        return result
    }

    /**
     * Inverse of convertControlPanelToTemperatureAdaptSetting, and unknown codes give step 7.
     * Round trip example: 259 gives 6, which gives back 259.
     */
    fun convertTemperatureAdaptSettingToControlPanel(value : Int?) : Int {
        var result = 7
        when(value) {
            1 -> {
                result = 1
            }
            257 -> {
                result = 2
            }
            2 -> {
                result = 3
            }
            258 -> {
                result = 4
            }
            3 -> {
                result = 5
            }
            259 -> {
                result = 6
            }
            4 -> {
                result = 7
            }
            260 -> {
                result = 8
            }
            5 -> {
                result = 9
            }
            261 -> {
                result = 10
            }
            6 -> {
                result = 11
            }
            262 -> {
                result = 12
            }
            7 -> {
                result = 13
            }
        }
        return result
    }

    /**
     * Steps 1–13 show the offset (step − 7) × 0.5, from "-3.0" to "3.0". Step 7, null and unknown
     * steps show the localized normal‑mode string, with a literal fallback when there is no
     * application instance.
     */
    fun convertControlPanelToDisplayTemperatureAdaptSetting(value : Int?) : String {
        var result = UIApplication.uiApplication?.getString(R.string.Peripheral_Control_Main_Aircon_Page_Energy_Saving_Mode_Normal) ?: "標準"
        when(value) {
            1 -> {
                result = "-3.0"
            }
            2 -> {
                result = "-2.5"
            }
            3 -> {
                result = "-2.0"
            }
            4 -> {
                result = "-1.5"
            }
            5 -> {
                result = "-1.0"
            }
            6 -> {
                result = "-0.5"
            }
            7 -> {
                result = UIApplication.uiApplication?.getString(R.string.Peripheral_Control_Main_Aircon_Page_Energy_Saving_Mode_Normal) ?: "標準"
            }
            8 -> {
                result = "0.5"
            }
            9 -> {
                result = "1.0"
            }
            10 -> {
                result = "1.5"
            }
            11 -> {
                result = "2.0"
            }
            12 -> {
                result = "2.5"
            }
            13 -> {
                result = "3.0"
            }
        }
        return result
    }

    /**
     * Maps an adapt code directly to its offset on the same scale as the step display: code 4
     * gives 0 and code 260 gives 0.5. Null and unknown codes also give 0, so they cannot be told
     * apart from code 4.
     */
    fun convertToDisplayTemperatureAdaptSetting(value : Int?) : Float {
        return when(value) {
            1 -> -3.0f
            257 -> -2.5f
            2 -> -2.0f
            258 -> -1.5f
            3 -> -1.0f
            259 -> -0.5f
            4 -> 0f
            260 -> 0.5f
            5 -> 1.0f
            261 -> 1.5f
            6 -> 2.0f
            262 -> 2.5f
            7 -> 3.0f
            else -> 0f
        }
    }

    /**
     * Inverse of convertToDisplayTemperatureAdaptSetting using exact Float equality, so only the
     * twelve listed offsets match. Every other input, including 0, 0.3 and values from arithmetic
     * that misses an exact half step, gives 4.
     */
    fun convertToTemperatureAdaptSetting(value : Float) : Int {
        return when(value) {
            (-3.0f) -> 1
            (-2.5f) -> 257
            (-2.0f) -> 2
            (-1.5f) -> 258
            (-1f) -> 3
            (-0.5f)-> 259
            0.5f -> 260
            1.0f -> 5
            1.5f -> 261
            2.0f -> 6
            2.5f -> 262
            3.0f -> 7
            else -> 4
        }
    }
}
