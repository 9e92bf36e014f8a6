/*
 * Lets the web page navigate to a native route given as "route" in its JSON payload. handle
 * validates the payload and posts navigate to the main looper. navigate sends most routes to
 * RouteCenter, but a route that TemplateUtils.isOrpheusUrl accepts goes to the music app when that
 * app is installed, or is otherwise replaced by the payload's "deeplinkUrl". For the music app, a
 * confirmation dialog is shown until the user picks "go" once; that choice stores the
 * "dialog_go_key" preference, so later calls open the app straight away with a toast. Reports go
 * through ApiHAManager under "navigate".
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.apputil;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.hihonor.hwddmp.utils.LogUtil;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.route.RouteCenter;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.operation.Util.SysUtil;
import com.hihonor.operation.Util.TemplateUtils;
import com.hihonor.operation.Util.ToastUtil;
import com.hihonor.operation.view.OperationCustomDialog;
import com.hihonor.uikit.hnblurswitch.widget.HnBlurSwitch;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 跳转路由
 */
public class H5NavigateNativeHandle extends BridgeHandler {
    private static final String TAG = H5NavigateNativeHandle.class.getSimpleName();
    /**
     * Main-looper handler, so navigation and any dialog run on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public String haId;

    public H5NavigateNativeHandle(String haId) {
        this.haId = haId;
    }

    @Override
    public void handle(Context context, String data, CallBackFunction function) {
        ApiHAManager.reportJsApi(new ApiHAParam("1",
                                                "navigate",
                                                haId));
        if (TextUtils.isEmpty(data)) {
            ApiHAManager.reportJsApi(new ApiHAParam("2",
                                                    "navigate",
                                                    haId,
                                                    "data is null",
                                                    "-101"));
            return;
        }
        try {
            // Parsing uses org.json, so a malformed payload throws JSONException, which the catch
            // below reports as "2" with the message.
            JSONObject jsonObject = new JSONObject(data);
            // optString returns "" for a missing key, so a missing route is caught by the empty
            // check that follows.
            String linkUrl = jsonObject.optString("route");
            if (TextUtils.isEmpty(linkUrl)) {
                ApiHAManager.reportJsApi(new ApiHAParam("2",
                                                        "navigate",
                                                        haId,
                                                        "linkUrl is null",
                                                        "-101"));
                return;
            }
            // The "3" report is sent right after posting, before navigate actually runs, so it
            // does not reflect the navigation outcome.
            handler.post(() -> {
                navigate(linkUrl, context, jsonObject);
            });
            ApiHAManager.reportJsApi(new ApiHAParam("3",
                                                    "navigate",
                                                    haId));
        } catch (JSONException e) {
            LogUtil.e(TAG, "H5NavigateNativeHandle error e: " + e.getMessage());
            ApiHAManager.reportJsApi(new ApiHAParam("2",
                                                    "navigate",
                                                    haId,
                                                    "H5NavigateNativeHandle error e: " + e.getMessage()));
        }
    }

    /**
     * When called from handle, linkUrl is never empty, so the first branch depends only on
     * isOrpheusUrl.
     */
    public final void navigate(String linkUrl, Context context, JSONObject jsonObject) {
        LogUtil.d(TAG, "H5NavigateNativeHandle linkUrl:" + linkUrl);
        if (!TextUtils.isEmpty(linkUrl) && TemplateUtils.isOrpheusUrl(linkUrl)) {
            if (SysUtil.isPackageInstalled(context, "com.hihonor.cloudmusic")) {
                LogUtil.i(TAG, "H5NavigateNativeHandle apk isInstalled:");
                String content = context.getResources().getString(R.string.go_to_music_app);
                showMusicDialog(context, content, linkUrl);
            } else {
                // optString yields "" when "deeplinkUrl" is absent, and that empty string is what
                // RouteCenter then receives.
                String deeplinkUrl = jsonObject.optString("deeplinkUrl");
                RouteCenter.getInstance().navigate(deeplinkUrl, context);
            }
        } else {
            RouteCenter.getInstance().navigate(linkUrl, context);
        }
    }

    /**
     * The stored preference decides the path. Once it is true, the dialog is skipped and the url
     * is opened as an ACTION_VIEW intent restricted to the music package. Otherwise a text dialog
     * with cancel and go buttons is built.
     */
    public void showMusicDialog(Context context, String content, String url) {
        if (TemplateUtils.getBooleanPref(context, "dialog_go_key")) {
            LogUtil.i("showTipsContent", "go toast...");
            ToastUtil.showToastResId(context,
                                     com.hihonor.operation.R.string.now_toast_to_music_app);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            IntentHelper.setPackageSafe(intent, "com.hihonor.cloudmusic");
            IntentHelper.startActivitySafe(context, intent, "BaseFloorTemplate");
        } else {
            OperationCustomDialog.Builder builder = new OperationCustomDialog.Builder(context);
            // The layout's root is cast to HwTextView, so template_dialog_content must inflate to
            // that type.
            TextView view = (HwTextView) LayoutInflater.from(context)
                                                         .inflate(com.hihonor.operation.R.layout.template_dialog_content, null);
            view.setText(content);
            builder.setStyle(OperationCustomDialog.STYLE.TEXT_BUTTON)
                   .setNegativeButton(com.hihonor.operation.R.string.cancel,
                                      (dialog, which) -> onCancelClick(dialog, which))
                   .setPositiveButton(com.hihonor.operation.R.string.go,
                                      (dialog, which) -> onGoClick(context, url, dialog, which));
            builder.setView(view);
            // Chooses between the two negative-button backgrounds according to
            // HnBlurSwitch.r(context).
            if (HnBlurSwitch.r(context)) {
                builder.setNegativeButtonBgId(R.drawable.op_custom_dialog_button_click_bg_d);
            } else {
                builder.setNegativeButtonBgId(R.drawable.op_custom_dialog_button_click_bg);
            }
            // Neither back nor an outside touch dismisses the dialog, so it closes only through
            // one of its two buttons.
            builder.setCancelable(false);
            builder.setCanceledOnTouchOutside(false);
            builder.setOnCheckedChangeListener(null);
            builder.setOperationClick(false);
            OperationCustomDialog bubbleTipsDialog = builder.createDialog();
            bubbleTipsDialog.showDialog();
        }
    }

    /**
     * Cancel only dismisses and leaves the preference unset, so the next music route shows the
     * dialog again.
     */
    public static void onCancelClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        com.hihonor.hwddmp.utils.LogUtil.i("showTipsContent", "cancel click...");
    }

    /**
     * The preference is set before launching, so every later call goes straight to the app without
     * the dialog.
     */
    public static void onGoClick(Context context, String url, DialogInterface dialog, int which) {
        TemplateUtils.setBooleanPref(context, "dialog_go_key", true);
        dialog.dismiss();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        IntentHelper.setPackageSafe(intent, "com.hihonor.cloudmusic");
        IntentHelper.startActivitySafe(context, intent, "BaseFloorTemplate");
        com.hihonor.hwddmp.utils.LogUtil.i("showTipsContent", "go click...");
    }
}
