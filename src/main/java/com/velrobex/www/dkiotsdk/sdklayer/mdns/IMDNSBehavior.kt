/*
 * Declares the operations the SDK offers for a device reached by its host on the local network:
 * discovery, publishing control and status requests, and changes to peripherals, rooms, schedules,
 * scenes and scene groups. Every operation except discovery takes the target host from the caller,
 * so an implementation needs no stored address.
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
 * Callers can depend on this type instead of a concrete object, so another implementation can be
 * swapped in without changing their code.
 */
interface IMDNSBehavior {
    fun startDiscover()

    /**
     * withControlData is typed Any, so this contract puts no shape on the control payload and
     * leaves it to the implementation.
     */
    fun publishThingControl(thingName: String, host: String, withControlData: Any)
    fun publishThingCurrentStatusDataRequest(thingName: String, host: String)
    /**
     * Unlike the add, update and delete methods, the callback here is nullable, so callers may
     * pass null when they do not need the result.
     */
    fun publishThingCurrentStatusDataRequestWithCallback(thingName: String, host: String, callback: DKAWSListener<DKResult>?)
    fun publishThingRegistrationDataRequest(thingName: String, host: String)

    fun updatePeripheral(host: String, requestData: MDNSUpdatePeripheralRequest, callback: DKAWSListener<DKResult>)
    fun updatePeripheralGroupName(host: String, requestData: MDNSUpdatePeripheralGroupNameRequest, callback: DKAWSListener<DKResult>)
    fun updateRoom(host: String, requestData: MDNSUpdateRoomRequest, callback: DKAWSListener<DKResult>)

    /**
     * Add and update take a raw JSONObject, so the caller builds the body itself; delete uses a
     * typed request class.
     */
    fun addSchedule(host: String, requestData: JSONObject, callback: DKAWSListener<DKResult>)
    fun updateSchedule(host: String, requestData: JSONObject, callback: DKAWSListener<DKResult>)
    fun deleteSchedule(host: String, requestData: MDNSDeleteScheduleRequest, callback: DKAWSListener<DKResult>)

    fun addScene(host: String, requestData: MDNSAddSceneRequest, callback: DKAWSListener<DKResult>)
    fun updateScene(host: String, requestData: MDNSUpdateSceneRequest, callback: DKAWSListener<DKResult>)
    fun deleteScene(host: String, requestData: MDNSDeleteSceneRequest, callback: DKAWSListener<DKResult>)

    fun addSceneGroup(host: String, requestData: MDNSAddScceneGroupRequest, callback: DKAWSListener<DKResult>)
    fun updateSceneGroup(host: String, requestData: MDNSUpdateSceneGroupRequest, callback: DKAWSListener<DKResult>)
    fun deleteSceneGroup(host: String, requestData: MDNSDeleteSceneGroupRequest, callback: DKAWSListener<DKResult>)

    /**
     * These getters return Unit and take no callback, so their results cannot come back to the
     * caller through this call.
     */
    fun getAllPeripheral(host: String, mdnsGetRequest: MDNSGetRequest)
    fun getDeviceInfo(host: String, mdnsGetRequest: MDNSGetRequest)
    fun getAllSchedule(host: String, requestData: MDNSGetRequest)

    /**
     * The rename goes through a device-info update request, and its outcome arrives through the
     * callback.
     */
    fun renameThingName(host: String, mdnsUpdateDeviceInfoRequest: MDNSUpdateDeviceInfoRequest, callback: DKAWSListener<DKResult>)

}
