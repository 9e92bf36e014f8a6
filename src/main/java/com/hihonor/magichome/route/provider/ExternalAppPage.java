/*
 * Route provider that either opens an external app by deeplink or shows the deeplink in the in-app
 * web view, depending on the type extra. preCheckFeasibility copies the bundle extras into
 * instance fields, and handleNavigation then dispatches to jumpToExternalApp or jumpToWebView.
 * Both jump methods proceed only when the deeplink host is on the operation white list. The fields
 * carry state between these steps, so preCheckFeasibility must run before handleNavigation reads
 * them and before jumpToWebView reads customTitle.
 */
package com.hihonor.magichome.route.provider;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hihonor.magichome.R;
import com.hihonor.magichome.route.util.RouteUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.UriUtil;
import com.hihonor.magichome.webview.CommonWebViewActivity;
import com.hihonor.operation.Util.SysUtil;
import com.hihonor.operation.Util.ToastUtil;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;

import java.util.List;

/**
 * 拉起外部应用路由
 */
@Route(path = "/third_app/app_route", name = "外部应用")
public class ExternalAppPage extends CommonPageService {

    private static final String TAG = "ExternalAppPage";

    /**
     * Overwritten from the bundle by preCheckFeasibility on every navigation, then read by
     * handleNavigation and jumpToWebView.
     */
    public String deeplink;

    public String appName;
    public String packageName;
    public String type;
    public String action;
    public String customTitle;

    private void handleNavigation(Bundle extra, Context context, SingleEmitter<Boolean> emitter) throws Throwable {
        if (!preCheckFeasibility(extra)) {
            emitter.onSuccess(false);
            return;
        }

        // Type "external" launches the app, and an empty type or "native_web" opens the web view.
        // Any other type launches nothing but still reports true.
        if (TextUtils.equals(type, "external")) {
            jumpToExternalApp(context, appName, packageName, deeplink, action);
        } else if (TextUtils.isEmpty(type) || TextUtils.equals(type, "native_web")) {
            jumpToWebView(context, appName, packageName, deeplink);
        }
        emitter.onSuccess(true);
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public Flowable<Boolean> navigate(Bundle extra, Context context) {
        LogUtil.logInfo(TAG, "ExternalAppPage navigate");
        return Single.<Boolean>create(emitter -> {
            handleNavigation(extra, context, emitter);
        }).toFlowable();
    }

    /**
     * deeplink白名单
     *
     * @param deeplink deeplink
     * @return 是否在白名单
     */
    public final boolean isInOperationHost(String deeplink) {
        try {
            List<String> whiteHosts = RouteUtil.getOperationHostWhiteList();
            Uri uri = Uri.parse(deeplink);
            String host = uri.getHost();

            LogUtil.logDebug(TAG, "isInOperationHost host: " + host);
            if (whiteHosts.contains(host)) {
                return true;
            }
        } catch (Exception e) {
            LogUtil.logError(TAG, "isInOperationHost exception");
        }
        return false;
    }

    public void jumpToExternalApp(Context context, String appName, String packageName, String deeplink, String action) {
        if (context == null) {
            LogUtil.logWarn(TAG, "jumpExternalApp context is null.");
            return;
        }

        // The install check comes before the host check, so a missing app always gets a toast,
        // even for a deeplink the white list would reject.
        if (SysUtil.isPackageInstalled(context, packageName)) {
            LogUtil.logInfo(TAG, "app is installed.");
            if (isInOperationHost(deeplink)) {
                try {
                    LogUtil.logInfo(TAG, "jumpExternalApp to " + appName);
                    ToastUtil.showToastText(context,
                        context.getString(R.string.now_toast_to_external_app, appName));
                    // An empty action defaults to ACTION_VIEW. Reassigning the parameter leaves
                    // the action field unchanged.
                    if (TextUtils.isEmpty(action)) {
                        action = Intent.ACTION_VIEW;
                    }
                    Intent intent = new Intent(action, Uri.parse(deeplink));
                    // Starting an activity from a context that is not an activity requires
                    // FLAG_ACTIVITY_NEW_TASK. The package is then set through IntentHelper so that
                    // resolution targets packageName.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    IntentHelper.setPackageSafe(intent, packageName);
                    IntentHelper.startActivitySafe(context, intent, TAG);
                } catch (Exception e) {
                    LogUtil.logError(TAG, "jumpExternalApp exception.");
                }
            } else {
                LogUtil.logError(TAG, "jumpExternalApp host is not in operation host list.");
            }
        } else {
            LogUtil.logWarn(TAG, "app is not installed.");
            ToastUtil.showToastText(context,
                context.getString(R.string.now_toast_external_app_not_install, appName));
        }
    }

    public final void jumpToWebView(Context context, String appName, String packageName, String deeplink) {
        if (context == null) {
            LogUtil.logError(TAG, "jumpToWebView context is null.");
            return;
        }
        if (isInOperationHost(deeplink)) {
            String newPath = deeplink;
            // This is a plain substring test, so a deeplink that mentions isShowGap anywhere, even
            // with a different value, is left unchanged. Otherwise isShowGap=1 is appended as a
            // query parameter.
            if (!deeplink.contains("isShowGap")) {
                newPath = UriUtil.appendQueryParameterUrl(newPath, "isShowGap", "1");
            }
            LogUtil.logInfo(TAG, "jumpToWebView " + appName);
            Intent intent = new Intent(context, CommonWebViewActivity.class);
            intent.putExtra("url", newPath);
            intent.putExtra("title", appName);
            intent.putExtra("isShowTitle", true); //外应路由过来，直接显示标题
            intent.putExtra("isNeedJump", true);
            intent.putExtra("jumpAppName", appName);
            intent.putExtra("jumpAppPackage", packageName);
            // customTitle is read from the field set by preCheckFeasibility, not from a method
            // parameter.
            intent.putExtra("customTitle", customTitle);
            IntentHelper.startActivitySafe(context, intent, TAG);
        } else {
            LogUtil.logError(TAG, "jumpToWebView host is not in operation host list.");
        }
    }

    public final boolean preCheckFeasibility(Bundle extra) {
        deeplink = extra.getString("deeplink");
        appName = extra.getString("app_name");
        packageName = extra.getString("package_name");
        type = extra.getString("type");
        action = extra.getString("action");
        customTitle = extra.getString("customTitle");
        // deeplink is the only required extra. A missing app_name becomes an empty string for the
        // toasts and titles, while packageName, type, action and customTitle may stay null.
        if (TextUtils.isEmpty(deeplink)) {
            LogUtil.logError(TAG, "preCheckFeasibility deeplink is null.");
            return false;
        }
        if (TextUtils.isEmpty(appName)) {
            appName = "";
        }
        LogUtil.logDebug(TAG, "preCheckFeasibility deeplink: " + deeplink
            + " ,appName: " + appName
            + " ,packageName: " + packageName
            + " ,type: " + type
            + " ,action: " + action);
        return true;
    }

}
