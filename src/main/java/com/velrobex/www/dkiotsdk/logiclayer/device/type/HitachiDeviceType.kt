/*
 * Maps the numeric type codes of Hitachi devices to enum constants, with UNKNOW as the fallback
 * for anything unrecognised.
 */
package com.velrobex.www.dkiotsdk.logiclayer.device.type

enum class HitachiDeviceType(val value: Int) {
    UNKNOW(0x00), HITACHI_AIRCON(0x01), HITACHI_DEHUMIDIFIER(0x2), HITACHI_HEATEXCHANGER(0x03), HITACHI_AQI(0x04), HITACHI_AQI_SA7591(0x05), HITACHI_MODBUS_HUB(0x06);

    companion object {
        /**
         * Parses the string as a decimal Int, so "3" gives HITACHI_HEATEXCHANGER, while null, "0",
         * "7" or a hex form like "0x03" all end up as UNKNOW.
         */
        fun fromString(value: String?) = try {
            val integer: Int? = value?.toInt()
            when (integer) {
                HITACHI_AIRCON.value -> HITACHI_AIRCON
                HITACHI_DEHUMIDIFIER.value -> HITACHI_DEHUMIDIFIER
                HITACHI_HEATEXCHANGER.value -> HITACHI_HEATEXCHANGER
                HITACHI_AQI.value -> HITACHI_AQI
                HITACHI_AQI_SA7591.value -> HITACHI_AQI_SA7591
                HITACHI_MODBUS_HUB.value -> HITACHI_MODBUS_HUB
                else -> UNKNOW
            }
        } catch (e: NumberFormatException) {
            UNKNOW
        }
    }
}
