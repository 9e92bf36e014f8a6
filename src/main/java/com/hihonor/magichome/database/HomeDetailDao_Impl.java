/*
 * Maps HomeDetailInfo objects to and from rows of the tb_home_detail SQLite table through Room.
 * The constructor builds reusable statements once: an insert-or-replace adapter, a delete adapter
 * and an update adapter keyed on home_id, and two shared delete statements, all tied to one
 * RoomDatabase. insert, update and deleteAll each run their statement inside a transaction on that
 * database. Reads bind a pooled query, walk a Cursor and copy nineteen columns into new
 * HomeDetailInfo objects. They do this either right away or inside RxJava Maybe and Observable
 * callables that repeat the same mapping when subscribed. The column order in each bind method
 * must match the placeholder order in its SQL string, and the column names in every cursor lookup
 * must match the table.
 */
package com.hihonor.magichome.database;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.hihonor.magichome.homemanager.HomeDetailInfo;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements HomeDetailDao on a single RoomDatabase; every adapter and shared statement is bound
 * to that database in the constructor and kept for the life of the instance, so one instance
 * should not be reused across databases.
 */
public final class HomeDetailDao_Impl implements HomeDetailDao {
    /**
     * Database that every adapter, statement and query in this class runs against; the async
     * callables reach it through the static getDatabase accessor rather than the field.
     */
    public final RoomDatabase database;

    /**
     * Writes with INSERT OR REPLACE, so a new row that breaks a uniqueness constraint of the table
     * makes SQLite delete the clashing row and insert this one instead of failing.
     */
    public final EntityInsertionAdapter<HomeDetailInfo> insertAdapter;

    /**
     * Deletes by the entity's homeId alone; no other field of the entity takes part in the match.
     */
    public final EntityDeletionOrUpdateAdapter<HomeDetailInfo> deleteAdapter;

    /**
     * Rewrites all nineteen columns of the row whose home_id equals the entity's homeId, aborting
     * on a constraint conflict.
     */
    public final EntityDeletionOrUpdateAdapter<HomeDetailInfo> updateAdapter;

    /**
     * Reusable statement that removes every row of the table; deleteAll acquires and releases it
     * around each use.
     */
    public final SharedSQLiteStatement deleteAllStatement;

    /**
     * Reusable statement that deletes one home by id, with a single placeholder for the id.
     */
    public final SharedSQLiteStatement deleteByIdStatement;

    /**
     * Builds each adapter and shared statement once against the given database; the anonymous
     * classes only supply SQL text and binding, while Room's base classes handle statement reuse.
     */
    public HomeDetailDao_Impl(@NonNull RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<HomeDetailInfo>(database) {
            // Binds the entity to positions 1 to 19 in the same order as the column list in
            // createQuery. Each nullable string is tested first because bindString does not accept
            // null, so a null field is written as SQL NULL through bindNull.
            @Override
            public void bind(@NonNull SupportSQLiteStatement statement,
                HomeDetailInfo entity) {
                if (entity.homeId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.homeId);
                }
                if (entity.homeName == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.homeName);
                }
                // homeType is bound with bindLong without a null test, so the home_type column
                // always receives a number; sort and the four counts below are handled the same
                // way.
                statement.bindLong(3, entity.homeType);
                // isDefaultHome and the six list fields are read through getters, each called
                // twice: once for the null test and once for the value that is bound.
                if (entity.getIsDefaultHome() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getIsDefaultHome());
                }
                // The entity's sort value goes to the home_sort column, position 5.
                statement.bindLong(5, entity.sort);
                if (entity.location == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.location);
                }
                if (entity.wallpaper == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.wallpaper);
                }
                // Positions 8 to 11 take roomCount, devCount, memberCount and folderCount for the
                // room_num, dev_num, member_num and folder_num columns.
                statement.bindLong(8, entity.roomCount);
                statement.bindLong(9, entity.devCount);
                statement.bindLong(10, entity.memberCount);
                statement.bindLong(11, entity.folderCount);
                // createTime and modifyTime are stored as strings exactly as held in the entity;
                // nothing here parses or formats them.
                if (entity.createTime == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.createTime);
                }
                if (entity.modifyTime == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.modifyTime);
                }
                // The six list columns (folder, member, private device, share device, room,
                // setting) receive the strings from the entity's Json getters and are stored as
                // plain text, positions 14 to 19.
                if (entity.getFolderListJson() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, entity.getFolderListJson());
                }
                if (entity.getMemberListJson() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, entity.getMemberListJson());
                }
                if (entity.getPrivateDeviceListJson() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, entity.getPrivateDeviceListJson());
                }
                if (entity.getShareDeviceListJson() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, entity.getShareDeviceListJson());
                }
                if (entity.getRoomListJson() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, entity.getRoomListJson());
                }
                if (entity.getSettingListJson() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, entity.getSettingListJson());
                }
            }

            @Override
            @NonNull
            public String createQuery() {
                // Placeholder k receives the value bound at position k in bind above. Adding a
                // column means adding it here, in bind, in the update adapter and in every cursor
                // mapping below, or later values shift by one position.
                return "INSERT OR REPLACE INTO `tb_home_detail` (`home_id`,`home_name`,`home_type`,`is_default_home`,`home_sort`,`location`,`wallpaper`,`room_num`,`dev_num`,`member_num`,`folder_num`,`create_time`,`modify_time`,`folder_list`,`member_list`,`private_device_list`,`share_device_list`,`room_list`,`setting_list`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<HomeDetailInfo>(database) {
            // Only homeId is bound. A null homeId makes the WHERE test compare with NULL, which
            // SQL never treats as true, so nothing is deleted.
            @Override
            public void bind(@NonNull SupportSQLiteStatement statement,
                HomeDetailInfo entity) {
                if (entity.homeId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.homeId);
                }
            }

            @Override
            @NonNull
            public String createQuery() {
                return "DELETE FROM `tb_home_detail` WHERE `home_id` = ?";
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<HomeDetailInfo>(database) {
            // Binds the same nineteen values as the insert adapter at positions 1 to 19, then the
            // key for the WHERE clause at position 20.
            @Override
            public void bind(@NonNull SupportSQLiteStatement statement,
                HomeDetailInfo entity) {
                if (entity.homeId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.homeId);
                }
                if (entity.homeName == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.homeName);
                }
                statement.bindLong(3, entity.homeType);
                if (entity.getIsDefaultHome() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getIsDefaultHome());
                }
                statement.bindLong(5, entity.sort);
                if (entity.location == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.location);
                }
                if (entity.wallpaper == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.wallpaper);
                }
                statement.bindLong(8, entity.roomCount);
                statement.bindLong(9, entity.devCount);
                statement.bindLong(10, entity.memberCount);
                statement.bindLong(11, entity.folderCount);
                if (entity.createTime == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.createTime);
                }
                if (entity.modifyTime == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.modifyTime);
                }
                if (entity.getFolderListJson() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, entity.getFolderListJson());
                }
                if (entity.getMemberListJson() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, entity.getMemberListJson());
                }
                if (entity.getPrivateDeviceListJson() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, entity.getPrivateDeviceListJson());
                }
                if (entity.getShareDeviceListJson() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, entity.getShareDeviceListJson());
                }
                if (entity.getRoomListJson() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, entity.getRoomListJson());
                }
                if (entity.getSettingListJson() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, entity.getSettingListJson());
                }
                // Position 20 is the WHERE key and takes the same homeId written to position 1, so
                // the row is both found by and rewritten with that id; an update cannot move a row
                // to another home_id.
                if (entity.homeId == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, entity.homeId);
                }
            }

            @Override
            @NonNull
            public String createQuery() {
                // With UPDATE OR ABORT, a constraint violation undoes this statement's changes and
                // throws. update lets that exception escape, so its transaction ends without being
                // marked successful.
                return "UPDATE OR ABORT `tb_home_detail` SET `home_id` = ?,`home_name` = ?,`home_type` = ?,`is_default_home` = ?,`home_sort` = ?,`location` = ?,`wallpaper` = ?,`room_num` = ?,`dev_num` = ?,`member_num` = ?,`folder_num` = ?,`create_time` = ?,`modify_time` = ?,`folder_list` = ?,`member_list` = ?,`private_device_list` = ?,`share_device_list` = ?,`room_list` = ?,`setting_list` = ? WHERE `home_id` = ?";
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            @NonNull
            public String createQuery() {
                return "DELETE FROM tb_home_detail";
            }
        };
        this.deleteByIdStatement = new SharedSQLiteStatement(database) {
            @Override
            @NonNull
            public String createQuery() {
                // The single placeholder takes the home id whose row is removed.
                return "DELETE FROM tb_home_detail WHERE home_id = ?";
            }
        };
    }

    /**
     * Runs the insert in its own transaction. setTransactionSuccessful is reached only if insert
     * returns normally, so an exception leaves the transaction unmarked and endTransaction rolls
     * it back.
     */
    @Override
    public void insert(HomeDetailInfo detail) {
        // Throws before any work if the current thread is inside a suspending Room transaction;
        // the other blocking reads and writes here make the same check first.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();

        try {
            this.insertAdapter.insert(detail);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns the row count reported by handle. For example, it returns 0 when no row has
     * detail.homeId, because the WHERE clause matches only by that id.
     */
    @Override
    public int update(HomeDetailInfo detail) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();

        int handled;
        try {
            // handled is assigned before setTransactionSuccessful, so a failed update throws out
            // of the method and never returns a partial count.
            handled = this.updateAdapter.handle(detail);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

        return handled;
    }

    @Override
    public void deleteAll() {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteAllStatement.acquire();

        try {
            this.database.beginTransaction();

            try {
                // The row count from executeUpdateDelete is dropped, so callers cannot tell how
                // many homes were removed, including zero on an empty table.
                statement.executeUpdateDelete();
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
        } finally {
            this.deleteAllStatement.release(statement);
        }
    }

    @Override
    public HomeDetailInfo getDetailByHomeId(String homeId) {
        // Takes a pooled query with one argument slot; the finally block releases it only after
        // the cursor is closed.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM tb_home_detail WHERE home_id=?", 1);
        if (homeId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, homeId);
        }

        this.database.assertNotSuspendingTransaction();
        HomeDetailInfo result = null;
        // The false argument leaves the cursor uncopied and null passes no cancellation signal, so
        // the query runs to completion on the calling thread.
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            // Column positions are looked up by name once before any row is read.
            // getColumnIndexOrThrow throws if a name is absent, so a renamed column fails here
            // instead of filling the wrong field.
            int homeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "home_id");
            int homeNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "home_name");
            int homeTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "home_type");
            int isDefaultHomeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_default_home");
            int sortIndex = CursorUtil.getColumnIndexOrThrow(cursor, "home_sort");
            int locationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "location");
            int wallpaperIndex = CursorUtil.getColumnIndexOrThrow(cursor, "wallpaper");
            int roomCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "room_num");
            int devCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dev_num");
            int memberCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "member_num");
            int folderCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "folder_num");
            int createTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "create_time");
            int modifyTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modify_time");
            int folderListIndex = CursorUtil.getColumnIndexOrThrow(cursor, "folder_list");
            int memberListIndex = CursorUtil.getColumnIndexOrThrow(cursor, "member_list");
            int privateDeviceListIndex = CursorUtil.getColumnIndexOrThrow(cursor, "private_device_list");
            int shareDeviceListIndex = CursorUtil.getColumnIndexOrThrow(cursor, "share_device_list");
            int roomListIndex = CursorUtil.getColumnIndexOrThrow(cursor, "room_list");
            int settingListIndex = CursorUtil.getColumnIndexOrThrow(cursor, "setting_list");
            // moveToFirst reads only the first row; if several rows shared the id, the rest would
            // be ignored.
            if (cursor.moveToFirst()) {
                HomeDetailInfo info = new HomeDetailInfo();
                if (cursor.isNull(homeIdIndex)) {
                    info.homeId = null;
                } else {
                    info.homeId = cursor.getString(homeIdIndex);
                }

                if (cursor.isNull(homeNameIndex)) {
                    info.homeName = null;
                } else {
                    info.homeName = cursor.getString(homeNameIndex);
                }

                // Int columns are read with getInt and no null test, unlike the string columns
                // around them.
                info.homeType = cursor.getInt(homeTypeIndex);
                // value is reused as a scratch variable for every field set through a setter;
                // fields assigned directly skip it.
                String value;
                if (cursor.isNull(isDefaultHomeIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(isDefaultHomeIndex);
                }

                info.setIsDefaultHome(value);
                info.sort = cursor.getInt(sortIndex);
                if (cursor.isNull(locationIndex)) {
                    info.location = null;
                } else {
                    info.location = cursor.getString(locationIndex);
                }

                if (cursor.isNull(wallpaperIndex)) {
                    info.wallpaper = null;
                } else {
                    info.wallpaper = cursor.getString(wallpaperIndex);
                }

                info.roomCount = cursor.getInt(roomCountIndex);
                info.devCount = cursor.getInt(devCountIndex);
                info.memberCount = cursor.getInt(memberCountIndex);
                info.folderCount = cursor.getInt(folderCountIndex);
                if (cursor.isNull(createTimeIndex)) {
                    info.createTime = null;
                } else {
                    info.createTime = cursor.getString(createTimeIndex);
                }

                if (cursor.isNull(modifyTimeIndex)) {
                    info.modifyTime = null;
                } else {
                    info.modifyTime = cursor.getString(modifyTimeIndex);
                }

                if (cursor.isNull(folderListIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(folderListIndex);
                }

                info.setFolderListJson(value);
                if (cursor.isNull(memberListIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(memberListIndex);
                }

                info.setMemberListJson(value);
                if (cursor.isNull(privateDeviceListIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(privateDeviceListIndex);
                }

                info.setPrivateDeviceListJson(value);
                if (cursor.isNull(shareDeviceListIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(shareDeviceListIndex);
                }

                info.setShareDeviceListJson(value);
                if (cursor.isNull(roomListIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(roomListIndex);
                }

                info.setRoomListJson(value);
                if (cursor.isNull(settingListIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(settingListIndex);
                }

                info.setSettingListJson(value);
                result = info;
            }

            // result is still null when moveToFirst found no row, which is how a missing home
            // reaches the caller.
            return result;
        } finally {
            // The cursor is closed before the query is released, so the pooled query goes back
            // only after nothing reads from it.
            cursor.close();
            query.release();
        }
    }

    @Override
    public Maybe<HomeDetailInfo> getDetailByHomeIdAsync(String homeId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM tb_home_detail WHERE home_id=?", 1);
        if (homeId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, homeId);
        }

        return Maybe.fromCallable(new Callable<HomeDetailInfo>() {
            // Per-callable handle for the NBS instrumentation library, created along with the
            // callable.
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Nullable
            @Override
            public HomeDetailInfo call() throws Exception {
                // call wraps queryDetail in the preRunMethod and sufRunMethod hooks, and
                // queryDetail wraps its own body in the same pair, so one call passes through two
                // nested hook pairs.
                NBSRunnableInstrumentation.preRunMethod(this);
                HomeDetailInfo detail = queryDetail();
                NBSRunnableInstrumentation.sufRunMethod(this);
                return detail;
            }

            @Nullable
            public HomeDetailInfo queryDetail() throws Exception {
                NBSRunnableInstrumentation.preRunMethod(this);
                // Reaches the database through the static accessor and maps the cursor exactly as
                // getDetailByHomeId does.
                Cursor cursor = DBUtil.query(HomeDetailDao_Impl.getDatabase(HomeDetailDao_Impl.this), query, false, null);

                HomeDetailInfo result = null;
                try {
                    int homeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "home_id");
                    int homeNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "home_name");
                    int homeTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "home_type");
                    int isDefaultHomeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_default_home");
                    int sortIndex = CursorUtil.getColumnIndexOrThrow(cursor, "home_sort");
                    int locationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "location");
                    int wallpaperIndex = CursorUtil.getColumnIndexOrThrow(cursor, "wallpaper");
                    int roomCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "room_num");
                    int devCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dev_num");
                    int memberCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "member_num");
                    int folderCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "folder_num");
                    int createTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "create_time");
                    int modifyTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modify_time");
                    int folderListIndex = CursorUtil.getColumnIndexOrThrow(cursor, "folder_list");
                    int memberListIndex = CursorUtil.getColumnIndexOrThrow(cursor, "member_list");
                    int privateDeviceListIndex = CursorUtil.getColumnIndexOrThrow(cursor, "private_device_list");
                    int shareDeviceListIndex = CursorUtil.getColumnIndexOrThrow(cursor, "share_device_list");
                    int roomListIndex = CursorUtil.getColumnIndexOrThrow(cursor, "room_list");
                    int settingListIndex = CursorUtil.getColumnIndexOrThrow(cursor, "setting_list");
                    if (cursor.moveToFirst()) {
                        HomeDetailInfo info = new HomeDetailInfo();
                        if (cursor.isNull(homeIdIndex)) {
                            info.homeId = null;
                        } else {
                            info.homeId = cursor.getString(homeIdIndex);
                        }

                        if (cursor.isNull(homeNameIndex)) {
                            info.homeName = null;
                        } else {
                            info.homeName = cursor.getString(homeNameIndex);
                        }

                        info.homeType = cursor.getInt(homeTypeIndex);
                        String value;
                        if (cursor.isNull(isDefaultHomeIndex)) {
                            value = null;
                        } else {
                            value = cursor.getString(isDefaultHomeIndex);
                        }

                        info.setIsDefaultHome(value);
                        info.sort = cursor.getInt(sortIndex);
                        if (cursor.isNull(locationIndex)) {
                            info.location = null;
                        } else {
                            info.location = cursor.getString(locationIndex);
                        }

                        if (cursor.isNull(wallpaperIndex)) {
                            info.wallpaper = null;
                        } else {
                            info.wallpaper = cursor.getString(wallpaperIndex);
                        }

                        info.roomCount = cursor.getInt(roomCountIndex);
                        info.devCount = cursor.getInt(devCountIndex);
                        info.memberCount = cursor.getInt(memberCountIndex);
                        info.folderCount = cursor.getInt(folderCountIndex);
                        if (cursor.isNull(createTimeIndex)) {
                            info.createTime = null;
                        } else {
                            info.createTime = cursor.getString(createTimeIndex);
                        }

                        if (cursor.isNull(modifyTimeIndex)) {
                            info.modifyTime = null;
                        } else {
                            info.modifyTime = cursor.getString(modifyTimeIndex);
                        }

                        if (cursor.isNull(folderListIndex)) {
                            value = null;
                        } else {
                            value = cursor.getString(folderListIndex);
                        }

                        info.setFolderListJson(value);
                        if (cursor.isNull(memberListIndex)) {
                            value = null;
                        } else {
                            value = cursor.getString(memberListIndex);
                        }

                        info.setMemberListJson(value);
                        if (cursor.isNull(privateDeviceListIndex)) {
                            value = null;
                        } else {
                            value = cursor.getString(privateDeviceListIndex);
                        }

                        info.setPrivateDeviceListJson(value);
                        if (cursor.isNull(shareDeviceListIndex)) {
                            value = null;
                        } else {
                            value = cursor.getString(shareDeviceListIndex);
                        }

                        info.setShareDeviceListJson(value);
                        if (cursor.isNull(roomListIndex)) {
                            value = null;
                        } else {
                            value = cursor.getString(roomListIndex);
                        }

                        info.setRoomListJson(value);
                        if (cursor.isNull(settingListIndex)) {
                            value = null;
                        } else {
                            value = cursor.getString(settingListIndex);
                        }

                        info.setSettingListJson(value);
                        result = info;
                    }
                } finally {
                    cursor.close();
                    // sufRunMethod sits in finally so it pairs with the preRunMethod at the top of
                    // this method even when a column lookup or read throws.
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }

                // Returns null when no row matched, which the Maybe reports as empty completion.
                return result;
            }

            @Override
            public void finalize() {
                query.release();
            }
        });
    }

    @Override
    public List<HomeDetailInfo> getAllDetails() {
        // Zero arguments, because this query has no placeholders to bind.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM tb_home_detail", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);

        try {
            int homeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "home_id");
            int homeNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "home_name");
            int homeTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "home_type");
            int isDefaultHomeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_default_home");
            int sortIndex = CursorUtil.getColumnIndexOrThrow(cursor, "home_sort");
            int locationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "location");
            int wallpaperIndex = CursorUtil.getColumnIndexOrThrow(cursor, "wallpaper");
            int roomCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "room_num");
            int devCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dev_num");
            int memberCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "member_num");
            int folderCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "folder_num");
            int createTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "create_time");
            int modifyTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modify_time");
            int folderListIndex = CursorUtil.getColumnIndexOrThrow(cursor, "folder_list");
            int memberListIndex = CursorUtil.getColumnIndexOrThrow(cursor, "member_list");
            int privateDeviceListIndex = CursorUtil.getColumnIndexOrThrow(cursor, "private_device_list");
            int shareDeviceListIndex = CursorUtil.getColumnIndexOrThrow(cursor, "share_device_list");
            int roomListIndex = CursorUtil.getColumnIndexOrThrow(cursor, "room_list");
            int settingListIndex = CursorUtil.getColumnIndexOrThrow(cursor, "setting_list");

            // The list is presized from getCount; for example, three rows give an initial capacity
            // of 3, followed by three add calls with no regrowth.
            List<HomeDetailInfo> details = new ArrayList<>(cursor.getCount());
            // The cursor starts before the first row, so moveToNext both advances and tests for
            // the end. Each pass builds one new HomeDetailInfo with the same per-column rules as
            // the single-row read.
            while (cursor.moveToNext()) {
                HomeDetailInfo info = new HomeDetailInfo();
                String value;
                if (cursor.isNull(homeIdIndex)) {
                    info.homeId = null;
                } else {
                    info.homeId = cursor.getString(homeIdIndex);
                }

                if (cursor.isNull(homeNameIndex)) {
                    info.homeName = null;
                } else {
                    info.homeName = cursor.getString(homeNameIndex);
                }

                info.homeType = cursor.getInt(homeTypeIndex);
                if (cursor.isNull(isDefaultHomeIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(isDefaultHomeIndex);
                }

                info.setIsDefaultHome(value);
                info.sort = cursor.getInt(sortIndex);
                if (cursor.isNull(locationIndex)) {
                    info.location = null;
                } else {
                    info.location = cursor.getString(locationIndex);
                }

                if (cursor.isNull(wallpaperIndex)) {
                    info.wallpaper = null;
                } else {
                    info.wallpaper = cursor.getString(wallpaperIndex);
                }

                info.roomCount = cursor.getInt(roomCountIndex);
                info.devCount = cursor.getInt(devCountIndex);
                info.memberCount = cursor.getInt(memberCountIndex);
                info.folderCount = cursor.getInt(folderCountIndex);
                if (cursor.isNull(createTimeIndex)) {
                    info.createTime = null;
                } else {
                    info.createTime = cursor.getString(createTimeIndex);
                }

                if (cursor.isNull(modifyTimeIndex)) {
                    info.modifyTime = null;
                } else {
                    info.modifyTime = cursor.getString(modifyTimeIndex);
                }

                if (cursor.isNull(folderListIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(folderListIndex);
                }

                info.setFolderListJson(value);
                if (cursor.isNull(memberListIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(memberListIndex);
                }

                info.setMemberListJson(value);
                if (cursor.isNull(privateDeviceListIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(privateDeviceListIndex);
                }

                info.setPrivateDeviceListJson(value);
                if (cursor.isNull(shareDeviceListIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(shareDeviceListIndex);
                }

                info.setShareDeviceListJson(value);
                if (cursor.isNull(roomListIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(roomListIndex);
                }

                info.setRoomListJson(value);
                if (cursor.isNull(settingListIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(settingListIndex);
                }

                info.setSettingListJson(value);
                // Each row becomes its own object; no instance is shared between list entries.
                details.add(info);
            }

            // The list is returned inside try, so the finally block still closes the cursor and
            // releases the query afterwards.
            return details;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public Observable<List<HomeDetailInfo>> getAllDetailsAsync() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM tb_home_detail", 0);
        // false means the callable does not run inside a transaction, and the table-name array
        // decides which writes trigger a new emission; insert, update and deleteAll on this table
        // all qualify.
        return RxRoom.createObservable(this.database, false, new String[]{"tb_home_detail"}, new Callable<List<HomeDetailInfo>>() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public List<HomeDetailInfo> call() throws Exception {
                NBSRunnableInstrumentation.preRunMethod(this);
                // Uses the same nested hook pairing as the single-row callable: one pair in call
                // and another inside queryDetails.
                List<HomeDetailInfo> details = queryDetails();
                NBSRunnableInstrumentation.sufRunMethod(this);
                return details;
            }

            public List<HomeDetailInfo> queryDetails() throws Exception {
                NBSRunnableInstrumentation.preRunMethod(this);
                Cursor cursor = DBUtil.query(HomeDetailDao_Impl.getDatabase(HomeDetailDao_Impl.this), query, false, null);

                List<HomeDetailInfo> details;
                try {
                    int homeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "home_id");
                    int homeNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "home_name");
                    int homeTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "home_type");
                    int isDefaultHomeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_default_home");
                    int sortIndex = CursorUtil.getColumnIndexOrThrow(cursor, "home_sort");
                    int locationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "location");
                    int wallpaperIndex = CursorUtil.getColumnIndexOrThrow(cursor, "wallpaper");
                    int roomCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "room_num");
                    int devCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dev_num");
                    int memberCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "member_num");
                    int folderCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "folder_num");
                    int createTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "create_time");
                    int modifyTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modify_time");
                    int folderListIndex = CursorUtil.getColumnIndexOrThrow(cursor, "folder_list");
                    int memberListIndex = CursorUtil.getColumnIndexOrThrow(cursor, "member_list");
                    int privateDeviceListIndex = CursorUtil.getColumnIndexOrThrow(cursor, "private_device_list");
                    int shareDeviceListIndex = CursorUtil.getColumnIndexOrThrow(cursor, "share_device_list");
                    int roomListIndex = CursorUtil.getColumnIndexOrThrow(cursor, "room_list");
                    int settingListIndex = CursorUtil.getColumnIndexOrThrow(cursor, "setting_list");

                    // A new list is created on every run, so lists already emitted are not changed
                    // by later table changes.
                    details = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        HomeDetailInfo info = new HomeDetailInfo();
                        String value;
                        if (cursor.isNull(homeIdIndex)) {
                            info.homeId = null;
                        } else {
                            info.homeId = cursor.getString(homeIdIndex);
                        }

                        if (cursor.isNull(homeNameIndex)) {
                            info.homeName = null;
                        } else {
                            info.homeName = cursor.getString(homeNameIndex);
                        }

                        info.homeType = cursor.getInt(homeTypeIndex);
                        if (cursor.isNull(isDefaultHomeIndex)) {
                            value = null;
                        } else {
                            value = cursor.getString(isDefaultHomeIndex);
                        }

                        info.setIsDefaultHome(value);
                        info.sort = cursor.getInt(sortIndex);
                        if (cursor.isNull(locationIndex)) {
                            info.location = null;
                        } else {
                            info.location = cursor.getString(locationIndex);
                        }

                        if (cursor.isNull(wallpaperIndex)) {
                            info.wallpaper = null;
                        } else {
                            info.wallpaper = cursor.getString(wallpaperIndex);
                        }

                        info.roomCount = cursor.getInt(roomCountIndex);
                        info.devCount = cursor.getInt(devCountIndex);
                        info.memberCount = cursor.getInt(memberCountIndex);
                        info.folderCount = cursor.getInt(folderCountIndex);
                        if (cursor.isNull(createTimeIndex)) {
                            info.createTime = null;
                        } else {
                            info.createTime = cursor.getString(createTimeIndex);
                        }

                        if (cursor.isNull(modifyTimeIndex)) {
                            info.modifyTime = null;
                        } else {
                            info.modifyTime = cursor.getString(modifyTimeIndex);
                        }

                        if (cursor.isNull(folderListIndex)) {
                            value = null;
                        } else {
                            value = cursor.getString(folderListIndex);
                        }

                        info.setFolderListJson(value);
                        if (cursor.isNull(memberListIndex)) {
                            value = null;
                        } else {
                            value = cursor.getString(memberListIndex);
                        }

                        info.setMemberListJson(value);
                        if (cursor.isNull(privateDeviceListIndex)) {
                            value = null;
                        } else {
                            value = cursor.getString(privateDeviceListIndex);
                        }

                        info.setPrivateDeviceListJson(value);
                        if (cursor.isNull(shareDeviceListIndex)) {
                            value = null;
                        } else {
                            value = cursor.getString(shareDeviceListIndex);
                        }

                        info.setShareDeviceListJson(value);
                        if (cursor.isNull(roomListIndex)) {
                            value = null;
                        } else {
                            value = cursor.getString(roomListIndex);
                        }

                        info.setRoomListJson(value);
                        if (cursor.isNull(settingListIndex)) {
                            value = null;
                        } else {
                            value = cursor.getString(settingListIndex);
                        }

                        info.setSettingListJson(value);
                        details.add(info);
                    }
                } finally {
                    cursor.close();
                    // As in the single-row callable, the closing hook runs in finally so it stays
                    // paired even if mapping fails partway.
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }

                // If mapping throws, the exception escapes after cleanup and reaches the
                // Observable's subscribers as an error.
                return details;
            }

            @Override
            public void finalize() {
                query.release();
            }
        });
    }

    // Gives the query callables access to the database.
    public static RoomDatabase getDatabase(HomeDetailDao_Impl impl) {
        // Returns the same database instance that was passed to the constructor.
        return impl.database;
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
