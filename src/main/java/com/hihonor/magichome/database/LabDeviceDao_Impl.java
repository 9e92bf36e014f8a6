/*
 * Implements LabDeviceDao on the tb_lab_devinfo table of one RoomDatabase. The constructor builds
 * every insert, delete and update adapter and shared statement once, and each one supplies its SQL
 * through createQuery. The write methods run a single statement inside a transaction on that
 * database, and getDevicesByType reads rows back into LabDeviceEntity objects. Placeholders are
 * numbered from 1 in the order of each SQL column list, so the bind code and the column list must
 * change together.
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

/**
 * {@link LabDeviceDao} 的实现类，由 Room 生成，
 * 负责通过 {@link RoomDatabase} 执行对 {@code tb_lab_devinfo} 表的实际 SQL 操作。
 *
 * @see LabDeviceDao
 */
public final class LabDeviceDao_Impl implements LabDeviceDao {
    /** 关联的 Room 数据库实例。 */
    public final RoomDatabase database;

    // ---------- Compiled statements ----------

    /** 单条插入语句适配器，使用 REPLACE 冲突策略。 */
    public final EntityInsertionAdapter<LabDeviceEntity> insertAdapter;

    /** 单条删除语句适配器，通过主键匹配。 */
    public final EntityDeletionOrUpdateAdapter<LabDeviceEntity> deleteAdapter;

    /** 单条更新语句适配器，通过主键匹配。 */
    public final EntityDeletionOrUpdateAdapter<LabDeviceEntity> updateAdapter;

    /** 预编译语句：按 {@code mac1} 或 {@code mac2} 删除实验室设备记录。 */
    public final SharedSQLiteStatement deleteByMacStatement;

    /** 预编译语句：删除 {@code tb_lab_devinfo} 表中所有记录。 */
    public final SharedSQLiteStatement deleteAllStatement;

    /**
     * Shared prepared statement that deletes every row whose node_id equals the bound value;
     * deleteByNodeId acquires it and releases it on each call.
     */
    public final SharedSQLiteStatement deleteByNodeIdStatement;

    /**
     * 构造函数，构建各个 DAO 操作的 SQL 适配器。
     *
     * @param _db 关联的 Room 数据库实例
     */
    public LabDeviceDao_Impl(@NonNull final RoomDatabase _db) {
        this.database = _db;
        // INSERT OR REPLACE means a row whose primary_key already exists is deleted and replaced
        // by the new values instead of raising a conflict.
        this.insertAdapter = new EntityInsertionAdapter<LabDeviceEntity>(_db) {
            @Override
            @NonNull
            public String createQuery() {
                return "INSERT OR REPLACE INTO `tb_lab_devinfo` (`primary_key`,`node_id`,`dev_id`,`mac1`,`mac2`,`dev_name`,`show_name`,`name_origin`,`prod_id`,`data_version`,`user_id`,`is_deleted`,`added_timestamp`,`updated_timestamp`,`extra`,`device_type`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Binds the 16 columns in the same order as the INSERT column list; nullable String
            // fields become SQL NULL, and int, long and boolean fields are bound as long.
            @Override
            public void bind(@NonNull final SupportSQLiteStatement statement, final LabDeviceEntity entity) {
                if (entity.primaryKey == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.primaryKey);
                }
                if (entity.nodeId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.nodeId);
                }
                if (entity.devId == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.devId);
                }
                if (entity.devMac1 == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.devMac1);
                }
                if (entity.devMac2 == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.devMac2);
                }
                if (entity.devName == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.devName);
                }
                if (entity.showName == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.showName);
                }
                // devNameOrigin is an int and is widened to long because SupportSQLiteStatement
                // only binds integers as long.
                statement.bindLong(8, entity.devNameOrigin);
                if (entity.prodId == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.prodId);
                }
                statement.bindLong(10, entity.dataVersion);
                if (entity.userId == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.userId);
                }
                // The boolean is stored as 1 or 0; getDevicesByType turns it back with "!= 0", so
                // any non-zero value reads as true.
                final int _tmp = entity.isDeleted ? 1 : 0;
                statement.bindLong(12, _tmp);
                statement.bindLong(13, entity.addedTimestamp);
                statement.bindLong(14, entity.updatedTimestamp);
                if (entity.extra == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, entity.extra);
                }
                // deviceType fills the 16th and last placeholder, matching the final column
                // device_type.
                statement.bindLong(16, entity.deviceType);
            }
        };
        // Deletes by primary_key alone; every other field of the passed entity is ignored.
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<LabDeviceEntity>(_db) {
            @Override
            @NonNull
            public String createQuery() {
                // A null primaryKey binds NULL, and "= NULL" never matches in SQL, so such an
                // entity deletes no row.
                return "DELETE FROM `tb_lab_devinfo` WHERE `primary_key` = ?";
            }

            @Override
            public void bind(@NonNull final SupportSQLiteStatement statement, final LabDeviceEntity entity) {
                if (entity.primaryKey == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.primaryKey);
                }
            }
        };
        // UPDATE OR ABORT cancels the statement if it breaks a constraint; otherwise the row keeps
        // its other rows untouched.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<LabDeviceEntity>(_db) {
            @Override
            @NonNull
            public String createQuery() {
                // primary_key is both set (placeholder 1) and matched (placeholder 17) from the
                // same entity field, so the key never changes, and an entity with no stored row
                // updates nothing.
                return "UPDATE OR ABORT `tb_lab_devinfo` SET `primary_key` = ?,`node_id` = ?,`dev_id` = ?,`mac1` = ?,`mac2` = ?,`dev_name` = ?,`show_name` = ?,`name_origin` = ?,`prod_id` = ?,`data_version` = ?,`user_id` = ?,`is_deleted` = ?,`added_timestamp` = ?,`updated_timestamp` = ?,`extra` = ?,`device_type` = ? WHERE `primary_key` = ?";
            }

            @Override
            public void bind(@NonNull final SupportSQLiteStatement statement, final LabDeviceEntity entity) {
                if (entity.primaryKey == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.primaryKey);
                }
                if (entity.nodeId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.nodeId);
                }
                if (entity.devId == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.devId);
                }
                if (entity.devMac1 == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.devMac1);
                }
                if (entity.devMac2 == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.devMac2);
                }
                if (entity.devName == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.devName);
                }
                if (entity.showName == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.showName);
                }
                statement.bindLong(8, entity.devNameOrigin);
                if (entity.prodId == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.prodId);
                }
                statement.bindLong(10, entity.dataVersion);
                if (entity.userId == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.userId);
                }
                final int _tmp = entity.isDeleted ? 1 : 0;
                statement.bindLong(12, _tmp);
                statement.bindLong(13, entity.addedTimestamp);
                statement.bindLong(14, entity.updatedTimestamp);
                if (entity.extra == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, entity.extra);
                }
                statement.bindLong(16, entity.deviceType);
                // The 17th placeholder belongs to the WHERE clause, not to the SET list.
                if (entity.primaryKey == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, entity.primaryKey);
                }
            }
        };
        // The same MAC value is bound to both placeholders, so a row matches if either mac1 or
        // mac2 equals it.
        this.deleteByMacStatement = new SharedSQLiteStatement(_db) {
            @Override
            @NonNull
            public String createQuery() {
                return "DELETE FROM tb_lab_devinfo WHERE mac1 = ? OR mac2 = ?";
            }
        };
        this.deleteByNodeIdStatement = new SharedSQLiteStatement(_db) {
            @Override
            @NonNull
            public String createQuery() {
                return "DELETE FROM tb_lab_devinfo WHERE node_id = ?";
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(_db) {
            @Override
            @NonNull
            public String createQuery() {
                return "DELETE FROM tb_lab_devinfo";
            }
        };
    }

    /**
     * Opens a transaction, marks it successful only after the insert returns, and always ends it;
     * if the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
     * change back.
     */
    @Override
    public void insert(final LabDeviceEntity info) {
        // Fails fast when called from inside a suspending Room transaction, where this blocking
        // call must not run.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertAdapter.insert(info);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * handle returns the number of rows changed, which this method discards; no matching row is
     * not reported to the caller.
     */
    @Override
    public void update(final LabDeviceEntity info) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.updateAdapter.handle(info);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * The statement is acquired and bound before the transaction starts, and the outer finally
     * returns it to the shared pool even if the delete or the transaction fails.
     */
    @Override
    public void deleteByMac(final String mac) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.deleteByMacStatement.acquire();
        // A null mac binds NULL, and "mac1 = NULL OR mac2 = NULL" is never true in SQL, so a null
        // argument deletes nothing.
        if (mac == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, mac);
        }
        // The second placeholder gets the same value as the first, for the mac2 comparison.
        if (mac == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, mac);
        }
        try {
            this.database.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
        } finally {
            // Releasing lets the next call reuse this compiled statement instead of compiling the
            // DELETE again.
            this.deleteByMacStatement.release(_stmt);
        }
    }

    /**
     * Same acquire, bind, transaction and release order as deleteByMac, with a single node_id
     * placeholder; a null nodeId matches no row.
     */
    @Override
    public void deleteByNodeId(final String nodeId) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.deleteByNodeIdStatement.acquire();
        if (nodeId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, nodeId);
        }
        try {
            this.database.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
        } finally {
            this.deleteByNodeIdStatement.release(_stmt);
        }
    }

    /**
     * Returns the rows whose device_type equals the argument, oldest added_timestamp first; with
     * no match it returns an empty list, never null.
     */
    @Override
    public List<LabDeviceEntity> getDevicesByType(final int deviceType) {
        final String _sql = "SELECT * FROM tb_lab_devinfo WHERE device_type = ? ORDER BY added_timestamp";
        // Takes a pooled query with one argument slot; the finally block releases it back to the
        // pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, deviceType);
        this.database.assertNotSuspendingTransaction();
        // Runs the query on the calling thread with no cursor copy and no cancellation signal.
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Column positions are looked up once before the loop; if a column is missing,
            // getColumnIndexOrThrow throws and the cursor is still closed by the finally block.
            final int _cursorIndexOfPrimaryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "primary_key");
            final int _cursorIndexOfNodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "node_id");
            final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "dev_id");
            final int _cursorIndexOfDevMac1 = CursorUtil.getColumnIndexOrThrow(_cursor, "mac1");
            final int _cursorIndexOfDevMac2 = CursorUtil.getColumnIndexOrThrow(_cursor, "mac2");
            final int _cursorIndexOfDevName = CursorUtil.getColumnIndexOrThrow(_cursor, "dev_name");
            final int _cursorIndexOfShowName = CursorUtil.getColumnIndexOrThrow(_cursor, "show_name");
            final int _cursorIndexOfDevNameOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "name_origin");
            final int _cursorIndexOfProdId = CursorUtil.getColumnIndexOrThrow(_cursor, "prod_id");
            final int _cursorIndexOfDataVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "data_version");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
            final int _cursorIndexOfAddedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "added_timestamp");
            final int _cursorIndexOfUpdatedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_timestamp");
            final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
            final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type");
            // The list is sized to the row count so it does not grow while the rows are added.
            final List<LabDeviceEntity> _result = new ArrayList<LabDeviceEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final LabDeviceEntity _item;
                _item = new LabDeviceEntity();
                if (_cursor.isNull(_cursorIndexOfPrimaryKey)) {
                    _item.primaryKey = null;
                } else {
                    _item.primaryKey = _cursor.getString(_cursorIndexOfPrimaryKey);
                }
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
                if (_cursor.isNull(_cursorIndexOfDevMac1)) {
                    _item.devMac1 = null;
                } else {
                    _item.devMac1 = _cursor.getString(_cursorIndexOfDevMac1);
                }
                if (_cursor.isNull(_cursorIndexOfDevMac2)) {
                    _item.devMac2 = null;
                } else {
                    _item.devMac2 = _cursor.getString(_cursorIndexOfDevMac2);
                }
                if (_cursor.isNull(_cursorIndexOfDevName)) {
                    _item.devName = null;
                } else {
                    _item.devName = _cursor.getString(_cursorIndexOfDevName);
                }
                if (_cursor.isNull(_cursorIndexOfShowName)) {
                    _item.showName = null;
                } else {
                    _item.showName = _cursor.getString(_cursorIndexOfShowName);
                }
                // Integer columns are read without a null check, unlike the String columns above.
                _item.devNameOrigin = _cursor.getInt(_cursorIndexOfDevNameOrigin);
                if (_cursor.isNull(_cursorIndexOfProdId)) {
                    _item.prodId = null;
                } else {
                    _item.prodId = _cursor.getString(_cursorIndexOfProdId);
                }
                _item.dataVersion = _cursor.getInt(_cursorIndexOfDataVersion);
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    _item.userId = null;
                } else {
                    _item.userId = _cursor.getString(_cursorIndexOfUserId);
                }
                // For example, a stored 1 gives isDeleted true and 0 gives false.
                final int _tmp = _cursor.getInt(_cursorIndexOfIsDeleted);
                _item.isDeleted = _tmp != 0;
                _item.addedTimestamp = _cursor.getLong(_cursorIndexOfAddedTimestamp);
                _item.updatedTimestamp = _cursor.getLong(_cursorIndexOfUpdatedTimestamp);
                if (_cursor.isNull(_cursorIndexOfExtra)) {
                    _item.extra = null;
                } else {
                    _item.extra = _cursor.getString(_cursorIndexOfExtra);
                }
                // Fields marked @Ignore in LabDeviceEntity are not read here and keep their
                // default values of 0 or false.
                _item.deviceType = _cursor.getInt(_cursorIndexOfDeviceType);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed before the query is released, on both the normal path and the
            // exception path.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Gets the list of required type converters.
     *
     * @return 需要的类型转换器的列表，本类不需要额外的转换器，因此返回空列表。
     */
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        // Every mapped field is a String, int, long or boolean, which Room stores directly, so no
        // type converters are needed.
        return Collections.emptyList();
    }
}
