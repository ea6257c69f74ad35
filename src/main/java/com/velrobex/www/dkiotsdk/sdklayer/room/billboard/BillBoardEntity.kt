/*
 * Defines the Room table row for billboard messages, one row per user and message pair, holding
 * creation and expiry timestamps, text fields, a category string and a read flag.
 */
package com.velrobex.www.dkiotsdk.sdklayer.room.billboard

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * The composite key lets one message ID be stored once for each user, and BillboardDao.insertAll
 * replaces a row whose user and message pair already exists.
 */
@Entity(primaryKeys = arrayOf("user_id", "message_id"))
data class BillBoardEntity (
    @ColumnInfo(name = "message_id") val messageID : String,
    @ColumnInfo(name = "created_at") val creationDate : Long,
    @ColumnInfo(name = "user_id") val userID : String,
    @ColumnInfo(name = "title") val title: String,
    @ColumnInfo(name = "company_id") val compID : String,
    @ColumnInfo(name = "expired_at") val expiredAt : Long,
    @ColumnInfo(name = "content") val content : String,
    @ColumnInfo(name = "link") val link : String,
    @ColumnInfo(name = "category") val category : String,
    @ColumnInfo(name = "is_read") val isRead : Boolean
)
