/*
 * Maps ConfigCacheEntity rows in the tb_config_cache table to and from the database, using an
 * upsert through a cached insertion adapter and two SELECT queries. Both queries copy each cursor
 * row onto a ConfigCacheEntity field by field. All methods use the RoomDatabase passed to the
 * constructor and block the calling thread. The write runs inside a transaction. Each read borrows
 * a pooled RoomSQLiteQuery and closes the cursor and releases the query in finally, so a mapping
 * failure still frees both.
 */
package com.hihonor.magichome.database;

import android.database.Cursor;

import androidx.annotation.NonNull;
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

@SuppressWarnings({"unchecked", "deprecation"})
public final class ConfigCacheDao_Impl implements ConfigCacheDao {
  // Database every statement runs against; the insertion adapter and the query methods all share
  // it.
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<ConfigCacheEntity> __insertionAdapterOfConfigCacheEntity;

  public final SharedSQLiteStatement __preparedStmtOfDeleteByFileType;

  public ConfigCacheDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Adapter reused for every insert; it prepares its statement from createQuery and fills it
    // through bind for each entity.
    this.__insertionAdapterOfConfigCacheEntity = new EntityInsertionAdapter<ConfigCacheEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // INSERT OR REPLACE makes this an upsert. A row whose primary key (cache_path in
        // ConfigCacheEntity) already exists is replaced by the new values instead of raising a
        // conflict error.
        return "INSERT OR REPLACE INTO `tb_config_cache` (`cache_path`,`remote_path`,`cache_key`,`file_type`,`sub_file_type`,`last_update_time`,`last_force_update_version_code`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, final ConfigCacheEntity value) {
        if (value.cachePath == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.cachePath);
        }
        if (value.remotePath == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.remotePath);
        }
        if (value.cacheKey == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.cacheKey);
        }
        if (value.fileType == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.fileType);
        }
        if (value.subFileType == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.subFileType);
        }
        if (value.lastUpdateTime == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.lastUpdateTime);
        }
        if (value.lastForceUpdateVersionCode == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.lastForceUpdateVersionCode);
        }
      }
    };
    this.__preparedStmtOfDeleteByFileType = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM tb_config_cache WHERE file_type = ?";
        return _query;
      }
    };
  }

  // Returns an empty list; no spec classes are declared for this DAO, and getRequiredConverters
  // below likewise returns none.
  @NonNull
  public static List<Class<?>> getSpecClasses() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final ConfigCacheEntity entity) {
    // Room's guard against running this blocking call inside a suspending transaction.
    this.__db.assertNotSuspendingTransaction();
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction in finally
    // rolls the insert back, leaving the table unchanged.
    this.__db.beginTransaction();
    try {
      this.__insertionAdapterOfConfigCacheEntity.insert(entity);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public List<ConfigCacheEntity> queryByFileType(final String fileType) {
    final String _sql = "SELECT * FROM tb_config_cache WHERE file_type=?";
    // Borrows a pooled query sized for one argument; it is handed back by release in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null fileType is bound as NULL. Because file_type = NULL is never true in SQL, that call
    // returns an empty list.
    if (fileType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fileType);
    }
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
    try {
      // Column indexes are looked up once before the loop so each row is read by index; the lookup
      // throws if the result lacks any of these columns.
      final int _cursorIndexOfCachePath = CursorUtil.getColumnIndexOrThrow(_cursor, "cache_path");
      final int _cursorIndexOfRemotePath = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_path");
      final int _cursorIndexOfCacheKey = CursorUtil.getColumnIndexOrThrow(_cursor, "cache_key");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
      final int _cursorIndexOfSubFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_file_type");
      final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update_time");
      final int _cursorIndexOfLastForceUpdateVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "last_force_update_version_code");
      // Pre-sized to the row count. With no matching rows the loop never runs, and an empty list
      // (not null) is returned.
      final List<ConfigCacheEntity> _result = new ArrayList<ConfigCacheEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ConfigCacheEntity _item;
        _item = new ConfigCacheEntity();
        // Each column is read only when it is not NULL, so a NULL cell leaves the field null
        // instead of being read as a string.
        if (_cursor.isNull(_cursorIndexOfCachePath)) {
          _item.cachePath = null;
        } else {
          _item.cachePath = _cursor.getString(_cursorIndexOfCachePath);
        }
        if (_cursor.isNull(_cursorIndexOfRemotePath)) {
          _item.remotePath = null;
        } else {
          _item.remotePath = _cursor.getString(_cursorIndexOfRemotePath);
        }
        if (_cursor.isNull(_cursorIndexOfCacheKey)) {
          _item.cacheKey = null;
        } else {
          _item.cacheKey = _cursor.getString(_cursorIndexOfCacheKey);
        }
        if (_cursor.isNull(_cursorIndexOfFileType)) {
          _item.fileType = null;
        } else {
          _item.fileType = _cursor.getString(_cursorIndexOfFileType);
        }
        if (_cursor.isNull(_cursorIndexOfSubFileType)) {
          _item.subFileType = null;
        } else {
          _item.subFileType = _cursor.getString(_cursorIndexOfSubFileType);
        }
        if (_cursor.isNull(_cursorIndexOfLastUpdateTime)) {
          _item.lastUpdateTime = null;
        } else {
          _item.lastUpdateTime = _cursor.getString(_cursorIndexOfLastUpdateTime);
        }
        if (_cursor.isNull(_cursorIndexOfLastForceUpdateVersionCode)) {
          _item.lastForceUpdateVersionCode = null;
        } else {
          _item.lastForceUpdateVersionCode = _cursor.getString(_cursorIndexOfLastForceUpdateVersionCode);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on success and on exception, so the cursor is closed and the pooled statement
      // released even if a column lookup or a read throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ConfigCacheEntity queryByCachePath(final String cachePath) {
    final String _sql = "SELECT * FROM tb_config_cache WHERE cache_path=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (cachePath == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cachePath);
    }
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
    try {
      final int _cursorIndexOfCachePath = CursorUtil.getColumnIndexOrThrow(_cursor, "cache_path");
      final int _cursorIndexOfRemotePath = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_path");
      final int _cursorIndexOfCacheKey = CursorUtil.getColumnIndexOrThrow(_cursor, "cache_key");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
      final int _cursorIndexOfSubFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_file_type");
      final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update_time");
      final int _cursorIndexOfLastForceUpdateVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "last_force_update_version_code");
      final ConfigCacheEntity _result;
      // Only the first row is mapped. cache_path is the entity's primary key, so at most one row
      // can match, and an empty cursor gives null.
      if(_cursor.moveToFirst()) {
        _result = new ConfigCacheEntity();
        if (_cursor.isNull(_cursorIndexOfCachePath)) {
          _result.cachePath = null;
        } else {
          _result.cachePath = _cursor.getString(_cursorIndexOfCachePath);
        }
        if (_cursor.isNull(_cursorIndexOfRemotePath)) {
          _result.remotePath = null;
        } else {
          _result.remotePath = _cursor.getString(_cursorIndexOfRemotePath);
        }
        if (_cursor.isNull(_cursorIndexOfCacheKey)) {
          _result.cacheKey = null;
        } else {
          _result.cacheKey = _cursor.getString(_cursorIndexOfCacheKey);
        }
        if (_cursor.isNull(_cursorIndexOfFileType)) {
          _result.fileType = null;
        } else {
          _result.fileType = _cursor.getString(_cursorIndexOfFileType);
        }
        if (_cursor.isNull(_cursorIndexOfSubFileType)) {
          _result.subFileType = null;
        } else {
          _result.subFileType = _cursor.getString(_cursorIndexOfSubFileType);
        }
        if (_cursor.isNull(_cursorIndexOfLastUpdateTime)) {
          _result.lastUpdateTime = null;
        } else {
          _result.lastUpdateTime = _cursor.getString(_cursorIndexOfLastUpdateTime);
        }
        if (_cursor.isNull(_cursorIndexOfLastForceUpdateVersionCode)) {
          _result.lastForceUpdateVersionCode = null;
        } else {
          _result.lastForceUpdateVersionCode = _cursor.getString(_cursorIndexOfLastForceUpdateVersionCode);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
