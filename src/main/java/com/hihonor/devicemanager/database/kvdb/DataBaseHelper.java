/*
 * Static facade over a single IDBHelper, created lazily as an EncrptKvdbHelper. It opens the
 * database on demand and closes it after WAIT_TIME minutes without access, or once every table in
 * use has been closed. Each public data method first runs check, which validates the table name,
 * prepares the helper if needed and calls open to mark the table in use and restart the idle
 * timer. The method then calls the helper, and on NeedRetryException it reopens and tries exactly
 * once more. STATUS_MAP, isDBOpen and the timer future are read and written inside synchronized
 * (LOCK) blocks, while start and stop manage the single-thread executor that runs the delayed
 * close.
 */
package com.hihonor.devicemanager.database.kvdb;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.devicemanager.database.exception.NeedRetryException;
import com.hihonor.devicemanager.utils.DMLog;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 数据库管理类
 */
public class DataBaseHelper {
    private static final String TAG = "DataBaseHelper";
    /**
     * Idle delay in minutes, because open schedules the close with TimeUnit.MINUTES.
     */
    private static final int WAIT_TIME = 10;

    /**
     * Per-table flags kept in STATUS_MAP. Closed is 0 and opened is 1, so summing the map counts
     * the tables still in use.
     */
    private static final int BD_CLOSED = 0;
    private static final int BD_OPENED = 1;
    private static final String SECRET_KEY_NAME = "EncrptKvdbHelper";

    /**
     * Maps a table name to BD_OPENED or BD_CLOSED. Entries are only added or flipped, never
     * removed.
     */
    private static final Map<String, Integer> STATUS_MAP = new HashMap<>();

    private static final Object LOCK = new Object();

    /**
     * Runs the delayed close. start replaces this executor, and stop shuts it down, after which
     * open no longer schedules timers.
     */
    private static ScheduledExecutorService executorService = Executors.newSingleThreadScheduledExecutor();

    /**
     * The idle close scheduled by the latest open. Each later open cancels and replaces it while
     * the database stays open.
     */
    private static ScheduledFuture future;

    private static IDBHelper dbHelper = null;
    private static Context context = null;

    /**
     * Set only by prepare after the helper reports hasInitialized, and never cleared afterwards.
     */
    private static boolean hasPrepared = false;
    private static boolean isRunning = false;
    /**
     * True from a successful reopen in open until the next close. open uses it to decide whether
     * the database must be reopened.
     */
    private static boolean isDBOpen = false;

    /**
     * 标记指定数据库表已关闭，所有表都关闭时关闭数据库
     *
     * @param tableName 指定数据库表
     */
    public static void close(String tableName) {
        synchronized (LOCK) {
            if (!hasPrepared) {
                return;
            }
            // Example: after operations on tables a and b the map is {a:1, b:1}. close("a") leaves
            // the sum at 1 and the database open, and close("b") brings it to 0 and closes it. A
            // name that was never opened is added as 0.
            STATUS_MAP.put(tableName, BD_CLOSED);
            if (STATUS_MAP.values().stream().mapToInt(Integer::intValue).sum() == 0) {
                // The private close takes LOCK again while it is already held, which works because
                // Java monitors are reentrant.
                close();
            }
        }
    }

    /**
     * 使用数据库表插入数据
     *
     * @param context   Context
     * @param tableName 指定数据库表
     * @param key       当前key表项
     * @param value     关联key表项数据
     * @return 操作是否成功标志
     */
    public static boolean put(Context context, String tableName, String key, String value) {
        if (!check(tableName, context)) {
            return false;
        }
        try {
            return dbHelper.insert(tableName, key, value);
        } catch (NeedRetryException e) {
            try {
                dbHelper.open();
                return dbHelper.insert(tableName, key, value);
            } catch (NeedRetryException retry) {
                DMLog.e(TAG, "insert failed after retry");
                return false;
            }
        }
    }

    /**
     * 使用数据库表插入数据
     *
     * @param context   Context
     * @param tableName 指定数据库表
     * @param key       当前key表项
     * @param value     关联key表项数据
     * @return 操作是否成功标志
     */
    public static boolean put(Context context, String tableName, String key, byte[] value) {
        if (!check(tableName, context)) {
            return false;
        }
        // Same flow as the String overload, passing the raw bytes to the helper.
        try {
            return dbHelper.insert(tableName, key, value);
        } catch (NeedRetryException e) {
            try {
                dbHelper.open();
                return dbHelper.insert(tableName, key, value);
            } catch (NeedRetryException retry) {
                DMLog.e(TAG, "insert failed after retry");
                return false;
            }
        }
    }

    /**
     * 关闭数据库操作，有操作数据库发生时会重新打开数据库，超过10分钟（等待时间）无数据操作，数据库被关闭。
     */
    private static void close() {
        // Runs from the executor after WAIT_TIME idle minutes, from close(tableName) and from
        // stop. Marking every known table closed makes the next check reopen through
        // openWithRetry.
        synchronized (LOCK) {
            if (dbHelper == null) {
                DMLog.e(TAG, String.format("dbHelper is null."));
                return;
            }
            dbHelper.close();
            isDBOpen = false;
            for (String table : STATUS_MAP.keySet()) {
                STATUS_MAP.put(table, BD_CLOSED);
            }
        }
    }

    private static boolean check(String tableName, Context context) {
        // TextUtils.isEmpty also covers null, so a null, empty or dash-containing name returns
        // false without touching the database.
        if (TextUtils.isEmpty(tableName)) {
            DMLog.e(TAG, "checked table name empty");
            return false;
        }
        if (tableName.contains("-")) {
            DMLog.e(TAG, String.format("checked table name is invalid %s", tableName));
            return false;
        }
        synchronized (LOCK) {
            if (!hasPrepared) {
                prepare(context);
            }
            // prepare leaves hasPrepared false when the context is null, when the helper did not
            // initialize, or when its constructor threw IOException. A later call then tries
            // again.
            if (!hasPrepared) {
                return false;
            }
            // Every accepted call, whether it reads or writes, marks the table open and pushes the
            // idle close back by another WAIT_TIME minutes.
            open(tableName);
        }
        return true;
    }

    /**
     * 删除指定数据库表
     *
     * @param context   Context
     * @param tableName 指定数据库表
     * @return 操作是否成功标志
     */
    public static boolean deleteAll(Context context, String tableName) {
        if (!check(tableName, context)) {
            return false;
        }
        try {
            return dbHelper.deleteAll(tableName);
        } catch (NeedRetryException e) {
            try {
                dbHelper.open();
                return dbHelper.deleteAll(tableName);
            } catch (NeedRetryException retry) {
                DMLog.e(TAG, "deleteAll failed after retry");
                return false;
            }
        }
    }

    /**
     * 根据key获取当前表对应数据
     *
     * @param context   Context
     * @param tableName 指定数据库表
     * @param key       当前key表项
     * @return 当前key对应的表数据
     */
    @Nullable
    public static String get(Context context, String tableName, String key) {
        if (!check(tableName, context)) {
            // A rejected table name yields null here, while a failed retry below yields an empty
            // string.
            return null;
        }
        try {
            return dbHelper.get(tableName, key);
        } catch (NeedRetryException e) {
            try {
                dbHelper.open();
                return dbHelper.get(tableName, key);
            } catch (NeedRetryException retry) {
                DMLog.e(TAG, "get failed after retry");
                return "";
            }
        }
    }

    /**
     * 获取指定数据库表所有key表项
     *
     * @param context   Context
     * @param tableName 指定数据表名称
     * @return 所有key表项
     */
    public static Set<String> getAllKeys(Context context, String tableName) {
        if (!check(tableName, context)) {
            return Collections.emptySet();
        }
        try {
            Set<String> result = dbHelper.getAllKeys(tableName);
            // A null result from the helper becomes an empty set, so callers never receive null
            // from this method.
            return result == null ? Collections.emptySet() : result;
        } catch (NeedRetryException e) {
            try {
                dbHelper.open();
                Set<String> result = dbHelper.getAllKeys(tableName);
                return result == null ? Collections.emptySet() : result;
            } catch (NeedRetryException retry) {
                DMLog.e(TAG, "getAllKeys failed after retry");
                return Collections.emptySet();
            }
        }
    }

    /**
     * 获取当前数据库所在数据表中key的数量
     *
     * @param context   Context
     * @param tableName 指定数据库表名称
     * @return 当前数据表中key的数量
     */
    public static int getKeyNumber(Context context, String tableName) {
        // A rejected name and a failed retry both return 0, the same as an empty table.
        if (!check(tableName, context)) {
            return 0;
        }
        try {
            return dbHelper.getKeyNumber(tableName);
        } catch (NeedRetryException e) {
            try {
                dbHelper.open();
                return dbHelper.getKeyNumber(tableName);
            } catch (NeedRetryException retry) {
                DMLog.e(TAG, "getKeyNumber failed after retry");
                return 0;
            }
        }
    }

    /**
     * 获取当前表中指定前缀key表项数据
     *
     * @param context   Context
     * @param tableName 指定数据表名称
     * @param key       指定数据前缀
     * @return 当前表中指定前缀key表项数据
     */
    public static Set<String> getWithPrefix(Context context, String tableName, String key) {
        if (!check(tableName, context)) {
            return Collections.emptySet();
        }
        try {
            Set<String> result = dbHelper.getWithPrefix(tableName, key);
            return result == null ? Collections.emptySet() : result;
        } catch (NeedRetryException e) {
            try {
                dbHelper.open();
                Set<String> result = dbHelper.getWithPrefix(tableName, key);
                return result == null ? Collections.emptySet() : result;
            } catch (NeedRetryException retry) {
                DMLog.e(TAG, "getWithPrefix failed after retry");
                return Collections.emptySet();
            }
        }
    }

    /**
     * 判断当前表中是否存在指定key表项
     *
     * @param context   Context
     * @param tableName 指定数据表名称
     * @param key       需要检测的key表项
     * @return 是否存在检测key表项
     */
    public static boolean hasKey(Context context, String tableName, String key) {
        if (!check(tableName, context)) {
            return false;
        }
        try {
            return dbHelper.hasKey(tableName, key);
        } catch (NeedRetryException e) {
            try {
                dbHelper.open();
                return dbHelper.hasKey(tableName, key);
            } catch (NeedRetryException retry) {
                DMLog.e(TAG, "hasKey failed after retry");
                return false;
            }
        }
    }

    private static void open(String tableName) {
        synchronized (LOCK) {
            STATUS_MAP.put(tableName, BD_OPENED);
            // On first use or after a close the database is reopened. Otherwise the pending timer
            // is cancelled with cancel(false), which lets an already-running close finish rather
            // than interrupting it.
            if (!isDBOpen) {
                dbHelper.openWithRetry();
                isDBOpen = true;
            } else {
                if (future != null) {
                    future.cancel(false);
                } else {
                    DMLog.e(TAG, "future null");
                }
            }
            // Calls at minute 0 and minute 5 leave one close due at minute 15. Once stop has shut
            // the executor down, nothing is scheduled, which also avoids the
            // RejectedExecutionException that schedule would throw.
            if (!executorService.isShutdown()) {
                future = executorService.schedule(() -> close(), WAIT_TIME, TimeUnit.MINUTES);
            }
        }
    }

    private static boolean prepare(Context context) {
        if (hasPrepared) {
            return true;
        }
        try {
            // The context is stored before the null check, so a null argument also clears the
            // saved context.
            DataBaseHelper.context = context;
            if (DataBaseHelper.context == null) {
                DMLog.e(TAG, "context is null");
                return false;
            }

            if (dbHelper == null) {
                // The helper is built at most once. Its constructor may throw IOException, which
                // is logged below and leaves hasPrepared false.
                dbHelper = new EncrptKvdbHelper(context, SECRET_KEY_NAME);
            }

            // The cast holds because this class only ever assigns an EncrptKvdbHelper to dbHelper.
            if (!((EncrptKvdbHelper) dbHelper).hasInitialized) {
                return false;
            }
            hasPrepared = true;
        } catch (IOException e) {
            DMLog.e(TAG, "init catch an IOException");
        }
        return hasPrepared;
    }

    /**
     * 删除指定key表项
     *
     * @param context Context
     * @param tableName 指定数据表名称
     * @param key  需要删除的key表项
     * @return 操作是否成功标志
     */
    public static boolean remove(Context context, String tableName, String key) {
        if (!check(tableName, context)) {
            return false;
        }
        try {
            return dbHelper.remove(tableName, key);
        } catch (NeedRetryException e) {
            try {
                dbHelper.open();
                return dbHelper.remove(tableName, key);
            } catch (NeedRetryException retry) {
                DMLog.e(TAG, "remove failed after retry");
                return false;
            }
        }
    }

    /**
     * 启动数据库逻辑处理线程
     */
    public static void start() {
        // isRunning starts false, so the first start replaces the executor created when the class
        // loaded. Further calls while running do nothing.
        if (!isRunning) {
            executorService = Executors.newSingleThreadScheduledExecutor();
            isRunning = true;
        }
    }

    /**
     * 关闭数据库并关闭逻辑处理线程
     */
    public static void stop() {
        // Closes the database before shutdownNow, which also drops the pending idle close. After
        // this, open skips scheduling until start runs again.
        if (isRunning) {
            close();
            executorService.shutdownNow();
            isRunning = false;
        }
    }
}
