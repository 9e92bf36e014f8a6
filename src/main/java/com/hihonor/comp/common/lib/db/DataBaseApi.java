/*
 * Static facade over three kinds of data: router configuration backups, a key-value internal
 * storage table, and in-memory login state. Backup reads and writes each build a fresh
 * RouterCfgDataBaseManager. updateBackupToDb fills a missing date, looks up the existing backup by
 * sn, uuid and hwId, then either inserts or updates after checking that hwId matches and the date
 * is not older, and keeps a companion special table of devId and uuid in step. setInternalStorage
 * sends two flag keys to ProxyCommonUtil and upserts every other key into InternalStorageManager.
 * Login status and Honor ID live only in static fields and are not persisted.
 */
package com.hihonor.comp.common.lib.db;

import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.comp.common.lib.db.dbtable.InternalStorageManager;
import com.hihonor.comp.common.lib.db.dbtable.InternalStorageTable;
import com.hihonor.comp.common.lib.db.dbtable.RouterCfgTable;
import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.common.lib.proxy.DeviceParameters;
import com.hihonor.comp.common.lib.proxy.ProxyCommonUtil;
import com.hihonor.comp.common.lib.utils.CommonLibUtil;
import com.hihonor.comp.common.lib.utils.PluginRouterSharePreferenceUtilCommonShare;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * 数据库操作工具类
 */
public class DataBaseApi {
    /**
     * UUID字段作用域标识
     */
    private static final String DEFAULT_UUID = "defualt_uuid";

    /**
     * 备份日期异常值
     */
    public static final String EXCEPT_BACKUP_DATE = "1970";

    /**
     * 标识当前HiLink对应信息
     */
    public static final String CUR_HILINK_INFO2 = "cur_hilink_info2";

    /**
     * 标识是否正在引导配网
     */
    public static final String IS_HILINK_GUIDING = "is_hilink_guiding";

    /**
     * 标识是否在引导配网之后，需要跳转到添加设备页面
     */
    public static final String IS_AFTER_HILINK_GUIDE_TO_ADD = "is_after_hilink_guide_to_add";

    /**
     * Ske
     */
    public static final String KEY_AES = "ske";

    /**
     * Aes 密钥库
     */
    public static final String AES_KEY_STORE = "ske.key.store";

    /**
     * Aes 密钥库别名
     */
    public static final String AES_KEY_STORE_ALIAS = "dataBaseApi.aes.keyStore.alias";

    /**
     * Tag
     */
    private static final String TAG = DataBaseApi.class.getSimpleName();

    /**
     * 数据库空
     */
    private static final int DATA_BASE_EMPTY = 0;

    /**
     * Map集合长度
     */
    private static final int INIT_SIZE = 3;

    /**
     * 排序值映射
     */
    private static Map<RouterCfgTable, Integer> sTableSortMap = new HashMap<>(INIT_SIZE);

    /**
     * Honor Id
     */
    private static String sUid;

    /**
     * Holds the string "True" or "False" once setHilinkLoginState runs; it is null before that,
     * which getHilinkLoginState reads as not logged in.
     */
    private static String sLoginStatus;

    private DataBaseApi() {
    }

    /**
     * 判断是否拷贝字段
     * 如果新表中有，则不用拷贝老表中的映射字段
     * 如果新表中没有，老表中有，则拷贝老表中的字段
     *
     * @param tempTable 新表
     * @param oldTable 老表
     */
    private static void checkCopyFieldFromOldTable(
            RouterCfgTable tempTable, RouterCfgTable oldTable) {
        // A field is copied only when the new table's value is empty and the old one's is not; for
        // example, new routerName "" with old "R1" becomes "R1", while a non-empty new name is
        // kept.
        if (TextUtils.isEmpty(tempTable.getRecordId()) && !TextUtils.isEmpty(oldTable.getRecordId())) {
            tempTable.setRecordId(oldTable.getRecordId());
        }

        if (TextUtils.isEmpty(tempTable.getRouterName()) && !TextUtils.isEmpty(oldTable.getRouterName())) {
            tempTable.setRouterName(oldTable.getRouterName());
        }
    }

    /**
     * 判断是否修复异常字段
     * 若备份日期不存在，则使用当前时间的备份日期
     * 否则使用配置的备份日期
     *
     * @param tempTable RouterCfgTable
     */
    private static void checkFixExceptField(RouterCfgTable tempTable) {
        // The date is zero-padded yyyy/MM/dd with Locale.ENGLISH so its digits are ASCII on any
        // device locale, which keeps the plain string comparison in isNewestValidBackupTable in
        // chronological order.
        if (TextUtils.isEmpty(tempTable.getDate())) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH);
            String currentBackupDate = format.format(new Date());
            LogUtil.info(TAG, "backupDate is null, set new backupDate =", currentBackupDate);
            tempTable.setDate(currentBackupDate);
        }
    }

    /**
     * 清空配置排序
     */
    public static void clearSortMap() {
        if (sTableSortMap != null) {
            sTableSortMap.clear();
        }
    }

    private static void doSetInternalStorage(String key, String value) {
        InternalStorageTable internalStorageTable = new InternalStorageTable();
        internalStorageTable.setKey(key);
        internalStorageTable.setValue(value);
        // Upsert done as an existence check followed by update or insert; a non-positive row
        // result is only logged and the caller gets no failure signal.
        if (InternalStorageManager.isExist(key)) {
            long updateRet = InternalStorageManager.update(internalStorageTable);
            if (updateRet <= 0) {
                LogUtil.error(TAG, "doSetInternalStorage update <= 0");
            }
        } else {
            long insertRet = InternalStorageManager.insert(internalStorageTable);
            if (insertRet <= 0) {
                LogUtil.error(TAG, "doSetInternalStorage insert <= 0");
            }
        }
    }

    /**
     * 获取保障政策说明版本号
     *
     * @return 保障政策说明版本号
     */
    public static String getAgreementRecord() {
        return ProxyCommonUtil.getAgreementRecord();
    }

    /**
     * 获取本地数据库备份信息
     *
     * @param tempTable 路由器配置信息
     * @return 返回 RouterCfgTable
     */
    public static RouterCfgTable getCfgInfo(RouterCfgTable tempTable) {
        // A null argument returns null instead of querying.
        if (tempTable == null) {
            LogUtil.warn(TAG, "fail getCfgInfo, tempTable is null");
            return null;
        }
        // The backup row is looked up by the combination of sn, uuid and hwId taken from the
        // argument.
        RouterCfgDataBaseManager dbManager = new RouterCfgDataBaseManager();
        RouterCfgTable backupTable =
                dbManager.getBackupTableFromDb(
                        tempTable.getSn(), tempTable.getUuid(), tempTable.getHwId());
        return backupTable;
    }

    /**
     * 获取当前家庭ID
     *
     * @return 当前家庭ID
     */
    public static String getCurHomeId() {
        return ProxyCommonUtil.getCurrentHomeId();
    }

    /**
     * 获取当前设备GatewayId
     *
     * @return 当前设备GatewayId
     */
    public static String getCurrentGatewayId() {
        return ProxyCommonUtil.getCurrentGatewayId();
    }

    /**
     * 获取或生成默认客户唯一标识
     *
     * @return 默认客户唯一标识
     */
    public static String getDefaultUuid() {
        LogUtil.warn(TAG, "getDefaultUuid");
        // Persisted in shared preferences under DEFAULT_UUID, so a random UUID is generated only
        // when none is stored and later calls return the same value.
        String uuid = PluginRouterSharePreferenceUtilCommonShare.getString(DEFAULT_UUID, "");
        if (TextUtils.isEmpty(uuid)) {
            LogUtil.warn(TAG, "create randomUUID and set PluginRouterSharePreferenceUtilCommonShare");
            uuid = UUID.randomUUID().toString();
            PluginRouterSharePreferenceUtilCommonShare.setString(DEFAULT_UUID, uuid);
        }
        return uuid;
    }

    /**
     * 获取当前设备包含 Mac、GateWayId 的综合信息
     *
     * @return 设备信息
     */
    public static String getDeviceInfo() {
        return ProxyCommonUtil.getCurrentHiLinkDeviceInfo();
    }

    /**
     * 获取手机登录的HiLink账户的状态
     *
     * @return true 已登录 false 未登录
     */
    public static boolean getHilinkLoginState() {
        // Only the exact string "True" counts as logged in; null or "False" gives false.
        return "True".equals(sLoginStatus);
    }

    /**
     * Returns the Honor ID held in memory by setHonorId, or null if it was never set.
     */
    public static String getHonorId() {
        return sUid;
    }

    /**
     * 获取内部存储
     *
     * @param key 键
     * @return 键值
     */
    public static String getInternalStorage(String key) {
        // CUR_HILINK_INFO2 is answered from DeviceParameters and is not read from the storage
        // table.
        if (CUR_HILINK_INFO2.equals(key)) {
            return DeviceParameters.getDeviceInfo();
        }
        InternalStorageTable internalStorageTable = null;
        // A SQLiteException is logged and then handled like a missing row, so the method returns
        // null.
        try {
            internalStorageTable = InternalStorageManager.get(key);
        } catch (SQLiteException e) {
            LogUtil.error(TAG, "getInternalStorage() Exception");
        }
        String value;
        if (internalStorageTable == null) {
            LogUtil.warn(TAG, "getInternalStorage() DBMgr do not contain, so we return null");
            // The key is logged only through fuzzyData.
            LogUtil.debug(TAG, "getInternalStorage() key = ", CommonLibUtil.fuzzyData(key));
            value = null;
        } else {
            value = internalStorageTable.getValue();
        }
        return value;
    }

    /**
     * 获取登录状态
     *
     * @return 登录状态
     */
    public static String getLoginStatus() {
        return sLoginStatus;
    }

    /**
     * 获取网络请求模式
     *
     * @return boolean
     */
    public static boolean getNetWorkInitState() {
        // Returns the constant false.
        return false;
    }

    /**
     * 获取保存排序序列的Map集合
     *
     * @return RouterCfgTable Map
     */
    @NonNull
    public static Map<RouterCfgTable, Integer> getSortMap() {
        // The fallback map is a new empty instance, so anything put into it is not kept by this
        // class.
        if (sTableSortMap != null) {
            return sTableSortMap;
        } else {
            return new HashMap<>(INIT_SIZE);
        }
    }

    /**
     * 检查输入的新备份表格是否有效，且更新时间也是比之前表格更新
     *
     * @param newTable 新表
     * @param oldTable 老表
     * @return 是否为有效备份
     */
    private static boolean isNewestValidBackupTable(RouterCfgTable newTable, RouterCfgTable oldTable) {
        // Both hwIds must match; TextUtils.equals treats two nulls as equal.
        String tempHwId = newTable.getHwId();
        String oldHwId = oldTable.getHwId();
        if (!TextUtils.equals(tempHwId, oldHwId)) {
            LogUtil.warn(TAG, "not updateToDb, newTable and oldTable not match HwId");
            return false;
        }
        String tempDate = newTable.getDate();
        String oldDate = oldTable.getDate();
        // Dates compare as strings: a new date earlier than the stored one is rejected, equal
        // dates pass, and a null on either side skips the check.
        if (tempDate != null && oldDate != null && tempDate.compareTo(oldDate) < 0) {
            LogUtil.info(TAG, "not updateToDb, newDate =", tempDate, ", oldDate =", oldDate);
            return false;
        }
        return true;
    }

    /**
     * 设置是否在HiLink引导配网完成需要增加为已添加状态
     *
     * @param autoAdd 是则为需要
     */
    public static void setAfterHiLinkGuideToAdd(String autoAdd) {
        ProxyCommonUtil.setAfterHiLinkGuideToAdd(autoAdd);
    }

    /**
     * Set HiLinkGuiding status
     *
     * @param value is or not HiLinkGuiding
     */
    public static void setHiLinkGuiding(String value) {
        ProxyCommonUtil.setHiLinkGuiding(value);
    }

    /**
     * Set status of Hilink Login
     *
     * @param loginStatus login status will be set
     */
    public static void setHilinkLoginState(boolean loginStatus) {
        // Stored as the strings "True"/"False", which getLoginStatus returns as they are.
        if (loginStatus) {
            sLoginStatus = "True";
        } else {
            sLoginStatus = "False";
        }
    }

    /**
     * Kept only in memory; AccountManager.getHonorId reads this value.
     */
    public static void setHonorId(String honorId) {
        sUid = honorId;
    }

    /**
     * 设置内部存储，和设备信息强关联
     *
     * @param key 关键字
     * @param value 关键字对应的值
     */
    public static void setInternalStorage(String key, String value) {
        // Null or empty keys are ignored without any write.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // The two literal cases equal the IS_AFTER_HILINK_GUIDE_TO_ADD and IS_HILINK_GUIDING
        // constants; those flags go to ProxyCommonUtil and are not written to the storage table.
        switch (key) {
            case "is_after_hilink_guide_to_add":
                setAfterHiLinkGuideToAdd(value);
                break;
            case "is_hilink_guiding":
                setHiLinkGuiding(value);
                break;
            // All other keys are upserted into the internal storage table.
            default:
                doSetInternalStorage(key, value);
        }
    }

    /**
     * 更新路由器配置并保存到数据库
     *
     * @param tempTable 待更新的备份
     */
    public static void updateBackupToDb(RouterCfgTable tempTable) {
        if (tempTable == null) {
            LogUtil.warn(TAG, "not updateBackupToDb, newTable is null");
            return;
        }
        String inputBackupCfg = tempTable.getCfg();
        // A backup without cfg content is dropped before any database access.
        if (TextUtils.isEmpty(inputBackupCfg)) {
            LogUtil.warn(TAG, "not updateBackupToDb, backupCfg is null");
            return;
        }
        // The date is filled before comparison and storage, so the stored row has a date even when
        // the caller gave none.
        checkFixExceptField(tempTable);

        LogUtil.debug(TAG, "start updateBackupToDb, newTable =", tempTable);

        RouterCfgDataBaseManager dbManager = new RouterCfgDataBaseManager();
        // Same sn, uuid and hwId lookup as getCfgInfo; the result decides between insert and
        // update.
        RouterCfgTable curBackupTable = dbManager.getBackupTableFromDb(
                        tempTable.getSn(), tempTable.getUuid(), tempTable.getHwId());

        //从专用表获取
        String[] currSpeStrArr =
                dbManager.getSpecBackupTableFromDb(tempTable.getDevId(), tempTable.getUuid());

        // With no existing backup the row is inserted, then the special row is updated when the
        // lookup returned at least two elements, otherwise inserted.
        if (curBackupTable == null) {
            LogUtil.info(TAG, "DB is no backup data, insert new backupData");
            dbManager.insertToDb(tempTable);

            //专用表已有数据则更新，否则插入
            if (currSpeStrArr != null && currSpeStrArr.length >= 2) {
                dbManager.updateSpecBackupToDb(tempTable.getDevId(), tempTable.getUuid());
                LogUtil.info(TAG, "DB exist spec data, update spec");
            } else {
                dbManager.insertSpecialToDb(tempTable.getDevId(), tempTable.getUuid());
                LogUtil.info(TAG, "DB is no spec data, insert new spec");
            }
        } else {
            // A hwId mismatch or an older date leaves both the backup and special tables
            // untouched.
            if (!isNewestValidBackupTable(tempTable, curBackupTable)) {
                return;
            }

            //将已有备份表格有,但新备份表格没有的关键记录信息(包括recordId,routerName)拷贝过来
            checkCopyFieldFromOldTable(tempTable, curBackupTable);
            // Updated only after recordId and routerName have been carried over from the stored
            // row.
            dbManager.updateBackupToDb(tempTable);

            // Element 0 is compared with devId and element 1 with uuid; for example, stored [dA,
            // u1] with new devId dB and uuid u1 gets updated, while a different uuid or a shorter
            // array leaves it alone.
            if (currSpeStrArr != null
                    && currSpeStrArr.length >= 2
                    && !TextUtils.equals(currSpeStrArr[0], tempTable.getDevId())  //数据库中的devId不同
                    && TextUtils.equals(currSpeStrArr[1], tempTable.getUuid())) { //且uuid相同
                //更新专用表信息
                dbManager.updateSpecBackupToDb(tempTable.getDevId(), tempTable.getUuid());
                LogUtil.info(TAG, "DB exist bp data, update include spec");
            }
        }
    }
}
