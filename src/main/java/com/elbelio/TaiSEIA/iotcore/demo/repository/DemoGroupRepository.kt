/*
 * Singleton caching groups keyed by group ID, parsed from a JSON array string at quick login and
 * announced to observers afterwards.
 */
package com.elbelio.TaiSEIA.iotcore.demo.repository

import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSGroup
import com.velrobex.www.dkiotsdk.logiclayer.observer.IObserver
import com.velrobex.www.dkiotsdk.logiclayer.observer.Observable
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.DKMQTTResponseData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.concurrent.ConcurrentHashMap

internal object DemoGroupRepository:
    Observable<DKAWSGroup>(), IObserver<DKMQTTResponseData> {

    var currentGroupHashMap = ConcurrentHashMap<String,DKAWSGroup>()
        private set


    override fun update(data: DKMQTTResponseData) {
        TODO("Not yet implemented")
    }

    override fun updateAll() {
        TODO("Not yet implemented")
    }

    override fun remove(key: String?) {
        super.remove(key)
    }

    /**
     * Building a fresh map and then swapping the reference means readers never see a half-filled
     * map, and groups missing from the new JSON disappear. A null string makes Gson return null,
     * which leaves an empty map.
     */
    fun updateFromQuickLogin(groupStr:String?){
        //rebuild the records from the JSON group list
        val group = ConcurrentHashMap<String, DKAWSGroup>()
        val groupList = Gson().fromJson<List<DKAWSGroup>>(groupStr,
            object : TypeToken<List<DKAWSGroup>>() {}.type
        )

        groupList?.forEach {
            // A null groupId becomes the key "null".
            group[it.groupId.toString()] =it
        }

        currentGroupHashMap = group
        notifyAllDataChanged()
    }
}
