/*
 * Looks up Bluetooth devices by address on the default adapter and checks or removes their
 * bonding. The hidden cancelBondProcess and removeBond methods of BluetoothDevice are reached by
 * reflection, with any exception turned into false. unpair picks between them from the current
 * bond state.
 */
package com.hihonor.hwddmp.connection.bluetooth.mbb;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.hihonor.hwddmp.utils.LogUtil;

import java.lang.reflect.Method;

public class BtDeviceUtils {
    private static final String TAG = "btDeviceUtils";

    /**
     * cancel bond process, called by reflection.
     *
     * @param device device.
     * @return true is success, other is failed.
     */
    public static boolean cancelBondProcess(BluetoothDevice device) {
        // A null device, a missing method or a failing call all land in the catch and give false.
        try {
            Method createBondMethod = device.getClass().getMethod("cancelBondProcess");
            return (Boolean) createBondMethod.invoke(device);
        } catch (Exception e) {
            return false;
        }
    }

    public static BluetoothDevice getDevice(String address) {
        // Returns null when the device has no Bluetooth adapter; getRemoteDevice throws
        // IllegalArgumentException for a malformed address.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return null;
        }
        return adapter.getRemoteDevice(address);
    }

    public static boolean isPaired(String address) {
        BluetoothDevice device = getDevice(address);
        // This call is not wrapped in try, so an exception from getDevice reaches the caller.
        return device != null && device.getBondState() == BluetoothDevice.BOND_BONDED;
    }

    /**
     * remove bond with bluetooth device.
     *
     * @param device device to remove bond.
     * @return true is success. other is failed.
     */
    public static boolean removeBond(BluetoothDevice device) {
        try {
            Method createBondMethod = device.getClass().getMethod("removeBond");
            return (Boolean) createBondMethod.invoke(device);
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean unpair(String address) {
        LogUtil.d(TAG, "start to unpair device.");
        try {
            BluetoothDevice device = getDevice(address);
            if (device == null) {
                LogUtil.e(TAG, "pair device but get device is null.");
                return false;
            }

            int bondState = device.getBondState();
            // A device still bonding gets its bonding cancelled and then, since its state is not
            // BOND_NONE, also a removeBond call.
            if (BluetoothDevice.BOND_BONDING == bondState) {
                LogUtil.i(TAG, "device cancel bond process " + cancelBondProcess(device));
            }
            if (BluetoothDevice.BOND_NONE != bondState) {
                LogUtil.i(TAG, "device remove bond " + removeBond(device));
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "unpair exception: " + e.toString());
            return false;
        }
        // True means only that no exception was thrown; the results of cancelBondProcess and
        // removeBond are just logged.
        return true;
    }
}
