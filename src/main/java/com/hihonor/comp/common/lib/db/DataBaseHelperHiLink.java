/*
 * Singleton SQLiteOpenHelper for SmartHomeRouter.db that creates eight business tables in onCreate
 * and walks older schemas forward step by step in onUpgrade. getDatabase and closeDatabase share a
 * counter under LOCK_OBJECT: the first acquire opens one writable handle, later acquires share it,
 * and the release that brings the count to zero closes it. Each getDatabase call therefore needs a
 * matching closeDatabase, or the handle stays open. getSmartHomeDataBase exposes a
 * SmartHomeHiLinkDatabase as the Database interface for table access.
 */
package com.hihonor.comp.common.lib.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.hihonor.comp.common.lib.db.dbtable.GatewayLoginManager;
import com.hihonor.comp.common.lib.db.dbtable.InternalStorageManager;
import com.hihonor.comp.common.lib.db.dbtable.RouterPasswordManager;
import com.hihonor.comp.common.lib.db.dbtable.SurveyInfoTableManager;
import com.hihonor.comp.common.lib.log.LogUtil;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 创建数据库 SmartHomeRouter 及相关业务表
 */
public class DataBaseHelperHiLink extends SQLiteOpenHelper {
    /**
     * 标识存储空间升级的起始版本
     */
    public static final int VERSION_ADD_STORAGE = 1;

    /**
     * SmartHomeRouterDb
     */
    private static final String DATABASE_NAME = "SmartHomeRouter.db";

    /**
     * 数据库版本
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * wifi测试历史记录表版本
     */
    private static final int DATABASE_WIFI_TEST_VERSION = 2;

    /**
     * 路由器备份时间版本
     */
    private static final int DATABASE_ROUTER_BACKUP_TIME = 3;

    /**
     * 域名版本
     */
    private static final int DATABASE_DOMAINS_VERSION = 4;

    /**
     * 功能搜索需求：这个版本增加数据库表存放功能搜索历史记录
     */
    private static final int DATABASE_FUNCTION_SEARCH_VERSION = 5;

    /**
     * 路由器备份改造(加入routerName)
     */
    private static final int DATABASE_ROUTER_BACKUP_ROUTER_NAME = 6;

    /**
     * 路由器备份改造(加入router_capability)
     */
    private static final int DATABASE_ROUTER_BACKUP_ROUTER_CAPABILITY = 7;

    /**
     * 本地备份改造版本
     */
    private static final int DATABASE_ROUTER_BACKUP_LOCAL = 8;

    /**
     * wifi5兼容性版本
     */
    private static final int DATABASE_ROUTER_WIFI5_COMPANT = 9;

    /**
     * 支持云端备份
     */
    private static final int DATABASE_ROUTER_SUPPORT_CLOUD_BACKUP = 10;

    /**
     * 备份稳定性版本
     */
    private static final int DATABASE_ROUTER_SUPPORT_BACKUP_STABLE = 11;

    /**
     * 删除ParentControl相关表
     */
    private static final int DATABASE_DELETE_PARENT_CONTROL_VERSION = 12;

    /**
     * 支持使用密文存储网关端口令
     */
    private static final int DATABASE_ROUTER_SUPPORT_CIPHER_TOKEN = 13;

    /**
     * 初始化长度
     */
    private static final int INIT_SIZE = 16;

    private static final String TAG = DataBaseHelperHiLink.class.getSimpleName();

    /**
     * 锁对象
     */
    private static final Object LOCK_OBJECT = new Object();

    /**
     * 单例实例
     */
    private static DataBaseHelperHiLink sInstance;

    /**
     * Counts getDatabase calls not yet matched by closeDatabase.
     */
    private AtomicInteger mOpenCounter = new AtomicInteger();

    /**
     * 数据库管理类
     */
    private Database mSmartHomeDataBase = new SmartHomeHiLinkDatabase();

    /**
     * 当前打开的数据库
     */
    private SQLiteDatabase mDb;

    /**
     * DataBaseHelper
     *
     * @param context context
     */
    private DataBaseHelperHiLink(Context context) {
        // A null cursor factory means SQLite uses its default cursor.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        LogUtil.debug(TAG, "dataBaseHelperHiLink construct");
    }

    /**
     * 删除家长控制相关表
     *
     * @param sqLiteDatabase 数据库管理类
     */
    private void dropParentTable(SQLiteDatabase sqLiteDatabase) {
        LogUtil.info(TAG, "dropParentTable drop enter");
        try {
            // "if exists" lets the drop run on databases that lack these tables; an SQLException
            // is logged and swallowed so the upgrade continues.
            sqLiteDatabase.execSQL("drop table if exists ParentControl");
            sqLiteDatabase.execSQL("drop table if exists ParentControlBaby");
        } catch (SQLException e) {
            LogUtil.error(TAG, "dropParentTable delete fail message");
        }
    }

    /**
     * DataBaseHelperHiLink单例实例化
     *
     * @param context context
     * @return DataBaseHelperHiLink instance
     */
    public static DataBaseHelperHiLink getInstance(Context context) {
        // The context is used only on the first call; later calls return the existing helper
        // whatever context they pass.
        synchronized (LOCK_OBJECT) {
            if (sInstance == null) {
                sInstance = new DataBaseHelperHiLink(context);
            }
            return sInstance;
        }
    }

    /**
     * upgradeToVersionFive
     *
     * @param sqLiteDatabase 数据库管理类
     */
    private void upgradeToVersionFive(SQLiteDatabase sqLiteDatabase) {
        LogUtil.debug(TAG, "upgradeToVersionFive");
        try {
            sqLiteDatabase.execSQL(FunctionSearchHistoryManager.CREATE_TABLE_SQL);
        } catch (SQLException e) {
            LogUtil.error(TAG, "upgradeToVersionFour fail");
        }
    }

    /**
     * 更新数据库版本，重建密码表和网关登录信息表
     *
     * @param sqLiteDatabase 数据库管理类
     */
    private void upgradeToVersionThirteen(SQLiteDatabase sqLiteDatabase) {
        LogUtil.info(TAG, "upgradeToVersionThirteen drop enter");
        try {
            // The tables are dropped before being recreated from the current CREATE statements, so
            // rows stored in them before the upgrade are lost.
            sqLiteDatabase.execSQL("drop table if exists RouterPasswordTable");
            sqLiteDatabase.execSQL("drop table if exists GatewayLoginTable");
            sqLiteDatabase.execSQL(RouterPasswordManager.CREATE_TABLE_SQL);
            sqLiteDatabase.execSQL(GatewayLoginManager.CREATE_TABLE_SQL);
        } catch (SQLException e) {
            LogUtil.error(TAG, "upgradeToVersionThirteen delete fail message ", e);
        }
    }

    /**
     * 更新数据库版本，删除修改后的表，重建表格
     *
     * @param sqLiteDatabase 数据库管理类
     */
    private void upgradeToVersionTwelve(SQLiteDatabase sqLiteDatabase) {
        LogUtil.info(TAG, "upgradeToVersionTwelve drop enter");
        try {
            // Router config and its limit table are recreated empty from
            // RouterCfgDataBaseManager's table and special-table SQL.
            sqLiteDatabase.execSQL("drop table if exists RouterCfg");
            sqLiteDatabase.execSQL("drop table if exists RouterCfgLimitInfo");
            sqLiteDatabase.execSQL(RouterCfgDataBaseManager.CREATE_TABLE_SQL);
            sqLiteDatabase.execSQL(RouterCfgDataBaseManager.CREATE_SPECIAL_TABLE_SQL);
        } catch (SQLException e) {
            LogUtil.error(TAG, "upgradeToVersionTwelve delete fail message ");
        }
    }

    /**
     * upgradeToVersionTwo
     *
     * @param sqLiteDatabase 数据库管理类
     */
    private void upgradeToVersionTwo(SQLiteDatabase sqLiteDatabase) {
        LogUtil.debug(TAG, "upgradeToVersionTwo");
        try {
            // Adds the WiFi test history table; a failure is logged and the upgrade chain goes on.
            sqLiteDatabase.execSQL(WifiTestHistoryManager.CREATE_TABLE_SQL);
        } catch (SQLException e) {
            LogUtil.error(TAG, "upgradeToVersionThree fail");
        }
    }

    /**
     * 关闭数据库
     */
    public void closeDatabase() {
        synchronized (LOCK_OBJECT) {
            // The handle closes only when the count returns to zero; for example, two getDatabase
            // calls then two closeDatabase calls move the count 1, 2, 1, 0 and close on the second
            // release.
            if (mOpenCounter.decrementAndGet() == 0) {
                // Closing database
                if (mDb != null) {
                    mDb.close();
                    // Cleared so that the next first acquire opens a fresh handle.
                    mDb = null;
                }
            }
        }
    }

    /**
     * 获取数据库
     *
     * @return 数据库
     */
    public SQLiteDatabase getDatabase() {
        synchronized (LOCK_OBJECT) {
            // Only the acquire that raises the count to 1 opens the database; concurrent users get
            // the same mDb.
            if (mOpenCounter.incrementAndGet() == 1) {
                // Opening new database
                mDb = getWritableDatabase();
            }
            return mDb;
        }
    }

    /**
     * 获取普通require插件数据库表管理类实例
     *
     * @return 数据库表管理类实例
     */
    public Database getSmartHomeDataBase() {
        return mSmartHomeDataBase;
    }

    /**
     * 数据库创建方法
     *
     * @param sqLiteDatabase 数据库管理类
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Tables are created in sequence with no exception handling here, so a failing statement
        // stops the remaining creates.
        if (sqLiteDatabase != null) {
            LogUtil.debug(TAG, "onCreate DataBaseHelperHiLink");
            sqLiteDatabase.execSQL(RouterCfgDataBaseManager.CREATE_TABLE_SQL);
            sqLiteDatabase.execSQL(RouterCfgDataBaseManager.CREATE_SPECIAL_TABLE_SQL);
            sqLiteDatabase.execSQL(WifiTestHistoryManager.CREATE_TABLE_SQL);
            sqLiteDatabase.execSQL(FunctionSearchHistoryManager.CREATE_TABLE_SQL);
            sqLiteDatabase.execSQL(GatewayLoginManager.CREATE_TABLE_SQL);
            sqLiteDatabase.execSQL(RouterPasswordManager.CREATE_TABLE_SQL);
            sqLiteDatabase.execSQL(InternalStorageManager.CREATE_TABLE_SQL);
            sqLiteDatabase.execSQL(SurveyInfoTableManager.CREATE_TABLE_SQL);
        }
    }

    /**
     * 升级数据库版本
     *
     * @param sqLiteDatabase 数据库管理类
     * @param oldVersion 旧版本
     * @param newVersion 新版本
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        LogUtil.debug(TAG, "onUpgrade create newVersion = ", newVersion,
                "and oldVersion = ", oldVersion);
        // 有oldVersion自动升级，不用break
        if (oldVersion == 1) {
            // Each step advances oldVersion so the following checks also run; for example, a
            // database at 4 runs upgradeToVersionFive, passes 5 through 10 without SQL, recreates
            // the config tables at 11 and drops the parent tables at 12.
            upgradeToVersionTwo(sqLiteDatabase);
            oldVersion = 2;
        }

        // Versions 2 and 3 need no schema change and only advance the version.
        if (oldVersion == 2) {
            oldVersion = 3;
        }

        if (oldVersion == 3) {
            oldVersion = 4;
        }

        if (oldVersion == 4) {
            upgradeToVersionFive(sqLiteDatabase);
            oldVersion = 5;
        }

        if (oldVersion == 5) {
            // 数据库版本是6，无需execSQL
            oldVersion = 6;
        }

        if (oldVersion == 6) {
            // 数据库版本是7，无需execSQL
            oldVersion = 7;
        }

        if (oldVersion == 7) {
            // 数据库版本是8，无需execSQL
            oldVersion = 8;
        }

        if (oldVersion == 8) {
            // 数据库版本是9，无需execSQL
            oldVersion = 9;
        }

        if (oldVersion == 9) {
            // 数据库版本是10，无需execSQL
            oldVersion = 10;
        }

        if (oldVersion == 10) {
            // 数据库版本是11，无需execSQL
            oldVersion = 11;
        }

        if (oldVersion == 11) {
            // Moving from 11 to 12 rebuilds the router config tables.
            upgradeToVersionTwelve(sqLiteDatabase);
            oldVersion = 12;
        }

        if (oldVersion == 12) {
            // Drops the parent control tables; this step does not advance oldVersion.
            dropParentTable(sqLiteDatabase);
        }

        // Reached only when oldVersion arrives here as 13.
        if (oldVersion == 13) {
            upgradeToVersionThirteen(sqLiteDatabase);
        }
    }
}
