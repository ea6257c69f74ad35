/*
 * Declares the asynchronous electricity-group operations: fetching all groups, creating one from a
 * name, region and thing names, updating a list of groups, and removing one by ID. No method
 * returns a value; each reports its outcome through the DKAWSListener<DKResult> passed in.
 */
package com.velrobex.www.dkiotsdk.logiclayer.electricitystatistic

import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSElectricityGroup
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult

interface IElectricityStatisticController {
    fun getAllElectricityGroup(callback: DKAWSListener<DKResult>)

    fun createElectricityGroup(name: String, regionID: String,
                               withThingNames: List<String>,
                               callback: DKAWSListener<DKResult>)

    fun updateElectricityGroupList(electricityList: List<DKAWSElectricityGroup>,
                                   callback: DKAWSListener<DKResult>)

    fun removeElectricityGroup(electricityGroupId: String,
                               callback: DKAWSListener<DKResult>)
}
