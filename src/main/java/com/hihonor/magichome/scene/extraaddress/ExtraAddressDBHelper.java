/*
 * Opens the SQLite file holding the ExtraAddressInfo table through a process-wide singleton
 * helper. Creation and any version upgrade both go through createTable, so the schema is defined
 * in one place and an upgrade rebuilds the table empty.
 */
package com.hihonor.magichome.scene.extraaddress;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ExtraAddressDBHelper extends SQLiteOpenHelper {

    /**
     * 数据库名
     */
    private static final String DATABASE_NAME = "ExtraAddressCfg.db";

    /**
     * 数据库版本号  必须
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a
     * half-built helper.
     */
    volatile public static ExtraAddressDBHelper instance;

    public ExtraAddressDBHelper(Context mContext) {
        super(mContext, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Only the context passed on the first call is kept; later calls return that same helper
     * regardless of their argument.
     */
    public static ExtraAddressDBHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (ExtraAddressDBHelper.class) {
                if (instance == null) {
                    instance = new ExtraAddressDBHelper(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        createTable(sqLiteDatabase);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        upgradeTable(sqLiteDatabase, oldVersion, newVersion);
    }

    /**
     * 功能描述:创建表
     */
    public void createTable(SQLiteDatabase db) {
        // 创建表的语句
        String LOCKS_TABLE = "CREATE TABLE IF NOT EXISTS ExtraAddressInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "name TEXT NOT NULL, "
                + "adCode TEXT ,"
                + "cityCode TEXT,"
                + "detailAddress TEXT"
                + ")";

        // 执行建表语句
        db.execSQL(LOCKS_TABLE);
    }

    /**
     * Any version difference drops the table with all imported rows, so the spreadsheet import has
     * to run again to refill it.
     */
    public void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
        // 如果数据库版本不一样就执行表格删除和再创建
        if (oldVersion == newVersion) {
            return;
        }
        db.execSQL("DROP TABLE IF EXISTS ExtraAddressInfo");
        createTable(db);
    }
}
