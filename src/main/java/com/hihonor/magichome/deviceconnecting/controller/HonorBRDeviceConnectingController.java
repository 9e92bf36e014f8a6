/*
 * Connects a Bluetooth BR device and waits for it to register. clearFailReason runs
 * startConnecting on the thread pool. That caches the system Bluetooth adapter, starts a
 * registration monitor, then starts a connect operator whose bond result is passed to the monitor.
 * Registration polling can start from the monitor's onRegistered callback or from
 * onProgressChanged at 67. A device reported by the monitor or by polling is stored in
 * bluetoothDevice and ends the flow with onConnectSuccess. Failures from the connect operator, the
 * monitor or the poller call onConnectFail.
 */
package com.hihonor.magichome.deviceconnecting.controller;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.deviceconnecting.DeviceConnectingConstant;
import com.hihonor.magichome.deviceconnecting.controller.base.AbsBaseDeviceConnectingController;
import com.hihonor.magichome.deviceconnecting.operator.BRDeviceConnectOperator;
import com.hihonor.magichome.deviceconnecting.operator.BRDeviceRegisteredMonitorOperator;
import com.hihonor.magichome.deviceconnecting.operator.BRDeviceRegisteredPollingOperator;
import com.hihonor.magichome.deviceconnecting.operator.base.IBaseOperator;
import com.hihonor.magichome.deviceconnecting.operator.base.OperatorCallback;
import com.hihonor.magichome.deviceconnecting.operator.callback.BRConnectOperatorCallback;
import com.hihonor.magichome.deviceconnecting.operator.callback.BRRegisteredMonitorOperatorCallback;
import com.hihonor.magichome.deviceconnecting.param.controller.HonorBRControllerParam;
import com.hihonor.magichome.deviceconnecting.param.operator.BRDeviceConnectOperatorParam;
import com.hihonor.magichome.deviceconnecting.param.operator.BRDeviceRegisteredMonitorOperatorParam;
import com.hihonor.magichome.deviceconnecting.param.operator.BRDeviceRegisteredPollingOperatorParam;
import com.hihonor.magichome.utils.BluetoothUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;

public class HonorBRDeviceConnectingController extends AbsBaseDeviceConnectingController<HonorBRControllerParam> {
    /**
     * Cached from the system BluetoothManager in startConnecting; it stays null if that service is
     * unavailable.
     */
    public BluetoothAdapter bluetoothAdapter;
    /**
     * Set when the monitor or the poller succeeds, and read through getBluetoothDevice.
     */
    public BluetoothDevice bluetoothDevice;
    /**
     * Created before the connect operator so that onConnectResult has somewhere to pass bond
     * state.
     */
    public BRDeviceRegisteredMonitorOperator registeredMonitor;

    public HonorBRDeviceConnectingController(HonorBRControllerParam param) {
        super(param);
    }

    private void startConnecting() {
        notifyConnectStatus(DeviceConnectingConstant.ConnectingState.STATE_CONNECTING);
        // 启动进度
        startConnectProgress();
        BluetoothManager bluetoothManager = (BluetoothManager) HonorApplication.getAppContext().getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager != null) {
            bluetoothAdapter = bluetoothManager.getAdapter();
        }
        // Order matters: the monitor must exist before connectBluetoothDevice, whose callback
        // hands connect results to it.
        startRegisteredMonitor();
        // 开始连接设备
        connectBluetoothDevice();
    }

    @Override
    public void onProgressChanged(int value) {
        // Only at exactly 67, and only if the device can be resolved from its address, does a
        // second registration check start by polling.
        if (value == 67) {
            BluetoothDevice bluetoothDevice = findBluetoothDevice();
            if (bluetoothDevice != null) {
                // 轮询蓝牙
                startRegisteredPolling(bluetoothDevice);
            } else {
                LogUtil.logInfo(logTag, "not find device");
            }
        }
    }

    public final void connectBluetoothDevice() {
        // Connects by address only; the first argument is null.
        BRDeviceConnectOperatorParam operatorParam = new BRDeviceConnectOperatorParam(null,
                param.getDeviceAddress());
        IBaseOperator<Void> connectOperator = new BRDeviceConnectOperator(operatorParam);
        addOperator(connectOperator);
        connectOperator.startOperator(new BRConnectOperatorCallback<Void>() {
            @Override
            public void onConnectResult(boolean isConnect) {
                // Bond state reaches the monitor only once it has been created; otherwise the
                // state is dropped.
                if (registeredMonitor != null) {
                    registeredMonitor.setBonded(isConnect);
                }
            }

            @Override
            public void onSuccess(Void bean) {
            }

            @Override
            public void onFail(String errorCode, String errorMessage) {
                onConnectFail();
            }
        });
    }

    @Override
    public boolean requiresRegisterIdMatch() {
        return true;
    }

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    @Override
    public void clearFailReason() {
        // A retry reruns startConnecting, which creates a new monitor and a new connect operator.
        super.clearFailReason();
        // 重新开始连接设备
        ThreadPoolManager.getInstance().execute(this::startConnecting);
    }

    public final BluetoothDevice findBluetoothDevice() {
        BluetoothDevice device;
        // Uses the cached adapter if it is on. Otherwise it falls back to the default adapter when
        // BluetoothUtil reports Bluetooth as enabled, and returns null when neither applies.
        if (bluetoothAdapter != null && bluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {
            device = bluetoothAdapter.getRemoteDevice(param.getDeviceAddress());
        } else {
            if (BluetoothUtil.isBluetoothEnabled()) {
                device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(param.getDeviceAddress());
            } else {
                device = null;
            }
        }
        return device;
    }

    /**
     * 监听蓝牙设备注册
     */
    public final void startRegisteredMonitor() {
        BRDeviceRegisteredMonitorOperatorParam operatorParam = new BRDeviceRegisteredMonitorOperatorParam(null,
                param.getDeviceAddress());
        registeredMonitor = new BRDeviceRegisteredMonitorOperator(operatorParam);
        addOperator(registeredMonitor);
        registeredMonitor.startOperator(new BRRegisteredMonitorOperatorCallback<BluetoothDevice>() {
            @Override
            public void onRegistered(BluetoothDevice registeredDevice) {
                // Registration seen by the monitor starts polling for that device.
                startRegisteredPolling(registeredDevice);
            }

            @Override
            public void onSuccess(BluetoothDevice registeredDevice) {
                // Stored before onConnectSuccess, so getBluetoothDevice already returns it while
                // success is being handled.
                bluetoothDevice = registeredDevice;
                // 结束配网流程
                onConnectSuccess();
            }

            @Override
            public void onFail(String errorCode, String errorMessage) {
                // 配网失败
                onConnectFail();
            }
        });
    }

    /**
     * 轮询设备注册状态
     */
    public void startRegisteredPolling(BluetoothDevice device) {
        // A new poller is made on each call, so it may run alongside one started at progress 67.
        BRDeviceRegisteredPollingOperatorParam operatorParam = new BRDeviceRegisteredPollingOperatorParam(null, device);
        IBaseOperator<BluetoothDevice> registeredPollingOperator = new BRDeviceRegisteredPollingOperator(operatorParam);
        addOperator(registeredPollingOperator);
        registeredPollingOperator.startOperator(new OperatorCallback<BluetoothDevice>() {
            @Override
            public void onSuccess(BluetoothDevice bluetoothDevice) {
                // Qualified with the outer class because the callback parameter shadows the field.
                HonorBRDeviceConnectingController.this.bluetoothDevice = bluetoothDevice;
                onConnectSuccess();
            }

            @Override
            public void onFail(String errorCode, String errorMessage) {
                onConnectFail();
            }
        });
    }
}
