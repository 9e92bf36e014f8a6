/*
 * Reports the call, success and failure of link-module and DM interface calls as event "900000291"
 * with tags "030000700", "030000701" and "030000702", via HAOpsUtil. Each report builds a fresh
 * Object-valued map. Link-module variants add applyDevConnect when the method name is in
 * linkApiNames. Every failure variant appends a snapshot of the public static status flags through
 * putDeviceStatus; these flags are shared mutable state, read at the moment of reporting. For
 * "startDiscovery", the three Full link variants also write a log line and update a discovery
 * counter. The Simple, Flagged and WithPreErr overloads fill in defaults (empty codes, fakeFail
 * false) and delegate.
 */
package com.hihonor.magichome.utils;

import android.text.TextUtils;

import java.util.LinkedHashMap;

public class HAdmLink {
    private static final String TAG = "HAdmLink";

    /**
     * Like the flags below, this is written by other code and copied by putDeviceStatus into each
     * failure event under a key of the same name. The value sent is whatever was last assigned.
     */
    public static boolean secretKey = false;

    /**
     * 设备注册状态
     */
    public static boolean devRegisterStatus = false;

    /**
     * 设备云端连接状态
     */
    public static boolean deviceCloudStatus = false;

    /**
     * 设备当前连接状态
     */
    public static boolean isDevOnline = false;

    /**
     * Reported under "isOnline", separately from isDevOnline.
     */
    public static boolean isOnline = false;

    /**
     * Discovery Manager的状态
     */
    public static boolean discoverManagerStatus =  false;

    /**
     * cloudDeviceManager的状态
     */
    public static boolean cloudDeviceManagerStatus =  false;

    /**
     * deviceMonitorManager的状态
     */
    public static boolean deviceMonitorManagerStatus =  false;

    private static final String LINK_MODULE = "link";

    /**
     * These equal the literal tags used in the reportCallLinkApi methods, but here they only label
     * the stage in logDevReport.
     */
    private static final String LINK_CALL_TAG = "030000700";

    private static final String LINK_CALL_FAIL_TAG = "030000702";

    private static final String LINK_CALL_SUC_TAG = "030000701";

    private static final String DM_MODULE = "DM";

    private static final String APPLY_DEV_CONNECT_KEY = "applyDevConnect";

    private static final String FAKE_FAIL_KEY = "fakeFail";

    private static final String PRE_ERR_CODE_KEY = "preErrCode";

    private static final String DEV_REGISTER_STATUS_KEY = "devRegisterStatus";

    private static final String SECRET_KEY = "secretKey";

    private static final String DEVICE_CLOUD_STATUS_KEY = "deviceCloudStatus";

    private static final String IS_DEV_ONLINE_KEY = "isDevOnline";

    private static final String IS_ONLINE_KEY = "isOnline";

    private static final String DISCOVERY_MANAGER_STATUS_KEY = "discoverManagerStatus";

    private static final String CLOUD_DEVICE_MANAGER_KEY = "cloudDeviceManagerStatus";

    private static final String DEVICE_MONITOR_MANAGER_KEY = "deviceMonitorManagerStatus";


    /**
     * Key strings are sent verbatim as event field names; note the underscore in "error_code".
     */
    private static final String ERROR_CODE_KEY = "error_code";

    private static final String ERR_MSG_KEY = "errMsg";

    private static final String SUCCESS_FLAG_VALUE = "SUCCESS";

    /**
     * Flags for HACountManager.updateStartDiscoverCount: START on call, SUCCESS on success,
     * REAL_FAIL or FAKE_FAIL on failure.
     */
    private static final String FAIL_FLAG_VALUE = "REAL_FAIL";

    private static final String FAKE_FALL_FLAG_VALUE = "FAKE_FAIL";

    private static final String START_FLAG_VALUE = "START";

    /**
     * String forms of the fakeFail flag: "1" when fake, "0" otherwise.
     */
    private static final String ZERO_VALUE = "0";

    private static final String ONE_VALUE = "1";

    /**
     * 会标记applyDevConnect的接口名
     */
    public static final String[] linkApiNames = new String[]{
            "configDevice",
            "stopProxyRegisterDevice",
            "proxyRegisterDevice",
            "connectDevice",
            "disconnectDevice",
            "requestPin",
            "verifyDeviceWithPin",
            "getRegisterInfo",
            "sendNetCfgInfo",
            "getConfigInfo",
            "stopCloudConfig"
    };

    /**
     * Mutable holder read by the Params methods. Each method reads only some fields; for example,
     * reportLinkApiCallParams reads prdId, method, errorCode and sessionId. The link variants
     * derive applyDevConnect from the method name, not from this field.
     */
    public static class Params {
        /**
         * 设备id
         */
        public String prdId;

        /**
         * 接口方法名
         */
        public String method;

        /**
         * 错误码
         */
        public String errorCode;

        /**
         * 调用耗时
         */
        public long duration;

        /**
         * 上报额外信息
         */
        public String extra;

        /**
         * 额外的错误码
         */
        public String extraCode;

        /**
         * 错误信息
         */
        public String errMsg;

        /**
         * 是否假失败
         */
        public boolean fakeFail;

        /**
         * 连接接口的sessionId
         */
        public String sessionId;

        /**
         * 请求入口
         */
        public String requestEntry;

        /**
         * applyDevConnect标记
         */
        public boolean applyDevConnect = false;


    }

    /**
     * Adds the eight flags as boxed Booleans, so the target must accept Object values. Failure
     * reports call this last, just before sending, so the snapshot reflects send time.
     */
    public static void putDeviceStatus(LinkedHashMap map) {
        map.put(DEV_REGISTER_STATUS_KEY, HAdmLink.devRegisterStatus);
        map.put(SECRET_KEY, HAdmLink.secretKey);
        map.put(DEVICE_CLOUD_STATUS_KEY, HAdmLink.deviceCloudStatus);
        map.put(IS_DEV_ONLINE_KEY, HAdmLink.isDevOnline);
        map.put(IS_ONLINE_KEY, HAdmLink.isOnline);
        map.put(DISCOVERY_MANAGER_STATUS_KEY, HAdmLink.discoverManagerStatus);
        map.put(CLOUD_DEVICE_MANAGER_KEY, HAdmLink.cloudDeviceManagerStatus);
        map.put(DEVICE_MONITOR_MANAGER_KEY, HAdmLink.deviceMonitorManagerStatus);
    }
    /**
     * A null map or empty method does nothing. Matching is exact and case-sensitive, and the key
     * is left absent rather than set to false on no match. For example, "connectDevice" sets true,
     * while "startDiscovery" adds nothing.
     */
    public static void applyDevConnectIfLinkApi(LinkedHashMap map, String method) {
        if (map == null) {
            return;
        }
        if (TextUtils.isEmpty(method)) {
            return;
        }
        for (int i = 0; i < linkApiNames.length; i++) {
            if (method.equals(linkApiNames[i])) {
                map.put(APPLY_DEV_CONNECT_KEY, true);
                return;
            }
        }
    }

    public static void logDevReport(String module, String method, String tag, String errorCode, String errMsg) {
        // Only "startDiscovery" is logged. TextUtils.equals is null-safe, so a null method simply
        // returns.
        if (!TextUtils.equals("startDiscovery", method)) {
            return;
        }
        LogUtil.logInfo(TAG, "Dev report log, module:" + module
                + ", method:" + method
                + ", stage:" + tag
                + ", errCode:" + errorCode
                + ", errMsg:" + errMsg);
    }

    /**
     * 上报DM请求接口调用
     */
    public static void reportDmApiCallSimple(String prdId, String method) {
        // The minimal call event: no error code and no applyDevConnect key.
        LinkedHashMap<String, Object> value = new LinkedHashMap<>();
        value.put("prdId", prdId);
        value.put("method", method);
        value.put("module", DM_MODULE);
        reportCallLinkApi(value);
    }

    /**
     * 上报DM请求接口调用
     */
    public static void reportDmApiCallParams(Params param) {
        LinkedHashMap<String, Object> value = new LinkedHashMap<>();
        value.put("prdId", param.prdId);
        value.put("method", param.method);
        value.put("module", DM_MODULE);
        // param must be non-null. Unlike the link variants, applyDevConnect is copied from the
        // param, not derived from the method name.
        value.put(APPLY_DEV_CONNECT_KEY, param.applyDevConnect);
        reportCallLinkApi(value);
    }

    /**
     * 上报DM请求接口调用成功
     */
    public static void reportDmApiSuccSimple(String prdId, String method) {
        LinkedHashMap<String, Object> value = new LinkedHashMap<>();
        value.put("prdId", prdId);
        value.put("method", method);
        value.put("module", DM_MODULE);
        reportCallLinkApiSuc(value);
    }

    /**
     * 上报DM请求接口调用成功
     */
    public static void reportDmApiSuccParams(Params param) {
        LinkedHashMap<String, Object> value = new LinkedHashMap<>();
        value.put("prdId", param.prdId);
        value.put("method", param.method);
        value.put("module", DM_MODULE);
        // Boxed as a Long in the Object-valued map.
        value.put("duration", param.duration);
        value.put(APPLY_DEV_CONNECT_KEY, param.applyDevConnect);
        reportCallLinkApiSuc(value);
    }

    /**
     * 上报DM请求接口调用失败
     */
    public static void reportDmFailSimple(String prdId, String method, String errorCode, String errMsg) {
        // fakeFail false and no preErrCode key, through the Flagged variant.
        reportDmFailFlagged(prdId, method, errorCode, errMsg, false);
    }

    /**
     * 上报DM请求接口调用失败
     */
    public static void reportDmFailWithPreErr(String prdId, String method, String errorCode, String preErrorCode,  String errMsg) {
        // fakeFail false, but keeps preErrCode, through the Full variant.
        reportDmFailFull(prdId, method, errorCode, preErrorCode,  errMsg, false);
    }

    /**
     * 上报DM请求接口调用失败
     */
    public static void reportDmFailFull(String prdId, String method, String errorCode, String preErrorCode, String errMsg, boolean fakeFail) {
        LinkedHashMap<String, Object> value = new LinkedHashMap<>();
        value.put("prdId", prdId);
        value.put("method", method);
        value.put("module", DM_MODULE);
        value.put(ERROR_CODE_KEY, errorCode);
        value.put(ERR_MSG_KEY, errMsg);
        value.put(FAKE_FAIL_KEY, fakeFail ? ONE_VALUE : ZERO_VALUE);
        value.put(PRE_ERR_CODE_KEY, preErrorCode);
        // The status snapshot is taken after all failure fields are set.
        putDeviceStatus(value);
        reportCallLinkApiFail(value);
    }

    /**
     * 上报DM请求失败
     */
    public static void reportDmFailFlagged(String prdId, String method, String errorCode, String errMsg,  boolean fakeFail) {
        LinkedHashMap<String, Object> value = new LinkedHashMap<>();
        value.put("prdId", prdId);
        value.put("method", method);
        value.put("module", DM_MODULE);
        value.put(ERROR_CODE_KEY, errorCode);
        value.put(ERR_MSG_KEY, errMsg);
        value.put(FAKE_FAIL_KEY, fakeFail ? ONE_VALUE : ZERO_VALUE);
        putDeviceStatus(value);
        reportCallLinkApiFail(value);
    }

    /**
     * 上报DM请求接口调用失败
     */
    public static void reportDmApiFailParams(Params param) {
        // A null param returns without reporting anything.
        if (param == null) {
            return;
        }
        LinkedHashMap<String, Object> value = new LinkedHashMap<>();
        value.put("prdId", param.prdId);
        value.put("method", param.method);
        value.put("module", DM_MODULE);
        value.put(ERROR_CODE_KEY, param.errorCode);
        value.put(ERR_MSG_KEY, param.errMsg);
        value.put("duration", param.duration);
        // Only this DM failure variant reports request_entry and duration.
        value.put("request_entry", param.requestEntry);
        value.put(APPLY_DEV_CONNECT_KEY, param.applyDevConnect);
        value.put(FAKE_FAIL_KEY, param.fakeFail ? ONE_VALUE : ZERO_VALUE);
        putDeviceStatus(value);
        reportCallLinkApiFail(value);
    }


    /**
     * 上报link模块接口调用
     */
    public static void reportLinkApiCallFull(String prdId, String method, String errorCode) {
        LinkedHashMap<String, Object> value = new LinkedHashMap<>();
        value.put("prdId", prdId);
        value.put("method", method);
        value.put("module", LINK_MODULE);
        value.put(ERROR_CODE_KEY, errorCode);
        // The flag must be set before reporting so it is included in the event.
        applyDevConnectIfLinkApi(value, method);
        reportCallLinkApi(value);
        // Called unconditionally because logDevReport filters on "startDiscovery" itself.
        logDevReport(LINK_MODULE, method, LINK_CALL_TAG, errorCode, "");
        if (TextUtils.equals("startDiscovery", method)) {
            // The counter is updated after the event is sent.
            HACountManager.getInstance().updateStartDiscoverCount(START_FLAG_VALUE);
        }
    }

    /**
     * 上报link模块接口调用
     */
    public static void reportLinkApiCallSimple(String prdId, String method) {
        // The error code becomes "", so error_code is present but empty.
        reportLinkApiCallFull(prdId, method, "");
    }

    /**
     * 上报link模块接口调用
     */
    public static void reportLinkApiCallParams(Params param) {
        LinkedHashMap<String, Object> value = new LinkedHashMap<>();
        value.put("prdId", param.prdId);
        value.put("method", param.method);
        value.put("module", LINK_MODULE);
        value.put(ERROR_CODE_KEY, param.errorCode);
        value.put("sessionId", param.sessionId);
        applyDevConnectIfLinkApi(value, param.method);
        reportCallLinkApi(value);
    }

    public static void reportLinkApiSuccFull(String prdId, String method, String errorCode) {
        LinkedHashMap<String, Object> value = new LinkedHashMap<>();
        value.put("prdId", prdId);
        value.put("method", method);
        value.put("module", LINK_MODULE);
        value.put(ERROR_CODE_KEY, errorCode);
        applyDevConnectIfLinkApi(value, method);
        reportCallLinkApiSuc(value);
        logDevReport(LINK_MODULE, method, LINK_CALL_SUC_TAG, errorCode, "");
        if (TextUtils.equals("startDiscovery", method)) {
            // Marks the startDiscovery counter as SUCCESS after the success event.
            HACountManager.getInstance().updateStartDiscoverCount(SUCCESS_FLAG_VALUE);
        }
    }

    public static void reportLinkApiSuccParams(Params param) {
        LinkedHashMap<String, Object> value = new LinkedHashMap<>();
        value.put("prdId", param.prdId);
        value.put("method", param.method);
        value.put("module", LINK_MODULE);
        value.put(ERROR_CODE_KEY, param.errorCode);
        value.put("sessionId", param.sessionId);
        value.put("duration", param.duration);
        applyDevConnectIfLinkApi(value, param.method);
        reportCallLinkApiSuc(value);
    }

    public static void reportLinkApiSuccSimple(String prdId, String method) {
        reportLinkApiSuccFull(prdId, method, "");
    }

    public static void reportLinkFailFull(String prdId, String method, String errorCode, String preErrorCode, String errMsg, boolean fakeFail) {
        LinkedHashMap<String, Object> value = new LinkedHashMap<>();
        value.put("prdId", prdId);
        value.put("method", method);
        value.put("module", LINK_MODULE);
        value.put(ERROR_CODE_KEY, errorCode);
        value.put(ERR_MSG_KEY, errMsg);
        value.put(PRE_ERR_CODE_KEY, preErrorCode);
        // Computed once and reused for both the map and the log line.
        String fakeFailFlag = fakeFail ? ONE_VALUE : ZERO_VALUE;
        value.put(FAKE_FAIL_KEY, fakeFailFlag);
        applyDevConnectIfLinkApi(value, method);
        LogUtil.logInfoFormatted(TAG, true, "reportLinkFail,  method is {}, fakeFail is {}, errCode is {}, preErrCode is {}",
                method, fakeFailFlag, errorCode, String.valueOf(preErrorCode));
        putDeviceStatus(value);
        reportCallLinkApiFail(value);
        logDevReport(LINK_MODULE, method, LINK_CALL_FAIL_TAG, errorCode, errMsg);
        if (TextUtils.equals(method, "startDiscovery")) {
            // For example, reportLinkFailSimple("p", "startDiscovery", "E1", "m") reaches here
            // with fakeFail false. It sends fakeFail "0" and no applyDevConnect, uploads
            // immediately, logs, and counts REAL_FAIL.
            String flagValue = fakeFail ? FAKE_FALL_FLAG_VALUE : FAIL_FLAG_VALUE;
            HACountManager.getInstance().updateStartDiscoverCount(flagValue);
        }
    }

    public static void reportLinkFailSimple(String prdId, String method, String errorCode, String errMsg) {
        // Goes through the Flagged variant with fakeFail false, which then passes an empty
        // preErrCode.
        reportLinkFailFlagged(prdId, method, errorCode, errMsg, false);
    }

    public static void reportLinkFailWithPreErr(String prdId, String method, String errorCode, String preErrorCode, String errMsg) {
        reportLinkFailFull(prdId, method, errorCode, preErrorCode, errMsg, false);
    }

    public static void reportLinkFailFlagged(String prdId, String method, String errorCode, String errMsg, boolean fakeFail) {
        // preErrCode is sent as "".
        reportLinkFailFull(prdId, method, errorCode, "", errMsg, fakeFail);
    }

    /**
     * Unlike reportLinkFailFull, there is no preErrCode, no log line and no counter update.
     */
    public static void reportLinkFailParams(Params param) {
        LinkedHashMap<String, Object> value = new LinkedHashMap<>();
        value.put("prdId", param.prdId);
        value.put("method", param.method);
        value.put("module", LINK_MODULE);
        value.put(FAKE_FAIL_KEY, param.fakeFail ? ONE_VALUE : ZERO_VALUE);
        value.put(ERROR_CODE_KEY, param.errorCode);
        value.put(ERR_MSG_KEY, param.errMsg);
        value.put("sessionId", param.sessionId);
        applyDevConnectIfLinkApi(value, param.method);
        putDeviceStatus(value);
        reportCallLinkApiFail(value);
    }

    /**
     * Deferred upload. reportEventWithDesc writes eventTag and eventDesc into value.
     */
    public static void reportCallLinkApi(LinkedHashMap value) {
        HAOpsUtil.reportEventWithDesc("900000291",
                "030000700",
                "call_link_api",
                value
        );
    }

    public static void reportCallLinkApiSuc(LinkedHashMap value) {
        HAOpsUtil.reportEventWithDesc("900000291",
                "030000701",
                "call_link_api_suc",
                value
        );
    }

    public static void reportCallLinkApiFail(LinkedHashMap value) {
        // Failures pass true and are uploaded immediately.
        HAOpsUtil.reportEventWithDescFlag("900000291",
                "030000702",
                "call_link_api_fail",
                value,
                true);
    }
}
