/*
 * Implements SceneDao against a RoomDatabase by preparing four reusable SQL operations on tb_scene
 * in the constructor. These are an insert that skips rows whose scene_id already exists, a delete
 * keyed by scene_id, a full-row update keyed by scene_id, and a statement that empties the table.
 * Each adapter's bind method fills the statement parameters from a SceneEntity in the same column
 * order as its SQL text. deleteAll() is the only SceneDao method; it runs the shared delete-all
 * statement inside a transaction and then returns the statement to its pool.
 */
package com.hihonor.magichome.database;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

@SuppressWarnings("checkstyle:Indentation")
public final class SceneDao_Impl implements SceneDao {
    /**
     * The database that every adapter and statement here is bound to; deleteAll also uses it for
     * its transaction and its thread check.
     */
    public final RoomDatabase database;

    public final EntityInsertionAdapter<SceneEntity> insertionAdapterOfSceneEntity;

    public final EntityDeletionOrUpdateAdapter<SceneEntity> deletionAdapterOfSceneEntity;

    public final EntityDeletionOrUpdateAdapter<SceneEntity> updateAdapterOfSceneEntity;

    public final SharedSQLiteStatement deleteAllStatement;

    public SceneDao_Impl(@NonNull final RoomDatabase database) {
        this.database = database;
        // Binds the nine columns as parameters 1 to 9 in the order of the INSERT column list. A
        // null String field binds SQL NULL instead of calling bindString with null, and the int
        // fields widen to long through bindLong.
        this.insertionAdapterOfSceneEntity = new EntityInsertionAdapter<SceneEntity>(database) {
            @Override
            public void bind(@NonNull final SupportSQLiteStatement statement, final SceneEntity value) {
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
                if (value.sceneName == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.sceneName);
                }
                if (value.icon == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.icon);
                }
                statement.bindLong(5, value.status);
                if (value.author == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.author);
                }
                statement.bindLong(7, value.shortcutInMainpage);
                statement.bindLong(8, value.isAutoOnly);
                if (value.subSceneId == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.subSceneId);
                }
            }

            @Override
            @NonNull
            public String createQuery() {
                // Because of OR IGNORE, inserting an entity whose scene_id is already stored
                // leaves the existing row unchanged instead of replacing it or throwing.
                return "INSERT OR IGNORE INTO `tb_scene` (`scene_id`,`home_id`,`scene_name`,`icon`,`status`,`author`,`shortcut_in_mainpage`,`is_auto_only`,`sub_scene_id`) VALUES (?,?,?,?,?,?,?,?,?)";
            }
        };
        // Binds only the key, since the DELETE matches rows on scene_id alone.
        this.deletionAdapterOfSceneEntity = new EntityDeletionOrUpdateAdapter<SceneEntity>(database) {
            @Override
            public void bind(@NonNull final SupportSQLiteStatement statement, final SceneEntity value) {
                if (value.sceneId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.sceneId);
                }
            }

            @Override
            @NonNull
            public String createQuery() {
                return "DELETE FROM `tb_scene` WHERE `scene_id` = ?";
            }
        };
        // Binds all nine columns as parameters 1 to 9 for SET, then binds sceneId again as
        // parameter 10 for the WHERE clause, so the row is found by the entity's own key; an
        // entity with sceneId s1, for example, rewrites the row whose scene_id is s1.
        this.updateAdapterOfSceneEntity = new EntityDeletionOrUpdateAdapter<SceneEntity>(database) {
            @Override
            public void bind(@NonNull final SupportSQLiteStatement statement, final SceneEntity value) {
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
                if (value.sceneName == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.sceneName);
                }
                if (value.icon == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.icon);
                }
                statement.bindLong(5, value.status);
                if (value.author == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.author);
                }
                statement.bindLong(7, value.shortcutInMainpage);
                statement.bindLong(8, value.isAutoOnly);
                if (value.subSceneId == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.subSceneId);
                }
                if (value.sceneId == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.sceneId);
                }
            }

            @Override
            @NonNull
            public String createQuery() {
                // OR ABORT makes a constraint violation stop this statement and raise an error
                // rather than skip the row.
                return "UPDATE OR ABORT `tb_scene` SET `scene_id` = ?,`home_id` = ?,`scene_name` = ?,`icon` = ?,`status` = ?,`author` = ?,`shortcut_in_mainpage` = ?,`is_auto_only` = ?,`sub_scene_id` = ? WHERE `scene_id` = ?";
            }
        };
        // Compiled once and shared through acquire and release, so each deleteAll call does not
        // rebuild the statement.
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            @NonNull
            public String createQuery() {
                final String query = "DELETE FROM tb_scene";
                return query;
            }
        };
    }

    /**
     * Empty because every column is a String or an int that maps straight to SQLite, so no type
     * converters are needed.
     */
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void deleteAll() {
        // Checks that the call is not made inside a suspending transaction before any statement is
        // acquired.
        this.database.assertNotSuspendingTransaction();
        // Acquired before the outer try, so the finally releases only a statement that was
        // actually obtained.
        final SupportSQLiteStatement _stmt = this.deleteAllStatement.acquire();
        try {
            this.database.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                // Marked successful only after the delete returns; if executeUpdateDelete throws,
                // endTransaction rolls the delete back.
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
        } finally {
            // The release runs even when the transaction fails, so the shared statement is always
            // handed back for reuse.
            this.deleteAllStatement.release(_stmt);
        }
    }
}
