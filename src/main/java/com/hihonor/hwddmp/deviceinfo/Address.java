package com.hihonor.hwddmp.deviceinfo;

import android.text.TextUtils;
import android.util.Log;

import com.hihonor.hwddmp.utils.CommonUtils;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 네트워크 디바이스 정보를 설명하는 클래스. 여러 IPv4, IPv6 주소를 List로 보관
 */
public class Address {
    private static final String TAG = "Address";
    private static final String KEY_MAC = "MAC";
    private static final String KEY_IPV4 = "IPv4";
    private static final String KEY_IPV6 = "IPv6";
    /**
     * Package-visible so that createFromJson and ConnectInfo can fill and read these lists
     * directly.
     */
    List<String> ipv4List = new ArrayList<>();
    List<String> ipv6List = new ArrayList<>();
    String mac;

    /**
     * Fills the mac string from given one.
     *
     * @param mac given mac string
     */
    public Address(String mac) {
        super();
        this.mac = mac;
    }

    /**
     * Creates Address instance by parsing given JSON object.
     *
     * @param addrJsonObj to parse its strings into variables of this class
     * @return Address instance
     * @throws JSONException if an IP array entry cannot be read as a string
     */
    public static Address createFromJson(JSONObject addrJsonObj) throws JSONException {
        // A missing MAC key becomes an empty string. toJson omits an empty MAC, so a round trip
        // keeps it absent.
        Address addressIns = new Address(addrJsonObj.optString(KEY_MAC));
        JSONArray jsonArray = addrJsonObj.optJSONArray(KEY_IPV4);
        if (jsonArray != null) {
            int size = jsonArray.length();
            for (int i = 0; i < size; ++i) {
                // One unreadable entry throws and aborts the whole parse, so the caller gets no
                // Address for this interface.
                addressIns.ipv4List.add(jsonArray.getString(i));
            }
        }
        jsonArray = addrJsonObj.optJSONArray(KEY_IPV6);
        if (jsonArray != null) {
            int size = jsonArray.length();
            for (int i = 0; i < size; ++i) {
                addressIns.ipv6List.add(jsonArray.getString(i));
            }
        }
        return addressIns;
    }

    /**
     * Returns the stored list itself, so changes by the caller affect this instance.
     */
    public List<String> getIpv4List() {
        return ipv4List;
    }

    public List<String> getIpv6List() {
        return ipv6List;
    }

    /**
     * Gets mac string.
     *
     * @return mac string
     */
    public String getMac() {
        return mac;
    }

    /**
     * Updates this instance with the given NetworkInterface. This method filters only IPv4 and IPv6.
     *
     * @param networkInterface NetworkInterface to parse
     */
    public void retrieveIp(NetworkInterface networkInterface) {
        // Cleared first so that a refresh replaces the previous addresses instead of appending to
        // them.
        this.ipv4List.clear();
        this.ipv6List.clear();
        Enumeration<InetAddress> inetAddressEnum = networkInterface.getInetAddresses();
        while (inetAddressEnum.hasMoreElements()) {
            InetAddress inetAddress = inetAddressEnum.nextElement();
            // Loopback addresses are never recorded.
            if (inetAddress.isLoopbackAddress()) {
                continue;
            }
            if (inetAddress instanceof Inet4Address) {
                this.ipv4List.add(inetAddress.getHostAddress());
            } else if (inetAddress instanceof Inet6Address) {
                this.ipv6List.add(inetAddress.getHostAddress());
            } else {
                Log.i(TAG, "Unrecognized IP address form " + inetAddress);
            }
        }
    }

    /**
     * Converts this instance to JSON object.
     *
     * @return JSONObject of this instance
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        // Empty values are left out. createFromJson reads a missing MAC as an empty string and a
        // missing array as an empty list.
        if (!TextUtils.isEmpty(this.mac)) {
            CommonUtils.putInJsonQuietly(json, KEY_MAC, this.mac);
        }
        if (!this.ipv4List.isEmpty()) {
            CommonUtils.putInJsonQuietly(json, KEY_IPV4, new JSONArray(this.ipv4List));
        }
        if (!this.ipv6List.isEmpty()) {
            CommonUtils.putInJsonQuietly(json, KEY_IPV6, new JSONArray(this.ipv6List));
        }
        return json;
    }
}
