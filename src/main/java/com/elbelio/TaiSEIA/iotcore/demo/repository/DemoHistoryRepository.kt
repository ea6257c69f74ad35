/*
 * Singleton collecting history events pushed to it as an observer; each update appends one event
 * to a public mutable list without deduplication and without notifying observers.
 */
package com.elbelio.TaiSEIA.iotcore.demo.repository

import com.velrobex.www.dkiotsdk.logiclayer.observer.IObserver
import com.velrobex.www.dkiotsdk.logiclayer.observer.Observable
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.GetHistoryEventByUserWithQuantityResponse

internal object DemoHistoryRepository:
    Observable<List<GetHistoryEventByUserWithQuantityResponse.Results.Data>>(),
    IObserver<GetHistoryEventByUserWithQuantityResponse.Results.Data> {

    /**
     * Callers may replace or mutate the list directly, since both the reference and its contents
     * are public.
     */
    var historyEventList = mutableListOf<GetHistoryEventByUserWithQuantityResponse.Results.Data>()

    override fun update(data: GetHistoryEventByUserWithQuantityResponse.Results.Data) {
        historyEventList.add(data)
    }

    override fun updateAll() {
        TODO("Not yet implemented")
    }

    override fun remove(key: String?) {
        super.remove(key)
    }
}
