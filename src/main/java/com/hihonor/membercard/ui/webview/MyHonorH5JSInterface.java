/*
 * Connects JavaScript in the hosting web page to a McCommonWebActivity. The activity is held only
 * through a weak reference, so the bridge does not keep a finished screen alive. Many bridge
 * methods fetch the activity first and return an empty string, false or nothing when it is gone,
 * finishing or destroyed. Calls that expose device data or start a login or module jump are first
 * checked with isUrlInWhiteList against the activity's currentUrl. Methods that change the window
 * or open pages run directly on the main thread and are otherwise posted through the activity's
 * mHandler.
 */
package com.hihonor.membercard.ui.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;

import androidx.annotation.Nullable;

import com.hihonor.membercard.McSingle;
import com.hihonor.membercard.internal.JumpSingle;
import com.hihonor.membercard.internal.WhiteListSingle;
import com.hihonor.membercard.location.util.PermissionUtil;
import com.hihonor.membercard.utils.AppUtil;
import com.hihonor.membercard.utils.McLogUtils;
import com.hihonor.membercard.utils.ToolsUtil;
import com.hihonor.secure.android.common.webview.UriUtil;

import java.lang.ref.WeakReference;

public final class MyHonorH5JSInterface {
    private static final String TAG = "MyHonorH5JSInterface";

    /**
     * The weak reference lets the activity be collected after it finishes even while the page
     * still holds this bridge, so every read through getActivity may return null.
     */
    public final WeakReference<McCommonWebActivity> activityRef;

    public MyHonorH5JSInterface(McCommonWebActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @JavascriptInterface
    public void close() {
        McLogUtils.logInfo("close()");
        final Activity activity = getActivity();
        // Finishing is skipped when the activity is already finishing or destroyed, so a repeated
        // close call from the page does nothing.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        activity.finish();
    }

    @JavascriptInterface
    public void jumpServiceProgress() {
        // Only a page whose current URL passes the white-list check can trigger the
        // service-progress jump; other calls are ignored.
        if (!isUrlInWhiteList()) {
            return;
        }
        applyServiceFilter(true);
    }

    @JavascriptInterface
    public void jumpServiceProgressNoFilter() {
        if (!isUrlInWhiteList()) {
            return;
        }
        applyServiceFilter(false);
    }

    public final void applyServiceFilter(boolean withFilter) {
    }

    @JavascriptInterface
    public String getCustomerGuid() {
        return "";
    }

    @JavascriptInterface
    public String getBindDeviceSN() {
        McLogUtils.logValue("getBindDeviceSN");
        // Two checks guard the serial: isUrlInWhiteList tests currentUrl, and the next test
        // applies WhiteListSingle.isInWhiteList to mUrl, so both URLs must be allowed before
        // anything is returned.
        if (!isUrlInWhiteList()) {
            return "";
        }
        final McCommonWebActivity activity = getActivity();
        if (activity != null && !WhiteListSingle.isInWhiteList(activity.mUrl)) {
            return "";
        }
        McLogUtils.logInfo("getBindDeviceSN()");
        if (activity.isFinishing() || activity.isDestroyed()) {
            return "";
        }
        return activity.getBindDeviceSn(activity);
    }

    @JavascriptInterface
    public void backToRetailStoresPage() {
    }

    @JavascriptInterface
    public void backToRetailStorePage(String customerGuid) {
    }

    @JavascriptInterface
    public String getSiteInfo() {
        McLogUtils.logInfo("getSiteInfo()");
        final McCommonWebActivity activity = getActivity();

        // Returns an empty string rather than null when the screen is gone, so the page always
        // gets a string back.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return "";
        }
        return activity.getSiteInfo();
    }

    @JavascriptInterface
    public void jumpDial(String number) {
        final McCommonWebActivity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        Intent intent = new Intent();
        try {
            // ACTION_DIAL with a tel: URI opens the dialer with the number filled in but does not
            // place the call; any failure, such as no app to handle it, is logged and swallowed.
            intent.setData(Uri.parse("tel:" + number));
            intent.setAction("android.intent.action.DIAL");
            activity.startActivity(intent);
        } catch (Exception e) {
            McLogUtils.logDetail(e);
        }
    }

    @JavascriptInterface
    public void setTitle(String pageTitle) {
        McLogUtils.logValue("setTitle");
        final McCommonWebActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.isUpdateTitle = true;
    }

    @JavascriptInterface
    public void openNewWebActivity(final String url) {
        McLogUtils.logValue("openNewWebActivity");
        final BaseWebActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Looper.myLooper() equals the main looper only on the UI thread; from any other thread
        // the open is posted through the activity's mHandler instead of running at once.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            openUrl(url);
        } else {
            activity.mHandler.post(() -> openUrlInternal(url));
        }
    }

    @JavascriptInterface
    public void enableScreenshot() {
        McLogUtils.logValue("enableScreenshot");
        final McCommonWebActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Window flags are changed directly on the main thread; a call from another thread is
        // posted through mHandler.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Clearing FLAG_SECURE allows screenshots and screen recording of this window again.
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            activity.mHandler.post(() -> clearSecureFlag(activity));
        }
    }

    @JavascriptInterface
    public void disableScreenshot() {
        McLogUtils.logValue("disableScreenshot");
        final McCommonWebActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Adding FLAG_SECURE blocks screenshots and shows the window blank in recordings and
            // in the recent-apps preview.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            activity.mHandler.post(() -> addSecureFlag(activity));
        }
    }

    /**
     * Used by the posted lambdas; no null or lifecycle check is made, so the caller must pass a
     * live activity.
     */
    public static void addSecureFlag(McCommonWebActivity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    public static void clearSecureFlag(McCommonWebActivity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    @JavascriptInterface
    public void immersiveStatusBar() {
        McLogUtils.logValue("immersiveStatusBar");
        if (getActivity() == null) {
            return;
        }
        getActivity().setTranslucentActionBar();
    }

    @JavascriptInterface
    public void setRefreshPage(final boolean isShow) {
        McLogUtils.logValue("setRefreshPage:" + isShow);
        if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
            return;
        }
        getActivity().bannerVisible = isShow;
    }

    @JavascriptInterface
    public void setShowDefaultColorVisble(final boolean isShow) {

    }

    @JavascriptInterface
    public void setIsRefreshData(final boolean isShow) {
        McLogUtils.logValue("setIsRefreshData:" + isShow);
        if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
            return;
        }
        getActivity().showLoadingFlag = isShow;
    }

    @JavascriptInterface
    public String getExternalInfo(final String params) {
        McLogUtils.logValue("getExternalInfo:" + params);
        if (!isUrlInWhiteList()) {
            return "";
        }
        getActivity();
        return "";
    }

    @JavascriptInterface
    public String getReserveActivityInfo() {
        if (!isUrlInWhiteList()) {
            return "";
        }
        getActivity();
        return "";
    }

    @JavascriptInterface
    public String getOrderGuideInfo() {
        if (!isUrlInWhiteList()) {
            return "";
        }
        getActivity();
        return "";
    }

    @JavascriptInterface
    public String getDeviceSN() {
        McLogUtils.logValue("getDeviceSN");
        if (!isUrlInWhiteList()) {
            return "";
        }
        if (getActivity() != null) {
            if (!WhiteListSingle.isInWhiteList(getActivity().mUrl)) {
                return "";
            }
        }
        // Gives the raw device serial from ToolsUtil, unlike getBindDeviceSN, which asks the
        // activity for the bound device.
        return ToolsUtil.getDeviceSerial();
    }

    @JavascriptInterface
    public void getServiceToken() {
    }

    @JavascriptInterface
    public void getLoginInfo() {
        if (!isUrlInWhiteList()) {
            return;
        }
        McLogUtils.logValue("====getLoginInfo===============");
        McCommonWebActivity.login(getActivity(),false);
    }

    @JavascriptInterface
    public int getPrivacyPermissionsState() {
        // Both queries run before branching, so the rationale check is made even when permission
        // is already granted.
        final boolean isPermissionAuthorized = PermissionUtil.hasPermissions(
                McSingle.getApplication(), PermissionUtil.locationPermissions);
        final boolean shouldShowRequestPermissionRationale = PermissionUtil.shouldShowRationale(
                getActivity(), PermissionUtil.locationPermissions);
        // Result codes: 1 when the location permissions are granted, 0 when they are not but
        // PermissionUtil.shouldShowRationale reports true, -1 when neither holds.
        if (isPermissionAuthorized) {
            return 1;
        }
        if (shouldShowRequestPermissionRationale) {
            return 0;
        }
        return -1;
    }

    @JavascriptInterface
    public boolean jumpOtherModule(int id) {
        McLogUtils.logValue("jumpOtherModule:" + id);
        final McCommonWebActivity activity = getActivity();
        if (activity != null) {
            // Returns true even when the activity is gone and no jump took place.
            McCommonWebActivity.jumpOtherModule(activity, id);
        }
        return true;
    }

    /**
     *判断是否已开启定位
     * @return 状态
     */
    @JavascriptInterface
    public boolean checkLocationState() {
        McLogUtils.logValue("checkLocationState start");
        final McCommonWebActivity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return false;
        }
        // Location counts as on only when a GPS or network provider is enabled and the activity
        // also holds the location permissions.
        return AppUtil.isLocationEnabled(activity) && activity.hasPermissions(PermissionUtil.locationPermissions);
    }

    /**
     *判断设备是否支持定位
     * @return 状态
     */
    @JavascriptInterface
    public boolean isSupportLocation() {
        McLogUtils.logValue("isSupportLocation start");
        // Reports the SDK configuration switch, not a hardware capability of the device.
        return McSingle.getConfig().getEnableLocation();
    }

    @JavascriptInterface
    public void openLocation() {
        McLogUtils.logValue("openLocation start");
        final McCommonWebActivity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        activity.checkPermissions(PermissionUtil.locationPermissions);
    }

    @JavascriptInterface
    public void startLocation(final boolean isGooglePlay) {
        McLogUtils.logFormatted("startLocation needGeoInfo:%s", isGooglePlay);
        final McCommonWebActivity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        activity.requestLocation(isGooglePlay);
    }

    @JavascriptInterface
    public String getDataTime(String format) {
        return null;
    }

    @JavascriptInterface
    public String dateFormatDefault(String format) {
        return null;
    }

    @Nullable
    public final McCommonWebActivity getActivity() {
        // Null once the activity has been garbage-collected; callers check before use.
        return activityRef.get();
    }

    public final boolean isUrlInWhiteList() {
        // Needs a live activity and a true result from UriUtil.e on its currentUrl and the
        // white-list array; a collected activity yields false.
        return getActivity() != null && UriUtil.e(getActivity().currentUrl, WhiteListSingle.getWhiteListArray());
    }

    public final void openUrlInternal(String url){
        // Target of the lambda posted by openNewWebActivity; it only forwards to openUrl.
        openUrl(url);
    }

    public final void openUrl(String url){
        final McCommonWebActivity activity = getActivity();
        // Null or empty URLs are dropped, as is the call when the activity is gone, before the
        // jump is handed to JumpSingle.
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        JumpSingle.INSTANCE.openPageByPath(activity, "", url);
    }
}
