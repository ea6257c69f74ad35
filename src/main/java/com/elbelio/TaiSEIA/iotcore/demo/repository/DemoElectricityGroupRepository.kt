/*
 * Singleton caching electricity groups keyed by group ID, filled from a quick-login response and
 * then announced to observers. Entries are merged in and the map is never cleared, so groups
 * missing from a later response stay cached.
 */
package com.elbelio.TaiSEIA.iotcore.demo.repository

import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSElectricityGroup
import com.velrobex.www.dkiotsdk.logiclayer.observer.IObserver
import com.velrobex.www.dkiotsdk.logiclayer.observer.Observable
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.GetAllElectricityGroupResponse
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.DKMQTTResponseData
import java.util.concurrent.ConcurrentHashMap

internal object DemoElectricityGroupRepository :
    Observable<DKAWSElectricityGroup>(),
    IObserver<DKMQTTResponseData> {

    private var currentElectricityGroupHashMap = ConcurrentHashMap<String, DKAWSElectricityGroup>()

    val currentGroupHashMap: ConcurrentHashMap<String, DKAWSElectricityGroup>
        get() = currentElectricityGroupHashMap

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
     * A null response or a null result list changes nothing, yet observers are still notified.
     */
    fun updateFromQuickLogin(data: GetAllElectricityGroupResponse?) {

        if (data != null) {
            data.results?.forEach { result ->
                result?.apply {
                    // The thing-name list is copied with toMutableList, so later edits to the
                    // cached group do not reach the response object.
                    val dkaEG = DKAWSElectricityGroup(
                        electricityGroupId,
                        electricityGroupName,
                        regionId,
                        sorting,
                        thingNames.toMutableList()
                    )
                    // Groups without an ID all share the key "--", so of two such groups only the
                    // last one parsed remains.
                    currentElectricityGroupHashMap.put(
                        electricityGroupId ?: "--",
                        dkaEG
                    )
                }
            }
        }

        notifyAllDataChanged()
    }
}
