/*
 * Collects device, app and user fields through setDefaultParams and attaches them to analytics
 * events sent through BiUtils.getHiAInstance(). Events go out only when the user has accepted the
 * report protocol and the device is a home device in the Chinese area. setDefaultParams applies
 * that same gate, so reportHomeEvent, which needs the map it builds, inherits the gate.
 * addSingleBiData and otherFunctionOnEvent send one-off events carrying the stored product and
 * device fields. reportHomeEvent sends a page-stay record under RouterGuide that merges page
 * timing, system fields, login state and extra fields, and each event send is followed by onReport
 * with operation type 0.
 */
package com.hihonor.comp.common.lib.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.hihonor.comp.common.lib.base.App;
import com.hihonor.comp.common.lib.bi.BiUtils;
import com.hihonor.comp.common.lib.db.AccountManager;
import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.common.lib.proxy.DeviceParameters;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;

public class HomeBiReportUtils {
    public static final String PAGE_DIAGNOSE_ACTIVITY = "DiagnoseActivity";

    public static final String PAGE_DIAGNOSE_GUIDE_ACTIVITY = "DiagnoseGuideActivityAar";

    public static final String PAGE_GUIDE_WIFI_SETTING_ACTIVITY = "FastGuideWifiSettingActivity";

    private static final String TAG = HomeBiReportUtils.class.getSimpleName();

    private static final int MAP_LENGTH = 5;

    /**
     * Event type passed to every onEvent and onReport call here, except onReport(int), which takes
     * the caller's value.
     */
    private static final int OPERATION = 0;

    private static final String REPORT_KEY = "RouterGuide";

    private static final String DEFAULT_LOCATION = "city";

    /**
     * System fields from the last accepted setDefaultParams. It is null before that and after
     * cleanBiParams, and either case makes reportHomeEvent return early.
     */
    private LinkedHashMap<String, String> mSystemParamsMap;

    /**
     * Caller-owned map stored by reference. It is merged into every reportHomeEvent until it is
     * replaced.
     */
    private LinkedHashMap<String, String> mOtherFunctionMap;

    /**
     * Login flag map, merged only into reports for diagnose-guide pages.
     */
    private LinkedHashMap<String, String> mLoginInfoMap;

    /**
     * productId, productName and deviceSn are set together by setDefaultParams and attached to
     * one-off events; they are null before the first accepted call.
     */
    private String productId;

    private String productName;

    private String deviceSn;

    private static HomeBiReportUtils sUtilInstance;

    private static final String DATE_FORMAT = "yyyyMMddHHmmss";

    /**
     * Initializes the HiAnalytics config once, when the singleton is first created.
     */
    private HomeBiReportUtils() {
        BiUtils.initHiAnalyticConfig();
    }

    /**
     * Locks on the class on every call, so creation happens once at the cost of a lock per lookup.
     */
    public static HomeBiReportUtils getInstance() {
        synchronized (HomeBiReportUtils.class) {
            if (sUtilInstance == null) {
                sUtilInstance = new HomeBiReportUtils();
            }
            return sUtilInstance;
        }
    }

    @TargetApi(Build.VERSION_CODES.ECLAIR)
    private String getAndroidId(Context context) {
        if (context == null) {
            return "";
        } else {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
    }

    /**
     * Leaves all stored fields untouched unless the agreement, the home-device-in-Chinese-area
     * check, and non-null context, serial and product id all hold; productName may be null. A
     * rejected call keeps any earlier map.
     */
    public void setDefaultParams(Context context, String deviceSn, String productId, String productName) {
        if (!BiUtils.isUserAgreeReportProtocol()) {
            LogUtil.warn(TAG, "---reportMapEvent not agreement");
            return;
        }
        if (!(DeviceParameters.isHomeDevice() && App.isChineseArea())) {
            LogUtil.warn(TAG, "------getDefaultParams--->only china can report");
            return;
        }
        if (context == null || deviceSn == null || productId == null) {
            LogUtil.warn(TAG, "------getDefaultParams->params not true");
            return;
        }
        this.productId = productId;
        this.productName = productName;
        this.deviceSn = deviceSn;
        if (mSystemParamsMap != null) {
            mSystemParamsMap.clear();
        }
        mSystemParamsMap = new LinkedHashMap<>(16);
        mSystemParamsMap.put("key_phone_manufacturer", Build.BRAND);
        mSystemParamsMap.put("key_phone_type", Build.MODEL);
        mSystemParamsMap.put("key_phone_os_ver", Build.VERSION.RELEASE);
        mSystemParamsMap.put("key_app_session_id", BiUtils.getSessionId());
        mSystemParamsMap.put("key_app_language", BiUtils.getSystemLanguage(context));
        mSystemParamsMap.put("key_app_resolution", BiUtils.getScreenPix(context));
        mSystemParamsMap.put("key_app_ver", CommonLibUtil.getAppVersionName(context));
        // Only the privacyInfo form of the serial goes into the map; the raw serial stays in the
        // deviceSn field.
        mSystemParamsMap.put("device_sn", BiUtils.privacyInfo(deviceSn));
        mSystemParamsMap.put("key_pro_id", productId);
        mSystemParamsMap.put("product_name", productName);
        String userId = AccountManager.getInstance().getHonorId();
        // An empty account id falls back to the device MAC, then to ANDROID_ID.
        if (TextUtils.isEmpty(userId)) {
            userId = getUdid(context);
        }
        mSystemParamsMap.put("key_user_id", userId);

        mSystemParamsMap.put("key_phone_location", DEFAULT_LOCATION);
    }

    /**
     * Returns the current MAC when it is non-empty, otherwise ANDROID_ID, or "" when the context
     * is null.
     */
    private String getUdid(Context context) {
        String currentMac = CommonLibUtils.getCurrentMac(context);
        String androidId = !TextUtils.isEmpty(currentMac)
                ? currentMac : getAndroidId(context);
        return androidId;
    }

    /**
     * Replaces the map on each call, so only the latest login state is kept.
     */
    public void setLoginStatus(boolean isLogin) {
        if (mLoginInfoMap != null) {
            mLoginInfoMap.clear();
        }
        mLoginInfoMap = new LinkedHashMap<>(16);
        mLoginInfoMap.put("isLogin", isLogin ? "true" : "false");
    }

    public void addSingleBiData(Context context, String biKey, String paramKey, String paramValue) {
        // Incomplete arguments are silently ignored
        if (context == null || TextUtils.isEmpty(biKey)
                || TextUtils.isEmpty(paramKey) || paramValue == null) {
            return;
        }
        if (!BiUtils.isUserAgreeReportProtocol()) {
            LogUtil.warn(TAG, "only Chinese version report");
            return;
        }
        if (!(DeviceParameters.isHomeDevice() && App.isChineseArea())) {
            LogUtil.warn(TAG, "only home Router report");
            return;
        }
        if (BiUtils.getHiAInstance() == null) {
            LogUtil.warn(TAG, "only HiAInstance not null can report");
            return;
        }
        // The caller's pair goes in first, so a paramKey equal to a standard key is overwritten.
        // For example, paramKey key_pro_id ends up holding the stored productId.
        LinkedHashMap<String, String> singleInfo = new LinkedHashMap<>(MAP_LENGTH);
        singleInfo.put(paramKey, paramValue);
        singleInfo.put("key_app_ver", CommonLibUtil.getAppVersionName(context));
        LogUtil.debug(TAG, "APP_VER:" + CommonLibUtil.getAppVersionName(context));
        singleInfo.put("device_sn", BiUtils.privacyInfo(deviceSn));
        LogUtil.debug(TAG, "DEVICE_SN:" + BiUtils.privacyInfo(deviceSn));
        singleInfo.put("key_pro_id", productId);
        LogUtil.debug(TAG, "PRO_ID:" + productId);
        singleInfo.put("product_name", productName);
        LogUtil.debug(TAG, "PRODUCT_NAME:" + productName);
        String userId = AccountManager.getInstance().getHonorId();
        if (TextUtils.isEmpty(userId)) {
            userId = getUdid(context);
        }
        LogUtil.debug(TAG, "USER_ID:" + BiUtils.privacyInfo(userId));
        singleInfo.put("key_user_id", userId);
        BiUtils.getHiAInstance().onEvent(OPERATION, biKey, singleInfo);
        BiUtils.getHiAInstance().onReport(OPERATION);
        LogUtil.info(TAG, "addSingleBiData, event key is " + biKey);
    }

    /**
     * Adds the standard fields into moreInfo itself, so the caller's map is changed and any
     * same-named keys it held are overwritten.
     */
    public void otherFunctionOnEvent(Context context, String biKey,
                                     LinkedHashMap<String, String> moreInfo) {
        if (context == null || TextUtils.isEmpty(biKey)
                || moreInfo == null || moreInfo.isEmpty()) {
            LogUtil.warn(TAG, "info is not full, bikey = " + biKey);
            return;
        }
        if (!BiUtils.isUserAgreeReportProtocol()) {
            LogUtil.warn(TAG, "only Chinese version report");
            return;
        }
        if (!(DeviceParameters.isHomeDevice() && App.isChineseArea())) {
            LogUtil.warn(TAG, "only home Router report");
            return;
        }
        if (BiUtils.getHiAInstance() == null) {
            LogUtil.warn(TAG, "only HiAInstance not null can report");
            return;
        }

        moreInfo.put("key_app_ver", CommonLibUtil.getAppVersionName(context));

        moreInfo.put("device_sn", BiUtils.privacyInfo(deviceSn));

        moreInfo.put("key_pro_id", productId);

        moreInfo.put("product_name", productName);

        String userId = AccountManager.getInstance().getHonorId();
        if (TextUtils.isEmpty(userId)) {
            userId = getUdid(context);
        }
        moreInfo.put("key_user_id", userId);
        BiUtils.getHiAInstance().onEvent(OPERATION, biKey, moreInfo);
        BiUtils.getHiAInstance().onReport(OPERATION);
        LogUtil.info(TAG, "otherFunctionOnEvent, event key is " + biKey);
    }

    /**
     * Keeps the reference, not a copy. A null argument leaves the previous map in use.
     */
    public void putOtherFunctionBiToMap(LinkedHashMap<String, String> putMoreInfo) {
        if (putMoreInfo == null) {
            return;
        }
        mOtherFunctionMap = putMoreInfo;
    }

    /**
     * Updates only the system map; the deviceSn field used by one-off events keeps its old value.
     * It is ignored when the map is null or the serial is empty.
     */
    public void updateDeviceSn(String deviceSn) {
        if (TextUtils.isEmpty(deviceSn)) {
            return;
        }
        if (mSystemParamsMap != null) {
            mSystemParamsMap.put("device_sn", BiUtils.privacyInfo(deviceSn));
        }
    }

    /**
     * Sends nothing unless setDefaultParams has built the system map and startTime is positive.
     * The end time is taken now, while duration is the caller's value and is not derived from the
     * two times.
     */
    public void reportHomeEvent(String pageTag, long startTime, long duration) {
        if (mSystemParamsMap == null) {
            LogUtil.warn(TAG, "---reportMapEvent mSystemParamsMap null return");
            return;
        }

        if (BiUtils.getHiAInstance() == null) {
            LogUtil.warn(TAG, "only HiAInstance not null can report");
            return;
        }
        if (pageTag == null || startTime <= 0) {
            LogUtil.warn(TAG, "pageTag or start not true pageTag=:", pageTag, "---startTame=:", startTime);
            return;
        }
        long endTime = System.currentTimeMillis();

        LinkedHashMap<String, String> biParamsMap = new LinkedHashMap<>(16);

        biParamsMap.put("key_interface_type", pageTag);
        biParamsMap.put("key_start_time", getStringTimeByLong(startTime));

        biParamsMap.put("key_end_time", getStringTimeByLong(endTime));

        biParamsMap.put("key_duration", Long.toString(duration));

        // Merge order settles conflicts: system fields override page fields, and login and extra
        // fields override both. Each key keeps the position of its first insertion.
        biParamsMap.putAll(mSystemParamsMap);

        // Substring match, so any tag containing DiagnoseGuideActivityAar counts as a login page.
        boolean isLoginPageTag = pageTag.contains(PAGE_DIAGNOSE_GUIDE_ACTIVITY);

        if (mLoginInfoMap != null && !mLoginInfoMap.isEmpty() && isLoginPageTag) {
            biParamsMap.putAll(mLoginInfoMap);
        }
        if (mOtherFunctionMap != null && !mOtherFunctionMap.isEmpty()) {
            biParamsMap.putAll(mOtherFunctionMap);
        }

        LogUtil.debug(TAG, "reportMapEvent:---->biParamsMap==", biParamsMap);
        BiUtils.getHiAInstance().onEvent(OPERATION, REPORT_KEY, biParamsMap);

        BiUtils.getHiAInstance().onReport(OPERATION);
        LogUtil.info(TAG, "otherFunctionOnEvent, event key is " + REPORT_KEY);
    }

    /**
     * Nulls the system map, which disables reportHomeEvent and updateDeviceSn until
     * setDefaultParams runs again; the other fields stay.
     */
    public void cleanBiParams() {
        if (mSystemParamsMap != null) {
            mSystemParamsMap = null;
        }
    }

    public void onReport(int operation) {
        if (BiUtils.getHiAInstance() == null) {
            LogUtil.warn(TAG, "only HiAInstance not null can report");
            return;
        }
        BiUtils.getHiAInstance().onReport(operation);
    }

    /**
     * Formats in the device's default time zone as 14 digits, from year down to second. A new
     * formatter on each call avoids sharing SimpleDateFormat, which is not thread-safe.
     */
    private String getStringTimeByLong(long msTime) {
        SimpleDateFormat formatter = new SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH);
        Date curDate = new Date(msTime);
        return formatter.format(curDate);
    }

}
