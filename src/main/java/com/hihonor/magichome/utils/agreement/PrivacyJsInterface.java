/*
 * Bridges a WebView agreement page to native code; methods marked @JavascriptInterface can be
 * called from page script once an instance is added to the WebView. The activity is held weakly so
 * the bridge does not keep it alive, and both methods return early, doing nothing or answering
 * false, once it is gone. One method opens the system data-privacy screen; the other asks
 * PrivacyUtilForMore whether a read-more link should show.
 */
package com.hihonor.magichome.utils.agreement;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;

import java.lang.ref.WeakReference;

/**
 * 用户协议Webview跳转.
 */
public class PrivacyJsInterface {
    private static final String TAG = "PrivacyJsInterface";
    /**
     * Weak so that a WebView holding this bridge cannot keep the activity alive; get() returns
     * null once it has been collected.
     */
    public WeakReference<Activity> activityRef;

    public PrivacyJsInterface(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @JavascriptInterface
    public void jumpOOBE() {
        try {
            if (activityRef == null) {
                return;
            }
            Activity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            // 设置数据隐私管家包名和类
            String packageName = "com.hihonor.systemmanager";
            String className = "com.hihonor.dataprivacycenter.MainActivity";
            // The explicit component intent targets one fixed activity, so no chooser is involved.
            Intent intent = new Intent();
            ComponentName mComponentName = new ComponentName(packageName, className);
            intent.setComponent(mComponentName);
            // 启动Activity
            IntentHelper.startActivitySafe(activity, intent, TAG);
        } catch (SecurityException | ActivityNotFoundException e) {
            LogUtil.logErrorWithThrowable(TAG, e.getMessage(), e);
        }
    }

    @JavascriptInterface
    public boolean needReadMore() {
        if (activityRef == null) {
            return false;
        }

        Activity activity = activityRef.get();
        if (activity == null) {
            return false;
        }

        // True only when the device, package, provisioning and version checks all pass.
        return PrivacyUtilForMore.isPrivacyMoreRequired(activity);
    }
}
