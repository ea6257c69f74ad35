/*
 * Routes every end-device add request from the logic layer to the SDK: each method hands its
 * request object and callback, unchanged, to the end device returned by
 * DKIoTClient.getEndDevice(). No value is returned and nothing is stored here, so the outcome
 * reaches the caller only through the DKAWSListener<DKResult> callback. The end device is looked
 * up again on every call rather than kept in a field, so each request goes to whatever DKIoTClient
 * returns at that moment.
 */
package com.velrobex.www.dkiotsdk.logiclayer.enddevice

import com.velrobex.www.dkiotsdk.DKIoTClient
import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.logiclayer.enddevice.data.AddCHMeterDIMRequest
import com.velrobex.www.dkiotsdk.logiclayer.enddevice.data.AddClampOnMeterRequest
import com.velrobex.www.dkiotsdk.logiclayer.enddevice.data.AddClampOnMeterWithoutVoltageParamsParentMeterRequest
import com.velrobex.www.dkiotsdk.logiclayer.enddevice.data.AddClampOnMeterWithoutVoltageParamsVoltageRequest
import com.velrobex.www.dkiotsdk.logiclayer.enddevice.data.AddDryContactRequest
import com.velrobex.www.dkiotsdk.logiclayer.enddevice.data.AddDryContactWithIndexNameRequest
import com.velrobex.www.dkiotsdk.logiclayer.enddevice.data.AddEndDeviceRequestData
import com.velrobex.www.dkiotsdk.logiclayer.enddevice.data.AddLightHouseRequest
import com.velrobex.www.dkiotsdk.logiclayer.enddevice.data.AddLightSwitchRequest
import com.velrobex.www.dkiotsdk.logiclayer.enddevice.data.AddOneChannelSwitchWithMeterRequest
import com.velrobex.www.dkiotsdk.logiclayer.enddevice.data.AddTwoChannelSwitchWithMeterRequest
import com.velrobex.www.dkiotsdk.logiclayer.enddevice.data.AddTwoChannelSwitchWithMeterWithIndexNameRequest
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult

/**
 * Declared as an object, so there is a single shared instance; it holds no fields, so calls from
 * different threads share no state in this class.
 */
object EndDeviceController : IEndDeviceController {

    override fun addClampOnMeterWithoutVoltageParamsVoltage(
            addClampOnMeterWithoutVoltageParamsVoltageRequest: AddClampOnMeterWithoutVoltageParamsVoltageRequest,
            callback: DKAWSListener<DKResult>) {
        // No check is made on the request before forwarding, so whatever the caller built reaches
        // the end device as is.
        DKIoTClient.getEndDevice().addClampOnMeterWithoutVoltageParamsVoltage(addClampOnMeterWithoutVoltageParamsVoltageRequest,
                callback)
    }

    override fun addClampOnMeterWithoutVoltageParamsParentMeter(
            addClampOnMeterWithoutVoltageParamsParentMeterRequest: AddClampOnMeterWithoutVoltageParamsParentMeterRequest,
                callback: DKAWSListener<DKResult>) {
        // Forwarded the same way as the voltage variant above; only the request type and the
        // end-device method differ.
        DKIoTClient.getEndDevice().addClampOnMeterWithoutVoltageParamsParentMeter(
                addClampOnMeterWithoutVoltageParamsParentMeterRequest,
                callback)
    }

    override fun addClampOnMeter(addClampOnMeterRequest: AddClampOnMeterRequest,
                                 callback: DKAWSListener<DKResult>) {
        DKIoTClient.getEndDevice().addClampOnMeter(addClampOnMeterRequest,callback)
    }

    override fun addLightHouse(addLightHouseRequest: AddLightHouseRequest,
                               callback: DKAWSListener<DKResult>) {
        DKIoTClient.getEndDevice().addLightHouse(addLightHouseRequest,callback)
    }

    override fun addLightSwitch(addLightSwitchRequest: AddLightSwitchRequest,
                                callback: DKAWSListener<DKResult>) {
        DKIoTClient.getEndDevice().addLightSwitch(addLightSwitchRequest,callback)
    }

    override fun addDryContact(addDryContactRequest: AddDryContactRequest,
                               callback: DKAWSListener<DKResult>) {
        DKIoTClient.getEndDevice().addDryContact(addDryContactRequest,callback)
    }

    /**
     * Second addDryContact overload: Kotlin picks it at compile time when the argument is typed as
     * AddDryContactWithIndexNameRequest, and the call below resolves to whichever end-device
     * overload accepts that type.
     */
    override fun addDryContact(addDryContactRequest: AddDryContactWithIndexNameRequest,
                               callback: DKAWSListener<DKResult>) {
        DKIoTClient.getEndDevice().addDryContact(addDryContactRequest,callback)
    }

    override fun addOneChannelSwitchWithMeter(addOneChannelSwitchWithMeterRequest: AddOneChannelSwitchWithMeterRequest,
                                              callback: DKAWSListener<DKResult>) {
        DKIoTClient.getEndDevice().addOneChannelSwitchWithMeter(addOneChannelSwitchWithMeterRequest,callback)
    }

    override fun addTwoChannelSwitchWithMeter(addTwoChannelSwitchWithMeterRequest: AddTwoChannelSwitchWithMeterRequest,
                                              callback: DKAWSListener<DKResult>) {
        DKIoTClient.getEndDevice().addTwoChannelSwitchWithMeter(addTwoChannelSwitchWithMeterRequest,callback)
    }

    /**
     * Overload for the index-name variant of the two-channel request; as with addDryContact, the
     * declared type of the argument decides which of the two overloads runs.
     */
    override fun addTwoChannelSwitchWithMeter(addTwoChannelSwitchWithMeterRequest: AddTwoChannelSwitchWithMeterWithIndexNameRequest,
                                              callback: DKAWSListener<DKResult>) {
        DKIoTClient.getEndDevice().addTwoChannelSwitchWithMeter(addTwoChannelSwitchWithMeterRequest,callback)
    }

    override fun addCHMeterDIM(addCHMeterDIMRequest: AddCHMeterDIMRequest,
                               callback: DKAWSListener<DKResult>) {
        DKIoTClient.getEndDevice().addCHMeterDIM(addCHMeterDIMRequest,callback)
    }

    /**
     * Unlike the other methods, this takes the general AddEndDeviceRequestData rather than a
     * request type named after one kind of device, and forwards it to addPeripheralAdvanceInfo on
     * the end device.
     */
    override fun addPeripheralAdvanceInfo(requestData: AddEndDeviceRequestData, callback: DKAWSListener<DKResult>) {
        DKIoTClient.getEndDevice().addPeripheralAdvanceInfo(requestData, callback)
    }
}
