/*
 * Drives bonding and unbonding of a Bluetooth device, reporting each outcome through a
 * DeviceConnectListener. connect starts pairing through pairDevice only when the device has no
 * bond, and disConnect removes an existing bond through unPairDevice. connectDevice calls the
 * platform's hidden connect method by reflection; if that throws, it removes the bond and bonds
 * again. Bond state is read only when connect permission is held, and without it the device is
 * treated as unbonded.
 */
package com.hihonor.magichome.devicebase.beans;

import android.bluetooth.BluetoothDevice;

import com.hihonor.magichome.devicediscover.beans.DeviceDiscoverInfo;
import com.hihonor.magichome.utils.BluetoothPermissionUtil;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class EarPhone extends DeviceDiscoverInfo {
    private static final String TAG = "EarPhone";

    private static final long serialVersionUID = 6385439412436533153L;

    private static final String CONNECT = "connect";

    private static final String CREATE_BAND = "createBond";

    private static final String REMOVE_BAND = "removeBond";

    /**
     * Connects through the hidden connect method; on failure removes the bond and pairs again.
     * Runs on a worker thread when called from the main thread.
     *
     * @param device   device
     * @param callback callback
     */
    public static void connectDevice(final BluetoothDevice device, final DeviceConnectListener callback) {
        LogUtil.i(TAG, "Connect device, connectDevice");

        // On the main thread the method only schedules itself on the pool and returns, so the
        // reflection calls and the sleep below do not run on the caller's thread.
        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance().execute(() -> connectDevice(device, callback));
        } else {
            try {
                LogUtil.i(TAG, "connectDevice..invoke CONNECT");
                // getMethod finds only public methods, inherited ones included; if connect is
                // absent, the NoSuchMethodException sends control to the unbond-and-rebond path
                // below.
                Method connect = BluetoothDevice.class.getMethod(CONNECT);
                LogUtil.i(TAG, "start connectDevice");
                Object result = connect.invoke(device);
                LogUtil.i(TAG, "connectDevice result is " + result);
                // An Integer result of 0 counts as success and any other Integer as failure; a
                // result of any other type, or null, is reported as success.
                if (result instanceof Integer) {
                    int connectRt = (Integer) result;
                    LogUtil.i(TAG, "connectDevice success is " + connectRt);
                    if (connectRt == 0) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    } else {
                        if (callback != null) {
                            callback.onFail();
                        }
                    }
                } else if (callback != null) {
                    callback.onSuccess();
                }
            } catch (Exception e) {
                LogUtil.e(TAG, "connectDevice Exception = " + e.getMessage());
                try {
                    // getDeclaredMethod looks only at methods declared by the device's runtime
                    // class itself; a miss throws, and the inner catch reports failure.
                    Method mtd = device.getClass().getDeclaredMethod(REMOVE_BAND);
                    LogUtil.i(TAG, "connectDevice unPairDevice");
                    Object result = mtd.invoke(device);
                    // Only an explicit false stops the fallback; a null or non-Boolean result
                    // carries on to bonding again.
                    if (result instanceof Boolean) {
                        Boolean unPairRt = (Boolean) result;
                        LogUtil.i(TAG, "connectDevice unPairDevice result is " + unPairRt);
                        if (!unPairRt) {
                            if (callback != null) {
                                callback.onFail();
                            }
                            return;
                        }
                    }

                    // An interrupt during this wait, like any other exception in this block, ends
                    // in onFail.
                    Thread.sleep(500);
                    // A true result from createBond means bonding has started, not finished, so
                    // onSuccess reports an attempt that is under way.
                    boolean creRt = device.createBond();
                    LogUtil.i(TAG, "connectDevice pairDevice.." + creRt);
                    if (callback != null) {
                        if (creRt) {
                            callback.onSuccess();
                        } else {
                            callback.onFail();
                        }
                    }
                } catch (Exception e1) {
                    LogUtil.e(TAG, "connectDevice exception = " + e1.getMessage());
                    if (callback != null) {
                        callback.onFail();
                    }
                }
            }
        }
    }

    /**
     * Starts bonding with the device.
     *
     * @param device   device
     * @param callback callback
     */
    public static void pairDevice(BluetoothDevice device, DeviceConnectListener callback) {
        LogUtil.i(TAG, "Connect device, pairDevice");

        // Runs on the caller's thread, with no permission check or exception handling of its own.
        boolean result = device.createBond();
        LogUtil.i(TAG, "pairDevice.." + result);
        if (callback != null) {
            if (result) {
                callback.onSuccess();
            } else {
                callback.onFail();
            }
        }
    }

    @Override
    public void connect(BluetoothDevice bluetoothDevice, DeviceConnectListener callback) {
        int status;
        // Without connect permission the bond state is not read and the device is treated as
        // unbonded, so pairing is still attempted.
        if (BluetoothPermissionUtil.hasConnectPermission(HonorApplicationUtil.getContext())) {
            status = bluetoothDevice.getBondState();
        } else {
            status = BluetoothDevice.BOND_NONE;
        }

        LogUtil.i(TAG, "Connect device =" + SysUtil.convertMac(bluetoothDevice.toString()) + ",status =" + status);
        // 0x0a is BluetoothDevice.BOND_NONE; for bonded or bonding devices nothing happens and the
        // callback is never called.
        if (status == 0x0a) {
            // device has not been paired.
            // connect using pair way.
            pairDevice(bluetoothDevice, callback);
        }
    }

    @Override
    public void disConnect(BluetoothDevice bluetoothDevice, DeviceConnectListener callback) {
        int status = BluetoothDevice.BOND_NONE;
        if (BluetoothPermissionUtil.hasConnectPermission(HonorApplicationUtil.getContext())) {
            status = bluetoothDevice.getBondState();
        }
        LogUtil.i(TAG, "disConnect device = " + SysUtil.convertMac(bluetoothDevice.toString()) + ",status = " + status);
        // An unbonded device, or one whose state could not be read for lack of permission, is
        // reported as success without calling removeBond. The callback is used here without a null
        // check, so it must not be null.
        if (status == 0x0a) {
            callback.onSuccess();
        } else {
            unPairDevice(bluetoothDevice, callback);
        }
    }

    /**
     * Removes the bond through the hidden removeBond method.
     *
     * @param device   device
     * @param callback callback
     */
    public void unPairDevice(BluetoothDevice device, DeviceConnectListener callback) {
        // The callback must be non-null here as well; only the three reflection exceptions are
        // caught, so any other runtime exception reaches the caller.
        LogUtil.d(TAG, "unpair device:" + device.getName());
        try {
            Method method = device.getClass().getDeclaredMethod(REMOVE_BAND);
            LogUtil.i(TAG, "start unPairDevice");
            Object result = method.invoke(device);
            if (result instanceof Boolean) {
                Boolean rt = (Boolean) result;
                LogUtil.i(TAG, "unPairDevice result is " + rt);
                if (rt) {
                    callback.onSuccess();
                } else {
                    callback.onFail();
                }
            } else {
                callback.onSuccess();
            }
        } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            LogUtil.e(TAG, "unpair device NoSuchMethodException | InvocationTargetException | IllegalAccessException ");
            callback.onFail();
        }
    }
}
