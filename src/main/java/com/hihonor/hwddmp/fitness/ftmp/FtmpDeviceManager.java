/*
 * Process-wide entry point for fitness-machine sessions: a lazily created singleton that checks
 * caller arguments and forwards connect, disconnect, extended commands and control commands to one
 * FtmpController. Notifications travel back the other way: the controller reports through the
 * anonymous callback, which relays data and status changes to a FitnessMessagePublisher, where
 * callers register and remove their connect and data callbacks by tag. Both collaborators are
 * built once in init during construction and are not reassigned afterwards.
 */
package com.hihonor.hwddmp.fitness.ftmp;

import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.hwddmp.fitness.callback.CallbackForManagerAndController;
import com.hihonor.hwddmp.fitness.callback.ConnectCallback;
import com.hihonor.hwddmp.fitness.callback.DataCallback;
import com.hihonor.hwddmp.fitness.callback.ExtendCmdCallback;
import com.hihonor.hwddmp.fitness.common.BaseDeviceManagerApi;
import com.hihonor.hwddmp.fitness.common.FitnessMessagePublisher;
import com.hihonor.hwddmp.utils.LogUtil;

public class FtmpDeviceManager implements BaseDeviceManagerApi {

    private static final String TAG = "FtmpDeviceManager";

    private static volatile FtmpDeviceManager sInstance;

    private static final Object LOCK = new Object();

    private FitnessMessagePublisher mFitnessMessagePublisher;

    private FtmpController mFtmpController;

    // 0 for FITNESS_MACHINE_CONTROL_POINT
    private static final int CMD_FITNESS_MACHINE_CONTROL_POINT = 0;

    // 1 for FITNESS_EXTENSION_DATA
    private static final int CMD_FITNESS_EXTENSION_DATA = 1;

    // 不同的opcode，FITNESS_EXTENSION_DATA单独处理
    private static final int DIFFERENCE_OPCODE = 0x9F;

    /**
     * Bridge handed to the controller; each notification is passed to the publisher unchanged, and
     * dropped only if the publisher is null.
     */
    private final CallbackForManagerAndController mCallbackForManagerAndController =
            new CallbackForManagerAndController() {
                @Override
                public void notifyDataChange(String bleDeviceName, String uuidKey, Bundle result) {
                    if (mFitnessMessagePublisher != null) {
                        mFitnessMessagePublisher.onDataChanged(bleDeviceName, uuidKey, result);
                    }
                }

                @Override
                public void notifyStatusChanged(int status) {
                    if (mFitnessMessagePublisher != null) {
                        mFitnessMessagePublisher.onStatusChanged(status);
                    }
                }
            };

    /**
     * Instance field initializers run before the constructor body, so the callback above already
     * exists when init passes it to FtmpController.
     */
    private FtmpDeviceManager() {
        init();
    }

    /**
     * get FtmpDeviceManager instance
     *
     * @return sInstance
     */
    public static FtmpDeviceManager getInstance() {
        // Double-checked locking: the fast path reads the volatile field once into a local and
        // returns without taking the lock once the instance exists.
        FtmpDeviceManager localInstance = sInstance;
        if (localInstance != null) {
            return localInstance;
        }
        // Checked again under LOCK because two threads may both have seen null above; only the
        // first to enter creates the instance, and the other returns that same one.
        synchronized (LOCK) {
            if (sInstance == null) {
                sInstance = new FtmpDeviceManager();
            }
            return sInstance;
        }
    }

    /**
     * The null checks make init a no-op for collaborators already built; the publisher is created
     * first, so it exists before the controller holds the callback that reads it.
     */
    private void init() {
        LogUtil.d(TAG, "init");
        if (mFitnessMessagePublisher == null) {
            mFitnessMessagePublisher = new FitnessMessagePublisher();
        }
        if (mFtmpController == null) {
            mFtmpController = new FtmpController(mCallbackForManagerAndController);
        }
    }

    /**
     * Returns true once openSession has been called, which only means the request was handed over;
     * whether the session actually opens is not reported here. bleName is passed on without
     * checks.
     */
    @Override
    public boolean connect(String bleAddress, String bleName) {
        boolean result;
        if (TextUtils.isEmpty(bleAddress)) {
            LogUtil.e(TAG, "connect nodeId error");
            result = false;
        } else if (mFtmpController == null) {
            LogUtil.e(TAG, "connect device inner error");
            result = false;
        } else {
            String connectString = "connect device";
            LogUtil.i(TAG, new String[] {connectString});
            mFtmpController.openSession(bleAddress, bleName);
            result = true;
        }
        return result;
    }

    /**
     * The address is only checked for emptiness; closeSession receives neither address nor name,
     * so the values here do not choose which session is closed.
     */
    @Override
    public boolean disconnect(String bleAddress, String bleName) {
        boolean result;
        if (TextUtils.isEmpty(bleAddress)) {
            LogUtil.e(TAG, "disconnect nodeId error");
            result = false;
        } else if (mFtmpController == null) {
            LogUtil.e(TAG, "disconnect device inner error");
            result = false;
        } else {
            String disconnectString = "disconnect device";
            LogUtil.i(TAG, new String[] {disconnectString});
            mFtmpController.closeSession();
            result = true;
        }
        return result;
    }

    @Override
    public void removeConnectCallback(String tag) {
        if (TextUtils.isEmpty(tag)) {
            LogUtil.e(TAG, "remove Connect Callback");
        }
        String connectString = "remove connect callback Key = " + tag;
        LogUtil.i(TAG, new String[] {connectString});
        if (mFitnessMessagePublisher != null) {
            mFitnessMessagePublisher.unregisterConnectCallBack(tag);
        }
    }

    @Override
    public final void removeDataCallback(String tag) {
        if (TextUtils.isEmpty(tag)) {
            LogUtil.e(TAG, "remove Data Callback");
        }
        String dataString = "remove data callback Key = " + tag;
        LogUtil.i(TAG, new String[] {dataString});
        if (mFitnessMessagePublisher != null) {
            mFitnessMessagePublisher.unregisterDataCallBack(tag);
        }
    }

    /**
     * An empty nodeId or extendCmd returns without calling the controller, so extendCmdCallback is
     * not invoked on that path; the log line records only the nodeId.
     */
    @Override
    public void sendExtendCmdToEquip(String nodeId, String extendCmd, ExtendCmdCallback extendCmdCallback) {
        LogUtil.i(TAG, new String[] {"Extend cmd = " + nodeId});
        if (TextUtils.isEmpty(nodeId) || TextUtils.isEmpty(extendCmd)) {
            return;
        }
        if (mFtmpController != null) {
            mFtmpController.sendExtendCmdToEquip(nodeId, extendCmd, extendCmdCallback);
        }
    }

    /**
     * The callback is stored in the publisher under tag, the same key removeConnectCallback takes
     * to unregister it.
     */
    @Override
    public void setConnectCallback(String tag, ConnectCallback connectCallback) {
        if (TextUtils.isEmpty(tag) || connectCallback == null) {
            LogUtil.e(TAG, "set Connect Callback error");
        }
        String connectString = "connect callback Key = " + tag;
        LogUtil.i(TAG, new String[] {connectString});
        if (mFitnessMessagePublisher != null) {
            mFitnessMessagePublisher.registerConnectCallBack(tag, connectCallback);
        }
    }

    @Override
    public final void setDataCallback(String tag, DataCallback dataCallback) {
        if (TextUtils.isEmpty(tag) || dataCallback == null) {
            LogUtil.e(TAG, "set Data Callback error");
        }
        String dataString = "data callback Key = " + tag;
        LogUtil.i(TAG, new String[] {dataString});
        if (mFitnessMessagePublisher != null) {
            mFitnessMessagePublisher.registerDataCallBack(tag, dataCallback);
        }
    }

    /**
     * Extension-data commands are sent with the opcode shifted up by 0x9F: cmdType 1 with opcode
     * 0x01 becomes 0xA0 (1 + 159 = 160). Any other cmdType, including unknown values, passes the
     * opcode unchanged; values is forwarded without checks.
     */
    @Override
    public void setFitnessMachineControl(int cmdType, int opcode, int[] values) {
        LogUtil.i(TAG, new String[] {"opcode = " + opcode});
        if (mFtmpController != null) {
            int resultOpcode;
            if (cmdType == CMD_FITNESS_EXTENSION_DATA) {
                resultOpcode = opcode + DIFFERENCE_OPCODE;
            } else {
                resultOpcode = opcode;
            }
            mFtmpController.setFitnessMachineControl(resultOpcode, values);
        }
    }
}
