/*
 * Builds analytics events for the React Native plugin lifecycle and its API calls, and sends them
 * all through one shared path. Each public method fills a LinkedHashMap with a fixed event tag, a
 * description and its own fields, then hands it to reportEvent. reportEvent appends the product id
 * and package path from the caller's Bundle, logs the map and forwards it to the app's analytics
 * reporter. Because the map keeps insertion order, logs list tag, description, method-specific
 * fields, then product and package.
 */
package com.hihonor.magichome.rn.event;

import android.os.Bundle;

import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.operation.report.ReportManager;

import java.util.LinkedHashMap;

public class EventHAUtil {
    public static void callRnApi(String methodName, Bundle bundle) {
        LinkedHashMap<String, Object> KeyMap = new LinkedHashMap<>();
        KeyMap.put("eventTag", "030001007");
        KeyMap.put("eventDesc", "call_rn_api");
        KeyMap.put("method", methodName);
        reportEvent(KeyMap, bundle);
    }

    /**
     * errorCode is stored as given, so a null code is reported as a null value under errorCode.
     */
    public static void callRnApiFail(String methodName, String errorCode, Bundle bundle) {
        LinkedHashMap<String, Object> KeyMap = new LinkedHashMap<>();
        KeyMap.put("eventTag", "030001009");
        KeyMap.put("eventDesc", "call_rn_api_fail");
        KeyMap.put("method", methodName);
        KeyMap.put("errorCode", errorCode);
        reportEvent(KeyMap, bundle);
    }

    public static void callRnApiSuccess(String methodName, Bundle bundle) {
        LinkedHashMap<String, Object> KeyMap = new LinkedHashMap<>();
        KeyMap.put("eventTag", "030001008");
        KeyMap.put("eventDesc", "call_rn_api_suc");
        KeyMap.put("method", methodName);
        reportEvent(KeyMap, bundle);
    }

    public static void enterRnPlugin(Bundle bundle) {
        LinkedHashMap<String, Object> KeyMap = new LinkedHashMap<>();
        KeyMap.put("eventTag", "030001005");
        KeyMap.put("eventDesc", "enter_rn_plugin");
        reportEvent(KeyMap, bundle);
    }

    /**
     * stayTime goes through ReportManager.roundToSeconds and is stored as a String, whereas
     * openRnPluginPage stores duration as a raw long.
     */
    public static void exitRnPlugin(long stayTime, Bundle bundle) {
        LinkedHashMap<String, Object> KeyMap = new LinkedHashMap<>();
        KeyMap.put("eventTag", "030001006");
        KeyMap.put("eventDesc", "exit_rn_plugin");
        KeyMap.put("stay_time", String.valueOf(ReportManager.roundToSeconds(stayTime)));
        reportEvent(KeyMap, bundle);
    }

    public static void openRnPluginPage(long duration, Bundle bundle) {
        LinkedHashMap<String, Object> KeyMap = new LinkedHashMap<>();
        KeyMap.put("eventTag", "030001000");
        KeyMap.put("eventDesc", "open_rn_plugin_page");
        // Stored as a boxed Long; no rounding is applied here.
        KeyMap.put("duration", duration);
        reportEvent(KeyMap, bundle);
    }

    /**
     * Adds its two keys to the caller's map, so the map passed in is changed as well as reported.
     */
    public static void reportEvent(LinkedHashMap<String, Object> KeyMap, Bundle bundle) {
        // A null Bundle still produces a report, with both prdId and package_name set to null. The
        // Bundle is read under prodId and packagePath, but the values are written as prdId and
        // package_name.
        KeyMap.put("prdId", bundle == null ? null : bundle.getString("prodId", null));
        KeyMap.put("package_name", bundle == null ? null : bundle.getString("packagePath", null));
        LogUtil.d("EventHAUtil", KeyMap.toString());
        HAUtil.reportEvent(KeyMap);
    }

}
