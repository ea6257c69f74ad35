/*
 * Declares the group operations that GroupController implements. Each one takes a DKAWSListener
 * and returns nothing, so the outcome comes back through onSuccess or onFailed.
 */
package com.velrobex.www.dkiotsdk.logiclayer.group

import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSGroup
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult

interface IGroupController {

    fun createGroup(
        name:String,
        regionID:String,
        withThingNames:List<String>,
        callback:DKAWSListener<DKResult>
    )
    fun removeGroup(removeGroupIDs:List<String>, callback:DKAWSListener<DKResult>)
    fun updateGroup(groupID:String, groupName:String, withThingNames:List<String>,callback:DKAWSListener<DKResult>)
    /**
     * Takes whole group objects rather than separate IDs and names.
     */
    fun updateGroupList(groupList:MutableList<DKAWSGroup>, callback:DKAWSListener<DKResult>)
    /**
     * Takes a single thing name. It adds that thing to groupID and removes it from every other
     * group that held it.
     */
    fun moveThingToOtherGroup(groupID:String, withThingName:String, callback:DKAWSListener<DKResult>)
    fun addDeviceToGroup(groupID:String, withThingNames:List<String>,callback:DKAWSListener<DKResult>)
    fun removeDeviceFromGroup(groupID:String, withThingNames:List<String>,callback:DKAWSListener<DKResult>)
}
