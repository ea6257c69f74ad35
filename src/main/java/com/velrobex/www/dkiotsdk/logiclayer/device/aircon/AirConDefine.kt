/*
 * Holds Int-backed Switch and Mode enums, each mapping two constants to 0 and 1.
 */
package com.velrobex.www.dkiotsdk.logiclayer.device.aircon

object AirConDefine {

    enum class Switch(val value: Int) {
        OFF(0),
        ON(1)
    }

    enum class Mode(val value: Int) {
        COOL(0),
        HEAT(1)
    }

}
