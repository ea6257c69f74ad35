/*
 * Wraps a list of groups sent under the GroupList key; defaults to empty.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.data.request

import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSGroup
import com.google.gson.annotations.SerializedName

data class UpdateGroupInfoRequestData(
        @SerializedName("GroupList")
        var groupList: List<DKAWSGroup> = mutableListOf()
)
