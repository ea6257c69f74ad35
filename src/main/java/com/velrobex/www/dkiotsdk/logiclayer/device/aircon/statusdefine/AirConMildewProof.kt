/*
 * Off/On mildew-proof setting with codes 0 and 1, decoded by value lookup.
 */
package com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine

enum class AirConMildewProof(val value: Int)   {
    Off(0),
    On(1);
    companion object {
        /**
         * Null or a code like 2 gives null rather than an exception.
         */
        fun fromValue(value: Int?): AirConMildewProof? {
            AirConMildewProof.values().forEach {
                if (it.value == value) return it
            }
            return null
        }
    }
}
