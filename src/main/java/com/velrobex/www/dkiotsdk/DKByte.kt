/*
 * Holds a nullable byte; isEqual compares its signed Int value and returns false when the byte is
 * null.
 */
package com.velrobex.www.dkiotsdk

class DKByte(
    var byte: Byte?
) {
    fun isEqual(value: Int) : Boolean {
        return (byte ?: return false).toInt() == value
    }
}
