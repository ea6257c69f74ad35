/*
 * Carries one UDP update notice: its kind and object kind, the sending host, the thing name and
 * the raw response text.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mdns.data

/**
 * Each field defaults to Unknown or an empty string.
 */
data class DKMDNSUDPUpdateData constructor
        (var type: DKMDNSUDPUpdateType = DKMDNSUDPUpdateType.Unknown,
         var subType: DKMDNSUDPUpdateSubType = DKMDNSUDPUpdateSubType.Unknown,
         var host: String = "",
         var thingName: String = "",
         var response: String = "") {
}
