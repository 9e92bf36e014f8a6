package com.hihonor.batterycore.services.biz.config.data.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class BatteryServicesDatabase_Impl extends BatteryServicesDatabase {
  private volatile BatteryServicesDao _batteryServicesDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 2 must match the version in @Database on BatteryServicesDatabase (and DBMigration.MIGRATION_1_2).
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column types and NOT NULL flags must equal those checked in onValidateSchema, or a
        // freshly created file fails validation.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `batteryConfig` (`env` TEXT NOT NULL, `versionCode` TEXT NOT NULL, `supportDevices` TEXT, `timeStamp` INTEGER NOT NULL, PRIMARY KEY(`env`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row id 42 holds the identity hash Room compares on every open.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2193302ac50e8d784e698a2d79e90e84')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `batteryConfig`");
        // Callbacks are told about the destructive drop only after the table is gone.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database reference and invalidation tracker are set before user callbacks run, so
        // those callbacks can already query.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsBatteryConfig = new HashMap<String, TableInfo.Column>(4);
        // The fourth argument is the primary-key position: 1 for env, 0 for every other column. The entity
        // gives no default, so the 'beta' default that MIGRATION_1_2 puts on env is not compared.
        _columnsBatteryConfig.put("env", new TableInfo.Column("env", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBatteryConfig.put("versionCode", new TableInfo.Column("versionCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBatteryConfig.put("supportDevices", new TableInfo.Column("supportDevices", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBatteryConfig.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBatteryConfig = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBatteryConfig = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBatteryConfig = new TableInfo("batteryConfig", _columnsBatteryConfig, _foreignKeysBatteryConfig, _indicesBatteryConfig);
        final TableInfo _existingBatteryConfig = TableInfo.read(_db, "batteryConfig");
        if (! _infoBatteryConfig.equals(_existingBatteryConfig)) {
          return new RoomOpenHelper.ValidationResult(false, "batteryConfig(com.hihonor.batterycore.services.biz.config.data.database.model.BatteryConfigEntity).\n"
                  + " Expected:\n" + _infoBatteryConfig + "\n"
                  + " Found:\n" + _existingBatteryConfig);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "2193302ac50e8d784e698a2d79e90e84", "2193302ac50e8d784e698a2d79e90e84");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "batteryConfig");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `batteryConfig`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction ends, so the deletes are checkpointed from the WAL into the
      // main file.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an outer one is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public BatteryServicesDao doBatteryServicesDao() {
    // Double-checked locking: the volatile field publishes the lazily built DAO to other threads,
    // and only one instance is ever created.
    if (_batteryServicesDao != null) {
      return _batteryServicesDao;
    } else {
      synchronized(this) {
        if(_batteryServicesDao == null) {
          _batteryServicesDao = new BatteryServicesDao_Impl(this);
        }
        return _batteryServicesDao;
      }
    }
  }
}
