/*
 * Backs a Room database holding one table, table_upload_log_config. createOpenHelper builds a
 * RoomOpenHelper delegate that creates, drops, opens and checks that table, then passes it to the
 * configured SQLite open-helper factory. On open, the delegate stores the database in mDatabase
 * and starts the invalidation tracker, which createInvalidationTracker sets up to watch that
 * single table. The DAO is created on first request and then reused. clearAllTables empties the
 * table and compacts the file.
 */
package com.hihonor.initiativereportlog.database;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.RoomOpenHelper.Delegate;
import androidx.room.RoomOpenHelper.ValidationResult;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.util.TableInfo.Column;
import androidx.room.util.TableInfo.ForeignKey;
import androidx.room.util.TableInfo.Index;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class UploadLogConfigDatabase_Impl extends UploadLogConfigDatabase {
    /**
     * Holds the DAO once it is created. It is volatile so the unlocked read in uploadLogConfigDao
     * sees an instance fully published by another thread.
     */
    public volatile UploadLogConfigDao dao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate is given schema version 1. The two hash strings after it are compared by
        // RoomOpenHelper with the hash stored in room_master_table, and opening throws if the
        // stored hash matches neither.
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(configuration, new Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // This column list must agree exactly with onValidateSchema, including NOT NULL
                // flags and defaults. Because rule_id is the primary key, inserting a second row
                // with the same rule_id conflicts instead of adding a duplicate.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `table_upload_log_config` (`rule_id` TEXT NOT NULL, `error_code` TEXT NOT NULL, `biz_id` TEXT, `biz_name` TEXT, `rule_name` TEXT, `rule_type` TEXT, `enable` TEXT DEFAULT '0', `count` INTEGER NOT NULL DEFAULT 0, `gray` INTEGER NOT NULL DEFAULT 0, `freq` INTEGER NOT NULL DEFAULT 0, `hit` TEXT DEFAULT '0', `log_type` TEXT, `param` TEXT, `version` INTEGER NOT NULL, `modify_version` TEXT, `timestamp` INTEGER NOT NULL, `suc_count` INTEGER NOT NULL DEFAULT 0, `fail_count` INTEGER NOT NULL DEFAULT 0, `suc_date` TEXT, PRIMARY KEY(`rule_id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps a single master row under id 42 even if table creation
                // runs again.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ee7dd596f10c9d80a64d7a4bba0ce92b')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `table_upload_log_config`");
                // After the table is dropped, each registered callback receives
                // onDestructiveMigration with the same database handle. mCallbacks is null when no
                // callbacks were added, so it is checked first.
                if (UploadLogConfigDatabase_Impl.this.mCallbacks != null) {
                    int size = UploadLogConfigDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        UploadLogConfigDatabase_Impl.this.mCallbacks.get(i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                // Forwards first-time creation to every registered callback, in the order they
                // were added.
                if (UploadLogConfigDatabase_Impl.this.mCallbacks != null) {
                    int size = UploadLogConfigDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        UploadLogConfigDatabase_Impl.this.mCallbacks.get(i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase is set and the invalidation tracker is initialised before the
                // callbacks run, so code inside an onOpen callback already works against an open,
                // tracked database.
                UploadLogConfigDatabase_Impl.this.mDatabase = _db;
                UploadLogConfigDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (UploadLogConfigDatabase_Impl.this.mCallbacks != null) {
                    int size = UploadLogConfigDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        UploadLogConfigDatabase_Impl.this.mCallbacks.get(i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Runs before any migration step and removes Room's FTS sync triggers from the
                // database.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Builds the table shape expected on disk. Each Column takes a name, type,
                // not-null flag, primary-key position (1 for rule_id, 0 for all others), the
                // default as SQL text, and a trailing 1. For example, enable expects the quoted
                // default '0' while count expects the unquoted 0, matching the CREATE statement.
                HashMap<String, Column> _columnsTableUploadLogConfig = new HashMap<>(19);
                _columnsTableUploadLogConfig.put("rule_id", new Column("rule_id", "TEXT", true, 1, null, 1));
                _columnsTableUploadLogConfig.put("error_code", new Column("error_code", "TEXT", true, 0, null, 1));
                _columnsTableUploadLogConfig.put("biz_id", new Column("biz_id", "TEXT", false, 0, null, 1));
                _columnsTableUploadLogConfig.put("biz_name", new Column("biz_name", "TEXT", false, 0, null, 1));
                _columnsTableUploadLogConfig.put("rule_name", new Column("rule_name", "TEXT", false, 0, null, 1));
                _columnsTableUploadLogConfig.put("rule_type", new Column("rule_type", "TEXT", false, 0, null, 1));
                _columnsTableUploadLogConfig.put("enable", new Column("enable", "TEXT", false, 0, "'0'", 1));
                _columnsTableUploadLogConfig.put("count", new Column("count", "INTEGER", true, 0, "0", 1));
                _columnsTableUploadLogConfig.put("gray", new Column("gray", "INTEGER", true, 0, "0", 1));
                _columnsTableUploadLogConfig.put("freq", new Column("freq", "INTEGER", true, 0, "0", 1));
                _columnsTableUploadLogConfig.put("hit", new Column("hit", "TEXT", false, 0, "'0'", 1));
                _columnsTableUploadLogConfig.put("log_type", new Column("log_type", "TEXT", false, 0, null, 1));
                _columnsTableUploadLogConfig.put("param", new Column("param", "TEXT", false, 0, null, 1));
                _columnsTableUploadLogConfig.put("version", new Column("version", "INTEGER", true, 0, null, 1));
                _columnsTableUploadLogConfig.put("modify_version", new Column("modify_version", "TEXT", false, 0, null, 1));
                _columnsTableUploadLogConfig.put("timestamp", new Column("timestamp", "INTEGER", true, 0, null, 1));
                _columnsTableUploadLogConfig.put("suc_count", new Column("suc_count", "INTEGER", true, 0, "0", 1));
                _columnsTableUploadLogConfig.put("fail_count", new Column("fail_count", "INTEGER", true, 0, "0", 1));
                _columnsTableUploadLogConfig.put("suc_date", new Column("suc_date", "TEXT", false, 0, null, 1));
                HashSet<ForeignKey> _foreignKeysTableUploadLogConfig = new HashSet<>(0);
                HashSet<Index> _indicesTableUploadLogConfig = new HashSet<>(0);
                TableInfo _infoTableUploadLogConfig = new TableInfo("table_upload_log_config", _columnsTableUploadLogConfig, _foreignKeysTableUploadLogConfig, _indicesTableUploadLogConfig);
                // Reads the real table from the database and compares it with the expected shape.
                // Any difference in columns, foreign keys or indices gives a failed result whose
                // message shows both the expected and the found shape, and RoomOpenHelper then
                // throws.
                TableInfo _existingTableUploadLogConfig = TableInfo.read(_db, "table_upload_log_config");
                if (_infoTableUploadLogConfig.equals(_existingTableUploadLogConfig)) {
                    return new ValidationResult(true, null);
                }
                return new ValidationResult(false, "table_upload_log_config(com.hihonor.initiativereportlog.database.UploadLogConfigEntity).\n Expected:\n" + _infoTableUploadLogConfig + "\n Found:\n" + _existingTableUploadLogConfig);
            }
        }, "ee7dd596f10c9d80a64d7a4bba0ce92b", "eddd2054180e4e4cb00d0206aea8d7e0");
        // Opens through the factory carried by the configuration, under configuration.name, with
        // the RoomOpenHelper as callback so creation, upgrade and open events reach the delegate
        // above.
        Context context = configuration.context;
        return configuration.sqliteOpenHelperFactory.create(Configuration.builder(context).name(configuration.name).callback(roomOpenHelper).build());
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // The two empty maps mean there are no shadow tables and no views, so only
        // table_upload_log_config is tracked for changes.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "table_upload_log_config");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, unless main-thread queries were allowed in the
        // configuration.
        assertNotMainThread();
        SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
        try {
            // The DELETE runs inside a transaction. In finally, a full WAL checkpoint writes
            // pending pages back to the main file. VACUUM then shrinks the file, but it is skipped
            // while an outer transaction is still open, because SQLite cannot VACUUM inside one.
            beginTransaction();
            _db.execSQL("DELETE FROM `table_upload_log_config`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        // Registers, under the DAO type, whatever converter classes UploadLogConfigDao_Impl
        // reports needing, so Room can check they were supplied.
        _typeConvertersMap.put(UploadLogConfigDao.class, UploadLogConfigDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // Returns an empty set: no auto-migration specs are required.
        return new HashSet();
    }

    @Override
    public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        // There are no auto-migrations, so moving past version 1 depends on whatever the builder
        // configuration supplies.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public UploadLogConfigDao uploadLogConfigDao() {
        UploadLogConfigDao uploadLogConfigDao;
        // Double-checked locking. The fast path reads without the lock, and the second check
        // inside the lock ensures that two threads racing on the first call create only one
        // UploadLogConfigDao_Impl.
        if (this.dao != null) {
            return this.dao;
        }
        synchronized (this) {
            if (this.dao == null) {
                this.dao = new UploadLogConfigDao_Impl(this);
            }
            uploadLogConfigDao = this.dao;
        }
        return uploadLogConfigDao;
    }
}
