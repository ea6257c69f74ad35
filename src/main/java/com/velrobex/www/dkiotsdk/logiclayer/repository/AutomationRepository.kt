/*
 * Keeps an in-memory cache of automations keyed by ID string, filled by a full listing request and
 * then kept current by MQTT add, update and remove messages, and pushes every change to its own
 * observers. After the full load and after each MQTT add or update it builds geofences for
 * automations that carry a geofencing condition, registers them with the location services client,
 * and points their transitions at a broadcast receiver. Once registration succeeds, each geofence
 * ID is saved in the Room database. Being a Kotlin object, it registers with MQTTManager on first
 * access, so MQTT messages reach it only after something has touched the object.
 */
package com.velrobex.www.dkiotsdk.logiclayer.repository

import android.Manifest
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log

import androidx.core.app.ActivityCompat

import com.velrobex.www.dkiotsdk.DKApplication
import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.logiclayer.IoTCoreSmartHome
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSAutomation
import com.velrobex.www.dkiotsdk.logiclayer.observer.IObserver
import com.velrobex.www.dkiotsdk.logiclayer.observer.Observable
import com.velrobex.www.dkiotsdk.logiclayer.receiver.GeofenceBroadcastReceiver
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.GetAllAutomation
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.MQTTManager
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.MQTTResponseType
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.DKMQTTResponseData
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.automation.MQTTAutomationRemoveData
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult
import com.velrobex.www.dkiotsdk.sdklayer.room.AppDatabase
import com.velrobex.www.dkiotsdk.sdklayer.room.geo.GeoFencingEntity
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationServices
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

import java.util.concurrent.ConcurrentHashMap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object AutomationRepository : Observable<ConcurrentHashMap<String, DKAWSAutomation>>(),
    IObserver<DKMQTTResponseData> {
    /**
     * setGeoFence iterates this map on an IO coroutine while listing and MQTT callbacks write to
     * it. The concurrent map lets that iteration proceed without a
     * ConcurrentModificationException.
     */
    private val currentAutomationHashMap = ConcurrentHashMap<String, DKAWSAutomation>()
    /**
     * Returns the live map rather than a copy, so callers see later changes and can also modify
     * the cache directly.
     */
    fun getAllAutomation() = currentAutomationHashMap
    /**
     * Results are merged into the map: entries are added or overwritten but never removed here, so
     * an automation missing from the listing stays cached until clear() or an MQTT removal.
     */
    fun startCollectData() {
        IoTCoreSmartHome.getAutomationController().listAutomation(object : DKAWSListener<DKResult> {
            override fun onSuccess(result: DKResult) {
                super.onSuccess(result)
                // The cast throws ClassCastException if the listener returns any other data type.
                val allDevice = result.data as GetAllAutomation
                allDevice.results.forEach {
                    currentAutomationHashMap[it.automationID.toString()] = it
                }
                // setGeoFence only launches a coroutine, so observers are notified without waiting
                // for geofence registration.
                setGeoFence()
                notifyAllDataChanged()
            }
        })
    }

    // Registers one geofence per automation that has a geofencing condition
    fun setGeoFence() {
        // Each call creates a new uncancelled scope, so overlapping calls can build and register
        // fences at the same time.
        CoroutineScope(Dispatchers.IO).launch {
            Log.e("cacacaaabbb","setGeoFence")
            val geofencingBuilder = mutableListOf<Geofence>()
            currentAutomationHashMap.values.forEach {
                Log.e("cacacaaabbb","======")
                Log.e("cacacaaabbb","autoid :"+it.automationID)
                // The existence check here is only logged, but it still costs one database query
                // per automation.
                Log.e("cacacaaabbb","is auto exist:"+AppDatabase.getInstance().geoFencingDao().isExist(it.automationID.toString()))
                if(it.condition.geofencing != null ){
                    // Arrive takes priority. If arrive > 0 the automation gets an ENTER fence with
                    // that radius; otherwise it gets an EXIT fence with the leave radius. For
                    // example, arrive 200 and leave 500 yields only a 200 m ENTER fence.
                    val radiusArrive = it.condition.geofencing?.arrive ?: 0
                    val radiusLeave = it.condition.geofencing?.leave  ?: 0
                    Log.e("cacacaaabbb",  "it.condition.geofencing?.latitude:${it.condition.geofencing?.latitude}")
                    Log.e("cacacaaabbb", "it.condition.geofencing?.longitude:${it.condition.geofencing?.longitude}")
                    println("[cacacaaabbb] ${it.automationName} execution size : ${it.executions.size}")
                    if (radiusArrive > 0) {
                        println("[cacacaaabbb] geofences enter : ${it.automationID}, radiusArrive : $radiusArrive")
                        // The automation ID becomes the request ID, which lets a transition be
                        // mapped back to its automation. Registering the same ID again replaces
                        // the earlier fence. An expiration of -1 means the fence never expires.
                        val geofence = Geofence.Builder()
                            .setRequestId(it.automationID.toString())
                            .setCircularRegion(
                                it.condition.geofencing?.latitude ?: 0.0,
                                it.condition.geofencing?.longitude ?: 0.0,
                                radiusArrive.toFloat()
                            )
                            .setExpirationDuration(-1L)
                            .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER)
                            .setLoiteringDelay(5000)
                            .setNotificationResponsiveness(5000)
                            .build()
                        Log.e("cacacaaabbb", "set GeoFence arrive:$geofence")
                        geofencingBuilder.add(geofence)
                    } else {
                        // This branch is reached when arrive is zero, negative or absent, even if
                        // leave is also zero.
                        println("[cacacaaabbb] geofences exit : ${it.automationID}, radiusLeave : $radiusLeave")
                        val geofence = Geofence.Builder()
                            .setRequestId(it.automationID.toString())
                            .setCircularRegion(
                                it.condition.geofencing?.latitude ?: 0.0,
                                it.condition.geofencing?.longitude ?: 0.0,
                                radiusLeave.toFloat()
                            )
                            .setExpirationDuration(-1L)
                            .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_EXIT)
                            .setLoiteringDelay(5000)
                            .setNotificationResponsiveness(5000)
                            .build()
                        geofencingBuilder.add(geofence)
                        Log.e("cacacaaabbb","set GeoFence LEAVE:$geofence")
                    }
                }
            }
            // Without any geofencing conditions nothing is sent to location services and nothing
            // is written to the database.
            if (geofencingBuilder.isEmpty()) return@launch
            // An initial trigger of 0 sets no trigger flags, so a device already inside a region
            // at registration does not fire an event.
            val geofencingRequest = GeofencingRequest.Builder()
                .setInitialTrigger(0)
                .addGeofences(geofencingBuilder)
                .build()
            val intent = Intent(DKApplication.applicationContext, GeofenceBroadcastReceiver::class.java)
            // Android 12 and later require an explicit mutability flag. The intent is mutable so
            // location services can attach the geofencing event extras. Request code 0 with
            // UPDATE_CURRENT reuses one PendingIntent across calls.
            val pendingIntentFlag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }
            val pendingIntent =
                PendingIntent.getBroadcast(DKApplication.applicationContext, 0, intent, pendingIntentFlag)
            val geofencingClient = LocationServices.getGeofencingClient(DKApplication.applicationContext)
            // Without fine location permission, registration is skipped silently and no IDs are
            // stored.
            if (ActivityCompat.checkSelfPermission(
                    DKApplication.applicationContext,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                geofencingClient.addGeofences(geofencingRequest, pendingIntent)?.run {
                    addOnSuccessListener {
                        Log.e("cacacaaabbb","add geo success:"+it)
                        // Task success listeners run on the main thread by default, so the Room
                        // writes are moved to IO. Every fence in the request is stored with the
                        // flag true.
                        CoroutineScope(Dispatchers.IO).launch {
                            geofencingRequest.geofences.forEach {
                                Log.e("cacacaaabbb","it.requestId:"+it.requestId)
                                val entity = GeoFencingEntity(it.requestId,true)
                                AppDatabase.getInstance().geoFencingDao().insertOrUpdate(entity)
                            }
                        }
                    }
                    addOnFailureListener {
                        Log.e("cacacaaabbb","add geo failed QQ:"+it.printStackTrace())
                        it.printStackTrace()
                    }
                }
            }

        }

    }

    /**
     * The notifyDataRemoved and notifyAllDataChanged calls in the also block run even when remove
     * finds no entry.
     */
    fun removeFromMQTT(data: DKMQTTResponseData) {
        val automationRemoveData =
            Gson().fromJson(data.response, MQTTAutomationRemoveData::class.java)
        currentAutomationHashMap.remove(automationRemoveData.automationID).also {
            notifyDataRemoved(automationRemoveData.automationID.toString())
            notifyAllDataChanged()
        }
    }

    /**
     * Malformed JSON throws JsonSyntaxException, which update() catches. The map is then left
     * unchanged and no notification is sent.
     */
    fun addFromMQTT(data: DKMQTTResponseData) {
        val automationData = Gson().fromJson(data.response, DKAWSAutomation::class.java)
        currentAutomationHashMap[automationData.automationID.toString()] = automationData
        notifyAllDataChanged()
    }

    /**
     * Behaves exactly like addFromMQTT as an upsert keyed by the ID string; only the caller's
     * message type differs.
     */
    fun updateFromMQTT(data: DKMQTTResponseData) {
        val automationData = Gson().fromJson(data.response, DKAWSAutomation::class.java)
        currentAutomationHashMap[automationData.automationID.toString()] =
            automationData
        notifyAllDataChanged()
    }

    /**
     * clear() returns Unit, so run here only orders the notification after clearing. Registered
     * geofences and database rows are not touched.
     */
    fun clear() {
        currentAutomationHashMap.clear().run {
            notifyAllDataChanged()
        }
    }

    init {
        MQTTManager.registerObserverListener(this)
    }

    override fun updateAll() {
    }

    /**
     * Only JsonSyntaxException is caught; any other exception propagates to MQTTManager. Removal
     * does not call setGeoFence, and setGeoFence only adds fences.
     */
    override fun update(data: DKMQTTResponseData) {
        try {
            when (data.responseType) {
                MQTTResponseType.AddAutomation -> {
                    addFromMQTT(data)
                    setGeoFence()
                }
                MQTTResponseType.RemoveAutomation -> {
                    removeFromMQTT(data)

                }
                MQTTResponseType.UpdateAutomation -> {

                    updateFromMQTT(data)
                    setGeoFence()
                }
                else -> {

                }
            }
        } catch (e: JsonSyntaxException) {

        }
    }


}
