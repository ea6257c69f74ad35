/*
 * Gson maps a JSON reply of history events onto these nested data classes by the keys in each
 * SerializedName annotation, which may differ from the Kotlin names: the lowercase top-level keys
 * projectId, results and status wrap a Results object, whose Data list holds one entry per event.
 * Each event can carry a Condition with optional geofencing values and a snapshot of device
 * readings, and NextToken holds the DateTime and UserID cursor values returned next to the list.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.data.response

import com.google.gson.annotations.SerializedName

/**
 * Only these three top-level keys are read, and every field is nullable, so a reply that lacks a
 * key leaves that field null.
 */
data class GetHistoryEventByUserWithQuantityResponse(
    @SerializedName("projectId")
    var projectId: Int?,
    @SerializedName("results")
    var results: Results?,
    @SerializedName("status")
    var status: Status?
){
    /**
     * The Data key starts with a capital letter, unlike the lowercase keys of the outer object,
     * and the backticks let the Kotlin property be named data.
     */
    data class Results(
        @SerializedName("Data")
        var `data`: List<Data>,
        @SerializedName("NextToken")
        var nextToken: NextToken?
    ){
        /**
         * Each event names its ThingName, a Switch value and a Timestamp kept as the server's raw
         * string, with no date parsing here.
         */
        data class Data(
            @SerializedName("Condition")
            var condition: Condition?,
            @SerializedName("Switch")
            var switch: Int?,
            @SerializedName("ThingName")
            var thingName: String?,
            @SerializedName("Timestamp")
            var timestamp: String?
        ){
            /**
             * Inside this class the type Status resolves to the nested Condition.Status readings
             * class, not to the outer code and error Status.
             */
            data class Condition(
                @SerializedName("Geofencing")
                var geofencing: Geofencing?,
                @SerializedName("Index")
                var index: Int?,
                @SerializedName("Logical")
                var logical: String?,
                @SerializedName("Status")
                var status: Status?,
                @SerializedName("ThingName")
                var thingName: String?
            ){
                /**
                 * Arrive and Leave have no defaults, so Gson fills this class by reflection
                 * without running its constructor, and the 0.0 and "" defaults apply only when
                 * Kotlin code builds it directly.
                 */
                data class Geofencing(
                    @SerializedName("Arrive")
                    var arrive: Int?,
                    @SerializedName("Leave")
                    var leave: Int?,
                    @SerializedName("Latitude")
                    var latitude: Double? = 0.0,
                    @SerializedName("Longitude")
                    var longitude: Double? = 0.0,
                    @SerializedName("RegionId")
                    var regionId: String? = "",
                    @SerializedName("TimeZone")
                    var timeZone: String? = ""
                )
                data class Status(
                    @SerializedName("Switch")
                    var switch: Int? = null,
                    @SerializedName("Mode")
                    var mode: Int? = null,
                    @SerializedName("BreathMode")
                    var breathMode: Int? = null,
                    @SerializedName("FanSpeed")
                    var fanSpeed: Int? = null,
                    @SerializedName("TemperatureSetting")
                    var temperatureSetting: Int? = null,
                    @SerializedName("IndoorTemperaturePrecise")
                    var indoorTemperaturePrecise: Int? = null,
                    @SerializedName("IndoorTemperature")
                    var indoorTemperature: Int? = null,
                    @SerializedName("Temperature")
                    var temperature: Int? = null,
                    @SerializedName("IndoorHumidity")
                    var indoorHumidity: Int? = null,
                    @SerializedName("Humidity")
                    var humidity: Int? = null,
                    @SerializedName("PM25")
                    var PM25: Int? = null,
                    @SerializedName("TVOC")
                    var TVOC: Int? = null,
                    @SerializedName("CO2")
                    var CO2: Int? = null
                )
            }
        }
        /**
         * DateTime is a Long, while Data.Timestamp is a String.
         */
        data class NextToken(
            @SerializedName("DateTime")
            var dateTime: Long?,
            @SerializedName("UserID")
            var userID: String?
        )
    }
    /**
     * Holds the top-level status code and error text; it is a different type from
     * Condition.Status.
     */
    data class Status(
        @SerializedName("code")
        var code: Int?,
        @SerializedName("error")
        var error: String?
    )
}
