/*
 * Presents the user's history events as a LiveData list and re-posts the whole list when the SDK's
 * history repository notifies this observer. Reads go through getHistoryEventList, which returns
 * the demo list when isDemoMode is true. Paging is delegated to the repository through loadMore,
 * whose outcome is reported to the caller's callback.
 */
package com.elbelio.TaiSEIA.iotcore.viewmodel.global

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.logiclayer.IoTCoreSmartHome
import com.velrobex.www.dkiotsdk.logiclayer.observer.IObserver
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.GetHistoryEventByUserWithQuantityResponse
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult
import com.elbelio.TaiSEIA.iotcore.demo.repository.DemoHistoryRepository

class GlobalHistoryViewModel : ViewModel(), IObserver<List<GetHistoryEventByUserWithQuantityResponse.Results.Data>> {

    /**
     * Starts as an empty list so observers never receive null before the first post.
     */
    private var _historyEventList = MutableLiveData<List<GetHistoryEventByUserWithQuantityResponse.Results.Data>>(listOf())
    val historyEventListLiveData: LiveData<List<GetHistoryEventByUserWithQuantityResponse.Results.Data>> get() = _historyEventList

    /**
     * Consulted on each read; the post from init always reads the SDK repository, because init
     * runs before a caller can set this.
     */
    var isDemoMode: Boolean = false

    init {
        IoTCoreSmartHome.getHistoryRepository().registerObserverListener(this)
        _historyEventList.postValue(getHistoryEventList())
    }

    override fun onCleared() {
        super.onCleared()
        IoTCoreSmartHome.getHistoryRepository().removeObserverListener(this)
    }

    /**
     * The pushed list is ignored, and the list is read again from the source selected by
     * isDemoMode.
     */
    override fun update(data: List<GetHistoryEventByUserWithQuantityResponse.Results.Data>) {
        _historyEventList.postValue(getHistoryEventList())
    }

    override fun updateAll() {
        // Logs the current list size at error level before re-posting; this reads the source a
        // second time.
        Log.e("Cacaaaahh repo su", "updateAll？？:" +getHistoryEventList().size)
        _historyEventList.postValue(getHistoryEventList())
    }

    /**
     * Always pages the SDK repository, whether or not isDemoMode is set.
     */
    fun loadMore(callback: DKAWSListener<DKResult>) {
        IoTCoreSmartHome.getHistoryRepository().loadMore(callback)
    }

    fun getHistoryEventList(): List<GetHistoryEventByUserWithQuantityResponse.Results.Data> {
        return if (isDemoMode)
            DemoHistoryRepository.historyEventList
        else IoTCoreSmartHome.getHistoryRepository().historyEventList
    }
}
