/*
 * Named values for PeripheralPairData.stopPressed, so callers avoid bare 0 and 1.
 */
package com.velrobex.www.dkiotsdk.logiclayer.peripheralpair.data

object StopPressedConst {
    var INCONSISTENT = 0
    var CONSISTENT = 1
}
