/*
 * Request data naming the single sub user id to remove.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.data.request

data class RemoveSubUserRequestData (
    var subUserId: String = ""
)
