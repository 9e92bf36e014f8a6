/*
 * Stores WiFi speed test results in the WifiTestHistory table, keeps up to ten rows per router and
 * reads them back newest first. Both public methods get mDatabase from DataBaseHelperHiLink and,
 * from their finally block, release the cursor and the database through closeDataBase. Rows are
 * written with the router value passed through CommonExtendUtil.getEncryptedString, and lookups
 * match either the value as given or that result, so rows stored in either form are found. Every
 * column is NVARCHAR(40) text, and WifiTestResultModel carries the values in and out.
 */
package com.hihonor.comp.common.lib.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.common.lib.utils.CommonExtendUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * WifiTestHistoryManager
 *
 */
public class WifiTestHistoryManager {
    /** INSERT_DATA_FAILED */
    private static final int INSERT_DATA_FAILED = -1;

    /** OR for sql */
    private static final String OR_OPERATOR = " OR ";

    /** default list size */
    private static final int DEFAULT_LIST_SIZE = 10;

    /** max router record size */
    private static final int MAX_ROUTER_ITEM = 10;

    /** dbHelper */
    private DataBaseHelperHiLink mDbHelper;

    /** database */
    private SQLiteDatabase mDatabase;

    private static final String TABLE_NAME = "WifiTestHistory";

    private static final String TAG = WifiTestHistoryManager.class.getSimpleName();

    /**
     * Each column fragment ends in a comma, so CREATE_TABLE_SQL trims it from the last column.
     */
    private static final String FIELD_SPECIFICATIONS = " NVARCHAR(40),";
    /**
     * Used twice in one selection, giving "routerMac = ? OR routerMac = ?" with two bound
     * arguments.
     */
    private static final String CONDITION = " = ?";
    /**
     * Autoincrement ids follow insertion order, so this sorts newest first.
     */
    private static final String DESCENDING = "_id desc";
    private static final String COLUMN_ID = "_id";
    private static final String ROUTER_MAC = "routerMac";
    private static final String TEST_TIME = "testTime";
    private static final String PHONE_DOWN_RATE = "phoneDownRate";
    private static final String PHONE_UP_RATE = "phoneUpRate";
    private static final String PHONE_DELAY = "phoneDelay";
    private static final String INTERNET_DOWN_RATE = "internetDownRate";
    private static final String INTERNET_UP_RATE = "internetUpRate";
    private static final String INTERNET_DELAY = "internetDelay";

    /**
     * Values are read by getColumnIndex, so this order matters only for the projection.
     */
    private static final String[] COLUMNS = new String[] {
            COLUMN_ID,
            ROUTER_MAC,
            TEST_TIME,
            PHONE_DOWN_RATE,
            PHONE_UP_RATE,
            PHONE_DELAY,
            INTERNET_DOWN_RATE,
            INTERNET_UP_RATE,
            INTERNET_DELAY
    };

    /**
     * The substring cuts the final comma, so the statement ends "internetDelay NVARCHAR(40))".
     */
    public static final String CREATE_TABLE_SQL = "create table  IF NOT EXISTS " + TABLE_NAME
            + "(" + COLUMN_ID + " integer primary key autoincrement,"
            + ROUTER_MAC + FIELD_SPECIFICATIONS
            + TEST_TIME + FIELD_SPECIFICATIONS
            + PHONE_DOWN_RATE + FIELD_SPECIFICATIONS
            + PHONE_UP_RATE + FIELD_SPECIFICATIONS
            + PHONE_DELAY + FIELD_SPECIFICATIONS
            + INTERNET_DOWN_RATE + FIELD_SPECIFICATIONS
            + INTERNET_UP_RATE + FIELD_SPECIFICATIONS
            + INTERNET_DELAY + FIELD_SPECIFICATIONS.substring(0, FIELD_SPECIFICATIONS.length() - 1) + ")";

    /**
     * default constructor
     */
    public WifiTestHistoryManager(Context context) {
        mDbHelper = DataBaseHelperHiLink.getInstance(context);
    }

    /**
     * closeDataBase
     */
    private void closeDataBase(Cursor cursor) {
        // A null cursor is allowed, for exits before any query ran.
        if (cursor != null) {
            cursor.close();
        }
        if (mDbHelper != null) {
            mDbHelper.closeDatabase();
        }
        // Nulled so the next call must reopen through openDataBase.
        mDatabase = null;
    }

    /**
     * openDataBase
     */
    private void openDataBase() {
        if (mDbHelper != null) {
            mDatabase = mDbHelper.getDatabase();
        }
    }

    /**
     * get wifi test history by mac
     *
     * @param routerMac router mac
     * @return WifiTestResultModelList
     */
    public List<WifiTestResultModel> getWifiTestAllHistoryByMac(String routerMac) {
        List<WifiTestResultModel> wifiTestResultModelList = new ArrayList<>(DEFAULT_LIST_SIZE);
        // Declared outside the try so the finally block can close it on every exit.
        Cursor cursor = null;
        try {
            openDataBase();
            if (mDatabase == null) {
                return wifiTestResultModelList;
            }
            String encryptedMac = CommonExtendUtil.getEncryptedString(routerMac);
            String selection = ROUTER_MAC + CONDITION + OR_OPERATOR + ROUTER_MAC + CONDITION;
            // Bound in order: the first placeholder gets the value as given, the second the
            // getEncryptedString result.
            String[] selectionArgs = {routerMac, encryptedMac};
            cursor = mDatabase.query(TABLE_NAME, COLUMNS, selection, selectionArgs, null, null, DESCENDING);
            if (cursor == null) {
                return wifiTestResultModelList;
            } 
            // An empty result still reaches finally, which closes the cursor and the database.
            if (cursor.getCount() == 0) {
                return wifiTestResultModelList;
            }
            while (cursor.moveToNext()) {
                WifiTestResultModel model = new WifiTestResultModel();
                // speedResult has no column, so it keeps its model default.
                model.setRouterMac(cursor.getString(cursor.getColumnIndex(ROUTER_MAC)));
                model.setTestTime(cursor.getString(cursor.getColumnIndex(TEST_TIME)));
                model.setPhoneDownRate(cursor.getString(cursor.getColumnIndex(PHONE_DOWN_RATE)));
                model.setPhoneUpRate(cursor.getString(cursor.getColumnIndex(PHONE_UP_RATE)));
                model.setPhoneDelay(cursor.getString(cursor.getColumnIndex(PHONE_DELAY)));
                model.setInternetDownRate(cursor.getString(cursor.getColumnIndex(INTERNET_DOWN_RATE)));
                model.setInternetUpRate(cursor.getString(cursor.getColumnIndex(INTERNET_UP_RATE)));
                model.setInternetDelay(cursor.getString(cursor.getColumnIndex(INTERNET_DELAY)));
                wifiTestResultModelList.add(model);
            }
        } catch (SQLiteException exception) {
            LogUtil.error(TAG, "wifiTestAllHistory error");
        } finally {
            closeDataBase(cursor);
        }
        return wifiTestResultModelList;
    }

    /**
     * insert wifi speed test result
     *
     * @param model WifiTestResultModel
     * @return long
     */
    public long insertWifiTestResult(WifiTestResultModel model) {
        LogUtil.info(TAG, "insertWifiTestResult");
        // A null model returns 0 without opening the database, unlike the -1 used for the other
        // early exits.
        if (model == null) {
            return 0;
        }
        Cursor cursor = null;
        try {
            openDataBase();
            if (mDatabase == null) {
                return INSERT_DATA_FAILED;
            }
            // One transaction covers the lookup, the trim and the insert.
            mDatabase.beginTransaction();
            String encryptedMac = CommonExtendUtil.getEncryptedString(model.getRouterMac());
            String selection = ROUTER_MAC + CONDITION + OR_OPERATOR + ROUTER_MAC + CONDITION;
            String[] selectionArgs = {model.getRouterMac(), encryptedMac};

            cursor = mDatabase.query(TABLE_NAME, COLUMNS, selection, selectionArgs, null, null,
                    DESCENDING);
            if (cursor == null) {
                return INSERT_DATA_FAILED;
            }
            // Example: if the router has rows with ids 12, 7 and 3, the descending cursor ends on
            // 3, so id holds its oldest row.
            int id = 0;
            while (cursor.moveToNext()) {
                id = cursor.getInt(cursor.getColumnIndex(COLUMN_ID));
            }
            int cursorCount = cursor.getCount();
            // Only that single oldest row is deleted, so ten stored rows drop to nine and the
            // insert brings them back to ten.
            if (cursorCount >= MAX_ROUTER_ITEM) {
                LogUtil.debug(TAG, "Delete extra data");
                int delete = mDatabase.delete(TABLE_NAME, COLUMN_ID + CONDITION,
                        new String[] {String.valueOf(id)});
                LogUtil.debug(TAG, "Delete extra data count = ", delete);
            }
            ContentValues values = new ContentValues();
            // The router value is always stored after getEncryptedString, whatever form the model
            // held.
            values.put(ROUTER_MAC, CommonExtendUtil.getEncryptedString(model.getRouterMac()));
            values.put(TEST_TIME, model.getTestTime());
            values.put(PHONE_DOWN_RATE, model.getPhoneDownRate());
            values.put(PHONE_UP_RATE, model.getPhoneUpRate());
            values.put(PHONE_DELAY, model.getPhoneDelay());
            values.put(INTERNET_DOWN_RATE, model.getInternetDownRate());
            values.put(INTERNET_UP_RATE, model.getInternetUpRate());
            values.put(INTERNET_DELAY, model.getInternetDelay());
            long insertId = mDatabase.insert(TABLE_NAME, null, values);
            mDatabase.setTransactionSuccessful();
            mDatabase.endTransaction();
            // Returning here still runs the finally block, which closes the cursor and the
            // database.
            return insertId;
        } catch (SQLiteException exception) {
            // The exception is only logged, and control falls through to the -1 return below.
            LogUtil.error(TAG, "wifiTestResult error");
        } finally {
            closeDataBase(cursor);
        }
        return INSERT_DATA_FAILED;
    }
}
