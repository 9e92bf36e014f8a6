/*
 * Room database that holds the batteryConfig table at schema version 2, the version MIGRATION_1_2
 * upgrades to. With exportSchema set to false, Room writes no schema file.
 */
package com.hihonor.batterycore.services.biz.config.data.database

import androidx.room.Database
import androidx.room.RoomDatabase
import com.hihonor.batterycore.services.biz.config.data.database.model.BatteryConfigEntity

@Database(
    entities = [BatteryConfigEntity::class],
    exportSchema = false,
    version = 2
)
abstract class BatteryServicesDatabase : RoomDatabase() {
    abstract fun doBatteryServicesDao(): BatteryServicesDao
}
