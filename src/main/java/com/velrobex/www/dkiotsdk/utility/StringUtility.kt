/*
 * A null or blank input gives "0"; any other string is returned unchanged.
 */
package com.velrobex.www.dkiotsdk.utility

class StringUtility {
    companion object {
        fun toIntString(strValue: String?) = run {
            if (strValue.isNullOrBlank())
                "0"
            else strValue
        }
    }
}
