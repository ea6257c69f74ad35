/*
 * Gives callers one shared object through which group operations run. Every method passes its
 * arguments and callback unchanged to GroupManager, so results and failures arrive exactly as
 * GroupManager reports them. Being a Kotlin object, it keeps no state between calls.
 */
package com.velrobex.www.dkiotsdk.sdklayer.group

import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSGroup
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult

object Group : IGroupBehavior {
    override fun createGroup(
        name: String,
        regionID: String,
        sorting: String,
        withThingNames: List<String>,
        callback: DKAWSListener<DKResult>
    ) {
        GroupManager.createGroup(name, regionID, sorting, withThingNames, callback)
    }

    override fun removeGroups(groupIDs: List<String>, callback: DKAWSListener<DKResult>) {
        GroupManager.removeGroups(groupIDs, callback)
    }

    override fun editGroups(groupID: String, name: String, withThingNames: List<String>, callback: DKAWSListener<DKResult>) {
        GroupManager.editGroups(groupID, name, withThingNames, callback)
    }

    /**
     * This takes whole DKAWSGroup values, unlike editGroups, which edits one group given its ID, a
     * name and a thing list.
     */
    override fun editGroupList(groupList: List<DKAWSGroup>, callback: DKAWSListener<DKResult>) {
        GroupManager.editGroupList(groupList, callback)
    }

    override fun addThingsToGroup(groupID: String, thingNames: List<String>, callback: DKAWSListener<DKResult>) {
        GroupManager.addThingsToGroup(groupID, thingNames, callback)
    }

    override fun removeThingsFromGroup(groupID: String, thingNames: List<String>, callback: DKAWSListener<DKResult>) {
        GroupManager.removeThingsFromGroup(groupID, thingNames, callback)
    }

    override fun getAllGroup(callback: DKAWSListener<DKResult>) {
        GroupManager.getAllGroup(callback)
    }
}
