/*
 * Singleton that ties one adapter and device id to the refresh processor. After init, service
 * status 204 registers listeners for data types 37 and 38 and starts the processor; status 205
 * unregisters them and stops it. Frame payloads go unchanged to processFrameData. Base-time
 * messages of 8 bytes are read as a long and passed to setBaseTime.
 */
package com.hihonor.dmsdpsdk.partialrefresh.listener;

import com.hihonor.dmsdpsdk.DMSDPAdapter;
import com.hihonor.dmsdpsdk.DMSDPDevice;
import com.hihonor.dmsdpsdk.DataListener;
import com.hihonor.dmsdpsdk.HwLog;
import com.hihonor.dmsdpsdk.partialrefresh.processor.RefreshFrameProcessor;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 部分刷新数据监听器
 *
 */
public final class RefreshDataListener {
    private static final String TAG = "RefreshDataListener";
    public DMSDPAdapter adapter = null;
    public int deviceId = 0;
    public AtomicBoolean registered = new AtomicBoolean(false);
    public FrameDataListener frameListener = new FrameDataListener();
    public BaseTimeListener baseTimeListener = new BaseTimeListener();

    private RefreshDataListener() {
    }

    public static RefreshDataListener getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * onServiceChange
     *
     * @param deviceStatus int
     */
    public void onServiceChange(int deviceStatus) {
        // Status changes do nothing until init has supplied an adapter and a positive device id.
        if (adapter == null || deviceId <= 0) {
            HwLog.error(TAG, "onServiceChange: padAdapter is null");
            return;
        }

        if (deviceStatus == 204) {
            register();
        } else if (deviceStatus == 205) {
            unregister();
        } else {
            HwLog.debug(TAG, "onServiceChange: status " + deviceStatus);
        }
    }

    public final void register() {
        // The flag keeps the two listeners from being registered twice, but the processor is
        // started on every call.
        if (!registered.get()) {
            HwLog.debug(TAG, "register Refresh DataListener ");
            // 37: 刷新帧数据, 38: 基准时间
            adapter.registerDataListener(deviceId, null,
                37, frameListener);
            adapter.registerDataListener(deviceId, null,
                38, baseTimeListener);
        }
        registered.set(true);
        RefreshFrameProcessor.getInstance().start();
    }

    /**
     * destroy
     */
    public void destroy() {
        unregister();
        // Clearing the adapter makes later onServiceChange calls return early until init runs
        // again.
        adapter = null;
    }

    /**
     * init
     *
     * @param padAdapter adapter
     * @param hostId hostid
     */
    public void init(DMSDPAdapter padAdapter, int hostId) {
        this.adapter = padAdapter;
        this.deviceId = hostId;
    }

    public final void unregister() {
        // Listeners are removed only when registered, but stop runs on every call.
        if (registered.get()) {
            HwLog.debug(TAG, "unRegister Refresh DataListener ");
            adapter.unRegisterDataListener(deviceId, null, 37);
            adapter.unRegisterDataListener(deviceId, null, 38);
        }
        registered.set(false);
        RefreshFrameProcessor.getInstance().stop();
    }

    /**
     * Holder class; the instance is created the first time this class is used.
     */
    public static class SingletonHolder {
        public static final RefreshDataListener instance = new RefreshDataListener();

        public static RefreshDataListener getInstance() {
            return instance;
        }
    }

    public static final class FrameDataListener implements DataListener {
        private FrameDataListener() {
        }

        @Override
        public void onDataReceive(DMSDPDevice devInfo, int type, byte[] data) {
            // Anything other than type 37 with non-null data is logged and dropped. The array
            // itself is handed on.
            if (type != 37 || data == null) {
                HwLog.error(TAG, "FrameDataListener: data invalid");
                return;
            }
            RefreshFrameProcessor.getInstance().processFrameData(data);
        }
    }

    public static final class BaseTimeListener implements DataListener {
        private BaseTimeListener() {
        }

        @Override
        public void onDataReceive(DMSDPDevice devInfo, int type, byte[] data) {
            // A base time must be exactly 8 bytes. ByteBuffer reads them big-endian, so 00 00 00
            // 00 00 0F 42 40 gives 1,000,000.
            if (type != 38 || data == null || data.length != 8) {
                HwLog.error(TAG, "BaseTimeListener: data invalid");
                return;
            }
            long baseTime = ByteBuffer.wrap(data).getLong();
            RefreshFrameProcessor.getInstance().setBaseTime(baseTime);
        }
    }
}
