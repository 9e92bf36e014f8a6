/*
 * Supplies helpers for a Wi-Fi P2P link: it hands out client addresses from a pool, reads the MAC
 * and IP of a P2P interface, and creates random group names and passphrases. resetIpList fills the
 * shared ipList and ipSet from a server address. generateGcIp then takes addresses from the head
 * of the pool, and releaseGcIp puts them back at the tail. Those three methods are synchronized on
 * the class, so changes to the pool never interleave. Interface lookups go through NetworkUtils by
 * name, and every public lookup returns an empty string on failure rather than null.
 */
package com.hihonor.hwddmp.link.wifi.p2p;

import com.hihonor.hwddmp.connection.util.Utils;
import com.hihonor.hwddmp.ddmpdfx.HiLogUtil;
import com.hihonor.hwddmp.link.wifi.NetworkUtils;
import com.hihonor.hwddmp.utils.CommonUtils;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.SecureRandom;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.NoSuchElementException;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

public class P2pUtils {
    private static final String TAG = "P2pUtils";

    /**
     * The static block fills this once with digits, then lowercase letters, then uppercase
     * letters, 62 characters in all. generatePassphrase draws from it.
     */
    private static final char[] DICT;

    private static final int PASSPHRASE_LENGTH = 8;

    /**
     * Serves both as the count of leading octets kept for the prefix and as the first host number
     * in the pool.
     */
    private static final int BEGIN_STATIC_IP = 3;

    private static final int END_STATIC_IP = 100;

    private static final int IPV4_FIELD_LENGTH = 4;

    /**
     * Free addresses in hand-out order. ipSet holds the same strings, so releaseGcIp can reject
     * duplicates without scanning the list.
     */
    private static LinkedList<String> ipList = new LinkedList<>();

    private static Set<String> ipSet = new HashSet<>();

    static {
        StringBuilder sb = new StringBuilder();
        for (char c = '0'; c <= '9'; c++) {
            sb.append(c);
        }
        for (char c = 'a'; c <= 'z'; c++) {
            sb.append(c);
        }
        for (char c = 'A'; c <= 'Z'; c++) {
            sb.append(c);
        }
        DICT = sb.toString().toCharArray();
    }

    /**
     * Rebuilds the pool from the first three octets of the server address. With server a.b.c.5 the
     * prefix is "a.b.c." and the pool holds a.b.c.3 through a.b.c.100 except a.b.c.5, which gives
     * 97 entries. A null, empty or non-four-part input leaves the old pool untouched.
     */
    public static synchronized void resetIpList(String serverIp) {
        if (serverIp == null || serverIp.equals("")) {
            Utils.loge(TAG, "resetIpList: ip = null!");
            return;
        }
        String[] segs = serverIp.trim().split("\\.");
        if (segs.length != IPV4_FIELD_LENGTH) {
            Utils.loge(TAG, "resetIpList: invalid ip!");
            return;
        }
        StringBuilder prefix = new StringBuilder();
        for (int i = 0; i < BEGIN_STATIC_IP; i++) {
            prefix.append(segs[i]).append('.');
        }
        // Both collections are cleared together so the list and the set start with the same
        // contents.
        ipList.clear();
        ipSet.clear();
        String tempIp;
        for (int i = BEGIN_STATIC_IP; i <= END_STATIC_IP; i++) {
            tempIp = prefix.toString() + i;
            if (serverIp.equals(tempIp)) {
                Utils.logd(TAG, "resetIpList: same with server ip.");
            } else {
                ipList.add(tempIp);
                ipSet.add(tempIp);
            }
        }
    }

    /**
     * Reads only the p2p0 interface, unlike getMacAddress, which walks a list of fallback names.
     * Returns "" when the interface is absent or its hardware address cannot be read.
     */
    public static String getBaseMacAddress() {
        NetworkInterface ni = getBaseNetworkInterface();
        if (ni == null) {
            Utils.loge(TAG, "getBaseMacAddress: ni = null!");
            return "";
        }
        try {
            String mac = NetworkUtils.byteToMacString(ni.getHardwareAddress(), false);
            Utils.logd(TAG, "getBaseMacAddress: mac = " + CommonUtils.toSecureStringMAC(mac));
            // The MAC goes through toSecureStringMAC before it is logged, so the full value is not
            // written to the log.
            HiLogUtil.authPrintf("getBaseMacAddress", "读取设备唯一可识别信息,mac:" + CommonUtils.toSecureStringMAC(mac));
            return mac;
        } catch (SocketException e) {
            Utils.loge(TAG, "getBaseMacAddress: SocketException: " + e);
            return "";
        }
    }

    private static NetworkInterface getBaseNetworkInterface() {
        return NetworkUtils.getNetworkInterfaceByName("p2p0");
    }

    public static String getMacAddress() {
        NetworkInterface ni = getNetworkInterface();
        if (ni == null) {
            Utils.loge(TAG, "getMacAddress: ni = null!");
            return "";
        }
        try {
            String mac = NetworkUtils.byteToMacString(ni.getHardwareAddress(), false);
            Utils.logd(TAG, "getMacAddress: mac = " + CommonUtils.toSecureStringMAC(mac));
            return mac;
        } catch (SocketException e) {
            Utils.loge(TAG, "getMacAddress: SocketException: " + e);
            return "";
        }
    }

    /**
     * Walks the addresses of the interface chosen by getNetworkInterface and returns the first
     * non-loopback match for the family tests below. Returns "" if the interface or a match is
     * missing.
     */
    public static String getIpAddress(boolean ipv4) {
        NetworkInterface networkInterface = getNetworkInterface();
        if (networkInterface == null) {
            Utils.loge(TAG, "getIpAddress: networkInterface = null!");
            return "";
        }
        Enumeration<InetAddress> enumIp = networkInterface.getInetAddresses();
        if (enumIp == null) {
            Utils.loge(TAG, "getIpAddress: enumIp = null!");
            return "";
        }
        while (enumIp.hasMoreElements()) {
            InetAddress inetAddress = enumIp.nextElement();
            if (!inetAddress.isLoopbackAddress()) {
                if (!ipv4 && inetAddress instanceof Inet4Address) {
                    return inetAddress.getHostAddress();
                }
                if (ipv4 && inetAddress instanceof Inet6Address) {
                    return inetAddress.getHostAddress();
                }
            }
        }
        Utils.loge(TAG, "getIpAddress: there exists interface, but no ip! interfaceName = "
            + networkInterface.getName());
        return "";
    }

    /**
     * Tries the names in a fixed order and returns the first one found, so p2p-wlan wins over
     * p2p0, and eth0 is used only when none of the others exist. Returns null if no name matches.
     */
    private static NetworkInterface getNetworkInterface() {
        NetworkInterface ni = NetworkUtils.getNetworkInterfaceByName("p2p-wlan");
        if (ni == null) {
            ni = NetworkUtils.getNetworkInterfaceByName("p2p-eth0");
        }
        if (ni == null) {
            ni = NetworkUtils.getNetworkInterfaceByName("p2p-p2p0");
        }
        if (ni == null) {
            ni = NetworkUtils.getNetworkInterfaceByName("p2p0");
        }
        if (ni == null) {
            ni = NetworkUtils.getNetworkInterfaceByName("wlan");
        }
        if (ni == null) {
            ni = NetworkUtils.getNetworkInterfaceByName("eth0");
        }
        return ni;
    }

    /**
     * Takes the head of the pool. An empty pool, including one never filled by resetIpList, yields
     * "" instead of throwing.
     */
    public static synchronized String generateGcIp() {
        try {
            Utils.logd(TAG, "generateGcIp: current ipList's size = " + ipList.size());
            return ipList.removeFirst();
        } catch (NoSuchElementException e) {
            Utils.loge(TAG, "generateGcIp: NoSuchElementException: " + e);
            return "";
        }
    }

    /**
     * Appends to the tail only when ipSet.add reports that the string was not already present.
     */
    public static synchronized void releaseGcIp(String needRelease) {
        if (ipSet.add(needRelease)) {
            ipList.addLast(needRelease);
        }
    }

    public static String generateNetworkName() {
        // The hash of a fresh random UUID gives a decimal suffix, so the result is "DIRECT-"
        // followed by up to ten digits.
        return "DIRECT-" + Math.abs(UUID.randomUUID().toString().hashCode());
    }

    /**
     * Builds eight characters from DICT with SecureRandom. It retries until the lookaheads find at
     * least one digit, one lowercase letter and one uppercase letter, so every returned value has
     * all three.
     */
    public static String generatePassphrase() {
        String passphrase;
        Random random = new SecureRandom();
        do {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < PASSPHRASE_LENGTH; i++) {
                sb.append(DICT[random.nextInt(DICT.length)]);
            }
            passphrase = sb.toString();
        } while (!passphrase.matches(".*(?=.*\\d)(?=.*[a-z])(?=.*[A-Z]).*"));
        return passphrase;
    }
}
