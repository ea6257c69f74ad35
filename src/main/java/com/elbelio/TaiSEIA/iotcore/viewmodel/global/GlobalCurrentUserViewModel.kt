/*
 * Exposes the current user as LiveData and keeps it in step with the user repository, which it
 * observes from construction until onCleared. Every notification re-reads the user through
 * getCurrentUser instead of using the pushed value.
 */
package com.elbelio.TaiSEIA.iotcore.viewmodel.global

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.velrobex.www.dkiotsdk.logiclayer.IoTCoreSmartHome
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSUser
import com.velrobex.www.dkiotsdk.logiclayer.observer.IObserver
import com.elbelio.TaiSEIA.iotcore.demo.repository.DemoUserRepository

class GlobalCurrentUserViewModel: ViewModel(), IObserver<DKAWSUser> {
    var isDemoMode: Boolean = false

    private var _dkUserData  = MutableLiveData(DKAWSUser())
    val dkUserLiveData: LiveData<DKAWSUser> = _dkUserData

    init {
        IoTCoreSmartHome.userRepository.registerObserverListener(this)

        // isDemoMode is still false while init runs, so the first posted user always comes from
        // the user repository; setting demo mode affects only later updates.
        _dkUserData.postValue(getCurrentUser())
    }

    override fun onCleared() {
        super.onCleared()
        IoTCoreSmartHome.userRepository.removeObserverListener(this)
    }

    override fun update(data: DKAWSUser) {
        _dkUserData.postValue(getCurrentUser())
    }

    override fun updateAll() {
        _dkUserData.postValue(getCurrentUser())
    }

    fun getData(): DKAWSUser? {
        return _dkUserData.value
    }

    private fun getCurrentUser(): DKAWSUser? {
        if (isDemoMode) {
            return DemoUserRepository.getCurrentUser()
        }

        return IoTCoreSmartHome.userRepository.getCurrentUser()
    }
}
