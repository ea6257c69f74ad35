/*
 * Derives fan speed support flags from the raw value, where bit indexes 2, 4 and 5 equal the
 * HeatExchangeFanSpeed codes.
 */
package com.velrobex.www.dkiotsdk.logiclayer.device.heatexchange.feature

import com.velrobex.www.dkiotsdk.logiclayer.device.base.BaseFeature

class HeatExchangerFanSpeedFeature(value: Int?) : BaseFeature(value){

    /**
     * A null value skips the getBitValue call, so the flag is false.
     */
    val isUrgentSupported: Boolean = value?.let { getBitValue(5) == 1 } ?: false
    val isStrongSupported: Boolean = value?.let { getBitValue(4) == 1 } ?: false
    val isWeakSupported: Boolean = value?.let { getBitValue(2) == 1 } ?: false

}
