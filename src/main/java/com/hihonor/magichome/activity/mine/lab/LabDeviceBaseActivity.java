/*
 * Base screen for lab devices that keeps two lists, devices that can be added and devices already
 * added. It merges them with title entries into the single list shown by LabDeviceAdapter.
 * Subclasses load the data, run discovery and do the add or delete work; results reach the
 * main-thread handler as numbered messages, which update the lists and redraw. A row tap sets
 * processing and selectedDevice until a result message clears the flag, so taps cannot start a
 * second add or delete meanwhile. initView must run before initData, because refreshing needs the
 * adapter and display list it creates.
 */
package com.hihonor.magichome.activity.mine.lab;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.database.LabDeviceEntity;
import com.hihonor.magichome.databinding.ActivityLabNetworkDeviceBinding;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.lab.LabDevManager;
import com.hihonor.magichome.utils.BusinessDialogUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.RasterizedUI;
import com.hihonor.magichome.utils.ToastUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public abstract class LabDeviceBaseActivity extends BaseActivity {
    private static final String TAG = "LabNetworkDeviceActivity";
    public ActivityLabNetworkDeviceBinding binding;
    public LabDeviceAdapter adapter;
    /**
     * Display list shared with the adapter: a title entry followed by addDevices, then a second
     * title entry followed by addedDevices, each block present only when its list is non-empty.
     */
    public List<LabDeviceEntity> deviceList;
    public List<LabDeviceEntity> addDevices;
    public List<LabDeviceEntity> addedDevices;
    public LabDeviceEntity selectedDevice;
    /**
     * Set when the user leaves to open a device from the success dialog; onResume then reloads
     * everything.
     */
    public boolean needRefresh;
    public boolean permissionGranted = false;
    /**
     * True from a row tap until message 3, 4 or 5 arrives; further taps are ignored in between.
     */
    public boolean processing;

    public final void updateSwitch(boolean isChecked) {
        binding.labNetworkDeviceSwitch.setSwitchChecked(isChecked);
        // Re-attaches onSwitchClick on every call, after the checked state has been set.
        binding.labNetworkDeviceSwitch.setSwitchOnListener(this::onSwitchClick);
    }

    public final void onSwitchClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        onSwitchAction();
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Taps come only from device rows, since the adapter attaches its listener to their buttons
     * alone, so the position lands on a real device rather than a title entry.
     */
    public final void onItemClick(View view, int position) {
        if (processing) {
            return;
        }
        processing = true;
        selectedDevice = deviceList.get(position);
        // An added device is deleted and any other device is added.
        if (selectedDevice.isAdded) {
            deleteDevice();
        } else {
            startAddDevice();
        }
    }

    public abstract void startAddDevice();

    public abstract void deleteDevice();

    public void refreshDeviceList(boolean showTip) {
        // The list is rebuilt from scratch each time. For example, three addable devices and one
        // added device give six rows: title, top, middle, bottom, title, single.
        deviceList.clear();
        if (addDevices.size() > 0) {
            LogUtil.logInfo(TAG, "LabNetworkDeviceActivity refreshData mAddDevList: " + addDevices.size());
            LabDeviceEntity tipEntity = new LabDeviceEntity();
            tipEntity.group = 0;
            tipEntity.devName = mContext.getResources().getString(R.string.mine_lab_device_can_be_added);
            deviceList.add(tipEntity);
            setBackgroundTypes(addDevices);
            deviceList.addAll(addDevices);
            // The add section is shown only while at least one addable device exists.
            updateAddVisibility(true);
        } else {
            updateAddVisibility(false);
        }

        if (addedDevices.size() > 0) {
            LogUtil.logInfo(TAG, "LabNetworkDeviceActivity refreshData mAddedDevList: " + addedDevices.size());
            LabDeviceEntity tipEntity = new LabDeviceEntity();
            tipEntity.group = 0;
            tipEntity.devName = mContext.getResources().getString(R.string.mine_lab_device_be_added);
            deviceList.add(tipEntity);
            setBackgroundTypes(addedDevices);
            deviceList.addAll(addedDevices);
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Marks each device's place within its block for the adapter's backgrounds: a lone device gets
     * 1; otherwise the first gets 2, the last 3 and the rest 0. For example, a block of 3 gives 2,
     * 0, 3. Null or empty lists are left unchanged.
     */
    public final void setBackgroundTypes(List<LabDeviceEntity> devices) {
        if (devices == null || devices.size() == 0) {
            return;
        }
        if (devices.size() == 1) {
            devices.get(0).backgroundType = 1;
        } else {
            for (int i = 0, size = devices.size(); i < size; i++) {
                if (i == 0) {
                    devices.get(i).backgroundType = 2;
                } else if (i == size - 1) {
                    devices.get(i).backgroundType = 3;
                } else {
                    devices.get(i).backgroundType = 0;
                }
            }
        }
    }

    /**
     * Runs on the main looper, so list changes and redraws happen on the UI thread. Message codes:
     * 1 redraws, 2 sets the switch from a Boolean obj, 3 means a delete finished, 4 means an add
     * failed, and 5 means an add finished with arg1 as a count.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        @Override
        public void handleMessage(@NonNull Message msg) {
            NBSRunnableInstrumentation.preRunMethod(this);
            super.handleMessage(msg);
            LogUtil.logInfo(TAG, "LabDeviceActivity mHandler msg.what = " + msg.what);
            if (msg.what == 1) {
                refreshDeviceList(false);
            } else if (msg.what == 2) {
                Object obj = msg.obj;
                if ((obj instanceof Boolean)) {
                    updateSwitch((Boolean)obj);
                }
            } else if (msg.what == 3) {
                // Clears processing even when no device is selected, so taps work again. On a
                // delete, the device only leaves addedDevices before the redraw, and discovery is
                // restarted.
                processing = false;
                if (selectedDevice != null) {
                    addedDevices.remove(selectedDevice);
                    refreshDeviceList(false);
                    ToastUtil.show(mContext, R.string.category_delete_success);
                    startDiscovery();
                }
            } else if (msg.what == 4) {
                ToastUtil.show(mContext, R.string.mine_lab_network_device_add_fail);
                processing = false;
            } else if (msg.what == 5) {
                // A count of 0 or less, or no selected device, only clears processing. Otherwise
                // the dialog's single-or-multiple form depends on whether the count is exactly 1.
                int size = msg.arg1;
                LogUtil.logInfo(TAG, "insertLabDevice success: size = " + size);
                if (size > 0 && selectedDevice != null) {
                    // The go-experience action sets needRefresh before opening the device, so
                    // returning to this screen reloads the lists in onResume.
                    BusinessDialogUtil.showNetDeviceConnectedDialog(mContext, getDialogType(), size == 1, () -> {
                        LogUtil.logDebug(TAG, "insertLabDevice success click go experience.");
                        needRefresh = true;
                        DeviceInfo deviceInfo = LabDevManager.getInstance().transferToDevInfo(selectedDevice);
                        onDeviceInfo(deviceInfo);
                    }, () -> {
                        LogUtil.logDebug(TAG, "insertLabDevice success click got it.");
                    });
                    // Marks the device added and online, then moves it from the addable block to
                    // the added block before the redraw.
                    selectedDevice.isAdded = true;
                    selectedDevice.isOnline = true;
                    addDevices.remove(selectedDevice);
                    addedDevices.add(selectedDevice);
                    refreshDeviceList(true);
                }
                processing = false;
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    };

    public abstract void onDeviceInfo(DeviceInfo deviceInfo);

    public abstract void onSwitchAction();

    public abstract void updateAddVisibility(boolean visibility);

    public abstract void stopDiscovery();

    public abstract void startDiscovery();

    public abstract void loadDeviceData();
    
    public abstract void queryAddedDevices();

    public abstract int getDialogType();

    @Override
    public int getResId() {
        return R.layout.activity_lab_network_device;
    }

    @Override
    public void initData() {
        // Both source lists must exist before loadDeviceData fills them and refreshDeviceList
        // reads them.
        addDevices = new ArrayList<>();
        addedDevices = new ArrayList<>();
        loadDeviceData();
        refreshDeviceList(false);
        queryAddedDevices();
    }

    @Override
    public void initView() {
        // The illustration takes a third of the screen height; for example, a 2400-pixel screen
        // gives an 800-pixel illustration.
        int screenHeight = RasterizedUI.getInstance().getScreenHeight();
        ViewGroup.LayoutParams layoutParams = binding.labNetworkDeviceIllustration.getLayoutParams();
        layoutParams.height = screenHeight / 3;
        // With nested scrolling and vertical scrolling both off, the list lays out all of its rows
        // and does not scroll by itself.
        binding.labNetworkDeviceAdd.setNestedScrollingEnabled(false);
        binding.labNetworkDeviceAdd.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        deviceList = new ArrayList<>();
        adapter = new LabDeviceAdapter(mContext, deviceList);
        // Button taps from the adapter arrive at onItemClick with the bound position.
        adapter.setOnItemClickListener(this::onItemClick);
        binding.labNetworkDeviceAdd.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Discovery is stopped whenever the screen is destroyed.
        stopDiscovery();
    }

    @Override
    public void onPermissionAllGranted() {
        super.onPermissionAllGranted();
        // Discovery starts only once all permissions are granted; a failure just clears this flag.
        permissionGranted = true;
        LogUtil.logInfo(TAG, "startDiscovery: permission granted!");
        startDiscovery();
    }

    @Override
    public void onPermissionFailed(List<String> permission) {
        super.onPermissionFailed(permission);
        permissionGranted = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) {
            LogUtil.logInfo(TAG, "onResume needRefresh.");
            // The flag is cleared first so that only one resume reloads. The reload then follows
            // initData's order and adds a discovery restart.
            needRefresh = false;
            addDevices.clear();
            addedDevices.clear();
            loadDeviceData();
            refreshDeviceList(false);
            queryAddedDevices();
            startDiscovery();
        }
    }

    @Override
    public void setContentView() {
        // binding must be set here before initView and the handler use it.
        binding = DataBindingUtil.setContentView(this, getResId());
    }
}
