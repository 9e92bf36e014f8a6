/*
 * Implements SceneExeTipsNotRemindDao directly on a RoomDatabase. The constructor prepares an
 * insert-or-replace adapter, a delete-by-scene_id adapter and a reusable delete-all statement. The
 * write methods run these inside a transaction that is committed only when the statement returns
 * normally. The two queries bind their single argument, read the cursor by column name into new
 * entities, and close the cursor and release the pooled query whether or not the read succeeds.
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

public final class SceneExeTipsNotRemindDao_Impl implements SceneExeTipsNotRemindDao {
    public final RoomDatabase __db;

    public final EntityInsertionAdapter<SceneExeTipsNotRemindEntity>
        __insertionAdapterOfSceneExeTipsNotRemindEntity;

    public final EntityDeletionOrUpdateAdapter<SceneExeTipsNotRemindEntity>
        __deletionAdapterOfSceneExeTipsNotRemindEntity;

    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public SceneExeTipsNotRemindDao_Impl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        // Binds scene_id, home_id and time as parameters 1 to 3; a null String binds SQL NULL, and
        // notRemindTime is a primitive long, so it is always bound as a number.
        this.__insertionAdapterOfSceneExeTipsNotRemindEntity =
            new EntityInsertionAdapter<SceneExeTipsNotRemindEntity>(__db) {
                @Override
                public void bind(@NonNull final SupportSQLiteStatement statement,
                    final SceneExeTipsNotRemindEntity value) {
                    if (value.sceneId == null) {
                        statement.bindNull(1);
                    } else {
                        statement.bindString(1, value.sceneId);
                    }
                    if (value.homeId == null) {
                        statement.bindNull(2);
                    } else {
                        statement.bindString(2, value.homeId);
                    }
                    statement.bindLong(3, value.notRemindTime);
                }

                @Override
                @NonNull
                public String createQuery() {
                    // OR REPLACE removes any existing row with the same scene_id before inserting;
                    // inserting (s1, h1, 100) and then (s1, h1, 200), for example, leaves a single
                    // row whose time is 200.
                    return "INSERT OR REPLACE INTO `tb_scene_exe_tips_not_remind` (`scene_id`,`home_id`,`time`) VALUES (?,?,?)";
                }
            };
        // Binds only the key, because the DELETE matches rows on scene_id alone.
        this.__deletionAdapterOfSceneExeTipsNotRemindEntity =
            new EntityDeletionOrUpdateAdapter<SceneExeTipsNotRemindEntity>(__db) {
                @Override
                public void bind(@NonNull final SupportSQLiteStatement statement,
                    final SceneExeTipsNotRemindEntity value) {
                    if (value.sceneId == null) {
                        statement.bindNull(1);
                    } else {
                        statement.bindString(1, value.sceneId);
                    }
                }

                @Override
                @NonNull
                public String createQuery() {
                    return "DELETE FROM `tb_scene_exe_tips_not_remind` WHERE `scene_id` = ?";
                }
            };
        // Shared prepared statement that deleteAll acquires and releases, so the query is not
        // compiled again on every call.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                final String query = "DELETE FROM tb_scene_exe_tips_not_remind";
                return query;
            }
        };
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void deleteEntities(final List<SceneExeTipsNotRemindEntity> entities) {
        // Deletes all the given entities in one transaction, so a failure on any of them rolls
        // back the ones already deleted; an empty list runs no statement and commits no change.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handleMultiple binds and runs the delete once per entity, each matched by its
            // sceneId; an entity with no stored row affects nothing.
            __deletionAdapterOfSceneExeTipsNotRemindEntity.handleMultiple(entities);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<SceneExeTipsNotRemindEntity> getEntitiesByHomeId(final String homeId) {
        final String _sql = "SELECT * FROM tb_scene_exe_tips_not_remind WHERE home_id = ?";
        // Borrows a pooled query with room for one argument; the finally below must release it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null homeId binds NULL, and in SQL the test home_id = NULL is never true, so the query
        // then returns an empty list rather than the rows whose home_id is null.
        if (homeId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, homeId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name, so the column order of SELECT * does not
            // matter; a missing column throws instead of reading the wrong data.
            final int _cursorIndexOfSceneId = CursorUtil.getColumnIndexOrThrow(_cursor, "scene_id");
            final int _cursorIndexOfHomeId = CursorUtil.getColumnIndexOrThrow(_cursor, "home_id");
            final int _cursorIndexOfNotRemindTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            // Sized to the row count up front, since each row yields exactly one entity.
            final List<SceneExeTipsNotRemindEntity> _result =
                new ArrayList<SceneExeTipsNotRemindEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final SceneExeTipsNotRemindEntity _item;
                _item = new SceneExeTipsNotRemindEntity();
                // SQL NULL in a text column becomes a null field on the entity.
                if (_cursor.isNull(_cursorIndexOfSceneId)) {
                    _item.sceneId = null;
                } else {
                    _item.sceneId = _cursor.getString(_cursorIndexOfSceneId);
                }
                if (_cursor.isNull(_cursorIndexOfHomeId)) {
                    _item.homeId = null;
                } else {
                    _item.homeId = _cursor.getString(_cursorIndexOfHomeId);
                }
                _item.notRemindTime = _cursor.getLong(_cursorIndexOfNotRemindTime);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the query returned to its pool both on a normal return and
            // when an exception is thrown.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void insert(final SceneExeTipsNotRemindEntity entity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Runs the INSERT OR REPLACE inside the transaction; if it throws,
            // setTransactionSuccessful is skipped and endTransaction rolls back.
            __insertionAdapterOfSceneExeTipsNotRemindEntity.insert(entity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public SceneExeTipsNotRemindEntity getEntityBySceneId(final String sceneId) {
        final String _sql = "SELECT * FROM tb_scene_exe_tips_not_remind WHERE scene_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // As with the home lookup, a null sceneId binds NULL, matches no row, and the method
        // returns null.
        if (sceneId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, sceneId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfSceneId = CursorUtil.getColumnIndexOrThrow(_cursor, "scene_id");
            final int _cursorIndexOfHomeId = CursorUtil.getColumnIndexOrThrow(_cursor, "home_id");
            final int _cursorIndexOfNotRemindTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final SceneExeTipsNotRemindEntity _result;
            // scene_id is the primary key, so at most one row can match; if moveToFirst fails
            // there is no row and the method returns null.
            if (_cursor.moveToFirst()) {
                _result = new SceneExeTipsNotRemindEntity();
                if (_cursor.isNull(_cursorIndexOfSceneId)) {
                    _result.sceneId = null;
                } else {
                    _result.sceneId = _cursor.getString(_cursorIndexOfSceneId);
                }
                if (_cursor.isNull(_cursorIndexOfHomeId)) {
                    _result.homeId = null;
                } else {
                    _result.homeId = _cursor.getString(_cursorIndexOfHomeId);
                }
                _result.notRemindTime = _cursor.getLong(_cursorIndexOfNotRemindTime);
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
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // Acquired outside the try so that only an obtained statement is released; the inner
        // transaction commits the delete only if executeUpdateDelete returns normally.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }
}
