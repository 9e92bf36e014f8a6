/*
 * Static entry point of the support SDK. init stores the SupportReq in a shared field, fills
 * CoreManager's global settings and key material, and registers a network callback plus optional
 * user and device callbacks. The launch and jump methods then read that stored request and check
 * its required fields through isEmptyParams. They reset or set CoreManager fields and start one of
 * the SDK activities, passing request values as extras. Host listeners and the UIJump are held in
 * static fields and returned by getters. init must succeed before launchSdk or
 * jumpToNewSuggestionsActivity(Context); otherwise they log an error and return.
 */
package com.hihonor.android.support;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.RestrictTo;

import com.hihonor.android.support.bean.Device;
import com.hihonor.android.support.bean.FunctionConfig;
import com.hihonor.android.support.bean.NewSuggestionConfig;
import com.hihonor.android.support.callback.DeviceCallback;
import com.hihonor.android.support.callback.UserCallback;
import com.hihonor.android.support.global.CoreManager;
import com.hihonor.android.support.global.DeviceInfo;
import com.hihonor.android.support.global.UIJump;
import com.hihonor.android.support.global.UserInfo;
import com.hihonor.android.support.global.UserInfoProxy;
import com.hihonor.android.support.global.WebViewCacheHolder;
import com.hihonor.android.support.logservice.service.UploadService;
import com.hihonor.android.support.ui.DefaultActivity;
import com.hihonor.android.support.ui.FeedbackActivity;
import com.hihonor.android.support.ui.FeedbackActivityKt;
import com.hihonor.android.support.ui.HomeActivity;
import com.hihonor.android.support.ui.LogUploadActivity;
import com.hihonor.android.support.ui.SuggestionsActivity;
import com.hihonor.android.support.ui.SupportStartActivity;
import com.hihonor.android.support.utils.AegisCrypt;
import com.hihonor.android.support.utils.ConfigLoader;
import com.hihonor.android.support.utils.common.StringUtils;
import com.hihonor.android.support.utils.device.NetworkUtil;
import com.hihonor.android.support.utils.device.ScreenUtil;

/**
 * SDK JAVA入口类
 *
 */
public class SupportSDK {
    /**
     * Request stored by init, declared volatile so a value written there is seen by other threads
     * that call launchSdk, config or getLogPath. It stays null until init receives a non-null
     * request.
     */
    private static volatile SupportReq req;

    /**
     * Holds the host's UserCallback wrapped in a UserInfoProxy. Null until setUserInfo runs, which
     * jumpToLogUploadActivity and stopService treat as no logged-in user.
     */
    private static UserInfo userInfo;

    private static UIJump uiJump;

    private static NotifyRefreshToken sNotifyRefreshToken;

    private static NotifyUploadResult sNotifyUploadResult;

    private static NotifyUploadDeviceLog sNotifyUploadDeviceLog;

    public static final String TAG = "SupportSDK";

    /**
     * SDK版本号
     */
    public static final String SDK_VERSION = "6.0.8";

    /**
     * Host-implemented hooks; this class only stores them through the setters below and hands them
     * out through the getters, never calling them itself.
     */
    public interface NotifyRefreshToken {
        void refreshToken();
    }

    public interface NotifyUploadResult {
        void result(boolean isSucess, String msg);
    }

    public interface NotifyUploadDeviceLog {
        void result(Device logDevice, String msg);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as the application context, start
     * the screen; no init check is made on this path.
     */
    public static void jumpToSuggestionsActivity(Context context) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(context, SuggestionsActivity.class));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void setNotifyRefreshToken(NotifyRefreshToken notify) {
        sNotifyRefreshToken = notify;
    }

    public static void setNotifyUploadResult(NotifyUploadResult tokenNotify) {
        sNotifyUploadResult = tokenNotify;
    }

    public static void setNotifyUploadDeviceLog(NotifyUploadDeviceLog notify) {
        sNotifyUploadDeviceLog = notify;
    }

    public static NotifyRefreshToken getNotifyRefreshToken() {
        return sNotifyRefreshToken;
    }

    public static NotifyUploadResult getNotifyUploadResult() {
        return sNotifyUploadResult;
    }

    public static NotifyUploadDeviceLog getNotifyUploadDeviceLog() {
        return sNotifyUploadDeviceLog;
    }

    /**
     * 手机里面选择日志后的跳转，需先设置userInfo
     *
     * @param cxt         cxt
     * @param proDESC     proDESC
     * @param pre_pro_des pre_pro_des
     */
    public static void jumpToLogUploadActivity(Context cxt, String proDESC, String pre_pro_des) {
        // The two strings land in CoreManager statics before the jump, proDESC in preProDes and
        // pre_pro_des in logTips. They stay set until launchSdk or
        // jumpToNewSuggestionsActivity(Context) clears them.
        CoreManager.preProDes = proDESC;
        CoreManager.logTips = pre_pro_des;
        jumpToLogUploadActivity(cxt);
    }

    /**
     * init                   SDK初始化，默认预初始化webview
     *
     * @param supportReq      suppport参数
     * @param context          context
     */
    public static void init(SupportReq supportReq, Context context) {
        // Delegates with webview pre-initialisation switched on.
        init(supportReq, context, true);
    }

    /**
     * init                   SDK初始化
     *
     * @param supportReq      suppport参数
     * @param context          context
     * @param isInitWebView   是否预初始化webview
     */
    @Deprecated(since = "instead of init(context, supportReq)")
    public static void init(SupportReq supportReq, Context context, boolean isInitWebView) {
        // Passes null for both user and device info to the five-argument overload.
        init(supportReq, null, null, context, isInitWebView);
    }

    /**
     * 带用户信息和设备信息的初始化方法
     */
    @Deprecated(since = "instead of init(context, supportReq)")
    public static void init(SupportReq supportReq, UserInfo newUserInfo, DeviceInfo newDeviceInfo, Context context, boolean isInitWebView) {
        // Copies the given request into a new Builder, overlays the webview flag and both
        // callbacks, then hands the built request to the two-argument init.
        init(context, new SupportReq.Builder(supportReq).enableInitWebView(isInitWebView).setUserCallback(newUserInfo).setDeviceCallback(newDeviceInfo).build());
    }

    /**
     * SDK初始化
     *
     * @param supportReq      suppport参数
     * @param context         context对象
     */
    public static void init(Context context, SupportReq supportReq) {
        Log.d(TAG, " 进程名称：" + context.getApplicationInfo().processName);
        // A null request returns before any global state is touched, so an earlier req and
        // CoreManager values remain.
        if (supportReq == null) {
            Log.e(TAG, "SupportSDK init : supportReq is null");
            return;
        }
        Log.i(TAG, "SupportSDK init " + supportReq.getAppCode());

        // Only the application context is kept in CoreManager, so the static reference does not
        // hold the caller's Activity.
        Context applicationContext = context.getApplicationContext();
        req = supportReq;

        // WebViewCacheHolder receives the context as passed in, not the application context.
        if (req.isInitWebView) {
            WebViewCacheHolder.init(context);
        }

        CoreManager.supportServerUrl = req.getSupportServerUrl();
        CoreManager.mContext = applicationContext;
        // The key loaded by ConfigLoader is run through AegisCrypt.decryptAesGcm below, and the
        // result becomes CoreManager.appKey. This is separate from req.getAppKey(), which goes
        // into FunctionConfig. Both casts require the application context to be an Application.
        String privateKey = ConfigLoader.INSTANCE.getKnowledgeQueryKey((Application) context.getApplicationContext());
        CoreManager.appId = "YOUR_APP_ID_PREFIX" + applicationContext.getString(R.string.app_id_end);
        CoreManager.appKey = AegisCrypt.INSTANCE.decryptAesGcm(privateKey, (Application) context.getApplicationContext());
        CoreManager.betaTag = req.getBetaTag();
        CoreManager.yoBotCode = req.getYoBotCode();
        CoreManager.configFileName=req.getConfigFileName();

        // FunctionConfig carries the request's app key, app code and country code into
        // CoreManager.config.
        FunctionConfig config = new FunctionConfig();
        config.setAppKey(req.getAppKey());
        config.setAppCode(req.getAppCode());
        config.setCountryCode(req.getCountryCode());
        CoreManager.config = config;
        // Registered again with the application context on every init call.
        NetworkUtil.registerNetworkChangeCallback(applicationContext);
        // Each callback is applied only when present, so an init without one keeps any earlier
        // setDeviceInfo or setUserInfo registration.
        if (null != req.deviceCallback) {
            setDeviceInfo(req.deviceCallback);
        }
        if (null != req.userCallback) {
            setUserInfo(req.userCallback);
        }
    }

    /**
     * 跳转到新版反馈页面
     * @param cxt             context对象
     * @param popupConfig      问题配置
     * @param displayConfig    建议配置
     */
    public static void jumpToNewSuggestionsActivity(Context cxt, NewSuggestionConfig popupConfig, NewSuggestionConfig displayConfig) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(cxt, FeedbackActivity.class));

        // Both configs are stored in CoreManager and SupportStartActivity's thread cache is
        // cleared before the start. Unlike the one-argument overload, this path neither needs nor
        // checks init.
        CoreManager.questionConfig = popupConfig;
        CoreManager.suggestionConfig = displayConfig;
        SupportStartActivity.clearThreadCache();

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        cxt.startActivity(intent);
    }

    /**
     * 通过启动页直接跳转到建议页面，非深色模式
     *
     * @param cxt context对象
     */
    public static void jumpToNewSuggestionsActivity(Context cxt) {
        // isEmptyParams requires non-empty country code, language code, server URL, app code and
        // app key; default language code is not checked.
        if (isEmptyParams(req)) {
            Log.e(TAG, "Please call init method first before launchSdk, "
                    + "supportReq cannot be null and its attributes are not null except defaultLanguageCode.");
            return;
        }
        // The log-upload texts are cleared before the null check, so they are cleared even when
        // cxt is null.
        CoreManager.preProDes = null;
        CoreManager.logTips = null;
        if (cxt == null) {
            Log.e(TAG, "launchSdk : source activity is null");
            return;
        }

        // This entry always forces the non-dark theme, overwriting whatever launchSdk stored.
        CoreManager.alwaysInDarkMode = false;
        ScreenUtil.init(cxt);

        Intent intent = new Intent();
        ComponentName componmentName = new ComponentName(cxt, SupportStartActivity.class);
        // Example: with country code "XX" and notSupportCountries {"YY", "XX"}, the second element
        // matches and DefaultActivity replaces SupportStartActivity. The loop does not stop early,
        // but a later match only sets the same target. getCountryCode() is non-empty here after
        // isEmptyParams, so equals is called on a real string.
        if (req.notSupportCountries != null && req.notSupportCountries.length > 0) {
            for (int i = 0; i < req.notSupportCountries.length; i++) {
                if (req.getCountryCode().equals(req.notSupportCountries[i])) {
                    componmentName = new ComponentName(cxt, DefaultActivity.class);
                }
            }
        }
        intent.setComponent(componmentName);
        intent.putExtra("countriesCode", req.getCountryCode());
        intent.putExtra("languageCode", req.getLanguageCode());
        intent.putExtra("defaultLanguageCode", req.getDefaultLanguageCode());
        intent.putExtra("supportServerUrl", req.getSupportServerUrl());
        intent.putExtra("appCode", req.getAppCode());
        intent.putExtra("appKey", req.getAppKey());
        intent.putExtra("offeringCode", req.getOfferingCode());
        intent.putExtra("osCondition", req.getOsCondition());
        intent.putExtra("appVersionNo", req.getAppVersionNo());
        intent.putExtra("extenalModel", req.getExtenalModel());
        intent.putExtra("useScene", req.getUseScene());
        // This extra is the only difference from launchSdk's intent; no FLAG_ACTIVITY_NEW_TASK is
        // added.
        intent.putExtra("isJumpDirectly", true);

        cxt.startActivity(intent);
        // Passing 0, 0 removes the transition animation, which is only possible for an Activity
        // context.
        if (cxt instanceof Activity) {
            ((Activity) cxt).overridePendingTransition(0, 0);
        }
    }

    /**
     * 参数是否已经初始化.
     *
     * @return true: 已经初始化.<br> false: 还未初始化.
     */
    public static boolean alreadyInit() {
        // True only after init stored a request whose five required fields are all non-empty.
        return !isEmptyParams(req);
    }

    /**
     *  通用入口，打开主页面
     */
    public static void launchSdk(Context cxt, boolean isDarkMode) {
        if (isEmptyParams(req)) {
            Log.e(TAG, "Please call init method first before launchSdk, "
                    + "supportReq cannot be null and its attributes are not null except defaultLanguageCode.");
            return;
        }
        CoreManager.preProDes = null;
        CoreManager.logTips = null;
        if (cxt == null) {
            Log.e(TAG, "launchSdk : source activity is null");
            return;
        }

        // The dark-mode choice is kept globally and stays until the next launch call overwrites
        // it.
        CoreManager.alwaysInDarkMode = isDarkMode;
        ScreenUtil.init(cxt);

        Intent intent = new Intent();
        ComponentName componmentName = new ComponentName(cxt, SupportStartActivity.class);
        // Same country routing as jumpToNewSuggestionsActivity(Context): any match sends the user
        // to DefaultActivity.
        if (req.notSupportCountries != null && req.notSupportCountries.length > 0) {
            for (int i = 0; i < req.notSupportCountries.length; i++) {
                if (req.getCountryCode().equals(req.notSupportCountries[i])) {
                    componmentName = new ComponentName(cxt, DefaultActivity.class);
                }
            }
        }
        intent.setComponent(componmentName);
        intent.putExtra("countriesCode", req.getCountryCode());
        intent.putExtra("languageCode", req.getLanguageCode());
        intent.putExtra("defaultLanguageCode", req.getDefaultLanguageCode());
        intent.putExtra("supportServerUrl", req.getSupportServerUrl());
        intent.putExtra("appCode", req.getAppCode());
        intent.putExtra("appKey", req.getAppKey());
        intent.putExtra("offeringCode", req.getOfferingCode());
        intent.putExtra("osCondition", req.getOsCondition());
        intent.putExtra("appVersionNo", req.getAppVersionNo());
        intent.putExtra("extenalModel", req.getExtenalModel());
        intent.putExtra("useScene", req.getUseScene());

        cxt.startActivity(intent);
        if (cxt instanceof Activity) {
            ((Activity) cxt).overridePendingTransition(0, 0);
        }
    }

    /**
     * 停止日志上传
     *
     * @param context context对象
     */
    public static boolean stopService(Context context) {
        // Returns true only when UploadService.stopService reports success; every early exit
        // returns false.
        boolean flag = false;
        if (context == null) {
            Log.e(TAG, "ctx is null, can't stopService.");
            return false;
        }
        // CoreManager.mContext is refreshed even when the checks below fail.
        CoreManager.mContext = context.getApplicationContext();
        if (userInfo == null) {
            Log.e(TAG, "Please implements and set UserInfo interface first.");
            return false;
        }

        String userId = userInfo.getUserId();
        String accessToken = userInfo.getAccessToken();
        // Both the user id and the access token are required for the upload service call.
        if (StringUtils.isEmpty(userId) || StringUtils.isEmpty(accessToken)) {
            Log.e(TAG, "stop service need userid and access token not empty. please check they are not contain character less than '\\u001f' and greater than '\\u007f'");
            return false;
        }
        // A null req and an empty app code or app key log the same message and leave flag false.
        if (req != null) {
            if (!StringUtils.isEmpty(req.getAppCode()) && !StringUtils.isEmpty(req.getAppKey())) {
                flag = UploadService.stopService(req.getAppCode(), req.getAppKey(), accessToken, userId);
            } else {
                Log.e(TAG, "Please call init method first before stopService, appcode and appKey can't be empty.");
            }
        } else {
            Log.e(TAG, "Please call init method first before stopService, appcode and appKey can't be empty.");
        }
        return flag;
    }

    /**
     * 获取log路径
     *
     * @return return log path
     */
    public static String getLogPath() {
        // Null before init has stored a request.
        if (req == null) {
            return null;
        } else {
            return req.getLogPath();
        }
    }

    /**
     * 跳转到日志上传页面，未设置用户信息时提示登录
     *
     * @param cxt cxt
     */
    public static void jumpToLogUploadActivity(Context cxt) {
        // Only checks that a user callback was set, not that its id or token is valid; without
        // one, a short toast asks the user to log in.
        if (getUserInfo() == null) {
            Toast.makeText(cxt, "请登录后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(cxt, LogUploadActivity.class));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        cxt.startActivity(intent);
    }

    /**
     * 设置UIJumpInterface,包含兼容商需要实现的跳转方法
     *
     * @param uiJumpInterface uiJumpInterface
     */
    public static void setUiJumpInterface(UIJump uiJumpInterface) {
        uiJump = uiJumpInterface;
    }

    public static UIJump getUiJumpInterface() {
        return uiJump;
    }

    /**
     * 设置厂商的用户信息获取接口
     *
     * @param userInterface userInterface
     */
    public static void setUserInfo(UserCallback userInterface) {
        // Each call replaces the previous proxy.
        userInfo = new UserInfoProxy(userInterface);
    }

    /**
     * 设置厂商的设备信息获取接口
     *
     * @param deviceInterface deviceInterface
     */
    public static void setDeviceInfo(DeviceCallback deviceInterface) {
        // The same callback goes to HomeActivity, LogUploadActivity and FeedbackActivityKt; this
        // class keeps no copy of it.
        HomeActivity.setDeviceInfo(deviceInterface);
        LogUploadActivity.setDeviceInfo(deviceInterface);
        FeedbackActivityKt.setDeviceInfo(deviceInterface);
    }

    /**
     * Returns the UserInfoProxy wrapper rather than the callback given to setUserInfo.
     */
    public static UserCallback getUserInfo() {
        return userInfo;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static SupportReq config() {
        return req;
    }

    /**
     * Tests req for null but reads fields from supportReq; every caller passes req, so both are
     * the same object.
     */
    private static boolean isEmptyParams(SupportReq supportReq) {
        return req == null || StringUtils.isEmpty(supportReq.getCountryCode())
                || StringUtils.isEmpty(supportReq.getLanguageCode())
                || StringUtils.isEmpty(supportReq.getSupportServerUrl()) || StringUtils.isEmpty(supportReq.getAppCode())
                || StringUtils.isEmpty(supportReq.getAppKey());
    }
}
