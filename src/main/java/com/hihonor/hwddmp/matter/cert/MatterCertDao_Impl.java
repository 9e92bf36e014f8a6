/*
 * Stores and reads certificate rows in a Room database across three tables:
 * matter_controller_cert, matter_paa_cert and app_device_info. The constructor builds insert,
 * update and delete adapters plus pooled fixed-SQL delete statements, all tied to the one
 * RoomDatabase passed in. Each write method first checks it is not inside a suspending
 * transaction, then binds its arguments and runs the write between beginTransaction and
 * endTransaction, marking success only after the write returns. Each read acquires a pooled
 * RoomSQLiteQuery, runs it through DBUtil.query, maps at most the first row to an entity or a
 * count, and closes the cursor and releases the query in finally. A null string argument is bound
 * as SQL NULL, and since NULL never compares equal, a null filter matches no rows.
 */
package com.hihonor.hwddmp.matter.cert;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;

public final class MatterCertDao_Impl implements MatterCertDao {
  /**
   * The database that every adapter and statement below is bound to; methods also use it to open
   * and end transactions and to run read queries.
   */
  private final RoomDatabase __db;

  /**
   * Inserts controller-cert rows; its SQL and column binding are set up in the constructor and
   * reused by every insertCert call.
   */
  private final EntityInsertionAdapter<MatterControllerCertEntity> __insertionAdapterOfMatterControllerCertEntity;

  private final EntityInsertionAdapter<MatterPaaCertEntity> __insertionAdapterOfMatterPaaCertEntity;

  /**
   * Deletes controller-cert rows by id alone; the other fields of the entity passed in play no
   * part.
   */
  private final EntityDeletionOrUpdateAdapter<MatterControllerCertEntity> __deletionAdapterOfMatterControllerCertEntity;

  /**
   * Rewrites every column of a controller-cert row, matching the row by the entity's id.
   */
  private final EntityDeletionOrUpdateAdapter<MatterControllerCertEntity> __updateAdapterOfMatterControllerCertEntity;

  /**
   * Pooled delete statements with fixed SQL: each is acquired for one call and released in that
   * call's finally block, so the next call can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteCertByDevId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteCertByUserId;

  private final SharedSQLiteStatement __preparedStmtOfDeletePaaWithSkid;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAppId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteControllerCert;

  private final SharedSQLiteStatement __preparedStmtOfDeletePaaCert;

  public MatterCertDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMatterControllerCertEntity = new EntityInsertionAdapter<MatterControllerCertEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an mId of 0 into NULL, so an entity whose id was never set is
        // inserted with a NULL id instead of the literal 0, while an id such as 7 is stored as
        // given. OR ABORT makes a constraint conflict, such as a duplicate id, throw instead of
        // skipping or replacing the row.
        return "INSERT OR ABORT INTO `matter_controller_cert` (`id`,`app_dev_id`,`home_id`,`user_id`,`noc`,`icac`,`rcac`,`ipk`,`ipk_iv`,`fabric_id`,`node_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MatterControllerCertEntity value) {
        // Placeholder numbers follow the column list in the SQL above: 1 is id, 2 to 9 are the
        // string columns, 10 and 11 are fabric_id and node_id.
        stmt.bindLong(1, value.mId);
        // Each string field is checked first so a null field is stored as SQL NULL through
        // bindNull instead of being passed to bindString.
        if (value.mAppDevId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.mAppDevId);
        }
        if (value.mHomeId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.mHomeId);
        }
        if (value.mUserId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.mUserId);
        }
        if (value.mNoc == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.mNoc);
        }
        if (value.mIcac == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.mIcac);
        }
        if (value.mRcac == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.mRcac);
        }
        if (value.mIpk == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.mIpk);
        }
        if (value.mIpkIv == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.mIpkIv);
        }
        // fabric_id and node_id are bound with bindLong and have no null branch.
        stmt.bindLong(10, value.mFabricId);
        stmt.bindLong(11, value.mNodeId);
      }
    };
    this.__insertionAdapterOfMatterPaaCertEntity = new EntityInsertionAdapter<MatterPaaCertEntity>(__db) {
      @Override
      public String createQuery() {
        // Uses the same nullif trick as the controller insert, so an mId of 0 is inserted as a
        // NULL id.
        return "INSERT OR ABORT INTO `matter_paa_cert` (`id`,`subject_key_id`,`paa_cert`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MatterPaaCertEntity value) {
        stmt.bindLong(1, value.mId);
        if (value.mSkid == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.mSkid);
        }
        if (value.mPaa == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.mPaa);
        }
      }
    };
    this.__deletionAdapterOfMatterControllerCertEntity = new EntityDeletionOrUpdateAdapter<MatterControllerCertEntity>(__db) {
      @Override
      public String createQuery() {
        // Binds only mId, so an entity with just its id filled in is enough to delete a row; an id
        // that matches no row deletes nothing and raises no error.
        return "DELETE FROM `matter_controller_cert` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MatterControllerCertEntity value) {
        stmt.bindLong(1, value.mId);
      }
    };
    this.__updateAdapterOfMatterControllerCertEntity = new EntityDeletionOrUpdateAdapter<MatterControllerCertEntity>(__db) {
      @Override
      public String createQuery() {
        // Twelve placeholders: 1 to 11 set the columns in the same order as the insert, and the
        // twelfth is the id in the WHERE clause.
        return "UPDATE OR ABORT `matter_controller_cert` SET `id` = ?,`app_dev_id` = ?,`home_id` = ?,`user_id` = ?,`noc` = ?,`icac` = ?,`rcac` = ?,`ipk` = ?,`ipk_iv` = ?,`fabric_id` = ?,`node_id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MatterControllerCertEntity value) {
        stmt.bindLong(1, value.mId);
        if (value.mAppDevId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.mAppDevId);
        }
        if (value.mHomeId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.mHomeId);
        }
        if (value.mUserId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.mUserId);
        }
        if (value.mNoc == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.mNoc);
        }
        if (value.mIcac == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.mIcac);
        }
        if (value.mRcac == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.mRcac);
        }
        if (value.mIpk == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.mIpk);
        }
        if (value.mIpkIv == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.mIpkIv);
        }
        stmt.bindLong(10, value.mFabricId);
        stmt.bindLong(11, value.mNodeId);
        // The WHERE id gets the same mId as the SET id, so the id itself never changes; an entity
        // whose id matches no row updates nothing and raises no error.
        stmt.bindLong(12, value.mId);
      }
    };
    this.__preparedStmtOfDeleteCertByDevId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from matter_controller_cert where app_dev_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteCertByUserId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is app_dev_id and 2 is user_id, the reverse of deleteCertByUserId's
        // parameter order, which is why that method binds APPDevId first.
        final String _query = "delete from matter_controller_cert where app_dev_id = ? and user_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeletePaaWithSkid = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from matter_paa_cert where subject_key_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAppId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row of app_device_info is removed, leaving getCurrentDevId to
        // return null until a new row is written.
        final String _query = "delete from app_device_info";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteControllerCert = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Clears every controller-cert row, whatever its device, home or user.
        final String _query = "delete from matter_controller_cert";
        return _query;
      }
    };
    this.__preparedStmtOfDeletePaaCert = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Clears every row of matter_paa_cert, after which getPaaNum returns 0.
        final String _query = "delete from matter_paa_cert";
        return _query;
      }
    };
  }

  @Override
  public void insertCert(final MatterControllerCertEntity... certEntities) {
    // All entities in the varargs array go in one transaction: if any insert throws, for example
    // on a duplicate id, setTransactionSuccessful is skipped and endTransaction rolls back the
    // ones already inserted.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMatterControllerCertEntity.insert(certEntities);
      // Reached only when every insert returned normally; endTransaction then commits, and without
      // this call it would roll back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertPaa(final MatterPaaCertEntity... paaEntities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same all-or-nothing pattern as insertCert, applied to the paa table.
      __insertionAdapterOfMatterPaaCertEntity.insert(paaEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateCert(final MatterControllerCertEntity... certEntities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the update once per entity inside the single transaction, so a failure
      // on one entity rolls back the updates before it.
      __updateAdapterOfMatterControllerCertEntity.handleMultiple(certEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteCert(final MatterControllerCertEntity... certEntities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes each entity by its id in one transaction; entities with ids that are not in the
      // table are passed over without error.
      __deletionAdapterOfMatterControllerCertEntity.handleMultiple(certEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteCertByDevId(final String APPDevId) {
    __db.assertNotSuspendingTransaction();
    // Arguments are bound to the pooled statement before the transaction opens; a null APPDevId
    // matches no row, so nothing is deleted.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCertByDevId.acquire();
    int _argIndex = 1;
    if (APPDevId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, APPDevId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction and inside finally, so the pooled statement goes back even
      // when the delete throws.
      __preparedStmtOfDeleteCertByDevId.release(_stmt);
    }
  }

  @Override
  public void deleteCertByUserId(final String userId, final String APPDevId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCertByUserId.acquire();
    int _argIndex = 1;
    // APPDevId is bound to placeholder 1 and userId to 2 to match the WHERE order app_dev_id = ?
    // and user_id = ?, not the parameter order.
    if (APPDevId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, APPDevId);
    }
    _argIndex = 2;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteCertByUserId.release(_stmt);
    }
  }

  @Override
  public void deleteCertByHomeIds(final List<String> homeIdList) {
    __db.assertNotSuspendingTransaction();
    // The SQL text depends on the list size, so it is built on each call: for ["h1", "h2"] it
    // becomes delete from matter_controller_cert where home_id not in (?,?), which keeps rows for
    // h1 and h2 and deletes all others. A null list throws at size().
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // NOT IN never deletes a row whose home_id is NULL, and if the list holds a null item the test
    // is never true, so no row is deleted at all. SQLite accepts an empty list, making NOT IN ()
    // true for every row, so an empty list deletes the whole table.
    _stringBuilder.append("delete from matter_controller_cert where home_id not in (");
    final int _inputSize = homeIdList.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled per call rather than taken from a shared pool, because its placeholder count
    // changes with the list.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // Items are bound in list order to placeholders 1, 2, 3 and so on, with null items bound as
    // NULL.
    for (String _item : homeIdList) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAppId() {
    __db.assertNotSuspendingTransaction();
    // Runs the fixed table-wide delete from app_device_info in its own transaction and releases
    // the pooled statement in finally.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAppId.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAppId.release(_stmt);
    }
  }

  @Override
  public void deleteControllerCert() {
    __db.assertNotSuspendingTransaction();
    // Same acquire, execute, release sequence as deleteAppId, applied to matter_controller_cert.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteControllerCert.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteControllerCert.release(_stmt);
    }
  }

  @Override
  public void deletePaaCert() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePaaCert.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeletePaaCert.release(_stmt);
    }
  }

  @Override
  public void deletePaaWithSkid(final String skid) {
    __db.assertNotSuspendingTransaction();
    // A null skid binds NULL and deletes nothing; otherwise every paa row with that subject_key_id
    // is removed, not only the first.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePaaWithSkid.acquire();
    int _argIndex = 1;
    if (skid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, skid);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeletePaaWithSkid.release(_stmt);
    }
  }

  @Override
  public int getCertNumByHomeId(final String homeId, final String APPDevId) {
    // Counts rows matching both home_id and app_dev_id; a null for either argument gives 0.
    final String _sql = "select count(*) from matter_controller_cert where home_id = ? and app_dev_id = ?";
    // The second argument is the number of placeholders, 2 here, and it must match the binds
    // below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (homeId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, homeId);
    }
    _argIndex = 2;
    if (APPDevId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, APPDevId);
    }
    // Arguments are bound before this check, but the query itself only runs after it.
    __db.assertNotSuspendingTransaction();
    // Runs the query with no cancellation signal; the cursor must be closed by the caller, which
    // the finally block does.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // count(*) returns one row even when nothing matches, so getInt(0) gives 0 then; the else
      // branch covers a cursor with no rows at all.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query both happen in finally, so they run even
      // when reading throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getCertNumByUserId(final String userId, final String APPDevId) {
    // Same counting pattern as getCertNumByHomeId, filtering on user_id in place of home_id.
    final String _sql = "select count(*) from matter_controller_cert where user_id = ? and app_dev_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (APPDevId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, APPDevId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getPaaNum() {
    // Counts every paa row with no filter, so no arguments are bound and the placeholder count is
    // 0.
    final String _sql = "select count(*) from matter_paa_cert";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public MatterControllerCertEntity loadCertsByHomeId(final String homeId, final String APPDevId) {
    // Selects all columns so the row can be mapped field by field into a
    // MatterControllerCertEntity.
    final String _sql = "select * from matter_controller_cert where home_id = ? and app_dev_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (homeId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, homeId);
    }
    _argIndex = 2;
    if (APPDevId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, APPDevId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before the row is read; a missing column throws
      // instead of reading the wrong index.
      final int _cursorIndexOfMId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMAppDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "app_dev_id");
      final int _cursorIndexOfMHomeId = CursorUtil.getColumnIndexOrThrow(_cursor, "home_id");
      final int _cursorIndexOfMUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfMNoc = CursorUtil.getColumnIndexOrThrow(_cursor, "noc");
      final int _cursorIndexOfMIcac = CursorUtil.getColumnIndexOrThrow(_cursor, "icac");
      final int _cursorIndexOfMRcac = CursorUtil.getColumnIndexOrThrow(_cursor, "rcac");
      final int _cursorIndexOfMIpk = CursorUtil.getColumnIndexOrThrow(_cursor, "ipk");
      final int _cursorIndexOfMIpkIv = CursorUtil.getColumnIndexOrThrow(_cursor, "ipk_iv");
      final int _cursorIndexOfMFabricId = CursorUtil.getColumnIndexOrThrow(_cursor, "fabric_id");
      final int _cursorIndexOfMNodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "node_id");
      final MatterControllerCertEntity _result;
      // Only the first matching row is mapped; if several rows share this home_id and app_dev_id,
      // the rest are ignored and which one comes first is not fixed by the SQL.
      if(_cursor.moveToFirst()) {
        _result = new MatterControllerCertEntity();
        // id is read with getInt although the insert binds it with bindLong, so the mapped id is
        // an int-range value.
        _result.mId = _cursor.getInt(_cursorIndexOfMId);
        _result.mAppDevId = _cursor.getString(_cursorIndexOfMAppDevId);
        _result.mHomeId = _cursor.getString(_cursorIndexOfMHomeId);
        _result.mUserId = _cursor.getString(_cursorIndexOfMUserId);
        _result.mNoc = _cursor.getString(_cursorIndexOfMNoc);
        _result.mIcac = _cursor.getString(_cursorIndexOfMIcac);
        _result.mRcac = _cursor.getString(_cursorIndexOfMRcac);
        _result.mIpk = _cursor.getString(_cursorIndexOfMIpk);
        _result.mIpkIv = _cursor.getString(_cursorIndexOfMIpkIv);
        _result.mFabricId = _cursor.getLong(_cursorIndexOfMFabricId);
        _result.mNodeId = _cursor.getLong(_cursorIndexOfMNodeId);
      } else {
        // No matching row, including a null argument, yields null rather than an empty entity, so
        // callers must check for null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public MatterControllerCertEntity loadCertsByUserId(final String userId, final String APPDevId) {
    // Same mapping as loadCertsByHomeId, matching on user_id and app_dev_id instead.
    final String _sql = "select * from matter_controller_cert where user_id = ? and app_dev_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (APPDevId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, APPDevId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMAppDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "app_dev_id");
      final int _cursorIndexOfMHomeId = CursorUtil.getColumnIndexOrThrow(_cursor, "home_id");
      final int _cursorIndexOfMUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfMNoc = CursorUtil.getColumnIndexOrThrow(_cursor, "noc");
      final int _cursorIndexOfMIcac = CursorUtil.getColumnIndexOrThrow(_cursor, "icac");
      final int _cursorIndexOfMRcac = CursorUtil.getColumnIndexOrThrow(_cursor, "rcac");
      final int _cursorIndexOfMIpk = CursorUtil.getColumnIndexOrThrow(_cursor, "ipk");
      final int _cursorIndexOfMIpkIv = CursorUtil.getColumnIndexOrThrow(_cursor, "ipk_iv");
      final int _cursorIndexOfMFabricId = CursorUtil.getColumnIndexOrThrow(_cursor, "fabric_id");
      final int _cursorIndexOfMNodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "node_id");
      final MatterControllerCertEntity _result;
      if(_cursor.moveToFirst()) {
        _result = new MatterControllerCertEntity();
        _result.mId = _cursor.getInt(_cursorIndexOfMId);
        _result.mAppDevId = _cursor.getString(_cursorIndexOfMAppDevId);
        _result.mHomeId = _cursor.getString(_cursorIndexOfMHomeId);
        _result.mUserId = _cursor.getString(_cursorIndexOfMUserId);
        _result.mNoc = _cursor.getString(_cursorIndexOfMNoc);
        _result.mIcac = _cursor.getString(_cursorIndexOfMIcac);
        _result.mRcac = _cursor.getString(_cursorIndexOfMRcac);
        _result.mIpk = _cursor.getString(_cursorIndexOfMIpk);
        _result.mIpkIv = _cursor.getString(_cursorIndexOfMIpkIv);
        _result.mFabricId = _cursor.getLong(_cursorIndexOfMFabricId);
        _result.mNodeId = _cursor.getLong(_cursorIndexOfMNodeId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public MatterPaaCertEntity getPaaBySkid(final String skid) {
    // Looks up one paa row by subject_key_id; a null skid matches nothing and yields null.
    final String _sql = "select * from matter_paa_cert where subject_key_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (skid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, skid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMSkid = CursorUtil.getColumnIndexOrThrow(_cursor, "subject_key_id");
      final int _cursorIndexOfMPaa = CursorUtil.getColumnIndexOrThrow(_cursor, "paa_cert");
      final MatterPaaCertEntity _result;
      // Only the first row is read when several rows share a subject_key_id.
      if(_cursor.moveToFirst()) {
        _result = new MatterPaaCertEntity();
        _result.mId = _cursor.getInt(_cursorIndexOfMId);
        _result.mSkid = _cursor.getString(_cursorIndexOfMSkid);
        _result.mPaa = _cursor.getString(_cursorIndexOfMPaa);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public AppDeviceInfoEntity getCurrentDevId() {
    // LIMIT 1 with no ORDER BY: if the table holds several rows, which one comes back is not fixed
    // by the query.
    final String _sql = "select * from app_device_info limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMCurrentAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "current_app_dev_id");
      final AppDeviceInfoEntity _result;
      if(_cursor.moveToFirst()) {
        _result = new AppDeviceInfoEntity();
        // Maps the current_app_dev_id column into mCurrentAppId; an empty table yields null.
        _result.mId = _cursor.getInt(_cursorIndexOfMId);
        _result.mCurrentAppId = _cursor.getString(_cursorIndexOfMCurrentAppId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
