package com.velrobex.www.dkiotsdk.logiclayer.data.const_

/**
 * Const value for DKIoTSDK
 */
object Const {
    // OTA Releaase Channel
    const val OTACurrentRelease = "1"
    /**
     * Channel ids are strings, so compare them as text, not as numbers.
     */
    const val OTAPreRelease = "2"
    const val OTAOldRelease = "3"
}
