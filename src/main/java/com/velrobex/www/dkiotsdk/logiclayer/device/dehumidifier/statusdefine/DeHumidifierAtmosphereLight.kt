/*
 * Names the integer codes 0 to 3 as atmosphere-light constants, and fromValue turns a raw code
 * back into its constant.
 */
package com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.statusdefine

enum class DeHumidifierAtmosphereLight(val value: Int) {
    Close(0),
    Operating(1),
    PM25(2),
    OdorVOC(3);	//VOC
    companion object {
        fun fromValue(value: Int?): DeHumidifierAtmosphereLight? {
            for (e in DeHumidifierAtmosphereLight.values()) {
                // A null code, or an unlisted one such as 4, falls through the loop and returns
                // null.
                if(value != null && e.value == value) {
                    return e
                }
            }
            return null
        }
    }
}
