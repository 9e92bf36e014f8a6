/*
 * Turns app and splash-ad activity into HiAnalytics events. Builder methods put an
 * eventTag/eventDesc pair and their own fields into a LinkedHashMap, most of them check user
 * consent through isHaReportEnabled, and getPublicDataMap appends shared device, app and account
 * fields. reportEvent copies the map and passes it to reportOnEvent, either on the one-thread
 * reportScheduler or on the caller's thread, depending on isHaSwitchOpen. initialize must run
 * first, because it stores the context and callback that almost every path reads. The instance is
 * built asynchronously after an OAID lookup, and events that arrive earlier are buffered in
 * deferReportList and replayed by dealDeferEvents.
 */
package com.hihonor.magichome.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.ads.identifier.AdvertisingIdClient;
import com.hihonor.hianalytics.process.HiAnalyticsConfig;
import com.hihonor.hianalytics.process.HiAnalyticsInstance;
import com.hihonor.hianalytics.process.HiAnalyticsManager;
import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.app.LibContext;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.app_api.reportlogs.ReportLogSdkService;
import com.hihonor.magichome.familyspace.domain.bean.FamilyMemberDeviceComponent;
import com.hihonor.magichome.familyspace.domain.bean.FamilyParentHelperDevice;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.operation.Util.Utils;
import com.hihonor.operation.report.ReportManager;
import com.melmerix.aroute_extension.service.ServiceImplManager;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class HAUtil {
    /**
     * Keys that logHaParams copies into its log line; every other key in a map is left out of that
     * line.
     */
    public static final String[] commonEventKeys = { "eventDesc", "eventTag", "brandName" };

    /**
     * Stays null until initInstanceOnSuccess, initInstanceOnError or updateHAInstance assigns it.
     * While it is null, reportOnEvent buffers events instead of sending them.
     */
    public static volatile HiAnalyticsInstance haInstance;
    /**
     * Supplies the collect URL, user id, login state, channels, operate id and the async switch.
     * When it is null, those fields are skipped or left empty, and createHaInstance cannot run.
     */
    public static volatile HAConfigCallback haConfigCallback;
    /**
     * Set by initialize. Preference reads and the context-derived fields in getPublicDataMap
     * depend on it, and getPublicDataMap writes empty strings for those fields while it is null.
     */
    public static volatile Context context;
    /**
     * Read by initialize and updateHAInstance. In the variant package, the instance is created
     * only after this flag has been set to true.
     */
    public static volatile boolean isOverseaCountyInit = false;
    public static final String logTag = HAUtil.class.getSimpleName();
    /**
     * Filled once in initialize through reflection. getPublicDataMap adds it as sysDeviceId only
     * when it is non-empty.
     */
    public static volatile String udid = null;
    /**
     * Holds events raised before haInstance exists. Both saveDeferEvent and dealDeferEvents hold
     * deferLock, so an event cannot be added between the replay loop and the clear() call and then
     * be dropped unsent.
     */
    public static volatile List<DeferReportInfo> deferReportList = new CopyOnWriteArrayList<>();
    public static final Object deferLock = new Object();

    /**
     * A single worker thread, so work submitted here runs in submission order. A flush queued by
     * reportNowIfSwitchOpen after an event therefore runs after that event has been handed to the
     * instance.
     */
    public static Scheduler reportScheduler = Schedulers.from(Executors.newFixedThreadPool(1));

    // 需要立即上报的事件列表
    public static final String[] reportNowEventTags = new String[] {
            "030000200",
            "030000217"
    };

    /**
     * Zero means no launch time is recorded. reportLauncherEvent uses a non-zero value to limit
     * launch reports to the first 10 seconds.
     */
    public static volatile long launchTime = 0;

    public static void setLaunchTime(long launchTime) {
        HAUtil.launchTime = launchTime;
    }

    // 打点用来记录当前显示的页面
    public static volatile String viewName;

    /**
     * Written by fetchOaid on an io thread. createHaInstance prefers it to the OAID cached in
     * preferences.
     */
    public static volatile String oaid;

    public static void setViewName(String viewName) {
        HAUtil.viewName = viewName;
    }

    public static HiAnalyticsInstance getHaInstance() {
        return haInstance;
    }

    /**
     * Stores context and callback before starting initInstance, because the asynchronous fetchOaid
     * and createHaInstance read HAUtil.context. The udid lookup runs on the caller's thread while
     * the instance is still being built.
     */
    public static void initialize(Context context, HAConfigCallback config) {
        HAUtil.context = context;
        HAUtil.haConfigCallback = config;
        // Non-variant packages always start instance creation here. The variant package starts it
        // here only if the country flag is already set; otherwise updateHAInstance creates the
        // instance later.
        if (!PackageUtils.isPackageVariant() || isOverseaCountyInit) {
            initInstance(HAUtil.context);
        } else {
            LogUtil.logInfo(logTag, "initialize isOverseaAndNotInitCounty");
        }
        udid = getUdid();
    }

    public static void setOverseaCountyInit(boolean oversea) {
        LogUtil.logDebug(logTag, "setOverseaCountyInit: " + oversea);
        HAUtil.isOverseaCountyInit = oversea;
    }

    // 国家地区初始化后创建HA实例,此方法只适用于境外版本
    public static void updateHAInstance() {
        // Acts only in the variant package after country init. A second call after the instance
        // exists falls into the else branch, which only logs.
        if (PackageUtils.isPackageVariant() && isOverseaCountyInit) {
            if (HAUtil.context != null && haConfigCallback != null && haInstance == null) {
                LogUtil.logInfo(logTag, "updateHAInstance.");
                // Builds the instance on the caller's thread with no OAID lookup. createHaInstance
                // sets no OAID for the variant package anyway.
                haInstance = createHaInstance(HAUtil.context, HAUtil.context.getPackageName());
                // 处理未上报的事件
                dealDeferEvents();
            } else {
                LogUtil.logWarn(logTag, "updateHAInstance context or callback is null.");
            }
        }
    }

    // 进入应用埋点
    public static void reportEnterApp(String pageName, String contentId, String contentName) {
        // Optional fields are added only when non-empty. reportCommonEvent then applies the
        // consent check and appends the public fields.
        LinkedHashMap<String, String> mMap = new LinkedHashMap<>();
        mMap.put("eventTag", "030000004");
        mMap.put("eventDesc", "enter_app");
        if (!TextUtils.isEmpty(pageName)) {
            mMap.put("page_name", pageName);
        }

        if (!TextUtils.isEmpty(contentId)) {
            mMap.put("content_id", contentId);
        }

        if (!TextUtils.isEmpty(contentName)) {
            mMap.put("content_name", contentName);
        }
        HAUtil.reportCommonEvent(mMap);
    }

    // 退出应用埋点
    public static void reportExitApp(String pageName) {
        LinkedHashMap<String, String> mMap = new LinkedHashMap<>();
        mMap.put("eventTag", "030000003");
        mMap.put("eventDesc", "exit_app");
        // pageName is stored as given, even when null or empty, unlike reportEnterApp.
        mMap.put("page_name", pageName);
        HAUtil.reportSplashEvent(mMap);
    }

    // 进入页面埋点
    public static void reportEnterPage(String pageName, String wi) {
        LogUtil.logInfo(logTag, "reportEnterPage isColdS pageName:" + pageName);
        LinkedHashMap<String, String> mMap = new LinkedHashMap<>();
        mMap.put("eventTag", "030000000");
        mMap.put("eventDesc", "enter_page");
        mMap.put("page_name", pageName);
        // A true isColdStart() is written as "0" and false as "1".
        mMap.put("cold_start", Server.appInfo.get().isColdStart() ? "0" : "1");
        if (haConfigCallback != null) {
            // operateId is added only when a callback is registered; otherwise the key is absent.
            mMap.put("operateId", haConfigCallback.getOperateId());
        }
        if (!StringUtil.isNullOrEmpty(wi)) {
            mMap.put("wi", wi);
        }
        HAUtil.reportSplashEvent(mMap);
        // Asks the instance to send its cached events straight after the page event is handed
        // over, either on reportScheduler or synchronously.
        HAUtil.reportNowIfSwitchOpen();
    }

    // 退出页面埋点
    public static void reportExitPage(String pageName, String wi, long timeMills) {
        LinkedHashMap<String, String> mMap = new LinkedHashMap<>();
        mMap.put("eventTag", "030000001");
        mMap.put("eventDesc", "exit_page");
        mMap.put("page_name", pageName);
        if (haConfigCallback != null) {
            mMap.put("operateId", haConfigCallback.getOperateId());
        }
        if (!StringUtil.isNullOrEmpty(wi)) {
            mMap.put("wi", wi);
        }
        // The duration in milliseconds is converted to seconds by ReportManager.roundToSeconds
        // before it is stringified.
        mMap.put("stay_time", String.valueOf(ReportManager.roundToSeconds(timeMills)));
        HAUtil.reportSplashEvent(mMap);
        HAUtil.reportNowIfSwitchOpen();
    }

    public static void reportAddPet(String eventTag, String from) {
        // Account flags are written first and the public fields last. getPublicDataMap runs even
        // when consent is off, because the consent check happens inside reportIfEnabled.
        LinkedHashMap<String, String> paramsTap = new LinkedHashMap<>();
        paramsTap.put("from", from);
        HAUtil.putAccountPrefs(paramsTap);
        HAUtil.putEventTagAndDesc(paramsTap, eventTag, "click_add_pet");
        paramsTap.putAll(HAUtil.getPublicDataMap(HAUtil.context));
        HAUtil.reportIfEnabled("880010100", paramsTap);
    }

    public static void reportSplashAdNumber(String code, String msg, String splashActivity) {
        // No public fields are appended here. reportIfEnabled goes straight to reportEvent, so
        // only these five keys are sent under 880010100.
        LinkedHashMap<String, String> paramsTap = new LinkedHashMap<>();
        paramsTap.put("eventTag", "030001306");
        paramsTap.put("eventDesc", "op_splash_ad_number");
        paramsTap.put("adType", code);
        paramsTap.put("splashSource", msg);
        paramsTap.put("activity", splashActivity);
        HAUtil.reportIfEnabled("880010100", paramsTap);
    }

    public static void reportSplashAdRequestNumber(String adType, String response, String adSource,
            String splashActivity) {
        LinkedHashMap<String, String> paramsTap = new LinkedHashMap<>();
        paramsTap.put("eventTag", "030001312");
        paramsTap.put("eventDesc", "op_splash_ad_request_number");
        paramsTap.put("adType", adType);
        paramsTap.put("splash_ad_front", response);
        // splashSource is recorded only for a "0" response with a known source. For example,
        // response "1" with source "x" omits the key.
        if (TextUtils.equals(response, "0") && !TextUtils.isEmpty(adSource)) {
            paramsTap.put("splashSource", adSource);
        }
        paramsTap.put("activity", splashActivity);
        HAUtil.reportSplashEvent(paramsTap);
    }

    public static void reportNoAdsRequest(String code, String msg, String splashActivity) {
        LinkedHashMap<String, String> paramsTap = new LinkedHashMap<>();
        paramsTap.put("eventTag", "030001318");
        paramsTap.put("eventDesc", "op_no_ads_request");
        paramsTap.put("state", code);
        paramsTap.put("splashSource", msg);
        paramsTap.put("activity", splashActivity);
        HAUtil.reportSplashEvent(paramsTap);
    }

    public static void reportSplashEntrance(String code, String splashActivity) {
        LinkedHashMap<String, String> paramsTap = new LinkedHashMap<>();
        paramsTap.put("eventTag", "030001317");
        paramsTap.put("eventDesc", "op_splash_ad_entrance");
        paramsTap.put("splashSource", code);
        paramsTap.put("activity", splashActivity);
        HAUtil.reportSplashEvent(paramsTap);
    }

    public static void reportSplashFinished(String code, String msg, String splashActivity) {
        LinkedHashMap<String, String> paramsTap = new LinkedHashMap<>();
        paramsTap.put("eventTag", "030001319");
        paramsTap.put("eventDesc", "op_splash_activity_is_finished");
        paramsTap.put("adType", code);
        paramsTap.put("splashSource", msg);
        paramsTap.put("activity", splashActivity);
        HAUtil.reportSplashEvent(paramsTap);
    }

    /**
     * Shares tag 030001311 with reportSplashAdResponseMsg; the two differ only by the msg key.
     */
    public static void reportSplashAdResponseState(String code, String adType, String adSource, String splashActivity) {
        LinkedHashMap<String, String> paramsTap = new LinkedHashMap<>();
        paramsTap.put("eventTag", "030001311");
        paramsTap.put("eventDesc", "op_splash_ad_response_state");
        paramsTap.put("adType", adType);
        paramsTap.put("code", code);
        paramsTap.put("splashSource", adSource);
        paramsTap.put("activity", splashActivity);
        HAUtil.reportSplashEvent(paramsTap);
    }

    public static void reportSplashAdResponseMsg(String code, String adType, String msg, String adSource,
            String splashActivity) {
        LinkedHashMap<String, String> paramsTap = new LinkedHashMap<>();
        paramsTap.put("eventTag", "030001311");
        paramsTap.put("eventDesc", "op_splash_ad_response_state");
        paramsTap.put("adType", adType);
        paramsTap.put("code", code);
        paramsTap.put("msg", msg);
        paramsTap.put("splashSource", adSource);
        paramsTap.put("activity", splashActivity);
        HAUtil.reportSplashEvent(paramsTap);
    }

    public static void reportSplashAdExposureState(String adType, int isShow, String msg, String adSource,
            String splashActivity) {
        // Shares tag 030001313 with reportSplashAdHidden. state "1" marks exposure here and "0"
        // there, and the int isShow becomes the code string, e.g. 1 → "1".
        LinkedHashMap<String, String> paramsTap = new LinkedHashMap<>();
        paramsTap.put("eventTag", "030001313");
        paramsTap.put("eventDesc", "op_splash_ad_exposure_state");
        paramsTap.put("adType", adType);
        paramsTap.put("state", "1");
        paramsTap.put("code", String.valueOf(isShow));
        paramsTap.put("msg", msg);
        paramsTap.put("splashSource", adSource);
        paramsTap.put("activity", splashActivity);
        HAUtil.reportSplashEvent(paramsTap);
    }

    public static void reportSplashAddView(String success, String adSource, String splashActivity) {
        LinkedHashMap<String, String> paramsTap = new LinkedHashMap<>();
        paramsTap.put("eventTag", "030001320");
        paramsTap.put("eventDesc", "op_splash_add_view");
        paramsTap.put("adType", success);
        paramsTap.put("splashSource", adSource);
        paramsTap.put("activity", splashActivity);
        HAUtil.reportSplashEvent(paramsTap);
    }

    /**
     * The isShow parameter is written under splashSource, and no code or msg key is added.
     */
    public static void reportSplashAdHidden(String code, String isShow, String splashActivity) {
        LinkedHashMap<String, String> paramsTap = new LinkedHashMap<>();
        paramsTap.put("eventTag", "030001313");
        paramsTap.put("eventDesc", "op_splash_ad_exposure_state");
        paramsTap.put("adType", code);
        paramsTap.put("state", "0");
        paramsTap.put("splashSource", isShow);
        paramsTap.put("activity", splashActivity);
        HAUtil.reportSplashEvent(paramsTap);

    }

    public static void reportSplashAdFailure(String code, String msg, String adType, String adSource,
            String splashActivity) {
        // The parameter named code is written under adType, and the parameter named adType is
        // written under code.
        LinkedHashMap<String, String> paramsTap = new LinkedHashMap<>();
        paramsTap.put("eventTag", "030001309");
        paramsTap.put("eventDesc", "op_splash_ad_failure");
        paramsTap.put("adType", code);
        paramsTap.put("code", adType);
        paramsTap.put("msg", msg);
        paramsTap.put("splashSource", adSource);
        paramsTap.put("activity", splashActivity);
        HAUtil.reportSplashEvent(paramsTap);
    }

    /**
     * The long url argument is stored as stay_time, msg as adType, and host as splashSource.
     */
    public static void reportSplashAdJump(long url, String msg, String host, String splashActivity) {
        LinkedHashMap<String, String> paramsTap = new LinkedHashMap<>();
        paramsTap.put("eventTag", "030001310");
        paramsTap.put("eventDesc", "op_splash_ad_jump");
        paramsTap.put("adType", msg);
        paramsTap.put("stay_time", String.valueOf(url));
        paramsTap.put("splashSource", host);
        paramsTap.put("activity", splashActivity);
        HAUtil.reportSplashEvent(paramsTap);
    }

    /**
     * Same layout as reportSplashAdJump, under tag 030001308.
     */
    public static void reportSplashAdExposure(long url, String msg, String host, String splashActivity) {
        LinkedHashMap<String, String> paramsTap = new LinkedHashMap<>();
        paramsTap.put("eventTag", "030001308");
        paramsTap.put("eventDesc", "op_splash_ad_exposure");
        paramsTap.put("adType", msg);
        paramsTap.put("stay_time", String.valueOf(url));
        paramsTap.put("splashSource", host);
        paramsTap.put("activity", splashActivity);
        HAUtil.reportSplashEvent(paramsTap);
    }

    public static void reportSplashAdClick(String msg, String host, String splashActivity) {
        LinkedHashMap<String, String> paramsTap = new LinkedHashMap<>();
        paramsTap.put("eventTag", "030001307");
        paramsTap.put("eventDesc", "op_splash_ad_click");
        paramsTap.put("adType", msg);
        paramsTap.put("splashSource", host);
        paramsTap.put("activity", splashActivity);
        HAUtil.reportSplashEvent(paramsTap);
    }

    /**
     * params must be non-null and is modified in place. After the call, the caller's map holds the
     * tag, the description and, when consent is given, the public fields.
     */
    public static void reportTaggedEvent(String eventTag, String eventDesc, LinkedHashMap<String, String> params) {
        params.put("eventTag", eventTag);
        params.put("eventDesc", eventDesc);
        HAUtil.reportCommonEvent(params);
    }

    /**
     * Behaves exactly like reportTaggedEvent.
     */
    public static void reportTaggedEventAlt(String eventTag, String eventDesc, LinkedHashMap<String, String> params) {
        params.put("eventTag", eventTag);
        params.put("eventDesc", eventDesc);
        HAUtil.reportCommonEvent(params);
    }

    /**
     * Overwrites any existing eventTag/eventDesc in params; it performs no other step.
     */
    public static void putEventTagAndDesc(LinkedHashMap<String, String> params, String eventTag, String eventDesc) {
        params.put("eventTag", eventTag);
        params.put("eventDesc", eventDesc);
    }

    /**
     * Writes both consent flags as "true"/"false" strings. A null map is ignored, while an empty
     * map simply gains the two keys.
     */
    public static void putAccountPrefs(LinkedHashMap<String, String> params) {
        if (params == null) {
            return;
        }
        boolean userPlanAccepted = PrefManager.getBooleanPrefDefault(context,
                PrefType.PREF_USER_PLAN_ACCEPTED);
        params.put("acceptPersonalContentOfInterest",
                PrefManager.getBooleanPrefDefault(context,
                        PrefType.PREF_MSG_PUSH_CONTENT_ACCEPTED) ? "true" : "false");
        params.put("joinUserExperience", userPlanAccepted ? "true" : "false");
    }

    public static void reportAppLaunch(String authToken) {
        reportLauncherEvent(authToken, "", "");
    }

    public static void reportAppLaunchMethod(String authToken, String method) {
        reportLauncherEvent(authToken, method, "");
    }

    public static void reportAppLaunchWithDeeplink(String authToken, String deeplink) {
        reportLauncherEvent(authToken, "", deeplink);
    }

    /**
     * Example: with launchTime 1000, a call at 5000 gives delay 4000 and is reported, while a call
     * at 12000 gives 11000 and is skipped. A launchTime of 0 always reports, and a non-positive
     * delay from a clock going backward is skipped.
     */
    public static void reportLauncherEvent(String authToken, String method, String deeplink) {
        long current = System.currentTimeMillis();
        long delay = current - launchTime;
        // 已记录启动时间且距启动不在10秒内时不上报
        if (0 != launchTime && (delay <= 0 || delay >= 10000)) {
            return;
        }

        LinkedHashMap<String, String> mMap = new LinkedHashMap<>();
        mMap.put("eventTag", "030000005");
        mMap.put("eventDesc", "launcher_app");
        // The raw process name from SysUtil is sent under "process", while getPublicDataMap also
        // adds the shortened form as process_name.
        String processName = SysUtil.getProcessName();
        if (!TextUtils.isEmpty(processName)) {
            mMap.put("process", processName);
        }
        if (!TextUtils.isEmpty(authToken)) {
            mMap.put("name", authToken);
        }
        if (!TextUtils.isEmpty(method)) {
            mMap.put("method", method);
        }
        if (!TextUtils.isEmpty(deeplink)) {
            mMap.put("deeplink", deeplink);
        }
        HAUtil.reportCommonEvent(mMap);
    }

    /**
     * Applies no launch-time window. productId is written under devId and url under prodId.
     */
    public static void reportLauncherAppWithIds(String authToken, String type, String productId, String url) {
        LinkedHashMap<String, String> mMap = new LinkedHashMap<>();
        mMap.put("eventTag", "030000005");
        mMap.put("eventDesc", "launcher_app");
        String processName = SysUtil.getProcessName();
        if (!TextUtils.isEmpty(processName)) {
            mMap.put("process", processName);
        }
        if (!TextUtils.isEmpty(authToken)) {
            mMap.put("name", authToken);
        }
        if (!TextUtils.isEmpty(type)) {
            mMap.put("method", type);
        }
        if (!TextUtils.isEmpty(productId)) {
            mMap.put("devId", productId);
        }
        if (!TextUtils.isEmpty(url)) {
            mMap.put("prodId", url);
        }
        HAUtil.reportCommonEvent(mMap);
    }

    public static void reportAppState(String eventName, String desc, String authToken, String metaData) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // No public fields are appended. Only the account flags, the tag pair and the two optional
        // keys reach event 880010100.
        HAUtil.putAccountPrefs(map);
        HAUtil.putEventTagAndDesc(map, eventName, desc);
        if (!TextUtils.isEmpty(authToken)) {
            map.put("appState", authToken);
        }
        if (!TextUtils.isEmpty(metaData)) {
            map.put("appInterCall", metaData);
        }
        reportIfEnabled("880010100", map);
    }

    /**
     * Each boolean maps false to "1" and true to "0"; e.g. an owner (true) gives isOwner "0". A
     * null authToken gives "unknown" and a null metaData gives "". The log line masks the device
     * id with SecurityUtil.maskEdges.
     */
    public static void reportDeleteDevice(String typeID, String creditScore, Boolean authToken,
            boolean mangerPageType, Boolean metaData, String errorMessage) {
        LogUtil.logInfoFormatted(logTag, true, "reportDeleteDeviceHA, devId is {}, prdId is {}, "
                + "isOwner is {}, isActiveDelete is {}, iotDeleteSuccess is {}, fusionDesktopDeleteResult is {}",
                SecurityUtil.maskEdges(typeID), creditScore, String.valueOf(authToken), String.valueOf(mangerPageType),
                String.valueOf(metaData), errorMessage);
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("eventTag", "030000222");
        map.put("eventDesc", "delete_device");
        map.put("devId", typeID);
        map.put("prd_id", creditScore);
        map.put("isOwner", authToken == null ? "unknown" : String.valueOf(!authToken ? 1 : 0));
        map.put("activeDelete", String.valueOf(!mangerPageType ? 1 : 0));
        map.put("iotDeleteResult", metaData == null ? "" : String.valueOf(!metaData ? 1 : 0));
        map.put("fusionDesktopDeleteResult", errorMessage);
        // reportEvent880012100 appends the public fields, then reportEventWithAllParams adds the
        // account flags and the public fields again, refreshing event_time, before the consent
        // check.
        reportEvent880012100(map);
    }

    public static void reportToDatabase(String methodSignature, String arguments) {
        // Only writes a debug log; nothing is sent to the instance.
        LogUtil.logDebug(logTag, "reportDatabaseError: " + methodSignature + " " + arguments);
    }

    public static void reportCommonEvent(LinkedHashMap<String, String> map) {
        // 隐私同意后再上报
        if (!isHaReportEnabled()) {
            return;
        }
        // Public keys overwrite caller keys with the same name, such as event_time or userId,
        // because putAll runs last.
        map.putAll(getPublicDataMap(context));
        HAUtil.reportEvent("880010100", map);
    }

    public static void reportCommonEventWithTag(LinkedHashMap<String, String> map, String eventTag,
            String eventDesc) {
        // The tag and description are set before the consent check, so the caller's map gains them
        // even when nothing is sent.
        HAUtil.putEventTagAndDesc(map, eventTag, eventDesc);
        HAUtil.reportCommonEvent(map);
    }

    public static void reportViewClickAlt(String eventName, String eventTag, String key) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // A null eventTag argument falls back to "viewClick" as the description. eventName becomes
        // the eventTag key.
        String eventDesc = eventTag == null ? "viewClick" : eventTag;
        map.put("eventTag", eventName);
        map.put("eventDesc", eventDesc);
        HAUtil.reportEvent880010100(map);
    }

    public static void reportViewClickAltTwo(String eventName, String eventTag, String key) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        String eventDesc = eventTag == null ? "viewClick" : eventTag;
        map.put("eventTag", eventName);
        map.put("eventDesc", eventDesc);
        HAUtil.reportEvent880010100(map);
    }

    public static void reportViewClick880010100(String eventName, String eventTag, String key) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        String eventDesc = eventTag == null ? "viewClick" : eventTag;
        map.put("eventTag", eventName);
        map.put("eventDesc", eventDesc);
        HAUtil.reportEvent880010100(map);
    }

    /**
     * value1 becomes eventTag, value2 eventDesc, and value the "type" field. Consent and public
     * fields are handled by reportEventWithHaStatusAndMap.
     */
    public static void reportEventWithType(String value1, String value2, String value) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("eventTag", value1);
        map.put("eventDesc", value2);
        map.put("type", value);
        reportEventWithHaStatusAndMap(map);
    }

    public static void reportNavBarStatus(String eventTag, String eventDesc, String key) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // status is added only when key is non-empty. The bar heights come from StatusBarUtil's
        // cached values, and the map is sent through HAOpsUtil under event 900000305 rather than
        // through this class's consent check.
        if (!StringUtil.isNullOrEmpty(key)) {
            map.put("status", key);
        }
        map.put("navLineShow", StatusBarUtil.getNavigationState());
        map.put("statusBarHeight",
                String.valueOf(StatusBarUtil.getCachedStatusBarHeight()));
        map.put("navBarHeight",
                String.valueOf(StatusBarUtil.getCachedNavigationBarHeight()));
        HAOpsUtil.reportEventLog("900000305", eventTag, eventDesc, map);
    }

    public static void reportViewClickWithName(String eventName, String viewName, String eventTag) {
        // The viewName parameter becomes eventDesc, falling back to "viewClick" when null, and the
        // eventTag parameter becomes the viewName key. The event goes out as 880012102.
        String eventDesc = viewName == null ? "viewClick" : viewName;
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        HAUtil.putAccountPrefs(params);
        HAUtil.putEventTagAndDesc(params, eventName, eventDesc);
        params.put("viewName", eventTag);
        params.putAll(getPublicDataMap(context));
        reportIfEnabled("880012102", params);
    }

    /**
     * Empty arguments are replaced with fixed placeholder strings; for example, a null dialogId
     * yields share_discover_scene_name "sceneName is null".
     */
    public static void reportShareDiscoverScene(String dialogId, String operateId) {
        LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
        hashMap.put("eventTag", "030000821");
        hashMap.put("eventDesc", "share_discover_scene");
        if (StringUtil.isNotEmpty(dialogId)) {
            hashMap.put("share_discover_scene_name", dialogId);
        } else {
            hashMap.put("share_discover_scene_name", "sceneName is null");
        }

        if (StringUtil.isNotEmpty(operateId)) {
            hashMap.put("share_discover_scene_template_id", operateId);
        } else {
            hashMap.put("share_discover_scene_template_id", "sceneTemplateId is null");
        }
        // reportOperationDialogEvent logs the map even when consent is off and nothing is sent.
        reportOperationDialogEvent(hashMap);
    }

    public static void reportShareScene(String dialogId) {
        LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
        hashMap.put("eventTag", "030000820");
        hashMap.put("eventDesc", "share_scene");
        if (StringUtil.isNotEmpty(dialogId)) {
            hashMap.put("share_scene_id", dialogId);
        } else {
            hashMap.put("share_scene_id", "sceneId is null");
        }
        reportOperationDialogEvent(hashMap);
    }

    public static void reportShareBanner(String bannerName, String contentId) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("eventTag", "030000822");
        map.put("eventDesc", "share_banner");
        if (StringUtil.isNotEmpty(bannerName)) {
            map.put("share_discover_banner_name", bannerName);
        } else {
            map.put("share_discover_banner_name", "bannerName is null");
        }

        if (StringUtil.isNotEmpty(contentId)) {
            map.put("share_discover_banner_content_id", contentId);
        } else {
            map.put("share_discover_banner_content_id", "contentId is null");
        }
        reportOperationDialogEvent(map);
    }

    // The forms in which the scene pages report (scene list cards, scene detail, scene-service dialogs).
    public static void reportViewClick(String eventTag, String eventDesc, String viewName) {
        reportViewClickWithName(eventTag, eventDesc, viewName);
    }

    public static void reportDialog(String eventTag, String eventDesc, String click) {
        // A null description becomes "dialog". The chain reportClickEvent → reportEventWithMap →
        // reportEventWithContext ends in reportEventWithAllParams under 880010100.
        reportClickEvent(eventTag, eventDesc == null ? "dialog" : eventDesc, click);
    }

    public static void reportExposure(String eventTag, String eventDesc, LinkedHashMap<String, String> params) {
        reportTaggedEvent(eventTag, eventDesc, params);
    }

    public static void reportEventWithSource(String eventTag, String eventDesc, String source) {
        reportSourceEvent(eventTag, eventDesc, source);
    }

    public static void reportUpdateDialog(String eventTag, String eventDesc, String source, String forceUpdate) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // source and forceUpdate are inserted before the tag pair, so they come first in the map's
        // iteration order.
        map.put("source", source);
        map.put("forceUpdate", forceUpdate);
        putEventTagAndDesc(map, eventTag, eventDesc);
        reportCommonEvent(map);
    }

    public static void reportLoadingTime(Context context, LinkedHashMap<String, Object> event) {
        // toStringMap turns each value into a string and keeps null values as null.
        reportCommonEvent(toStringMap(event));
    }

    /**
     * Same steps as reportCommonEvent: consent check, public fields, event 880010100.
     */
    public static void reportSplashEvent(LinkedHashMap<String, String> paramsTap) {
        // 隐私同意后再上报
        if (!isHaReportEnabled()) {
            return;
        }
        paramsTap.putAll(getPublicDataMap(context));
        HAUtil.reportEvent("880010100", paramsTap);
    }

    /**
     * The context argument is used only for the privacy check; every other context-derived field
     * reads the stored HAUtil.context. The returned map is newly created on each call.
     */
    public static LinkedHashMap<String, String> getPublicDataMap(Context context) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();

        // 若隐私政策已同意，上报用户ID，否则不上报
        if (BuildConfigUtil.getInstance().isUserPrivacyAccepted(context)) {
            String userId = "";
            boolean isLoggedIn = false;
            if (haConfigCallback != null) {
                userId = haConfigCallback.getUserId();
                isLoggedIn = haConfigCallback.getLogged();
            }
            params.put("userId", StringUtil.isNullOrEmpty(userId) ? "" : userId);
            params.put("loginState", String.valueOf(isLoggedIn));
        }

        String phoneBrand = Build.BRAND;
        if (StringUtil.isNullOrEmpty(phoneBrand)) {
            LogUtil.logInfo(logTag, "getPublicDataMap -- phone brand is null");
        }
        params.put("phone_brand", StringUtil.isNullOrEmpty(phoneBrand) ? "" : phoneBrand);
        String phoneModal = Build.MODEL;
        if (StringUtil.isNullOrEmpty(phoneModal)) {
            LogUtil.logInfo(logTag, "getPublicDataMap -- phone model is null");
        }
        params.put("phone_model", StringUtil.isNullOrEmpty(phoneModal) ? "" : phoneModal);
        params.put("os_name", "android");
        int sdkInt = Build.VERSION.SDK_INT;
        // String.valueOf of an int is never empty, so os_version is always the decimal SDK level;
        // e.g. level 33 gives "33".
        if (StringUtil.isNullOrEmpty(String.valueOf(sdkInt))) {
            LogUtil.logInfo(logTag, "getPublicDataMap -- SdkInt is null");
        }
        params.put("os_version", StringUtil.isNullOrEmpty(String.valueOf(sdkInt)) ? ""
                : String.valueOf(sdkInt));
        if (!TextUtils.isEmpty(udid)) {
            params.put("sysDeviceId", udid);
        }

        // 以下参数使用初始化时保存的全局context获取
        if (HAUtil.context != null) {
            String deviceUdid = HACommonPramsManager.INSTANCE.getPhoneUdid(HAUtil.context);
            params.put("deviceUDID", StringUtil.isNullOrEmpty(deviceUdid) ? "" : deviceUdid);
            params.put("network_type", HACommonPramsManager.INSTANCE.getNetType());
            int marketChannel;
            try {
                // A missing meta-data bundle throws inside this chain and ends as -1, which is
                // written as "". A bundle that lacks the key makes Bundle.getInt return 0, which
                // is written as "0".
                marketChannel = HAUtil.context.getPackageManager().getApplicationInfo(
                        HAUtil.context.getPackageName(), PackageManager.GET_META_DATA).metaData.getInt(
                        "MARKET_CHANNEL");
            } catch (Exception e) {
                LogUtil.logInfo(logTag, "Exception：" + e.getMessage());
                marketChannel = -1;
            }
            params.put("appMarketChannel",
                    marketChannel == -1 ? "" : String.valueOf(marketChannel));
            String versionName = ApkUtil.getVersionName(HAUtil.context);
            if (StringUtil.isNullOrEmpty(versionName)) {
                LogUtil.logInfo(logTag, "getPublicDataMap -- AppVersionName is null");
            }
            params.put("app_version_name",
                    StringUtil.isNullOrEmpty(versionName) ? "" : versionName);
        } else {
            LogUtil.logInfo(logTag, "getPublicDataMap -- mContext is null");
            params.put("deviceUDID", "");
            params.put("network_type", "");
            params.put("appMarketChannel", "");
            params.put("app_version_name", "");
        }

        // appIsDebug is 1 in sandbox builds and 0 otherwise.
        params.put("appIsDebug",
                String.valueOf(BuildConfigUtil.getInstance().isSandbox() ? 1 : 0));
        params.put("appBuildType", BuildConfigUtil.getInstance().getHomeId());
        params.put("frontDesk",
                HACommonPramsManager.isFrontDesk() ? "1" : "0");
        if (haConfigCallback != null) {
            params.put("channelSource", haConfigCallback.getSourceChannel());
        } else {
            LogUtil.logWarn(logTag, "getPublicDataMap -- haConfigCallback is null");
        }
        params.put("curChannelSource", HACommonPramsManager.getCurChannelSource());
        // prd_mode comes from refreshPublicTestFlag and default_prd_mode from isPublicTestFlag.
        // Each is written as 1 or 0.
        params.put("prd_mode",
                String.valueOf(BuildConfigUtil.getInstance().refreshPublicTestFlag() ? 1 : 0));
        params.put("default_prd_mode",
                String.valueOf(BuildConfigUtil.getInstance().isPublicTestFlag() ? 1 : 0));
        // Set on every call, so when a map passes through this method twice the later timestamp
        // wins.
        params.put("event_time", String.valueOf(System.currentTimeMillis()));
        params.put("process_name", getProcessName());
        return params;
    }

    /**
     * Identical steps to reportCommonEvent, kept under its own name.
     */
    public static void reportEvent880010100(LinkedHashMap<String, String> paramsTap) {
        // 隐私同意后再上报
        if (!isHaReportEnabled()) {
            return;
        }
        paramsTap.putAll(getPublicDataMap(context));
        HAUtil.reportEvent("880010100", paramsTap);
    }

    /**
     * Walks two JSON levels: Bundle "pageParams" → JSON → "detailPageExtraData" string → JSON →
     * "rn_page". At each level, a missing or empty value logs a warning and stops without
     * reporting.
     */
    public static void reportRnPageExpose(Bundle rnParam) {
        if (rnParam == null) {
            LogUtil.logWarn(logTag, "bundle is null");
            return;
        }
        String param = rnParam.getString("pageParams", null);
        if (TextUtils.isEmpty(param)) {
            LogUtil.logWarn(logTag, "pageParams is null");
            return;
        }
        JSONObject jsonObject = JSON.parseObject(param);
        if (jsonObject == null) {
            LogUtil.logWarn(logTag, "jsonObject is null");
            return;
        }
        String detailParams = jsonObject.getString("detailPageExtraData");
        if (TextUtils.isEmpty(detailParams)) {
            LogUtil.logWarn(logTag, "detailParams is null");
            return;
        }
        JSONObject pageObject = JSON.parseObject(detailParams);
        if (pageObject == null) {
            LogUtil.logWarn(logTag, "pageObject is null");
            return;
        }
        // Uses the context from LibContext, not the stored HAUtil.context, for the preference
        // reads below.
        Context context = LibContext.getInstance().getAppInfo().getContext();
        if (context == null) {
            LogUtil.logWarn(logTag, "reportRnPageFragmentExpose context is null ");
            return;
        }
        String rnpName = pageObject.getString("rn_page");
        if (TextUtils.equals(rnpName, "scene_mainScreen")) {
            // 根据页面进入时间与跳转时间，计算页面RN加载时间
            LogUtil.logInfo(logTag, "scene_mainScreen currentTimeMillis is "
                    + System.currentTimeMillis() + "---clickTime:"
                    + PrefManager.getLongPref(context, PrefType.PREF_CLICK_HONOR_SCENE_TIME));
            // Render time is now minus the stored click time. For example, a click stored at 1,000
            // and this call at 1,800 give 800 ms.
            HAOpsUtil.reportPageRender("scene_main_new", System.currentTimeMillis()
                    - PrefManager.getLongPref(context, PrefType.PREF_CLICK_HONOR_SCENE_TIME));
        } else if (TextUtils.equals(rnpName, "discovery_mainScreen")) {
            // 根据页面进入时间与跳转时间，计算页面RN加载时间
            HAOpsUtil.reportPageRender("discover_new",
                    System.currentTimeMillis() - PrefManager.getLongPref(context,
                            PrefType.PREF_CLICK_DISCOVER_TIME));
        } else {
            LogUtil.logInfo(logTag, "other page");
        }
    }

    /**
     * eventTag is a start timestamp in milliseconds, and non-positive values skip the report. For
     * example, a start of 10,000 and a current time of 12,500 give exposeTime 2500. eventDesc
     * becomes the eventTag key, and eventName becomes eventDesc.
     */
    public static void reportExposeTime(Context activity, String viewName, long eventTag,
            String eventDesc,
            String eventName) {
        if (eventTag > 0) {
            long exposeTime = System.currentTimeMillis() - eventTag;
            LinkedHashMap map = new LinkedHashMap<>();
            map.put("eventTag", eventDesc);
            map.put("eventDesc", eventName);
            map.put("pageName", viewName);
            // The raw map stores exposeTime as a Long, not as a string.
            map.put("exposeTime", exposeTime);
            map.putAll(getPublicDataMap(activity));
            HAUtil.reportEventWithContext(activity, map);
        }
    }

    /**
     * With isOps, the typed onEvent overload is called with type 1; otherwise the default overload
     * is used. After the hand-off, report-now tags trigger a flush, and the map is also passed to
     * the report_log_sdk_service when that service is registered.
     */
    public static void reportOnEvent(String eventName, LinkedHashMap<String, String> eventParams, boolean isOps,
            boolean isDefer) {
        if (haInstance != null) {
            if (isOps) {
                haInstance.onEvent(1, eventName, eventParams);
            } else {
                haInstance.onEvent(eventName, eventParams);
            }
            LogUtil.logDebug(logTag, "reportOnEvent-[defer:" + isDefer + " | thread:"
                    + Thread.currentThread().getName() + "] " + eventName + " : " + eventParams);
            // 特定事件立即上报
            reportNowIfNeed(eventParams);
            // 上报错误日志
            ReportLogSdkService errorLogsReportService = (ReportLogSdkService) ServiceImplManager
                    .inst().getService("report_log_sdk_service");
            if (errorLogsReportService != null) {
                LogUtil.logDebug(logTag, " errorUploadLog eventTag:"
                        + eventParams.get("eventTag"));
                errorLogsReportService.errorUploadLog(eventParams.get("eventTag"),
                        eventParams);
            }
        } else {
            LogUtil.logWarn(logTag, "reportOnEvent mInstance is null.");
            // A replayed event (isDefer true) that still finds no instance is not buffered again,
            // so it is not retried.
            if (!isDefer) {
                saveDeferEvent(eventName, eventParams, isOps);
            }
        }
    }

    public static void reportEvent(String eventName, LinkedHashMap<String, String> eventParams) {
        reportEventInternal(eventName, eventParams, false);
    }

    public static void reportEventInternal(String eventName, LinkedHashMap<String, String> eventParams,
            boolean isOps) {
        // Copies the map first, so later changes by the caller cannot alter an event already
        // queued on reportScheduler.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.putAll(eventParams);
        // When the switch is open, the hand-off runs on reportScheduler in submission order.
        // Otherwise it runs synchronously on the caller's thread.
        if (isHaSwitchOpen()) {
            Completable.create(
                    (CompletableEmitter e) -> {
                        HAUtil.reportOnEvent(eventName, params, isOps, false);
                        e.onComplete();
                    }
            ).subscribeOn(reportScheduler)
                    .subscribe();
        } else {
            HAUtil.reportOnEvent(eventName, params, isOps, false);
        }
    }

    /**
     * Always runs on reportScheduler. At replay time it overwrites userId, loginState and
     * channelSource with the current values, because the buffered map was built before the
     * instance existed.
     */
    public static void reportDeferredEvent(String eventName, LinkedHashMap<String, String> eventDesc,
            boolean isOps) {
        // 复制eventDesc
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.putAll(eventDesc);
        Completable.create(
                (CompletableEmitter e) -> {
                    if (BuildConfigUtil.getInstance().isUserPrivacyAccepted(context)) {
                        String userId = "";
                        boolean isLoggedIn = false;
                        if (HAUtil.haConfigCallback != null) {
                            userId = HAUtil.haConfigCallback.getUserId();
                            isLoggedIn = HAUtil.haConfigCallback.getLogged();
                        }
                        params.put("userId", StringUtil.isNullOrEmpty(userId) ? "" : userId);
                        params.put("loginState", String.valueOf(isLoggedIn));
                    }
                    if (HAUtil.haConfigCallback != null) {
                        params.put("channelSource", HAUtil.haConfigCallback.getSourceChannel());
                    }
                    HAUtil.reportOnEvent(eventName, params, isOps, true);
                    e.onComplete();
                }
        ).subscribeOn(reportScheduler)
                .subscribe();
    }

    /**
     * Either preference alone enables reporting. Both are read with the stored context.
     */
    public static boolean isHaReportEnabled() {
        boolean userPlanAccepted = PrefManager.getBooleanPrefDefault(context,
                PrefType.PREF_USER_PLAN_ACCEPTED);
        boolean pushAccepted = PrefManager.getBooleanPrefDefault(context,
                PrefType.PREF_MSG_PUSH_CONTENT_ACCEPTED);
        return pushAccepted || userPlanAccepted;
    }

    /**
     * Calls getUDID on the platform Build class through reflection. A missing class or method, or
     * a null result, returns null; both catch branches only log.
     */
    public static String getUdid() {
        String unique = null;
        try {
            Object result = Class.forName("com.hihonor.android.os.Build").getMethod(
                    "getUDID").invoke(null);
            if (result != null) {
                unique = result.toString();
            }
        } catch (RuntimeException e) {
            LogUtil.logError("get udid RuntimeException");
        } catch (Exception e) {
            LogUtil.logError("get udid fail");
        }
        return unique;
    }

    /**
     * setHAStatus runs before the event is built. The flush then goes through ThreadPoolManager,
     * so it is not ordered with events on reportScheduler.
     */
    public static void reportHaStatusEvent(LinkedHashMap<String, String> map) {
        if (haConfigCallback != null) {
            haConfigCallback.setHAStatus();
        }
        putAccountPrefs(map);
        reportIfEnabled("880011101", map);
        HAUtil.reportNowInBackground();
    }

    public static void reportOperationDialogEvent(LinkedHashMap<String, String> params) {
        if (isHaReportEnabled()) {
            // Adds public fields and sends only when consent is given. The debug log below runs in
            // both cases.
            params.putAll(getPublicDataMap(context));
            HAUtil.reportEvent("880010100", params);
        }
        LogUtil.logDebug(logTag, "reportOperationDialogEvent map : " + params);
    }

    public static void reportClickEvent(String eventName, String eventDesc, String reportParam) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // The clicked item is the only extra field. The chain through reportEventWithMap fills the
        // tag pair and public fields.
        map.put("click", reportParam);
        reportEventWithMap(eventName, eventDesc, map);
    }

    public static void reportPetStatistics(String reportParam, String eventDesc, String reportParam1, String key) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("eventTag", reportParam);
        map.put("eventDesc", eventDesc);
        // reportParam1 is stored as click_btn_no and key as pet_statistics. putEventTagAndDesc
        // rewrites the same tag pair that was set above.
        map.put("click_btn_no", reportParam1);
        map.put("pet_statistics", key);
        putEventTagAndDesc(map, reportParam, eventDesc);
        HAUtil.reportCommonEvent(map);
    }

    public static void reportHaStart(String reportParam, String eventDesc, String reportParam1, String key) {
        LogUtil.logInfo(logTag, "HA report start");
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("eventTag", reportParam);
        map.put("eventDesc", eventDesc);
        // reportParam1 is used as the key name, not as a value. Event 880011101 is followed by an
        // immediate flush request.
        map.put(reportParam1, key);
        map.putAll(getPublicDataMap(context));
        HAUtil.reportEventWithAllParams("880011101", map);
        HAUtil.reportNowIfSwitchOpen();
        LogUtil.logInfo(logTag, "HA report end");
    }

    public static void reportEventWithAccountAndKey(String eventTag, String eventDesc, String key, String value) {
        LinkedHashMap<String, String> paramsTap = new LinkedHashMap<>();
        HAUtil.putAccountPrefs(paramsTap);
        HAUtil.putEventTagAndDesc(paramsTap, eventTag, eventDesc);
        // The caller-chosen key/value pair is added last, so it can overwrite an account flag or a
        // tag of the same name.
        paramsTap.put(key, value);
        reportIfEnabled("880011101", paramsTap);
    }

    public static void reportParentHelpNeedData(int type, FamilyMemberDeviceComponent familyMemberDeviceComponent,
            String familyID, String bindUserId) {
        ArrayList<LinkedHashMap<String, Object>> devList = new ArrayList<>();
        // Type 1 reports an empty device list. For other types, familyMemberDeviceComponent must
        // be non-null, and devices come from the entry for familyID.
        if (type == 1) {
            reportFamilyNeedData(type, devList);
        } else {
            if (!familyMemberDeviceComponent.getDeviceMapMap().isEmpty() && familyMemberDeviceComponent.getDeviceMapMap().get(familyID) != null) {
                LogUtil.logInfo(logTag, " setParentHelpNeedData familySpaceService plist size " + familyMemberDeviceComponent.getDeviceMapMap().get(familyID).getParentList().size());
                // 遍历父助设备列表信息加入列表
                familyMemberDeviceComponent.getDeviceMapMap().get(familyID).getParentList().forEach(familyParentHelperDevice -> collectParentHelpDevice(bindUserId, devList, familyParentHelperDevice));
            } else {
                LogUtil.logInfo(logTag, "setParentHelpNeedData familySpaceService info getDeviceMapMap get familyID is null ");
            }
            devList.forEach(HAUtil::logChildDevice);
            reportFamilyNeedData(type, devList);
        }
    }

    public static void collectParentHelpDevice(String bindUserId, ArrayList<LinkedHashMap<String, Object>> devList,
            FamilyParentHelperDevice familyParentHelperDevice) {
        LogUtil.logDebug(logTag, " setParentHelpNeedData familySpaceService forEach: " + familyParentHelperDevice.getAppVersion());
        // An empty bindUserId keeps every device; otherwise only devices bound to that id are
        // kept. bindUserId itself must be non-null.
        if (bindUserId.isEmpty() || bindUserId.equals(familyParentHelperDevice.getBindUserId())) {
            LinkedHashMap<String, Object> lm = new LinkedHashMap<>();
            lm.put("child_appversion", familyParentHelperDevice.getAppVersion());
            lm.put("is_child_mode", familyParentHelperDevice.getChildState());
            devList.add(lm);
        }
    }

    public static void logChildDevice(LinkedHashMap<String, Object> childDevice) {
        LogUtil.logDebug(logTag, "Current childDev app_version is:" + childDevice.get("child_appversion"));
        LogUtil.logDebug(logTag, "Current childDev isChildModel :" + childDevice.get("is_child_mode"));
    }

    /**
     * Builds an Object-valued map whose devList value is a list of maps, and sends it through
     * reportEvent880012100 under 880012100.
     */
    public static void reportFamilyNeedData(int type, ArrayList<LinkedHashMap<String, Object>> devList) {
        LogUtil.logError(logTag, "reportFamilyNeedData type is:" + type);
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("eventTag", "010003189");
        map.put("eventDesc", "parentHelperNeedData");
        map.put("type", type);
        map.put("devList", devList);
        reportEvent880012100(map);
    }

    public static void reportEvent880012100(LinkedHashMap paramsTap) {
        paramsTap.putAll(getPublicDataMap(context));
        HAUtil.reportEventWithAllParams("880012100", paramsTap);
    }

    /**
     * Example: eventDesc "a(b)(c)" with arguments "x" gives "(c)(x)"; "foo(int)" gives "(int)(x)";
     * "foo" gives "()(x)". Null is returned only when eventDesc is empty, "null", "()" or "()()"
     * and arguments is also empty.
     */
    public static String buildMethodSignature(String eventDesc, String arguments) {
        if ((!Utils.isStringEmpty(eventDesc)
                && !eventDesc.equals("null")
                && !eventDesc.equals("()")
                && !eventDesc.equals("()()"))
                || !Utils.isStringEmpty(arguments)) {
            StringBuilder builder = new StringBuilder();
            // Any eventDesc ending in "()" falls back to "()", so "foo()" with arguments "x" gives
            // "()(x)".
            if (!Utils.isStringEmpty(eventDesc) && !eventDesc.endsWith("()")) {
                if (eventDesc.contains(")(")) {
                    builder.append(
                            eventDesc.substring(eventDesc.lastIndexOf(")(")).replace(")(",
                                    "("));
                } else if (eventDesc.contains("(")) {
                    builder.append(eventDesc.substring(eventDesc.lastIndexOf("(")));
                } else {
                    builder.append("()");
                }
            } else {
                builder.append("()");
            }
            builder.append("(");
            if (!Utils.isStringEmpty(arguments)) {
                builder.append(arguments);
            }
            builder.append(")");
            return builder.toString();
        } else {
            return null;
        }
    }

    /**
     * Ignored when no instance exists yet; the value is not buffered for later.
     */
    public static void setUpid(String key) {
        if (haInstance != null) {
            haInstance.setUpid(0, key);
        }
    }

    /**
     * No fields are added here; reportEventWithAllParams appends the account flags and the public
     * fields.
     */
    public static void reportEvent880014100(LinkedHashMap<String, String> templateMap) {
        reportEventWithAllParams("880014100", templateMap);
    }

    public static void reportEvent880012101(LinkedHashMap<String, String> descMap) {
        descMap.putAll(getPublicDataMap(context));
        HAUtil.reportEventWithAllParams("880012101", descMap);
    }

    public static void reportEvent880012103(LinkedHashMap<String, String> descMap) {
        descMap.putAll(getPublicDataMap(context));
        HAUtil.reportEventWithAllParams("880012103", descMap);
    }

    public static void reportAudioFileDelete(Context context, boolean isDown) {
        // Starts from the public map for the given context. isDown picks 030000250, and false
        // picks 030000251.
        LinkedHashMap<String, String> descMap = getPublicDataMap(context);
        descMap.put("eventTag",
                isDown ? "030000250" : "030000251");
        descMap.put("eventDesc", "OPER_AUDIO_FILE_CLICK_EVENT_WHEN_DELETE");
        reportEvent880012100(descMap);
    }

    public static void reportEvent880012106(LinkedHashMap<String, String> descMap) {
        reportEventWithAllParams("880012106", descMap);
    }

    /**
     * Public fields first; then reportEventWithAccountInfo adds the account flags and sends as an
     * ops event if consent allows.
     */
    public static void reportEvent880012100Ops(LinkedHashMap paramsTap, boolean isOps) {
        paramsTap.putAll(getPublicDataMap(context));
        HAUtil.reportEventWithAccountInfo("880012100", paramsTap, isOps);
    }

    public static void reportRendEvent(String token, String deviceId, @NonNull LinkedHashMap<String, String> report,
            boolean tags) {
        // The timestamp uses the local clock, and the fixed "+08:00" suffix is appended as text,
        // not computed.
        report.put("t",
                new SimpleDateFormat("YYYY-MM-dd'T'HH:mm:ss.SSS").format(new Date(System.currentTimeMillis()))
                        + "+08:00");
        report.put("id", deviceId);
        report.put("p", "magic_home_report");
        report.put("s", "magic_home_rend");
        report.putAll(getPublicDataMap(context));
        // token is used as the event id here, not as a field value.
        HAUtil.reportEventWithAccountInfo(token, report, tags);
    }

    public static void reportEventWithAccountInfo(String eventId, LinkedHashMap<String, String> params,
            boolean isOps) {
        // The account flags are added before the consent check, so the caller's map gains them
        // even when nothing is sent.
        HAUtil.putAccountPrefs(params);
        HAUtil.reportOpsEventIfEnabled(eventId, params, isOps);
    }

    // 隐私同意后再上报，始终按运维事件上报
    public static void reportOpsEventIfEnabled(String eventId, LinkedHashMap<String, String> params,
            boolean isOps) {
        // The isOps argument is not read; reportEventInternal always receives true.
        if (isHaReportEnabled()) {
            reportEventInternal(eventId, params, true);
        }
    }

    public static void reportFamilyMemberView(String recentDeepLink, String family, String type) {
        LinkedHashMap<String, String> mMap = new LinkedHashMap<>();
        mMap.put("eventTag", "010003170");
        // recentDeepLink is written as familyMemberId and type as viewName; an empty family role
        // becomes "-1". No eventDesc key is set.
        mMap.put("familyMemberId", recentDeepLink);
        mMap.put("viewName", type);
        mMap.put("familyMemberRole",
                TextUtils.isEmpty(family) ? "-1" : family);
        mMap.putAll(getPublicDataMap(context));
        reportIfEnabled("880010100", mMap);
    }

    public static void reportFamilyMemberDevice(String value1, String value2, String value, String value3,
            String networkType) {
        LinkedHashMap<String, String> mMap = new LinkedHashMap<>();
        mMap.put("eventTag", "010003172");
        mMap.put("familyMemberId", value1);
        mMap.put("bindUserId", value2);
        mMap.put("deviceName", value);
        // Uses the page name stored by setViewName and clears it after the call, even when consent
        // is off. The stored name is attached to one report only.
        mMap.put("viewName", viewName);
        mMap.put("deviceTypesOf", value3);
        mMap.put("deviceCategory", networkType);
        mMap.putAll(getPublicDataMap(context));
        reportIfEnabled("880010100", mMap);
        viewName = null;
    }

    public static void reportAgreement(Context context, String activity) {
        // A null context falls back to the stored one, so the privacy check in getPublicDataMap
        // has a context to read.
        if (null == context && HAUtil.context != null) {
            context = HAUtil.context;
        }
        LinkedHashMap<String, String> mMap = new LinkedHashMap<>();
        mMap.put("eventTag", "010001257");
        mMap.put("eventDesc", "do_agreement");
        mMap.put("pageName", activity);
        mMap.putAll(getPublicDataMap(context));
        HAUtil.reportEventWithAllParams("880010100", mMap);
    }

    public static void reportEvent880010100Plain(LinkedHashMap<String, String> params) {
        params.putAll(getPublicDataMap(context));
        reportIfEnabled("880010100", params);
    }

    public static void reportEventWithTag(String eventTag, LinkedHashMap<String, String> params) {
        params.put("eventTag", eventTag);
        params.putAll(getPublicDataMap(context));
        reportIfEnabled("880010100", params);
    }

    public static void reportEventWithTagAndAccount(String eventTag, LinkedHashMap<String, String> params) {
        params.put("eventTag", eventTag);
        HAUtil.putAccountPrefs(params);
        params.putAll(getPublicDataMap(context));
        reportIfEnabled("880010100", params);
    }

    public static void reportEvent880010101(LinkedHashMap<String, String> eventTitle) {
        // 隐私同意后再上报
        if (!isHaReportEnabled()) {
            return;
        }
        eventTitle.putAll(getPublicDataMap(context));
        HAUtil.reportEvent("880010101", eventTitle);
    }

    /**
     * Consent gate in front of reportEvent. Callers that already ran getPublicDataMap still pay
     * for it when the gate is closed.
     */
    public static void reportIfEnabled(String hiviewEvent, LinkedHashMap<String, String> paramsTap) {
        if (isHaReportEnabled()) {
            reportEvent(hiviewEvent, paramsTap);
        }
    }

    public static void reportFamilyConfirm(String familyMemberId, String eventDesc, String reportParam,
            String key) {
        // Same shape as reportHaStatusEvent: setHAStatus, account flags, tag pair, one caller key,
        // event 880011101, then a background flush.
        if (haConfigCallback != null) {
            haConfigCallback.setHAStatus();
        }
        LinkedHashMap<String, String> paramsTap = new LinkedHashMap<>();
        HAUtil.putAccountPrefs(paramsTap);
        HAUtil.putEventTagAndDesc(paramsTap, familyMemberId, eventDesc);
        paramsTap.put(reportParam, key);
        reportIfEnabled("880011101", paramsTap);
        HAUtil.reportNowInBackground();
    }

    public static void reportPrdEvent(String localReportPrdId, String prdId, String type) {
        LinkedHashMap<String, String> mMap = new LinkedHashMap<>();
        mMap.put("prdId", prdId);
        // localReportPrdId is written under source, and type becomes eventDesc for tag 030010000.
        mMap.put("source", localReportPrdId);
        reportEvent880012100WithMap("030010000", type, mMap);
    }

    public static void reportForcedEvent(String source, String prdId, String devId, String isHaSwitchOpen) {
        LinkedHashMap<String, String> mMap = new LinkedHashMap<>();
        // source becomes eventTag, prdId becomes eventDesc, devId becomes source, and the
        // isHaSwitchOpen argument becomes isForce.
        mMap.put("eventTag", source);
        mMap.put("eventDesc", prdId);
        mMap.put("source", devId);
        mMap.put("isForce", isHaSwitchOpen);
        reportEventWithHaStatusAndMap(mMap);
    }

    public static void reportEventWithHaStatusAndMap(LinkedHashMap<String, String> mMap) {
        // 隐私同意后再上报
        if (isHaReportEnabled()) {
            mMap.putAll(getPublicDataMap(context));
            HAUtil.reportEvent("880010100", mMap);
        }
    }

    public static void reportDeviceHAEvent(LinkedHashMap<String, String> descMap) {
        LogUtil.logInfo(logTag, "HA reportDeviceHAEvent start");
        // Copies descMap so the caller's map is not changed. A null descMap still sends
        // 880012010001 with only the account flags and the public fields.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        if (descMap != null) {
            map.putAll(descMap);
        }
        reportEventWithAllParams("880012010001", map);
        HAUtil.reportNowIfSwitchOpen();
        LogUtil.logInfo(logTag, "HA reportDeviceHAEvent end");
    }

    public static void reportEventTag(String mode, String eventDesc) {
        LinkedHashMap<String, String> paramsTap = new LinkedHashMap<>();
        paramsTap.put("eventTag", mode);
        paramsTap.put("eventDesc", eventDesc);
        reportCommonEvent(paramsTap);
    }

    public static void reportEventWithMapAndView(String value, String eventTag,
            LinkedHashMap<String, String> paramsTap) {
        LinkedHashMap<String, String> mMap = new LinkedHashMap<>();
        HAUtil.putAccountPrefs(mMap);
        HAUtil.putEventTagAndDesc(mMap, value, eventTag == null ? "viewClick" : eventTag);
        mMap.putAll(getPublicDataMap(context));
        // Caller entries are added after the public fields, so a caller key such as pageName or
        // event_time overrides the common value.
        if (paramsTap != null) {
            mMap.putAll(paramsTap);
        }
        HAUtil.logHaParams(mMap);
        HAUtil.reportIfEnabled("880012102", mMap);
    }

    // 仅打印事件标识相关的参数
    public static void logHaParams(LinkedHashMap<String, String> params) {
        if (params == null) {
            return;
        }
        // Example: {eventTag=1, page=x, eventDesc=y} logs "HALog = eventTag=1,eventDesc=y," with
        // entries in map order and a trailing comma.
        StringBuilder builder = new StringBuilder();
        builder.append("HALog = ");
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            if (CompareUtil.containsString(key, commonEventKeys)) {
                builder.append(key);
                builder.append("=");
                builder.append(entry.getValue());
                builder.append(",");
            }
        }
        LogUtil.logInfo(logTag, builder.toString());
    }

    public static void reportEvent880012100WithMap(String value, String reportParam,
            LinkedHashMap<String, String> map) {
        // A null map is replaced, so the event still carries the tag pair, the account flags and
        // the public fields.
        if (map == null) {
            map = new LinkedHashMap<>();
        }
        map.put("eventTag", value);
        map.put("eventDesc", reportParam);
        HAUtil.reportEventWithAllParams("880012100", map);
    }

    public static void reportEventWithContext(Context context, LinkedHashMap<String, String> mMap) {
        // A null context falls back to the stored one before the public fields are computed.
        if (context == null && HAUtil.context != null) {
            context = HAUtil.context;
        }
        mMap.putAll(getPublicDataMap(context));
        HAUtil.reportEventWithAllParams("880010100", mMap);
    }

    /**
     * 上报事件, 仅需增加Map集合中的事件参数
     *
     * @param params Map集合中的事件参数
     */
    public static void reportEventWithAllParams(String eventId, LinkedHashMap<String, String> params) {
        // A null map is replaced, so the event still carries the account flags and the public
        // fields. The consent check comes last, so a non-null caller map is modified even when
        // nothing is sent.
        if (params == null) {
            params = new LinkedHashMap<>();
        }

        HAUtil.putAccountPrefs(params);
        params.putAll(getPublicDataMap(context));
        HAUtil.reportIfEnabled(eventId, params);
    }

    public static void reportEventNullableMap(String eventTag, String eventDesc, @Nullable LinkedHashMap<String,
            String> params) {
        if (params == null) {
            params = new LinkedHashMap<>();
        }
        params.put("eventTag", eventTag);
        params.put("eventDesc", eventDesc);
        HAUtil.reportCommonEvent(params);
    }

    public static void reportEventWithMap(String mRecentDeepLink, String eventTag, @NonNull LinkedHashMap<String,
            String> params) {
        // params must be non-null; mRecentDeepLink is written as eventTag and eventTag as
        // eventDesc.
        params.put("eventTag", mRecentDeepLink);
        params.put("eventDesc", eventTag);
        HAUtil.reportEventWithContext(null, params);
    }

    public static void reportContextEvent(String eventTag, String eventDesc) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("eventTag", eventTag);
        params.put("eventDesc", eventDesc);
        HAUtil.reportEventWithContext(null, params);
    }

    public static void reportContextEventAlt(String eventTag, String eventDesc) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("eventTag", eventTag);
        params.put("eventDesc", eventDesc);
        HAUtil.reportEventWithContext(null, params);
    }

    public static void reportEventWithEventTag(String eventTag, String eventDesc) {
        LinkedHashMap<String, String> paramsTap = new LinkedHashMap<>();
        HAUtil.putEventTagAndDesc(paramsTap, eventTag, eventDesc);
        HAUtil.reportCommonEvent(paramsTap);
    }

    public static void reportEventWithTagAndDesc(String eventTag, String eventDesc, LinkedHashMap<String, String> map) {
        // The public fields are computed before the tag pair is set, then merged over the caller's
        // map, so any caller key with a public name is overwritten.
        LinkedHashMap<String, String> params = getPublicDataMap(HAUtil.context);
        map.put("eventTag", eventTag);
        map.put("eventDesc", eventDesc);
        map.putAll(params);
        reportEventWithAllParams("880012100", map);
    }

    public static void reportEventWithUrl(String value1, String appMainProcess, String deviceFutures, String value) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("eventTag", value1);
        map.put("eventDesc", appMainProcess);
        map.put("type", deviceFutures);
        // A null or empty value is sent as url "", and host comes from UriUtil.getUrlHostSafe on
        // the original value.
        map.put("url", TextUtils.isEmpty(value) ? "" : value);
        map.put("host", UriUtil.getUrlHostSafe(value));
        reportEventWithHaStatusAndMap(map);
    }

    public static void reportEvent880010102(LinkedHashMap<String, String> eventValue) {
        HAUtil.reportEventWithAllParams("880010102", eventValue);
    }

    public static void reportSourceEvent(String eventTag, String eventDesc, String source) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("eventTag", eventTag);
        map.put("eventDesc", eventDesc);
        map.put("source", source);
        HAUtil.reportCommonEvent(map);
    }

    public static void reportSourceEventWithAccount(String eventTag, String eventDesc, String source) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // A null or empty source is stored as "", unlike reportSourceEvent, which stores it as
        // given.
        map.put("source", TextUtils.isEmpty(source) ? "" : source);
        HAUtil.putAccountPrefs(map);
        HAUtil.putEventTagAndDesc(map, eventTag, eventDesc);
        map.putAll(getPublicDataMap(context));
        reportIfEnabled("880010100", map);
    }

    public static void reportNowInBackground() {
        // Runs on ThreadPoolManager rather than on reportScheduler. A missing instance makes the
        // task only log its start and end.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                LogUtil.logInfo(logTag, "HA report start");
                if (getHaInstance() != null) {
                    getHaInstance().onReport(0);
                }
                LogUtil.logInfo(logTag, "HA report end");
            }
        });
    }

    /**
     * Runs after fetchOaid completes inside the 500 ms limit. The instance is built from the
     * stored context, and the context parameter supplies only the package name.
     */
    public static void initInstanceOnSuccess(Context context) throws Throwable {
        LogUtil.logInfo(logTag, "initInstance");
        if (haInstance == null) {
            haInstance = createHaInstance(HAUtil.context, context.getPackageName());
        }
        // 处理未上报的事件
        dealDeferEvents();
    }

    /**
     * Runs on a timeout or failure of the OAID step and still builds the instance, so reporting
     * starts without waiting for the OAID.
     */
    public static void initInstanceOnError(Context context, Throwable e) throws Throwable {
        LogUtil.logError(logTag, "initInstance throwable: " + e.getMessage());
        if (haInstance == null) {
            haInstance = createHaInstance(HAUtil.context, context.getPackageName());
        }
        // 处理未上报的事件
        dealDeferEvents();
    }

    public static HiAnalyticsInstance createHaInstance(Context context, String packageName) {
        // The manager builder is given a cache size of 10 and built before the instance config.
        // haConfigCallback must be non-null here, because its collect URL is read.
        HiAnalyticsManager.Builder builder = new HiAnalyticsManager.Builder().setCacheSize(10);
        LogUtil.logInfoFormatted(logTag, true,
                "getHAInstance isMarketBeta = {}", String.valueOf(BuildConfigUtil.getInstance().isMarketBeta()));
        builder.build();
        HiAnalyticsConfig.Builder config = new HiAnalyticsConfig.Builder();
        config.setCollectURL(haConfigCallback.getHaUrl());
        config.setAAID(SysUtil.getAppUuid(context));
        config.setEnableMccMnc(true);
        config.setEnableUUID(false);
        // 每次初始化实例时都获取一次udid
        String udid = HACommonPramsManager.INSTANCE.getPhoneUdid(HAUtil.context);
        config.setUdid(udid);
        // OAID is set only for non-variant packages. The in-memory value from fetchOaid is tried
        // first, then the cached preference; otherwise no OAID is set.
        if (!PackageUtils.isPackageVariant()) {
            if (!TextUtils.isEmpty(oaid)) {
                LogUtil.logInfo(logTag, "getHAInstance setOAID");
                config.setOAID(oaid);
            } else {
                String oaidCache = PrefManager.getStringPref(HAUtil.context, PrefType.PREF_OAID);
                if (!TextUtils.isEmpty(oaidCache)) {
                    LogUtil.logInfo(logTag, "getHAInstance set oaidCache");
                    config.setOAID(oaidCache);
                } else {
                    LogUtil.logWarn(logTag, "getHAInstance set oaid is null.");
                }
            }
        }
        HiAnalyticsConfig haConfig = config.build();
        // One config serves both the operation and maintenance channels. The instance tag is the
        // package name with dots replaced, e.g. "a.b.c" → "a_b_c".
        HiAnalyticsInstance instance =
                new HiAnalyticsInstance.Builder(context).setOperConf(haConfig).setMaintConf(
                        haConfig).create(packageName.replace(".", "_"));
        if (instance != null) {
            instance.setAppBrandId(context.getPackageName());
            instance.setHansetBrandId(Build.BRAND);
            instance.setHandsetManufacturer(Build.MANUFACTURER);
            instance.setAppid(context.getPackageName());
        } else {
            LogUtil.logInfo(logTag, "point function is invalid");
        }
        return instance;
    }

    /**
     * Always completes the emitter, even when the lookup throws. initInstance therefore takes the
     * success path unless its 500 ms timeout fires first.
     */
    public static void fetchOaid(CompletableEmitter e) throws Throwable {
        try {
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(HAUtil.context);
            if (info != null) {
                oaid = info.id;
                if (!TextUtils.isEmpty(oaid)) {
                    // Only a non-empty id is cached with putSecureStringPref; createHaInstance
                    // reads that cache when the in-memory value is empty.
                    PrefManager.putSecureStringPref(HAUtil.context, PrefType.PREF_OAID, oaid);
                    LogUtil.logDebug(logTag, "initInstance oaid=" + oaid + ", isLimitAdTrackingEnabled="
                            + info.isLimit);
                }
            }
        } catch (Exception exception) {
            LogUtil.logError(logTag, "initInstance getAdvertisingIdInfo exception: " + exception.getMessage());
        }
        e.onComplete();
    }

    /**
     * Without a callback the answer is false, so reports and flushes run synchronously on the
     * caller's thread.
     */
    public static boolean isHaSwitchOpen() {
        if (haConfigCallback != null) {
            return haConfigCallback.isHaSwitchOpen();
        }
        return false;
    }

    public static void initInstance(Context context) {
        // The OAID lookup runs on an io thread. If it does not complete within 500 ms, the error
        // callback receives the timeout and still builds the instance.
        Completable.create(
                        (CompletableEmitter e) -> fetchOaid(e)
                ).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .timeout(500, TimeUnit.MILLISECONDS)
                .subscribe(() -> initInstanceOnSuccess(context),
                        throwable -> initInstanceOnError(context, throwable));
    }

    public static void saveDeferEvent(String eventName, LinkedHashMap<String, String> eventDesc,
            boolean isOps) {
        // 多线程加锁，防止事件丢失
        synchronized (deferLock) {
            // Stores the map reference itself. Maps arriving through reportEventInternal are
            // private copies, so caller edits cannot reach them.
            try {
                DeferReportInfo deferReportInfo = new DeferReportInfo();
                deferReportInfo.setEventId(eventName);
                deferReportInfo.setEventMap(eventDesc);
                deferReportInfo.setOps(isOps);
                if (deferReportList != null) {
                    deferReportList.add(deferReportInfo);
                }
                LogUtil.logInfo(logTag, "saveDeferEvent");
            } catch (Exception e) {
                LogUtil.logWarn(logTag, "saveDeferEvent exception： " + e.getMessage());
            }
        }
    }

    public static void dealDeferEvents() {
        synchronized (deferLock) {
            try {
                if (deferReportList != null) {
                    LogUtil.logInfo(logTag, "dealDeferEvent list size is " + deferReportList.size());
                    // Each buffered event is queued on reportScheduler in list order, then the
                    // list is cleared while deferLock is still held.
                    for (DeferReportInfo info : deferReportList) {
                        reportDeferredEvent(info.getEventId(), info.getEventMap(), info.isOps());
                    }
                    deferReportList.clear();
                }
                LogUtil.logInfo(logTag, "dealDeferEvent end.");
            } catch (Exception e) {
                LogUtil.logWarn(logTag, "dealDeferEvent exception： " + e.getMessage());
            }
        }
    }

    public static boolean isReportNowEvent(LinkedHashMap<String, String> params) {
        if (params == null) {
            return false;
        }

        // Only the eventTag value is compared; a null map or an empty tag returns false.
        String eventTag = params.get("eventTag");
        if (TextUtils.isEmpty(eventTag)) {
            return false;
        }

        String[] tags = reportNowEventTags;
        for (String tag: tags) {
            if (TextUtils.equals(tag, eventTag)) {
                return true;
            }
        }
        return false;
    }

    public static void reportNowIfNeed(LinkedHashMap<String, String> eventParams) {
        if (isReportNowEvent(eventParams)) {
            LogUtil.logInfoFormatted(logTag, true, "reportNowIfNeed, eventTag is {}", eventParams.get("eventTag"));
            HAUtil.reportNowIfSwitchOpen();
        }
    }

    public static void reportNowIfSwitchOpen() {
        if (isHaSwitchOpen()) {
            // When the switch is open, the flush is queued after any events already on
            // reportScheduler. Otherwise it runs synchronously, and only if an instance exists.
            Completable.create((CompletableEmitter e) -> {
                if (haInstance != null) {
                    haInstance.onReport(0);
                    LogUtil.logInfo(logTag, "reportNow. " + Thread.currentThread().getName());
                }
                e.onComplete();
            }).subscribeOn(reportScheduler).subscribe();
        } else if (haInstance != null) {
            haInstance.onReport(0);
            LogUtil.logInfo(logTag, "reportNow");
        }
    }

    /**
     * Examples: "com.hihonor.magichome" → "main"; "com.hihonor.magichome:push" → "push"; any other
     * name is returned unchanged, and an empty name gives "".
     */
    public static String getProcessName() {
        String processName = SysUtil.getProcessName();
        if (TextUtils.isEmpty(processName)) {
            return "";
        }
        if (TextUtils.equals("com.hihonor.magichome", processName)) {
            return "main";
        } else if (processName.startsWith("com.hihonor.magichome" + ":")) {
            return processName.replace("com.hihonor.magichome" + ":", "");
        }
        return processName;
    }

    // The forms in which the app's callers report, joined to the reports above.
    public static void reportEvent(String eventTag, String eventDesc, String click) {
        // Alias of reportClickEvent; the value of click becomes the "click" field.
        reportClickEvent(eventTag, eventDesc, click);
    }

    public static void reportEvent(String eventTag, String eventDesc, LinkedHashMap<String, String> params) {
        reportTaggedEvent(eventTag, eventDesc, params);
    }

    public static void reportEvent(Map<String, ?> event) {
        // Converts the values to strings through toStringMap, then applies the consent check and
        // public fields.
        reportCommonEvent(toStringMap(event));
    }

    /**
     * Reports the event; with reportNow the queued events are sent at once (failure events).
     */
    public static void reportEvent(Map<String, ?> event, boolean reportNow) {
        // The event is handed over first, so the flush that follows, when the switch is open, is
        // queued behind it on reportScheduler.
        reportEvent(event);
        if (reportNow) {
            reportNowIfSwitchOpen();
        }
    }

    public static void reportEvent(Context context, LinkedHashMap<String, String> params) {
        reportCommonEvent(params);
    }

    public static void onEvent(Context context, LinkedHashMap<String, String> params) {
        reportCommonEvent(params);
    }

    /**
     * Reports a step of the home page's start (1: the home fragment is created) with the page and
     * the extra values.
     */
    public static void reportAmosEvent(int step, String pageName, String key, String value) {
        // No eventTag key is set. The map carries the fixed description, the step number and the
        // three extra values, with a null pageName stored as "".
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("eventDesc", "amosStep");
        params.put("step", String.valueOf(step));
        params.put("pageName", pageName == null ? "" : pageName);
        params.put("key", key);
        params.put("value", value);
        reportCommonEvent(params);
    }

    public static void reportAboutClick() {
        // Uses the stored context and the fixed page name "AboutActivity".
        reportPageClick(context, "AboutActivity");
    }

    public static void reportPageClick(Context context, String pageName) {
        // Only eventDesc and pageName are set; the context argument does not enter the map.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("eventDesc", "pageClick");
        params.put("pageName", pageName);
        reportCommonEvent(params);
    }

    public static void reportMap(Map<String, ?> event) {
        reportCommonEvent(toStringMap(event));
    }

    public static void reportEventMap(Map<String, ?> event) {
        reportCommonEvent(toStringMap(event));
    }

    public static void reportOperation(Map<String, ?> event) {
        reportCommonEvent(toStringMap(event));
    }

    public static void onEvent(Map<String, ?> event) {
        reportCommonEvent(toStringMap(event));
    }

    public static void onEvent(String eventTag, String eventDesc, String click) {
        reportClickEvent(eventTag, eventDesc, click);
    }

    public static void onClickEvent(String eventTag, String eventDesc, String click) {
        reportClickEvent(eventTag, eventDesc, click);
    }

    public static void reportClick(String eventTag, String eventDesc, String click) {
        reportClickEvent(eventTag, eventDesc, click);
    }

    public static void reportEventWithDesc(String eventTag, String eventDesc) {
        reportEventWithEventTag(eventTag, eventDesc);
    }

    public static void reportEventForced(String eventTag, String eventDesc, String source, String isForce) {
        reportForcedEvent(eventTag, eventDesc, source, isForce);
    }

    public static void reportDatabaseError(String methodSignature, String arguments) {
        reportToDatabase(methodSignature, arguments);
    }

    /**
     * A null event yields an empty map. Null values stay null, and the rest become String.valueOf,
     * e.g. 42 → "42", in the source map's iteration order.
     */
    private static LinkedHashMap<String, String> toStringMap(Map<String, ?> event) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        if (event != null) {
            for (Map.Entry<String, ?> entry : event.entrySet()) {
                params.put(entry.getKey(), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
            }
        }
        return params;
    }
}
