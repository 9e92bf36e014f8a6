/*
 * Runs the device privacy agreement check for one plugin and device, then reports the outcome and
 * offers a widget dialog. initView reads pluginId and deviceId from the launching intent, and the
 * later callbacks use them. initData starts the check, whose callback ends in finishWithSuccess or
 * finishWithError. Both paths send an event code and a bundle holding errorCode and errorDesc to
 * the status listener registered under pluginId. They then show the create-widget dialog for
 * deviceId, except after a cancel click, and finish. The lifecycle and input overrides wrap their
 * super calls with instrumentation hooks.
 */
package com.hihonor.magichome.adddevice;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hihonor.magichome.DevicePrivacy.DevicePrivacyApiManager;
import com.hihonor.magichome.DevicePrivacy.callback.DealCompletedCallback;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.createwidget.CreateWidgetDialogManager;
import com.hihonor.magichome.api.plugin.IDeviceStatusListener;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.pluginmanager.service.PluginRequestManagerImpl;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;

import java.util.HashMap;

/**
 * 透传弹窗界面
 */
@Route(name = "隐私透明弹窗", path = "/Privacy/transDialog")
public class TransDialogActivity extends BaseActivity {
    private static final String TAG = TransDialogActivity.class.getSimpleName();

    /**
     * Key for the plugin's status listener in notifyPluginListener.
     */
    public String pluginId;
    /**
     * Looks up the device passed to the create-widget dialog.
     */
    public String deviceId;

    @Override
    public int getResId() {
        return R.layout.activity_trans_dialog;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        pluginId = IntentHelper.getStringSafe(intent, "pluginId");
        deviceId = IntentHelper.getStringSafe(intent, "deviceId");
    }

    @Override
    public void initData() {
        startPrivacySign();
    }

    public final void startPrivacySign() {
        // The activity stays open until one of the two callbacks runs, because each of them
        // finishes it.
        DevicePrivacyApiManager.getInstance().checkAgreement(mContext, new DealCompletedCallback() {
            @Override
            public void onCompleted() {
                LogUtil.logInfo(TAG, "showTransDialog signSuccess");
                finishWithSuccess();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                LogUtil.logError(TAG, "showTransDialog signFailed errorCode =  "
                    + errorCode + " && msg = " + errorMessage);
                finishWithError(errorCode, errorMessage);
            }
        });
    }

    /**
     * 签约失败回调
     */
    public final void finishWithError(int errorCode, String resource) {
        Bundle errorBundle = new Bundle();
        errorBundle.putString("errorDesc", "");
        // 4001 原样返回，其余错误统一返回 -1
        if (4001 == errorCode) {
            errorBundle.putInt("errorCode", errorCode);
        } else {
            errorBundle.putInt("errorCode", -1);
        }
        // The plugin is told before the dialog check and finish, so it hears the result even when
        // a cancel click skips the dialog.
        notifyPluginListener(5022, errorBundle);
        // 是因为用户手动点的取消，则不执行下面的弹窗和卡片处理
        if (!StringUtil.isSameString(resource, "cancelClick")) {
            DeviceInfo deviceInfo = DeviceUtil.getDeviceInfoByDevId(mContext, deviceId, false, false);
            CreateWidgetDialogManager.getInstance().showDialog(mContext, deviceInfo);
        }
        finish();
    }

    /**
     * 签约成功
     */
    public final void finishWithSuccess() {
        Bundle successBundle = new Bundle();
        // 0 marks success in the same errorCode key that the error path fills with 4001 or -1.
        successBundle.putInt("errorCode", 0);
        successBundle.putString("errorDesc", "");
        notifyPluginListener(5021, successBundle);
        // Unlike the error path, success always offers the create-widget dialog.
        DeviceInfo deviceInfo = DeviceUtil.getDeviceInfoByDevId(mContext, deviceId, false, false);
        CreateWidgetDialogManager.getInstance().showDialog(mContext, deviceInfo);
        finish();
    }

    /**
     * Sends an event to the listener that the plugin registered under pluginId in
     * PluginRequestManagerImpl's map. A missing map or listener only logs, and an exception from
     * onEvent is caught and logged. Either way, callers go on to the dialog and finish.
     */
    public final void notifyPluginListener(int eventCode, Bundle bundle) {
        HashMap<String, IDeviceStatusListener> statusListenerMap = PluginRequestManagerImpl.getmStatusListenerMap();
        if (statusListenerMap == null) {
            LogUtil.logInfo(TAG, "showTransDialog statusListenerMap is null");
            return;
        }
        IDeviceStatusListener iDeviceStatusListener = statusListenerMap.get(pluginId);
        if (iDeviceStatusListener == null) {
            LogUtil.logInfo(TAG, "showTransDialog notifyListener null listener");
            return;
        }
        try {
            iDeviceStatusListener.onEvent(eventCode, bundle);
            LogUtil.logInfo(TAG, "showTransDialog notifyListener success");
        } catch (Exception e) {
            LogUtil.logError(TAG, "showTransDialog notifyListener catch Exception");
        }
    }

    public static String getTag() {
        return TAG;
    }

    @Override
    public void onStart() {
        // Instrumentation begin and end hooks bracket the super call. The other lifecycle
        // overrides below repeat this pattern.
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
        // Stop has a single hook before super and no end hook.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns( this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        LogUtil.logInfo(TAG, "showTransDialog onDestroy...");
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Touch and key events are passed to instrumentation first and then handled normally by
        // super.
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
}
