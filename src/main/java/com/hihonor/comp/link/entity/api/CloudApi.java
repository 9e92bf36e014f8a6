/*
 * Sends the app's cloud requests: it checks account status, reads and deletes key-value backups of
 * router settings, fetches and deletes gateway backup records, and sends a DELETE to the end-user
 * token path. Static methods take their base URL from a string resource and sign key-value
 * requests with HMAC-SHA256 headers from getHeaderMap. Instance methods are reached through the
 * lazily created singleton and use the cloud host from IotHostManager. Account status leads into
 * backup retrieval: getIsUserRegister calls getAndDealBpData only when the body code is 0, which
 * fetches all configs through getAllConfigs and hands the response string to BackupCfgManager on a
 * pool thread. Results reach callers only through ResponseCallback, never as return values.
 */
package com.hihonor.comp.link.entity.api;

import android.text.TextUtils;

import com.hihonor.comp.common.lib.base.App;
import com.hihonor.comp.common.lib.constants.IotHostManager;
import com.hihonor.comp.common.lib.helper.ThreadPoolHelper;
import com.hihonor.comp.common.lib.httpclient.ResponseCallback;
import com.hihonor.comp.common.lib.json.FastJsonUtils;
import com.hihonor.comp.common.lib.json.JsonParser;
import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.common.lib.proxy.ProxyCommonUtil;
import com.hihonor.comp.common.lib.utils.CommonLibUtil;
import com.hihonor.comp.common.lib.utils.CommonLibUtils;
import com.hihonor.comp.link.entity.entity.model.GlobalModuleSwitchIoEntityModel;
import com.hihonor.comp.link.entity.manager.BackupCfgManager;
import com.hihonor.comp.link.entity.restful.BaseRestfulService;
import com.hihonor.routerplugin.R;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.bouncycastle.util.encoders.Hex;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudApi {
    private static final String TAG = CloudApi.class.getSimpleName();
    /**
     * Status code passed to onRequestFailure when a check fails before any request is sent.
     */
    private static final int ERROR_CODE = -1;
    private static final String APP_NAME = "magichome";
    private static final String CATEGORY_NAME = "routerplugin";
    private static final String APP_ID = "APP_ID_PLACEHOLDER";
    private static final String BACKUP_KV = "kv-store";
    private static final String BACKUP_URL_DELETE = "sync";
    private static final String HEADER_HOME_ID = "x-homeId";
    private static final String RESPONSE_CODE_JSON_KEY = "code";
    private static final String GET_USER_STATUS = "user/account";
    /**
     * 200 is compared with the HTTP status; the next two values are compared with the "code" field
     * inside the JSON body.
     */
    private static final int RESPONSE_CODE_SUCCESS = 200;
    private static final int RESPONSE_CONTENT_CODE_SUCCESS = 0;
    private static final int RESPONSE_CONTENT_CODE_NOT_REGISTER = 85404;
    private static final String CHECK_LOTTERY_ACTIVITIES = "/opr-manager/v1/activities";
    private static final String LOTTERY_ACTIVITY_INFO = "/opr-manager/v1/award/lotteries/";
    private static final String LOTTERY_EXCHANGE_AWARD_URL = "/opr-manager/v1/award/exchange";
    private static final String URL_BACKUP_MESSAGE_SEPARATOR = "/";
    private static final String URL_BACKUP_MESSAGE = "/home-manager/v1/user/gateway-backups";
    private static final String URL_DEVICE_MESSAGE_HISTORY = "/smart-life/v2/devices/";

    private static final String MARKING_AWARD = "/opr-manager/v1/award/marking";
    /**
     * 10 * 1000 = 10000, the timeout given to BaseRestfulService by the key-value backup and
     * account-status calls.
     */
    private static final int CLOUD_API_TIME_OUT = 10 * 1000;
    private static final int INIT_SIZE = 2;
    /**
     * Guards creation of the singleton; it is shared by all threads calling getInstance.
     */
    private static final Object LOCK = new Object();
    private String mCloudUrl;
    private GlobalModuleSwitchIoEntityModel mSwitchEntityModel = null;

    /**
     * volatile is needed for the double-checked locking below, so a thread that sees a non-null
     * value also sees a fully constructed object.
     */
    private static volatile CloudApi sInstance;

    private CloudApi() {
        LogUtil.debug(TAG, "CloudApi()");
    }

    /**
     * 获取单例
     *
     * @return 返回单例对象
     */
    public static CloudApi getInstance() {
        // The outer check skips the lock once the instance exists; the inner check stops two
        // threads that both passed the outer check from creating two instances.
        if (sInstance == null) {
            synchronized (LOCK) {
                if (sInstance == null) {
                    sInstance = new CloudApi();
                }
            }
        }
        return sInstance;
    }

    /**
     * Same as the three-argument form with the token check turned on.
     */
    private boolean isParamsLegal(ResponseCallback callback, String... strings) {
        return isParamsLegal(callback, true, strings);
    }

    /**
     * A null callback yields false with no report, since there is nothing to report to. Otherwise
     * the first failed check calls onRequestFailure(-1, message) and returns false. For example,
     * with a token present, isParamsLegal(cb, "a", "") reports "The parameter is invalid!" and
     * returns false.
     */
    private boolean isParamsLegal(ResponseCallback callback, boolean checkToken, String... strings) {
        if (callback == null) {
            return false;
        }

        String accessToken = ProxyCommonUtil.getAccessToken();
        if (checkToken && TextUtils.isEmpty(accessToken)) {
            callback.onRequestFailure(ERROR_CODE, "The AccessToken is NULL!");
            return false;
        }

        // The varargs array is null only when a caller passes null explicitly; that case skips the
        // string checks.
        if (strings != null) {
            for (String str : strings) {
                if (TextUtils.isEmpty(str)) {
                    callback.onRequestFailure(ERROR_CODE, "The parameter is invalid!");
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 从云侧获取账户信息状态
     *
     * @param accessToken 账号token
     * @param hnId        用户唯一标记
     */
    public static void getIsUserRegister(String accessToken, String hnId) {
        // Only the bearer token is sent here; unlike the key-value calls, this request carries no
        // signature or timestamp.
        Map<String, String> headerMap = getHeaderMapJustUserStatus(accessToken);
        // No separator is added, so the resource value must supply the slash before
        // "user/account".
        BaseRestfulService.get(CLOUD_API_TIME_OUT, getCloudBpUrl() + GET_USER_STATUS,
                new ResponseCallback() {
                    @Override
                    public <T> void onRequestFailure(int statusCode, T data) {
                        // A failed request is only logged, so backup sync is not started.
                        LogUtil.debug(TAG, "getIsUserLogin onRequestFailure statusCode = ", statusCode);
                    }

                    @Override
                    public <T> void onRequestSuccess(int statusCode, T data) {
                        LogUtil.info(TAG, "getIsUserLogin onRequestSuccess statusCode = ", statusCode);
                        // The success callback can still carry a non-200 status; such a response
                        // is dropped.
                        if (statusCode != RESPONSE_CODE_SUCCESS) {
                            LogUtil.error(TAG, "getIsUserRegister code is error");
                            return;
                        }
                        // Anything that does not parse to a JSONObject, such as an array or
                        // malformed text, is rejected here.
                        Object json = JsonParser.extractStringToJson((String) data, "");
                        if (!(json instanceof JSONObject)) {
                            LogUtil.error(TAG, "getIsUserRegister response is error");
                            return;
                        }
                        try {
                            // getInt throws JSONException when "code" is missing or not numeric;
                            // the catch below turns that into a log line.
                            int responseCode = ((JSONObject) json).getInt(RESPONSE_CODE_JSON_KEY);
                            if (responseCode == RESPONSE_CONTENT_CODE_SUCCESS) {
                                LogUtil.info(TAG, "getIsUserRegister result is ok, next step get bp data");
                                // Only body code 0 moves on to fetching backups; 85404 and any
                                // other code end the chain with a log entry.
                                getAndDealBpData(accessToken, hnId);
                            } else if (responseCode == RESPONSE_CONTENT_CODE_NOT_REGISTER) {
                                LogUtil.warn(TAG, "getIsUserRegister result, not register");
                            } else {
                                LogUtil.error(TAG, "getIsUserRegister result, unknown reason");
                            }
                        } catch (JSONException e) {
                            LogUtil.error(TAG, "getIsUserRegister response content is error");
                        }
                    }
                }, headerMap);
    }

    /**
     * Pulls every stored config for this account and writes it to the local database. Failures are
     * only logged.
     */
    private static void getAndDealBpData(String accessToken, String hnId) {
        getAllConfigs(accessToken, hnId, new ResponseCallback() {
            @Override
            public <T> void onRequestFailure(int statusCode, T data) {
                LogUtil.warn(TAG, "getAndDealBpData error");
            }

            @Override
            public <T> void onRequestSuccess(int statusCode, T data) {
                // Non-String bodies cannot be handed to BackupCfgManager and are discarded.
                if (!(data instanceof String)) {
                    LogUtil.error(TAG, "getAndDealBpData response type error");
                    return;
                }
                String responseStr = (String) data;
                // The database update runs on a pool thread instead of the network callback
                // thread.
                ThreadPoolHelper.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        BackupCfgManager.updateCloudKVBackupToDb(responseStr);
                    }
                });
            }
        });
    }

    /**
     * 获取所有配置文件
     *
     * @param accessToken 账号
     * @param hnId        公共字段
     * @param callback    回调
     */
    public static void getAllConfigs(String accessToken, String hnId, ResponseCallback callback) {
        // An empty token or hnId fails with code -1 and an empty message, and no request is sent.
        // callback is used without a null check, so callers must pass one.
        if (TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(hnId)) {
            LogUtil.warn(TAG, "getAllConfigs error, header item is empty");
            callback.onRequestFailure(ERROR_CODE, "");
            return;
        }
        // A null key makes the signed data just "magichome|routerplugin".
        Map<String, String> headerMap = getHeaderMap(accessToken, hnId, null);
        // Resolves to base + "kv-store/magichome/routerplugin".
        String url = getCloudBpUrl() + BACKUP_KV + URL_BACKUP_MESSAGE_SEPARATOR + APP_NAME
                + URL_BACKUP_MESSAGE_SEPARATOR + CATEGORY_NAME;
        // The wrapper logs the status and forwards status and data to the caller unchanged.
        BaseRestfulService.get(CLOUD_API_TIME_OUT, url, new ResponseCallback() {
            @Override
            public <T> void onRequestFailure(int statusCode, T data) {
                LogUtil.error(TAG, "getAllConfigs onRequestSuccess statusCode = " + statusCode);
                callback.onRequestFailure(statusCode, data);
            }

            @Override
            public <T> void onRequestSuccess(int statusCode, T data) {
                LogUtil.info(TAG, "getAllConfigs onRequestSuccess statusCode = " + statusCode);
                callback.onRequestSuccess(statusCode, data);
            }
        }, headerMap);
    }

    /**
     * Needs the application context to be available, because the base URL comes from a string
     * resource.
     */
    private static String getCloudBpUrl() {
        return App.getAppContext().getString(R.string.url_router_backup);
    }

    /**
     * Produces three headers: x-hn-timestamp, x-hn-sign and Authorization. The signature is the
     * hex form of an HMAC-SHA256 over the data string, keyed as the line below describes. The
     * timestamp header and the key share one currentTimeMillis value; reading the clock twice
     * could make them differ.
     */
    private static Map<String, String> getHeaderMap(String accessToken, String hnId, String key) {
        // 签名：以应用id、用户id和时间戳作为HMAC密钥
        Map<String, String> headerMap = new HashMap<>();
        String currentTime = String.valueOf(System.currentTimeMillis());
        headerMap.put("x-hn-timestamp", currentTime);
        String signKey = APP_ID + "|" + hnId + "|" + currentTime;
        String data;
        // Null and "" are treated alike. For example, key "SN1" gives
        // "magichome|routerplugin|SN1", and an empty key gives "magichome|routerplugin".
        if (TextUtils.isEmpty(key)) {
            data = APP_NAME + "|" + CATEGORY_NAME;
        } else {
            data = APP_NAME + "|" + CATEGORY_NAME + "|" + key;
        }
        LogUtil.info(TAG, "key = " + CommonLibUtil.fuzzyData(signKey) + " data = " + CommonLibUtil.fuzzyData(data));
        headerMap.put("x-hn-sign", Hex.toHexString(
                CommonLibUtils.encodeHmacSha256(data.getBytes(StandardCharsets.UTF_8), signKey.getBytes(StandardCharsets.UTF_8))));
        headerMap.put("Authorization", "Bearer " + accessToken);
        LogUtil.debug(TAG, "headerMap = " + CommonLibUtil.fuzzyData(FastJsonUtils.toJsonString(headerMap)));
        return headerMap;
    }

    /**
     * Builds the header map for the account-status call: only the bearer token.
     */
    private static Map<String, String> getHeaderMapJustUserStatus(String accessToken) {
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Authorization", "Bearer " + accessToken);
        String jsonString = FastJsonUtils.toJsonString(headerMap);
        LogUtil.debug(TAG, "headerMap = " + CommonLibUtil.fuzzyData(jsonString));
        return headerMap;
    }

    /**
     * 删除备份配置文件
     *
     * @param timeOut  网络超时时间
     * @param recordId 备份记录id
     * @param callback 回调
     */
    public void deleteBackupMessage(int timeOut, String recordId, ResponseCallback callback) {
        LogUtil.debug(TAG, "deleteBackupMessage timeout = ", timeOut, "--recordId = ", recordId);
        // A null callback returns before any request is sent.
        if (callback == null) {
            return;
        }
        // Resolves to the cloud host + "/home-manager/v1/user/gateway-backups/" + recordId.
        String url = IotHostManager.getInstance().getCloudUrl() + URL_BACKUP_MESSAGE + URL_BACKUP_MESSAGE_SEPARATOR
                + recordId;
        BaseRestfulService.delete(timeOut, url, callback);
    }

    /**
     * 获取备份配置文件
     *
     * @param timeOut  网络超时时间
     * @param callback 回调
     */
    public void getCloudBackupMessage(int timeOut, ResponseCallback callback) {
        LogUtil.debug(TAG, "getCloudBackupMessage timeOut = ", timeOut);
        if (callback == null) {
            return;
        }
        // GET on the gateway-backups collection path, with no record id appended.
        String url = IotHostManager.getInstance().getCloudUrl() + URL_BACKUP_MESSAGE;
        BaseRestfulService.get(timeOut, url, callback);
    }

    /**
     * logout
     *
     * @param callback 回调
     */
    public void logout(ResponseCallback callback) {
        // Requires a non-null callback and a non-empty access token. No string parameters are
        // checked.
        if (!isParamsLegal(callback)) {
            return;
        }

        String requestUrl = IotHostManager.getInstance().getCloudUrl() + "/na/v1.2.0/enduser/token";
        // Uses the delete overload without an explicit timeout.
        BaseRestfulService.delete(requestUrl, callback);
    }

    /**
     * 删除绑定设备的云侧备份数据
     *
     * @param accessToken AccessToken
     * @param hnId        登录的账号id
     * @param sn          绑定设备的sn
     * @param callback    回调
     */
    public void deleteBackupMessage(String accessToken, String hnId, String sn, ResponseCallback callback) {
        LogUtil.info(TAG, "deleteBackupMessage  key = " + CommonLibUtil.fuzzyData(sn));
        // A null callback or empty sn returns silently, so the caller gets no callback at all.
        if (callback == null || TextUtils.isEmpty(sn)) {
            return;
        }

        // sn is passed as the signing key, so the signature covers the device being deleted.
        Map<String, String> headerMap = getHeaderMap(accessToken, hnId, sn);
        // For example, sn "SN1" resolves to base + "kv-store/magichome/routerplugin/SN1".
        String url = getCloudBpUrl() + BACKUP_KV + URL_BACKUP_MESSAGE_SEPARATOR + APP_NAME
                + URL_BACKUP_MESSAGE_SEPARATOR + CATEGORY_NAME + URL_BACKUP_MESSAGE_SEPARATOR + sn;
        BaseRestfulService.delete(CLOUD_API_TIME_OUT, url, new ResponseCallback() {
            @Override
            public <T> void onRequestFailure(int statusCode, T data) {
                LogUtil.error(TAG, "delSpecificConfig onRequestFailure statusCode = ", statusCode);
                callback.onRequestFailure(statusCode, data);
            }

            @Override
            public <T> void onRequestSuccess(int statusCode, T data) {
                LogUtil.info(TAG, "deleteBackupMessage onRequestSuccess statusCode = ", statusCode);
                callback.onRequestSuccess(statusCode, data);
            }
        }, headerMap);
    }

    /**
     * 删除路由的备份配置
     *
     * @param accessToken AccessToken
     * @param hnId        登录的账号id
     */
    public static void deleteCloudKVMessage(String accessToken, String hnId) {
        // Passing "" signs the same data as the null key used by getAllConfigs.
        Map<String, String> headerMap = getHeaderMap(accessToken, hnId, "");
        // Targets base + "sync/magichome/routerplugin". The outcome is only logged; the caller is
        // never notified.
        String url = getCloudBpUrl() + BACKUP_URL_DELETE + URL_BACKUP_MESSAGE_SEPARATOR + APP_NAME
                + URL_BACKUP_MESSAGE_SEPARATOR + CATEGORY_NAME;
        BaseRestfulService.delete(CLOUD_API_TIME_OUT, url, new ResponseCallback() {
            @Override
            public <T> void onRequestFailure(int statusCode, T data) {
                LogUtil.error(TAG, "delAllCloudData onRequestFailure statusCode = " + statusCode);
            }

            @Override
            public <T> void onRequestSuccess(int statusCode, T data) {
                LogUtil.info(TAG, "delAllCloudData onRequestSuccess statusCode = " + statusCode);
            }
        }, headerMap);
    }
}
