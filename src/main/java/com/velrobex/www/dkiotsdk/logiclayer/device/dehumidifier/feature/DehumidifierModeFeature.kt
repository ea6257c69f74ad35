/*
 * Decodes a nullable bitmask into support flags, one bit per flag, read through
 * BaseFeature.getBitValue: bits 1, 3, 4, 5, 8, 9, 11, 12, 13 and 14. No flag here reads bits 0, 2,
 * 6, 7 or 10. For 0x0012 (bits 1 and 4), only isSetHumiditySupported and isAirPurifySupported are
 * true. A null value makes every flag false.
 */
package com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.feature

import com.velrobex.www.dkiotsdk.logiclayer.device.base.BaseFeature

class DehumidifierModeFeature(value: Int?): BaseFeature(value) {
    /**
     * This runs during construction, after BaseFeature has set bitValue, so getBitValue sees the
     * real value. The value != null guard skips the read for null, which would yield zero anyway.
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

    /**
     * Bit 8 is the lowest bit of the second byte, so 0x0100 sets only this flag.
     */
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

    val isComfortOperationSupported = when (value != null) {
        true -> when (getBitValue(11)) {
            1 -> true
            else -> false
        }
        else -> false
    }

    val isComfortSilentDehumidifySupported = when (value != null) {
        true -> when (getBitValue(12)) {
            1 -> true
            else -> false
        }
        else -> false
    }

    val isComfortShoeClotheSupported = when (value != null) {
        true -> when (getBitValue(13)) {
            1 -> true
            else -> false
        }
        else -> false
    }

    val isComfortFrontSupported = when (value != null) {
        true -> when (getBitValue(14)) {
            1 -> true
            else -> false
        }
        else -> false
    }
}
