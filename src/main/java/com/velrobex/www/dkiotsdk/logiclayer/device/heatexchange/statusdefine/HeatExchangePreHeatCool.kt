/*
 * Maps pre-heat/cool codes 0 to 2 to No, Min30 and Min60.
 */
package com.velrobex.www.dkiotsdk.logiclayer.device.heatexchange.statusdefine

enum class HeatExchangePreHeatCool (val value: Int){
    No(0),
    Min30(1),
    Min60(2);

    companion object {
        /**
         * fromValue(3) or fromValue(null) checks every entry and returns null.
         */
        fun fromValue(value: Int?): HeatExchangePreHeatCool? {
            for (cool in values()) {
                if (value != null && cool.value == value) {
                    return cool
                }
            }
            return null
        }
    }
}
