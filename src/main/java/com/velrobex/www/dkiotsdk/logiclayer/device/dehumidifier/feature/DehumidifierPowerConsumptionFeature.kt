package com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.feature

import com.velrobex.www.dkiotsdk.logiclayer.device.base.BaseRangeFeature

/**
 * Packs a minimum and maximum as the high and low bytes.
 */
class DehumidifierPowerConsumptionFeature(value: Int?): BaseRangeFeature(value)
