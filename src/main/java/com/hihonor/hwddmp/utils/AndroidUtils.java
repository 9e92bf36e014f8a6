package com.hihonor.hwddmp.utils;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Reflect Android inner method or variable.
 *
 */
public final class AndroidUtils {
    private static final String TAG = "AndroidUtils";

    private AndroidUtils() {
    }

    /** Reflect addService method to add a service to the service manager.
     *
     * @param serviceName The name of the service.
     * @param service The service object.
     * @return 0 if success, -1 otherwise.
     */
    public static int addServiceToManager(String serviceName, IBinder service) {
        try {
            Class<?> serviceManagerClass = Class.forName("android.os.ServiceManager");
            Method addServiceMethod = serviceManagerClass.getMethod("addService",
                    String.class, IBinder.class);
            Object serviceManager = serviceManagerClass.newInstance();
            addServiceMethod.invoke(serviceManager, serviceName, service);
            return 0;
        } catch (ReflectiveOperationException e) {
            Log.d(TAG, "add service to manager failed for exception");
            return -1;
        }
    }

    /** Get the pre-installed service from service manager.
     *
     * @param serviceName The name of the service.
     * @return The service object if found, null otherwise.
     */
    public static IBinder getServiceFromManager(String serviceName) {
        Log.i(TAG, "getServiceFromManager: " + serviceName);
        IBinder result = null;
        try {
            Class<?> serviceManagerClass = Class.forName("android.os.ServiceManager");
            Method addServiceMethod = serviceManagerClass.getMethod("getService", String.class);
            Object serviceManager = serviceManagerClass.newInstance();
            Object ibinderService = addServiceMethod.invoke(serviceManager, serviceName);
            if (ibinderService instanceof IBinder) {
                result = (IBinder) ibinderService;
            }
        } catch (InstantiationException | InvocationTargetException | NoSuchMethodException
                | IllegalAccessException | ClassNotFoundException e) {
            Log.e(TAG, "failed to reflect " + serviceName + " service from ServiceManager, reason: "
                    + e.getMessage());
        }

        if (result == null) {
            Log.e(TAG, "Can not find " + serviceName + " from ServiceManager");
            return null;
        }
        return result;
    }

    /**
     * Get version code.
     *
     * @param context Context
     * @return long
     */
    public static long getVersionCode(Context context) {
        long versionCode = 1L;
        if (context == null) {
            LogUtil.e(TAG, "context null");
            return versionCode;
        }
        try {
            PackageManager packageManager = context.getApplicationContext().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            if (packageInfo == null) {
                return versionCode;
            }
            versionCode = packageInfo.getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e(TAG, "NameNotFound");
        }
        return versionCode;
    }

    /**
     * Open a gatt server through the hidden interface, falling back to the public one.
     *
     * @param bluetoothManager BluetoothManager
     * @param context Context
     * @param bluetoothGattServerCallback BluetoothGattServerCallback
     * @param flag int
     * @return BluetoothGattServer
     */
    public static BluetoothGattServer openGattServer(BluetoothManager bluetoothManager,
            Context context, BluetoothGattServerCallback bluetoothGattServerCallback, int flag) {
        BluetoothGattServer bluetoothGattServer = null;

        // try the hidden openGattServer(Context, callback, int) first,
        // the public method is used if that gives no server
        try {
            Class<?>[] clazz = new Class[] {
                    Context.class,
                    BluetoothGattServerCallback.class, int.class
            };
            Method method = BluetoothManager.class.getMethod("openGattServer", clazz);
            // noinspection ConstantConditions
            Object bluetoothInterfaces = method.invoke(bluetoothManager, context,
                    bluetoothGattServerCallback, flag);

            if ((bluetoothInterfaces instanceof BluetoothGattServer)) {
                bluetoothGattServer = (BluetoothGattServer) bluetoothInterfaces;
            }
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            Log.e(TAG, "openGattServer hide interface exception " + e);
        }

        if (bluetoothGattServer == null) {
            Log.i(TAG, "openGattServer public interface");
            try {
                bluetoothGattServer = bluetoothManager.openGattServer(context,
                        bluetoothGattServerCallback);
            } catch (Exception e) {
                Log.w(TAG, "openGattServer exception");
            }
        }
        return bluetoothGattServer;
    }

    /**
     * With the help of hiddenAPI, the bonding type of low latency is set.
     *
     * @param device for connection
     * @return boolean
     */
    public static boolean setFastestBleConnection(BluetoothDevice device) {
        boolean result = false;
        try {
            Class<?> bluetoothDeviceAdapterExClazz = Class
                    .forName("android.bluetooth.BluetoothDeviceAdapterEx");
            Method method = bluetoothDeviceAdapterExClazz
                    .getMethod("setFastestBleConnection", BluetoothDevice.class);
            Object resultObj = method.invoke(null, device);

            if (resultObj instanceof Boolean) {
                result = (boolean) resultObj;
            }
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException
                | InvocationTargetException e) {
            Log.e(TAG, "exception occured, failed to reflect setFastestBleConnection method");
        }

        return result;
    }
}
