/*
 * Models a shadow conditions update message as Gson-mapped data classes. State.reported holds
 * Index and Timestamp integer lists. Metadata.reported holds lists of objects, each with its own
 * timestamp. The message also carries a top-level timestamp and version.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.shadow

import com.google.gson.annotations.SerializedName

/**
 * Data of a DKShadow conditions update
 */
data class DKShadowConditionsUpdateData(
    @SerializedName("metadata")
    val metadata: Metadata? = Metadata(),
    @SerializedName("state")
    val state: State? = State(),
    @SerializedName("timestamp")
    val timestamp: Int? = 0,
    @SerializedName("version")
    val version: Int? = 0
) {
    /**
     * Wraps the "reported" key, whose lists hold timestamp objects rather than the plain integers
     * found under State.
     */
    data class Metadata(
        @SerializedName("reported")
        val reported: Reported? = Reported()
    ) {
        /**
         * The JSON keys here are capitalised "Index" and "Timestamp", unlike the lowercase keys
         * elsewhere, so each SerializedName must match its key's case exactly.
         */
        data class Reported(
            @SerializedName("Index")
            val index: List<Index>? = listOf(),
            @SerializedName("Timestamp")
            val timestamp: List<Timestamp>? = listOf()
        ) {
            data class Index(
                @SerializedName("timestamp")
                val timestamp: Int? = 0
            )

            data class Timestamp(
                @SerializedName("timestamp")
                val timestamp: Int? = 0
            )
        }
    }

    data class State(
        @SerializedName("reported")
        val reported: Reported? = Reported()
    ) {
        /**
         * Uses the same keys as Metadata.Reported, but each list holds plain integers; the
         * defaults are empty lists, though an explicit JSON null can still leave them null.
         */
        data class Reported(
            @SerializedName("Index")
            val index: List<Int>? = listOf(),
            @SerializedName("Timestamp")
            val timestamp: List<Int>? = listOf()
        )
    }
}
