/*
 * Gson-mapped payload carrying a list of DKAWSGroup objects, empty when constructed without one.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.group

import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSGroup
import com.google.gson.annotations.SerializedName

data class MQTTGroupListUpdateData (
    @SerializedName("GroupList") var groupList: List<DKAWSGroup> = ArrayList()
)
