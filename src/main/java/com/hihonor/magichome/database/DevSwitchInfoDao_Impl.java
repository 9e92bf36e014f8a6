/*
 * Implements DevSwitchInfoDao against tb_devswitchinfo. The constructor builds reusable statements
 * once, and each method binds the entity fields or its argument to numbered placeholders, runs the
 * SQL on __db and maps cursor columns back onto DevSwitchInfoEntity fields. Writes run in a
 * transaction that is marked successful only after the statement returns, so an exception makes
 * endTransaction roll back. Reads look up column indexes by name, copy NULL as null and close the
 * cursor and release the pooled query in finally blocks.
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
public final class DevSwitchInfoDao_Impl implements DevSwitchInfoDao {
    // Every adapter and shared statement is tied to this database, and each method calls
    // assertNotSuspendingTransaction on it before running SQL.
    public final RoomDatabase __db;

    // Because the insert SQL is INSERT OR REPLACE, a second insert with the same node_id replaces
    // the earlier row instead of failing.
    public final EntityInsertionAdapter<DevSwitchInfoEntity> __insertionAdapterOfDevSwitchInfoEntity;

    // Matches rows by node_id alone, so the other fields of an entity passed to delete have no
    // effect on which row goes.
    public final EntityDeletionOrUpdateAdapter<DevSwitchInfoEntity> __deletionAdapterOfDevSwitchInfoEntity;

    public final EntityDeletionOrUpdateAdapter<DevSwitchInfoEntity> __updateAdapterOfDevSwitchInfoEntity;

    // Holds one compiled DELETE without parameters that deleteAll borrows through acquire and
    // hands back through release.
    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public final SharedSQLiteStatement __preparedStmtOfDeleteByNodeId;

    public DevSwitchInfoDao_Impl(@NonNull RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfDevSwitchInfoEntity = new EntityInsertionAdapter<DevSwitchInfoEntity>(__db) {
            @Override
            public void bind(@NonNull SupportSQLiteStatement stmt,
                             DevSwitchInfoEntity value) {
                // Indexes follow the column order in createQuery, starting at 1. Null fields are
                // bound as SQL NULL because bindString does not accept null.
                if (value.nodeId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.nodeId);
                }
                if (value.devId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.devId);
                }
                if (value.prodId == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.prodId);
                }
                if (value.devType == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.devType);
                }
                if (value.switchStatus == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.switchStatus);
                }
                if (value.switchModifyTime == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.switchModifyTime);
                }
                // dataVersion is a primitive int, so it needs no null check and is bound through
                // bindLong.
                stmt.bindLong(7, value.dataVersion);
            }

            @Override
            @NonNull
            public String createQuery() {
                // The seven placeholders must stay in the order the bind indexes 1 to 7 assume, so
                // adding a column means changing both this list and bind.
                return "INSERT OR REPLACE INTO `tb_devswitchinfo` (`node_id`,`dev_id`,`prod_id`,`dev_type`,`switch_status`,`switch_modify_time`,`data_version`) VALUES (?,?,?,?,?,?,?)";
            }
        };
        this.__deletionAdapterOfDevSwitchInfoEntity = new EntityDeletionOrUpdateAdapter<DevSwitchInfoEntity>(__db) {
            @Override
            public void bind(@NonNull SupportSQLiteStatement stmt,
                             DevSwitchInfoEntity value) {
                // Only the primary key is bound, the single placeholder of the WHERE clause.
                if (value.nodeId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.nodeId);
                }
            }

            @Override
            @NonNull
            public String createQuery() {
                return "DELETE FROM `tb_devswitchinfo` WHERE `node_id` = ?";
            }
        };
        this.__updateAdapterOfDevSwitchInfoEntity = new EntityDeletionOrUpdateAdapter<DevSwitchInfoEntity>(__db) {
            @Override
            public void bind(@NonNull SupportSQLiteStatement stmt,
                             DevSwitchInfoEntity value) {
                if (value.nodeId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.nodeId);
                }
                if (value.devId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.devId);
                }
                if (value.prodId == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.prodId);
                }
                if (value.devType == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.devType);
                }
                if (value.switchStatus == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.switchStatus);
                }
                if (value.switchModifyTime == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.switchModifyTime);
                }
                stmt.bindLong(7, value.dataVersion);
                // Index 8 is the WHERE placeholder. Binding the entity's own nodeId targets the
                // row with the same key and sets node_id to the value it already has.
                if (value.nodeId == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.nodeId);
                }
            }

            @Override
            @NonNull
            public String createQuery() {
                // With OR ABORT a constraint conflict fails the statement instead of replacing
                // another row.
                return "UPDATE OR ABORT `tb_devswitchinfo` SET `node_id` = ?,`dev_id` = ?,`prod_id` = ?,`dev_type` = ?,`switch_status` = ?,`switch_modify_time` = ?,`data_version` = ? WHERE `node_id` = ?";
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                final String _query = "DELETE FROM tb_devswitchinfo";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteByNodeId = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                final String _query = "DELETE FROM tb_devswitchinfo WHERE node_id = ?";
                return _query;
            }
        };
    }

    @Override
    public void insert(DevSwitchInfoEntity devSwitchInfoEntity) {
        // Runs the single insert in its own transaction; setTransactionSuccessful is reached only
        // if the insert did not throw, and endTransaction in finally then commits or rolls back.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfDevSwitchInfoEntity.insert(devSwitchInfoEntity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<DevSwitchInfoEntity> getAll() {
        final String _sql = "SELECT * FROM tb_devswitchinfo";
        // Takes a pooled query object sized for zero arguments, which must be given back through
        // release after use.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // Passes false and null, so the cursor is not copied and the query has no cancellation
        // signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Indexes are looked up once before the loop, and a missing column throws, which shows
            // up as a schema mismatch instead of wrong field values.
            final int _cursorIndexOfNodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "node_id");
            final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "dev_id");
            final int _cursorIndexOfProdId = CursorUtil.getColumnIndexOrThrow(_cursor, "prod_id");
            final int _cursorIndexOfDevType = CursorUtil.getColumnIndexOrThrow(_cursor, "dev_type");
            final int _cursorIndexOfSwitchStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "switch_status");
            final int _cursorIndexOfSwitchModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "switch_modify_time");
            final int _cursorIndexOfDataVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "data_version");
            // Sized from the row count, so an empty table gives an empty list, never null.
            final List<DevSwitchInfoEntity> _result = new ArrayList<DevSwitchInfoEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final DevSwitchInfoEntity _item;
                _item = new DevSwitchInfoEntity();
                if (_cursor.isNull(_cursorIndexOfNodeId)) {
                    _item.nodeId = null;
                } else {
                    _item.nodeId = _cursor.getString(_cursorIndexOfNodeId);
                }
                if (_cursor.isNull(_cursorIndexOfDevId)) {
                    _item.devId = null;
                } else {
                    _item.devId = _cursor.getString(_cursorIndexOfDevId);
                }
                if (_cursor.isNull(_cursorIndexOfProdId)) {
                    _item.prodId = null;
                } else {
                    _item.prodId = _cursor.getString(_cursorIndexOfProdId);
                }
                if (_cursor.isNull(_cursorIndexOfDevType)) {
                    _item.devType = null;
                } else {
                    _item.devType = _cursor.getString(_cursorIndexOfDevType);
                }
                if (_cursor.isNull(_cursorIndexOfSwitchStatus)) {
                    _item.switchStatus = null;
                } else {
                    _item.switchStatus = _cursor.getString(_cursorIndexOfSwitchStatus);
                }
                if (_cursor.isNull(_cursorIndexOfSwitchModifyTime)) {
                    _item.switchModifyTime = null;
                } else {
                    _item.switchModifyTime = _cursor.getString(_cursorIndexOfSwitchModifyTime);
                }
                _item.dataVersion = _cursor.getInt(_cursorIndexOfDataVersion);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Both run in finally, so a failure while mapping a row does not leave the cursor open
            // or the pooled query unreleased.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public DevSwitchInfoEntity getByNodeId(String nodeId) {
        final String _sql = "SELECT * FROM tb_devswitchinfo WHERE node_id = ?";
        // Pooled query sized for one argument, the node_id placeholder.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null nodeId binds NULL, and in SQL node_id = NULL is never true, so that call finds no
        // row and returns null.
        if (nodeId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, nodeId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfNodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "node_id");
            final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "dev_id");
            final int _cursorIndexOfProdId = CursorUtil.getColumnIndexOrThrow(_cursor, "prod_id");
            final int _cursorIndexOfDevType = CursorUtil.getColumnIndexOrThrow(_cursor, "dev_type");
            final int _cursorIndexOfSwitchStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "switch_status");
            final int _cursorIndexOfSwitchModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "switch_modify_time");
            final int _cursorIndexOfDataVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "data_version");
            final DevSwitchInfoEntity _result;
            // Only the first row is read; node_id is the primary key, so at most one row can
            // match.
            if (_cursor.moveToFirst()) {
                _result = new DevSwitchInfoEntity();
                if (_cursor.isNull(_cursorIndexOfNodeId)) {
                    _result.nodeId = null;
                } else {
                    _result.nodeId = _cursor.getString(_cursorIndexOfNodeId);
                }
                if (_cursor.isNull(_cursorIndexOfDevId)) {
                    _result.devId = null;
                } else {
                    _result.devId = _cursor.getString(_cursorIndexOfDevId);
                }
                if (_cursor.isNull(_cursorIndexOfProdId)) {
                    _result.prodId = null;
                } else {
                    _result.prodId = _cursor.getString(_cursorIndexOfProdId);
                }
                if (_cursor.isNull(_cursorIndexOfDevType)) {
                    _result.devType = null;
                } else {
                    _result.devType = _cursor.getString(_cursorIndexOfDevType);
                }
                if (_cursor.isNull(_cursorIndexOfSwitchStatus)) {
                    _result.switchStatus = null;
                } else {
                    _result.switchStatus = _cursor.getString(_cursorIndexOfSwitchStatus);
                }
                if (_cursor.isNull(_cursorIndexOfSwitchModifyTime)) {
                    _result.switchModifyTime = null;
                } else {
                    _result.switchModifyTime = _cursor.getString(_cursorIndexOfSwitchModifyTime);
                }
                _result.dataVersion = _cursor.getInt(_cursorIndexOfDataVersion);
            } else {
                // No matching row gives null, which DevSwitchInfoDaoImpl.getByNodeId passes on
                // unchanged.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int delete(DevSwitchInfoEntity devSwitchInfo) {
        __db.assertNotSuspendingTransaction();
        int _total = 0;
        __db.beginTransaction();
        try {
            // handle returns the number of rows deleted, 0 when no row has the entity's node_id,
            // and 1 for a match.
            _total +=__deletionAdapterOfDevSwitchInfoEntity.handle(devSwitchInfo);
            __db.setTransactionSuccessful();
            // Returning inside try still runs endTransaction from finally after the success mark,
            // so the delete is committed before the count reaches the caller.
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // Borrows the shared compiled statement. The outer finally gives it back even if
        // beginTransaction or the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
            __db.beginTransaction();
            try {
                // Removes every row in one statement inside the transaction, and the affected row
                // count is not used.
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
