/*
 * Sends fault events to HiAnalytics. init stores the context, configures HiAnalytics with the DFX
 * URL from ConfigManager, and opens the ReporterStatus preferences. Each report method then builds
 * a five-entry map of fault type, module, interface, log text and app version, and sends it under
 * an EventType ID. A report goes out only when initAnalytics succeeded, the HA_STATUS preference
 * is true and the event type is non-null; otherwise it is logged and dropped. All state is static
 * and shared by both report paths, so init must run before any reporting.
 */
package com.hihonor.clouddevicemanager.dfx;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.hihonor.clouddevicemanager.url.ConfigManager;
import com.hihonor.clouddevicemanager.utils.Utils;
import com.hihonor.hianalytics.v2.HiAnalytics;
import com.hihonor.hianalytics.v2.HiAnalyticsConf;
import com.hihonor.hwddmp.utils.IdentityUtils;
import com.hihonor.hwddmp.utils.LogUtil;

import java.util.LinkedHashMap;

/**
 * 内部上报使用类
 */
public final class FaultReporter {
    private static final String  TAG = "MagicFaultReporter";

    public static HiAnalyticsConf.Builder builder;

    /**
     * Only initAnalytics sets this to true, after the HiAnalytics instance is created; deinit sets
     * it back to false.
     */
    public static boolean initialized = false;

    public static SharedPreferences preferences;

    public static Context context;

    /**
     * 初始化
     *
     * @param context 上下文
     */
    public static void init(Context context) {
        if (context == null) {
            LogUtil.e(TAG, "context null");
            return;
        }
        LogUtil.i(TAG, "init");
        FaultReporter.context = context;
        // initAnalytics reads the static context, so the context must be assigned first. If no DFX
        // URL is configured, initialized stays false and every report is skipped, though the
        // preferences are still opened.
        initAnalytics();
        preferences = context.getSharedPreferences("ReporterStatus", Context.MODE_PRIVATE);
    }

    /**
     * deInit
     */
    public static void deinit() {
        LogUtil.i(TAG, "deinit");
        // Only the flag is reset. The context, preferences and HiAnalytics builder are kept, and
        // calling init again reconfigures them.
        initialized = false;
    }

    /**
     * reportFaultType
     *
     * @param context       上下文
     * @param eventId       事件ID
     * @param faultCode     错误类型
     * @param moundleName   模块
     * @param interfaceName 接口
     */
    public static void reportFaultType(Context context, EventType eventId,
                                       FaultType faultCode, String moundleName, String interfaceName) {
        if (!initialized) {
            LogUtil.e(TAG, "Reporter has not initialized");
            return;
        }

        // Reporting is opt-in: with no HA_STATUS entry the preference defaults to false and
        // nothing is sent.
        if (!isHaStatusOn()) {
            LogUtil.e(TAG, "Reporter status off");
            return;
        }

        // The map keeps insertion order, so events list fault type, module, interface, log text
        // and version in that order. FaultType supplies both the code and the log text; for
        // example, NO_AVAILABLE_NETWORK_FAULT gives "3" and "No available network".
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put(DFXConstant.FAULT_TYPE, faultCode.getFaultCode());
        map.put(DFXConstant.MODULE_NAME, moundleName);
        map.put(DFXConstant.INTERFACE_NAME, interfaceName);
        map.put(DFXConstant.ERROR_LOG, faultCode.getErrorLog());
        map.put(DFXConstant.PVERSIONID, getVersionName(FaultReporter.context));
        if (eventId != null) {
            LogUtil.e(TAG, "reportFault:" + eventId.getId());
            HiAnalytics.onEvent(1, eventId.getId(), map);
            HiAnalytics.onReport();
        }
    }

    /**
     * 通过错误信息上报
     *
     * @param context       上下文
     * @param eventId       事件ID
     * @param faultCode     错误码
     * @param description   错误描述
     * @param moundleName   模块
     * @param interfaceName 接口
     */
    public static void reportFaultCode(Context context, EventType eventId, String faultCode,
                                       String description, String moundleName, String interfaceName) {
        if (!initialized) {
            LogUtil.e(TAG, "Reporter has not initialized");
            return;
        }

        if (!isHaStatusOn()) {
            LogUtil.e(TAG, "Reporter status off");
            return;
        }

        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // This builds the same map as reportFaultType, but with a code and description passed in
        // by the caller instead of a FaultType.
        map.put(DFXConstant.FAULT_TYPE, faultCode);
        map.put(DFXConstant.MODULE_NAME, moundleName);
        map.put(DFXConstant.INTERFACE_NAME, interfaceName);
        map.put(DFXConstant.ERROR_LOG, description);
        map.put(DFXConstant.PVERSIONID, getVersionName(FaultReporter.context));
        if (eventId != null) {
            LogUtil.e(TAG, "reportFault:" + eventId.getId());
            HiAnalytics.onEvent(1, eventId.getId(), map);
            HiAnalytics.onReport();
        }
    }

    public static boolean isHaStatusOn() {
        // The preferences stay null until init has run, so before init every report is treated as
        // switched off.
        if (preferences == null) {
            LogUtil.e(TAG, "isHaStatusOn haSharePreference null");
            return false;
        }
        return preferences.getBoolean("HA_STATUS", false);
    }

    /**
     * 获取应用版本号
     *
     * @param context 上下文
     * @return 版本号
     */
    public static String getVersionName(Context context) {
        // Falls back to an empty string when the context is null or the package lookup fails.
        String versionName = "";
        if (context == null) {
            LogUtil.e(TAG, "getVersionName context null");
            return versionName;
        }
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e(TAG, "NameNotFound");
        }
        return versionName;
    }

    public static void initAnalytics() {
        String androidId = IdentityUtils.getInstance().getAndroidId(context);
        LogUtil.i(TAG, "androidId:" + Utils.anonymize(androidId));
        String baseUrl = ConfigManager.getInstance().getDfxUrl();
        if (TextUtils.isEmpty(baseUrl)) {
            LogUtil.e(TAG, "baseUrl null");
            return;
        }
        //配置HiAnalytics平台型1型URL，以及注入用的androidId，进行初始化
        builder = new HiAnalyticsConf.Builder(context).setCollectURL(1, baseUrl)
                .setAndroidId(androidId).setAppID("com.hihonor.iconnect");

        //创建HiAnalytics
        builder.create();
        initialized = true;
    }
}
