/*
 * Watches Bluetooth broadcasts for the one device whose address is
 * operatorParam.getMonitorParam(). The receiver is registered through BluetoothDeviceManager and
 * filters by action itself. The operator has two phases, switched only by setBonded. Before
 * bonding, a bond change to BOND_BONDED is forwarded to
 * BRRegisteredMonitorOperatorCallback.onRegistered. After bonding, an A2DP or HFP connected
 * broadcast triggers notifySuccess. doOperate registers the receiver and sets isMonitoring, and
 * close unregisters it.
 */
package com.hihonor.magichome.deviceconnecting.operator;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.adddevice.models.BluetoothDeviceManager;
import com.hihonor.magichome.deviceconnecting.operator.base.AbsBaseOperator;
import com.hihonor.magichome.deviceconnecting.operator.base.OperatorCallback;
import com.hihonor.magichome.deviceconnecting.operator.callback.BRRegisteredMonitorOperatorCallback;
import com.hihonor.magichome.deviceconnecting.param.operator.BRDeviceRegisteredMonitorOperatorParam;
import com.hihonor.magichome.utils.ExternalLogUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;

/**
 * 蓝牙音频设备注册监听
 * 根据蓝牙地址，注册广播监听蓝牙状态。
 * 收到ACTION_BOND_STATE_CHANGED广播且设备已配对时，通过callback通知。
 * 已配对后收到A2DP或HFP的ACTION_CONNECTION_STATE_CHANGED广播且已连接时，通知成功。
 *
 * 处理以下三个广播：
 * 1. ACTION_BOND_STATE_CHANGED：蓝牙配对状态改变
 * 2. ACTION_CONNECTION_STATE_CHANGED：A2DP音频设备连接状态改变
 * 3. ACTION_CONNECTION_STATE_CHANGED：HFP耳机设备连接状态改变
 */
public class BRDeviceRegisteredMonitorOperator extends AbsBaseOperator<BRDeviceRegisteredMonitorOperatorParam, BluetoothDevice> {

    /**
     * Set when A2DP first reports connected. Together with isGetHfpState it keeps the second
     * profile's connect from notifying again. A repeated broadcast for the same profile, arriving
     * before the other profile's, still passes its check and notifies.
     */
    public boolean isGetA2dpState = false;

    public boolean isGetHfpState = false;

    /**
     * Lets close unregister only after doOperate has registered, and only once, because close
     * clears the flag.
     */
    public boolean isMonitoring = false;

    /**
     * Nothing in this class sets it except setBonded. The bond branch needs it false and both
     * profile branches need it true, so each broadcast can reach only one phase.
     */
    public boolean isBonded = false;

    public void setBonded(boolean bonded) {
        isBonded = bonded;
    }

    /**
     * Null unless doOperate's callback is a BRRegisteredMonitorOperatorCallback. In that case bond
     * events are logged but not forwarded.
     */
    public BRRegisteredMonitorOperatorCallback<BluetoothDevice> callback2;

    public BluetoothDeviceManager deviceManager;

    public final BroadcastReceiver mBondReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that arrive after the task is disabled are dropped before any parsing.
            if (!checkTaskEnable()) {
                LogUtil.logInfo(logTag, "task close");
                return;
            }
            String action = intent.getAction();
            BluetoothDevice mDevice = (BluetoothDevice) IntentHelper.getParcelableSafe(intent, BluetoothDevice.EXTRA_DEVICE);
            // Uses exact string equality, so the case must match. "aa:bb:cc:dd:ee:ff" does not
            // match "AA:BB:CC:DD:EE:FF". Broadcasts for other devices, or with no device extra,
            // are ignored.
            if (mDevice == null || !mDevice.getAddress().equals(operatorParam.getMonitorParam())) {
                return;
            }
            LogUtil.logInfo(logTag, "Connect device, onReceive action =" + action + ",mDevice=" + SysUtil.convertMac(mDevice.toString()) + " mIsBonded : " + isBonded);
            if (TextUtils.equals(action, BluetoothDevice.ACTION_BOND_STATE_CHANGED) && !isBonded) {
                int state =
                        IntentHelper.getIntSafe(intent, BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR);
                LogUtil.logInfo(logTag, "Connect device, ACTION_BOND_STATE_CHANGED state : " + state);
                // BOND_BONDING and BOND_NONE are only logged. No failure is notified from this
                // receiver.
                if (state == BluetoothDevice.BOND_BONDED) {
                    LogUtil.logInfo(logTag,
                            "Connect device, ACTION_BOND_STATE_CHANGED state : " + state + " send msg BLU_CONNECT_STATE");
                    if (callback2 != null) {
                        callback2.onRegistered(mDevice);
                    }
                } else {
                    LogUtil.logInfo(logTag, "Connect device, do not deal other bond state.");
                }
            }
            if (isBonded && TextUtils.equals(action, BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED)) {
                int state = IntentHelper.getIntSafe(intent, BluetoothProfile.EXTRA_STATE, BluetoothDevice.ERROR);
                LogUtil.logInfo(logTag, "Connect device,  A2DP CONNECTION_STATE_CHANGED state : " + state + " isGetA2dpState : "
                        + isGetA2dpState + " isGetHfpState : " + isGetHfpState);
                if (state == BluetoothProfile.STATE_CONNECTED) {
                    isGetA2dpState = true;
                    // isGetA2dpState was just set to true, so success here depends only on HFP not
                    // having connected first.
                    if (isGetA2dpState && !isGetHfpState) {
                        LogUtil.logInfo(logTag, "connect success, isGetA2dpState");
                        notifySuccess(mDevice);
                    }
                }
            }
            if (isBonded && TextUtils.equals(action, BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)) {
                int state = IntentHelper.getIntSafe(intent, BluetoothProfile.EXTRA_STATE, BluetoothDevice.ERROR);
                LogUtil.logInfo(logTag, "Connect device,  HFP CONNECTION_STATE_CHANGED state : " + state + " isGetA2dpState : "
                        + isGetA2dpState + " isGetHfpState : " + isGetHfpState);
                if (state == BluetoothProfile.STATE_CONNECTED) {
                    isGetHfpState = true;
                    // Mirrors the A2DP branch. HFP notifies only when A2DP has not already
                    // reported connected.
                    if (!isGetA2dpState && isGetHfpState) {
                        LogUtil.logInfo(logTag, "connect success, isGetHfpState");
                        notifySuccess(mDevice);
                    }
                }
            }
        }
    };

    public BRDeviceRegisteredMonitorOperator(BRDeviceRegisteredMonitorOperatorParam param) {
        super(param);
    }

    @Override
    public void close() {
        super.close();
        // Skipped when doOperate never registered, for example when the address was empty.
        if (deviceManager != null && isMonitoring) {
            isMonitoring = false;
            deviceManager.unregisterBluetoothReceiver(mBondReceiver, HonorApplication.getAppContext());
        }
    }

    @Override
    public void doOperate(OperatorCallback<BluetoothDevice> operatorCallback) {
        ExternalLogUtil.logFatal(magicHomeTag, "ML&DMMW", "start BRDeviceRegisteredMonitorOperator");
        // An empty address fails before any receiver exists, so close has nothing to unregister.
        if (TextUtils.isEmpty(operatorParam.getMonitorParam())) {
            LogUtil.logInfo(logTag, "connDeviceMac is null");
            notifyDefaultFail();
            return;
        }
        if (operatorCallback instanceof BRRegisteredMonitorOperatorCallback) {
            // An unchecked cast. Other callback types leave callback2 null.
            callback2 = (BRRegisteredMonitorOperatorCallback<BluetoothDevice>) operatorCallback;
        }
        // Creates a new manager each time doOperate runs. The manager is kept so close can
        // unregister with it.
        deviceManager = new BluetoothDeviceManager(HonorApplication.getAppContext());
        isMonitoring = true;
        deviceManager.registerBluetoothReceiver(mBondReceiver, HonorApplication.getAppContext());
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
}
