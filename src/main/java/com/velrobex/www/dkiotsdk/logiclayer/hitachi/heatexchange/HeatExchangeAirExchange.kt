/*
 * Names air-exchange mode codes. Here, value equals each constant's ordinal.
 */
package com.velrobex.www.dkiotsdk.logiclayer.hitachi.heatexchange

enum class HeatExchangeAirExchange(val value: Int) {
    Auto(0),
    Heat(1),
    Normal(2)
}
