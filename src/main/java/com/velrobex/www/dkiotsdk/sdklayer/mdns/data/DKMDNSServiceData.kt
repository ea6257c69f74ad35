/*
 * Describes one discovered mDNS service: whether it was found, its host, port (kept as text),
 * thing name and TXT entries.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mdns.data

data class DKMDNSServiceData(var isFound : Boolean = false,
                             var host: String = "",
                             var port: String = "",
                             var thingName: String = "",
                             var txtMap: HashMap<String, String> = HashMap())
