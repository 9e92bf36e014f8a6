/*
 * Provides one shared entry point for a jump-rope device: a lazily created singleton that passes
 * session and control requests to a RopeController and keeps callback registrations in a
 * FitnessMessagePublisher. Construction wires the two together by giving the controller an
 * internal callback whose status and data notifications go straight on to the publisher. The
 * publisher then hands them to the ConnectCallback and DataCallback listeners registered by key.
 * The boolean results of connect and disconnect only reflect argument checks; status and data
 * changes reach callers through those listeners.
 */
package com.hihonor.hwddmp.fitness.rope;

import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.hwddmp.fitness.callback.CallbackForManagerAndController;
import com.hihonor.hwddmp.fitness.callback.ConnectCallback;
import com.hihonor.hwddmp.fitness.callback.DataCallback;
import com.hihonor.hwddmp.fitness.callback.ExtendCmdCallback;
import com.hihonor.hwddmp.fitness.common.BaseDeviceManagerApi;
import com.hihonor.hwddmp.fitness.common.FitnessMessagePublisher;
import com.hihonor.hwddmp.utils.LogUtil;

public class RopeDeviceManager implements BaseDeviceManagerApi {
    private static final String TAG = "RopeDeviceManager";

    private static final Object LOCK = new Object();

    /**
     * Volatile so that the unlocked first check in getInstance cannot see a reference to a
     * half-constructed manager.
     */
    private static volatile RopeDeviceManager sInstance;

    private RopeController mRopeController;

    private FitnessMessagePublisher mFitnessMessagePublisher;

    /**
     * Private, so getInstance is the only way to get a manager; init runs inside the constructor,
     * so the instance is fully wired before any caller can see it.
     */
    private RopeDeviceManager() {
        init();
    }

    /**
     * 获取跳绳管理单例
     *
     * @return 跳绳管理单例
     */
    public static RopeDeviceManager getInstance() {
        // Fast path without locking once the instance exists; the second null check under LOCK
        // stops two threads that both saw null from each building a manager.
        if (sInstance != null) {
            return sInstance;
        }
        synchronized (LOCK) {
            if (sInstance == null) {
                sInstance = new RopeDeviceManager();
            }
            return sInstance;
        }
    }

    /**
     * Runs from the constructor after the field initializers, so mCallbackForManagerAndController
     * is already assigned even though it is declared at the bottom of the class. The null guards
     * leave existing objects in place if init is called again.
     */
    private void init() {
        LogUtil.d(TAG, "init()");
        if (mFitnessMessagePublisher == null) {
            mFitnessMessagePublisher = new FitnessMessagePublisher();
        }
        if (mRopeController == null) {
            mRopeController = new RopeController(mCallbackForManagerAndController);
        }
    }

    /**
     * Rejects an empty device id before doing any controller work; returns true once openSession
     * has been called, without checking whether the session opened.
     */
    @Override
    public boolean connect(String deviceId, String deviceToken) {
        if (TextUtils.isEmpty(deviceId)) {
            LogUtil.e(TAG, "connect device error");
            return false;
        }
        if (mRopeController == null) {
            LogUtil.e(TAG, "connect device inner error");
            return false;
        }
        LogUtil.i(TAG, "connect device");
        mRopeController.openSession(deviceId);
        return true;
    }

    /**
     * Only the device id is checked; closeSession takes no id, so the controller's session is
     * closed whichever non-empty id is passed.
     */
    @Override
    public boolean disconnect(String deviceId, String deviceToken) {
        if (TextUtils.isEmpty(deviceId)) {
            LogUtil.e(TAG, "disconnect device error");
            return false;
        }
        if (mRopeController == null) {
            LogUtil.e(TAG, "disconnect device inner error");
            return false;
        }
        LogUtil.i(TAG, "disconnect device");
        mRopeController.closeSession();
        return true;
    }

    @Override
    public void removeConnectCallback(String callbackKey) {
        if (TextUtils.isEmpty(callbackKey)) {
            LogUtil.e(TAG, "remove connect callback error");
        }
        LogUtil.i(TAG, "remove connect callback Key = " + callbackKey);
        if (mFitnessMessagePublisher != null) {
            mFitnessMessagePublisher.unregisterConnectCallBack(callbackKey);
        }
    }

    @Override
    public void removeDataCallback(String callbackKey) {
        LogUtil.i(TAG, "remove data callback Key = " + callbackKey);
        if (mFitnessMessagePublisher != null) {
            mFitnessMessagePublisher.unregisterDataCallBack(callbackKey);
        }
    }


    /**
     * An empty device id or command returns silently, so extendCmdCallback is not invoked in that
     * case; otherwise the callback goes to the controller unchanged.
     */
    @Override
    public void sendExtendCmdToEquip(String deviceId, String cmd, ExtendCmdCallback extendCmdCallback) {
        LogUtil.i(TAG, "extend cmd = " + deviceId);
        if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(cmd)) {
            return;
        }
        if (mRopeController != null) {
            mRopeController.sendExtendCmdToEquip(deviceId, cmd, extendCmdCallback);
        }
    }

    @Override
    public void setConnectCallback(String callbackKey, ConnectCallback connectCallback) {
        if (TextUtils.isEmpty(callbackKey) || connectCallback == null) {
            LogUtil.e(TAG, "set connect callback error");
        }
        LogUtil.i(TAG, "connect callback Key = " + callbackKey);
        if (mFitnessMessagePublisher != null) {
            mFitnessMessagePublisher.registerConnectCallBack(callbackKey, connectCallback);
        }
    }

    @Override
    public void setDataCallback(String callbackKey, DataCallback dataCallback) {
        LogUtil.i(TAG, "set data callbackKey = " + callbackKey);
        if (mFitnessMessagePublisher != null) {
            mFitnessMessagePublisher.registerDataCallBack(callbackKey, dataCallback);
        }
    }

    /**
     * No argument checks here; command, opCode and dataArray reach the controller exactly as
     * given.
     */
    @Override
    public void setFitnessMachineControl(int command, int opCode, int[] dataArray) {
        LogUtil.i(TAG, "cmd = " + command + ", opcode = " + opCode);
        if (mRopeController != null) {
            mRopeController.setFitnessMachineControl(command, opCode, dataArray);
        }
    }

    /**
     * Bridge the controller reports into: each status or data notification is relayed unchanged to
     * the publisher, which holds the registered listeners.
     */
    private final CallbackForManagerAndController mCallbackForManagerAndController
            = new CallbackForManagerAndController() {
        @Override
        public void notifyStatusChanged(int changeStatus) {
            if (mFitnessMessagePublisher != null) {
                mFitnessMessagePublisher.onStatusChanged(changeStatus);
            }
        }

        @Override
        public void notifyDataChange(String deviceId, String dataType, Bundle data) {
            if (mFitnessMessagePublisher != null) {
                mFitnessMessagePublisher.onDataChanged(deviceId, dataType, data);
            }
        }
    };
}
