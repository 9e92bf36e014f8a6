/*
 * Starts connecting a Bluetooth audio device, identified by the address in
 * operatorParam.getConnectParam(). doOperate checks the BLUETOOTH_CONNECT permission and that the
 * address is not empty, then resolves a BluetoothDevice through getConnectingDevice. A bonded
 * device goes to EarPhone.connectDevice; any other bond state goes to EarPhone.pairDevice. Success
 * is notified as soon as that request is issued, so this operator does not wait for the bond or
 * the link to finish.
 */
package com.hihonor.magichome.deviceconnecting.operator;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.text.TextUtils;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.devicebase.beans.EarPhone;
import com.hihonor.magichome.deviceconnecting.operator.base.AbsBaseOperator;
import com.hihonor.magichome.deviceconnecting.operator.base.OperatorCallback;
import com.hihonor.magichome.deviceconnecting.operator.callback.BRConnectOperatorCallback;
import com.hihonor.magichome.deviceconnecting.param.operator.BRDeviceConnectOperatorParam;
import com.hihonor.magichome.utils.BluetoothPermissionUtil;
import com.hihonor.magichome.utils.BluetoothUtil;
import com.hihonor.magichome.utils.ExternalLogUtil;
import com.hihonor.magichome.utils.LogUtil;

/**
 * 蓝牙音频设备连接
 * 根据蓝牙地址，通过EarPhone 连接蓝牙设备。
 * 如果设备未配对，开始配对；如果已配对，连接设备。
 */
public class BRDeviceConnectOperator extends AbsBaseOperator<BRDeviceConnectOperatorParam, Void> {

    public BRDeviceConnectOperator(BRDeviceConnectOperatorParam param) {
        super(param);
    }

    /**
     * Filled by doOperate before getConnectingDevice reads it. It stays null when the system
     * returns no BluetoothManager, and getConnectingDevice then falls back to the default adapter.
     */
    public BluetoothAdapter bluetoothAdapter;

    @Override
    public void doOperate(OperatorCallback<Void> operatorCallback) {
        ExternalLogUtil.logFatal(magicHomeTag, "ML&DMMW","start br device connect");
        // Permission is checked first, so no adapter or device API is reached without it.
        if (!BluetoothPermissionUtil.hasConnectPermission(HonorApplication.getAppContext())) {
            LogUtil.logError(logTag, "not has BLUETOOTH_CONNECT permission, connect fail");
            notifyDefaultFail();
            return;
        }
        //蓝牙地址为空，连接失败
        if (TextUtils.isEmpty(operatorParam.getConnectParam())) {
            LogUtil.logInfo(logTag, "connDeviceMac is null");
            notifyDefaultFail();
            return;
        }
        //当前设备信息获取
        BluetoothManager bluetoothManager = (BluetoothManager) HonorApplication.getAppContext().getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager != null) {
            bluetoothAdapter = bluetoothManager.getAdapter();
        }
        BluetoothDevice bluetoothDevice = getConnectingDevice();
        if (bluetoothDevice != null) {
            // 根据当前蓝牙设备状态，判断连接设备或者配对设备
            int bondState = bluetoothDevice.getBondState();
            LogUtil.logInfo(logTag, "connect device, bond state : " + bondState);
            if (bondState == BluetoothDevice.BOND_BONDED) {
                //连接设备
                EarPhone.connectDevice(bluetoothDevice, null);
                // Only a BRConnectOperatorCallback receives onConnectResult(true), and only on the
                // bonded path. The pairing path sends no such call.
                if (operatorCallback instanceof BRConnectOperatorCallback) {
                    ((BRConnectOperatorCallback) operatorCallback).onConnectResult(true);
                }
            } else {
                //配对设备
                EarPhone.pairDevice(bluetoothDevice, null);
            }
            // Runs after either request, so the pairing path also reports success here.
            notifyDefaultSuccess();
        } else {
            // getConnectingDevice returns null when no usable adapter is on, so Bluetooth being
            // off ends in failure.
            LogUtil.logInfo(logTag, "connect device, device base on mac is null, page turn to fail");
            notifyDefaultFail();
        }
    }

    /**
     * 公共校验参数函数
     *
     * 判断 operatorParam是否为空。
     * 如果为空，调用notifyDefaultFail 函数通知失败，返回true。
     * 如果不为空，返回false。
     *
     * @return true 为空，不继续执行operator，false 不为空，继续执行operator
     */
    @Override
    public boolean isInvalidCommonParam() {
        if (operatorParam == null) {
            LogUtil.logError(logTag, "isInvalidCommonParam");
            notifyDefaultFail();
            return true;
        }
        return false;
    }

    /**
     * 根据蓝牙的连接地址获取蓝牙设备
     * 如果BluetoothAdapter状态为开启，通过该适配器返回蓝牙设备。
     * 否则蓝牙已开启时，通过默认适配器返回蓝牙设备；否则返回null。
     *
     * @return BluetoothDevice
     */
    public final BluetoothDevice getConnectingDevice() {
        BluetoothDevice device = null;
        // Takes the adapter fetched in doOperate only when its state is STATE_ON. For example, an
        // adapter in STATE_TURNING_ON falls through to the BluetoothUtil check and the default
        // adapter.
        if (bluetoothAdapter != null && bluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {
            device = bluetoothAdapter.getRemoteDevice(operatorParam.getConnectParam());
        } else {
            if (BluetoothUtil.isBluetoothEnabled()) {
                device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(operatorParam.getConnectParam());
            } else {
                // A null result makes doOperate notify failure.
                device = null;
            }
        }
        return device;
    }
}
