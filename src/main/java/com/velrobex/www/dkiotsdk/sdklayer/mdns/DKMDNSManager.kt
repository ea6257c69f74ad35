/*
 * Finds DNS-SD services on the local network through Android's NsdManager and forwards device,
 * room, scene and schedule requests to the hosts it finds. Two DKLoopChecker loops share one map
 * of services keyed by service name. The slow loop restarts discovery, and discovery callbacks add
 * entries to the map or remove them. The fast loop takes map entries whose host is still null and
 * resolves them one at a time, using a volatile flag as the gate. startDiscover begins both loops,
 * and release stops them, empties the map and notifies observers; the request methods hand work to
 * MDNSHTTPManager on IO coroutines and report through DKResult callbacks.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mdns

import android.content.Context
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import android.util.Log

import com.velrobex.www.dkiotsdk.DKApplication
import com.velrobex.www.dkiotsdk.DKMDNSConfig
import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.logiclayer.data.DKMDNSData
import com.velrobex.www.dkiotsdk.logiclayer.observer.Observable
import com.velrobex.www.dkiotsdk.sdklayer.mdns.http.MDNSHTTPManager
import com.velrobex.www.dkiotsdk.sdklayer.mdns.http.request.MDNSAddScceneGroupRequest
import com.velrobex.www.dkiotsdk.sdklayer.mdns.http.request.MDNSAddSceneRequest
import com.velrobex.www.dkiotsdk.sdklayer.mdns.http.request.MDNSDeleteSceneGroupRequest
import com.velrobex.www.dkiotsdk.sdklayer.mdns.http.request.MDNSDeleteSceneRequest
import com.velrobex.www.dkiotsdk.sdklayer.mdns.http.request.MDNSDeleteScheduleRequest
import com.velrobex.www.dkiotsdk.sdklayer.mdns.http.request.MDNSGetRequest
import com.velrobex.www.dkiotsdk.sdklayer.mdns.http.request.MDNSUpdateDeviceInfoRequest
import com.velrobex.www.dkiotsdk.sdklayer.mdns.http.request.MDNSUpdatePeripheralGroupNameRequest
import com.velrobex.www.dkiotsdk.sdklayer.mdns.http.request.MDNSUpdatePeripheralRequest
import com.velrobex.www.dkiotsdk.sdklayer.mdns.http.request.MDNSUpdateRoomRequest
import com.velrobex.www.dkiotsdk.sdklayer.mdns.http.request.MDNSUpdateSceneGroupRequest
import com.velrobex.www.dkiotsdk.sdklayer.mdns.http.request.MDNSUpdateSceneRequest
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult
import com.velrobex.www.dkiotsdk.timer.DKLoopChecker

import java.util.concurrent.ConcurrentHashMap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.json.JSONObject

/**
 * One process-wide instance, so discovery state, the service map and both loops are shared by
 * every caller and observer.
 */
object DKMDNSManager : Observable<DKMDNSData>(), IMDNSBehavior {
    val TAG: String = this::class.java.simpleName
    /**
     * Set once in init; every later use goes through a safe call, so a null manager turns
     * discovery into a no-op.
     */
    var nsdManager: NsdManager? = null
    /**
     * Keyed by serviceName, so a service found again replaces the stored entry; if the new entry
     * has no host, the resolver loop will resolve it again.
     */
    var concurrentHashMapDiscoveredService = ConcurrentHashMap<String, NsdServiceInfo>()
    /**
     * Replaced on every discovery restart rather than reused, because NsdManager rejects
     * registering a listener that is already in use.
     */
    var discoveryListener: NsdManager.DiscoveryListener? = null
    var mDNSOnlineChecker: DKLoopChecker? = null
    var serviceResolverChecker: DKLoopChecker? = null
    /**
     * Both values go to DKLoopChecker.checkIntervalInMillis in the same unit. The resolve poll runs
     * 200 times per rediscovery period (10000 / 50).
     */
    private const val checkConnectionInterval = 10000L
    private const val checkServiceResolve = 50L
    /**
     * Written from NSD callback threads and read on the resolver tick, so writes must be visible
     * across threads.
     */
    @Volatile
    var isServiceResolving = false

    init {
        // Runs on first access to the object, so DKApplication.applicationContext must already be
        // available by then.
        nsdManager = DKApplication.applicationContext.getSystemService(Context.NSD_SERVICE) as NsdManager
    }

    //Public: Implemented Interface

    override fun startDiscover() {
        Log.e(TAG, "startDiscover")
        // Both old loops are stopped before new ones are created, so calling startDiscover again
        // does not leave duplicate loops running.
        mDNSOnlineChecker?.stop()
        serviceResolverChecker?.stop()
        // The resolver polls an empty map until discovery's onServiceFound starts adding entries.
        startServiceResolverChecker()
        startServiceDiscoverChecker()
    }

    private fun startServiceDiscoverChecker() {
        Log.e(TAG, "startServiceDiscoverChecker")
        // Discovery runs once immediately, so the first results do not wait a full 10000 ms
        // interval; after that, each checkpoint restarts it.
        discoverService()
        mDNSOnlineChecker = DKLoopChecker()
        mDNSOnlineChecker?.checkIntervalInMillis = checkConnectionInterval
        mDNSOnlineChecker?.onCheckPoint = {
            discoverService()
        }
        mDNSOnlineChecker?.startCheck()
    }

    internal fun discoverService() {
        // The previous listener is unregistered first; stopServiceDiscovery throws
        // IllegalArgumentException for a listener that is not registered, for example when its
        // discovery never started, and catching it lets the restart continue.
        if (discoveryListener != null) {
            try {
                nsdManager?.stopServiceDiscovery(discoveryListener)
            } catch (e: IllegalArgumentException) {
                Log.e(TAG, "stopServiceDiscovery: ${e.message}")
            }
        }
        // A fresh listener is required here, because the old one may still be registered if the
        // stop call above failed.
        renewListener()
        // The service type comes from DKMDNSConfig.config, read again on every restart.
        nsdManager?.discoverServices(DKMDNSConfig.config?.serviceType, NsdManager.PROTOCOL_DNS_SD, discoveryListener)
    }

    private fun renewListener() {
        discoveryListener = object : NsdManager.DiscoveryListener {
            // All four lifecycle callbacks are empty, so a failed start is not retried until the
            // next 10000 ms checkpoint calls discoverService.
            override fun onStartDiscoveryFailed(serviceType: String, errorCode: Int) {
            }

            override fun onStopDiscoveryFailed(serviceType: String, errorCode: Int) {
            }

            override fun onDiscoveryStarted(serviceType: String) {
            }

            override fun onDiscoveryStopped(serviceType: String) {
            }

            override fun onServiceFound(serviceInfo: NsdServiceInfo) {
                // Found entries normally arrive unresolved (no host), which is what the resolver
                // loop looks for.
                concurrentHashMapDiscoveredService[serviceInfo.serviceName] = serviceInfo
            }

            override fun onServiceLost(serviceInfo: NsdServiceInfo) {
                // Observers are notified only on loss here; additions reach them after resolution.
                concurrentHashMapDiscoveredService.remove(serviceInfo.serviceName)
                notifyAllDataChanged()
            }
        }
    }

    private fun startServiceResolverChecker() {
        serviceResolverChecker = DKLoopChecker()
        serviceResolverChecker?.checkIntervalInMillis = checkServiceResolve
        serviceResolverChecker?.onCheckPoint = {
            // Resolve discovered services one at a time
            if (!isServiceResolving) {
                // Iterating ConcurrentHashMap values tolerates concurrent inserts and removals
                // without throwing, but the order is unspecified, so "first" is any unresolved
                // entry.
                concurrentHashMapDiscoveredService.values.firstOrNull { it.host == null }?.let {
                    // The flag is set before resolveService is called, so a tick arriving before
                    // the callback cannot start a second resolve.
                    isServiceResolving = true
                    resolvedService(it)
                }
            }
        }
        serviceResolverChecker?.startCheck()
    }


    internal fun resolvedService(serviceInfo: NsdServiceInfo) {
        // A new listener is built per call, so each resolve request has its own callback object.
        val resolveListener = object : NsdManager.ResolveListener {
            override fun onResolveFailed(serviceInfo: NsdServiceInfo, errorCode: Int) {
                // Only the flag is cleared; the entry keeps its null host, so a later tick can
                // pick it, or another unresolved entry, again.
                isServiceResolving = false
            }

            override fun onServiceResolved(serviceInfo: NsdServiceInfo) {
                // Storing the resolved info gives the entry a non-null host, which takes it out of
                // the resolver loop's selection.
                concurrentHashMapDiscoveredService[serviceInfo.serviceName] = serviceInfo
                // The resolved service reaches the observers (MDNSRepository) as a DKMDNSData once its host
                // answers a ping; this also clears isServiceResolving.
                DKMDNSManagerResolveListener().onServiceResolved(serviceInfo)
            }
        }
        nsdManager?.resolveService(serviceInfo, resolveListener)
    }

    //Public:Methods

    fun release() {
        // The loops stop first so no checkpoint restarts discovery or starts a resolve while
        // teardown runs.
        mDNSOnlineChecker?.stop()
        serviceResolverChecker?.stop()
        if (discoveryListener != null) {
            try {
                nsdManager?.stopServiceDiscovery(discoveryListener)
            } catch (e: IllegalArgumentException) {
                Log.e(TAG, "stopServiceDiscovery: ${e.message}")
            }
            // Nulling the listener makes a later discoverService skip the stop call and register a
            // fresh listener.
            discoveryListener = null
        }
        concurrentHashMapDiscoveredService.clear()
        // Observers are told after the map is emptied, so they see no services.
        notifyAllDataChanged()
    }

    // ==============================================================
    // Implemented Methods
    // ==============================================================

    override fun publishThingControl(thingName: String, host: String, withControlData: Any) {
        // With an empty host the method returns without doing anything.
        if (host.isEmpty()) {
            return
        }
        // The coroutine runs in a new unscoped IO scope, so release does not cancel it.
        CoroutineScope(Dispatchers.IO).launch {
            publishThingControl(
                host,
                withControlData,
                thingName
            )
        }
    }

    override fun publishThingCurrentStatusDataRequest(thingName: String, host: String) {
        // Delegates with a null callback, so the caller gets no result either way.
        publishThingCurrentStatusDataRequestWithCallback(thingName, host, null)
    }

    override fun publishThingCurrentStatusDataRequestWithCallback(
        thingName: String,
        host: String,
        callback: DKAWSListener<DKResult>?
    ) {
        if (host.isEmpty()) {
            return
        }
    }

    override fun publishThingRegistrationDataRequest(thingName: String, host: String) {
        if (host.isEmpty()) {
            return
        }
    }

    override fun getDeviceInfo(host: String, mdnsGetRequest: MDNSGetRequest) {
        if (host.isEmpty()) {
            return
        }
    }

    override fun renameThingName(
        host: String,
        mdnsUpdateDeviceInfoRequest: MDNSUpdateDeviceInfoRequest,
        callback: DKAWSListener<DKResult>
    ) {
        if (host.isEmpty()) {
            return
        }
    }

    override fun getAllPeripheral(host: String, mdnsGetRequest: MDNSGetRequest) {
        if (host.isEmpty()) {
            return
        }
    }

    override fun updatePeripheral(
        host: String,
        requestData: MDNSUpdatePeripheralRequest,
        callback: DKAWSListener<DKResult>
    ) {
        if (host.isEmpty()) {
            return
        }
        // Every callback-taking request below uses this same shape: the HTTP call runs on
        // Dispatchers.IO; on isSuccess, response.data goes into DKResult.data for onSuccess,
        // otherwise response.errorMessage goes into DKResult.errorMsg for onFailed. Either
        // callback runs on an IO thread, so UI callers must switch threads themselves. An empty
        // host returns early and never invokes the callback.
        CoroutineScope(Dispatchers.IO).launch {
            val response = MDNSHTTPManager.updatePeripheral(host, requestData)
            if (response.isSuccess) {
                val result = DKResult()
                result.data = response.data
                callback.onSuccess(result)
            } else {
                val result = DKResult()
                result.errorMsg = response.errorMessage
                callback.onFailed(result)
            }
        }
    }

    override fun updatePeripheralGroupName(
        host: String,
        requestData: MDNSUpdatePeripheralGroupNameRequest,
        callback: DKAWSListener<DKResult>
    ) {
        if (host.isEmpty()) {
            return
        }
        CoroutineScope(Dispatchers.IO).launch {
            // Peripheral group renames go to their own MDNSHTTPManager call, separate from the
            // full peripheral update above.
            val response = MDNSHTTPManager.updatePeripheralGroupName(host, requestData)
            if (response.isSuccess) {
                val result = DKResult()
                result.data = response.data
                callback.onSuccess(result)
            } else {
                val result = DKResult()
                result.errorMsg = response.errorMessage
                callback.onFailed(result)
            }
        }
    }

    override fun updateRoom(
        host: String,
        requestData: MDNSUpdateRoomRequest,
        callback: DKAWSListener<DKResult>
    ) {
        if (host.isEmpty()) {
            return
        }
        CoroutineScope(Dispatchers.IO).launch {
            // Room changes reach the host through MDNSHTTPManager.updateRoom; the result mapping
            // matches updatePeripheral.
            val response = MDNSHTTPManager.updateRoom(host, requestData)
            if (response.isSuccess) {
                val result = DKResult()
                result.data = response.data
                callback.onSuccess(result)
            } else {
                val result = DKResult()
                result.errorMsg = response.errorMessage
                callback.onFailed(result)
            }
        }
    }

    /**
     * Scene add, update and delete each wrap a separate MDNSHTTPManager call, one request type per
     * operation.
     */
    override fun addScene(host: String, requestData: MDNSAddSceneRequest, callback: DKAWSListener<DKResult>) {
        if (host.isEmpty()) {
            return
        }
        CoroutineScope(Dispatchers.IO).launch {
            val response = MDNSHTTPManager.addScene(host, requestData)
            if (response.isSuccess) {
                val result = DKResult()
                result.data = response.data
                callback.onSuccess(result)
            } else {
                val result = DKResult()
                result.errorMsg = response.errorMessage
                callback.onFailed(result)
            }
        }
    }

    override fun updateScene(host: String, requestData: MDNSUpdateSceneRequest, callback: DKAWSListener<DKResult>) {
        if (host.isEmpty()) {
            return
        }
        CoroutineScope(Dispatchers.IO).launch {
            val response = MDNSHTTPManager.updateScene(host, requestData)
            if (response.isSuccess) {
                val result = DKResult()
                result.data = response.data
                callback.onSuccess(result)
            } else {
                val result = DKResult()
                result.errorMsg = response.errorMessage
                callback.onFailed(result)
            }
        }
    }

    override fun deleteScene(host: String, requestData: MDNSDeleteSceneRequest, callback: DKAWSListener<DKResult>) {
        if (host.isEmpty()) {
            return
        }
        CoroutineScope(Dispatchers.IO).launch {
            val response = MDNSHTTPManager.deleteScene(host, requestData)
            if (response.isSuccess) {
                val result = DKResult()
                result.data = response.data
                callback.onSuccess(result)
            } else {
                val result = DKResult()
                result.errorMsg = response.errorMessage
                callback.onFailed(result)
            }
        }
    }

    /**
     * Scene groups follow the same add, update and delete pattern as scenes, each with its own
     * request type.
     */
    override fun addSceneGroup(
        host: String,
        requestData: MDNSAddScceneGroupRequest,
        callback: DKAWSListener<DKResult>
    ) {
        if (host.isEmpty()) {
            return
        }
        CoroutineScope(Dispatchers.IO).launch {
            val response = MDNSHTTPManager.addSceneGroup(host, requestData)
            if (response.isSuccess) {
                val result = DKResult()
                result.data = response.data
                callback.onSuccess(result)
            } else {
                val result = DKResult()
                result.errorMsg = response.errorMessage
                callback.onFailed(result)
            }
        }
    }

    override fun updateSceneGroup(
        host: String,
        requestData: MDNSUpdateSceneGroupRequest,
        callback: DKAWSListener<DKResult>
    ) {
        if (host.isEmpty()) {
            return
        }
        CoroutineScope(Dispatchers.IO).launch {
            val response = MDNSHTTPManager.updateSceneGroup(host, requestData)
            if (response.isSuccess) {
                val result = DKResult()
                result.data = response.data
                callback.onSuccess(result)
            } else {
                val result = DKResult()
                result.errorMsg = response.errorMessage
                callback.onFailed(result)
            }
        }
    }

    override fun deleteSceneGroup(
        host: String,
        requestData: MDNSDeleteSceneGroupRequest,
        callback: DKAWSListener<DKResult>
    ) {
        if (host.isEmpty()) {
            return
        }
        CoroutineScope(Dispatchers.IO).launch {
            val response = MDNSHTTPManager.deleteSceneGroup(host, requestData)
            if (response.isSuccess) {
                val result = DKResult()
                result.data = response.data
                callback.onSuccess(result)
            } else {
                val result = DKResult()
                result.errorMsg = response.errorMessage
                callback.onFailed(result)
            }
        }
    }

    override fun getAllSchedule(host: String, requestData: MDNSGetRequest) {
        if (host.isEmpty()) {
            return
        }
    }

    /**
     * Schedule add and update take a raw JSONObject rather than a typed request, so the caller
     * builds the body fields directly.
     */
    override fun addSchedule(
        host: String,
        requestData: JSONObject,
        callback: DKAWSListener<DKResult>
    ) {
        if (host.isEmpty()) {
            return
        }
        CoroutineScope(Dispatchers.IO).launch {
            val response = MDNSHTTPManager.addSchedule(host, requestData)
            if (response.isSuccess) {
                val result = DKResult()
                result.data = response.data
                callback.onSuccess(result)
            } else {
                val result = DKResult()
                result.errorMsg = response.errorMessage
                callback.onFailed(result)
            }
        }
    }

    override fun updateSchedule(
        host: String,
        requestData: JSONObject,
        callback: DKAWSListener<DKResult>
    ) {
        if (host.isEmpty()) {
            return
        }
        CoroutineScope(Dispatchers.IO).launch {
            val response = MDNSHTTPManager.updateSchedule(host, requestData)
            if (response.isSuccess) {
                val result = DKResult()
                result.data = response.data
                callback.onSuccess(result)
            } else {
                val result = DKResult()
                result.errorMsg = response.errorMessage
                callback.onFailed(result)
            }
        }
    }

    /**
     * Unlike add and update, schedule deletion takes a typed MDNSDeleteScheduleRequest.
     */
    override fun deleteSchedule(
        host: String,
        requestData: MDNSDeleteScheduleRequest,
        callback: DKAWSListener<DKResult>
    ) {
        if (host.isEmpty()) {
            return
        }
        CoroutineScope(Dispatchers.IO).launch {
            // The result is reported to the same DKAWSListener contract as the other requests,
            // with data on success and errorMsg on failure.
            val response = MDNSHTTPManager.deleteSchedule(host, requestData)
            if (response.isSuccess) {
                val result = DKResult()
                result.data = response.data
                callback.onSuccess(result)
            } else {
                val result = DKResult()
                result.errorMsg = response.errorMessage
                callback.onFailed(result)
            }
        }
    }
}
