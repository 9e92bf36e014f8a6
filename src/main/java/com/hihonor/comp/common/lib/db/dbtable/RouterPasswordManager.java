/*
 * Stores router passwords in RouterPasswordTable, keyed by a shortened digest of the router serial
 * number instead of the serial itself. Writes go through getContentValues, which turns the serial
 * into the 20-character prefix from getHashString and the password into the output of
 * CommonLibUtils.encryptCbcMode. Reads go through getDates, which loads every row and decrypts
 * each password in getRouterPasswordTable. Lookups recompute the same prefix and compare it with
 * the stored column, so every write and lookup must use getHashString the same way. updata
 * replaces a record by deleting the rows for its serial and then inserting.
 */
package com.hihonor.comp.common.lib.db.dbtable;

import android.content.ContentValues;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.comp.common.lib.base.App;
import com.hihonor.comp.common.lib.db.DataBaseHelperHiLink;
import com.hihonor.comp.common.lib.db.Database;
import com.hihonor.comp.common.lib.json.FastJsonUtils;
import com.hihonor.comp.common.lib.proxy.ProxyCommonUtil;
import com.hihonor.comp.common.lib.utils.AesCbcKeyManager;
import com.hihonor.comp.common.lib.utils.CommonLibUtils;
import com.hihonor.comp.common.lib.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 路由密码表相关操作
 */
public class RouterPasswordManager {
    public static final String DATABASE_TABLE = "RouterPasswordTable";

    public static final String COLUMN_PASSWORD = "password";

    public static final String USER_NAME = "userName";

    private static final String COLUMN_SN = "sn";

    private static final String COLUMN_ID = "_id";

    private static final String OPERATION_TABLE_QUERY_CRITERIA = "= ?";

    /**
     * Column list used by getDates; a column added to CREATE_TABLE_SQL is not read until it is
     * listed here and mapped in getRouterPasswordTable.
     */
    private static final String[] COLUMNS = {
            COLUMN_ID, COLUMN_SN, COLUMN_PASSWORD
    };

    private static final long NONE_VALUE = 0L;

    private static final int MIN_SIZE = 0;

    /**
     * sn哈希值截取的长度
     */
    private static final int SN_KEY_LENGTH = 20;

    private static final int SN_KEY_BEGIN_INDEX = 0;

    private static final int DEFAULT_ERROR = 0;

    /**
     * 创建路由密码表的sql语句
     */
    public static final String CREATE_TABLE_SQL =
            new StringBuilder(10)
                    .append("create table ")
                    .append(" IF NOT EXISTS ")
                    .append(DATABASE_TABLE)
                    .append("(")
                    .append(COLUMN_ID)
                    .append(" integer primary key autoincrement,")
                    .append(COLUMN_SN)
                    .append(" NVARCHAR(128) not null,")
                    .append(COLUMN_PASSWORD)
                    .append(" NVARCHAR(128) not null")
                    .append(")")
                    .toString();

    /**
     * 对象转contentValues
     *
     * @param routerPassword RouterPasswordTable
     * @return ContentValues
     */
    private ContentValues getContentValues(RouterPasswordTable routerPassword) {
        ContentValues value = new ContentValues();
        // An empty or null serial is left out of the values, and the sn column in CREATE_TABLE_SQL
        // is not null, so it does not accept such a row.
        if (!TextUtils.isEmpty(routerPassword.getSn())) {
            value.put(COLUMN_SN, getHashString(routerPassword.getSn()));
        }
        // initCbcKey runs before encryptCbcMode on every write, and before decryptCbcMode on every
        // read; keep that order if either path moves.
        AesCbcKeyManager.initCbcKey();
        if (!TextUtils.isEmpty(routerPassword.getPassword())) {
            value.put(COLUMN_PASSWORD, CommonLibUtils.encryptCbcMode(routerPassword.getPassword()));
        }
        return value;
    }

    /**
     * 获取数据
     *
     * @return ArrayList<RouterPasswordTable>
     */
    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    private ArrayList<RouterPasswordTable> getDates() {
        // Loads every row with no filter, so get and getPassword decrypt every stored password on
        // each call before they match a single serial.
        List<Map<String, Object>> maps =
                DataBaseHelperHiLink.getInstance(App.getAppContext())
                        .getSmartHomeDataBase()
                        .query(DATABASE_TABLE, COLUMNS, null, null);
        return convertToRouterPasswordTable(maps);
    }

    /**
     * 把查询到的结果转换成结果集
     *
     * @param maps List<Map<String, Object>>
     * @return ArrayList<RouterPasswordTable>
     */
    private ArrayList<RouterPasswordTable> convertToRouterPasswordTable(
            List<Map<String, Object>> maps) {
        int size = maps.size();
        ArrayList<RouterPasswordTable> listRtn = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            if (maps.get(i) != null) {
                listRtn.add(getRouterPasswordTable(maps.get(i)));
            }
        }
        return listRtn;
    }

    private RouterPasswordTable getRouterPasswordTable(Map<String, Object> mapTmp) {
        RouterPasswordTable rt = new RouterPasswordTable();
        // The sn set here is the stored digest prefix, not the caller's serial, so an object
        // returned by get has a getSn that differs from the argument passed in.
        if (mapTmp.get(COLUMN_SN) instanceof String) {
            rt.setSn((String) mapTmp.get(COLUMN_SN));
        }
        AesCbcKeyManager.initCbcKey();
        if (mapTmp.get(COLUMN_PASSWORD) instanceof String) {
            String passwordBase64 = (String) mapTmp.get(COLUMN_PASSWORD);
            // When decryption returns null, the password stays null instead of holding the stored
            // text.
            if (CommonLibUtils.decryptCbcMode(passwordBase64) != null) {
                rt.setPassword(CommonLibUtils.decryptCbcMode(passwordBase64));
            }
        }
        return rt;
    }

    private String getHashString(String sn) {
        // Returns the first 20 characters of the sha256 string; for a 64-character result that is
        // substring(0, 20). A null or empty serial, or a result shorter than 20 characters, yields
        // an empty string.
        String originStr = "";
        if (!TextUtils.isEmpty(sn)) {
            String hashString = CommonLibUtils.sha256(sn);
            if (hashString != null && hashString.length() >= SN_KEY_LENGTH) {
                originStr = hashString.substring(SN_KEY_BEGIN_INDEX, SN_KEY_LENGTH);
            }
        }
        return originStr;
    }

    /**
     * 删除所有记录
     *
     * @return int
     */
    public int delete() {
        return DataBaseHelperHiLink.getInstance(App.getAppContext())
                .getSmartHomeDataBase()
                .delete(DATABASE_TABLE, null, null);
    }

    /**
     * 删除指定sn的记录
     *
     * @param sn String sn
     * @return int
     */
    public int deleteWithSn(String sn) {
        // An empty serial or a missing database returns 0 without touching the table. Otherwise
        // every row whose sn equals the serial's 20-character prefix is removed, which can be more
        // than one if repeated inserts added duplicates.
        if (TextUtils.isEmpty(sn)) {
            return 0;
        }
        Database dataBase = DataBaseHelperHiLink.getInstance(App.getAppContext())
                .getSmartHomeDataBase();
        if (dataBase == null) {
            return 0;
        }
        return dataBase.delete(DATABASE_TABLE, COLUMN_SN + OPERATION_TABLE_QUERY_CRITERIA,
                new String[] {getHashString(sn)});
    }

    /**
     * 获取单个对象
     *
     * @param sn String
     * @return RouterPasswordTable
     */
    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    public RouterPasswordTable get(String sn) {
        if (TextUtils.isEmpty(sn)) {
            return null;
        }

        // Linear scan over all decrypted rows; the first row in query order whose stored prefix
        // matches is returned.
        List<RouterPasswordTable> routerPasswordTables = getDates();
        if (!StringUtils.isEmptyList(routerPasswordTables)) {
            for (RouterPasswordTable routerPasswordTmp : routerPasswordTables) {
                if (routerPasswordTmp != null
                        && TextUtils.equals(routerPasswordTmp.getSn(), getHashString(sn))) {
                    return routerPasswordTmp;
                }
            }
        }
        return null;
    }

    /**
     * 获取与对象对应的密码信息
     *
     * @param sn String
     * @return String
     */
    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    public String getPassword(String sn) {
        if (TextUtils.isEmpty(sn)) {
            return null;
        }

        List<RouterPasswordTable> routerPasswordTables = getDates();
        if (!StringUtils.isEmptyList(routerPasswordTables)) {
            for (RouterPasswordTable routerPasswordTmp : routerPasswordTables) {
                if (routerPasswordTmp != null
                        && TextUtils.equals(routerPasswordTmp.getSn(), getHashString(sn))) {
                    return routerPasswordTmp.getPassword();
                }
            }
        }
        // When no row matches, the result comes from ProxyCommonUtil.getCipher with the serial's
        // characters, so a missing table entry alone does not make the result null.
        return ProxyCommonUtil.getCipher(sn.toCharArray());
    }

    /**
     * 判断路由是否有密码
     *
     * @param sn String sn
     * @return boolean
     */
    public boolean hasCipher(String sn) {
        RouterPasswordManager manager = new RouterPasswordManager();
        if (TextUtils.isEmpty(sn)) {
            return false;
        }
        // The password string is parsed as JSON and only its password field counts.
        // {"password":"x"} gives true, while {} gives false, as does a null result from
        // FastJsonUtils.parseObject.
        String jsonStr = manager.getPassword(sn);
        if (TextUtils.isEmpty(jsonStr)) {
            return false;
        }
        JSONObject jsonObject = FastJsonUtils.parseObject(jsonStr);
        String password = jsonObject != null ? jsonObject.getString(COLUMN_PASSWORD) : "";
        return !TextUtils.isEmpty(password);
    }

    /**
     * 插入
     *
     * @param routerPassword RouterPasswordTable
     * @return long
     */
    public long insert(RouterPasswordTable routerPassword) {
        // A null record returns 0 without a database call. No check is made for an existing row
        // with the same serial, so repeated inserts add duplicates; updata replaces instead.
        if (routerPassword == null) {
            return 0L;
        }
        return DataBaseHelperHiLink.getInstance(App.getAppContext())
                .getSmartHomeDataBase()
                .insert(DATABASE_TABLE, null, getContentValues(routerPassword));
    }

    /**
     * 批量插入
     *
     * @param routerPasswords List<RouterPasswordTable>
     * @return long
     */
    public long insert(List<RouterPasswordTable> routerPasswords) {
        if (StringUtils.isEmptyList(routerPasswords)) {
            return NONE_VALUE;
        }
        ArrayList<ContentValues> cvList = new ArrayList<>(routerPasswords.size());
        // Null entries are skipped, so cvList can be shorter than the input, and a list holding
        // only nulls still reaches batchInsert with no values.
        for (RouterPasswordTable tmp : routerPasswords) {
            if (tmp == null) {
                continue;
            }
            ContentValues cv =
                    getContentValues(tmp);
            cvList.add(cv);
        }
        return DataBaseHelperHiLink.getInstance(App.getAppContext())
                .getSmartHomeDataBase()
                .batchInsert(DATABASE_TABLE, cvList);
    }

    /**
     * 更新
     *
     * @param routerPassword RouterPasswordTable
     * @return long
     */
    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    public long updata(RouterPasswordTable routerPassword) {
        if (routerPassword == null || TextUtils.isEmpty(routerPassword.getSn())) {
            return 0L;
        }
        // The delete result is ignored, so the return reflects only the insert. The serial must be
        // the plain one, because deleteWithSn and getContentValues both apply getHashString to it.
        deleteWithSn(routerPassword.getSn());
        return insert(routerPassword);
    }
}
