/*
 * Tracks one CoAP keepalive connection per peer IP, mapping each IP to the id returned by
 * MLinkCoapNative. Public create and destroy calls post messages to a single HandlerThread. Its
 * MLinkHandler dispatches start, stop and destroy work, so map changes driven by messages happen
 * in order on one thread. cleanMLinkCoap and setAllDevicesOffline instead run on the caller's
 * thread under the same map lock. A failed native create yields id 0 and is retried after 2 s.
 * Offline and cleanup paths report the IP to the registered offline callback, and cleanup also
 * notifies MagiclinkManager.
 */
package com.hihonor.hwddmp.discover;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.hihonor.hwddmp.connection.wifi.magiclinkap.MagiclinkManager;
import com.hihonor.hwddmp.deviceinfo.DeviceInfoUtils;
import com.hihonor.hwddmp.utils.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.concurrent.ConcurrentHashMap;

/**
 * device keepalive
 *
 */
public enum MLinkCoapDeviceKeepalive {
    /**
     * singleton instance
     */
    INSTANCE;

    private static final String TAG = "MLinkCoapDeviceKeepalive";

    /**
     * Keepalive id meaning no native connection: a native create that returns it triggers a retry,
     * and cleanup skips the native destroy for it.
     */
    private static final int ERROR_ID = 0;

    /**
     * Delay in milliseconds before retrying a failed keepalive creation.
     */
    private static final int WAIT_MS = 2000;

    private static int HALF_DEVISOR = 2;

    /**
     * Guards the read of mMLinkHandler while a message is posted.
     */
    private final Object MLINK_HANDLER_LOCK = new Object();

    /**
     * Guards check-then-act steps on mDeviceMap shared by the handler thread and caller threads.
     */
    private final Object MLINK_KEEPALIVE_LOCK_INNER = new Object();

    /**
     * Peer IP to native keepalive id; a value of ERROR_ID marks a connection whose creation failed
     * and is awaiting retry.
     */
    private ConcurrentHashMap<String, Integer> mDeviceMap = new ConcurrentHashMap<>();

    private MLinkHandler mMLinkHandler = null;

    private HandlerThread mMLinkThread = null;

    private CoapDeviceOfflineCallback mCoapDeviceOfflineCallback = null;

    /**
     * Message codes. The handler maps msg.what back through values(), so each message's what must
     * be one of these ordinals and the declaration order must stay fixed.
     */
    public enum mHandlerFlag {
        START_KEEPALIVE,
        STOP_KEEPALIVE,
        DESTROY_KEEPALIVE
    }

    /**
     * initialize device offline callback. if device offline, app will process.
     *
     * @param callback callback
     */
    public void setDeviceOfflineCallback(
            MLinkCoapDeviceKeepalive.CoapDeviceOfflineCallback callback) {
        if (callback == null) {
            LogUtil.e(TAG, "input is null");
            return;
        }
        mCoapDeviceOfflineCallback = callback;
    }

    /**
     * keepalive args
     *
     */
    public class KeepaliveInfo {
        private final String mIp;

        private final int mPort;

        /**
         * Carries the IP and port of a START_KEEPALIVE message as its obj.
         */
        public KeepaliveInfo(String ip, int port) {
            mIp = ip;
            mPort = port;
        }

        public String getIp() {
            return mIp;
        }

        public int getPort() {
            return mPort;
        }
    }

    /**
     * coap device offline callback
     *
     */
    public interface CoapDeviceOfflineCallback {
        /**
         * device offline
         *
         * @param ip offline device's ip
         */
        void coapDeviceOffline(String ip);
    }

    /**
     * MLinkHandler
     *
     */
    @NBSInstrumented
    public class MLinkHandler extends Handler {
        public transient NBSRunnableInspect nbsHandler;

        /**
         * initialize handler
         *
         * @param looper looper
         */
        public MLinkHandler(Looper looper) {
            super(looper);
            nbsHandler = new NBSRunnableInspect();
        }

        @Override
        public void handleMessage(Message msg) {
            // preRunMethod and sufRunMethod bracket every exit, including the early return for a
            // null message.
            NBSRunnableInstrumentation.preRunMethod(this);
            if (msg == null) {
                LogUtil.e(TAG, "handleMessage, msg is null");
                NBSRunnableInstrumentation.sufRunMethod(this);
                return;
            }
            // msg.what is used as an index into values(); a value outside 0 to 2 throws here,
            // before the switch is reached.
            switch (MLinkCoapDeviceKeepalive.mHandlerFlag.values()[msg.what]) {
                case START_KEEPALIVE:
                    KeepaliveInfo keepaliveInfo = (KeepaliveInfo) msg.obj;
                    LogUtil.d(TAG, "start keepalive port: " + keepaliveInfo.getPort());
                    deviceKeepalive(keepaliveInfo.getIp(), keepaliveInfo.getPort());
                    break;
                case STOP_KEEPALIVE:
                    String ip = (String) msg.obj;
                    // arg1 carries the keepalive id the offline notice refers to, letting
                    // deviceOffline ignore notices for a connection that has since been replaced.
                    int keepaliveID = msg.arg1;
                    deviceOffline(ip, keepaliveID);
                    break;
                case DESTROY_KEEPALIVE:
                    destroyAllKeepaliveConnection();
                    break;
                default:
                    break;
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }

    /**
     * destroy all keepalive connection
     *
     */
    private void destroyAllKeepaliveConnection() {
        synchronized (MLINK_KEEPALIVE_LOCK_INNER) {
            // Runs the native destroy, offline callback and disconnect for each entry while
            // holding the map lock, then empties the map in one step.
            mDeviceMap.forEach(
                (ip, keepaliveId) -> {
                    cleanMLinkCoap(ip, keepaliveId);
                });
            mDeviceMap.clear();
        }
        LogUtil.i(TAG, "clean all keepalive connections");
    }

    private void cleanMLinkCoap(String ip, Integer keepaliveId) {
        if (ip == null || keepaliveId == null) {
            LogUtil.e(TAG, "input is null");
            return;
        }
        // An id of ERROR_ID means no native connection exists, so only the callback and the
        // disconnect are done.
        if (keepaliveId != 0) {
            MLinkCoapNative.nativeDestroyMLinkCoapDeviceKeepalive(keepaliveId);
        }
        // Assumes setDeviceOfflineCallback was called earlier; the field is used without a null
        // check.
        mCoapDeviceOfflineCallback.coapDeviceOffline(ip);
        MagiclinkManager.getInstance().connectionDisconected(ip);
    }

    /**
     * clean keepalive connection of the device with the given ip.
     *
     * @param ip device ip
     */
    public void cleanMLinkCoap(String ip) {
        if (TextUtils.isEmpty(ip)) {
            LogUtil.e(TAG, "input ip null");
            return;
        }
        Integer keepaliveId;
        // Only the lookup is locked; the cleanup runs outside the lock and leaves the map entry in
        // place.
        synchronized (MLINK_KEEPALIVE_LOCK_INNER) {
            keepaliveId = mDeviceMap.get(ip);
        }
        if (keepaliveId == null) {
            LogUtil.e(TAG, "device:"
                    + DeviceInfoUtils.toBehindHalfStrForPrint(ip)
                    + " get keepaliveId null");
            // A missing entry still gets the callback and the disconnect, with the native destroy
            // skipped.
            keepaliveId = ERROR_ID;
        }
        cleanMLinkCoap(ip, keepaliveId);
    }

    /**
     * initialize handler thread and mlink handler.
     *
     */
    MLinkCoapDeviceKeepalive() {
        // Runs once when the enum constant is created, so the handler thread exists before any
        // message is posted.
        initHandler();
    }

    /**
     * start keepalive connection to peer device's ip, replacing an existing one.
     *
     * @param ip  ip which peer device
     * @param port peer device's port
     */
    private void deviceKeepalive(String ip, int port) {
        synchronized (MLINK_KEEPALIVE_LOCK_INNER) {
            // Any existing connection for this IP is torn down first, so at most one keepalive id
            // per IP is tracked.
            if (mDeviceMap.containsKey(ip)) {
                if (mDeviceMap.get(ip) == null) {
                    LogUtil.e(TAG, "deviceKeepalive, keepaliveid is null");
                } else {
                    MLinkCoapNative.nativeDestroyMLinkCoapDeviceKeepalive(mDeviceMap.get(ip));
                }
                mDeviceMap.remove(ip);
            }
            int keepaliveId = MLinkCoapNative.nativeMLinkCoapDeviceKeepalive(ip, port);
            // On failure, a START_KEEPALIVE for the same IP and port is posted to run 2000 ms
            // later. Meanwhile ERROR_ID is stored, so the retry finds the entry and replaces it.
            // Retries repeat until the native call returns a nonzero id.
            if (keepaliveId == ERROR_ID) {
                Message msg = Message.obtain();
                msg.what = MLinkCoapDeviceKeepalive.mHandlerFlag.START_KEEPALIVE.ordinal();
                msg.obj = new KeepaliveInfo(ip, port);
                sendMessageDelayed(msg, WAIT_MS);
            }
            mDeviceMap.put(ip, keepaliveId);
            LogUtil.i(TAG, "remote ip:"
            + DeviceInfoUtils.toBehindHalfStrForPrint(ip)
            + " create keepalive connection");
        }
    }

    /**
     * peer device is offline, delete ip-keepaliveid from map.
     *
     * @param ip device ip
     * @param keepaliveId keepaliveid
     */
    private void deviceOffline(String ip, int keepaliveId) {
        synchronized (MLINK_KEEPALIVE_LOCK_INNER) {
            // When the IP has no value, the key is removed and the call ends.
            if (mDeviceMap.get(ip) != null) {
                LogUtil.i(TAG, "remote ip:"
                + DeviceInfoUtils.toBehindHalfStrForPrint(ip)
                + ", keepaliveId: "
                + String.valueOf(mDeviceMap.get(ip))
                + " offline");
            } else {
                LogUtil.e(TAG, "deviceOffline: keepaliveid is null");
                mDeviceMap.remove(ip);
                return;
            }
            // A notice whose id differs from the stored one is stale. E.g. if the IP maps to 7
            // after replacing 5, a notice carrying 5 is ignored and the current connection is
            // kept.
            if (!mDeviceMap.containsKey(ip) || mDeviceMap.get(ip) != keepaliveId) {
                LogUtil.e(TAG, "ip: "
                        + DeviceInfoUtils.toBehindHalfStrForPrint(ip)
                        + " device not exist");
                return;
            }
            mCoapDeviceOfflineCallback.coapDeviceOffline(ip);
            // Removes the entry only if it still maps to this id.
            mDeviceMap.remove(ip, keepaliveId);
        }
    }

    /**
     * free handler and thread.
     *
     */
    private void freeHandler() {
        // quit stops the looper. Once mMLinkHandler is nulled, sendMessage and sendMessageDelayed
        // log and drop messages until initHandler runs again.
        if (mMLinkThread != null) {
            mMLinkThread.quit();
            mMLinkThread = null;
        }
        if (mMLinkHandler != null) {
            mMLinkHandler = null;
        }
    }

    public static MLinkCoapDeviceKeepalive getInstance() {
        return INSTANCE;
    }

    /**
     * initialize handler.
     *
     */
    private void initHandler() {
        // Creates a new thread only when none exists or the previous one has ended, which lets it
        // recover after freeHandler.
        if (mMLinkThread == null || !mMLinkThread.isAlive()) {
            mMLinkThread = new HandlerThread("MLinkCoapDeviceKeepalive");
            mMLinkThread.start();
            mMLinkHandler = new MLinkHandler(mMLinkThread.getLooper());
        }
    }

    /**
     * Turns an offline report into a STOP_KEEPALIVE message, so it is handled on the handler
     * thread in order with starts and destroys.
     */
    private static void onDeviceOffline(String ip, int keepaliveId) {
        Message msg = Message.obtain();
        msg.what = MLinkCoapDeviceKeepalive.mHandlerFlag.STOP_KEEPALIVE.ordinal();
        msg.obj = ip;
        msg.arg1 = keepaliveId;
        MLinkCoapDeviceKeepalive.getInstance().sendMessage(msg);
    }

    private void sendMessage(Message message) {
        // Holding the lock keeps the null check and the send on the same handler reference.
        synchronized (MLINK_HANDLER_LOCK) {
            if (mMLinkHandler != null) {
                mMLinkHandler.sendMessage(message);
            } else {
                LogUtil.e(TAG, "sendMessage, mMLinkHandler is null");
            }
        }
    }

    private void sendMessageDelayed(Message message, long delay) {
        synchronized (MLINK_HANDLER_LOCK) {
            if (mMLinkHandler != null) {
                mMLinkHandler.sendMessageDelayed(message, delay);
            } else {
                LogUtil.e(TAG, "sendMessage, mMLinkHandler is null");
            }
        }
    }

    /**
     * create magiclink coap keepalive connection.
     *
     * @param ip  ip
     * @param port port
     */
    public void createMLinkDeviceKeepalive(String ip, int port) {
        // Posts instead of calling deviceKeepalive, so creation runs on the handler thread; the
        // log line only confirms the post.
        Message msg = Message.obtain();
        msg.what = MLinkCoapDeviceKeepalive.mHandlerFlag.START_KEEPALIVE.ordinal();
        msg.obj = new KeepaliveInfo(ip, port);
        sendMessage(msg);
        LogUtil.d(TAG, "create magiclink coap keepalive connection,"
                + " peer device ip: "
                + DeviceInfoUtils.toBehindHalfStrForPrint(ip));
    }

    /**
     * destroy magiclink coap keepalive connection.
     *
     */
    public void destroyMLinkDeviceKeepalive() {
        Message msg = Message.obtain();
        msg.what = MLinkCoapDeviceKeepalive.mHandlerFlag.DESTROY_KEEPALIVE.ordinal();
        // The teardown runs later on the handler thread, after any messages already queued.
        sendMessage(msg);
    }

    /**
     * set all devices offline.
     *
     */
    public void setAllDevicesOffline() {
        LogUtil.i(TAG, "set all devices offline");
        // Unlike destroyMLinkDeviceKeepalive, this tears everything down synchronously on the
        // calling thread.
        destroyAllKeepaliveConnection();
    }
}
