/*
 * Keeps process-wide static state and helpers for talking to the router over the local network. It
 * builds the request base URL, reads a stored cipher from the password store keyed by the hashed
 * serial number, and refreshes the router IP from WiFi DHCP data. recordCurrentRequest ties these
 * together: while the exit-dialog conditions hold, it counts heartbeat requests, resets the count
 * on other requests outside two known path lists, and on error 100003 broadcasts 600003 once the
 * count reaches its limit or the app has returned from background. Apart from the broadcast flag,
 * the flags are plain statics with no synchronisation.
 */
package com.hihonor.comp.link.entity.restful;

import android.os.BadParcelableException;
import android.os.Message;
import android.text.TextUtils;

import com.hihonor.comp.common.lib.base.App;
import com.hihonor.comp.common.lib.db.dbtable.RouterPasswordManager;
import com.hihonor.comp.common.lib.json.JsonParser;
import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.common.lib.utils.CommonLibUtils;
import com.hihonor.comp.common.lib.utils.WifiConnectUtils;
import com.hihonor.comp.link.entity.builder.BaseBuilder;
import com.hihonor.comp.link.entity.device.DeviceParameterProvider;
import com.hihonor.comp.link.entity.device.HomeDeviceManager;
import com.hihonor.comp.link.entity.utils.HomeDeviceUtil;
import com.hihonor.comp.link.entity.utils.RestfulUtils;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 带参数使用的内网地址管理类
 */
public class LocalHomeHelper {
    /**
     * 需要更新csrf Token的标志
     */
    public static final String ERROR_CSRF_KEY = "csrf";

    /**
     * 需要更新csrf Token的标志
     */
    public static final String ERROR_CSRF_VALUE = "Menu.csrf_err";

    /**
     * JSON key read from the stored password record; getCipherString also uses it as a substring
     * pre-check before parsing.
     */
    private static final String CIPHER = "password";

    private static final String TAG = "LocalHomeHelper";

    /**
     * Unset address, treated the same as an empty IP by getIpWithCheck and
     * isSetRouterIpAddressSuccess.
     */
    private static final String IP_ADDRESS_STRING = "0.0.0.0";

    /**
     * Routinely polled paths: in recordCurrentRequest a request to one of these, compared after
     * the query is stripped, neither counts as a heartbeat nor resets the count.
     */
    private static final String[] HEARTBEAT_REQUEST_ARRAY
            = new String[]{"/api/system/HostInfo", "/api/device/topology",
                    "/api/ntwk/wlanfilterenhance", "/api/ntwk/ipv6_enable",
                    "/api/ntwk/macfilter", "/api/ntwk/wandetect", "/api/ntwk/repeaterstate",
                    "/api/ntwk/sntp", "/api/system/restorestate", "/api/ntwk/wan",
                    "/api/ntwk/ethnegotiation", "/api/ntwk/lan_host", "/api/system/diagnose_internet",
                    "/api/system/guide", "/api/hilink/hybridinfo"};

    /**
     * Plays the same role as the heartbeat list in recordCurrentRequest, so these paths also leave
     * the count untouched.
     */
    private static final String[] OPEN_REQUEST_ARRAY
            = new String[]{"/api/system/onlinestate",
            "/api/system/devcapacity", "/api/system/deviceinfo",
            "/api/system/wlanmode"};

    /**
     * List.contains uses exact equality, so a path matches only without host, query or trailing
     * slash.
     */
    private static final List<String> HEARTBEAT_REQUEST_LIST
            = Collections.unmodifiableList(Arrays.asList(HEARTBEAT_REQUEST_ARRAY));

    private static final List<String> OPEN_REQUEST_LIST
            = Collections.unmodifiableList(Arrays.asList(OPEN_REQUEST_ARRAY));

    private static final String QUESTION_MARK = "?";

    /**
     * Once at least 19 heartbeats are counted, the next error 100003 triggers the logout
     * broadcast.
     */
    private static final int HEART_BEAT_REQUEST_COUNT = 19;

    private static final String HTTP_PREFIX = "http://";

    private static final String HTTPS_PREFIX = "https://";

    private static boolean sIsHasInRouterHome = false;

    /**
     * 是否注册了指定路由器
     */
    private static boolean sIsHasRegistered = false;

    /**
     * 是否显示了退出时的弹出框提示
     */
    private static boolean sIsHasShowExitDialog = false;

    /**
     * 是否已经检查了路由器是否登录的标记位
     */
    private static boolean sIsHasCheckRouterLogin = false;

    /**
     * Heartbeats seen since the last reset; changed only by recordCurrentRequest and
     * clearHeartBeatRequestList.
     */
    private static int sHeartbeatCount = 0;

    /**
     * 是否从后台切回前台
     */
    private static boolean sIsBackgroundToForegroundt = false;

    /**
     * Returned as the object itself by getHasSendBroadcast, so callers can also use its atomic
     * operations directly.
     */
    private static volatile AtomicBoolean sIsHasSendBroadcast = new AtomicBoolean(false);

    private LocalHomeHelper() {
    }

    /**
     * 清空心跳请求计数，并重置后台切回前台的标记
     */
    public static void clearHeartBeatRequestList() {
        LogUtil.info(TAG, "clearHeartBeatRequestList");
        sHeartbeatCount = 0;
        setIsBackgroundToForeground(false);
    }

    /**
     * getBaseUrl
     *
     * @return 使用本地IP时返回https前缀加路由器IP，否则返回设备的baseurl
     */
    public static String getBaseUrl() {
        if (HomeDeviceManager.isShouldBeLocalIp()) {
            return HTTPS_PREFIX + RestfulUtils.getIp();
        }

        return HomeDeviceUtil.getBaseUrl();
    }

    /**
     * 根据本地存储的sn码获取对应的cipher
     *
     * @return 本地存储的cipher，获取不到时返回空字符串
     */
    public static String getCipherString() {
        String cipher = "";
        // The hashed serial number is both the gate and the lookup key; if it is empty, the store
        // is never read and "" is returned.
        if (!TextUtils.isEmpty(CommonLibUtils.getSerialNumberSha256())) {
            LogUtil.info(TAG, "getCipherString sn is not empty");
            RouterPasswordManager routerPasswordManager = new RouterPasswordManager();
            String routerPasswordJson
                    = routerPasswordManager.getPassword(CommonLibUtils.getSerialNumberSha256());
            // The substring test only avoids parsing obviously unrelated records; if "password" is
            // present but is not a top-level key, getString throws and the catch returns "".
            if (!TextUtils.isEmpty(routerPasswordJson) && routerPasswordJson.contains(CIPHER)) {
                try {
                    JSONObject temp = new JSONObject(routerPasswordJson.trim());
                    return temp.getString(CIPHER);
                } catch (JSONException ignore) {
                    LogUtil.error(TAG, "catch exception");
                    return cipher;
                }
            }
        }
        return cipher;
    }

    public static AtomicBoolean getHasSendBroadcast() {
        return sIsHasSendBroadcast;
    }

    /**
     * 获取本地路由器的IP地址
     *
     * @return 本地路由器的IP地址
     */
    public static String getIpWithCheck() {
        String ip = RestfulUtils.getIp();
        /* 如果ip地址为空或未初始化，则从WIFI管理中读取 */
        if (TextUtils.isEmpty(ip) || IP_ADDRESS_STRING.equals(ip)) {
            // Refreshes the stored IP from DHCP for later calls; the return value is not affected
            // by the outcome.
            isSetRouterIpAddressSuccess();
        }
        return ip;
    }

    /**
     * 获取handler中的数据
     *
     * @param message 消息
     * @param key     信息
     * @return 序列化对象
     */
    public static Object getObjectData(Message message, String key) {
        Object obj = null;
        // Yields null when the key is empty, the message is null, the key is absent, or
        // unparcelling or casting fails.
        if (!TextUtils.isEmpty(key) && null != message) {
            try {
                Serializable serializable = message.getData().getSerializable(key);
                obj = serializable;
            } catch (ClassCastException | BadParcelableException ignore) {
                LogUtil.error(TAG, "catch exception");
            }
        }
        return obj;
    }

    /**
     * Same result as getBaseUrl.
     */
    public static String getRestfulProtocol() {
        return getBaseUrl();
    }

    public static boolean isBackgroundToForeground() {
        return sIsBackgroundToForegroundt;
    }

    /**
     * 是否已经检查了路由器是否登录的标记位
     *
     * @return 是否已经检查
     */
    public static boolean isHasCheckRouterLogin() {
        return sIsHasCheckRouterLogin;
    }

    public static boolean isHasInRouterHome() {
        return sIsHasInRouterHome;
    }

    public static boolean isHasRegistered() {
        // Reads registration from DeviceParameterProvider, not from the sIsHasRegistered field.
        return DeviceParameterProvider.getInstance().isRouterRegister();
    }

    /**
     * 是否显示了退出时的弹出框提示
     *
     * @return 退出弹框的显示状态
     */
    public static boolean isHasShowExitDialog() {
        return sIsHasShowExitDialog;
    }

    /**
     * 是否需要局域网登录
     *
     * @return 路由器是否已注册
     */
    public static boolean isNeedLocalLogin() {
        return isHasRegistered();
    }

    public static boolean isNeedShowExitDialog() {
        // All three must hold: router not registered, user inside router home, and no stored
        // cipher.
        return !isHasRegistered() && isHasInRouterHome() && TextUtils.isEmpty(getCipherString());
    }

    /**
     * 是否需要url方式更新csrf Token
     *
     * @param errMessage 错误消息
     * @return 是否需要url方式更新csrf Token
     */
    public static boolean isNeedUpdateCsrf(String errMessage) {
        // Both substrings must appear in the message, for example one containing "Menu.csrf_err".
        return !TextUtils.isEmpty(errMessage) && errMessage.contains(ERROR_CSRF_KEY)
                && errMessage.contains(ERROR_CSRF_VALUE);
    }

    /**
     * 从WIFI的DHCP信息中读取路由器IP并保存
     *
     * @return 是否获取到有效的IP
     */
    public static boolean isSetRouterIpAddressSuccess() {
        boolean res = true;
        String ipAddress = WifiConnectUtils.getDhcpIpAddress(App.getAppContext());
        // On failure, the previously stored IP is left as it was.
        if (TextUtils.isEmpty(ipAddress) || IP_ADDRESS_STRING.equals(ipAddress)) {
            LogUtil.info(TAG, "post no ip address !!");
            res = false;
        } else {
            RestfulUtils.setIp(ipAddress);
        }
        return res;
    }

    /**
     * 记录和检测本次请求数据是否合法
     *
     * @param reqData  上次请求URL或api
     * @param errorNum errorCode
     */
    public static void recordCurrentRequest(String reqData, int errorNum) {
        // Tracking runs only while the exit-dialog conditions hold; otherwise the count and flags
        // are not touched.
        if (TextUtils.isEmpty(reqData) || !isNeedShowExitDialog()) {
            return;
        }
        // Error 100003 always resets the count to 0, whether or not the broadcast fires; when it
        // does fire, the background flag is cleared too.
        if (errorNum == 100003) {
            /* 心跳计数达到上限或从后台切回前台时，广播路由器登出 */
            if (sHeartbeatCount >= HEART_BEAT_REQUEST_COUNT || isBackgroundToForeground()) {
                LogUtil.info(TAG, "broadcastMessage NO_HANDLE_ROUTER_LOGOUT");
                App.getInstance().broadcastMessage(600003);
                setIsBackgroundToForeground(false);
            }
            sHeartbeatCount = 0;
        } else {
            String reqString = reqData;
            // Strips the query, so "/api/system/heartbeat?x=1" becomes "/api/system/heartbeat"
            // before the checks.
            if (reqData.contains(QUESTION_MARK)) {
                reqString = reqData.substring(0, reqData.indexOf(QUESTION_MARK));
            }
            // Uses contains rather than equality, so any request whose path includes the heartbeat
            // endpoint is counted.
            if (reqString.contains("/api/system/heartbeat")) {
                // Pre-increments, so the logged value is the new count.
                LogUtil.info(TAG, "heartBeatRequestList count :", ++sHeartbeatCount);
            } else {
                /* 当不是心跳接口的时候，如果不在这些接口列表中，就认为是正常接口访问 */
                if (!HEARTBEAT_REQUEST_LIST.contains(reqString)
                        && !OPEN_REQUEST_LIST.contains(reqString)) {
                    setIsBackgroundToForeground(false);
                    sHeartbeatCount = 0;
                }
            }
        }
    }

    public static void setHasCheckRouterLogin(boolean hasCheckRouterLogin) {
        sIsHasCheckRouterLogin = hasCheckRouterLogin;
    }

    public static void setHasInRouterHome(boolean isHasInRouterHome) {
        LocalHomeHelper.sIsHasInRouterHome = isHasInRouterHome;
    }

    public static void setHasRegistered(boolean isHasRegistered) {
        sIsHasRegistered = isHasRegistered;
    }

    /**
     * 设置标记位
     *
     * @param isSend 是否已发送广播
     */
    public static void setHasSendBroadcast(boolean isSend) {
        sIsHasSendBroadcast.set(isSend);
    }

    public static void setHasShowExitDialog(boolean hasShowExitDialog) {
        LocalHomeHelper.sIsHasShowExitDialog = hasShowExitDialog;
    }

    /**
     * 使用builder解析响应数据
     *
     * @param resultStr   响应数据
     * @param baseBuilder 参数
     * @return 解析之后的数据，参数无效时原样返回
     */
    public static String setHomeParams(String resultStr, BaseBuilder baseBuilder) {
        if (TextUtils.isEmpty(resultStr) || null == baseBuilder) {
            LogUtil.warn(TAG, "baseBuilder is null or resultStr is empty");
            // An empty result string or a null builder returns the input unchanged, including
            // null.
            return resultStr;
        }
        return baseBuilder.parseResponseData(resultStr);
    }

    public static void setIsBackgroundToForeground(boolean isBackgroundToForeground) {
        sIsBackgroundToForegroundt = isBackgroundToForeground;
    }

    /**
     * 更新csrf Token
     *
     * @param result 请求结果
     */
    public static void updateCsrf(String result) {
        LogUtil.debug(TAG, "updateCsrf result:", result);
        // An empty result never reaches JsonParser.
        if (TextUtils.isEmpty(result)) {
            return;
        }
        JsonParser.updateCsrf(result);
    }
}
