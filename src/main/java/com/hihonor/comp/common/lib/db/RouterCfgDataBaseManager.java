/*
 * Keeps router configuration backups in a SQLite table with one row per router, found by sn or
 * uuid together with the account's hwid, and keeps a second table of devid/uuid pairs. Each public
 * method opens the database through the shared helper into mDatabase, runs one query, insert,
 * update or delete, and closes it again in a finally block, so mDatabase holds a live handle only
 * during a call. Writes go through getContentValues, which AES-encrypts cfg, password and salt.
 * Reads go through getCfgTableFromCursor, which decrypts them unless cfg is empty or already a
 * JSON object. SQLite exceptions are caught and logged, and the methods then return -1, an empty
 * string, an empty list or null.
 */
package com.hihonor.comp.common.lib.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.comp.common.lib.base.App;
import com.hihonor.comp.common.lib.db.dbtable.RouterCfgTable;
import com.hihonor.comp.common.lib.json.FastJsonUtils;
import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.common.lib.utils.AesCryptUtils;
import com.hihonor.comp.common.lib.utils.CommonLibUtil;

import java.util.ArrayList;

/**
 * backup db api
 */
public class RouterCfgDataBaseManager {
    private static final String AND = " and ";

    /**
     * The constant COLUMN_BACK_FLAG.
     */
    private static final String COLUMN_BACK_FLAG = "flag";

    /**
     * cfg, pwd and salt are the three sensitive columns: getContentValues writes them encrypted,
     * and checkDecryptSensitiveField decrypts them when a row is read.
     */
    private static final String COLUMN_CFG = "cfg";

    private static final String COLUMN_CFG_SALT = "salt";

    private static final String COLUMN_CIPHER = "pwd";

    private static final String COLUMN_DATE = "date";

    /**
     * The Column dev id.
     */
    private static final String COLUMN_DEV_ID = "devid";

    /**
     * The Column hw id.
     */
    private static final String COLUMN_HW_ID = "hwid";

    /**
     * The Column id.
     */
    private static final String COLUMN_ID = "_id";

    /**
     * Apart from _id, this is the only integer column, so it is read with getInt and not
     * getString.
     */
    private static final String COLUMN_ISUSERPASS = "isuserpass";

    /**
     * The constant COLUMN_PROID.
     */
    private static final String COLUMN_PROID = "prodId";

    /**
     * Cloud record id.
     */
    private static final String COLUMN_RECORD_ID = "recordId";

    /**
     * The Column router capability.
     */
    private static final String COLUMN_ROUTER_CAPABILITY = "routerCapability";

    private static final String COLUMN_ROUTER_LOCAL_BACKUP = "localBackup";

    /**
     * The constant COLUMN_ROUTER_NAME.
     */
    private static final String COLUMN_ROUTER_NAME = "routerName";

    private static final String COLUMN_ROUTER_SUPPORT_CLOUD_BACKUP = "cloudBackup";

    /**
     * The Column wifi5 compatibility
     */
    private static final String COLUMN_ROUTER_WIFI5_COMPANT = "wifi5Compant";

    /**
     * The Column sn.
     */
    private static final String COLUMN_SN = "sn";

    private static final String COLUMN_SSID = "ssid";

    /**
     * The Column uuid.
     */
    private static final String COLUMN_UUID = "uuid";

    /**
     * Second table holding devid/uuid pairs; only the Spec/Special methods read or write it, and
     * deleteAllBackup clears it along with RouterCfg.
     */
    private static final String DATABASE_SPEC_TABLE = "RouterSpecCfg";

    /**
     * The constant DATABASE_TABLE.
     */
    private static final String DATABASE_TABLE = "RouterCfg";

    /**
     * Initial capacity of the StringBuilders that build the CREATE statements; the builders grow
     * as needed, so this is not a length limit.
     */
    private static final int DEFAULT_SIZE = 16;

    /**
     * Initial capacity of the list returned by getAllCfg, not a cap on the number of rows.
     */
    private static final int DEFAULT_SIZE_LIST = 10;

    /**
     * devId length
     */
    private static final int DEV_ID_LENGTH = 44;

    /**
     * Serves both as the result for missing data and as the bind value when hwId is empty, so an
     * absent account id matches rows whose hwid is the empty string.
     */
    private static final String EMPTY_STR = "";

    private static final String EQUAL = "=";

    private static final String EQ_Q = " = ?";

    private static final String LEFT_BREAK = "(";

    private static final String OR = " or ";

    /**
     * Newest date first, then routerName A to Z; both columns are declared NVARCHAR, so SQLite
     * compares them as text.
     */
    private static final String ORDER_BY_ALL = "date DESC,routerName ASC";

    private static final String RIGHT_BREAK = ")";

    /**
     * getRecordIdFromDb logs a warning when more rows than this match one router.
     */
    private static final int ROW_COUNT = 1;

    /**
     * Failure code of the insert, update and delete methods; SQLiteDatabase.insert also returns -1
     * on error, so insert callers see a single failure value.
     */
    private static final int TABLE_OPERATION_EXCEPTION = -1;

    private static final String TAG = "RouterCfgDataBaseManager";

    /**
     * Carries its own trailing comma so that the next append starts a new column; the last column
     * in CREATE_TABLE_SQL spells out its type without the comma.
     */
    private static final String TYPE_CHAR40 = " NVARCHAR(40),";

    /**
     * The constant UUID_LENGTH.
     */
    private static final int UUID_LENGTH = 32;

    /**
     * Where devid condition.
     */
    private static final String WHERE_DEV_ID = "devid = ?";

    /**
     * Where hwid condition.
     */
    private static final String WHERE_HW_ID = "hwid = ?";

    /**
     * Where sn condition.
     */
    private static final String WHERE_SN = "sn = ?";

    /**
     * Used when both sn and uuid are known: a row matches on either identifier but must belong to
     * the same hwid.
     */
    private static final String WHERE_SN_OR_UUID_AND_HWID = "(sn = ? or uuid = ?) and hwid = ?";

    /**
     * Where uuid condition.
     */
    private static final String WHERE_UUID = "uuid = ?";

    /**
     * The constant COLUMNS.
     */
    private static final String[] COLUMNS = {
            COLUMN_ID, COLUMN_SN, COLUMN_SSID, COLUMN_CFG, COLUMN_CIPHER, COLUMN_HW_ID, COLUMN_BACK_FLAG, COLUMN_DATE,
            COLUMN_RECORD_ID, COLUMN_UUID, COLUMN_ISUSERPASS, COLUMN_CFG_SALT, COLUMN_PROID, COLUMN_ROUTER_NAME,
            COLUMN_ROUTER_CAPABILITY, COLUMN_ROUTER_LOCAL_BACKUP, COLUMN_ROUTER_WIFI5_COMPANT,
            COLUMN_ROUTER_SUPPORT_CLOUD_BACKUP
    };

    /**
     * The constant SPEC_COLUMNS.
     */
    private static final String[] SPEC_COLUMNS = { COLUMN_ID, COLUMN_DEV_ID, COLUMN_UUID };

    /**
     * The constant CREATE_TABLE_SQL.
     */
    public static final String CREATE_TABLE_SQL = new StringBuilder(DEFAULT_SIZE)
            .append("create table IF NOT EXISTS ").append(DATABASE_TABLE).append(LEFT_BREAK)
            .append(COLUMN_ID).append(" integer primary key autoincrement,")
            .append(COLUMN_SN).append(TYPE_CHAR40)
            .append(COLUMN_SSID).append(" NVARCHAR(512),")
            .append(COLUMN_CFG).append(" NVARCHAR(2048),")
            .append(COLUMN_CIPHER).append(TYPE_CHAR40)
            .append(COLUMN_HW_ID).append(TYPE_CHAR40)
            .append(COLUMN_BACK_FLAG).append(TYPE_CHAR40)
            .append(COLUMN_DATE).append(TYPE_CHAR40)
            .append(COLUMN_RECORD_ID).append(TYPE_CHAR40)
            .append(COLUMN_UUID).append(TYPE_CHAR40)
            .append(COLUMN_ISUSERPASS).append(" integer,")
            .append(COLUMN_CFG_SALT).append(" NVARCHAR(1024),")
            .append(COLUMN_PROID).append(TYPE_CHAR40)
            .append(COLUMN_ROUTER_NAME).append(TYPE_CHAR40)
            .append(COLUMN_ROUTER_CAPABILITY).append(TYPE_CHAR40)
            .append(COLUMN_ROUTER_LOCAL_BACKUP).append(TYPE_CHAR40)
            .append(COLUMN_ROUTER_WIFI5_COMPANT).append(TYPE_CHAR40)
            .append(COLUMN_ROUTER_SUPPORT_CLOUD_BACKUP).append(" NVARCHAR(40)")
            .append(RIGHT_BREAK)
            .toString();

    /**
     * The constant CREATE_SPECIAL_TABLE_SQL.
     */
    public static final String CREATE_SPECIAL_TABLE_SQL = new StringBuilder(DEFAULT_SIZE)
            .append("create table IF NOT EXISTS ").append(DATABASE_SPEC_TABLE).append(LEFT_BREAK)
            .append(COLUMN_ID).append(" integer primary key autoincrement,")
            .append(COLUMN_DEV_ID).append(" NVARCHAR(88),")
            .append(COLUMN_UUID).append(" NVARCHAR(64)")
            .append(RIGHT_BREAK)
            .toString();

    /**
     * Set by openDataBase and cleared by closeDataBase; every method of the instance shares it, so
     * a cursor from getCursorFromDb can be used only until the caller's closeDataBase.
     */
    private SQLiteDatabase mDatabase;

    /**
     * Helper fetched once per manager instance with the application context; it opens and closes
     * the underlying database.
     */
    private DataBaseHelperHiLink mDbHelper = DataBaseHelperHiLink.getInstance(App.getAppContext());

    /**
     * 校验并解密 cfg、密码、salt 字段。
     * 兼容逻辑：如果是json串或者空串则认为是明文，不解密。
     *
     * @param cursor 数据游标
     * @param table 数据表
     */
    private void checkDecryptSensitiveField(Cursor cursor, RouterCfgTable table) {
        // Indexes are looked up by name in the COLUMNS projection, so a column that is missing
        // there yields index -1.
        final String fieldCfg = cursor.getString(cursor.getColumnIndex(COLUMN_CFG));
        final String fieldPassWd = cursor.getString(cursor.getColumnIndex(COLUMN_CIPHER));

        //非空且不是json串的认为是密文
        boolean isEncryptData = !TextUtils.isEmpty(fieldCfg)
                && !FastJsonUtils.isJsonObject(fieldCfg);
        // Only the boolean is logged; the field values themselves are not written to the log.
        LogUtil.debug(TAG, "checkDecryptSensitiveField, isEncryptData =", isEncryptData);

        String fieldSalt = cursor.getString(cursor.getColumnIndex(COLUMN_CFG_SALT));
        // The choice rests on cfg alone: when cfg is non-empty and not a JSON object, pwd and salt
        // are decrypted as well, and when cfg is JSON or empty all three are returned exactly as
        // stored.
        table.setCfg(isEncryptData ? decryptField(fieldCfg) : fieldCfg);
        table.setLoginPwd(isEncryptData ? decryptField(fieldPassWd) : fieldPassWd);
        table.setCfgSalt(isEncryptData ? decryptField(fieldSalt) : fieldSalt);
    }

    /**
     * 校验并加密 cfg、密码、salt 字段
     *
     * @param backupTable 关键数据
     * @param contentValues 键值对
     */
    private void checkEncryptSensitiveField(@NonNull RouterCfgTable backupTable, ContentValues contentValues) {
        // Each write encrypts all three fields; null or empty input becomes "" through
        // encryptField, so a write through this class never stores null in these columns.
        contentValues.put(COLUMN_CFG, encryptField(backupTable.getCfg()));
        contentValues.put(COLUMN_CIPHER, encryptField(backupTable.getLoginPwd()));
        contentValues.put(COLUMN_CFG_SALT, encryptField(backupTable.getCfgSalt()));
    }

    /**
     * Callers close their cursor before calling this in their finally blocks, because the cursor
     * belongs to the database being closed.
     */
    private void closeDataBase() {
        mDbHelper.closeDatabase();
        mDatabase = null;
    }

    /**
     * 密文解密为明文
     */
    private String decryptField(String field) {
        // Empty or null values skip AES and come back as "", so an empty stored column reads as ""
        // and not null.
        return TextUtils.isEmpty(field) ? EMPTY_STR : AesCryptUtils.aesDecrypt(field);
    }

    /**
     * 明文加密成密文
     */
    private String encryptField(String field) {
        return TextUtils.isEmpty(field) ? EMPTY_STR : AesCryptUtils.aesEncrypt(field);
    }

    /**
     * 从数据中读取内容，通过对应cursor
     *
     * @param cursor 数据游标
     * @return 数据表对象
     */
    private RouterCfgTable getCfgTableFromCursor(@NonNull Cursor cursor) {
        // The cursor must already be positioned on a row (after moveToFirst or moveToNext); only
        // that row is read.
        RouterCfgTable backupTable = new RouterCfgTable();

        backupTable.setId(cursor.getInt(cursor.getColumnIndex(COLUMN_ID)));
        backupTable.setSn(cursor.getString(cursor.getColumnIndex(COLUMN_SN)));
        backupTable.setUuid(cursor.getString(cursor.getColumnIndex(COLUMN_UUID)));
        backupTable.setHwId(cursor.getString(cursor.getColumnIndex(COLUMN_HW_ID)));
        backupTable.setRecordId(cursor.getString(cursor.getColumnIndex(COLUMN_RECORD_ID)));
        backupTable.setDate(cursor.getString(cursor.getColumnIndex(COLUMN_DATE)));
        backupTable.setBackupFlag(cursor.getString(cursor.getColumnIndex(COLUMN_BACK_FLAG)));
        backupTable.setLocalBackup(cursor.getString(cursor.getColumnIndex(COLUMN_ROUTER_LOCAL_BACKUP)));
        backupTable.setIsSupportCloudBackup(cursor.getString(cursor.getColumnIndex(COLUMN_ROUTER_SUPPORT_CLOUD_BACKUP)));
        backupTable.setRouterName(cursor.getString(cursor.getColumnIndex(COLUMN_ROUTER_NAME)));
        backupTable.setProId(cursor.getString(cursor.getColumnIndex(COLUMN_PROID)));
        backupTable.setSsid(cursor.getString(cursor.getColumnIndex(COLUMN_SSID)));
        backupTable.setIsUserPass(cursor.getInt(cursor.getColumnIndex(COLUMN_ISUSERPASS)));
        backupTable.setRouterCap(cursor.getString(cursor.getColumnIndex(COLUMN_ROUTER_CAPABILITY)));
        backupTable.setWifi5Compat(cursor.getString(cursor.getColumnIndex(COLUMN_ROUTER_WIFI5_COMPANT)));
        // Decryption runs last and overwrites cfg, password and salt with their plain-text form.
        checkDecryptSensitiveField(cursor, backupTable);

        return backupTable;
    }

    /**
     * 解析对象中所有信息组装成数据库表中的数据
     *
     * @param backupTable 数据表对象
     * @return 键值对形式
     */
    private ContentValues getContentValues(@NonNull RouterCfgTable backupTable) {
        // _id is never put, so insert gets a new autoincrement id and update leaves the existing
        // id unchanged.
        ContentValues contentValues = new ContentValues();

        contentValues.put(COLUMN_SN, backupTable.getSn());
        contentValues.put(COLUMN_UUID, backupTable.getUuid());
        contentValues.put(COLUMN_HW_ID, backupTable.getHwId());
        contentValues.put(COLUMN_RECORD_ID, backupTable.getRecordId());
        contentValues.put(COLUMN_DATE, backupTable.getDate());
        contentValues.put(COLUMN_BACK_FLAG, backupTable.getBackupFlag());
        contentValues.put(COLUMN_ROUTER_LOCAL_BACKUP, backupTable.getLocalBackup());
        contentValues.put(COLUMN_ROUTER_SUPPORT_CLOUD_BACKUP, backupTable.getIsSupportCloudBackup());
        contentValues.put(COLUMN_ROUTER_NAME, backupTable.getRouterName());
        contentValues.put(COLUMN_PROID, backupTable.getProId());
        contentValues.put(COLUMN_SSID, backupTable.getSsid());
        contentValues.put(COLUMN_ISUSERPASS, backupTable.getIsUserPass());
        contentValues.put(COLUMN_ROUTER_CAPABILITY, backupTable.getRouterCap());
        contentValues.put(COLUMN_ROUTER_WIFI5_COMPANT, backupTable.getWifi5Compat());
        checkEncryptSensitiveField(backupTable, contentValues);

        return contentValues;
    }

    /**
     * 通过数据库操作，获取对应备份cursor
     *
     * @param sn 路由器sn
     * @param uuid 路由器uuid
     * @param hwId 云空间id
     * @return 数据游标
     */
    private Cursor getCursorFromDb(String sn, String uuid, String hwId) {
        // Without sn or uuid, getWhereClause would bind an empty sn, so the query is refused up
        // front.
        if (TextUtils.isEmpty(sn) && TextUtils.isEmpty(uuid)) {
            LogUtil.warn(TAG, "fail getCursorFromDb, sn and uuid is null.");
            return null;
        }

        Cursor cursor = null;
        try {
            // The database is opened here but not closed; every caller closes it in its own
            // finally block, including after the early null returns below.
            openDataBase();
            if (mDatabase == null) {
                LogUtil.warn(TAG, "fail getCursorFromDb, mDatabase is null.");
                return null;
            }

            // getWhereClause and getWhereArgs must agree on the number of placeholders: for sn
            // "A", empty uuid and hwId "H" they give "sn = ? and hwid = ?" with {"A", "H"}.
            cursor = mDatabase.query(
                    DATABASE_TABLE, COLUMNS, getWhereClause(sn, uuid), getWhereArgs(sn, uuid, hwId),
                    null, null, null);
            if (cursor == null) {
                LogUtil.warn(TAG, "fail getCursorFromDb, cursor is null");
            } else {
                LogUtil.info(TAG, "getCursorFromDb success, count =", cursor.getCount());
            }
        } catch (SQLiteException exception) {
            LogUtil.error(TAG, "fail getBackupCursorFromDb, error happen");
        }
        return cursor;
    }

    /**
     * Get special cursor from db cursor.
     *
     * @param devId the dev id
     * @param uuid the uuid
     * @return the cursor
     */
    private Cursor getSpecialCursorFromDb(String devId, String uuid) {
        if (TextUtils.isEmpty(devId) && TextUtils.isEmpty(uuid)) {
            LogUtil.warn(TAG, "fail getSpecialCursorFromDb, devId and uuid is null.");
            return null;
        }

        // uuid takes priority: for devId "D" and uuid "U" the query is uuid = "U", and devid is
        // matched only when uuid is empty.
        boolean useDevId = TextUtils.isEmpty(uuid) && !TextUtils.isEmpty(devId);
        Cursor cursor = null;
        try {
            openDataBase();
            if (mDatabase == null) {
                LogUtil.warn(TAG, "fail getSpecialCursorFromDb, mDatabase is null.");
                return null;
            }

            // Rows are returned in table order with no ORDER BY, so when several rows match, which
            // one comes first is left to SQLite.
            cursor = mDatabase.query(
                    DATABASE_SPEC_TABLE, SPEC_COLUMNS, useDevId ? WHERE_DEV_ID : WHERE_UUID,
                    useDevId ? new String[]{devId} : new String[]{uuid}, null, null, null);
            if (cursor == null) {
                LogUtil.warn(TAG, "fail getSpecialCursorFromDb, cursor is null");
            } else {
                LogUtil.info(TAG, "getSpecialCursorFromDb success, count =", cursor.getCount());
            }
        } catch (SQLiteException exception) {
            LogUtil.error(TAG, "fail getSpecialCursorFromDb, error happen: " + exception.toString());
        }
        return cursor;
    }

    /**
     * 获取查询当前路由的sql参数
     *
     * @param sn 路由器sn
     * @param uuid 路由器uuid
     * @return 查询当前路由的sql参数
     */
    private String[] getWhereArgs(String sn, String uuid, String hwId) {
        // Returns two arguments when only one identifier is given and three when both are; hwId
        // falls back to "" either way. Example: sn "A", uuid "U", hwId null gives {"A", "U", ""}.
        boolean isEmptyUuid = TextUtils.isEmpty(uuid);
        boolean isEmptySn = TextUtils.isEmpty(sn);

        // When both are empty this takes the sn branch with an empty sn; public callers block that
        // case before it gets here.
        if (isEmptyUuid || isEmptySn) {
            return new String[]{isEmptyUuid ? sn : uuid, TextUtils.isEmpty(hwId) ? EMPTY_STR : hwId};
        } else {
            return new String[]{sn, uuid, TextUtils.isEmpty(hwId) ? EMPTY_STR : hwId};
        }
    }

    /**
     * 获取查询当前路由的sql语句
     *
     * @param sn 路由器sn
     * @param uuid 路由器uuid
     * @return 查询当前路由的sql语句
     */
    private String getWhereClause(String sn, String uuid) {
        // Mirrors getWhereArgs: an empty uuid gives "sn = ? and hwid = ?", an empty sn gives "uuid
        // = ? and hwid = ?", and both present give WHERE_SN_OR_UUID_AND_HWID.
        boolean isEmptyUuid = TextUtils.isEmpty(uuid);
        boolean isEmptySn = TextUtils.isEmpty(sn);

        if (isEmptyUuid || isEmptySn) {
            return new StringBuilder()
                    .append(isEmptyUuid ? WHERE_SN : WHERE_UUID).append(AND).append(WHERE_HW_ID)
                    .toString();
        } else {
            return WHERE_SN_OR_UUID_AND_HWID;
        }
    }

    /**
     * 获取查询当前手机用户的所有备份的sql语句
     *
     * @return 查询当前手机用户的所有备份的sql语句
     */
    private String getWhereForAllCfg() {
        // Same condition as WHERE_HW_ID apart from spacing; getAllCfg binds the current account id
        // to it.
        return new StringBuilder().append(COLUMN_HW_ID).append(EQUAL).append("?").toString();
    }

    /**
     * A null result means no database is available; every caller checks mDatabase before use.
     */
    private void openDataBase() {
        mDatabase = mDbHelper.getDatabase();
    }

    /**
     * 删除所有备份信息
     */
    public void deleteAllBackup() {
        try {
            openDataBase();
            if (mDatabase != null) {
                // Passing a null where clause deletes every row of both tables, whatever their
                // hwid; only the deleted counts are logged.
                LogUtil.info(TAG, "deleteAllBackup success, allCount =",
                        mDatabase.delete(DATABASE_TABLE, null, null));
                LogUtil.info(TAG, "deleteAllBackup success, specCount =",
                        mDatabase.delete(DATABASE_SPEC_TABLE, null, null));
            } else {
                LogUtil.warn(TAG, "fail deleteAllBackup, mDatabase is null.");
            }
        } catch (SQLiteException exception) {
            LogUtil.error(TAG, "fail deleteAllBackup, error happen");
        } finally {
            closeDataBase();
        }
    }

    /**
     * 从数据库删除当前备份信息
     *
     * @param sn 路由器sn
     * @param uuid 路由器uuid
     * @return -1
     */
    public int deleteBackupFromDb(String sn, String uuid, String hwId) {
        LogUtil.debug(TAG, "deleteBackupFromDb");
        // At least one of sn or uuid is needed to build a where clause.
        if (TextUtils.isEmpty(sn) && TextUtils.isEmpty(uuid)) {
            LogUtil.warn(TAG, "fail deleteBackupFromDb, sn and uuid is null.");
            return TABLE_OPERATION_EXCEPTION;
        }

        try {
            openDataBase();
            if (mDatabase != null) {
                // Matches the same rows that getBackupTableFromDb would read for these arguments,
                // because the same clause and args builders are used; the deleted count goes only
                // to the log.
                LogUtil.info(TAG, "deleteBackupFromDb count =",
                        mDatabase.delete(DATABASE_TABLE, getWhereClause(sn, uuid),
                                getWhereArgs(sn, uuid, hwId)));
            } else {
                LogUtil.warn(TAG, "fail deleteBackupFromDb, mDatabase is null.");
            }
        } catch (SQLiteException exception) {
            LogUtil.error(TAG, "fail deleteBackupFromDb, error happen");
        } finally {
            closeDataBase();
        }

        return TABLE_OPERATION_EXCEPTION;
    }

    /**
     * Delete special backup from db int.
     *
     * @param devId the dev id
     * @param uuid the uuid
     * @return the int
     */
    public int deleteSpecBackupFromDb(String devId, String uuid) {
        LogUtil.debug(TAG, "deleteSpecBackupFromDb");
        // Either id passes this guard, but the delete below matches on uuid only.
        if (TextUtils.isEmpty(devId) && TextUtils.isEmpty(uuid)) {
            LogUtil.warn(TAG, "fail deleteSpecBackupFromDb, sn and uuid is null.");
            return TABLE_OPERATION_EXCEPTION;
        }

        try {
            openDataBase();
            if (mDatabase != null) {
                // Removes every spec row whose uuid equals the given uuid; devId takes no part in
                // the condition.
                LogUtil.info(TAG, "deleteSpecBackupFromDb count =",
                        mDatabase.delete(DATABASE_SPEC_TABLE, WHERE_UUID, new String[]{uuid}));
            } else {
                LogUtil.warn(TAG, "fail deleteSpecBackupFromDb, mDatabase is null.");
            }
        } catch (SQLiteException exception) {
            LogUtil.error(TAG, "fail deleteSpecBackupFromDb, error happen");
        } finally {
            closeDataBase();
        }

        return TABLE_OPERATION_EXCEPTION;
    }

    /**
     * 从数据库获取所有备份信息
     *
     * @return 所有有效备份信息
     */
    public ArrayList<RouterCfgTable> getAllCfg() {
        // The list is returned even on failure, so callers get an empty list and never null.
        ArrayList<RouterCfgTable> cfgTableList = new ArrayList<>(DEFAULT_SIZE_LIST);
        Cursor cursor = null;
        try {
            openDataBase();
            if (mDatabase == null) {
                LogUtil.warn(TAG, "fail getAllCfg, mDatabase is null");
                return cfgTableList;
            }

            // Only rows owned by the current account are read; a missing id is bound as "" and
            // matches rows whose hwid is empty.
            String hwId = DataBaseApi.getHonorId();
            cursor = mDatabase.query(
                    DATABASE_TABLE, COLUMNS, getWhereForAllCfg(),
                    new String[]{TextUtils.isEmpty(hwId) ? EMPTY_STR : hwId}, null, null,
                    ORDER_BY_ALL);
            // Returning from inside the try still runs the finally block, which closes the cursor
            // and the database.
            if (cursor == null || cursor.getCount() == 0) {
                LogUtil.warn(TAG, "fail getAllCfg, cursor is null or no data");
                return cfgTableList;
            }

            LogUtil.info(TAG, "getAllCfg, srcBackupSize =", cursor.getCount());

            while (cursor.moveToNext()) {
                RouterCfgTable configBackupModel = getCfgTableFromCursor(cursor);
                // Rows whose cfg is empty after decryption are dropped, so every entry in the list
                // has a configuration.
                if (TextUtils.isEmpty(configBackupModel.getCfg())) {
                    LogUtil.warn(TAG, "except no backCfg, cfgTable =", configBackupModel);
                } else {
                    cfgTableList.add(configBackupModel);
                }
            }

            LogUtil.info(TAG, "getAllCfg success, backupSize =", cfgTableList.size());
        } catch (SQLiteException exception) {
            LogUtil.error(TAG, "fail getAllCfg, error happen");
        } finally {
            // The cursor is closed before closeDataBase, because it depends on the open database.
            if (cursor != null) {
                cursor.close();
            }

            closeDataBase();
        }
        return cfgTableList;
    }

    /**
     * 从数据库获取需要的备份信息
     *
     * @param sn 路由器sn
     * @param uuid 路由器uuid
     * @return 需要的备份信息
     */
    public RouterCfgTable getBackupTableFromDb(String sn, String uuid, String hwId) {
        RouterCfgTable routerCfgTable = null;
        Cursor cursor = null;
        try {
            LogUtil.debug(TAG, "getBackupFromDb");
            // getCursorFromDb does the empty-id check and opens the database; a null cursor
            // returns null here, and the finally block still closes the database.
            cursor = getCursorFromDb(sn, uuid, hwId);
            if (cursor == null) {
                return null;
            }

            // Only the first matching row is used; further rows, for example when sn and uuid
            // match different rows, are ignored.
            if (cursor.moveToFirst()) {
                routerCfgTable = getCfgTableFromCursor(cursor);
                LogUtil.debug(TAG, "getBackupFromDb success, routerCfgTable =", routerCfgTable);
            }
        } catch (SQLiteException exception) {
            LogUtil.error(TAG, "fail getBackupFromDb, error happen");
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            closeDataBase();
        }
        return routerCfgTable;
    }

    /**
     * 从数据库获取云记录id信息
     *
     * @param sn 路由器sn
     * @param uuid 路由器uuid
     * @return 云记录id
     */
    public String getRecordIdFromDb(String sn, String uuid, String hwId) {
        LogUtil.debug(TAG, "getRecordIdFromDb");
        // hwId is required here, unlike getBackupTableFromDb, so a missing account never falls
        // back to rows whose hwid is "".
        if (TextUtils.isEmpty(hwId)) {
            LogUtil.warn(TAG, "fail getRecordIdFromDb, hwId is null");
            return EMPTY_STR;
        }
        Cursor cursor = null;
        try {
            cursor = getCursorFromDb(sn, uuid, hwId);
            if (cursor != null && cursor.getCount() > 0) {
                LogUtil.debug(TAG, "success getRecordIdFromDb count =", cursor.getCount());
                // More than one match is only logged; the loop below still picks a single value.
                if (cursor.getCount() > ROW_COUNT) {
                    LogUtil.warn(TAG, "except getRecordIdFromDb, count =", cursor.getCount());
                }
                // A fresh cursor sits before the first row, so moveToNext starts at row one; the
                // first non-empty recordId wins, and rows with an empty one are skipped.
                while (cursor.moveToNext()) {
                    String recordId = cursor.getString(cursor.getColumnIndex(COLUMN_RECORD_ID));
                    if (!TextUtils.isEmpty(recordId)) {
                        LogUtil.debug(TAG, "success getRecordIdFromDb, recordId =", recordId);
                        return recordId;
                    }
                }
            } else {
                LogUtil.info(TAG, "fail getRecordIdFromDb cursor = null or count = 0");
            }
        } catch (SQLiteException exception) {
            LogUtil.error(TAG, "fail getRecordIdFromDb, error happen");
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            closeDataBase();
        }

        // Reached when nothing matched, no row had a recordId or a SQLiteException was caught.
        return EMPTY_STR;
    }

    /**
     * Gets special backup table from db.
     *
     * @param devId the dev id
     * @param uuid the uuid
     * @return the special backup table from db
     */
    public String[] getSpecBackupTableFromDb(String devId, String uuid) {
        Cursor cursor = null;
        try {
            LogUtil.debug(TAG, "getSpecBackupTableFromDb");
            cursor = getSpecialCursorFromDb(devId, uuid);
            // Only the first matching row is used; index 0 holds the devid and index 1 the uuid.
            if (cursor != null && cursor.moveToFirst()) {
                String[] spec = new String[2];
                spec[0] = cursor.getString(cursor.getColumnIndex(COLUMN_DEV_ID));
                spec[1] = cursor.getString(cursor.getColumnIndex(COLUMN_UUID));
                // Both values are passed through CommonLibUtil.fuzzyData before they are logged.
                LogUtil.debug(TAG, "getSpecBackupTableFromDb success, data is "
                        + CommonLibUtil.fuzzyData(spec[0]) + " and " + CommonLibUtil.fuzzyData(spec[1]));
                return spec;
            }
        } catch (SQLiteException exception) {
            LogUtil.error(TAG, "fail getSpecBackupTableFromDb, error happen");
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            closeDataBase();
        }

        // On a miss the array has a single "" element, so callers must check its length before
        // reading index 1.
        return new String[]{EMPTY_STR};
    }

    /**
     * 插入一条数据到数据库中
     *
     * @param devId the dev id
     * @param uuid the uuid
     * @return long 插入数据的行id
     */
    public long insertSpecialToDb(String devId, String uuid) {
        // Both values are needed, because the row stores a devid/uuid pair.
        if (TextUtils.isEmpty(devId) || TextUtils.isEmpty(uuid)) {
            LogUtil.warn(TAG, "fail insertSpecialToDb, empty value");
            return TABLE_OPERATION_EXCEPTION;
        }

        // Exact lengths are required: a devId of 44 characters and a uuid of 32 characters pass,
        // and any other length returns -1 without touching the database.
        if (devId.length() != DEV_ID_LENGTH || uuid.length() != UUID_LENGTH) {
            LogUtil.warn(TAG, "fail insertSpecialToDb, data length is not right");
            return TABLE_OPERATION_EXCEPTION;
        }

        try {
            openDataBase();
            if (mDatabase == null) {
                LogUtil.warn(TAG, "fail insertSpecialToDb, mDatabase is null");
                return TABLE_OPERATION_EXCEPTION;
            }

            LogUtil.debug(TAG, "insertSpecialToDb, devId : " + CommonLibUtil.fuzzyData(devId)
                    + ", uuid : " + CommonLibUtil.fuzzyData(uuid));
            ContentValues contentValues = new ContentValues();
            contentValues.put(COLUMN_DEV_ID, devId);
            contentValues.put(COLUMN_UUID, uuid);
            // Always adds a new row; an existing pair with the same uuid is not replaced
            // (updateSpecBackupToDb does that).
            long rowId = mDatabase.insert(DATABASE_SPEC_TABLE, null, contentValues);
            LogUtil.info(TAG, "insertSpecialToDb success, rowId = ", rowId);

            // The row id comes straight from SQLiteDatabase.insert, which reports its own failures
            // as -1.
            return rowId;
        } catch (SQLiteException exception) {
            LogUtil.error(TAG, "fail insertSpecialToDb, error happen");
        } finally {
            closeDataBase();
        }

        return TABLE_OPERATION_EXCEPTION;
    }

    /**
     * 插入一条数据到数据库中
     *
     * @param backupTable 备份信息
     * @return long 插入数据的行id
     */
    public long insertToDb(RouterCfgTable backupTable) {
        if (backupTable == null) {
            LogUtil.warn(TAG, "fail insertToDb, backupTable is null");
            return TABLE_OPERATION_EXCEPTION;
        }

        // Checked before encryption so that a backup with no configuration is never stored.
        if (TextUtils.isEmpty(backupTable.getCfg())) {
            LogUtil.warn(TAG, "fail insertToDb, cfg is null.");
            return TABLE_OPERATION_EXCEPTION;
        }

        try {
            openDataBase();
            if (mDatabase == null) {
                LogUtil.warn(TAG, "fail insertToDb, mDatabase is null");
                return TABLE_OPERATION_EXCEPTION;
            }

            LogUtil.debug(TAG, "insertToDb backupTable =", backupTable);

            ContentValues contentValues = getContentValues(backupTable);
            // Checked again after encryption: if encryptField yields "" for a non-empty cfg, the
            // row would read back with no configuration, and getAllCfg would then drop it.
            if (TextUtils.isEmpty(contentValues.getAsString(COLUMN_CFG))) {
                LogUtil.warn(TAG, "fail insertToDb, encryptCfg result is null.");
                return TABLE_OPERATION_EXCEPTION;
            }

            // A new row is always added; to replace an existing router's backup, callers use
            // updateBackupToDb.
            long rowId = mDatabase.insert(DATABASE_TABLE, null, contentValues);
            LogUtil.info(TAG, "insertToDb success, rowId =", rowId);
            return rowId;
        } catch (SQLiteException exception) {
            LogUtil.error(TAG, "fail insertToDb, error happen");
        } finally {
            closeDataBase();
        }

        return TABLE_OPERATION_EXCEPTION;
    }

    /**
     * 更新数据库中已有的路由器备份信息
     *
     * @param backupTable 备份信息
     * @return rows 更新成功条目
     */
    public int updateBackupToDb(RouterCfgTable backupTable) {
        LogUtil.debug(TAG, "updateBackupToDb");

        if (backupTable == null) {
            LogUtil.warn(TAG, "fail updateBackupToDb, backupTable is null.");
            return TABLE_OPERATION_EXCEPTION;
        }

        // The router to update is found from the sn, uuid and hwId inside the object itself, not
        // from its _id.
        String sn = backupTable.getSn();
        String uuid = backupTable.getUuid();
        if (TextUtils.isEmpty(sn) && TextUtils.isEmpty(uuid)) {
            LogUtil.warn(TAG, "fail updateBackupToDb, sn and uuid is null.");
            return TABLE_OPERATION_EXCEPTION;
        }

        // An empty cfg would store a row that getAllCfg later drops, so it is refused here.
        if (TextUtils.isEmpty(backupTable.getCfg())) {
            LogUtil.warn(TAG, "fail updateBackupToDb, cfg is null.");
            return TABLE_OPERATION_EXCEPTION;
        }

        try {
            openDataBase();
            if (mDatabase == null) {
                LogUtil.warn(TAG, "fail updateBackupToDb, mDatabase is null.");
                return TABLE_OPERATION_EXCEPTION;
            }

            LogUtil.debug(TAG, "updateBackupToDb backupTable =", backupTable);

            // Every column except _id is rewritten, including sn, uuid and hwid, with the
            // sensitive fields encrypted again.
            ContentValues contentValues = getContentValues(backupTable);
            if (TextUtils.isEmpty(contentValues.getAsString(COLUMN_CFG))) {
                LogUtil.warn(TAG, "fail updateBackupToDb, encryptCfg result is null.");
                return TABLE_OPERATION_EXCEPTION;
            }

            // Returns the number of rows changed; 0 means no row matched, which callers must tell
            // apart from the -1 failure code.
            int rows = mDatabase.update(DATABASE_TABLE, contentValues, getWhereClause(sn, uuid),
                    getWhereArgs(sn, uuid, backupTable.getHwId()));
            LogUtil.info(TAG, "updateBackupToDb success, rows =", rows);
            return rows;
        } catch (SQLiteException exception) {
            LogUtil.error(TAG, "fail updateBackupToDb, error happen");
        } finally {
            closeDataBase();
        }

        return TABLE_OPERATION_EXCEPTION;
    }

    /**
     * Update spec backup to db int.
     *
     * @param devId the dev id
     * @param uuid the uuid
     * @return the int
     */
    public int updateSpecBackupToDb(String devId, String uuid) {
        LogUtil.debug(TAG, "updateSpecBackupToDb");

        // Both values are required because uuid is the match key and devId is the new value.
        if (TextUtils.isEmpty(devId) || TextUtils.isEmpty(uuid)) {
            LogUtil.warn(TAG, "fail updateSpecBackupToDb, empty value");
            return TABLE_OPERATION_EXCEPTION;
        }

        // Uses the same exact-length rule as insertSpecialToDb, so both paths store only pairs of
        // 44 and 32 characters.
        if (devId.length() != DEV_ID_LENGTH || uuid.length() != UUID_LENGTH) {
            LogUtil.warn(TAG, "fail updateSpecBackupToDb, data length is not right");
            return TABLE_OPERATION_EXCEPTION;
        }

        try {
            openDataBase();
            if (mDatabase == null) {
                LogUtil.warn(TAG, "fail updateSpecBackupToDb, mDatabase is null.");
                return TABLE_OPERATION_EXCEPTION;
            }

            LogUtil.debug(TAG, "updateSpecBackupToDb, devId : " + CommonLibUtil.fuzzyData(devId)
                    + ", uuid : " + CommonLibUtil.fuzzyData(uuid));
            ContentValues contentValues = new ContentValues();
            contentValues.put(COLUMN_DEV_ID, devId);
            contentValues.put(COLUMN_UUID, uuid);
            // Every spec row with this uuid gets the new devid; uuid is written back unchanged,
            // and 0 rows means no pair had been inserted for it.
            int rows = mDatabase.update(DATABASE_SPEC_TABLE, contentValues,
                    WHERE_UUID, new String[]{uuid});
            LogUtil.info(TAG, "updateSpecBackupToDb success, rows =", rows);
            return rows;
        } catch (SQLiteException exception) {
            LogUtil.error(TAG, "fail updateSpecBackupToDb, error happen");
        } finally {
            closeDataBase();
        }

        return TABLE_OPERATION_EXCEPTION;
    }
}
