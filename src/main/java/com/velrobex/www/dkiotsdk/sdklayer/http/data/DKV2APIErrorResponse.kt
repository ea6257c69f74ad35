/*
 * Holds an API error body; Gson maps the errorCode and message keys, leaving absent ones null.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.data

import com.google.gson.annotations.SerializedName

data class DKV2APIErrorResponse (@SerializedName("errorCode") var errorCode:String? = null,
                                 @SerializedName("message") var message: String? = null)
