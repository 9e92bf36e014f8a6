/*
 * Asks the user to confirm adding a launcher widget for a device, and reports each step to
 * analytics. initView reads the node, product, device type, name and widget type from the intent,
 * and initData shows a confirm dialog that has a cancel button. Confirming calls createWidget,
 * whose result callback onWidgetCreated posts a success or failure toast, reports the result and
 * finishes the activity after 500 ms. Cancelling stamps the device's stored widget-dialog record
 * with the cancel time, resets its click count to 0, reports the cancel and finishes at once.
 */
package com.hihonor.magichome.adddevice;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.createwidget.CreateWidgetDialogManager;
import com.hihonor.magichome.database.WidgetCreateDialog;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.HAOpsUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.WidgetUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;

import java.util.LinkedHashMap;

/**
 * 创建卡片透传弹窗界面
 */
public class TransWidgetDialogActivity extends BaseActivity {
    private static final String TAG = TransWidgetDialogActivity.class.getSimpleName();

    /**
     * Identifies the device for createWidget and the stored widget-dialog record for
     * cancelWidgetDialog.
     */
    public String nodeId;

    /**
     * prodId, devType and deviceName only feed the analytics parameters built in reportHA.
     */
    public String prodId;

    public String devType;

    public String deviceName;

    public int widgetType;

    @Override
    public int getResId() {
        return R.layout.activity_trans_dialog;
    }

    @Override
    public void initView() {
        nodeId = IntentHelper.getStringSafe(getIntent(), "nodeId");
        prodId = IntentHelper.getStringSafe(getIntent(), "prodId");
        devType = IntentHelper.getStringSafe(getIntent(), "devType");
        deviceName = IntentHelper.getStringSafe(getIntent(), "deviceName");
        // Passes 1 as the fallback for a missing "type" extra.
        widgetType = IntentHelper.getIntSafe(getIntent(), "type", 1);
    }

    @Override
    public void initData() {
        showConfirmDialog();
    }

    private void showConfirmDialog() {
        // Confirm runs createWidget and cancel runs cancelWidgetDialog. The show event is reported
        // right after the dialog is requested.
        DialogUtil.showNormalDialogWithCancel(this, this::createWidget, this::cancelWidgetDialog,
                getString(R.string.device_option_toLauncher), getString(R.string.create_widget_content),
                getString(R.string.cancel), getString(R.string.create_widget_create));
        reportHA("create_widget_dialog_show", "");
    }

    public final void showAddFailToast() {
        ToastUtil.showToastRes(this, R.string.create_widget_add_fail);
    }

    public final void showAddSuccessToast(DeviceInfo deviceInfo) {
        ToastUtil.showToastText(this, getString(R.string.create_widget_add_success, deviceInfo.getDevName()));
    }

    public final void onWidgetCreated(DeviceInfo deviceInfo, Boolean createResult) {
        if (createResult) {
            // Toasts are posted to the main looper, so they run on the UI thread whichever thread
            // delivers the result.
            new Handler(Looper.getMainLooper()).post(() -> showAddSuccessToast(deviceInfo));
        } else {
            new Handler(Looper.getMainLooper()).post(this::showAddFailToast);
        }
        // Example: a successful creation reports isSuccess "1", and a failed one reports "0".
        reportHA("create_widget_dialog_confirm", (createResult ? "1" : "0"));
        // The finish is queued after the toast post and delayed by 500 ms, so the toast code runs
        // first.
        new Handler(Looper.getMainLooper()).postDelayed(this::finish, 500L);
    }

    public final void createWidget() {
        // Finishing is left to onWidgetCreated, which runs with the result the widget page
        // returns.
        DeviceInfo deviceInfo = DeviceUtil.getDeviceInfo(mContext, nodeId, false, false);
        WidgetUtil.jumpToWidgetPage(this, deviceInfo, widgetType,
                createResult -> onWidgetCreated(deviceInfo, createResult));
    }

    public final void cancelWidgetDialog() {
        // 记录用户取消创建卡片的时间
        WidgetCreateDialog widgetByNodeId = CreateWidgetDialogManager.getInstance().getWidgetByNodeId(nodeId);
        // With no stored record for nodeId, the cancel is still reported and the activity still
        // finishes.
        if (widgetByNodeId != null) {
            widgetByNodeId.setCancelTime(System.currentTimeMillis());
            widgetByNodeId.setUpdatedTimestamp(System.currentTimeMillis());
            widgetByNodeId.setClickCount(0);
            // The outcome of the update only reaches the log; finish below is called without
            // waiting for either callback.
            CreateWidgetDialogManager.getInstance().updateWidget(widgetByNodeId, new DeviceCallback<Integer>() {
                @Override
                public void onSuccess(Integer data) {
                    LogUtil.logInfo(TAG, "updateWidget onSuccess, data = " + data);
                }

                @Override
                public void onFail(String errorCode, String errorInfo) {
                    LogUtil.logError(TAG, "updateWidget onFail, errorCode = "
                        + errorCode + ", errorInfo = " + errorInfo);
                }
            });
        }
        reportHA("create_widget_dialog_cancel", "");
        finish();
    }

    public final void reportHA(String event, String result) {
        LogUtil.logInfo(TAG, "reportCreateWidgetHA subEvent = " + event);
        // LinkedHashMap keeps insertion order, so the parameters reach the reporter in the order
        // they are put.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("eventDesc", "create_widget_dialog");
        params.put("eventTag", "030000157");
        params.put("devType", devType);
        params.put("prodId", prodId);
        params.put("deviceName", deviceName);
        // Optional keys are added only when non-empty. For example, the show and cancel events
        // pass "" and carry no isSuccess, while onWidgetCreated always includes it.
        if (!StringUtil.isNullOrEmpty(result)) {
            params.put("isSuccess", result);
        }
        if (!TextUtils.isEmpty(event)) {
            params.put("sub_event", event);
        }
        LogUtil.logDebug(TAG, "reportCreateWidgetHA map = " + params);
        HAOpsUtil.reportEventMap("880012100", params);
    }

    @Override
    public void onStart() {
        // Same instrumentation bracketing as the other lifecycle overrides, around the start step.
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.logInfo(TAG, "showTransDialog onDestroy...");
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    public static String getTag() {
        return TAG;
    }
}
