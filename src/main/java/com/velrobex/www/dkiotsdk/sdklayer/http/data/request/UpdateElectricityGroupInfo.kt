/*
 * Wraps a list of DKAWSElectricityGroup in an UpdateElectricityGroupInfoRequest, sends it with the
 * auth headers to the electricity group update endpoint and converts the reply to a
 * DKServiceResponse.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.data.request

import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSElectricityGroup
import com.velrobex.www.dkiotsdk.logiclayer.enddevice.data.UpdateElectricityGroupInfoRequest
import com.velrobex.www.dkiotsdk.sdklayer.http.HTTPManager
import com.velrobex.www.dkiotsdk.sdklayer.http.data.DKServiceResponse
import java.io.IOException

internal suspend fun updateElectricityGroupInfoAction(electricityList: List<DKAWSElectricityGroup>): DKServiceResponse {
    val response = try {
        HTTPManager.electricityGroupAPI.updateElectricityGroup(
            HTTPManager.getAuthHeaderMap(),
            UpdateElectricityGroupInfoRequest().apply {
                // The caller's list is assigned directly, so an empty list is sent as it is, with
                // no check here.
                electricityGroupList = electricityList
            }
        )
    } catch (e: IOException) {
        null
    }
    return HTTPManager.convertResponseToDKResponse(response, DKServiceResponse())
}
