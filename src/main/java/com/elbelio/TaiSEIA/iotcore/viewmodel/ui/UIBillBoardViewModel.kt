/*
 * Copies each field of a billboard entity into its own mutable property when it is constructed.
 * The creation time is the only value this class derives, turned into display text by
 * getTimestampString.
 */
package com.elbelio.TaiSEIA.iotcore.viewmodel.ui

import com.velrobex.www.dkiotsdk.sdklayer.room.billboard.BillBoardEntity
import com.elbelio.TaiSEIA.iotcore.utility.StringUtil

class UIBillBoardViewModel(billboard: BillBoardEntity) {
    var title = billboard.title
    var messageID = billboard.messageID
    var creationDate = billboard.creationDate
    var userID = billboard.userID
    var compID = billboard.compID
    var expiredAt = billboard.expiredAt
    var content = billboard.content
    var link = billboard.link
    var category = billboard.category
    var isRead = billboard.isRead

    // creationDate is in seconds; convertTimestamp expects milliseconds
    fun getTimestampString() = StringUtil.convertTimestamp(creationDate*1000)
}
