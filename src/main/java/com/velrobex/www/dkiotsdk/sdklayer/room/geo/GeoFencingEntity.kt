/*
 * Room table row keyed by automation ID, holding one flag, so storing the same ID again replaces
 * the earlier row.
 */
package com.velrobex.www.dkiotsdk.sdklayer.room.geo

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class GeoFencingEntity (
    @PrimaryKey @ColumnInfo(name = "automation_id") val automationID: String,
    @ColumnInfo(name = "is_set") val isSet: Boolean
)
