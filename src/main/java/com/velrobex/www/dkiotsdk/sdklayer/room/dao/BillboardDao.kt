/*
 * Room access for billboard rows: bulk upsert, per-user listing by category newest first, lookup
 * by message ID, and read-flag updates by category or by single message.
 */
package com.velrobex.www.dkiotsdk.sdklayer.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.velrobex.www.dkiotsdk.sdklayer.room.billboard.BillBoardEntity

@Dao
interface BillboardDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(billboards: List<BillBoardEntity>)

    // The numeric type is matched against the category column
    @Query("SELECT * FROM BillBoardEntity " +
            "WHERE user_id= :userID AND category = :type " +
            "ORDER BY created_at DESC")
    /**
     * Only the given user's rows come back, sorted by created_at descending, so the newest message
     * is first.
     */
    suspend fun getAllBillboardsByType(userID : String, type: Int): List<BillBoardEntity>

    @Query("SELECT * FROM BillBoardEntity WHERE message_id= :messageId")
    suspend fun getBillboardByMessageId(messageId: String): BillBoardEntity

    /**
     * The update has no user_id filter, so it changes the read flag on every user's rows in that
     * category.
     */
    @Query("UPDATE BillBoardEntity SET is_read= :isRead WHERE category= :type")
    suspend fun updateCategoryIsRead(type:Int, isRead: Boolean)

    /**
     * This also matches message_id across all users, so each user's copy of the message gets the
     * same flag.
     */
    @Query("UPDATE BillBoardEntity SET is_read= :isRead WHERE message_id= :messageID")
    suspend fun updateIsRead(messageID:String, isRead: Boolean)
}
