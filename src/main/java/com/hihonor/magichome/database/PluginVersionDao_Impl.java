/*
 * Implements PluginVersionDao with Room against the tb_plugin_version table. The constructor
 * builds an insertion adapter, a delete adapter, an update adapter and a shared delete-all
 * statement. Each adapter holds fixed SQL and a bind routine that copies entity fields into
 * numbered placeholders. The write methods run their adapter inside a database transaction, and
 * getAll runs a plain SELECT and maps each cursor row back to a PluginVersionEntity. Every column
 * name here must match the @ColumnInfo names on PluginVersionEntity.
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
public final class PluginVersionDao_Impl implements PluginVersionDao {
    // Database that every adapter and query in this class runs against; also used to open and
    // close transactions.
    public final RoomDatabase __db;

    public final EntityInsertionAdapter<PluginVersionEntity> __insertionAdapterOfPluginObject;

    public final EntityDeletionOrUpdateAdapter<PluginVersionEntity> __deletionAdapterOfPluginObject;

    public final EntityDeletionOrUpdateAdapter<PluginVersionEntity> __updateAdapterOfPluginObject;

    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public PluginVersionDao_Impl(@NonNull RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfPluginObject = new EntityInsertionAdapter<PluginVersionEntity>(database) {
            @Override
            @NonNull
            public String createQuery() {
                // INSERT OR REPLACE: a row whose primary_key already exists is removed and
                // replaced, so insert also acts as an overwrite. Placeholders 1 to 6 follow the
                // column list order used by bind.
                return "INSERT OR REPLACE INTO `tb_plugin_version` (`primary_key`,`plugin_no`,`added_timestamp`,`updated_timestamp`,`plugin_version`,`app_version_code`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(@NonNull SupportSQLiteStatement statement, PluginVersionEntity entity) {
                // bindString takes no null value, so each nullable text field is checked first and
                // bound as SQL NULL when absent.
                if (entity.primaryKey == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.primaryKey);
                }
                if (entity.pluginNO == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.pluginNO);
                }
                // Timestamps are primitive longs, so they are bound without a null check.
                statement.bindLong(3, entity.addedTimestamp);
                statement.bindLong(4, entity.updatedTimestamp);
                if (entity.pluginVersion == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.pluginVersion);
                }
                if (entity.appVersionCode == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.appVersionCode);
                }
            }
        };
        this.__deletionAdapterOfPluginObject = new EntityDeletionOrUpdateAdapter<PluginVersionEntity>(database) {
            @Override
            @NonNull
            public String createQuery() {
                // Rows are matched by primary key only; the other fields of the passed entity are
                // ignored.
                return "DELETE FROM `tb_plugin_version` WHERE `primary_key` = ?";
            }

            @Override
            public void bind(@NonNull SupportSQLiteStatement statement, PluginVersionEntity entity) {
                if (entity.primaryKey == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.primaryKey);
                }
            }
        };
        this.__updateAdapterOfPluginObject = new EntityDeletionOrUpdateAdapter<PluginVersionEntity>(database) {
            @Override
            @NonNull
            public String createQuery() {
                // Placeholders 1 to 6 set every column and placeholder 7 is the WHERE key, and
                // both take the entity's primaryKey, so the row keeps its key. UPDATE OR ABORT
                // stops the statement on a constraint conflict, and a key with no row updates
                // nothing without error.
                return "UPDATE OR ABORT `tb_plugin_version` SET `primary_key` = ?,`plugin_no` = ?,`added_timestamp` = ?,`updated_timestamp` = ?,`plugin_version` = ?,`app_version_code` = ? WHERE `primary_key` = ?";
            }

            @Override
            public void bind(@NonNull SupportSQLiteStatement statement, PluginVersionEntity entity) {
                if (entity.primaryKey == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.primaryKey);
                }
                if (entity.pluginNO == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.pluginNO);
                }
                statement.bindLong(3, entity.addedTimestamp);
                statement.bindLong(4, entity.updatedTimestamp);
                if (entity.pluginVersion == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.pluginVersion);
                }
                if (entity.appVersionCode == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.appVersionCode);
                }
                // Bound last to fill the WHERE clause; for example, an entity with key "a" binds
                // "a" at positions 1 and 7 and touches only row "a".
                if (entity.primaryKey == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.primaryKey);
                }
            }
        };
        // Reusable statement that deletes every row of tb_plugin_version.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(database) {
            @Override
            @NonNull
            public String createQuery() {
                final String _query = "DELETE FROM tb_plugin_version";
                return _query;
            }
        };
        
    }

    @Override
    public void insert(PluginVersionEntity plugins) {
        // Room rejects this blocking call when it is made from inside a suspending transaction.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // If the insert throws, setTransactionSuccessful is skipped, endTransaction rolls the
            // change back, and the exception propagates to the caller.
            this.__insertionAdapterOfPluginObject.insert(plugins);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public List<PluginVersionEntity> getAll() {
        final String _sql = "SELECT * FROM tb_plugin_version";
        // Borrows a pooled query object with zero bind arguments; it must be released in the
        // finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.__db.assertNotSuspendingTransaction();
        // No cursor copy and no cancellation signal are requested.
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Column positions are resolved once before the loop; a missing column throws instead
            // of reading wrong data.
            final int _cursorIndexOfPrimaryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "primary_key");
            final int _cursorIndexOfPluginNO = CursorUtil.getColumnIndexOrThrow(_cursor, "plugin_no");
            final int _cursorIndexOfAddedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "added_timestamp");
            final int _cursorIndexOfUpdatedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_timestamp");
            final int _cursorIndexOfPluginVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "plugin_version");
            final int _cursorIndexOfAppVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "app_version_code");
            // Sized to the row count; an empty table gives an empty list, never null.
            final List<PluginVersionEntity> _result = new ArrayList<PluginVersionEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final PluginVersionEntity _item;
                _item = new PluginVersionEntity();
                // Each nullable text column is checked with isNull so that a SQL NULL becomes a
                // Java null.
                if (_cursor.isNull(_cursorIndexOfPrimaryKey)) {
                    _item.primaryKey = null;
                } else {
                    _item.primaryKey = _cursor.getString(_cursorIndexOfPrimaryKey);
                }
                if (_cursor.isNull(_cursorIndexOfPluginNO)) {
                    _item.pluginNO = null;
                } else {
                    _item.pluginNO = _cursor.getString(_cursorIndexOfPluginNO);
                }
                _item.addedTimestamp = _cursor.getLong(_cursorIndexOfAddedTimestamp);
                _item.updatedTimestamp = _cursor.getLong(_cursorIndexOfUpdatedTimestamp);
                if (_cursor.isNull(_cursorIndexOfPluginVersion)) {
                    _item.pluginVersion = null;
                } else {
                    _item.pluginVersion = _cursor.getString(_cursorIndexOfPluginVersion);
                }
                if (_cursor.isNull(_cursorIndexOfAppVersionCode)) {
                    _item.appVersionCode = null;
                } else {
                    _item.appVersionCode = _cursor.getString(_cursorIndexOfAppVersionCode);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the statement run even when mapping throws, which
            // returns the query object to the pool.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void update(PluginVersionEntity plugins) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Same transaction pattern as insert: a throw skips setTransactionSuccessful and the
            // update is rolled back.
            this.__updateAdapterOfPluginObject.handle(plugins);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void delete(PluginVersionEntity plugins) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Deletes the row whose primary_key equals the entity's; a key with no row deletes
            // nothing.
            this.__deletionAdapterOfPluginObject.handle(plugins);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @NonNull
    public static List<Class<?>> getConverterClasses() {
        return Collections.emptyList();
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
