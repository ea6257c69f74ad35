/*
 * Holds the regions from a JSON list in a map keyed by region ID. updateFromQuickLogin builds a
 * complete new map, swaps it in at once and then calls notifyAllDataChanged.
 */
package com.elbelio.TaiSEIA.iotcore.demo.repository

import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSRegion
import com.velrobex.www.dkiotsdk.logiclayer.observer.IObserver
import com.velrobex.www.dkiotsdk.logiclayer.observer.Observable
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.DKMQTTResponseData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import java.util.concurrent.ConcurrentHashMap

object DemoRegionRepository : Observable<DKAWSRegion>(), IObserver<DKMQTTResponseData> {

    /**
     * Readable by anyone, but only updateFromQuickLogin replaces it.
     */
    var currentRegionHashMap: ConcurrentHashMap<String, DKAWSRegion> = ConcurrentHashMap()
        private set


    fun updateFromQuickLogin(regionJsonStr: String?): Unit {

        val tempConcurrentHashMap = ConcurrentHashMap<String, DKAWSRegion>()

        val listType: Type = object : TypeToken<List<DKAWSRegion?>?>() {}.type
        val regions: List<DKAWSRegion>? = Gson().fromJson(regionJsonStr, listType)

        regions?.forEach {
            // A null regionId becomes the key "null", and when two regions share an ID, the later
            // one wins.
            tempConcurrentHashMap["${it.regionId}"] = it
        }
        // Unlike the peripheral rebuild, no region objects are reused, and a null input leaves an
        // empty map.
        currentRegionHashMap = tempConcurrentHashMap
        notifyAllDataChanged()
    }

    override fun update(data: DKMQTTResponseData) {
        TODO("Not yet implemented")
    }

    override fun updateAll() {
        TODO("Not yet implemented")
    }

    override fun remove(id: String?) {
        super<IObserver>.remove(id)
    }
}
