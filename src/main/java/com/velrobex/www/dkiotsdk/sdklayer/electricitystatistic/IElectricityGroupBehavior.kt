/*
 * Defines the electricity group operations that ElectricityGroupManager implements, each reporting
 * through a DKAWSListener of DKResult instead of a return value.
 */
package com.velrobex.www.dkiotsdk.sdklayer.electricitystatistic

import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSElectricityGroup
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult

internal interface IElectricityGroupBehavior {
    fun getAllElectricityGroup(callback: DKAWSListener<DKResult>)
    fun createElectricityGroup(
        name: String,
        regionID: String,
        withThingNames: List<String>,
        callback: DKAWSListener<DKResult>
    )
    
    /**
     * Takes whole DKAWSElectricityGroup objects in a list, so one call can update several groups.
     */
    fun updateElectricityGroupList(electricityList: List<DKAWSElectricityGroup>, callback: DKAWSListener<DKResult>)

    fun removeElectricityGroup(electricityGroupId: String, callback: DKAWSListener<DKResult>)
}
