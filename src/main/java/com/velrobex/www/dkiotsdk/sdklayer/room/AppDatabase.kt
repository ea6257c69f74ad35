package com.velrobex.www.dkiotsdk.sdklayer.room

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.velrobex.www.dkiotsdk.DKApplication
import com.velrobex.www.dkiotsdk.sdklayer.room.billboard.BillBoardEntity
import com.velrobex.www.dkiotsdk.sdklayer.room.dao.BillboardDao
import com.velrobex.www.dkiotsdk.sdklayer.room.dao.GeoFencingDao
import com.velrobex.www.dkiotsdk.sdklayer.room.geo.GeoFencingEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The SDK's local database: billboards and geofencing flags. Room builds it from
 * AppDatabase_Impl, found by name in this package.
 */
@Database(entities = [BillBoardEntity::class, GeoFencingEntity::class], version = 2, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {

    abstract fun billboardDao(): BillboardDao

    abstract fun geoFencingDao(): GeoFencingDao

    /**
     * Deletes every row of both tables. clearAllTables may not run on the main thread, so it runs
     * on an IO coroutine and this returns at once.
     */
    fun clear() {
        CoroutineScope(Dispatchers.IO).launch {
            clearAllTables()
        }
    }

    companion object {
        private const val DATABASE_NAME = "dkiotsdk.db"

        @Volatile
        private var instance: AppDatabase? = null

        /**
         * One database per process, opened on DKApplication.applicationContext, so DKIoTClient.init
         * must have run.
         */
        fun getInstance(): AppDatabase {
            return instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(
                    DKApplication.applicationContext,
                    AppDatabase::class.java,
                    DATABASE_NAME
                ).build().also { instance = it }
            }
        }
    }
}
