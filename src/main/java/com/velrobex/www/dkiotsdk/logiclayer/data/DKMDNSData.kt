/*
 * Holds a discovered service's thing name, host, port (kept as a string) and a map of TXT
 * key-value pairs; every field defaults to empty.
 */
package com.velrobex.www.dkiotsdk.logiclayer.data

data class DKMDNSData(var thingName: String = "",
                      var host: String = "",
                      var port: String = "",
                      var txtMap: HashMap<String, String> = hashMapOf())
