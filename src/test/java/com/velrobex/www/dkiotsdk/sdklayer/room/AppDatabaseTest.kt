/*
 * Tests the billboard and geofencing DAOs against the database that AppDatabase.getInstance()
 * opens on Robolectric's SQLite. Each test sets DKApplication.applicationContext before calling
 * getInstance(). The billboard test stores rows for two users and reads them back by user and
 * category. It then replaces a row, marks a message read and looks up a missing id. The geofencing
 * test checks that isExist reports an automation id only after it has been stored.
 */
package com.velrobex.www.dkiotsdk.sdklayer.room

import com.velrobex.www.dkiotsdk.DKApplication
import com.velrobex.www.dkiotsdk.sdklayer.billboard.MessageType
import com.velrobex.www.dkiotsdk.sdklayer.room.billboard.BillBoardEntity
import com.velrobex.www.dkiotsdk.sdklayer.room.geo.GeoFencingEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The SDK's Room database as AppDatabase.getInstance() opens it: the committed AppDatabase_Impl
 * and the two DAO implementations on SQLite.
 */
@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {

    /**
     * Apart from the arguments, every field is fixed or derived from createdAt, and the category
     * is stored as its value in text. Equal arguments therefore build equal entities, which the
     * equality check at 94 relies on.
     */
    private fun billboard(messageID: String, userID: String, category: MessageType, createdAt: Long, isRead: Boolean = false) =
        BillBoardEntity(messageID, createdAt, userID, "title $messageID", "comp", createdAt + 1000, "content", "", "${category.value}", isRead)

    @Test
    fun billboardsAreStoredPerUserAndReadBackByCategoryNewestFirst() = runBlocking {
        DKApplication.applicationContext = RuntimeEnvironment.getApplication()
        val dao = AppDatabase.getInstance().billboardDao()

        // m-1 is stored under user-1 and under user-2, so a message id is not unique by itself.
        dao.insertAll(listOf(
            billboard("m-1", "user-1", MessageType.MSG_PERSONAL, 100),
            billboard("m-2", "user-1", MessageType.MSG_PERSONAL, 300),
            billboard("m-3", "user-1", MessageType.MSG_ACTIVITY, 200),
            billboard("m-1", "user-2", MessageType.MSG_PERSONAL, 100)
        ))

        val personal = dao.getAllBillboardsByType("user-1", MessageType.MSG_PERSONAL.value)
        // Newest first means createdAt 300 (m-2) before 100 (m-1). m-3 is left out by its category
        // and user-2's m-1 by its user.
        assertEquals(listOf("m-2", "m-1"), personal.map { it.messageID })
        assertEquals(billboard("m-2", "user-1", MessageType.MSG_PERSONAL, 300), personal.first())
        assertEquals(listOf("m-3"), dao.getAllBillboardsByType("user-1", MessageType.MSG_ACTIVITY.value).map { it.messageID })

        // The same user and message replace the stored row.
        dao.insertAll(listOf(billboard("m-2", "user-1", MessageType.MSG_PERSONAL, 300, isRead = true)))
        // Still two rows after the insert, so the insert replaced the stored m-2 rather than
        // adding a row.
        assertEquals(2, dao.getAllBillboardsByType("user-1", MessageType.MSG_PERSONAL.value).size)
        assertTrue(dao.getAllBillboardsByType("user-1", MessageType.MSG_PERSONAL.value).first().isRead)

        // The call names no user, and user-2's copy of m-1 reads as read afterwards.
        dao.updateIsRead("m-1", true)
        assertTrue(dao.getAllBillboardsByType("user-2", MessageType.MSG_PERSONAL.value).single().isRead)
        // An id with no stored row gives null rather than throwing.
        assertNull(dao.getBillboardByMessageId("m-9"))
    }

    @Test
    fun geofencingFlagsAreFoundByAutomationId() = runBlocking {
        DKApplication.applicationContext = RuntimeEnvironment.getApplication()
        val dao = AppDatabase.getInstance().geoFencingDao()

        assertFalse(dao.isExist("automation-1"))
        dao.insertOrUpdate(GeoFencingEntity("automation-1", true))
        // Inserting a second time under the same automation id does not fail.
        dao.insertOrUpdate(GeoFencingEntity("automation-1", false))

        assertTrue(dao.isExist("automation-1"))
        // isExist matches the exact id, so automation-2 is not found.
        assertFalse(dao.isExist("automation-2"))
    }
}
