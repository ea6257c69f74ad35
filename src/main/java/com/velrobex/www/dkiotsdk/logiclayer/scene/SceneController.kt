/*
 * Wraps the scene calls of DKIoTClient.scene. After each successful add, update or delete, it
 * publishes a matching scene message over the client's MQTT connection and only then passes the
 * result to the caller's listener. Failures are forwarded unchanged, and nothing is published for
 * them. Progress and list-end events are received here but never forwarded to the caller, and
 * listing publishes nothing.
 */
package com.velrobex.www.dkiotsdk.logiclayer.scene

import com.velrobex.www.dkiotsdk.DKIoTClient
import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.AddSceneRequestData
import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.UpdateSceneRequest
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.AddSceneResponse
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult
import com.google.gson.Gson
import org.json.JSONObject

/**
 * DK Scene Controller
 */

object SceneController : ISceneController{
    /**
     * Success and failure pass straight through, and no MQTT message is published for a read.
     */
    override fun getAllScene(listener: DKAWSListener<DKResult>) {
        DKIoTClient.scene.getAllScene(object : DKAWSListener<DKResult> {
            override fun onDataListEnd(result: DKResult) {
                super.onDataListEnd(result)
            }
            override fun onProgress(result: DKResult) {
                super.onProgress(result)
            }
            override fun onSuccess(result: DKResult) {
                super.onSuccess(result)
                listener.onSuccess(result)
            }
            override fun onFailed(result: DKResult) {
                super.onFailed(result)
                listener.onFailed(result)
            }
        })
    }

    override fun addScene(addSceneRequestData: AddSceneRequestData, listener: DKAWSListener<DKResult>) {
        DKIoTClient.scene.addScene(addSceneRequestData,object : DKAWSListener<DKResult> {
            override fun onDataListEnd(result: DKResult) {
                super.onDataListEnd(result)
            }
            override fun onProgress(result: DKResult) {
                super.onProgress(result)
            }
            override fun onSuccess(result: DKResult) {
                super.onSuccess(result)
                // The MQTT payload is the request as Gson serializes it, with the server-assigned
                // SceneID added, so subscribers get the whole scene plus its new ID. The cast
                // throws ClassCastException if result.data holds any other type.
                val addSceneResponse = result.data as AddSceneResponse
                var jsonBuilder = StringBuilder(Gson().toJson(addSceneRequestData))
                var jsonObj = JSONObject(jsonBuilder.toString())
                // If results or sceneID is null, toString() on the nullable value puts the text
                // "null" into SceneID.
                jsonObj.put("SceneID", addSceneResponse.results?.sceneID.toString())
                DKIoTClient.getMQTT().publishSceneAdd(jsonObj.toString())

                // The caller hears of success only after the publish call has returned.
                listener.onSuccess(result)
            }
            override fun onFailed(result: DKResult) {
                super.onFailed(result)
                listener.onFailed(result)
            }
        })
    }

    override fun updateScene(updateSceneRequest : UpdateSceneRequest, listener: DKAWSListener<DKResult>){
        DKIoTClient.scene.updateScene(updateSceneRequest, object :
            DKAWSListener<DKResult> {
            override fun onDataListEnd(result: DKResult) {
                super.onDataListEnd(result)
            }

            override fun onProgress(result: DKResult) {
                super.onProgress(result)
            }

            override fun onSuccess(result: DKResult) {
                super.onSuccess(result)
                // Unlike add, the update payload is the serialized request with nothing added to
                // it.
                var jsonBuilder = StringBuilder(Gson().toJson(updateSceneRequest))
                DKIoTClient.getMQTT().publishSceneUpdate(jsonBuilder.toString())
                listener.onSuccess(result)
            }

            override fun onFailed(result: DKResult) {
                super.onFailed(result)
                listener.onFailed(result)
            }
        })
    }

    override fun deleteScene(
        sceneID: String,
        listener: DKAWSListener<DKResult>
    ){
        // One object serves as the delete request body and, on success, as the MQTT removal
        // payload, so both carry the same SceneID, e.g. {"SceneID":"abc"}.
        var jsonObj = JSONObject()
        jsonObj.put("SceneID", sceneID)

        DKIoTClient.scene.deleteScene(jsonObj,  object :
            DKAWSListener<DKResult> {
            override fun onDataListEnd(result: DKResult) {
                super.onDataListEnd(result)
            }

            override fun onProgress(result: DKResult) {
                super.onProgress(result)
            }

            override fun onSuccess(result: DKResult) {
                super.onSuccess(result)
                DKIoTClient.getMQTT().publishSceneRemove(jsonObj.toString())
                listener.onSuccess(result)
            }

            override fun onFailed(result: DKResult) {
                super.onFailed(result)
                listener.onFailed(result)
            }
        })
    }

}
