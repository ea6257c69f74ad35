/*
 * Mirrors the billboard repository's three message lists (activity, personal, important) into
 * LiveData that screens can observe, and answers questions about unread entries. The instance
 * registers itself as the repository's observer at construction and copies the repository's static
 * lists. Each update or updateAll call copies all three lists again. Read-status writes go to the
 * billboard controller, not to these lists, so the lists here change only through update or
 * updateAll. onCleared, or release, removes the observer.
 */
package com.elbelio.TaiSEIA.iotcore.viewmodel.global

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.velrobex.www.dkiotsdk.logiclayer.IoTCoreSmartHome
import com.velrobex.www.dkiotsdk.logiclayer.observer.IObserver
import com.velrobex.www.dkiotsdk.logiclayer.repository.BillBoardRepository
import com.velrobex.www.dkiotsdk.sdklayer.billboard.MessageType
import com.velrobex.www.dkiotsdk.sdklayer.room.billboard.BillBoardEntity

class GlobalBillboardViewModel : ViewModel(), IObserver<MessageType> {
    /**
     * Starts as an empty list, so observers and getters see a non-null value before the first
     * posted copy arrives.
     */
    val activityList = MutableLiveData<List<BillBoardEntity?>>(listOf())
    val personalList = MutableLiveData<List<BillBoardEntity?>>(listOf())
    val importantList = MutableLiveData<List<BillBoardEntity?>>(listOf())

    init {
        val repository: BillBoardRepository = IoTCoreSmartHome.getBillboardRepository()
        repository.registerObserverListener(this)
        // postValue hands the value to the main thread later, so reading activityList.value
        // straight after construction can still give the empty starting list.
        activityList.postValue(BillBoardRepository.activityList)
        personalList.postValue(BillBoardRepository.personalList)
        importantList.postValue(BillBoardRepository.importantList)
    }

    override fun onCleared() {
        super.onCleared()
        val repository: BillBoardRepository = IoTCoreSmartHome.getBillboardRepository()
        repository.removeObserverListener(this)

    }

    override fun update(data: MessageType) {
        // The MessageType argument is not consulted; all three lists are re-posted whatever
        // category changed.
        activityList.postValue(BillBoardRepository.activityList)
        personalList.postValue(BillBoardRepository.personalList)
        importantList.postValue(BillBoardRepository.importantList)
    }

    override fun updateAll() {
        activityList.postValue(BillBoardRepository.activityList)
        personalList.postValue(BillBoardRepository.personalList)
        importantList.postValue(BillBoardRepository.importantList)
    }

    fun getActivityList(): List<BillBoardEntity?> {
        // Falls back to a fresh empty list when the LiveData holds null.
        return activityList.value ?: ArrayList()
    }

    fun getPersonalList(): List<BillBoardEntity?> {
        return personalList.value ?: ArrayList()
    }

    fun getImportantList(): List<BillBoardEntity?> {
        return importantList.value ?: ArrayList()
    }

    fun hasNewActivity(): Boolean {
        // Returns true at the first entry whose isRead is false, so a list [read, unread] yields
        // true on the second entry; a null or empty list yields false.
        activityList.value?.let {
            for (billboard in it) {
                if (!billboard!!.isRead) {
                    return true
                }
            }
        }
        return false
    }

    fun hasNewPersonal(): Boolean {
        personalList.value?.let {
            for (billboard in it) {
                if (!billboard!!.isRead) {
                    return true
                }
            }
        }
        return false
    }

    fun hasNewImportant(): Boolean {
        importantList.value?.let {
            for (billboard in it) {
                if (!billboard!!.isRead) {
                    return true
                }
            }
        }
        return false
    }

    fun hasNewBillboard(): Boolean {
        // Checks the categories in the order activity, personal, important, and stops at the first
        // unread entry found in any of them.
        activityList.value?.let {
            for (billboard in it) {
                if (!billboard!!.isRead) {
                    return true
                }
            }
        }
        personalList.value?.let {
            for (billboard in it) {
                if (!billboard!!.isRead) {
                    return true
                }
            }
        }
        importantList.value?.let {
            for (billboard in it) {
                if (!billboard!!.isRead) {
                    return true
                }
            }
        }
        return false
    }

    fun setAllActivityToRead() {
        // Marks the whole activity category read through the controller, keyed by MSG_ACTIVITY's
        // value; activityList itself is not edited here.
        IoTCoreSmartHome.getBillboardController().updateCategoryReadStatus(
            MessageType.MSG_ACTIVITY.value,
            true
        )
    }

    fun setAllPersonalToRead() {
        IoTCoreSmartHome.getBillboardController().updateCategoryReadStatus(
            MessageType.MSG_PERSONAL.value,
            true
        )
    }

    fun setAllImportantToRead() {
        IoTCoreSmartHome.getBillboardController().updateCategoryReadStatus(
            MessageType.MSG_IMPORTANT.value,
            true
        )
    }

    fun setBillboardToRead(messageID: String) {
        // Sets the read flag only for the single entry that messageID identifies.
        IoTCoreSmartHome.getBillboardController().updateReadStatus(messageID, true)
    }

    fun release() {
        // Calls onCleared directly, so the observer can be removed outside the ViewModel
        // lifecycle.
        this.onCleared()
    }
}
