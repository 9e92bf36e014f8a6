/*
 * Implements PluginInfoDao on Room for the tb_plugin_info table. On write it maps each
 * PluginInfoEntity field to a statement parameter, and on read it maps each cursor column back to
 * a field. The constructor builds the statement adapters once against the shared RoomDatabase.
 * insert, update and deleteAll each run their statement inside their own transaction, so a failure
 * rolls back and leaves the table as it was. The two read methods differ only in the pluginType
 * value they filter on. Every public method first asserts it is not inside a suspending
 * transaction, so callers use each one as a blocking call.
 */
package com.hihonor.magichome.database;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PluginInfoDao_Impl implements PluginInfoDao {
  /**
   * Shared database handle that every adapter and statement below is bound to; each method opens
   * and closes its transactions on it.
   */
  public final RoomDatabase __db;

  /**
   * Used by insert; its statement skips a row whose packageName already exists instead of failing
   * on the primary key.
   */
  public final EntityInsertionAdapter<PluginInfoEntity> __insertionAdapterOfPluginInfoEntity;

  public final EntityDeletionOrUpdateAdapter<PluginInfoEntity> __deletionAdapterOfPluginInfoEntity;

  /**
   * Used by update; the row is matched by packageName, and every column is rewritten from the
   * entity.
   */
  public final EntityDeletionOrUpdateAdapter<PluginInfoEntity> __updateAdapterOfPluginInfoEntity;

  /**
   * One reusable compiled statement that deletes every row; deleteAll hands it out and takes it
   * back around each call.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * No SQL runs here; each adapter compiles its createQuery text when it is first acquired, so
   * constructing the DAO is cheap.
   */
  public PluginInfoDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPluginInfoEntity = new EntityInsertionAdapter<PluginInfoEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Fifteen placeholders in this exact column order, so bind must fill positions 1 to 15 in
        // the same order; OR IGNORE turns a duplicate packageName into a no-op rather than a
        // constraint error.
        return "INSERT OR IGNORE INTO `tb_plugin_info` (`packageName`,`pluginName`,`pluginLauncherClass`,`prodId`,`pluginType`,`installedVersionName`,`installedVersionCode`,`latestVersionCode`,`latestVersionName`,`updateDesc`,`releaseDate`,`packageSize`,`updateType`,`versionStatus`,`updateTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          final PluginInfoEntity value) {
        // Each nullable string is bound as SQL NULL when absent instead of passing null to
        // bindString; for example, an entity with a null pluginName puts NULL at position 2.
        if (value.getPackageName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPackageName());
        }
        if (value.getPluginName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPluginName());
        }
        if (value.getPluginLauncherClass() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPluginLauncherClass());
        }
        if (value.getProdId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getProdId());
        }
        // pluginType is a primitive int, so it is always present and is widened to long for
        // binding.
        stmt.bindLong(5, value.getPluginType());
        if (value.getInstalledVersionName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getInstalledVersionName());
        }
        if (value.getInstalledVersionCode() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getInstalledVersionCode());
        }
        // The entity's versionCode and versionName fields fill the latestVersionCode and
        // latestVersionName columns at positions 8 and 9.
        if (value.getVersionCode() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getVersionCode());
        }
        if (value.getVersionName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getVersionName());
        }
        if (value.getUpdateDesc() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getUpdateDesc());
        }
        if (value.getReleaseDate() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getReleaseDate());
        }
        // packageSize, updateType and versionStatus are ints and can never be null, so they bind
        // directly as longs at positions 12 to 14.
        stmt.bindLong(12, value.getPackageSize());
        stmt.bindLong(13, value.getUpdateType());
        stmt.bindLong(14, value.getVersionStatus());
        if (value.getUpdateTime() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getUpdateTime());
        }
      }
    };
    this.__deletionAdapterOfPluginInfoEntity = new EntityDeletionOrUpdateAdapter<PluginInfoEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM `tb_plugin_info` WHERE `packageName` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          final PluginInfoEntity value) {
        if (value.getPackageName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPackageName());
        }
      }
    };
    this.__updateAdapterOfPluginInfoEntity = new EntityDeletionOrUpdateAdapter<PluginInfoEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // SET rewrites all fifteen columns, including packageName with its own value; OR ABORT
        // makes a constraint violation fail this statement and surface as an exception.
        return "UPDATE OR ABORT `tb_plugin_info` SET `packageName` = ?,`pluginName` = ?,`pluginLauncherClass` = ?,`prodId` = ?,`pluginType` = ?,`installedVersionName` = ?,`installedVersionCode` = ?,`latestVersionCode` = ?,`latestVersionName` = ?,`updateDesc` = ?,`releaseDate` = ?,`packageSize` = ?,`updateType` = ?,`versionStatus` = ?,`updateTime` = ? WHERE `packageName` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          final PluginInfoEntity value) {
        if (value.getPackageName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPackageName());
        }
        if (value.getPluginName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPluginName());
        }
        if (value.getPluginLauncherClass() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPluginLauncherClass());
        }
        if (value.getProdId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getProdId());
        }
        stmt.bindLong(5, value.getPluginType());
        if (value.getInstalledVersionName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getInstalledVersionName());
        }
        if (value.getInstalledVersionCode() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getInstalledVersionCode());
        }
        if (value.getVersionCode() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getVersionCode());
        }
        if (value.getVersionName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getVersionName());
        }
        if (value.getUpdateDesc() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getUpdateDesc());
        }
        if (value.getReleaseDate() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getReleaseDate());
        }
        stmt.bindLong(12, value.getPackageSize());
        stmt.bindLong(13, value.getUpdateType());
        stmt.bindLong(14, value.getVersionStatus());
        if (value.getUpdateTime() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getUpdateTime());
        }
        // Position 16 is the WHERE key and repeats the entity's current packageName. The row
        // updated is the one stored under that name, and nothing changes if no row has it.
        if (value.getPackageName() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getPackageName());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Has no WHERE clause, so it removes every row in the table in one statement.
        final String _query = "DELETE FROM tb_plugin_info";
        return _query;
      }
    };
  }

  /**
   * Returns no classes, because every persisted field is a String or an int and needs no type
   * converter.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long insert(final PluginInfoEntity entity) {
    // Room's guard against running this blocking call from inside a coroutine-bound transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row id. If packageName already exists, OR IGNORE leaves the existing row
      // untouched and no row is inserted, so the id returned is -1.
      final long _result = __insertionAdapterOfPluginInfoEntity.insertAndReturnId(entity);
      // The transaction commits only if this line is reached; if the insert throws, endTransaction
      // in finally rolls back instead.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<PluginInfoEntity> getAllNativePlugins() {
    // Filters only on pluginType = 1; with no ORDER BY, the order of rows is whatever SQLite
    // returns.
    final String _sql = "SELECT * FROM tb_plugin_info WHERE pluginType = 1";
    // Takes zero bind arguments; the query object comes from Room's pool and must be handed back
    // by release in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory first; null means the query cannot be
    // cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop. A missing column throws here
      // instead of reading the wrong field for every row.
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
      final int _cursorIndexOfPluginName = CursorUtil.getColumnIndexOrThrow(_cursor, "pluginName");
      final int _cursorIndexOfPluginLauncherClass = CursorUtil.getColumnIndexOrThrow(_cursor, "pluginLauncherClass");
      final int _cursorIndexOfProdId = CursorUtil.getColumnIndexOrThrow(_cursor, "prodId");
      final int _cursorIndexOfPluginType = CursorUtil.getColumnIndexOrThrow(_cursor, "pluginType");
      final int _cursorIndexOfInstalledVersionName = CursorUtil.getColumnIndexOrThrow(_cursor, "installedVersionName");
      final int _cursorIndexOfInstalledVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "installedVersionCode");
      // The entity's versionCode field is read from the latestVersionCode column, and versionName
      // from latestVersionName.
      final int _cursorIndexOfVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "latestVersionCode");
      final int _cursorIndexOfVersionName = CursorUtil.getColumnIndexOrThrow(_cursor, "latestVersionName");
      final int _cursorIndexOfUpdateDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "updateDesc");
      final int _cursorIndexOfReleaseDate = CursorUtil.getColumnIndexOrThrow(_cursor, "releaseDate");
      final int _cursorIndexOfPackageSize = CursorUtil.getColumnIndexOrThrow(_cursor, "packageSize");
      final int _cursorIndexOfUpdateType = CursorUtil.getColumnIndexOrThrow(_cursor, "updateType");
      final int _cursorIndexOfVersionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "versionStatus");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      // Presized to the row count; when no row matches, the result is an empty list, never null.
      final List<PluginInfoEntity> _result = new ArrayList<PluginInfoEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PluginInfoEntity _item;
        final String _tmpPackageName;
        if (_cursor.isNull(_cursorIndexOfPackageName)) {
          _tmpPackageName = null;
        } else {
          _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        }
        // packageName goes through the one-argument constructor and every other stored column
        // through a setter. Ignored fields such as pluginStatus and downloadUrl stay at their
        // defaults.
        _item = new PluginInfoEntity(_tmpPackageName);
        final String _tmpPluginName;
        if (_cursor.isNull(_cursorIndexOfPluginName)) {
          _tmpPluginName = null;
        } else {
          _tmpPluginName = _cursor.getString(_cursorIndexOfPluginName);
        }
        _item.setPluginName(_tmpPluginName);
        final String _tmpPluginLauncherClass;
        if (_cursor.isNull(_cursorIndexOfPluginLauncherClass)) {
          _tmpPluginLauncherClass = null;
        } else {
          _tmpPluginLauncherClass = _cursor.getString(_cursorIndexOfPluginLauncherClass);
        }
        _item.setPluginLauncherClass(_tmpPluginLauncherClass);
        final String _tmpProdId;
        if (_cursor.isNull(_cursorIndexOfProdId)) {
          _tmpProdId = null;
        } else {
          _tmpProdId = _cursor.getString(_cursorIndexOfProdId);
        }
        _item.setProdId(_tmpProdId);
        // Integer columns are read straight with getInt, without the isNull check used for
        // strings.
        _item.setPluginType(_cursor.getInt(_cursorIndexOfPluginType));
        final String _tmpInstalledVersionName;
        if (_cursor.isNull(_cursorIndexOfInstalledVersionName)) {
          _tmpInstalledVersionName = null;
        } else {
          _tmpInstalledVersionName = _cursor.getString(_cursorIndexOfInstalledVersionName);
        }
        _item.setInstalledVersionName(_tmpInstalledVersionName);
        final String _tmpInstalledVersionCode;
        if (_cursor.isNull(_cursorIndexOfInstalledVersionCode)) {
          _tmpInstalledVersionCode = null;
        } else {
          _tmpInstalledVersionCode = _cursor.getString(_cursorIndexOfInstalledVersionCode);
        }
        _item.setInstalledVersionCode(_tmpInstalledVersionCode);
        final String _tmpVersionCode;
        if (_cursor.isNull(_cursorIndexOfVersionCode)) {
          _tmpVersionCode = null;
        } else {
          _tmpVersionCode = _cursor.getString(_cursorIndexOfVersionCode);
        }
        _item.setVersionCode(_tmpVersionCode);
        final String _tmpVersionName;
        if (_cursor.isNull(_cursorIndexOfVersionName)) {
          _tmpVersionName = null;
        } else {
          _tmpVersionName = _cursor.getString(_cursorIndexOfVersionName);
        }
        _item.setVersionName(_tmpVersionName);
        final String _tmpUpdateDesc;
        if (_cursor.isNull(_cursorIndexOfUpdateDesc)) {
          _tmpUpdateDesc = null;
        } else {
          _tmpUpdateDesc = _cursor.getString(_cursorIndexOfUpdateDesc);
        }
        _item.setUpdateDesc(_tmpUpdateDesc);
        final String _tmpReleaseDate;
        if (_cursor.isNull(_cursorIndexOfReleaseDate)) {
          _tmpReleaseDate = null;
        } else {
          _tmpReleaseDate = _cursor.getString(_cursorIndexOfReleaseDate);
        }
        _item.setReleaseDate(_tmpReleaseDate);
        _item.setPackageSize(_cursor.getInt(_cursorIndexOfPackageSize));
        _item.setUpdateType(_cursor.getInt(_cursorIndexOfUpdateType));
        _item.setVersionStatus(_cursor.getInt(_cursorIndexOfVersionStatus));
        final String _tmpUpdateTime;
        if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
          _tmpUpdateTime = null;
        } else {
          _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
        }
        _item.setUpdateTime(_tmpUpdateTime);
        _result.add(_item);
      }
      // The caller owns the returned list; it is fully built before the cursor closes, so it stays
      // valid afterwards.
      return _result;
    } finally {
      // Runs even if mapping throws. The cursor is closed and the pooled query is returned, so
      // neither may be used after this point.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PluginInfoEntity> getAllRnPlugins() {
    // Same column mapping as getAllNativePlugins; only the filter differs, here pluginType = 4.
    final String _sql = "SELECT * FROM tb_plugin_info WHERE pluginType = 4";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
      final int _cursorIndexOfPluginName = CursorUtil.getColumnIndexOrThrow(_cursor, "pluginName");
      final int _cursorIndexOfPluginLauncherClass = CursorUtil.getColumnIndexOrThrow(_cursor, "pluginLauncherClass");
      final int _cursorIndexOfProdId = CursorUtil.getColumnIndexOrThrow(_cursor, "prodId");
      final int _cursorIndexOfPluginType = CursorUtil.getColumnIndexOrThrow(_cursor, "pluginType");
      final int _cursorIndexOfInstalledVersionName = CursorUtil.getColumnIndexOrThrow(_cursor, "installedVersionName");
      final int _cursorIndexOfInstalledVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "installedVersionCode");
      final int _cursorIndexOfVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "latestVersionCode");
      final int _cursorIndexOfVersionName = CursorUtil.getColumnIndexOrThrow(_cursor, "latestVersionName");
      final int _cursorIndexOfUpdateDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "updateDesc");
      final int _cursorIndexOfReleaseDate = CursorUtil.getColumnIndexOrThrow(_cursor, "releaseDate");
      final int _cursorIndexOfPackageSize = CursorUtil.getColumnIndexOrThrow(_cursor, "packageSize");
      final int _cursorIndexOfUpdateType = CursorUtil.getColumnIndexOrThrow(_cursor, "updateType");
      final int _cursorIndexOfVersionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "versionStatus");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      // An empty result gives an empty list, as in the native query.
      final List<PluginInfoEntity> _result = new ArrayList<PluginInfoEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PluginInfoEntity _item;
        final String _tmpPackageName;
        if (_cursor.isNull(_cursorIndexOfPackageName)) {
          _tmpPackageName = null;
        } else {
          _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        }
        _item = new PluginInfoEntity(_tmpPackageName);
        final String _tmpPluginName;
        if (_cursor.isNull(_cursorIndexOfPluginName)) {
          _tmpPluginName = null;
        } else {
          _tmpPluginName = _cursor.getString(_cursorIndexOfPluginName);
        }
        _item.setPluginName(_tmpPluginName);
        final String _tmpPluginLauncherClass;
        if (_cursor.isNull(_cursorIndexOfPluginLauncherClass)) {
          _tmpPluginLauncherClass = null;
        } else {
          _tmpPluginLauncherClass = _cursor.getString(_cursorIndexOfPluginLauncherClass);
        }
        _item.setPluginLauncherClass(_tmpPluginLauncherClass);
        final String _tmpProdId;
        if (_cursor.isNull(_cursorIndexOfProdId)) {
          _tmpProdId = null;
        } else {
          _tmpProdId = _cursor.getString(_cursorIndexOfProdId);
        }
        _item.setProdId(_tmpProdId);
        _item.setPluginType(_cursor.getInt(_cursorIndexOfPluginType));
        final String _tmpInstalledVersionName;
        if (_cursor.isNull(_cursorIndexOfInstalledVersionName)) {
          _tmpInstalledVersionName = null;
        } else {
          _tmpInstalledVersionName = _cursor.getString(_cursorIndexOfInstalledVersionName);
        }
        _item.setInstalledVersionName(_tmpInstalledVersionName);
        final String _tmpInstalledVersionCode;
        if (_cursor.isNull(_cursorIndexOfInstalledVersionCode)) {
          _tmpInstalledVersionCode = null;
        } else {
          _tmpInstalledVersionCode = _cursor.getString(_cursorIndexOfInstalledVersionCode);
        }
        _item.setInstalledVersionCode(_tmpInstalledVersionCode);
        final String _tmpVersionCode;
        if (_cursor.isNull(_cursorIndexOfVersionCode)) {
          _tmpVersionCode = null;
        } else {
          _tmpVersionCode = _cursor.getString(_cursorIndexOfVersionCode);
        }
        _item.setVersionCode(_tmpVersionCode);
        final String _tmpVersionName;
        if (_cursor.isNull(_cursorIndexOfVersionName)) {
          _tmpVersionName = null;
        } else {
          _tmpVersionName = _cursor.getString(_cursorIndexOfVersionName);
        }
        _item.setVersionName(_tmpVersionName);
        final String _tmpUpdateDesc;
        if (_cursor.isNull(_cursorIndexOfUpdateDesc)) {
          _tmpUpdateDesc = null;
        } else {
          _tmpUpdateDesc = _cursor.getString(_cursorIndexOfUpdateDesc);
        }
        _item.setUpdateDesc(_tmpUpdateDesc);
        final String _tmpReleaseDate;
        if (_cursor.isNull(_cursorIndexOfReleaseDate)) {
          _tmpReleaseDate = null;
        } else {
          _tmpReleaseDate = _cursor.getString(_cursorIndexOfReleaseDate);
        }
        _item.setReleaseDate(_tmpReleaseDate);
        _item.setPackageSize(_cursor.getInt(_cursorIndexOfPackageSize));
        _item.setUpdateType(_cursor.getInt(_cursorIndexOfUpdateType));
        _item.setVersionStatus(_cursor.getInt(_cursorIndexOfVersionStatus));
        final String _tmpUpdateTime;
        if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
          _tmpUpdateTime = null;
        } else {
          _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
        }
        _item.setUpdateTime(_tmpUpdateTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int update(final PluginInfoEntity entity) {
    // Same coroutine-transaction guard as insert.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the count of changed rows. That is 1 when a row with the entity's
      // packageName exists and 0 when none does, since packageName is the primary key.
      final int _total = __updateAdapterOfPluginInfoEntity.handle(entity);
      // Skipped if handle throws, for example on an OR ABORT constraint failure, so endTransaction
      // rolls the update back.
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Reuses the single compiled DELETE. The outer finally returns it even if the transaction
    // throws, so later calls can acquire it again.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        // Works on an empty table too, deleting nothing; the count of deleted rows is discarded.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        // Rolls back unless setTransactionSuccessful ran just before.
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }
}
