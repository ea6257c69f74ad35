package com.velrobex.www.dkiotsdk.logiclayer.device.normancurtain

/**
 * Norman Curtain Control Code.
 */
object NormanCurtainControlCommand {
    /**
     * Clear Clean Info
     */
    const val CleanPairingClear = 0x00
}
