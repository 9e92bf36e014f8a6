/*
 * Shows the lab screen for network devices (routers) of lab group 1: devices already saved, plus
 * new ones found on the current Wi-Fi. initData checks the location permission and registers an
 * observer that wraps networkCallback. A validated Wi-Fi network then runs startDiscovery, which
 * checks permission, the location service and the Wi-Fi switch before asking LabDevManager for
 * scan results. Each result passes through handleDeviceFound into addDevices, and list refreshes
 * go to the base class handler as numbered messages. Adding, deleting and the discovery switch are
 * saved through LabDevManager callbacks, and opening a device starts its plugin or the plugin
 * download page.
 */
package com.hihonor.magichome.activity.mine.lab;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.R;
import com.hihonor.magichome.SimpleEventBus.base.IObserver;
import com.hihonor.magichome.SimpleEventBus.base.NetworkStateChangedObserver;
import com.hihonor.magichome.SimpleEventBus.base.SimpleEventBus;
import com.hihonor.magichome.SimpleEventBus.bean.MsgNotifyBean;
import com.hihonor.magichome.SimpleEventBus.events.MsgNotifyTipEvent;
import com.hihonor.magichome.SimpleEventBus.events.NetworkStateChangedEvent;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.createwidget.CreateWidgetDialogManager;
import com.hihonor.magichome.activity.plugin.PluginDownloadActivity;
import com.hihonor.magichome.adddevice.DeviceConnectingHAManager;
import com.hihonor.magichome.database.LabDeviceEntity;
import com.hihonor.magichome.devicemanager.FlowableFactory;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.dialog.CustomDialog;
import com.hihonor.magichome.lab.LabDevManager;
import com.hihonor.magichome.pluginmanager.PluginApiManager;
import com.hihonor.magichome.pluginmanager.bean.StartPluginParam;
import com.hihonor.magichome.pluginmanager.constant.NativePluginConstant;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.ConnectionUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.UiUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

@NBSInstrumented
@Route(path = "/my/lab_network_device", name = "网络设备管一管", extras = 1)
public class LabNetworkDeviceActivity extends LabDeviceBaseActivity implements View.OnClickListener {

    /**
     * Permissions passed to checkPermissions in initData; startDiscovery returns early until the
     * base class sets permissionGranted.
     */
    public static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION};

    private static final String TAG = "LabNetworkDeviceActivity";

    /**
     * Set in initView from the intent extra "needCoap", which defaults to true. It is passed to
     * queryDiscoveredDevice and lengthens the progress timeout from 10 to 14 seconds.
     */
    public boolean needCoap;

    /**
     * One-shot latch: the first showProgressBar call clears it, so later calls neither show the
     * progress views again nor schedule another hide timer. Nothing in this class sets it back to
     * true.
     */
    public boolean progressBarShowable = true;
    /**
     * Set when the user confirms the location dialog; onRestart clears it and retries
     * startDiscovery once the user comes back from the location settings.
     */
    public boolean locationSettingPending;

    /**
     * Only a validated Wi-Fi network starts discovery; cellular and other transports are just
     * logged, and losing a network empties the list of discovered devices.
     */
    public ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            super.onAvailable(network);
            LogUtil.logDebug(TAG, "onAvailable: network connected");
        }

        @Override
        public void onCapabilitiesChanged(Network network,
                NetworkCapabilities networkCapabilities) {
            super.onCapabilitiesChanged(network, networkCapabilities);
            // Without NET_CAPABILITY_VALIDATED nothing happens at all, so a Wi-Fi network that has
            // not yet passed validation does not trigger a scan.
            if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    LogUtil.logDebug(TAG, "onCapabilitiesChanged: WIFI!");
                    LogUtil.logInfo(TAG, "startDiscovery: onCapabilitiesChanged WIFI!");
                    startDiscovery();
                } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    LogUtil.logDebug(TAG, "onCapabilitiesChanged: data network!");
                } else {
                    LogUtil.logDebug(TAG, "onCapabilitiesChanged: unknow network!");
                }
            }
        }

        @Override
        public void onLost(Network network) {
            super.onLost(network);
            LogUtil.logInfo(TAG, "startDiscovery: lost network");
            // Drops the devices found on the lost network so that stale entries are not offered
            // for adding.
            clearDiscoveredDevices();
        }
    };

    /**
     * Registered for "event_type_network_state_changed" in initData and unregistered in onDestroy;
     * the two calls must stay paired.
     */
    public IObserver<NetworkStateChangedEvent> networkStateObserver = new NetworkStateChangedObserver(
            networkCallback);

    private void registerNetworkStateListener() {
        SimpleEventBus.registerAll(networkStateObserver, "event_type_network_state_changed");
    }

    private void unregisterNetworkStateListener() {
        SimpleEventBus.unregisterAll(networkStateObserver, "event_type_network_state_changed");
    }

    @Override
    public int getDialogType() {
        return R.string.mine_lab_network_device_add_two_tip;
    }

    @Override
    public int getResId() {
        return R.layout.activity_lab_network_device;
    }

    @Override
    public void setContentView() {
        // Assigns the binding that every view method below reads, so this must run before any of
        // them touches a view.
        binding = DataBindingUtil.setContentView(this, getResId());
    }

    @Override
    public void loadDeviceData() {
        // Reads the saved devices of group 1 and skips soft-deleted rows. Each remaining row is
        // marked as added and moved into group 1, then appended to addedDevices. A null or empty
        // result leaves addedDevices unchanged.
        List<LabDeviceEntity> entityList = LabDevManager.getInstance()
                .queryAllLabDevices(1);
        if (entityList != null && entityList.size() > 0) {
            for (LabDeviceEntity routerEntity : entityList) {
                if (routerEntity.isDeleted) {
                    continue;
                }

                routerEntity.setAdded(true);
                routerEntity.setGroup(1);
                LogUtil.logDebug(TAG, "DeviceManager getHistoryDev show: routerEntity = "
                        + routerEntity);
                addedDevices.add(routerEntity);
            }
        }
    }

    @Override
    public void onSwitchAction() {
        // Reads the switch state after the toggle, reports it to analytics, then saves it as 1 or
        // 0.
        boolean enabled = binding.labNetworkDeviceSwitch.getSwitchChecked().isChecked();
        trackDiscoverSwitch(enabled);
        setDiscoveryEnabled(enabled ? 1 : 0);
    }

    @Override
    public void deleteDevice() {
        // Deletes selectedDevice by nodeId. On success it posts message 3 and notifies
        // "PERSONAL_DEV" observers. A false result or a failure resets processing, so the user can
        // try again.
        LabDevManager.getInstance()
                .deleteDevice(1, selectedDevice.nodeId,
                        new DeviceCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean isSuccess) {
                                if (isSuccess) {
                                    handler.sendEmptyMessage(3);
                                    FlowableFactory.notifyObservers(new String[]{"PERSONAL_DEV"});
                                } else {
                                    processing = false;
                                }
                            }

                            @Override
                            public void onFail(String errorCode, String errorInfo) {
                                LogUtil.logInfo(TAG, "deleteDevice fail: errorCode = " + errorCode
                                        + " ,errorInfo = " + errorInfo);
                                processing = false;
                            }
                        });
    }

    public void setDiscoveryEnabled(int enabled) {
        // Saved with a null callback, so the result is not observed here. Only the value 0 hides
        // the router tip.
        LabDevManager.getInstance().saveDevDiscoverSwitch(1, enabled, null);
        if (enabled == 0) {
            hideRouterTip();
        }
    }

    @Override
    public void queryAddedDevices() {
        // Fetches the saved discovery switch and hands it to the handler as message 2, with the
        // Boolean in obj, so the handler's thread applies it.
        LabDevManager.getInstance()
                .getDevDiscoverSwitch(1, new DeviceCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean isEnable) {
                        Message msg = new Message();
                        msg.what = 2;
                        msg.obj = isEnable;
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onFail(String errorCode, String errorInfo) {
                    }
                });
    }

    @Override
    public void startDiscovery() {
        // The guards run in a fixed order: permission, then the location service, then the Wi-Fi
        // switch. Only the location check shows a dialog; the other two just log and return.
        if (!permissionGranted) {
            LogUtil.logInfo(TAG, "startDiscovery fail: not have permission.");
            return;
        }

        // When the location service is off, the dialog is shown instead of scanning. Confirming it
        // sets locationSettingPending, so onRestart repeats this call.
        if (!SysUtil.isLocationSwitchOn(mContext)) {
            LogUtil.logInfo(TAG, "startDiscovery return: location service turn off");
            showLocationServiceDialog();
            return;
        }

        // 是否打开WLAN开关
        if (!ConnectionUtil.isWifiSwitchEnabled(mContext)) {
            LogUtil.logInfo(TAG, "startDiscovery return: wifi not enable");
            return;
        }

        // The scan goes ahead only when the manager's callback reports true; false or a failure
        // leaves the current list and progress state as they are.
        LabDevManager.getInstance()
                .notifyDeviceDiscoverResult(1, new DeviceCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean isNotify) {
                        if (isNotify) {
                            // 当前是否为同一台路由器
                            LabDeviceEntity oldDevice = LabDevManager.getInstance().getNetDeviceEntity(1, mContext);
                            // Skips the scan when the router LabDevManager holds for group 1 has
                            // the same nodeId as the first discovered entry. Example: both ids are
                            // "A", so the method returns without clearing the list or showing
                            // progress.
                            if (oldDevice != null && addDevices.size() > 0 && TextUtils.equals(oldDevice.getNodeId(), addDevices.get(0).getNodeId())) {
                                LogUtil.logInfo(TAG, "startDiscovery cancel: the same router.");
                                return;
                            }

                            // The list is cleared before progress is shown, so that
                            // hideProgressViews later judges only the results of this scan.
                            clearDiscoveredDevices();
                            showProgressBar();
                            LabDevManager.getInstance()
                                    .queryDiscoveredDevice(1,
                                            1, new DeviceCallback<DeviceInfo>() {
                                                @Override
                                                public void onSuccess(DeviceInfo deviceInfo) {
                                                    handleDeviceFound(deviceInfo);
                                                }

                                                @Override
                                                public void onFail(String errorCode,
                                                        String errorInfo) {
                                                }
                                            }, needCoap);
                        }
                    }

                    @Override
                    public void onFail(String errorCode, String errorInfo) {
                    }
                });
    }

    @Override
    public void stopDiscovery() {
        // Hides the progress views first, then stops the group-1 scan. onDestroy also calls it.
        hideProgressBar();
        LabDevManager.getInstance().stopDiscoverDevice(1, 1);
    }

    /**
     * Drops a null DeviceInfo, a failed conversion and a nodeId that is already listed. Any other
     * device is marked as not added in group 1, appended, the progress is hidden, and message 1 is
     * posted to refresh the list.
     */
    public final void handleDeviceFound(DeviceInfo deviceInfo) {
        LogUtil.logInfo(TAG, "DeviceManager onDeviceFound!!");
        if (deviceInfo == null) {
            LogUtil.logInfo(TAG, "DeviceManager onDeviceFound fail: null deviceInfo");
            return;
        }

        LabDeviceEntity routerEntity = LabDevManager.getInstance().convertNetDeviceToEntity(deviceInfo);
        if (routerEntity == null) {
            LogUtil.logInfo(TAG, "DeviceManager onDeviceFound fail: transfer null entity");
            return;
        }

        if (isDeviceAlreadyAdded(routerEntity)) {
            LogUtil.logInfo(TAG, "DeviceManager onDeviceFound fail: already add deviceInfo");
            return;
        }

        routerEntity.setGroup(1);
        routerEntity.setAdded(false);

        // 调试日志
        LogUtil.logDebug(TAG, "DeviceManager onDeviceFound add: routerEntity = " + routerEntity);
        addDevices.add(routerEntity);

        hideProgressBar();
        handler.sendEmptyMessage(1);
    }

    /**
     * Linear search by nodeId with TextUtils.equals, which also treats two null ids as equal.
     * Example: the list holds ids "A" and "B"; a new "B" returns true and a new "C" returns false.
     */
    public final boolean isDeviceAlreadyAdded(LabDeviceEntity routerEntity) {
        if (addDevices != null && addDevices.size() > 0) {
            for (LabDeviceEntity addedDeviceEntity : addDevices) {
                if (TextUtils.equals(addedDeviceEntity.getNodeId(), routerEntity.getNodeId())) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Posts a refresh only when something was removed, so calling it on an empty list causes no
     * redraw.
     */
    public final void clearDiscoveredDevices() {
        if (addDevices.size() > 0) {
            addDevices.clear();
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void startAddDevice() {
        // Saves selectedDevice. On success it posts message 5 with the returned position in arg1,
        // notifies "PERSONAL_DEV" observers, reports the add as "THIRD_ROUTER" and hides the
        // router tip. On failure it posts message 4.
        LabDevManager.getInstance()
                .insertLabDevice(1, selectedDevice, new DeviceCallback<Integer>() {
                    @Override
                    public void onSuccess(Integer position) {
                        Message msg = new Message();
                        msg.what = 5;
                        msg.arg1 = position;
                        handler.sendMessage(msg);
                        FlowableFactory.notifyObservers(new String[]{"PERSONAL_DEV"});
                        trackAddDeviceEvent(selectedDevice.nodeId, selectedDevice.prodId,
                                "THIRD_ROUTER", selectedDevice.devName);
                        hideRouterTip();
                    }

                    @Override
                    public void onFail(String errorCode, String errorInfo) {
                        handler.sendEmptyMessage(4);
                        LogUtil.logInfo(TAG, "insertThirdRouterDevice fail: errorCode = " + errorCode
                                + " ,errorInfo = " + errorInfo);
                    }
                });
    }

    @Override
    public void onDeviceInfo(com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo info) {
        LogUtil.logInfo(TAG, "openThirdRouterPluginDetailPage start");
        // When the plugin package is installed, it starts the plugin with nodeId and devType only.
        // Otherwise it builds fuller parameters, adding prodId and the plugin name, and opens
        // PluginDownloadActivity with them under "startParams".
        if (PluginApiManager.getInstance().isPluginExist(NativePluginConstant.thirdDevicePluginPackage)) {
            StartPluginParam param = StartPluginParam.newBuilder().setNodeId(info.getNodeId())
                    .setDevType(info.getDevType()).build();
            PluginApiManager.getInstance().startPlugin(mContext, info, param,
                    (success, msg) -> onPluginStartResult(info, success, msg));
        } else {
            LogUtil.logInfo(TAG, "openThirdRouterPluginDetailPage not exist");
            // 插件未安装时跳转到插件下载页
            StartPluginParam param = StartPluginParam.newBuilder().setNodeId(info.getNodeId())
                    .setDevType(info.getDevType()).setProdId(info.getProdId())
                    .setPluginName(NativePluginConstant.thirdDevicePluginPackage)
                    .build();
            Intent intent = new Intent();
            intent.setClass(mContext, PluginDownloadActivity.class);
            intent.putExtra("startParams", param);
            IntentHelper.startActivitySafe(mContext, intent, TAG);
        }
    }

    /**
     * Static and uses the application context rather than the activity. Only a successful start
     * shows the widget dialog; a failure is only logged.
     */
    public static void onPluginStartResult(com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo info,
            boolean success, String msg) {
        LogUtil.logInfo(TAG, "openThirdRouterPluginDetailPage result: " + success);
        if (success) {
            CreateWidgetDialogManager.getInstance().showDialog(HonorApplicationUtil.getContext(), info);
        }
    }

    public final void hideRouterTip() {
        LogUtil.logInfo(TAG, "Third router notifyHideRouterTip hide.");
        // Posts a message with the card hidden and tips type 8 on the default EventBus;
        // subscribers to MsgNotifyTipEvent receive it.
        MsgNotifyBean msgNotifyBean = new MsgNotifyBean();
        msgNotifyBean.setShowCard(false);
        msgNotifyBean.setTipsType(8);
        EventBus.getDefault().post(new MsgNotifyTipEvent(msgNotifyBean));
    }

    @Override
    public void showProgressBar() {
        // Returns at once once the latch is cleared, so repeated scans do not stack progress views
        // or hide timers.
        if (!progressBarShowable) {
            return;
        }

        progressBarShowable = false;
        // Both steps are scheduled on the Android main thread, so this method works whatever
        // thread calls it.
        AndroidSchedulers.mainThread().scheduleDirect(() -> showProgressViews());
        // The timer is 14 seconds with CoAP and 10 seconds without. When it fires the progress
        // hides even if nothing was found, which lets the empty-state views appear.
        AndroidSchedulers.mainThread().scheduleDirect(() -> hideProgressBarDelayed(), needCoap ? 14L : 10L,
                TimeUnit.SECONDS);
    }

    public final void showProgressViews() {
        binding.itemLabProgressAddTitle.setVisibility(View.VISIBLE);
        binding.itemLabProgressView.setVisibility(View.VISIBLE);
        updateAddVisibility(true);
    }

    @Override
    public void hideProgressBar() {
        UiUtil.k(this, () -> hideProgressViews());
    }

    public final void hideProgressBarDelayed() {
        hideProgressBar();
    }

    /**
     * The progress views go GONE before updateAddVisibility runs. This order matters, because
     * updateAddVisibility(false) returns early while the progress title is still visible.
     */
    public final void hideProgressViews() {
        binding.itemLabProgressAddTitle.setVisibility(View.GONE);
        binding.itemLabProgressView.setVisibility(View.GONE);

        if (addDevices.size() > 0) {
            updateAddVisibility(true);
        } else {
            updateAddVisibility(false);
        }
    }

    @Override
    public void updateAddVisibility(boolean hasAddDevices) {
        if (hasAddDevices) {
            binding.labNetworkDeviceAddTip.setText(R.string.mine_lab_network_device_add_tip);
            binding.labNetworkDeviceNoDeviceAdd.setVisibility(View.GONE);
            binding.labNetworkDeviceNoDeviceAddCause.setVisibility(View.GONE);
        } else {
            // 正在搜索设备时，不显示无设备图片
            if (binding.itemLabProgressAddTitle.getVisibility() == View.VISIBLE) {
                return;
            }

            binding.labNetworkDeviceAddTip.setText(R.string.mine_lab_network_no_device_add_tip);
            binding.labNetworkDeviceNoDeviceAdd.setVisibility(View.VISIBLE);
            binding.labNetworkDeviceNoDeviceAddCause.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initView() {
        super.initView();
        // Read after super.initView, and it falls back to true when the extra is missing.
        needCoap = IntentHelper.getBooleanSafe(getIntent(), "needCoap", true);

        LogUtil.logInfo(TAG, "deviceLog_lab router start discovery needCoap " + needCoap);
        // Fills the two placeholders of the cause text with "1" and "2".
        binding.labNetworkDeviceNoDeviceAddCause
                .setText(getString(R.string.mine_lab_network_no_device_add_cause2, "1", "2"));
    }

    @Override
    public void initData() {
        super.initData();
        LabDevManager.getInstance().getConfigProdId(1);

        // The permission check runs before the network observer is registered. A validated Wi-Fi
        // event can reach startDiscovery only after this, and that call depends on
        // permissionGranted.
        checkPermissions(LOCATION_PERMISSIONS);
        registerNetworkStateListener();
    }

    @Override
    public void onClick(View view) {
        // Only records the instrumentation enter and exit for a click; this class does nothing
        // else with clicks.
        NBSActionInstrumentation.onClickEventEnter(view);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();

        // Runs a discovery that the location dialog put off. The flag is cleared first, so each
        // confirm causes only one retry.
        if (locationSettingPending) {
            locationSettingPending = false;
            startDiscovery();
        }
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Removes the observer registered in initData and stops the scan that startDiscovery
        // started.
        super.onDestroy();
        unregisterNetworkStateListener();
        stopDiscovery();
    }

    /**
     * Builds a security-style dialog that cannot be cancelled by tapping outside it. When create3
     * returns null nothing is shown, and discovery stays stopped until another trigger calls
     * startDiscovery.
     */
    public final void showLocationServiceDialog() {
        String cancel = getResources().getString(R.string.adddevice_cancel);
        String enable = getResources().getString(R.string.adddevice_enable);
        String msg = getResources().getString(R.string.adddevice_enableLocation);

        CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
        builder.setStyle(CustomDialog.STYLE.SECURITY_ALERT)
                .setCancelable(false)
                .setNegativeButton(cancel, (dialog, which) -> onLocationDialogCancel(dialog, which))
                .setPositiveButton(enable, (dialog, which) -> onLocationDialogConfirm(dialog, which));
        builder.setMessage(msg);
        CustomDialog customDialog = builder.create3();
        if (customDialog == null) {
            return;
        }

        customDialog.show();
    }

    /**
     * Cancel closes the dialog without setting locationSettingPending, so onRestart does not
     * retry.
     */
    public final void onLocationDialogCancel(DialogInterface dialog, int which) {
        dismissDialog();
        dialog.cancel();
    }

    /**
     * The flag is set before the location settings open, so that onRestart sees it when the user
     * returns.
     */
    public final void onLocationDialogConfirm(DialogInterface dialog, int which) {
        LogUtil.logInfo(TAG, "location dialog confirm click");
        dismissDialog();
        locationSettingPending = true;
        setLocationService();
    }

    public void trackDiscoverSwitch(boolean enabled) {
        // The LinkedHashMap keeps the event's parameters in insertion order.
        LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
        hashMap.put("switch", enabled ? "on" : "off");
        DeviceConnectingHAManager.getInstance()
                .reportHomeEvent("030000904", "event_lab_net_discover_switch", hashMap);
    }

    public void trackAddDeviceEvent(String deviceId, String prodId, String type, String name) {
        LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
        // The same nodeId is reported under both "mac" and "devid".
        hashMap.put("mac", deviceId);
        hashMap.put("devid", deviceId);
        hashMap.put("prdId", prodId);
        hashMap.put("devType", type);
        hashMap.put("deviceName", name);
        DeviceConnectingHAManager.getInstance()
                .reportHomeEvent("030000905", "event_lab_net_add_dev", hashMap);
    }

    /**
     * dispatchTouchEvent
     *
     * @param ev MotionEvent
     * @return boolean
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The gesture instrumentation sees each touch before the normal dispatch, whose result is
        // returned unchanged.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key code for instrumentation, then leaves the key handling to the
        // superclass.
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

}
