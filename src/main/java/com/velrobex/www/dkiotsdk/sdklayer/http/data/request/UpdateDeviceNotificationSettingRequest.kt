/*
 * Request body updating a thing's notification settings, which Gson writes as a list of name-value
 * attributes.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.data.request

import com.google.gson.annotations.SerializedName

data class UpdateDeviceNotificationSettingRequest (
    @SerializedName("NotificationAttributes")
    var notificationAttributes: MutableList<NotificationAttribute> = mutableListOf(),
    @SerializedName("ThingName")
    var thingName: String? = null
) {


    /**
     * Value is typed Any, so Gson serializes it by its runtime type.
     */
    data class NotificationAttribute(
        @SerializedName("Name")
        var name: String? = null,
        @SerializedName("Value")
        var value: Any? = null
    )
}
