package com.hihonor.comp.common.lib.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Process;
import android.text.TextUtils;

import com.hihonor.comp.common.lib.base.App;
import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.common.lib.utils.BuildUtils;
import com.hihonor.comp.common.lib.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class SmartHomeHiLinkDatabase implements Database {
    /**
     * Log tag used only by log for the per-call timing and counter line; error and debug output
     * use TAG instead.
     */
    private static final String PER_TAG = "Per_SumSmartHomeDatabase";

    private static final String TAG = SmartHomeHiLinkDatabase.class.getSimpleName();

    /**
     * Label fragments, each with a leading space and a trailing '=', that debugLog joins with
     * their values into a single trace line.
     */
    private static final String METHOD_QUERY = "query";

    private static final String TABLE = " table=";

    private static final String SELECTION = " selection=";

    private static final String SELECTION_ARGS = " selectionArgs=";

    private static final String RESERVER_PREFIX = "content://";

    private static final boolean IS_PRINT = true;

    /**
     * 静态HashMap， key为表名，统计对应的表接口的访问的总次数
     */
    private static ConcurrentHashMap<String, AtomicLong> sCounterMap = new ConcurrentHashMap<>(10);

    /**
     * Runs an unordered query and returns each row as a map from column name to value. It returns
     * an empty list for an empty table name or a missing resolver, helper or database. If a caught
     * exception interrupts row copying, the list may still hold the rows read before the failure.
     */
    @Override
    public List<Map<String, Object>> query(String table, String[] columns, String selection, String[] selectionArgs) {
        DataBaseHelperHiLink dbHelper = null;
        Cursor cursor = null;
        List<Map<String, Object>> list = new ArrayList<>(10);
        logQueryParameters(table, selection, selectionArgs, "");
        // The measured cost covers the resolver or helper lookup, the query and the row copying,
        // but not the parameter trace above.
        long beginTime = System.currentTimeMillis();
        boolean isSuccess = true;
        try {
            if (TextUtils.isEmpty(table)) {
                // 表名为null，直接返回
                return list;
            }
            if (table.startsWith(RESERVER_PREFIX)) {
                ContentResolver contentResolver = App.getAppContext().getContentResolver();
                if (contentResolver == null) {
                    return list;
                }
                // sortOrder is null here, so row order is whatever the provider returns.
                cursor = contentResolver.query(Uri.parse(table), columns, selection, selectionArgs, null);
            } else {
                dbHelper = DataBaseHelperHiLink.getInstance(App.getAppContext());
                if (null == dbHelper) {
                    return list;
                }
                SQLiteDatabase database = dbHelper.getDatabase();
                if (null == database) {
                    return list;
                }
                // groupBy, having and orderBy are all null; use the overload below when sorting is
                // needed.
                cursor = database.query(table, columns, selection, selectionArgs, null, null, null);
            }
            // ContentResolver.query returns null when it cannot reach the provider, and a null
            // cursor leaves list empty.
            getDataList(cursor, list);
        } catch (SQLiteException | IllegalArgumentException | IllegalStateException e) {
            LogUtil.error(TAG, "|query|Exception");
            isSuccess = false;
        } finally {
            // This runs after the catch, so the cursor is released even when row copying throws
            // partway through.
            if (null != cursor) {
                cursor.close();

            }
            if (null != dbHelper) {
                dbHelper.closeDatabase();
            }
        }
        long endTime = System.currentTimeMillis();
        long costTime = (endTime - beginTime);
        // Logged under the raw table string, so provider queries are counted per full URI text.
        log(table, "query", isSuccess, costTime);
        return list;
    }

    /**
     * Same flow as the overload above, with orderBy passed both as the provider's sortOrder and as
     * SQLite's ORDER BY clause; a null orderBy leaves ordering unspecified.
     */
    @Override
    public List<Map<String, Object>> query(String table, String[] columns, String selection, String[] selectionArgs,
        String orderBy) {
        DataBaseHelperHiLink dbHelper = null;
        Cursor cursor = null;
        List<Map<String, Object>> list = new ArrayList<>(10);
        logQueryParameters(table, selection, selectionArgs, orderBy);
        long beginTime = System.currentTimeMillis();
        boolean isSuccess = true;
        try {
            if (TextUtils.isEmpty(table)) {
                // 表名为null，直接返回
                return list;
            }

            if (table.startsWith(RESERVER_PREFIX)) {
                ContentResolver contentResolver = App.getAppContext().getContentResolver();
                if (contentResolver == null) {
                    return list;
                }
                // orderBy becomes the provider's sortOrder, and its accepted syntax is up to that
                // provider.
                cursor = contentResolver.query(Uri.parse(table), columns, selection, selectionArgs, orderBy);
            } else {
                dbHelper = DataBaseHelperHiLink.getInstance(App.getAppContext());
                if (null == dbHelper) {
                    return list;
                }
                SQLiteDatabase database = dbHelper.getDatabase();
                if (null == database) {
                    return list;
                }
                cursor = database.query(table, columns, selection, selectionArgs, null, null, orderBy);
            }
            getDataList(cursor, list);
        } catch (SQLiteException | IllegalArgumentException | IllegalStateException e) {
            LogUtil.error(TAG, "|query|Exception");
            isSuccess = false;
        } finally {
            if (null != cursor) {
                cursor.close();
            }
            if (null != dbHelper) {
                dbHelper.closeDatabase();
            }
        }
        long endTime = System.currentTimeMillis();
        long costTime = (endTime - beginTime);
        log(table, "query", isSuccess, costTime);
        return list;
    }

    /**
     * Joins the varargs into one debug message only when BuildUtils reports a debug build; callers
     * still evaluate their arguments, so StringUtils.asString runs in release builds too.
     */
    private void debugLog(Object... objs) {
        if (BuildUtils.isDebug(App.getAppContext())) {
            LogUtil.debug(TAG, objs);
        }
    }

    /**
     * Copies every remaining row of cursor into list, one HashMap per row keyed by column name.
     * INTEGER columns become Long, FLOAT columns become Float via getFloat, and every other type,
     * NULL included, goes through getString, so a NULL cell is stored as a null value under its
     * key. If two result columns share a name, the later column's value replaces the earlier one.
     */
    private void getDataList(Cursor cursor, List<Map<String, Object>> list) {
        // 返回的 cursor 或者 list 是 null，直接返回
        if (null == cursor || null == list) {
            return;
        }
        int columnCount = cursor.getColumnCount();
        // A fresh cursor sits before the first row, so each row is visited once; an empty result
        // leaves list unchanged.
        while (cursor.moveToNext()) {
            Map<String, Object> map = new HashMap<>(10);
            // 获取数据库记录中每列的值
            for (int i = 0; i < columnCount; i++) {
                Object value;
                int type = cursor.getType(i);
                switch (type) {
                    case Cursor.FIELD_TYPE_INTEGER:
                        value = cursor.getLong(i);
                        break;
                    case Cursor.FIELD_TYPE_FLOAT:
                        value = cursor.getFloat(i);
                        break;
                    default:
                        value = cursor.getString(i);
                        break;
                }
                map.put(cursor.getColumnName(i), value);
            }
            list.add(map);
        }
    }

    /**
     * The process id, thread name and uid helpers below only feed the debug log line in log.
     */
    private int getPid() {
        return Process.myPid();
    }

    /**
     * Same row copy as getDataList, except that FLOAT columns use getDouble, so rawQuery results
     * hold Double where query results hold Float; for example, a stored 0.1 comes back here as a
     * Double but from query as its Float rounding.
     */
    private void getRawQueryDataList(Cursor cursor, List<Map<String, Object>> list) {
        // 返回的 cursor 或者 list 是 null，直接返回
        if (null == cursor || null == list) {
            return;
        }
        int columnCount = cursor.getColumnCount();
        while (cursor.moveToNext()) {
            Map<String, Object> map = new HashMap<>(10);
            // 获取数据库记录中每列的值
            for (int i = 0; i < columnCount; i++) {
                Object value;
                int type = cursor.getType(i);
                switch (type) {
                    case Cursor.FIELD_TYPE_INTEGER:
                        value = cursor.getLong(i);
                        break;
                    case Cursor.FIELD_TYPE_FLOAT:
                        value = cursor.getDouble(i);
                        break;
                    default:
                        value = cursor.getString(i);
                        break;
                }
                map.put(cursor.getColumnName(i), value);
            }
            list.add(map);
        }
    }

    private String getThreadName() {
        return Thread.currentThread().getName();
    }

    private int getUid() {
        return Process.myUid();
    }

    /**
     * Records one call's outcome and cost, in debug builds only; an empty table name returns
     * before anything is counted. incrementAndGet keeps concurrent counts exact, so three calls on
     * table t leave t mapped to 3. The map is never cleared, so in debug builds it grows with each
     * distinct table string, including SQL text passed by execSql.
     */
    private void log(String table, String method, boolean isSuccess, long costTime) {
        if (TextUtils.isEmpty(table)) {
            // 表名为null，直接返回
            return;
        }

        if (BuildUtils.isDebug(App.getAppContext())) {
            // containsKey is only a shortcut; putIfAbsent decides which AtomicLong is kept when
            // two threads add the same table at once, so both then increment the same counter.
            if (!sCounterMap.containsKey(table)) {
                sCounterMap.putIfAbsent(table, new AtomicLong(0));
            }
            AtomicLong atomicLong = sCounterMap.get(table);
            if (null != atomicLong) {
                atomicLong.incrementAndGet();
            }
            // The whole counter map is appended through its toString, so each line shows the
            // counts for all tables seen so far.
            LogUtil.info(PER_TAG, table, "|", method, "|threadName=", getThreadName(), "|Uid=", getUid(), "|Pid=",
                getPid(), "|isSuccess=", isSuccess, " | cost time ", costTime, "  ms", "|sCounterMap=", sCounterMap);
        }
    }

    /**
     * Shared by both query overloads; the first one passes an empty orderBy, so its trace shows
     * nothing after orderBy=.
     */
    private void logQueryParameters(String table, String selection, String[] selectionArgs, String orderBy) {
        debugLog(METHOD_QUERY, TABLE, table, SELECTION, selection, SELECTION_ARGS,
            StringUtils.asString(selectionArgs), " orderBy=", orderBy);
    }

    /**
     * Runs one delete per argument array in whereArgsList inside a single transaction, all with
     * the same whereClause. The return value is the row count of the final delete only, not a sum;
     * for example, arrays that delete 2 rows and then 1 row return 1. A null or empty
     * whereArgsList commits an empty transaction and returns -1, and a caught exception rolls back
     * every delete and returns -1.
     */
    @Override
    public int batchDelete(String table, String whereClause, List<String[]> whereArgsList) {
        debugLog("batchDelete", TABLE, table, SELECTION, whereClause, " selectionArgsList=",
            StringUtils.asString(whereArgsList));
        if (null == table) {
            return -1;
        }
        int result = -1;
        long beginTime = System.currentTimeMillis();
        DataBaseHelperHiLink dbHelper = DataBaseHelperHiLink.getInstance(App.getAppContext());
        if (null == dbHelper) {
            return result;
        }
        SQLiteDatabase database = null;
        try {
            database = dbHelper.getDatabase();
            if (null == database) {
                return result;
            }
            // The transaction opens only after the null check, which is why the finally block asks
            // inTransaction before ending it.
            database.beginTransaction();
            // 批量删除数据库数据
            if (null != whereArgsList) {
                for (String[] args : whereArgsList) {
                    result = database.delete(table, whereClause, args);
                }
            }
            // Reached only when no delete threw; without this mark, endTransaction in finally
            // would roll the deletes back.
            database.setTransactionSuccessful();
        } catch (SQLiteException | IllegalArgumentException | IllegalStateException e) {
            LogUtil.error(TAG, "|batchDelete|Exception");
            result = -1;
        } finally {
            try {
                // inTransaction is checked so that a failure before beginTransaction does not make
                // endTransaction throw; an IllegalStateException from ending is logged and
                // swallowed so that closeDatabase still runs.
                if (null != database && database.inTransaction()) {
                    database.endTransaction();
                }
            } catch (IllegalStateException e) {
                LogUtil.error(TAG, "|batchDelete|IllegalStateException");
            }
            dbHelper.closeDatabase();
        }
        long endTime = System.currentTimeMillis();
        long costTime = (endTime - beginTime);
        log(table, "batchDelete", true, costTime);
        return result;
    }

    /**
     * Inserts each non-null ContentValues into table in one transaction and returns the row id of
     * the last insert. It returns -1 if values is null, empty or holds only nulls, or if a caught
     * exception rolled the batch back. Null entries are skipped instead of being inserted; because
     * nullColumnHack is null, an empty ContentValues cannot be inserted.
     */
    @Override
    public long batchInsert(String table, List<ContentValues> values) {
        debugLog("batchInsert", TABLE, table, " list=", values);
        if (null == table) {
            return -1;
        }
        long result = -1;
        long beginTime = System.currentTimeMillis();
        DataBaseHelperHiLink dbHelper = DataBaseHelperHiLink.getInstance(App.getAppContext());
        if (null == dbHelper) {
            return result;
        }
        SQLiteDatabase database = null;
        try {
            database = dbHelper.getDatabase();
            if (null == database) {
                return result;
            }
            database.beginTransaction();
            // 批量插入数据到数据库中
            if (null != values) {
                for (ContentValues value : values) {
                    if (null == value) {
                        continue;
                    }
                    // SQLiteDatabase.insert returns -1 on a constraint failure instead of
                    // throwing, so such a row leaves the transaction able to commit; result holds
                    // only the last row's outcome.
                    result = database.insert(table, null, value);
                }
            }
            database.setTransactionSuccessful();
        } catch (SQLiteException | IllegalArgumentException | IllegalStateException e) {
            LogUtil.error(TAG, "|batchInsert|Exception");
            result = -1;
        } finally {
            try {
                if (null != database && database.inTransaction()) {
                    database.endTransaction();
                }
            } catch (IllegalStateException e) {
                LogUtil.error(TAG, "|batchInsert|IllegalStateException");
            }
            dbHelper.closeDatabase();
        }
        long endTime = System.currentTimeMillis();
        long costTime = (endTime - beginTime);
        log(table, "batchInsert", true, costTime);
        return result;
    }

    /**
     * Replaces rows pairwise: for index i it deletes the rows matching selection with
     * selectionArgs.get(i), then inserts contentValues.get(i), all in one transaction. Both lists
     * must be non-null and the same size, or it returns false without touching the database; for
     * example, 3 values with 2 argument arrays are rejected. Two empty lists commit an empty
     * transaction and return true, and a caught exception rolls back every pair and returns false.
     */
    @Override
    public boolean batchUpdate(String table, List<ContentValues> contentValues, String selection,
        List<String[]> selectionArgs) {
        debugLog("batchUpdate", TABLE, table, " contentValues=", contentValues, SELECTION, selection, SELECTION_ARGS,
            StringUtils.asString(selectionArgs));
        if (null == table || null == contentValues || null == selectionArgs) {
            return false;
        }
        if (contentValues.size() != selectionArgs.size()) {
            return false;
        }
        boolean result = false;
        long beginTime = System.currentTimeMillis();
        DataBaseHelperHiLink dbHelper = DataBaseHelperHiLink.getInstance(App.getAppContext());
        if (null == dbHelper) {
            return result;
        }
        SQLiteDatabase database = null;
        try {
            database = dbHelper.getDatabase();
            if (null == database) {
                return result;
            }
            database.beginTransaction();
            // 先删除再插入，完成批量更新操作
            int length = contentValues.size();
            // The delete runs before the insert in each pair; reversing the two calls would let
            // the delete remove the row just inserted whenever that row matches the same
            // selection.
            for (int i = 0; i < length; ++i) {
                ContentValues value = contentValues.get(i);
                database.delete(table, selection, selectionArgs.get(i));
                database.insert(table, null, value);
            }
            database.setTransactionSuccessful();
            // Set only after the commit mark, so a throw anywhere in the loop leaves result false.
            result = true;
        } catch (SQLiteException | IllegalArgumentException | IllegalStateException e) {
            LogUtil.error(TAG, "|batchUpdate|Exception");
            result = false;
        } finally {
            try {
                if (null != database && database.inTransaction()) {
                    database.endTransaction();
                }
            } catch (IllegalStateException e) {
                LogUtil.error(TAG, "|batchUpdate|IllegalStateException");
            }
            dbHelper.closeDatabase();
        }
        long endTime = System.currentTimeMillis();
        long costTime = (endTime - beginTime);
        log(table, "batchUpdate", result, costTime);
        return result;
    }

    @Override
    public int countQuery(String sql, String[] selectionArgs) {
        debugLog("countQuery", " sql=", sql, SELECTION_ARGS, StringUtils.asString(selectionArgs));
        if (null == sql) {
            return -1;
        }
        rawQuery(sql, selectionArgs).isEmpty();
        return -1;
    }

    /**
     * Deletes the rows matching whereClause and selectionArgs and returns how many were removed; a
     * null whereClause removes every row, as with SQLiteDatabase.delete. It returns -1 for a null
     * table, a missing helper or database, or a caught exception.
     */
    @Override
    public int delete(String table, String whereClause, String[] selectionArgs) {
        debugLog("delete", TABLE, table, SELECTION, whereClause, SELECTION_ARGS,
            StringUtils.asString(selectionArgs));
        if (null == table) {
            return -1;
        }

        long beginTime = System.currentTimeMillis();
        DataBaseHelperHiLink dbHelper = DataBaseHelperHiLink.getInstance(App.getAppContext());
        if (null == dbHelper) {
            return -1;
        }
        try {
            SQLiteDatabase database = dbHelper.getDatabase();
            if (null == database) {
                return -1;
            }
            // Returning from inside try still runs finally, so closeDatabase happens before the
            // count reaches the caller.
            return database.delete(table, whereClause, selectionArgs);
        } catch (SQLiteException | IllegalArgumentException | IllegalStateException e) {
            LogUtil.error(TAG, "|delete|Exception");
        } finally {
            dbHelper.closeDatabase();
        }
        long endTime = System.currentTimeMillis();
        long costTime = (endTime - beginTime);
        log(table, "delete", true, costTime);
        return -1;
    }

    /**
     * Deletes the rows matching deleteWhereClause, then inserts each entry of values, all in one
     * transaction, so a caught exception in either step rolls back both. It returns the row id of
     * the last insert, or -1 for a null table, for a null or empty values list, or after a
     * rollback. A null values list still commits the delete, which leaves the matching rows
     * removed and nothing added. Unlike batchInsert, null entries are passed to insert instead of
     * being skipped.
     */
    @Override
    public long deleteAndInsert(String table, List<ContentValues> values, String deleteWhereClause,
        String[] deleteWhereArgs) {
        debugLog("deleteAndInsert", TABLE, table, " list=", values, " deleteWhereClause=", deleteWhereClause,
            " deleteWhereArgs=", StringUtils.asString(deleteWhereArgs));
        if (null == table) {
            return -1;
        }
        long result = -1;
        long beginTime = System.currentTimeMillis();
        DataBaseHelperHiLink dbHelper = DataBaseHelperHiLink.getInstance(App.getAppContext());
        if (null == dbHelper) {
            return result;
        }
        SQLiteDatabase database = null;
        try {
            database = dbHelper.getDatabase();
            if (null == database) {
                return result;
            }
            // The delete's row count is discarded; only insert results reach the return value.
            database.beginTransaction();
            // 删除数据库中的数据
            database.delete(table, deleteWhereClause, deleteWhereArgs);
            // 批量插入数据到数据库中
            if (null != values) {
                for (ContentValues value : values) {
                    result = database.insert(table, null, value);
                }
            }
            database.setTransactionSuccessful();
        } catch (SQLiteException | IllegalArgumentException | IllegalStateException e) {
            LogUtil.error(TAG, "|deleteAndInsert|Exception");
            result = -1;
        } finally {
            try {
                if (null != database && database.inTransaction()) {
                    database.endTransaction();
                }
            } catch (IllegalStateException e) {
                LogUtil.error(TAG, "|deleteAndInsert|IllegalStateException");
            }
            dbHelper.closeDatabase();
        }
        long endTime = System.currentTimeMillis();
        long costTime = (endTime - beginTime);
        log(table, "deleteAndInsert", true, costTime);
        return result;
    }

    /**
     * Executes one SQL statement that returns no rows inside its own transaction; a null or empty
     * sql returns before any trace or timing. Caught errors are logged and swallowed, and since
     * the method is void, a failure is visible only in the log. The SQL text itself is passed to
     * log as the counter key.
     */
    @Override
    public void execSql(String sql) {
        if (TextUtils.isEmpty(sql)) {
            return;
        }
        debugLog("execSQL", sql);

        long beginTime = System.currentTimeMillis();
        DataBaseHelperHiLink dbHelper = DataBaseHelperHiLink.getInstance(App.getAppContext());
        if (null == dbHelper) {
            return;
        }
        SQLiteDatabase database = null;
        try {
            database = dbHelper.getDatabase();
            if (null == database) {
                return;
            }
            // Even a single statement is wrapped, so a caught failure ends the transaction without
            // committing.
            database.beginTransaction();
            database.execSQL(sql);
            database.setTransactionSuccessful();
        } catch (SQLiteException | IllegalArgumentException | IllegalStateException e) {
            LogUtil.error(TAG, "|execSQL|Exception");
        } finally {
            try {
                if (null != database && database.inTransaction()) {
                    database.endTransaction();
                }
            } catch (IllegalStateException e) {
                LogUtil.error(TAG, "|execSQL|IllegalStateException");
            }
            dbHelper.closeDatabase();
        }

        long endTime = System.currentTimeMillis();
        long costTime = (endTime - beginTime);
        log(sql, "execSQL", true, costTime);
    }

    /**
     * Inserts one row and returns its new row id, or -1 for a null table, a missing helper or
     * database, a caught exception, or a row that SQLiteDatabase itself rejected. nullColumnHack
     * is passed through, so an empty initialValues needs the name of a nullable column there.
     */
    @Override
    public long insert(String table, String nullColumnHack, ContentValues initialValues) {
        debugLog("insert", TABLE, table, " nullColumnHack=", nullColumnHack, " initialValues=", initialValues);
        if (null == table) {
            return -1;
        }
        long result = -1;
        long beginTime = System.currentTimeMillis();
        DataBaseHelperHiLink dbHelper = DataBaseHelperHiLink.getInstance(App.getAppContext());
        if (null == dbHelper) {
            return result;
        }
        try {
            SQLiteDatabase database = dbHelper.getDatabase();
            if (null == database) {
                return result;
            }
            result = database.insert(table, nullColumnHack, initialValues);
        } catch (SQLiteException | IllegalArgumentException | IllegalStateException e) {
            LogUtil.error(TAG, "|insert|Exception");
            result = -1;
        } finally {
            dbHelper.closeDatabase();
        }
        long endTime = System.currentTimeMillis();
        long costTime = (endTime - beginTime);
        log(table, "insert", true, costTime);
        return result;
    }

    /**
     * Runs caller-supplied SQL with ? placeholders bound from selectionArgs in order, and copies
     * the rows through getRawQueryDataList, so FLOAT columns arrive as Double. After a caught
     * exception, the returned list may hold the rows copied before the failure.
     */
    @Override
    public List<Map<String, Object>> rawQuery(String sql, String[] selectionArgs) {
        debugLog("rawQuery", " sql=", sql, SELECTION_ARGS, selectionArgs);
        long beginTime = System.currentTimeMillis();
        boolean isSuccess = true;
        Cursor cursor = null;
        List<Map<String, Object>> result = new ArrayList<>(10);
        DataBaseHelperHiLink dbHelper = DataBaseHelperHiLink.getInstance(App.getAppContext());
        if (null == dbHelper) {
            return result;
        }
        try {
            SQLiteDatabase database = dbHelper.getDatabase();
            if (null == database) {
                return result;
            }
            cursor = database.rawQuery(sql, selectionArgs);
            getRawQueryDataList(cursor, result);
        } catch (SQLiteException | IllegalArgumentException | IllegalStateException e) {
            LogUtil.error(TAG, "|rawQuery|Exception");
            isSuccess = false;
        } finally {
            if (null != cursor) {
                cursor.close();
            }
            // closeDatabase and the timing both sit in finally, so they also run on the early
            // null-database return above.
            dbHelper.closeDatabase();
            long endTime = System.currentTimeMillis();
            long costTime = (endTime - beginTime);
            log("", "rawQuery", isSuccess, costTime);
        }
        return result;
    }

    /**
     * Updates the rows matching selection with initialValues and returns the number changed, which
     * can be 0; -1 means a null table, a missing helper or database, or a caught exception. The
     * warn line is written after any update that did not throw, including one that matched no
     * rows.
     */
    @Override
    public int update(String table, ContentValues initialValues, String selection, String[] selectionArgs) {
        int result = -1;
        debugLog("update", TABLE, table, " initialValues=", initialValues, SELECTION, selection, SELECTION_ARGS,
            StringUtils.asString(selectionArgs));
        if (null == table) {
            return result;
        }

        long beginTime = System.currentTimeMillis();
        DataBaseHelperHiLink dbHelper = DataBaseHelperHiLink.getInstance(App.getAppContext());
        if (null == dbHelper) {
            return result;
        }
        try {
            SQLiteDatabase database = dbHelper.getDatabase();
            if (null == database) {
                return result;
            }
            result = database.update(table, initialValues, selection, selectionArgs);
            LogUtil.warn(TAG, "update success");
        } catch (SQLiteException | IllegalArgumentException | IllegalStateException e) {
            LogUtil.error(TAG, "|update|Exception");
            result = -1;
        } finally {
            dbHelper.closeDatabase();
        }
        long endTime = System.currentTimeMillis();
        long costTime = (endTime - beginTime);
        log(table, "update", true, costTime);
        return result;
    }

}
