package com.hihonor.hwddmp.deviceinfo;

import android.bluetooth.BluetoothAdapter;
import android.text.TextUtils;

import com.hihonor.hwddmp.utils.CommonUtils;
import com.hihonor.hwddmp.utils.LogUtil;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * multi-ip를 지원하는 디바이스 연결 정보
 */
public class ConnectInfo {
    private static final String TAG = "ConnectInfo";
    private static final String LOCAL_IP = "127.0.0.1";
    private static final String SIMPLE_NIF_WLAN = "simple_wlan";
    private static final String SIMPLE_NIF_P2P = "simple_p2p";
    private static final String SIMPLE_NIF_ETH = "simple_eth";
    /**
     * Created lazily in getLocalInstance, which guards it with the class lock.
     */
    private static ConnectInfo localConnInfo;
    /**
     * Rebuilds lock this map so iteration never sees a half-built state. Plain lookups such as
     * getMac do not lock, so during a rebuild they can find the map empty or partly filled.
     */
    private final Map<String, Address> nifAddressMap = new ConcurrentHashMap<>();
    private int devicePort;
    /**
     * Defaults to loopback, which is exactly what isLocalDeviceIp tests for.
     */
    private String deviceIp = LOCAL_IP;
    private String localWifiIp = LOCAL_IP;
    private int sessionPort;
    private int proxyPort;
    private int transProto = 0;

    /**
     * 블루투스 어댑터에서 블루투스 mac 주소를 얻음
     */
    private String getBluetoothAddress() {
        // There is no adapter without Bluetooth hardware. Null then leaves the "br" entry absent.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return null;
        }
        try {
            // read the address through the adapter's hidden service via reflection
            Field service = adapter.getClass().getDeclaredField("mService");
            // Required because the field is not public. Any reflection failure is caught below and
            // yields null.
            service.setAccessible(true);
            Object serviceInstance = service.get(adapter);
            if (serviceInstance == null) {
                return null;
            }
            Method getAddress = serviceInstance.getClass().getMethod("getAddress");
            Object rawBtAddrObj = getAddress.invoke(serviceInstance);
            // A result that is not a String is treated as no address.
            return rawBtAddrObj instanceof String ? (String) rawBtAddrObj : null;
        } catch (NoSuchFieldException | NoSuchMethodException | IllegalAccessException
            | IllegalArgumentException e) {
            LogUtil.e(TAG, "Unexpected error " + e.getMessage());
        } catch (SecurityException | InvocationTargetException e) {
            LogUtil.e(TAG, "No permission " + e.getMessage());
        }
        return null;
    }

    /**
     * Gets the local instance.
     *
     * @return local instance
     */
    public static synchronized ConnectInfo getLocalInstance() {
        if (localConnInfo == null) {
            localConnInfo = new ConnectInfo();
        }
        return localConnInfo;
    }

    /**
     * 진단용 정보를 기록
     *
     * @param method    note text to specific reason
     * @param nifName   nif name which nifAddress has data
     * @param nifAddr   Address instance of nifName
     */
    private void recordAddressInfo(String method, String nifName, Address nifAddr) {
        if (nifAddr == null) {
            LogUtil.e(TAG, "recordAddressInfo nifAddress null.");
            return;
        }
        String firstIpv4 = null;
        List<String> ipv4List =  nifAddr.getIpv4List();
        if (ipv4List != null && ipv4List.size() > 0) {
            firstIpv4 = nifAddr.getIpv4List().get(0);
        }
        LogUtil.i(TAG, new String[] {"recordAddressInfo: " + method + ", name: " + nifName + ", ip: "
            + DeviceInfoUtils.toFrontHalfStrForPrint(firstIpv4) + ", mac: "
            + DeviceInfoUtils.toFrontHalfStrForPrint(nifAddr.getMac())});
    }

    /**
     * 목표 범위 내의 장치에 대한 주소를 가져옴
     *
     * @param dataScope data scope to get address
     * @return Address instance
     */
    public Address getAddress(int dataScope) {
        // Scope codes: 1 is Bluetooth ("br"), 2 is wlan0, 3 is p2p0, 6 is eth0. Any other code, or
        // an interface that was not found, gives null.
        switch (dataScope) {
            case 1:
                return nifAddressMap.get("br");
            case 2:
                return nifAddressMap.get(SIMPLE_NIF_WLAN);
            case 3:
                return nifAddressMap.get(SIMPLE_NIF_P2P);
            case 6:
                return nifAddressMap.get(SIMPLE_NIF_ETH);
            default:
                return null;
        }
    }

    /**
     * Gets the bluetooth mac string.
     *
     * @return bluetooth mac string
     */
    public String getBrMac() {
        // Returns an empty string, not null, when no Bluetooth entry is present.
        return getMac("br");
    }

    /**
     * Gets the device ip.
     *
     * @return the device ip
     */
    public String getDeviceIp() {
        return deviceIp;
    }

    /**
     * Gets the device port.
     *
     * @return the device port
     */
    public int getDevicePort() {
        return devicePort;
    }

    /**
     * 인코딩된 전체 JSON 문자열을 반환
     *
     * @return the encoded JSON string
     */
    public String getEncodedJsonString() {
        JSONObject json = new JSONObject();
        // Same monitor as retrieveAll and update. Alias keys make one Address appear twice, for
        // example under "wlan0" and "simple_wlan".
        synchronized (nifAddressMap) {
            Iterator<Map.Entry<String, Address>> entryIterator = nifAddressMap.entrySet().iterator();
            while (entryIterator.hasNext()) {
                Map.Entry<String, Address> entryOfMap = entryIterator.next();
                CommonUtils.putInJsonQuietly(json, entryOfMap.getKey(), entryOfMap.getValue().toJson());
            }
        }
        return json.toString();
    }

    /**
     * 네트워크 인터페이스에 따라 IPv4 목록을 가져옴
     *
     * @param nifName network interface name to get ipv4 list
     * @return IPv4 list
     */
    public List<String> getIpv4List(String nifName) {
        Address addressOfNifName = nifAddressMap.get(nifName);
        if (addressOfNifName == null) {
            return new ArrayList<>(0);
        }
        // Returns the stored Address's live list. An unknown interface gets a fresh empty list,
        // and changing that list has no effect.
        return addressOfNifName.ipv4List;
    }

    /**
     * 네트워크 인터페이스에 따라 IPv6 목록을 가져옴
     *
     * @param nifName network interface name to get ipv6 list
     * @return IPv6 list
     */
    public List<String> getIpv6List(String nifName) {
        Address addressOfNifName = nifAddressMap.get(nifName);
        if (addressOfNifName == null) {
            return new ArrayList<>(0);
        }
        return addressOfNifName.ipv6List;
    }

    /**
     * Gets the local wifi ip.
     *
     * @return the local wifi ip
     */
    public String getLocalWifiIp() {
        return localWifiIp;
    }

    /**
     * 이름이 주어진 네트워크 인터페이스의 mac 문자열을 반환
     *
     * @param nifName network interface name to get its mac string
     * @return mac string
     */
    public String getMac(String nifName) {
        Address nifAddr = nifAddressMap.get(nifName);
        // Returns an empty string for an unknown interface. A stored MAC can still be null if it
        // was set that way through setBtMac.
        return (nifAddr == null) ? "" : nifAddr.mac;
    }

    /**
     * Returns the current encoded info as bytes.
     *
     * @return the byte array
     */
    public byte[] getMsg() {
        String jsonString = getEncodedJsonString();
        // On Android the default charset is UTF-8, which matches the decoding in setMsg.
        return jsonString.getBytes();
    }

    /**
     * Gets the proxy port.
     *
     * @return the proxy port
     */
    public int getProxyPort() {
        return proxyPort;
    }

    /**
     * Gets the session port.
     *
     * @return the session port
     */
    public int getSessionPort() {
        return sessionPort;
    }

    /**
     * Gets the trans proto.
     *
     * @return the trans proto
     */
    public int getTransProto() {
        return transProto;
    }

    /**
     * Checks if is local device ip.
     *
     * @return true, if is local device ip
     */
    public boolean isLocalDeviceIp() {
        return LOCAL_IP.equals(deviceIp);
    }

    /**
     * 다른 디바이스에 의해 연결되는 정보를 채우기 위해
     * 내부 Address map을 운영 체제에서 가져온 네트워크 인터페이스에서 얻은 값으로 업데이트
     *
     * @param refreshRawNifData true to refresh all nif raw data and build nif map.
     */
    public void retrieveAll(boolean refreshRawNifData) {
        LogUtil.i(TAG, new String[] {"retrieveAll in"});
        synchronized (nifAddressMap) {
            Address nifAddr;
            // The map is cleared before the refresh flag is checked. retrieveAll(false) therefore
            // leaves at most the Bluetooth entry.
            nifAddressMap.clear();
            if (refreshRawNifData) {
                try {
                    Enumeration<NetworkInterface> nifs = NetworkInterface.getNetworkInterfaces();
                    while (nifs != null && nifs.hasMoreElements()) {
                        NetworkInterface nif = nifs.nextElement();
                        String nifName = nif.getName();
                        // Interfaces whose names start with "rmnet" are never recorded.
                        if (nifName.startsWith("rmnet")) {
                            continue; // filter improper iface
                        }
                        // skip interfaces without a hardware address
                        byte[] rawMac = nif.getHardwareAddress();
                        if (rawMac == null) {
                            continue;
                        }
                        // If an interface name is reported twice, the first Address is kept and
                        // only its IPs are refreshed.
                        nifAddr = nifAddressMap.get(nifName);
                        if (nifAddr == null) {
                            nifAddr = new Address(CommonUtils.bytesToMac(rawMac));
                            nifAddressMap.put(nifName, nifAddr);
                            // The alias key shares the same Address object, so the retrieveIp call
                            // below updates both keys.
                            if ("wlan0".equals(nifName)) {
                                nifAddressMap.put(SIMPLE_NIF_WLAN, nifAddr);
                            } else if ("p2p0".equals(nifName)) {
                                nifAddressMap.put(SIMPLE_NIF_P2P, nifAddr);
                            } else if ("eth0".equals(nifName)) {
                                nifAddressMap.put(SIMPLE_NIF_ETH, nifAddr);
                            }
                        }
                        nifAddr.retrieveIp(nif);
                        recordAddressInfo("retrieveAll", nifName, nifAddr);
                    }
                } catch (SocketException e) {
                    // Enumeration stops here. Interfaces already added stay in the map.
                    LogUtil.e(TAG, "SocketException " + e.getMessage());
                } catch (NullPointerException e) {
                    // maybe libcore exception
                    LogUtil.e(TAG, "maybe libcore exception: getHardwareAddress");
                }
            }
            // The map was cleared above, so a value from setBtMac is lost here. "br" comes back
            // only if this adapter read succeeds.
            if (!nifAddressMap.containsKey("br")) {
                String brMac = getBluetoothAddress();
                if (brMac != null) {
                    nifAddressMap.put("br", new Address(brMac));
                }
            }
        }
    }

    /**
     * Sets the bt mac.
     *
     * @param mac bt mac string
     */
    public void setBtMac(String mac) {
        synchronized (nifAddressMap) {
            // Replaces any earlier Bluetooth entry. The MAC is stored as given, with no check.
            nifAddressMap.put("br", new Address(mac));
        }
    }

    /**
     * Sets the device ip.
     *
     * @param deviceIp device ip string to set
     */
    public void setDeviceIp(String deviceIp) {
        // Null or empty input is ignored and the previous IP is kept.
        if (TextUtils.isEmpty(deviceIp)) {
            LogUtil.e(TAG, "setDeviceIp invalid ip");
            return;
        }
        this.deviceIp = deviceIp;
    }

    /**
     * device ip를 local host로 설정
     */
    public void setDeviceLocalIp() {
        this.deviceIp = LOCAL_IP;
    }

    /**
     * device port를 설정
     *
     * @param deviceport device port to set
     */
    public void setDevicePort(int deviceport) {
        this.devicePort = deviceport;
    }

    /**
     * local wifi ip를 설정
     *
     * @param localWifiIp local wifi ip string to set
     */
    public void setLocalWifiIp(String localWifiIp) {
        if (TextUtils.isEmpty(localWifiIp)) {
            LogUtil.e(TAG, "setLocalWifiIp invalid ip");
            return;
        }
        this.localWifiIp = localWifiIp;
    }

    /**
     * 수신된 정보를 설정하여 원격 장치의 개체 정보를 얻음
     *
     * @param msg value to set
     */
    public void setMsg(byte[] msg) {
        if (msg == null) {
            LogUtil.e(TAG, "setMsg null");
            return;
        }
        // Decoded as UTF-8 to match the encoding in getMsg.
        String jsonString = new String(msg, StandardCharsets.UTF_8);
        update(jsonString);
    }

    /**
     * proxy 포트를 설정
     *
     * @param proxy_port proxy port to set
     */
    public void setProxyPort(int proxy_port) {
        this.proxyPort = proxy_port;
    }

    /**
     * session port를 설정
     *
     * @param session_port session port to set
     */
    public void setSessionPort(int session_port) {
        this.sessionPort = session_port;
    }

    /**
     * transfer protocol 값을 설정
     *
     * @param transProto transfer protocol value to set
     */
    public void setTransProto(int transProto) {
        this.transProto = transProto;
    }

    @Override
    public String toString() {
        // Builds the full map JSON under the map lock, so this is not a cheap call.
        return String.format(Locale.ENGLISH, "ConnInfo(%s, %d, %d, %d, %s)",
                DeviceInfoUtils.toFrontHalfStrForPrint(deviceIp), devicePort, sessionPort, proxyPort, getEncodedJsonString());
    }

    /**
     * JSON 문자열을 파싱하여 Address map을 업데이트
     *
     * @param json JSON string to parse
     */
    public void update(String json) {
        if (json == null) {
            LogUtil.e(TAG, "update input null");
            return;
        }
        JSONObject jsonIns;
        synchronized (nifAddressMap) {
            try {
                // Parsing happens before the clear below, so malformed JSON leaves the current map
                // untouched.
                jsonIns = new JSONObject(json);
            } catch (JSONException e) {
                LogUtil.e(TAG, "update fail with JSONException " + e.getMessage());
                return;
            }
            // Once parsing succeeds the map is fully replaced. Keys that fail on their own are
            // dropped and the others are kept.
            nifAddressMap.clear();
            String nifName;
            Address addressOfNifName;
            for (Iterator<String> iter = jsonIns.keys(); iter.hasNext(); ) {
                nifName = iter.next();
                try {
                    // Throws if the value for this key is not an object. Only that key is skipped.
                    addressOfNifName = Address.createFromJson(jsonIns.getJSONObject(nifName));
                    nifAddressMap.put(nifName, addressOfNifName);
                    recordAddressInfo("update", nifName, addressOfNifName);
                } catch (JSONException e) {
                    LogUtil.e(TAG, "update fail with JSONException " + e.getMessage() + ", nifname: " + nifName);
                }
            }
        }
    }
}
