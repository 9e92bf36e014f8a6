/*
 * Static helpers for the BLE code: masked forms of device addresses and ids for logs, and a lookup
 * of the local Bluetooth address. When the adapter cannot give the address, the lookup falls back
 * to per-user system settings read through the Context passed to setContext. setContext must
 * therefore be called first, or the fallback returns null.
 */
package com.hihonor.hwddmp.connection.bluetooth.ble;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.util.Log;

import com.hihonor.hwddmp.utils.BtPermissionUtils;
import com.hihonor.hwddmp.utils.CommonUtils;
import com.hihonor.hwddmp.utils.SystemUtils;

class Utils {
    private static final String SECURE_SETTINGS_BLUETOOTH_ADDRESS = "bluetooth_address";
    private static final String SECURE_SETTINGS_BLUETOOTH_ADDR_VALID = "bluetooth_addr_valid";
    private static final String TAG = "bleconn";

    private static Context sContext;

    public Utils() {
    }

    /**
     * A null device is masked as an empty address.
     */
    public static String toSecureString(BluetoothDevice device) {
        return CommonUtils.toSecureStringMAC(device != null ? device.getAddress() : "");
    }
    public static String toSecureString(BleDevice device) {
        if (device == null){
            return "null";
        }
        return "[" + toSecureString(device.getBluetoothDevice()) + " " +
            toSecureStringDeviceID(device.getPeerDeviceID()) + " ref=" + device.getRef() + "]";
    }

    @SuppressLint("MissingPermission")
    public static String getBtAddress(BluetoothAdapter adapter) {
        String address = null;
        if (BtPermissionUtils.checkConnectPermission() && adapter != null) {
            try {
                address = adapter.getAddress();
            } catch (Exception e) {
                Log.e(TAG, "error in getAddress " + e.getLocalizedMessage());
            }
        }
        // The fallback also runs when the permission is missing or the adapter is null, and when
        // the adapter returns the fixed placeholder address Android gives to callers that may not
        // read the real one.
        if (address == null || address.isEmpty() || address.equals("02:00:00:00:00:00")) {
            address = getBtAddressViaReflection();
        }
        return address;
    }

    private static String getBtAddressViaReflection() {
        Log.d(TAG, "Loading stored name and address");
        if (sContext == null) {
            Log.w(TAG, "cannot get context!");
            return null;
        }
        int isValid = SystemUtils.getIntForUser(sContext.getContentResolver(), SECURE_SETTINGS_BLUETOOTH_ADDR_VALID, 0, SystemUtils.getCurrentUser());
        // A valid flag of 0, which is also the default when the setting is absent, means no stored
        // address is returned.
        if (isValid == 0) {
            Log.d(TAG, "invalid bluetooth name and address stored");
            return null;
        }
        String address = SystemUtils.getStringForUser(sContext.getContentResolver(), SECURE_SETTINGS_BLUETOOTH_ADDRESS, SystemUtils.getCurrentUser());
        return address;
    }

    public static Context getContext() {
        return sContext;
    }

    public static void setContext(Context context) {
        sContext = context;
    }

    /**
     * If the masking helper answers "unknow", the id is returned as given.
     */
    public static String toSecureStringDeviceID(String deviceID) {
        String secureStr = CommonUtils.toSecureStringDeviceID(deviceID);
        return "unknow".equals(secureStr) ? deviceID : secureStr;
    }
}
