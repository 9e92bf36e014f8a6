/*
 * Keeps a record of each paired wearable device in a private SharedPreferences file, with one
 * string-set entry per device id, and turns those entries back into DeviceInfo objects. On save,
 * buildStorageInfo turns a DeviceInfo into prefixed strings. The MAC is encrypted through
 * CommonUtils.encrypt and stored as two Base64 strings. On load, buildDeviceInfo strips the
 * prefixes and decrypts the MAC through decodeToString. getInstance creates the shared instance,
 * and that instance keeps the first Context it is given. getFilterDeviceInfo checks a stored
 * record against the adapter's bonded devices and deletes the record when the device is no longer
 * bonded.
 */
package com.hihonor.hwddmp.deviceinfo;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.hihonor.hwddmp.utils.CommonUtils;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class WearDeviceSp {
    private static final String TAG = "WearDeviceSp";

    /**
     * Each stored value is the prefix followed by the field, for example "deviceId:A1".
     * buildDeviceInfo removes exactly these prefixes, so renaming one makes records that are
     * already saved unreadable.
     */
    private static final String KEY_DEVICE_ID = "deviceId:";

    private static final String KEY_DEVICE_NAME = "name:";

    private static final String KEY_DEVICE_ENCRPT_KEY = "encrpt_key:";

    private static final String KEY_DEVICE_ENCRPT_IV_KEY = "encrpt_iv_key:";

    private static final String KEY_CONNECT_TYPE = "connectType:";

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a reference to an
     * instance that is only partly built.
     */
    private static volatile WearDeviceSp sSingleton = null;

    /**
     * Every key in this file is a device id, and every value is a string set. getDeviceList
     * depends on this when it casts each value to Set<String>.
     */
    private static final String mPreferenceName = "near_discovery_deviceList";

    private SharedPreferences mDeviceInfoSp;

    private Context mContext;

    private WearDeviceSp(Context context) {
        mContext = context;
        mDeviceInfoSp = mContext.getSharedPreferences(mPreferenceName, Context.MODE_PRIVATE);
    }

    /**
     * Rebuilds one record. Strings with an unknown prefix are skipped, and if a prefix appears
     * twice, the one iterated last wins. Example: {"deviceId:A1", "name:Watch",
     * "encrpt_iv_key:<b64>", "encrpt_key:<b64>", "connectType:2"} gives DeviceInfo("A1", "Watch",
     * <decrypted mac>, 2). The result is null if either encrypted part is missing or empty, if
     * decryption fails, or if the connect type is not an integer.
     */
    private DeviceInfo buildDeviceInfo(Set<String> strSet) {
        Log.i(TAG, "buildDeviceInfo in");
        String deviceId = null;
        String deviceName = null;
        String encrptIvValue = null;
        String encrptValue = null;
        String connType = null;
        for (String str : strSet) {
            if (str == null) {
                Log.e(TAG, "buildDeviceInfo in item is null");
                continue;
            }
            if (str.startsWith(KEY_DEVICE_ID)) {
                deviceId = str.substring(KEY_DEVICE_ID.length());
            } else if (str.startsWith(KEY_DEVICE_NAME)) {
                deviceName = str.substring(KEY_DEVICE_NAME.length());
            } else if (str.startsWith(KEY_DEVICE_ENCRPT_IV_KEY)) {
                encrptIvValue = str.substring(KEY_DEVICE_ENCRPT_IV_KEY.length());
            } else if (str.startsWith(KEY_DEVICE_ENCRPT_KEY)) {
                encrptValue = str.substring(KEY_DEVICE_ENCRPT_KEY.length());
            } else if (str.startsWith(KEY_CONNECT_TYPE)) {
                connType = str.substring(KEY_CONNECT_TYPE.length());
            }
        }

        // Both encrypted parts are needed because decryption takes the ciphertext and the IV
        // together.
        if (TextUtils.isEmpty(encrptIvValue) || TextUtils.isEmpty(encrptValue)) {
            Log.e(TAG, "buildDeviceInfo fail, encrptIvValue or encrptValue is empty");
            return null;
        }

        byte[] encrptIvByte = Base64.decode(encrptIvValue, Base64.NO_WRAP);
        byte[] encrptByte = Base64.decode(encrptValue, Base64.NO_WRAP);
        String decrptValue = decodeToString(encrptIvByte, encrptByte);
        if (decrptValue == null) {
            Log.e(TAG, "buildDeviceInfo fail, device mac is invalid ");
            return null;
        }

        // Integer.parseInt(null) also throws NumberFormatException, so a record with no
        // "connectType:" string fails here as well.
        int connectType = 0;
        try {
            connectType = Integer.parseInt(connType);
        } catch (NumberFormatException e) {
            Log.e(TAG, "buildDeviceInfo fail, connectType is invalid : " + connType);
            return null;
        }

        Log.i(TAG, " builder deviceId is " + CommonUtils.toSecureStringDeviceID(deviceId)
                + " deviceName is " + deviceName
                + " deviceMac is " + CommonUtils.toSecureStringMAC(decrptValue)
                + " connectType is " + connectType);
        return new DeviceInfo(deviceId, deviceName, decrptValue, connectType);
    }

    /**
     * Does the reverse of buildDeviceInfo. A null id or name is written as the text "null" by
     * string concatenation, so it reads back as that text, not as null.
     */
    private Set<String> buildStorageInfo(DeviceInfo deviceInfo) {
        Log.i(TAG, "buildStorageInfo in");
        Set<String> strSet = new HashSet<String>();
        String deviceId = deviceInfo.getDeviceId();
        String deviceName = deviceInfo.getDeviceName();
        strSet.add(KEY_DEVICE_ID + deviceId);
        strSet.add(KEY_DEVICE_NAME + deviceName);

        // If encryption fails or the MAC is empty, the whole set is dropped and nothing is
        // written. Element 0 of the result is stored under the IV prefix and element 1 under the
        // ciphertext prefix.
        byte[][] encrptData = encodeToByteArr(deviceInfo.getDeviceMac());
        String encrptIvString;
        String encrptString;
        if (encrptData == null) {
            Log.e(TAG, "buildStorageInfo but mac encrpt fail, stop build");
            return null;
        } else {
            encrptIvString = Base64.encodeToString(encrptData[0], Base64.NO_WRAP);
            encrptString = Base64.encodeToString(encrptData[1], Base64.NO_WRAP);
        }
        String encrptIvStr = KEY_DEVICE_ENCRPT_IV_KEY + encrptIvString;
        String encrptStr = KEY_DEVICE_ENCRPT_KEY + encrptString;
        strSet.add(encrptIvStr);
        strSet.add(encrptStr);

        strSet.add(KEY_CONNECT_TYPE + deviceInfo.getConnCapEncode());
        return strSet;
    }

    /**
     * String.getBytes() here and new String(...) in decodeToString both use the platform default
     * charset, so the MAC text survives the round trip as long as that charset does not change.
     */
    private byte[][] encodeToByteArr(String srcData) {
        Log.d(TAG, "encodeToByteArr in , srcData is " + CommonUtils.toSecureStringMAC(srcData));
        if (TextUtils.isEmpty(srcData)) {
            Log.e(TAG, "encodeToByteArr srcData empty, data is " + CommonUtils.toSecureStringMAC(srcData));
            return null;
        }
        byte[] dataTmp = srcData.getBytes();
        byte[][] encrptData = CommonUtils.encrypt(dataTmp);
        if (encrptData == null) {
            Log.e(TAG, "encodeToByteArr fail, data is " + CommonUtils.toSecureStringMAC(srcData));
            return null;
        }
        return encrptData;
    }

    /**
     * The Context argument is used only on the first call. Later calls return the same instance no
     * matter which context they pass.
     */
    public static WearDeviceSp getInstance(Context context) {
        if (sSingleton == null) {
            synchronized (WearDeviceSp.class) {
                if (sSingleton == null) {
                    sSingleton = new WearDeviceSp(context);
                }
            }
        }
        return sSingleton;
    }

    /**
     * The IV is the first parameter here, but CommonUtils.decrypt takes the ciphertext first and
     * the IV second. The call keeps that order.
     */
    public String decodeToString(byte[] updIvKey, byte[] updEncrptData) {
        byte[] updDecrptData = CommonUtils.decrypt(updEncrptData, updIvKey);
        if (updDecrptData == null) {
            Log.e(TAG, "decodeToString in , decrpt fail");
            return null;
        }
        String outData = new String(updDecrptData);
        Log.i(TAG, "decodeToString out , data is " + CommonUtils.toSecureStringMAC(outData));
        return outData;
    }

    /**
     * An empty set is passed as the default, so a missing key comes back as size 0 and the method
     * returns null without calling buildDeviceInfo.
     */
    public DeviceInfo getDeviceInfoById(String deviceId) {
        Log.i(TAG, "getDeviceInfoById in deviceId is " + CommonUtils.toSecureStringDeviceID(deviceId));
        if (deviceId == null) {
            Log.e(TAG, "getDeviceInfoById in but deviceId is null ");
            return null;
        }

        Set<String> deviceIdSet = new HashSet<>();
        Set<String> deviceInfoSet = mDeviceInfoSp.getStringSet(deviceId, deviceIdSet);
        if (deviceInfoSet.size() == 0) {
            Log.e(TAG, "current deviceId is not exist");
            return null;
        }
        return buildDeviceInfo(deviceInfoSet);
    }

    /**
     * Decodes every entry in the file. An entry that fails to decode adds null to the result, so
     * the set can contain one null element.
     */
    public Set<DeviceInfo> getDeviceList() {
        Log.i(TAG, "getDeviceList in");
        Set<DeviceInfo> resultSet = new HashSet<>();
        Map<String, ?> allMap = mDeviceInfoSp.getAll();
        for (Map.Entry<String, ?> entry : allMap.entrySet()) {
            @SuppressWarnings("unchecked")
            Set<String> strSet = (Set<String>)entry.getValue();
            DeviceInfo deviceInfo = buildDeviceInfo(strSet);
            resultSet.add(deviceInfo);
        }
        return resultSet;
    }

    /**
     * The stored MAC is compared with each bonded device's address using exact, case-sensitive
     * equals. If no bonded device matches, the stored record is deleted and null is returned, so a
     * later getDeviceInfoById for the same id also returns null.
     */
    public DeviceInfo getFilterDeviceInfo(String deviceId) {
        Log.i(TAG, "getFilterDeviceInfo in deviceId is " + CommonUtils.toSecureStringDeviceID(deviceId));
        DeviceInfo deviceInfo = getDeviceInfoById(deviceId);
        if (deviceInfo == null) {
            Log.e(TAG, "current deviceId is not exist");
            return null;
        }

        String deviceMac = deviceInfo.getDeviceMac();
        long connType = deviceInfo.getConnCapEncode();
        Log.i(TAG, "getFilterDeviceInfo in , connectType is " + connType);
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        Set<BluetoothDevice> boundList = bluetoothAdapter.getBondedDevices();
        Log.d(TAG, "boundList size is" + boundList.size());
        for (BluetoothDevice boundDev : boundList) {
            String boundMac = boundDev.getAddress();
            if (boundMac.equals(deviceMac)) {
                return deviceInfo;
            }
        }
        Log.i(TAG, "deviceInfo is not bound state, return null");
        removeDeviceInfo(deviceId);
        return null;
    }

    /**
     * commit writes synchronously. The method returns true for any non-null id, even when no entry
     * existed under that id.
     */
    public boolean removeDeviceInfo(String deviceId) {
        Log.d(TAG, "removeDeviceInfo in, deviceId is " + CommonUtils.toSecureStringDeviceID(deviceId));
        if (deviceId == null) {
            Log.e(TAG, "removeDeviceInfo in but deviceId is null ");
            return false;
        }

        SharedPreferences.Editor deviceInfoEdit = mDeviceInfoSp.edit();
        deviceInfoEdit.remove(deviceId);
        deviceInfoEdit.commit();
        Log.d(TAG, "removeDeviceInfo commit ");
        return true;
    }

    /**
     * Overwrites any existing record stored under the same device id. Nothing is written when MAC
     * encryption fails.
     */
    public void setDeviceInfo(DeviceInfo deviceInfo) {
        Log.i(TAG, "setDeviceInfo in");
        if (mDeviceInfoSp != null) {
            SharedPreferences.Editor deviceInfoEdit = mDeviceInfoSp.edit();
            String keyString = deviceInfo.getDeviceId();
            Set<String> strSet = buildStorageInfo(deviceInfo);
            if (strSet == null) {
                Log.e(TAG, "setDeviceInfo but deviceInfo is invalid");
                return;
            }
            deviceInfoEdit.putStringSet(keyString, strSet);
            deviceInfoEdit.commit();
            Log.i(TAG, "setDeviceInfo commit to file, device is " + CommonUtils.toSecureStringDeviceID(keyString));
        } else {
            Log.e(TAG, "setDeviceInfo but sp is null");
        }
    }
}
