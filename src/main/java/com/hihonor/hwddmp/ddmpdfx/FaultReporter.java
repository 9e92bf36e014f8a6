/*
 * Sends fault events to HiAnalytics, gated by HAStatus, which only setHAStatus can turn on and
 * only with a non-empty URL; until then every public method returns at once. initPoint builds the
 * HiAnalytics configuration once under INITPOINT_LOCK, using the stored URL or, if there is none,
 * the "HAUri" entry read from an asset JSON file. The Context form of reportFault initialises the
 * configuration and reads the version name on every call. The form without a Context does not call
 * initPoint; it uses the version cached by setContext and also calls HiAnalytics.onReport after
 * the event.
 */
package com.hihonor.hwddmp.ddmpdfx;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.hihonor.hianalytics.v2.HiAnalytics;
import com.hihonor.hianalytics.v2.HiAnalyticsConf;
import com.hihonor.hwddmp.deviceinfo.DeviceInfoUtils;
import com.hihonor.hwddmp.utils.IdentityUtils;
import com.hihonor.hwddmp.utils.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class FaultReporter {

    /**
     * Passed as the first argument of HiAnalytics.onEvent for every fault sent.
     */
    private static final int OPERATION_MAINTENANCE = 1;
    private static final String TAG = "FaultReporter";
    private static final Object INITPOINT_LOCK = new Object();
    /**
     * Reporting gate; it is changed only together with HAUrl inside setHAStatus.
     */
    private static boolean HAStatus = false;
    private static String HAUrl;
    /**
     * Cached by setContext and used only by the reportFault form without a Context; it stays ""
     * until setContext runs while reporting is enabled.
     */
    private static String version = "";
    /**
     * Guarded by INITPOINT_LOCK and never reset, so a URL set after the first initialisation does
     * not change the configuration.
     */
    private static boolean isInitPoint = false;

    /**
     * 上报故障
     *
     * @param faultType 故障类型
     */
    public static void reportFault(EventType eventId, FaultType faultType,
        String faultReason, String moundleName, String interfaceName) {
        // While disabled, the method returns before building the map.
        if (!HAStatus) {
            return;
        }
        LinkedHashMap<String, String> paraMap = new LinkedHashMap<>();
        paraMap.put(DFXConstant.FAULT_TYPE, faultType.getFaultCode());
        paraMap.put(DFXConstant.MOUNDLE_NAME, moundleName);
        paraMap.put(DFXConstant.INTERFACE_NAME, interfaceName);
        // The fault type's fixed prefix is joined to the reason: COAP_SEND_FAIL with reason
        // "timeout" gives "coap send fail: timeout".
        paraMap.put(DFXConstant.ERROR_LOG, faultType.getErrorLog() + faultReason);
        paraMap.put(DFXConstant.PVERSIONID, version);
        // With a null eventId the map is built but nothing is sent.
        if (eventId != null) {
            LogUtil.e(TAG,"reportFault: " + faultType.getFaultCode());
            HiAnalytics.onEvent(OPERATION_MAINTENANCE, eventId.getId(), paraMap);
            // Only this form calls onReport after onEvent; the Context form only calls onEvent.
            HiAnalytics.onReport();
        }
    }

    /**
     * 上报故障
     *
     * @param faultType 故障类型
     */
    public static void reportFault(Context context, EventType eventId, FaultType faultType,
        String faultReason, String moundleName, String interfaceName) {
        if (!HAStatus) {
            return;
        }
        initPoint(context);
        LinkedHashMap<String, String> paraMap = new LinkedHashMap<>();
        paraMap.put(DFXConstant.FAULT_TYPE, String.valueOf(faultType.getFaultCode()));
        paraMap.put(DFXConstant.MOUNDLE_NAME, moundleName);
        paraMap.put(DFXConstant.INTERFACE_NAME, interfaceName);
        paraMap.put(DFXConstant.ERROR_LOG, faultType.getErrorLog() + faultReason);
        // Reads the version name fresh on each call rather than using the cached field.
        paraMap.put(DFXConstant.PVERSIONID, getVersionName(context));
        if (eventId != null) {
            LogUtil.e(TAG,"reportFault: " + faultType.getFaultCode());
            HiAnalytics.onEvent(OPERATION_MAINTENANCE, eventId.getId(), paraMap);
        }
    }

    /**
     * Reads the asset common_uri_config.json as a JSON object and returns the "HAUri" string of
     * the entry keyed by point as text, for example point 1 looks up "1". An empty file, a missing
     * entry, or an IO or JSON error gives "".
     */
    private static String getURI(Context context, int point) {
        LogUtil.i(TAG, new String[] {"call get uri with value: " + point});
        String result = "";
        try (InputStream in = context.getAssets().open("common_uri_config.json")) {
            // The whole asset is read with a single read call into a buffer sized by available().
            int size = in.available();
            byte[] buffer = new byte[size];
            // A read that returns 0 or -1 ends the method early with "".
            if (in.read(buffer) <= 0) {
                return "";
            }
            String baseInfo = new String(buffer, 0, size, StandardCharsets.UTF_8);
            JSONObject baseInfoJson = new JSONObject(baseInfo);
            JSONObject baseInfoJsonObj = baseInfoJson.optJSONObject(String.valueOf(point));
            if (baseInfoJsonObj != null) {
                result = baseInfoJsonObj.optString("HAUri");
            }
            return result;
        } catch (IOException e) {
            LogUtil.i(TAG, new String[] {"get uri from json failed with io exception: " + e.getMessage()});
            e.printStackTrace();
        } catch (JSONException e) {
            LogUtil.i(TAG, new String[] {"get uri from json failed with json exception: " + e.getMessage()});
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns this package's versionName, or "" if the package manager cannot find the package.
     */
    private static String getVersionName(Context context) {
        String version;
        try {
            Context applicationContext = context.getApplicationContext();
            PackageManager packageManager = applicationContext.getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            version = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e(TAG, "NameNotFound");
            version = "";
        }
        return version;
    }

    /**
     * Runs its body once per process: the first call builds the HiAnalytics configuration with
     * collect URL slot 1, the package name as the app id and the Android ID, and later calls only
     * take the lock and return.
     */
    private static void initPoint(Context context) {
        synchronized(INITPOINT_LOCK) {
            // 初始化打点
            if (!isInitPoint) {
                String sn = IdentityUtils.getInstance().getAndroidId(context);
                LogUtil.i(TAG, new String[] {"androidId: " + DeviceInfoUtils.toFrontHalfStrForPrint(sn)});
                HiAnalyticsConf.Builder builder = new HiAnalyticsConf.Builder(context);
                // A URL stored by setHAStatus takes precedence over the asset entry for key 1.
                if (HAUrl == null || "".equals(HAUrl)) {
                    String prdUrl = getURI(context, 1);
                    builder.setCollectURL(1, prdUrl);
                } else {
                    builder.setCollectURL(1, HAUrl);
                }
                builder.setAppID(context.getApplicationContext().getPackageName());
                builder.setAndroidId(sn);
                builder.create();
                // The flag is set only after create() returns, inside the same lock, so two
                // threads cannot both build the configuration.
                isInitPoint = true;
            }
        }
    }

    /**
     * Does nothing while reporting is disabled; otherwise it caches the version for the
     * Context-free reportFault and initialises the configuration.
     */
    public static void setContext(Context context) {
        if (!HAStatus) {
            return;
        }
        version = getVersionName(context);
        initPoint(context);
    }

    /**
     * A null or empty url makes the whole call do nothing, status included, so setHAStatus(false,
     * "") leaves reporting on if it was on. The status is logged before this check.
     */
    public static void setHAStatus(boolean status, String url) {
        LogUtil.i(TAG, new String[] {"setHAStatus: " + status});
        // Shares INITPOINT_LOCK with initPoint, so the URL and status change together as seen by
        // initialisation.
        synchronized (INITPOINT_LOCK) {
            if (url == null || "".equals(url)) {
                return;
            }
            HAUrl = url;
            HAStatus = status;
        }
    }
}
