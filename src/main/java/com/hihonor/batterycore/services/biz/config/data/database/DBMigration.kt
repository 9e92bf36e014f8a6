/*
 * Upgrades the database from schema 1 to 2 by rebuilding batteryConfig so that env becomes a
 * non-null primary key that defaults to 'beta'.
 */
package com.hihonor.batterycore.services.biz.config.data.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object DBMigration {

    /**
     * 数据库由 1 -> 2
     */
    val MIGRATION_1_2 : Migration by lazy {
        // SQLite's ALTER TABLE cannot add a primary key, so the table is rebuilt by creating a new
        // one, copying rows, dropping the old one and renaming, in that order.
        object : Migration(1, 2) {
            /**
             * The copy step leaves out env, so each copied row gets the column default 'beta'.
             */
            override fun migrate(database: SupportSQLiteDatabase) {
                //1、建新表
                database.execSQL("CREATE TABLE batteryConfig_temp (env TEXT PRIMARY KEY NOT NULL DEFAULT 'beta', versionCode TEXT NOT NULL,supportDevices TEXT,timeStamp INTEGER NOT NULL)")

                //2、数据迁移到新表
                database.execSQL("INSERT INTO batteryConfig_temp (versionCode,supportDevices,timeStamp) SELECT versionCode,supportDevices,timeStamp FROM batteryConfig")

                //3、删除原表
                database.execSQL("DROP TABLE batteryConfig")

                //4、rename新表
                database.execSQL("ALTER TABLE batteryConfig_temp RENAME TO batteryConfig")

            }
        }
    }
}
