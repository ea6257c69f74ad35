/*
 * Forwards find-me to whichever behavior initialize installed, returning 0 while none is set, so
 * callers depend only on the interface.
 */
package com.elbelio.TaiSEIA.iotcore.control.aqi

object UIAQIControlBridge : UIAQIControlBehavior {
    private var behavior: UIAQIControlBehavior? = null

    fun initialize(behavior: UIAQIControlBehavior) {
        this.behavior = behavior
    }

    override fun findMe(thingName: String, sec: Int): Long {
        return behavior?.findMe(thingName, sec) ?: 0
    }
}
