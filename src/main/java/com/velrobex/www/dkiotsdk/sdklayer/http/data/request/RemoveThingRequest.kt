/*
 * Identifies a thing to remove, with its region and group ids; each may be null.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.data.request

data class RemoveThingRequest(
        var ThingName: String? = "",
        var RegionId: String?="",
        var GroupId: String?=""
)
