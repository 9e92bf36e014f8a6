/*
 * Holds one BLE link's state for BleManager and exposes the link to the connection layer as an
 * IConnection. BleManager drives the state number and the GATT fields through the setters;
 * BleDevice only stores them. postBytes hands outgoing data back to BleManager.write. Send
 * sequence numbers and the peer reference count are atomic, so concurrent callers get distinct
 * numbers and consistent counts. isAvailable is true only in state 6, so data is treated as
 * postable only once the link is enabled.
 */
package com.hihonor.hwddmp.connection.bluetooth.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattService;
import android.text.TextUtils;
import android.util.Log;

import com.hihonor.hwddmp.connection.ConnectionInfo;
import com.hihonor.hwddmp.connection.IConnection;
import com.hihonor.hwddmp.connection.ISendListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * One BLE link of the connection layer: the peer's BluetoothDevice, its GATT client and service,
 * the link state (0 init, 3 connected, 4 services discovered, 5 MTU set, 6 enabled, 7
 * disconnecting, -1 removed), the role (1 accepted on our server, 2 opened by us) and the
 * reference count shared with the peer. The basic info exchanged after the MTU step carries the
 * sender's device id as UTF-8 JSON.
 */
public class BleDevice implements IConnection {
    private static final String TAG = "bleconn";

    private static final String KEY_DEVICE_ID = "devId";

    private final BleManager bleManager;

    private final BluetoothDevice bluetoothDevice;

    /**
     * Starts as the constructor's id and is overwritten by updateBasicInfo whenever the peer's
     * info parses with a non-empty id.
     */
    private String peerDeviceId;

    private final int role;

    private final AtomicInteger ref = new AtomicInteger(0);

    /**
     * getGlobalSeqNum increments before returning, so the first number handed out is 1, and
     * getSeqNum reports the last one issued (0 before any).
     */
    private final AtomicLong seqNum = new AtomicLong(0);

    /**
     * Volatile because GATT callbacks write state, error and mtu while other threads read them;
     * read-then-write sequences still need outside coordination.
     */
    private volatile int state;

    private volatile int error;

    private volatile int mtu;

    private BluetoothGatt gatt;

    private BluetoothGattService service;

    private volatile boolean clientConnected;

    private volatile boolean serverConnected;

    private boolean isDesktop;

    private boolean isWriteBleConnCharacter;

    private boolean isDuplicated;

    private long connTime;

    private ConnectionInfo connectionInfo;

    public BleDevice(BleManager bleManager, BluetoothDevice bluetoothDevice, String peerDeviceId, int role) {
        this.bleManager = bleManager;
        this.bluetoothDevice = bluetoothDevice;
        this.peerDeviceId = peerDeviceId;
        this.role = role;
    }

    /**
     * @param state link state
     * @return its name for logs
     */
    public static String getStateString(int state) {
        switch (state) {
            case -1:
                return "REMOVED";
            case 0:
                return "INIT";
            case 3:
                return "CONNECTED";
            case 4:
                return "SERVICE_DISCOVERED";
            case 5:
                return "MTU_CHANGED";
            case 6:
                return "ENABLED";
            case 7:
                return "DISCONNECTING";
            default:
                // Values outside the list, such as 1 or 2, are printed as "STATE_1" or "STATE_2".
                return "STATE_" + state;
        }
    }

    /**
     * @return this side's basic info as sent to the peer
     */
    public byte[] getBasicInfoBytes() {
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_DEVICE_ID, peerDeviceId);
        } catch (JSONException e) {
            Log.e(TAG, "getBasicInfoBytes: " + e.getMessage());
        }
        // A null id leaves the key out of the JSON, so the bytes are {} and the peer's
        // updateBasicInfo rejects them.
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Takes the peer's basic info
     *
     * @param data bytes written by the peer's getBasicInfoBytes
     * @return false if they do not parse or carry no device id
     */
    public boolean updateBasicInfo(byte[] data) {
        if (data == null) {
            return false;
        }
        try {
            // optString gives "" for a missing key, so {} and {"devId":""} both fail the empty
            // check and leave peerDeviceId unchanged; text that is not JSON throws and returns
            // false.
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            String deviceId = json.optString(KEY_DEVICE_ID);
            if (TextUtils.isEmpty(deviceId)) {
                return false;
            }
            peerDeviceId = deviceId;
            return true;
        } catch (JSONException e) {
            Log.e(TAG, "updateBasicInfo: " + e.getMessage());
            return false;
        }
    }

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public int getRole() {
        return role;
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

    public int getMtu() {
        return mtu;
    }

    public void setMtu(int mtu) {
        this.mtu = mtu;
    }

    public BluetoothGatt getGatt() {
        return gatt;
    }

    public void setGatt(BluetoothGatt gatt) {
        this.gatt = gatt;
    }

    public BluetoothGattService getService() {
        return service;
    }

    public void setService(BluetoothGattService service) {
        this.service = service;
    }

    public boolean isClientConnected() {
        return clientConnected;
    }

    public void setClientConnected(boolean clientConnected) {
        this.clientConnected = clientConnected;
    }

    public boolean isServerConnected() {
        return serverConnected;
    }

    public void setServerConnected(boolean serverConnected) {
        this.serverConnected = serverConnected;
    }

    /**
     * A link we opened (role 2) is up once our GATT client is connected; a link accepted on our
     * server (role 1) is up once the peer's client is connected to it.
     */
    public boolean isGattConnected() {
        // Example: with clientConnected true and serverConnected false, a role 2 link reports
        // connected and a role 1 link does not.
        return role == 2 ? clientConnected : serverConnected;
    }

    /**
     * @return true once both the client and the server side are gone
     */
    public boolean isGattDisconnected() {
        // As long as either side is still up, this stays false.
        return !clientConnected && !serverConnected;
    }

    public boolean getIsDesktop() {
        return isDesktop;
    }

    public void setIsDesktop(boolean isDesktop) {
        this.isDesktop = isDesktop;
    }

    public boolean getIsWriteBleConnCharacter() {
        return isWriteBleConnCharacter;
    }

    public void setIsWriteBleConnCharacter(boolean isWriteBleConnCharacter) {
        this.isWriteBleConnCharacter = isWriteBleConnCharacter;
    }

    public void setIsDuplicated() {
        isDuplicated = true;
    }

    public void setConnTime(long connTime) {
        this.connTime = connTime;
    }

    public void setConnectionInfo(ConnectionInfo connectionInfo) {
        this.connectionInfo = connectionInfo;
    }

    public int getRef() {
        return ref.get();
    }

    public void incRef() {
        ref.incrementAndGet();
    }

    /**
     * Returns the count after the decrement, so the caller sees 0 when the last holder leaves.
     */
    public int decRef() {
        return ref.decrementAndGet();
    }

    /**
     * A negative delta subtracts: a count of 3 plus -2 gives 1.
     */
    public int addAndGetRef(int delta) {
        return ref.addAndGet(delta);
    }

    @Override
    public int getType() {
        return ConnectionInfo.LINK_TYPE_BLE;
    }

    @Override
    public long getSeqNum() {
        return seqNum.get();
    }

    @Override
    public long getGlobalSeqNum() {
        return seqNum.incrementAndGet();
    }

    @Override
    public int getFd() {
        // A BLE link has no file descriptor, so -1 is returned; the IP and SSID getters below
        // return null for the same reason.
        return -1;
    }

    @Override
    public String getPeerDeviceID() {
        return peerDeviceId;
    }

    @Override
    public String getPeerIP() {
        return null;
    }

    @Override
    public String getPeerSsid() {
        return null;
    }

    @Override
    public String getPeerMac() {
        // The MAC is the BluetoothDevice's address; BleDeviceManager.findByMac compares against it
        // ignoring case.
        return bluetoothDevice != null ? bluetoothDevice.getAddress() : null;
    }

    @Override
    public boolean isAvailable() {
        return state == 6;
    }

    @Override
    public boolean getAuth() {
        return false;
    }

    @Override
    public void postBytes(int moduleId, long sequenceNumber, int baseSeq, byte[] extraData, ISendListener listener) {
        // Adapts BleManager's (device, seq, result) callback to ISendListener's (result, seq)
        // order, narrowing seq to int; a null listener passes null, so BleManager reports nothing
        // back.
        bleManager.write(this, moduleId, sequenceNumber, baseSeq, extraData,
            listener == null ? null : (device, seq, result) -> listener.onResult(result, (int) seq));
    }

    @Override
    public void postBytes(int moduleId, long sequenceNumber, int baseSeq, byte[] extraData, ISendListener listener,
        Map<String, Object> para) {
        // The para map is not used; both overloads send the same way.
        postBytes(moduleId, sequenceNumber, baseSeq, extraData, listener);
    }

    @Override
    public boolean isServer() {
        return role == 1;
    }
}
