/*
 * Builds and sends analytics events for the network configuration flow. Each report starts from
 * HAUtil's public data map, adds the current sessionId and an event tag, logs the listed keys and
 * passes the map to HAUtil.reportEvent880012100. reportStart should run first in a flow: it
 * creates the sessionId that later reports reuse through the one shared instance. Before that,
 * sessionId is null and is left out of the map.
 */
package com.hihonor.magichome.adddevice;

import android.text.TextUtils;

import com.hihonor.magichome.utils.CompareUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;

import java.util.LinkedHashMap;
import java.util.Map;

public class DeviceConfigNetworkHAManager {
    private static final String TAG = DeviceConfigNetworkHAManager.class.getSimpleName();

    /** 事件编码埋点key */
    private static final String BLE_P880012100_EVENTTAG = "eventTag";

    /** 事件子事件编码埋点key */
    private static final String BLE_P880012100_SUB_EVENTTAG = "sub_event";

    /**
     * Map key for the session id, added only when sessionId is non-empty.
     */
    private static final String BLE_P880012100_SESSION_ID = "sessionId";

    /** 会话ID */
    public String sessionId;

    /**
     * The JVM creates instance when this holder is first used, giving one lazily built manager
     * shared by every caller.
     */
    public static final class SingleTonHolder {
        public static final DeviceConfigNetworkHAManager instance = new DeviceConfigNetworkHAManager();

        public static DeviceConfigNetworkHAManager getInstance() {
            return SingleTonHolder.instance;
        }
    }

    public static DeviceConfigNetworkHAManager getInstance() {
        return DeviceConfigNetworkHAManager.SingleTonHolder.getInstance();
    }

    public final LinkedHashMap<String, String> createBaseParams() {
        LinkedHashMap<String, String> extMap = HAUtil.getPublicDataMap(HonorApplicationUtil.getContext());
        putIfNotEmpty(extMap, BLE_P880012100_SESSION_ID, sessionId);
        return extMap;
    }

    public void initSession(String reportTag) {
        // With no tag, a new id of the form millis, underscore, random hex is created; any
        // non-empty tag becomes the session id unchanged.
        if (StringUtil.isNullOrEmpty(reportTag)) {
            String sessionId = System.currentTimeMillis() + "_" +
                    SecurityUtil.randomHexString(4);
            LogUtil.info(TAG, "create new sessionId");
            this.sessionId = sessionId;
        } else {
            this.sessionId = reportTag;
        }
        // The id is logged with its leading part masked.
        LogUtil.logDebugFormatted(TAG, true, "initPublicParam, sessionId is {}", SecurityUtil.maskLeadingSixtyPercent(sessionId));
    }

    public final void putIfNotEmpty(LinkedHashMap<String, String> extMap, String key, String value) {
        // An empty key or value is skipped, so an existing entry is never replaced with an empty
        // one.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        extMap.put(key, value);
    }

    /**
     * Keys whose entries logParams writes to the log line; errMsg is not among them.
     */
    public static final String[] eventKeys = {BLE_P880012100_SESSION_ID, "eventDesc",
            BLE_P880012100_EVENTTAG, "type", "sub_event", "prdList"};

    public final void logParams(LinkedHashMap<String, String> extMap) {
        if (extMap == null) {
            return;
        }
        // Example: a map of sessionId=s, eventTag=t and errMsg=e logs as "HALog =
        // sessionId=s,eventTag=t," in insertion order, with a trailing comma.
        StringBuilder reportLogBuilder = new StringBuilder().append("HALog = ");
        for (Map.Entry<String, String> entry : extMap.entrySet()) {
            String key = entry.getKey();
            if (CompareUtil.containsString(key, eventKeys)) {
                reportLogBuilder.append(key).append("=").append(entry.getValue()).append(",");
            }
        }
        LogUtil.info(TAG, reportLogBuilder.toString());
    }

    /**
     * 配网开始，初始化会话并上报
     */
    public void reportStart() {
        // 初始化sessionId
        initSession(null);
        // Every reportStart starts a new session, and reports that follow share its id until the
        // next start.
        LinkedHashMap<String, String> extMap = createBaseParams();
        putIfNotEmpty(extMap, BLE_P880012100_EVENTTAG, "030000601");
        logParams(extMap);
        HAUtil.reportEvent880012100(extMap);
    }

    /**
     * 点击下一步
     */
    public void reportSelectWifiNext() {
        LinkedHashMap<String, String> extMap = createBaseParams();
        putIfNotEmpty(extMap, BLE_P880012100_EVENTTAG, "030000603");
        putIfNotEmpty(extMap, BLE_P880012100_SUB_EVENTTAG, "select_wifi_page_next");
        logParams(extMap);
        HAUtil.reportEvent880012100(extMap);
    }

    /**
     * wifi页加载
     */
    public void reportWifiPageLoad() {
        LinkedHashMap<String, String> extMap = createBaseParams();
        putIfNotEmpty(extMap, BLE_P880012100_EVENTTAG, "030000604");
        logParams(extMap);
        HAUtil.reportEvent880012100(extMap);
    }

    /**
     * 离开配网页
     */
    public void reportExitWifiPage() {
        LinkedHashMap<String, String> extMap = createBaseParams();
        putIfNotEmpty(extMap, BLE_P880012100_EVENTTAG, "030000602");
        putIfNotEmpty(extMap, BLE_P880012100_SUB_EVENTTAG, "exit_select_wifi_page");
        logParams(extMap);
        HAUtil.reportEvent880012100(extMap);
    }

    /**
     * 配网成功
     */
    public void reportConfigSuccess() {
        LinkedHashMap<String, String> extMap = createBaseParams();
        putIfNotEmpty(extMap, BLE_P880012100_EVENTTAG, "030000606");
        logParams(extMap);
        HAUtil.reportEvent880012100(extMap);
    }

    /**
     * 配网报错
     */
    public void reportError(String errorMsg) {
        LinkedHashMap<String, String> extMap = createBaseParams();
        putIfNotEmpty(extMap, BLE_P880012100_EVENTTAG, "030000605");
        // errMsg is added only when non-empty and is put directly rather than through
        // putIfNotEmpty.
        if (!TextUtils.isEmpty(errorMsg)) {
            extMap.put("errMsg", errorMsg);
        }
        logParams(extMap);
        HAUtil.reportEvent880012100(extMap);
    }
}
