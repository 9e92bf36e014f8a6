/*
 * Tracks which connection links a device can use as a bit set with one bit per BIT_* index from 0
 * to 13. retrieve probes the Wi-Fi switch, hotspot, Bluetooth, Ethernet and active-network state
 * and writes the results into the shared capBits. encode and getMsg turn that set into a long and
 * an 8-byte little-endian message, and setMsg and the long constructor rebuild it from such
 * values. getLocalInstance hands out one lazily created object that stays empty until retrieve or
 * a setter fills it. retrieve never sets bits 10 to 13; only setCapability, orCapabilities, setMsg
 * or the long constructor can.
 */
package com.hihonor.hwddmp.deviceinfo;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.BitSet;

/**
 * The connection capabilities available in this session.
 */
public class ConnectionCapabilities {
    /**
     * Bluetooth Low Energy.
     */
    public static final int BIT_BLE = 0x00;

    /**
     * Bluetooth Basic Rate.
     */
    public static final int BIT_BR = 0x01;

    /**
     * Wi-Fi.
     */
    public static final int BIT_WIFI = 0x02;

    /**
     * Peer to Peer.
     */
    public static final int BIT_WIFI_P2P = 0x03;

    /**
     * Wi-Fi 2.4G.
     */
    public static final int BIT_WIFI_24G = 0x04;

    /**
     * Wi-Fi 5G.
     */
    public static final int BIT_WIFI_5G = 0x05;

    /**
     * Ethernet.
     */
    public static final int BIT_ETH = 0x06;

    /**
     * Magic Link AP.
     */
    public static final int BIT_MAGICLINK_AP = 0x07;

    /**
     * CoAP.
     */
    public static final int BIT_COAP = 0x08;

    /**
     * MQTT.
     */
    public static final int BIT_MQTT = 0x09;

    /**
     * Bluetooth Low Energy for MBB.
     */
    public static final int BIT_BLE_MBB = 0x0A;

    /**
     * Bluetooth Basic Rate for MBB.
     */
    public static final int BIT_BR_MBB = 0x0B;

    /**
     * MagicLink BLE.
     */
    public static final int BIT_MAGICLINK_BLE = 0x0C;

    /**
     * Bluetooth Low Energy for shelf device.
     */
    public static final int BIT_SHELF_BLE = 0x0D;

    /**
     * Byte length of the wire message, exactly one long; setMsg rejects any other length.
     */
    private static final int MSG_LEN = 8;

    /**
     * Equals 14, one past the highest defined index BIT_SHELF_BLE (13), and is the bound used by
     * the getters and setCapability.
     */
    private static final int BIT_COUNT = BIT_SHELF_BLE + 1;

    /**
     * 2^14 = 16384; setMsg refuses decoded codes at or above this value.
     */
    private static final long CAP_BITSET_MAX_VALUE = Math.round(Math.pow(2.0, BIT_COUNT));

    private static final String TAG = "ConnectionCapabilities";

    /**
     * Value that the reflective getWifiApState call must return for isWifiApEnable to report the
     * hotspot as enabled.
     */
    private static final int WIFI_AP_STATE_ENABLED = 13;

    /**
     * Returned when the reflective call fails, so isWifiApEnable then reports the hotspot as off.
     */
    private static final int WIFI_AP_STATE_INVALID = -1;

    /**
     * Created on first use by getLocalInstance, under the class lock.
     */
    private static ConnectionCapabilities localInstance = null;

    /**
     * Bit i means the capability with BIT_* index i is present; setMsg replaces this object rather
     * than changing it in place.
     */
    private BitSet capBits;

    /**
     * Constructor.
     */
    public ConnectionCapabilities() {
        // The size is only a hint to BitSet; all bits start clear.
        capBits = new BitSet(BIT_COUNT);
    }

    /**
     * Instantiates a new connection Capabilities.
     *
     * @param capBitSet for connection capabilities bits set
     */
    public ConnectionCapabilities(long capBitSet) {
        // Bit i of the long becomes bit i of the set with no bound check, so a value with bits at
        // 14 or above is kept and getCapability() then returns an empty set.
        this.capBits = BitSet.valueOf(new long[] {capBitSet });
    }

    /**
     * Gets the capability that index determines.
     *
     * @param index capacity ordinal
     * @return capability value: true or false
     */
    public boolean getCapability(int index) {
        boolean ret = false;
        // Indexes of 14 and above read as false without touching the set.
        if ((index < BIT_COUNT) && this.capBits.get(index)) {
            ret = true;
        }
        Log.i(TAG, "get capability, index: " + index + ", ret: " + ret);
        return ret;
    }

    /**
     * Returns the live field, so changes made by the caller change this object; if any bit at 14
     * or higher is set (length() above 14, e.g. 1L<<20 gives 21), a fresh empty set is returned
     * instead.
     */
    public BitSet getCapability() {
        if (this.capBits.length() > BIT_COUNT) {
            Log.e(TAG, "getCapability err len: " + capBits.length());
            return new BitSet(BIT_COUNT);
        }
        return this.capBits;
    }

    /**
     * Default capabilities are used for rare cases when Capabilities could not be computed
     * properly, but still need to be used.
     *
     * @return a default capabilities
     */
    public static long getDefaultCapabilities() {
        // Sets BLE, BR, WIFI and WIFI_24G, giving 1 + 2 + 4 + 16 = 23; the array is never empty
        // because bits are set.
        BitSet capBits = new BitSet(BIT_COUNT);
        capBits.set(BIT_BLE, true);
        capBits.set(BIT_BR, true);
        capBits.set(BIT_WIFI, true);
        capBits.set(BIT_WIFI_24G, true);
        return capBits.toLongArray()[0];
    }

    /**
     * Get an instance of the class.
     *
     * @param context context
     * @return an instance of the class
     */
    public synchronized static ConnectionCapabilities getLocalInstance(Context context) {
        // The context is not used; synchronization makes concurrent first calls receive the same
        // object.
        if (localInstance == null) {
            localInstance = new ConnectionCapabilities();
        }
        return localInstance;
    }

    /**
     * Get wifi ap state.
     *
     * @param wifiManager {@link WifiManager}
     * @return wifi ap state
     */
    private int getWifiApState(WifiManager wifiManager) {
        try {
            // getWifiApState is looked up by reflection on WifiManager, and the cast unboxes the
            // Integer it returns.
            Method method = WifiManager.class.getDeclaredMethod("getWifiApState");
            return (int) method.invoke(wifiManager);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            Log.e(TAG, "getWifiApState ERROR:" + e.getLocalizedMessage());
        }
        return WIFI_AP_STATE_INVALID;
    }

    private static final boolean is24GHz(int freq) {
        // Strictly between 2400 and 2500 MHz, e.g. 2412 gives true and 5180 gives false.
        return freq > 2400 && freq < 2500;
    }

    private boolean isEthConnected(Context context) {
        Object object = context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null service also fails instanceof, so this returns false.
        if (!(object instanceof ConnectivityManager)) {
            Log.e(TAG, "isIntenetConnected instanceof fail");
            return false;
        }
        ConnectivityManager connectMgr = (ConnectivityManager) object;
        NetworkInfo netInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
        // A null NetworkInfo means no Ethernet network is known, which counts as not connected.
        return netInfo != null && netInfo.isConnected();
    }

    private final boolean isWifiApEnable(WifiManager wifiManager) {
        int wifiApState = getWifiApState(wifiManager);
        return wifiApState == WIFI_AP_STATE_ENABLED;
    }

    /**
     * Any known frequency outside the 2.4 GHz window counts as 5G: 5180 gives true, 2437 gives
     * false, and -1 gives false.
     */
    private boolean isWifiBand5G(Context context) {
        WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
        if (wifiInfo == null) {
            Log.i(TAG, "isWifiBand5G, wifiInfo is null");
            return false;
        }
        int freq = wifiInfo.getFrequency();
        Log.i(TAG, "wifiInfo.getFrequency()=" + freq);
        boolean wifiBand5G = false;
        // A frequency of -1 leaves the result false, so retrieve then marks 2.4G rather than 5G.
        if (freq != -1) {
            wifiBand5G = !is24GHz(freq);
        }
        Log.i(TAG, "isWifiBand5G=" + wifiBand5G);
        return wifiBand5G;
    }

    /**
     * Connected means Wi-Fi is enabled and the connection info holds a nonzero IPv4 address; null
     * info counts as address 0.
     */
    private final boolean isWifiConnected(Context context) {
        Object object = context.getSystemService(Context.WIFI_SERVICE);
        if (!(object instanceof WifiManager)) {
            Log.e(TAG, "isWifiConnected instanceof fail");
            return false;
        }
        WifiManager wifiManager = (WifiManager) object;
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int ipAddress = 0;
        if (wifiInfo != null) {
            ipAddress = wifiInfo.getIpAddress();
        }
        return wifiManager.isWifiEnabled() && ipAddress != 0;
    }

    /**
     * Clears the capabilities setting all capability value to false.
     */
    public void clearCapabilities() {
        capBits.clear();
    }

    /**
     * Encode the capabilities.
     *
     * @return encoded capabilities code
     */
    public long encode() {
        // toLongArray returns an empty array when no bit is set, so index 0 would throw. Only the
        // first 64-bit word is returned. Example: BLE plus WIFI gives 1 + 4 = 5.
        if (capBits.toLongArray().length == 0) {
            return 0;
        } else {
            return capBits.toLongArray()[0];
        }
    }

    /**
     * Gets byte message for message transferring.
     *
     * @return message in byte array format
     */
    public byte[] getMsg() {
        // Little-endian long, e.g. code 23 becomes bytes 23,0,0,0,0,0,0,0; setMsg reads it back
        // the same way.
        ByteBuffer byteBuffer = ByteBuffer.allocate(MSG_LEN);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        long code = encode();
        byteBuffer.putLong(code);
        Log.i(TAG, "getMsg, code: " + code);

        return byteBuffer.array();
    }

    /**
     * Judge if network is available.
     *
     * @param context context
     * @return {@code true} if network is available else {@code false}
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            Log.e(TAG, "isNetworkAvailable connectivityManager null");
            return false;
        }

        // Any active connected network counts, whatever its type; retrieve stores this result in
        // BIT_MQTT.
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();

        Log.i(TAG, "isNetworkAvailable:" + isConnected);
        return isConnected;
    }

    /**
     * Or multiple capabilities attributes.
     *
     * @param capacities the capabilities
     */
    public void orCapabilities(BitSet capacities) {
        // Union with no bound check, so bits outside 0 to 13 can enter here and make
        // getCapability() return an empty set.
        capBits.or(capacities);
    }

    /**
     * Retrieve the capabilities of current session.
     *
     * @param context context
     */
    public void retrieve(Context context) {
        Log.i(TAG, "retrieve in");
        boolean isWifiSwitchOn = false;
        boolean isApSwitchOn = false;
        // Wi-Fi and hotspot state are read first because the WIFI, P2P and band bits below all
        // depend on them; a null manager leaves both flags false.
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            isWifiSwitchOn = wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED;
            isApSwitchOn = isWifiApEnable(wifiManager);
        } else {
            Log.e(TAG, "getSystemService failed");
        }
        PackageManager pkgMgr = context.getPackageManager();

        // WIFI is set when either the Wi-Fi switch or the hotspot is on.
        capBits.set(BIT_WIFI, isWifiSwitchOn | isApSwitchOn);
        // P2P needs both the Wi-Fi Direct feature and the Wi-Fi switch; the hotspot alone is not
        // enough.
        if (pkgMgr.hasSystemFeature(PackageManager.FEATURE_WIFI_DIRECT) && isWifiSwitchOn) {
            capBits.set(BIT_WIFI_P2P, true);
        } else {
            capBits.set(BIT_WIFI_P2P, false);
        }
        BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
        boolean isBtOn = false;
        // BR follows the default adapter being enabled; a device without an adapter gets false.
        if (btAdapter != null && btAdapter.isEnabled()) {
            isBtOn = true;
        }
        capBits.set(BIT_BR, isBtOn);
        // BLE additionally needs the BLE system feature, so it is never set while BR is false.
        if (pkgMgr.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE) && isBtOn) {
            capBits.set(BIT_BLE, true);
        } else {
            capBits.set(BIT_BLE, false);
        }
        capBits.set(BIT_ETH, isEthConnected(context));
        capBits.set(BIT_MQTT, isNetworkAvailable(context));

        boolean isWifiConnect = isWifiConnected(context);
        // With neither a Wi-Fi connection nor the hotspot, the band, MagicLink AP and CoAP bits
        // are all cleared; otherwise exactly one of 2.4G and 5G is set. Example: connected at 5180
        // MHz sets 5G; hotspot on with frequency -1 sets 2.4G.
        if (!isWifiConnect && !isApSwitchOn) {
            capBits.set(BIT_WIFI_24G, false);
            capBits.set(BIT_WIFI_5G, false);
            capBits.set(BIT_MAGICLINK_AP, false);
            capBits.set(BIT_COAP, false);
        } else {
            if (isWifiBand5G(context)) {
                capBits.set(BIT_WIFI_24G, false);
                capBits.set(BIT_WIFI_5G, true);
            } else {
                capBits.set(BIT_WIFI_24G, true);
                capBits.set(BIT_WIFI_5G, false);
            }
            capBits.set(BIT_MAGICLINK_AP, true);
            capBits.set(BIT_COAP, true);
        }

        Log.i(TAG, "retrieve finish" + ", BLE: " + capBits.get(BIT_BLE) + ", BR: "
            + capBits.get(BIT_BR) + ", WIFI: " + capBits.get(BIT_WIFI) + ", P2P: "
            + capBits.get(BIT_WIFI_P2P) + ", 2.4G: " + capBits.get(BIT_WIFI_24G) + ", 5G: "
            + capBits.get(BIT_WIFI_5G) + ", ETH: " + capBits.get(BIT_ETH) + ", isWifiSwitchOn: "
            + isWifiSwitchOn + ", isApSwitchOn: " + isApSwitchOn + ", isWifiConnect: "
            + isWifiConnect + ", MAGICLINK_AP:" + capBits.get(BIT_MAGICLINK_AP) + ", MQTT:"
            + capBits.get(BIT_MQTT));
    }

    /**
     * Set the capability specified with bit number with flag.
     *
     * @param bitIdx bit index
     * @param flag true if the capability is set, otherwise false
     */
    public void setCapability(int bitIdx, boolean flag) {
        // Only indexes 0 to 13 are accepted; others are logged and leave the set unchanged.
        if (bitIdx < 0 || bitIdx >= BIT_COUNT) {
            Log.e(TAG, "set capability fail, index: " + bitIdx + ", flag: " + flag);
            return;
        }
        this.capBits.set(bitIdx, flag);
        Log.i(TAG, "set capability, index: " + bitIdx + ", flag: " + flag);
    }

    /**
     * Set the capability according to its byte message.
     *
     * @param message byte message for transferring
     */
    public void setMsg(byte[] message) {
        // Null or wrong-length input leaves the current capabilities unchanged.
        if (message == null) {
            Log.e(TAG, "setMsg null");
            return;
        }
        if (message.length != MSG_LEN) {
            Log.e(TAG, "message length err: " + message.length);
            return;
        }

        ByteBuffer byteBuffer = ByteBuffer.wrap(message, 0, MSG_LEN);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        long code = byteBuffer.getLong();
        long maxValue = CAP_BITSET_MAX_VALUE;
        Log.i(TAG, "saveMsg, code: " + code + ", MAX_VALUE: " + maxValue);
        // Example: 23 is accepted, while 16384 (bit 14) is rejected and the old set is kept.
        if (code >= maxValue) {
            Log.e(TAG, "setMsg err len");
            return;
        }

        // A new object replaces the field, so a BitSet obtained earlier from getCapability() no
        // longer tracks this object.
        this.capBits = BitSet.valueOf(new long[] {code });

        Log.i(TAG, "setMsg finish" + ", BLE: " + capBits.get(BIT_BLE) + ", BR: "
            + capBits.get(BIT_BR) + ", WIFI: " + capBits.get(BIT_WIFI) + ", P2P: "
            + capBits.get(BIT_WIFI_P2P) + ", 2.4G: " + capBits.get(BIT_WIFI_24G) + ", 5G: "
            + capBits.get(BIT_WIFI_5G) + ", ETH: " + capBits.get(BIT_ETH) + ", length: "
            + capBits.length());
    }

    @Override
    public String toString() {
        StringBuilder buff = new StringBuilder("Capacity(");
        // Marks the prefix length so the trailing comma is removed only if a name was appended;
        // only bits 0 to 6 are listed, e.g. BLE and WIFI give "Capacity(BLE,WIFI)" and an empty
        // set gives "Capacity()".
        int length = buff.length();
        if (this.capBits.get(BIT_BLE)) {
            buff.append("BLE,");
        }
        if (this.capBits.get(BIT_BR)) {
            buff.append("BR,");
        }
        if (this.capBits.get(BIT_WIFI)) {
            buff.append("WIFI,");
        }
        if (this.capBits.get(BIT_WIFI_P2P)) {
            buff.append("WIFI_P2P,");
        }
        if (this.capBits.get(BIT_WIFI_24G)) {
            buff.append("WIFI_24G,");
        }
        if (this.capBits.get(BIT_WIFI_5G)) {
            buff.append("WIFI_5G,");
        }
        if (this.capBits.get(BIT_ETH)) {
            buff.append("ETH,");
        }
        if (buff.length() > length) {
            buff.deleteCharAt(buff.length() - 1);
        }
        buff.append(")");

        return buff.toString();
    }
}
