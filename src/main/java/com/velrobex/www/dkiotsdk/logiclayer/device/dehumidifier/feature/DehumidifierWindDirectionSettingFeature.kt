/*
 * Decodes a nullable bitmask into six support flags through BaseFeature.getBitValue. It reads bits
 * 1, 3, 4, 5, 8 and 9 with the same names and positions as DehumidifierModeFeature. A null value
 * makes every flag false. For 0x0300, only isLowHumidityDrySupported and
 * isComfortPowerSavingSupported are true.
 */
package com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.feature

import com.velrobex.www.dkiotsdk.logiclayer.device.base.BaseFeature

class DehumidifierWindDirectionSettingFeature(value: Int?): BaseFeature(value) {
    /**
     * Each flag is fixed at construction. Comparing with 1 is enough because getBitValue returns
     * only 0 or 1.
     */
    val isSetHumiditySupported = when (value != null) {
        true -> when (getBitValue(1)) {
            1 -> true
            else -> false
        }
        else -> false
    }

    val isQuickDrySupported = when (value != null) {
        true -> when (getBitValue(3)) {
            1 -> true
            else -> false
        }
        else -> false
    }

    val isAirPurifySupported = when (value != null) {
        true -> when (getBitValue(4)) {
            1 -> true
            else -> false
        }
        else -> false
    }

    val isAntiMoldAntiMiteSupported = when (value != null) {
        true -> when (getBitValue(5)) {
            1 -> true
            else -> false
        }
        else -> false
    }

    val isLowHumidityDrySupported = when (value != null) {
        true -> when (getBitValue(8)) {
            1 -> true
            else -> false
        }
        else -> false
    }

    val isComfortPowerSavingSupported = when (value != null) {
        true -> when (getBitValue(9)) {
            1 -> true
            else -> false
        }
        else -> false
    }
}
