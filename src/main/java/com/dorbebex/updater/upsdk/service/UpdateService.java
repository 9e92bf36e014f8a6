/*
 * Declares the update operations offered to clients. Check methods take an Activity or Context
 * plus flags for built-in UI, a different activity or silent mode, and checkUpdateWithDelay adds a
 * delay in milliseconds. Other methods download a named package with a total size and a Wi-Fi
 * option, or fetch update information with an optional forced refresh. Results reach a Callback or
 * UpdateListener, while the support, SDK, dialog, preinstall and market queries return booleans
 * directly.
 */
package com.dorbebex.updater.upsdk.service;

import android.app.Activity;
import android.content.Context;

import com.dorbebex.updater.upsdk.api.Callback;
import com.dorbebex.updater.upsdk.api.UpdateListener;

public interface UpdateService {

    void checkUpdateWithDelay(Activity activity, boolean showDifferentActivity,
                              boolean showBuildInUI, boolean silent, long delayMillis, Callback callback);

    void checkUpdate(Activity activity, boolean showDifferentActivity, boolean showBuildInUI,
                     boolean silent, Callback callback);

    void downloadPackage(Context context, String packageName, long totalSize, boolean wifiRequired, Callback callback);

    void checkPackageUpdate(Context context, String packageName, boolean showUI, boolean silent, UpdateListener updateListener);

    void checkSelfUpdate(Context context, boolean showBuildInUI, Callback callback);

    void checkForUpdate(Context context, boolean silentMode, boolean showBuildInUI, UpdateListener updateListener);

    boolean canShowDialog(Activity activity);

    boolean isUpdateSupported(Context context);

    boolean shouldUpdate(Context context, boolean wifiRequired);

    void queryUpdateInfo(Context context, boolean forceRefresh, Callback callback);

    boolean isSdkEnabled(Context context);

    boolean isPreinstalled(Context context);

    boolean isMarketInstalled(Context context);
}
