/*
 * Names dehumidifier mode codes. The codes skip 2, 6 and 7, so value differs from ordinal.
 */
package com.velrobex.www.dkiotsdk.logiclayer.hitachi.dehumidifier

enum class DehumityMode(val value: Int) {
    UNKNOW(0),
    SET_HUMIDITY(1),
    QUICK_DRY(3),
    AIR_PURIFICATION(4),
    MOLD_AND_MITE_PROTECTION(5),
    LOW_HUMIDITY_DRYING(8),
    COMFORT_AND_ENERGY_SAVING(9)
}
