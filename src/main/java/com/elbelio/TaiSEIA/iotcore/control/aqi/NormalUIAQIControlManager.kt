/*
 * Builds an AQIControl carrying the find-me seconds and passes it to the SDK device controller for
 * the named thing, returning the controller's Long result.
 */
package com.elbelio.TaiSEIA.iotcore.control.aqi

import com.velrobex.www.dkiotsdk.logiclayer.IoTCoreSmartHome
import com.velrobex.www.dkiotsdk.logiclayer.device.aqi.AQIControl

object NormalUIAQIControlManager : UIAQIControlBehavior {
    override fun findMe(thingName: String, sec: Int): Long {
        return AQIControl().apply {
            findMe = sec
        }.let {
            IoTCoreSmartHome.getDeviceController().controlThing(thingName, it)
        }
    }
}
