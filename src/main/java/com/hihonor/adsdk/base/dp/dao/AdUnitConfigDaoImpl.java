/*
 * Implements AdUnitConfigDao by hand on Room's runtime classes: it binds AdUnitConfig fields into
 * an INSERT OR REPLACE statement, deletes all rows or only those whose unitId is outside a given
 * list, and reads every row back into new AdUnitConfig objects. Each write runs in its own
 * transaction, begun and ended on the shared RoomDatabase. The insertion adapter and the
 * delete-all statement are built once in the constructor and reused on every call. The column
 * order in the insert SQL must match bind indexes 1 to 5, and the column names must match those
 * read in getAll.
 */
package com.hihonor.adsdk.base.dp.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.hihonor.adsdk.base.bean.AdUnitConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 广告单元数据库访问实现
 */
public final class AdUnitConfigDaoImpl implements AdUnitConfigDao {
    /**
     * Database that runs every statement and transaction here; each method asserts it is not
     * inside a suspending transaction before using it.
     */
    private final RoomDatabase db;

    /**
     * Compiles the insert SQL once and fills it for each entity through bind.
     */
    private final EntityInsertionAdapter<AdUnitConfig> __insertionAdapterOfAdUnitConfig;

    /**
     * Reusable statement; every acquire must be paired with a release so later calls can reuse it.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    /**
     * 构造
     *
     * @param db 数据库
     */
    public AdUnitConfigDaoImpl(final RoomDatabase db) {
        this.db = db;
        this.__insertionAdapterOfAdUnitConfig =
                new EntityInsertionAdapter<AdUnitConfig>(db) {
                    @Override
                    public String createQuery() {
                        // OR REPLACE makes a row that conflicts on a unique key overwrite the
                        // existing one instead of aborting the insert.
                        return "INSERT OR REPLACE INTO `AdUnitConfig` (`unitId`,`eimp`,`unitSlot`"
                            + ",`cacheRemovePoint`,`adImpressionCount`) VALUES (?,?,?,?,?)";
                    }

                    @Override
                    public void bind(final SupportSQLiteStatement statement, final AdUnitConfig value) {
                        // A null unitId is bound as SQL NULL explicitly rather than being passed
                        // to bindString.
                        if (value.getUnitId() == null) {
                            statement.bindNull(1);
                        } else {
                            statement.bindString(1, value.getUnitId());
                        }
                        // The boolean is stored as an integer, true as 1 and false as 0; getAll
                        // reads any non-zero value back as true.
                        final int tmp = value.isEimp() ? 1 : 0;
                        statement.bindLong(2, tmp);
                        if (value.getUnitSlot() == null) {
                            statement.bindNull(3);
                        } else {
                            statement.bindString(3, value.getUnitSlot());
                        }
                        statement.bindLong(4, value.getCacheRemovePoint());
                        statement.bindLong(5, value.getAdImpressionCount());
                    }
                };
        this.__preparedStmtOfDeleteAll =
                new SharedSQLiteStatement(db) {
                    @Override
                    public String createQuery() {
                        final String str = "delete from AdUnitConfig";
                        return str;
                    }
                };
    }

    @Override
    public long insert(final AdUnitConfig config) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // The whole write is committed only if setTransactionSuccessful runs; if the insert
            // throws, endTransaction rolls it back.
            final long long1 = this.__insertionAdapterOfAdUnitConfig.insertAndReturnId(config);
            this.db.setTransactionSuccessful();
            return long1;
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        this.db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction, so the finally block releases it even
        // when the delete fails.
        final SupportSQLiteStatement acquire = this.__preparedStmtOfDeleteAll.acquire();
        this.db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.__preparedStmtOfDeleteAll.release(acquire);
        }
    }

    @Override
    public List<Long> insertAll(final List<AdUnitConfig> listConfig) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            final List<Long> insertAndReturnIdsList =
                    this.__insertionAdapterOfAdUnitConfig.insertAndReturnIdsList(listConfig);
            this.db.setTransactionSuccessful();
            return insertAndReturnIdsList;
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public void deleteNotIn(final List<String> adUnitIds) {
        this.db.assertNotSuspendingTransaction();
        // The IN list is built at runtime because SQLite needs one placeholder per value; for
        // ["a", "b"] the SQL becomes "delete from AdUnitConfig where unitId NOT IN (?,?)".
        final StringBuilder newStringBuilder = StringUtil.newStringBuilder();
        newStringBuilder.append("delete from AdUnitConfig where unitId NOT IN (");
        StringUtil.appendPlaceholders(newStringBuilder, adUnitIds.size());
        newStringBuilder.append(")");
        final SupportSQLiteStatement compileStatement =
                this.db.compileStatement(newStringBuilder.toString());
        // Bind indexes are 1-based and advance once per element, null elements included, so "a"
        // goes to 1 and "b" to 2.
        int tmp = 1;
        for (final String next : adUnitIds) {
            if (next == null) {
                compileStatement.bindNull(tmp);
            } else {
                compileStatement.bindString(tmp, next);
            }
            tmp++;
        }
        this.db.beginTransaction();
        try {
            compileStatement.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public List<AdUnitConfig> getAll() {
        // The query has no arguments, so zero bind slots are requested; the query is released in
        // finally after the cursor is closed.
        final RoomSQLiteQuery acquire =
                RoomSQLiteQuery.acquire("SELECT * FROM AdUnitConfig", 0);
        this.db.assertNotSuspendingTransaction();
        final Cursor query = DBUtil.query(this.db, acquire, false, null);
        try {
            // Column indexes are looked up by name once before the loop, and the lookup throws if
            // a column is absent.
            final int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "unitId");
            final int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "eimp");
            final int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "unitSlot");
            final int columnIndexOrThrow4 =
                    CursorUtil.getColumnIndexOrThrow(query, "cacheRemovePoint");
            final int columnIndexOrThrow5 =
                    CursorUtil.getColumnIndexOrThrow(query, "adImpressionCount");
            // The list is presized to the cursor's row count.
            final ArrayList<AdUnitConfig> arrayList = new ArrayList<AdUnitConfig>(query.getCount());
            while (query.moveToNext()) {
                final AdUnitConfig adUnitConfig = new AdUnitConfig();
                adUnitConfig.setUnitId(query.isNull(columnIndexOrThrow) ? null :
                        query.getString(columnIndexOrThrow));
                adUnitConfig.setEimp((query.getInt(columnIndexOrThrow2) != 0));
                adUnitConfig.setUnitSlot(query.isNull(columnIndexOrThrow3) ? null :
                        query.getString(columnIndexOrThrow3));
                adUnitConfig.setCacheRemovePoint(query.getInt(columnIndexOrThrow4));
                adUnitConfig.setAdImpressionCount(query.getInt(columnIndexOrThrow5));
                arrayList.add(adUnitConfig);
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * 所需的类型转换器
     *
     * @return 空列表
     */
    public static List<Class<?>> getRequiredConverters() {
        // Returns an empty list because every field maps directly to a string or integer column
        // and needs no type converter.
        return Collections.emptyList();
    }
}
