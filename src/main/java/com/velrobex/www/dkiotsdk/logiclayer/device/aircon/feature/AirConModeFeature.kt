/*
 * Decodes a nullable Int into five support flags, one for each of bits 0 to 4, through
 * BaseFeature.getBitValue. Because each check starts with value != null and short-circuits, a null
 * value leaves every flag false without calling getBitValue.
 */
package com.velrobex.www.dkiotsdk.logiclayer.device.aircon.feature

import com.velrobex.www.dkiotsdk.logiclayer.device.base.BaseFeature

class AirConModeFeature(value: Int?) : BaseFeature(value = value) {

    // bit 0
    val isAirConSupported: Boolean = value != null && getBitValue(0) == 1

    // bit 1
    val isDehumidifyingSupported: Boolean = value != null && getBitValue(1) == 1

    // bit 2
    val isVentilationSupported: Boolean = value != null && getBitValue(2) == 1

    // bit 3
    val isAutoSupported: Boolean = value != null && getBitValue(3) == 1

    // bit 4
    val isHeatingSupported: Boolean = value != null && getBitValue(4) == 1

}
