/*
 * Wraps a nullable Int setting value in BaseFeature and adds no members of its own.
 */
package com.velrobex.www.dkiotsdk.logiclayer.device.heatexchange.feature

import com.velrobex.www.dkiotsdk.logiclayer.device.base.BaseFeature

class HeatExchangerPreHeatCoolSettingFeature(value: Int?) : BaseFeature(value) {

}
