/*
 * Power limit levels coded from 0 for Close up to 3 for Deep.
 */
package com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine

/**
 * Power Limit.
 */
enum class AirConPowerLimit(val value: Int) {
    Close(0),
    Mild(1),
    Moderate(2),
    Deep(3)
}
