/*
 * Keeps an in-memory map of scenes keyed by the scene ID's string form and notifies observers
 * whenever that map changes. startCollectData first publishes any scene map cached as JSON in
 * preferences, then asks the server for all scenes. The server's answer replaces the whole map, is
 * published and is written back to the cache. Because the object registers with MQTTManager when
 * it is first accessed, MQTT add, update and remove messages then patch the same map in place.
 * Cache loads and server syncs assign a new map instance, so a reference taken earlier from
 * currentHashMap goes stale.
 */
package com.velrobex.www.dkiotsdk.logiclayer.repository

import com.velrobex.www.dkiotsdk.DKIoTClient
import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSSceneData
import com.velrobex.www.dkiotsdk.logiclayer.observer.IObserver
import com.velrobex.www.dkiotsdk.logiclayer.observer.Observable
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.GetAllSceneResponse
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.MQTTManager
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.MQTTResponseType
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.DKMQTTResponseData
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.scene.MQTTSceneAddData
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.scene.MQTTSceneUpdateData
import com.velrobex.www.dkiotsdk.sdklayer.preference.PreferenceUtility
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import java.util.ConcurrentModificationException
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONException
import org.json.JSONObject

/**
 * Singleton class
 */
object SceneRepository : Observable<DKAWSSceneData>(), IObserver<DKMQTTResponseData> {


    /** API 是否被回應 */
    var isAPIResponded = false

    /** 內部變數 紀錄場景資料內容 */
    private var currentSceneHashMap = ConcurrentHashMap<String, DKAWSSceneData>()

    /** @suppress */
    init {
        // Registration runs only when the object is first accessed, so MQTT scene messages reach
        // this repository only after some code has touched SceneRepository.
        MQTTManager.registerObserverListener(this)
    }

    /** 取得目前的 HashMap
     * @return [ConcurrentHashMap]
     * */
    val currentHashMap: ConcurrentHashMap<String, DKAWSSceneData>
        get() = currentSceneHashMap

    /** 開始進行資料收集，收集完畢呼叫 observer notifyDataChanged */
    fun startCollectData() {
        // The cached scenes are published before the network call so observers get data at once;
        // when there is no usable cache, nothing is notified here.
        checkCache()?.let {
            currentSceneHashMap = it
            notifyAllDataChanged()
        }
        // This runs even when the cache loaded, and the server's answer later overwrites the
        // cached map.
        syncSceneFromAPI()
    }

    /** 從 server 同步場景資料 */
    private fun syncSceneFromAPI() {
        DKIoTClient.scene.getAllScene(object : DKAWSListener<DKResult> {
            override fun onSuccess(result: DKResult) {
                super.onSuccess(result)

                // convert response to scene data
                val hashmapBuffer = ConcurrentHashMap<String, DKAWSSceneData>()
                (result.data as GetAllSceneResponse).results?.let {
                    for (sceneResponse in it) {
                        val sceneData: DKAWSSceneData = DKAWSSceneData()
                        sceneData.let {
                            sceneData.sceneID = sceneResponse?.sceneID
                            sceneData.sceneName = sceneResponse?.sceneName
                            sceneData.regionID = sceneResponse?.regionID
                            sceneData.icon = sceneResponse?.icon
                            sceneData.sorting = sceneResponse?.sorting

                            sceneResponse?.thingNameList?.forEach { name ->
                                val thingName = DKAWSSceneData.ThingName()
                                thingName.let {
                                    thingName.thingName = name?.thingName
                                    thingName.switch = name?.switch
                                    sceneData.thingNameList.add(thingName)
                                }
                            }

                            // A null sceneID is stored under the key "null", and when two scenes
                            // share an ID the later one wins.
                            hashmapBuffer[sceneData.sceneID.toString()] = sceneData
                        }
                    }
                }

                // The flag is set before notifying so that observers reacting to the change can
                // see that the server has answered.
                isAPIResponded = true
                // The map is swapped in one assignment, so readers never see a partly built map.
                currentSceneHashMap = hashmapBuffer
                notifyAllDataChanged()
                // The cache is written only after observers have been notified.
                saveCache()
            }
        })
    }

    /** @suppress */
    private fun addSceneFromMQTT(DKMQTTResponseData: DKMQTTResponseData) {
        // Gson gives null for a null response, which is why every field below is read with a safe
        // call; such a message ends up stored under the key "null". Unlike the server path,
        // regionID is not set here.
        val mqttSceneAddData = Gson().fromJson(DKMQTTResponseData.response, MQTTSceneAddData::class.java)
        val dkawsSceneData = DKAWSSceneData()

        dkawsSceneData.sceneID = mqttSceneAddData?.sceneID
        dkawsSceneData.sceneName = mqttSceneAddData?.sceneName
        dkawsSceneData.icon = mqttSceneAddData?.icon
        dkawsSceneData.sorting = mqttSceneAddData?.sorting

        mqttSceneAddData?.thingNameList?.forEach { name ->
            val thingName = DKAWSSceneData.ThingName()
            thingName.let {
                thingName.thingName = name?.thingName
                thingName.switch = name?.switch
                dkawsSceneData.thingNameList.add(thingName)
            }
        }
        // Adding a scene whose ID already exists overwrites that entry completely.
        currentSceneHashMap[dkawsSceneData.sceneID.toString()] = dkawsSceneData
        notifyAllDataChanged()
    }

    /** @suppress */
    private fun updateSceneFromMQTT(DKMQTTResponseData: DKMQTTResponseData) {
        // Each scene in the message's list replaces the stored scene with the same ID as a whole,
        // not field by field.
        val sceneList = Gson().fromJson(DKMQTTResponseData.response, MQTTSceneUpdateData::class.java)
        sceneList.sceneList?.forEach { scene ->
            val data = DKAWSSceneData()

            data.sceneID = scene?.sceneID
            data.sceneName = scene?.sceneName
            // The region comes from the entry being replaced rather than from the message; a scene
            // not yet in the map gets a null region.
            data.regionID = currentSceneHashMap[data.sceneID.toString()]?.regionID
            data.icon = scene?.icon
            data.sorting = scene?.sorting

            scene?.thingNameList?.forEach { name ->
                val thingName = DKAWSSceneData.ThingName()
                thingName.let {
                    thingName.thingName = name?.thingName
                    thingName.switch = name?.switch
                    data.thingNameList.add(thingName)
                }
            }

            currentSceneHashMap[data.sceneID.toString()] = data
        }
        // One notification is sent after every scene in the message has been applied.
        notifyAllDataChanged()
    }

    /** @suppress */
    private fun removeSceneFromMQTT(DKMQTTResponseData: DKMQTTResponseData) {
        try {
            // A null response parses as an empty object, so the "SceneID" lookup throws
            // JSONException, which is caught below; in that case nothing is removed or notified.
            val responseJSONObject = JSONObject(DKMQTTResponseData.response ?: "{}")
            // The raw JSON value is used as the key. Because map keys are strings, a scene is
            // removed only when SceneID arrives as a JSON string; a numeric value removes nothing
            // but still triggers a notification.
            currentSceneHashMap.remove(responseJSONObject["SceneID"])
            notifyAllDataChanged()
        } catch (e: JSONException) {

        }
    }

    /** 儲存 cache */
    fun saveCache() {
        // An empty map is never saved, so after clear() the previously stored scenes remain in
        // preferences and checkCache will return them again.
        if (currentSceneHashMap.isEmpty()) {
            return
        }
        try {
            // The map is saved under the same key that checkCache reads.
            PreferenceUtility.saveData("keySceneResponse", Gson().toJson(currentSceneHashMap))
        } catch (e: ConcurrentModificationException) {
            // 資料同時被修改, 先不存
        }

    }

    /** 確認這邊有沒有 cache, 有就轉成 DKAWSSceneData 並回傳 */
    private fun checkCache(): ConcurrentHashMap<String, DKAWSSceneData>? {
        // A missing or empty stored string counts as no cache.
        val cache = PreferenceUtility.getData("keySceneResponse") ?: return null
        if (cache.isEmpty()) {
            return null
        }
        try {
            val typeToken = object : TypeToken<ConcurrentHashMap<String, DKAWSSceneData>>() {}.type
            // Malformed JSON is caught and falls through to return null.
            return Gson().fromJson<ConcurrentHashMap<String, DKAWSSceneData>>(cache, typeToken)
        } catch (e: JsonSyntaxException) {

        }
        return null
    }

    /** 清空 hashmap*/
    fun clear() {
        // Only the in-memory map is emptied; isAPIResponded keeps its value.
        currentSceneHashMap.clear()
        notifyAllDataChanged()
    }

    /** @suppress */
    override fun update(data: DKMQTTResponseData) {
        // MQTT message types other than the three scene types are ignored.
        when (data.responseType) {
            MQTTResponseType.AddScene -> addSceneFromMQTT(data)
            MQTTResponseType.UpdateScene -> updateSceneFromMQTT(data)
            MQTTResponseType.RemoveScene -> removeSceneFromMQTT(data)
            else -> {}
        }
    }

    /** @suppress */
    override fun updateAll() {

    }
}
