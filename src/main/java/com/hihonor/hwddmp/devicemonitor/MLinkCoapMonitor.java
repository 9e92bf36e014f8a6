/*
 * Turns MLink CoAP discovery results and keepalive offline events into PublishInfo notifications
 * for the listener held by the DeviceMonitor base class. startDiscovery subscribes through the
 * shared MLinkCoapDiscovery with a fixed subscribe id and module key. mDiscoveryCallback then
 * converts each found DeviceInfo into a PublishInfo of type AUTH_TYPE_MAGICLINK_COAP. Device loss
 * comes from the MLinkCoapDeviceKeepalive singleton, whose callback posts a message to a private
 * HandlerThread so that onDeviceLost runs on that thread. Discovery start and found-device reports
 * are both gated by an MLinkActiveCallback, so setMLinkActiveCallback must be called before either
 * can happen.
 */
package com.hihonor.hwddmp.devicemonitor;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.hihonor.hwddmp.connection.wifi.magiclinkap.MagiclinkManager;
import com.hihonor.hwddmp.discover.Capability;
import com.hihonor.hwddmp.discover.ConnectAddr;
import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.hwddmp.discover.ExchangeMedium;
import com.hihonor.hwddmp.discover.InnerDiscoveryCallback;
import com.hihonor.hwddmp.discover.MLinkCoapDeviceKeepalive;
import com.hihonor.hwddmp.discover.MLinkCoapDiscovery;
import com.hihonor.hwddmp.discover.SubscribeInfo;
import com.hihonor.hwddmp.utils.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.List;

public class MLinkCoapMonitor extends DeviceMonitor {
    private static final String TAG = "MLinkCoapMonitor";

    /**
     * Message what-code for a device reported offline by the keepalive; CoapHandler acts only on
     * this code.
     */
    private static final int COAP_DEVICE_OFFLINE = 1;

    /**
     * Subscribe id shared by startDiscovery and stopDiscovery, so the stop addresses the same
     * subscription id that the start used.
     */
    private static final int COAP_SUBSCRIBE_ID = 6;

    /**
     * Result of MLinkCoapDiscovery.stopDiscovery that counts as success; any other value is
     * reported to the listener as failure with -1.
     */
    private static final int SUCCESS = 0;

    /**
     * Held while checking isAlive and posting, so the check and the post happen as one step.
     */
    private final Object mMLinkHandlerLock = new Object();

    /**
     * Serializes startDiscovery and stopDiscovery calls into the shared discovery object.
     */
    private final Object mCoapMonitorLock = new Object();

    private Context mContext;

    private CoapHandler mCoapHandler = null;

    private HandlerThread mCoapThread = null;

    /**
     * Caller key passed to both startDiscovery and stopDiscovery; built once in the constructor
     * from the package name, '+' and TAG, so both calls use the same key.
     */
    private String mPkgModuleName = null;

    private MLinkCoapDiscovery mMLinkCoapDiscovery = null;

    private MLinkCoapDeviceKeepalive mCoapDeviceKeepalive = null;

    /**
     * Null until setMLinkActiveCallback is called; while null, startDiscovery and onDeviceFound
     * treat MLink as inactive.
     */
    private MLinkActiveCallback mMLinkActiveCallback = null;

    /**
     * Receives the results of the subscription made in startDiscovery; success and failure are
     * only logged, while found devices are forwarded to the listener.
     */
    private InnerDiscoveryCallback mDiscoveryCallback = new InnerDiscoveryCallback() {
        @Override
        public void onDiscoverySuccess(int subscribeId) {
            LogUtil.i(TAG, "onDiscoverySuccess invoked");
            LogUtil.i(TAG, "subscribeId: " + subscribeId + " discovery success");
        }

        @Override
        public void onDiscoverFailed(int subscribeId, String errorString) {
            LogUtil.i(TAG, "onDiscoverySuccess invoked");
            LogUtil.i(TAG, "subscribeId: " + subscribeId + " discovery failed");
        }

        @Override
        public void onDeviceFound(DeviceInfo deviceInfoList) {
            LogUtil.i(TAG, "onDeviceFound invoked");
            OnDeviceFoundListener listener = getOnDeviceFoundListener();
            if (listener == null) {
                LogUtil.e(TAG, "onDeviceFoundListener is null");
                return;
            }

            // Devices found while MLink is inactive, or before any active-callback is set, are
            // dropped without notifying the listener.
            if (mMLinkActiveCallback == null || !mMLinkActiveCallback.isMLinkActive()) {
                LogUtil.e(TAG, "onDeviceFound: magic link is not activity");
                return;
            }

            PublishInfo info = new PublishInfo();
            List<ConnectAddr> connectAddrs = deviceInfoList.getConnectAddrs();
            // A device with no connect address is dropped silently; otherwise only the first
            // address supplies ip and port.
            if (connectAddrs == null || connectAddrs.isEmpty()) {
                return;
            }

            String ip = connectAddrs.get(0).getAddress();
            int port = connectAddrs.get(0).getPort();
            String devIdHash = deviceInfoList.getDevIdHash();
            String productId = deviceInfoList.getProductId();
            String existRootKeyIndex = deviceInfoList.getExistRootKeyIdx();
            String authCodeId = deviceInfoList.getAuthCodeId();

            int index;
            info.setIp(ip);
            info.setPort(port);
            info.setType(PublishInfo.AUTH_TYPE_MAGICLINK_COAP);
            info.setDeviceIdHash(devIdHash);
            // An empty or null product id leaves productId null, but the device is still reported.
            if (productId != null && !productId.isEmpty()) {
                info.setProductId(productId);
            } else {
                LogUtil.e(TAG, "productId null");
            }

            // A null index keeps the PublishInfo default of -1, but a non-numeric one drops the
            // whole device: "3" sets index 3, while "x" returns before the listener is called.
            if (existRootKeyIndex != null) {
                try {
                    index = Integer.parseInt(existRootKeyIndex);
                } catch (NumberFormatException e) {
                    LogUtil.e(TAG, "existRootKeyIndex 2 int err");
                    return;
                }
                info.setRootKeyIndex(index);
            } else {
                LogUtil.e(TAG, "root key index null");
            }

            if (authCodeId != null) {
                info.setAuthCodeId(authCodeId);
            } else {
                LogUtil.e(TAG, "auth code ID null");
            }
            listener.onDeviceFound(info);
        }
    };

    /**
     * Builds the module key, takes the shared discovery instance, starts the handler thread and
     * then registers the offline callback. The thread must exist before offline events arrive, or
     * sendMessage drops them.
     */
    public MLinkCoapMonitor(Context context, PublishInfo publishInfo, OnDeviceFoundListener listener) {
        super("MLinkCoapMonitor", context, publishInfo, listener);
        mContext = context;
        mPkgModuleName = mContext.getPackageName() + "+" + TAG;
        mMLinkCoapDiscovery = MLinkCoapDiscovery.getInstance(mContext);
        initHandler();
        initMLinkCoapDeviceKeepalive();
    }

    /**
     * Quits the handler thread and clears both references; afterwards isAlive is false and
     * sendMessage drops messages until initHandler runs again.
     */
    private void freeHandler() {
        if (mCoapThread != null) {
            mCoapThread.quit();
            mCoapThread = null;
        }

        if (mCoapHandler != null) {
            mCoapHandler = null;
        }
    }

    /**
     * Creates a new thread and handler only when none exists or the previous thread has ended, so
     * repeated calls reuse a live thread; the thread takes its name from getName().
     */
    private void initHandler() {
        if (mCoapThread == null || !mCoapThread.isAlive()) {
            mCoapThread = new HandlerThread(getName());
            mCoapThread.start();
            mCoapHandler = new CoapHandler(mCoapThread.getLooper());
        }
    }

    /**
     * Registers a callback on the keepalive singleton that forwards each offline device id to the
     * handler thread as COAP_DEVICE_OFFLINE; if the singleton is null, no loss events reach this
     * monitor.
     */
    private void initMLinkCoapDeviceKeepalive() {
        mCoapDeviceKeepalive = MLinkCoapDeviceKeepalive.getInstance();
        if (mCoapDeviceKeepalive == null) {
            LogUtil.e(TAG, "mCoapDeviceKeepalive is null");
            return;
        }

        mCoapDeviceKeepalive.setDeviceOfflineCallback(
            new MLinkCoapDeviceKeepalive.CoapDeviceOfflineCallback() {
                @Override
                public void coapDeviceOffline(String deviceId) {
                    sendMessage(COAP_DEVICE_OFFLINE, deviceId);
                }
            });
    }

    /**
     * True only when the handler exists and its thread exists and is still running; each failing
     * case logs its own reason.
     */
    private boolean isAlive() {
        if (mCoapHandler == null) {
            LogUtil.e(TAG, "mCoapHandler is null");
            return false;
        }

        if (mCoapThread == null) {
            LogUtil.e(TAG, "mCoapThread is null");
            return false;
        } else {
            if (!mCoapThread.isAlive()) {
                LogUtil.e(TAG, "mCoapThread is expired");
                return false;
            }
        }

        return true;
    }

    /**
     * Null is ignored, so once a callback is set it cannot be cleared through this method.
     */
    public void setMLinkActiveCallback(MLinkActiveCallback callback) {
        if (callback == null) {
            LogUtil.e(TAG, "callback is null");
            return;
        }

        mMLinkActiveCallback = callback;
    }

    /**
     * Runs on the handler thread. It disconnects the device through MagiclinkManager, then reports
     * a loss whose PublishInfo holds only the id as ip plus the COAP type. With no listener it
     * returns before disconnecting.
     */
    private void onDeviceLost(String deviceId) {
        LogUtil.i(TAG, "onDeviceLost invoked");
        OnDeviceFoundListener listener = getOnDeviceFoundListener();
        if (listener == null) {
            LogUtil.e(TAG, "onDeviceFoundListener is null");
            return;
        }

        MagiclinkManager.getInstance().connectionDisconected(deviceId);

        // deviceId is ip
        PublishInfo info = new PublishInfo();
        info.setIp(deviceId);
        info.setType(PublishInfo.AUTH_TYPE_MAGICLINK_COAP);
        listener.onDeviceLost(info, null);
    }

    /**
     * Wraps what and obj in a pooled Message and posts it; when the handler is not alive, the
     * event is logged and lost rather than queued.
     */
    private void sendMessage(int what, Object msgObj) {
        synchronized (mMLinkHandlerLock) {
            if (isAlive()) {
                Message message = Message.obtain();
                message.what = what;
                message.obj = msgObj;
                mCoapHandler.sendMessage(message);
            } else {
                LogUtil.e(TAG, "sendMessage fail");
            }
        }
    }

    /**
     * Applies the same liveness rule as sendMessage to a caller-built message posted after time
     * milliseconds.
     */
    private void sendMessageDelayed(Message message, long time) {
        synchronized (mMLinkHandlerLock) {
            if (isAlive()) {
                mCoapHandler.sendMessageDelayed(message, time);
            } else {
                LogUtil.e(TAG, "sendMessageDelayed fail");
            }
        }
    }

    /**
     * Handler bound to the monitor's own thread; messages with any code other than
     * COAP_DEVICE_OFFLINE are ignored.
     */
    @NBSInstrumented
    public class CoapHandler extends Handler {
        public transient NBSRunnableInspect nbsHandler;

        public CoapHandler(Looper looper) {
            super(looper);
            nbsHandler = new NBSRunnableInspect();
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // The handled code runs between the instrumentation pre-run and post-run calls.
            NBSRunnableInstrumentation.preRunMethod(this);
            if (msg.what == COAP_DEVICE_OFFLINE) {
                // The offline callback is the only sender of this code and always posts a String
                // device id, so the cast holds.
                String deviceId = (String)msg.obj;
                onDeviceLost(deviceId);
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }

    /**
     * Returns without any callback when listener is null or MLink is inactive; it reports failure
     * with -1 only when the discovery instance is null.
     */
    @Override
    public void startDiscovery(StartDiscoveryListener listener) {
        LogUtil.i(TAG, "startDiscovery invoked");
        if (listener == null) {
            LogUtil.e(TAG, "listener is null");
            return;
        }

        if (mMLinkActiveCallback == null || !mMLinkActiveCallback.isMLinkActive()) {
            LogUtil.e(TAG, "startDiscovery: magic link is not activity");
            return;
        }

        if (mMLinkCoapDiscovery == null) {
            LogUtil.e(TAG, "mMLinkCoapDiscovery is null");
            listener.onStartDiscoveryFailed(this, -1);
            return;
        }

        synchronized (mCoapMonitorLock) {
            int ret = 0;
            // Subscribes with id 6 over the MAGICLINK_COAP medium and the MLINK_NET capability;
            // ret is only logged, not checked.
            SubscribeInfo subscribeInfo = new SubscribeInfo.Builder()
                .setSubscribeId(COAP_SUBSCRIBE_ID)
                .setExchangeMedium(ExchangeMedium.MAGICLINK_COAP)
                .setCapability(Capability.MLINK_NET).build();
            ret = mMLinkCoapDiscovery.startDiscovery(mPkgModuleName, subscribeInfo, mDiscoveryCallback);
            LogUtil.i(TAG, "startDiscovery " + subscribeInfo + ", result =" + ret);
        }

        // notify user regardless of the result
        listener.onStartDiscovery(this);
    }

    /**
     * Unlike startDiscovery, this does not check whether MLink is active; a null discovery
     * instance returns without calling the listener.
     */
    @Override
    public void stopDiscovery(StopDiscoveryListener listener) {
        LogUtil.i(TAG, "stopDiscovery invoked");
        if (listener == null) {
            LogUtil.e(TAG, "listener is null");
            return;
        }

        if (mMLinkCoapDiscovery == null) {
            LogUtil.e(TAG, "mMLinkCoapDiscovery is null");
            return;
        }

        synchronized (mCoapMonitorLock) {
            int ret = mMLinkCoapDiscovery.stopDiscovery(mPkgModuleName, COAP_SUBSCRIBE_ID);
            if (ret == SUCCESS) {
                LogUtil.i(TAG, "stopDiscovery success.");
                listener.onStopDiscovery(this);
            } else {
                LogUtil.i(TAG, "stopDiscovery error.");
                listener.onStopDiscoveryFailed(this, -1);
            }
        }
    }

    /**
     * Enabling is not supported: a non-null listener always gets onEnableFailed or onDisableFailed
     * with -1, chosen by isEnable.
     */
    @Override
    public void deviceMonitorEnable(DeviceMonitorListener deviceMonitorListener, boolean isEnable) {
        LogUtil.i(TAG, "deviceMonitorEnable invoked");
        if (deviceMonitorListener == null) {
            LogUtil.e(TAG, "deviceMonitorEnable: listener is null");
            return;
        }
        // 暂不支持
        LogUtil.e(TAG, "not support");
        if (isEnable) {
            deviceMonitorListener.onEnableFailed(this, -1);
        } else {
            deviceMonitorListener.onDisableFailed(this, -1);
        }
    }

    /**
     * Only delegates to the base class.
     */
    @Override
    public void setRequestFlag(boolean isOnceDiscovery) {
        super.setRequestFlag(isOnceDiscovery);
    }

    /**
     * Supplied by the owner to say whether MLink is currently active; checked on each
     * startDiscovery call and each found device.
     */
    public interface MLinkActiveCallback {
        boolean isMLinkActive();
    }
}
