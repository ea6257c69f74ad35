/*
 * Subclasses BaseRangeFeature with no added members, forwarding the nullable Int.
 */
package com.velrobex.www.dkiotsdk.logiclayer.device.aircon.feature

import com.velrobex.www.dkiotsdk.logiclayer.device.base.BaseRangeFeature

class AirConAirPurifierFeature(value: Int?) : BaseRangeFeature(value) {
}
