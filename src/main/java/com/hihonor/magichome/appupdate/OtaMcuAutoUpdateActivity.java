/*
 * Shows the devices that support automatic firmware updates, with one master switch and one switch
 * per device. initData calls checkUpdateAll, whose callback fills mDeviceInfoListMap and posts
 * message 100. The main-thread handler then registers property observers and starts a
 * worker-thread database merge, which posts 97 so refreshView rebuilds the list. Switch changes go
 * to the devices on a worker thread and also end with 97. The master switch's clickable state acts
 * as a guard: its listener pushes changes to devices only while it is clickable.
 */
package com.hihonor.magichome.appupdate;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.devicemanager.Device;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.Property;
import com.hihonor.devicemanager.observer.DevicePropertyObserver;
import com.hihonor.magichome.BR;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.adapter.UpdateFirmwareAutoUpdateSwitchAdapter;
import com.hihonor.magichome.database.DevSwitchInfoDaoImpl;
import com.hihonor.magichome.database.DevSwitchInfoEntity;
import com.hihonor.magichome.databinding.ActivityMyOtaMcuAutoUpdateBinding;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.deviceota.DeviceOtaApiManager;
import com.hihonor.magichome.deviceota.IDeviceOta;
import com.hihonor.magichome.deviceota.bean.DevInfoWithAutoSwitch;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * @note 表示提供智能设备OTA固件自动升级开关的页面
 */
@NBSInstrumented
public class OtaMcuAutoUpdateActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private static final String TAG = "OtaMcuAutoUpdateTag";
    public ActivityMyOtaMcuAutoUpdateBinding binding;
    public IDeviceOta deviceOta;
    public DeviceProfileManager deviceProfileManager;
    public UpdateFirmwareAutoUpdateSwitchAdapter adapter;

    public DevSwitchInfoDaoImpl switchInfoDao;
    /**
     * Ordered copy of the map's values, rebuilt by refreshView. Switch tags index into this list,
     * so it must match what the adapter shows.
     */
    public final List<DevInfoWithAutoSwitch> mDeviceInfoList = new ArrayList<>();
    /**
     * Devices keyed by node id. Worker threads update it in changeAutoSwitch and mergeDataBase
     * while the main thread iterates it.
     */
    public final ConcurrentHashMap<String, DevInfoWithAutoSwitch> mDeviceInfoListMap = new ConcurrentHashMap<>();
    /**
     * Records each observer registered in registerPropertyObservers by node id, so onDestroy can
     * unregister the same instances.
     */
    public final HashMap<String, DevicePropertyObserver> mPropertyObservers = new HashMap<>();
    /**
     * Read in initView from the launching intent's nodeId extra and passed to
     * getSupportAutoUpdateOtaDevices.
     */
    public String nodeId;

    /**
     * Locks the master switch and empties the map before querying. On success each returned device
     * is stored under its node id, so a repeated node id keeps the last entry. Message 100 is
     * posted even when the list is empty. On failure only a log line is written, and the master
     * switch stays unclickable.
     */
    private void checkUpdateAll() {
        LogUtil.logInfo(TAG, "checkUpdateAll start mNodeId:" + SecurityUtil.maskEdges(nodeId));
        binding.preferenceFirmwareAutoUpdate.getSwitchChecked().setClickable(false);
        mDeviceInfoListMap.clear();
        deviceOta.getSupportAutoUpdateOtaDevices(nodeId, new DeviceCallback<List<DevInfoWithAutoSwitch>>() {
            @Override
            public void onSuccess(List<DevInfoWithAutoSwitch> devInfoWithAutoSwitches) {
                if (!devInfoWithAutoSwitches.isEmpty()) {
                    for (DevInfoWithAutoSwitch info : devInfoWithAutoSwitches) {
                        mDeviceInfoListMap.put(info.getDeviceInfo().getNodeId(), info);
                    }
                }
                LogUtil.logInfo(TAG, "checkUpdateAll send refresh mDeviceInfoListMap.size() : " + mDeviceInfoListMap.size());
                sendRefreshMessage(100);
            }

            @Override
            public void onFail(String errorCode, String errorInfo) {
                LogUtil.logInfo(TAG, "checkUpdateAll onFail errorCode:" + errorCode + " ,errorInfo:" + errorInfo);
            }
        });
    }

    /**
     * Copies the map into mDeviceInfoList in the map's iteration order and hands that list to the
     * adapter. The master switch is turned on when any device reports "1", but it is never turned
     * off here, so a switch that is already on stays on even if every device is "0".
     */
    private void refreshView() {
        LogUtil.logInfo(TAG, "refreshView start");
        binding.preferenceFirmwareAutoUpdate.getSwitchChecked().setClickable(false);
        mDeviceInfoList.clear();
        boolean preAutoSwitch = false;
        Iterator<Map.Entry<String, DevInfoWithAutoSwitch>> iterator = mDeviceInfoListMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, DevInfoWithAutoSwitch> next = iterator.next();
            DevInfoWithAutoSwitch info = next.getValue();
            mDeviceInfoList.add(info);
            if ("1".equals(info.getAutoSwitchStatus())) {
                preAutoSwitch = true;
            }
        }
        LogUtil.logInfo(TAG, "refreshView mDeviceInfoList size: " + mDeviceInfoList.size() + " isChecked: " + preAutoSwitch);
        adapter.setItems(mDeviceInfoList);
        // The switch is unclickable at this point, so the master listener fired by
        // setSwitchChecked only saves the preference and shows the list. It does not push the
        // state back to every device. Clickability returns on the next line.
        if (preAutoSwitch) {
            binding.preferenceFirmwareAutoUpdate.setSwitchChecked(true);
        }
        binding.preferenceFirmwareAutoUpdate.getSwitchChecked().setClickable(true);
        LogUtil.logInfo(TAG, "refreshView end");
    }

    /**
     * Runs the device calls on the shared thread pool so the UI thread is not held up; the change
     * reaches the screen through message 97.
     */
    public final void changeAutoSwitchAsync(String nodeId, ConcurrentHashMap<String, DevInfoWithAutoSwitch> deviceMap, boolean isOn) {
        //修改开关的入库在改成异步线程处理 ，更新adapter时在主线程
        ThreadPoolManager.getInstance().execute(() -> changeAutoSwitch(nodeId, isOn, deviceMap));
    }

    /**
     * An empty or null nodeId means every device in deviceMap: each non-null entry gets "1" or "0"
     * and the switch is sent to that device. Any other nodeId changes only the matching entry in
     * mDeviceInfoListMap. The device call is given a null callback, so the local status changes
     * without waiting for the device to confirm.
     */
    public final void changeAutoSwitch(String nodeId, boolean isOn, ConcurrentHashMap<String, DevInfoWithAutoSwitch> deviceMap) {
        LogUtil.logInfo(TAG, "changeAutoSwitch start nodeId:" + SecurityUtil.maskEdges(nodeId)
                + " ,isChecked:" + isOn);
        if (TextUtils.isEmpty(nodeId)) {
            for (ConcurrentHashMap.Entry<String, DevInfoWithAutoSwitch> deviceEntry : deviceMap.entrySet()) {
                DevInfoWithAutoSwitch itemDeviceInfo = deviceEntry.getValue();
                if (itemDeviceInfo == null) {
                    continue;
                }
                String deviceNodeId = itemDeviceInfo.getDeviceInfo().getNodeId();
                itemDeviceInfo.setAutoSwitchStatus(isOn ? "1" : "0");
                // 给设备侧下发
                deviceOta.setAutoOtaSwitch2(deviceNodeId, isOn, null);
            }
        } else {
            DevInfoWithAutoSwitch deviceWithAutoSwitch = mDeviceInfoListMap.get(nodeId);
            if (deviceWithAutoSwitch == null) {
                // An unknown node id returns before message 97, so no refresh happens and the
                // master switch keeps its current clickable state.
                return;
            }
            // 给设备侧下发
            deviceOta.setAutoOtaSwitch2(nodeId, isOn, null);
            deviceWithAutoSwitch.setAutoSwitchStatus(isOn ? "1" : "0");
        }
        LogUtil.logInfo(TAG, "send refresh changeAutoSwitch");
        sendRefreshMessage(97);
    }

    /**
     * Copies stored switch statuses from the database onto devices already in the map. Rows whose
     * node id is not in the map are skipped, and no new devices are added. Posting 97 then redraws
     * the list and unlocks the master switch.
     */
    public final void mergeDataBase() {
        List<DevSwitchInfoEntity> dbSwitchInfoList = switchInfoDao.getAll();
        for (DevSwitchInfoEntity db : dbSwitchInfoList) {
            if (!mDeviceInfoListMap.containsKey(db.nodeId)) {
                continue;
            }
            DevInfoWithAutoSwitch info = mDeviceInfoListMap.get(db.nodeId);
            if (null != info) {
                info.setAutoSwitchStatus(db.switchStatus);
                mDeviceInfoListMap.putIfAbsent(db.nodeId, info);
            }
        }
        LogUtil.logInfo(TAG, "send refresh mergeDataBase ");
        sendRefreshMessage(97);
    }

    public final void mergeDataBaseAsync() {
        //异步读取数据库中的数据
        ThreadPoolManager.getInstance().execute(this::mergeDataBase);
    }

    /**
     * Posts to the main-looper handler, so work started from worker threads reaches views on the
     * main thread. Message 97 redraws the list; message 100 registers observers and merges the
     * database.
     */
    public final void sendRefreshMessage(int msgWhat) {
        Message msg = handler.obtainMessage();
        msg.what = msgWhat;
        handler.sendMessage(msg);
    }

    // 注册设备属性监听
    public final void registerPropertyObservers() {
        if (mDeviceInfoListMap.isEmpty()) {
            return;
        }
        // Registers one observer per device on the ota service's autoOtaSwitch property. Entries
        // with no node id are skipped, and a DeviceException for one device is logged without
        // stopping the loop.
        for (Map.Entry<String, DevInfoWithAutoSwitch> observerMap : mDeviceInfoListMap.entrySet()) {
            final DevInfoWithAutoSwitch deviceInfo = observerMap.getValue();
            if (deviceInfo == null) {
                continue;
            }
            String nodeId = deviceInfo.getDeviceInfo().getNodeId();
            if (TextUtils.isEmpty(nodeId)) {
                continue;
            }
            try {
                Device device = deviceProfileManager.getDeviceById(nodeId);
                DevicePropertyObserver observer = this::onPropertyChanged;
                deviceProfileManager.registerPropertyObserver(device,
                        "ota",
                        "autoOtaSwitch",
                        observer);
                // The put comes after a successful registration, so only observers that were
                // actually registered are later unregistered in onDestroy.
                mPropertyObservers.put(nodeId, observer);
            } catch (DeviceException e) {
                LogUtil.logErrorWithCause(TAG, e, "register Device Property Observer error ");
            }
        }
    }

    /**
     * Sets the stored status of the device id reported by the observer, converting the property
     * through deviceOta. Unknown ids are ignored. No refresh is posted, so the list shows the new
     * value only at the next refreshView.
     */
    public final void onPropertyChanged(String mDeviceId, String mServiceId, Property mProperty) {
        LogUtil.logInfo(TAG, "onChanged Property Observer getPropertyValue:  " + mProperty.getPropertyValue());
        DevInfoWithAutoSwitch changeDeviceInfo = mDeviceInfoListMap.get(mDeviceId);
        if (changeDeviceInfo == null) {
            return;
        }
        changeDeviceInfo.setAutoSwitchStatus(deviceOta.getAutoOtaSwitchByProperty(mProperty));
    }

    @Override
    public void setContentView() {
        binding = DataBindingUtil.setContentView(this, getResId());
    }

    @Override
    public int getResId() {
        return R.layout.activity_my_ota_mcu_auto_update;
    }

    @Override
    public void initData() {
        checkUpdateAll();
    }

    /**
     * Wires the app bar, list adapter and master switch listener. It then restores the master
     * switch from preferences and reads nodeId from the intent, which checkUpdateAll uses.
     */
    @Override
    public void initView() {
        binding.appBar.setAppBarListener(this);
        if (binding.appBar.getBackIcon() != null) {
            binding.appBar.getBackIcon().setOnClickListener(this);
        }
        binding.preferenceFirmwareAutoUpdate.setSubTitle(getString(R.string.firmware_auto_update_sub, "2:00 am", "6:00 am"));
        deviceProfileManager = DeviceProfileManager.getInstance(OtaMcuAutoUpdateActivity.this);
        deviceOta = DeviceOtaApiManager.getInstance();
        switchInfoDao = new DevSwitchInfoDaoImpl(mContext);
        LinearLayoutManager layoutManager= new LinearLayoutManager(mContext);
        binding.firmwareAutoUpdateList.setLayoutManager(layoutManager);
        adapter = new UpdateFirmwareAutoUpdateSwitchAdapter(this, com.hihonor.magichome.R.layout.activity_firmware_auto_update_item, BR.otaUpdaterInfo, this);
        adapter.setOnCheckedChangeListener(this);
        binding.firmwareAutoUpdateList.enableOverScroll(false);
        binding.firmwareAutoUpdateList.enablePhysicalFling(false);
        binding.firmwareAutoUpdateList.setAdapter(adapter);

        // Starting unclickable means the restore below only saves the preference and sets list
        // visibility. It does not push the saved state to devices before any device data is
        // loaded.
        binding.preferenceFirmwareAutoUpdate.getSwitchChecked().setClickable(false);
        // 总开关
        binding.preferenceFirmwareAutoUpdate.setOnSwitchCheckedListener((buttonView, isChecked) -> {
            // Every change, including the programmatic ones from refreshView and the restore
            // below, shows or hides the device list and saves the state to preferences. Only a
            // clickable switch with a non-empty map goes on to lock itself and push the state to
            // all devices. The lock is lifted when message 97 reaches refreshView.
            if (isChecked) {
                binding.firmwareAutoUpdateList.setVisibility(View.VISIBLE);
            } else {
                binding.firmwareAutoUpdateList.setVisibility(View.GONE);
            }
            PrefManager.putBooleanPref(mContext, PrefType.PREF_APP_FIRMWARE_AUTO_UPDATE, isChecked);
            LogUtil.logInfo(TAG, "setOnSwitchCheckedListener clickable:  "
                    + binding.preferenceFirmwareAutoUpdate.getSwitchChecked().isClickable());
            if (!binding.preferenceFirmwareAutoUpdate.getSwitchChecked().isClickable()) {
                return;
            }

            if (mDeviceInfoListMap == null || mDeviceInfoListMap.isEmpty()) {
                return;
            }
            binding.preferenceFirmwareAutoUpdate.getSwitchChecked().setClickable(false);
            // The empty node id selects the all-devices branch of changeAutoSwitch.
            changeAutoSwitchAsync("", mDeviceInfoListMap, isChecked);
        });
        boolean autoUpdateSwitchStatus = PrefManager.getBooleanPrefDefault(mContext, PrefType.PREF_APP_FIRMWARE_AUTO_UPDATE);
        binding.preferenceFirmwareAutoUpdate.setSwitchChecked(autoUpdateSwitchStatus);
        // intent param
        nodeId = IntentHelper.getStringSafe(getIntent(), "nodeId");
    }

    /**
     * Handles a per-device switch. Its Integer tag is read as a position in mDeviceInfoList, for
     * example tag 2 selects the third listed device. A tag below 0 or not below the map's size is
     * ignored.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // 子开关
        if (buttonView == null) {
            return;
        }

        if (buttonView.getTag() != null) {
            int position = (Integer) buttonView.getTag();
            if (position >= 0 && position < mDeviceInfoListMap.size()) {
                changeAutoSwitchAsync(mDeviceInfoList.get(position).getDeviceInfo().getNodeId(), mDeviceInfoListMap, isChecked);
            }
        }
    }

    /**
     * Hands each touch to the NBS gesture hook before normal dispatch; the remaining lifecycle and
     * key overrides likewise only wrap the superclass call in NBS hooks.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // Only the title-bar back view closes the screen; any other click passes through the enter
        // and exit hooks without effect.
        if (v.getId() == R.id.titlebar_back) {
            this.finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(Bundle bundle) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Unregisters each recorded observer, looking its device up again by node id. A
     * DeviceException for one device is logged and the loop continues with the rest. Nothing is
     * unregistered if deviceProfileManager was never set.
     */
    @Override
    public void onDestroy() {
        if (mPropertyObservers != null) {
            for (Map.Entry<String, DevicePropertyObserver> observerEntryMap : mPropertyObservers.entrySet()) {
                DevicePropertyObserver observer = observerEntryMap.getValue();
                try {
                    if (deviceProfileManager != null) {
                        Device device = deviceProfileManager.getDeviceById(observerEntryMap.getKey());
                        deviceProfileManager.unregisterDeviceProfileObserver(device,
                                "ota",
                                "autoOtaSwitch",
                                observer);
                    }
                } catch (DeviceException e) {
                    LogUtil.logErrorWithCause(TAG, e, "unregister Device error ");
                }
            }
        }
        super.onDestroy();
    }

    /**
     * Bound to the main looper, so refreshView and the observer registration it triggers update
     * views and the adapter on the UI thread, whichever thread posted the message.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        @Override
        public void handleMessage(@NonNull Message msg) {
            NBSRunnableInstrumentation.preRunMethod(this);
            super.handleMessage(msg);
            switch (msg.what) {
                case 97:
                    // 刷新界面
                    refreshView();
                    break;
                // Message 100 arrives once the device query returns. Observers are registered
                // right here, while the database read moves to a worker thread that later posts
                // 97.
                case 100:
                    // 注册Observer
                    registerPropertyObservers();
                    mergeDataBaseAsync();
                    break;
                default:
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    };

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
