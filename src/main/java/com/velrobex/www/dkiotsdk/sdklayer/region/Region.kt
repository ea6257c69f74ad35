/*
 * Exposes the region operations as a singleton that forwards every call unchanged to
 * RegionManager, with the same arguments and listener. It adds no checks or threading, so
 * validation, request building and callback timing are all left to RegionManager.
 */
package com.velrobex.www.dkiotsdk.sdklayer.region

import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult

object Region : IRegionBehavior {

    override fun getWeathers(listener: DKAWSListener<DKResult>) {
        RegionManager.getWeathers(listener)
    }

    /**
     * Latitude and longitude pass through exactly as given, with no range check here.
     */
    override fun createRegion(name: String, latitude: Double, longitude: Double, thingNames: List<String>, listener: DKAWSListener<DKResult>) {
        RegionManager.createRegion(name, latitude, longitude, thingNames, listener)
    }

    /**
     * An empty ID list is forwarded as is.
     */
    override fun removeRegion(regionIDs: List<String>, listener: DKAWSListener<DKResult>) {
        RegionManager.removeRegion(regionIDs, listener)
    }

    override fun editRegion(regionID: String, regionName: String, latitude: Double, longitude: Double, listener: DKAWSListener<DKResult>) {
        RegionManager.editRegion(regionID, regionName, latitude, longitude, listener)
    }

    override fun addThingsToRegion(regionID: String, thingNames: List<String>, listener: DKAWSListener<DKResult>) {
        RegionManager.addThingsToRegion(regionID, thingNames, listener)
    }

    override fun removeThingsFromRegion(regionID: String, thingNames: List<String>, listener: DKAWSListener<DKResult>) {
        RegionManager.removeThingsFromRegion(regionID, thingNames, listener)
    }

    override fun getAllRegions(listener: DKAWSListener<DKResult>) = RegionManager.getAllRegions(listener)

}
