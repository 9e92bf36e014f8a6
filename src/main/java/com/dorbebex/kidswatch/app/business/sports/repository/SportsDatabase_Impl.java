/*
 * Implements SportsDatabase on top of Room's runtime. createOpenHelper supplies a delegate that
 * creates, drops, opens and validates the hourly and daily step tables. createInvalidationTracker
 * watches those same two tables, clearAllTables empties both, and the DAO getters each create
 * their implementation lazily. Opening runs in a fixed order: the delegate stores the database
 * handle and starts the invalidation tracker before any registered callback runs. Validation
 * compares each table's expected columns with the table on disk and reports the first mismatch.
 */
package com.dorbebex.kidswatch.app.business.sports.repository;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SportsDatabase_Impl extends SportsDatabase {
  // Each DAO is created at most once per database instance by the getters below; volatile lets the
  // unlocked read in those getters see a fully published object.
  private volatile SportsHourDao _sportsHourDao;

  private volatile SportsDayDao _sportsDayDao;

  @Override
  @NonNull
  public SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration configuration) {
    // Delegate version 1 matches the @Database version. The two hashes passed after the delegate
    // are compared with the stored identity hash, so a file whose schema differs from this code is
    // detected.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull SupportSQLiteDatabase _db) {
        // Both tables key their rows on timeStamp, so there is one row per timestamp;
        // content_steps is the only nullable column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sports_hour_table` (`timeStamp` INTEGER NOT NULL, `steps` INTEGER NOT NULL, `content_steps` TEXT, PRIMARY KEY(`timeStamp`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sports_day_table` (`timeStamp` INTEGER NOT NULL, `steps` INTEGER NOT NULL, `content_steps` TEXT, `complete` INTEGER NOT NULL, `request` INTEGER NOT NULL, PRIMARY KEY(`timeStamp`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Writing the identity hash into the master table lets a later open check that the file
        // was created with this schema.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '83ddbeebccd1c4cb23e1d6bb1ccf9342')");
      }

      @Override
      public void dropAllTables(@NonNull SupportSQLiteDatabase _db) {
        // Tables are dropped during a destructive migration, and registered callbacks are told
        // afterwards through onDestructiveMigration.
        _db.execSQL("DROP TABLE IF EXISTS `sports_hour_table`");
        _db.execSQL("DROP TABLE IF EXISTS `sports_day_table`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull SupportSQLiteDatabase _db) {
        // The handle must be stored and the invalidation tracker set up before the user callbacks
        // run, so the callbacks get a database that is ready for tracked queries.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull SupportSQLiteDatabase _db) {
        // Any FTS sync triggers are dropped before migrating; this schema declares no FTS tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(@NonNull SupportSQLiteDatabase _db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsSportsHourTable = new HashMap<String, TableInfo.Column>(3);
        // The Column arguments are name, affinity, the not-null flag, the primary-key position (1
        // for the sole key column, 0 otherwise) and the default value.
        _columnsSportsHourTable.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportsHourTable.put("steps", new TableInfo.Column("steps", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportsHourTable.put("content_steps", new TableInfo.Column("content_steps", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSportsHourTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSportsHourTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSportsHourTable = new TableInfo("sports_hour_table", _columnsSportsHourTable, _foreignKeysSportsHourTable, _indicesSportsHourTable);
        // TableInfo.read inspects the table actually on disk; equality with the expected
        // description covers columns, foreign keys and indices.
        final TableInfo _existingSportsHourTable = TableInfo.read(_db, "sports_hour_table");
        // On a mismatch, validation fails with both descriptions in the message, and the day table
        // is not checked.
        if (!_infoSportsHourTable.equals(_existingSportsHourTable)) {
          return new RoomOpenHelper.ValidationResult(false, "sports_hour_table(com.dorbebex.kidswatch.app.business.sports.data.SportsHourData).\n"
                  + " Expected:\n" + _infoSportsHourTable + "\n"
                  + " Found:\n" + _existingSportsHourTable);
        }
        final HashMap<String, TableInfo.Column> _columnsSportsDayTable = new HashMap<String, TableInfo.Column>(5);
        _columnsSportsDayTable.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportsDayTable.put("steps", new TableInfo.Column("steps", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportsDayTable.put("content_steps", new TableInfo.Column("content_steps", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportsDayTable.put("complete", new TableInfo.Column("complete", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportsDayTable.put("request", new TableInfo.Column("request", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSportsDayTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSportsDayTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSportsDayTable = new TableInfo("sports_day_table", _columnsSportsDayTable, _foreignKeysSportsDayTable, _indicesSportsDayTable);
        final TableInfo _existingSportsDayTable = TableInfo.read(_db, "sports_day_table");
        if (!_infoSportsDayTable.equals(_existingSportsDayTable)) {
          return new RoomOpenHelper.ValidationResult(false, "sports_day_table(com.dorbebex.kidswatch.app.business.sports.data.SportsDayData).\n"
                  + " Expected:\n" + _infoSportsDayTable + "\n"
                  + " Found:\n" + _existingSportsDayTable);
        }
        // Both tables matched, so the open goes ahead.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "83ddbeebccd1c4cb23e1d6bb1ccf9342", "d7f7ed9f8b2b0323c96349866564b113");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The helper comes from the factory in the configuration, named as configured and wired to the
    // callback above.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only the two step tables are observed; there are no shadow tables or view tables.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "sports_hour_table","sports_day_table");
  }

  @Override
  public void clearAllTables() {
    // Asserts on the calling thread before doing any write.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both DELETE statements run in one transaction, so either both tables are emptied or
      // neither is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `sports_hour_table`");
      _db.execSQL("DELETE FROM `sports_day_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint writes the changes back to the main
      // file. VACUUM runs only outside a transaction, because SQLite rejects it inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each DAO implementation reports the type converters it needs, and Room checks these against
    // the converters supplied to the builder.
    _typeConvertersMap.put(SportsHourDao.class, SportsHourDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SportsDayDao.class, SportsDayDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migrations or migration specs are declared, so both of these collections stay empty.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public SportsHourDao sportsHourDao() {
    // Double-checked locking: the unsynchronized read returns an existing DAO, and the second
    // check under the lock stops two threads from each creating one.
    if (_sportsHourDao != null) {
      return _sportsHourDao;
    } else {
      synchronized(this) {
        if(_sportsHourDao == null) {
          _sportsHourDao = new SportsHourDao_Impl(this);
        }
        return _sportsHourDao;
      }
    }
  }

  @Override
  public SportsDayDao sportsDayDao() {
    // The daily DAO uses the same lazy pattern, locking on this database.
    if (_sportsDayDao != null) {
      return _sportsDayDao;
    } else {
      synchronized(this) {
        if(_sportsDayDao == null) {
          _sportsDayDao = new SportsDayDao_Impl(this);
        }
        return _sportsDayDao;
      }
    }
  }
}
