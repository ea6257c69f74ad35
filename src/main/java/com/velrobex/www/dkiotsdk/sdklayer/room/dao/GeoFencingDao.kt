/*
 * Room access for geofencing automation records: upsert one row, or check whether an automation ID
 * is already stored.
 */
package com.velrobex.www.dkiotsdk.sdklayer.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.velrobex.www.dkiotsdk.sdklayer.room.geo.GeoFencingEntity

@Dao
interface GeoFencingDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrUpdate(geoFencingEntity: GeoFencingEntity)

    /**
     * EXISTS yields 0 or 1, which Room maps to the Boolean result.
     */
    @Query("SELECT EXISTS (SELECT 1 FROM GeoFencingEntity where automation_id = :automationID)")
    suspend fun isExist(automationID: String): Boolean

}
