/*
 * Mutable model of a peripheral pairing result: mode, stop flag, room, response status and the
 * paired peripherals, with -1 marking integers not yet set.
 */
package com.velrobex.www.dkiotsdk.logiclayer.peripheralpair.data

import com.velrobex.www.dkiotsdk.sdklayer.mqtt.HubApplicationErrorType

/**
 *    Peripheral Pair Data Model
 */
data class PeripheralPairData(
    var pairingMode: Int = -1,
    var stopPressed: Int = -1, // 1 consistent 0 inconsistent
    var roomId: Int = -1,
    var responseStatus: HubApplicationErrorType? = null,
    var peripheral: MutableList<Peripheral> = mutableListOf(),
) {
    /**
     * One paired device, identified by UID and model fields, each -1 until assigned.
     */
    data class Peripheral(
        var peripheralUID: Int = -1,
        var modelType: Int = -1,
        var modelDetail: Int = -1,
    )
}
