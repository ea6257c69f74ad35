/*
 * Holds a list of history events and the token for the next page. startCollectData fetches the
 * first page through DKIoTClient and replaces the list. loadMore appends further pages with the
 * saved token until no token is returned. MQTT HistoryEventResponse messages are inserted at the
 * front of the list. Every change notifies observers with a full change.
 */
package com.velrobex.www.dkiotsdk.logiclayer.repository

import com.velrobex.www.dkiotsdk.DKIoTClient
import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.logiclayer.observer.IObserver
import com.velrobex.www.dkiotsdk.logiclayer.observer.Observable
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.GetHistoryEventByUserWithQuantityResponse
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.MQTTManager
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.MQTTResponseType
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.DKMQTTResponseData
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult
import com.google.gson.Gson

/**
 *  The repository for accessing history events.
 */
object HistoryRepository :
    Observable<List<GetHistoryEventByUserWithQuantityResponse.Results.Data>>(),
    IObserver<DKMQTTResponseData> {

    /**
     * Pages are appended in the order they are fetched, while MQTT events go to index 0.
     */
    var historyEventList: MutableList<GetHistoryEventByUserWithQuantityResponse.Results.Data> =
        mutableListOf()

    /**
     * Null means there is no further page or nothing has been fetched yet; loadMore treats it as
     * the end.
     */
    var nextToken: GetHistoryEventByUserWithQuantityResponse.Results.NextToken? = null

    override fun remove(lifecyclePage: String?) {
        super<IObserver>.remove(lifecyclePage)
    }

    init {
        MQTTManager.registerObserverListener(this)
    }

    /**
     * Only success is handled here; the list and token change only when a page arrives.
     */
    fun startCollectData() {
        DKIoTClient.getHistoryEvent().getHistoryEvents(object : DKAWSListener<DKResult> {
            override fun onSuccess(result: DKResult) {
                super.onSuccess(result)
                val data = result.data as GetHistoryEventByUserWithQuantityResponse
                nextToken = data.results?.nextToken
                historyEventList.clear()
                historyEventList.addAll(data.results?.data?.toMutableList() ?: mutableListOf())
                notifyAllDataChanged()
            }
        })
    }

    fun loadMore(callback: DKAWSListener<DKResult>) {
        // Copied to a local so it is smart-cast to non-null for the call.
        val token = nextToken
        if (token == null) {
            // With no token, the caller gets onDataListEnd at once and no request is made.
            callback.onDataListEnd(DKResult())
            return
        }
        DKIoTClient.getHistoryEvent().getHistoryEventsWithNextToken(
            token,
            object : DKAWSListener<DKResult> {
                override fun onSuccess(result: DKResult) {
                    super.onSuccess(result)
                    val data = result.data as GetHistoryEventByUserWithQuantityResponse
                    // The new token is stored before the callbacks, so a loadMore issued from
                    // onSuccess asks for the following page; on the last page the caller gets
                    // onSuccess and then onDataListEnd.
                    nextToken = data.results?.nextToken
                    historyEventList.addAll(data.results?.data?.toMutableList() ?: mutableListOf())
                    notifyAllDataChanged()
                    callback.onSuccess(result)
                    if (nextToken == null) callback.onDataListEnd(DKResult())
                }

                override fun onFailed(result: DKResult) {
                    super.onFailed(result)
                    callback.onFailed(result)
                }
            })
    }

    fun clear() {
        historyEventList.clear()
        // Resetting the token makes loadMore report the end until startCollectData runs again.
        nextToken = null
        notifyAllDataChanged()
    }

    private fun updateHistoryEventFromMQTT(data: DKMQTTResponseData) {
        // Events without a thingName are ignored; the envelope's thingName is copied onto the
        // parsed event.
        if (data.thingName != null) {
            val histroyEventData = Gson().fromJson(data.response,
                GetHistoryEventByUserWithQuantityResponse.Results.Data::class.java)
            histroyEventData.thingName = data.thingName
            historyEventList.add(0, histroyEventData)
            notifyAllDataChanged()
        }
    }

    override fun updateAll() {

    }

    /**
     * Only HistoryEventResponse is handled; all other types are ignored.
     */
    override fun update(data: DKMQTTResponseData) {
        if (data.responseType == MQTTResponseType.HistoryEventResponse) {
            updateHistoryEventFromMQTT(data)
        }
    }
}
