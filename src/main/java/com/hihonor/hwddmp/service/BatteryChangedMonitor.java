/*
 * Keeps one process-wide monitor that watches battery level, charging state, screen on/off and the
 * local device name, and forwards each change to the registered BatteryStateListener objects. init
 * must be called with a Context first; until then getInstance is empty and addCallback and
 * removeCallback return false. Adding the first listener registers the broadcast receivers and
 * starts a background HandlerThread, and removing the last listener undoes all of it. Each
 * receiver handles its broadcast while holding the singleton's lock, copies the listener set, and
 * posts the listener calls to the handler thread. Remote proxy listeners are removed automatically
 * when the remote side dies.
 */
package com.hihonor.hwddmp.service;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.BatteryManager;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.hihonor.hwddmp.RObject;
import com.hihonor.hwddmp.deviceinfo.DeviceInfoUtils;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

/**
 * 电池状态监听器，监听本机电量、亮灭屏及设备名变化并通知已登记的回调
 */
public class BatteryChangedMonitor {
    private static final String TAG = "BatteryChangedMonitor";

    // 上报电量变化阈值
    private static final int CHANGE_REPORT = 10;

    /**
     * Secure-settings key for the Bluetooth name, which getLocalDeviceName reads only when the
     * global unified name is empty.
     */
    private static final String BLUETOOTH_DEVICE_NAME = "bluetooth_name";

    /**
     * Global-settings key for the unified device name, which getLocalDeviceName tries first.
     */
    private static final String UNIFIED_DEVICE_NAME = "unified_device_name";

    /**
     * Set only by init; a null value means the monitor is not initialised, and every public entry
     * point checks this.
     */
    private static Context context;

    /**
     * Last level that was reported, not the last one received, so the 10-point threshold is
     * measured from the last report; it starts at 0.
     */
    private int level = 0;

    /**
     * Last charging state that was reported; it starts false.
     */
    private boolean isCharging;

    /**
     * Created in register and cleared in unregister, together with handler, changeCallbacks,
     * receiver and deviceId.
     */
    private HandlerThread handlerThread;

    private Handler handler;

    /**
     * A null value means nothing is registered; the receivers and postDeviceNameChanged check it
     * before they post anything.
     */
    private Set<BatteryStateListener> changeCallbacks;

    /**
     * Serves as the registration flag: register does its work only while this is null, and
     * unregister only while it is non-null.
     */
    private BatteryBroadcastReceiver receiver;

    private DeviceNameBroadcastReceiver deviceNameReceiver;

    private ScreenBroadcastReceiver screenReceiver;

    /**
     * DeviceID，用于标识设备
     */
    private String deviceId;

    /**
     * Private so that the only instance is the one created in Singleton.
     */
    private BatteryChangedMonitor() {
    }

    /**
     * 初始化操作
     *
     * @param cont 上下文
     */
    public static void init(Context cont) {
        // Only stores the context; receivers are registered later, when the first callback is
        // added.
        context = cont;
    }

    /**
     * 获取单例
     *
     * @return 电池监听器
     */
    public static Optional<BatteryChangedMonitor> getInstance() {
        // The instance itself is never null because Singleton builds it eagerly, so the Optional
        // is empty only before init.
        if (context != null) {
            return Optional.ofNullable(Singleton.instance);
        }
        return Optional.empty();
    }

    /**
     * Gives the distance between the new and the last reported level for the CHANGE_REPORT check.
     */
    private static int abs(int para) {
        if (para < 0) {
            return -para;
        }
        return para;
    }

    /**
     * 将Listener转换为deviceId
     *
     * @param listener 监听器
     * @return 远端监听器对应的DeviceId，本地监听器返回"LocalHost"
     */
    private static String getListenerDeviceId(BatteryStateListener listener) {
        // Proxies stand for remote listeners; any other listener is labelled "LocalHost", which is
        // used for logging and for skipping local listeners in postTriggerQuitNetworking.
        return (listener instanceof BatteryStateListener$Proxy)
            ? ((BatteryStateListener$Proxy) listener).getDeviceId() : "LocalHost";
    }

    /**
     * 添加一个电池状态变化登记
     *
     * @param callBack 对端回调
     * @return 是否添加成功
     */
    public static boolean addCallback(BatteryStateListener callBack) {
        if (context == null) {
            Log.e(TAG, "BatteryChangedMonitor not init");
            return false;
        }

        Log.i(TAG, "add new Callback BatteryStateListener");

        // Locks on the same object that the broadcast receivers lock on, so registration, changes
        // to the set and broadcast handling never interleave.
        synchronized (Singleton.instance) {
            // Does real work only on the first add after init or after a full unregister; later
            // calls leave the existing thread and set in place.
            Singleton.instance.register();

            // 设置监听器自动注销操作
            if (callBack instanceof BatteryStateListener$Proxy) {
                // The constructor links itself to the proxy's death; the object is not stored here
                // and is reached only through that link.
                new ListenerDeathRecipient((BatteryStateListener$Proxy) callBack);
            }

            // A HashSet, so a listener equal to one already present is not stored twice.
            Singleton.instance.changeCallbacks.add(callBack);

            // 报告当前的电量
            // 这里生成局部变量记录当前数据，防止通知时数据已经变化
            final String deviceId = Singleton.instance.deviceId;
            final int level = Singleton.instance.level;
            final boolean isCharging = Singleton.instance.isCharging;
            // Runs on the monitor's handler thread; the listener's boolean result is only logged.
            Singleton.instance.handler.post(new Runnable() {
                @Override
                public void run() {
                    boolean ret = callBack.onStateChanged(deviceId, level, isCharging);
                    String listenerId = getListenerDeviceId(callBack);
                    Log.i(TAG, (ret ? "Success" : "Fail") + "to call listener:"
                        + DeviceInfoUtils.toFrontHalfStrForPrint(listenerId) + ", input deviceId: "
                        + DeviceInfoUtils.toFrontHalfStrForPrint(deviceId));
                }
            });
        }
        // Returns true once initialised, even if the listener was already registered.
        return true;
    }

    /**
     * 移除一个监听器
     *
     * @param listener 监听器
     * @return 是否移除成功
     */
    public static boolean removeCallback(BatteryStateListener listener) {
        if (context == null) {
            Log.e(TAG, "BatteryChangedMonitor not init");
            return false;
        }

        Log.i(TAG, "remove a Callback BatteryStateListener");

        // Shares the lock with addCallback and the receivers, so a removal cannot race a snapshot
        // of the set.
        synchronized (Singleton.instance) {
            if (Singleton.instance.changeCallbacks != null) {
                Singleton.instance.changeCallbacks.remove(listener);

                // When the last listener goes, every receiver is unregistered and the thread is
                // stopped; the next addCallback builds everything again.
                if (Singleton.instance.changeCallbacks.isEmpty()) {
                    Singleton.instance.unregister();
                }
                // Returns true even when the listener was not in the set.
                return true;
            } else {
                // Reached when no listener has been added since init or since the last full
                // removal.
                Log.e(TAG, "removeCallback BatteryChangedMonitor not register");
                return false;
            }
        }
    }

    /**
     * Tries the global unified name, then the secure Bluetooth name, and if reading that throws
     * SecurityException, the Bluetooth adapter's name; it returns "" rather than null when all of
     * these fail.
     */
    private String getLocalDeviceName() {
        String deviceName = "";
        if (context == null) {
            Log.e(TAG, "context is null");
            return deviceName;
        }
        deviceName = Settings.Global.getString(context.getContentResolver(), UNIFIED_DEVICE_NAME);
        if (TextUtils.isEmpty(deviceName)) {
            try {
                // Reached only when the global setting is null or empty.
                deviceName = Settings.Secure.getString(context.getContentResolver(), BLUETOOTH_DEVICE_NAME);
            } catch (SecurityException e) {
                Log.e(TAG, "failed to get local device name, try get name from adpter");
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                if (adapter != null) {
                    try {
                        deviceName = adapter.getName();
                    } catch (SecurityException se) {
                        Log.e(TAG, "failed to get name from adpter reason," + se.getLocalizedMessage());
                        deviceName = "";
                    }
                } else {
                    deviceName = "";
                }
            }
        }
        // Catches null as well as empty results from settings or the adapter.
        if (TextUtils.isEmpty(deviceName)) {
            Log.e(TAG, "failed to get local device name");
            return "";
        }
        Log.i(TAG, "getLocalDeviceName length: " + deviceName.length());
        return deviceName;
    }

    /**
     * Called from DeviceNameBroadcastReceiver while the lock is held; returns without effect when
     * nothing is registered.
     */
    private void postDeviceNameChanged(final String newName) {
        if (changeCallbacks == null) {
            Log.i(TAG, "callback is null.");
            return;
        }

        // 建立本地副本，防止list被修改引起异常
        final Set<BatteryStateListener> cbCopys = new HashSet<>();
        for (BatteryStateListener cb : changeCallbacks) {
            cbCopys.add(cb);
        }

        // handler is non-null here because register creates it together with changeCallbacks.
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (BatteryStateListener cb : cbCopys) {
                    // deviceId is read from the field when the task runs, not captured when it is
                    // posted.
                    boolean ret = cb.onNameChanged(deviceId, newName);
                    String listenerId = getListenerDeviceId(cb);
                    Log.i(TAG, (ret ? "Success " : "Fail ") + "to call device name listener of:"
                        + DeviceInfoUtils.toFrontHalfStrForPrint(listenerId) + ", input deviceId: "
                        + DeviceInfoUtils.toFrontHalfStrForPrint(deviceId));
                }
            }
        });
    }

    /**
     * Creates the thread, handler, device id and listener set before any receiver is registered,
     * because a receiver may fire as soon as it is registered and then needs them.
     */
    private void register() {
        if (receiver == null) {
            // 确保电量更新是在后台启动的，不在主线程操作
            handlerThread = new HandlerThread("BatteryInfoThread");
            handlerThread.start();
            // The Handler is bound to the new thread's looper, so posted runnables run on that
            // thread in the order they were posted.
            handler = new Handler(handlerThread.getLooper());

            // Read once for each registration cycle and sent as the deviceId in every
            // notification.
            deviceId = DeviceInfoUtils.getDeviceID(context);
            changeCallbacks = new HashSet<BatteryStateListener>();
            receiver = new BatteryBroadcastReceiver();
            IntentFilter intentFilter = new IntentFilter();
            // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering for it normally
            // delivers the current battery state soon afterwards.
            intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
            intentFilter.addAction(Intent.ACTION_BATTERY_LOW);
            context.registerReceiver(receiver, intentFilter);

            // The name and screen receivers have their own null guards, so calling these again
            // does not register them twice.
            registerDeviceNameReceiver();
            registerScreenReceiver();
            Log.e(TAG, "battery receiver register");
        }
    }

    /**
     * HandlerThread.quit drops messages still in its queue, so notifications posted but not yet
     * run are not delivered.
     */
    private void unregister() {
        if (receiver != null) {
            // 注销任务线程
            handlerThread.quit();
            handlerThread = null;
            handler = null;

            // 注销广播接收器
            context.unregisterReceiver(receiver);

            // 将其他变量设为null
            changeCallbacks = null;
            // Clearing receiver makes the next register call rebuild everything.
            receiver = null;
            deviceId = null;

            unregisterDeviceNameReceiver();
            unregisterScreenReceiver();
            Log.e(TAG, "battery receiver unregister");
        }
    }

    /**
     * Logs an error and does nothing if the receiver is already registered.
     */
    private void registerDeviceNameReceiver() {
        if (deviceNameReceiver == null) {
            deviceNameReceiver = new DeviceNameBroadcastReceiver();
            IntentFilter deviceNameFilter = new IntentFilter();

            // A change of the Bluetooth local name and a change of this device's Wi-Fi P2P info
            // are both handled as possible name changes.
            deviceNameFilter.addAction(BluetoothAdapter.ACTION_LOCAL_NAME_CHANGED);
            deviceNameFilter.addAction(WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION);
            context.registerReceiver(deviceNameReceiver, deviceNameFilter);
            Log.i(TAG, "device name receiver register");
        } else {
            Log.e(TAG, "device name receiver register fail.");
        }
    }

    /**
     * Logs an error and does nothing if the receiver is not registered.
     */
    private void unregisterDeviceNameReceiver() {
        if (deviceNameReceiver != null) {
            context.unregisterReceiver(deviceNameReceiver);
            deviceNameReceiver = null;
            Log.i(TAG, "device name receiver unregister");
        } else {
            Log.e(TAG, "device name receiver unregister fail.");
        }
    }

    /**
     * Listens only for screen on and screen off; other actions are ignored in onReceive.
     */
    private void registerScreenReceiver() {
        if (screenReceiver == null) {
            screenReceiver = new ScreenBroadcastReceiver();
            IntentFilter screenFilter = new IntentFilter();
            screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
            screenFilter.addAction(Intent.ACTION_SCREEN_ON);
            context.registerReceiver(screenReceiver, screenFilter);
            Log.i(TAG, "screen receiver register");
        } else {
            Log.e(TAG, "screen receiver register fail.");
        }
    }

    /**
     * Logs an error and does nothing if the receiver is not registered.
     */
    private void unregisterScreenReceiver() {
        if (screenReceiver != null) {
            context.unregisterReceiver(screenReceiver);
            screenReceiver = null;
            Log.i(TAG, "screen receiver unregister");
        } else {
            Log.e(TAG, "screen receiver unregister fail.");
        }
    }

    /**
     * 远端请求断开网络连接
     *
     * @param srcDevId 源deviceId
     * @param targetDevId 目的deviceId
     * @param linkType 链路类型
     */
    public void postTriggerQuitNetworking(final String srcDevId, final String targetDevId, final int linkType) {
        // Returns early when no listener is registered or the registry has been torn down.
        if (changeCallbacks == null || changeCallbacks.isEmpty()) {
            Log.i(TAG, "callback is null or empty.");
            return;
        }
        // 建立本地副本，防止list被修改引起异常
        final Set<BatteryStateListener> cbCopys = new HashSet<>();
        for (BatteryStateListener cb : changeCallbacks) {
            cbCopys.add(cb);
        }
        Log.i(TAG, "postQuitNetworking with srcDevId: " + DeviceInfoUtils.toFrontHalfStrForPrint(srcDevId)
            + "targetDevId: " + DeviceInfoUtils.toFrontHalfStrForPrint(targetDevId) + "linkType: " + linkType);
        // Clears the incoming Binder caller's identity so the listener calls run under this
        // process's identity; the finally block restores it even if a listener throws.
        long callingIdentity = Binder.clearCallingIdentity();
        try {
            // Unlike the other notifications, these calls run on the caller's thread and are not
            // posted to the handler.
            for (BatteryStateListener cb : cbCopys) {
                String listenerId = getListenerDeviceId(cb);

                // 不需要请求本地断连线操作
                if ("LocalHost".equals(listenerId)) {
                    // Local listeners are skipped; only remote proxies get the disconnect request.
                    continue;
                }

                cb.onTriggerQuitNetworking(srcDevId, targetDevId, linkType);
                Log.i(TAG, "already call device QuitNetworking listener of: "
                    + DeviceInfoUtils.toFrontHalfStrForPrint(listenerId));
            }
        } finally {
            Binder.restoreCallingIdentity(callingIdentity);
        }
    }

    /**
     * 单例持有类
     */
    public static class Singleton {
        /**
         * Built when Singleton is first loaded; the same object is also the lock shared by all
         * registry and receiver code.
         */
        private static final BatteryChangedMonitor instance;

        static {
            instance = new BatteryChangedMonitor();
        }

        private Singleton() {
        }
    }

    /**
     * 接收电池状态变化的广播
     */
    public class BatteryBroadcastReceiver extends BroadcastReceiver {
        private BatteryBroadcastReceiver() {
        }

        @Override
        public void onReceive(Context arg0, Intent arg1) {
            // A null intent or any action other than battery changed or battery low is ignored.
            if (arg1 == null) {
                return;
            }

            String action = arg1.getAction();
            if (!Intent.ACTION_BATTERY_CHANGED.equals(action) && !Intent.ACTION_BATTERY_LOW.equals(action)) {
                return;
            }

            // Converts the level to a percentage: level 45 with scale 50 gives 90; missing extras
            // default to level 0 and scale 100.
            int levelTemp = arg1.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int scale = arg1.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            levelTemp = (int) (levelTemp * 100.0f / scale);

            // 获取电池当前充电状态
            int batteryStatus = arg1.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
            // A full battery counts as charging as well as actively charging.
            boolean chargeState = (batteryStatus == BatteryManager.BATTERY_STATUS_FULL)
                || (batteryStatus == BatteryManager.BATTERY_STATUS_CHARGING);

            synchronized (Singleton.instance) {
                // The receiver may still get a broadcast after unregister has cleared the set;
                // such a broadcast is dropped.
                if (changeCallbacks == null) {
                    return;
                }

                // 充电状态有变化，或电量变化达到阈值时，才上报电量信息
                if (chargeState != isCharging || abs(levelTemp - level) >= CHANGE_REPORT) {
                    // 建立本地副本，防止list被修改引起异常
                    final Set<BatteryStateListener> cbCopys = new HashSet<>();
                    for (BatteryStateListener cb : changeCallbacks) {
                        cbCopys.add(cb);
                    }

                    final int levelTemp2 = levelTemp;
                    final boolean isCharging2 = chargeState;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            for (BatteryStateListener cb : cbCopys) {
                                boolean ret = cb.onStateChanged(deviceId, levelTemp2, isCharging2);
                                String listenerId = getListenerDeviceId(cb);
                                Log.i(TAG, (ret ? "Success" : "Fail") + "to call listener:"
                                    + DeviceInfoUtils.toFrontHalfStrForPrint(listenerId) + ", input deviceId: "
                                    + DeviceInfoUtils.toFrontHalfStrForPrint(deviceId));
                            }
                        }
                    });

                    // The stored values change only when a report is sent. Starting from 0: a
                    // reading of 85 is reported, then 78 is skipped because the difference is 7,
                    // and 75 is reported because the difference is 10.
                    level = levelTemp;
                    isCharging = chargeState;
                    Log.i(TAG, "ACTION_BATTERY_CHANGED" + "  level:" + level + " isCharging:" + isCharging);
                }
            }
        }
    }

    /**
     * 接收设备名服务广播
     */
    public class DeviceNameBroadcastReceiver extends BroadcastReceiver {
        private DeviceNameBroadcastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs while holding the singleton's lock so that postDeviceNameChanged reads a stable
            // listener set.
            synchronized (Singleton.instance) {
                Log.i(TAG, "device name broadcast receive.");
                if (intent == null) {
                    return;
                }

                String action = intent.getAction();
                // A Bluetooth name change is acted on only when
                // FactorChangeMonitor.isBluetoothStateOn() returns true; otherwise it is logged as
                // unknown.
                if (BluetoothAdapter.ACTION_LOCAL_NAME_CHANGED.equals(action)
                    && FactorChangeMonitor.isBluetoothStateOn()) {
                    // The new name is taken directly from the broadcast extra, with no fallback.
                    String deviceName = intent.getStringExtra(BluetoothAdapter.EXTRA_LOCAL_NAME);
                    Log.i(TAG, "receice ACTION_LOCAL_NAME_CHANGED broadcast, new device Name: " + deviceName);

                    postDeviceNameChanged(deviceName);
                } else if (WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION.equals(action)) {
                    // The P2P device's own name is only logged; the name that is reported is read
                    // again through getLocalDeviceName.
                    WifiP2pDevice wifiP2pDevice = intent.getParcelableExtra(WifiP2pManager.EXTRA_WIFI_P2P_DEVICE);
                    if (wifiP2pDevice == null) {
                        Log.e(TAG, "receice WIFI_P2P_THIS_DEVICE_CHANGED_ACTION broadcast, device is null.");
                        return;
                    }
                    String deviceName = wifiP2pDevice.deviceName;

                    String newDeviceName = getLocalDeviceName();
                    Log.i(TAG, "receice WIFI_P2P_THIS_DEVICE_CHANGED_ACTION broadcast, new device Name: " + newDeviceName
                        + ", P2P extra device Name: " + deviceName);

                    postDeviceNameChanged(newDeviceName);
                } else {
                    Log.i(TAG, "receice unknown broadcast: " + action);
                }
            }
        }
    }

    /**
     * 接收亮灭屏服务广播
     */
    public class ScreenBroadcastReceiver extends BroadcastReceiver {
        private ScreenBroadcastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The listener set is checked before the intent, so when nothing is registered even a
            // null intent returns quietly.
            synchronized (Singleton.instance) {
                if (changeCallbacks == null) {
                    Log.i(TAG, "screen boradcast callback is null.");
                    return;
                }

                if (intent == null) {
                    Log.e(TAG, "screen boradcast intent null.");
                    return;
                }
                String action = intent.getAction();
                boolean isScreenOn;
                if (Intent.ACTION_SCREEN_ON.equals(action)) {
                    Log.i(TAG, "Screen on");
                    isScreenOn = true;
                } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                    Log.i(TAG, "Screen off");
                    isScreenOn = false;
                } else {
                    Log.i(TAG, "Screen ignore");
                    return;
                }

                // 建立本地副本，防止list被修改引起异常
                final Set<BatteryStateListener> cbCopys = new HashSet<>();
                for (BatteryStateListener cb : changeCallbacks) {
                    cbCopys.add(cb);
                }

                // Captured in a final copy so that the posted runnable can use it.
                final boolean isScreenOn2 = isScreenOn;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (BatteryStateListener cb : cbCopys) {
                            boolean ret = cb.onScreenChanged(deviceId, isScreenOn2);
                            String listenerId = getListenerDeviceId(cb);
                            Log.i(TAG, (ret ? "Success " : "Fail ") + "to call screen listener of:"
                                + DeviceInfoUtils.toFrontHalfStrForPrint(listenerId) + ", input deviceId: "
                                + DeviceInfoUtils.toFrontHalfStrForPrint(deviceId));
                        }
                    }
                });
            }
        }
    }

    /**
     * 当注册的监听器死亡时，自动注销此Listener
     */
    public static final class ListenerDeathRecipient implements RObject.DeathRecipient {
        /**
         * The proxy that this recipient removes when the remote side dies.
         */
        private BatteryStateListener$Proxy listener;

        public ListenerDeathRecipient(BatteryStateListener$Proxy aListener) {
            this.listener = aListener;
            // Links itself with flag 0, so robjectDied is called when the remote object goes away.
            aListener.linkToDeath(this, 0);
        }

        /**
         * 收到对方死亡通知
         */
        @Override
        public void robjectDied() {
            Log.i(TAG, "robjectDied");
            // Goes through the static removeCallback, so this death can unregister all receivers
            // when it removes the last listener.
            removeCallback(listener);
        }
    }
}
