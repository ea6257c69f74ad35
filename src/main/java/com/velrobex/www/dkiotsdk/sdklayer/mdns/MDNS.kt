/*
 * Gives the SDK one shared entry point for local-network device operations by implementing
 * IMDNSBehavior as a singleton. Each method passes its arguments unchanged to the DKMDNSManager
 * method of the same name, so all the work, threading and callback delivery happen there. MDNS
 * holds no state of its own, and it imposes no call order beyond what DKMDNSManager needs.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mdns

import com.velrobex.www.dkiotsdk.base.DKAWSListener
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

import org.json.JSONObject

/**
 * As a Kotlin object it is created once, on first use, and every caller shares that same instance.
 */
object MDNS : IMDNSBehavior {
    /**
     * Discovery takes no host, and it is the one call here that does not address a specific
     * device.
     */
    override fun startDiscover() {
        DKMDNSManager.startDiscover()
    }

    override fun publishThingControl(thingName: String, host: String, withControlData: Any) {
        DKMDNSManager.publishThingControl(thingName, host, withControlData)
    }

    override fun publishThingCurrentStatusDataRequest(thingName: String, host: String) {
        DKMDNSManager.publishThingCurrentStatusDataRequest(thingName, host)
    }

    /**
     * A null callback is passed through as it is; MDNS adds no default listener and does no null
     * check.
     */
    override fun publishThingCurrentStatusDataRequestWithCallback(thingName: String, host: String, callback: DKAWSListener<DKResult>?) {
        DKMDNSManager.publishThingCurrentStatusDataRequestWithCallback(thingName, host, callback)
    }

    override fun publishThingRegistrationDataRequest(thingName: String, host: String) {
        DKMDNSManager.publishThingRegistrationDataRequest(thingName, host)
    }

    /**
     * Returns nothing, so whatever DKMDNSManager fetches cannot come back to the caller through
     * this method.
     */
    override fun getDeviceInfo(host: String, mdnsGetRequest: MDNSGetRequest) {
        DKMDNSManager.getDeviceInfo(host, mdnsGetRequest)
    }

    /**
     * Argument order is kept as host, then request, then callback, and the other write methods
     * below follow the same order.
     */
    override fun renameThingName(host: String, mdnsUpdateDeviceInfoRequest: MDNSUpdateDeviceInfoRequest, callback: DKAWSListener<DKResult>) {
        DKMDNSManager.renameThingName(host, mdnsUpdateDeviceInfoRequest, callback)
    }

    override fun getAllPeripheral(host: String, mdnsGetRequest: MDNSGetRequest) {
        DKMDNSManager.getAllPeripheral(host, mdnsGetRequest)
    }

    /**
     * The overrides are plain delegation, so changing a signature means changing IMDNSBehavior,
     * this object and DKMDNSManager together to keep the code compiling.
     */
    override fun updatePeripheral(host: String, requestData: MDNSUpdatePeripheralRequest, callback: DKAWSListener<DKResult>) {
        DKMDNSManager.updatePeripheral(host, requestData, callback)
    }

    override fun updatePeripheralGroupName(host: String, requestData: MDNSUpdatePeripheralGroupNameRequest, callback: DKAWSListener<DKResult>) {
        DKMDNSManager.updatePeripheralGroupName(host, requestData, callback)
    }

    override fun updateRoom(host: String, requestData: MDNSUpdateRoomRequest, callback: DKAWSListener<DKResult>) {
        DKMDNSManager.updateRoom(host, requestData, callback)
    }

    /**
     * Scene and scene group requests are forwarded without any checks, and MDNS itself does not
     * validate their fields.
     */
    override fun addScene(host: String, requestData: MDNSAddSceneRequest, callback: DKAWSListener<DKResult>) {
        DKMDNSManager.addScene(host, requestData, callback)
    }

    override fun updateScene(host: String, requestData: MDNSUpdateSceneRequest, callback: DKAWSListener<DKResult>) {
        DKMDNSManager.updateScene(host, requestData, callback)
    }

    override fun deleteScene(host: String, requestData: MDNSDeleteSceneRequest, callback: DKAWSListener<DKResult>) {
        DKMDNSManager.deleteScene(host, requestData, callback)
    }

    override fun addSceneGroup(host: String, requestData: MDNSAddScceneGroupRequest, callback: DKAWSListener<DKResult>) {
        DKMDNSManager.addSceneGroup(host, requestData, callback)
    }

    override fun updateSceneGroup(host: String, requestData: MDNSUpdateSceneGroupRequest, callback: DKAWSListener<DKResult>) {
        DKMDNSManager.updateSceneGroup(host, requestData, callback)
    }

    override fun deleteSceneGroup(host: String, requestData: MDNSDeleteSceneGroupRequest, callback: DKAWSListener<DKResult>) {
        DKMDNSManager.deleteSceneGroup(host, requestData, callback)
    }

    /**
     * Schedule reads use the same MDNSGetRequest type as the peripheral and device-info reads.
     */
    override fun getAllSchedule(host: String, requestData: MDNSGetRequest) {
        DKMDNSManager.getAllSchedule(host, requestData)
    }

    /**
     * The JSONObject is passed on by reference, and nothing here copies it.
     */
    override fun addSchedule(host: String, requestData: JSONObject, callback: DKAWSListener<DKResult>) {
        DKMDNSManager.addSchedule(host, requestData, callback)
    }

    override fun updateSchedule(host: String, requestData: JSONObject, callback: DKAWSListener<DKResult>) {
        DKMDNSManager.updateSchedule(host, requestData, callback)
    }

    /**
     * Unlike add and update, deletion takes a typed request, which matches the interface.
     */
    override fun deleteSchedule(host: String, requestData: MDNSDeleteScheduleRequest, callback: DKAWSListener<DKResult>) {
        DKMDNSManager.deleteSchedule(host, requestData, callback)
    }
}
