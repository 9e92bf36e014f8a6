/*
 * Checks whether a newer version of the host app exists, through either the app market or the
 * system updater, and then turns the outcome into toasts, an update dialog or a resumed download.
 * The two public check methods validate the context and hand the work to ThreadPool. Each worker
 * queries a content provider or a detail request, caches the newest AppInfo2 it finds in
 * marketAppInfo or systemAppInfo, and reports an AppResponseInfo through Callback. The caller
 * later passes that response to handleAppMarketUpdate or handleSystemUpdaterUpdate, which read the
 * cached AppInfo2, so a check must run before its handle call. The static fields loading,
 * lastCheckTime, updateStatus and updatingPackage are shared across threads to throttle repeated
 * handling and to detect an update already in progress.
 */
package com.dorbebex.updater.upsdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;

import com.dorbebex.updater.upsdk.api.AppResponseInfo;
import com.dorbebex.updater.upsdk.api.Callback;
import com.dorbebex.updater.upsdk.api.InteractionCallback;
import com.dorbebex.updater.upsdk.api.UpdateListener;
import com.dorbebex.updater.upsdk.model.AppInfo2;
import com.dorbebex.updater.upsdk.model.AppInfoData;
import com.dorbebex.updater.upsdk.model.AppPatchInfo;
import com.dorbebex.updater.upsdk.request.AppDetailRequest;
import com.dorbebex.updater.upsdk.request.AppMarketDetailRequest;
import com.dorbebex.updater.upsdk.util.AppInfoUtils;
import com.dorbebex.updater.upsdk.util.AppUtils2;
import com.dorbebex.updater.upsdk.util.CommonUtils2;
import com.dorbebex.updater.upsdk.util.DialogManager;
import com.dorbebex.updater.upsdk.util.JsonKit;
import com.dorbebex.updater.upsdk.util.LogUtil2;
import com.dorbebex.updater.upsdk.util.ThreadPool;
import com.dorbebex.updater.upsdk.util.NetworkUtils2;
import com.dorbebex.updater.upsdk.util.ToastUtils2;
import com.dorbebex.updater.upsdk.util.MainThreadUtils2;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class UpdateSdkImpl {

    /**
     * 日志标签
     */
    private static final String TAG = "UpdateSDKImpl";

    /**
     * Set to true when showUpdateResult accepts a call and back to false by endInteraction; it is
     * volatile because worker threads and the main thread both read and write it.
     */
    public static volatile boolean loading = false;

    /**
     * Holds the elapsedRealtime of the last call that passed the throttle in showUpdateResult; the
     * initial 0 normally makes the first interval large enough to pass.
     */
    public static volatile long lastCheckTime = 0;

    /**
     * Set only through setUpdateStatus; the initial -1 matches none of the codes in
     * isUpdatingStatus, so no update counts as in progress until a status is set.
     */
    private static volatile int updateStatus = -1;

    /**
     * Stays null until setUpdatingPackage is called, and isUpdatingPackage returns false while it
     * is null or empty.
     */
    private static volatile String updatingPackage = null;

    /**
     * 记录当前提示dialog
     */
    private static WeakReference<Dialog> remindDialog;

    /**
     * 记录当前接口请求获取的AppInfo
     */
    private static AppInfo2 marketAppInfo = null;

    /**
     * 记录当前接口请求获取的AppInfo
     */
    private static AppInfo2 systemAppInfo = null;

    /**
     * 通过应用市场检查更新
     *
     * @param context  上下文
     * @param callBack 回调
     */
    @SuppressLint("SdkDocFwLib")
    public static void checkAppMarketUpdate(Context context, Callback callBack) {
        LogUtil2.logInfo(TAG, "checkUpdateFromAppMarket " + BuildConfig.versionCode + ", inner");
        // An invalid context is reported synchronously on the caller's thread with code 2, and no
        // worker is started.
        if (context == null || context.getApplicationContext() == null) {
            LogUtil2.logWarn(TAG, "context is invalid");
            if (callBack != null) {
                callBack.onCall(new AppResponseInfo(2));
            }
            return;
        }
        // From here on, every callBack invocation happens on a ThreadPool thread, not on the
        // caller's thread.
        ThreadPool.execute(() -> queryAppMarketUpdate(context, callBack));
    }

    /**
     * The worker checks in a fixed order: market installed (10), network (4), then the provider
     * query when supported. A provider result other than 6 ends the check, while 6, a null bundle
     * or an unsupported provider fall through to the detail request. The missing-market and
     * offline exits leave marketAppInfo as it was.
     */
    private static void queryAppMarketUpdate(Context context, Callback callBack) {
        Context applicationContext = context.getApplicationContext();
        if (!CommonUtils2.isMarketInstalled(applicationContext)) {
            LogUtil2.logWarn(TAG, "app market is not installed");
            if (callBack != null) {
                callBack.onCall(new AppResponseInfo(10));
            }
            return;
        }
        // 判断网络是否可用
        if (!NetworkUtils2.isNetworkAvailable(applicationContext)) {
            LogUtil2.logWarn(TAG, "network is not available");
            if (callBack != null) {
                callBack.onCall(new AppResponseInfo(4));
            }
            return;
        }

        // 判断应用市场查询接口能力是否支持
        if (CommonUtils2.isMarketSdkSupported(applicationContext)) {
            LogUtil2.logInfo(TAG, "queryUpdateFromAppMarket");
            // 通过应用市场查询更新
            Bundle bundle = queryAppMarketBundle(applicationContext);
            if (bundle != null) {
                int resultCode = bundle.getInt("resultCode", -1);
                String resultMessage = bundle.getString("resultMessage");
                String resultData = bundle.getString("resultData");
                LogUtil2.logInfo(TAG, "queryUpdateFromAppMarket, result code=" + resultCode + " message=" + resultMessage);
                // Code 6 reports nothing here and continues to the detail request below, so the
                // caller still receives exactly one callback.
                if (resultCode == 6) {
                    // 走兜底方案不返回
                } else if (resultCode == 0) {
                    // parseAppInfo never returns null, so even malformed resultData is reported as
                    // code 0 with whatever fields were parsed.
                    AppInfo2 parseAppInfo = parseAppInfo(resultData);
                    marketAppInfo = parseAppInfo;
                    notifyAppInfoResult(parseAppInfo, callBack, "queryUpdateFromAppMarket");
                    return;
                } else {
                    // 无更新或者异常
                    marketAppInfo = null;
                    // Any other code, such as a no-update answer, is passed to the caller
                    // unchanged together with the provider's message.
                    if (callBack != null) {
                        callBack.onCall(new AppResponseInfo(resultCode, resultMessage));
                    }
                    return;
                }
            } else {
                LogUtil2.logWarn(TAG, "query update from app market, bundle is null");
            }
        }

        // 获取当前应用的本地版本
        long localVersion = AppUtils2.parseLongSafe(AppUtils2.getVersionCode(AppUtils2.getPackageInfo2(context, context.getPackageName())));
        LogUtil2.logInfo(TAG, "checkUpdateFromAppMarket, " + localVersion);
        AppInfoData respondInfo = AppMarketDetailRequest.queryAppDetail(applicationContext, applicationContext.getPackageName());
        // isLatestVersion returns true for a null response, a null or empty list or an empty
        // version code, so the else branch can take get(0) without further checks.
        if (isLatestVersion(respondInfo, localVersion)) {
            marketAppInfo = null;
            //已是最新版本
            notifyRespondResult(respondInfo, callBack, "checkUpdateFromAppMarket");
        } else {
            //发现新版本
            AppInfo2 appInfo = respondInfo.getData().get(0);
            marketAppInfo = appInfo;
            notifyAppInfoResult(appInfo, callBack, "checkUpdateFromAppMarket");
        }
    }

    /**
     * Both handle methods run through this path, and its checks go in order: throttle, context,
     * Activity state or overlay permission, response code, cached AppInfo2, version comparison,
     * then a choice between showing the dialog and resuming the update. Every early exit after the
     * throttle goes through endInteraction, which clears loading.
     */
    private static void showUpdateResult(Context context, final boolean showToast, final AppResponseInfo responseInfo,
                                         final AppInfo2 appInfo, final InteractionCallback callback, final UpdateListener listener) {
        long interval = SystemClock.elapsedRealtime() - lastCheckTime;
        boolean continueToCheck = isLoading();
        LogUtil2.logInfo(TAG, "interval=" + interval + ", loading=" + continueToCheck);
        // Example with lastCheckTime at 10000 ms: a call at 10500 (interval 500) is always
        // rejected, a call at 13000 (interval 3000) is rejected only while loading is true, and a
        // call at 16000 passes. A rejection changes neither loading nor lastCheckTime.
        if (interval < 1000L || (continueToCheck && interval < 5000L)) {
            LogUtil2.logInfo(TAG, "onInteractionEnd code=" + 3018);
            if (callback != null) {
                callback.onInteractionEnd(3018);
            }
            return;
        }
        // The timestamp and the flag are set before the context checks, so even an exit for an
        // invalid context counts toward the 1000 ms throttle.
        lastCheckTime = SystemClock.elapsedRealtime();
        setLoading(true);

        if (context == null || context.getApplicationContext() == null) {
            LogUtil2.logError(TAG, "context is invalid");
            endInteraction(callback, 3015);
            return;
        }
        Context applicationContext = context.getApplicationContext();
        // An Activity must not be finishing. Any other context must have overlay permission,
        // because the dialog is then built from a non-Activity context.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                LogUtil2.logError(TAG, "activity is null or finishing");
                showToastMessage(applicationContext, applicationContext.getString(R.string.update_get_info_fail), showToast, callback);
                endInteraction(callback, 3001);
                return;
            }
        } else {
            if (!Settings.canDrawOverlays(context)) {
                LogUtil2.logError(TAG, "no permission draw overlays");
                showToastMessage(applicationContext, applicationContext.getString(R.string.update_get_info_fail), showToast, callback);
                endInteraction(callback, 3016);
                return;
            }
        }
        if (responseInfo == null) {
            LogUtil2.logWarn(TAG, "responseInfo is invalid");
            showToastMessage(applicationContext, applicationContext.getString(R.string.update_get_info_fail), showToast, callback);
            endInteraction(callback, 3002);
            return;
        }
        // Non-zero codes map as follows: 17 to 3019, 4 to 3003, and anything else, including the 1
        // from notifyRespondResult or a provider code, to 3004 with the no-new-version toast.
        if (responseInfo.getResultCode() != 0) {
            int code;
            switch (responseInfo.getResultCode()) {
                case 17:
                    LogUtil2.logWarn(TAG, "check update time out");
                    showToastMessage(applicationContext, applicationContext.getString(R.string.update_get_info_fail), showToast, callback);
                    code = 3019;
                    break;
                case 4:
                    LogUtil2.logWarn(TAG, "network is not available");
                    showToastMessage(applicationContext, applicationContext.getString(R.string.app_list_net_not_connect_des), showToast, callback);
                    code = 3003;
                    break;
                default:
                    // 已是最新版本
                    showToastMessage(applicationContext, applicationContext.getString(R.string.update_no_new_version), showToast, callback);
                    code = 3004;
                    break;
            }
            endInteraction(callback, code);
            return;
        }
        // appInfo comes from the static cache, which is null when the last check found nothing or
        // never ran.
        if (appInfo == null || TextUtils.isEmpty(appInfo.getPkgName())) {
            LogUtil2.logWarn(TAG, "appInfo is invalid");
            showToastMessage(applicationContext, applicationContext.getString(R.string.update_no_new_version), showToast, callback);
            endInteraction(callback, 3005);
            return;
        }

        // 如果当前版本大于等于缓存的信息，则无新版本
        final long currentVerCode = AppUtils2.parseLongSafe(AppUtils2.getVersionCode(AppUtils2.getPackageInfo2(applicationContext, applicationContext.getPackageName())));
        final long cacheVerCode = AppUtils2.parseLongSafe(appInfo.getVersionCode());
        if (currentVerCode >= cacheVerCode) {
            LogUtil2.logWarn(TAG, "currentVerCode=" + currentVerCode + " cacheVerCode=" + cacheVerCode);
            showToastMessage(applicationContext, applicationContext.getString(R.string.update_no_new_version), showToast, callback);
            endInteraction(callback, 3006);
            return;
        }

        // 展示提示弹窗
        AppInfo2 appInfoClone = appInfo.clone();
        int downloadType = appInfoClone.getDownloadType();
        // When the object asks for the dialog directly, the in-progress check and the status query
        // are both skipped, and the object keeps its own download type.
        if (appInfoClone.isShowDialogDirectly()) {
            showUpdateDialogWithType(context, appInfoClone, showToast, downloadType, callback, listener);
            return;
        }
        // Compares the status recorded through setUpdateStatus and setUpdatingPackage with this
        // update's version code. A match ends with 3014 and shows no dialog.
        boolean isContinueUpdateAction = isUpdatingStatus(updateStatus) && isUpdatingPackage(appInfoClone.getVersionCode());
        if (isContinueUpdateAction) {
            showToastMessage(applicationContext, applicationContext.getString(R.string.update_message_updating), showToast, callback);
            endInteraction(callback, 3014);
            return;
        }
        // When CommonUtils2.isSupportVersion4 returns false, no status query is made, and
        // showUpdateDialog shows the dialog with download type 0 in place of the object's own
        // type.
        if (!CommonUtils2.isSupportVersion4(applicationContext)) {
            LogUtil2.logInfo(TAG, "query app status not support");
            showUpdateDialog(context, appInfoClone, showToast, callback, listener);
            return;
        }
        // The provider query runs in the background, and the dialog is later posted back to the
        // main thread. The application context serves the query and the strings, while the
        // original context is kept for building the dialog.
        ThreadPool.executeBackground(() -> checkAppStatusAndUpdate(appInfoClone, applicationContext, showToast, callback, context, listener));
    }

    /**
     * 查询系统更新器中的更新状态，正在更新同一版本时继续下载，否则弹出更新框
     */
    private static void checkAppStatusAndUpdate(AppInfo2 appInfo, Context context, boolean showToast, InteractionCallback callback, Context dialogContext, UpdateListener listener) {
        // The update's own download type is the default, and the provider bundle can replace it
        // below.
        int authority = appInfo.getDownloadType();
        Bundle bundle = queryUpdateStatusBundle(context);
        if (bundle != null) {
            int resultCode = bundle.getInt("resultCode", -1);
            LogUtil2.logInfo(TAG, "queryAppUpdateStatus result=" + resultCode);
            boolean continueTipHonorUpdate = bundle.getBoolean("SDK_INITIATED_UPDATE", false);
            int state = bundle.getInt("APP_UPDATE_STATUS", -1);
            long updateVersion = bundle.getLong("APP_UPDATE_VERSION", -1);
            // 状态为2012时保留原下载类型
            if (state != 2012) {
                authority = bundle.getInt("APP_UPDATE_DOWNLOAD_TYPE", authority);
            }
            boolean supportEngine = bundle.getBoolean("supportMobileNet", false);
            LogUtil2.logInfo(TAG, "sdkInitiatedUpdate=" + continueTipHonorUpdate + " state=" + state
                + " updateVersion=" + updateVersion + " downloadType=" + authority + " supportMobileNet=" + supportEngine);
            // The download resumes only when the SDK started the update, the state is one of the
            // in-progress codes, and the reported version equals the new version as strings. For
            // example, 120 matches "120" but not "0120". The interaction ends with 3014 before
            // startDownload runs, and no dialog appears.
            if (continueTipHonorUpdate && isUpdatingStatus(state)) {
                boolean verSame = String.valueOf(updateVersion).equals(appInfo.getVersionCode());
                if (verSame) {
                    showToastMessage(context, context.getString(R.string.update_message_updating), showToast, callback);
                    endInteraction(callback, 3014);
                    DialogManager.startDownload(dialogContext, false, appInfo, supportEngine, callback, listener);
                    return;
                }
            }
        } else {
            LogUtil2.logWarn(TAG, "bundle is null");
        }
        // A null bundle, any other state or a different version falls back to the dialog, using
        // the download type that may have been replaced above.
        showUpdateDialogWithType(dialogContext, appInfo, showToast, authority, callback, listener);
    }

    public static boolean isLoading() {
        return loading;
    }

    public static void setLoading(boolean loading) {
        UpdateSdkImpl.loading = loading;
    }

    public static void setUpdatingPackage(String packageName) {
        updatingPackage = packageName;
    }

    /**
     * The match is an exact, case-sensitive string comparison against the last recorded value.
     */
    public static boolean isUpdatingPackage(String packageName) {
        return !TextUtils.isEmpty(updatingPackage) && updatingPackage.equals(packageName);
    }

    public static void setUpdateStatus(int status) {
        updateStatus = status;
    }

    /**
     * Each call is logged. These four codes are the only states treated as in progress, both by
     * showUpdateResult and by checkAppStatusAndUpdate, and -1, the default for missing bundle
     * keys, never matches.
     */
    public static boolean isUpdatingStatus(int state) {
        LogUtil2.logInfo(TAG, "current status=" + state);
        // 正在更新中的状态
        return 2009 == state || 2003 == state ||
            2004 == state || 2011 == state;
    }

    /**
     * The callback notice is posted to the main thread, while the toast itself is requested from
     * the current thread and only when showToast is true. A null callback combined with showToast
     * false shows nothing at all.
     */
    public static void showToastMessage(Context context, final String message, final boolean showToast, final InteractionCallback interactionCallback) {
        if (interactionCallback != null) {
            MainThreadUtils2.runOnMainThread(() -> showToast(interactionCallback, message));
        }
        if (showToast) {
            ToastUtils2.showToast(context, message);
        }
    }

    private static void showToast(InteractionCallback interactionCallback, String message) {
        interactionCallback.onToastShow(message);
    }

    /**
     * 通过应用市场的ContentProvider查询更新
     *
     * @param context 上下文
     * @return 应用市场返回结果
     */
    private static Bundle queryAppMarketBundle(Context context) {
        ContentProviderClient providerClient = null;
        Bundle bundle = null;
        try {
            Uri providerUri = Uri.parse(context.getString(R.string.app_market_provider_uri_string));
            // An unstable client keeps a crash in the provider's process from killing this
            // process. The method returns null when no provider matches the URI, which leaves
            // bundle null.
            providerClient = context.getContentResolver().acquireUnstableContentProviderClient(providerUri);
            if (providerClient != null) {
                Bundle params = new Bundle();
                params.putString("packageName", context.getPackageName());
                params.putString("sdkVersion", String.valueOf(BuildConfig.versionCode));
                params.putString("sdkType", "inner");
                bundle = providerClient.call("queryAppUpdateInfo", "", params);
            }
        } catch (Throwable throwable) {
            // Any failure, including a provider that dies during the call, yields a null bundle,
            // which queryAppMarketUpdate treats as a reason to fall back to the detail request.
            LogUtil2.logError(TAG, "queryUpdateFromAppMarket error  " + throwable.toString());
        } finally {
            // Runs on every path, including when the client was never acquired and is still null.
            CommonUtils2.closeQuietly(providerClient);
        }
        return bundle;
    }

    /**
     * 通过系统更新器的ContentProvider查询应用更新状态
     */
    private static Bundle queryUpdateStatusBundle(Context context) {
        ContentProviderClient providerClient = null;
        Bundle bundle = null;
        try {
            Uri providerUri = Uri.parse(context.getString(R.string.sys_updater_provider_uri_string));
            // Uses the same unstable-client pattern as the market query, with no sdkType
            // parameter.
            providerClient = context.getContentResolver().acquireUnstableContentProviderClient(providerUri);
            if (providerClient != null) {
                Bundle params = new Bundle();
                params.putString("packageName", context.getPackageName());
                params.putString("sdkVersion", String.valueOf(BuildConfig.versionCode));
                bundle = providerClient.call("queryAppUpdateStatus", "", params);
            }
        } catch (Throwable throwable) {
            // A null result from here makes checkAppStatusAndUpdate fall back to showing the
            // dialog.
            LogUtil2.logError(TAG, "queryAppUpdateStatus error " + throwable);
        } finally {
            CommonUtils2.closeQuietly(providerClient);
        }
        return bundle;
    }

    /**
     * Every terminal outcome of a handle flow ends here. Clearing loading lets the next handle
     * call pass the 5000 ms branch of the throttle, though the 1000 ms minimum still applies.
     */
    public static void endInteraction(InteractionCallback interactionCallback, int effectCode) {
        LogUtil2.logInfo(TAG, "onInteractionEnd code=" + effectCode);
        if (interactionCallback != null) {
            interactionCallback.onInteractionEnd(effectCode);
        }
        setLoading(false);
    }

    /**
     * Fields are set one at a time, so an exception partway through keeps the earlier fields and
     * leaves the later ones at their defaults. The object is returned in any case.
     */
    private static AppInfo2 parseAppInfo(String resultData) {
        AppInfo2 appInfo = new AppInfo2();
        try {
            JSONObject obj = new JSONObject(resultData);
            appInfo.setAppName(JsonKit.getJsonString(obj, "appName"));
            appInfo.setPkgName(JsonKit.getJsonString(obj, "pkgName"));
            appInfo.setVersionCode(JsonKit.getJsonString(obj, "versionCode"));
            appInfo.setVersionName(JsonKit.getJsonString(obj, "versionName"));
            appInfo.setIconAddr(JsonKit.getJsonString(obj, "iconAddr"));
            appInfo.setDesc(JsonKit.getJsonString(obj, "desc"));
            appInfo.setApkSize(JsonKit.getJsonLongOrZero(obj, "apkSize"));
            appInfo.setForced(JsonKit.getJsonString(obj, "forced"));
            appInfo.setPkgChannel(JsonKit.getJsonString(obj, "pkgChannel"));
            appInfo.setSubChannel(JsonKit.getJsonString(obj, "subChannel"));
            // Results from this path are always marked as non-silent and as coming from the
            // market.
            appInfo.setSilentUpdate(false);
            appInfo.setInAppMarket(true);

            // If patchInfo is present, the download type is switched to 1 and only patchSize is
            // recorded. Without it, the download type stays at AppInfo2's default.
            JSONObject patchJsonObj = JsonKit.getJsonObject(obj, "patchInfo");
            if (patchJsonObj != null) {
                AppPatchInfo appPatchInfo = new AppPatchInfo();
                appInfo.setPatchInfo(appPatchInfo);
                appInfo.setDownloadType(1);
                appPatchInfo.setPatchSize(JsonKit.getJsonLongOrZero(patchJsonObj, "patchSize"));
            }
        } catch (Throwable th) {
            LogUtil2.logError(TAG, "parseAppInfo error " + th);
        }
        return appInfo;
    }

    /**
     * Returns true when there is nothing to offer. For example, with local version 100, a server
     * versionCode of "101" gives false, while "100" gives true.
     */
    private static boolean isLatestVersion(AppInfoData respondInfo, long localVersion) {
        if (respondInfo == null) {
            LogUtil2.logInfo(TAG, "appInfoData is null");
            return true;
        }
        if (respondInfo.getData() == null) {
            LogUtil2.logInfo(TAG, "appInfoData data is null");
            return true;
        }
        if (respondInfo.getData().isEmpty()) {
            LogUtil2.logInfo(TAG, "appInfoData data is empty");
            return true;
        }
        String newVerCode = respondInfo.getData().get(0).getVersionCode();
        if (TextUtils.isEmpty(newVerCode)) {
            LogUtil2.logInfo(TAG, "appInfoData verCode is empty");
            return true;
        }
        long verCode = AppUtils2.parseLongSafe(newVerCode);
        if (localVersion >= verCode) {
            LogUtil2.logInfo(TAG, "newVerCode=" + verCode + " localVersion=" + localVersion);
            return true;
        }
        return false;
    }

    /**
     * Handles the no-update or failure case and never reports code 0. The message built from
     * caller, code and message is passed through, and showUpdateResult later maps 17 to 3019 and 1
     * to 3004.
     */
    private static void notifyRespondResult(AppInfoData respondInfo, Callback callBack, String caller) {
        if (respondInfo == null) {
            LogUtil2.logWarn(TAG, caller + ",respondInfo is null");
            if (callBack != null) {
                callBack.onCall(new AppResponseInfo(1, ""));
            }
            return;
        }
        int resultCode;
        String failMsg = caller + ", respondCode:" + respondInfo.getCode() + ", msg:" + respondInfo.getMessage();
        // Example: response code "-1" with message "java.io.InterruptedIOException: timeout" gives
        // 17, while code "-1" with any other message gives 1.
        if (String.valueOf(-1).equals(respondInfo.getCode())
            && failMsg.contains("InterruptedIOException: timeout")) {
            resultCode = 17;
        } else {
            resultCode = 1;
        }
        LogUtil2.logInfo(TAG, caller + ", resultCode=" + resultCode + " " + failMsg);
        if (callBack != null) {
            callBack.onCall(new AppResponseInfo(resultCode, failMsg));
        }
    }

    /**
     * Builds a success response with code 0. Only a forced value exactly equal to "Y" marks the
     * update as mandatory, and the size comes from AppInfoUtils.getDownloadSize.
     */
    private static void notifyAppInfoResult(AppInfo2 appInfo, Callback callBack, String caller) {
        if (appInfo == null) {
            LogUtil2.logError(TAG, caller + ", appInfo is null");
            if (callBack != null) {
                callBack.onCall(new AppResponseInfo(1, ""));
            }
            return;
        }
        LogUtil2.logInfo(TAG, caller + ", find new version, " + appInfo.getVersionCode());
        boolean mandatoryUpdate = "Y".equals(appInfo.getForced());
        AppResponseInfo responseInfo = new AppResponseInfo(0, "",
            appInfo.getVersionCode(), appInfo.getVersionName(), AppInfoUtils.getDownloadSize(appInfo), appInfo.getDesc(), mandatoryUpdate);
        if (callBack != null) {
            callBack.onCall(responseInfo);
        }
    }

    public static void showUpdateDialogWithType(Context context, final AppInfo2 appInfo, final boolean showToast, final int downType,
                                                final InteractionCallback callback, final UpdateListener listener) {
        // The dialog is always built on the main thread, so this can be called from a ThreadPool
        // thread, as checkAppStatusAndUpdate does.
        MainThreadUtils2.runOnMainThread(() -> showRemindDialog(appInfo, downType, context, showToast, callback, listener));
    }

    public static void showUpdateDialog(Context context, final AppInfo2 appInfo, boolean showToast, InteractionCallback callback, UpdateListener listener) {
        // Passes download type 0, which showRemindDialog writes into appInfo and which replaces
        // any type stored there.
        showUpdateDialogWithType(context, appInfo, showToast, 0, callback, listener);
    }

    /**
     * Keeps at most one reminder dialog at a time: a previous dialog that is still showing is
     * dismissed before the new one is created. A failure to dismiss is only logged, while a
     * failure to create ends the interaction with 3017.
     */
    private static void showRemindDialog(AppInfo2 appInfo, int authority, Context context, boolean showToast, InteractionCallback callback, UpdateListener listener) {
        try {
            if (remindDialog != null && remindDialog.get() != null && remindDialog.get().isShowing()) {
                LogUtil2.logInfo(TAG, "dismiss last dialog");
                remindDialog.get().dismiss();
            }
        } catch (Throwable throwable) {
            LogUtil2.logWarn(TAG, "dismiss dialog catch error," + throwable);
        }
        try {
            // The chosen download type must be written before DialogManager reads appInfo.
            appInfo.setDownloadType(authority);
            Dialog dialog = DialogManager.createUpdateDialog(context, appInfo, showToast, callback, listener);
            // The weak reference lets the dialog be collected once nothing else holds it, so it is
            // not kept alive by this static field.
            remindDialog = new WeakReference<>(dialog);
        } catch (Throwable th) {
            LogUtil2.logErrorWithThrowable(TAG, "showRemind error", th);
            String message = context.getApplicationContext().getString(R.string.update_get_info_fail);
            showToastMessage(context.getApplicationContext(), message, showToast, callback);
            endInteraction(callback, 3017);
        }
    }

    /**
     * 通过系统更新器检查更新
     *
     * @param context  上下文
     * @param callBack 回调
     */
    @SuppressLint("SdkDocFwLib")
    public static void checkSystemUpdate(Context context, Callback callBack) {
        LogUtil2.logInfo(TAG, "checkUpdateFromSystemUpdater " + BuildConfig.versionCode + ", inner");
        // Same synchronous code 2 as checkAppMarketUpdate, with no worker started.
        if (context == null || context.getApplicationContext() == null) {
            LogUtil2.logWarn(TAG, "context is invalid");
            if (callBack != null) {
                callBack.onCall(new AppResponseInfo(2));
            }
            return;
        }
        ThreadPool.execute(() -> querySystemUpdaterUpdate(context, callBack));
    }

    /**
     * Mirrors the market worker but has no provider shortcut: support check (10), user-stopped
     * check (23), network (4), then the detail request. Only the detail path touches
     * systemAppInfo, so the early exits keep the previous cache.
     */
    private static void querySystemUpdaterUpdate(Context context, Callback callBack) {
        Context appContext = context.getApplicationContext();

        // 判断系统更新器版本是否支持
        LogUtil2.logInfo(TAG, "updater version:" + AppUtils2.getVersionCode(AppUtils2.getPackageInfo2(appContext, "com.hihonor.systemappsupdater")));
        if (!CommonUtils2.isSupportVersion2(appContext)) {
            LogUtil2.logWarn(TAG, "updater version is not support");
            if (callBack != null) {
                callBack.onCall(new AppResponseInfo(10));
            }
            return;
        }
        if (CommonUtils2.isStoppedByUser2(appContext)) {
            LogUtil2.logWarn(TAG, "updater is stopped by user");
            if (callBack != null) {
                callBack.onCall(new AppResponseInfo(23));
            }
            return;
        }

        // 判断网络是否可用
        if (!NetworkUtils2.isNetworkAvailable(appContext)) {
            LogUtil2.logWarn(TAG, "network is not available");
            if (callBack != null) {
                callBack.onCall(new AppResponseInfo(4));
            }
            return;
        }

        // 获取当前应用的本地版本
        long localVersion = AppUtils2.parseLongSafe(AppUtils2.getVersionCode(AppUtils2.getPackageInfo2(context, context.getPackageName())));
        LogUtil2.logInfo(TAG, "checkUpdateFromSystemUpdater, localVersion=" + localVersion);
        AppInfoData respondInfo = AppDetailRequest.requestAppInfo(appContext, appContext.getPackageName());
        // As on the market path, a false result guarantees a non-empty list for get(0) below.
        if (isLatestVersion(respondInfo, localVersion)) {
            //已是最新版本
            systemAppInfo = null;
            notifyRespondResult(respondInfo, callBack, "checkUpdateFromSystemUpdater");
        } else {
            //发现新版本
            AppInfo2 appInfo = respondInfo.getData().get(0);
            systemAppInfo = appInfo;
            notifyAppInfoResult(appInfo, callBack, "checkUpdateFromSystemUpdater");
        }
    }

    public static void handleAppMarketUpdate(Context context, final boolean showToast, final AppResponseInfo responseInfo, final InteractionCallback callback) {
        LogUtil2.logInfo(TAG, "handleUpdateWithAppMarket");
        // Passes no listener, so market dialogs and downloads receive a null UpdateListener, and
        // the cached value is the one stored by the last checkAppMarketUpdate.
        showUpdateResult(context, showToast, responseInfo, marketAppInfo, callback, null);
    }

    public static void handleSystemUpdaterUpdate(Context context, final boolean showToast, final AppResponseInfo responseInfo,
                                                 final InteractionCallback callback, final UpdateListener listener) {
        LogUtil2.logInfo(TAG, "handleUpdateWithSystemUpdater");
        // Reads systemAppInfo from the last checkSystemUpdate. The response code and the cached
        // AppInfo2 are read separately, so responseInfo should be the one that same check
        // delivered.
        showUpdateResult(context, showToast, responseInfo, systemAppInfo, callback, listener);
    }
}
