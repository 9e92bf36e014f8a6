/*
 * Room implementation of NodeId2SubDevTypeDao for tb_node_id_2_sub_dev_type, whose columns are
 * node_id, sub_dev_type and report. The constructor prepares an INSERT OR REPLACE adapter, an
 * update adapter keyed on node_id, and two reusable delete statements. The reads build a pooled
 * RoomSQLiteQuery for each call and map cursor rows into NodeId2SubDevTypeEntity objects. Each
 * write runs in its own transaction, which commits only if the statement completes; otherwise
 * endTransaction rolls it back.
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

public final class NodeId2SubDevTypeDao_Impl implements NodeId2SubDevTypeDao {
    /**
     * Every adapter, shared statement and query in this class runs against this database.
     */
    public final RoomDatabase db;

    /**
     * REPLACE makes an insert with an existing node_id delete the old row and write the new one,
     * so insert also works as an upsert.
     */
    public final EntityInsertionAdapter<NodeId2SubDevTypeEntity> insertionAdapter;

    public final EntityDeletionOrUpdateAdapter<NodeId2SubDevTypeEntity> updateAdapter;

    public final SharedSQLiteStatement deleteByNodeIdStatement;

    public final SharedSQLiteStatement deleteAllStatement;

    public NodeId2SubDevTypeDao_Impl(@NonNull final RoomDatabase db) {
        this.db = db;
        this.insertionAdapter = new EntityInsertionAdapter<NodeId2SubDevTypeEntity>(db) {
            @Override
            @NonNull
            public String createQuery() {
                return "INSERT OR REPLACE INTO `tb_node_id_2_sub_dev_type` (`node_id`,`sub_dev_type`,`report`) VALUES (?,?,?)";
            }

            @Override
            public void bind(@NonNull final SupportSQLiteStatement statement,
                    final NodeId2SubDevTypeEntity entity) {
                // The bind order matches the column list: 1 is node_id, 2 is sub_dev_type, and 3
                // is report, bound as a long.
                if (entity.nodeId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.nodeId);
                }
                if (entity.subDevType == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.subDevType);
                }
                statement.bindLong(3, entity.report);
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<NodeId2SubDevTypeEntity>(db) {
            @Override
            @NonNull
            public String createQuery() {
                // UPDATE OR ABORT fails the statement on a constraint violation instead of
                // replacing rows.
                return "UPDATE OR ABORT `tb_node_id_2_sub_dev_type` SET `node_id` = ?,`sub_dev_type` = ?,`report` = ? WHERE `node_id` = ?";
            }

            @Override
            public void bind(@NonNull final SupportSQLiteStatement statement,
                    final NodeId2SubDevTypeEntity entity) {
                if (entity.nodeId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.nodeId);
                }
                if (entity.subDevType == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.subDevType);
                }
                statement.bindLong(3, entity.report);
                // Parameter 4 is the WHERE key. It comes from the same nodeId as parameter 1, so
                // the row is found by its current node_id and the id itself is written back
                // unchanged.
                if (entity.nodeId == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.nodeId);
                }
            }
        };
        // Compiled once and reused. acquire hands out the cached statement unless another caller
        // is already using it, in which case a new one is compiled.
        this.deleteByNodeIdStatement = new SharedSQLiteStatement(db) {
            @Override
            @NonNull
            public String createQuery() {
                final String _query = "DELETE FROM tb_node_id_2_sub_dev_type WHERE node_id = ?";
                return _query;
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(db) {
            @Override
            @NonNull
            public String createQuery() {
                final String _query = "DELETE FROM tb_node_id_2_sub_dev_type";
                return _query;
            }
        };
    }

    @Override
    public List<NodeId2SubDevTypeEntity> getAll() {
        final String _sql = "SELECT * FROM tb_node_id_2_sub_dev_type";
        // The query takes no bind arguments. It comes from Room's shared pool and must be
        // released, which the finally block does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.db.assertNotSuspendingTransaction();
        // false asks for the live cursor instead of a copy in memory, and null passes no
        // cancellation signal.
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            // Columns are looked up by name, so the column order of SELECT * does not matter; a
            // missing column throws.
            final int _cursorIndexOfNodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "node_id");
            final int _cursorIndexOfSubDevType = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_dev_type");
            final int _cursorIndexOfReport = CursorUtil.getColumnIndexOrThrow(_cursor, "report");
            // An empty table gives an empty list, not null.
            final List<NodeId2SubDevTypeEntity> _result = new ArrayList<NodeId2SubDevTypeEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final NodeId2SubDevTypeEntity _item;
                _item = new NodeId2SubDevTypeEntity();
                if (_cursor.isNull(_cursorIndexOfNodeId)) {
                    _item.nodeId = null;
                } else {
                    _item.nodeId = _cursor.getString(_cursorIndexOfNodeId);
                }
                if (_cursor.isNull(_cursorIndexOfSubDevType)) {
                    _item.subDevType = null;
                } else {
                    _item.subDevType = _cursor.getString(_cursorIndexOfSubDevType);
                }
                // report is read with no isNull check, unlike the two text columns.
                _item.report = _cursor.getInt(_cursorIndexOfReport);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            // Returns the query to the pool after the cursor closes, even when mapping throws.
            _statement.release();
        }
    }

    @Override
    public NodeId2SubDevTypeEntity getByNodeId(final String nodeId) {
        final String _sql = "SELECT * FROM tb_node_id_2_sub_dev_type WHERE node_id = ?";
        // One bind slot, for the node_id argument.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null nodeId binds SQL NULL. Since node_id = NULL is never true in SQL, such a call
        // matches no row and returns null.
        if (nodeId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, nodeId);
        }
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            final int _cursorIndexOfNodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "node_id");
            final int _cursorIndexOfSubDevType = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_dev_type");
            final int _cursorIndexOfReport = CursorUtil.getColumnIndexOrThrow(_cursor, "report");
            final NodeId2SubDevTypeEntity _result;
            // Only the first matching row is mapped; with no rows the result is null.
            if (_cursor.moveToFirst()) {
                _result = new NodeId2SubDevTypeEntity();
                if (_cursor.isNull(_cursorIndexOfNodeId)) {
                    _result.nodeId = null;
                } else {
                    _result.nodeId = _cursor.getString(_cursorIndexOfNodeId);
                }
                if (_cursor.isNull(_cursorIndexOfSubDevType)) {
                    _result.subDevType = null;
                } else {
                    _result.subDevType = _cursor.getString(_cursorIndexOfSubDevType);
                }
                _result.report = _cursor.getInt(_cursorIndexOfReport);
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
    public long insert(final NodeId2SubDevTypeEntity entity) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // insertAndReturnId returns SQLite's rowid of the written row, and the commit happens
            // only if it returns without throwing.
            final long _result = this.insertionAdapter.insertAndReturnId(entity);
            this.db.setTransactionSuccessful();
            return _result;
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public int update(final NodeId2SubDevTypeEntity entity) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // handle returns the number of rows changed, which is 0 when no row has that node_id.
            final int _total = this.updateAdapter.handle(entity);
            this.db.setTransactionSuccessful();
            return _total;
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public void delete(final String nodeId) {
        this.db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.deleteByNodeIdStatement.acquire();
        // The argument is bound before the transaction begins, and the outer finally releases the
        // statement even if the delete throws.
        int _argIndex = 1;
        if (nodeId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, nodeId);
        }
        try {
            this.db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                this.db.setTransactionSuccessful();
            } finally {
                this.db.endTransaction();
            }
        } finally {
            this.deleteByNodeIdStatement.release(_stmt);
        }
    }

    @Override
    public void deleteAll() {
        this.db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.deleteAllStatement.acquire();
        try {
            this.db.beginTransaction();
            try {
                // With no WHERE clause this removes every row; the transaction commits only if the
                // statement completes.
                _stmt.executeUpdateDelete();
                this.db.setTransactionSuccessful();
            } finally {
                this.db.endTransaction();
            }
        } finally {
            this.deleteAllStatement.release(_stmt);
        }
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        // Empty, because every column maps to a String or an int.
        return Collections.emptyList();
    }
}
