/*
 * Adds end devices of various kinds by handing each typed request to HTTPManager and reporting the
 * outcome through a DKAWSListener callback. Every public method follows the same path: it starts a
 * coroutine on Dispatchers.IO, awaits the matching HTTPManager call, then calls onSuccess or
 * onFailed depending on the response's isSuccess flag. No state is shared between calls, and the
 * methods may be called in any order. Results arrive asynchronously, so the caller's thread
 * returns before the request finishes.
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
import com.velrobex.www.dkiotsdk.sdklayer.http.HTTPManager
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * A singleton with no fields, so concurrent calls from several threads do not interfere with one
 * another through this object.
 */
object EndDevice : IEndDeviceBehavior {

    override fun addClampOnMeterWithoutVoltageParamsVoltage(
        addClampOnMeterWithoutVoltageParamsVoltageRequest: AddClampOnMeterWithoutVoltageParamsVoltageRequest,
        callback: DKAWSListener<DKResult>
    ) {
        // A new scope is built per call and its Job is not returned, so the request cannot be
        // cancelled through this object and the method returns right after launching.
        CoroutineScope(Dispatchers.IO).launch {
            // The network call runs inside the coroutine on an IO thread, keeping it off the
            // caller's thread.
            val response = HTTPManager.addClampOnMeterWithoutVoltageParamsVoltage(
                addClampOnMeterWithoutVoltageParamsVoltageRequest
            )
            // Only isSuccess is read; no other part of the response reaches the callback.
            if (response.isSuccess) {
                val result = DKResult()
                // The callback runs on the IO dispatcher's thread, not the main thread, so a
                // listener that touches UI must switch threads itself.
                callback.onSuccess(result)
            } else {
                // Failure also yields a freshly constructed DKResult with nothing copied from the
                // response, so the listener can tell outcomes apart only by which method fires.
                callback.onFailed(DKResult())
            }
        }
    }

    /**
     * Same launch, request and branch sequence as the voltage variant above, routed to
     * HTTPManager's parent-meter call.
     */
    override fun addClampOnMeterWithoutVoltageParamsParentMeter(
        addClampOnMeterWithoutVoltageParamsParentMeterRequest: AddClampOnMeterWithoutVoltageParamsParentMeterRequest,
        callback: DKAWSListener<DKResult>
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            val response = HTTPManager.addClampOnMeterWithoutVoltageParamsParentMeter(
                addClampOnMeterWithoutVoltageParamsParentMeterRequest
            )
            if (response.isSuccess) {
                val result = DKResult()
                callback.onSuccess(result)
            } else {
                callback.onFailed(DKResult())
            }
        }
    }

    /**
     * Follows the identical pattern; only the request type and the HTTPManager function differ.
     */
    override fun addClampOnMeter(
        addClampOnMeterRequest: AddClampOnMeterRequest,
        callback: DKAWSListener<DKResult>
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            val response = HTTPManager.addClampOnMeter(addClampOnMeterRequest)
            if (response.isSuccess) {
                val result = DKResult()
                callback.onSuccess(result)
            } else {
                callback.onFailed(DKResult())
            }
        }
    }

    override fun addLightHouse(
        addLightHouseRequest: AddLightHouseRequest,
        callback: DKAWSListener<DKResult>
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            val response = HTTPManager.addLightHouse(addLightHouseRequest)
            if (response.isSuccess) {
                val result = DKResult()
                callback.onSuccess(result)
            } else {
                callback.onFailed(DKResult())
            }
        }
    }

    override fun addLightSwitch(
        addLightSwitchRequest: AddLightSwitchRequest,
        callback: DKAWSListener<DKResult>
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            val response = HTTPManager.addLightSwitch(addLightSwitchRequest)
            if (response.isSuccess) {
                val result = DKResult()
                callback.onSuccess(result)
            } else {
                callback.onFailed(DKResult())
            }
        }
    }

    /**
     * This overload is chosen when the argument's static type is AddDryContactRequest; Kotlin
     * resolves the two addDryContact overloads at compile time by parameter type.
     */
    override fun addDryContact(
        addDryContactRequest: AddDryContactRequest,
        callback: DKAWSListener<DKResult>
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            val response = HTTPManager.addDryContact(addDryContactRequest)
            if (response.isSuccess) {
                val result = DKResult()
                callback.onSuccess(result)
            } else {
                callback.onFailed(DKResult())
            }
        }
    }

    /**
     * Variant taking AddDryContactWithIndexNameRequest, forwarded to the HTTPManager overload that
     * accepts that type.
     */
    override fun addDryContact(
        addDryContactRequest: AddDryContactWithIndexNameRequest,
        callback: DKAWSListener<DKResult>
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            val response = HTTPManager.addDryContact(addDryContactRequest)
            if (response.isSuccess) {
                val result = DKResult()
                callback.onSuccess(result)
            } else {
                callback.onFailed(DKResult())
            }
        }
    }

    override fun addOneChannelSwitchWithMeter(
        addOneChannelSwitchWithMeterRequest: AddOneChannelSwitchWithMeterRequest,
        callback: DKAWSListener<DKResult>
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            // Result handling matches the other methods: any response without isSuccess goes to
            // onFailed.
            val response =
                HTTPManager.addOneChannelSwitchWithMeter(addOneChannelSwitchWithMeterRequest)
            if (response.isSuccess) {
                val result = DKResult()
                callback.onSuccess(result)
            } else {
                callback.onFailed(DKResult())
            }
        }
    }

    override fun addTwoChannelSwitchWithMeter(
        addTwoChannelSwitchWithMeterRequest: AddTwoChannelSwitchWithMeterRequest,
        callback: DKAWSListener<DKResult>
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            val response =
                HTTPManager.addTwoChannelSwitchWithMeter(addTwoChannelSwitchWithMeterRequest)
            if (response.isSuccess) {
                val result = DKResult()
                callback.onSuccess(result)
            } else {
                callback.onFailed(DKResult())
            }
        }
    }

    /**
     * Overload of addTwoChannelSwitchWithMeter picked for
     * AddTwoChannelSwitchWithMeterWithIndexNameRequest arguments; behaviour otherwise matches the
     * version above.
     */
    override fun addTwoChannelSwitchWithMeter(
        addTwoChannelSwitchWithMeterRequest: AddTwoChannelSwitchWithMeterWithIndexNameRequest,
        callback: DKAWSListener<DKResult>
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            val response =
                HTTPManager.addTwoChannelSwitchWithMeter(addTwoChannelSwitchWithMeterRequest)
            if (response.isSuccess) {
                val result = DKResult()
                callback.onSuccess(result)
            } else {
                callback.onFailed(DKResult())
            }
        }
    }

    override fun addCHMeterDIM(
        addCHMeterDIMRequest: AddCHMeterDIMRequest,
        callback: DKAWSListener<DKResult>
    ) {
        // Like each method here, a new coroutine is launched per call, so repeated calls run in
        // parallel with no ordering between their callbacks.
        CoroutineScope(Dispatchers.IO).launch {
            val response = HTTPManager.addCHMeterDIM(addCHMeterDIMRequest)
            if (response.isSuccess) {
                val result = DKResult()
                callback.onSuccess(result)
            } else {
                callback.onFailed(DKResult())
            }
        }
    }

    /**
     * Takes the general AddEndDeviceRequestData rather than a device-specific request, yet reports
     * back in the same success-or-failure form.
     */
    override fun addPeripheralAdvanceInfo(
        requestData: AddEndDeviceRequestData,
        callback: DKAWSListener<DKResult>
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            // The request data is passed to HTTPManager unchanged; no validation happens in this
            // method.
            val response = HTTPManager.addPeripheralAdvanceInfo(requestData)
            if (response.isSuccess) {
                val result = DKResult()
                callback.onSuccess(result)
            } else {
                callback.onFailed(DKResult())
            }
        }
    }
}
