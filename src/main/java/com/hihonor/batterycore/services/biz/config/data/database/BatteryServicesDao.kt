/*
 * Room access to the batteryConfig table, with every query, insert and delete scoped to a single
 * env value.
 */
package com.hihonor.batterycore.services.biz.config.data.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.hihonor.batterycore.services.biz.config.data.database.model.BatteryConfigEntity

@Dao
interface BatteryServicesDao {

    @Query("SELECT * FROM batteryConfig WHERE env = :env ORDER BY timeStamp DESC")
    fun queryBatteryConfigs(env: String): List<BatteryConfigEntity>

    /**
     * Because env is the primary key, REPLACE makes inserting an entity for an existing env
     * overwrite that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: BatteryConfigEntity)

    @Query("DELETE FROM batteryConfig WHERE env = :env")
    fun deleteAllBatteryConfigs(env: String)
}
