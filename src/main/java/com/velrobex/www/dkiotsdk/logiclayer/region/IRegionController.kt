/*
 * Declares the region operations the SDK exposes: weather lookup, listing regions, creating,
 * editing and deleting them, and adding or removing things in a region. Each call is asynchronous
 * and reports its outcome only through the supplied DKAWSListener, never through a return value.
 */
package com.velrobex.www.dkiotsdk.logiclayer.region

import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult

interface IRegionController {

    fun getWeathers(listener: DKAWSListener<DKResult>)

    fun getAllRegion(listener: DKAWSListener<DKResult>)

    fun createRegion(name: String, latitude: Double, longitude: Double, thingNames: List<String>, listener: DKAWSListener<DKResult>)

    fun removeRegion(removeRegionIDs: List<String>, listener: DKAWSListener<DKResult>)

    fun updateRegion(regionID: String, regionName: String, latitude: Double, longitude: Double, listener: DKAWSListener<DKResult>)

    fun addDeviceToRegion(regionID: String, withThingNames: List<String>, listener: DKAWSListener<DKResult>)

    fun removeDeviceFromRegion(regionID: String, withThingNames: List<String>, listener: DKAWSListener<DKResult>)

}
