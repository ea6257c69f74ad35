/*
 * With no annotations, Gson uses these capitalized property names as JSON keys.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.data.request

data class EditGroupRequestData(
    var GroupId: String? = "",
    var GroupName: String? = "",
    var ThingNames: List<String> = arrayListOf()
)
