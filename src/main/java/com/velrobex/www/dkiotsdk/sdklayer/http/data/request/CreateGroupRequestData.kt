/*
 * Holds the fields for a create-group request; ThingNames starts as an empty mutable list.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.data.request

data class CreateGroupRequestData(
    var GroupName: String? = "",
    var RegionId: String? = "",
    var Sorting: String? = "",
    var ThingNames: MutableList<String> = mutableListOf()
)
