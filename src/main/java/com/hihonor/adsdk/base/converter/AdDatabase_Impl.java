/*
 * Implements AdDatabase on Room: createOpenHelper wires a delegate that creates, drops, opens and
 * validates the BaseAdInfo and AdUnitConfig tables, createInvalidationTracker watches both,
 * clearAllTables empties them, and each DAO getter builds its DAO once. Room calls the first two
 * while building the database, and callers use the rest afterwards. The DDL in createAllTables and
 * the expected columns in onValidateSchema must describe the same schema, or an existing file
 * fails validation on open.
 */
package com.hihonor.adsdk.base.converter;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.hihonor.adsdk.base.dp.dao.AdUnitConfigDao;
import com.hihonor.adsdk.base.dp.dao.AdUnitConfigDaoImpl;
import com.hihonor.adsdk.base.dp.dao.BaseAdInfoDao;
import com.hihonor.adsdk.base.dp.dao.BaseAdInfoDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * AdDatabase的Room实现
 */
@SuppressWarnings("unchecked")
public final class AdDatabase_Impl extends AdDatabase {
  /**
   * Declared volatile so the unlocked first read in the getter sees a fully built DAO.
   */
  private volatile BaseAdInfoDao _baseAdInfoDao;

  private volatile AdUnitConfigDao _adUnitConfigDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate version 1 matches the @Database version. Room compares the stored identity hash
    // with the two hashes passed after the delegate, and refuses to open a file whose schema
    // changed without a version bump.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // SQLite assigns id through AUTOINCREMENT and impressionCount starts at 0, so inserts may
        // leave both columns out.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BaseAdInfo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `adId` TEXT, `adUnitId` TEXT, `adType` INTEGER NOT NULL, `adRequestId` TEXT, `expirationTime` INTEGER NOT NULL, `impressionCount` INTEGER NOT NULL DEFAULT 0)");
        // unitId is the primary key, so each unit id has at most one row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AdUnitConfig` (`unitId` TEXT NOT NULL, `eimp` INTEGER NOT NULL, `unitSlot` TEXT, `cacheRemovePoint` INTEGER NOT NULL, `adImpressionCount` INTEGER NOT NULL, PRIMARY KEY(`unitId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the identity hash that RoomOpenHelper reads back on every later open.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5b1d0c3f7e2a94d8a6c1e0b7f3d2a9c4')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `BaseAdInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `AdUnitConfig`");
        // Registered callbacks hear of the destructive migration only after both tables are gone.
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
        // Keeps the connection in mDatabase and starts change tracking on it before the callbacks'
        // onOpen runs.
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
        final HashMap<String, TableInfo.Column> _columnsBaseAdInfo = new HashMap<String, TableInfo.Column>(7);
        // Column arguments are name, type, not-null flag, primary-key position (0 when not a key
        // column), default value and origin; id is NOT NULL and is key column 1.
        _columnsBaseAdInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseAdInfo.put("adId", new TableInfo.Column("adId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseAdInfo.put("adUnitId", new TableInfo.Column("adUnitId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseAdInfo.put("adType", new TableInfo.Column("adType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseAdInfo.put("adRequestId", new TableInfo.Column("adRequestId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseAdInfo.put("expirationTime", new TableInfo.Column("expirationTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The default "0" mirrors DEFAULT 0 in the DDL, because the comparison below includes
        // default values.
        _columnsBaseAdInfo.put("impressionCount", new TableInfo.Column("impressionCount", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoBaseAdInfo = new TableInfo("BaseAdInfo", _columnsBaseAdInfo, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingBaseAdInfo = TableInfo.read(_db, "BaseAdInfo");
        // A mismatch returns a failed result holding the expected and found descriptions, and Room
        // then throws instead of opening.
        if (! _infoBaseAdInfo.equals(_existingBaseAdInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "BaseAdInfo(com.hihonor.adsdk.base.bean.BaseAdInfo).\n"
                  + " Expected:\n" + _infoBaseAdInfo + "\n"
                  + " Found:\n" + _existingBaseAdInfo);
        }
        final HashMap<String, TableInfo.Column> _columnsAdUnitConfig = new HashMap<String, TableInfo.Column>(5);
        _columnsAdUnitConfig.put("unitId", new TableInfo.Column("unitId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdUnitConfig.put("eimp", new TableInfo.Column("eimp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdUnitConfig.put("unitSlot", new TableInfo.Column("unitSlot", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdUnitConfig.put("cacheRemovePoint", new TableInfo.Column("cacheRemovePoint", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdUnitConfig.put("adImpressionCount", new TableInfo.Column("adImpressionCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoAdUnitConfig = new TableInfo("AdUnitConfig", _columnsAdUnitConfig, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingAdUnitConfig = TableInfo.read(_db, "AdUnitConfig");
        if (! _infoAdUnitConfig.equals(_existingAdUnitConfig)) {
          return new RoomOpenHelper.ValidationResult(false, "AdUnitConfig(com.hihonor.adsdk.base.bean.AdUnitConfig).\n"
                  + " Expected:\n" + _infoAdUnitConfig + "\n"
                  + " Found:\n" + _existingAdUnitConfig);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "5b1d0c3f7e2a94d8a6c1e0b7f3d2a9c4", "e8a3f1c6b0d94275a1c3e5f7092b4d6e");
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
    // No shadow or view tables exist, so only writes to the two named tables notify observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "BaseAdInfo","AdUnitConfig");
  }

  @Override
  public void clearAllTables() {
    // It does blocking writes, so it refuses to run on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both DELETEs share one transaction, so an exception leaves both tables as they were.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `BaseAdInfo`");
      _db.execSQL("DELETE FROM `AdUnitConfig`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full WAL checkpoint then moves the deletions into the main file; VACUUM runs only when
      // no outer transaction is open, since SQLite cannot vacuum inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public BaseAdInfoDao getBaseAdInfoDao() {
    // Double-checked lazy creation: the unlocked read is the fast path, and the second check
    // inside synchronized stops two threads from each building a DAO.
    if (_baseAdInfoDao != null) {
      return _baseAdInfoDao;
    } else {
      synchronized(this) {
        if(_baseAdInfoDao == null) {
          _baseAdInfoDao = new BaseAdInfoDao_Impl(this);
        }
        return _baseAdInfoDao;
      }
    }
  }

  @Override
  public AdUnitConfigDao getAdUnitConfigDao() {
    if (_adUnitConfigDao != null) {
      return _adUnitConfigDao;
    } else {
      synchronized(this) {
        if(_adUnitConfigDao == null) {
          // Same pattern for the unit-config DAO; both getters lock on this database object.
          _adUnitConfigDao = new AdUnitConfigDaoImpl(this);
        }
        return _adUnitConfigDao;
      }
    }
  }
}
