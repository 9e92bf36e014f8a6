/*
 * Keeps a short search history in the FunctionSearchHistory SQLite table and returns it newest
 * first, with at most one row per text. Each public method gets mDatabase from the shared
 * DataBaseHelperHiLink, works on it and closes it in a finally block, so mDatabase is non-null
 * only during a call. insertSearchData drops the oldest row once 20 are stored, removes earlier
 * copies of the same text and inserts it again, so a repeated search moves to the top of what
 * getAllSearchHistory returns.
 */
package com.hihonor.comp.common.lib.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import com.hihonor.comp.common.lib.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * FunctionSearchHistoryManager
 *
 */
public class FunctionSearchHistoryManager {

    /**
     * Initial capacity matches the cap that insertSearchData keeps, so a full history fits without
     * the list growing.
     */
    private static final int DEFAULT_LIST_SIZE = 20;

    /**
     * Autoincrement ids grow with each insert, so ordering by _id descending puts the most recent
     * search first.
     */
    private static final String DESCENDING = "_id desc";

    private static final int MAX_SEARCH_ITEM = 20;

    private static final int INSERT_DATA_FAILED = -1;

    private static final String TAG = FunctionSearchHistoryManager.class.getName();

    /**
     * Appended to a column name to form a one-placeholder clause such as "searchText= ?".
     */
    private static final String VARIABLE_FLAG = "= ?";

    private static final String COLUMN_ID = "_id";

    private static final String SEARCH_TEXT = "searchText";

    private static final String TABLE_NAME = "FunctionSearchHistory";

    private static final String[] COLUMNS = new String[]{COLUMN_ID, SEARCH_TEXT};

    public static final String CREATE_TABLE_SQL = "create table  IF NOT EXISTS "
            + TABLE_NAME
            + "("
            + "_id integer primary key autoincrement,"
            + SEARCH_TEXT
            + " NVARCHAR(40)"
            + ")";

    private SQLiteDatabase mDatabase;

    private DataBaseHelperHiLink mBaseHelperHiLink;

    /**
     * default constructor
     */
    public FunctionSearchHistoryManager(Context context) {
        mBaseHelperHiLink = DataBaseHelperHiLink.getInstance(context);
    }

    /**
     * Drops the reference after the helper closes the database, so every call must reopen through
     * openDataBase.
     */
    private void closeDataBase() {
        if (mBaseHelperHiLink != null) {
            mBaseHelperHiLink.closeDatabase();
        }

        mDatabase = null;
    }

    /**
     * Leaves mDatabase null when there is no helper, and every caller checks for null and returns
     * its default.
     */
    private void openDataBase() {
        if (mBaseHelperHiLink != null) {
            mDatabase = mBaseHelperHiLink.getDatabase();
        }
    }

    /**
     * deleteAllSearchHistory
     *
     */
    public void deleteAllSearchHistory() {
        try {
            openDataBase();
            if (mDatabase == null) {
                return;
            }
            // A null where clause deletes every row.
            mDatabase.delete(TABLE_NAME, null, null);
        } catch (SQLiteException exception) {
            LogUtil.error(TAG, "deleteAllSearchHistory error");
        } finally {
            closeDataBase();
        }
    }

    /**
     * getAllSearchHistory
     *
     * @return List<String>
     */
    public List<String> getAllSearchHistory() {
        // Returned empty when the database is unavailable, the query yields no rows or a
        // SQLiteException is caught.
        List<String> searchHistoryList = new ArrayList<>(DEFAULT_LIST_SIZE);
        try {
            openDataBase();
            if (mDatabase == null) {
                return searchHistoryList;
            }
            Cursor cursor = mDatabase.query(TABLE_NAME,
                    COLUMNS,
                    null,
                    null,
                    null,
                    null,
                    DESCENDING);
            if (cursor == null) {
                return searchHistoryList;
            }
            if (cursor.getCount() == 0) {
                cursor.close();
                return searchHistoryList;
            }
            while (cursor.moveToNext()) {
                String searchText = cursor.getString(cursor.getColumnIndex(SEARCH_TEXT));
                searchHistoryList.add(searchText);
            }
            cursor.close();
        } catch (SQLiteException exception) {
            LogUtil.error(TAG, "getAllSearchHistory error");
        } finally {
            closeDataBase();
        }
        return searchHistoryList;
    }

    /**
     * insertSearchData
     *
     * @param searchText search text
     * @return long
     */
    public long insertSearchData(String searchText) {
        // Stays -1 for empty or null text, an unavailable database, a null cursor or a caught
        // SQLiteException.
        long insertId = INSERT_DATA_FAILED;
        if (TextUtils.isEmpty(searchText)) {
            return insertId;
        }
        try {
            openDataBase();
            if (mDatabase == null) {
                return insertId;
            }
            // One transaction covers the trim, the duplicate removal and the insert.
            mDatabase.beginTransaction();
            Cursor cursor = mDatabase.query(TABLE_NAME,
                    COLUMNS,
                    null,
                    null,
                    null,
                    null,
                    DESCENDING);
            if (cursor == null) {
                return insertId;
            }
            int cursorCount = cursor.getCount();
            // Example: with 20 rows, moveToLast on the descending cursor reaches the smallest _id,
            // the oldest search, and deleting it keeps the count at 20 after the insert.
            boolean isSearchItemListOverLength = cursorCount >= MAX_SEARCH_ITEM;
            if (isSearchItemListOverLength) {
                cursor.moveToLast();
                int id = cursor.getInt(cursor.getColumnIndex(COLUMN_ID));
                mDatabase.delete(TABLE_NAME, COLUMN_ID + VARIABLE_FLAG, new String[]{
                        String.valueOf(id)});
            }
            cursor.close();
            // The second query only tests whether the same text is already stored.
            cursor = mDatabase.query(TABLE_NAME,
                    COLUMNS,
                    SEARCH_TEXT + VARIABLE_FLAG,
                    new String[]{searchText},
                    null,
                    null,
                    null);
            if (cursor == null) {
                return insertId;
            }
            int searchHistoryCount = cursor.getCount();
            boolean isSearchHistoryExisted = searchHistoryCount > 0;
            if (isSearchHistoryExisted) {
                // Deletes all earlier copies, so the text appears once, at the newest position.
                mDatabase.delete(TABLE_NAME, SEARCH_TEXT + VARIABLE_FLAG
                        , new String[]{String.valueOf(searchText)});
            }
            cursor.close();
            ContentValues values = new ContentValues();
            values.put(SEARCH_TEXT, searchText);
            // SQLiteDatabase.insert returns the new row id, or -1 if the row could not be
            // inserted.
            insertId = mDatabase.insert(TABLE_NAME, null, values);
            // Without setTransactionSuccessful, endTransaction would roll back the trim, the
            // delete and the insert.
            mDatabase.setTransactionSuccessful();
            mDatabase.endTransaction();
        } catch (SQLiteException exception) {
            // Reset so the caller sees failure even when insert had already returned an id.
            insertId = INSERT_DATA_FAILED;
            LogUtil.error(TAG, "Insert SQLiteException");
        } finally {
            closeDataBase();
        }
        return insertId;
    }

}
