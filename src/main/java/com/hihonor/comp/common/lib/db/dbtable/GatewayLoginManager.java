/*
 * Stores and reads per-user gateway login records in the GatewayLoginTable table of the smart-home
 * database, which each public method fetches from DataBaseHelperHiLink on its own call. No state
 * is kept between calls beyond the static column names and SQL strings. Every write goes through
 * getContentValues, which encrypts the token into the st column. Reads go through
 * convertToGatewayLoginTable and getGatewayLoginTable, which decrypt it back, so callers handle
 * only the plain token. Rows are addressed by the pair of user id and gateway id, built from the
 * placeholder constants into a where clause such as "userid = ? and gatewayid = ? ".
 */
package com.hihonor.comp.common.lib.db.dbtable;

import android.content.ContentValues;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.hihonor.comp.common.lib.base.App;
import com.hihonor.comp.common.lib.db.DataBaseHelperHiLink;
import com.hihonor.comp.common.lib.db.Database;
import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.common.lib.utils.AesCbcKeyManager;
import com.hihonor.comp.common.lib.utils.CommonLibUtil;
import com.hihonor.comp.common.lib.utils.CommonLibUtils;
import com.hihonor.comp.common.lib.utils.CompatUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 网关登录表管理
 *
 */
public class GatewayLoginManager {
    /**
     * 数据库表名
     */
    public static final String DATABASE_TABLE = "GatewayLoginTable";

    /**
     * 字段id
     */
    private static final String COLUMN_ID = "_id";

    /**
     * 字段userId
     */
    private static final String COLUMN_USER_ID = "userid";

    /**
     * 字段gatewayId
     */
    private static final String COLUMN_GATEWAY_ID = "gatewayid";

    /**
     * 字段st
     */
    private static final String COLUMN_ST = "st";

    /**
     * 字段expireTime
     */
    private static final String COLUMN_EXPIRETIME = "expiretime";

    /**
     * 1个"?"
     */
    private static final String PARAMETER_PLACE_HOLDER = " = ? ";

    /**
     * 2个"?"
     */
    private static final String AND_PARAMETER_PLACE_HOLDER = " = ? and ";

    private static final String TAG = GatewayLoginManager.class.getSimpleName();

    /**
     * 创建家居网关表语句
     */
    public static final String CREATE_TABLE_SQL = new StringBuilder(16).append("create table ")
            .append(" IF NOT EXISTS ").append(DATABASE_TABLE).append("(").append(COLUMN_ID)
            .append(" integer primary key autoincrement,").append(COLUMN_USER_ID)
            .append(" NVARCHAR(128) not null,").append(COLUMN_GATEWAY_ID)
            .append(" NVARCHAR(64) not null,").append(COLUMN_ST).append(" NVARCHAR(64) not null,")
            .append(COLUMN_EXPIRETIME).append(" integer").append(")").toString();

    /**
     * Column list used by every query here; getGatewayLoginTable reads the values back under these
     * same names. The create statement above makes userid, gatewayid and st not null, and
     * getContentValues leaves empty strings out, so an insert can only succeed when the object
     * carries all three as non-empty strings.
     */
    private static final String[] COLUMNS = {COLUMN_ID, COLUMN_USER_ID, COLUMN_GATEWAY_ID, COLUMN_ST,
            COLUMN_EXPIRETIME};

    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private GatewayLoginManager() {
    }

    /**
     * 转换网关数据库表对应的数据
     *
     * @param dbQueryList 数据库查询出来集合为Map
     * @return 网关登录表集合
     */
    private static List<GatewayLoginTable> convertToGatewayLoginTable(List<Map<String, Object>> dbQueryList) {
        // The capacity of 10 is only a starting size; the list grows to fit the query result.
        ArrayList<GatewayLoginTable> resultList = new ArrayList<>(10);
        for (Map<String, Object> queryData : dbQueryList) {
            // Null row maps are skipped rather than turned into empty objects, so the output can
            // be shorter than the input.
            if (queryData == null) {
                continue;
            }
            resultList.add(getGatewayLoginTable(queryData));
        }
        return resultList;
    }

    /**
     * 删除数据库中的所有信息
     *
     * @return 删除记录个数
     */
    public static int delete() {
        LogUtil.info(TAG, "delete");
        Database dataBase = DataBaseHelperHiLink.getInstance(App.getAppContext()).getSmartHomeDataBase();
        // A null where clause and null args make this delete match every row, for every user.
        return dataBase.delete(DATABASE_TABLE, null, null);
    }

    /**
     * 删除指定userId数据库表中的信息
     *
     * @param userId 用户id
     * @return 删除记录个数
     */
    public static int delete(String userId) {
        // An empty or null user id returns -1 without touching the database, which callers can
        // tell apart from a count of 0 deleted rows.
        if (TextUtils.isEmpty(userId)) {
            return -1;
        }
        Database dataBase = DataBaseHelperHiLink.getInstance(App.getAppContext()).getSmartHomeDataBase();
        // Removes every gateway record of that user in one call.
        return dataBase.delete(DATABASE_TABLE, COLUMN_USER_ID + PARAMETER_PLACE_HOLDER,
                new String[] {userId});
    }

    /**
     * 删除网关登录表信息
     *
     * @param userId 用户id
     * @param gatewayId 网关id
     * @return 删除记录个数
     */
    public static int delete(String userId, String gatewayId) {
        // Logs before the argument check, with the gateway id masked through fuzzyData.
        LogUtil.info(TAG, "delete gatewayId = ", CommonLibUtil.fuzzyData(gatewayId));
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(gatewayId)) {
            return -1;
        }

        Database dataBase = DataBaseHelperHiLink.getInstance(App.getAppContext()).getSmartHomeDataBase();
        // Example: userId "u1" and gatewayId "g1" build the clause "userid = ? and gatewayid = ? "
        // with args {"u1", "g1"}; the arg order must follow the placeholder order.
        return dataBase.delete(DATABASE_TABLE,
                COLUMN_USER_ID + AND_PARAMETER_PLACE_HOLDER + COLUMN_GATEWAY_ID + PARAMETER_PLACE_HOLDER,
                new String[] {userId, gatewayId});
    }

    /**
     * 根据userId, gatewayId获取该网关登录信息
     *
     * @param userId 用户Id
     * @param gatewayId 网关Id
     * @return 指定网关的登录信息
     */
    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    @Nullable
    public static GatewayLoginTable get(String userId, String gatewayId) {
        // Either id empty or null returns null without a query.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(gatewayId)) {
            return null;
        }
        Database dataBase = DataBaseHelperHiLink.getInstance(App.getAppContext()).getSmartHomeDataBase();
        List<Map<String, Object>> queryList = dataBase.query(DATABASE_TABLE, COLUMNS,
                COLUMN_USER_ID + AND_PARAMETER_PLACE_HOLDER + COLUMN_GATEWAY_ID + PARAMETER_PLACE_HOLDER,
                new String[] {userId, gatewayId});
        // Takes the first converted row. Both a missing row and a row whose decrypted token is
        // empty yield null, so a non-null result always carries a non-empty token.
        GatewayLoginTable gatewayLoginTable = CompatUtils.getFirstElement(convertToGatewayLoginTable(queryList));
        if (gatewayLoginTable == null || TextUtils.isEmpty(gatewayLoginTable.getSecurityToken())) {
            return null;
        }
        return gatewayLoginTable;
    }

    /**
     * Builds the row for both insert and update. User id, gateway id and token are put only when
     * non-empty, so an update leaves those columns unchanged when the object lacks them.
     * Expiretime is always written, including 0.
     */
    private static ContentValues getContentValues(GatewayLoginTable gatewayLoginTable) {
        ContentValues contentValues = new ContentValues();
        if (!TextUtils.isEmpty(gatewayLoginTable.getUserId())) {
            contentValues.put(COLUMN_USER_ID, gatewayLoginTable.getUserId());
        }
        if (!TextUtils.isEmpty(gatewayLoginTable.getGatewayId())) {
            contentValues.put(COLUMN_GATEWAY_ID, gatewayLoginTable.getGatewayId());
        }
        if (!TextUtils.isEmpty(gatewayLoginTable.getSecurityToken())) {
            // The key manager is initialised right before each encrypt, as getGatewayLoginTable
            // does before each decrypt; keep that order if these calls move. The st column
            // receives only the encrypted form.
            AesCbcKeyManager.initCbcKey();
            String securityToken = CommonLibUtils.encryptCbcMode(gatewayLoginTable.getSecurityToken());
            contentValues.put(COLUMN_ST, securityToken);
        }
        contentValues.put(COLUMN_EXPIRETIME, gatewayLoginTable.getExpireTime());
        return contentValues;
    }

    /**
     * 网关登录数据库表数据解析
     *
     * @param queryData 数据结果集
     * @return 返回表类型
     */
    public static GatewayLoginTable getGatewayLoginTable(Map<String, Object> queryData) {
        GatewayLoginTable gatewayLoginTable = new GatewayLoginTable();
        // A null map gives an object with null strings and expireTime 0, not null.
        if (queryData == null) {
            return gatewayLoginTable;
        }
        Object userId = queryData.get(COLUMN_USER_ID);
        if (userId instanceof String) {
            gatewayLoginTable.setUserId((String) userId);
        }
        Object gatewayId = queryData.get(COLUMN_GATEWAY_ID);
        if (gatewayId instanceof String) {
            gatewayLoginTable.setGatewayId((String) gatewayId);
        }
        Object securityToken = queryData.get(COLUMN_ST);
        // Runs even when the st column is absent or not a String.
        AesCbcKeyManager.initCbcKey();
        if (securityToken instanceof String) {
            String unSecurityToken = CommonLibUtils.decryptCbcMode((String) securityToken);
            gatewayLoginTable.setSecurityToken(unSecurityToken);
        }
        Object expireTime = queryData.get(COLUMN_EXPIRETIME);
        // Only a Long is accepted, so an expiretime delivered as another numeric type leaves the
        // default 0.
        if (expireTime instanceof Long) {
            gatewayLoginTable.setExpireTime((Long) expireTime);
        }
        return gatewayLoginTable;
    }

    /**
     * 插入网关登录表数据
     *
     * @param gatewayLoginTable 网关登录信息
     * @return 插入行ID
     */
    public static long insert(GatewayLoginTable gatewayLoginTable) {
        // Null input returns 0 without a database call; otherwise the result is whatever
        // Database.insert returns for the new row.
        if (gatewayLoginTable == null) {
            return 0;
        }
        Database dataBase = DataBaseHelperHiLink.getInstance(App.getAppContext()).getSmartHomeDataBase();
        return dataBase.insert(DATABASE_TABLE, null, getContentValues(gatewayLoginTable));
    }

    /**
     * 查询网关是否存在
     *
     * @param gateWayLoginTable 网关登录表
     * @return true存在，否则false
     */
    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    public static boolean isExist(GatewayLoginTable gateWayLoginTable) {
        if (gateWayLoginTable == null) {
            return false;
        }
        Database dataBase = DataBaseHelperHiLink.getInstance(App.getAppContext()).getSmartHomeDataBase();
        List<Map<String, Object>> queryResult = dataBase.query(DATABASE_TABLE, COLUMNS,
                COLUMN_USER_ID + AND_PARAMETER_PLACE_HOLDER + COLUMN_GATEWAY_ID + PARAMETER_PLACE_HOLDER,
                new String[] {gateWayLoginTable.getUserId(), gateWayLoginTable.getGatewayId()});
        // True when at least one row matches the user and gateway pair. Unlike get, the token is
        // not checked, so a row with an empty token still counts.
        return !queryResult.isEmpty();
    }

    /**
     * 更新gatewayLoginTable中的st和expiretime
     *
     * @param gatewayLoginTable 网关登录信息
     * @return 更新数据的个数
     */
    public static long update(GatewayLoginTable gatewayLoginTable) {
        LogUtil.info(TAG, " GatewayLoginManager | update() enter");
        if (gatewayLoginTable == null) {
            return 0;
        }

        Database dataBase = DataBaseHelperHiLink.getInstance(App.getAppContext()).getSmartHomeDataBase();
        // Matches on the object's own user and gateway ids, and getContentValues writes those same
        // ids back, so in effect only the token and expiry change. A result of 0 means no row had
        // that pair.
        return dataBase.update(DATABASE_TABLE, getContentValues(gatewayLoginTable),
                COLUMN_USER_ID + AND_PARAMETER_PLACE_HOLDER + COLUMN_GATEWAY_ID + PARAMETER_PLACE_HOLDER,
                new String[] {gatewayLoginTable.getUserId(), gatewayLoginTable.getGatewayId()});
    }
}
