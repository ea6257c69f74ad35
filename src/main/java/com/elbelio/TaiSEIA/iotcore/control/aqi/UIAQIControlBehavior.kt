/*
 * Declares the AQI find-me command, implemented by the SDK-backed manager and forwarded by the
 * bridge.
 */
package com.elbelio.TaiSEIA.iotcore.control.aqi

interface UIAQIControlBehavior {
    fun findMe(thingName: String, sec: Int):Long
}
