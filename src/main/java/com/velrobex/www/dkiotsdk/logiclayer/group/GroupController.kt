/*
 * Wraps each group operation of Group. When Group reports success, the change is published through
 * the MQTT client from DKIoTClient, and then the caller's callback gets the same result. When
 * Group reports failure, the caller's callback is told and nothing is published. Every handler
 * calls the listener's default super method before forwarding. moveThingToOtherGroup is the one
 * method that edits local state: it changes thingNames on groups held in
 * GroupRepository.currentGroupHashMap before the request and restores them if the request fails.
 */
package com.velrobex.www.dkiotsdk.logiclayer.group

import com.velrobex.www.dkiotsdk.DKIoTClient
import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSGroup
import com.velrobex.www.dkiotsdk.logiclayer.repository.GroupRepository
import com.velrobex.www.dkiotsdk.sdklayer.group.Group
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.CreateGroupResponse
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult

/**
 * Singleton with no fields of its own, so every call shares only the repository and the MQTT
 * client.
 */
object GroupController : IGroupController {
    override fun createGroup(
        name:String,
        regionID:String,
        withThingNames:List<String>,
        callback:DKAWSListener<DKResult>
    ) {
        // Passes "0" as the third argument for every group created here.
        Group.createGroup(name,regionID,"0",withThingNames,object:
            DKAWSListener<DKResult> {
            override fun onSuccess(result:DKResult) {
                super.onSuccess(result)
                // Assumes the success data is a CreateGroupResponse; any other type makes this
                // cast throw before anything is published or the callback runs.
                val data = result.data as CreateGroupResponse
                // If results or groupId is null, toString() gives the text "null", and that text
                // is published as the group ID.
                DKIoTClient.getMQTT().publishDeviceGroupAdd(data.results?.groupId.toString(),regionID, name,withThingNames)
                callback.onSuccess(result)
            }
            override fun onFailed(result:DKResult) {
                super.onFailed(result)
                callback.onFailed(result)
            }
        })
    }
    override fun removeGroup(removeGroupIDs:List<String>, callback:DKAWSListener<DKResult>) {
        Group.removeGroups(removeGroupIDs,object:DKAWSListener<DKResult> {
            override fun onSuccess(result:DKResult) {
                super.onSuccess(result)
                // Publishes the ID list the caller passed, not IDs read back from the result.
                DKIoTClient.getMQTT().publishDeviceGroupRemoved(removeGroupIDs)
                callback.onSuccess(result)
            }
            override fun onFailed(result:DKResult) {
                super.onFailed(result)
                callback.onFailed(result)
            }
        })
    }
    override fun updateGroup(groupID:String, groupName:String, withThingNames:List<String>,callback:DKAWSListener<DKResult>) {
        Group.editGroups(groupID, groupName,withThingNames,object:DKAWSListener<DKResult> {
            override fun onSuccess(result:DKResult) {
                super.onSuccess(result)
                // Publishes the caller's ID, name and thing names as given once Group reports
                // success.
                DKIoTClient.getMQTT().publishDeviceGroupUpdate(groupID, groupName,withThingNames)
                callback.onSuccess(result)
            }
            override fun onFailed(result:DKResult) {
                super.onFailed(result)
                callback.onFailed(result)
            }
        })
    }
    override fun updateGroupList(groupList:MutableList<DKAWSGroup>, callback:DKAWSListener<DKResult>) {
        Group.editGroupList(groupList,object:
            DKAWSListener<DKResult> {
            override fun onSuccess(result:DKResult) {
                super.onSuccess(result)
                // Publishes the caller's own list object, so the message carries the client-side
                // group data, not server data.
                DKIoTClient.getMQTT().publishDeviceGroupListUpdate(groupList)
                callback.onSuccess(result)
            }
            override fun onFailed(result:DKResult) {
                super.onFailed(result)
                callback.onFailed(result)
            }
        })
    }
    override fun moveThingToOtherGroup(groupID:String, withThingName:String, callback:DKAWSListener<DKResult>) {
        // The list is a copy, but the DKAWSGroup objects are shared, so the edits below change the
        // repository's groups directly.
        val groupList:List<DKAWSGroup> = GroupRepository.currentGroupHashMap.values.toList()
        // Collect the target group (thing added) and any group that held the thing (thing removed)
        val workList = mutableListOf<DKAWSGroup>()
        // Keeps each touched group's thingNames from before the edit, so onFailed can roll them
        // back.
        val previousThingNames = mutableListOf<Pair<DKAWSGroup, List<String>>>()
        groupList.forEach {
            when {
                // Checked first, so a target group that already holds the thing is never treated
                // as a source.
                it.groupId == groupID -> {
                    previousThingNames.add(it to it.thingNames.toList())
                    it.thingNames.add(withThingName)
                    workList.add(it)
                }
                // Any other group holding the thing loses it. For example, moving "lamp" from
                // group A into B puts A (lamp removed) and B (lamp added) into workList.
                it.thingNames.contains(withThingName) -> {
                    previousThingNames.add(it to it.thingNames.toList())
                    it.thingNames.remove(withThingName)
                    workList.add(it)
                }
            }
        }
        // Sends all touched groups in one edit. If no group matched, an empty list is still sent.
        Group.editGroupList(workList.toMutableList(),object:DKAWSListener<DKResult> {
            override fun onSuccess(result:DKResult) {
                super.onSuccess(result)
                // These are the already-edited objects that now sit in the repository.
                DKIoTClient.getMQTT().publishDeviceGroupListUpdate(workList)
                callback.onSuccess(result)
            }
            override fun onFailed(result:DKResult) {
                super.onFailed(result)
                // Restores each snapshot, which undoes both the addition and the removals.
                previousThingNames.forEach { (group, names) ->
                    group.thingNames.clear()
                    group.thingNames.addAll(names)
                }
                callback.onFailed(result)
            }
        })
    }
    /**
     * This method itself does not edit GroupRepository. The change goes through Group and is
     * published only on success.
     */
    override fun addDeviceToGroup(groupID:String, withThingNames:List<String>,callback:DKAWSListener<DKResult>) {
        Group.addThingsToGroup(groupID,withThingNames,object:DKAWSListener<DKResult> {
            override fun onSuccess(result:DKResult) {
                super.onSuccess(result)
                DKIoTClient.getMQTT().publishDeviceGroupAddThingsToGroup(groupID, withThingNames)
                callback.onSuccess(result)
            }
            override fun onFailed(result:DKResult) {
                super.onFailed(result)
                callback.onFailed(result)
            }
        })
    }
    /**
     * Mirror of addDeviceToGroup: the removed names for groupID are published only after Group
     * reports success.
     */
    override fun removeDeviceFromGroup(groupID:String, withThingNames:List<String>,callback:DKAWSListener<DKResult>) {
        Group.removeThingsFromGroup(groupID,withThingNames,object:DKAWSListener<DKResult> {
            override fun onSuccess(result:DKResult) {
                super.onSuccess(result)
                DKIoTClient.getMQTT().publishDeviceGroupRemoveThingsFromGroup(groupID,withThingNames)
                callback.onSuccess(result)
            }
            override fun onFailed(result:DKResult) {
                super.onFailed(result)
                callback.onFailed(result)
            }
        })
    }
}
