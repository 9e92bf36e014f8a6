/*
 * Concrete database class behind MatterCertDb. It builds the SQLite open helper whose callback
 * creates, validates and drops the three tables, registers those tables with the invalidation
 * tracker, empties them on request, and lazily creates the one DAO object. On open, RoomOpenHelper
 * runs createAllTables for a new file, checks the identity hash stored in room_master_table, and
 * calls onValidateSchema when it must check the schema. onOpen then sets mDatabase and the
 * invalidation tracker before user callbacks run. Table definitions appear twice, in the CREATE
 * statements and in onValidateSchema, and the two must stay in step because validation compares
 * the live tables against the second copy.
 */
package com.hihonor.hwddmp.matter.cert;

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

/**
 * MatterCertDb的Room实现
 */
@SuppressWarnings("unchecked")
public final class MatterCertDb_Impl extends MatterCertDb {
  /**
   * The DAO built on the first getCertDao call. volatile supports the unsynchronized fast-path
   * read there.
   */
  private volatile MatterCertDao _matterCertDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) carries schema version 1, matching the @Database version on MatterCertDb. Of the
    // two strings passed after the delegate, the first must equal the identity hash written into
    // room_master_table in createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // fabric_id and node_id are NOT NULL because the entity holds them as primitive long.
        // Every other column is nullable TEXT, and id is an autoincrement key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `matter_controller_cert` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `app_dev_id` TEXT, `home_id` TEXT, `user_id` TEXT, `noc` TEXT, `icac` TEXT, `rcac` TEXT, `ipk` TEXT, `ipk_iv` TEXT, `fabric_id` INTEGER NOT NULL, `node_id` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `matter_paa_cert` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `subject_key_id` TEXT, `paa_cert` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `app_device_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `current_app_dev_id` TEXT)");
        // room_master_table keeps one row, with the fixed id 42, whose identity_hash Room compares
        // on later opens to detect a schema change that has no version bump.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ce038ac57ea0aacc6ec3f328a53b7e5a')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs on destructive migration. It drops the three entity tables but not
        // room_master_table, then notifies every registered callback.
        _db.execSQL("DROP TABLE IF EXISTS `matter_controller_cert`");
        _db.execSQL("DROP TABLE IF EXISTS `matter_paa_cert`");
        _db.execSQL("DROP TABLE IF EXISTS `app_device_info`");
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
        // mDatabase must be set before internalInitInvalidationTracker and the callbacks run,
        // since both work against the open database.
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

      // Builds the expected TableInfo for each table and compares it with the live table, one
      // table at a time. The first mismatch returns false with an Expected/Found message naming
      // the table and entity class, which RoomOpenHelper treats as a failed open.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsMatterControllerCert = new HashMap<String, TableInfo.Column>(11);
        // The Column arguments are name, type, not-null flag, primary-key position (1 for id, 0
        // for the rest), default value and origin. The map capacity of 11 equals the column count.
        _columnsMatterControllerCert.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMatterControllerCert.put("app_dev_id", new TableInfo.Column("app_dev_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMatterControllerCert.put("home_id", new TableInfo.Column("home_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMatterControllerCert.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMatterControllerCert.put("noc", new TableInfo.Column("noc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMatterControllerCert.put("icac", new TableInfo.Column("icac", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMatterControllerCert.put("rcac", new TableInfo.Column("rcac", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMatterControllerCert.put("ipk", new TableInfo.Column("ipk", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMatterControllerCert.put("ipk_iv", new TableInfo.Column("ipk_iv", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // A not-null flag of true here mirrors the NOT NULL on fabric_id and node_id in
        // createAllTables.
        _columnsMatterControllerCert.put("fabric_id", new TableInfo.Column("fabric_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMatterControllerCert.put("node_id", new TableInfo.Column("node_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The foreign-key and index sets are empty, so the live table must have none either, or
        // equals fails.
        final HashSet<TableInfo.ForeignKey> _foreignKeysMatterControllerCert = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMatterControllerCert = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMatterControllerCert = new TableInfo("matter_controller_cert", _columnsMatterControllerCert, _foreignKeysMatterControllerCert, _indicesMatterControllerCert);
        // Reads the table's actual columns, foreign keys and indices from SQLite for the
        // comparison.
        final TableInfo _existingMatterControllerCert = TableInfo.read(_db, "matter_controller_cert");
        if (! _infoMatterControllerCert.equals(_existingMatterControllerCert)) {
          return new RoomOpenHelper.ValidationResult(false, "matter_controller_cert(com.hihonor.hwddmp.matter.cert.MatterControllerCertEntity).\n"
                  + " Expected:\n" + _infoMatterControllerCert + "\n"
                  + " Found:\n" + _existingMatterControllerCert);
        }
        final HashMap<String, TableInfo.Column> _columnsMatterPaaCert = new HashMap<String, TableInfo.Column>(3);
        _columnsMatterPaaCert.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMatterPaaCert.put("subject_key_id", new TableInfo.Column("subject_key_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMatterPaaCert.put("paa_cert", new TableInfo.Column("paa_cert", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMatterPaaCert = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMatterPaaCert = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMatterPaaCert = new TableInfo("matter_paa_cert", _columnsMatterPaaCert, _foreignKeysMatterPaaCert, _indicesMatterPaaCert);
        final TableInfo _existingMatterPaaCert = TableInfo.read(_db, "matter_paa_cert");
        if (! _infoMatterPaaCert.equals(_existingMatterPaaCert)) {
          return new RoomOpenHelper.ValidationResult(false, "matter_paa_cert(com.hihonor.hwddmp.matter.cert.MatterPaaCertEntity).\n"
                  + " Expected:\n" + _infoMatterPaaCert + "\n"
                  + " Found:\n" + _existingMatterPaaCert);
        }
        final HashMap<String, TableInfo.Column> _columnsAppDeviceInfo = new HashMap<String, TableInfo.Column>(2);
        _columnsAppDeviceInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppDeviceInfo.put("current_app_dev_id", new TableInfo.Column("current_app_dev_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppDeviceInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAppDeviceInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAppDeviceInfo = new TableInfo("app_device_info", _columnsAppDeviceInfo, _foreignKeysAppDeviceInfo, _indicesAppDeviceInfo);
        final TableInfo _existingAppDeviceInfo = TableInfo.read(_db, "app_device_info");
        if (! _infoAppDeviceInfo.equals(_existingAppDeviceInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "app_device_info(com.hihonor.hwddmp.matter.cert.AppDeviceInfoEntity).\n"
                  + " Expected:\n" + _infoAppDeviceInfo + "\n"
                  + " Found:\n" + _existingAppDeviceInfo);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "ce038ac57ea0aacc6ec3f328a53b7e5a", "7c9b8e1b021095824a0df0bee4724466");
    // Hands the database name and the callback above to the open-helper factory from the
    // configuration, so the SQLite helper used is whichever one the builder set.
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
    // Registers the three tables so that writes to them notify observers. There are no shadow or
    // view tables.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "matter_controller_cert","matter_paa_cert","app_device_info");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Deletes rows inside one transaction, so the three tables empty together or not at all.
      // room_master_table is left untouched.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `matter_controller_cert`");
      _db.execSQL("DELETE FROM `matter_paa_cert`");
      _db.execSQL("DELETE FROM `app_device_info`");
      super.setTransactionSuccessful();
    } finally {
      // Runs even on failure. It ends the transaction, then runs a full WAL checkpoint so the
      // deletions reach the main file. VACUUM runs only outside a transaction, because SQLite
      // rejects VACUUM inside one.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public MatterCertDao getCertDao() {
    // Double-checked locking. The volatile read skips the lock after the first call, and the
    // recheck inside synchronized keeps two threads from each creating a MatterCertDao_Impl.
    if (_matterCertDao != null) {
      return _matterCertDao;
    } else {
      synchronized(this) {
        if(_matterCertDao == null) {
          _matterCertDao = new MatterCertDao_Impl(this);
        }
        return _matterCertDao;
      }
    }
  }
}
