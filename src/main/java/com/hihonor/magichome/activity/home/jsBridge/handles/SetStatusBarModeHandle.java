/*
 * Switches the status bar font between dark and light for a JS page. params is raw text, not JSON:
 * "2" asks for dark font, "1" for light font, and any other non-empty value follows
 * SysUtil.isDarkStatusBar for the application context. The change is made only when context is a
 * BaseActivity, and applyStatusBarMode posts it to the UI thread; otherwise the reply is unknown
 * error. Empty params get invalid argument. The reply is built in one JSONObject and sent once at
 * the end.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.utils.StatusBarUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;

/**
 * 设置状态栏模式
 */
public class SetStatusBarModeHandle extends BridgeHandler {
    @Override
    public void handle(Context context, String params, CallBackFunction function) {
        JSONObject result = new JSONObject();
        // Empty params skip all three branches and never touch the status bar.
        if (!StringUtil.isEmpty(params)) {
            // Exact string match: " 2" or a JSON-quoted "\"2\"" don't match and fall to the
            // default branch.
            if ("2".equals(params)) {
                if (context instanceof BaseActivity) {
                    BaseActivity baseActivity = (BaseActivity) context;
                    applyStatusBarMode(baseActivity,true);
                    result.put("status", JsErrorCode.SUCCESS.getErrorCode());
                    result.put("msg", JsErrorCode.SUCCESS.getErrorMsg());
                } else {
                    result.put("status", JsErrorCode.HONORCONNECT_UNKNOWN_ERROR.getErrorCode());
                    result.put("msg", JsErrorCode.HONORCONNECT_UNKNOWN_ERROR.getErrorMsg());
                }
            } else if ("1".equals(params)) {
                if (context instanceof BaseActivity) {
                    BaseActivity baseActivity = (BaseActivity) context;
                    applyStatusBarMode(baseActivity,false);
                    result.put("status", JsErrorCode.SUCCESS.getErrorCode());
                    result.put("msg", JsErrorCode.SUCCESS.getErrorMsg());
                } else {
                    result.put("status", JsErrorCode.HONORCONNECT_UNKNOWN_ERROR.getErrorCode());
                    result.put("msg", JsErrorCode.HONORCONNECT_UNKNOWN_ERROR.getErrorMsg());
                }
            } else {
                // Any other text follows the system setting rather than being rejected; for
                // example "0" or "dark" both end here.
                if (context instanceof BaseActivity) {
                    BaseActivity baseActivity = (BaseActivity) context;
                    // The application context is used for the lookup, while the change itself is
                    // made on the activity.
                    applyStatusBarMode(baseActivity,SysUtil.isDarkStatusBar(context.getApplicationContext()));
                    result.put("status", JsErrorCode.SUCCESS.getErrorCode());
                    result.put("msg", JsErrorCode.SUCCESS.getErrorMsg());
                } else {
                    result.put("status", JsErrorCode.HONORCONNECT_UNKNOWN_ERROR.getErrorCode());
                    result.put("msg", JsErrorCode.HONORCONNECT_UNKNOWN_ERROR.getErrorMsg());
                }
            }
        } else {
            result.put("status", JsErrorCode.HONORCONNECT_INVALID_ARGUMENT.getErrorCode());
            result.put("msg", JsErrorCode.HONORCONNECT_INVALID_ARGUMENT.getErrorMsg());
        }

        // The success reply goes out once the change is queued, so it can arrive before the status
        // bar has actually changed.
        if (function != null) {
            function.call(result);
        }
    }

    /**
     * 应用状态栏模式
     *
     * @param darkFont 深浅色
     */
    public final void applyStatusBarMode(Activity activity, boolean darkFont) {
        // runOnUiThread runs at once when already on the UI thread and otherwise posts the work,
        // so callers on any thread can use this method.
        activity.runOnUiThread(() -> StatusBarUtil.setStatusBarMode(activity, darkFont));
    }
}
