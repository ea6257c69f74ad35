/*
 * With no annotation here, Gson uses the property name GroupIds as the key.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.data.request

data class RemoveGroupRequestData(
    var GroupIds:List<String?>? = emptyList()
)
