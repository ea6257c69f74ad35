/*
 * Wraps a nullable Int in BaseRangeFeature and adds nothing, so all behavior is inherited.
 */
package com.velrobex.www.dkiotsdk.logiclayer.device.heatexchange.feature

import com.velrobex.www.dkiotsdk.logiclayer.device.base.BaseRangeFeature

class HeatExchangerTemperatureSettingFeature(value: Int?) : BaseRangeFeature(value) {

}
