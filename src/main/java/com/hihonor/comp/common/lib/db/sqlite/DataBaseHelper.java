/*
 * Wraps SQLiteOpenHelper so callers reach one lazily opened, shared writable database through
 * visitor callbacks. query, access and transaction all funnel into doAccess, which fetches the
 * database with getDataBase, runs the visitor's doWork with the database injected, and calls
 * markUsed in a finally block. The visitors counter therefore tracks work in flight, and
 * closeDataBase closes only while that counter is below one. Table creation and version upgrades
 * come from the two suppliers, which are read by onCreate or onUpgrade and released after a full
 * pass.
 */
package com.hihonor.comp.common.lib.db.sqlite;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.core.util.Supplier;

import com.hihonor.comp.common.lib.base.App;
import com.hihonor.comp.common.lib.checkers.EmptyChecker;
import com.hihonor.comp.common.lib.log.LogUtil;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * SQLite 助手类
 */
public abstract class DataBaseHelper extends SQLiteOpenHelper {
    private static final String TAG = DataBaseHelper.class.getSimpleName();

    /**
     * Guards the opening and closing of database so that a lazy open and a close cannot
     * interleave.
     */
    private final Object lock = new Object();

    /**
     * Count of getDataBase calls not yet matched by markUsed; closeDataBase skips the close while
     * it is above zero.
     */
    private final AtomicInteger visitors = new AtomicInteger(0);

    private Supplier<List<DataTable>> tablesBuilder;

    private Supplier<List<DataBaseVersion>> versionsBuilder;

    /**
     * volatile so that the unlocked read in getDataBase sees a database published by another
     * thread under the lock.
     */
    private volatile SQLiteDatabase database;

    /**
     * 构造方法
     *
     * @param name 数据库名
     * @param version 数据库版本
     * @param versionsBuilder 数据库版本升级创建器
     * @param tablesBuilder 数据创建器
     */
    public DataBaseHelper(String name,
                          int version,
                          Supplier<List<DataBaseVersion>> versionsBuilder,
                          Supplier<List<DataTable>> tablesBuilder) {

        super(App.getAppContext(), name, null, version);
        this.tablesBuilder = tablesBuilder;
        this.versionsBuilder = versionsBuilder;
    }

    private boolean doAccess(DbVisitor dbVisitor) {
        try {
            // getDataBase has already raised the visitor count by now, even if it then throws,
            // which is why markUsed sits in finally rather than after doWork.
            dbVisitor.database = getDataBase();
            if (dbVisitor.database == null) {
                LogUtil.warn(TAG, "doAccess database is null");
                return false;
            }
            return dbVisitor.doWork();
        } catch (SQLException ignore) {
            LogUtil.error(TAG, "doAccess failed");
            return false;
        } finally {
            markUsed();
        }
    }

    private boolean doQuery(String sql, String[] selectionArgs, CursorHandler handler) {
        return doAccess(new DbVisitor() {
            @Override
            public boolean doWork() {
                // The cursor is closed when the loop ends, so a handler must copy what it needs
                // during buildData and never keep the cursor.
                try (Cursor tmp = database.rawQuery(sql, selectionArgs)) {
                    handler.cursor = tmp;
                    if (handler.cursor == null) {
                        LogUtil.warn(TAG, "query cursor is null");
                        return false;
                    }
                    // buildData runs once per row with the cursor already positioned on it; an
                    // empty result still returns true.
                    while (handler.cursor.moveToNext()) {
                        handler.buildData();
                    }
                    return true;
                }
            }
        });
    }

    /**
     * 查询数据
     *
     * @param sql sql脚本
     * @param handler 查询器
     * @return true 成功
     */
    public boolean query(String sql, CursorHandler handler) {
        if (handler == null || EmptyChecker.isEmpty(sql)) {
            LogUtil.warn(TAG, "query handler is null or DbHelper is invalid ", handler == null);
            return false;
        }
        return doQuery(sql, new String[] {}, handler);
    }

    /**
     * 查询数据
     *
     * @param sql sql脚本
     * @param args sql的参数
     * @param handler 查询器
     * @return true 成功
     */
    public boolean query(String sql, String[] args, CursorHandler handler) {
        if (handler == null || EmptyChecker.isEmpty(sql)) {
            LogUtil.warn(TAG, "query handler is null or DbHelper is invalid ", handler == null);
            return false;
        }
        // Empty arguments are rejected rather than treated as none; SQL without parameters must
        // use the two-argument query.
        if (args == null || args.length == 0) {
            LogUtil.warn(TAG, "query args is empty ", args == null);
            return false;
        }
        return doQuery(sql, args, handler);
    }

    /**
     * 查询游标
     */
    public abstract static class CursorHandler {
        /**
         * cursor 游标
         */
        protected Cursor cursor;

        /**
         * 创建数据
         */
        public abstract void buildData();
    }

    /**
     * 脚本访问器
     */
    public abstract static class DbVisitor {
        /**
         * database 库，
         */
        protected SQLiteDatabase database;

        /**
         * 执行操作
         *
         * @return true 成功
         */
        public abstract boolean doWork();
    }

    /**
     * 访问访问器
     *
     * @param dbVisitor dbVisitor  user to access operation interface
     * @return boolean true
     */
    public boolean access(DbVisitor dbVisitor) {
        if (dbVisitor == null) {
            LogUtil.warn(TAG, "access visitor is null");
            return false;
        }
        return doAccess(dbVisitor);
    }

    /**
     * database.beginTransaction
     * database.setTransactionSuccessful
     * database.endTransaction
     *
     * @param visitor user to access operation interface
     * @return boolean true
     */
    public boolean transaction(DbVisitor visitor) {
        if (visitor == null) {
            LogUtil.warn(TAG, "access visitor is null");
            return false;
        }
        return doAccess(new DbVisitor() {
            @Override
            public boolean doWork() {
                // The wrapped visitor works on the same connection that begins the transaction, so
                // all of its statements fall inside it.
                visitor.database = database;
                database.beginTransaction();
                boolean isSuccess = false;
                try {
                    isSuccess = visitor.doWork();
                    if (isSuccess) {
                        // Only a true result marks success; endTransaction in finally then
                        // commits, while a false result or a thrown SQLException leaves the
                        // transaction unmarked and it rolls back.
                        visitor.database.setTransactionSuccessful();
                    } else {
                        LogUtil.warn(TAG, "transaction failed");
                    }
                    return isSuccess;
                } catch (SQLException e) {
                    LogUtil.error(TAG, "transaction exception ", isSuccess);
                    return false;
                } finally {
                    visitor.database.endTransaction();
                }
            }
        });
    }

    /**
     * 关闭数据库
     */
    public void closeDataBase() {
        synchronized (lock) {
            int visitorsCount = visitors.get();
            // A close is skipped, not deferred, while any visitor is counted; another call is
            // needed once that work has finished.
            if (visitorsCount < 1 && database != null) {
                database.close();
                database = null;
            }
        }
    }

    /**
     * 获取数据库
     *
     * @return 数据库
     */
    public SQLiteDatabase getDataBase() {
        // Counted before the lazy open, so every call, including direct ones made outside access,
        // must be paired with markUsed, or closeDataBase will never close.
        visitors.incrementAndGet();
        SQLiteDatabase tmp = database;
        // Double-checked open: the fast path reads the volatile field without locking, and only
        // the first caller that finds it null under the lock opens the database.
        if (tmp == null) {
            synchronized (lock) {
                if (database == null) {
                    database = getWritableDatabase();
                }
                tmp = database;
            }
        }
        return tmp;
    }

    /**
     * 用完数据库标记
     */
    public void markUsed() {
        visitors.decrementAndGet();
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        if (database == null || tablesBuilder == null) {
            LogUtil.warn(TAG, "onCreate database is null or tablesBuilder is null ", database == null);
            return;
        }
        List<DataTable> tables = tablesBuilder.get();
        if (EmptyChecker.isEmpty(tables)) {
            LogUtil.warn(TAG, "doCreate tables is empty");
            return;
        }
        for (DataTable dataTable : tables) {
            if (dataTable == null) {
                LogUtil.warn(TAG, "onCreate table is null");
                continue;
            }

            // Each table's DDL runs on its own; a failing or empty statement is logged and the
            // loop moves on, so the remaining tables are still created.
            String createSql = dataTable.getCreateSql();
            if (EmptyChecker.isNotEmpty(createSql)) {
                try {
                    database.execSQL(createSql);
                } catch (SQLException e) {
                    LogUtil.debug(TAG, dataTable.name, createSql);
                    LogUtil.error(TAG, "onCreate create failed ");
                }
            } else {
                LogUtil.warn(TAG, "onCreate sql is empty ", dataTable.name);
            }
        }
        // Dropped after a full pass so the supplier and the tables it built can be collected; an
        // early return above leaves it in place.
        tablesBuilder = null;
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, final int oldVersion, int newVersion) {
        if (database == null || versionsBuilder == null) {
            LogUtil.warn(TAG, "onUpgrade database is null or versionsBuilder is empty ", database == null);
            return;
        }
        List<DataBaseVersion> versions = versionsBuilder.get();
        if (EmptyChecker.isEmpty(versions)) {
            LogUtil.warn(TAG, "onUpgrade versions is empty ");
            return;
        }
        // Sorts the supplied list in place by version number, so the supplier must return a
        // mutable list.
        Collections.sort(versions);
        for (DataBaseVersion dataBaseVersion : versions) {
            // Steps are picked by oldVersion alone: upgrading from 2 with steps 4, 2 and 3 sorts
            // them to 2, 3, 4 and runs 3 then 4, skipping 2 because the database already has it.
            if (dataBaseVersion != null && oldVersion < dataBaseVersion.version) {
                dataBaseVersion.onUpgrade(database);
            }
        }

        versionsBuilder = null;
    }
}
