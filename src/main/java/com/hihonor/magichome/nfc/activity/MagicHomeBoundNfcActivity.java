/*
 * Resolves an NFC tag payload to a bound device and opens that device's plugin page, falling back
 * to the home page otherwise. initView parses the routed info JSON and extracts the device id,
 * then either launches the plugin at once when repository data is ready, or starts a 3-second
 * timer and subscribes to a preload notification. A notification that finds data ready cancels the
 * timer and launches the plugin; if the timer fires first, the activity goes home. Every failure
 * path ends in navigateToMain, which opens the main page and finishes this activity. devId, timer
 * and disposables are the state shared between these steps.
 */
package com.hihonor.magichome.nfc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.createwidget.CreateWidgetDialogManager;
import com.hihonor.magichome.adddevice.DeviceConnectingHAManager;
import com.hihonor.magichome.adddevice.models.ConnectedDeviceInfo;
import com.hihonor.magichome.devicemanager.FlowableFactory;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.pluginmanager.PluginApiManager;
import com.hihonor.magichome.pluginmanager.bean.StartPluginParam;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.utils.InnerClassUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.TimerUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * 处理NFC标签的activity
 */
@Route(path = "/nfc/bound_nfc_tag", name = "绑定了设备的NFC标签",  extras = 1)
public class MagicHomeBoundNfcActivity extends BaseActivity {
    private static final String TAG = "MagicHomeBoundNfcActivity";
    /**
     * Holds the preload subscription; disposing it stops further notifications from reaching
     * onDataPreloaded.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    @Autowired(name = "info")
    public String nfcInfo;
    public String devId;
    /**
     * Null until startTimeoutTimer runs, which is why onDestroy checks it before cancelling.
     */
    public TimerUtil.HonorTimer timer = null;

    /**
     * 获取资源ID
     */
    @Override
    public int getResId() {
        // Returns -1 in place of a layout resource id.
        return -1;
    }

    /**
     * 启动超时计时器
     */
    private void startTimeoutTimer(){
        // Cancelling first keeps a repeated call from leaving two timers pending at once.
        TimerUtil.cancelTimer(timer);
        timer = TimerUtil.createTimer();
        TimerUtil.setTimerTask(timer, () -> MagicHomeBoundNfcActivity.this.onTimeout());
        // 3000 ms is the time allowed for repository data to become ready before falling back to
        // the home page.
        TimerUtil.startTimer(timer, 3000L);
    }

    private void startDevicePlugin() {
        // Stops the preload subscription so a later notification cannot launch the plugin a second
        // time; a disposed CompositeDisposable also disposes anything added to it afterwards.
        disposables.dispose();

        // The device id from the tag is mapped to a node id; only the node id is used to look up
        // local device info.
        String nodeId = HomeRepository.getInstance(this).getNodeIdByDevId(this.devId);
        if (StringUtil.isNullOrEmpty(nodeId)) {
            LogUtil.logError(TAG, "nodeId null");
            navigateToMain();
            return;
        }

        DeviceInfo deviceInfo = DeviceUtil.getDeviceInfo(this, nodeId, false, false);
        if (deviceInfo == null) {
            LogUtil.logError(TAG, "local device info null");
            navigateToMain();
            return;
        }

        StartPluginParam startObject = StartPluginParam.newBuilder()
                .setNodeId(deviceInfo.getNodeId())
                .setDevType(deviceInfo.getDevType())
                .build();
        // The callback decides the final outcome: success finishes this activity, failure goes to
        // the home page.
        PluginApiManager.getInstance().startPlugin(this, deviceInfo, startObject, (isSuccess, message) -> onPluginStarted(deviceInfo, isSuccess, message));
    }

    private void subscribeDataPreload() {
        // Work is subscribed on the IO scheduler and each emission is delivered on the main
        // thread, so onDataPreloaded and startDevicePlugin run there.
        Disposable disposable = FlowableFactory.observeCallable(
                new String[]{"DEVICE_INFO"},
                new InnerClassUtil.InnerCallable(TAG))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> MagicHomeBoundNfcActivity.this.onDataPreloaded(res));

        disposables.add(disposable);
    }

    private void onDataPreloaded(String res) throws Throwable {
        LogUtil.logInfo(TAG, "received data preload notification");

        // A notification alone is not enough: readiness is checked again, and if data is still not
        // ready the timer keeps running and a later emission can retry.
        if (HomeRepository.getInstance(this).isDataReady()) {
            TimerUtil.cancelTimer(timer);
            startDevicePlugin();
        }
    }

    private void onTimeout() {
        LogUtil.logInfo(TAG, "time timeout");
        navigateToMain();
    }

    /**
     * 返回主页面
     */
    public final void navigateToMain() {
        // Dispose before leaving so no pending notification can start the plugin after navigation.
        disposables.dispose();
        LogUtil.logInfo(TAG, "start main activity");
        // CLEAR_TOP brings an existing main page forward by closing activities above it, and
        // NEW_TASK allows starting it as a new task.
        ARouter.getInstance().build("/HomePage/main")
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .navigation();

        finish();
    }

    /**
     * 初始化view
     */
    @Override
    public void initView() {
        // Missing or empty payload means the tag carries nothing to act on, so go home
        // immediately.
        if (StringUtil.isNullOrEmpty(this.nfcInfo)) {
            LogUtil.logError(TAG, "nfc info invalid");
            navigateToMain();
            return;
        }

        ConnectedDeviceInfo connectedDevice = null;
        try {
            // Parse exceptions are only logged and leave connectedDevice null, which the check
            // below turns into a return to the home page.
            connectedDevice = JsonUtil.parseObjectOfType(this.nfcInfo, ConnectedDeviceInfo.class);
        } catch (Exception e) {
            LogUtil.logError(TAG, "parse data error");
        }

        if (connectedDevice == null) {
            LogUtil.logError(TAG, "device info null");
            navigateToMain();
            return;
        }

        this.devId = connectedDevice.getDevId();
        if (StringUtil.isNullOrEmpty(this.devId)) {
            LogUtil.logError(TAG, "devId null");
            navigateToMain();
            return;
        }

        // Launching directly here skips the timer and subscription entirely when data is already
        // loaded.
        if (HomeRepository.getInstance(this).isDataReady()) {
            startDevicePlugin();
        } else {
            startTimeoutTimer();
            subscribeDataPreload();
        }
    }

    /**
     * 初始化data
     */
    @Override
    public void initData() {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent){
        // Passes each touch to the instrumentation library before normal dispatch; the return
        // value comes from the superclass.
        NBSGestureInstrument.dispatchTouchEvent(motionEvent);
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Instrumentation begin and end calls bracket the superclass lifecycle call so its
        // duration is measured.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Disposing on destroy keeps preload emissions from reaching a destroyed activity; the
        // timer is cancelled for the same reason.
        disposables.dispose();

        if (this.timer != null) {
            TimerUtil.cancelTimer(this.timer);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, keyEvent);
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

    /**
     * 停止
     */
    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    /**
     * Called from the plugin start callback with the device that was launched.
     */
    public final void onPluginStarted(DeviceInfo deviceInfo, boolean isSuccess, String error) {
        LogUtil.logInfo(TAG, "start h5 plugin = " + isSuccess);

        if (isSuccess) {
            CreateWidgetDialogManager.getInstance().refreshWidgetManager(deviceInfo);
            // Reuses the manager's current session id when setting public report parameters,
            // before the detail-page event is reported.
            String sessionId = DeviceConnectingHAManager.getInstance().getSessionId();
            DeviceConnectingHAManager.getInstance().initPublicParam(sessionId,
                    deviceInfo.getDevType(), deviceInfo.getProdId(), null, "5", false);
            // 上报进入详情页事件
            DeviceConnectingHAManager.getInstance().reportNfcSelect("enter_device_detail_page", "0", null);

            // Finishes without opening the home page, so the plugin page stays in front.
            finish();
        } else {
            navigateToMain();
        }
    }
}
