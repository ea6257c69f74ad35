/*
 * Implements IRegionController as a stateless singleton that hands every call to
 * DKIoTClient.region. The two read calls pass the caller's listener straight through. The five
 * write calls wrap it instead. On failure the wrapper forwards the result unchanged. On success it
 * first calls the matching publish method on DKIoTClient.getMQTT(), built from the caller's
 * arguments and sometimes from response fields, and only then calls the caller's onSuccess.
 */
package com.velrobex.www.dkiotsdk.logiclayer.region

import com.velrobex.www.dkiotsdk.DKIoTClient
import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.CreateRegionResponse
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.EditRegionInfoResponse
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult

object RegionController : IRegionController {

    /**
     * The listener goes through unwrapped, so every callback the region client emits, including
     * progress and list-end, reaches the caller.
     */
    override fun getWeathers(listener: DKAWSListener<DKResult>) {
        DKIoTClient.region.getWeathers(listener)
    }

    override fun getAllRegion(listener: DKAWSListener<DKResult>) {
        DKIoTClient.region.getAllRegions(listener)
    }

    override fun createRegion(name: String, latitude: Double, longitude: Double, thingNames: List<String>, listener: DKAWSListener<DKResult>) {
        // The wrapper forwards only onFailed and onSuccess. Its onProgress and onDataListEnd stop
        // at the interface defaults and never reach the caller's listener.
        DKIoTClient.region.createRegion(name, latitude, longitude, thingNames, object : DKAWSListener<DKResult> {
            override fun onDataListEnd(result: DKResult) {
                super.onDataListEnd(result)
            }

            override fun onProgress(result: DKResult) {
                super.onProgress(result)
            }

            override fun onFailed(result: DKResult) {
                super.onFailed(result)
                listener.onFailed(result)
            }

            override fun onSuccess(result: DKResult) {
                super.onSuccess(result)
                // result.data must be a CreateRegionResponse here; any other value makes the cast
                // throw, so neither the publish nor the caller's onSuccess runs.
                val response = result.data as CreateRegionResponse

                // Region ID, time zone and network settings come from the server response, while
                // name, thingNames and coordinates are the caller's own arguments. If results is
                // null, each safe call yields null and toString() turns that field into the text
                // "null" instead of throwing.
                DKIoTClient.getMQTT().publishRegionAdd(
                        response.results?.regionId.toString(),
                        name,
                        thingNames,
                        response.results?.regionTimeZone.toString(),
                        latitude,
                        longitude,
                        response.results?.networkName.toString(),
                        response.results?.packetKey.toString(),
                        response.results?.networkKey.toString(),
                        response.results?.extPANID.toString(),
                        response.results?.channel.toString(),
                        response.results?.panID.toString()
                )

                // Runs only after publishRegionAdd returns, so an exception thrown while
                // publishing keeps the caller from seeing success even though the server call
                // succeeded.
                listener.onSuccess(result)
            }
        })
    }

    override fun removeRegion(removeRegionIDs: List<String>, listener: DKAWSListener<DKResult>) {
        DKIoTClient.region.removeRegion(removeRegionIDs, object : DKAWSListener<DKResult> {
            override fun onDataListEnd(result: DKResult) {
                super.onDataListEnd(result)
            }

            override fun onProgress(result: DKResult) {
                super.onProgress(result)
            }

            override fun onFailed(result: DKResult) {
                super.onFailed(result)
                listener.onFailed(result)
            }

            override fun onSuccess(result: DKResult) {
                super.onSuccess(result)
                // Publishes the caller's removeRegionIDs list exactly as given; nothing is read
                // from the response, and the publish happens only after the server reports
                // success.
                DKIoTClient.getMQTT().publishRegionRemove(removeRegionIDs)
                listener.onSuccess(result)
            }
        })
    }

    override fun updateRegion(regionID: String, regionName: String, latitude: Double, longitude: Double, listener: DKAWSListener<DKResult>) {
        // The interface's updateRegion maps to the client's editRegion with the same arguments.
        DKIoTClient.region.editRegion(regionID, regionName, latitude, longitude, object : DKAWSListener<DKResult> {
            override fun onDataListEnd(result: DKResult) {
                super.onDataListEnd(result)
            }

            override fun onProgress(result: DKResult) {
                super.onProgress(result)
            }

            override fun onFailed(result: DKResult) {
                super.onFailed(result)
                listener.onFailed(result)
            }

            override fun onSuccess(result: DKResult) {
                super.onSuccess(result)
                // result.data must be an EditRegionInfoResponse, or the cast throws before
                // anything is published or forwarded.
                val response = result.data as EditRegionInfoResponse

                // The time zone is the only published value read from the response. ID, name and
                // coordinates are the caller's arguments. A null results publishes the text "null"
                // as the time zone.
                DKIoTClient.getMQTT().publishRegionUpdate(regionID, regionName, response.results?.regionTimeZone.toString(), latitude, longitude)

                listener.onSuccess(result)
            }
        })
    }

    override fun addDeviceToRegion(regionID: String, withThingNames: List<String>, listener: DKAWSListener<DKResult>) {
        DKIoTClient.region.addThingsToRegion(regionID, withThingNames, object : DKAWSListener<DKResult> {
            override fun onDataListEnd(result: DKResult) {
                super.onDataListEnd(result)
            }

            override fun onProgress(result: DKResult) {
                super.onProgress(result)
            }

            override fun onFailed(result: DKResult) {
                super.onFailed(result)
                listener.onFailed(result)
            }

            override fun onSuccess(result: DKResult) {
                super.onSuccess(result)
                // Publishes withThingNames as passed by the caller, and only after the server call
                // succeeds, so a failed add never produces a publish.
                DKIoTClient.getMQTT().publishRegionAddThingsToRegion(regionID, withThingNames)
                listener.onSuccess(result)
            }
        })
    }

    override fun removeDeviceFromRegion(regionID: String, withThingNames: List<String>, listener: DKAWSListener<DKResult>) {
        DKIoTClient.region.removeThingsFromRegion(regionID, withThingNames, object : DKAWSListener<DKResult> {
            override fun onDataListEnd(result: DKResult) {
                super.onDataListEnd(result)
            }

            override fun onProgress(result: DKResult) {
                super.onProgress(result)
            }

            override fun onFailed(result: DKResult) {
                super.onFailed(result)
                listener.onFailed(result)
            }

            override fun onSuccess(result: DKResult) {
                super.onSuccess(result)
                // Mirrors addDeviceToRegion: publish the caller's thing list first, then tell the
                // caller it succeeded.
                DKIoTClient.getMQTT().publishRegionRemoveThingsFromRegion(regionID, withThingNames)
                listener.onSuccess(result)
            }
        })
    }

}
