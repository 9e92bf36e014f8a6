/*
 * Client-side wrapper that binds to a remote device-manager service and forwards BLE device calls
 * to its IBleDeviceManager binder. connect opens the connection and creates a thread pool; once
 * the binder arrives it is stored in remote, the DeviceWatcher is started with it, and the
 * caller's onConnect runs on the pool. Each device call first checks remote and turns a missing
 * connection or a RemoteException into a DeviceException with REMOTE_EXCEPTION, and a returned
 * ErrorCode other than SUCCESS into a DeviceException carrying that code. Observers are held by
 * the watcher, which is keyed by a random clientId. disconnect stops the watcher, closes the
 * connection and shuts down the pool.
 */
package com.hihonor.devicemanager;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.hihonor.devicemanager.client.RemoteServiceConnection;
import com.hihonor.devicemanager.device.DeviceWatcher;
import com.hihonor.devicemanager.device.IBleDeviceManager;
import com.hihonor.devicemanager.observer.DeviceObserver;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.DataValidUtils;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * <h1>BleDeviceManager</h1>
 * <p>
 * BleDeviceManager描述：Ble device manager
 */
public class BleDeviceManager {
    private static final String TAG = "BleDeviceManager";

    /**
     * Service action string given to RemoteServiceConnection to find the service to bind.
     */
    private static final String BLE_DEVICE_MANAGER_SERVICE =
            "com.hihonor.devicemanager.BLE_DEVICE_MANAGER_SERVICE";

    /**
     * A new random UUID for each instance, passed to the watcher so this client is told apart from
     * others.
     */
    private final String clientId;

    private final boolean switchOn = true;

    /**
     * Replaced on each connect call; it runs the connect and disconnect callbacks and is handed to
     * the watcher.
     */
    private ExecutorService executorService;

    private ServiceConnectCallback callback;

    /**
     * Null until onEstablished gets a binder, and null again after onDestroyed; every remote call
     * checks it first.
     */
    private IBleDeviceManager remote;

    private final DeviceWatcher watcher;

    private final RemoteServiceConnection connection;

    /**
     * Returns false both when not connected and when the binder call throws, so callers cannot
     * tell the two apart.
     */
    private boolean checkServiceUsable() {
        if (remote == null) {
            DMLog.e(TAG, "check service usable:remote null");
            return false;
        }
        try {
            return remote.checkServiceUsable();
        } catch (RemoteException e) {
            DMLog.e(TAG, "check service usable remote exception");
            return false;
        }
    }

    /**
     * create BleDeviceManager，此处传入的context为客户端应用的context
     *
     * @param context 客户端应用context
     */
    public BleDeviceManager(Context context) {
        clientId = UUID.randomUUID().toString();
        connection = new RemoteServiceConnection(context, BLE_DEVICE_MANAGER_SERVICE);
        watcher = new DeviceWatcher(clientId, 0);
    }

    /**
     * A null filter is what the public getBleDevices() passes.
     */
    private List<BleDevice> getBleDevices(DeviceFilter filter) throws DeviceException {
        try {
            if (remote == null) {
                // Thrown inside the try, but the catch only takes RemoteException, so this
                // exception leaves the method with its message intact.
                throw new DeviceException(ErrorCode.REMOTE_EXCEPTION, "service not connect");
            }
            return remote.getBleDevices(filter);
        } catch (RemoteException exception) {
            throw new DeviceException(ErrorCode.REMOTE_EXCEPTION);
        }
    }

    /**
     * <p>
     * 服务连接回调接口
     */
    public interface ServiceConnectCallback {

        /**
         * remote service connect callback
         */
        void onConnect();

        /**
         * remote service disconnect callback
         */
        void onDisconnect();
    }

    /**
     * 连接接口，需要在调用设备接口前调用此接口，否则调用设备接口会抛出异常。
     *
     * @return boolean
     */
    public boolean connect() {
        return connect(null);
    }

    /**
     * 连接接口，需要在调用设备接口前调用此接口，否则调用设备接口会抛出异常。
     *
     * @param callback service connect callback
     * @return boolean
     */
    public boolean connect(ServiceConnectCallback callback) {
        // Each call replaces the stored callback and creates a new cached pool; disconnect shuts
        // down only the latest one.
        this.callback = callback;
        executorService = Executors.newCachedThreadPool();
        // Returns the result of opening the connection; the binder arrives later through the
        // listener, so remote may still be null right after this returns true.
        return connection.open(new RemoteServiceConnection.Listener() {
            @Override
            public void onEstablished(IBinder service) {
                // With no binder, remote stays unset and onConnect is not called.
                if (service == null) {
                    DMLog.e(TAG, "binder is null in onEstablished");
                    return;
                }
                DMLog.i(TAG, "on established");
                remote = IBleDeviceManager.Stub.asInterface(service);
                // The watcher is given the executor before start, so it has a pool to dispatch on
                // as soon as it begins watching.
                watcher.setExecutorService(executorService);
                watcher.start(remote);
                if (callback != null) {
                    // onConnect runs on a pool thread, not on the thread that delivered the
                    // binder.
                    executorService.execute(callback::onConnect);
                }
            }

            @Override
            public void onDestroyed() {
                // Clearing remote makes later device calls fail with "service not connect" instead
                // of calling a dead binder.
                remote = null;
                watcher.setExecutorService(null);
                if (callback != null) {
                    executorService.execute(callback::onDisconnect);
                }
            }
        });
    }

    /**
     * disconnect platform
     *
     * @return boolean
     */
    public boolean disconnect() {
        // The watcher is detached from the pool and stopped with the current remote, which may
        // already be null, before the connection is closed.
        watcher.setExecutorService(null);
        watcher.stop(remote);
        connection.close();
        if (executorService == null) {
            DMLog.e(TAG, "executorService is null, return.");
            // With no prior connect there is no pool to shut down; the method returns true on both
            // paths.
            return true;
        }
        executorService.shutdown();
        return true;
    }

    /**
     * Builds a BleDevice from the three values and registers it through the overload below.
     */
    public void registerBleDevice(String deviceId, String name, String blePairInfo) throws DeviceException {
        BleDevice bleDevice = new BleDevice(deviceId, name, blePairInfo);
        registerBleDevice(bleDevice);
    }

    /**
     * 获取ble设备信息，需要在connect后再调用，否则接口会抛出异常
     *
     * @return 设备列表
     * @throws DeviceException 执行接口过程的异常错误
     */
    public List<BleDevice> getBleDevices() throws DeviceException {
        return getBleDevices(null);
    }

    /**
     * 获取单个ble设备信息，需要在connect后再调用，否则接口会抛出异常
     *
     * @param deviceId 所要查找设备的ID
     * @return Device
     * @throws DeviceException 执行接口过程的异常错误
     */
    @Nullable
    public BleDevice getBleDevice(String deviceId) throws DeviceException {
        // An invalid id is rejected before any remote call, with INVALID_ARGUMENT.
        if (!DataValidUtils.isDevIdValid(deviceId)) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "deviceId invalid");
        }
        DeviceFilter.Builder builder = new DeviceFilter.Builder();
        // Asks for a single device through the filter and returns the first result; a null or
        // empty result gives null.
        List<BleDevice> devices = getBleDevices(builder.singleDev(deviceId).build());
        if (devices == null || devices.isEmpty()) {
            return null;
        }
        return devices.get(0);
    }

    /**
     * 注册设备
     *
     * @param bleDevice 所要注册的设备，设备对象设置方法可查看{@link BleDevice}
     * @throws DeviceException 执行接口过程的异常错误
     */
    public void registerBleDevice(BleDevice bleDevice) throws DeviceException {
        try {
            if (remote == null) {
                throw new DeviceException(ErrorCode.REMOTE_EXCEPTION, "service not connect");
            }
            ErrorCode error = remote.registerBleDevice(bleDevice);
            // A null ErrorCode is treated as success, the same as SUCCESS.
            if (error != null && error != ErrorCode.SUCCESS) {
                throw new DeviceException(error);
            }
        } catch (RemoteException exception) {
            throw new DeviceException(ErrorCode.REMOTE_EXCEPTION);
        }
    }

    /**
     * 取消注册设备，用于取消通过{@link BleDeviceManager#registerBleDevice}注册的设备。
     *
     * @param deviceId 所要取消注册设备的ID
     * @throws DeviceException 执行接口过程的异常错误
     */
    public void unregisterBleDevice(String deviceId) throws DeviceException {
        try {
            if (remote == null) {
                throw new DeviceException(ErrorCode.REMOTE_EXCEPTION, "service not connect");
            }
            ErrorCode error = remote.unregisterBleDevice(deviceId);
            if (error != null && error != ErrorCode.SUCCESS) {
                throw new DeviceException(error);
            }
        } catch (RemoteException exception) {
            throw new DeviceException(ErrorCode.REMOTE_EXCEPTION);
        }
    }

    /**
     * 清除所有本地注册的ble设备。
     *
     * @throws DeviceException 执行接口过程的异常错误
     */
    public void clearALlLocalBleDevices() throws DeviceException {
        try {
            if (remote == null) {
                throw new DeviceException(ErrorCode.REMOTE_EXCEPTION, "service not connect");
            }
            // Only a missing connection or a RemoteException raises here; no returned code is
            // checked.
            remote.clearAllLocalBleDevices();
        } catch (RemoteException exception) {
            throw new DeviceException(ErrorCode.REMOTE_EXCEPTION);
        }
    }

    /**
     * 注册设备状态监听器。
     *
     * @param observer 所要注册的监听器，可查看{@link DeviceObserver}
     * @throws DeviceException 执行接口过程的异常错误
     */
    public void registerBleDeviceObserver(DeviceObserver observer) throws DeviceException {
        // A null observer is rejected with INVALID_ARGUMENT; registration goes to the watcher and
        // does not check remote, so it also works before connect.
        if (observer == null) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT);
        }
        watcher.registerDeviceObserver(observer);
    }

    /**
     * 取消注册设备状态监听器。
     *
     * @param observer 所要取消注册的监听器，可查看{@link DeviceObserver}
     * @throws DeviceException 执行接口过程的异常错误
     */
    public void unregisterDeviceObserver(DeviceObserver observer) throws DeviceException {
        if (observer == null) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT);
        }
        watcher.unregisterDeviceObserver(observer);
    }

    /**
     * 与云端同步ble设备
     *
     * @throws DeviceException 执行接口过程的异常错误
     */
    public void syncWithCloud() throws DeviceException {
        try {
            if (remote == null) {
                throw new DeviceException(ErrorCode.REMOTE_EXCEPTION, "service not connect");
            }
            ErrorCode error = remote.syncWithCloud();
            if (error != null && error != ErrorCode.SUCCESS) {
                throw new DeviceException(error);
            }
        } catch (RemoteException exception) {
            throw new DeviceException(ErrorCode.REMOTE_EXCEPTION);
        }
    }

    /**
     * 判断服务是否已连接且可用
     *
     * @return 服务已连接且可用时为true
     */
    public boolean hasConnected() {
        // Needs both a stored binder and a successful usability call on it.
        return remote != null && checkServiceUsable();
    }
}
