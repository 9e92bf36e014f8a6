/*
 * Acts as a routing hop for opening a device's detail page from a device id and home id. If
 * HomeRepository data is not ready, initData waits for a "DEVICE_INFO" preload notification and
 * starts a 3-second timer in parallel. Once data is ready, it resolves the device to a node and a
 * DeviceInfo, then runs a health-device check. The device then opens in the health app or through
 * its plugin, and on failure the flow falls back to the main page. The shared disposables and
 * timer are cleared in checkLocalDevice, openMainPage and onDestroy, and every path ends with
 * finish, except the plugin start, which finishes in onDeviceStatus.
 */
package com.hihonor.magichome.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.hihonor.beta.common.util.UiHandler;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.home.WallpaperConfig;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.createwidget.CreateWidgetDialogManager;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.devicemanager.FlowableFactory;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfoPluginParam;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.homemanager.HomeDataCacher;
import com.hihonor.magichome.pluginmanager.PluginApiManager;
import com.hihonor.magichome.pluginmanager.bean.StartPluginParam;
import com.hihonor.magichome.pluginmanager.todownloadInfo.PluginToDownloadInfoManager;
import com.hihonor.magichome.utils.InnerClassUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.TimerUtil;
import com.hihonor.magichome.utils.health.HealthDeviceUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Arrays;

/**
 * @description 进入设备详情页时传入设备id，检索是否能正常打开设备详情页
 */
@Route(path = "/device/all_device_detail", name = "智慧空间设备详情页中转", extras = 1)
public class MagicHomeDeviceActivity extends BaseActivity {

    private static final String TAG = MagicHomeDeviceActivity.class.getSimpleName();
    @Autowired(name = "device_id")
    public String deviceId;

    @Autowired(name = "homeId")
    public String homeId;
    /**
     * Holds the preload subscription. Once dispose has run, any later add is disposed immediately,
     * so the activity cannot resubscribe.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Timeout timer. It stays null when data was already ready in initData.
     */
    public TimerUtil.HonorTimer timer = null;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public int getResId() {
        return R.layout.layout_progress_bg;
    }

    @Override
    public void initData() {
        // Logs only a masked form of the device id.
        LogUtil.logInfo(TAG, "start dev detail: dev " + SecurityUtil.maskEdges(deviceId));

        // A null or empty id cannot be resolved, so the flow goes straight to the main page.
        if (TextUtils.isEmpty(deviceId)) {
            LogUtil.logWarn(TAG, "start dev detail: dev id invalid");
            openMainPage();
        } else {
            HomeRepository homeRepository = HomeRepository.getInstance(this);
            // If data is already loaded the device is checked at once. Otherwise the timeout and
            // the subscription race, and whichever acts first decides the route.
            if (homeRepository.isDataReady()) {
                checkLocalDevice();
            } else {
                scheduleTimeout();
                subscribeDeviceInfo();
            }
        }
    }

    @Override
    public void initView() {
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
        // Stops the preload subscription and cancels any pending timeout when the activity is torn
        // down.
        disposables.dispose();

        if (timer != null) {
            TimerUtil.cancelTimer(timer);
        }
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

    public final void subscribeDeviceInfo() {
        // Subscribes on the IO scheduler and delivers on the Android main thread, so
        // onDataPreloaded runs on the main thread.
        Disposable sub = FlowableFactory.observeCallable(
                new String[]{"DEVICE_INFO"}, new InnerClassUtil.InnerCallable(TAG))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDataPreloaded);

        disposables.add(sub);
    }

    public final void onDataPreloaded(String id) throws Throwable {
        LogUtil.logInfo(TAG, "received data preload notification");

        HomeRepository homeRepository = HomeRepository.getInstance(this);
        // A notification alone is not enough: the repository is checked again, and only ready data
        // cancels the timeout and continues.
        if (homeRepository.isDataReady()) {
            TimerUtil.cancelTimer(timer);
            checkLocalDevice();
        }
    }

    public final void checkLocalDevice() {
        // Disposing here stops further preload notifications from running checkLocalDevice a
        // second time.
        disposables.dispose();

        HomeRepository repository = HomeRepository.getInstance(this);
        String nodeId = repository.getNodeIdByDevId(deviceId);

        // A device id with no node in the repository is treated as not present locally.
        if (TextUtils.isEmpty(nodeId)) {
            LogUtil.logWarn(TAG, "start dev detail: nodeId null");
            openMainPage();
        } else {
            Context context = this;
            DeviceInfo deviceInfo =
                    DeviceUtil.getDeviceInfo(context, nodeId, false, false);
            if (deviceInfo == null) {
                LogUtil.logWarn(TAG, "start dev detail: local device info null");
                openMainPage();
            } else {
                // The health check answers through a callback, which forwards both flags to
                // checkHealthDevice.
                HealthDeviceUtil.checkHealthDevice(deviceInfo.getProdId(),
                        (isHealthDevice, isSupportMagicHome) -> checkHealthDevice(deviceInfo,
                                isHealthDevice, isSupportMagicHome));
            }
        }
    }

    public final void checkHealthDevice(DeviceInfo deviceInfo, boolean isHealthDevice, boolean isSupportMagicHome) {
        LogUtil.logInfoFormatted(TAG, true, "start dev detail: isHealthDevice is {}, isSupportMagicHome is {}", String.valueOf(isHealthDevice), String.valueOf(isSupportMagicHome));
        // openDeviceDetail is deferred through UiHandler instead of running inside the
        // health-check callback.
        UiHandler.getInstance().post(() -> openDeviceDetail(deviceInfo, isHealthDevice));
    }

    public final void openDeviceDetail(DeviceInfo deviceInfo, boolean isHealthDevice) {
        // An unsupported product only finishes this activity, without opening the main page.
        if (!HealthDeviceUtil.checkSupportDevice(deviceInfo.getProdId(), true)) {
            LogUtil.logWarnFormatted(TAG, true, "start dev detail: openDeviceDetailPage, current device is {}, device name is {}, isSupportMagicHome is false", deviceInfo.getProdId(), deviceInfo.getDevName());
            finish();
            return;
        }
        // Health devices open in the health app and this activity finishes. Other devices go to
        // the plugin, where onDeviceStatus decides when to finish.
        if (isHealthDevice) {
            HealthDeviceUtil.jumpToHealthAppDetailPage(mContext, deviceInfo.getDevId(), deviceInfo.getProdId(), null);
            finish();
        } else {
            startPluginActivity(deviceInfo);
        }
    }

    public final void startPluginActivity(DeviceInfo deviceInfo) {
        // The plugin start parameters carry the node id and device type from the resolved
        // DeviceInfo.
        StartPluginParam startPluginParam =
                StartPluginParam.newBuilder().setNodeId(deviceInfo.getNodeId()).setDevType(deviceInfo.getDevType()).build();
        PluginApiManager.getInstance().startPlugin(this, deviceInfo, startPluginParam,
                (isSuccess, msg) -> onDeviceStatus(deviceInfo, isSuccess, msg));
    }

    public final void onDeviceStatus(DeviceInfo deviceInfo, boolean isSuccess, String msg) {
        LogUtil.logInfo(TAG, "start dev detail: status = " + isSuccess);
        if (isSuccess) {
            // The home is made current only when the main activity is on top and homeId exists in
            // the home cache.
            boolean main = SysUtil.isTopActivity(
                    mContext, Server.intentService.get().getMainClass().getSimpleName());
            boolean registered =
                    HomeDataCacher.getInstance().hasHome(homeId);

            LogUtil.logInfo(TAG, "start dev detail: main " + main + " ,available " + registered);

            if (main && registered) {
                WallpaperConfig.setCurrentHomeId(homeId);
            }

            CreateWidgetDialogManager.getInstance().refreshWidgetManager(deviceInfo);
            finish();
        } else {
            LogUtil.logInfo(TAG, "start dev detail: check plugin exist.");

            // Element 0 is used as the plugin name and element 1 as the UI type. A null array
            // checks the empty name instead.
            String[] deviceCapabilities = PluginApiManager.getInstance().getDeviceModels(deviceInfo);
            boolean pluginExist = PluginApiManager.getInstance().isPluginExist(
                    deviceCapabilities == null ? "" : deviceCapabilities[0]);

            LogUtil.logInfo(TAG, "start dev detail: check plugin exist: " + pluginExist + ", pluginNameWithUiType: " + Arrays.toString(deviceCapabilities));
            // A missing plugin whose UI type is "plugin" or "RN" is queued for download. For
            // example, {"x","RN"} with no "x" installed adds a download entry, while {"x"} alone
            // adds nothing.
            if (!pluginExist && deviceCapabilities != null && deviceCapabilities.length > 1 && !TextUtils.isEmpty(deviceCapabilities[1])) {
                if ("plugin".equals(deviceCapabilities[1]) || "RN".equals(deviceCapabilities[1])) {
                    DeviceInfoPluginParam infoPluginParam = new DeviceInfoPluginParam(deviceInfo.getDevId(), deviceInfo.getDevType(), deviceInfo.getProdId(), deviceCapabilities[1]);
                    PluginToDownloadInfoManager.getInstance().addUsualDownloadPluginInfo(infoPluginParam, TAG + "-" + "openDevicePluginDetailPage");
                }
            }
            // After a failed start the main page is opened, whether or not a download was queued.
            openMainPage();
        }
    }

    private void scheduleTimeout() {
        // Any earlier timer is cancelled before a new one is created, so only one timeout is
        // pending; it fires after 3 × 1000 = 3000 ms.
        TimerUtil.cancelTimer(timer);
        timer = TimerUtil.createTimer();
        TimerUtil.setTimerTask(timer,
                this::onTimeout);
        TimerUtil.startTimer(timer,
                3 * 1000L);
    }

    public final void onTimeout() {
        // The timeout goes to the main page no matter how far the data load has got.
        LogUtil.logInfo(TAG, "start dev detail: time timeout");
        openMainPage();
    }

    public final void openMainPage() {
        // Disposing stops a late preload notification from starting the device check after the
        // main page has been chosen.
        disposables.dispose();

        LogUtil.logInfo(TAG, "start main activity: home " + SecurityUtil.maskUnderscoreSeparated(homeId));

        Intent intent = Server.intentService.get().getMainIntent(this);
        // The main page opens on the "/main/usual" sub-page. FLAG_ACTIVITY_CLEAR_TOP brings an
        // existing main activity forward and closes any activities above it.
        intent.putExtra("main_sub_page_path", "/main/usual");
        //详情页跳转的时候 需要携带homeid
        intent.putExtra("homeId", homeId);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The main activity is started, and then this routing activity is finished.
        IntentHelper.startActivitySafe(MagicHomeDeviceActivity.this, intent, TAG);
        finish();
    }
}
