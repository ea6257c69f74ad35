/*
 * Maps integer codes 0 to 4 to operating modes; code 0 is the cooling mode named AirCon.
 */
package com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine

/**
 * Air conditioner mode
 */

enum class AirConMode(val value: Int) {
    AirCon(0),//Cooling
    DEHUMIDIFY(1),//Dehumidification
    Ventilation(2),//Ventilation
    AUTO_CONTROL(3),//Auto Control
    HEATING(4);//Heating

    companion object {
        /**
         * Returns the constant whose value equals the code; 5 or null yields null.
         */
        fun fromValue(value: Int?): AirConMode? {
            AirConMode.values().forEach {
                if (it.value == value) return it
            }
            return null
        }
    }
}
