/*
 * Remote controller setting toggle with codes OFF 0 and ON 1, decoded from raw integers.
 */
package com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine

enum class AirConRemoteControllerSetting(val value: Int) {//remote controller setting
    OFF(0),
    ON(1);
    companion object {
        /**
         * Null input, or a code like 3, returns null because no constant carries it.
         */
        fun fromValue(value:Int?) : AirConRemoteControllerSetting? {
            AirConRemoteControllerSetting.values().forEach {
                if (it.value == value) return it
            }
            return null
        }
    }
}
