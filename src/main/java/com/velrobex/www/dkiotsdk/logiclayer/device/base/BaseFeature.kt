package com.velrobex.www.dkiotsdk.logiclayer.device.base

/**
 * Wraps a feature bitmask; a null value means the device lacks the feature, and every bit then
 * reads as 0.
 */
open class BaseFeature(value: Int?) {
    val isSupported: Boolean = value != null

    private val bitValue = value?.toInt() ?: 0

    /**
     * Example: bitValue 0b1010 gives 1 at position 1 and 0 at position 2.
     */
    fun getBitValue(bitPosition: Int): Int {
        if (bitPosition < 0 || bitPosition >= 32) { // Only for the int bits
            throw IllegalArgumentException("Invalid bit position")
        }

        val mask = 1 shl bitPosition // create a mask for the specified bit
        return (bitValue and mask) ushr bitPosition // shift the result to get the single bit value
    }
}
