/*
 * Lists the region operations: weather, listing, create, edit, delete, and moving things in or out
 * of a region. Each one reports through a DKAWSListener<DKResult> instead of returning a value,
 * and regions are addressed by ID while things are addressed by name.
 */
package com.velrobex.www.dkiotsdk.sdklayer.region

import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult

interface IRegionBehavior {
    fun getWeathers(listener: DKAWSListener<DKResult>)
    fun getAllRegions(listener: DKAWSListener<DKResult>)
    fun createRegion(
        name: String,
        latitude: Double,
        longitude: Double,
        thingNames: List<String>,
        listener: DKAWSListener<DKResult>
    )
    fun editRegion(regionID: String, regionName: String, latitude: Double, longitude: Double, listener: DKAWSListener<DKResult>)
    fun removeRegion(regionIDs: List<String>, listener: DKAWSListener<DKResult>)
    fun addThingsToRegion(regionID: String, thingNames: List<String>, listener: DKAWSListener<DKResult>)
    fun removeThingsFromRegion(regionID: String, thingNames: List<String>, listener: DKAWSListener<DKResult>)
}
