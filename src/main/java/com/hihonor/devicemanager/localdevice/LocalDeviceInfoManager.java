/*
 * Keeps local device records as JSON strings in a key-value store keyed by device id, and keeps a
 * per-device list of package names to notify when that device is added or removed.
 * LocalDeviceInfoManager is the entry point, and every one of its public methods except init and
 * stop refuses work until init has run. Adding or removing a device first writes the store, then
 * schedules a bound-service callback to each subscribed package and sends a permission-guarded
 * broadcast. Trust changes reload the record, flip one flag and write it back, without any
 * notification. The nested listener manager stores subscribers as one semicolon-joined string per
 * device id and delivers callbacks on a pool of 16 threads.
 */
package com.hihonor.devicemanager.localdevice;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.devicemanager.callback.LocalDeviceListListener;
import com.hihonor.devicemanager.client.DeviceManagerStatus;
import com.hihonor.devicemanager.database.DeviceManagerDBHelper;
import com.hihonor.devicemanager.database.LocalDeviceInfoDBHelper;
import com.hihonor.devicemanager.database.TrustDeviceListenerDBHelper;
import com.hihonor.devicemanager.profileinfo.DeviceInfo;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.JsonUtils;
import com.hihonor.devicemanager.utils.PrivacyPrintUtils;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/**
 * 本端设备信息维护功能
 */
public class LocalDeviceInfoManager {
    private static final String TAG = "LocalDevInfoMgr";

    /**
     * Action of the broadcast sent after every add and remove; receivers get the extras "devId"
     * and "type".
     */
    private static final String LOCAL_DEV_INFO_BROADCAST_ACTION = "com.hihonor.devicemanager.localDeviceInfoChange";

    /**
     * Passed to sendBroadcast, so only receivers holding this permission get the change broadcast.
     */
    private static final String LOCAL_DEV_INFO_BROADCAST_PERMISSION =
            "com.hihonor.devicemanager.permission.RECEIVE_LOCAL_DEV_INFO";

    /**
     * Owns subscriber registrations and callback delivery; it is created here but only accepts
     * registrations after its own init.
     */
    private final LocalDeviceListenerManager listenerManager;

    /**
     * Maps a device id to the JSON form of its DeviceInfo.
     */
    private final LocalDeviceInfoDBHelper dataBaseHelper;

    private final Context context;

    /**
     * Set by init and cleared by stop; while false, public calls return NOT_INITIALIZED, null or
     * false instead of touching the store.
     */
    private boolean hasInitialized = false;

    /**
     * Constructor of LocalDeviceInfoManager with param context
     *
     * @param context context
     */
    public LocalDeviceInfoManager(Context context) {
        this.context = context;
        // The helper is looked up by table name and cast, so the instance registered for
        // "LocalDeviceInfo" must be a LocalDeviceInfoDBHelper or a ClassCastException is thrown
        // here.
        this.dataBaseHelper = (LocalDeviceInfoDBHelper)DeviceManagerDBHelper.getInstance(context, "LocalDeviceInfo");
        this.listenerManager = new LocalDeviceListenerManager(context);
    }

    /**
     * 本端设备信息存储管理
     *
     * @param devInfo 设备信息
     * @return 返回结果
     */
    public DeviceManagerStatus addLocalDeviceInfo(DeviceInfo devInfo) {
        // The argument is checked before the init flag, so a null record reports INVALID_ARGUMENT
        // even before init.
        if (devInfo == null) {
            DMLog.e(TAG, "deviceInfo is null");
            return DeviceManagerStatus.INVALID_ARGUMENT;
        }
        if (!hasInitialized) {
            DMLog.e(TAG, "addLocalDeviceInfo:LocalDeviceInfo Manager not initialized.");
            return DeviceManagerStatus.NOT_INITIALIZED;
        }
        // Writing first means the record is already stored when listeners and broadcast receivers
        // hear about it; the inner put always returns SUCCESS.
        DeviceManagerStatus status = putLocalDeviceInfoInner(devInfo);
        // There is no check for an existing record, so re-adding a stored device sends ADD_DEVICE
        // to listeners again.
        listenerManager.onLocalDeviceListChangeCallback(devInfo.getDeviceId(),
                LocalDeviceListenerManager.ADD_DEVICE);
        sendLocalDeviceListChangeBroadCast(devInfo.getDeviceId(), LocalDeviceListenerManager.ADD_DEVICE);
        return status;
    }

    /**
     * Builds the broadcast from the fixed action plus the device id and the change type, "1" for
     * add or "0" for remove.
     */
    private void sendLocalDeviceListChangeBroadCast(String devId, String status) {
        DMLog.i(TAG, "send LocalDeviceListChangeBroadCast");
        Intent intent = new Intent();
        intent.setAction(LOCAL_DEV_INFO_BROADCAST_ACTION);
        intent.putExtra("devId", devId);
        intent.putExtra("type", status);
        context.sendBroadcast(intent, LOCAL_DEV_INFO_BROADCAST_PERMISSION);
    }

    /**
     * 将本端设备信息标记为可信
     *
     * @param udid 设备udid
     * @param devId 设备id
     * @return 更新结果
     */
    public DeviceManagerStatus addTrustDeviceInfo(String udid, String devId) {
        if (TextUtils.isEmpty(devId)) {
            DMLog.e(TAG, "groupInfo or devId is invalid");
            return DeviceManagerStatus.INVALID_ARGUMENT;
        }
        if (!hasInitialized) {
            DMLog.e(TAG, "addTrustDeviceInfo:LocalDeviceInfo Manager not initialized.");
            return DeviceManagerStatus.NOT_INITIALIZED;
        }
        // Read-modify-write of the whole record: it is reloaded from JSON, the trust flag is set,
        // and the full record is rewritten under the same id.
        DeviceInfo deviceInfo = getLocalDeviceInfoInner(devId);
        if (deviceInfo == null) {
            DMLog.e(TAG, "no devInfo for this devId");
            return DeviceManagerStatus.NO_DEVICE_EXCEPTION;
        }
        deviceInfo.setTrustedByHichain(true);
        return putLocalDeviceInfoInner(deviceInfo);
    }

    /**
     * 查看本端设备信息
     *
     * @param devId udid
     * @return 本端设备信息
     */
    @Nullable
    public DeviceInfo getLocalDeviceInfo(String devId) {
        if (devId == null || TextUtils.isEmpty(devId)) {
            DMLog.e(TAG, "devId is invalid");
            return null;
        }
        if (!hasInitialized) {
            DMLog.e(TAG, "getLocalDeviceInfo:LocalDeviceInfo Manager not initialized.");
            return null;
        }
        return getLocalDeviceInfoInner(devId);
    }

    /**
     * 本端列表查询
     *
     * @return 本端设备列表
     */
    @Nullable
    public List<DeviceInfo> getLocalDeviceInfoList() {
        if (!hasInitialized) {
            DMLog.e(TAG, "getLocalDeviceInfo:LocalDeviceInfo Manager not initialized.");
            return null;
        }
        // An empty prefix matches every key, so the whole table is parsed into DeviceInfo objects;
        // an empty table gives an empty list.
        return dataBaseHelper.getWithPrefix("").stream()
                .map(it -> JsonUtils.readObjectFromJson(it, DeviceInfo.class))
                .collect(Collectors.toList());
    }

    /**
     * 初始化管理器
     *
     * @param countDownLatch 初始化完成后计数减一
     */
    public void init(CountDownLatch countDownLatch) {
        // A repeated call still counts the latch down, so a caller waiting on several managers is
        // not blocked by one that is already running.
        if (hasInitialized) {
            DMLog.i(TAG, "LocalDeviceInfoManager init success");
            countDownLatch.countDown();
            return;
        }
        // Both stores are opened before the flag is set, so no public call can reach a store that
        // is not yet open.
        this.dataBaseHelper.init();
        this.listenerManager.init();
        this.hasInitialized = true;
        // countDown happens-before a returning await, so the thread released by the latch sees
        // hasInitialized as true.
        countDownLatch.countDown();
        DMLog.i(TAG, "LocalDeviceInfoManager init success");
    }

    /**
     * 查询DevId是否为本端可信设备
     *
     * @param devId 设备id
     * @return 是否可信
     */
    public boolean isLocalTrustDevice(String devId) {
        // Returns false for three different cases (not initialized, unknown id, or untrusted
        // record), and the caller cannot tell them apart.
        if (!hasInitialized) {
            DMLog.e(TAG, "isLocalTrustDevice:LocalDeviceInfo Manager not initialized.");
            return false;
        }
        DeviceInfo info = getLocalDeviceInfoInner(devId);
        if (info == null) {
            DMLog.e(TAG, "isLocalTrustDevice:no such device info");
            return false;
        }
        return info.isTrustedByHichain();
    }

    /**
     * 删除这个设备的所有存储数据
     *
     * @param devId 设备id
     * @return 删除结果
     */
    public DeviceManagerStatus removeLocalDeviceInfo(String devId) {
        if (devId == null || TextUtils.isEmpty(devId)) {
            DMLog.e(TAG, "devId is invalid");
            return DeviceManagerStatus.INVALID_ARGUMENT;
        }
        if (!hasInitialized) {
            DMLog.e(TAG, "addLocalDeviceInfo:LocalDeviceInfo Manager not initialized.");
            return DeviceManagerStatus.NOT_INITIALIZED;
        }
        // The delete result only decides the status; callbacks, listener clearing and the
        // broadcast run even when the delete fails.
        boolean res = dataBaseHelper.delete(devId);
        // Listeners are called before their entry is cleared, because the callback reads the
        // package list from the store; in the opposite order nobody would hear the removal.
        listenerManager.onLocalDeviceListChangeCallback(devId, LocalDeviceListenerManager.REMOVE_DEVICE);
        listenerManager.unregisterAllListenersForDevId(devId);

        sendLocalDeviceListChangeBroadCast(devId, LocalDeviceListenerManager.REMOVE_DEVICE);
        return res ? DeviceManagerStatus.SUCCESS : DeviceManagerStatus.UNKNOWN_ERROR;
    }

    /**
     * 更新本端设备信息非可信状态
     *
     * @param devId 设备id
     * @return 是否更新
     */
    public DeviceManagerStatus removeTrustDeviceInfo(String devId) {
        if (TextUtils.isEmpty(devId)) {
            DMLog.e(TAG, "groupInfo or devId is invalid");
            return DeviceManagerStatus.INVALID_ARGUMENT;
        }
        if (!hasInitialized) {
            DMLog.e(TAG, "removeTrustDeviceInfo:LocDevInfo Manager not initialized.");
            return DeviceManagerStatus.NOT_INITIALIZED;
        }
        // Same read-modify-write as addTrustDeviceInfo, with the flag cleared instead of set.
        DeviceInfo deviceInfo = getLocalDeviceInfoInner(devId);
        if (deviceInfo == null) {
            DMLog.e(TAG, "no devInfo for this devId");
            return DeviceManagerStatus.NO_DEVICE_EXCEPTION;
        }
        deviceInfo.setTrustedByHichain(false);
        return putLocalDeviceInfoInner(deviceInfo);
    }

    /**
     * 停止deviceInfo manager
     *
     */
    public void stop() {
        // The flag is cleared first, so the add and remove paths stop scheduling callbacks before
        // the listener executor is shut down.
        this.hasInitialized = false;
        this.listenerManager.stop();
        this.dataBaseHelper.stop();
    }

    /**
     * subscribe device list change
     *
     * @param devId udid
     * @param pkgName 包名
     * @return device manager status
     */
    public DeviceManagerStatus subscribeDeviceListChangeEx(String devId, String pkgName) {
        if (TextUtils.isEmpty(devId) || TextUtils.isEmpty(pkgName)) {
            DMLog.e(TAG, "pkgName or devId is invalid");
            return DeviceManagerStatus.INVALID_ARGUMENT;
        }
        if (!hasInitialized) {
            DMLog.e(TAG, "subscribeDevListChangeEx:LocalDevInfo Manager not initialized.");
            return DeviceManagerStatus.NOT_INITIALIZED;
        }
        // Subscriptions are only accepted for devices that already have a stored record.
        DeviceInfo deviceInfo = getLocalDeviceInfoInner(devId);
        if (deviceInfo == null) {
            DMLog.e(TAG, "unsubscDevListChangeEx:devId not exist.");
            return DeviceManagerStatus.NO_DEVICE_EXCEPTION;
        }
        // registerLocalDeviceListener returns false when the package is already listed for this
        // id, and also when the listener manager is not initialized; both cases are reported as
        // ALREADY_REGISTERED.
        boolean res = listenerManager.registerLocalDeviceListener(devId, pkgName);
        return res ? DeviceManagerStatus.SUCCESS : DeviceManagerStatus.ALREADY_REGISTERED;
    }

    /**
     * unsubscribeDeviceListChangeEx
     *
     * @param devId devId
     * @param pkgName 包名
     * @return device manager status
     */
    public DeviceManagerStatus unsubscribeDeviceListChangeEx(String devId, String pkgName) {
        if (TextUtils.isEmpty(devId) || TextUtils.isEmpty(pkgName)) {
            DMLog.e(TAG, "pkgName or devId is invalid");
            return DeviceManagerStatus.INVALID_ARGUMENT;
        }
        if (!hasInitialized) {
            DMLog.e(TAG, "unsubscribeDevListChangeEx:LocalDevInfo Manager not initialized.");
            return DeviceManagerStatus.NOT_INITIALIZED;
        }
        DeviceInfo deviceInfo = getLocalDeviceInfoInner(devId);
        if (deviceInfo == null) {
            DMLog.e(TAG, "unsubscribeDevListChangeEx:devId not exist.");
            return DeviceManagerStatus.NO_DEVICE_EXCEPTION;
        }
        // The listener manager returns true whenever the id has a listener entry, even if pkgName
        // was not in it.
        boolean res = listenerManager.unregisterLocalDeviceListener(devId, pkgName);
        return res ? DeviceManagerStatus.SUCCESS : DeviceManagerStatus.UNKNOWN_ERROR;
    }

    @Nullable
    private DeviceInfo getLocalDeviceInfoInner(String udid) {
        // A missing value and an empty value both count as no record.
        String res = dataBaseHelper.get(udid);
        if (TextUtils.isEmpty(res)) {
            DMLog.e(TAG, "getLocalDevInfo:query no this record");
            return null;
        }
        return JsonUtils.readObjectFromJson(res, DeviceInfo.class);
    }

    private DeviceManagerStatus putLocalDeviceInfoInner(DeviceInfo deviceInfo) {
        // The record is stored under its own device id and overwrites any earlier record for that
        // id.
        String deviceInfoJson = JsonUtils.readJsonFromObject(deviceInfo);
        dataBaseHelper.put(deviceInfo.getDeviceId(), deviceInfoJson);
        return DeviceManagerStatus.SUCCESS;
    }

    /**
     * 本地可信设备列表变化监听器管理器
     */
    public static class LocalDeviceListenerManager {
        /**
         * 表示设备添加
         */
        static final String ADD_DEVICE = "1";

        /**
         * 表示设备删除
         */
        static final String REMOVE_DEVICE = "0";

        private static final String TAG = "LocalDevListenerMgr";

        /**
         * Appended to a package name to form the service class name that gets bound, e.g. package
         * "com.example.app" binds "com.example.app.service.LocalDeviceListListener".
         */
        private static final String SVC_NAME_SUFFIX = ".service.LocalDeviceListListener";

        /**
         * At most 16 callbacks run at once and the rest wait in the queue; stop shuts the pool
         * down.
         */
        private final ExecutorService executor = Executors.newFixedThreadPool(16);

        private boolean hasInitialized = false;

        /**
         * Maps a device id to the semicolon-joined package names subscribed to it, e.g. "a.b;c.d".
         */
        private TrustDeviceListenerDBHelper dataBaseHelper;

        private Context context;

        private LocalDeviceListenerManager(Context context) {
            this.context = context;
            this.dataBaseHelper =
                    (TrustDeviceListenerDBHelper)DeviceManagerDBHelper.getInstance(context, "TrustDeviceListener");
        }

        /**
         * Rebuilds the list without the target, e.g. "a;b;c" with target "b" gives ";a;c" in the
         * builder and then "a;c"; removing the only entry gives "".
         */
        private String deletePkgNameInString(String pkgNames, String targetPkgName) {
            String[] pkgNamesList = pkgNames.split(";");
            StringBuilder stringBuilder = new StringBuilder();
            for (String pkg : pkgNamesList) {
                if (!pkg.equals(targetPkgName)) {
                    stringBuilder.append(";");
                    stringBuilder.append(pkg);
                }
            }
            // Drops the separator that was added before the first kept name.
            if (stringBuilder.length() != 0) {
                stringBuilder.replace(0, 1, "");
            }
            return stringBuilder.toString();
        }

        /**
         * Uses exact matching per entry, so "a.b" does not match a stored "a.bc".
         */
        private boolean hasRegistered(String pkgNames, String targetPkgName) {
            if (TextUtils.isEmpty(pkgNames)) {
                return false;
            }
            String[] pkgNamesList = pkgNames.split(";");
            for (String pkg : pkgNamesList) {
                if (targetPkgName.equals(pkg)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * 初始化
         */
        public void init() {
            if (hasInitialized) {
                return;
            }
            this.dataBaseHelper.init();
            this.hasInitialized = true;
        }

        /**
         * onLocalDeviceListChangeCallback
         *
         * @param devId 设备id
         * @param type 变化类型
         */
        public void onLocalDeviceListChangeCallback(String devId, String type) {
            DMLog.i(TAG, "start to callback:" + PrivacyPrintUtils.getPriPrintId(devId) + " " + type);
            String pkgNamesString = this.dataBaseHelper.get(devId);
            // With no entry, or an entry emptied by unregisterAllListenersForDevId, no task is
            // scheduled.
            if (TextUtils.isEmpty(pkgNamesString)) {
                return;
            }
            // Each package gets its own task, and the tasks may finish in any order.
            String[] pkgNames = pkgNamesString.split(";");
            for (final String pkgName : pkgNames) {
                executor.submit(new Runnable() {
                    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                    // Each task has its own latch, binder and connection, so the tasks share no
                    // state with each other.
                    CountDownLatch countDownLatch = new CountDownLatch(1);

                    LocalDeviceListListener mBinder = null;

                    ServiceConnection connection = new ServiceConnection() {
                        @Override
                        public void onServiceConnected(ComponentName name, IBinder service) {
                            // Turns the raw binder into the callback interface and releases the
                            // worker waiting in run.
                            mBinder = LocalDeviceListListener.Stub.asInterface(service);
                            countDownLatch.countDown();
                        }

                        @Override
                        public void onServiceDisconnected(ComponentName name) {
                        }
                    };

                    @Override
                    public void run() {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        Intent in = new Intent();
                        // Explicit component, so only the named service in the subscribed package
                        // is bound.
                        in.setComponent(new ComponentName(pkgName, pkgName + SVC_NAME_SUFFIX));
                        DMLog.i(TAG, "start to bind Service:" + pkgName + "," + pkgName + SVC_NAME_SUFFIX);
                        // The bindService result is not checked; if binding never connects, the
                        // wait below times out and no callback is made.
                        context.bindService(in, connection, Context.BIND_AUTO_CREATE);
                        try {
                            // Waits at most one second; after a timeout mBinder is still null and
                            // the call is skipped.
                            countDownLatch.await(1000, TimeUnit.MILLISECONDS);
                            if (mBinder != null) {
                                // The id and the type ("1" for add, "0" for remove) are passed on
                                // unchanged.
                                mBinder.onLocalDeviceListChange(devId, type);
                            }
                        } catch (InterruptedException | RemoteException e) {
                            DMLog.e(TAG, "bind service failed");
                        }
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }
                });
            }
        }

        /**
         * 注册可信设备列表变化监听器
         *
         * @param devId  需要设备的id
         * @param pkgName 被调用端的包名
         * @return 是否注册成功
         */

        public boolean registerLocalDeviceListener(String devId, String pkgName) {
            if (!hasInitialized) {
                DMLog.e(TAG, "trustDeviceListenerManager wasn't initialized");
                return false;
            }
            // An existing, non-empty list is appended to, e.g. "a" plus "b" gives "a;b"; a missing
            // or emptied entry is replaced by pkgName alone.
            if (dataBaseHelper.hasKey(devId) && !TextUtils.isEmpty(dataBaseHelper.get(devId))) {
                String values = dataBaseHelper.get(devId);
                if (hasRegistered(values, pkgName)) {
                    DMLog.e(TAG, "pkgName:" + pkgName + " devId:" + PrivacyPrintUtils.getPriPrintId(devId)
                            + " has registered callback");
                    return false;
                }
                pkgName = values + ";" + pkgName;
            }
            dataBaseHelper.put(devId, pkgName);
            return true;
        }

        /**
         * stop trustDeviceListenerManager
         */
        public void stop() {
            // After shutdown, tasks already queued still run but new submissions are rejected.
            hasInitialized = false;
            executor.shutdown();
        }

        /**
         * 取消注册该设备的所有可信设备列表变化监听器
         *
         * @param devId   需要注销的udid
         * @return 是否注销成功
         */
        @SuppressWarnings("UnusedReturnValue")
        public boolean unregisterAllListenersForDevId(String devId) {
            if (!hasInitialized) {
                DMLog.e(TAG, "trustDeviceListenerManager wasn't initialized");
                return false;
            }
            // The key is kept with an empty value instead of being deleted, so later unregister
            // calls still find the id and a later register starts a fresh list.
            if (dataBaseHelper.hasKey(devId)) {
                dataBaseHelper.put(devId, "");
                return true;
            } else {
                DMLog.e(TAG, "unregister failed: no such dev id");
                return false;
            }
        }

        /**
         * 注消可信设备列表变化监听器
         *
         * @param devId   需要注销的devId
         * @param pkgName 被调用端的包名
         * @return 是否注销成功
         */
        public boolean unregisterLocalDeviceListener(String devId, String pkgName) {
            if (!hasInitialized) {
                DMLog.e(TAG, "trustDeviceListenerManager wasn't initialized");
                return false;
            }
            if (dataBaseHelper.hasKey(devId)) {
                // Removing the last package leaves "", which the callback path treats as having no
                // listeners.
                String value = deletePkgNameInString(dataBaseHelper.get(devId), pkgName);
                dataBaseHelper.put(devId, value);
                return true;
            } else {
                DMLog.e(TAG, "unregister failed: no such dev id");
                return false;
            }
        }
    }
}
