/*
 * Marks billboard messages read or unread, either one message by ID or a whole category. Each
 * update writes through the database's billboard DAO and then calls
 * BillBoardRepository.refreshBillboard after the write.
 */
package com.velrobex.www.dkiotsdk.logiclayer.billboard

import com.velrobex.www.dkiotsdk.logiclayer.repository.BillBoardRepository
import com.velrobex.www.dkiotsdk.sdklayer.room.AppDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object BillboardController : IBillboardController {
    override fun updateReadStatus(messageID: String, isRead: Boolean) {
        // The work runs in a new coroutine on the IO dispatcher, so this returns before the write,
        // and no result or error reaches the caller.
        CoroutineScope(Dispatchers.IO).launch {
            val dao = AppDatabase.getInstance().billboardDao()
            dao.updateIsRead(messageID, isRead)
            BillBoardRepository.refreshBillboard()
        }
    }

    override fun updateCategoryReadStatus(category: Int, isRead: Boolean) {
        CoroutineScope(Dispatchers.IO).launch {
            val dao = AppDatabase.getInstance().billboardDao()
            dao.updateCategoryIsRead(category, isRead)
            BillBoardRepository.refreshBillboard()
        }
    }
}
