/*
 * Implements the update service by talking to a separate updater app. Most calls first check their
 * inputs, then on a worker thread acquire the updater's content provider and send it a Bundle of
 * package and SDK details. They turn the returned Bundle into an AppResponseInfo and post it to
 * the caller on the main thread. Other calls open the updater's screens with package-restricted
 * view intents or deeplinks. Remind-style checks carry a request id taken from requestCounter;
 * canShowDialog raises cancelCounter to the current id, and any later checkpoint of a request at
 * or below it stops and reports code 11. The single instance reached through getInstance owns a
 * lazily created two-thread executor and a main-looper Handler that these calls share.
 */
package com.dorbebex.updater.upsdk;

import android.app.Activity;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.dorbebex.updater.upsdk.api.AppResponseInfo;
import com.dorbebex.updater.upsdk.api.Callback;
import com.dorbebex.updater.upsdk.api.UpdateListener;
import com.dorbebex.updater.upsdk.service.CallbackStub;
import com.dorbebex.updater.upsdk.service.UpdateService;
import com.dorbebex.updater.upsdk.util.AppUtils2;
import com.dorbebex.updater.upsdk.util.CommonUtils2;
import com.dorbebex.updater.upsdk.util.LogUtil2;
import com.dorbebex.updater.upsdk.util.ThreadPool;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Implementation of the updater API calls, backed by the system apps updater's content provider.
 */
public class CallApiImpl implements UpdateService {

    /**
     * Log tag for every message written by this class.
     */
    private static final String TAG = "CallAPIImpl";

    /**
     * Last id handed out by startCheckRequest. It is incremented under lock, so ids rise strictly
     * from 1 and every new request gets a larger id than any earlier one.
     */
    private final AtomicInteger requestCounter = new AtomicInteger();

    /**
     * Highest request id cancelled so far; a request whose id is at or below it counts as
     * cancelled. It starts at 0, so no request is cancelled until canShowDialog succeeds.
     */
    private final AtomicInteger cancelCounter = new AtomicInteger();

    /**
     * Guards the two counters together, so that issuing an id, cancelling, and a cancel check with
     * its screen launch never interleave.
     */
    private final Object lock = new Object();

    /**
     * Created on first use by getExecutor, then reused for every later task queued by this class.
     */
    private ExecutorService executor;

    /**
     * Main-looper Handler, created on first use; results parsed from provider replies are posted
     * through it so callbacks and listeners run on the main thread.
     */
    private Handler mainHandler;

    /**
     * Private, so the only instance is the one SingletonHolder builds; it logs the SDK version
     * code once, at creation.
     */
    private CallApiImpl() {
        LogUtil2.logInfo(TAG, "version=" + BuildConfig.versionCode);
    }

    /**
     * Returns the single instance.
     *
     * @return CallAPIImpl instance
     */
    public static UpdateService getInstance() {
        // The first call triggers initialization of SingletonHolder and therefore runs the
        // constructor; later calls return the same object.
        return SingletonHolder.getInstance();
    }

    /**
     * Returns true when the MarkAppCanUpdateService component is disabled and false when it is
     * enabled. The inverted sense pairs with shouldUpdate, which disables that component when
     * asked to enable updates.
     */
    @Override
    public boolean isUpdateSupported(Context context) {
        return !AppUtils2.isComponentEnabled(context, MarkAppCanUpdateService.class);
    }

    /**
     * Sets the MarkAppCanUpdateService component's state to the opposite of enable, so
     * shouldUpdate(ctx, true) disables it and isUpdateSupported then returns true. The return
     * value is whatever AppUtils2.setComponentEnabled reports.
     */
    @Override
    public boolean shouldUpdate(Context context, boolean enable) {
        return AppUtils2.setComponentEnabled(context, MarkAppCanUpdateService.class, !enable);
    }

    /**
     * Guards run in order and each one ends the call with a single result: a null context gives
     * code 2, a repeat caught by the rapid-click check for CLICK_GUARD_UPDATE gives 9, and the
     * user-stopped state gives 23. These guard results are delivered synchronously on the caller's
     * thread. Only when all guards pass is the query queued; its result arrives later on the main
     * thread.
     */
    @Override
    public void checkSelfUpdate(Context context, boolean showAgreement, Callback callback) {
        if (context == null) {
            LogUtil2.logWarn(TAG, "context params error");
            if (callback != null) {
                callback.onCall(new AppResponseInfo(2));
            }
            return;
        }
        // check fast double click
        if (CommonUtils2.isRapidClickForId(RequestCode.CLICK_GUARD_UPDATE)) {
            LogUtil2.logWarn(TAG, "is fast double click");
            if (callback != null) {
                callback.onCall(new AppResponseInfo(9));
            }
            return;
        }
        // check stopped by user
        if (CommonUtils2.isStoppedByUser2(context)) {
            LogUtil2.logWarn(TAG, "updater is stopped by user");
            if (callback != null) {
                callback.onCall(new AppResponseInfo(23));
            }
            return;
        }

        // 异步线程执行queryAppUpdateInfo
        getExecutor().execute(() -> doQueryAppUpdateInfo(context, showAgreement, callback));
    }

    /**
     * Same guard order and codes as checkSelfUpdate, but with the CLICK_GUARD_CHECK id, which
     * checkForUpdate also uses. A null context here reports code 2 without logging. The work is
     * then handed to doStartAppUpdateAndInstall.
     */
    @Override
    public void queryUpdateInfo(Context context, boolean showAgreement, Callback callback) {
        if (context == null) {
            if (callback != null) {
                callback.onCall(new AppResponseInfo(2));
            }
            return;
        }
        // check fast double click
        if (CommonUtils2.isRapidClickForId(RequestCode.CLICK_GUARD_CHECK)) {
            if (callback != null) {
                callback.onCall(new AppResponseInfo(9));
            }
            return;
        }
        // check stopped by user
        if (CommonUtils2.isStoppedByUser2(context)) {
            LogUtil2.logWarn(TAG, "updater is stopped by user");
            if (callback != null) {
                callback.onCall(new AppResponseInfo(23));
            }
            return;
        }
        getExecutor().execute(() -> doStartAppUpdateAndInstall(context, showAgreement, callback));
    }

    /**
     * Launches the updater deeplink with event EVENT_CHECK (0). It returns true when startActivity
     * does not throw, and false when the updater package is not found or the launch fails.
     */
    @Override
    public boolean isSdkEnabled(Context context) {
        return skipUpdaterByDeeplink(context, EventType2.EVENT_CHECK);
    }

    /**
     * Same deeplink path as isSdkEnabled, but with event EVENT_DOWNLOAD (1).
     */
    @Override
    public boolean isPreinstalled(Context context) {
        return skipUpdaterByDeeplink(context, EventType2.EVENT_DOWNLOAD);
    }

    /**
     * Its guards differ from the self-update calls: there is no rapid-click check, and the updater
     * must pass isSupportVersion5 or code 10 is reported. pkgName and localVersionCode are passed
     * to doQueryOtherAppUpdateInfo without any check.
     */
    @Override
    public void downloadPackage(
            Context context,
            String pkgName,
            long localVersionCode,
            boolean showAgreement,
            Callback callback) {
        if (context == null) {
            LogUtil2.logWarn(TAG, "context params error");
            if (callback != null) {
                callback.onCall(new AppResponseInfo(2));
            }
            return;
        }
        // check version
        if (!CommonUtils2.isSupportVersion5(context)) {
            LogUtil2.logWarn(TAG, "updater version not support");
            if (callback != null) {
                callback.onCall(new AppResponseInfo(10));
            }
            return;
        }
        // check stopped by user
        if (CommonUtils2.isStoppedByUser2(context)) {
            LogUtil2.logWarn(TAG, "updater is stopped by user");
            if (callback != null) {
                callback.onCall(new AppResponseInfo(23));
            }
            return;
        }

        getExecutor()
                .execute(
                        () ->
                                doQueryOtherAppUpdateInfo(
                                        context, pkgName, localVersionCode, showAgreement, callback));
    }

    /**
     * Runs on the calling thread, so the binder call blocks it. It returns false when
     * isSupportVersion6 fails, when no provider client is obtained, when the reply is null or
     * lacks a boolean under KEY_RESULT_DATA, or when any Throwable is thrown; otherwise it returns
     * that boolean. context must be non-null, because it is used before the try.
     */
    @Override
    public boolean isMarketInstalled(Context context) {
        if (!CommonUtils2.isSupportVersion6(context.getApplicationContext())) {
            LogUtil2.logInfo(TAG, "not support query permission status");
            return false;
        }
        ContentProviderClient providerClient = null;
        boolean result = false;
        try {
            Uri uri =
                    Uri.parse(
                            context.getApplicationContext()
                                    .getString(R.string.sys_updater_provider_uri_string));
            // With an unstable client, a crash of the provider's process shows up here as an
            // exception rather than killing this process; closeQuietly in finally releases the
            // client on every path.
            providerClient =
                    context.getApplicationContext()
                            .getContentResolver()
                            .acquireUnstableContentProviderClient(uri);
            if (providerClient != null) {
                Bundle bundle =
                        providerClient.call(
                                MethodName.CHECK_POST_NOTIFICATIONS_PERMISSION,
                                "",
                                null);
                if (bundle != null) {
                    result =
                            bundle.getBoolean(
                                    BundleKey.KEY_RESULT_DATA, false);
                } else {
                    LogUtil2.logWarn(TAG, "bundle is null");
                }
            } else {
                LogUtil2.logWarn(TAG, "providerClient is null");
            }
        } catch (Throwable e) {
            LogUtil2.logError(TAG, "checkPostNotificationsPermission provider call error " + e.getMessage());
        } finally {
            CommonUtils2.closeQuietly(providerClient);
        }
        return result;
    }

    /**
     * After the guards (a null or finishing activity gives 2, a rapid repeat on CLICK_GUARD_REMIND
     * gives 9, a failed isRemindSupported gives 10, a user stop gives 23), it starts a TYPE_REMIND
     * request. showCancel becomes startCheckRequest's showDialog flag and showReminder becomes its
     * privacy flag.
     */
    @Override
    public void checkUpdate(
            Activity activity, boolean showReminder, boolean autoDownload, boolean showCancel,
            Callback callback) {
        if (activity == null || activity.isFinishing()) {
            LogUtil2.logWarn(TAG, "checkUpdateAndShowRemind, activity is null or is finishing");
            if (callback != null) {
                callback.onCall(new AppResponseInfo(2));
            }
            return;
        }
        // check fast double click
        if (CommonUtils2.isRapidClickForId(RequestCode.CLICK_GUARD_REMIND)) {
            LogUtil2.logInfo(TAG, "checkUpdateAndShowRemind, fast click");
            if (callback != null) {
                callback.onCall(new AppResponseInfo(9));
            }
            return;
        }
        // check version
        if (!CommonUtils2.isRemindSupported(activity.getApplicationContext())) {
            LogUtil2.logInfo(TAG, "checkDirectedVersion, update remind not support");
            if (callback != null) {
                callback.onCall(new AppResponseInfo(10));
            }
            return;
        }
        // check stopped by user
        if (CommonUtils2.isStoppedByUser2(activity.getApplicationContext())) {
            LogUtil2.logWarn(TAG, "updater is stopped by user");
            if (callback != null) {
                callback.onCall(new AppResponseInfo(23));
            }
            return;
        }
        // For remind requests, -1L is what reaches the provider under KEY_REQ_DIRECTED_VERSION.
        startCheckRequest(
                activity,
                autoDownload,
                showCancel,
                callback,
                UpdateType.TYPE_REMIND,
                -1L,
                showReminder);
    }

    /**
     * Uses the same CLICK_GUARD_REMIND id as checkUpdate, so the rapid-click check treats calls to
     * either method as one action. The version gate here is isSupportVersion3 rather than
     * isRemindSupported. delayMs is forwarded unchanged as directedVersionCode and reaches the
     * provider under KEY_REQ_DIRECTED_VERSION with TYPE_DIRECT.
     */
    @Override
    public void checkUpdateWithDelay(
            Activity activity,
            boolean showReminder,
            boolean autoDownload,
            boolean showCancel,
            long delayMs,
            Callback callback) {
        if (activity == null || activity.isFinishing()) {
            LogUtil2.logWarn(TAG, "checkDirectedVersion, activity is null or is finishing");
            if (callback != null) {
                callback.onCall(new AppResponseInfo(2));
            }
            return;
        }
        // check fast double click
        if (CommonUtils2.isRapidClickForId(RequestCode.CLICK_GUARD_REMIND)) {
            LogUtil2.logInfo(TAG, "checkDirectedVersion, fast click");
            if (callback != null) {
                callback.onCall(new AppResponseInfo(9));
            }
            return;
        }
        // check version
        final Context context = activity.getApplicationContext();
        if (!CommonUtils2.isSupportVersion3(context)) {
            LogUtil2.logInfo(TAG, "checkDirectedVersion, update directed version not support");
            if (callback != null) {
                callback.onCall(new AppResponseInfo(10));
            }
            return;
        }
        // check stopped by user
        if (CommonUtils2.isStoppedByUser2(context)) {
            LogUtil2.logWarn(TAG, "updater is stopped by user");
            if (callback != null) {
                callback.onCall(new AppResponseInfo(23));
            }
            return;
        }
        startCheckRequest(
                activity,
                autoDownload,
                showCancel,
                callback,
                UpdateType.TYPE_DIRECT,
                delayMs,
                showReminder);
    }

    /**
     * Cancels every check request issued so far. If cancelCounter already reaches requestCounter,
     * no request is pending and it returns true without opening anything. Otherwise it sends
     * EVENT_CANCEL_REMIND to the updater's remind screen, and moves cancelCounter up only if
     * startActivity succeeds; a null activity or a failed launch returns false and leaves pending
     * requests live. Example: ids 1 to 3 issued and cancelCounter at 1; after success
     * cancelCounter is 3, so requests 2 and 3 stop at their next checkpoint.
     */
    @Override
    public boolean canShowDialog(Activity activity) {
        // Holding lock makes the check, the launch and the counter update one step relative to
        // startCheckRequest, so no new id can be issued in between and then be cancelled by
        // mistake.
        synchronized (lock) {
            if (cancelCounter.get() >= requestCounter.get()) {
                LogUtil2.logWarn(TAG, "cancelUpdateRemind, no request");
                return true;
            }
            try {
                if (activity == null) {
                    LogUtil2.logError(TAG, "cancelUpdateRemind, activity is null");
                    return false;
                }
                Uri uri =
                        Uri.parse(
                                activity.getApplicationContext()
                                        .getString(R.string.sys_updater_remind_uri_string));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // Clearing the component and selector and then setting the package limits
                // resolution to activities of the updater package.
                intent.setComponent(null);
                intent.setSelector(null);
                intent.setPackage("com.hihonor.systemappsupdater");
                intent.putExtra(BundleKey.KEY_PACKAGE_NAME, activity.getPackageName());
                intent.putExtra(BundleKey.KEY_EVENT, EventType2.EVENT_CANCEL_REMIND);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            } catch (Throwable e) {
                LogUtil2.logError(TAG, "cancelUpdateRemind error " + e);
                return false;
            }
            // Setting rather than incrementing cancels every id up to the current one at once; ids
            // issued later are larger and stay live.
            cancelCounter.set(requestCounter.get());
            LogUtil2.logInfo(TAG, "cancelID=" + cancelCounter.get());
            return true;
        }
    }

    /**
     * context itself must be non-null, because getApplicationContext is called on it before any
     * check; only a null application context yields code 2. The guards are CLICK_GUARD_CHECK
     * (shared with queryUpdateInfo), isSupportVersion2 and the user stop. The work runs on
     * ThreadPool.b(), not on this class's executor.
     */
    @Override
    public void checkForUpdate(
            Context context,
            boolean isOnlyCheck,
            boolean isAllowMobileNetDownload,
            UpdateListener updateListener) {
        final Context applicationContext = context.getApplicationContext();
        if (applicationContext == null) {
            if (updateListener != null) {
                updateListener.onCall(new AppResponseInfo(2));
            }
            return;
        }

        // check fast double click
        if (CommonUtils2.isRapidClickForId(RequestCode.CLICK_GUARD_CHECK)) {
            if (updateListener != null) {
                updateListener.onCall(new AppResponseInfo(9));
            }
            return;
        }

        // check version
        if (!CommonUtils2.isSupportVersion2(applicationContext.getApplicationContext())) {
            if (updateListener != null) {
                updateListener.onCall(new AppResponseInfo(10));
            }
            return;
        }

        // check stopped by user
        if (CommonUtils2.isStoppedByUser2(applicationContext.getApplicationContext())) {
            LogUtil2.logWarn(TAG, "updater is stopped by user");
            if (updateListener != null) {
                updateListener.onCall(new AppResponseInfo(23));
            }
            return;
        }

        // 异步线程执行updateAndMonitorProgress
        ThreadPool.b()
                .execute(
                        () -> doUpdateAndMonitorProgress(
                                applicationContext, isOnlyCheck, isAllowMobileNetDownload, context,
                                updateListener));
    }

    /**
     * There is no rapid-click guard, and the updater must pass isSupportVersion5. Unlike
     * checkForUpdate, the null check comes before getApplicationContext is called. isOnlyCheck
     * becomes doUpdateOtherApp's isShowPrivacyDialog argument.
     */
    @Override
    public void checkPackageUpdate(
            Context context,
            String pkgName,
            boolean isOnlyCheck,
            boolean isAllowMobileNetDownload,
            UpdateListener updateListener) {
        if (context == null) {
            if (updateListener != null) {
                updateListener.onCall(new AppResponseInfo(2));
            }
            return;
        }
        final Context applicationContext = context.getApplicationContext();

        // check version
        if (!CommonUtils2.isSupportVersion5(applicationContext.getApplicationContext())) {
            if (updateListener != null) {
                updateListener.onCall(new AppResponseInfo(10));
            }
            return;
        }

        // check stopped by user
        if (CommonUtils2.isStoppedByUser2(applicationContext)) {
            LogUtil2.logWarn(TAG, "updater is stopped by user");
            if (updateListener != null) {
                updateListener.onCall(new AppResponseInfo(23));
            }
            return;
        }

        ThreadPool.b()
                .execute(
                        () ->
                                doUpdateOtherApp(
                                        applicationContext,
                                        pkgName,
                                        isAllowMobileNetDownload,
                                        isOnlyCheck,
                                        context,
                                        updateListener));
    }

    /**
     * First checks only that the updater's package info can be read. It then fills the deeplink
     * format resource with this app's package name, the event and the SDK version code, and starts
     * it as a browsable view intent restricted to the updater package. FLAG_ACTIVITY_NEW_TASK lets
     * it start from any context, including an application context. Any Throwable gives false; a
     * null context fails inside the try and so also gives false.
     */
    private boolean skipUpdaterByDeeplink(Context context, int event) {
        try {
            String packageName = context.getPackageName();
            PackageInfo pkgInfo =
                    AppUtils2.getPackageInfo2(
                            context.getApplicationContext(), "com.hihonor.systemappsupdater");
            if (pkgInfo == null) {
                LogUtil2.logInfo(TAG, "cant not find updater app info");
                return false;
            }
            Uri uri =
                    Uri.parse(
                            String.format(
                                    context.getApplicationContext().getString(R.string.sys_updater_deeplink),
                                    packageName,
                                    event,
                                    BuildConfig.versionCode));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            intent.setPackage("com.hihonor.systemappsupdater");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Throwable e) {
            LogUtil2.logError(TAG, "skipUpdater error");
            return false;
        }
        return true;
    }

    /**
     * Runs on an executor thread. It reads this app's version code and name, sends them with the
     * SDK version and the agreement flag to QUERY_APP_UPDATE_INFO, and posts the parsed result to
     * the main thread. If no provider client is obtained, bundle and errMsg stay null and
     * parseResult turns that into code 13 with the message "result bundle is null".
     */
    private void doQueryAppUpdateInfo(
            Context context, boolean isShowPrivacyDialog, Callback callback) {
        String packageName = context.getPackageName();
        PackageInfo pkgInfo = AppUtils2.getPackageInfo2(context.getApplicationContext(), packageName);
        String versionCode = AppUtils2.getVersionCode(pkgInfo);
        String versionName = AppUtils2.getVersionName(pkgInfo);

        ContentProviderClient providerClient = null;
        Bundle bundle = null;
        String errMsg = null;
        try {
            Uri uri =
                    Uri.parse(
                            context.getApplicationContext()
                                    .getString(R.string.sys_updater_provider_uri_string));
            providerClient =
                    context.getApplicationContext()
                            .getContentResolver()
                            .acquireUnstableContentProviderClient(uri);
            if (providerClient != null) {
                Bundle extras = new Bundle();
                extras.putString(BundleKey.KEY_PACKAGE_NAME, packageName);
                extras.putString(BundleKey.KEY_VERSION_CODE, versionCode);
                extras.putString(BundleKey.KEY_VERSION_NAME, versionName);
                extras.putString(
                        BundleKey.KEY_SDK_VERSION, String.valueOf(BuildConfig.versionCode));
                extras.putBoolean(BundleKey.KEY_SHOW_AGREEMENT, isShowPrivacyDialog);
                // Only when the flag is set does the provider get a binder it can call back on; a
                // redirect code sent through it opens the agreement sign screen using the captured
                // context.
                if (isShowPrivacyDialog) {
                    attachRequestCallback(
                            extras,
                            context,
                            MethodName.QUERY_APP_UPDATE_INFO);
                }
                bundle = providerClient.call(MethodName.QUERY_APP_UPDATE_INFO, "", extras);
            }
        } catch (Throwable e) {
            errMsg = e.toString();
            LogUtil2.logError(TAG, MethodName.QUERY_APP_UPDATE_INFO + " " + errMsg);
        } finally {
            CommonUtils2.closeQuietly(providerClient);
        }

        // parseResult never returns null, so the info is always available here, even after an
        // exception.
        AppResponseInfo callbackInfo = parseResult(bundle, errMsg);
        if (callback != null) {
            final AppResponseInfo responseInfo = callbackInfo;
            getMainHandler().post(() -> deliverCallback(callback, responseInfo));
        }
    }

    /**
     * Same steps as doQueryAppUpdateInfo, but it calls START_APP_UPDATE_AND_INSTALL; the result
     * goes out through deliverStartResult.
     */
    private void doStartAppUpdateAndInstall(
            Context context, boolean isShowPrivacyDialog, Callback callback) {
        String packageName = context.getPackageName();
        PackageInfo pkgInfo = AppUtils2.getPackageInfo2(context.getApplicationContext(), packageName);
        String versionCode = AppUtils2.getVersionCode(pkgInfo);
        String versionName = AppUtils2.getVersionName(pkgInfo);

        ContentProviderClient providerClient = null;
        Bundle bundle = null;
        String errMsg = null;
        try {
            Uri uri =
                    Uri.parse(
                            context.getApplicationContext()
                                    .getString(R.string.sys_updater_provider_uri_string));
            providerClient =
                    context.getApplicationContext()
                            .getContentResolver()
                            .acquireUnstableContentProviderClient(uri);
            if (providerClient != null) {
                Bundle extras = new Bundle();
                extras.putString(BundleKey.KEY_PACKAGE_NAME, packageName);
                extras.putString(BundleKey.KEY_VERSION_CODE, versionCode);
                extras.putString(BundleKey.KEY_VERSION_NAME, versionName);
                extras.putString(
                        BundleKey.KEY_SDK_VERSION, String.valueOf(BuildConfig.versionCode));
                extras.putBoolean(BundleKey.KEY_SHOW_AGREEMENT, isShowPrivacyDialog);
                if (isShowPrivacyDialog) {
                    attachRequestCallback(
                            extras,
                            context,
                            MethodName.START_APP_UPDATE_AND_INSTALL);
                }

                bundle = providerClient.call(MethodName.START_APP_UPDATE_AND_INSTALL, "", extras);
            }
        } catch (Throwable e) {
            errMsg = e.toString();
            LogUtil2.logError(TAG, MethodName.START_APP_UPDATE_AND_INSTALL + " " + errMsg);
        } finally {
            CommonUtils2.closeQuietly(providerClient);
        }

        AppResponseInfo callbackInfo = parseResult(bundle, errMsg);
        if (callback != null) {
            final AppResponseInfo responseInfo = callbackInfo;
            getMainHandler().post(() -> deliverStartResult(callback, responseInfo));
        }
    }

    /**
     * Queries another package rather than this app: it sends pkgName and localVersion instead of
     * this app's version details, and calls QUERY_OTHER_APP_UPDATE_INFO. A null pkgName is put
     * into the bundle as it is. "queryAppInfoFromSystemUpdater" serves only as the label in the
     * agreement callback's log.
     */
    private void doQueryOtherAppUpdateInfo(
            Context context,
            String packageName,
            long localVersion,
            boolean showPrivacyDialog,
            Callback callback) {
        ContentProviderClient providerClient = null;
        Bundle bundle = null;
        String errMsg = null;
        try {
            Uri uri =
                    Uri.parse(
                            context.getApplicationContext()
                                    .getString(R.string.sys_updater_provider_uri_string));
            providerClient =
                    context.getApplicationContext()
                            .getContentResolver()
                            .acquireUnstableContentProviderClient(uri);
            if (providerClient != null) {
                Bundle extras = new Bundle();
                extras.putString(BundleKey.KEY_PACKAGE_NAME, packageName);
                extras.putLong(BundleKey.KEY_LOCAL_VERSION, localVersion);
                extras.putString(
                        BundleKey.KEY_SDK_VERSION, String.valueOf(BuildConfig.versionCode));
                extras.putBoolean(BundleKey.KEY_SHOW_AGREEMENT, showPrivacyDialog);
                if (showPrivacyDialog) {
                    attachRequestCallback(
                            extras,
                            context,
                            "queryAppInfoFromSystemUpdater");
                }
                bundle = providerClient.call(MethodName.QUERY_OTHER_APP_UPDATE_INFO, "", extras);
            }
        } catch (Throwable e) {
            errMsg = e.toString();
            LogUtil2.logError(TAG, "queryAppInfoFromSystemUpdater " + errMsg);
        } finally {
            CommonUtils2.closeQuietly(providerClient);
        }

        AppResponseInfo callbackInfo = parseResult(bundle, errMsg);
        if (callback != null) {
            final AppResponseInfo responseInfo = callbackInfo;
            getMainHandler().post(() -> deliverQueryResult(callback, responseInfo));
        }
    }

    /**
     * Puts a CallbackStub binder under KEY_REQUEST_CALLBACK so the provider can call back into
     * this process. The context is held only weakly, so the binder alone does not keep an activity
     * alive. If the context has been collected when the callback arrives, showAgreementSignView
     * receives null and only logs. testCode is used only as the label in that method's log line.
     */
    private void attachRequestCallback(final Bundle bundle, final Context context,
            final String testCode) {
        final WeakReference<Context> contextRef = new WeakReference<>(context);
        bundle.putBinder(BundleKey.KEY_REQUEST_CALLBACK, new CallbackStub() {
            @Override
            public void onResult(int resultCode, String resultDesc) {
                LogUtil2.logInfo(TAG, "doCommand code=" + resultCode + " data=" + resultDesc);
                if (RequestCode.CALLBACK_CODE_REDIRECT == resultCode) {
                    showAgreementSignView(contextRef.get(), testCode);
                }
            }
        });
    }

    /**
     * Handles this app's own update. It sends the version details and KEY_SUPPORT_MOBILE_NET,
     * registers updateListener with BinderTransactionManager before the provider call, and posts
     * the parsed result to the main thread. On result code 0 or 3 it then waits 500 ms on this
     * worker thread and asks BinderTransactionManager to request notification permission with
     * activityCtx.
     */
    private void doUpdateAndMonitorProgress(
            Context context,
            boolean showPrivacyDialog,
            boolean isAllowMobileNetDownload,
            Context activityCtx,
            UpdateListener updateListener) {
        final String packageName = context.getApplicationContext().getPackageName();
        PackageInfo pkgInfo = AppUtils2.getPackageInfo2(context.getApplicationContext(), packageName);
        final String versionCode = AppUtils2.getVersionCode(pkgInfo);
        final String versionName = AppUtils2.getVersionName(pkgInfo);

        ContentProviderClient providerClient = null;
        Bundle bundle = null;
        String errMsg = null;
        try {
            Uri uri =
                    Uri.parse(
                            context.getApplicationContext()
                                    .getString(R.string.sys_updater_provider_uri_string));
            providerClient =
                    context.getApplicationContext()
                            .getContentResolver()
                            .acquireUnstableContentProviderClient(uri);
            if (providerClient != null) {
                Bundle extras = new Bundle();
                extras.putString(BundleKey.KEY_PACKAGE_NAME, packageName);
                extras.putString(BundleKey.KEY_VERSION_CODE, versionCode);
                extras.putString(BundleKey.KEY_VERSION_NAME, versionName);
                extras.putString(
                        BundleKey.KEY_SDK_VERSION, String.valueOf(BuildConfig.versionCode));
                extras.putBoolean(BundleKey.KEY_SUPPORT_MOBILE_NET, isAllowMobileNetDownload);
                // attachRequestCallback receives activityCtx rather than the application context,
                // so the agreement screen opens from the caller's own context, an activity when
                // one was passed.
                if (showPrivacyDialog) {
                    attachRequestCallback(
                            extras, activityCtx,
                            MethodName.UPDATE_AND_MONITOR_PROGRESS);
                }
                extras.putBoolean(BundleKey.KEY_SHOW_AGREEMENT, showPrivacyDialog);

                // 注册监听
                BinderTransactionManager.getInstance()
                        .registerListener(packageName, updateListener, extras);

                bundle = providerClient.call(MethodName.UPDATE_AND_MONITOR_PROGRESS, "", extras);
            }
        } catch (Throwable e) {
            errMsg = e.toString();
            LogUtil2.logError(TAG, MethodName.UPDATE_AND_MONITOR_PROGRESS
                    + " provider call error " + errMsg);
        } finally {
            CommonUtils2.closeQuietly(providerClient);
        }

        AppResponseInfo callbackInfo = parseResult(bundle, errMsg);
        if (updateListener != null) {
            final AppResponseInfo responseInfo = callbackInfo;
            getMainHandler().post(() -> deliverUpdateResult(updateListener, responseInfo));
        }
        // Example: a reply with resultCode 3 causes a 500 ms sleep after the result is posted and
        // then the permission request; a null reply becomes code 13 and skips this step.
        if (callbackInfo.getResultCode() == 0
                || 3 == callbackInfo.getResultCode()) {
            SystemClock.sleep(500);
            BinderTransactionManager.getInstance().requestNotificationPermission(activityCtx);
        }
    }

    /**
     * Same flow as doUpdateAndMonitorProgress but for another package: only the package name, SDK
     * version, mobile-net flag and agreement flag go to UPDATE_OTHER_APP, and the listener is
     * registered under pkgName.
     */
    private void doUpdateOtherApp(
            Context context,
            String packageName,
            boolean isAllowMobileNetDownload,
            boolean isShowPrivacyDialog,
            Context activityCtx,
            UpdateListener updateListener) {
        ContentProviderClient providerClient = null;
        Bundle bundle = null;
        String errMsg = null;
        try {
            Uri uri =
                    Uri.parse(
                            context.getApplicationContext()
                                    .getString(R.string.sys_updater_provider_uri_string));
            providerClient =
                    context.getApplicationContext()
                            .getContentResolver()
                            .acquireUnstableContentProviderClient(uri);
            if (providerClient != null) {
                Bundle extras = new Bundle();
                extras.putString(BundleKey.KEY_PACKAGE_NAME, packageName);
                extras.putString(
                        BundleKey.KEY_SDK_VERSION, String.valueOf(BuildConfig.versionCode));
                extras.putBoolean(BundleKey.KEY_SUPPORT_MOBILE_NET, isAllowMobileNetDownload);
                if (isShowPrivacyDialog) {
                    attachRequestCallback(
                            extras, activityCtx,
                            MethodName.UPDATE_OTHER_APP);
                }
                extras.putBoolean(BundleKey.KEY_SHOW_AGREEMENT, isShowPrivacyDialog);
                // 注册监听
                BinderTransactionManager.getInstance()
                        .registerListener(packageName, updateListener, extras);
                bundle = providerClient.call(MethodName.UPDATE_OTHER_APP, "", extras);
            }
        } catch (Throwable e) {
            errMsg = e.toString();
            LogUtil2.logError(TAG, MethodName.UPDATE_AND_MONITOR_PROGRESS
                    + " provider call error " + errMsg);
        } finally {
            CommonUtils2.closeQuietly(providerClient);
        }

        AppResponseInfo callbackInfo = parseResult(bundle, errMsg);
        if (updateListener != null) {
            final AppResponseInfo appResponseInfo = callbackInfo;
            getMainHandler().post(() -> deliverListenerResult(updateListener, appResponseInfo));
        }
        if (callbackInfo.getResultCode() == 0
                || 3 == callbackInfo.getResultCode()) {
            SystemClock.sleep(500);
            BinderTransactionManager.getInstance().requestNotificationPermission(activityCtx);
        }
    }

    /**
     * Lazily creates a fixed pool of two threads, synchronized on the class object rather than on
     * lock, so it never waits on cancellation work. At most two tasks from this executor run at
     * once; later ones queue.
     */
    private ExecutorService getExecutor() {
        synchronized (CallApiImpl.class) {
            if (executor == null) {
                executor = Executors.newFixedThreadPool(2);
            }
            return executor;
        }
    }

    /**
     * Builds the main-looper Handler on first use; posting through it moves result delivery off
     * the worker threads.
     */
    private Handler getMainHandler() {
        synchronized (CallApiImpl.class) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            return mainHandler;
        }
    }

    /**
     * Maps a provider reply to an AppResponseInfo. A null reply gives code 13, carrying errMsg
     * when it is non-empty and "result bundle is null" otherwise. For a non-null reply the code is
     * read from KEY_RESULT_CODE and defaults to -1 when the key is absent. Only code 0 reads the
     * update details; any other code, including -1, returns just the code.
     */
    private AppResponseInfo parseResult(Bundle resultBundle, String errMsg) {
        int code = 14;
        String msg = "result bundle is null";
        if (resultBundle == null) {
            if (!TextUtils.isEmpty(errMsg)) {
                code = 13;
                msg = errMsg;
            }
            LogUtil2.logInfo(TAG, "parseResult code=" + code + " msg=" + msg);
            return new AppResponseInfo(13, msg);
        }
        code = resultBundle.getInt(BundleKey.KEY_RESULT_CODE, -1);
        LogUtil2.logInfo(TAG, "result code=" + code);

        if (code == 0) {
            String versionCode = resultBundle.getString(BundleKey.KEY_VERSION_CODE);
            String versionName = resultBundle.getString(BundleKey.KEY_VERSION_NAME);
            // getLong and getInt return 0 when their key is missing, so absent size or type values
            // become 0.
            long apkSize = resultBundle.getLong(BundleKey.KEY_APK_SIZE);
            String desc = resultBundle.getString(BundleKey.KEY_DESC);
            // Only the exact string "Y" counts as a forced update; a missing value or any other
            // text gives false.
            boolean isForce = "Y".equals(resultBundle.getString(BundleKey.KEY_FORCE));
            String appName = resultBundle.getString(BundleKey.KEY_APP_NAME);
            String apkUrl = resultBundle.getString(BundleKey.KEY_APK_URL);
            String iconUrl = resultBundle.getString(BundleKey.KEY_ICON_URL);
            int appInfoType = resultBundle.getInt(BundleKey.KEY_APP_INFO_TYPE);
            return new AppResponseInfo(
                    code,
                    "success",
                    versionCode,
                    versionName,
                    apkSize,
                    desc,
                    isForce,
                    appName,
                    apkUrl,
                    iconUrl,
                    appInfoType);
        } else {
            return new AppResponseInfo(code);
        }
    }

    /**
     * Updater package name, flag value and request codes.
     */
    public interface RequestCode {
        /** Package name of the system apps updater. */
        String CALLBACK_CODE_AGREEMENT = "com.hihonor.systemappsupdater";
        /** Flag value meaning "yes". */
        String AGREE_FLAG = "Y";

        /** Fast click guard id of the update action. */
        int CLICK_GUARD_UPDATE = 3001;
        /** Fast click guard id of the check action. */
        int CLICK_GUARD_CHECK = 3002;
        /** Fast click guard id of the remind action. */
        int CLICK_GUARD_REMIND = 3003;

        /** Callback code 6100. */
        int CALLBACK_CODE_BASE = 6100;
        /** Callback code 6101. */
        int CALLBACK_CODE_DOWNLOAD = CALLBACK_CODE_BASE + 1;
        /** Callback code asking to show the agreement sign view. */
        int CALLBACK_CODE_REDIRECT = 6201;
    }

    /** Provider method names. */
    public interface MethodName {
        /** Query application update information. */
        String QUERY_APP_UPDATE_INFO = "queryAppUpdateInfo";
        /** Start application update and install. */
        String START_APP_UPDATE_AND_INSTALL = "startAppUpdateAndInstall";
        /** Update and listen for update progress. */
        String UPDATE_AND_MONITOR_PROGRESS = "updateAndMonitorProgress";
        /** Query application update status. */
        String QUERY_APP_UPDATE_STATUS = "queryAppUpdateStatus";
        /** Query update information of another application. */
        String QUERY_OTHER_APP_UPDATE_INFO = "queryOtherAppUpdateInfo";
        /** Update another application. */
        String UPDATE_OTHER_APP = "updateOtherApp";
        /** Check the post notifications permission. */
        String CHECK_POST_NOTIFICATIONS_PERMISSION = "checkPostNotificationsPermission";
    }

    /** Bundle and intent extra keys. */
    public interface BundleKey {
        /** APP_UPDATE_VERSION. */
        String KEY_APP_UPDATE_VERSION = "APP_UPDATE_VERSION";
        /** APP_UPDATE_DOWNLOAD_TYPE. */
        String KEY_APP_UPDATE_DOWNLOAD_TYPE = "APP_UPDATE_DOWNLOAD_TYPE";
        /** Application package name. */
        String KEY_PACKAGE_NAME = "packageName";
        /** Application version code. */
        String KEY_VERSION_CODE = "versionCode";
        /** Application version name. */
        String KEY_VERSION_NAME = "versionName";
        /** Result code. */
        String KEY_RESULT_CODE = "resultCode";
        /** Result message. */
        String KEY_RESULT_MESSAGE = "resultMessage";
        /** Apk size. */
        String KEY_APK_SIZE = "apkSize";
        /** Package description. */
        String KEY_DESC = "desc";
        /** Forced update flag. */
        String KEY_FORCE = "force";
        /** Apk URL. */
        String KEY_APK_URL = "apkUrl";
        /** Icon URL. */
        String KEY_ICON_URL = "iconUrl";
        /** App info type. */
        String KEY_APP_INFO_TYPE = "appInfoType";
        /** Local version code. */
        String KEY_LOCAL_VERSION = "localVersion";
        /** Application name. */
        String KEY_APP_NAME = "appName";
        /** Result data. */
        String KEY_RESULT_DATA = "resultData";
        /** Event. */
        String KEY_EVENT = "event";
        /** Auto check. */
        String KEY_AUTO_CHECK = "autoCheck";
        /** SDK version. */
        String KEY_SDK_VERSION = "sdkVersion";
        /** SDK type. */
        String KEY_SDK_TYPE = "sdkType";
        /** Update listener. */
        String KEY_UPDATE_LISTENER = "updateListener";
        /** Whether downloading over mobile network is allowed. */
        String KEY_SUPPORT_MOBILE_NET = "supportMobileNet";
        /** Update type. */
        String KEY_UPDATE_TYPE = "KEY_UPDATE_TYPE";
        /** Required directed version. */
        String KEY_REQ_DIRECTED_VERSION = "KEY_REQ_DIRECTED_VERSION";
        /** Whether to show the agreement. */
        String KEY_SHOW_AGREEMENT = "KEY_SHOW_AGREEMENT";
        /** Callback binder object for communication. */
        String KEY_REQUEST_CALLBACK = "KEY_REQUEST_CALLBACK";
        /** SDK initiated update. */
        String SDK_INITIATED_UPDATE = "SDK_INITIATED_UPDATE";
        /** App update status. */
        String APP_UPDATE_STATUS = "APP_UPDATE_STATUS";
    }

    /** Event values. */
    public interface EventType2 {
        /** Event value 0. */
        int EVENT_CHECK = 0;
        /** Event value 1. */
        int EVENT_DOWNLOAD = 1;
        /** Event sent when showing the loading view. */
        int EVENT_INSTALL = 2;
        /** Event sent when showing the update view. */
        int EVENT_UPDATE_VIEW = 3;
        /** Event sent when cancelling the update remind. */
        int EVENT_CANCEL_REMIND = 4;
    }

    /** Update operation type. */
    public interface UpdateType {
        /** Remind type. */
        int TYPE_REMIND = 0;
        /** Directed version type. */
        int TYPE_DIRECT = 1;
    }

    /**
     * Holder-class singleton: INSTANCE is built when the JVM initializes SingletonHolder, which
     * first happens on getInstance. Class initialization runs only once, even when first calls
     * arrive together.
     */
    public static class SingletonHolder {

        private static final CallApiImpl INSTANCE = new CallApiImpl();

        private SingletonHolder() {}

        /**
         * Returns the single instance.
         *
         * @return CallAPIImpl instance
         */
        public static CallApiImpl getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Opens the updater's agreement sign screen. An Activity context starts it normally unless the
     * activity is finishing. Any other context needs FLAG_ACTIVITY_NEW_TASK, because Android
     * refuses to start an activity from a non-activity context without it. A null context and any
     * launch failure are only logged.
     */
    private void showAgreementSignView(Context context, String method) {
        LogUtil2.logInfo(TAG, "showAgreementSignView " + method + ":" + context);
        try {
            if (context == null || context.getApplicationContext() == null) {
                LogUtil2.logError(TAG, "context is invalid");
                return;
            }
            Uri uri =
                    Uri.parse(
                            context.getApplicationContext()
                                    .getString(R.string.sys_updater_agreement_sign_uri_string));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setComponent(null);
            intent.setSelector(null);
            intent.setPackage("com.hihonor.systemappsupdater");
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (activity.isFinishing()) {
                    LogUtil2.logError(TAG, "activity is null or finishing");
                    return;
                }
                activity.startActivity(intent);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (Throwable e) {
            LogUtil2.logError(TAG, "showAgreementSignView error " + e);
        }
    }

    /**
     * A request counts as cancelled when channelId is at or below cancelCounter. When it is not
     * cancelled, action runs while lock is still held, so canShowDialog cannot cancel between the
     * check and the screen launch. When it is cancelled, callback receives code 11 directly on the
     * calling thread after the lock is released; this result is not posted to the main thread.
     */
    private boolean isRequestCanceled(int channelId, Callback callback, Runnable action) {
        boolean result;
        synchronized (lock) {
            if (channelId <= cancelCounter.get()) {
                result = true;
            } else {
                if (action != null) {
                    action.run();
                }
                result = false;
            }
        }
        if (result) {
            if (callback != null) {
                callback.onCall(new AppResponseInfo(11));
            }
        }
        return result;
    }

    /**
     * Issues the next request id, then queues runCheckRequest on the executor. When autoDownload
     * is false and showDialog is true, it first shows the loading screen on the calling thread
     * through the cancel check. If the request is already cancelled at that point, the callback
     * gets code 11 and no task is queued.
     */
    private void startCheckRequest(
            Activity activity,
            boolean autoDownload,
            boolean showDialog,
            Callback callback,
            int updateType,
            long directedVersionCode,
            boolean isShowPrivacyDialog) {
        int channelId;
        synchronized (lock) {
            // incrementAndGet is already atomic; the lock orders it against canShowDialog, so each
            // new id is either covered by a cancel or larger than it.
            channelId = requestCounter.incrementAndGet();
        }
        LogUtil2.logInfo(TAG, "requestID=" + channelId);
        final String packageName = activity.getPackageName();
        // Example: autoDownload false and showDialog true shows the loading screen; with
        // autoDownload true no loading screen is shown, whatever showDialog is.
        if (!autoDownload) {
            if (showDialog) {
                if (isRequestCanceled(
                        channelId, callback, () -> showLoadingView(activity, packageName))) {
                    LogUtil2.logInfo(TAG, "on cancel, before loading");
                    return;
                }
            }
        }
        getExecutor()
                .execute(
                        () ->
                                runCheckRequest(
                                        channelId,
                                        callback,
                                        activity,
                                        packageName,
                                        autoDownload,
                                        updateType,
                                        directedVersionCode,
                                        isShowPrivacyDialog));
    }

    /**
     * Shows the updater's remind screen with EVENT_INSTALL for packageName. It is started from the
     * activity, so no new-task flag is needed. A null or finishing activity and any launch error
     * are only logged.
     */
    private void showLoadingView(Activity activity, String packageName) {
        try {
            if (activity == null || activity.isFinishing()) {
                LogUtil2.logError(TAG, "activity is null or finishing");
                return;
            }
            Uri uri =
                    Uri.parse(
                            activity.getApplicationContext()
                                    .getString(R.string.sys_updater_remind_uri_string));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setComponent(null);
            intent.setSelector(null);
            intent.setPackage("com.hihonor.systemappsupdater");
            intent.putExtra(BundleKey.KEY_PACKAGE_NAME, packageName);
            intent.putExtra(BundleKey.KEY_EVENT, EventType2.EVENT_INSTALL);
            activity.startActivity(intent);
        } catch (Throwable e) {
            LogUtil2.logError(TAG, "showLoadingView error");
        }
    }

    /**
     * Opens the same remind screen with EVENT_UPDATE_VIEW. The provider's raw reply Bundle, which
     * may be null, goes under KEY_RESULT_DATA along with the auto-check, SDK version and agreement
     * extras.
     */
    private void showUpdateView(
            Activity activity, String packageName, boolean autoDownload, Bundle resultBundle,
            boolean isShowPrivacyDialog) {
        try {
            if (activity == null || activity.isFinishing()) {
                LogUtil2.logError(TAG, "activity is null or finishing");
                return;
            }
            Uri uri =
                    Uri.parse(
                            activity.getApplicationContext()
                                    .getString(R.string.sys_updater_remind_uri_string));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setComponent(null);
            intent.setSelector(null);
            intent.setPackage("com.hihonor.systemappsupdater");
            intent.putExtra(BundleKey.KEY_PACKAGE_NAME, packageName);
            intent.putExtra(BundleKey.KEY_AUTO_CHECK, autoDownload);
            intent.putExtra(BundleKey.KEY_EVENT, EventType2.EVENT_UPDATE_VIEW);
            intent.putExtra(BundleKey.KEY_SDK_VERSION, String.valueOf(BuildConfig.versionCode));
            intent.putExtra(BundleKey.KEY_RESULT_DATA, resultBundle);
            intent.putExtra(BundleKey.KEY_SHOW_AGREEMENT, isShowPrivacyDialog);
            activity.startActivity(intent);
        } catch (Throwable e) {
            LogUtil2.logError(TAG, "showUpdateView error");
        }
    }

    /**
     * Worker-side part of a check request, with three cancellation checkpoints: before the
     * provider call, after it, and when opening the update screen. The result is posted to the
     * callback after the second checkpoint. If autoDownload is set and the reply code is not 0,
     * nothing more happens; otherwise the update screen opens. Example: with autoDownload false
     * and the provider unreachable, the callback gets code 13 and the update screen still opens
     * with a null bundle.
     */
    private void runCheckRequest(
            int channelId,
            Callback callback,
            Activity activity,
            String packageName,
            boolean autoDownload,
            int updateType,
            long directedVersionCode,
            boolean isShowPrivacyDialog) {
        // A cancel that arrives while this task waits in the executor queue is caught here, before
        // any binder work.
        if (isRequestCanceled(channelId, callback, null)) {
            LogUtil2.logInfo(TAG, "on cancel, before request");
            return;
        }
        ContentProviderClient providerClient = null;
        Bundle checkResult = null;
        String errMsg = null;
        try {
            Context context = activity.getApplicationContext();
            Uri uri =
                    Uri.parse(
                            context.getString(R.string.sys_updater_provider_uri_string));
            providerClient =
                    context.getContentResolver().acquireUnstableContentProviderClient(uri);
            if (providerClient != null) {
                Bundle extras = new Bundle();
                extras.putString(BundleKey.KEY_PACKAGE_NAME, packageName);
                extras.putBoolean(BundleKey.KEY_AUTO_CHECK, autoDownload);
                extras.putString(
                        BundleKey.KEY_SDK_VERSION, String.valueOf(BuildConfig.versionCode));
                extras.putInt(BundleKey.KEY_UPDATE_TYPE, updateType);
                extras.putLong(BundleKey.KEY_REQ_DIRECTED_VERSION, directedVersionCode);
                extras.putBoolean(BundleKey.KEY_SHOW_AGREEMENT, isShowPrivacyDialog);
                if (isShowPrivacyDialog) {
                    attachRequestCallback(
                            extras, activity, "handleCheckUpdate");
                }
                // Uses QUERY_APP_UPDATE_INFO, the same method as doQueryAppUpdateInfo, but with
                // the update type, directed version and auto-check extras and without this app's
                // version code or name.
                checkResult = providerClient.call(MethodName.QUERY_APP_UPDATE_INFO, "", extras);
            }
        } catch (Throwable e) {
            errMsg = e.toString();
            LogUtil2.logError(TAG, "handleCheckUpdate error " + errMsg);
        } finally {
            CommonUtils2.closeQuietly(providerClient);
        }
        // Drops the result of a request cancelled during the provider call, so a cancelled request
        // reports only code 11.
        if (isRequestCanceled(channelId, callback, null)) {
            LogUtil2.logInfo(TAG, "on cancel, after request");
            return;
        }
        if (callback != null) {
            final AppResponseInfo callbackInfo = parseResult(checkResult, errMsg);
            getMainHandler().post(() -> deliverCheckResult(callback, callbackInfo));
        }
        // Stays -1 when the reply is null, so autoDownload requests end at the next check in that
        // case as well.
        int errorCode = -1;
        if (checkResult != null) {
            errorCode = checkResult.getInt(BundleKey.KEY_RESULT_CODE, -1);
            LogUtil2.logInfo(TAG, "handleCheckUpdate result code=" + errorCode);
        } else {
            LogUtil2.logWarn(TAG, "handleCheckUpdate result bundle is null");
        }
        if (autoDownload && errorCode != 0) {
            return;
        }
        final Bundle tempBundle = checkResult;
        // If the request is cancelled between posting the result and this check, the callback
        // receives both the parsed result and code 11.
        if (isRequestCanceled(
                channelId,
                callback,
                () ->
                        showUpdateView(
                                activity, packageName, autoDownload, tempBundle, isShowPrivacyDialog))) {
            LogUtil2.logInfo(TAG, "on cancel, before show remind");
        }
    }

    /**
     * The deliver helpers run on the main thread through getMainHandler, and each one only
     * forwards the result to its target.
     */
    private static void deliverListenerResult(UpdateListener listener, AppResponseInfo result) {
        listener.onCall(result);
    }

    private static void deliverCheckResult(Callback callback, AppResponseInfo result) {
        callback.onCall(result);
    }

    private static void deliverQueryResult(Callback callback, AppResponseInfo result) {
        callback.onCall(result);
    }

    private static void deliverStartResult(Callback callback, AppResponseInfo result) {
        callback.onCall(result);
    }

    private static void deliverUpdateResult(UpdateListener listener, AppResponseInfo result) {
        listener.onCall(result);
    }

    private static void deliverCallback(Callback callback, AppResponseInfo result) {
        callback.onCall(result);
    }
}
