/*
 * Declares the scene operations the SDK offers: listing, adding, updating and deleting scenes.
 * Each call reports its DKResult through a DKAWSListener rather than a return value.
 */
package com.velrobex.www.dkiotsdk.logiclayer.scene

import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.AddSceneRequestData
import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.UpdateSceneRequest
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult

interface ISceneController {
    //Scene api
    fun getAllScene(listener: DKAWSListener<DKResult>)
    fun addScene(
        addSceneRequestData: AddSceneRequestData,
        listener: DKAWSListener<DKResult>
    )
    fun updateScene(
        updateSceneRequest : UpdateSceneRequest,
        listener: DKAWSListener<DKResult>
    )
    fun deleteScene(
        sceneID: String,
        listener: DKAWSListener<DKResult>
    )
}
