/*
 * Carries one device's OTA progress: a hub OTA status plus nullable firmware, error and timing
 * values.
 */
package com.velrobex.www.dkiotsdk.logiclayer.data

import com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.ota.HubOTAStatus

data class DKAWSOTAProgressData (
        var status: HubOTAStatus? = null,
        var thingName: String? = "",
        var error :Int? = null,
        var expireTime :Int? = null,
        var firmwareCode : Int? = null,
        var firmwareId : String? = null,
        var firmwareVersion : String? = null,
        var ota :String? = null,
        var progress:Int? = null,
        var requestTimestamp :Int? = null,
        var timestamp :Int? = null)
