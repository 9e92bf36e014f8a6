/*
 * Exposes the heart rate profile through BaseDeviceManagerApi as a process-wide singleton that
 * owns one HrpController and one FitnessMessagePublisher. Connect, disconnect and control calls
 * are forwarded to the controller, and callback registration goes to the publisher. The controller
 * reports back through an anonymous callback that passes data and status changes to that same
 * publisher.
 */
package com.hihonor.hwddmp.fitness.hrp;

import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.hwddmp.fitness.callback.CallbackForManagerAndController;
import com.hihonor.hwddmp.fitness.callback.ConnectCallback;
import com.hihonor.hwddmp.fitness.callback.DataCallback;
import com.hihonor.hwddmp.fitness.callback.ExtendCmdCallback;
import com.hihonor.hwddmp.fitness.common.BaseDeviceManagerApi;
import com.hihonor.hwddmp.fitness.common.FitnessMessagePublisher;
import com.hihonor.hwddmp.utils.LogUtil;

/**
 * HRP设备管理的具体实现，实现了BaseDeviceManagerApi的接口.
 */
public class HrpDeviceManager implements BaseDeviceManagerApi {
    private static final String TAG = "HrpDeviceManager";

    private static final Object LOCK = new Object();

    /**
     * volatile so that the unlocked first check in getInstance sees a fully constructed instance.
     */
    private static volatile HrpDeviceManager sInstance;

    /**
     * The callback reads mFitnessMessagePublisher only when it is invoked, so declaring the
     * publisher below it is harmless. Both field initialisers run before the constructor creates
     * the controller.
     */
    private final CallbackForManagerAndController mCallbackForManagerAndController = new CallbackForManagerAndController() {
        @Override
        public void notifyDataChange(String nodeID, String key, Bundle data) {
            mFitnessMessagePublisher.onDataChanged(nodeID, key, data);
        }

        @Override
        public void notifyStatusChanged(int status) {
            mFitnessMessagePublisher.onStatusChanged(status);
        }
    };

    /**
     * FitnessMessagePublisher instance
     */
    private final FitnessMessagePublisher mFitnessMessagePublisher = new FitnessMessagePublisher();

    /**
     * HrpController instance
     */
    private final HrpController mHrpController;

    /**
     * HrpDeviceManager constructor
     */
    private HrpDeviceManager() {
        mHrpController = new HrpController(mCallbackForManagerAndController);
    }

    /**
     * Obtain a HrpDeviceManager instance.
     *
     * @return a HrpDeviceManager instance.
     */
    public static HrpDeviceManager getInstance() {
        // Double-checked locking: a fast path without the lock, then a second check under LOCK, so
        // only one instance is ever built.
        if (sInstance != null) {
            return sInstance;
        }
        synchronized (LOCK) {
            if (sInstance == null) {
                sInstance = new HrpDeviceManager();
            }
            return sInstance;
        }
    }

    @Override
    public boolean connect(String equipmentId, String password) {
        // Only an empty id is rejected. true means an open was attempted, and its outcome arrives
        // later as status 2 or 5 through the callback.
        if (TextUtils.isEmpty(equipmentId)) {
            LogUtil.e(TAG, "connect device error");
            return false;
        }
        LogUtil.i(TAG, "connect device");
        mHrpController.openSession(equipmentId);
        return true;
    }

    @Override
    public boolean disconnect(String equipmentId, String token) {
        // The id is only checked for emptiness; the controller then closes its single current
        // session.
        if (TextUtils.isEmpty(equipmentId)) {
            LogUtil.e(TAG, "disconnect device error");
            return false;
        }
        LogUtil.i(TAG, "disconnect device");
        mHrpController.closeSession();
        return true;
    }

    @Override
    public void removeConnectCallback(String connectCallbackKey) {
        if (TextUtils.isEmpty(connectCallbackKey)) {
            LogUtil.e(TAG, "remove connect callback error");
        }
        LogUtil.i(TAG, "remove connect callback Key = " + connectCallbackKey);
        mFitnessMessagePublisher.unregisterConnectCallBack(connectCallbackKey);
    }

    @Override
    public void removeDataCallback(String dataCallBackKey) {
        LogUtil.i(TAG, "remove data callback Key = " + dataCallBackKey);
        mFitnessMessagePublisher.unregisterDataCallBack(dataCallBackKey);
    }

    @Override
    public void sendExtendCmdToEquip(String equipmentId, String CmdType, ExtendCmdCallback callBack) {
        // Extend commands are only logged; callBack is never invoked.
        LogUtil.i(TAG, "not support ! extend cmd = " + equipmentId);
    }

    @Override
    public void setConnectCallback(String equipmentId, ConnectCallback connectCallback) {
        if (TextUtils.isEmpty(equipmentId) || connectCallback == null) {
            LogUtil.e(TAG, "set connect callback error");
        }
        LogUtil.i(TAG, "connect callback Key = " + equipmentId);
        // Connect callbacks are registered with the publisher under the equipment id.
        mFitnessMessagePublisher.registerConnectCallBack(equipmentId, connectCallback);
    }

    @Override
    public void setDataCallback(String nodeId, DataCallback dataCallBack) {
        LogUtil.i(TAG, "set data callbackKey = " + nodeId);
        // Data callbacks are registered under a node id, the same kind of id the controller sends
        // with each data change.
        mFitnessMessagePublisher.registerDataCallBack(nodeId, dataCallBack);
    }

    @Override
    public void setFitnessMachineControl(int cmd, int machineCode, int[] parameters) {
        LogUtil.i(TAG, "cmd = " + cmd + ", opcode = " + machineCode);
        // cmd becomes the controller's cmdIdType (1 heart rate, 2 battery) and machineCode becomes
        // its opCode.
        mHrpController.setFitnessMachineControl(cmd, machineCode, parameters);
    }
}
