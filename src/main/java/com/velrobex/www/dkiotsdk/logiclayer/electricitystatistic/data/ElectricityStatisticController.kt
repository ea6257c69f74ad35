/*
 * Wraps the electricity-group calls on DKIoTClient.electricityGroup so that each successful change
 * is also announced over MQTT before the caller hears of it. Each method passes an anonymous
 * DKAWSListener to the client. Its onSuccess publishes the matching add, update or remove message
 * (the fetch publishes nothing) and then forwards the same DKResult to the caller's callback. Its
 * onFailed forwards the failure without publishing. Progress and list-end events stop at the
 * wrapper and are not passed on.
 */
package com.velrobex.www.dkiotsdk.logiclayer.electricitystatistic.data

import com.velrobex.www.dkiotsdk.DKIoTClient
import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSElectricityGroup
import com.velrobex.www.dkiotsdk.logiclayer.electricitystatistic.IElectricityStatisticController
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.CreateElectricityGroupResponse
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.UpdateElectricityGroupInfoResponse
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult
import com.google.gson.Gson

object ElectricityStatisticController : IElectricityStatisticController {
    override fun getAllElectricityGroup(callback: DKAWSListener<DKResult>) {
        DKIoTClient.electricityGroup.getAllElectricityGroup(object : DKAWSListener<DKResult> {

            // Progress and list-end events go only to the default listener implementation, so the
            // caller's callback never receives them from this method.
            override fun onDataListEnd(result: DKResult) {
                super.onDataListEnd(result)
            }

            override fun onProgress(result: DKResult) {
                super.onProgress(result)
            }

            // A fetch changes nothing, so success is handed straight to the caller without an MQTT
            // message.
            override fun onSuccess(result: DKResult) {
                super.onSuccess(result)
                callback.onSuccess(result)

            }

            override fun onFailed(result: DKResult) {
                super.onFailed(result)
                callback.onFailed(result)
            }

        })

    }

    override fun updateElectricityGroupList(electricityList: List<DKAWSElectricityGroup>,
                                            callback: DKAWSListener<DKResult>) {
        DKIoTClient.electricityGroup.updateElectricityGroupList(electricityList, object : DKAWSListener<DKResult> {

            override fun onDataListEnd(result: DKResult) {
                super.onDataListEnd(result)
            }

            override fun onProgress(result: DKResult) {
                super.onProgress(result)
            }

            override fun onSuccess(result: DKResult) {
                super.onSuccess(result)
                // Relies on the update request yielding UpdateElectricityGroupInfoResponse as its
                // data; any other type makes this cast throw before the callback runs.
                val response: UpdateElectricityGroupInfoResponse = result.data as UpdateElectricityGroupInfoResponse
                // Other MQTT subscribers learn of the update from the server's results serialized
                // to JSON, not from the list the caller sent.
                DKIoTClient.getMQTT().publishElectricityGroupUpdate(Gson().toJson(response.results))
                callback.onSuccess(result)

            }

            override fun onFailed(result: DKResult) {
                super.onFailed(result)
                callback.onFailed(result)
            }

        })

    }

    override fun removeElectricityGroup(electricityGroupId: String,
                                        callback: DKAWSListener<DKResult>) {
        DKIoTClient.electricityGroup.removeElectricityGroup(electricityGroupId, object : DKAWSListener<DKResult> {

            override fun onDataListEnd(result: DKResult) {
                super.onDataListEnd(result)
            }

            override fun onProgress(result: DKResult) {
                super.onProgress(result)
            }

            override fun onSuccess(result: DKResult) {
                super.onSuccess(result)
                // The removal message carries only the ID the caller passed in; nothing from the
                // response is used.
                DKIoTClient.getMQTT().publishElectricityGroupRemove(electricityGroupId)
                callback.onSuccess(result)

            }

            override fun onFailed(result: DKResult) {
                super.onFailed(result)
                callback.onFailed(result)
            }

        })

    }

    override fun createElectricityGroup(name: String, regionID: String,
                                        withThingNames: List<String>,
                                        callback: DKAWSListener<DKResult>) {
        DKIoTClient.electricityGroup.createElectricityGroup(name, regionID, withThingNames, object : DKAWSListener<DKResult> {

            override fun onDataListEnd(result: DKResult) {
                super.onDataListEnd(result)
            }

            override fun onProgress(result: DKResult) {
                super.onProgress(result)
            }

            override fun onSuccess(result: DKResult) {
                super.onSuccess(result)
                val response: CreateElectricityGroupResponse = result.data as CreateElectricityGroupResponse

                // The new group ID comes from the server response, while the region, name and
                // thing names are the caller's inputs echoed into the add message. The caller is
                // notified only after this publish call returns.
                DKIoTClient.getMQTT().publishElectricityGroupAdd(response.results?.electricityGroupId.toString(), regionID, name, withThingNames)
                callback.onSuccess(result)

            }

            override fun onFailed(result: DKResult) {
                super.onFailed(result)
                callback.onFailed(result)
            }

        })

    }

}
