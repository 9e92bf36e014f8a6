/*
 * Keeps the state of one peer device reached over BLE: its identity fields, its connection, its
 * connect state and its last error. The two sides exchange identity as JSON built by
 * getDeviceInfoBytes, which the receiver feeds to updateDeviceInfo to replace its fields.
 * getBundle then passes those fields to listeners. The keys are crossed: devid carries uniqueId
 * and devUuid carries deviceId, both in the JSON and in the Bundle.
 */
package com.hihonor.hwddmp.blenet;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.hihonor.hwddmp.connection.IConnection;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * A device met over BleNet: its BLE connection and connect state, and the device info the two
 * sides exchange once authenticated (sent as UTF-8 JSON, handed to listeners as a Bundle with the
 * keys btmac, devid, accountId, devName, devType, devUuid)
 */
public class BleNetDevice {
    private static final String TAG = "BleNetDevice";

    private static final String KEY_BT_MAC = "btmac";

    private static final String KEY_DEV_ID = "devid";

    private static final String KEY_ACCOUNT_ID = "accountId";

    private static final String KEY_DEV_NAME = "devName";

    private static final String KEY_DEV_TYPE = "devType";

    private static final String KEY_DEV_UUID = "devUuid";

    private static final String KEY_P2P_MAC = "p2pMac";

    private String deviceName;

    private String deviceType;

    private String uniqueId;

    private String deviceId;

    private String btAddress;

    private String p2pMac;

    private long accountId;

    private IBleConnectCallback callback;

    private IConnection connection;

    /**
     * Connect state as named by getStateString; it stays 0 (INIT) until setState is called.
     */
    private int state;

    private int error;

    /**
     * For a device known only by id, before any info is exchanged; the other fields stay null or 0
     * until updateDeviceInfo fills them.
     */
    public BleNetDevice(String deviceId, IBleConnectCallback callback) {
        this.deviceId = deviceId;
        this.callback = callback;
    }

    public BleNetDevice(String deviceName, String deviceType, String uniqueId, String deviceId, String btAddress,
        String p2pMac, long accountId, IBleConnectCallback callback) {
        this(deviceId, callback);
        this.deviceName = deviceName;
        this.deviceType = deviceType;
        this.uniqueId = uniqueId;
        this.btAddress = btAddress;
        this.p2pMac = p2pMac;
        this.accountId = accountId;
    }

    /**
     * @param state connect state
     * @return its name for logs
     */
    public static String getStateString(int state) {
        // Only states 0, 6, 7 and 8 have names; any other value, say 3, is logged as STATE_3.
        switch (state) {
            case 0:
                return "INIT";
            case 6:
                return "CONNECTED";
            case 7:
                return "VERIFIED";
            case 8:
                return "ESTABLISHED";
            default:
                return "STATE_" + state;
        }
    }

    /**
     * @return this device's info as sent to the peer
     */
    public byte[] getDeviceInfoBytes() {
        JSONObject json = new JSONObject();
        try {
            // Android's JSONObject.put drops the key when the value is null. A null name or type
            // here therefore makes the peer's updateDeviceInfo reject the info.
            json.put(KEY_BT_MAC, btAddress);
            json.put(KEY_DEV_ID, uniqueId);
            json.put(KEY_ACCOUNT_ID, accountId);
            json.put(KEY_DEV_NAME, deviceName);
            json.put(KEY_DEV_TYPE, deviceType);
            json.put(KEY_DEV_UUID, deviceId);
            json.put(KEY_P2P_MAC, p2pMac);
        } catch (JSONException e) {
            Log.e(TAG, "getDeviceInfoBytes: " + e.getMessage());
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Takes the peer's device info
     *
     * @param data bytes written by the peer's getDeviceInfoBytes
     * @return false if they do not parse or lack the device id, name or type
     */
    public boolean updateDeviceInfo(byte[] data) {
        if (data == null) {
            return false;
        }
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            // optString yields an empty string for an absent key, so info without id, name or type
            // is rejected here and no field changes.
            String peerDeviceId = json.optString(KEY_DEV_UUID);
            String peerName = json.optString(KEY_DEV_NAME);
            String peerType = json.optString(KEY_DEV_TYPE);
            if (TextUtils.isEmpty(peerDeviceId) || TextUtils.isEmpty(peerName) || TextUtils.isEmpty(peerType)) {
                return false;
            }
            deviceId = peerDeviceId;
            deviceName = peerName;
            deviceType = peerType;
            // The optional keys overwrite the old values: uniqueId and p2pMac become empty and
            // accountId becomes 0 when absent. btAddress keeps its old value, because that value
            // is the fallback.
            uniqueId = json.optString(KEY_DEV_ID);
            btAddress = json.optString(KEY_BT_MAC, btAddress);
            p2pMac = json.optString(KEY_P2P_MAC);
            accountId = json.optLong(KEY_ACCOUNT_ID);
            return true;
        } catch (JSONException e) {
            Log.e(TAG, "updateDeviceInfo: " + e.getMessage());
            return false;
        }
    }

    /**
     * @return the device info for listeners
     */
    public Bundle getBundle() {
        Bundle bundle = new Bundle();
        // The MAC here comes from getBleMac, so it can differ from the btmac sent by
        // getDeviceInfoBytes once a connection is set.
        bundle.putString(KEY_BT_MAC, getBleMac());
        bundle.putString(KEY_DEV_ID, uniqueId);
        bundle.putLong(KEY_ACCOUNT_ID, accountId);
        bundle.putString(KEY_DEV_NAME, deviceName);
        bundle.putString(KEY_DEV_TYPE, deviceType);
        bundle.putString(KEY_DEV_UUID, deviceId);
        bundle.putString(KEY_P2P_MAC, p2pMac);
        return bundle;
    }

    /**
     * @return the peer MAC of the BLE connection, else the device's BT address
     */
    public String getBleMac() {
        // Once setConnection has been given a connection, its value wins even over an address the
        // peer sent in its info.
        return connection != null ? connection.getPeerMac() : btAddress;
    }

    public String getAddress() {
        return btAddress;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public IBleConnectCallback getCallback() {
        return callback;
    }

    public void setCallback(IBleConnectCallback callback) {
        this.callback = callback;
    }

    public IConnection getConnection() {
        return connection;
    }

    public void setConnection(IConnection connection) {
        this.connection = connection;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }
}
