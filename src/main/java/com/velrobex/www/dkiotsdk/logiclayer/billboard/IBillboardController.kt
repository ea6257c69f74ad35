/*
 * Declares read-status updates for billboard messages, by message ID or by category.
 */
package com.velrobex.www.dkiotsdk.logiclayer.billboard

interface IBillboardController {
    fun updateReadStatus(messageID: String, isRead:Boolean)

    fun updateCategoryReadStatus(category: Int, isRead:Boolean)
}
