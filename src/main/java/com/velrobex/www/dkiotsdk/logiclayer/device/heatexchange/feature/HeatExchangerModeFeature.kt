/*
 * Derives five mode support flags from the raw value, and each is set only when getBitValue at its
 * index returns 1. Indexes 0 to 4 equal the HeatExchangeMode codes.
 */
package com.velrobex.www.dkiotsdk.logiclayer.device.heatexchange.feature

import com.velrobex.www.dkiotsdk.logiclayer.device.base.BaseFeature

class HeatExchangerModeFeature(value: Int?) : BaseFeature(value){

    /**
     * With a null value, every flag stays false.
     */
    val isCoolingSupported: Boolean = value?.let { getBitValue(0) == 1 } ?: false
    val isDehumidifyingSupported: Boolean = value?.let { getBitValue(1) == 1 } ?: false
    val isAirSupplySupported: Boolean = value?.let { getBitValue(2) == 1 } ?: false
    val isAutoSupported: Boolean = value?.let { getBitValue(3) == 1 } ?: false
    val isHeatingSupported: Boolean = value?.let { getBitValue(4) == 1 } ?: false

}
