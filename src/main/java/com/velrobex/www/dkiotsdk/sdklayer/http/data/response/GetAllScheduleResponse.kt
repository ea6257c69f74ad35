/*
 * Holds the Gson model of a schedule list reply: a status with code and error, plus results that
 * group schedules under each thing name. Each schedule pairs day and time conditions with room and
 * scene executions. Gson maps the JSON keys through the SerializedName annotations. Every
 * constructor parameter has a default, so each class gets a no-arg constructor, and keys missing
 * from the JSON keep those defaults.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.data.response

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class GetAllScheduleResponse(
        @SerializedName("results") var results: Results? = Results(),
        @SerializedName("status") var status: Status? = Status()
) {
    data class Results(
            @SerializedName("ThingNameList") var thingNameList: List<ThingName>? = listOf()
    ) {
        /**
         * Collects all schedules reported for one thing name; scheduleList is mutable, so callers
         * can edit it in place.
         */
        data class ThingName(
                @SerializedName("ScheduleList") var scheduleList: MutableList<Schedule> = ArrayList(),
                @SerializedName("ThingName") var thingName: String? = ""
        ) {
            data class Schedule(
                    @SerializedName("Conditions") var conditions: Conditions? = Conditions(),
                    @SerializedName("Executions") var executions: Executions? = Executions(),
                    @SerializedName("ScheduleEnable") var scheduleEnable: Boolean = false,
                    @SerializedName("ScheduleID") var scheduleID: String? = "",
                    @SerializedName("ScheduleName") var scheduleName: String? = ""
            ) {
                // Copies through a JSON round trip so nested objects are not shared
                fun deepCopy(): Schedule {
                    val gson = Gson()
                    // Gson leaves out null fields by default, so a null conditions or executions
                    // is not written here.
                    val toJson = gson.toJson(this)
                    // A key left out above takes its constructor default on parsing, so a copy
                    // made from a null conditions gets an empty Conditions() rather than null.
                    return gson.fromJson(toJson,Schedule::class.java)
                }
                data class Conditions(
                        @SerializedName("Days") var days: List<Int>? = ArrayList(),
                        @SerializedName("Time") var time: List<Int>? = ArrayList()
                )

                data class Executions(
                        @SerializedName("RoomIdList") var roomIdList: List<RoomId>? = ArrayList(),
                        @SerializedName("SceneGroupIdList") var sceneGroupIdList: List<String>? = ArrayList(),
                        @SerializedName("SceneIdList") var sceneIdList: List<SceneId>? = ArrayList()
                ) {
                    data class RoomId(
                            @SerializedName("Favorite") var favorite: String? = "",
                            @SerializedName("RoomID") var roomID: String? = "",
                            @SerializedName("Switch") var switch: String? = ""
                    )

                    data class SceneId(
                            @SerializedName("RoomID") var roomID: String? = "",
                            @SerializedName("SceneID") var sceneID: String? = ""
                    )
                }
            }
        }
    }

    data class Status(
            @SerializedName("code") var code: Int? = 0,
            @SerializedName("error") var error: String? = ""
    )
}
