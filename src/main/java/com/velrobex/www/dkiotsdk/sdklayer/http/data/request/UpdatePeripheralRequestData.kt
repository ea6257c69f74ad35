/*
 * Gson request body for updating a thing's peripherals; each property maps to a capitalized JSON
 * key, and the nested Peripheral entries form the PeripheralList array.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.data.request

import com.google.gson.annotations.SerializedName

data class UpdatePeripheralRequestData(
  @SerializedName("GroupID")
  var groupID: String? = "",
  @SerializedName("PeripheralList")
  var peripheralList: List<Peripheral?> = ArrayList(),
  @SerializedName("RoomID")
  var roomID: String? = "",
  @SerializedName("ThingName")
  var thingName: String? = ""
) {
  /**
   * Fields left unset default to empty strings, so Gson sends them as "" rather than dropping them
   * as it does nulls.
   */
  data class Peripheral(
    @SerializedName("PeripheralName")
    var peripheralName: String? = "",
    @SerializedName("PeripheralUID")
    var peripheralUID: String? = "",
    @SerializedName("Sorting")
    var sorting: String? = ""
  )
}
