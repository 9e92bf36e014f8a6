/*
 * Manages router configuration backups kept in the cloud: it downloads them, parses them into
 * RouterCfgTable rows, writes them to the local database, and deletes cloud and local backup
 * entries for a device. Downloads start in downloadCloudBackup, which either runs at once or, for
 * a broadcast, schedules sDownloadRunnable on a main-looper Handler. downloadCloudBackupInner then
 * throttles by the last success time kept in BackupConfigSp and retries failures until a static
 * fail count reaches its limit. Parsing and database writes for downloads run on the
 * ThreadPoolHelper pool. Deletion is a chain of asynchronous CloudApi calls, each started from the
 * previous call's success callback.
 */
package com.hihonor.comp.link.entity.manager;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hihonor.comp.common.lib.db.AccountManager;
import com.hihonor.comp.common.lib.db.DataBaseApi;
import com.hihonor.comp.common.lib.db.RouterCfgDataBaseManager;
import com.hihonor.comp.common.lib.db.dbtable.RouterCfgTable;
import com.hihonor.comp.common.lib.helper.ThreadPoolHelper;
import com.hihonor.comp.common.lib.httpclient.ResponseCallback;
import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.common.lib.utils.RouterSharedPrefs;
import com.hihonor.comp.link.entity.api.CloudApi;
import com.hihonor.comp.link.entity.entity.builder.json.backup.BackupCipherInputResult;
import com.hihonor.comp.link.entity.entity.builder.json.hilink.RouterCfgBuilder;
import com.hihonor.comp.link.entity.entity.model.RouterCfgModel;

import java.util.List;

public class BackupCfgManager
{
    /**
     * 5 seconds: the delay applied to every broadcast-triggered download before
     * downloadCloudBackupInner runs.
     */
    private static final int CLOUD_BACKUP_DOWNLOAD_DELAY_TIME = 5000;

    private static final int CLOUD_API_TIME_OUT = 10000;

    private static final int ERROR_CODE = -1;

    /**
     * Once the fail count reaches this value, no further delayed retry is scheduled. With 3, the
     * first and second failures each schedule a retry and the third does not.
     */
    private static final int FAIL_MAX_TRY_COUNT = 3;

    /**
     * A looked-up cloud value must have exactly this length before deleteBpDataOkCallback uses it
     * to delete local and cloud entries. Values of any other length are ignored.
     */
    private static final int UUID_LENGTH = 32;

    private static final int CLOUD_TIME_OUT = 10000;

    /**
     * 5 minutes. It is both the minimum gap after a successful download before the next one and
     * the retry delay after a failure.
     */
    private static final int ROUTER_UPLOAD_CLOUD_BACKUP_INTERNAL = 5 * 60 * 1000;

    private static final String TAG = "BackupCfgManager";

    /**
     * 下载失败的次数
     */
    private static int sFailCount;

    /**
     * 延时线程
     */
    private static Handler sHandler = new Handler(Looper.getMainLooper());

    /**
     * 云端获取backup数据
     */
    private static Runnable sDownloadRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtil.info(TAG, "retry downloadCloudBackup");
            // Always passes false, so if this scheduled download lands inside the 5-minute window
            // it only logs and returns rather than rescheduling itself.
            downloadCloudBackupInner(false);
        }
    };

    /**
     * Asynchronous. An empty devId fails at once with -1 and makes no network call. Otherwise it
     * fetches all configs for the account and reports either the extracted value with status 0 or
     * a failure with -1. The cloud's own status code and message are never passed on; every
     * failure carries an empty message.
     */
    public static void getKeyWithValueFromCloud(final String accessToken, final String uid, final String devId,
            final ResponseCallback callback) {
        if (TextUtils.isEmpty(devId)) {
            callback.onRequestFailure(ERROR_CODE, "");
            return;
        }
        CloudApi.getInstance().getAllConfigs(accessToken, uid,new ResponseCallback() {
            @Override
            public <T> void onRequestSuccess(int statusCode, T value) {
                // Uses the synchronous overload below to pull the entry for devId out of the raw
                // reply.
                String keyWithValue = getKeyWithValueFromCloud(devId, (String)value);
                if (!TextUtils.isEmpty(keyWithValue)) {
                    LogUtil.info(TAG,"getKeyWithValueFromCloud is ok");
                    callback.onRequestSuccess(0, keyWithValue);
                } else {
                    LogUtil.warn(TAG,"getKeyWithValueFromCloud is empty");
                    callback.onRequestFailure(ERROR_CODE, "");
                }
            }

            @Override
            public <T> void onRequestFailure(int statusCode, T msg) {
                LogUtil.info(TAG,"getKeyWithValueFromCloud is error");
                callback.onRequestFailure(ERROR_CODE, "");
            }
        });
    }

    /**
     * getKeyWithValueFromCloud
     *
     * @param devId devId
     * @param jsonReply jsonReply
     * @return key
     */
    public static String getKeyWithValueFromCloud(String devId, String jsonReply) {
        // The argument order flips here: the builder takes the reply first and devId second.
        return new RouterCfgBuilder().getKeyWithValueFromCloud(jsonReply, devId);
    }

    private BackupCfgManager() {
    }

    /**
     * RouterCfgModel转为表
     * 如果不是当前devId的备份需要赋值devId
     *
     * @param entityModel 云端获取到的备份信息
     * @param routerName 路由名称
     * @param routerCap 路由能力
     * @param isCloudBackup 是否使用云端备份
     */
    public static RouterCfgTable convertModeToTable(RouterCfgModel entityModel, String routerName, int routerCap,
            boolean isCloudBackup) {
        if (entityModel == null) {
            return null;
        }

        // Only enable == 1 yields a table. Any other value, such as 0, returns null, just as a
        // null model does.
        boolean isEnableBackup = entityModel.getEnable() == 1;
        LogUtil.info(TAG, "isEnableBackup=", isEnableBackup, ",backupFlag=", entityModel.getBackupFlag(),
                ",isCloudBackup=", isCloudBackup);
        if (!isEnableBackup) {
            return null;
        }
        RouterCfgTable cfgTable = entityModel.getRouterCfgTable();
        // devId is always overwritten from the model. Name and capability below are filled only
        // when the table has none, so a stored non-empty value wins over the arguments; for
        // example, routerCap 0 becomes "0" only if getRouterCap is empty.
        cfgTable.setDevId(entityModel.getDevId());
        if (TextUtils.isEmpty(cfgTable.getRouterName())) {
            cfgTable.setRouterName(routerName);
        }
        if (TextUtils.isEmpty(cfgTable.getRouterCap())) {
            cfgTable.setRouterCap(String.valueOf(routerCap));
        }
        // Stored as the text "true" or "false".
        cfgTable.setIsSupportCloudBackup(String.valueOf(isCloudBackup));
        return cfgTable;
    }

    /**
     * 后台线程解析并更新数据库
     *
     * @param jsonBackupData 备份信息
     */
    private static void decodeUpdateCloudBackupInBackground(final String jsonBackupData) {
        // Moves parsing and database writes off the calling thread. The download callback
        // continues right after scheduling this, so it resets the fail count and saves the success
        // time before the data is actually written.
        ThreadPoolHelper.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                updateCloudBackupToDb(jsonBackupData);
            }
        });
    }

    /**
     * Second step of deleteDeviceAllBpData, run only after the devId entry was deleted in the
     * cloud. It looks up the value stored for devId and, when that value is exactly 32 characters,
     * deletes the matching local backup row and then the cloud entry keyed by that value. A failed
     * lookup only logs, and a value of any other length leads to no deletion.
     */
    private static void deleteBpDataOkCallback(final String akToken, final String userId,
        final String devId)
    {
        getKeyWithValueFromCloud(akToken, userId, devId, new ResponseCallback() {
            @Override
            public <T> void onRequestSuccess(int statusCode, T value) {
                LogUtil.info(TAG, "deleteBpDataOkCallback success, need delete KV in cloud");
                String result = (String) value;
                if (!TextUtils.isEmpty(result) && result.length() == UUID_LENGTH) {
                    new RouterCfgDataBaseManager().deleteBackupFromDb("", result, userId);
                    // deleteSpecialKV's parameter is named devId, but here it receives the
                    // looked-up value, which becomes the id of the second cloud delete.
                    deleteSpecialKV(akToken, userId, result);
                }
            }

            @Override
            public <T> void onRequestFailure(int statusCode, T msg) {
                LogUtil.error(TAG, "deleteBpDataOkCallback error, code is " + statusCode);
            }
        });
    }

    /**
     * 删除云端KV消息
     *
     * @param akToken ak_token
     * @param userId  user id
     */
    public static void deleteCloudKVMessage(String akToken, String userId) {
        CloudApi.getInstance().deleteCloudKVMessage(akToken, userId);
    }

    /**
     * 删除云端KV消息（全量删除）
     *
     * @param akToken ak_token
     * @param userId  user id
     */
    public static void deleteDeviceAllBpData(final String akToken, final String userId,
        final String devId)
    {
        // The lookup in deleteBpDataOkCallback runs only once this first delete succeeds. On
        // failure the chain stops after logging the status code.
        deleteKVInfo(akToken, userId, devId, new ResponseCallback() {
            @Override
            public <T> void onRequestSuccess(int statusCode, T value) {
                LogUtil.info(TAG, "deleteDeviceAllBpData onRequestSuccess");
                deleteBpDataOkCallback(akToken, userId, devId);
            }

            @Override
            public <T> void onRequestFailure(int statusCode, T msg) {
                LogUtil.error(TAG, "deleteDeviceAllBpData onRequestFailure statusCode =" + statusCode);
            }
        });
    }

    /**
     * 删除云端数据
     *
     * @param id request id
     */
    public static void deleteKVInfo(String akToken, String userId, String id, final ResponseCallback callback) {
        // Passes the caller's callback straight to CloudApi. id is the cloud entry identifier: a
        // devId in deleteDeviceAllBpData and a looked-up value in deleteSpecialKV.
        CloudApi.getInstance().deleteBackupMessage(akToken, userId, id, callback);
    }

    private static void deleteSpecialKV(String akToken, String userId, String devId) {
        deleteKVInfo(akToken, userId, devId, new ResponseCallback() {
            @Override
            public <T> void onRequestSuccess(int statusCode, T value) {
                LogUtil.info(TAG, "deleteSpecialKV is ok");
            }

            @Override
            public <T> void onRequestFailure(int statusCode, T msg) {
                LogUtil.error(TAG, "deleteSpecialKV error code is " + statusCode);
            }
        });
    }

    /**
     * 下载云端备份信息,最后下载信息5分钟内不下载
     *
     * @param isFromBroadcast 是否来自广播<broadcast/>通知
     */
    public static void downloadCloudBackup(boolean isFromBroadcast) {
        // A broadcast never downloads directly. It only reschedules the runnable 5 seconds out, so
        // several broadcasts in quick succession collapse into one download. A direct call runs
        // now but is still subject to the 5-minute throttle.
        if (isFromBroadcast) {
            sendDownloadMessage(CLOUD_BACKUP_DOWNLOAD_DELAY_TIME);
        } else {
            downloadCloudBackupInner(isFromBroadcast);
        }
    }

    private static void downloadCloudBackupInner(final boolean isFromBroadcast) {
        LogUtil.info(TAG, "downloadCloudBackup, isFromBroadcast =", isFromBroadcast);
        // Without an account id nothing is downloaded or scheduled.
        String hwId = AccountManager.getInstance().getHonorId();
        if (TextUtils.isEmpty(hwId)) {
            LogUtil.info(TAG, "not downloadCloudBackup， hwId is null");
            return;
        }
        final BackupConfigSp backupConfigSp = new BackupConfigSp();
        // Example: a last success 2 minutes ago gives 120000 ms. With isFromBroadcast true the
        // download is rescheduled in 300000 - 120000 = 180000 ms; otherwise the method returns
        // with no retry.
        long timeInterval = (System.currentTimeMillis() - backupConfigSp.getLastCloudBackupTime());
        if (timeInterval < ROUTER_UPLOAD_CLOUD_BACKUP_INTERNAL) {
            if (isFromBroadcast) {
                sendDownloadMessage(ROUTER_UPLOAD_CLOUD_BACKUP_INTERNAL - timeInterval);
            } else {
                LogUtil.info(TAG, "not downloadCloudBackup， last download time is less than 5 minutes");
            }
            return;
        }

        CloudApi.getInstance().getCloudBackupMessage(CLOUD_TIME_OUT, new ResponseCallback() {
            @Override
            public <T> void onRequestSuccess(int statusCode, T value) {
                LogUtil.info(TAG, "downloadCloudBackup success statusCode =", statusCode);
                // Only a String reply counts as success. A non-String value neither resets the
                // fail count nor updates the last backup time, so the next call is not throttled.
                if (value instanceof String) {
                    decodeUpdateCloudBackupInBackground((String)value);
                    setFailCount(0);
                    backupConfigSp.saveLastCloudBackupTime(System.currentTimeMillis());
                }
            }

            @Override
            public <T> void onRequestFailure(int statusCode, T msg) {
                LogUtil.warn(TAG, "downloadCloudBackup failure statusCode =", statusCode);
                // The count is static and reset only by a successful download. Once it reaches 3,
                // later failures, even from new calls, schedule no retry until a download
                // succeeds.
                failCountAutoIncrement();
                if (!isMaxFailCount()) {
                    sendDownloadDelayMessage();
                }
            }
        });
    }

    private static void failCountAutoIncrement() {
        sFailCount++;
    }

    /**
     * 获取云端KV消息
     *
     * @param akToken ak_token
     * @param userId  user id
     */
    public static void getCloudKVMessage(String akToken, String userId) {
        // Delegates to CloudApi.getIsUserRegister with the same token and user id. Nothing is
        // returned to the caller.
        CloudApi.getInstance().getIsUserRegister(akToken, userId);
    }

    private static boolean isMaxFailCount() {
        return sFailCount >= FAIL_MAX_TRY_COUNT;
    }

    /**
     * 发送延迟5分钟下载的消息
     */
    public static void sendDownloadDelayMessage() {
        // Also used internally as the 5-minute retry after a failed download.
        sendDownloadMessage(ROUTER_UPLOAD_CLOUD_BACKUP_INTERNAL);
    }

    private static void sendDownloadMessage(long delayTime) {
        LogUtil.info(TAG, "sendDownloadMessage delayTime=", delayTime, ",failCount=", sFailCount);
        // Removing first keeps at most one pending download on the handler. A new request replaces
        // the old delay rather than adding a second run.
        sHandler.removeCallbacks(sDownloadRunnable);
        sHandler.postDelayed(sDownloadRunnable, delayTime);
    }

    private static void setFailCount(int count) {
        BackupCfgManager.sFailCount = count;
    }

    /**
     * 导入备份信息到数据库
     *
     * @param jsonBackupData 备份信息
     */
    private static void updateCloudBackupToDb(String jsonBackupData) {
        // Entries with an empty cfg are skipped. Each remaining entry is converted with an empty
        // name, capability 0 and the cloud flag true, so those fallbacks apply only where the
        // stored table lacks them.
        RouterCfgBuilder builder = new RouterCfgBuilder();
        builder.setNewBackup(true);
        List<RouterCfgModel> allRouterBackup = builder.makeCloudResponse(jsonBackupData);
        if (allRouterBackup == null || allRouterBackup.isEmpty()) {
            LogUtil.info(TAG, "No any cloud backup data!");
            return;
        }
        LogUtil.info(TAG, "cloud backup data allCount =", allRouterBackup.size());
        for (RouterCfgModel info : allRouterBackup) {
            if (info != null && !TextUtils.isEmpty(info.getCfg())) {
                DataBaseApi.updateBackupToDb(convertModeToTable(info, "", 0, true));
            } else {
                LogUtil.warn(TAG,"backupCfg is empty, not updateToDb");
            }
        }
    }

    /**
     * 导入备份信息到keyValue数据库
     *
     * @param jsonBackupData 备份信息
     */
    public static void updateCloudKVBackupToDb(String jsonBackupData) {
        // Same flow as updateCloudBackupToDb but parsed with makeCloudKVResponse. Being public, it
        // runs on whichever thread calls it rather than on the pool used by the download path.
        RouterCfgBuilder builder = new RouterCfgBuilder();
        builder.setNewBackup(true);
        List<RouterCfgModel> allRouterBackup = builder.makeCloudKVResponse(jsonBackupData);
        if (allRouterBackup == null || allRouterBackup.isEmpty()) {
            LogUtil.warn(TAG, "No any cloud backup data!");
            return;
        }
        LogUtil.info(TAG, "cloud backup data allCount =", allRouterBackup.size());
        for (RouterCfgModel info : allRouterBackup) {
            if (info != null && !TextUtils.isEmpty(info.getCfg())) {
                DataBaseApi.updateBackupToDb(convertModeToTable(info, "", 0, true));
            } else {
                LogUtil.warn(TAG, "backupCfg is empty, not updateToDb");
            }
        }
    }

    /**
     * BackupConfigSp
     */
    public static class BackupConfigSp extends RouterSharedPrefs {
        /**
         * Not passed through getAccountKey, so one last-download time is shared by every account
         * using this preferences file. The cipher input result, in contrast, is keyed per account.
         */
        private static final String KEY_LAST_CLOUD_BACKUP_TIME = "key_last_cloud_backup_time";

        private static final String KEY_CIPHER_ERROR_INFO = "key_cipher_input_error_info";

        public BackupConfigSp() {
            super("sp_cloud_backup_file");
        }

        /**
         * 清除误输入密码信息
         */
        public void clearBackupCipherInputResult() {
            LogUtil.debug(TAG, "clearBackupCipherInputResult");
            remove(getAccountKey(KEY_CIPHER_ERROR_INFO));
        }

        /**
         * 获取误输入密码信息
         */
        public BackupCipherInputResult getBackupCipherInputResult() {
            return getObject(getAccountKey(KEY_CIPHER_ERROR_INFO), BackupCipherInputResult.class);
        }

        public long getLastCloudBackupTime() {
            // 0 when nothing was ever saved, which makes the first interval huge and lets the
            // 5-minute throttle pass on first use.
            return getLong(KEY_LAST_CLOUD_BACKUP_TIME, 0L);
        }

        /**
         * 保存密码信息
         */
        public void saveBackupCipherInputResult(BackupCipherInputResult errorInfo) {
            putObject(getAccountKey(KEY_CIPHER_ERROR_INFO), errorInfo);
        }

        public void saveLastCloudBackupTime(long time) {
            putLong(KEY_LAST_CLOUD_BACKUP_TIME, time);
        }
    }
}
