/*
 * Holds one device's Wi-Fi P2P parameters and turns them into a JSON object and back.
 * getP2pInfoMsg writes all eleven fields under the KEY_ constants, and setP2pInfoByMsg reads the
 * same keys, so the two must stay in step. A key missing from a message keeps the current value.
 * setP2pInfo copies another instance field by field. Every method is synchronized on the instance,
 * so a copy, a serialization or a parse never runs at the same time as another method of the same
 * object.
 */
package com.hihonor.hwddmp.deviceinfo;

import com.hihonor.hwddmp.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Wi-Fi P2P state of a device (role, group owner, group credentials, addresses, channels), kept in
 * the device info and exchanged with peers as a UTF-8 JSON message, like ConnectInfo
 */
public class P2pInfo {
    private static final String TAG = "P2pInfo";

    /**
     * Wire names of the JSON keys, shared by the writer and the reader on both devices; renaming
     * one on one side makes the receiver silently keep its old value for that field.
     */
    private static final String KEY_VERSION = "VERSION";

    private static final String KEY_ROLE = "P2P_ROLE";

    private static final String KEY_GO_MAC = "GO_MAC";

    private static final String KEY_P2P_MAC = "P2P_MAC";

    private static final String KEY_P2P_IP = "P2P_IP";

    private static final String KEY_SSID = "SSID";

    private static final String KEY_PASSWORD = "PASSWORD";

    private static final String KEY_PORT = "LISTENING_PORT";

    private static final String KEY_CHANNEL_LIST = "CHANNEL_LIST";

    private static final String KEY_STATION_FREQUENCY = "STATION_FREQUENCY";

    private static final String KEY_WIDE_BAND = "WIDE_BAND_SUPPORTED";

    private int version;

    private int p2pRole;

    /**
     * String fields start empty, so a fresh instance writes every key; a field set to null through
     * its setter is left out of the message instead, because JSONObject.put with a null value
     * removes the key.
     */
    private String goMac = "";

    private String p2pMac = "";

    private String p2pIp = "";

    private String ssid = "";

    private String password = "";

    private int listeningPort;

    private String channelList = "";

    private int stationFrequency;

    private boolean isWideBandSupported;

    /**
     * Copies every field of another P2pInfo
     *
     * @param other source, ignored when null
     */
    public synchronized void setP2pInfo(P2pInfo other) {
        if (other == null) {
            return;
        }
        // Holding the source's monitor as well as this one means the eleven values are read while
        // no synchronized method of the source can change them, so the copy is one consistent
        // state.
        synchronized (other) {
            version = other.version;
            p2pRole = other.p2pRole;
            goMac = other.goMac;
            p2pMac = other.p2pMac;
            p2pIp = other.p2pIp;
            ssid = other.ssid;
            password = other.password;
            listeningPort = other.listeningPort;
            channelList = other.channelList;
            stationFrequency = other.stationFrequency;
            isWideBandSupported = other.isWideBandSupported;
        }
    }

    /**
     * @return this info as the message sent to peers
     */
    public synchronized byte[] getP2pInfoMsg() {
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_VERSION, version);
            json.put(KEY_ROLE, p2pRole);
            json.put(KEY_GO_MAC, goMac);
            json.put(KEY_P2P_MAC, p2pMac);
            json.put(KEY_P2P_IP, p2pIp);
            json.put(KEY_SSID, ssid);
            json.put(KEY_PASSWORD, password);
            json.put(KEY_PORT, listeningPort);
            json.put(KEY_CHANNEL_LIST, channelList);
            json.put(KEY_STATION_FREQUENCY, stationFrequency);
            json.put(KEY_WIDE_BAND, isWideBandSupported);
        } catch (JSONException e) {
            // If a put throws, the keys added before it are still encoded and returned below.
            LogUtil.e(TAG, "getP2pInfoMsg: " + e.getMessage());
        }
        // Encoded as UTF-8 to match the decoding in setP2pInfoByMsg.
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Takes the fields a peer's message holds; an unreadable message changes nothing
     *
     * @param msg message written by getP2pInfoMsg
     */
    public synchronized void setP2pInfoByMsg(byte[] msg) {
        if (msg == null) {
            LogUtil.e(TAG, "setP2pInfoByMsg null");
            return;
        }
        try {
            // Parsing is the only step here that can throw, and it runs before any field is
            // assigned; the opt getters never throw, so either every present key is applied or
            // none is.
            JSONObject json = new JSONObject(new String(msg, StandardCharsets.UTF_8));
            // Each opt call falls back to the current value, so a message lacking
            // STATION_FREQUENCY, for example, leaves stationFrequency as it was rather than
            // resetting it to 0.
            version = json.optInt(KEY_VERSION, version);
            p2pRole = json.optInt(KEY_ROLE, p2pRole);
            goMac = json.optString(KEY_GO_MAC, goMac);
            p2pMac = json.optString(KEY_P2P_MAC, p2pMac);
            p2pIp = json.optString(KEY_P2P_IP, p2pIp);
            ssid = json.optString(KEY_SSID, ssid);
            password = json.optString(KEY_PASSWORD, password);
            listeningPort = json.optInt(KEY_PORT, listeningPort);
            channelList = json.optString(KEY_CHANNEL_LIST, channelList);
            stationFrequency = json.optInt(KEY_STATION_FREQUENCY, stationFrequency);
            isWideBandSupported = json.optBoolean(KEY_WIDE_BAND, isWideBandSupported);
        } catch (JSONException e) {
            LogUtil.e(TAG, "setP2pInfoByMsg: " + e.getMessage());
        }
    }

    /**
     * Accessors share the instance lock with the copy and message methods, so a single get or set
     * never interleaves with them; a run of several setters is not atomic as a whole.
     */
    public synchronized int getVersion() {
        return version;
    }

    public synchronized void setVersion(int version) {
        this.version = version;
    }

    public synchronized int getP2pRole() {
        return p2pRole;
    }

    public synchronized void setP2pRole(int p2pRole) {
        this.p2pRole = p2pRole;
    }

    public synchronized String getGoMac() {
        return goMac;
    }

    public synchronized void setGoMac(String goMac) {
        this.goMac = goMac;
    }

    public synchronized String getP2pMac() {
        return p2pMac;
    }

    public synchronized void setP2pMac(String p2pMac) {
        this.p2pMac = p2pMac;
    }

    public synchronized String getP2pIp() {
        return p2pIp;
    }

    public synchronized void setP2pIp(String p2pIp) {
        this.p2pIp = p2pIp;
    }

    public synchronized String getSsid() {
        return ssid;
    }

    public synchronized void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public synchronized String getPassword() {
        return password;
    }

    public synchronized void setPassword(String password) {
        this.password = password;
    }

    public synchronized int getListeningPort() {
        return listeningPort;
    }

    public synchronized void setListeningPort(int listeningPort) {
        this.listeningPort = listeningPort;
    }

    public synchronized String getChannelList() {
        return channelList;
    }

    public synchronized void setChannelList(String channelList) {
        this.channelList = channelList;
    }

    public synchronized int getStationFrequency() {
        return stationFrequency;
    }

    public synchronized void setStationFrequency(int stationFrequency) {
        this.stationFrequency = stationFrequency;
    }

    public synchronized boolean getWideBandSupported() {
        return isWideBandSupported;
    }

    public synchronized void setWideBandSupported(boolean wideBandSupported) {
        this.isWideBandSupported = wideBandSupported;
    }
}
