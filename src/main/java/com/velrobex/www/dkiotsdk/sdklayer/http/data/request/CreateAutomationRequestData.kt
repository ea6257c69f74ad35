/*
 * Describes the JSON body for a create-automation request: Gson writes each property under the key
 * given in its @SerializedName, and the nested data classes build the Condition object and the
 * Executions array. Every property is mutable and, except name, defaults to a non-null value, so a
 * new instance already holds an empty Condition tree and an empty executions list that callers
 * fill in before serializing.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.data.request

import com.google.gson.annotations.SerializedName

/**
 * With Gson's default settings null properties are left out of the output, so name is omitted
 * until it is set, while thingName is written as an empty string.
 */
data class CreateAutomationRequestData (

  @SerializedName("Name"        ) var name        : String?               = null,
  @SerializedName("Condition"   ) var condition   : Condition?            = Condition(),
  @SerializedName("Executions"  ) var executions  : List<Execution>       = arrayListOf(),
  @SerializedName("ThingName"   ) var thingName   : String?               = ""

) {

  /**
   * The defaults create every sub-condition at once, so each one appears in the JSON with zero or
   * empty values even when only one is filled in; setting one to null drops it under default Gson
   * settings.
   */
  data class Condition (

    @SerializedName("Enable"         ) var enable         : Boolean?      = false,
    @SerializedName("Geofencing"     ) var geofencing     : Geofencing?   = Geofencing(),
    @SerializedName("Logical"        ) var logical        : String?       = "",
    @SerializedName("Period"         ) var period         : Period?       = Period(),
    @SerializedName("Schedule"       ) var schedule       : Schedule?     = Schedule(),
    @SerializedName("ScheduleOneShot") var scheduleOneShot: ScheduleOneShot? = ScheduleOneShot(),
    @SerializedName("Status"         ) var status         : Status?       = Status(),
    @SerializedName("Timestamp"      ) var timestamp      : Int?          = 0

  ) {

    data class Geofencing (

      @SerializedName("Arrive"   ) var arrive   : Int?    = 0,
      @SerializedName("Latitude" ) var latitude : Double? = 0.0,
      @SerializedName("Leave"    ) var leave    : Int?    = 0,
      @SerializedName("Longitude") var longitude: Double? = 0.0,
      @SerializedName("TimeZone" ) var timeZone : String? = ""

    )

    /**
     * Days, End and Start default to empty lists and serialize as [].
     */
    data class Period (

      @SerializedName("Days"  ) var days  : List<Int>? = listOf(),
      @SerializedName("End"   ) var end   : List<Int>? = listOf(),
      @SerializedName("Not"   ) var not   : Boolean?   = false,
      @SerializedName("Start" ) var start : List<Int>? = listOf()

    )

    data class Schedule (

      @SerializedName("Days"        ) var days        : List<Int>? = listOf(),
      @SerializedName("SetTimestamp") var setTimestamp: Int?       = 0,
      @SerializedName("Time"        ) var time        : List<Int>? = listOf()

    )

    data class ScheduleOneShot (

      @SerializedName("Timestamp") var timestamp: Int? = 0

    )

    data class Status (

      @SerializedName("Switch") var switch: Int? = 0

    )

  }

  /**
   * Each execution carries its own thingName, separate from the top-level one.
   */
  data class Execution (

    @SerializedName("Control"  ) var control  : Control? = Control(),
    @SerializedName("ThingName") var thingName: String?  = "",
    @SerializedName("Timestamp") var timestamp: Int?     = 0

  ) {

    /**
     * Control has the same shape as Condition.Status, so both serialize as {"Switch":0} by
     * default.
     */
    data class Control (

      @SerializedName("Switch") var switch: Int? = 0

    )

  }

}
