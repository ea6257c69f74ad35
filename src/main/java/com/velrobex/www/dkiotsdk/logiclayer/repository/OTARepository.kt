/*
 * Holds the shared list of OTA firmware entries and tells observers when the list is replaced.
 * startCollectData asks DKIoTClient's OTA service for every entry. On success it drops the old
 * entries, copies each response entry into a DKOTA.OTA with its id split in two, and calls
 * notifyAllDataChanged once at the end.
 */
package com.velrobex.www.dkiotsdk.logiclayer.repository

import com.velrobex.www.dkiotsdk.DKIoTClient
import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.logiclayer.data.DKOTA
import com.velrobex.www.dkiotsdk.logiclayer.observer.Observable
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.GetAllOTAResponse
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult

object OTARepository: Observable<List<DKOTA.OTA>>() {

    var oTAList : MutableList<DKOTA.OTA> = mutableListOf()

    fun startCollectData() {
        DKIoTClient.getOTA().getAllOTA(object : DKAWSListener<DKResult> {
            override fun onSuccess(result : DKResult) {
                super.onSuccess(result)
                // The list is cleared only when a success arrives, so on any other outcome the
                // previous entries stay.
                this@OTARepository.oTAList.clear()
                val response = result.data as GetAllOTAResponse
                response.results.oTAList.forEach { otaResponse ->
                    oTAList.add(DKOTA.OTA().apply {
                        // The firmware id packs the main id in the high byte and the sub id in the low byte
                        val fiId = otaResponse.firmwareId.toInt()
                        this.firmwareId = fiId
                        // For example, an id of 513 gives a main id of 2 and a sub id of 1.
                        this.firmwareIdMain = fiId / 256
                        this.firmwareIdSub = fiId % 256
                        this.firmwareCode = otaResponse.firmwareCode
                        this.firmwareVersion = otaResponse.firmwareVersion
                        this.firmwareStatus = otaResponse.firmwareStatus
                        this.expiresAt = otaResponse.expiresAt
                        this.url = otaResponse.url
                    })
                }
                this@OTARepository.notifyAllDataChanged()
            }
        })
    }
}
