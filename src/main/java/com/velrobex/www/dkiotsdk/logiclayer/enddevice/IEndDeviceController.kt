/*
 * Contract for adding end devices of several kinds: every method takes one typed request plus a
 * DKAWSListener<DKResult> and returns nothing, so success or failure is delivered only through
 * that callback. EndDeviceController implements it by forwarding each call to the SDK end device.
 */
package com.velrobex.www.dkiotsdk.logiclayer.enddevice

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
 * Two names, addDryContact and addTwoChannelSwitchWithMeter, are overloaded, each pair told apart
 * only by request type, so an implementer must provide both versions of each.
 */
interface IEndDeviceController {

    /**
     * Nothing is returned; the DKResult for this request is passed to callback instead.
     */
    fun addClampOnMeterWithoutVoltageParamsVoltage(addClampOnMeterWithoutVoltageParamsVoltageRequest: AddClampOnMeterWithoutVoltageParamsVoltageRequest,
                                                   callback: DKAWSListener<DKResult>)

    fun addClampOnMeterWithoutVoltageParamsParentMeter(addClampOnMeterWithoutVoltageParamsParentMeterRequest: AddClampOnMeterWithoutVoltageParamsParentMeterRequest,
                                                       callback: DKAWSListener<DKResult>)

    fun addClampOnMeter(addClampOnMeterRequest: AddClampOnMeterRequest,
                        callback: DKAWSListener<DKResult>)

    fun addLightHouse(addLightHouseRequest: AddLightHouseRequest,
                      callback: DKAWSListener<DKResult>)

    fun addLightSwitch(addLightSwitchRequest: AddLightSwitchRequest,
                       callback: DKAWSListener<DKResult>)

    fun addDryContact(addDryContactRequest: AddDryContactRequest,
                      callback: DKAWSListener<DKResult>)

    /**
     * Index-name variant of a dry contact; overload resolution on the argument's declared type
     * selects this method over the one above.
     */
    fun addDryContact(addDryContactRequest: AddDryContactWithIndexNameRequest,
                      callback: DKAWSListener<DKResult>)

    fun addOneChannelSwitchWithMeter(addOneChannelSwitchWithMeterRequest: AddOneChannelSwitchWithMeterRequest,
                                     callback: DKAWSListener<DKResult>)

    fun addTwoChannelSwitchWithMeter(addTwoChannelSwitchWithMeterRequest: AddTwoChannelSwitchWithMeterRequest,
                                     callback: DKAWSListener<DKResult>)

    /**
     * Same pattern as addDryContact: the WithIndexName request type selects this overload.
     */
    fun addTwoChannelSwitchWithMeter(addTwoChannelSwitchWithMeterRequest: AddTwoChannelSwitchWithMeterWithIndexNameRequest,
                                     callback: DKAWSListener<DKResult>)

    fun addCHMeterDIM(addCHMeterDIMRequest: AddCHMeterDIMRequest,
                      callback: DKAWSListener<DKResult>)

    /**
     * The only method taking the broader AddEndDeviceRequestData instead of a request class named
     * after a device type.
     */
    fun addPeripheralAdvanceInfo(requestData: AddEndDeviceRequestData, callback: DKAWSListener<DKResult>)
}
