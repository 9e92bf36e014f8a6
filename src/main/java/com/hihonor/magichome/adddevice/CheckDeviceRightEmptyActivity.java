/*
 * Gates device connection on a rights check. initData reads the product id, partner token, MAC and
 * device from the intent. If DeviceManager has not yet connected all services, it polls and shows
 * a loading dialog until they connect or the tries run out. Once services are up, nearby-device
 * permission is confirmed, and requested on API 31 and above, before a rights operator runs. Its
 * result opens the connecting flow with a confirm phase, opens DevicePreAndMiddleRightsActivity,
 * or simply closes the page. Every exit finishes the activity, and skip, failure and timeout paths
 * post a RightsCheckEvent on SimpleEventBus. checkDone, delayCount and pollingOperator are shared
 * polling state that stopDelayCheck resets.
 */
package com.hihonor.magichome.adddevice;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import com.hihonor.hwddmp.discover.ConnectAddr;
import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.R;
import com.hihonor.magichome.SimpleEventBus.base.SimpleEventBus;
import com.hihonor.magichome.SimpleEventBus.events.RightsCheckEvent;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.adddevice.models.RightsCmdBean;
import com.hihonor.magichome.adddevice.models.RightsInfoResult;
import com.hihonor.magichome.deviceconnecting.ConnectingDeviceActivityManager;
import com.hihonor.magichome.deviceconnecting.PollingOperator;
import com.hihonor.magichome.deviceconnecting.operator.base.AbsBaseOperator;
import com.hihonor.magichome.deviceconnecting.operator.base.ITaskOwner;
import com.hihonor.magichome.deviceconnecting.operator.base.OperatorCallback;
import com.hihonor.magichome.deviceconnecting.param.operator.rights.GetRightsTypeParam;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.UiUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 连接设备前检查设备权益，并跳转到对应页面
 */
public class CheckDeviceRightEmptyActivity extends BaseActivity implements ITaskOwner {
    private static final String TAG = "CloudConTag_CheckDeviceRightEmptyActivity";

    /**
     * Requested together under request code 3001; onRequestPermissionsResult acts only when that
     * code comes back.
     */
    public static final String[] blePermissions = {"android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN"};

    /**
     * Set only while polling; stopDelayCheck stops and clears it, and startDelayedCheck always
     * stops the previous one before creating a new one.
     */
    public PollingOperator pollingOperator;

    public String partnerToken;

    public String mac;

    public String productId;

    public DeviceInfo deviceInfo;

    /**
     * Ticks counted since the last startDelayedCheck; onPollTick decides from it when to check,
     * and stopDelayCheck resets it to 0.
     */
    public int delayCount;

    /**
     * Set true in initView and false in onDestroy; isTaskValid hands it to the rights operator,
     * which gets this activity as its task owner.
     */
    public boolean viewAlive;

    public Dialog loadingDialog;

    public GetPinProcessor pinProcessor;

    /**
     * True whenever polling should not act: stopDelayCheck sets it, startDelayedCheck clears it,
     * and onPollTick returns early while it holds, so a tick already queued after a stop does
     * nothing.
     */
    public boolean checkDone;

    /**
     * 初始化状态管理，设置关键参数
     */
    @Override
    public void initData() {
        LogUtil.info(TAG, "initData start");
        DeviceConnectingHAManager.getInstance().reportPreviousRightsStage(0, "", "0", null);
        DeviceConnectingHAManager.getInstance().reportPreviousRightsStage(1, "enter_check_previous_rights_page", "0", null);
        pinProcessor = new GetPinProcessor();
        // Intent extras come first; deviceInfo fills productId and mac only when their extras are
        // missing or empty.
        productId = IntentHelper.getStringSafe(getIntent(), "prdId");
        partnerToken = IntentHelper.getStringSafe(getIntent(), "partner_token");
        mac = IntentHelper.getStringSafe(getIntent(), "mac");
        Parcelable deviceObject = IntentHelper.getParcelableSafe(getIntent(), "Device");
        if (deviceObject instanceof DeviceInfo) {
            deviceInfo = (DeviceInfo) deviceObject;
        }
        if (deviceInfo != null && TextUtils.isEmpty(productId)) {
            productId = deviceInfo.getProductId();
        }
        if (deviceInfo != null && TextUtils.isEmpty(mac)) {
            mac = getMacFromDevice(deviceInfo);
        }
        // If services are not connected yet, poll for them instead of running the permission and
        // rights steps now.
        if (!DeviceManager.getInstance().allServicesAreConnected()) {
            DeviceConnectingHAManager.getInstance().reportPreviousRightsStage(1, "wait_services_connected", "0", null);
            startDelayedCheck();
        } else {
            checkBlePermissionAndProceed();
        }
    }

    /**
     * Error callback given to startPolling; it only logs and does not finish the activity or post
     * an event.
     */
    public static void onDelayCheckError() {
        LogUtil.error(TAG, "checkLinkServiceInitDelay error");
    }

    /**
     * 启动延迟检查，轮询校验关键服务连接状态
     */
    public final void startDelayedCheck() {
        // stopDelayCheck must come first: it ends any earlier poller and sets checkDone to true,
        // which the next line clears for the new run.
        stopDelayCheck();
        checkDone = false;
        LogUtil.info(TAG, "checkLinkServiceInitDelay start");
        pollingOperator = new PollingOperator();
        pollingOperator.startPolling(500L,
                this::onPollTick,
                CheckDeviceRightEmptyActivity::onDelayCheckError
        );
    }

    /**
     * 按周期检测关键服务连接是否就绪
     */
    public final void onPollTick() {
        if (checkDone) {
            LogUtil.warn(TAG, "checkLinkServiceInitDelay hasChecked");
            return;
        }
        // Trace: tick 1 checks, ticks 2 and 3 only count, tick 4 checks, ticks 5 to 7 check
        // through the delayCount > 4 branch, and tick 8 stops polling and makes the final check
        // with tag true. The == 8 test must stay ahead of > 4, or tick 8 would be an ordinary
        // check and polling would never end.
        delayCount++;
        LogUtil.info(TAG, "checkLinkServiceInitDelay execute mDelayCount= " + delayCount);
        if (delayCount == 1) {
            LogUtil.warn(TAG, "checkLinkServiceInitDelay 500ms check");
            postWaitForServices(false);
        } else if (delayCount == 4) {
            LogUtil.info(TAG, "checkLinkServiceInitDelay 500+1500ms check");
            postWaitForServices(false);
        } else if (delayCount == 8) {
            LogUtil.info(TAG, "checkLinkServiceInitDelay 500+1500+2000ms check");
            // Stopping before the final check resets delayCount and sets checkDone, so no later
            // tick checks again.
            stopDelayCheck();
            postWaitForServices(true);
        } else if (delayCount > 4) {
            LogUtil.info(TAG, "checkLinkServiceInitDelay pre 500ms check");
            postWaitForServices(false);
        }
    }

    /**
     * 在UI线程触发服务状态就绪检测
     */
    public final void postWaitForServices(boolean tag) {
        // The check may show the dialog, show a toast or finish the activity, so it is posted to
        // the UI thread rather than run in the poll callback.
        UiUtil.runOnUiThread(() -> checkServicesConnected(tag));
    }

    /**
     * 检测服务连接状态
     *
     * @param tag true：表示检测达到最大次数 false：还会再次检测
     */
    public final void checkServicesConnected(boolean tag) {
        // Not connected: keep the loading dialog up and wait for the next tick. When tag marks the
        // last try, show a toast, post RightsCheckEvent(2) and finish instead.
        if (!DeviceManager.getInstance().allServicesAreConnected()) {
            LogUtil.info(TAG, "magic link not init over " + tag);
            showLoadingDialog();
            if (tag) {
                DeviceConnectingHAManager.getInstance().reportPreviousRightsStage(1, "wait_services_connected_fail", "0", null);
                ToastUtil.showToast(getResources().getString(R.string.server_error));
                SimpleEventBus.notifyObservers(new RightsCheckEvent(2));
                finish();
            }
            return;
        }
        LogUtil.info(TAG, "checkPreRights allServicesAreConnected");
        // Connected: stop polling so no queued tick runs the flow again, then drop the dialog and
        // continue. When initData finds services already connected, this method is never reached.
        stopDelayCheck();
        dismissLoadingDialog();
        DeviceConnectingHAManager.getInstance().reportPreviousRightsStage(1, "wait_services_connected_suc", "0", null);
        checkBlePermissionAndProceed();
    }

    /**
     * 权限校验，申请权限
     */
    public final void checkBlePermissionAndProceed() {
        // Below API 31 these Bluetooth permissions are not runtime permissions, so no request is
        // made and the flow goes on to fetchRightsInfo even when the check reports them not
        // granted.
        if (!SysUtil.isNearbyDeviceGranted(this)) {
            if (Build.VERSION.SDK_INT >= 31) {
                LogUtil.info(TAG, "initData  requestNearbyDevicePermission");
                DeviceConnectingHAManager.getInstance().reportPreviousRightsStage(1, "request_ble_permission", "0", null);
                // The flow resumes in onRequestPermissionsResult with code 3001; the return keeps
                // fetchRightsInfo from running before the user answers.
                requestPermissions(blePermissions, 3001);
                return;
            }
        }
        fetchRightsInfo();
    }

    /**
     * 拉取设备权益信息
     */
    public final void fetchRightsInfo() {
        LogUtil.info(TAG, "getConformInfo mPrdId&mMac&mToken= " + SecurityUtil.maskContact(productId) + ", " + SecurityUtil.maskContact(mac));
        // The operator is built from these four values; a weak reference to this activity as task
        // owner keeps the operator from holding the activity alive.
        GetRightsTypeParam getRightsTypeParam = GetRightsTypeParam.create(mac, partnerToken, productId, deviceInfo);
        AbsBaseOperator rightsOperator = getRightsTypeParam.get();
        rightsOperator.setTaskOwner(new WeakReference<>(this));
        rightsOperator.startOperator(new OperatorCallback<RightsInfoResult>() {
            @Override
            public void onSuccess(RightsInfoResult data) {
                // No effective confirm-rights info means there is nothing to confirm, so post
                // RightsCheckEvent(1) and finish without opening another page.
                RightsCmdBean rightsCmdBean = data.getEffectiveConfirmRightsInfo();
                if (rightsCmdBean == null) {
                    LogUtil.info(TAG, "GetRightsInfoOperator onSuccess needConfirmRights is null");
                    DeviceConnectingHAManager.getInstance().reportPreviousRightsStage(1, "skip_device_previous_rights", "0", null);
                    SimpleEventBus.notifyObservers(new RightsCheckEvent(1));
                    finish();
                    return;
                }
                boolean isSupportNearConfirm = data.isSupportNearConfirm();
                LogUtil.info(TAG, "GetRightsInfoOperator onSuccess confirmPhase:" +
                        rightsCmdBean.getConfirmPhase() + ",isSupportNearConfirm:" + isSupportNearConfirm);
                // Configured confirm rights go to the connecting flow with their confirm phase;
                // otherwise DevicePreAndMiddleRightsActivity opens. Both hops are posted to the UI
                // thread.
                if (rightsCmdBean.isConfigConfirmRights()) {
                    jumpToConfirmRights(rightsCmdBean, isSupportNearConfirm);
                } else {
                    jumpToRightsPage(isSupportNearConfirm);
                }
            }

            @Override
            public void onFail(String errorCode, String errorMessage) {
                LogUtil.info(TAG, "GetRightsInfoOperator onFail " + errorCode);
                // handleFail uses resources, a toast and finish, so it is posted to the UI thread.
                UiUtil.runOnUiThread(() -> handleFail(errorCode, errorMessage));
            }

            public final void handleFail(String errorCode, String errorMessage) {
                ToastUtil.showToast(getResources().getString(R.string.server_error));
                LinkedHashMap<String, String> map = new LinkedHashMap<>();
                // Error code and message are joined into one errMsg entry sent with the failure
                // stage.
                map.put("errMsg", LogUtil.formatMessage("errorCode is {}, errorMsg is {}", errorCode, errorMessage));
                DeviceConnectingHAManager.getInstance().reportPreviousRightsStage(1, "device_previous_fail", "0", map);
                SimpleEventBus.notifyObservers(new RightsCheckEvent(2));
                finish();
            }
        });
    }

    /**
     * Returns the address of the first connect address in the device's order, or null when the
     * device is null or has no addresses.
     */
    public final String getMacFromDevice(DeviceInfo device) {
        if (device == null) {
            LogUtil.warn(TAG, "getMacInfo deviceInfo is null");
            return null;
        }
        List<ConnectAddr> addrs = device.getConnectAddrs();
        String mac = null;
        List<String> macList = new ArrayList<>();
        for (ConnectAddr addr : addrs) {
            macList.add(addr.getAddress());
        }
        if (macList.size() > 0) {
            mac = macList.get(0);
        }
        LogUtil.info(TAG, "getMacInfo mac= " + SecurityUtil.maskContact(mac));
        return mac;
    }

    public final void jumpToConfirmRights(RightsCmdBean rightsCmdBean, boolean isSupportNearConfirm) {
        LogUtil.info(TAG, "jumpToDevicePreviousRightsActivity");
        UiUtil.runOnUiThread(() -> startConnectingWithRights(rightsCmdBean, isSupportNearConfirm));
    }

    public final void jumpToRightsPage(boolean isSupportNearConfirm) {
        LogUtil.info(TAG, "jumpToDevicePreviousRightsActivity");
        UiUtil.runOnUiThread(() -> startRightsActivity(isSupportNearConfirm));
    }

    public final void startConnectingWithRights(RightsCmdBean rightsCmdBean, boolean isSupportNearConfirm) {
        try {
            Intent intent = getIntent();
            // Reuses this activity's own intent, so every extra it arrived with is passed on
            // together with the confirm phase and the near-confirm flag.
            intent.putExtra("confirmRightsType", rightsCmdBean.getConfirmPhase());
            intent.putExtra("isSupportNearConfirm", isSupportNearConfirm);
            // finish is handed over as a callback here rather than called directly.
            ConnectingDeviceActivityManager.startActivityForDevice(this,
                    intent, false, productId, null, false, this::finish);
        } catch (Exception e) {
            // Any exception while starting ends the same way as the other failures:
            // RightsCheckEvent(2) and finish.
            LogUtil.errorWithException(TAG, "jumpToDevicePreviousRightsActivity error", e);
            SimpleEventBus.notifyObservers(new RightsCheckEvent(2));
            finish();
        }
    }

    public final void startRightsActivity(boolean isSupportNearConfirm) {
        try {
            Intent intent = new Intent(CheckDeviceRightEmptyActivity.this, DevicePreAndMiddleRightsActivity.class);
            // Copies all incoming extras into a new intent, and this activity finishes right after
            // starting the new one.
            intent.putExtras(getIntent());
            intent.putExtra("isSupportNearConfirm", isSupportNearConfirm);
            IntentHelper.startActivitySafe(this, intent, TAG);
            finish();
        } catch (Exception e) {
            LogUtil.errorWithException(TAG, "jumpToDevicePreviousRightsActivity error", e);
            SimpleEventBus.notifyObservers(new RightsCheckEvent(2));
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtil.info(TAG, "onRequestPermissionsResult requestCode---" + requestCode);
        // Empty arrays are only logged; the request code still decides what happens next.
        if (permissions == null || permissions.length == 0) {
            LogUtil.warn(TAG, "onRequestPermissionsResult permissions is null or size 0");
        }

        if (grantResults == null || grantResults.length == 0) {
            LogUtil.warn(TAG, "onRequestPermissionsResult grantResults is null or size 0");
        }

        // Only code 3001 is handled. If everything is granted the flow goes on to fetchRightsInfo;
        // otherwise the stage is reported, RightsCheckEvent(2) is posted and the activity
        // finishes.
        if (requestCode == 3001) {
            boolean isGranted = SysUtil.isAllGranted(grantResults);
            if (isGranted) {
                LogUtil.info(TAG, "onRequestPermissionsResult success");
                DeviceConnectingHAManager.getInstance().reportPreviousRightsStage(1, "request_ble_permission_suc", "0", null);
                fetchRightsInfo();
            } else {
                LogUtil.info(TAG, "onRequestPermissionsResult failed");
                DeviceConnectingHAManager.getInstance().reportPreviousRightsStage(1, "request_ble_permission_fail", "0", null);
                SimpleEventBus.notifyObservers(new RightsCheckEvent(2));
                finish();
            }
        }
    }

    @Override
    public int getResId() {
        return -1;
    }

    @Override
    public void initView() {
        LogUtil.info(TAG, "initView start");
        viewAlive = true;
        // Created once here and reused by showLoadingDialog and dismissLoadingDialog while
        // polling.
        loadingDialog = DialogUtil.createLoadingDialogBottomWithText(this, R.string.connecting);
    }

    private void showLoadingDialog() {
        // Does nothing while finishing or when the dialog is already visible, so repeated failed
        // checks do not show it again.
        if (!isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing viewAlive makes isTaskValid false for the rights operator, and stopping polling
        // keeps later ticks from reaching a destroyed activity.
        viewAlive = false;
        stopDelayCheck();
        dismissLoadingDialog();
    }

    @Override
    public boolean isTaskValid() {
        return viewAlive;
    }

    public final void stopDelayCheck() {
        LogUtil.info(TAG, "stopDelayCheckRights");
        // Setting checkDone makes any queued tick return at once, and resetting delayCount to 0
        // lets a later startDelayedCheck count from tick 1 again.
        checkDone = true;
        delayCount = 0;
        if (pollingOperator != null) {
            pollingOperator.stopPolling();
            pollingOperator = null;
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent is only logged; getIntent still returns the one read in initData.
        LogUtil.warn(TAG, "onNewIntent");
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // This and the lifecycle and key overrides below only add instrumentation hooks around the
        // superclass calls.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle bundle) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
