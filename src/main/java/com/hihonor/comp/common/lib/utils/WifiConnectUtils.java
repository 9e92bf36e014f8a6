package com.hihonor.comp.common.lib.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.routerplugin.R;

import java.util.List;
import java.util.regex.Pattern;

/**
 * Tool class for WIFI connection
 */
public class WifiConnectUtils {
    /**
     * Logging
     */
    private static final String TAG = WifiConnectUtils.class.getSimpleName();

    /**
     * OFFSET_QUOTATION
     */
    private static final int OFFSET_QUOTATION = 1;

    /**
     * Number of characters occupied by SSID
     */
    private static final int SSID_CHAR_NUM_UNIT = 3;

    /**
     * The WIFI password is 8-63 bits long
     */
    private static final int WIFI_PASSWORD_MAX_LENGTH = 63;

    /**
     * The WIFI password is at least 8 bits long
     */
    private static final int WIFI_PASSWORD_MIN_LENGTH = 8;

    /**
     * WEP password length is 5-13 bits
     */
    private static final int WIFI_PASSWORD_WEP_MAX_LENGTH = 13;

    /**
     * WEP password is at least 5 bits long
     */
    private static final int WIFI_PASSWORD_WEP_MIN_LENGTH = 5;

    /**
     * WIFI encryption mode WEP
     */
    public static final String SECURITY_MODE_WEP = "WEP";

    /**
     * WIFI encryption mode WPA2
     */
    public static final String SECURITY_MODE_WPA2 = "WPA2";

    /**
     * WIFI encryption mode WPA2-PSK
     */
    public static final String SECURITY_MODE_WPA2_PSK = "WPA2-PSK";

    /**
     * WIFI encryption mode WPA/WPA2
     */
    public static final String SECURITY_MODE_WPA_WPA2 = "WPA/WPA2";

    /**
     * WIFI encryption mode WPA-PSK
     */
    private static final String SECURITY_MODE_WPA_PSK = "WPA-PSK";

    /**
     * WIFI encryption mode WPA/WPA2-PSK
     */
    public static final String SECURITY_MODE_WPA_WPA2_PSK = "WPA/WPA2-PSK";

    /**
     * WIFI login hint: Password cannot be empty
     */
    public static final int LOGIN_HINT_NO_PASSWORD = 10;

    /**
     * WIFI login hint: WEP password invalid
     */
    public static final int PASSWORD_WEP_KEY_ERROR = 11;

    /**
     * WIFI login hint: WPA/WPA2 password invalid
     */
    public static final int PASSWORD_WPA_KEY_ERROR = 12;

    /**
     * WIFI login hint: WEP, WPA/WPA2 password valid
     */
    public static final int CHECK_SUCCESS = 0;

    /**
     * Quotation
     */
    private static final String STRING_QUOTATION = "\"";

    /**
     * Frequency range
     */
    private static final int FREQUENCY_MIN = 2400;

    /**
     * Inclusive bounds in MHz, checked against ScanResult.frequency in isNormalWifi.
     */
    private static final int FREQUENCY_MAX = 3000;

    /**
     * 1st byte
     */
    private static final int MASK_LOW_BYTE = 0xFF;

    /**
     * 2nd byte
     */
    private static final int SHIFT_ONE_BYTE = 8;

    /**
     * 3rd byte
     */
    private static final int SHIFT_TWO_BYTE = 16;

    /**
     * 4th byte
     */
    private static final int SHIFT_THREE_BYTE = 24;

    /**
     * 3rd byte
     */
    private static final int MASK_THIRD_BYTE = 0xFF;

    /**
     * 2nd byte
     */
    private static final int MASK_SECOND_BYTE = 0xFF;

    /**
     * 4th byte
     */
    private static final int MASK_HIGH_BYTE = 0xFF;

    /**
     * Dot
     */
    private static final String STRING_POINT = ".";

    /**
     * Macro supports maximum characters
     */
    private static final int MACRO_SUPPORT_CHAR_MAX = 127;

    /**
     * Macro supports minimum characters
     */
    private static final int MACRO_SUPPORT_CHAR_MIN = 32;

    private WifiConnectUtils() {
    }

    /**
     * Check whether the encryption mode is normal
     *
     * @param mode
     *            Check whether the encryption mode is normal
     * @return isNormal
     */
    private static boolean isNormalCipher(String mode) {
        // This list also accepts "WPA2" and "WPA/WPA2", which checkCipher does not check.
        return SECURITY_MODE_WPA2_PSK.equals(mode) || SECURITY_MODE_WPA_PSK.equals(mode)
                || SECURITY_MODE_WPA_WPA2_PSK.equals(mode) || SECURITY_MODE_WPA2.equals(mode)
                || SECURITY_MODE_WPA_WPA2.equals(mode);
    }

    /**
     * Check the length of the password and judge whether the password is correct
     *
     * @param password
     *            Password
     * @param context
     *            Context
     * @return CipherIntegrityChecks
     */
    public static int checkCipher(String securityMode, String password, Context context) {
        LogUtil.debug(TAG, "checkCipher = ", securityMode);
        int securityModeResult = CHECK_SUCCESS;

        // Any mode not listed, including "WPA2", "WPA/WPA2" and open networks, returns
        // CHECK_SUCCESS without looking at the password.
        if (TextUtils.equals(SECURITY_MODE_WPA2_PSK, securityMode)
                || TextUtils.equals(SECURITY_MODE_WPA_PSK, securityMode)
                || TextUtils.equals(SECURITY_MODE_WPA_WPA2_PSK, securityMode)) {
            securityModeResult = checkWpaPwd(password);
        } else if (SECURITY_MODE_WEP.equals(securityMode)) {
            securityModeResult = checkWepPwd(password);
        }
        LogUtil.debug(TAG, "checkCipher result = ", securityModeResult);
        return securityModeResult;
    }

    /**
     * Check the length of wifi offload password
     *
     * @param password
     *            Password
     * @return CipherIntegrityChecks
     */
    public static int checkHomeWifiOffloadCipher(String softApSecurityMode, String password) {
        LogUtil.debug(TAG, "checkCipher = ", softApSecurityMode);
        int checkResult = CHECK_SUCCESS;
        if (isNormalCipher(softApSecurityMode)) {
            checkResult = checkWpaPwd(password);
        } else if (SECURITY_MODE_WEP.equals(softApSecurityMode)) {
            checkResult = checkWepPwd(password);
        }
        LogUtil.info(TAG, "checkCipher result = ", checkResult);
        return checkResult;
    }

    /**
     * Shows whether the password is wep
     *
     * @param password
     *            Password
     * @return WEP Password?
     */
    private static int checkWepPwd(String password) {
        // A null or empty password returns LOGIN_HINT_NO_PASSWORD before any length check.
        if (TextUtils.isEmpty(password)) {
            return LOGIN_HINT_NO_PASSWORD;
        }
        // Accepts 5 to 13 characters inclusive, all ASCII. A 26-character key is rejected.
        if (password.length() < WIFI_PASSWORD_WEP_MIN_LENGTH
                || password.length() > WIFI_PASSWORD_WEP_MAX_LENGTH
                || !CommonLibUtils.checkInputCharIsAscii(password)) {
            return PASSWORD_WEP_KEY_ERROR;
        }
        return CHECK_SUCCESS;
    }

    /**
     * Check whether the WPA/WPA2 password is present
     *
     * @param password Password
     * @return Check whether the WPA/WPA2 password is present
     */
    private static int checkWpaPwd(String password) {
        if (TextUtils.isEmpty(password)) {
            return LOGIN_HINT_NO_PASSWORD;
        }
        // Accepts 8 to 63 characters inclusive, so a 64-character key, which WifiAdmin stores
        // unquoted, never passes here.
        if (WIFI_PASSWORD_MIN_LENGTH > password.length()
                || password.length() > WIFI_PASSWORD_MAX_LENGTH
                || !CommonLibUtils.checkInputCharIsAscii(password)) {
            return PASSWORD_WPA_KEY_ERROR;
        }
        return CHECK_SUCCESS;
    }

    /**
     * Get the mobile network connection status
     *
     * @param context Context
     * @return Get the mobile network connection status
     */
    public static boolean isMobileConnected(Context context) {
        if (context == null) {
            return false;
        }

        NetworkInfo gprs = getNetworkInfo(context);
        // The connected network is GPRS/3G
        return gprs != null && gprs.isConnected() && gprs.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * Get network connection status
     *
     * @param context Context
     * @return Get network connection status
     */
    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        NetworkInfo info = getNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * Obtain the default gateway address
     *
     * @param context Context
     * @return Default gateway address
     */
    public static String getDhcpIpAddress(Context context) {
        if (context == null) {
            return "";
        }
        WifiManager wifiManager = getWifiManager(context);
        if (wifiManager == null) {
            return "";
        }
        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
        if (dhcpInfo == null) {
            return "";
        }
        // The gateway arrives in little-endian order, so the lowest byte is the first octet.
        int ip = dhcpInfo.gateway;
        return getStringIpAddress(ip);
    }

    /**
     * Get the ip address of the connected WiFi
     *
     * @param ip IP
     * @return IP address
     */
    private static String getStringIpAddress(int ip) {
        // Example: 0x0101A8C0 yields 192.168.1.1. The unsigned shift plus mask keeps the top octet
        // from becoming negative.
        return ((ip & MASK_LOW_BYTE) + STRING_POINT + ((ip >>> SHIFT_ONE_BYTE) & MASK_SECOND_BYTE) + STRING_POINT + (
            (ip >>> SHIFT_TWO_BYTE) & MASK_THIRD_BYTE) + STRING_POINT + ((ip >>> SHIFT_THREE_BYTE) & MASK_HIGH_BYTE));
    }

    /**
     * Whether the active network is a connected Wi-Fi network
     *
     * @param context Context
     * @return Whether to connect to wifi
     */
    public static boolean isWifiConnected(Context context) {
        if (context == null) {
            return false;
        }
        NetworkInfo wifi = getNetworkInfo(context);
        // As with isMobileConnected, only the active default network counts. Wi-Fi that is
        // connected but not the default returns false.
        return wifi != null && wifi.isConnected() && wifi.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Get network connection information
     *
     * @param context Context
     * @return Get network connection information
     */
    private static NetworkInfo getNetworkInfo(Context context) {
        Object systemService = context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (systemService instanceof ConnectivityManager) {
            ConnectivityManager manager = (ConnectivityManager) systemService;
            return manager.getActiveNetworkInfo();
        }
        return null;
    }

    /**
     * WifiInfo
     *
     * @param context Context
     * @return WifiInfo
     */
    private static WifiInfo getWifiInfo(Context context) {
        WifiInfo wifiInfo = null;
        WifiManager wifiManager = getWifiManager(context);
        if (wifiManager != null) {
            wifiInfo = wifiManager.getConnectionInfo();
        }
        return wifiInfo;
    }

    /**
     * SSID of the connected WIFI
     *
     * @param context Context
     * @return connected WiFi SSID
     */
    public static String getConnectionWifiSsid(Context context) {
        if (context == null) {
            return "";
        }
        WifiInfo wifiInfo = getWifiInfo(context);
        String ssid = "";
        if (wifiInfo != null) {
            String mac = wifiInfo.getMacAddress();
            // An empty MAC is taken to mean no Wi-Fi device, and "" is returned. Otherwise the
            // SSID is returned as WifiInfo gives it, usually in quotes.
            if (!TextUtils.isEmpty(mac)) {
                ssid = wifiInfo.getSSID();
            } else {
                LogUtil.error(TAG, "getConnectionWifiSsid(): No WiFi Device");
            }
        }
        return ssid;
    }

    /**
     * if wifi is 2.4G return true
     * Check whether the frequency range is from 2400 to 3000.
     *
     * @param context Context
     * @return is 2.4G
     */
    public static boolean isNormalWifi(Context context) {
        if (context == null) {
            return false;
        }

        WifiManager wifiManager = getWifiManager(context);
        if (wifiManager == null) {
            return false;
        }

        List<ScanResult> scanResults = wifiManager.getScanResults();
        if (scanResults == null) {
            LogUtil.error(TAG, "scanResults is null");
            return false;
        }

        // Quotes are stripped because ScanResult.SSID is unquoted.
        String ssid = replaceQuotation(getConnectionWifiSsid(context));
        // If the scan list is empty, return true.
        if (scanResults.isEmpty()) {
            LogUtil.debug(TAG, "scanResults isEmpty.");
            // An empty scan list is treated as 2.4 GHz, but a null list is treated as not.
            return true;
        }

        // Check whether a wifi access point whose working frequency range is 2.4-3.0 GHz exists in scanning wifi.
        for (ScanResult result : scanResults) {
            if (result != null && TextUtils.equals(result.SSID, ssid)) {
                int frequency = result.frequency;
                LogUtil.debug(TAG, "wifi frequency=", frequency);
                // One access point in range is enough, so a dual-band network with any 2.4 GHz
                // entry returns true.
                if (frequency >= FREQUENCY_MIN && frequency <= FREQUENCY_MAX) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * WifiManager
     *
     * @param context Context
     * @return WifiManager
     */
    private static WifiManager getWifiManager(Context context) {
        Object systemService = context.getSystemService(Context.WIFI_SERVICE);
        if (systemService instanceof WifiManager) {
            return (WifiManager) systemService;
        }
        return null;
    }

    /**
     * Processing SSID with quotation marks
     *
     * @param src Original SSID
     * @return Processed SSID
     */
    public static String replaceQuotation(String src) {
        if (!TextUtils.isEmpty(src) && src.startsWith(STRING_QUOTATION) && src.endsWith(STRING_QUOTATION)) {
            int length = src.length();
            // A lone quote character both starts and ends with a quote; this guard returns it
            // unchanged. "\"Home\"" becomes Home, and "\"\"" becomes an empty string.
            if (length > OFFSET_QUOTATION) {
                return src.substring(OFFSET_QUOTATION, length - OFFSET_QUOTATION);
            }
        }
        return src;
    }

    /**
     * Check SSID
     *
     * @param context Context
     * @param ssid    SSID
     * @return Is SSID valid?
     */
    public static boolean checkSsidValid(Context context, String ssid) {
        // Use a regular expression to check whether the input contains Chinese characters.
        Pattern patn = Pattern.compile("[\u4e00-\u9fa5]");
        boolean isChinese = false;
        if (context == null) {
            return false;
        }
        if (TextUtils.isEmpty(ssid)) {
            ToastUtil.showShortToast(
                context,
                context.getString(R.string.IDS_plugin_settings_wifi_ssid_valid_char_new));
            return false;
        }

        int charNum = 0;
        for (int i = 0; i < ssid.length(); i++) {
            char ch = ssid.charAt(i);
            String str = String.valueOf(ch);
            if (!TextUtils.isEmpty(str)) {
                isChinese = patn.matcher(str).find();
            }
            // Printable ASCII (32 to 126) counts as one byte; 127 and above is not in this range.
            if (ch < MACRO_SUPPORT_CHAR_MAX && ch >= MACRO_SUPPORT_CHAR_MIN) {
                charNum++;
            } else if (isChinese) {
                charNum += SSID_CHAR_NUM_UNIT;
            } else {
                ToastUtil.showShortToast(
                    context,
                    context.getString(R.string.IDS_plugin_settings_wifi_ssid_valid_char_new));
                return false;
            }
        }

        // The length of SSID cannot exceed 32 bytes.
        if (charNum > 32) {
            ToastUtil.showShortToast(
                context,
                context.getString(R.string.IDS_plugin_settings_wifi_ssid_valid_char_new));
            return false;
        }

        return true;
    }

    /**
     * Check for spaces and tabs at the beginning of a password
     *
     * @param password Password
     * @return Success: true; Failed: false
     */
    public static boolean hasSpaceOrTabAtHead(String password) {
        if (TextUtils.isEmpty(password)) {
            return false;
        }
        // Only the first character is checked. Trailing or inner whitespace is not detected, and
        // null or empty returns false.
        return password.startsWith(" ") || password.startsWith("\t");
    }
}
