/*
 * Contract for scene operations in which add, update, delete and list each report their outcome
 * through a DKAWSListener callback instead of returning a value.
 */
package com.velrobex.www.dkiotsdk.sdklayer.scene

import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.AddSceneRequestData
import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.UpdateSceneRequest
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult
import org.json.JSONObject

interface ISceneBehavior {
    fun addScene(sceneRequestData: AddSceneRequestData, listener: DKAWSListener<DKResult>)
    fun updateScene(updateSceneRequest: UpdateSceneRequest, listener: DKAWSListener<DKResult>)
    /**
     * Deletion takes a raw JSON object where add and update take typed request classes.
     */
    fun deleteScene(jsonObj: JSONObject, dkawsListener: DKAWSListener<DKResult>)
    fun getAllScene(listener: DKAWSListener<DKResult>)
}
