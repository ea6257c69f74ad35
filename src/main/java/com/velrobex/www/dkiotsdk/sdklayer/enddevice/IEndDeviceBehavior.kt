/*
 * Declares the calls for adding end devices. Each one takes a single request object describing the
 * device and returns nothing. The outcome arrives later through a DKAWSListener typed on DKResult,
 * so callers must handle both listener paths rather than expect a result on return. Several
 * methods share a name and differ only in request type.
 */
package com.velrobex.www.dkiotsdk.sdklayer.enddevice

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

interface IEndDeviceBehavior {
    /**
     * This and the next method are separate names rather than overloads, so the caller picks one
     * by the request type they have built, parent-meter or voltage.
     */
    fun addClampOnMeterWithoutVoltageParamsParentMeter(
        addClampOnMeterWithoutVoltageParamsParentMeterRequest: AddClampOnMeterWithoutVoltageParamsParentMeterRequest,
        callback: DKAWSListener<DKResult>
    )

    fun addClampOnMeterWithoutVoltageParamsVoltage(
        addClampOnMeterWithoutVoltageParamsVoltageRequest: AddClampOnMeterWithoutVoltageParamsVoltageRequest,
        callback: DKAWSListener<DKResult>
    )

    fun addCHMeterDIM(addCHMeterDIMRequest: AddCHMeterDIMRequest, callback: DKAWSListener<DKResult>)

    fun addClampOnMeter(addClampOnMeterRequest: AddClampOnMeterRequest, callback: DKAWSListener<DKResult>)

    fun addOneChannelSwitchWithMeter(
        addOneChannelSwitchWithMeterRequest: AddOneChannelSwitchWithMeterRequest,
        callback: DKAWSListener<DKResult>
    )

    fun addTwoChannelSwitchWithMeter(
        addTwoChannelSwitchWithMeterRequest: AddTwoChannelSwitchWithMeterRequest,
        callback: DKAWSListener<DKResult>
    )

    /**
     * This overloads the method above. Kotlin picks between the two by the static type of the
     * request argument, so passing the WithIndexName request selects this one.
     */
    fun addTwoChannelSwitchWithMeter(
        addTwoChannelSwitchWithMeterRequest: AddTwoChannelSwitchWithMeterWithIndexNameRequest,
        callback: DKAWSListener<DKResult>
    )

    fun addDryContact(addDryContactRequest: AddDryContactRequest, callback: DKAWSListener<DKResult>)

    /**
     * The same overload rule applies here: the static request type chooses between this and the
     * plain AddDryContactRequest version.
     */
    fun addDryContact(addDryContactRequest: AddDryContactWithIndexNameRequest, callback: DKAWSListener<DKResult>)

    fun addLightHouse(addLightHouseRequest: AddLightHouseRequest, callback: DKAWSListener<DKResult>)

    fun addLightSwitch(addLightSwitchRequest: AddLightSwitchRequest, callback: DKAWSListener<DKResult>)

    /**
     * This takes the general AddEndDeviceRequestData rather than a device-specific request, yet
     * reports through the same DKResult listener as every other method here.
     */
    fun addPeripheralAdvanceInfo(requestData: AddEndDeviceRequestData, callback: DKAWSListener<DKResult>)
}
