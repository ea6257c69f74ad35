package com.velrobex.www.dkiotsdk.sdklayer.mdns

import com.velrobex.www.dkiotsdk.sdklayer.adapter.SDKDataAdapter
import com.velrobex.www.dkiotsdk.sdklayer.mdns.http.control
import com.google.gson.Gson

/**
 * The method to publish thing control object or the entire device.
 * @param host The ip address with local network.
 * @param withControlData The custom device object data.
 * @param thingName The device id.
 */

internal suspend fun publishThingControl(host: String,
                                withControlData: Any?,
                                thingName: String) {

    // A null control object serializes to the JSON text null.
    val sendString = Gson().toJson(withControlData)
    val httpResponse = control(sendString, host)

    // Current status is requested again only when the control call succeeded.
    if (httpResponse.isSuccess) {
        DKMDNSManager.publishThingCurrentStatusDataRequest(thingName, host)
    }

    // Runs on both outcomes; the adapter gets the success flag to tell them apart.
    SDKDataAdapter.updateDeviceFromMDNSAfterControl(thingName, httpResponse.data, isSuccess = httpResponse.isSuccess)
}
