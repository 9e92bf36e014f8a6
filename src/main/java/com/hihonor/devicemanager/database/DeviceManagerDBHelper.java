/*
 * Base class for per-table key/value helpers over one SQLite database named "DeviceManager".
 * getInstance hands out one cached helper per type name, all opened at version 1 on that same
 * file. init then opens the writable connection kept in db, which the subclasses query. onCreate
 * builds all four k/v tables with IF NOT EXISTS, so it serves both first creation and the recovery
 * in dealWithNoTableException. stop only clears hasInitialized, which subclasses check before each
 * operation.
 */
package com.hihonor.devicemanager.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.hihonor.devicemanager.utils.DMLog;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class DeviceManagerDBHelper extends SQLiteOpenHelper {
    private static final String TAG = "DevMgrDBHelper";
    private static final String DB_NAME = "DeviceManager";

    protected static final String DEVICE_INFO_TABLE = "device_info_table";
    protected static final String PRODUCT_BASIC_INFO_TABLE = "product_basic_info_table";
    protected static final String LOCAL_DEVICE_INFO_TABLE = "local_device_info_table";
    protected static final String META_INFO_TABLE = "meta_info_table";

    public static final String DEVICE_INFO_INSTANCE = "DeviceInfo";
    public static final String PRODUCT_BASIC_INFO_INSTANCE = "ProductBasicInfo";
    public static final String LOCAL_DEVICE_INFO_INSTANCE = "LocalDeviceInfo";
    public static final String TRUST_DEVICE_LISTENER_INSTANCE = "TrustDeviceListener";

    /**
     * Cache keyed by type name and guarded by LOCK, so each type is created at most once.
     */
    private static final Map<String, DeviceManagerDBHelper> INSTANCES = new HashMap<>();
    private static final Object LOCK = new Object();

    protected SQLiteDatabase db;
    /**
     * False until init succeeds, and false again after stop. While it is false, subclass methods
     * return empty or false results.
     */
    protected boolean hasInitialized = false;

    public DeviceManagerDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * The context is used only on the first request for a type; later calls return the cached
     * helper whatever context is passed. An unknown type logs an error, caches nothing and returns
     * null from INSTANCES.get.
     */
    public static DeviceManagerDBHelper getInstance(Context context, String dbHelperType) {
        synchronized (LOCK) {
            if (!INSTANCES.containsKey(dbHelperType)) {
                switch (dbHelperType) {
                    case DEVICE_INFO_INSTANCE:
                        INSTANCES.put(DEVICE_INFO_INSTANCE, new DeviceInfoDBHelper(context, DB_NAME, null, 1));
                        break;
                    case PRODUCT_BASIC_INFO_INSTANCE:
                        INSTANCES.put(PRODUCT_BASIC_INFO_INSTANCE, new ProductBasicInfoDBHelper(context, DB_NAME, null, 1));
                        break;
                    case LOCAL_DEVICE_INFO_INSTANCE:
                        INSTANCES.put(LOCAL_DEVICE_INFO_INSTANCE, new LocalDeviceInfoDBHelper(context, DB_NAME, null, 1));
                        break;
                    case TRUST_DEVICE_LISTENER_INSTANCE:
                        INSTANCES.put(TRUST_DEVICE_LISTENER_INSTANCE, new TrustDeviceListenerDBHelper(context, DB_NAME, null, 1));
                        break;
                    default:
                        DMLog.e(TAG, "no such dbhelper type");
                        break;
                }
            }
            return INSTANCES.get(dbHelperType);
        }
    }

    // Recreates the tables when an operation failed because a table is missing.
    public void dealWithNoTableException(Exception e) {
        // An exception with a null message makes requireNonNull throw a NullPointerException here.
        // Matching relies on SQLite's "no such table" error text. The failed operation is not
        // repeated; only later calls see the recreated table.
        if (Objects.requireNonNull(e.getLocalizedMessage()).contains("no such table")) {
            DMLog.i(TAG, "recreate table");
            // IF NOT EXISTS in onCreate leaves existing tables and their rows untouched.
            this.onCreate(db);
        }
    }

    /**
     * A second call keeps the existing db. getWritableDatabase runs onCreate when the database
     * file is new. If it throws, hasInitialized stays false.
     */
    public void init() {
        if (hasInitialized) {
            return;
        }
        db = getWritableDatabase();
        hasInitialized = true;
    }

    /**
     * db is not closed here; a later init reopens it through getWritableDatabase.
     */
    public void stop() {
        hasInitialized = false;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // All four tables share one shape: a unique, non-null text key k and a blob value v.
        String createDeviceInfoTable = "create table IF NOT EXISTS " + DEVICE_INFO_TABLE + "(k text NOT NULL UNIQUE,v blob)";
        String createProductBasicInfoTable = "create table IF NOT EXISTS " + PRODUCT_BASIC_INFO_TABLE + "(k text NOT NULL UNIQUE,v blob)";
        String createLocalDeviceInfoTable = "create table IF NOT EXISTS " + LOCAL_DEVICE_INFO_TABLE + "(k text NOT NULL UNIQUE,v blob)";
        String createMetaInfoTable = "create table IF NOT EXISTS " + META_INFO_TABLE + "(k text NOT NULL UNIQUE,v blob)";
        db.execSQL(createDeviceInfoTable);
        db.execSQL(createProductBasicInfoTable);
        db.execSQL(createLocalDeviceInfoTable);
        db.execSQL(createMetaInfoTable);
        DMLog.i(TAG, "create SQLiteDatabase SUCCESS");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
