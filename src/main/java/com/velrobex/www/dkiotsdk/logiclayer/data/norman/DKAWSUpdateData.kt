package com.velrobex.www.dkiotsdk.logiclayer.data.norman

/**
 * DKAWSUpdateData
 *
 * @property thingName The updated thing name
 * @property roomId The updated room id.
 * @property groupId The updated group id.
 * @property groupName The updated group name.
 */
data class DKAWSUpdateData(
    var thingName : String? = null,
    var roomId : String? = null,
    var groupId : String? = null,
    var groupName : String? = null
)
