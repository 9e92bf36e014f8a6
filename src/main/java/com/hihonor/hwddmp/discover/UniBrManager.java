/*
 * Runs classic Bluetooth scanning for subscribers keyed by bundle name and passes each device
 * found to every subscribed bundle's callback. startDiscovery and stopDiscovery change the
 * subscription and callback maps under one lock, then post START or STOP messages to a handler on
 * its own thread, which calls the scan API with the shared scan callback. A broadcast receiver
 * tracks the adapter state. When Bluetooth turns on, it creates the thread if needed and restarts
 * scanning if any subscriptions exist; when Bluetooth turns off, it queues a stop. The handler
 * exists only if Bluetooth was on when the object was built or after a later on event, so until
 * then start and stop requests return -2. onDestroy releases the scan API, receiver and thread,
 * and clears the singleton.
 */
package com.hihonor.hwddmp.discover;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.hihonor.hwddmp.utils.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Manages classic Bluetooth (BR) discovery.
 */
public class UniBrManager {
    private static final String TAG = "UniBrManager";

    /**
     * Message codes read by UniBrHandler; RECOVER leads to the same startScan call as
     * START_DISCOVERY.
     */
    private static final int START_DISCOVERY = 100;

    private static final int STOP_DISCOVERY = 101;

    private static final int RECOVER = 102;

    private UniBrApi mUniBrApi = null;

    /**
     * Set on each construction; registerReceiver and unregisterReceiver return early while it is
     * null.
     */
    private static Context sContext;

    // guards mSubscribeInfoMap and mDiscoveryCallbackMap
    private final Object mSubscribeLock = new Object();

    /**
     * Each bundle name maps to its subscriptions, whose subscribe IDs are kept distinct by
     * startDiscovery; stopDiscovery by ID drops a bundle once its list becomes empty.
     */
    private final ConcurrentHashMap<String, List<SubscribeInfo>> mSubscribeInfoMap =
            new ConcurrentHashMap<>();

    /**
     * Holds one callback per bundle; a later startDiscovery for the same bundle replaces it, and
     * it is removed together with that bundle's subscription list.
     */
    private final ConcurrentHashMap<String, InnerDiscoveryCallback> mDiscoveryCallbackMap =
            new ConcurrentHashMap<String, InnerDiscoveryCallback>();

    /**
     * Created only while Bluetooth is on; while it and the handler are null, start and stop
     * requests return -2.
     */
    private HandlerThread mUniBrThread = null;

    private UniBrHandler mUniBrHandler = null;

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile UniBrManager sSingleton = null;

    /**
     * sContext must be set before registerReceiver, which does nothing while it is null;
     * initHandler may leave the handler null if Bluetooth is off.
     */
    private UniBrManager(Context context) {
        mUniBrApi = UniBrApi.getInstance(context);
        sContext = context;
        initHandler();
        registerReceiver();
    }

    /**
     * quit stops the looper and drops any messages still pending, so a queued start or stop is
     * lost here.
     */
    private void freeHandler() {
        Log.i(TAG, "freeHandler: ");
        if (mUniBrThread != null) {
            mUniBrThread.quit();
            mUniBrThread = null;
        }
        if (mUniBrHandler != null) {
            mUniBrHandler = null;
        }
    }

    /**
     * The context is used only when the instance is first built; later calls ignore it until
     * onDestroy clears the singleton.
     */
    public static UniBrManager getInstance(Context context) {
        if (sSingleton == null) {
            synchronized (UniBrManager.class) {
                if (sSingleton == null) {
                    sSingleton = new UniBrManager(context);
                }
            }
        }
        return sSingleton;
    }

    /**
     * Reuses a live thread, so repeated Bluetooth-on events do not start a second thread or
     * replace the handler.
     */
    private void initHandler() {
        if (!UniBleUtils.checkAdapterStateOn()) {
            Log.i(TAG, "initHandler: BT is off");
            return;
        }
        Log.i(TAG, "initHandler: ");
        if (mUniBrThread == null || !mUniBrThread.isAlive()) {
            mUniBrThread = new HandlerThread("UniBrManager");
            mUniBrThread.start();
            Log.i(TAG, "new mUniBrHandler");
            mUniBrHandler = new UniBrHandler(this, mUniBrThread.getLooper());
        }
    }

    /**
     * Rejects null, LE-only and unnamed devices; classic and dual-mode devices with a name pass.
     */
    private boolean needReportNDDevice(BluetoothDevice device) {
        if (device == null) {
            Log.d(TAG, "needReportNDDevice in, device is null, not report");
            return false;
        }
        if (device.getType() == BluetoothDevice.DEVICE_TYPE_LE) {
            Log.d(TAG, "needReportNDDevice in, but current device is ble");
            return false;
        }
        if (device.getName() == null) {
            Log.d(TAG, "needReportNDDevice in, current device name is null");
            return false;
        }
        return true; // 需要上报
    }

    /**
     * Called only after initHandler on a Bluetooth-on event with subscriptions present, so
     * scanning resumes for subscriptions kept through an off period.
     */
    private void recover() {
        Message msg = Message.obtain();
        msg.what = START_DISCOVERY;
        msg.obj = mUniBrCallback;
        mUniBrHandler.sendMessage(msg);
    }

    private void registerReceiver() {
        Log.i(TAG, "registerReceiver: ");
        if (sContext == null) {
            return;
        }
        IntentFilter filter = new IntentFilter();

        filter.addAction(Intent.ACTION_SCREEN_ON);

        filter.addAction(Intent.ACTION_SCREEN_OFF);

        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_LOCAL_NAME_CHANGED);
        sContext.registerReceiver(mStateChangeReceiver, filter);
    }

    /**
     * Called on Bluetooth off; it queues a scan stop but keeps the subscription maps so a later on
     * event can recover them.
     */
    private void reset() {
        Log.e(TAG, "reset");
        Message msg = Message.obtain();
        msg.what = STOP_DISCOVERY;
        if (null == mUniBrHandler) {
            Log.e(TAG, "reset: mUniBrHandler is null");
            return;
        }
        mUniBrHandler.sendMessage(msg);
    }

    /**
     * Run only from handleMessage on the handler thread; start and stop both pass the same shared
     * scan callback.
     */
    private void startScan() {
        mUniBrApi.startScan(mUniBrCallback);
    }

    private void stopScan() {
        mUniBrApi.stopScan(mUniBrCallback);
    }

    /**
     * Android throws IllegalArgumentException when the receiver is not registered, for example on
     * a second onDestroy; it is logged and ignored.
     */
    private void unregisterReceiver() {
        Log.i(TAG, "unregisterReceiver: ");
        if (sContext == null) {
            return;
        }
        try {
            sContext.unregisterReceiver(mStateChangeReceiver);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "unregisterReceiver: " + e.getMessage());
        }
    }

    /**
     * Clearing sSingleton last means the next getInstance builds a new manager with its own thread
     * and receiver.
     */
    public void onDestroy() {
        Log.i(TAG, "onDestroy");
        mUniBrApi.onDestroy();
        unregisterReceiver();
        freeHandler();
        sSingleton = null;
    }

    /**
     * Returns -2 for a subscribe ID already held by the bundle or a missing handler, and 0 once
     * the start is queued. Example: bundle "a" holds ID 1; ID 1 gives -2, while ID 2 gives list
     * [1, 2], replaces the callback and posts START_DISCOVERY.
     */
    public int startDiscovery(String bundleName, SubscribeInfo subscribeInfo,
            InnerDiscoveryCallback Callback) {
        Log.e(TAG, "startDiscovery SubscribeInfo is " + subscribeInfo.toString());
        synchronized (mSubscribeLock) {
            if (mSubscribeInfoMap.containsKey(bundleName)) {
                Log.e(TAG, "startDiscovery has modulename");
                List<SubscribeInfo> subscribeInfos = mSubscribeInfoMap.get(bundleName);
                if (null == subscribeInfos) {
                    Log.e(TAG, "startDiscovery: mSubscribeInfoMap error");
                    mSubscribeInfoMap.remove(bundleName);
                    return -2;
                }

                for (SubscribeInfo info : subscribeInfos) {
                    int subscribeId = subscribeInfo.getSubscribeId();
                    int infoSubscribeId = info.getSubscribeId();
                    if (subscribeId == infoSubscribeId) {
                        LogUtil.i(TAG,
                                "startDiscovery: moduleName: " + bundleName + " subscribeId: "
                                        + subscribeId + " has started");
                        return -2;
                    }
                }
                subscribeInfos.add(subscribeInfo);
            } else {
                Log.e(TAG, "startDiscovery new list");
                List<SubscribeInfo> subscribeInfos = new ArrayList<>();
                subscribeInfos.add(subscribeInfo);
                Log.e(TAG, "startDiscovery start put");
                mSubscribeInfoMap.put(bundleName, subscribeInfos);
                Log.e(TAG, "startDiscovery put end");
            }
            // Replaces any earlier callback for this bundle, so only the latest one receives
            // devices.
            mDiscoveryCallbackMap.put(bundleName, Callback);
        }

        // The subscription is already stored at this point, so a later Bluetooth-on event starts
        // scanning for it through recover.
        if (null == mUniBrHandler) {
            LogUtil.e(TAG, "startDiscovery: mUniBrHandler is null");
            return -2;
        }
        Message msg = Message.obtain();
        msg.what = START_DISCOVERY;
        mUniBrHandler.sendMessage(msg);
        return 0;
    }

    /**
     * Removes one subscription by ID. It returns -2 if the bundle is unknown, the ID is not found
     * or the handler is missing; otherwise it queues a scan stop and returns 0.
     */
    public int stopDiscovery(String bundleName, int subscribeId) {
        Log.e(TAG, "stopDiscovery " + bundleName + " id is " + subscribeId);
        synchronized (mSubscribeLock) {
            if (!mSubscribeInfoMap.containsKey(bundleName)) {
                Log.e(TAG, "stopDiscovery: moduleName: " + bundleName + " subscribeId: "
                        + subscribeId + " has stopped");
                return -2;
            }

            List<SubscribeInfo> subscribeInfos = mSubscribeInfoMap.get(bundleName);
            if (null == subscribeInfos) {
                Log.e(TAG, "stopDiscovery: moduleName: " + bundleName + " subscribeId: "
                        + subscribeId + " has stopped");
                mSubscribeInfoMap.remove(bundleName);
                return -2;
            }

            boolean removed = false;
            // iterator.remove deletes during the walk without a ConcurrentModificationException;
            // the break stops at the first match.
            for (Iterator<SubscribeInfo> iterator = subscribeInfos.iterator();
                    iterator.hasNext(); ) {
                SubscribeInfo subscribeInfo = iterator.next();
                Log.e(TAG, "stopDiscovery  subscribeInfo is " + subscribeInfo);
                int infoSubscribeId = subscribeInfo.getSubscribeId();
                if (subscribeId == infoSubscribeId) {
                    Log.e(TAG, "stopDiscovery remove subscribeId" + subscribeId);
                    iterator.remove();
                    removed = true;
                    break;
                }
            }

            if (!removed) {
                Log.e(TAG, "stopDiscovery: moduleName: " + bundleName + " subscribeId: " + subscribeId
                        + " has stopped");
                return -2;
            }

            // When the last ID goes, the bundle leaves both maps, so onDeviceFound stops reporting
            // to it and recovery no longer counts it.
            if (subscribeInfos.isEmpty()) {
                mSubscribeInfoMap.remove(bundleName);
                mDiscoveryCallbackMap.remove(bundleName);
            }
        }

        Log.i(TAG, "stopDiscovery: moduleName: " + bundleName + " subscribeId: " + subscribeId);
        Message msg = Message.obtain();
        msg.what = STOP_DISCOVERY;
        if (null == mUniBrHandler) {
            Log.e(TAG, "stopDiscovery: mUniBrHandler is null");
            return -2;
        }
        mUniBrHandler.sendMessage(msg);
        return 0;
    }

    /**
     * Drops all of a bundle's subscriptions and its callback; it returns 0 even for an unknown
     * bundle, as long as the handler exists.
     */
    public int stopDiscovery(String bundleName) {
        Log.i(TAG, "stopDiscovery: moduleName: " + bundleName);
        synchronized (mSubscribeLock) {
            Log.e(TAG, "stopDiscovery: remove: " + bundleName);
            mSubscribeInfoMap.remove(bundleName);
            mDiscoveryCallbackMap.remove(bundleName);
        }

        Message msg = Message.obtain();
        msg.what = STOP_DISCOVERY;
        if (null == mUniBrHandler) {
            Log.e(TAG, "stopDiscovery: mUniBrHandler is null");
            return -2;
        }
        mUniBrHandler.sendMessage(msg);
        return 0;
    }

    /**
     * Only the Bluetooth state change acts; screen events are just logged, and local-name changes
     * reach the default branch.
     */
    private BroadcastReceiver mStateChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (context == null || intent == null) {
                Log.e(TAG, "onReceive: input error");
                return;
            }
            String action = intent.getAction();
            if (action == null) {
                Log.e(TAG, "onReceive: action is null");
                return;
            }
            switch (action) {
                case Intent.ACTION_SCREEN_ON:
                    Log.i(TAG, "onReceive: ACTION_SCREEN_ON");
                    break;
                case Intent.ACTION_SCREEN_OFF:
                    Log.i(TAG, "onReceive: ACTION_SCREEN_OFF");
                    break;
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,
                            BluetoothAdapter.ERROR);
                    if (state == BluetoothAdapter.STATE_ON) {
                        Log.i(TAG, "onReceive: STATE_ON");
                        initHandler();
                        // Recovery happens only if at least one bundle is subscribed, so a manager
                        // with no subscriptions stays idle after Bluetooth turns on.
                        if (mSubscribeInfoMap.size() > 0) {
                            recover();
                        }
                    } else if (state == BluetoothAdapter.STATE_OFF) {
                        Log.i(TAG, "onReceive: STATE_OFF");
                        reset();
                    } else {
                        Log.i(TAG, "onReceive: do nothing");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The handler is static and holds the manager weakly, so queued messages do not keep it alive;
     * each exit path closes the instrumentation call opened at the start of handleMessage.
     */
    @NBSInstrumented
    public static class UniBrHandler extends Handler {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        WeakReference<UniBrManager> mReference;

        public UniBrHandler(UniBrManager uniBrManager, Looper looper) {
            super(looper);
            mReference = new WeakReference<>(uniBrManager);
        }

        @Override
        public void handleMessage(Message msg) {
            NBSRunnableInstrumentation.preRunMethod(this);
            if (null == msg) {
                Log.e(TAG, "handleMessage: msg is null");
                NBSRunnableInstrumentation.sufRunMethod(this);
                return;
            }
            UniBrManager uniBrManager = mReference.get();
            if (null == uniBrManager) {
                Log.e(TAG, "handleMessage: uniBrManager is null");
                NBSRunnableInstrumentation.sufRunMethod(this);
                return;
            }
            switch (msg.what) {
                case START_DISCOVERY:
                    Log.i(TAG, "START_DISCOVERY");
                    uniBrManager.startScan();
                    break;
                case STOP_DISCOVERY:
                    Log.i(TAG, "STOP_DISCOVERY");
                    uniBrManager.stopScan();
                    break;
                case RECOVER:
                    Log.i(TAG, "RECOVER");
                    uniBrManager.startScan();
                    break;
                default:
                    Log.i(TAG, "default");
                    break;
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }

    /**
     * Builds one DeviceInfo per accepted device, holding its name, a SHA hash of its address as
     * the device ID and a BR connect address. It then passes that same object once to each
     * subscribed bundle's callback, however many subscribe IDs the bundle holds.
     */
    private IUniBrScanCallback mUniBrCallback = new IUniBrScanCallback() {
        @Override
        public void onDeviceFound(BluetoothDevice bluetoothDevice) {
            if (!needReportNDDevice(bluetoothDevice)) {
                return;
            }
            DeviceInfo.Builder builder = new DeviceInfo.Builder();
            builder.setDeviceName(bluetoothDevice.getName());
            builder.setDeviceIdHash(UniBleUtils.shaEncrypt(bluetoothDevice.getAddress()));
            DeviceInfo deviceInfo = builder.build();
            // add BT addr
            ConnectAddr adapter48Addr =
                    new ConnectAddr(ConnectType.BR, bluetoothDevice.getAddress());
            deviceInfo.addConnectAddr(adapter48Addr);

            // The lock keeps start and stop calls from changing the maps while the bundles are
            // walked.
            synchronized (mSubscribeLock) {
                for (Map.Entry entry : mSubscribeInfoMap.entrySet()) {
                    String bundleName = (String) entry.getKey();
                    LogUtil.e(TAG, "onDeviceFound br, deviceinfo is " + deviceInfo.toString());
                    mDiscoveryCallbackMap.get(bundleName).onDeviceFound(deviceInfo);
                }
            }
        }
    };
}
