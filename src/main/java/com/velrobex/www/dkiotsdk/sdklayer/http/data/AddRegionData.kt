/*
 * Holds a region id and its thing names, both empty by default.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.data

internal data class AddRegionData(
        var RegionId: String = "",
        var ThingNames: List<String> = ArrayList())
