/*
 * Turns ApiHAParam records about JS API, native API and method calls into event maps and reports
 * them through HAOpsUtil. The param's appId selects the phase: "1" is start, "3" is success with
 * an optional successMsg, and "2" is failure. JS and native API failures go through handleFail,
 * which sets fakeFail to "1" when the user caused the failure or when error_code appears in the
 * fake-fail list of the HA config from queryHAConfigInfo, and to "0" otherwise. Only after that
 * does it report through the supplied callback. Method-call failures are reported directly without
 * this classification.
 */
package com.hihonor.magichome.pluginmanager;

import android.text.TextUtils;

import com.hihonor.magichome.adddevice.models.HAConfigInfo;
import com.hihonor.magichome.devicemanager.data.AppProxyUtil;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.HAOpsUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

import java.util.LinkedHashMap;
import java.util.List;

public class ApiHAManager {
    private static final String TAG = "ApiHAManager";

    public ApiHAManager() {
    }

    /**
     * Holder for a lazily created shared instance. Every member shown is static, so the instance
     * carries no state.
     */
    public static final class SingleTonHolder {
        public static final ApiHAManager instance = new ApiHAManager();

        SingleTonHolder() {
        }
    }

    /**
     * Expects a non-null map and callback. A failByUser value of "1" reports at once with fakeFail
     * "1". A missing or empty error_code reports at once with fakeFail "0". Otherwise the callback
     * fires only from inside the HA config lookup, so reporting may not have happened when this
     * method returns.
     */
    public static void handleFail(LinkedHashMap<String, String> map, PluginUpdateHelper.Callback callback) {
        if (StringUtil.isSameString(map.get("failByUser"), "1")) {
            LogUtil.logInfo(TAG, "handleFailHA failByUser is true");
            map.put("failByUser", "1");
            map.put("fakeFail", "1");
            callback.onResult(map);
            return;
        }
        String errorCode = map.get("error_code");
        // With no error code there is nothing to match against the config, so the failure counts
        // as real.
        if (TextUtils.isEmpty(errorCode)) {
            map.put("fakeFail", "0");
            callback.onResult(map);
            return;
        }
        AppProxyUtil.getProxy().queryHAConfigInfo(haConfigResult -> checkFakeFail(map, callback, errorCode, haConfigResult));
    }

    /**
     * Puts fakeFail "0" first so that every path reports the key, and changes it to "1" only on an
     * exact match. For example, error_code "1001" against the list ["1001","1002"] gives "1",
     * while "100" gives "0". A null config, or a null error-code section, also reports "0".
     */
    public static void checkFakeFail(LinkedHashMap linkedHashMap, PluginUpdateHelper.Callback callback, String errorCode, HAConfigInfo haConfigResult) {
        if (haConfigResult == null || haConfigResult.getApiHAErrorCode() == null) {
            LogUtil.logWarn(TAG, "handleFailHA, haConfigInfo or getPluginDownload is null");
            linkedHashMap.put("fakeFail", "0");
            callback.onResult(linkedHashMap);
            return;
        }
        LogUtil.logInfoFormatted(TAG, true, "handleFailHA, errorCode is {}", errorCode);
        linkedHashMap.put("fakeFail", "0");
        List<String> fakeFail = haConfigResult.getApiHAErrorCode().getFakeFail();
        if (!ArrayUtils.isEmptyCollection(fakeFail) && fakeFail.contains(errorCode)) {
            LogUtil.logInfo(TAG, "handleFailHA, String matching successful, fake fail!");
            linkedHashMap.put("fakeFail", "1");
        }
        LogUtil.logInfo(TAG, "handleFailHA end!");
        callback.onResult(linkedHashMap);
    }

    /**
     * Uses the same first event id as the start and success events in reportNativeApi, and passes
     * flag true.
     */
    public static void reportNativeApiFail(LinkedHashMap linkedHashMap) {
        HAOpsUtil.reportEventLogWithFlag("900000301", "030000622", "use_nativeapi_fail", linkedHashMap, true);
    }

    public static void reportJsApi(ApiHAParam apiHAParam) {
        if (apiHAParam == null) {
            LogUtil.logWarn(TAG, "reportJsApi param is null!");
            return;
        }
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        // prd_id and useJsApiMethodName are added only when non-empty, so the keys of the reported
        // map vary per call.
        if (!StringUtil.isNullOrEmpty(apiHAParam.getLabel())) {
            linkedHashMap.put("prd_id", apiHAParam.getLabel());
        }
        if (!StringUtil.isNullOrEmpty(apiHAParam.getAction())) {
            linkedHashMap.put("useJsApiMethodName", apiHAParam.getAction());
        }
        // appId "1" means start, "3" success and "2" failure. Any other value, including null, is
        // only logged and nothing is reported.
        if (StringUtil.isSameString("1", apiHAParam.getAppId())) {
            HAOpsUtil.reportStartUseJsApi(linkedHashMap);
        } else if (StringUtil.isSameString("3", apiHAParam.getAppId())) {
            if (!StringUtil.isNullOrEmpty(apiHAParam.getDetail())) {
                linkedHashMap.put("successMsg", apiHAParam.getDetail());
            }
            HAOpsUtil.reportUseJsApiSucc(linkedHashMap);
        } else if (StringUtil.isSameString("2", apiHAParam.getAppId())) {
            // Unlike the native path, errMsg and error_code are put even when null. A null source
            // therefore makes handleFail treat error_code as empty and report fakeFail "0".
            linkedHashMap.put("errMsg", apiHAParam.getValue());
            linkedHashMap.put("error_code", apiHAParam.getSource());
            // An empty tag becomes "0". Only a tag of exactly "1" takes the user-failure branch of
            // handleFail, while any other tag, such as "2", goes on to the error-code check.
            linkedHashMap.put("failByUser", StringUtil.isNullOrEmpty(apiHAParam.getTag()) ? "0" : apiHAParam.getTag());
            handleFail(linkedHashMap, linkedHashMap1 -> HAOpsUtil.reportJsApiFail(linkedHashMap1));
        } else {
            LogUtil.logWarn(TAG, "reportJsApi param param type is error, type = " + apiHAParam.getAppId() + ", prodId = " + apiHAParam.getLabel() + ", MethodName = " + apiHAParam.getAction());
        }
    }

    /**
     * Reports method calls. An unknown or null appId sends nothing and logs nothing.
     */
    public static void reportUseMethod(ApiHAParam apiHAParam) {
        if (apiHAParam == null) {
            return;
        }
        String appId = apiHAParam.getAppId();
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        if (!TextUtils.isEmpty(apiHAParam.getAction())) {
            linkedHashMap.put("useMethodName", apiHAParam.getAction());
        }
        if ("1".equals(appId)) {
            HAOpsUtil.reportEventLog("900000303", "030000640", "start_use_method", linkedHashMap);
        } else if ("2".equals(appId)) {
            if (!StringUtil.isNullOrEmpty(apiHAParam.getValue())) {
                linkedHashMap.put("error_code", apiHAParam.getValue());
            }
            // When both value and source are non-empty, source overwrites value under error_code.
            // For example, value "E1" with source "E2" reports "E2".
            String source = apiHAParam.getSource();
            if (!StringUtil.isNullOrEmpty(source)) {
                linkedHashMap.put("error_code", source);
            }
            // This path skips handleFail, so method failures carry no fakeFail or failByUser key.
            HAOpsUtil.reportEventLogWithFlag("900000303", "030000642", "use_method_fail", linkedHashMap, true);
        } else if ("3".equals(appId)) {
            if (!StringUtil.isNullOrEmpty(apiHAParam.getDetail())) {
                linkedHashMap.put("successMsg", apiHAParam.getDetail());
            }
            HAOpsUtil.reportEventLog("900000303", "030000641", "use_method_succ", linkedHashMap);
        }
    }

    public static void reportNativeApi(ApiHAParam apiHAParam) {
        if (apiHAParam == null) {
            return;
        }
        String type = apiHAParam.getAppId();
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        if (!TextUtils.isEmpty(apiHAParam.getAction())) {
            linkedHashMap.put("useNativeApiMethodName", apiHAParam.getAction());
        }
        if (!TextUtils.isEmpty(apiHAParam.getLabel())) {
            linkedHashMap.put("prd_id", apiHAParam.getLabel());
        }
        if ("1".equals(type)) {
            HAOpsUtil.reportEventLog("900000301", "030000620", "start_use_nativeapi", linkedHashMap);
        } else if ("2".equals(type)) {
            // Empty values are left out here, so error_code may be absent, and handleFail then
            // reports fakeFail "0" without a config lookup.
            if (!StringUtil.isNullOrEmpty(apiHAParam.getValue())) {
                linkedHashMap.put("errMsg", apiHAParam.getValue());
            }
            String source = apiHAParam.getSource();
            if (!StringUtil.isNullOrEmpty(source)) {
                linkedHashMap.put("error_code", source);
            }
            // Same rule as the JS path: an empty tag becomes "0", and only "1" marks the failure
            // as user-caused.
            linkedHashMap.put("failByUser", StringUtil.isNullOrEmpty(apiHAParam.getTag()) ? "0" : apiHAParam.getTag());
            handleFail(linkedHashMap, map -> ApiHAManager.reportNativeApiFail(map));
        } else if ("3".equals(type)) {
            if (!StringUtil.isNullOrEmpty(apiHAParam.getDetail())) {
                linkedHashMap.put("successMsg", apiHAParam.getDetail());
            }
            HAOpsUtil.reportEventLog("900000301", "030000621", "use_nativeapi_succ", linkedHashMap);
        }
    }

    public interface Callback {
    }

    // The names the JS bridge's handlers report their API calls under.
    public static void report(ApiHAParam apiHAParam) {
        // Both report and reportEvent pass the param unchanged to reportJsApi, so its appId rules
        // apply to both.
        reportJsApi(apiHAParam);
    }

    public static void reportEvent(ApiHAParam apiHAParam) {
        reportJsApi(apiHAParam);
    }
}
