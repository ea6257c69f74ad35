/*
 * Exposes the user map in LiveData, drawn from the SDK user repository or, with isDemoMode set,
 * from the demo repository. It reposts the map whenever the SDK repository notifies this observer,
 * and getUserListData orders the users it last delivered.
 */
package com.elbelio.TaiSEIA.iotcore.viewmodel.global

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velrobex.www.dkiotsdk.logiclayer.IoTCoreSmartHome
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSUser
import com.velrobex.www.dkiotsdk.logiclayer.observer.IObserver
import com.elbelio.TaiSEIA.iotcore.demo.repository.DemoUserRepository
import java.util.concurrent.ConcurrentHashMap

class GlobalUserViewModel : ViewModel(), IObserver<DKAWSUser> {
    private val _dkUserMap = MutableLiveData(ConcurrentHashMap<String, DKAWSUser>())
    val dkUserMapLiveData: LiveData<ConcurrentHashMap<String, DKAWSUser>> = _dkUserMap
    /**
     * Checked at every snapshot. The init post happens before it can be set, so that first post
     * always uses the SDK repository.
     */
    var isDemoMode: Boolean = false

    init {
        IoTCoreSmartHome.userRepository.registerObserverListener(this)
        _dkUserMap.postValue(getCurrentUserListHashMap())
    }

    override fun remove(userID: String?) {
        super.remove(userID)
    }

    override fun onCleared() {
        super.onCleared()
        IoTCoreSmartHome.userRepository.removeObserverListener(this)
    }

    override fun update(data: DKAWSUser) {
        _dkUserMap.postValue(getCurrentUserListHashMap())
    }

    override fun updateAll() {
        _dkUserMap.postValue(getCurrentUserListHashMap())
    }

    // Hosts first, then the other users
    fun getUserListData(): List<DKAWSUser> {
        // Reads the delivered LiveData value, so a snapshot still pending from postValue is not
        // included yet.
        val hasHashMap = _dkUserMap.value?.values
        val hostDKUser = arrayListOf<DKAWSUser>()
        hasHashMap?.forEach {
            if (it.isHost == true) {
                hostDKUser.add(it)
            }
        }
        hasHashMap?.forEach {
            // Users whose isHost is null pass neither check and are left out, so hosts A, guest B
            // and unset C give [A, B].
            if (it.isHost == false) {
                hostDKUser.add(it)
            }
        }
        return hostDKUser
    }


    private fun getCurrentUserListHashMap() = if(isDemoMode) DemoUserRepository.currentUserListHashMap else IoTCoreSmartHome.userRepository.currentUserListHashMap

}
