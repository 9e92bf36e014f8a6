/*
 * Room database at version 1 holding the single upload-log configuration table in the file
 * upload_log_config.db. getDatabase builds it once with double-checked locking on the volatile
 * instance field and registers whatever migrations are in the static list at that moment.
 * MyMigration, when run, walks from its start version to its end version and runs the migration
 * stored in migrationMap under each version number. Both static collections must be filled before
 * the first getDatabase call to have any effect.
 */
package com.hihonor.initiativereportlog.database;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.hihonor.initiativereportlog.reportUtil.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 上传日志配置表的数据库
 * Upload log configuration table's database
 */
@Database(entities = {UploadLogConfigEntity.class}, version = 1, exportSchema = false)
public abstract class UploadLogConfigDatabase extends RoomDatabase {

    /**
     * 单例模式的方法
     * Method of singleton pattern
     */
    public static UploadLogConfigDatabase getDatabase(Context context) {
        // The first check avoids locking once the instance exists; the second check inside the
        // lock stops two threads that both saw null from building two databases.
        if (instance == null) {
            synchronized (UploadLogConfigDatabase.class) {
                if (instance == null) {
                    // Copies the list at build time, so migrations added after the first call are
                    // never registered.
                    Migration[] migrationsArray = migrations.toArray(new Migration[0]);
                    if (migrationsArray.length == 0) {
                        LogUtil.info(TAG, "getDatabase, migrations is empty");
                    } else {
                        LogUtil.info(TAG, "getDatabase, migrations.length" + migrationsArray.length);
                        for (Migration migration : migrationsArray) {
                            LogUtil.info(TAG, "getDatabase, startVersion = " + migration.startVersion
                                    + ", endVersion = " + migration.endVersion);
                        }
                    }
                    // Only the context from the first successful call is used; later calls return
                    // the existing instance and ignore their context.
                    instance = Room.databaseBuilder(context, UploadLogConfigDatabase.class, "upload_log_config.db")
                            .addMigrations(migrationsArray).build();
                }
            }
        }
        return instance;
    }

    public abstract UploadLogConfigDao uploadLogConfigDao();

    // Calls the base constructor with 0 as both start and end version, which are the values
    // migrate loops over.
    public static class MyMigration extends Migration {
        protected MyMigration() {
            super(0, 0);
        }

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase db) {
            LogUtil.info(TAG, "startVersion = " + this.startVersion + ", endVersion = " + endVersion);
            // Each loop step i runs the migration keyed by i, and a missing key is logged and
            // skipped rather than stopping the loop.
            if (getMigrationMap() != null) {
                for (int i = this.startVersion; i < endVersion; i++) {
                    LogUtil.info(TAG, " i = " + i);
                    Migration tmp = getMigrationMap().get(i);
                    if (tmp != null) {
                        tmp.migrate(db);
                    } else {
                        LogUtil.info(TAG, "tmp is null");
                    }
                }
            } else {
                LogUtil.info(TAG, "migrationMap is null");
            }
        }
    }

    private static final String TAG = "UploadLogConfigDatabase";
    // Public, shared and mutable; read only once, when getDatabase builds the instance.
    public static final List<Migration> migrations = new ArrayList<>();
    // Version-to-migration lookup used step by step by MyMigration.migrate.
    public static final Map<Integer, Migration> migrationMap = new HashMap<>();
    // Volatile, so a thread that sees a non-null value also sees the fully built database.
    public static volatile UploadLogConfigDatabase instance;

    public static Map<Integer, Migration> getMigrationMap() {
        return migrationMap;
    }
}
