/*
 * Lists third-party Bluetooth audio devices in the lab screen: stored devices from LabDevManager
 * appear as added, and candidates come from BleDeviceManager's cached list and can be added or
 * deleted. Candidates reach the screen through handleDeviceFound, which clears addDevices and
 * passes each cached entity to identifyDevice. The text-identification callback then sets a show
 * name and appends the entity, deduplicated by MAC, before sending message 1 to the base class
 * handler. The list is rebuilt in initData, in startDiscovery when permission is granted, and on
 * every ThirdAudioDeviceRefreshEvent. Matching Bluetooth broadcasts trigger a delayed
 * refreshDeviceList(false). onDestroy unregisters exactly the observer and receiver instances that
 * initView registered.
 */
package com.hihonor.magichome.activity.mine.lab;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hihonor.magichome.R;
import com.hihonor.magichome.SimpleEventBus.base.BaseEvent;
import com.hihonor.magichome.SimpleEventBus.base.IObserver;
import com.hihonor.magichome.SimpleEventBus.base.SimpleEventBus;
import com.hihonor.magichome.SimpleEventBus.bean.MsgNotifyBean;
import com.hihonor.magichome.SimpleEventBus.events.MsgNotifyTipEvent;
import com.hihonor.magichome.SimpleEventBus.events.ThirdAudioDeviceRefreshEvent;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.createwidget.CreateWidgetDialogManager;
import com.hihonor.magichome.activity.plugin.PluginDownloadActivity;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.adddevice.models.BluetoothDeviceManager;
import com.hihonor.magichome.database.LabDeviceEntity;
import com.hihonor.magichome.devicemanager.FlowableFactory;
import com.hihonor.magichome.devicemanager.data.BleDeviceManager;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.lab.LabDevManager;
import com.hihonor.magichome.pluginmanager.PluginApiManager;
import com.hihonor.magichome.pluginmanager.bean.StartPluginParam;
import com.hihonor.magichome.pluginmanager.constant.NativePluginConstant;
import com.hihonor.magichome.riskManage.TextIdentifyProxy;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.UiUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * APP实验室音频设备管理
 */
@Route(path = "/my/lab_audio_device", name = "音频设备管一管", extras = 1)
@NBSInstrumented
public class LabAudioDeviceActivity extends LabDeviceBaseActivity implements View.OnClickListener {
    private static final String TAG = "LabAudioDeviceActivity";

    //蓝牙设备权限
    public static final String[] bluetoothPermissions = new String[] {
            Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN
    };

    /**
     * Created in initView and used both to register the Bluetooth receiver there and to unregister
     * it in onDestroy. It is null before initView runs.
     */
    public BluetoothDeviceManager bluetoothDeviceManager;

    /**
     * Kept in a field so onDestroy can pass the same instance to unregisterBluetoothReceiver.
     */
    public BroadcastReceiver bluetoothReceiver;

    /**
     * Created lazily on the first identifyDevice call and reused for every later one.
     */
    public TextIdentifyProxy textIdentifyProxy;

    /**
     * A single lambda instance is held in a final field because SimpleEventBus.unregisterAll in
     * onDestroy must receive the same observer object that registerAll got in initView.
     */
    public final IObserver<BaseEvent> eventObserver = event -> this.onWatchedEvent(event);

    @Override
    public int getResId() {
        // The binding's views are named labNetworkDevice..., and initView overwrites their titles,
        // texts and image for audio devices.
        return R.layout.activity_lab_network_device;
    }

    @Override
    public int getDialogType() {
        return R.string.mine_lab_audio_device_add_two_tip;
    }

    /**
     * Requires bluetoothDeviceManager to be set, which initView does right before calling this.
     */
    public final void registerBluetoothReceiver() {
        bluetoothReceiver = new BroadcastReceiver() {
            // Despite its name, this runs for every action matched in onReceive. It moves the
            // refresh onto this activity's UI thread.
            public final void scheduleBluetoothOff() {
                UiUtil.runOnUiThread(LabAudioDeviceActivity.this, this::onBluetoothAdapterOff);
            }

            public final void onBluetoothAdapterOff() {
                // Passing false skips the removal of the selected device's MAC in
                // refreshDeviceList, so a broadcast-driven refresh needs no selectedDevice.
                refreshDeviceList(Boolean.FALSE);
            }

            @Override
            public void onReceive(Context context, Intent intent) {
                LogUtil.i(TAG, "receive bluetooth adapter:", intent.getAction());
                // Reacts to adapter state, bonding, ACL connect and disconnect, alias, headset
                // connection and the battery-level action given by string; any other action is
                // ignored.
                if (TextUtils.equals(intent.getAction(), BluetoothAdapter.ACTION_STATE_CHANGED) || TextUtils.equals(
                        intent.getAction(), BluetoothDevice.ACTION_BOND_STATE_CHANGED) || TextUtils.equals(
                        intent.getAction(), BluetoothDevice.ACTION_ACL_CONNECTED) || TextUtils.equals(intent.getAction(),
                        BluetoothDevice.ACTION_ALIAS_CHANGED) || TextUtils.equals(intent.getAction(),
                        BluetoothDevice.ACTION_ACL_DISCONNECTED) || TextUtils.equals(intent.getAction(),
                        BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED) || TextUtils.equals(intent.getAction(),
                        "android.bluetooth.device.action.BATTERY_LEVEL_CHANGED")) {
                    // Each matching broadcast schedules its own refresh 1000 ms later on the
                    // thread pool, so a burst of three broadcasts yields three refreshes rather
                    // than one.
                    ThreadPoolManager.getInstance().executeDelayed(this::scheduleBluetoothOff, 1000);
                }
            }
        };
        bluetoothDeviceManager.registerBluetoothReceiver(bluetoothReceiver, mContext);
    }

    @Override
    public void loadDeviceData() {
        // Reads the stored lab devices for type 2, the value every LabDevManager call in this
        // class uses. A null or empty result leaves addedDevices untouched.
        List<LabDeviceEntity> labAudio = LabDevManager.getInstance().queryAllLabDevices(2);
        if (labAudio == null || labAudio.size() <= 0) {
            return;
        }
        for (LabDeviceEntity audioEntity : labAudio) {
            // Entities flagged as deleted are returned by the query but not shown.
            if (audioEntity.isDeleted) {
                continue;
            }
            // Stored devices are marked as added and placed in group 1, while candidates from
            // identifyDevice get added=false in the same group.
            audioEntity.setAdded(true);
            audioEntity.setGroup(1);
            LogUtil.d(TAG, "DeviceManager getHistoryDev show: audioEntity = " + audioEntity);
            addedDevices.add(audioEntity);
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Storage is prepared first, then permissions are checked. Next the currently cached
        // third-party BLE list is shown at once, and only then is BleDeviceManager asked to
        // refresh it. A ThirdAudioDeviceRefreshEvent reaching the observer rebuilds the list
        // again.
        LabDevManager.getInstance().prepareLabDevices(2);
        checkPermissions(bluetoothPermissions);
        handleDeviceFound();
        BleDeviceManager.getInstance(mContext).refreshThirdAudioDevices();
    }

    @Override
    public void initView() {
        super.initView();
        binding.appBar.setTitle(R.string.mine_lab_main_item_audio_device_title);
        binding.labNetworkDeviceNoDeviceAdd.setText(R.string.mine_lab_audio_no_device_add_cause);
        // Fills the two placeholders of the cause text with 1 and 2.
        binding.labNetworkDeviceNoDeviceAddCause.setText(getString(R.string.mine_lab_audio_no_device_add_cause2,
                1, 2));
        binding.labNetworkDeviceIllustration.setImageResource(R.mipmap.lab_illustration_audio_device);
        binding.labNetworkDeviceSwitch.setMainTitle(getString(R.string.mine_lab_discovery_new_audio_device));
        binding.labNetworkDeviceSwitch.setSubTitle(getString(R.string.mine_lab_add_home_new_audio_device));
        SimpleEventBus.registerAll(eventObserver,
                "event_third_audio_refresh_device");
        // The manager must exist before registerBluetoothReceiver runs, because that method hands
        // the receiver to it.
        bluetoothDeviceManager = new BluetoothDeviceManager(mContext);
        registerBluetoothReceiver();
    }

    @Override
    public void setContentView() {
        binding = DataBindingUtil.setContentView(this, getResId());
    }

    @Override
    public void startDiscovery() {
        // permissionGranted is maintained by the base class after checkPermissions. Without it,
        // nothing is rebuilt.
        if (!permissionGranted) {
            LogUtil.i(TAG, "startDiscovery fail: not have permission.");
            return;
        }
        // Discovery here only re-reads BleDeviceManager's cached list; no scan is started, which
        // is why stopDiscovery has nothing to stop.
        handleDeviceFound();
    }

    @Override
    public void stopDiscovery() {
    }

    @Override
    public void deleteDevice() {
        // Deletes by the selected device's node ID, so selectedDevice must be set before this is
        // called.
        LabDevManager.getInstance().deleteDevice(2, selectedDevice.nodeId, new DeviceCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean status) {
                if (status) {
                    // Message 3 goes to the base class handler. The processing flag is not cleared
                    // on this path, only on the false and failure paths below.
                    handler.sendEmptyMessage(3);
                    FlowableFactory.notifyObservers(new String[]{"PERSONAL_DEV"});
                    BleDeviceManager.getInstance(mContext).refreshThirdAudioDevices();
                } else {
                    // A false status is treated like a failure: processing is reset, and no
                    // message or refresh is sent.
                    processing = false;
                }
            }

            @Override
            public void onFail(final String errorCode, final String errorDEsc) {
                LogUtil.e(TAG, "deleteDevice fail: errorCode = " + errorCode + " ,errorInfo = " + errorDEsc);
                processing = false;
            }
        });
    }

    public void updateDiscoveryMode(final int mode) {
        // Persists the mode without a callback, so a failed save is not reported.
        LabDevManager.getInstance().saveDevDiscoverSwitch(2, mode, null);
        // Only mode 2, the switch-on value from onSwitchAction, keeps the audio tip; mode 1 hides
        // it.
        if (mode != 2) {
            notifyHideAudioTip();
        }
    }

    @Override
    public void queryAddedDevices() {
        LabDevManager.getInstance().getDevDiscoverSwitch(2, new DeviceCallback<Boolean>() {
            @Override
            public void onSuccess(final Boolean isDiscover) {
                final Message msg = new Message();
                // Both paths send message 2 carrying a Boolean, so the handler always receives a
                // switch state.
                msg.what = 2;
                msg.obj = isDiscover;
                handler.sendMessage(msg);
            }

            @Override
            public void onFail(final String errorCode, final String errorDEsc) {
                final Message msg = new Message();
                msg.what = 2;
                // Falls back to the locally cached switch state when the remote query fails.
                msg.obj = LabDevManager.getInstance().isDiscoverEnabled(2);
                handler.sendMessage(msg);
            }
        });
    }

    @Override
    public void onSwitchAction() {
        boolean isOn = binding.labNetworkDeviceSwitch.getSwitchChecked().isChecked();
        // Checked maps to mode 2 and unchecked to 1. For example, turning the switch off reports
        // "off" and then calls updateDiscoveryMode(1), which hides the audio tip.
        int mode = isOn ? 2 : 1;
        reportDiscoverSwitch(isOn);
        updateDiscoveryMode(mode);
    }

    @Override
    public void refreshDeviceList(final boolean sendEnd) {
        if (sendEnd) {
            // Only when sendEnd is true is the selected device's MAC removed from
            // BleDeviceManager's candidate map, so selectedDevice must be non-null in that case.
            BleDeviceManager.getInstance(mContext).deleteAddThirdBleDevMap(selectedDevice.getDevMac1());
        }
        super.refreshDeviceList(sendEnd);
    }

    // 根据是否有可添加设备切换提示文案与无设备说明的显示
    @Override
    public void updateAddVisibility(boolean hasDevice) {
        if (hasDevice) {
            binding.labNetworkDeviceAddTip.setText(R.string.mine_lab_audio_device_add_tip);
            binding.labNetworkDeviceNoDeviceAdd.setVisibility(View.GONE);
            binding.labNetworkDeviceNoDeviceAddCause.setVisibility(View.GONE);
        } else {
            binding.labNetworkDeviceAddTip.setText(R.string.mine_lab_network_no_device_add_tip);
            binding.labNetworkDeviceNoDeviceAdd.setVisibility(View.VISIBLE);
            binding.labNetworkDeviceNoDeviceAddCause.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void startAddDevice() {
        if (selectedDevice != null) {
            selectedDevice.setDeleted(false);
        }
        // On success, message 5 carries the stored count in arg1, PERSONAL_DEV observers are
        // notified, the add is reported with devType THIRD_AUDIO, and the tip is hidden. On
        // failure only message 4 is sent.
        LabDevManager.getInstance().insertLabDevice(2, selectedDevice, new DeviceCallback<Integer>() {
            @Override
            public void onSuccess(Integer size) {
                LogUtil.i(TAG, "insertThirdAudioDevice success: size = " + size);
                Message msg = new Message();
                msg.what = 5;
                msg.arg1 = size;
                handler.sendMessage(msg);
                FlowableFactory.notifyObservers(new String[]{"PERSONAL_DEV"});
                reportAddDevice(selectedDevice.getDevMac1(), selectedDevice.prodId,
                        "THIRD_AUDIO", selectedDevice.getDevName());
                notifyHideAudioTip();
            }

            @Override
            public void onFail(final String errorCode, final String errorInfo) {
                handler.sendEmptyMessage(4);
                LogUtil.e(TAG, "insertThirdAudioDevice fail: errorCode = " + errorCode + " ,errorInfo = " + errorInfo);
            }
        });
    }

    /**
     * Synchronized so that calls from initData, startDiscovery and the event observer rebuild
     * addDevices one at a time.
     */
    public final synchronized void handleDeviceFound() {
        LogUtil.i(TAG, "handleDeviceFound start");
        List<LabDeviceEntity> thirdBleDevices = BleDeviceManager.getInstance(mContext).getAddThirdBleDevList();
        if (ArrayUtils.isEmptyCollection(thirdBleDevices)) {
            LogUtil.i(TAG, "handleDeviceFound addThirdBleDevMap is null!");
            // Sends message 1 only when entries were actually removed, so an already empty list
            // causes no redraw.
            if (!ArrayUtils.isEmptyCollection(addDevices)) {
                addDevices.clear();
                handler.sendEmptyMessage(1);
            }
        } else {
            // Clears first, then feeds each cached entity to identifyDevice, whose identification
            // callback performs the append.
            addDevices.clear();
            LogUtil.i(TAG, "handleDeviceFound addThirdBleDevMap size is " + ArrayUtils.sizeOf(thirdBleDevices));
            thirdBleDevices.forEach(this::identifyDevice);
        }
    }

    /**
     * Matches by getDevMac1 using TextUtils.equals, so two entities with null MACs also count as
     * equal. For example, with addDevices holding MAC A, another entity with MAC A returns true.
     * Null entries in the list are skipped.
     */
    public final boolean containsAddedDevice(LabDeviceEntity audioEntity) {
        if (ArrayUtils.isEmptyCollection(addDevices)) {
            return false;
        }
        for (LabDeviceEntity entity : addDevices) {
            if (entity == null) {
                continue;
            }
            if (TextUtils.equals(entity.getDevMac1(), audioEntity.getDevMac1())) {
                return true;
            }
        }
        return false;
    }

    public final void onThirdDeviceIdentified(LabDeviceEntity audioEntity, boolean flag, String nickName) {
        // When flag is true the proxy's nickName becomes the show name; otherwise the raw device
        // name is used.
        if (flag) {
            audioEntity.setShowName(nickName);
        } else {
            audioEntity.setShowName(audioEntity.getDevName());
        }
        LogUtil.d(TAG, "DeviceManager onDeviceFound add: audioEntity = " + audioEntity);

        // Checked again at callback time, so a MAC appended after identifyDevice's own check is
        // not added twice.
        if (containsAddedDevice(audioEntity)) {
            LogUtil.w(TAG, "mTextIdentifyProxy mAddDevList list is contains entity!");
            return;
        }
        addDevices.add(audioEntity);
        handler.sendEmptyMessage(1);
        LogUtil.i(TAG, "handleDeviceFound mAddDevList size is " + ArrayUtils.sizeOf(addDevices));
    }

    public final void identifyDevice(LabDeviceEntity deviceInfo) {
        if (deviceInfo == null) {
            return;
        }
        if (containsAddedDevice(deviceInfo)) {
            LogUtil.w(TAG, "mAddDevList list is contains entity!");
            return;
        }
        // Marks the entity as a not-yet-added candidate in group 1 with device type 2 before it is
        // identified.
        deviceInfo.setGroup(1);
        deviceInfo.setAdded(false);
        deviceInfo.setDeviceType(2);

        if (textIdentifyProxy == null) {
            textIdentifyProxy = new TextIdentifyProxy();
        }
        // Only the device name is sent for identification. The callback sets the show name and
        // performs the append.
        textIdentifyProxy.doTextIdentifyWithMask(this, deviceInfo.getDevName(),
                (flag, nickName) -> onThirdDeviceIdentified(deviceInfo, flag, nickName));
    }

    @Override
    public void onDeviceInfo(final DeviceInfo deviceInfo) {
        LogUtil.i(TAG, "openLabDevPluginDetailPage start");
        // Without the third-party device plugin, this opens PluginDownloadActivity with node ID,
        // device type, product ID and plugin name under the "startParams" extra. Otherwise it
        // starts the plugin directly with node ID and device type only.
        if (!PluginApiManager.getInstance().isPluginExist(NativePluginConstant.thirdDevicePluginPackage)) {
            LogUtil.i(TAG, "openLabDevPluginDetailPage not exist");
            StartPluginParam param = StartPluginParam.newBuilder().setNodeId(deviceInfo.getNodeId())
                    .setDevType(deviceInfo.getDevType()).setProdId(deviceInfo.getProdId())
                    .setPluginName(NativePluginConstant.thirdDevicePluginPackage).build();
            Intent pluginDownloadIntent = new Intent();
            pluginDownloadIntent.setClass(mContext, PluginDownloadActivity.class);
            pluginDownloadIntent.putExtra("startParams", param);
            IntentHelper.safeStartActivity(mContext, pluginDownloadIntent, TAG);
        } else {
            StartPluginParam param = StartPluginParam.newBuilder().setNodeId(deviceInfo.getNodeId())
                    .setDevType(deviceInfo.getDevType()).build();
            // The result callback shows the widget dialog only when the plugin reports success.
            PluginApiManager.getInstance().startPlugin(mContext, deviceInfo, param,
                    (flag, reason) -> showPluginDetailResult(deviceInfo, flag, reason));
        }
    }

    /**
     * Static, so it takes the application context rather than this activity for the dialog.
     */
    public static void showPluginDetailResult(DeviceInfo deviceInfo, boolean flag, String reason) {
        LogUtil.i(TAG, "openLabDevPluginDetailPage result: " + flag);
        if (flag) {
            CreateWidgetDialogManager.getInstance().showDialog(HonorApplicationUtil.getContext(), deviceInfo);
        }
    }

    public final void onWatchedEvent(BaseEvent baseEvent) {
        LogUtil.i(TAG, "watchedEventOccur!");
        if (baseEvent == null) {
            LogUtil.w(TAG, "watchedEventOccur event is null!");
            return;
        }
        // Only ThirdAudioDeviceRefreshEvent is acted on; any other event is logged and ignored.
        if (baseEvent instanceof ThirdAudioDeviceRefreshEvent) {
            LogUtil.i(TAG, "watchedEventOccur ThirdAudioDeviceRefreshEvent!");
            handleDeviceFound();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopDiscovery();
        // Unregisters with the same observer instance and event key used in initView.
        SimpleEventBus.unregisterAll(eventObserver,
                "event_third_audio_refresh_device");
        // Removes the receiver that registerBluetoothReceiver handed to the manager.
        bluetoothDeviceManager.unregisterBluetoothReceiver(bluetoothReceiver, mContext);
    }

    public final void notifyHideAudioTip() {
        LogUtil.i(TAG, "Third Audio notifyHideAudioTip hide.");
        MsgNotifyBean bean = new MsgNotifyBean();
        // Posts to the default EventBus a tip update with showCard false and tips type 9, for
        // subscribers outside this class.
        bean.setShowCard(Boolean.FALSE);
        bean.setTipsType(9);
        EventBus.getDefault().post(new MsgNotifyTipEvent(bean));
    }

    @Override
    public boolean dispatchTouchEvent(android.view.MotionEvent ev) {
        // This and the other lifecycle and input overrides below record an NBS instrumentation
        // event around the super call and add no behaviour of their own.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(View view) {
        // Only records click enter and exit; no view-specific action is taken here.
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

    /**
     * 上报发现开关状态
     *
     * @param switchFlag true:打开
     */
    public void reportDiscoverSwitch(boolean switchFlag) {
        // Sends {"switch": "on"} for true and {"switch": "off"} for false under event ID
        // 030000904.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        String switchStr = switchFlag ? "on" : "off";
        map.put("switch", switchStr);
        HAUtil.reportTaggedEvent("030000904",
                "event_lab_audio_discover_switch", map);
    }

    /**
     * 上报添加设备相关
     *
     * @param macStr   macAddress
     * @param prodId   prodId
     * @param devType  devType
     * @param nickName nickName
     */
    public void reportAddDevice(String macStr, String prodId, String devType, String nickName) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // The MAC is written under both "mac" and "devid", and LinkedHashMap keeps the keys in
        // insertion order for the report.
        map.put("mac", macStr);
        map.put("devid", macStr);
        map.put("prdId", prodId);
        map.put("devType", devType);
        map.put("deviceName", nickName);
        HAUtil.reportTaggedEvent("030000905",
                "event_lab_audio_add_dev", map);
    }
}
