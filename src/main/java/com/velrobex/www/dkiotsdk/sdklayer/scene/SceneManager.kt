/*
 * Singleton that carries out scene calls by handing each request to HTTPManager on a background
 * coroutine and turning the outcome into listener callbacks. Each method builds a fresh DKResult.
 * Add and list parse the response body with Gson into a typed response stored in data, while
 * update and delete signal success with an empty result. Every failure sends an empty DKResult, so
 * callers get no error detail. Callbacks run on an IO dispatcher thread, not on the caller's
 * thread.
 */
package com.velrobex.www.dkiotsdk.sdklayer.scene

import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.sdklayer.http.HTTPManager
import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.AddSceneRequestData
import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.UpdateSceneRequest
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.AddSceneResponse
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.GetAllSceneResponse
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

object SceneManager : ISceneBehavior {

    override fun addScene(sceneRequestData: AddSceneRequestData, listener: DKAWSListener<DKResult>) {
        // A new scope is created for each call and the launched job is not returned, so callers
        // cannot cancel or await it.
        CoroutineScope(Dispatchers.IO).launch {
            val result = HTTPManager.addScene(sceneRequestData)
            if (result.isSuccess) {
                val rst = DKResult()
                // Gson maps the response body onto AddSceneResponse, which the caller reads back
                // from rst.data.
                val resultSet = Gson().fromJson(result.data, AddSceneResponse::class.java)
                rst.data = resultSet
                listener.onSuccess(rst)
            }
            else { // Failure
                listener.onFailed(DKResult())
            }
        }
    }

    override fun updateScene(updateSceneRequest: UpdateSceneRequest, listener: DKAWSListener<DKResult>) {
        CoroutineScope(Dispatchers.IO).launch {
            val result = HTTPManager.updateScene(updateSceneRequest)
            if (result.isSuccess){
                val rst = DKResult()
                // Update reports success only, leaving data unset.
                listener.onSuccess(rst)
            } else {
                listener.onFailed(DKResult())
            }
        }
    }

    override fun deleteScene(jsonObj: JSONObject, listener: DKAWSListener<DKResult>) {
        CoroutineScope(Dispatchers.IO).launch {
            val result = HTTPManager.deleteScene(jsonObj)
            if (result.isSuccess){
                val rst = com.velrobex.www.dkiotsdk.sdklayer.result.DKResult()
                listener.onSuccess(rst)
            } else {
                listener.onFailed(DKResult())
            }
        }
    }

    override fun getAllScene(listener: DKAWSListener<DKResult>) {
        CoroutineScope(Dispatchers.IO).launch {
            val result = HTTPManager.getAllScene()
            if (result.isSuccess){
                val rst = DKResult()
                // The full scene list is parsed into GetAllSceneResponse and delivered through
                // rst.data.
                val getAllSceneRst = Gson().fromJson(result.data, GetAllSceneResponse::class.java)
                rst.data = getAllSceneRst
                listener.onSuccess(rst)
            } else {
                listener.onFailed(DKResult())
            }
        }
    }
}
