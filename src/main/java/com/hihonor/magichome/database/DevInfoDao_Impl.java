/*
 * Implements DevInfoDao on a Room database for the tb_devinfo table, whose 19 columns map
 * one-to-one onto DevInfoEntity fields. The constructor builds one adapter or shared statement per
 * write operation, all tied to the same RoomDatabase. Each write method wraps its single statement
 * in a begin, mark-successful, end transaction, so a statement that throws is rolled back. Delete
 * and update find rows by node_id, while insert replaces a row on conflict. getAll reads every row
 * through a pooled query, and the static accessor lets SingleDevInfoCallable run single-row
 * queries against the same database.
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

public final class DevInfoDao_Impl implements DevInfoDao {
  /**
   * Database that every adapter and statement below is created against; SingleDevInfoCallable also
   * reaches it through getDatabase.
   */
  public final RoomDatabase __db;

  /**
   * Writes a whole entity with INSERT OR REPLACE, so a row that clashes on a unique or primary-key
   * column is removed and the new values take its place instead of the insert failing.
   */
  public final EntityInsertionAdapter<DevInfoEntity> __insertionAdapterOfDevInfoEntity;

  /**
   * Deletes by the entity's node_id alone; every other field of the passed entity is ignored.
   */
  public final EntityDeletionOrUpdateAdapter<DevInfoEntity> __deletionAdapterOfDevInfoEntity;

  /**
   * Rewrites all 19 columns of the row whose node_id matches, using UPDATE OR ABORT, so a
   * constraint violation fails the statement instead of being skipped.
   */
  public final EntityDeletionOrUpdateAdapter<DevInfoEntity> __updateAdapterOfDevInfoEntity;

  /**
   * Shared statements are handed out by acquire and returned by release, and each caller must pair
   * the two, as the methods below do in an outer finally.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public final SharedSQLiteStatement __preparedStmtOfUpdateMac;

  public final SharedSQLiteStatement __preparedStmtOfUpdateSn;

  public final SharedSQLiteStatement __preparedStmtOfDeleteByNodeId;

  public final SharedSQLiteStatement __preparedStmtOfUpdateDevName;

  public DevInfoDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDevInfoEntity = new EntityInsertionAdapter<DevInfoEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The placeholder order must match the bind indexes below, from 1 for dev_id through 19
        // for extra_info; adding a column means changing both lists together.
        return "INSERT OR REPLACE INTO `tb_devinfo` (`dev_id`,`data_version`,`node_id`,`dev_name`,`prod_id`,`mac`,`ip_address`,`status`,`dev_type`,`dev_json`,`sn`,`is_longterm_offline`,`model_id`,`partner_id`,`data_source`,`switch_on_str`,`third_dev_id`,`ssid`,`extra_info`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Strings bind as SQL NULL when null. dataVersion, isLongTermOffline and dataSource are
      // bound with bindLong and no null check. Field and column names differ in places: devMac
      // goes to mac (6), devStatus to status (8), devSn to sn (11) and extraInfoJson to extra_info
      // (19).
      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          final DevInfoEntity value) {
        if (value.devId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.devId);
        }
        stmt.bindLong(2, value.dataVersion);
        if (value.nodeId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.nodeId);
        }
        if (value.devName == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.devName);
        }
        if (value.prodId == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.prodId);
        }
        if (value.devMac == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.devMac);
        }
        if (value.ipAddress == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.ipAddress);
        }
        if (value.devStatus == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.devStatus);
        }
        if (value.devType == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.devType);
        }
        if (value.devJson == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.devJson);
        }
        if (value.devSn == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.devSn);
        }
        stmt.bindLong(12, value.isLongTermOffline);
        if (value.modelId == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.modelId);
        }
        if (value.partnerId == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.partnerId);
        }
        stmt.bindLong(15, value.dataSource);
        if (value.switchOnStr == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.switchOnStr);
        }
        if (value.thirdDevId == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.thirdDevId);
        }
        if (value.ssid == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.ssid);
        }
        if (value.extraInfoJson == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.extraInfoJson);
        }
      }
    };
    this.__deletionAdapterOfDevInfoEntity = new EntityDeletionOrUpdateAdapter<DevInfoEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // A null nodeId binds NULL, and node_id = NULL is never true in SQL, so such an entity
        // deletes nothing.
        return "DELETE FROM `tb_devinfo` WHERE `node_id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          final DevInfoEntity value) {
        if (value.nodeId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.nodeId);
        }
      }
    };
    this.__updateAdapterOfDevInfoEntity = new EntityDeletionOrUpdateAdapter<DevInfoEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // node_id appears twice: as SET value 3 and as WHERE value 20. Both come from the same
        // field, so the key is rewritten to itself, and an entity whose node_id has no row changes
        // 0 rows.
        return "UPDATE OR ABORT `tb_devinfo` SET `dev_id` = ?,`data_version` = ?,`node_id` = ?,`dev_name` = ?,`prod_id` = ?,`mac` = ?,`ip_address` = ?,`status` = ?,`dev_type` = ?,`dev_json` = ?,`sn` = ?,`is_longterm_offline` = ?,`model_id` = ?,`partner_id` = ?,`data_source` = ?,`switch_on_str` = ?,`third_dev_id` = ?,`ssid` = ?,`extra_info` = ? WHERE `node_id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          final DevInfoEntity value) {
        if (value.devId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.devId);
        }
        stmt.bindLong(2, value.dataVersion);
        if (value.nodeId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.nodeId);
        }
        if (value.devName == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.devName);
        }
        if (value.prodId == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.prodId);
        }
        if (value.devMac == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.devMac);
        }
        if (value.ipAddress == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.ipAddress);
        }
        if (value.devStatus == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.devStatus);
        }
        if (value.devType == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.devType);
        }
        if (value.devJson == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.devJson);
        }
        if (value.devSn == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.devSn);
        }
        stmt.bindLong(12, value.isLongTermOffline);
        if (value.modelId == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.modelId);
        }
        if (value.partnerId == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.partnerId);
        }
        stmt.bindLong(15, value.dataSource);
        if (value.switchOnStr == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.switchOnStr);
        }
        if (value.thirdDevId == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.thirdDevId);
        }
        if (value.ssid == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.ssid);
        }
        if (value.extraInfoJson == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.extraInfoJson);
        }
        // Index 20 feeds the WHERE clause and picks the row to rewrite; a null here matches no
        // row.
        if (value.nodeId == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.nodeId);
        }
      }
    };
    // No arguments; removes every row of the table.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM tb_devinfo";
        return _query;
      }
    };
    // Each of these three statements sets one column on the rows whose node_id equals argument 2,
    // taking argument 1 as the new value.
    this.__preparedStmtOfUpdateMac = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE tb_devinfo SET mac = ? WHERE node_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSn = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE tb_devinfo SET sn = ? WHERE node_id = ?";
        return _query;
      }
    };
    // Same effect as the deletion adapter, but it takes the node_id string directly instead of a
    // whole entity.
    this.__preparedStmtOfDeleteByNodeId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM tb_devinfo WHERE node_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDevName = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE tb_devinfo SET dev_name = ?  WHERE node_id = ?";
        return _query;
      }
    };
  }

  // Gives the query callables access to the database
  public static RoomDatabase getDatabase(DevInfoDao_Impl impl) {
    return impl.__db;
  }

  @Override
  public void insert(final DevInfoEntity devInfo) {
    // Room throws here if this blocking call is made from inside a suspending transaction; the
    // begin and end transaction calls below are blocking.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // setTransactionSuccessful is reached only if the insert does not throw; otherwise
      // endTransaction in finally rolls the insert back.
      __insertionAdapterOfDevInfoEntity.insert(devInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<DevInfoEntity> getAll() {
    final String _sql = "SELECT * FROM tb_devinfo";
    // Pooled query with zero bind arguments; it is released in the finally below so it goes back
    // to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before the loop, so a missing column throws
      // here rather than while a row is being read.
      final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "dev_id");
      final int _cursorIndexOfDataVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "data_version");
      final int _cursorIndexOfNodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "node_id");
      final int _cursorIndexOfDevName = CursorUtil.getColumnIndexOrThrow(_cursor, "dev_name");
      final int _cursorIndexOfProdId = CursorUtil.getColumnIndexOrThrow(_cursor, "prod_id");
      final int _cursorIndexOfDevMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
      final int _cursorIndexOfIpAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "ip_address");
      final int _cursorIndexOfDevStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfDevType = CursorUtil.getColumnIndexOrThrow(_cursor, "dev_type");
      final int _cursorIndexOfDevJson = CursorUtil.getColumnIndexOrThrow(_cursor, "dev_json");
      final int _cursorIndexOfDevSn = CursorUtil.getColumnIndexOrThrow(_cursor, "sn");
      final int _cursorIndexOfIsLongTermOffline = CursorUtil.getColumnIndexOrThrow(_cursor, "is_longterm_offline");
      final int _cursorIndexOfModelId = CursorUtil.getColumnIndexOrThrow(_cursor, "model_id");
      final int _cursorIndexOfPartnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "partner_id");
      final int _cursorIndexOfDataSource = CursorUtil.getColumnIndexOrThrow(_cursor, "data_source");
      final int _cursorIndexOfSwitchOnStr = CursorUtil.getColumnIndexOrThrow(_cursor, "switch_on_str");
      final int _cursorIndexOfThirdDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "third_dev_id");
      final int _cursorIndexOfSsid = CursorUtil.getColumnIndexOrThrow(_cursor, "ssid");
      final int _cursorIndexOfExtraInfoJson = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_info");
      // The list is sized from the row count, so an empty table gives an empty list, never null.
      final List<DevInfoEntity> _result = new ArrayList<DevInfoEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DevInfoEntity _item;
        _item = new DevInfoEntity();
        if (_cursor.isNull(_cursorIndexOfDevId)) {
          _item.devId = null;
        } else {
          _item.devId = _cursor.getString(_cursorIndexOfDevId);
        }
        // Integer columns are read without an isNull check, unlike the string columns around them.
        _item.dataVersion = _cursor.getInt(_cursorIndexOfDataVersion);
        if (_cursor.isNull(_cursorIndexOfNodeId)) {
          _item.nodeId = null;
        } else {
          _item.nodeId = _cursor.getString(_cursorIndexOfNodeId);
        }
        if (_cursor.isNull(_cursorIndexOfDevName)) {
          _item.devName = null;
        } else {
          _item.devName = _cursor.getString(_cursorIndexOfDevName);
        }
        if (_cursor.isNull(_cursorIndexOfProdId)) {
          _item.prodId = null;
        } else {
          _item.prodId = _cursor.getString(_cursorIndexOfProdId);
        }
        if (_cursor.isNull(_cursorIndexOfDevMac)) {
          _item.devMac = null;
        } else {
          _item.devMac = _cursor.getString(_cursorIndexOfDevMac);
        }
        if (_cursor.isNull(_cursorIndexOfIpAddress)) {
          _item.ipAddress = null;
        } else {
          _item.ipAddress = _cursor.getString(_cursorIndexOfIpAddress);
        }
        if (_cursor.isNull(_cursorIndexOfDevStatus)) {
          _item.devStatus = null;
        } else {
          _item.devStatus = _cursor.getString(_cursorIndexOfDevStatus);
        }
        if (_cursor.isNull(_cursorIndexOfDevType)) {
          _item.devType = null;
        } else {
          _item.devType = _cursor.getString(_cursorIndexOfDevType);
        }
        if (_cursor.isNull(_cursorIndexOfDevJson)) {
          _item.devJson = null;
        } else {
          _item.devJson = _cursor.getString(_cursorIndexOfDevJson);
        }
        if (_cursor.isNull(_cursorIndexOfDevSn)) {
          _item.devSn = null;
        } else {
          _item.devSn = _cursor.getString(_cursorIndexOfDevSn);
        }
        _item.isLongTermOffline = _cursor.getInt(_cursorIndexOfIsLongTermOffline);
        if (_cursor.isNull(_cursorIndexOfModelId)) {
          _item.modelId = null;
        } else {
          _item.modelId = _cursor.getString(_cursorIndexOfModelId);
        }
        if (_cursor.isNull(_cursorIndexOfPartnerId)) {
          _item.partnerId = null;
        } else {
          _item.partnerId = _cursor.getString(_cursorIndexOfPartnerId);
        }
        _item.dataSource = _cursor.getInt(_cursorIndexOfDataSource);
        if (_cursor.isNull(_cursorIndexOfSwitchOnStr)) {
          _item.switchOnStr = null;
        } else {
          _item.switchOnStr = _cursor.getString(_cursorIndexOfSwitchOnStr);
        }
        if (_cursor.isNull(_cursorIndexOfThirdDevId)) {
          _item.thirdDevId = null;
        } else {
          _item.thirdDevId = _cursor.getString(_cursorIndexOfThirdDevId);
        }
        if (_cursor.isNull(_cursorIndexOfSsid)) {
          _item.ssid = null;
        } else {
          _item.ssid = _cursor.getString(_cursorIndexOfSsid);
        }
        if (_cursor.isNull(_cursorIndexOfExtraInfoJson)) {
          _item.extraInfoJson = null;
        } else {
          _item.extraInfoJson = _cursor.getString(_cursorIndexOfExtraInfoJson);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteByNodeId(final String nodeId) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired and bound outside the transaction. The outer finally releases it
    // even when the delete or the transaction throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByNodeId.acquire();
    int _argIndex = 1;
    // A null nodeId binds NULL, which matches no row, so the call deletes nothing.
    if (nodeId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, nodeId);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteByNodeId.release(_stmt);
    }
  }

  @Override
  public void delete(final DevInfoEntity devInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the entity's node_id and runs the DELETE; the count of removed rows is
      // discarded.
      __deletionAdapterOfDevInfoEntity.handle(devInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        // Empties tb_devinfo; the count of removed rows is discarded.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public int update(final DevInfoEntity devInfo) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns how many rows the node_id matched and rewrote: for example, 1 for an
      // existing node_id and 0 when none matches. endTransaction in the finally commits before the
      // caller receives the count.
      _total +=__updateAdapterOfDevInfoEntity.handle(devInfo);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Every column maps directly to a string or integer field, so no type converters are listed.
    return Collections.emptyList();
  }
}
