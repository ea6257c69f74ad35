/*
 * Splits the low 16 bits of a nullable value into a high byte (minValue, highValue) and a low byte
 * (maxValue, lowValue). Null gives zeros and isSupported false.
 */
package com.velrobex.www.dkiotsdk.logiclayer.device.base

open class BaseRangeFeature(value: Int?) {
    val isSupported: Boolean = value != null

    private val highByteValue = ((value?.toInt() ?: 0) ushr 8) and 0xFF
    private val lowByteValue = (value?.toInt() ?: 0) and 0xFF

    val minValue = highByteValue
    val maxValue = lowByteValue

    val highValue = highByteValue
    val lowValue = lowByteValue
}
