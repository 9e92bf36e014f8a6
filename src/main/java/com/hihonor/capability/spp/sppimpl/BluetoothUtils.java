/*
 * Static helpers around the default BluetoothAdapter: masking an address or other string for logs,
 * querying whether the adapter is present, enabled or has a connected A2DP or headset device, and
 * launching the system Bluetooth settings or enable-request screens. All queries return false when
 * the device has no adapter.
 */
package com.hihonor.capability.spp.sppimpl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.capability.kit.LogUtil;

/**
 * Lint's permission check is suppressed here; callers must hold the Bluetooth permissions that the
 * adapter calls require.
 */
@SuppressLint("MissingPermission")
public class BluetoothUtils {
    private static final String TAG = "ble_utl";

    private BluetoothUtils() {

    }

    /**
     * Null or empty input gives an empty string.
     */
    public static String anonymizeInfo(String info) {
        if (TextUtils.isEmpty(info)) {
            return "";
        }
        int length = info.length();
        // Example with length 17: intEnd = 17 - 8 = 9 characters to mask, intBegin = (17 - 9) / 2
        // = 4, then intEnd = 13. Indexes 4 to 12 are replaced by 8 asterisks, so the result has 16
        // characters. A one-character input becomes empty.
        int intEnd = length - (length / 2);
        int intBegin = (length - intEnd) / 2;
        intEnd = intBegin + intEnd;
        StringBuilder text = new StringBuilder(info);
        StringBuilder addCpayString = new StringBuilder();
        for (int i = 0; i < (intEnd - intBegin) - 1; i++) {
            addCpayString.append("*");
        }
        text.replace(intBegin, intEnd, addCpayString.toString());
        return text.toString();
    }

    /**
     * The result comes back to the activity's onActivityResult under requestCode.
     */
    public static void gotoSettingsBluetooth(@NonNull Activity activity, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
        activity.startActivityForResult(intent, requestCode);
    }

    public static boolean isA2dpConnect() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            LogUtil.error(TAG, "isA2dpConnect defaultAdapter==null");
            return false;
        }
        int a2dpState = mBluetoothAdapter.getProfileConnectionState(BluetoothProfile.A2DP);
        LogUtil.info(TAG, "isA2dpConnect a2dpState = " + a2dpState);
        // BluetoothAdapter.STATE_CONNECTED has the same value as BluetoothProfile.STATE_CONNECTED,
        // so this is true when an A2DP device is connected.
        if (a2dpState == BluetoothAdapter.STATE_CONNECTED) {
            return true;
        }
        return false;
    }

    public static boolean isBluetoothEnable() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            return false;
        }
        return mBluetoothAdapter.isEnabled();
    }

    public static boolean isHfpConnect() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            LogUtil.error(TAG, "isHfpConnect defaultAdapter==null");
            return false;
        }
        int hfpState = mBluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET);
        LogUtil.info(TAG, "isHfpConnect hfpState = " + hfpState);
        if (hfpState == BluetoothAdapter.STATE_CONNECTED) {
            return true;
        }
        return false;
    }

    public static boolean isSupportBluetooth() {
        if (BluetoothAdapter.getDefaultAdapter() == null) {
            return false;
        } else {
            return true;
        }
    }

    public static void openBluetooth(@NonNull Activity activity, int requestCode) {
        // Shows the system prompt asking the user to turn Bluetooth on; the outcome arrives in
        // onActivityResult with requestCode.
        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        activity.startActivityForResult(intent, requestCode);
    }
}
