/*
 * Null maps to "0"; any other value, including zero, gives its decimal text.
 */
package com.velrobex.www.dkiotsdk.utility

class IntUtility {
    companion object {
        fun toIntString(intValue: Int?) = run {
            if (intValue == null || intValue == 0)
                "0"
            else intValue.toString()
        }
    }
}
