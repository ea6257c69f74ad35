/*
 * Wraps a nullable Int feature value in BaseFeature and adds no members of its own.
 */
package com.velrobex.www.dkiotsdk.logiclayer.device.heatexchange.feature

import com.velrobex.www.dkiotsdk.logiclayer.device.base.BaseFeature

class HeatExchangerCO2Feature(value: Int?) : BaseFeature(value) {

}
