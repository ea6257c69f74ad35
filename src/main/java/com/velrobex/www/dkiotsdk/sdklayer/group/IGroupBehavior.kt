/*
 * Defines the group operations offered to callers: creating, editing, deleting and listing groups,
 * and changing which thing names belong to them. Every outcome comes through a DKResult listener
 * instead of a return value.
 */
package com.velrobex.www.dkiotsdk.sdklayer.group

import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSGroup
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult

interface IGroupBehavior {
    fun createGroup(
        name: String,
        regionID: String,
        sorting: String,
        withThingNames: List<String>,
        callback: DKAWSListener<DKResult>
    )

    /**
     * This takes a list of IDs, so several groups go in one call.
     */
    fun removeGroups(groupIDs: List<String>, callback: DKAWSListener<DKResult>)

    fun editGroups(groupID: String, name: String, withThingNames: List<String>, callback: DKAWSListener<DKResult>)

    fun editGroupList(groupList: List<DKAWSGroup>, callback: DKAWSListener<DKResult>)

    fun addThingsToGroup(groupID: String, thingNames: List<String>, callback: DKAWSListener<DKResult>)

    fun removeThingsFromGroup(groupID: String, thingNames: List<String>, callback: DKAWSListener<DKResult>)

    fun getAllGroup(callback: DKAWSListener<DKResult>)
}
