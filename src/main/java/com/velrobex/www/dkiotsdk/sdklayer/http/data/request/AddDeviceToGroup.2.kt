package com.velrobex.www.dkiotsdk.sdklayer.http.data.request

import com.google.gson.annotations.SerializedName

data class AddDeviceToGroup(@SerializedName("GroupId") var groupId: String = "",
                            @SerializedName("ThingNames") var thingNames: List<String> = arrayListOf())
