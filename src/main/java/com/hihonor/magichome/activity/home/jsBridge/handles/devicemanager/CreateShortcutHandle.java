/*
 * Adds a shortcut for a device when the web page asks. handle runs synchronously: it checks
 * whether a shortcut with shortcutId already exists, adds one if not, and replies SUCCESS or the
 * no-such-device code. The start and the outcome are both reported.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager;

import android.app.Activity;
import android.content.Context;

import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ShortcutUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.UiUtil;

public class CreateShortcutHandle extends BridgeHandler {
    private static final String TAG = "CreateShortcutHandle";

    public Activity activity;

    public String shortcutId;

    public String nodeId;

    public CreateShortcutHandle(Activity activity, String shortcutId, String nodeId) {
        this.shortcutId = shortcutId;
        this.activity = activity;
        this.nodeId = nodeId;
    }

    /**
     * Called through UiUtil.runOnUiThread so the toast is shown on the UI thread.
     */
    private void showShortcutExistsToast() {
        ToastUtil.showToast(activity, R.string.shortcut_already_exists);
    }

    @Override
    public void handle(Context context, String data, CallBackFunction callback) {
        ApiHAManager.reportJsApi(new ApiHAParam("1", "deviceAddShortcut", nodeId));
        LogUtil.logInfo(TAG, "CreateShortcutHandle start");
        boolean shortCutExist = ShortcutUtil.isShortcutExist(context, shortcutId);
        boolean result;
        // An existing shortcut counts as success: the user is told it already exists and the page
        // still gets SUCCESS, so repeated calls do not fail.
        if (shortCutExist) {
            UiUtil.runOnUiThread(activity, () -> showShortcutExistsToast());
            result = true;
        } else {
            // A false result from adding is treated as the device not existing, and that code's
            // message and number are sent in the failure report.
            result = ShortcutUtil.addShortcutByNodeId(context, shortcutId);
        }
        LogUtil.logInfo(TAG, true, "CreateShortcutHandle result is {}", String.valueOf(result));
        if (result) {
            // Success carries no data, only the status.
            respondWithError(JsErrorCode.SUCCESS, null, callback);
            ApiHAManager.reportJsApi(new ApiHAParam("3", "deviceAddShortcut", nodeId));
        } else {
            ApiHAManager.reportJsApi(new ApiHAParam("2", "deviceAddShortcut", nodeId, JsErrorCode.HONORCONNECT_NO_EXIST_DEVICE.getErrorMsg(), String.valueOf(JsErrorCode.HONORCONNECT_NO_EXIST_DEVICE.getErrorCode())));
            respondWithError(JsErrorCode.HONORCONNECT_NO_EXIST_DEVICE, null, callback);
        }
        LogUtil.logInfo(TAG, "CreateShortcutHandle end");
    }
}
