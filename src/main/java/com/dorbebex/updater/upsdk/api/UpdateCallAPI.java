package com.dorbebex.updater.upsdk.api;

import android.app.Activity;
import android.content.Context;

import com.dorbebex.updater.upsdk.CallApiImpl;
import com.dorbebex.updater.upsdk.UpdateSdkImpl;
import com.dorbebex.updater.upsdk.util.CommonUtils2;
import com.dorbebex.updater.upsdk.util.LogUtil2;

/**
 * Entry point of the update API
 */
public class UpdateCallAPI {
    /**
     * Log tag used by setAppMarketTestMode.
     */
    private static final String TAG = "UpdateCallAPI";

    /** Whether the app market test mode is on */
    private static volatile boolean appMarketTestMode = false;

    /**
     * Query the update information of the calling application
     *
     * @param context Application or activity context
     * @param callback Callback receiving the query result
     */
    @Deprecated
    public static void queryAppUpdateInfo(Context context, Callback callback) {
        // The deprecated short form always passes showAgreement=false.
        queryAppUpdateInfo(context, false, callback);
    }

    /**
     * Start updating and installing the calling application
     *
     * @param context Application or activity context
     * @param callback Callback receiving the result
     */
    @Deprecated
    public static void startAppUpdateAndInstall(Context context, Callback callback) {
        // The deprecated short form always passes supportWiFiDownload=false.
        startAppUpdateAndInstall(context, false, callback);
    }

    /**
     * Download and install
     *
     * @param context Application or activity context
     * @param apkSupportWiFiDownload Is downloaded through wifi
     * @param listener Listener
     */
    public static void updateAndMonitorProgress(Context context, boolean apkSupportWiFiDownload, UpdateListener listener) {
        // showAgreement is always false here. The caller's flag is forwarded as
        // supportWiFiDownload.
        updateAndMonitorProgress(context, false, apkSupportWiFiDownload, listener);
    }

    @Deprecated
    public static void queryAppUpdateInfo(Context context, boolean showAgreement, Callback callback) {
        // All CallApiImpl entry points go through its shared instance.
        CallApiImpl.getInstance().checkSelfUpdate(context, showAgreement, callback);
    }

    @Deprecated
    public static void startAppUpdateAndInstall(Context context, boolean supportWiFiDownload, Callback callback) {
        CallApiImpl.getInstance().queryUpdateInfo(context, supportWiFiDownload, callback);
    }

    public static void updateAndMonitorProgress(Context context, boolean showAgreement, boolean supportWiFiDownload, UpdateListener listener) {
        CallApiImpl.getInstance().checkForUpdate(context, showAgreement, supportWiFiDownload, listener);
    }

    /**
     * Cancel the update reminder
     *
     * @param activity Activity showing the reminder
     *
     * @return Result of the cancellation
     */
    public static boolean cancelUpdateRemind(Activity activity) {
        // Returns CallApiImpl.canShowDialog's result unchanged.
        return CallApiImpl.getInstance().canShowDialog(activity);
    }

    /**
     * Check the version of the call and remind the way
     *
     * @param mRequestParams Request parameters
     */
    public static void checkDirectedVersion(RequestParams mRequestParams) {
        // Reads the private fields directly. A null mRequestParams throws NullPointerException.
        // directedVersion is -1 unless the builder set it.
        CallApiImpl.getInstance().checkUpdateWithDelay(mRequestParams.activity, mRequestParams.showAgreement, mRequestParams.autoCheck,
            mRequestParams.showLoading, mRequestParams.directedVersion, mRequestParams.callback);
    }

    /**
     * Request upgrade
     *
     * @param requestParams Upgrade parameters
     */
    @Deprecated
    public static void checkUpdateAndShowRemind(RequestParams requestParams) {
        // directedVersion is not forwarded on this path, so a value set on the builder has no
        // effect here.
        CallApiImpl.getInstance().checkUpdate(requestParams.activity, requestParams.showAgreement, requestParams.autoCheck, requestParams.showLoading,
            requestParams.callback);
    }

    /**
     * Query the version information of the app store
     *
     * @param context Call
     * @param callBack Information output
     */
    public static void checkUpdateFromAppMarket(Context context, Callback callBack) {
        // Goes to UpdateSdkImpl statically rather than through the CallApiImpl instance.
        UpdateSdkImpl.checkAppMarketUpdate(context, callBack);
    }

    /**
     * Query the version information of the Updater center
     *
     * @param context Call
     * @param callBack Information output
     */
    public static void checkUpdateFromSystemUpdater(Context context, Callback callBack) {
        UpdateSdkImpl.checkSystemUpdate(context, callBack);
    }

    /**
     * Get support check updates
     *
     * @param context Context
     *
     * @return true support
     */
    public static boolean getMarkCanUpdate(Context context) {
        return CallApiImpl.getInstance().isUpdateSupported(context);
    }

    /**
     * Fill application version information to implement seamless handover
     *
     * @param locationActivity Peripheral Activity context
     * @param dictateNetwork Whether to confirm network status
     * @param appResponseInfo Application data information
     * @param interactionCallback Callback
     */
    public static void handleUpdateWithAppMarket(Activity locationActivity, boolean dictateNetwork, AppResponseInfo appResponseInfo,
        InteractionCallback interactionCallback) {
        // Same forwarding as the AdaptAppContext variant. Only the declared type of the first
        // argument differs.
        UpdateSdkImpl.handleAppMarketUpdate(locationActivity, dictateNetwork, appResponseInfo, interactionCallback);
    }

    /**
     * Fill application version information to implement seamless handover
     *
     * @param context Peripheral context
     * @param dictateNetwork Whether to confirm network status
     * @param appResponseInfo Application data information
     * @param interactionCallback Callback
     */
    public static void handleUpdateWithAppMarketAdaptAppContext(Context context, boolean dictateNetwork, AppResponseInfo appResponseInfo,
        InteractionCallback interactionCallback) {
        UpdateSdkImpl.handleAppMarketUpdate(context, dictateNetwork, appResponseInfo, interactionCallback);
    }

    /**
     * Fill application version information to implement seamless handoff
     *
     * @param locationActivity Peripheral Activity context
     * @param dictateNetwork Whether to confirm network status
     * @param appResponseInfo Application data information
     * @param interactionCallback Callback
     * @param updateListener Updater callback
     */
    public static void handleUpdateWithSystemUpdater(Activity locationActivity, boolean dictateNetwork, AppResponseInfo appResponseInfo,
        InteractionCallback interactionCallback, UpdateListener updateListener) {
        // Same forwarding as the AdaptAppContext variant. Only the declared type of the first
        // argument differs.
        UpdateSdkImpl.handleSystemUpdaterUpdate(locationActivity, dictateNetwork, appResponseInfo, interactionCallback, updateListener);
    }

    /**
     * Fill application version information to implement seamless handoff
     *
     * @param context Peripheral context
     * @param dictateNetwork Whether to confirm network status
     * @param appResponseInfo Application data information
     * @param interactionCallback Callback
     * @param updateListener Updater callback
     */
    public static void handleUpdateWithSystemUpdaterAdaptAppContext(Context context, boolean dictateNetwork, AppResponseInfo appResponseInfo,
        InteractionCallback interactionCallback, UpdateListener updateListener) {
        UpdateSdkImpl.handleSystemUpdaterUpdate(context, dictateNetwork, appResponseInfo, interactionCallback, updateListener);
    }

    /**
     * Get test mode
     *
     * @return true test mode
     */
    public static boolean isAppMarketTestMode() {
        // The volatile field lets a value set on one thread be seen by readers on others without
        // locking.
        return appMarketTestMode;
    }

    /**
     * Query application information from the system updater
     *
     * @param activity Context
     * @param packageName Package name
     * @param directedVersion Version number
     * @param showAgreement Display agreement
     * @param callBack Callback to query version information
     */
    public static void queryAppInfoFromSystemUpdater(Context activity, String packageName, long directedVersion, boolean showAgreement, Callback callBack) {
        // Parameter values are forwarded unchanged to CallApiImpl.downloadPackage.
        CallApiImpl.getInstance().downloadPackage(activity, packageName, directedVersion, showAgreement, callBack);
    }

    /**
     * Set test mode
     *
     * @param openTestMode true test mode
     */
    public static void setAppMarketTestMode(boolean openTestMode) {
        // %s renders the flag as "true" or "false".
        LogUtil2.logInfo(TAG, String.format("setAppMarketTestMode %s", openTestMode));
        appMarketTestMode = openTestMode;
    }

    /**
     * Set support to check for updates
     *
     * @param context Context
     * @param isSupport Support updates
     *
     * @return true support
     */
    public static boolean setMarkCanUpdate(Context context, boolean isSupport) {
        // Returns CallApiImpl.shouldUpdate's result unchanged.
        return CallApiImpl.getInstance().shouldUpdate(context, isSupport);
    }

    /**
     * Update the application
     *
     * @param context Context
     * @param packageName Package name
     * @param showAgreement Whether to display network reminders and agreements
     * @param supportWiFiDownload Whether Wi-Fi download is supported
     * @param updateListener Callback
     */
    public static void updateOtherApp(Context context, String packageName, boolean showAgreement, boolean supportWiFiDownload, UpdateListener updateListener) {
        CallApiImpl.getInstance().checkPackageUpdate(context, packageName, showAgreement, supportWiFiDownload, updateListener);
    }

    /**
     * Determine if it supports updating other applications
     *
     * @param context Context
     *
     * @return true for support, false for no support
     */
    public static boolean updateOtherAppSupport(Context context) {
        // Support is decided only by CommonUtils2.isSupportVersion5.
        return CommonUtils2.isSupportVersion5(context);
    }

    /**
     * Verification request
     */
    public static class RequestParams {

        /** Activity */
        private final Activity activity;

        /** Check for updates */
        private final boolean autoCheck;

        /** Callback */
        private final Callback callback;

        /** Specify the version number */
        private final long directedVersion;

        /** Show the agreement */
        private final boolean showAgreement;

        /** Display the loading update after checking the update */
        private final boolean showLoading;

        /**
         * Verification request
         *
         * @param builder Builder holding the values
         */
        private RequestParams(RequestParamsBuilder builder) {
            // Reachable only through RequestParamsBuilder.build. Values are copied at build time,
            // so later builder changes don't alter an already built instance.
            this.activity = builder.activity;
            this.showAgreement = builder.showAgreement;
            this.autoCheck = builder.autoCheck;
            this.showLoading = builder.showLoading;
            this.directedVersion = builder.directedVersion;
            this.callback = builder.callback;
        }
    }

    /**
     * Builder to verify the request
     */
    public static class RequestParamsBuilder {

        /** Activity */
        private Activity activity;

        /** Check for updates */
        private boolean autoCheck;

        /** Callback */
        private Callback callback;

        /** Specify the version number */
        private long directedVersion = -1;

        /** Show the agreement */
        private boolean showAgreement;

        /** Display the loading update after checking the update */
        private boolean showLoading;

        /**
         * No validation takes place. Unset fields stay null, false, or -1 for directedVersion.
         * Each call returns a new RequestParams.
         */
        public RequestParams build() {
            return new RequestParams(this);
        }

        public RequestParamsBuilder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public RequestParamsBuilder setAutoCheck(boolean autoCheck) {
            this.autoCheck = autoCheck;
            return this;
        }

        public RequestParamsBuilder setCallback(Callback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * Leaving this unset keeps the default of -1.
         */
        public RequestParamsBuilder setDirectedVersion(long directedVersion) {
            this.directedVersion = directedVersion;
            return this;
        }

        public RequestParamsBuilder setShowAgreement(boolean showAgreement) {
            this.showAgreement = showAgreement;
            return this;
        }

        public RequestParamsBuilder setShowLoading(boolean showLoading) {
            this.showLoading = showLoading;
            return this;
        }
    }
}
