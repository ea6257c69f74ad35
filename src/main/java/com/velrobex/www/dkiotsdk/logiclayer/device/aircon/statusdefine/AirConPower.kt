/*
 * Power off/on codes 0 and 1, with no decoder from raw integers.
 */
package com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine

/**
 * Power
 */
enum class AirConPower(val value: Int) {
    OFF(0),
    ON(1) ;
}
