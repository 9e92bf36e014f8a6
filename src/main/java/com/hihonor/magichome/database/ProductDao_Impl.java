/*
 * Gives access to the tb_product table on one RoomDatabase. The constructor builds four adapters
 * and one shared statement, each pairing SQL text with a bind routine that maps the 17
 * ProductSimpleEntity fields to positional parameters in column order. Each write method runs one
 * adapter call inside its own transaction. getAllProducts() runs a query, walks the cursor and
 * maps columns back by name. getDatabase exposes the database to FirstProductCallable, which uses
 * the same mapping for a single row. Bind positions must match the column list in each SQL string,
 * so adding a column means changing every createQuery, every bind and both readers together.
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
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class ProductDao_Impl implements ProductDao {
  /**
   * The one database that every adapter, statement and query here runs against.
   */
  public final RoomDatabase __db;

  /**
   * Insert adapter with OR IGNORE. insertProduct uses it.
   */
  public final EntityInsertionAdapter<ProductSimpleEntity> __insertionAdapterOfProductSimpleEntity;

  /**
   * Insert adapter with OR REPLACE. insertProducts uses it.
   */
  public final EntityInsertionAdapter<ProductSimpleEntity> __insertionAdapterOfProductSimpleEntity_1;

  /**
   * Deletes one row chosen by prod_id alone.
   */
  public final EntityDeletionOrUpdateAdapter<ProductSimpleEntity> __deletionAdapterOfProductSimpleEntity;

  /**
   * Rewrites all columns of the row whose prod_id matches the entity's.
   */
  public final EntityDeletionOrUpdateAdapter<ProductSimpleEntity> __updateAdapterOfProductSimpleEntity;

  /**
   * Deletes every row of tb_product. Like the adapters, it is compiled on first acquire and then
   * reused.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Only stores SQL text and bind logic. No statement is compiled and no query runs until an
   * adapter or statement is first used.
   */
  public ProductDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProductSimpleEntity = new EntityInsertionAdapter<ProductSimpleEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // With OR IGNORE, a row that breaks a uniqueness constraint is skipped without an error.
        // For example, inserting an entity whose key already exists leaves the stored row's old
        // values in place.
        return "INSERT OR IGNORE INTO `tb_product` (`prod_id`,`prod_name`,`prod_version`,`prod_base_url`,`prod_category_id`,`prod_sub_category`,`is_personal_dev`,`prod_quick_menu`,`buz_type`,`is_family_dev`,`phone_type`,`remark`,`agreement_info`,`last_updated`,`product_ecology`,`version_code_min`,`show_user_improvement_plan`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final ProductSimpleEntity value) {
        // bindString does not accept null, so each nullable text field binds NULL explicitly.
        // Position 1 matches prod_id, the first column in the list.
        if (value.getPrdId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getPrdId());
        }
        if (value.getPrdName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getPrdName());
        }
        if (value.getVersion() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getVersion());
        }
        if (value.getBaseUrl() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getBaseUrl());
        }
        if (value.getCatgId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getCatgId());
        }
        if (value.getSubCatg() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getSubCatg());
        }
        if (value.getIsPersonalDevice() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getIsPersonalDevice());
        }
        if (value.getQuickMenu() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getQuickMenu());
        }
        if (value.getBuzType() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getBuzType());
        }
        if (value.getIsFamilyDev() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.getIsFamilyDev());
        }
        // Position 11, phone_type, is bound with bindLong and no null check, unlike the text
        // fields around it.
        statement.bindLong(11, value.getPhoneType());
        if (value.getRemark() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, value.getRemark());
        }
        if (value.getAgreementInfo() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, value.getAgreementInfo());
        }
        if (value.getLastUpdated() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, value.getLastUpdated());
        }
        if (value.getProductEcology() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, value.getProductEcology());
        }
        // Positions 16 and 17 are the last two columns in the list. The count of question marks in
        // the SQL must stay at 17.
        statement.bindLong(16, value.getVersionCodeMin());
        statement.bindLong(17, value.getShowUserImprovementPlan());
      }
    };
    this.__insertionAdapterOfProductSimpleEntity_1 = new EntityInsertionAdapter<ProductSimpleEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // With OR REPLACE, an existing row that conflicts is removed and the new row is written.
        // For example, a stored row with name "old" and an incoming row with the same key and name
        // "new" leave one row named "new".
        return "INSERT OR REPLACE INTO `tb_product` (`prod_id`,`prod_name`,`prod_version`,`prod_base_url`,`prod_category_id`,`prod_sub_category`,`is_personal_dev`,`prod_quick_menu`,`buz_type`,`is_family_dev`,`phone_type`,`remark`,`agreement_info`,`last_updated`,`product_ecology`,`version_code_min`,`show_user_improvement_plan`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final ProductSimpleEntity value) {
        // Uses the same parameter layout as the OR IGNORE adapter. Both must change together.
        if (value.getPrdId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getPrdId());
        }
        if (value.getPrdName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getPrdName());
        }
        if (value.getVersion() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getVersion());
        }
        if (value.getBaseUrl() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getBaseUrl());
        }
        if (value.getCatgId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getCatgId());
        }
        if (value.getSubCatg() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getSubCatg());
        }
        if (value.getIsPersonalDevice() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getIsPersonalDevice());
        }
        if (value.getQuickMenu() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getQuickMenu());
        }
        if (value.getBuzType() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getBuzType());
        }
        if (value.getIsFamilyDev() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.getIsFamilyDev());
        }
        statement.bindLong(11, value.getPhoneType());
        if (value.getRemark() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, value.getRemark());
        }
        if (value.getAgreementInfo() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, value.getAgreementInfo());
        }
        if (value.getLastUpdated() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, value.getLastUpdated());
        }
        if (value.getProductEcology() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, value.getProductEcology());
        }
        statement.bindLong(16, value.getVersionCodeMin());
        statement.bindLong(17, value.getShowUserImprovementPlan());
      }
    };
    this.__deletionAdapterOfProductSimpleEntity = new EntityDeletionOrUpdateAdapter<ProductSimpleEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Matches on prod_id only. The entity's other fields have no effect on which row is
        // deleted.
        return "DELETE FROM `tb_product` WHERE `prod_id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final ProductSimpleEntity value) {
        // A null prdId binds NULL, and "prod_id = NULL" is never true in SQL, so no row is
        // deleted.
        if (value.getPrdId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getPrdId());
        }
      }
    };
    this.__updateAdapterOfProductSimpleEntity = new EntityDeletionOrUpdateAdapter<ProductSimpleEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Takes 17 SET values plus an 18th parameter for the WHERE clause. OR ABORT undoes this
        // statement's changes and raises an error if it breaks a constraint. prod_id is also set,
        // to the same value used in the WHERE clause.
        return "UPDATE OR ABORT `tb_product` SET `prod_id` = ?,`prod_name` = ?,`prod_version` = ?,`prod_base_url` = ?,`prod_category_id` = ?,`prod_sub_category` = ?,`is_personal_dev` = ?,`prod_quick_menu` = ?,`buz_type` = ?,`is_family_dev` = ?,`phone_type` = ?,`remark` = ?,`agreement_info` = ?,`last_updated` = ?,`product_ecology` = ?,`version_code_min` = ?,`show_user_improvement_plan` = ? WHERE `prod_id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final ProductSimpleEntity value) {
        if (value.getPrdId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getPrdId());
        }
        if (value.getPrdName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getPrdName());
        }
        if (value.getVersion() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getVersion());
        }
        if (value.getBaseUrl() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getBaseUrl());
        }
        if (value.getCatgId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getCatgId());
        }
        if (value.getSubCatg() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getSubCatg());
        }
        if (value.getIsPersonalDevice() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getIsPersonalDevice());
        }
        if (value.getQuickMenu() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getQuickMenu());
        }
        if (value.getBuzType() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getBuzType());
        }
        if (value.getIsFamilyDev() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.getIsFamilyDev());
        }
        statement.bindLong(11, value.getPhoneType());
        if (value.getRemark() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, value.getRemark());
        }
        if (value.getAgreementInfo() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, value.getAgreementInfo());
        }
        if (value.getLastUpdated() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, value.getLastUpdated());
        }
        if (value.getProductEcology() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, value.getProductEcology());
        }
        statement.bindLong(16, value.getVersionCodeMin());
        statement.bindLong(17, value.getShowUserImprovementPlan());
        // Parameter 18 binds prdId again for the WHERE clause. For example, an entity with prdId
        // "p1" binds "p1" at positions 1 and 18, so the row "p1" is rewritten and keeps its key. A
        // null prdId matches no row.
        if (value.getPrdId() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, value.getPrdId());
        }
      }
    };
    // Returns the same SQL text every time, so the compiled statement can be shared between uses.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM tb_product";
        return _query;
      }
    };
  }

  /**
   * Static accessor so FirstProductCallable can query the same database that this DAO writes to.
   */
  public static RoomDatabase getDatabase(ProductDao_Impl impl) {
    return impl.__db;
  }

  /**
   * Fails fast if called inside a suspending transaction. It commits only when
   * setTransactionSuccessful runs. If insert throws, endTransaction runs without that mark and the
   * insert is rolled back. A duplicate is ignored, not reported.
   */
  @Override
  public void insertProduct(final ProductSimpleEntity product) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfProductSimpleEntity.insert(product);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * handle returns the number of rows changed, which is dropped here. An entity whose prod_id
   * matches no row changes nothing and raises no error.
   */
  @Override
  public void updateProduct(final ProductSimpleEntity product) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfProductSimpleEntity.handle(product);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The whole collection is written in one transaction, so one failing item rolls back all of
   * them. Because OR REPLACE is used, a later item with the same key wins. For example, [A named
   * v1, A named v2] leaves A named v2.
   */
  @Override
  public void insertProducts(final Collection<ProductSimpleEntity> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfProductSimpleEntity_1.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Reads the whole table with no ORDER BY, so row order is not fixed by the query.
   */
  @Override
  public List<ProductSimpleEntity> getAllProducts() {
    final String _sql = "SELECT * FROM tb_product";
    // Takes a pooled statement with 0 bind arguments. The finally block gives it back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are resolved once by name before the loop. Any missing column throws before a row
      // is read.
      final int _cursorIndexOfPrdId = CursorUtil.getColumnIndexOrThrow(_cursor, "prod_id");
      final int _cursorIndexOfPrdName = CursorUtil.getColumnIndexOrThrow(_cursor, "prod_name");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "prod_version");
      final int _cursorIndexOfBaseUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "prod_base_url");
      final int _cursorIndexOfCatgId = CursorUtil.getColumnIndexOrThrow(_cursor, "prod_category_id");
      final int _cursorIndexOfSubCatg = CursorUtil.getColumnIndexOrThrow(_cursor, "prod_sub_category");
      final int _cursorIndexOfIsPersonalDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "is_personal_dev");
      final int _cursorIndexOfQuickMenu = CursorUtil.getColumnIndexOrThrow(_cursor, "prod_quick_menu");
      final int _cursorIndexOfBuzType = CursorUtil.getColumnIndexOrThrow(_cursor, "buz_type");
      final int _cursorIndexOfIsFamilyDev = CursorUtil.getColumnIndexOrThrow(_cursor, "is_family_dev");
      final int _cursorIndexOfPhoneType = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_type");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final int _cursorIndexOfAgreementInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "agreement_info");
      final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "last_updated");
      final int _cursorIndexOfProductEcology = CursorUtil.getColumnIndexOrThrow(_cursor, "product_ecology");
      final int _cursorIndexOfVersionCodeMin = CursorUtil.getColumnIndexOrThrow(_cursor, "version_code_min");
      final int _cursorIndexOfShowUserImprovementPlan = CursorUtil.getColumnIndexOrThrow(_cursor, "show_user_improvement_plan");
      // The list is presized to the row count, for example capacity 3 for 3 rows.
      final List<ProductSimpleEntity> _result = new ArrayList<ProductSimpleEntity>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits every row. An empty table
      // returns an empty list, not null.
      while (_cursor.moveToNext()) {
        final ProductSimpleEntity _item;
        _item = new ProductSimpleEntity();
        final String _tmpPrdId;
        if (_cursor.isNull(_cursorIndexOfPrdId)) {
          _tmpPrdId = null;
        } else {
          _tmpPrdId = _cursor.getString(_cursorIndexOfPrdId);
        }
        _item.setPrdId(_tmpPrdId);
        final String _tmpPrdName;
        if (_cursor.isNull(_cursorIndexOfPrdName)) {
          _tmpPrdName = null;
        } else {
          _tmpPrdName = _cursor.getString(_cursorIndexOfPrdName);
        }
        _item.setPrdName(_tmpPrdName);
        final String _tmpVersion;
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _tmpVersion = null;
        } else {
          _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        }
        _item.setVersion(_tmpVersion);
        final String _tmpBaseUrl;
        if (_cursor.isNull(_cursorIndexOfBaseUrl)) {
          _tmpBaseUrl = null;
        } else {
          _tmpBaseUrl = _cursor.getString(_cursorIndexOfBaseUrl);
        }
        _item.setBaseUrl(_tmpBaseUrl);
        final String _tmpCatgId;
        if (_cursor.isNull(_cursorIndexOfCatgId)) {
          _tmpCatgId = null;
        } else {
          _tmpCatgId = _cursor.getString(_cursorIndexOfCatgId);
        }
        _item.setCatgId(_tmpCatgId);
        final String _tmpSubCatg;
        if (_cursor.isNull(_cursorIndexOfSubCatg)) {
          _tmpSubCatg = null;
        } else {
          _tmpSubCatg = _cursor.getString(_cursorIndexOfSubCatg);
        }
        _item.setSubCatg(_tmpSubCatg);
        final String _tmpIsPersonalDevice;
        if (_cursor.isNull(_cursorIndexOfIsPersonalDevice)) {
          _tmpIsPersonalDevice = null;
        } else {
          _tmpIsPersonalDevice = _cursor.getString(_cursorIndexOfIsPersonalDevice);
        }
        _item.setIsPersonalDevice(_tmpIsPersonalDevice);
        final String _tmpQuickMenu;
        if (_cursor.isNull(_cursorIndexOfQuickMenu)) {
          _tmpQuickMenu = null;
        } else {
          _tmpQuickMenu = _cursor.getString(_cursorIndexOfQuickMenu);
        }
        _item.setQuickMenu(_tmpQuickMenu);
        final String _tmpBuzType;
        if (_cursor.isNull(_cursorIndexOfBuzType)) {
          _tmpBuzType = null;
        } else {
          _tmpBuzType = _cursor.getString(_cursorIndexOfBuzType);
        }
        _item.setBuzType(_tmpBuzType);
        final String _tmpIsFamilyDev;
        if (_cursor.isNull(_cursorIndexOfIsFamilyDev)) {
          _tmpIsFamilyDev = null;
        } else {
          _tmpIsFamilyDev = _cursor.getString(_cursorIndexOfIsFamilyDev);
        }
        _item.setIsFamilyDev(_tmpIsFamilyDev);
        // The three integer columns use getInt with no isNull check, matching how they are bound
        // with bindLong.
        final int _tmpPhoneType;
        _tmpPhoneType = _cursor.getInt(_cursorIndexOfPhoneType);
        _item.setPhoneType(_tmpPhoneType);
        final String _tmpRemark;
        if (_cursor.isNull(_cursorIndexOfRemark)) {
          _tmpRemark = null;
        } else {
          _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
        }
        _item.setRemark(_tmpRemark);
        final String _tmpAgreementInfo;
        if (_cursor.isNull(_cursorIndexOfAgreementInfo)) {
          _tmpAgreementInfo = null;
        } else {
          _tmpAgreementInfo = _cursor.getString(_cursorIndexOfAgreementInfo);
        }
        _item.setAgreementInfo(_tmpAgreementInfo);
        final String _tmpLastUpdated;
        if (_cursor.isNull(_cursorIndexOfLastUpdated)) {
          _tmpLastUpdated = null;
        } else {
          _tmpLastUpdated = _cursor.getString(_cursorIndexOfLastUpdated);
        }
        _item.setLastUpdated(_tmpLastUpdated);
        final String _tmpProductEcology;
        if (_cursor.isNull(_cursorIndexOfProductEcology)) {
          _tmpProductEcology = null;
        } else {
          _tmpProductEcology = _cursor.getString(_cursorIndexOfProductEcology);
        }
        _item.setProductEcology(_tmpProductEcology);
        final int _tmpVersionCodeMin;
        _tmpVersionCodeMin = _cursor.getInt(_cursorIndexOfVersionCodeMin);
        _item.setVersionCodeMin(_tmpVersionCodeMin);
        final int _tmpShowUserImprovementPlan;
        _tmpShowUserImprovementPlan = _cursor.getInt(_cursorIndexOfShowUserImprovementPlan);
        _item.setShowUserImprovementPlan(_tmpShowUserImprovementPlan);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released. Both happen in finally, even when
      // mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * handleMultiple adds up the rows changed by each item. For example, 3 entities of which 2 exist
   * in the table return 2. All updates share one transaction and roll back together on an
   * exception.
   */
  @Override
  public int updateProducts(final Collection<ProductSimpleEntity> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _result = __updateAdapterOfProductSimpleEntity.handleMultiple(list);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns an empty list because every column maps directly to a String or integer field, so no
   * type converters are needed.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
