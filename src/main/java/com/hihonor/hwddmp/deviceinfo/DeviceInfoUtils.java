/*
 * Gathers local device facts (IPv4/IPv6 addresses, MAC addresses, Wi-Fi BSSID, Bluetooth name and
 * address, device type and a persistent hashed device id) and offers masking helpers for logging
 * them. Device type flows from a system property string through getDeviceType to names like
 * "PHONE", then to DeviceTypeEnum byte codes, and hiplayTypeToDeviceType maps hex codes back to
 * names. The device id is a random hex token saved once in the app's files directory, cached in
 * sUuid, hashed with SHA-256 and mirrored into a system property. Shared static state (cached
 * WifiManager, interface-name provider, server port, error reporter) is set through setters, and
 * failures are reported only after initReportElements has run.
 */
package com.hihonor.hwddmp.deviceinfo;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.Log;

import com.hihonor.hwddmp.ddmpdfx.HiLogUtil;
import com.hihonor.hwddmp.ddmpdfx.ReportConstructErrorType;
import com.hihonor.hwddmp.ddmpdfx.ReportEvent;
import com.hihonor.hwddmp.utils.CommonUtils;
import com.hihonor.hwddmp.utils.SystemUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.UUID;

/**
 * 获取设备信息工具类。
 */
public class DeviceInfoUtils {
    /**
     * Mutable holder for a peer's response fields; BtName, ModelID and SubModelId are reached only
     * through getType/setType keyed by a HiplayRespDataType byte, the rest through plain
     * accessors. Until set, the account id is 0, isSameAccount is false and the strings are null.
     */
    public static class HiPlayRespData {
        long mAccountId = 0;
        String mBrMac;
        String mBtName;
        String mDevId;
        String mDevType;
        String mGroupInfo;
        String mModelID;
        String mNetworkId;
        String mSoftBusVersion;
        String mSubModelId;
        boolean isSameAccount = false;

        public long getAccountId() {
            return mAccountId;
        }

        public String getBrMac() {
            return mBrMac;
        }

        public String getDevId() {
            return mDevId;
        }

        public String getDevType() {
            return mDevType;
        }

        public String getGroupInfo() {
            return mGroupInfo;
        }

        public String getNetworkId() {
            return mNetworkId;
        }

        public String getSoftBusVersion() {
            return mSoftBusVersion;
        }

        /**
         * Returns the field whose HiplayRespDataType byte equals type, e.g. 0x02 selects the model
         * id; a byte with no constant gives "" rather than null, while a matching but unset field
         * gives null.
         */
        public String getType(byte type) {
            if (type == HiplayRespDataType.BtName.toByte()) {
                return mBtName;
            } else if (type == HiplayRespDataType.ModelID.toByte()) {
                return mModelID;
            } else if (type == HiplayRespDataType.SubModelId.toByte()) {
                return mSubModelId;
            }
            return "";
        }

        public boolean isSameAccount() {
            return isSameAccount;
        }

        public void setAccountId(long accountId) {
            mAccountId = accountId;
        }

        public void setBrMac(String brMac) {
            mBrMac = brMac;
        }

        public void setDevId(String devId) {
            mDevId = devId;
        }

        public void setDevType(String devType) {
            mDevType = devType;
        }

        public void setGroupInfo(String groupInfo) {
            mGroupInfo = groupInfo;
        }

        public void setNetworkId(String networkId) {
            mNetworkId = networkId;
        }

        public void setSameAccount(boolean sameAccount) {
            isSameAccount = sameAccount;
        }

        public void setSoftBusVersion(String softBusVersion) {
            mSoftBusVersion = softBusVersion;
        }

        /**
         * Stores info in the field chosen by type; a byte that matches no constant is ignored and
         * nothing is stored.
         */
        public void setType(byte type, String info) {
            if (type == HiplayRespDataType.BtName.toByte()) {
                mBtName = info;
            } else if (type == HiplayRespDataType.ModelID.toByte()) {
                mModelID = info;
            } else if (type == HiplayRespDataType.SubModelId.toByte()) {
                mSubModelId = info;
            }
        }
    }

    /**
     * Byte tags 1 to 3 that select which string field of HiPlayRespData getType and setType read
     * or write.
     */
    public enum HiplayRespDataType {
        BtName((byte) 0x01),
        ModelID((byte) 0x02),
        SubModelId((byte) 0x03);

        private byte value;

        HiplayRespDataType(byte value) {
            this.value = value;
        }

        public byte toByte() {
            return this.value;
        }
    }

    /**
     * Byte codes for device kinds; fromByte maps a code back to its constant, and the
     * type-conversion helpers below go through these values.
     */
    public enum DeviceTypeEnum {
        UNKNOW((byte) 0x00),
        PHONE((byte) 0x0E),
        PAD((byte) 0x11),
        TV((byte) 0x9C),
        PC((byte) 0x0C),
        AUDIO((byte) 0x0A),
        CAR((byte) 0x83),
        WATCH((byte) 0x6D),
        SHELF_DEV((byte) 0xFF);
        private byte iNum;

        DeviceTypeEnum(byte iNum) {
            this.iNum = iNum;
        }

        /**
         * Linear scan over all constants; a byte no constant carries, e.g. 0x01, yields UNKNOW
         * instead of null, while 0xFF yields SHELF_DEV.
         */
        public static DeviceTypeEnum fromByte(byte iNum) {
            for (DeviceTypeEnum e : values()) {
                if (e.toNumber() == iNum) {
                    return e;
                }
            }
            return UNKNOW;
        }

        public byte toNumber() {
            return iNum;
        }
    }

    /**
     * Lets callers supply the regex that the no-argument getIpv4 uses in its second pass instead
     * of its built-in ap/wlan pattern.
     */
    public interface NetworkIntfInfoGet {
        /**
         * @return 网卡名字（正则表达式）。
         */
        String networkIntfNameGet();
    }

    /**
     * Divisor for the half-masking helpers and the port masker; integer division rounds down, so
     * for odd lengths the back half is the longer one.
     */
    private static int HALF_DEVISOR = 2;

    // high-anonymous print need 30% sensitive string
    private static final float SAFE_PRINT_SENSITIVE_STR_RATE = 0.3f;

    private static final String TAG = "DeviceInfoUtils";

    private static final String CHARSET_UTF8 = "UTF-8";
    /*
     * File name of the locally generated random identifier.
     */
    private static final String INSTALLATION = "INSTALLATION";
    /*
     * System property holding the generated device id.
     */
    private static final String PROP_DEVICE_ID = "persist.sys.nearby.uuid";
    /**
     * Boolean system property that getVersionType reports as "LITE".
     */
    private static final String PROP_MAGIC_LITE = "ro.build.magic_lite.enable";
    /**
     * Delay in milliseconds between attempts in getIpByInterface.
     */
    private static final int RETRY_SLEEP_TIME = 100;
    /*
     * Maximum retries while waiting for the IP; at most 50 * 100ms.
     */
    private static final int RETRY_TIMES = 50;
    // 维测上报
    private static ReportEvent reportEvent = null;
    /**
     * Null until initReportElements runs; every failure path checks for null, so before that call
     * failures are only logged.
     */
    private static ReportConstructErrorType reportConstructErrorType = null;
    /*
     * Server port number saved for later queries.
     */
    private static int serverPort = 0;

    // 16进制编码表，用于快速编码
    private static final char[] HEX_UPPERCASE_ARRAY = "0123456789ABCDEF".toCharArray();
    /**
     * Created on the first getBssid call from that context's application context and reused
     * afterwards, so contexts passed later are ignored.
     */
    private static WifiManager sWifiManager;
    /**
     * Optional regex provider set through setNetworkIntfGet; null means getIpv4 uses its built-in
     * pattern.
     */
    private static NetworkIntfInfoGet sNetWorkIntfGet = null;

    /**
     * Cached installation token, guarded by the synchronized getUUID; it stays empty after a
     * failed read so the next call tries the file again.
     */
    private static String sUuid = "";

    /**
     * Returns the first IPv4 address that is neither loopback nor link-local, or "" when none is
     * found or a SocketException occurs. It makes two passes: first only the interface named
     * exactly wlan0, then every interface whose whole name matches the configured regex.
     */
    public static String getIpv4() {
        try {
            HiLogUtil.authPrintf("getIpv4", "获取网卡信息");
            final Enumeration<NetworkInterface> interfaces =
                    NetworkInterface.getNetworkInterfaces();
            if (interfaces == null) {
                return "";
            }

            // Matches names like ap0 or wlan3 but not wlan or wlan10, since {1} allows exactly one
            // digit and String.matches needs the whole name to match.
            String netWorkIntfName = "^(ap|wlan)[0-9]{1}$";
            if (sNetWorkIntfGet != null) {
                netWorkIntfName = sNetWorkIntfGet.networkIntfNameGet();
            }

            while (interfaces.hasMoreElements()) {
                final NetworkInterface intf = interfaces.nextElement();
                // Exact-name match; the break after the inner loop ends this first pass once wlan0
                // has been checked, whether or not it had a usable address.
                if (!intf.getName().matches("wlan0")) {
                    continue;
                }
                final Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                while (enumIpAddr.hasMoreElements()) {
                    final InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress()
                            && inetAddress instanceof Inet4Address) {
                        Log.d(TAG,
                                "intfName: " + intf.getName() + "; Address: " + toBehindHalfStrForPrint(
                                        inetAddress.getHostAddress()));
                        return inetAddress.getHostAddress();
                    }
                }
                break;
            }

            // A fresh enumeration is needed because the first one was partly consumed by the wlan0
            // pass.
            final Enumeration<NetworkInterface> interfaces2 =
                    NetworkInterface.getNetworkInterfaces();
            if (interfaces2 == null) {
                return "";
            }

            while (interfaces2.hasMoreElements()) {
                final NetworkInterface intf = interfaces2.nextElement();

                if (!intf.getName().matches(netWorkIntfName)) {
                    continue;
                }

                final Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                while (enumIpAddr.hasMoreElements()) {
                    final InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress()
                            && inetAddress instanceof Inet4Address) {
                        Log.d(TAG,
                                "intfName: " + intf.getName() + ", Address: " + toBehindHalfStrForPrint(
                                        inetAddress.getHostAddress()));
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException sockEx) {
            // Reports the failure only when the reporter was set up, then falls through to the
            // final return of "".
            if (reportConstructErrorType != null) {
                reportConstructErrorType.reportCallSystemApiFailed(
                        ReportEvent.CallSystemApiFailed.GET_DEVICE_IP_FAILED.getErrorCode());
            }
            Log.e(TAG, "Get local ip faild");
        }
        Log.e(TAG, "can not getIpv4");
        return "";
    }

    /**
     * Same address filter as the second pass of getIpv4(), but with the caller's regex, no wlan0
     * pass and no logging of the address found; the whole name must match, so "wlan" does not
     * select wlan0. getIpByInterface calls this repeatedly.
     */
    public static String getIpv4(String Intfname) {
        try {
            String netWorkIntfName = Intfname;

            final Enumeration<NetworkInterface> interfaces =
                    NetworkInterface.getNetworkInterfaces();
            if (interfaces == null) {
                return "";
            }

            while (interfaces.hasMoreElements()) {
                final NetworkInterface intf = interfaces.nextElement();

                if (!intf.getName().matches(netWorkIntfName)) {
                    continue;
                }

                final Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                while (enumIpAddr.hasMoreElements()) {
                    final InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress()
                            && inetAddress instanceof Inet4Address) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException sockEx) {
            if (reportConstructErrorType != null) {
                reportConstructErrorType.reportCallSystemApiFailed(
                        ReportEvent.CallSystemApiFailed.GET_DEVICE_IP_FAILED.getErrorCode());
            }
            Log.e(TAG, "Get local ip faild");
        }
        Log.e(TAG, "can not getIpv4");
        return "";
    }

    // deviceTypeStr to hiplay
    public static String deviceTypeToHiplayType(String deviceType) {
        // valueOf needs an exact constant name such as "TV" and throws IllegalArgumentException
        // for anything else; the constant's byte code is then formatted by CommonUtils.byteTo16
        // and prefixed with "0".
        byte deviceTypeId = DeviceTypeEnum.valueOf(deviceType).toNumber();
        return "0" + CommonUtils.byteTo16(deviceTypeId);
    }

    // get deviceType id
    public static DeviceTypeEnum deviceTypeToId(String deviceType) {
        // Maps upper-case type names to constants; "AUDIO", "UNKNOW" and any other string fall to
        // UNKNOW, so this accepts fewer names than DeviceTypeEnum.valueOf.
        switch (deviceType) {
            case "PHONE":
                return DeviceTypeEnum.PHONE;

            case "TV":
                return DeviceTypeEnum.TV;

            case "PAD":
                return DeviceTypeEnum.PAD;

            case "CAR":
                return DeviceTypeEnum.CAR;

            case "PC":
                return DeviceTypeEnum.PC;

            case "WATCH":
                return DeviceTypeEnum.WATCH;

            case "SHELF_DEV":
                return DeviceTypeEnum.SHELF_DEV;

            default:
                return DeviceTypeEnum.UNKNOW;
        }
    }

    /*
     * SHA-256 digest of the UTF-8 bytes of the text, as uppercase hex.
     */
    public static String digest(String text) {
        // Null input and a missing algorithm both give ""; otherwise the 32-byte hash becomes 64
        // uppercase hex characters through toHexString.
        String encryptedSn;
        if (null != text) {
            try {
                MessageDigest digest = MessageDigest.getInstance("SHA-256");
                digest.update(text.getBytes(Charset.forName("UTF-8")));
                byte[] hash = digest.digest();
                encryptedSn = toHexString(hash);
            } catch (NoSuchAlgorithmException e) {
                Log.e(TAG, "NoSuchAlgorithmException, get encryptedSN failed.");
                encryptedSn = "";
            }
        } else {
            encryptedSn = "";
        }
        return encryptedSn;
    }

    /**
     * Returns the connected access point's BSSID when Wi-Fi is connected; otherwise, when the soft
     * AP is on, this device's uppercase colon-separated MAC from eth0 or wlan0; otherwise "".
     */
    public static String getBssid(Context context) {
        String mac = "";
        if (null == sWifiManager) {
            sWifiManager = (WifiManager) context.getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
        }
        boolean isSupportRacast = isWifiConnected(sWifiManager);
        if (isSupportRacast) {
            WifiInfo mWifiInfo = sWifiManager.getConnectionInfo();
            if (null != mWifiInfo) {
                mac = mWifiInfo.getBSSID();
            }
        } else if (isSoftapOpened(sWifiManager)) {
            mac = getWlanMacAddr();
        } else {
            Log.d(TAG, "not connect to wifi");
        }
        return mac;
    }

    /**
     * Returns null, not "", when the platform reports no Bluetooth adapter.
     */
    public static String getBtAddress() {
        String address = null;
        BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
        if (null == btAdapter) {
            Log.e(TAG, "this device do not support Bluetooth!");
        } else {
            address = btAdapter.getAddress();
        }
        return address;
    }

    /**
     * Chains the installation token through SHA-256 into uppercase hex and mirrors that value into
     * the persist.sys.nearby.uuid property before returning it, so repeated calls give the same id
     * as long as the token file survives.
     */
    public static String getDeviceID(Context context) {
        String udid = getUUID(context);
        if (udid == null) {
            Log.e(TAG, "udid is null");
            return "";
        }
        String hashDeviceId = digest(udid);
        setDeviceIdProp(hashDeviceId);
        return hashDeviceId;
    }

    /**
     * A missing adapter makes getName throw a NullPointerException, which the catch turns into
     * null; null or empty names are reported and replaced by "unknown", so the result is never
     * empty.
     */
    public static String getDeviceName() {
        BluetoothAdapter mBtAdapter = BluetoothAdapter.getDefaultAdapter();
        String deviceName = "";
        try {
            deviceName = mBtAdapter.getName();
            Log.i(TAG, "Get device name:" + mBtAdapter.getName());
        } catch (Exception e) {
            Log.e(TAG, "error in getName " + e.getLocalizedMessage());
            deviceName = null;
        }
        if (TextUtils.isEmpty(deviceName)) {
            if (reportConstructErrorType != null) {
                reportConstructErrorType.reportCallSystemApiFailed(
                        ReportEvent.CallSystemApiFailed.GET_DEVICE_NAME_FAILED.getErrorCode());
            }
            deviceName = "unknown";
        }
        return deviceName;
    }

    /*
     * Returns the saved server port number.
     */
    public static int getDeviceServerPort() {
        return serverPort;
    }

    /**
     * Reads ro.build.characteristics through reflection on the SystemProperties class and maps
     * default to PHONE, tablet to PAD, and tv, pc, car and watch to their upper-case names. A
     * reflection failure leaves the string empty, which, like any unlisted value, falls back to
     * "PHONE".
     */
    public static String getDeviceType() {
        String deviceTypeStr = "";
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method getMethod = clazz.getMethod("get", String.class, String.class);
            if (getMethod != null) {
                deviceTypeStr = (String) getMethod.invoke(
                        null, "ro.build.characteristics", "");
            } else {
                if (reportConstructErrorType != null) {
                    reportConstructErrorType.reportCallSystemApiFailed(
                            ReportEvent.CallSystemApiFailed.GET_DEVICE_TYPE_FAILED.getErrorCode());
                }
            }
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "SystemProperties ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "SystemProperties NoSuchMethodException");
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "SystemProperties IllegalArgumentException");
        } catch (InvocationTargetException e) {
            Log.e(TAG, "SystemProperties InvocationTargetException");
        } catch (IllegalAccessException e) {
            Log.e(TAG, "SystemProperties IllegalAccessException");
        }
        Log.d(TAG, "device type: " + deviceTypeStr);
        if ("default".equals(deviceTypeStr)) {
            return "PHONE";
        }
        if ("tablet".equals(deviceTypeStr)) {
            return "PAD";
        }
        if ("tv".equals(deviceTypeStr)) {
            return "TV";
        }
        if ("pc".equals(deviceTypeStr)) {
            return "PC";
        }
        if ("car".equals(deviceTypeStr)) {
            return "CAR";
        }
        if ("watch".equals(deviceTypeStr)) {
            return "WATCH";
        }
        return "PHONE";
    }

    /**
     * Every name getDeviceType can return has a case in deviceTypeToId, so this yields PHONE, PAD,
     * TV, PC, CAR or WATCH, never SHELF_DEV or UNKNOW.
     */
    public static DeviceTypeEnum getHiPlayDeviceType() {
        return deviceTypeToId(getDeviceType());
    }

    /**
     * Returns the first non-loopback address of the requested family on any interface whose name
     * starts with name, e.g. "wlan" covers wlan0 and wlan1; unlike getIpv4, link-local addresses
     * are accepted, and "" comes back on no match or SocketException.
     */
    public static String getIpAddress(final String name, final boolean useIPv6) {
        try {
            final Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            if (en == null) {
                Log.e(TAG, "getIpAddress: en = null!");
                return "";
            }

            while (en.hasMoreElements()) {
                final NetworkInterface intf = en.nextElement();
                final String devName = intf.getName();
                Log.d(TAG, "getIpAddress: name = " + devName);
                if (!devName.startsWith(name)) {
                    continue;
                }

                final Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                while (enumIpAddr.hasMoreElements()) {
                    final InetAddress inetAddress = enumIpAddr.nextElement();
                    if (inetAddress.isLoopbackAddress()) {
                        continue;
                    }

                    if (useIPv6) {
                        if (inetAddress instanceof Inet6Address) {
                            return inetAddress.getHostAddress();
                        }
                    } else {
                        if (inetAddress instanceof Inet4Address) {
                            return inetAddress.getHostAddress();
                        }
                    }
                }
            }
        } catch (SocketException socketexception) {
            Log.e(TAG, "getIpAddress: SocketException: " + socketexception);
        }

        return "";
    }

    /**
     * Polls getIpv4(intfname) until it returns a non-empty address: attempts run at count 0
     * through 50, so up to 51 tries and 50 sleeps of 100 ms, about 5 seconds, before "" is
     * returned. An interrupt is logged and the loop carries on.
     */
    public static String getIpByInterface(String intfname) {
        String ip = "";
        int count = 0;
        while (true) {
            Log.i(TAG, "try to get ip, count: " + count);
            ip = getIpv4(intfname);
            if (!"".equals(ip) || count >= RETRY_TIMES) {
                break;
            }
            try {
                Log.i(TAG, "sleep: 100ms");
                Thread.sleep(RETRY_SLEEP_TIME);
            } catch (InterruptedException e) {
                Log.e(TAG, "sleep blocked");
            }
            count++;
        }
        return ip;
    }

    /**
     * Returns the hardware address of the interface, bytes joined by colons.
     *
     * @param intfname interface name
     * @param islower whether to use lowercase hex digits
     * @return String
     */
    private static String getMacAddr(String intfname, boolean islower) {
        // Formats each byte with a trailing colon, then deletes the last colon; e.g. {0x0A, 0xFF}
        // gives "0A:FF", or "0a:ff" when islower. Formatter prints a negative byte as unsigned,
        // and Locale.ENGLISH keeps ASCII digits. An unknown interface, a missing hardware address
        // or a SocketException all give "".
        String strMacAddr = "";
        StringBuilder buf = new StringBuilder();
        try {
            NetworkInterface intf = NetworkInterface.getByName(intfname);
            if (intf == null) {
                return "";
            }
            byte[] addr = intf.getHardwareAddress();
            if (addr == null) {
                Log.e(TAG, "addr is null");
                return "";
            }
            String format = "%02X:";
            if (islower) {
                format = "%02x:";
            }
            for (byte b : addr) {
                buf.append(String.format(Locale.ENGLISH, format, b));
            }
            // Guards the empty-array case, where there is no trailing colon to remove.
            if (buf.length() > 0) {
                buf.deleteCharAt(buf.length() - 1);
            }
            strMacAddr = buf.toString();
        } catch (SocketException e) {
            Log.e(TAG, "get mac address failed");
        }
        return strMacAddr;
    }

    /**
     * Lowercase MAC of the p2p0 interface, or "" when that interface is absent.
     */
    public static String getP2pMacAddr() {
        return getMacAddr("p2p0", true);
    }

    public static ReportConstructErrorType getReportElements() {
        return reportConstructErrorType;
    }

    public static String getSpecificMacAddr(String intfname) {
        return getMacAddr(intfname, true);
    }

    /**
     * Loads the installation token once per process: a missing file is first created, then the
     * file is read into sUuid. A null context skips file access and returns whatever is cached,
     * possibly "". Being synchronized, concurrent first calls in this process cannot both create
     * the file.
     */
    private static synchronized String getUUID(Context context) {
        if (null != context) {
            if ("".equals(sUuid)) {
                File installation = new File(context.getFilesDir(), INSTALLATION);
                try {
                    if (!installation.exists()) {
                        writeInstallationFile(installation);
                    }
                    sUuid = readInstallationFile(installation);
                } catch (IOException e) {
                    Log.e(TAG, "IOException, get uuid failed");
                    if (reportConstructErrorType != null) {
                        reportConstructErrorType.reportCallSystemApiFailed(
                                ReportEvent.CallSystemApiFailed.GET_UDID_FAILED.getErrorCode());
                    }
                }
            }
            return sUuid;
        }

        return sUuid;
    }

    /**
     * Returns "LITE" when SystemUtils reports the magic-lite property as true, with false as the
     * default, and "" otherwise.
     */
    public static String getVersionType() {
        return SystemUtils.getSystemProperty(PROP_MAGIC_LITE, false) ? "LITE" : "";
    }

    /**
     * Uppercase MAC, taken from eth0 first and from wlan0 only when eth0 yields nothing.
     */
    private static String getWlanMacAddr() {
        String strMac = getMacAddr("eth0", false);
        if (strMac == null || strMac.equals("")) {
            strMac = getMacAddr("wlan0", false);
        }
        return strMac;
    }

    /**
     * Keeps the first 30% of characters, rounded down, and replaces each other character with one
     * star, so the length is preserved: "abcdefghij" keeps 3 and becomes "abc*******", while "abc"
     * keeps 0 (0.9 truncates) and becomes "***". Null and empty are returned unchanged.
     */
    public static String highAnonymousPrint(String oriStr) {
        if (TextUtils.isEmpty(oriStr)) {
            return oriStr;
        }
        // 保留前30%字符
        int remainCount = (int) (oriStr.length() * SAFE_PRINT_SENSITIVE_STR_RATE);
        // 其余每个字符替换为一个星号
        int starNum = oriStr.length() - remainCount;
        StringBuilder outStr = new StringBuilder(oriStr.substring(0, remainCount));
        for (int idx = 0; idx < starNum; idx++) {
            outStr.append("*");
        }
        return outStr.toString();
    }

    // hiplay deviceType to string
    public static String hiplayTypeToDeviceType(String iDeviceType) {
        // Parses a hex string, keeps only its low byte and returns the matching constant's name:
        // "9C" gives 156 and so TV, "10E" gives 0x10E & 0xFF = 0x0E and so PHONE. Non-hex text or
        // null throws NumberFormatException, leaving UNKNOW.
        DeviceTypeEnum deviceType = DeviceTypeEnum.UNKNOW;
        try {
            deviceType = DeviceTypeEnum.fromByte((byte) (Integer.parseInt(iDeviceType, 16) & 0xFF));
        } catch (NumberFormatException e) {
            Log.e(TAG, "device type parse error " + deviceType);
        }
        return deviceType.name();
    }

    /**
     * Each call replaces the reporter with a new instance; until the first call every failure
     * report is skipped.
     */
    public static void initReportElements() {
        reportConstructErrorType = new ReportConstructErrorType();
    }

    /**
     * Case-sensitive exact match on "PC"; null gives false.
     */
    public static boolean isDeviceTypePC(String deviceType) {
        return DeviceTypeEnum.PC.name().equals(deviceType);
    }

    /**
     * Calls isWifiApEnabled on the WifiManager through reflection; any lookup or invocation
     * failure is logged and counted as soft AP off.
     */
    private static boolean isSoftapOpened(WifiManager wifiManager) {
        try {
            Method method = wifiManager.getClass().getMethod("isWifiApEnabled");
            return (boolean) method.invoke(wifiManager);
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "isWifiApEnabled NoSuchMethodException");
        } catch (InvocationTargetException e) {
            Log.e(TAG, "isWifiApEnabled InvocationTargetException");
        } catch (IllegalAccessException e) {
            Log.e(TAG, "isWifiApEnabled IllegalAccessException");
        }
        return false;
    }

    /**
     * getNetworkId gives -1 when no network is connected, so only a non-negative id counts as
     * connected; a null manager or null connection info also counts as not connected.
     */
    private static boolean isWifiConnected(WifiManager wifiManager) {
        int networkId = -1;
        if (wifiManager != null && wifiManager.getConnectionInfo() != null) {
            networkId = wifiManager.getConnectionInfo().getNetworkId();
        }
        return networkId >= 0;
    }

    /**
     * Reads the whole file as UTF-8 in one readFully, with the length cast to int to size the
     * buffer. The finally closes the file even when reading throws, and a close failure is only
     * logged.
     */
    private static String readInstallationFile(File installation) throws IOException {
        RandomAccessFile RAFile = new RandomAccessFile(installation, "r");
        try {
            byte[] bytes = new byte[(int) RAFile.length()];
            RAFile.readFully(bytes);
            return new String(bytes, Charset.forName("UTF-8"));
        } finally {
            try {
                RAFile.close();
            } catch (IOException e) {
                Log.e(TAG, "IOException, close fd failed");
            }
        }
    }

    /*
     * Stores the device id in a system property, updating it only when it differs.
     */
    private static void setDeviceIdProp(String deviceId) {
        if (deviceId == null) {
            Log.e(TAG, "can not set prop null device id");
            return;
        }
        // Reading the current value first avoids a property write when the stored id already
        // matches.
        String sDeviceIdProp = SystemUtils.getSystemProperty(PROP_DEVICE_ID, "");
        if (!deviceId.equals(sDeviceIdProp)) {
            Log.i(TAG, "update device id prop");
            SystemUtils.setSystemProperty(PROP_DEVICE_ID, deviceId);
        }
    }

    /**
     * Synchronized setter for the port that getDeviceServerPort returns, which is 0 until this is
     * called.
     */
    public static synchronized void setDeviceServerPort(int port) {
        serverPort = port;
    }

    /**
     * Replaces the regex provider used by getIpv4(); passing null restores the built-in pattern.
     */
    public static void setNetworkIntfGet(NetworkIntfInfoGet getObject) {
        sNetWorkIntfGet = getObject;
    }

    public static String toBehindHalfStrForPrint(String oriStr) {
        String outStr = oriStr;
        if (TextUtils.isEmpty(oriStr)) {
            return outStr;
        }
        int halfIndex = oriStr.length() / HALF_DEVISOR;
        String behindHalfStr = oriStr.substring(halfIndex);
        // "***"为提示图标
        outStr = "***" + behindHalfStr;
        return outStr;
    }

    /**
     * Keeps the front half, rounded down, and appends "***": "abcde" becomes "ab***", and a single
     * character becomes just "***". Null and empty are returned unchanged.
     */
    public static String toFrontHalfStrForPrint(String oriStr) {
        String outStr = oriStr;
        if (TextUtils.isEmpty(oriStr)) {
            return outStr;
        }
        int halfIndex = oriStr.length() / HALF_DEVISOR;
        String frontHalfStr = oriStr.substring(0, halfIndex);
        // "***"为提示图标
        outStr = frontHalfStr + "***";
        return outStr;
    }

    public static String toFrontIpStrForPrint(String oriStr) {
        String outStr = "***";
        if (TextUtils.isEmpty(oriStr)) {
            return outStr;
        }
        String token = ".";
        int lastTokenIdx = oriStr.lastIndexOf(token);
        if (lastTokenIdx < 0) {
            return outStr;
        }
        outStr = oriStr.substring(0, lastTokenIdx) + "***";
        return outStr;
    }

    /**
     * Keeps half the digits plus one: 8080 keeps 3 and gives "808***", 80 keeps both and gives
     * "80***", 5 gives "5***". Port 0 gives "", and for a negative port the minus sign counts as
     * one of the characters.
     */
    public static String toFrontPortStrForPrint(int port) {
        if (port == 0) {
            return "";
        }
        String portString = Integer.toString(port);
        // 取一半+1
        int remainNum = portString.length() / HALF_DEVISOR + 1;
        String behindHalfStr = portString.substring(0, remainNum);
        // "***"为提示图标
        return behindHalfStr + "***";
    }

    /**
     * Writes each byte as two uppercase hex digits, high nibble first, so 0xAB becomes "AB". Null,
     * empty and odd-length arrays give ""; the 32-byte SHA-256 output from digest passes this
     * check.
     */
    private static String toHexString(byte[] data) {
        if (data == null || data.length == 0 || data.length % 2 != 0) {
            return "";
        }
        char[] result = new char[data.length * 2];

        for (int i = 0; i < data.length; ++i) {
            // Masking with 0xFF before the shift stops a negative byte from sign-extending into an
            // out-of-range index.
            result[i * 2] = HEX_UPPERCASE_ARRAY[(data[i] & 0xFF) >>> 4];
            result[i * 2 + 1] = HEX_UPPERCASE_ARRAY[data[i] & 0x0F];
        }
        return new String(result);
    }

    /**
     * Creates or overwrites the file with a fresh random UUID whose four dashes are removed,
     * leaving 32 hex characters, written as UTF-8; the stream is closed in finally and a close
     * failure is only logged.
     */
    private static void writeInstallationFile(File installation) throws IOException {
        FileOutputStream out = new FileOutputStream(installation);
        try {
            String uuid = UUID.randomUUID().toString();
            uuid = uuid.replace("-", "");
            out.write(uuid.getBytes(Charset.forName("UTF-8")));
        } finally {
            try {
                out.close();
            } catch (IOException e) {
                Log.e(TAG, "IOException, close out failed");
            }
        }
    }
}
