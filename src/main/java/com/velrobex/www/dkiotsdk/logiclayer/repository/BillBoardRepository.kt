/*
 * Keeps three in-memory billboard lists, one per message type, and tells observers whenever any of
 * them is replaced. startCollectData fills each list first from the local Room table and then from
 * the server, and the server's answer is written back to the table before it replaces the list.
 * refreshBillboard reloads all three lists from the table alone. clear empties them without
 * touching the table. A list is always swapped for a new one and never edited, so observers read
 * whatever list the fields hold at the moment they are notified.
 */
package com.velrobex.www.dkiotsdk.logiclayer.repository

import com.velrobex.www.dkiotsdk.DKIoTClient
import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.logiclayer.observer.Observable
import com.velrobex.www.dkiotsdk.sdklayer.billboard.MessageType
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.GetBillboardsResponse
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult
import com.velrobex.www.dkiotsdk.sdklayer.room.AppDatabase
import com.velrobex.www.dkiotsdk.sdklayer.room.billboard.BillBoardEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object BillBoardRepository: Observable<MessageType>() {
    /**
     * Each list holds only billboards of its type for the host user, and stays empty until its
     * first load finishes.
     */
    var activityList: List<BillBoardEntity> = emptyList()
    var personalList: List<BillBoardEntity> = emptyList()
    var importantList: List<BillBoardEntity> = emptyList()


    /**
     * Each call below starts its own IO coroutine, so the three types load in parallel. Observers
     * may get up to six notifications, two per type, in no fixed order.
     */
    fun startCollectData() {
        fetchAndStoreBillboards(MessageType.MSG_ACTIVITY)
        fetchAndStoreBillboards(MessageType.MSG_PERSONAL)
        fetchAndStoreBillboards(MessageType.MSG_IMPORTANT)
    }

    // Publishes the locally cached billboards first, then fetches from the server and stores the result.
    private fun fetchAndStoreBillboards(messageType: MessageType) {
        CoroutineScope(Dispatchers.IO).launch {
            // With no host user the safe call yields null, and toString turns that into the text
            // "null", which is then used as the query key.
            val userId = UserRepository.getHostUser()?.userId.toString()
            val dao = AppDatabase.getInstance().billboardDao()
            when (messageType) {
                MessageType.MSG_ACTIVITY -> {
                    activityList = dao.getAllBillboardsByType(userId, MessageType.MSG_ACTIVITY.value)
                }
                MessageType.MSG_PERSONAL -> {
                    personalList = dao.getAllBillboardsByType(userId, MessageType.MSG_PERSONAL.value)
                }
                MessageType.MSG_IMPORTANT -> {
                    importantList = dao.getAllBillboardsByType(userId, MessageType.MSG_IMPORTANT.value)
                }
                else -> {}
            }

            // Notifies even for a type outside the three handled cases, whose list stays
            // unchanged.
            notifyAllDataChanged()

            DKIoTClient.billBoard.getBillboardList(messageType, object : DKAWSListener<DKResult>{
                override fun onSuccess(result: DKResult) {
                    super.onSuccess(result)
                    CoroutineScope(Dispatchers.IO).launch {
                        val response = result.data as GetBillboardsResponse

                        val list = mutableListOf<BillBoardEntity>()
                        // Null entries are skipped. An empty or missing result leaves the list
                        // empty, and that empty list still replaces the cached one.
                        response.results?.billboards?.forEach { billboard ->
                            if (billboard != null) {
                                val billboardEntity = billboardToEntity(billboard)
                                list.add(billboardEntity)
                            }
                        }
                        // Writes the server rows to the table before the in-memory list is
                        // swapped.
                        AppDatabase.getInstance().billboardDao().insertAll(list)

                        when (messageType) {
                            MessageType.MSG_ACTIVITY -> {
                                activityList = list
                            }
                            MessageType.MSG_PERSONAL -> {
                                personalList = list
                            }
                            MessageType.MSG_IMPORTANT -> {
                                importantList = list
                            }
                            else -> {}
                        }

                        notifyAllDataChanged()
                    }

                }
            })
        }
    }

    suspend fun billboardToEntity(billboard: GetBillboardsResponse.Results.Billboard): BillBoardEntity {
        val dao = AppDatabase.getInstance().billboardDao()
        // Copies the read flag from any stored row with the same messageID, so refetching keeps a
        // seen message marked read. A message with no stored row starts unread.
        val isRead = dao.getBillboardByMessageId(billboard.messageID?: "")?.isRead?: false
        // Null fields from the server become empty strings or zero.
        return BillBoardEntity(
            messageID = billboard.messageID?: "",
            creationDate = billboard.creationDate?: 0,
            userID = billboard.userID?: "",
            title = billboard.title?: "",
            compID = billboard.compID?: "",
            expiredAt = billboard.expiredAt?: 0,
            content = billboard.content?: "",
            link = billboard.link?: "",
            category = billboard.category?: "",
            isRead = isRead
        )
    }


    /**
     * Reads the table only, in one coroutine, and sends a single notification after all three
     * lists are replaced.
     */
    fun refreshBillboard() {
        CoroutineScope(Dispatchers.IO).launch {
            val userId = UserRepository.getHostUser()?.userId.toString()
            val dao = AppDatabase.getInstance().billboardDao()
            activityList = dao.getAllBillboardsByType(userId, MessageType.MSG_ACTIVITY.value)
            personalList = dao.getAllBillboardsByType(userId, MessageType.MSG_PERSONAL.value)
            importantList = dao.getAllBillboardsByType(userId, MessageType.MSG_IMPORTANT.value)

            notifyAllDataChanged()
        }
    }

    /**
     * Runs on the caller's thread and leaves the table untouched, so a later refreshBillboard or
     * startCollectData can fill the lists again.
     */
    fun clear() {
        activityList = emptyList()
        personalList = emptyList()
        importantList = emptyList()
        notifyAllDataChanged()
    }
}
