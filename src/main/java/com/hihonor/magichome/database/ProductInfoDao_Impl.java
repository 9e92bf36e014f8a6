/*
 * Stores and reads ProductInfoEntity rows in the tb_productinfo table through a shared
 * RoomDatabase. The constructor builds one reusable statement holder per write operation. Each
 * holder pairs SQL text with a bind method that maps the entity's thirteen string fields to
 * positional parameters in one fixed column order. The DAO methods run those holders inside a
 * transaction on the shared database. Reads go through a cursor whose column indexes are resolved
 * by name and copied back into fresh entities. getDatabase exposes the same database so
 * ProductInfoQueryCallable can run single-row queries over it.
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

@SuppressWarnings({"unchecked", "deprecation"})
public final class ProductInfoDao_Impl implements ProductInfoDao {
  // Shared by every adapter and statement below; each DAO method first runs Room's check that this
  // blocking call is not made inside a suspending transaction.
  public final RoomDatabase __db;

  // Used by insertProductInfo; with OR IGNORE, a row that would break a uniqueness constraint is
  // skipped and the existing row is left untouched, with no exception.
  public final EntityInsertionAdapter<ProductInfoEntity> __insertionAdapterOfProductInfoEntity;

  // Same columns and binding as the adapter above, but OR REPLACE deletes the conflicting row and
  // inserts the new one, so all thirteen columns come from the new entity.
  public final EntityInsertionAdapter<ProductInfoEntity> __insertionAdapterOfProductInfoEntity_1;

  // Matches rows on prod_id alone; every other field of the entity passed in is ignored.
  public final EntityDeletionOrUpdateAdapter<ProductInfoEntity> __deletionAdapterOfProductInfoEntity;

  // Rewrites all thirteen columns of the row whose prod_id equals the entity's prodId.
  public final EntityDeletionOrUpdateAdapter<ProductInfoEntity> __updateAdapterOfProductInfoEntity;

  // A SharedSQLiteStatement compiles its SQL once and hands the same statement out through acquire
  // and release, so callers must return it after use.
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Used only by deleteProductInfoById, which binds the id as parameter 1.
  public final SharedSQLiteStatement __preparedStmtOfDeleteProductInfoById;

  public ProductInfoDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProductInfoEntity = new EntityInsertionAdapter<ProductInfoEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The column list order defines the parameter indexes; bind must use 1 for prod_id through
        // 13 for icon_id, or values land in the wrong columns.
        return "INSERT OR IGNORE INTO `tb_productinfo` (`prod_id`,`prod_name`,`dev_type`,`category`,`manufacture_id`,`manufacture_name`,`baseUrl`,`help_url`,`plugin_type`,`ssid`,`offering_code`,`product_json`,`icon_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // bindString takes a non-null value, so each nullable field goes through bindNull instead.
      // Example: prodId "p1" and prodName null bind parameter 1 to 'p1' and parameter 2 to NULL.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final ProductInfoEntity value) {
        if (value.prodId == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.prodId);
        }
        if (value.prodName == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.prodName);
        }
        if (value.devType == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.devType);
        }
        if (value.prodCategory == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.prodCategory);
        }
        if (value.manufactureId == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.manufactureId);
        }
        if (value.manufactureName == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.manufactureName);
        }
        if (value.baseUrl == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.baseUrl);
        }
        if (value.helpUrl == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.helpUrl);
        }
        if (value.pluginType == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.pluginType);
        }
        if (value.prodSSID == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.prodSSID);
        }
        if (value.offeringCode == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.offeringCode);
        }
        if (value.prodJson == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, value.prodJson);
        }
        if (value.iconId == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, value.iconId);
        }
      }
    };
    this.__insertionAdapterOfProductInfoEntity_1 = new EntityInsertionAdapter<ProductInfoEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Because a replaced row is deleted and reinserted, columns left null in the entity become
        // NULL in the table rather than keeping their old values.
        return "INSERT OR REPLACE INTO `tb_productinfo` (`prod_id`,`prod_name`,`dev_type`,`category`,`manufacture_id`,`manufacture_name`,`baseUrl`,`help_url`,`plugin_type`,`ssid`,`offering_code`,`product_json`,`icon_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final ProductInfoEntity value) {
        if (value.prodId == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.prodId);
        }
        if (value.prodName == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.prodName);
        }
        if (value.devType == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.devType);
        }
        if (value.prodCategory == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.prodCategory);
        }
        if (value.manufactureId == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.manufactureId);
        }
        if (value.manufactureName == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.manufactureName);
        }
        if (value.baseUrl == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.baseUrl);
        }
        if (value.helpUrl == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.helpUrl);
        }
        if (value.pluginType == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.pluginType);
        }
        if (value.prodSSID == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.prodSSID);
        }
        if (value.offeringCode == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.offeringCode);
        }
        if (value.prodJson == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, value.prodJson);
        }
        if (value.iconId == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, value.iconId);
        }
      }
    };
    this.__deletionAdapterOfProductInfoEntity = new EntityDeletionOrUpdateAdapter<ProductInfoEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // A null prodId is bound as NULL, and `prod_id = NULL` is never true in SQL, so such an
        // entity deletes nothing.
        return "DELETE FROM `tb_productinfo` WHERE `prod_id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final ProductInfoEntity value) {
        if (value.prodId == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.prodId);
        }
      }
    };
    this.__updateAdapterOfProductInfoEntity = new EntityDeletionOrUpdateAdapter<ProductInfoEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // OR ABORT makes a constraint violation fail the statement and throw; since handle runs
        // inside updateProductInfo's transaction, endTransaction then rolls the change back.
        return "UPDATE OR ABORT `tb_productinfo` SET `prod_id` = ?,`prod_name` = ?,`dev_type` = ?,`category` = ?,`manufacture_id` = ?,`manufacture_name` = ?,`baseUrl` = ?,`help_url` = ?,`plugin_type` = ?,`ssid` = ?,`offering_code` = ?,`product_json` = ?,`icon_id` = ? WHERE `prod_id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final ProductInfoEntity value) {
        if (value.prodId == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.prodId);
        }
        if (value.prodName == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.prodName);
        }
        if (value.devType == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.devType);
        }
        if (value.prodCategory == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.prodCategory);
        }
        if (value.manufactureId == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.manufactureId);
        }
        if (value.manufactureName == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.manufactureName);
        }
        if (value.baseUrl == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.baseUrl);
        }
        if (value.helpUrl == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.helpUrl);
        }
        if (value.pluginType == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.pluginType);
        }
        if (value.prodSSID == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.prodSSID);
        }
        if (value.offeringCode == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.offeringCode);
        }
        if (value.prodJson == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, value.prodJson);
        }
        if (value.iconId == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, value.iconId);
        }
        // Parameter 14 is the WHERE key and reuses prodId, so the entity's prodId picks the row
        // and is also written back unchanged; this path cannot move a row to a new prod_id. A null
        // prodId matches no row.
        if (value.prodId == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, value.prodId);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // No WHERE clause, so every row in the table is removed.
        final String _query = "DELETE FROM tb_productinfo";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteProductInfoById = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM tb_productinfo WHERE prod_id = ?";
        return _query;
      }
    };
  }

  // The insert runs in its own transaction. If the adapter throws, setTransactionSuccessful is
  // skipped and endTransaction rolls back. A conflicting row is silently ignored because the
  // adapter uses OR IGNORE.
  @Override
  public void insertProductInfo(final ProductInfoEntity note) {
    // Throws if this blocking call is made from inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfProductInfoEntity.insert(note);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteProductInfo(final ProductInfoEntity productInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows removed, which is discarded here, so deleting an entity
      // that has no matching row succeeds quietly.
      __deletionAdapterOfProductInfoEntity.handle(productInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateProductInfo(final ProductInfoEntity productInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // As with delete, the affected-row count is dropped, so updating a prod_id that does not
      // exist changes nothing and raises nothing.
      __updateAdapterOfProductInfoEntity.handle(productInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteProductInfoById(final String id) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is bound before the transaction starts. The outer finally releases it
    // even when the delete or the transaction throws, so the next caller can acquire it again.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteProductInfoById.acquire();
    int _argIndex = 1;
    // A null id binds NULL, which matches no row, so the call deletes nothing.
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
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
      __preparedStmtOfDeleteProductInfoById.release(_stmt);
    }
  }

  @Override
  public List<ProductInfoEntity> getAllProductInfos() {
    final String _sql = "SELECT * FROM tb_productinfo";
    // The query has no parameters, so it is acquired from Room's pool with an argument count of 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Passing false reads straight from the database cursor without copying it first, and the null
    // argument means no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are resolved once by column name, so the order of columns that SELECT * returns
      // does not matter. A missing column throws instead of reading the wrong field.
      final int _cursorIndexOfProdId = CursorUtil.getColumnIndexOrThrow(_cursor, "prod_id");
      final int _cursorIndexOfProdName = CursorUtil.getColumnIndexOrThrow(_cursor, "prod_name");
      final int _cursorIndexOfDevType = CursorUtil.getColumnIndexOrThrow(_cursor, "dev_type");
      final int _cursorIndexOfProdCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfManufactureId = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacture_id");
      final int _cursorIndexOfManufactureName = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacture_name");
      final int _cursorIndexOfBaseUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "baseUrl");
      final int _cursorIndexOfHelpUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "help_url");
      final int _cursorIndexOfPluginType = CursorUtil.getColumnIndexOrThrow(_cursor, "plugin_type");
      final int _cursorIndexOfProdSsid = CursorUtil.getColumnIndexOrThrow(_cursor, "ssid");
      final int _cursorIndexOfOfferingCode = CursorUtil.getColumnIndexOrThrow(_cursor, "offering_code");
      final int _cursorIndexOfProdJson = CursorUtil.getColumnIndexOrThrow(_cursor, "product_json");
      final int _cursorIndexOfIconId = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_id");
      // The list is presized to the row count; an empty table yields an empty list, never null.
      final List<ProductInfoEntity> _result = new ArrayList<ProductInfoEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ProductInfoEntity _item;
        _item = new ProductInfoEntity();
        // Each column is null-checked first so a SQL NULL becomes a Java null field rather than
        // whatever getString would give for it.
        if (_cursor.isNull(_cursorIndexOfProdId)) {
          _item.prodId = null;
        } else {
          _item.prodId = _cursor.getString(_cursorIndexOfProdId);
        }
        if (_cursor.isNull(_cursorIndexOfProdName)) {
          _item.prodName = null;
        } else {
          _item.prodName = _cursor.getString(_cursorIndexOfProdName);
        }
        if (_cursor.isNull(_cursorIndexOfDevType)) {
          _item.devType = null;
        } else {
          _item.devType = _cursor.getString(_cursorIndexOfDevType);
        }
        if (_cursor.isNull(_cursorIndexOfProdCategory)) {
          _item.prodCategory = null;
        } else {
          _item.prodCategory = _cursor.getString(_cursorIndexOfProdCategory);
        }
        if (_cursor.isNull(_cursorIndexOfManufactureId)) {
          _item.manufactureId = null;
        } else {
          _item.manufactureId = _cursor.getString(_cursorIndexOfManufactureId);
        }
        if (_cursor.isNull(_cursorIndexOfManufactureName)) {
          _item.manufactureName = null;
        } else {
          _item.manufactureName = _cursor.getString(_cursorIndexOfManufactureName);
        }
        if (_cursor.isNull(_cursorIndexOfBaseUrl)) {
          _item.baseUrl = null;
        } else {
          _item.baseUrl = _cursor.getString(_cursorIndexOfBaseUrl);
        }
        if (_cursor.isNull(_cursorIndexOfHelpUrl)) {
          _item.helpUrl = null;
        } else {
          _item.helpUrl = _cursor.getString(_cursorIndexOfHelpUrl);
        }
        if (_cursor.isNull(_cursorIndexOfPluginType)) {
          _item.pluginType = null;
        } else {
          _item.pluginType = _cursor.getString(_cursorIndexOfPluginType);
        }
        if (_cursor.isNull(_cursorIndexOfProdSsid)) {
          _item.prodSSID = null;
        } else {
          _item.prodSSID = _cursor.getString(_cursorIndexOfProdSsid);
        }
        if (_cursor.isNull(_cursorIndexOfOfferingCode)) {
          _item.offeringCode = null;
        } else {
          _item.offeringCode = _cursor.getString(_cursorIndexOfOfferingCode);
        }
        if (_cursor.isNull(_cursorIndexOfProdJson)) {
          _item.prodJson = null;
        } else {
          _item.prodJson = _cursor.getString(_cursorIndexOfProdJson);
        }
        if (_cursor.isNull(_cursorIndexOfIconId)) {
          _item.iconId = null;
        } else {
          _item.iconId = _cursor.getString(_cursorIndexOfIconId);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and returning the query to Room's pool both sit in finally, so they
      // happen even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Static accessor that ProductInfoQueryCallable uses to run its own query on this DAO's
  // database.
  public static RoomDatabase getDatabase(ProductInfoDao_Impl impl) {
    return impl.__db;
  }

  // Every mapped column is a plain string, so no type converters are needed and the list is empty.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
