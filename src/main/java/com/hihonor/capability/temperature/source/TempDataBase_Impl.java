/*
 * Implements the abstract database: it builds the open helper whose callback creates, drops, opens
 * and validates the single TempDataModel table at schema version 2. It also records an identity
 * hash in room_master_table. The helper comes from the factory in the configuration, which is the
 * SQLCipher SupportFactory set in TempDataBase, so all access goes through the encrypted file. It
 * also sets up invalidation tracking for the table, a method that empties it, and lazy creation of
 * the DAO.
 */
package com.hihonor.capability.temperature.source;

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

public final class TempDataBase_Impl extends TempDataBase {
  /**
   * Volatile so the unlocked first check in getTempDao sees a DAO that another thread has fully
   * built.
   */
  private volatile TempDao _tempDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate version must equal the @Database version of 2. The two trailing strings are the
    // identity hash and the legacy hash that RoomOpenHelper checks against the row stored in
    // room_master_table when an existing file is opened.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // id is the TEXT primary key and must not be null; userId and deviceId may be null; the
        // five INTEGER columns are NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TempDataModel` (`id` TEXT NOT NULL, `userId` TEXT, `deviceId` TEXT, `formatTemperature` INTEGER NOT NULL, `measureTime` INTEGER NOT NULL, `measureType` INTEGER NOT NULL, `cloudSync` INTEGER NOT NULL, `state` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 stores the same identity hash passed to RoomOpenHelper, so a later open can tell
        // whether the schema on disk matches this code.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5d3419c7b10a1625ebb20462e00d5ea2')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Used for destructive migration; registered callbacks are told only after the table is
        // gone.
        _db.execSQL("DROP TABLE IF EXISTS `TempDataModel`");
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
        // The open database is stored before the invalidation tracker is installed on it and
        // before user callbacks run, so both already see a usable database.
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
        // Removes Room's FTS sync triggers before any migration runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Builds the expected shape of the table. Each Column gives name, type, not-null flag,
        // primary-key position (1 for id, 0 for the others), default value and origin.
        final HashMap<String, TableInfo.Column> _columnsTempDataModel = new HashMap<String, TableInfo.Column>(8);
        _columnsTempDataModel.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTempDataModel.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTempDataModel.put("deviceId", new TableInfo.Column("deviceId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTempDataModel.put("formatTemperature", new TableInfo.Column("formatTemperature", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTempDataModel.put("measureTime", new TableInfo.Column("measureTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTempDataModel.put("measureType", new TableInfo.Column("measureType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTempDataModel.put("cloudSync", new TableInfo.Column("cloudSync", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTempDataModel.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTempDataModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTempDataModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTempDataModel = new TableInfo("TempDataModel", _columnsTempDataModel, _foreignKeysTempDataModel, _indicesTempDataModel);
        // Reads the table's actual columns, foreign keys and indices from the open file for
        // comparison.
        final TableInfo _existingTempDataModel = TableInfo.read(_db, "TempDataModel");
        if (! _infoTempDataModel.equals(_existingTempDataModel)) {
          // On mismatch, both the expected and found descriptions go into the failure, which
          // RoomOpenHelper reports by throwing IllegalStateException.
          return new RoomOpenHelper.ValidationResult(false, "TempDataModel(com.hihonor.capability.temperature.model.TempDataModel).\n"
                  + " Expected:\n" + _infoTempDataModel + "\n"
                  + " Found:\n" + _existingTempDataModel);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "5d3419c7b10a1625ebb20462e00d5ea2", "301293090a6e84bfa5ecc1328683fc85");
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
    // Only TempDataModel is observed; there are no FTS shadow tables or views to map.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "TempDataModel");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless main-thread queries were allowed in the
    // builder.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `TempDataModel`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction ends so the write-ahead log is checkpointed into the main file.
      // VACUUM runs only when no outer transaction is still open, because SQLite refuses VACUUM
      // inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public TempDao getTempDao() {
    // Fast path without locking; the second null check under the lock keeps two threads from
    // creating separate DAOs.
    if (_tempDao != null) {
      return _tempDao;
    } else {
      synchronized(this) {
        if(_tempDao == null) {
          _tempDao = new TempDao_Impl(this);
        }
        return _tempDao;
      }
    }
  }
}
