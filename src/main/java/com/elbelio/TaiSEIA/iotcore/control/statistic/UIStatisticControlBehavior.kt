/*
 * Declares one operation that starts clearing a named thing's statistics and returns a Long.
 */
package com.elbelio.TaiSEIA.iotcore.control.statistic

interface UIStatisticControlBehavior {
    fun startClear(thingName: String): Long
}
