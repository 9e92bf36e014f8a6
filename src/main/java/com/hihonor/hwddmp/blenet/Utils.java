/*
 * Shared helpers for the blenet package: log-safe summaries of peers and connections, lookup of
 * the local Bluetooth address, and a static Context holder. The toSecureString overloads format a
 * value as "[mac id]" using CommonUtils masking and print "null" for a null argument. The settings
 * fallback in getBtAddress works only after setContext has been called, which the BleNetManager
 * constructor does.
 */
package com.hihonor.hwddmp.blenet;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.util.Log;

import com.hihonor.hwddmp.connection.ConnectionInfo;
import com.hihonor.hwddmp.connection.IConnection;
import com.hihonor.hwddmp.utils.CommonUtils;
import com.hihonor.hwddmp.utils.SystemUtils;

/**
 * This class provides utils.
 */
class Utils {

    private static final String TAG = "blenet";

    private static final String SECURE_SETTINGS_BLUETOOTH_ADDRESS = "bluetooth_address";
    private static final String SECURE_SETTINGS_BLUETOOTH_ADDR_VALID = "bluetooth_addr_valid";

    /**
     * Set by the BleNetManager constructor and read by getBtAddressViaReflection and by
     * BleNetManager.sendSelfInfo.
     */
    private static Context sContext = null;

    public static String toSecureString(BleNetDevice dev) {
        if (dev == null) {
            return "null";
        }
        return "[" + CommonUtils.toSecureStringMAC(dev.getBleMac()) + " "
            + toSecureStringDeviceID(dev.getDeviceId()) + "]";
    }

    public static String toSecureString(IConnection connection) {
        if (connection == null) {
            return "null";
        }
        return "[" + CommonUtils.toSecureStringMAC(connection.getPeerMac()) + " " +
            toSecureStringDeviceID(connection.getPeerDeviceID()) + "]";
    }

    public static String toSecureString(ConnectionInfo connectionInfo) {
        if (connectionInfo == null) {
            return "null";
        }
        return "["
            + CommonUtils.toSecureStringMAC(connectionInfo.getPeerMac())
            + " "
            + toSecureStringDeviceID(connectionInfo.getPeerDeviceID()) + "]";
    }

    /**
     * get btAddress.
     *
     * @param bluetoothAdapter bluetoothAdapter
     * @return btAddress
     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getBtAddress(BluetoothAdapter bluetoothAdapter) {
        // The adapter's own address is preferred; a null adapter, an empty address or the fixed
        // value 02:00:00:00:00:00 all fall back to the stored settings value, which may itself be
        // null.
        String bluetoothAddr = null;
        if (bluetoothAdapter != null) {
            bluetoothAddr = bluetoothAdapter.getAddress();
        }
        if ((bluetoothAddr == null) ||
            bluetoothAddr.isEmpty() ||
            bluetoothAddr.equals("02:00:00:00:00:00")) {
            bluetoothAddr = getBtAddressViaReflection();
        }
        return bluetoothAddr;
    }

    /**
     * Reads per-user settings through SystemUtils: when the validity flag is 0 or absent, since 0
     * is the default, null is returned; otherwise the stored address string is returned, which may
     * be null.
     */
    private static String getBtAddressViaReflection() {
        Log.d(TAG, "Loading stored name and address");
        if (sContext == null) {
            Log.w(TAG, "cannot get context!");
            return null;
        }
        String btAddress = null;
        if (SystemUtils.getIntForUser(sContext.getContentResolver(),
            SECURE_SETTINGS_BLUETOOTH_ADDR_VALID,
            0,
            SystemUtils.getCurrentUser()) == 0) {
            Log.d(TAG, "invalid bluetooth name and address stored");
            return null;
        }
        btAddress = SystemUtils.getStringForUser(sContext.getContentResolver(),
            SECURE_SETTINGS_BLUETOOTH_ADDRESS,
            SystemUtils.getCurrentUser());
        return btAddress;
    }

    /**
     * get sContext.
     *
     * @return sContext
     */
    public static Context getContext() {
        return sContext;
    }

    /**
     * set sContext.
     *
     * @param context context
     */
    public static void setContext(Context context) {
        Utils.sContext = context;
    }

    private static String toSecureStringDeviceID(String devID) {
        String ret = CommonUtils.toSecureStringDeviceID(devID);
        // fall back to the given id when masking yields "unknow"
        if (!"unknow".equals(ret)) {
            return ret;
        } else {
            return devID;
        }
    }
}
