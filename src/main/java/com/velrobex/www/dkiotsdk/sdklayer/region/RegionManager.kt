/*
 * Wraps HTTPManager's region calls in listener callbacks for creating, editing, removing and
 * listing regions, adding or removing things in a region, and fetching weather. Every method
 * launches a fresh coroutine on Dispatchers.IO and returns at once, so the listener is invoked
 * later on an IO worker thread rather than on the caller's thread. Each response is checked with
 * isSuccess. On success a new DKResult goes to onSuccess, and for the create, edit, list and
 * weather calls its data holds response.data parsed by Gson into a typed response class. On
 * failure onFailed gets an empty DKResult, and no state is shared between calls.
 */
package com.velrobex.www.dkiotsdk.sdklayer.region

import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.sdklayer.http.HTTPManager
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.CreateRegionResponse
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.EditRegionInfoResponse
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.GetAllRegionResponse
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.GetWeathersResponse
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Stateless singleton; every call builds its own scope, DKResult and Gson instance, so concurrent
 * calls share nothing here.
 */
object RegionManager : IRegionBehavior {

    override fun createRegion(name: String, latitude: Double, longitude: Double, thingNames: List<String>, listener: DKAWSListener<DKResult>) {

        // The scope is not stored anywhere, so nothing in this object can cancel the request once
        // it is launched.
        CoroutineScope(Dispatchers.IO).launch {
            val response = HTTPManager.createRegion(name, latitude, longitude, thingNames)

            // Only isSuccess decides the branch; the failure path passes no status or message to
            // the listener.
            if(response.isSuccess){
                val result = DKResult()
                // The raw response.data is converted into a CreateRegionResponse and handed over
                // as result.data.
                result.data = (Gson().fromJson(response.data, CreateRegionResponse::class.java))
                listener.onSuccess(result)
            }
            else
                listener.onFailed(DKResult())
        }
    }

    override fun removeRegion(regionIDs: List<String>, listener: DKAWSListener<DKResult>) {
        CoroutineScope(Dispatchers.IO).launch {
            val response = HTTPManager.removeRegion(regionIDs)

            if(response.isSuccess){
                // Removal reports only the outcome; result.data is left unset.
                val result = DKResult()
                listener.onSuccess(result)
            }
            else
                listener.onFailed(DKResult())
        }
    }

    override fun editRegion(regionID: String, regionName: String, latitude: Double, longitude: Double, listener: DKAWSListener<DKResult>) {

        CoroutineScope(Dispatchers.IO).launch {
            val response = HTTPManager.editRegion(regionID, regionName, latitude, longitude, listener)

            if(response.isSuccess){
                val result = DKResult()
                // A successful edit carries the parsed EditRegionInfoResponse.
                result.data = (Gson().fromJson(response.data, EditRegionInfoResponse::class.java))
                listener.onSuccess(result)
            }
            else
                listener.onFailed(DKResult())
        }
    }

    override fun addThingsToRegion(regionID: String, thingNames: List<String>, listener: DKAWSListener<DKResult>) {
        CoroutineScope(Dispatchers.IO).launch {
            val response = HTTPManager.addDeviceToRegion(regionID, thingNames)

            if(response.isSuccess){
                val result = DKResult()
                listener.onSuccess(result)
            }
            else
                listener.onFailed(DKResult())
        }
    }

    override fun removeThingsFromRegion(regionID: String, thingNames: List<String>, listener: DKAWSListener<DKResult>) {
        CoroutineScope(Dispatchers.IO).launch {
            val response = HTTPManager.removeThingsFromRegion(regionID, thingNames)

            if(response.isSuccess){
                val result = DKResult()
                listener.onSuccess(result)
            }
            else
                listener.onFailed(DKResult())
        }
    }

    override fun getAllRegions(listener: DKAWSListener<DKResult>) {
        CoroutineScope(Dispatchers.IO).launch {
            val response = HTTPManager.getAllRegion()

            if(response.isSuccess){
                val result = DKResult()
                // The regions arrive as a GetAllRegionResponse in result.data.
                result.data = (Gson().fromJson(response.data, GetAllRegionResponse::class.java))
                listener.onSuccess(result)
            }
            else
                listener.onFailed(DKResult())
        }
    }

    override fun getWeathers(listener: DKAWSListener<DKResult>) {
        CoroutineScope(Dispatchers.IO).launch {
            val response = HTTPManager.getWeathers()

            if(response.isSuccess){
                val result = DKResult()
                // Weather data is parsed the same way into a GetWeathersResponse.
                result.data = (Gson().fromJson(response.data, GetWeathersResponse::class.java))
                listener.onSuccess(result)
            }
            else
                listener.onFailed(DKResult())
        }
    }


}
