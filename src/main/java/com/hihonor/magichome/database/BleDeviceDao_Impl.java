/*
 * Implements BleDeviceDao on a RoomDatabase by pairing each interface method with a prebuilt
 * adapter or shared statement. The constructor builds adapters that bind a BleDeviceEntity's
 * fields to numbered SQL placeholders, and shared statements for the fixed-text updates. Each
 * write runs in its own transaction, which is committed only when no exception escapes before
 * setTransactionSuccessful. queryAll maps each cursor row back into a new entity.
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

@SuppressWarnings("unchecked")
public final class BleDeviceDao_Impl implements BleDeviceDao {
  /**
   * All statements and transactions below go through this database.
   */
  public final RoomDatabase __db;
  
  public final EntityInsertionAdapter<BleDeviceEntity> __insertionAdapterOfBleDeviceEntity;
  
  public final EntityDeletionOrUpdateAdapter<BleDeviceEntity> __deletionAdapterOfBleDeviceEntity;
  
  public final EntityDeletionOrUpdateAdapter<BleDeviceEntity> __updateAdapterOfBleDeviceEntity;
  
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;
  
  public final SharedSQLiteStatement __preparedStmtOfClearDevIds;
  
  public BleDeviceDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Placeholders 1 to 10 follow the column list order, and bind must fill them in that same
    // order, so adding a column means changing both.
    this.__insertionAdapterOfBleDeviceEntity = new EntityInsertionAdapter<BleDeviceEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `tb_ble_dev` (`dev_name`,`prod_id`,`dev_mac`,`model_id`,`sub_model_id`,`device_soft_version`,`dev_id`,`third_status`,`show_name`,`data_version`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final BleDeviceEntity value) {
        // Each nullable string is checked so that a null field is stored as SQL NULL rather than
        // bound as a string.
        if (value.devName == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.devName);
        }
        if (value.prodId == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.prodId);
        }
        if (value.devMac == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.devMac);
        }
        if (value.modelId == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.modelId);
        }
        // subModelId and dataVersion are ints, so they are bound directly with no null check.
        statement.bindLong(5, value.subModelId);
        if (value.deviceSoftVersion == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.deviceSoftVersion);
        }
        if (value.devId == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.devId);
        }
        if (value.thirdStatus == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.thirdStatus);
        }
        if (value.showName == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.showName);
        }
        statement.bindLong(10, value.dataVersion);
      }
    };
    // Deletes by dev_mac alone, the primary key; every other field of the passed entity is
    // ignored.
    this.__deletionAdapterOfBleDeviceEntity = new EntityDeletionOrUpdateAdapter<BleDeviceEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `tb_ble_dev` WHERE `dev_mac` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final BleDeviceEntity value) {
        if (value.devMac == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.devMac);
        }
      }
    };
    // UPDATE OR ABORT: a constraint conflict fails the statement instead of replacing rows.
    this.__updateAdapterOfBleDeviceEntity = new EntityDeletionOrUpdateAdapter<BleDeviceEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `tb_ble_dev` SET `dev_name` = ?,`prod_id` = ?,`dev_mac` = ?,`model_id` = ?,`sub_model_id` = ?,`device_soft_version` = ?,`dev_id` = ?,`third_status` = ?,`show_name` = ?,`data_version` = ? WHERE `dev_mac` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final BleDeviceEntity value) {
        if (value.devName == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.devName);
        }
        if (value.prodId == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.prodId);
        }
        if (value.devMac == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.devMac);
        }
        if (value.modelId == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.modelId);
        }
        statement.bindLong(5, value.subModelId);
        if (value.deviceSoftVersion == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.deviceSoftVersion);
        }
        if (value.devId == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.devId);
        }
        if (value.thirdStatus == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.thirdStatus);
        }
        if (value.showName == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.showName);
        }
        statement.bindLong(10, value.dataVersion);
        // Placeholder 11 is the WHERE key, the entity's own dev_mac; because placeholder 3 sets
        // dev_mac too, a matched row keeps the same key.
        if (value.devMac == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.devMac);
        }
      }
    };
    // Shared statements are compiled once and handed out through acquire and release.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tb_ble_dev";
        return _query;
      }
    };
    this.__preparedStmtOfClearDevIds = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE tb_ble_dev SET dev_id = NULL";
        return _query;
      }
    };
  }

  @Override
  public void insert(final BleDeviceEntity bleDev) {
    // Room's check that this blocking call is not made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Under REPLACE, a stored row with the same dev_mac is removed and this one is written.
      __insertionAdapterOfBleDeviceEntity.insert(bleDev);
      // Reached only if insert returned; an exception skips it, so endTransaction rolls the work
      // back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final BleDeviceEntity bleDev) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows deleted: 1 if a row with that dev_mac existed, else 0.
      final int _total = __deletionAdapterOfBleDeviceEntity.handle(bleDev);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int clearDevIds() {
    __db.assertNotSuspendingTransaction();
    // The outer finally returns the statement to the shared pool even if the transaction throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearDevIds.acquire();
    try {
      __db.beginTransaction();
      try {
        // The UPDATE has no WHERE, so the count is every row in the table, including rows whose
        // dev_id was already NULL.
        final int _total = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfClearDevIds.release(_stmt);
    }
  }

  @Override
  public List<BleDeviceEntity> queryAll() {
    final String _sql = "SELECT * FROM tb_ble_dev";
    // No bind arguments, because the SQL has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are resolved once by column name and throw if a column is missing, so the loop
      // does not rely on the column order of SELECT *.
      final int _cursorIndexOfDevName = CursorUtil.getColumnIndexOrThrow(_cursor, "dev_name");
      final int _cursorIndexOfProdId = CursorUtil.getColumnIndexOrThrow(_cursor, "prod_id");
      final int _cursorIndexOfDevMac = CursorUtil.getColumnIndexOrThrow(_cursor, "dev_mac");
      final int _cursorIndexOfModelId = CursorUtil.getColumnIndexOrThrow(_cursor, "model_id");
      final int _cursorIndexOfSubModelId = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_model_id");
      final int _cursorIndexOfDeviceSoftVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "device_soft_version");
      final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "dev_id");
      final int _cursorIndexOfThirdStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "third_status");
      final int _cursorIndexOfShowName = CursorUtil.getColumnIndexOrThrow(_cursor, "show_name");
      final int _cursorIndexOfDataVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "data_version");
      // Sized to the row count, so adding rows never grows the list.
      final List<BleDeviceEntity> _result = new ArrayList<BleDeviceEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BleDeviceEntity _item;
        _item = new BleDeviceEntity();
        // A NULL column becomes a null field.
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
        if (_cursor.isNull(_cursorIndexOfModelId)) {
          _item.modelId = null;
        } else {
          _item.modelId = _cursor.getString(_cursorIndexOfModelId);
        }
        // The int columns are read without a null check.
        _item.subModelId = _cursor.getInt(_cursorIndexOfSubModelId);
        if (_cursor.isNull(_cursorIndexOfDeviceSoftVersion)) {
          _item.deviceSoftVersion = null;
        } else {
          _item.deviceSoftVersion = _cursor.getString(_cursorIndexOfDeviceSoftVersion);
        }
        if (_cursor.isNull(_cursorIndexOfDevId)) {
          _item.devId = null;
        } else {
          _item.devId = _cursor.getString(_cursorIndexOfDevId);
        }
        if (_cursor.isNull(_cursorIndexOfThirdStatus)) {
          _item.thirdStatus = null;
        } else {
          _item.thirdStatus = _cursor.getString(_cursorIndexOfThirdStatus);
        }
        if (_cursor.isNull(_cursorIndexOfShowName)) {
          _item.showName = null;
        } else {
          _item.showName = _cursor.getString(_cursorIndexOfShowName);
        }
        // Always overwritten from the row, replacing the default of 2 that the no-arg constructor
        // sets.
        _item.dataVersion = _cursor.getInt(_cursorIndexOfDataVersion);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query object released even if mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed, since every column is a String or an int.
    return Collections.emptyList();
  }
}
