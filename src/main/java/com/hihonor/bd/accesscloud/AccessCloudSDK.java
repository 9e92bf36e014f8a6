/*
 * Collects device, network and app attributes into static fields and turns caller-supplied maps
 * into ReportData records that it hands to a ReportBuffer. init must run first: it stores the app
 * key, reads device and network details through the helper methods, and creates the buffer.
 * Without the buffer, report logs and drops every record. buildReportData takes each field from
 * the map when its key holds a non-null value, and otherwise from the matching static default.
 * updateParams overwrites those same defaults so that later reports inherit them. All state is
 * static, so every caller in the process shares one set of defaults and one buffer.
 */
package com.hihonor.bd.accesscloud;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.hihonor.bd.accesscloud.bean.ReportData;

import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Map;

public class AccessCloudSDK {
    /**
     * Only init creates this buffer, and report checks it for null, so a report made before init
     * is dropped.
     */
    public static ReportBuffer reportBuffer;
    public static String appKey;
    public static String defaultPath;
    public static String defaultIdsite;
    public static String tid;
    public static String dat;
    public static String udid;
    public static String dc;
    public static String elementSign;
    public static String elementValue;
    private static final String TAG = "DAP.AccessCloudSDK";
    public static String defaultActionCode;
    public static String defaultActionName;
    public static String defaultReferer;
    public static String defaultUid;
    public static String deviceType;
    public static String deviceId;
    public static String appVersionName;
    /**
     * Fallback for the "at" key; this field and os are the only defaults that start non-null.
     */
    public static String defaultAt = "10";
    public static String cpsId;
    public static String wi;
    public static String channel;
    public static String co;
    public static String brand;
    public static String os = "Android";
    public static String osVersion;
    public static String magicVersion;
    public static String screenSize;
    public static String strategies;
    public static String oaid;
    public static String wifiIp;
    public static String language;
    public static String wifiState;
    public static String networkType;
    public static String simOperatorName;
    public static String countryCode;
    public static String serialNumber;
    public static String appPath;
    public static String deviceModel;
    public static String eventType;
    public static String appModel;

    /**
     * Stores the app key, captures device and network details into the static defaults, and then
     * replaces reportBuffer with a new one built from appKey2, sendWaitTime, maxItem and context.
     * withoutIp is unboxed, so it must not be null. A true value leaves wifiIp at whatever it held
     * before. A null context only produces a warning, and execution continues to the steps below.
     */
    public static void init(String appKey2, Context context, Integer maxItem, Integer sendWaitTime, Boolean withoutIp) {
        appKey = appKey2;
        if (context == null) {
            LogUtils.warn(TAG, "init: context is null, init failed");
        }

        deviceType = Build.MODEL;
        brand = Build.BRAND;

        // co comes from the context's resource configuration, while countryCode below comes from
        // Locale.getDefault, so the two values can differ.
        co = getCountry4(context);

        os = "Android";
        osVersion = android.os.Build.VERSION.RELEASE;
        magicVersion = getMagicVersion();

        screenSize = getScreenSize(context);

        if (!withoutIp) {
            wifiIp = getWifiIp(context);
        }

        // The offset is captured once here, but buildReportData computes its own dat default on
        // each call.
        dat = TimeUtils.getUtcOffsetHours();

        language = Locale.getDefault().getLanguage();

        wifiState = isNetworkConnected(context);

        networkType = getNetworkType(context);

        simOperatorName = getSimOperatorName(context);

        countryCode = Locale.getDefault().getCountry();

        reportBuffer = new ReportBuffer(appKey2, sendWaitTime, maxItem, context);
    }

    /**
     * Builds a record from the map and queues it on the shared buffer. A null map, a missing
     * buffer or a null record each end the call after a warning.
     */
    public static void report(Map<String, Object> map) {
        if (map == null) {
            LogUtils.warn(TAG, "report: map is null");

            return;
        }

        ReportData reportData = buildReportData(map);

        // buildReportData runs before the buffer check, so a call made before init still builds
        // the record and then discards it.
        if (reportBuffer == null || reportData == null) {
            if (reportBuffer == null) {
                LogUtils.warn(TAG, "report: reportBuffer is null");

                return;

            }

            LogUtils.warn(TAG, "report: reportData is null");

            return;
        }

        reportBuffer.addData(reportData);
    }

    /**
     * Creates a new ReportData and sets each field from the map key when its value is non-null,
     * otherwise from the static default. Values under these keys are cast to String, so any other
     * type throws ClassCastException. Some keys fall back to differently named fields: "dm" to
     * brand, "ia" to wifiIp, "ac" to countryCode and "pageId" to deviceModel. For example, a map
     * holding only "path" to "/home" yields path "/home", with every other field taken from the
     * defaults.
     */
    public static ReportData buildReportData(Map<String, Object> map) {
        if (map == null) {
            LogUtils.warn(TAG, "buildReportData: map is null");

            return null;
        }

        ReportData reportData = new ReportData();

        reportData.setActionCode((String) MapUtils.getOrDefault(map, "actionCode", defaultActionCode));
        reportData.setActionName((String) MapUtils.getOrDefault(map, "actionName", defaultActionName));
        reportData.setPath((String) MapUtils.getOrDefault(map, "path", defaultPath));
        reportData.setReferer((String) MapUtils.getOrDefault(map, "referer", defaultReferer));
        reportData.setIdsite((String) MapUtils.getOrDefault(map, "idsite", defaultIdsite));
        reportData.setUid((String) MapUtils.getOrDefault(map, "uid", defaultUid));
        reportData.setDeviceType((String) MapUtils.getOrDefault(map, "deviceType", deviceType));
        reportData.setDeviceId((String) MapUtils.getOrDefault(map, "deviceId", deviceId));
        reportData.setAppVersionName((String) MapUtils.getOrDefault(map, "appVersionName", appVersionName));
        reportData.setTid((String) MapUtils.getOrDefault(map, "tid", tid));
        reportData.setAt((String) MapUtils.getOrDefault(map, "at", defaultAt));
        reportData.setCpsId((String) MapUtils.getOrDefault(map, "cpsId", cpsId));
        reportData.setWi((String) MapUtils.getOrDefault(map, "wi", wi));
        reportData.setChannel((String) MapUtils.getOrDefault(map, "channel", channel));
        // The time and dat defaults are computed at call time, not read from static fields. Each
        // record therefore carries its own timestamp and the offset current when it is built.
        reportData.setTime((String) MapUtils.getOrDefault(map, "time", TimeUtils.getCurrentTime()));
        reportData.setCo((String) MapUtils.getOrDefault(map, "co", co));
        reportData.setDm((String) MapUtils.getOrDefault(map, "dm", brand));
        reportData.setOs((String) MapUtils.getOrDefault(map, "os", os));
        reportData.setOsv((String) MapUtils.getOrDefault(map, "osv", osVersion));
        reportData.setOuv((String) MapUtils.getOrDefault(map, "ouv", magicVersion));
        reportData.setSr((String) MapUtils.getOrDefault(map, "sr", screenSize));
        reportData.setIa((String) MapUtils.getOrDefault(map, "ia", wifiIp));
        reportData.setDat((String) MapUtils.getOrDefault(map, "dat", TimeUtils.getUtcOffsetHours()));
        reportData.setLn((String) MapUtils.getOrDefault(map, "ln", language));
        reportData.setWf((String) MapUtils.getOrDefault(map, "wf", wifiState));
        reportData.setNt((String) MapUtils.getOrDefault(map, "nt", networkType));
        reportData.setNn((String) MapUtils.getOrDefault(map, "nn", simOperatorName));
        reportData.setUdid((String) MapUtils.getOrDefault(map, "udid", udid));
        reportData.setAc((String) MapUtils.getOrDefault(map, "ac", countryCode));
        reportData.setStrategies((String) MapUtils.getOrDefault(map, "strategies", strategies));

        // content keeps its original type and is set only when present, so a missing key leaves
        // content unset on the record.
        Object content = MapUtils.getOrDefault(map, "content", null);

        if (content != null) {
            reportData.setContent(content);
        }

        reportData.setOaid((String) MapUtils.getOrDefault(map, "oaid", oaid));
        reportData.setSn((String) MapUtils.getOrDefault(map, "sn", serialNumber));
        reportData.setAppPath((String) MapUtils.getOrDefault(map, "appPath", appPath));
        reportData.setPageId((String) MapUtils.getOrDefault(map, "pageId", deviceModel));
        reportData.setEventType((String) MapUtils.getOrDefault(map, "eventType", eventType));
        reportData.setDc((String) MapUtils.getOrDefault(map, "dc", dc));
        reportData.setElementSign((String) MapUtils.getOrDefault(map, "elementSign", elementSign));
        reportData.setElementValue((String) MapUtils.getOrDefault(map, "elementValue", elementValue));
        reportData.setAppModel((String) MapUtils.getOrDefault(map, "appModel", appModel));

        return reportData;
    }

    /**
     * Overwrites each static default with the value under the same key that buildReportData reads.
     * A default stays unchanged when its key is absent or maps to null. The map must not be null,
     * since getOrDefault calls get on it, and each value must be a String. The changes affect only
     * records built afterwards. For example, passing "uid" to "u1" makes every later report
     * without its own uid carry "u1".
     */
    public static void updateParams(Map<String, Object> map) {
        defaultActionCode = (String) MapUtils.getOrDefault(map, "actionCode", defaultActionCode);
        defaultActionName = (String) MapUtils.getOrDefault(map, "actionName", defaultActionName);
        defaultPath = (String) MapUtils.getOrDefault(map, "path", defaultPath);
        defaultReferer = (String) MapUtils.getOrDefault(map, "referer", defaultReferer);
        defaultIdsite = (String) MapUtils.getOrDefault(map, "idsite", defaultIdsite);
        defaultUid = (String) MapUtils.getOrDefault(map, "uid", defaultUid);
        deviceType = (String) MapUtils.getOrDefault(map, "deviceType", deviceType);
        deviceId = (String) MapUtils.getOrDefault(map, "deviceId", deviceId);
        appVersionName = (String) MapUtils.getOrDefault(map, "appVersionName", appVersionName);
        tid = (String) MapUtils.getOrDefault(map, "tid", tid);
        defaultAt = (String) MapUtils.getOrDefault(map, "at", defaultAt);
        cpsId = (String) MapUtils.getOrDefault(map, "cpsId", cpsId);
        wi = (String) MapUtils.getOrDefault(map, "wi", wi);
        channel = (String) MapUtils.getOrDefault(map, "channel", channel);
        co = (String) MapUtils.getOrDefault(map, "co", co);
        brand = (String) MapUtils.getOrDefault(map, "dm", brand);
        os = (String) MapUtils.getOrDefault(map, "os", os);
        osVersion = (String) MapUtils.getOrDefault(map, "osv", osVersion);
        magicVersion = (String) MapUtils.getOrDefault(map, "ouv", magicVersion);
        screenSize = (String) MapUtils.getOrDefault(map, "sr", screenSize);
        wifiIp = (String) MapUtils.getOrDefault(map, "ia", wifiIp);
        dat = (String) MapUtils.getOrDefault(map, "dat", dat);
        language = (String) MapUtils.getOrDefault(map, "ln", language);
        wifiState = (String) MapUtils.getOrDefault(map, "wf", wifiState);
        networkType = (String) MapUtils.getOrDefault(map, "nt", networkType);
        simOperatorName = (String) MapUtils.getOrDefault(map, "nn", simOperatorName);
        udid = (String) MapUtils.getOrDefault(map, "udid", udid);
        countryCode = (String) MapUtils.getOrDefault(map, "ac", countryCode);
        strategies = (String) MapUtils.getOrDefault(map, "strategies", strategies);
        oaid = (String) MapUtils.getOrDefault(map, "oaid", oaid);
        serialNumber = (String) MapUtils.getOrDefault(map, "sn", serialNumber);
        appPath = (String) MapUtils.getOrDefault(map, "appPath", appPath);
        deviceModel = (String) MapUtils.getOrDefault(map, "pageId", deviceModel);
        eventType = (String) MapUtils.getOrDefault(map, "eventType", eventType);
        dc = (String) MapUtils.getOrDefault(map, "dc", dc);
        appModel = (String) MapUtils.getOrDefault(map, "appModel", appModel);
    }

    /**
     * Reads the country of the locale in the context's resource configuration; the context must
     * not be null.
     */
    public static String getCountry4(Context context) {
        return context.getResources().getConfiguration().locale.getCountry();
    }

    /**
     * Only LogUtils.debug checks this flag; info, warn and error always log.
     */
    public static void setLogEnabled(boolean isLogEnabled) {
        LogUtils.enabled = isLogEnabled;
    }

    /**
     * Formats the current display metrics as width*height in pixels; for example, 1080 wide and
     * 2340 high gives "1080*2340".
     */
    public static String getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        int screenHeight = dm.heightPixels;

        int screenWidth = dm.widthPixels;

        return screenWidth + "*" + screenHeight;
    }

    /**
     * Returns a masked IPv4 address of the device, or an empty string when none is found or any
     * step throws. When the active, available network reports type 1, the address comes from the
     * Wi-Fi connection info through formatIp, or is empty if Wi-Fi is disabled. Otherwise the
     * network interfaces are scanned.
     */
    public static String getWifiIp(Context context) {
        String ip = "";

        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService("wifi");

            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");

            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();

            // state stays 0 when there is no active or available network, which sends the code to
            // the interface scan.
            int state = 0;

            if (activeNetInfo != null && activeNetInfo.isAvailable()) {
                state = activeNetInfo.getType();

            }

            if (state == 1) {
                if (!wifiManager.isWifiEnabled()) {
                    return "";
                }

                int ipAddressInt = wifiManager.getConnectionInfo().getIpAddress();
                return formatIp(ipAddressInt);
            }

            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();

            while (interfaces.hasMoreElements()) {
                NetworkInterface ni = interfaces.nextElement();
                Enumeration<InetAddress> addresses = ni.getInetAddresses();

                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();

                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        ip = address.getHostAddress();
                        int lastDotIndex = ip.lastIndexOf(".");

                        if (lastDotIndex > 0) {
                            ip = ip.substring(0, ip.lastIndexOf(".")) + ".*";
                        }

                        return ip;
                    }
                }
            }

        } catch (Exception ex) {
            // any failure yields an empty address
        }

        return "";

    }

    /**
     * Looks up SystemProperties.get by reflection and reads the ro.build.version.magic property.
     * Any failure is logged and yields null, which then becomes the ouv default.
     */
    public static String getMagicVersion() {
        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");

            Method get = systemPropertiesClass.getDeclaredMethod("get", new Class[]{String.class});

            return (String) get.invoke(systemPropertiesClass, new Object[]{"ro.build.version.magic"});

        } catch (Exception ex) {
            LogUtils.error(TAG, "getMagicVersion: null", ex);
        }

        return null;
    }

    /**
     * Answers yes or no as a String: "1" when the active network has type 1 or 9 and is connected,
     * and "0" otherwise, including when there is no manager or no active network.
     */
    public static String isNetworkConnected(Context context) {
        boolean b = false;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService("connectivity");

        if (manager != null) {
            NetworkInfo info = manager.getActiveNetworkInfo();

            if (info != null) {
                int nType = info.getType();

                if (nType == 1 || nType == 9) {
                    b = info.isConnected();
                }
            }
        }

        if (b) {
            return "1";
        }

        return "0";
    }

    /**
     * Maps the telephony network type code to a label such as "2G" or "5G". Codes outside the
     * listed cases return "NETWORK_MOBILE", a missing manager returns "", and an exception from
     * the lookup returns "5G_1".
     */
    public static String getNetworkType(Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService("connectivity");

        if (connManager == null) {
            LogUtils.debug(TAG, "getNetworkState: connManager is null");

            return "";
        }

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");

        if (telephonyManager == null) {
            LogUtils.debug(TAG, "getNetworkState: telephonyManager is null");

            return "";
        }

        try {
            int networkType = telephonyManager.getNetworkType();

            switch (networkType) {
                case 1:
                case 2:
                case 4:
                case 7:
                case 11:
                    return "2G";
                case 3:
                case 5:
                case 6:
                case 8:
                case 9:
                case 10:
                case 12:
                case 14:
                case 15:
                    return "3G";
                case 13:
                    return "4G";
                case 20:
                    return "5G";
            }

            return "NETWORK_MOBILE";

        } catch (Exception e) {
            return "5G_1";
        }

    }

    /**
     * Returns true only when the SIM state equals 5. A null context returns false before any
     * lookup, and each result is logged at info level.
     */
    public static boolean hasSim(Context context) {
        if (null == context) {
            return false;
        }

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");

        if (telephonyManager.getSimState() == 5) {
            LogUtils.info(TAG, "hasSimQ:ture");

            return true;
        }

        LogUtils.info(TAG, "hasSimQ:false");

        return false;
    }

    /**
     * Returns an empty string when there is no SIM. Otherwise it compares the SIM's MCC+MNC code
     * against three fixed groups and returns that group's operator label, or an empty string for
     * any code not listed.
     */
    public static String getSimOperatorName(Context context) {
        if (!hasSim(context)) {
            return "";
        }

        TelephonyManager iPhoneManager = (TelephonyManager) context.getSystemService("phone");

        String simMccMnc = iPhoneManager.getSimOperator();

        String simOperator = "";

        if ("46001".equals(simMccMnc) || "46006".equals(simMccMnc) || "46009".equals(simMccMnc)) {
            simOperator = "中国联通";

        } else if ("46000".equals(simMccMnc) || "46002".equals(simMccMnc) || "46004".equals(simMccMnc)
                || "46007".equals(simMccMnc)) {
            simOperator = "中国移动";

        } else if ("46003".equals(simMccMnc) || "46005".equals(simMccMnc) || "46011".equals(simMccMnc)) {
            simOperator = "中国电信";

        }

        return simOperator;
    }

    /**
     * Reads the three low-order bytes as the first three octets, lowest byte first, and masks the
     * fourth. For example, 0x0100A8C0 gives 192, 168 and 0, producing "192.168.0.*".
     */
    public static String formatIp(int ipAddress) {
        int ip1 = ipAddress & 0xFF;
        int ip2 = (ipAddress >> 8) & 0xFF;
        int ip3 = (ipAddress >> 16) & 0xFF;

        return ip1 + "." + ip2 + "." + ip3 + ".*";
    }
}
