/*
 * Gson-mapped holder for a list of firmware update entries, each with a thing name, firmware ids,
 * code, status, version, expiry time and download URL.
 */
package com.velrobex.www.dkiotsdk.logiclayer.data

import com.google.gson.annotations.SerializedName

data class DKOTA(@SerializedName("OTAList")
                 var oTAList: List<OTA> = listOf()) {

    data class OTA(var thingName: String = "",
                   var firmwareIdMain: Int = 0,
                   var firmwareIdSub: Int = 0,
                   var firmwareId: Int = 0,
                   var firmwareCode: String = "",
                   var firmwareStatus: String = "",
                   var firmwareVersion: String = "",
                   var expiresAt: Long = 0,
                   var url: String = "")
}
