/*
 * Shows a waiting page while a watch share request awaits a decision, then moves on to a success
 * or failure page. initData reads the applicant's nickname, account, product ID, family ID and
 * sub-device type from the launching intent, fills the view and subscribes to the MQTT message
 * stream. handleMessage reacts only to the confirm and deny notification IDs. On confirm,
 * signDeviceAndRefresh takes the device ID from the message, registers it, refreshes the device
 * list and opens the success page for the matching device. Each of these exits reports a
 * wait-apply stage to DeviceConnectingHAManager before the page finishes.
 */
package com.hihonor.magichome.adddevice;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.hihonor.devicemanager.Device;
import com.hihonor.devicemanager.DeviceManager;
import com.hihonor.magichome.DevicePrivacy.DevicePrivacyApiManager;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.databinding.ActivityWatchShareWaitBinding;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.messaging.MQTT.MQTTSupplier;
import com.hihonor.magichome.msgcenter_api.MsgModel;
import com.hihonor.magichome.utils.HAdmLink;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 等待管理员确认
 **/
@NBSInstrumented
public class WatchShareWaitActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "WatchScanTag_WatchShareWaitTag";

    /**
     * Filled by setContentView. initData and initView read it, so they depend on setContentView
     * having run first.
     */
    public ActivityWatchShareWaitBinding binding;
    /**
     * The MQTT subscription made in initData. It is kept so that onDestroy can stop message
     * handling once the page is gone.
     */
    public Disposable msgDisposable;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public int getResId() {
        return R.layout.activity_watch_share_wait;
    }

    @Override
    public void initData() {
        // Entry is reported as stage 0. The exit paths below report stage 1 with a reason, and
        // stage 2 once the next page has been started.
        DeviceConnectingHAManager.getInstance()
            .reportWaitApplyStage(0, "", "0", null);
        String nickName = IntentHelper.getStringSafe(getIntent(), "nickName");
        String account = IntentHelper.getStringSafe(getIntent(), "account");
        // The product ID arrives under the key "p". It is passed on under "p" to the success page
        // and under "prdId" to the failure page.
        String prdId = IntentHelper.getStringSafe(getIntent(), "p");
        String familyId = IntentHelper.getStringSafe(getIntent(), "familyId");
        String subDevType = IntentHelper.getStringSafe(getIntent(), "subDevType");
        DeviceUtil.loadIcon(this, binding.imgProductType, prdId, "/icon", "Icon_M.png", subDevType);
        binding.tvApplyValue.setText(getResources().getString(
            R.string.magichome_wshare_wait_apply_value,
            nickName, account));
        // 监听通知
        msgDisposable = MQTTSupplier.inst().getMsgObservable()
            .observeOn(Schedulers.io()).subscribe(msgModel -> {
                // handleMessage declares Throwable, which the RxJava 3 Consumer allows. If it
                // throws, the subscription ends and the error handler below runs, so no later
                // notifications are handled.
                handleMessage(prdId, familyId, subDevType, msgModel);
            }, throwable -> {
                LogUtil.logError(TAG, "initData: throwable ", throwable.getMessage());
            });
    }

    @Override
    public void initView() {
        // The app bar sends its clicks to onClick. Only the titlebar_back ID is acted on there.
        binding.appBar.setAppBarListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // A system back press reports the same exit reason as the title bar back button in
        // onClick.
        DeviceConnectingHAManager.getInstance()
            .reportWaitApplyStage(1, "watch_exit_wait_apply", "0",
                null);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // Any view other than the title bar back button is ignored.
        if (v.getId() == R.id.titlebar_back) {
            DeviceConnectingHAManager.getInstance()
                .reportWaitApplyStage(1, "watch_exit_wait_apply", "0",
                    null);
            finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        LogUtil.logInfo(TAG, "WatchShareWaitActivity onCreate");
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDestroy() {
        // Disposing stops delivery of further MQTT messages to this finished page.
        KExt.ifPresent(msgDisposable, Disposable::dispose);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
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

    @Override
    public void setContentView() {
        binding = DataBindingUtil.setContentView(this, getResId());
    }

    /**
     * Dispatches on notifyID. A confirm starts the signing and refresh, a deny opens the failure
     * page, and any other ID is only logged.
     */
    public final void handleMessage(final String prdId, final String familyId, final String subDevType,
        MsgModel model)
        throws Throwable {
        LogUtil.logDebug(TAG, "onMessageArrival MessageId:" + model.msgId);
        LogUtil.logInfo(TAG, "onMessageArrival NotifyID:" + model.notifyID);
        if ("HOME_DEV_SHR2_CONFIRM".equals(model.notifyID)) {
            // 申请通过
            LogUtil.logInfo(TAG, "apply onSuccess");
            DeviceConnectingHAManager.getInstance()
                .reportWaitApplyStage(1, "watch_share_manager_agree",
                    "0",
                    null);
            // The signing and refresh work runs on the shared thread pool rather than on the IO
            // thread that delivered the message.
            ThreadPoolManager.getInstance()
                .execute(() -> {
                    signDeviceAndRefresh(model, prdId, familyId, subDevType);
                });
        } else if ("HOME_DEV_SHR2_CONFIRM_DENY".equals(model.notifyID)) {
            // 申请未通过
            DeviceConnectingHAManager.getInstance()
                .reportWaitApplyStage(1, "watch_share_manager_reject",
                    "0", null);
            LogUtil.logInfo(TAG, "apply onFail start MagicDeviceLinkFailActivity");
            // The failure page receives only the product ID and sub-device type. The family ID is
            // not passed.
            Intent intent = new Intent();
            intent.putExtra("prdId", prdId);
            intent.putExtra("subDevType", subDevType);
            intent.setClass(this, WatchShareFailActivity.class);
            IntentHelper.startActivitySafe(this, intent, TAG);
            // Stage 2 is reported after the failure page is started and before this page finishes.
            DeviceConnectingHAManager.getInstance()
                .reportWaitApplyStage(2, "", "0", null);
            finish();
        }
    }

    /**
     * The decision ends here. The device ID is read from the message content, handed to
     * DevicePrivacyApiManager, and added to HomeRepository's pending IDs. The device list is then
     * refreshed, and the success page opens for the first home device whose cloud ID matches. If
     * the refresh fails, or no device matches, the page stays open and waits.
     */
    public final void signDeviceAndRefresh(
        MsgModel model, final String prdId, final String familyId, final String subDevType) {
        try {
            // If the content is not JSON or has no "devId", a JSONException skips signing and
            // refresh. The catch block below only logs it.
            String uDevId = new JSONObject(model.content).getString("devId");
            LogUtil.logDebug(TAG, "uDevId:" + uDevId);
            LogUtil.logInfo(TAG, "sign start");
            DevicePrivacyApiManager.getInstance().handleDealResult(this,
                uDevId, null);
            HomeRepository.getInstance(this).addPendingId(uDevId);
            LogUtil.logInfo(TAG, "sign end");

            LogUtil.logInfo(TAG, "refreshDevices start");
            // The string argument is the label this caller passes with the refresh request.
            DeviceProfileManager.getInstance(this).refreshDevices(new DeviceManager.RefreshCallback() {

                @Override
                public void onRefreshFailed(int errorCode) {
                    LogUtil.logInfo(TAG, "refreshDevices onRefreshFailed:" + errorCode);
                    // On failure, the error code is reported as a string and the user remains on
                    // the waiting page.
                    HAdmLink.reportDmFailSimple("", "refreshDevices", errorCode + "", "");
                }

                @Override
                public void onRefreshSuccess(List<String> list) {
                    HAdmLink.reportDmApiSuccSimple("", "refreshDevices");
                    LogUtil.logInfo(TAG, "refreshDevices success");
                    // 获取设备信息
                    LogUtil.logInfo(TAG, "getAllDevices start");
                    // Only home devices are searched, and this happens after the refresh has
                    // succeeded.
                    List<Device> allDevices = DeviceProfileManager.getInstance(
                        WatchShareWaitActivity.this).getHomeDevices();
                    LogUtil.logInfo(TAG, "getAllDevices end");
                    LogUtil.logInfo(TAG, "getWatchDevice start");
                    for (Device device : allDevices) {
                        // Null entries are skipped. The break below means the first matching cloud
                        // ID wins.
                        if (device != null && uDevId.equals(device.getCloudId())) {
                            LogUtil.logInfo(TAG, "getWatchDevice end");
                            LogUtil.logInfo(TAG, "start WatchShareSuccessActivity");
                            // 启动绑定成功页面
                            String nodeId = device.getNodeId();
                            String deviceName = device.getDeviceName();
                            Intent intent = new Intent();
                            intent.putExtra("nodeId", nodeId);
                            intent.putExtra("deviceName", deviceName);
                            intent.putExtra("devId", uDevId);
                            intent.putExtra("p", prdId);
                            // The family ID extra is added only when non-empty, so the success
                            // page sees it as absent rather than empty.
                            if (!TextUtils.isEmpty(familyId)) {
                                intent.putExtra("familyId", familyId);
                            }
                            intent.putExtra("subDevType", subDevType);
                            intent.setClass(WatchShareWaitActivity.this, WatchShareSuccessActivity.class);
                            IntentHelper.startActivitySafe(WatchShareWaitActivity.this, intent, TAG);
                            DeviceConnectingHAManager.getInstance()
                                .reportWaitApplyStage(2, "", "0", null);
                            finish();
                            break;
                        }
                    }
                }
            }, "WatchShareWaitActivity_initData");
        } catch (JSONException e) {
            // After this, the page keeps waiting for another notification.
            LogUtil.logError(TAG, "apply JSONException");
        }
    }

}
