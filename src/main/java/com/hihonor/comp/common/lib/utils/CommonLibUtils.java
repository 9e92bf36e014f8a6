/*
 * Provides static helpers for an Android app, grouped around shared process-wide state, locale
 * handling, device network identity and byte-level crypto. Flags and strings such as the old SSID,
 * the serial numbers and the guide Wi-Fi names sit in static fields; plain setters write them and
 * getters read them, with no locking. Locale text goes through two ordered lookup tables to
 * produce a language code. The MAC address and current SSID are found by chains of fallbacks over
 * WifiManager, ConnectivityManager, a shell read and the network interfaces. Hex codecs feed
 * SHA-256, HMAC-SHA256, an iterated-HMAC key derivation and AES-CBC encrypt/decrypt, while the
 * SSID and name checks measure UTF-8 byte lengths.
 */
package com.hihonor.comp.common.lib.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.core.text.TextUtilsCompat;

import com.hihonor.comp.common.lib.base.App;
import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.common.lib.proxy.CryptParameters;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CommonLibUtils {
    /**
     * Result codes for the SSID and password checks; checkHomeUnChinaSsidValid returns
     * CHECK_SUCCESS, SSID_IS_NULL_OR_EMPTY, START_WITH_SPACE or SSID_VALID_CHAR_HOME.
     */
    public static final int CHECK_SUCCESS = 0;

    public static final int SSID_IS_NULL_OR_EMPTY = 1;

    public static final int START_WITH_SPACE = 2;

    public static final int SSID_CHECK_UNCHINESE_CHAR = 3;

    public static final int SSID_VALID_CHAR_CHINA = 4;

    public static final int SSID_VALID_SPECIAL_CHAR = 5;

    public static final int SSID_VALID_CHAR_HOME = 6;

    public static final int PASSWPRD_WEP_KEY_ERROR = 7;

    public static final int PASSWPRD_WPA_KEY_ERROR = 8;

    public static final int PASSWPRD_WPA_KEY_ERROR_INVALID_WORD = 9;

    public static final int PASSWPRD_WPA_KEY_ERROR_CHAR_INVALID_WORD = 10;

    public static final int SSID_VALID_CHAR_CHINA_WITHOUT_SPECIAL_CHAR = 11;

    public static final int CIPHER_NO_COMPLEXITY_ILLEGAL = 12;

    /**
     * Class and field looked up by reflection in getStatusBarHeight to find the status bar
     * dimension resource id.
     */
    public static final String ANDROID_DIMEN = "com.android.internal.R$dimen";

    public static final String STATUS_BAR_HEIGHT = "status_bar_height";

    /**
     * Text WifiInfo.getSSID reports when no SSID is available; getCurrentSsid treats an exact
     * match like an empty SSID and moves to its fallbacks.
     */
    public static final String SSID_NONE = "<unknown ssid>";

    /**
     * Joins a Wi-Fi name to its random hex suffix in getRandomWifiName.
     */
    public static final String SEPARATOR_SPLIT = "-";

    /**
     * Hex alphabet for generateRandom, which picks one of its 16 characters per position.
     */
    public static final String ALLCHAR = "0123456789abcdef";

    /**
     * Cipher transformation used by both encryptCbcMode and decryptCbcMode, so the two stay
     * compatible.
     */
    private static final String AES_CDB_PKC = "AES/CBC/PKCS5Padding";

    public static final String TAG = "CommonLibUtils";

    public static final int CIPHER_MIDDLE_COMPLEXITY_ILLEGAL = 13;

    public static final int CIPHER_HIGH_COMPLEXITY_ILLEGAL = 14;

    public static final String STRING_SPACE = " ";

    /**
     * Twelve-hour clock with no AM/PM marker, used by getFormatTime; 14 and 2 both format as
     * "02:00".
     */
    private static final String DATE_FORMAT = "hh:mm";

    /**
     * Added before the int cast so positive results round half up instead of truncating.
     */
    private static final float HALF_FLOAT = 0.5f;

    /**
     * Locale strings for which isRtlLanguage returns false before asking the locale's layout
     * direction.
     */
    private static final String LANGUAGE_UNDER_LINE_UG_CN = "ug_CN";

    private static final String LANGUAGE_MIDDLE_LINE_UG_CN = "ug-CN";

    /**
     * Substring that isSimplifiedChinese looks for in Locale.toString().
     */
    private static final String CHINA = "zh_CN";

    /**
     * No padding is removed, so aesDecryptForBackup needs cipher text that is a whole number of
     * 16-byte blocks.
     */
    private static final String AES_CBC_NO_PADDING = "AES/CBC/NoPadding";

    private static final String AES = "AES";

    /**
     * Padded transformation for aesDecrypt; padding is stripped from the plain text.
     */
    private static final String AES_CBC = "AES/CBC/PKCS7Padding";

    private static final int OFFSET_TWO = 2;

    private static final int OFFSET_THREE = 3;

    private static final int OFFSET_FOUR = 4;

    /**
     * getRandomWifiName keeps at most 27 UTF-8 bytes of the name, then adds "-" and 4 hex
     * characters, so the result is at most 32 bytes.
     */
    private static final int TEST_WIFI_MAX_STR_LENGTH = 27;

    private static final int TEST_WIFI_END_STR_LENGTH = 4;

    private static final int FILE_NAME_LENGTH = 255;

    /**
     * File name pattern: the first character may not be whitespace or any of \ / : * ? " < > |,
     * middle characters may also be plain spaces, and the last character additionally may not be a
     * dot.
     */
    private static final String FILE_NAME_REGEX =
            "[^\\s\\\\/:\\*\\?\\\"<>\\|](\\x20|[^\\s\\\\/:\\*\\?\\\"<>\\|])*[^\\s\\\\/:\\*\\?\\\"<>\\|\\.]$";

    /**
     * AES block size in bytes; encryptCbcMode writes this many IV bytes ahead of the cipher text
     * and decryptCbcMode splits them off.
     */
    private static final int IV_LEN = 16;

    /**
     * Read chunk size, in chars, for appendChar.
     */
    private static final int CHAR_SIZE = 4096;

    private static final int MAC_INDEX_SIX = 6;

    private static final int HEX = 16;

    /**
     * Buffer size in bytes for both the stream wrappers and the read buffer in copy.
     */
    private static final int CHAR_SIZE_EIGHT = 8192;

    /**
     * Key size in bits for generateKey, giving a 32-byte AES key.
     */
    private static final int KEY_SIZE = 256;

    private static final int BYTE_INDEX_SIXTEEN = 16;

    private static final int STRING_INDEX_SIXTEEN = 16;

    private static final int STRING_INDEX_FOUR = 4;

    private static final int STRING_INDEX_TWO = 2;

    private static final int BYTE_OPERATE_0XFF = 255;

    private static final String MBB_COMMON_PRODUCT_ID = "XXXM";

    private static final String WLAN = "WLAN";

    /**
     * Case-insensitive patterns that getMbbAdaptChineseString replaces with WLAN.
     */
    private static final String[] WIFI_REGEX_ARRAY = {"(?i)wi-fi", "(?i)wifi"};

    /**
     * Wraps short or null MAC strings in setMacHint.
     */
    private static final String FORMAT_STAR = "***";

    private static final String FIRST_LOCATION = "0";

    private static final String EN_GB_URL = "en-gb_en-gb";

    private static final String CHINA_COUNTRY = "zh";

    private static final String ENGLISH_COUNTRY = "en";

    private static final String EN_GB = "en_gb";

    private static final String SHA_256 = "SHA-256";

    private static final String SECRET_VALUE = "HmacSHA256";

    private static final String ENCODE = "UTF-8";

    /**
     * Regex class matching one CJK unified ideograph in the range U+4E00 to U+9FA5.
     */
    private static final String SPECIAL_CHAR = "[\u4e00-\u9fa5]";

    private static final int PING_MAX_LEN = 1024;

    private static final int HOUR_TO_MINUTE_OR_HOUR_TO_SECOND = 60;

    private static final int MACRO_NOT_SUPPORT_BACKSLASH_MARK = 92;

    private static final int MACRO_NOT_SUPPORT_CHAR_37 = 37;

    private static final int MACRO_NOT_SUPPORT_CHAR_38 = 38;

    private static final int MACRO_NOT_SUPPORT_CHAR_39 = 39;

    private static final int MACRO_NOT_SUPPORT_CHAR_43 = 43;

    private static final int MACRO_NOT_SUPPORT_CHAR_60 = 60;

    private static final int MACRO_NOT_SUPPORT_CHAR_62 = 62;

    private static final int MACRO_NOT_SUPPORT_CHAR_63 = 63;

    private static final int MACRO_NOT_SUPPORT_CHAR_COLON = 58;

    private static final int MACRO_NOT_SUPPORT_CHAR_COMMA = 44;

    private static final int MACRO_NOT_SUPPORT_CHAR_QUOTATION_MARK = 34;

    private static final int MACRO_NOT_SUPPORT_CHAR_SEMICOLON = 59;

    private static final int MACRO_SUPPORT_CHAR_MAX = 127;

    private static final int MACRO_SUPPORT_CHAR_MIN = 32;

    /**
     * Starts true and is changed only through setIsLocal; it is separate from isLocalVerSion,
     * which asks App instead.
     */
    private static boolean isLocal = true;

    private static final int COMMON_DATE = 0;

    private static final int DEFAULT_VALUE = 0;

    public static final int MINUTE = 60;

    public static final int HOURS = 3600;

    private static final int COMPRESS_MAX = 100;

    /**
     * Fill value clearSensitiveInformation writes over every byte.
     */
    private static final byte EMPTY_VALUE = 0;

    private static final int TOKEN_LENGTH = 6;

    private static final int DOUBLE_TIME = 2;

    /**
     * Masks a signed byte to 0..255 before hex conversion, so -1 becomes "ff" instead of
     * "ffffffff".
     */
    private static final int ENCODE_OXFF = 0xFF;

    /**
     * Used as an initial capacity for buffers and the language maps, and also as the length cap in
     * appendChar.
     */
    private static final int DEFAULT_STRING_BUFFER_SIZE = 32;

    private static final String MAC_CONTENT = "HWaddr";

    /**
     * setMacHint sends only strings longer than 9 characters to fuzzyData.
     */
    private static final int MAC_LENGTH_NIGHT = 9;

    private static final String UTF_MODE = "UTF-8";

    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private static final String SEPARATOR = "/";

    private static final String LINE_SEPARATOR = "line.separator";

    private static final int DAY_TO_HOURS = 24;

    private static final int DAY_TO_SECOND = 60 * 60;

    /**
     * Shared state from here on lives in plain static fields with no synchronization; every value
     * lasts for the life of the loaded class.
     */
    private static String sOldSsid = "";

    private static boolean sIsShowUsbTips = true;

    private static String sSerialNumberSha256 = "";

    private static String sSerialNumber = "";

    private static boolean sIsReceiveWifiConnectMsg = false;

    /**
     * Stays -1 until setSupportRsaOaep is called; getSupportRsa returns it unchanged.
     */
    private static int sSupportRsaOaep = -1;

    private static String sHomeDeviceSn = "";

    private static boolean sIsGuideToSetSuitRouter = false;

    private static boolean sIsHandleStatistics = false;

    private static boolean sIsNeedUnregister = false;

    private static String sForGuideTestWifiName = "";

    private static String sForGuideWifiName = "";

    private static String sForGuide5g1WifiName = "";

    private static String sForGuide5g2WifiName = "";

    private static String sForGuide5gGameWifiName = "";

    private static boolean sIsNeedShowWifi6SpeedDialog = false;

    private static boolean sIsAxConnectionMode = false;

    /**
     * Unlike the other string fields this starts null, so getAxWifi5Suffix returns null until it
     * is set.
     */
    private static String sAxWifi5Suffix;

    /**
     * Private so the class is used only through its static members.
     */
    private CommonLibUtils() {
    }

    /**
     * Builds a new SimpleDateFormat on each call, because that class keeps mutable state and must
     * not be shared between threads.
     */
    public static String getSystemTime() {
        SimpleDateFormat simpleDateFormat =
                new SimpleDateFormat(TIME_FORMAT, Locale.getDefault());
        return simpleDateFormat.format(new Date());
    }

    /**
     * Stores the value as passed; nothing is hashed here.
     */
    public static void setSerialNumberSha256(String forSerialNumberSha256) {
        sSerialNumberSha256 = forSerialNumberSha256;
    }

    public static String getSerialNumberSha256() {
        return sSerialNumberSha256;
    }

    public static String getRelSerialNumber() {
        return sSerialNumber;
    }

    public static void setRelSerialNumber(String serialNumber) {
        sSerialNumber = serialNumber;
    }

    public static int getSupportRsa() {
        return sSupportRsaOaep;
    }

    public static void setSupportRsaOaep(int supportRsaOaep) {
        sSupportRsaOaep = supportRsaOaep;
    }

    /**
     * Logs the value only after passing it through CommonLibUtil.fuzzyData, then stores it as
     * given.
     */
    public static void setHomeDeviceSn(String homeDeviceSn) {
        LogUtil.debug(TAG, "device serialNumber:", CommonLibUtil.fuzzyData(homeDeviceSn));
        sHomeDeviceSn = homeDeviceSn;
    }

    public static String getHomeDeviceSn() {
        return sHomeDeviceSn;
    }

    public static void setGuideToSetSuitRouter(boolean isGuide) {
        LogUtil.debug(TAG, "setGuideToSetSuitRouter:", isGuide);
        sIsGuideToSetSuitRouter = isGuide;
    }

    public static boolean isGuideToSetSuitRouter() {
        return sIsGuideToSetSuitRouter;
    }

    /**
     * Reads App.isChineseArea on every call and does not look at the isLocal flag.
     */
    public static boolean isLocalVerSion() {
        return App.isChineseArea();
    }

    /**
     * Compares only the language part, so en_US and en_GB both give true; the Locale built here
     * yields "en".
     */
    public static boolean isEnglish() {
        String mCurrentLanguage = getCurrentLanguage();
        return mCurrentLanguage.equals(new Locale("en", "", "").getLanguage());
    }

    public static String getCurrentLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getCurrentDetailLanguage() {
        return Locale.getDefault().toString();
    }

    /**
     * Only the language part is checked, so zh_TW and zh_HK count as Chinese as well as zh_CN.
     */
    public static boolean isChinese() {
        Locale locale = Locale.getDefault();
        String currentLanguage = locale.getLanguage();
        return currentLanguage.equals("zh");
    }

    public static void setReceiveWifiConnectMsg(boolean isReceiveMsg) {
        LogUtil.debug(TAG, "setReceiveWifiConnectMsg:", isReceiveMsg);
        sIsReceiveWifiConnectMsg = isReceiveMsg;
    }

    public static boolean isReceiveWifiConnectMsg() {
        return sIsReceiveWifiConnectMsg;
    }

    public static String getOldSsid() {
        return sOldSsid;
    }

    public static void setOldSsid(String oldSsid) {
        sOldSsid = oldSsid;
    }

    public static boolean getUsbShowStatus() {
        return sIsShowUsbTips;
    }

    public static void setUsbShowStatus(boolean isShowUsbTips) {
        sIsShowUsbTips = isShowUsbTips;
    }

    /**
     * Returns null both for a null name and for a class that cannot be loaded, so callers must
     * null-check.
     */
    public static Class getClass(String className) {
        Class clazz = null;
        if (className != null) {
            try {
                clazz = Class.forName(className);
            } catch (ClassNotFoundException e) {
                LogUtil.error(TAG, "className error");
            }
        }
        return clazz;
    }

    /**
     * A null context returns early without updating the flag. Setting false sends the
     * "traffic_handle_statistics_action" broadcast; setting true sends nothing. The overload below
     * changes the flag with no broadcast.
     */
    public static void setIsHandleStatistics(Context context, boolean isHandleStatistics) {
        if (context == null) {
            return;
        }
        sIsHandleStatistics = isHandleStatistics;
        if (!sIsHandleStatistics) {
            Intent intent = new Intent("traffic_handle_statistics_action");
            BroadcastManagerUtil.sendBroadcast(context, intent);
        }
    }

    public static void setIsHandleStatistics(boolean isHandleStatistics) {
        sIsHandleStatistics = isHandleStatistics;
    }

    public static boolean getIsHandleStatistics() {
        return sIsHandleStatistics;
    }

    public static void setIsNeedUnregisterWifiStateReceiver(boolean isNeedUnregister) {
        sIsNeedUnregister = isNeedUnregister;
    }

    public static boolean getIsNeedUnregisterWifiStateReceiver() {
        return sIsNeedUnregister;
    }

    /**
     * Null arrays, empty arrays and null entries are skipped; enabled and disabled states get the
     * same caller-chosen color.
     */
    public static void setEnable(TextView[] viewTemp, boolean ability, int color) {
        if (viewTemp == null || viewTemp.length < 1) {
            return;
        }
        for (TextView tv : viewTemp) {
            if (tv != null) {
                tv.setEnabled(ability);
                tv.setClickable(ability);
                tv.setFocusable(ability);
                tv.setTextColor(color);
            }
        }
    }

    public static void setEnable(TextView viewTemp, boolean ability, int color) {
        if (viewTemp == null) {
            return;
        }
        viewTemp.setEnabled(ability);
        viewTemp.setClickable(ability);
        viewTemp.setFocusable(ability);
        viewTemp.setTextColor(color);
    }

    /**
     * The result depends only on hours; time is returned only when the formatted text is empty,
     * and an empty time returns "" before any formatting. The lenient Calendar rolls hours over,
     * so hours 14 gives "02:00" and hours 24 moves to the next day's midnight, giving "12:00".
     */
    public static String getFormatTime(int hours, String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
        String currentTimes = "";
        Calendar c = Calendar.getInstance();
        // Year, month and day are all set to 0 and minutes to 0; only the hour field matters for
        // the "hh:mm" output.
        c.set(COMMON_DATE, COMMON_DATE, COMMON_DATE, hours, DEFAULT_VALUE);
        currentTimes = sdf.format(c.getTime());
        if (TextUtils.isEmpty(currentTimes)) {
            currentTimes = time;
        }
        return currentTimes;
    }

    /**
     * Maps the lower-cased Locale.toString() to a language code. Text shorter than two characters
     * gives "en_us", and script tags such as "_#hant" or "_#hans" decide Chinese first. Otherwise
     * the first table value contained in the text, in table order, is used, rewritten through
     * languageUrlMap or special cases. If no value matches, onlyMatchCountry tries the first two
     * letters. Example: "en_gb" is not contained in "en_us" but matches "en_gb", which maps to
     * "en-gb_en-gb".
     */
    public static String getLanguage() {
        String language = CommonLibUtils.getCurrentDetailLanguage().toLowerCase(Locale.ENGLISH);
        if (isEquals(language, "") || language.length() < 2) {
            language = "en_us";
            return language;
        }
        // Locale.toString() writes a script as "_#Hant" or "_#Hans", so "zh_TW_#Hant" becomes
        // "zh-TW_zh-TW" here without reaching the tables.
        if (language.contains("#hant")) {
            language = "zh-TW_zh-TW";
            return language;
        } else if (language.contains("#hans")) {
            language = "zh_cn";
            return language;
        } else {
            // Rewrites matched table values into the forms returned to callers; values not listed
            // here are returned as matched, for example "fr_fr".
            Map<String, String> languageUrlMap = new HashMap<>(DEFAULT_STRING_BUFFER_SIZE);
            languageUrlMap.put("cs_cz", "cs_cs");
            languageUrlMap.put("da_dk", "da_da");
            languageUrlMap.put(EN_GB, EN_GB_URL);
            languageUrlMap.put("in_id", "id_id");
            languageUrlMap.put("ja_jp", "ja_ja");
            languageUrlMap.put("sv_se", "sv_sv");
            languageUrlMap.put("uk_ua", "uk_uk");
            languageUrlMap.put("vi_vn", "vi_vi");
            languageUrlMap.put("es_us", "es-us_es-us");
            languageUrlMap.put("pt_br", "pt-br_pt-br");
            languageUrlMap.put("zh_hk", "zh-HK_zh-HK");
            languageUrlMap.put("zh_tw", "zh-TW_zh-TW");
            languageUrlMap.put("bo_cn", "bo-cn_bo-cn");
            Map<String, String> languageMap = setLanguageMap();
            // Safe from index errors because text shorter than two characters returned earlier;
            // "iw_il" gives host "iw".
            String hostLanguage = language.substring(0, 2);
            for (Map.Entry<String, String> entry : languageMap.entrySet()) {
                String entryValue = entry.getValue();
                LogUtil.debug(TAG, "currentLanguage:", language, "  ,entryValue:", entryValue);
                // This is a substring test, so order matters: the first value in LinkedHashMap
                // order that the text contains wins, and "nb_no" contains neither "en_us" nor any
                // earlier value before "nb_cn" and "nb_no" are tried.
                if (language.contains(entryValue)) {
                    if (languageUrlMap.containsKey(entryValue)) {
                        language = languageUrlMap.get(entryValue);
                        return language;
                    }
                    // Both Norwegian table values collapse to "no_no"; "nb_no" reaches this branch
                    // through the "nb" entry.
                    if ("nb_no".equalsIgnoreCase(entryValue) || "nb_cn".equalsIgnoreCase(entryValue)) {
                        language = "no_no";
                        return language;
                    }
                    if ("iw".equalsIgnoreCase(hostLanguage)) {
                        language = "he_he";
                        return language;
                    }

                    if ("zh".equalsIgnoreCase(hostLanguage)) {
                        language = "zh_cn";
                        return language;
                    }

                    return entryValue;
                }
            }
            // No table value appeared inside the text, for example "de_at"; fall back to matching
            // only the first two letters.
            return onlyMatchCountry(language, languageMap, hostLanguage);
        }
    }

    /**
     * NFKC folds compatibility characters, so full-width "Ａ１" becomes "A1"; null gives "".
     */
    public static String formatChars(String chars) {
        if (chars == null) {
            return "";
        }
        return Normalizer.normalize(chars, Normalizer.Form.NFKC);
    }

    /**
     * Only the values and their insertion order are read by getLanguage and onlyMatchCountry; the
     * keys are never looked up. The LinkedHashMap keeps insertion order, which decides which value
     * matches first.
     */
    private static Map<String, String> setLanguageMap() {
        Map<String, String> languageMap = new LinkedHashMap<>(DEFAULT_STRING_BUFFER_SIZE);
        languageMap.put("en", "en_us");
        languageMap.put(EN_GB, EN_GB);
        languageMap.put("fr", "fr_fr");
        languageMap.put("pt", "pt_pt");
        languageMap.put("zh", "zh_cn");
        languageMap.put("it", "it_it");
        languageMap.put("de", "de_de");
        languageMap.put("ar", "ar_sa");
        languageMap.put("ru", "ru_ru");
        languageMap.put("tr", "tr_tr");
        languageMap.put("vn", "vi_vn");
        languageMap.put("ua", "uk_ua");
        languageMap.put("hk", "zh_hk");
        languageMap.put("tw", "zh_tw");
        languageMap.put("se", "sv_sv");
        languageMap.put("sla", "es_ar");
        languageMap.put("si", "sl_sl");
        languageMap.put("sk", "sk_sk");
        languageMap.put("rs", "sr_cs");
        languageMap.put("ro", "ro_ro");
        languageMap.put("pl", "pl_pl");
        languageMap.put("no", "nb_cn");
        languageMap.put("mk", "mk_mk");
        languageMap.put("lv", "lv_lv");
        return setLanguageMap(languageMap);
    }

    /**
     * Appends the second half of the table to the same map, after the entries added by the caller,
     * so these values are tried later.
     */
    private static Map<String, String> setLanguageMap(Map<String, String> languageMap) {
        languageMap.put("jp", "ja_jp");
        languageMap.put("id", "id_id");
        languageMap.put("in", "in_id");
        languageMap.put("he", "he_il");
        languageMap.put("iw", "iw_iw");
        languageMap.put("hu", "hu_hu");
        languageMap.put("gr", "el_el");
        languageMap.put("fi", "fi_fi");
        languageMap.put("fs", "fa_fa");
        languageMap.put("ee", "et_et");
        languageMap.put("nl", "nl_nl");
        languageMap.put("dk", "da_dk");
        languageMap.put("cz", "cs_cz");
        languageMap.put("hr", "hr_hr");
        languageMap.put("bg", "bg_bg");
        languageMap.put("br", "pt_br");
        languageMap.put("lt", "lt_lt");
        languageMap.put("cn", "bo_cn");
        languageMap.put("my", "ms_my");
        languageMap.put("nb", "nb_no");
        languageMap.put("uk", "uk_uk");
        languageMap.put("ko", "ko_ko");
        languageMap.put("es", "es_us");
        languageMap.put("fa", "fa_fa");
        languageMap.put("th", "th_th");
        return languageMap;
    }

    /**
     * Compares the first two letters of each table value with hostLanguage, in table order. A
     * match returns a fixed code for ms, ar, nb, in, iw, zh and en, otherwise host + "_" + host.
     * No match gives "en_us". Example: "de_at" matches "de_de" and returns "de_de"; "iw_il"
     * matches "iw_iw" and returns "he_he"; "xx_yy" returns "en_us".
     */
    private static String onlyMatchCountry(String currentLanguage, Map<String, String> languageMap,
                                           String hostLanguage) {
        String language;

        for (Map.Entry<String, String> entry : languageMap.entrySet()) {
            String entryValue = entry.getValue();
            LogUtil.debug(TAG, "currentLanguage:", currentLanguage, "  ,entryValue:", entryValue);
            // Every table value is at least two characters long, so this substring cannot throw.
            String entryValueHost = entryValue.substring(0, 2);
            if (isEquals(entryValueHost, hostLanguage)) {
                if ("ms".equalsIgnoreCase(hostLanguage)) {
                    language = "ms_my";
                    return language;
                }

                if ("ar".equalsIgnoreCase(hostLanguage)) {
                    language = "ar_sa";
                    return language;
                }
                if ("nb".equalsIgnoreCase(hostLanguage)) {
                    language = "no_no";
                    return language;
                }
                if ("in".equalsIgnoreCase(hostLanguage)) {
                    language = "id_id";
                    return language;
                }
                if ("iw".equalsIgnoreCase(hostLanguage)) {
                    language = "he_he";
                    return language;
                }
                if ("zh".equalsIgnoreCase(hostLanguage)) {
                    language = "zh_cn";
                    return language;
                }
                if ("en".equalsIgnoreCase(hostLanguage)) {
                    language = "en_us";
                    return language;
                }
                language = hostLanguage + "_" + hostLanguage;
                return language;
            }
        }
        return "en_us";
    }

    /**
     * Treats content as a hex string, decoded by toByteArray, not as text: "0a1b" hashes the two
     * bytes 0x0A and 0x1B. Returns 64 lower-case hex characters, or null for null input or when
     * SHA-256 is unavailable. Compare sha, which hashes the UTF-8 text.
     */
    public static String sha256(String content) {
        if (content == null) {
            return null;
        }
        try {
            byte[] contentB = toByteArray(content);
            MessageDigest sha256 = MessageDigest.getInstance(SHA_256);
            sha256.update(contentB);
            return bytes2Hex(sha256.digest());
        } catch (NoSuchAlgorithmException e) {
            LogUtil.warn(TAG, "sha256 exception.");
        }
        return null;
    }

    /**
     * Hashes the UTF-8 bytes of the text and returns lower-case hex. The finally block zeroes the
     * byte copy whether or not hashing succeeded; clearSensitiveInformation accepts the null left
     * by a failed encoding.
     */
    public static String sha(String content) {
        String result = null;
        if (content == null) {
            return null;
        }
        byte[] contentB = null;
        try {
            contentB = content.getBytes(ENCODE);
            MessageDigest sha256 = MessageDigest.getInstance(SHA_256);
            sha256.update(contentB);
            result = bytes2Hex(sha256.digest());
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            LogUtil.warn(TAG, "Encoding failed");
        } finally {
            clearSensitiveInformation(contentB);
        }
        return result;
    }

    /**
     * Walks every network interface that has a hardware address and formats it as upper-case
     * colon-separated pairs. Only the one named wlan0 (any case) is kept, and the loop stops
     * there. Returns "" when there is no wlan0 interface or on SocketException.
     */
    public static String getCurrentMacForHighLevel() {
        String currentMAC = "";
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            if (networkInterfaces == null) {
                return "";
            }
            while (networkInterfaces.hasMoreElements()) {
                NetworkInterface ni = networkInterfaces.nextElement();
                byte[] mac = ni.getHardwareAddress();
                if (mac == null || mac.length == 0) {
                    continue;
                }
                StringBuilder sb = new StringBuilder(DEFAULT_STRING_BUFFER_SIZE);
                for (byte b : mac) {
                    // Formatter prints a negative byte as its unsigned value for %X, so (byte)
                    // 0xFF prints "FF", not a sign-extended value.
                    sb.append(String.format(Locale.ENGLISH, "%02X:", b));
                }
                // Drops the trailing colon left by the "%02X:" pattern, turning "AA:BB:" into
                // "AA:BB".
                if (sb.length() > 0) {
                    sb.deleteCharAt(sb.length() - 1);
                }
                String tempMac = sb.toString();
                if (ni.getName().equalsIgnoreCase("wlan0")) {
                    currentMAC = tempMac;
                    break;
                }
            }
        } catch (SocketException e) {
            LogUtil.warn(TAG, "SocketException Exception");
        }
        LogUtil.debug(TAG, "getCurrentMAC mac =", setMacHint(currentMAC));
        return currentMAC;
    }

    /**
     * Finds the first non-loopback IPv4 address, then reads the hardware address of the interface
     * that owns it, formatted like "AA:BB:CC:DD:EE:FF". Returns "" when no address or no hardware
     * address is found, and null after a SocketException because hostIp is still unset.
     */
    private static String getMacAddressByIp() {
        String hostIp = null;
        try {
            InetAddress localInetAddress = getLocalInetAddress();
            if (localInetAddress == null) {
                return "";
            }
            byte[] tempByte = NetworkInterface.getByInetAddress(localInetAddress).getHardwareAddress();
            StringBuffer stringBuffer = new StringBuffer(DEFAULT_STRING_BUFFER_SIZE);
            if (tempByte == null) {
                LogUtil.error(TAG, "getMacAddressByIp tempByte is null");
                return "";
            }
            for (int i = 0; i < tempByte.length; i++) {
                if (i != 0) {
                    stringBuffer.append(":");
                }
                // The 0xFF mask keeps negative bytes at two hex digits; a single digit such as "a"
                // is padded to "0a" below.
                String str = Integer.toHexString(tempByte[i] & ENCODE_OXFF);
                if (str.length() == 1) {
                    str = "0" + str;
                }
                stringBuffer.append(str);
            }
            hostIp = stringBuffer.toString().toUpperCase(Locale.ENGLISH);
        } catch (SocketException e) {
            LogUtil.warn(TAG, "getMacAddressByIp exception.");
        }
        return hostIp;
    }

    private static InetAddress getLocalInetAddress() {
        InetAddress ip = null;
        try {
            Enumeration<NetworkInterface> enumerationNi = NetworkInterface.getNetworkInterfaces();
            if (enumerationNi == null) {
                return null;
            }
            ip = getNewIp(enumerationNi);
        } catch (SocketException e) {
            LogUtil.warn(TAG, "getLocalInetAddress exception.");
        }
        return ip;
    }

    /**
     * Scans interfaces in order and, within each, its addresses. Loopback addresses are skipped,
     * and an address whose text has no ':' counts as IPv4 and ends both loops. Each rejected
     * address resets ip to null, so an IPv6 address left last cannot leak out as the result.
     * Returns null when no interface has an IPv4 address.
     */
    private static InetAddress getNewIp(Enumeration<NetworkInterface> enumerationNi) {
        InetAddress ip = null;
        while (enumerationNi.hasMoreElements()) {
            NetworkInterface networkInterface = enumerationNi.nextElement();
            Enumeration<InetAddress> enumIpAddr = networkInterface.getInetAddresses();
            while (enumIpAddr.hasMoreElements()) {
                ip = enumIpAddr.nextElement();
                if (ip.isLoopbackAddress()) {
                    ip = null;
                    continue;
                }
                // IPv6 host strings always contain ':' and IPv4 strings never do, so this test
                // separates the two families.
                if (!ip.getHostAddress().contains(":")) {
                    break;
                }
                ip = null;
            }
            if (ip != null) {
                break;
            }
        }
        return ip;
    }

    /**
     * Tries the sources in order: WifiInfo.getMacAddress, then the text of
     * /sys/class/net/wlan0/address read through a shell "cat", then getMacAddressBy. A value that
     * is empty or ends in "00", such as "02:00:00:00:00:00", counts as unusable. Returns "" for a
     * null context or a missing manager or WifiInfo.
     */
    public static String getCurrentMac(Context context) {
        String serviceMac = "";
        if (context == null) {
            return serviceMac;
        }
        Object obj = context.getSystemService(Context.WIFI_SERVICE);
        WifiManager wifiManager = null;
        if (obj instanceof WifiManager) {
            wifiManager = (WifiManager) obj;
        }
        if (wifiManager == null) {
            LogUtil.debug(TAG, "getCurrentMac WifiManager is null.");
            return serviceMac;
        }
        WifiInfo wifiInfor = wifiManager.getConnectionInfo();
        if (wifiInfor == null) {
            LogUtil.debug(TAG, "The wifiInfor is null!!!!");
            return serviceMac;
        }
        serviceMac = wifiInfor.getMacAddress();
        // On IOException serviceMac is never reassigned, so the original WifiInfo value, possibly
        // empty or ending in "00", is returned after the catch.
        if (TextUtils.isEmpty(serviceMac) || serviceMac.endsWith("00")) {
            LogUtil.debug(TAG, "The wifiInfor is getMacAddress() fail");
            InputStream in = null;
            LineNumberReader input = null;
            try {
                Process process = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address");
                in = process.getInputStream();
                input = new LineNumberReader(new InputStreamReader(in, UTF_MODE));
                // Reads at most roughly one 4096-char chunk; appendChar stops once more than 32
                // chars are collected, which is plenty for one MAC line.
                StringBuffer stringBuffer = appendChar(input);
                serviceMac = stringBuffer.toString().trim();
                if (TextUtils.isEmpty(serviceMac)) {
                    // The finally block still closes both streams when this return runs.
                    serviceMac = getMacAddressBy();
                    return serviceMac;
                }
            } catch (IOException e) {
                LogUtil.warn(TAG, "getCurrentMac Exception");
            } finally {
                closeStream(input, in);
            }
            LogUtil.debug(TAG, "getCurrentMAC mac =", setMacHint(serviceMac));
            return serviceMac;
        }
        LogUtil.debug(TAG, "getCurrentMAC mac =", setMacHint(serviceMac));
        return serviceMac;
    }

    /**
     * Tries the wlan0 interface scan first and the IP-based lookup second. The result may be ""
     * or, after a SocketException in getMacAddressByIp, null.
     */
    private static String getMacAddressBy() {
        String serviceMac;
        serviceMac = getCurrentMacForHighLevel();
        if (!TextUtils.isEmpty(serviceMac)) {
            LogUtil.debug(TAG, "getCurrentMacForHighLevel");
            return serviceMac;
        }
        serviceMac = getMacAddressByIp();
        if (!TextUtils.isEmpty(serviceMac)) {
            LogUtil.debug(TAG, "getMacAddressByIP");
        }
        return serviceMac;
    }

    /**
     * Values longer than 9 characters go through CommonLibUtil.fuzzyData; anything else is wrapped
     * in "***", so null gives "***null***" and "AB" gives "***AB***".
     */
    public static String setMacHint(String mac) {
        if (mac != null && mac.length() > MAC_LENGTH_NIGHT) {
            return CommonLibUtil.fuzzyData(mac);
        }
        LogUtil.debug(TAG, "The MacAddress is null or length <= 9");
        return FORMAT_STAR + mac + FORMAT_STAR;
    }

    /**
     * Returns the NetworkInfo type of the active network, such as ConnectivityManager.TYPE_WIFI,
     * or -1 when there is no context, no manager, no active network or the network is unavailable.
     */
    public static int getConnectedType(Context context) {
        if (context != null) {
            Object obj = context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (obj instanceof ConnectivityManager) {
                NetworkInfo info = ((ConnectivityManager) obj).getActiveNetworkInfo();
                if (info != null && info.isAvailable()) {
                    return info.getType();
                }
            }
        }
        return -1;
    }

    /**
     * Width in pixels of the default display; 0 for a null context or a missing WindowManager.
     */
    public static int getScreenWidth(Context context) {
        if (context == null) {
            return 0;
        }
        Object obj = context.getSystemService(Context.WINDOW_SERVICE);
        if (obj instanceof WindowManager) {
            WindowManager windowManager = (WindowManager) obj;
            return windowManager.getDefaultDisplay().getWidth();
        }
        return 0;
    }

    /**
     * Showing uses SHOW_FORCED; hiding uses the view's window token, so the view should be
     * attached to a window.
     */
    public static void showSoftKeyBoard(View view, boolean isShow) {
        if (view == null) {
            return;
        }
        Object obj = view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        InputMethodManager imm = null;
        if (obj instanceof InputMethodManager) {
            imm = (InputMethodManager) obj;
        }
        if (imm != null) {
            if (isShow) {
                imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
            } else {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } else {
            LogUtil.debug(TAG, "imm is null!!!");
        }
    }

    /**
     * Looks up the configured network whose networkId equals the current connection's and returns
     * its SSID as stored in that configuration, typically still in quotes. Returns "" when an
     * argument is null, when getConfiguredNetworks throws SecurityException or returns null, or
     * when no id matches. The context is only null-checked.
     */
    public static String getSsidByNetWorkId(Context context, WifiManager wifiManager,
                                            WifiInfo wifiInfo) {
        if (context == null || wifiInfo == null || wifiManager == null) {
            return "";
        }
        List<WifiConfiguration> configuredNetworkList;
        int currentNetWorkId = wifiInfo.getNetworkId();
        try {
            configuredNetworkList = wifiManager.getConfiguredNetworks();
        } catch (SecurityException e) {
            configuredNetworkList = null;
            LogUtil.warn(TAG, "get WifiConfiguration error");
        }
        if (configuredNetworkList == null) {
            return "";
        }
        for (WifiConfiguration config : configuredNetworkList) {
            if (config == null) {
                continue;
            }
            if (currentNetWorkId == config.networkId) {
                return config.SSID;
            }
        }
        return "";
    }

    /**
     * Returns the active network's extra info, which getCurrentSsid uses as an SSID fallback.
     * Returns "" when the context, manager or active network is missing or unavailable;
     * getExtraInfo itself may still return null.
     */
    public static String getCurrentSsidFromNetwork(Context context) {
        if (context == null) {
            return "";
        }
        Object obj = context.getSystemService(Context.CONNECTIVITY_SERVICE);
        ConnectivityManager connectivityManager = null;
        if (obj instanceof ConnectivityManager) {
            connectivityManager = (ConnectivityManager) obj;
        }
        if (connectivityManager == null) {
            return "";
        }
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info == null || !info.isAvailable()) {
            return "";
        }
        return info.getExtraInfo();
    }

    /**
     * Reads WifiInfo.getSSID first. If that is empty or "<unknown ssid>", it tries the active
     * network's extra info, then the configured-network lookup by network id. One leading and one
     * trailing double quote are stripped, so "\"Home\"" becomes "Home". Returns "" when every
     * source is empty.
     */
    public static String getCurrentSsid(Context context) {
        if (context == null) {
            return "";
        }
        String currentWifiSsid;
        Object obj = context.getSystemService(Context.WIFI_SERVICE);
        WifiManager wifiManager = null;
        if (obj instanceof WifiManager) {
            wifiManager = (WifiManager) obj;
        }
        if (wifiManager == null) {
            LogUtil.debug(TAG, "getCurrentSsid WifiManager is null.");
            return "";
        }
        WifiInfo asInfor = wifiManager.getConnectionInfo();
        if (asInfor == null) {
            LogUtil.debug(TAG, "The WifiInfo is null!!!!");
            return "";
        }
        currentWifiSsid = asInfor.getSSID();
        if (TextUtils.isEmpty(currentWifiSsid) || isEquals(currentWifiSsid, SSID_NONE)) {
            LogUtil.debug(TAG, "The SSID is null!!!!");
            currentWifiSsid = getCurrentSsidFromNetwork(context);
            if (TextUtils.isEmpty(currentWifiSsid)) {
                currentWifiSsid = getSsidByNetWorkId(context, wifiManager, asInfor);
            }
        }
        if (TextUtils.isEmpty(currentWifiSsid)) {
            return "";
        }
        // Quotes are removed separately, so a value quoted on one side only still loses that
        // quote.
        if (currentWifiSsid.startsWith("\"")) {
            currentWifiSsid = currentWifiSsid.substring(1);
        }
        if (currentWifiSsid.endsWith("\"")) {
            currentWifiSsid = currentWifiSsid.substring(0, currentWifiSsid.length() - 1);
        }
        LogUtil.debug(TAG, "getCurrentSSID serviceSetIdentifier:", CommonLibUtil.fuzzyData(currentWifiSsid));
        return currentWifiSsid;
    }

    /**
     * Returns the saved WifiConfiguration whose networkId matches the current connection, or null.
     * Unlike getSsidByNetWorkId, this method does not catch a SecurityException from
     * getConfiguredNetworks, so one reaches the caller.
     */
    public static WifiConfiguration getCurrentWifiConfig(Context context) {
        if (context == null) {
            return null;
        }
        WifiConfiguration wifiConfig = null;
        Object obj = context.getSystemService(Context.WIFI_SERVICE);
        WifiManager wifiManager = null;
        if (obj instanceof WifiManager) {
            wifiManager = (WifiManager) obj;
        }
        if (wifiManager != null) {
            WifiInfo asInfor = wifiManager.getConnectionInfo();
            if (asInfor == null) {
                LogUtil.debug(TAG, "The WifiInfo is null");
                return wifiConfig;
            }
            List<WifiConfiguration> wifiConfiguration;
            wifiConfiguration = wifiManager.getConfiguredNetworks();
            if (wifiConfiguration == null) {
                LogUtil.debug(TAG, "getConfiguredNetworks is null");
                return wifiConfig;
            }
            int currentNetWorkId = asInfor.getNetworkId();
            for (WifiConfiguration config : wifiConfiguration) {
                if (config == null) {
                    LogUtil.debug(TAG, "localWifiConfiguration is null");
                    continue;
                }
                int networkId = config.networkId;
                if (currentNetWorkId == networkId) {
                    return config;
                }
            }
        } else {
            LogUtil.debug(TAG, "The WifiManager is null");
        }
        return wifiConfig;
    }

    /**
     * Returns the BSSID of the current connection, read through the WifiManager from App's
     * application context; "" when the manager or WifiInfo is missing.
     */
    public static String getHomeMbbMacAddress() {
        WifiManager wifiManager = getWifiManager();
        String bssidAddress = "";
        if (wifiManager != null) {
            WifiInfo asInfor = wifiManager.getConnectionInfo();
            if (asInfor != null) {
                bssidAddress = asInfor.getBSSID();
            }
        }
        return bssidAddress;
    }

    /**
     * Uses App.getAppContext() rather than a caller's context, then asks its application context
     * for the Wi-Fi service.
     */
    private static WifiManager getWifiManager() {
        WifiManager wifiMgr = null;
        Context context = App.getAppContext();
        Context applicationContext = context.getApplicationContext();
        Object obj = applicationContext.getSystemService(Context.WIFI_SERVICE);
        if (obj instanceof WifiManager) {
            wifiMgr = (WifiManager) obj;
        }
        return wifiMgr;
    }

    /**
     * Null-tolerant equality: two nulls are equal, and one null against a non-null value is not.
     */
    public static boolean isEquals(String str, String str2) {
        if (str == null && str2 == null) {
            return true;
        }
        if (str == null || str2 == null) {
            return false;
        }
        return str.equals(str2);
    }

    /**
     * Divides by display density and rounds: 100 px at density 2.75 gives 36.36 + 0.5, cast to 36
     * dp. A null context gives 0.
     */
    public static int px2dip(Context context, float pxValue) {
        if (context == null) {
            return 0;
        }
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + HALF_FLOAT);
    }

    /**
     * Multiplies by display density and rounds: 16 dp at density 2.75 gives 44.0 + 0.5, cast to 44
     * px.
     */
    public static int dip2px(Context context, float dipValue) {
        if (context == null) {
            return 0;
        }
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + HALF_FLOAT);
    }

    /**
     * Two lower-case hex digits per byte, so {0x0A, (byte) 0xFF} becomes "0aff"; bytes2hex
     * produces the upper-case form "0AFF".
     */
    private static String bytes2Hex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuffer strBuffer = new StringBuffer(DEFAULT_STRING_BUFFER_SIZE);
        String temp;
        for (byte b : bytes) {
            temp = Integer.toHexString(b & ENCODE_OXFF);
            if (temp.length() == 1) {
                strBuffer.append("0");
            }
            strBuffer.append(temp);
        }
        return strBuffer.toString();
    }


    /**
     * Parses two characters per byte and silently drops an odd trailing character, so "0aff1"
     * gives {0x0A, (byte) 0xFF}. Any pair Integer.parseInt rejects, such as "zz", makes the whole
     * result an empty array. Null gives an empty array.
     */
    public static byte[] hexString2Bytes(String hexString) {
        if (hexString == null) {
            return new byte[0];
        }
        int len = hexString.length() / 2;
        byte[] bytes = new byte[len];

        String hexStr;
        try {
            for (int i = 0; i < len; i++) {
                hexStr = hexString.substring(i * 2, (i * 2) + 2);
                bytes[i] = (byte) Integer.parseInt(hexStr, 16);
            }
        } catch (NumberFormatException e) {
            LogUtil.warn(TAG, "hexString2Bytes exception.");
            bytes = new byte[0];
        }
        return bytes;
    }


    /**
     * Encodes the password as UTF-8 text but decodes the salt as hex through toByteArray, then
     * derives keySize bytes with deriveKey using workfactor iterations. Null inputs or an encoding
     * failure give an empty array.
     */
    public static byte[] getSaltPassword(String password, String salt, int workfactor, int keySize) {

        byte[] saltKey = new byte[0];

        if (password == null || salt == null) {
            return saltKey;
        }

        try {
            byte[] pswByte = password.getBytes(ENCODE);
            byte[] saltByte = toByteArray(salt);

            saltKey = deriveKey(pswByte, saltByte, workfactor, keySize);
        } catch (UnsupportedEncodingException e) {
            LogUtil.warn(TAG, "getSaltPassword exception.");
        }
        return saltKey;
    }

    /**
     * HMAC-SHA256 of inputValue keyed by encryptedSaltedHash, giving 32 bytes. The empty-key check
     * comes first because SecretKeySpec throws IllegalArgumentException for an empty key. Null
     * input, an empty key or a provider failure give an empty array.
     */
    public static byte[] encodeHmacSha256(byte[] inputValue, byte[] encryptedSaltedHash) {
        Key key;
        Mac mac;
        byte[] bytePassword = new byte[0];
        if (inputValue == null || encryptedSaltedHash == null || encryptedSaltedHash.length == 0) {
            return bytePassword;
        }

        try {
            key = new SecretKeySpec(encryptedSaltedHash, SECRET_VALUE);
            mac = Mac.getInstance(key.getAlgorithm());
            mac.init(key);
            bytePassword = mac.doFinal(inputValue);
        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
            LogUtil.warn(TAG, "encodeHmacSha256 exception.");
        }

        return bytePassword;
    }

    /**
     * Accepts only chars from 0x20 to 0x7F inclusive, so the space passes and tab or newline fail.
     * An empty string returns true and null returns false.
     */
    public static boolean checkInputCharIsAscii(String inputStr) {
        char temp;
        boolean keyValid = true;
        if (inputStr == null) {
            return false;
        }
        for (int i = 0; i < inputStr.length(); i++) {
            temp = inputStr.charAt(i);
            if ((temp > 0x7F) || (temp < 0x20)) {
                keyValid = false;
                break;
            }
        }
        return keyValid;
    }

    /**
     * XORs two arrays byte by byte into a new array: {0x0F} with {(byte) 0xFF} gives {(byte)
     * 0xF0}. Null inputs or different lengths give an empty array.
     */
    public static byte[] byteXor(byte[] src, byte[] padMat) {
        if (src == null || padMat == null) {
            return new byte[0];
        }
        if (src.length != padMat.length) {
            LogUtil.error(TAG, "the length of two param is not equals");
            return new byte[0];
        }
        byte[] resultBytes = new byte[src.length];
        for (int i = 0; i < src.length; i++) {
            resultBytes[i] = (byte) (src[i] ^ padMat[i]);
        }
        return resultBytes;
    }

    /**
     * HMAC-SHA256 keyed by password computes 32-byte blocks. Block i is the XOR of iterCount
     * chained MACs started from salt followed by i as four big-endian bytes, written at offset
     * (i-1)*32; this is the PBKDF2 block function. The first keyLength bytes are returned. Null
     * password or salt, or a provider or key failure, give an empty array.
     */
    public static byte[] deriveKey(byte[] password, byte[] salt, int iterCount, int keyLength) {
        if (password == null || salt == null) {
            return new byte[0];
        }
        try {
            SecretKeySpec key = new SecretKeySpec(password, SECRET_VALUE);
            Mac mac = Mac.getInstance(SECRET_VALUE);
            mac.init(key);
            int hLen = mac.getMacLength();
            // The number of blocks is the larger of keyLength and the 32-byte MAC length:
            // keyLength 16 computes 32 blocks (1024 bytes), and keyLength 64 computes 64 blocks
            // (2048 bytes).
            int iterAIndex = Math.max(keyLength, hLen);
            // For any non-negative keyLength this is below 32: keyLength 16 gives 16 - 31*32 =
            // -976, and keyLength 64 gives 64 - 63*32 = -1952.
            int rDiff = keyLength - (iterAIndex - 1) * hLen;
            byte[] tempKey = new byte[iterAIndex * hLen];
            int offset = 0;
            for (int i = 1; i <= iterAIndex; i++) {
                TempArray tempArray = new TempArray(offset, tempKey);
                copyBytes(tempArray, mac, salt, iterCount, i);
                offset += hLen;
            }
            // Cuts tempKey to its first keyLength bytes; blocks past that point are computed but
            // not returned, and keyLength 0 gives an empty array.
            if (rDiff < hLen) {
                byte[] resultKey = new byte[keyLength];
                System.arraycopy(tempKey, 0, resultKey, 0, keyLength);
                return resultKey;
            }
            return tempKey;
        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
            LogUtil.warn(TAG, "deriveKey exception.");
            return new byte[0];
        }
    }


    /**
     * Builds salt plus the 4-byte block index and runs the MAC iterCount times, feeding each
     * output into the next call. Every output is XORed into macAddr, and the sum is copied into
     * the destination at the TempArray offset. With iterCount 0, or when an argument is null, the
     * block stays all zeros.
     */
    private static void copyBytes(TempArray tempKey, Mac macTemp, byte[] salt, int iterCount,
                                  int iterIndex) {
        if (tempKey == null) {
            return;
        }
        if (macTemp == null) {
            return;
        }
        if (salt == null) {
            return;
        }
        int hLen = macTemp.getMacLength();
        byte[] macAddr = new byte[hLen];
        // Four extra bytes hold the big-endian block index that offsetInt writes after the salt.
        byte[] saltAddr = new byte[salt.length + 4];
        System.arraycopy(salt, 0, saltAddr, 0, salt.length);
        offsetInt(saltAddr, salt.length, iterIndex);

        for (int i = 0; i < iterCount; i++) {
            // After the first call saltAddr holds the previous 32-byte MAC output, so each round
            // hashes the last result, not the salt.
            saltAddr = macTemp.doFinal(saltAddr);
            xor(macAddr, saltAddr);
        }
        System.arraycopy(macAddr, 0, tempKey.getDest(), tempKey.getOffset(), hLen);
    }

    // Writes the block index as four big-endian bytes starting at the given position.
    private static void offsetInt(byte[] bytes, int one, int iterator) {
        // Each quotient is cast to a byte, keeping only its low 8 bits: index 1 gives 00 00 00 01
        // and index 300 gives 00 00 01 2C.
        bytes[one] = (byte) (iterator / 16777216);
        bytes[one + 1] = (byte) (iterator / 65536);
        bytes[one + 2] = (byte) (iterator / 256);
        bytes[one + OFFSET_THREE] = (byte) iterator;
    }

    /**
     * XORs bytes2 into bytes in place over the length of bytes, so bytes2 must be at least as
     * long; in copyBytes both are 32-byte MAC outputs.
     */
    private static void xor(byte[] bytes, byte[] bytes2) {
        if (bytes == null || bytes2 == null) {
            return;
        }
        int i = 0;
        while (i < bytes.length) {
            bytes[i] ^= bytes2[i];
            i++;
        }
    }

    /**
     * Draws a 256-bit AES key from SecureRandomUtil.getDrbg and returns its 32 encoded bytes, or
     * an empty array if AES key generation is unavailable.
     */
    public static byte[] generateKey() {
        try {
            SecureRandom secureRandom = SecureRandomUtil.getDrbg();
            KeyGenerator keyGenerator = KeyGenerator.getInstance(AES);
            keyGenerator.init(KEY_SIZE, secureRandom);
            return keyGenerator.generateKey().getEncoded();
        } catch (NoSuchAlgorithmException e) {
            LogUtil.warn(TAG, "generateKey exception.");
            return new byte[0];
        }
    }

    /**
     * Returns length random lower-case hex characters, such as "3fa0" for length 4. A zero or
     * negative length, or a null generator, gives "".
     */
    public static String generateRandom(int length) {
        StringBuffer stringBuffer = new StringBuffer(DEFAULT_STRING_BUFFER_SIZE);
        Random iv = SecureRandomUtil.getDrbg();

        if (iv != null) {
            for (int i = 0; i < length; i++) {
                stringBuffer.append(ALLCHAR.charAt(iv.nextInt(HEX)));
            }
        }
        return stringBuffer.toString();
    }


    /**
     * Reads the status_bar_height resource id from the internal dimen class by reflection and
     * converts it to pixels for the given context. Returns 0 for a null context or when any
     * reflective step fails.
     */
    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        int statusBarHeight = 0;
        try {
            Class<?> sysClass = Class.forName(ANDROID_DIMEN);
            Object obj = sysClass.newInstance();
            Field field = sysClass.getField(STATUS_BAR_HEIGHT);
            // Accessibility is switched on only while reading the field and switched off again
            // after a successful read.
            field.setAccessible(true);
            int titleId = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(titleId);
            field.setAccessible(false);
            LogUtil.debug(TAG, "statusBarHeight:", statusBarHeight);
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException
                | NoSuchFieldException e) {
            LogUtil.error(TAG, "getStatusBarHeight Exception");
        }
        return statusBarHeight;
    }

    /**
     * True only when the first character is a space or a tab; null and empty strings give false.
     */
    public static boolean hasSpaceOrTabAtHead(String ssid) {
        if (ssid == null) {
            return false;
        }
        LogUtil.debug(TAG, "hasSpaceOrTabAtHead");
        if (ssid.indexOf(" ") ==0 || ssid.indexOf("\t") == 0) {
            return true;
        }
        return false;
    }

    public static boolean isLocal() {
        return isLocal;
    }


    public static String getHiLinkIsAlive() {
        return "true";
    }

    public static void setHiLinkIsAlive(String hiLinkAlive) {

    }

    public static void setIsLocal(boolean isLocal1) {
        isLocal = isLocal1;
    }

    /**
     * Appends chunks until end of stream, but checks the cap before each append, so the first
     * chunk is always kept whole and reading stops once more than 32 chars are collected.
     */
    private static StringBuffer appendChar(LineNumberReader input) throws IOException {
        char[] chars = new char[CHAR_SIZE];
        StringBuffer stringBuffer = new StringBuffer(DEFAULT_STRING_BUFFER_SIZE);
        int num = input.read(chars);
        while (num != -1) {
            if (stringBuffer.length() > DEFAULT_STRING_BUFFER_SIZE) {
                LogUtil.debug(TAG, "the input is too long");
                break;
            }
            stringBuffer.append(chars, 0, num);
            num = input.read(chars);
        }
        return stringBuffer;
    }

    /**
     * Closes the raw stream first, then the reader; each close is tried and logged separately, so
     * one failure does not skip the other.
     */
    private static void closeStream(LineNumberReader input, InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException ex) {
                LogUtil.warn(TAG, "close inputStream exception.");
            }
        }
        if (input != null) {
            try {
                input.close();
            } catch (IOException ex) {
                LogUtil.warn(TAG, "close input exception.");
            }
        }
    }

    // Copies all bytes and closes both streams; returns the number of bytes written.
    public static int copy(InputStream input, OutputStream output) {
        // On IOException the copy stops and the bytes written so far are returned; the buffered
        // wrappers are closed in finally, which also closes the caller's streams.
        int count = 0;
        if (input == null || output == null) {
            return 0;
        }
        byte[] buffer = new byte[CHAR_SIZE_EIGHT];
        BufferedInputStream in = new BufferedInputStream(input, CHAR_SIZE_EIGHT);
        BufferedOutputStream out = new BufferedOutputStream(output, CHAR_SIZE_EIGHT);
        try {
            int num = in.read(buffer, 0, CHAR_SIZE_EIGHT);
            while (num != -1) {
                out.write(buffer, 0, num);
                count += num;
                num = in.read(buffer, 0, CHAR_SIZE_EIGHT);
            }
            // Pushes buffered bytes to output before the finally block closes it.
            out.flush();
        } catch (IOException e) {
            LogUtil.warn(TAG, "copy exception.");
        } finally {
            try {
                out.close();
            } catch (IOException ex) {
                LogUtil.warn(TAG, "BufferedOutputStream exception.");
            }
            try {
                in.close();
            } catch (IOException ex) {
                LogUtil.warn(TAG, "BufferedInputStream exception.");
            }
        }
        return count;
    }


    /**
     * Checks in this order: empty or null gives 1, a leading space or tab gives 2, and any char
     * outside 32..126 gives 6, with 127 also rejected by the >= test. "Home-1" gives 0, " Home"
     * gives 2 and "Café" gives 6. The context argument is not read.
     */
    public static int checkHomeUnChinaSsidValid(String ssid, Context context) {
        LogUtil.debug(TAG, "checkUnChinaSsidValid");
        if (TextUtils.isEmpty(ssid)) {
            return SSID_IS_NULL_OR_EMPTY;
        }

        if (hasSpaceOrTabAtHead(ssid)) {
            return START_WITH_SPACE;
        }

        for (int i = 0; i < ssid.length(); i++) {
            char temp = ssid.charAt(i);
            if (temp < MACRO_SUPPORT_CHAR_MIN || temp >= MACRO_SUPPORT_CHAR_MAX) {
                return SSID_VALID_CHAR_HOME;
            }
        }

        return CHECK_SUCCESS;
    }

    /**
     * Accepts SSIDs whose UTF-8 length is from 1 to 32 bytes, or 1 to 29 when flagX11DJ is set.
     * Ten CJK characters take 30 bytes, so they pass the 32 limit and fail the 29 limit. Null and
     * empty strings give false.
     */
    public static boolean checkHomeChinaSingleSsid(String ssid, boolean flagX11DJ) {
        if (ssid == null) {
            return false;
        }
        int temp = 0;
        try {
            temp = ssid.getBytes(ENCODE).length;
        } catch (UnsupportedEncodingException e) {
            LogUtil.warn(TAG, "checkHomeChinaSingleSsid unsupported encoding.");
        }
        return (temp > 0) && (temp <= (flagX11DJ ? 29 : 32));
    }

    /**
     * Exact match against the fixed product id; a null productId gives false.
     */
    public static boolean isHistoryMbb(String productId) {
        return TextUtils.equals(productId, MBB_COMMON_PRODUCT_ID);
    }

    /**
     * True for hyphen, underscore, dot and space.
     */
    private static boolean isSymble(char ch) {
        return (ch == '-') || (ch == '_') || (ch == '.') || (ch == ' ');
    }

    /**
     * Keeps a name of at most 27 UTF-8 bytes whole, otherwise cuts it with getRealString, then
     * appends "-" and 4 random hex characters: "Guest" becomes something like "Guest-7c1e". A null
     * or empty name is returned unchanged, as is the name if UTF-8 encoding fails.
     */
    public static String getRandomWifiName(String name) {
        if (!TextUtils.isEmpty(name)) {
            String endNum;
            StringBuilder sb = new StringBuilder(DEFAULT_STRING_BUFFER_SIZE);
            endNum = CommonLibUtils.generateRandom(TEST_WIFI_END_STR_LENGTH);
            LogUtil.debug(TAG, "random end string is:", endNum);
            try {
                if (name.getBytes(ENCODE).length <= TEST_WIFI_MAX_STR_LENGTH) {
                    sb.append(name);
                } else {
                    sb.append(getRealString(name));
                }
                sb.append(CommonLibUtils.SEPARATOR_SPLIT).append(endNum);
                return sb.toString();
            } catch (UnsupportedEncodingException e) {
                LogUtil.error(TAG, "getRandomWifiName exception");
            }
        }
        return name;
    }

    /**
     * Adds up the UTF-8 byte length char by char and returns the prefix before the char that
     * pushes the total past 27 bytes. Nine CJK characters (27 bytes) are kept and the tenth is
     * dropped, so a multi-byte character is never split.
     */
    private static String getRealString(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        int len = 0;
        String tempStr;
        for (int i = 0; i < name.length(); i++) {
            tempStr = String.valueOf(name.charAt(i));
            try {
                len += tempStr.getBytes(ENCODE).length;
                if (len > TEST_WIFI_MAX_STR_LENGTH) {
                    return name.substring(0, i);
                }
            } catch (UnsupportedEncodingException e) {
                LogUtil.error(TAG, "getRealString exception");
            }
        }
        return name;
    }

    /**
     * Same prefix rule with a caller-chosen limit: ("ab家", 4) gives "ab", because 2 + 3 = 5 bytes
     * exceeds 4. An empty string or a count below 1 gives "".
     */
    public static String getSubString(String str, int count) throws UnsupportedEncodingException {
        if (TextUtils.isEmpty(str) || (count < 1)) {
            return "";
        }
        StringBuffer sbs = new StringBuffer(count + 1);
        char[] chars = str.toCharArray();
        int number = 0;
        for (char ch : chars) {
            String letter = String.valueOf(ch);
            number += letter.getBytes(ENCODE).length;
            if (number > count) {
                break;
            }
            sbs.append(ch);
        }
        return sbs.toString();
    }

    public static String getNewLineCharacter() {
        return System.getProperty(LINE_SEPARATOR);
    }

    /**
     * Plain accessors for the Wi-Fi 6 dialog flag, the guide Wi-Fi names and the AX mode state;
     * nothing is validated or copied on the way in.
     */
    public static boolean isIsNeedShowWifi6SpeedDialog() {
        return sIsNeedShowWifi6SpeedDialog;
    }

    public static void setIsNeedShowWifi6SpeedDialog(boolean isNeedShowWifi6SpeedDialog) {
        CommonLibUtils.sIsNeedShowWifi6SpeedDialog = isNeedShowWifi6SpeedDialog;
    }

    public static String getForGuideTestWifiName() {
        return sForGuideTestWifiName;
    }

    public static void setForGuideTestWifiName(String forGuideTestWifiName) {
        CommonLibUtils.sForGuideTestWifiName = forGuideTestWifiName;
    }

    public static String getForGuideWifiName() {
        return sForGuideWifiName;
    }

    public static void setForGuideWifiName(String forGuideWifiName) {
        CommonLibUtils.sForGuideWifiName = forGuideWifiName;
    }

    public static String getForGuide5g1WifiName() {
        return sForGuide5g1WifiName;
    }

    public static void setForGuide5g1WifiName(String forGuide5g1WifiName) {
        CommonLibUtils.sForGuide5g1WifiName = forGuide5g1WifiName;
    }

    public static String getForGuide5g2WifiName() {
        return sForGuide5g2WifiName;
    }

    public static void setForGuide5g2WifiName(String forGuide5g2WifiName) {
        CommonLibUtils.sForGuide5g2WifiName = forGuide5g2WifiName;
    }

    public static String getForGuide5gGameWifiName() {
        return sForGuide5gGameWifiName;
    }

    public static void setForGuide5gGameWifiName(String forGuide5gGameWifiName) {
        CommonLibUtils.sForGuide5gGameWifiName = forGuide5gGameWifiName;
    }

    public static boolean isAxConnectionMode() {
        return sIsAxConnectionMode;
    }

    public static void setIsAxConnectionMode(boolean isAxConnectionMode) {
        CommonLibUtils.sIsAxConnectionMode = isAxConnectionMode;
    }

    public static String getAxWifi5Suffix() {
        return sAxWifi5Suffix;
    }

    public static void setAxWifi5Suffix(String axWifi5Suffix) {
        CommonLibUtils.sAxWifi5Suffix = axWifi5Suffix;
    }

    /**
     * Changes text only when the locale string contains zh_CN; then every case-insensitive "wi-fi"
     * or "wifi" becomes WLAN, so "My WiFi" becomes "My WLAN". Null or empty input gives "".
     */
    public static String getMbbAdaptChineseString(String inputWifiName) {
        if (TextUtils.isEmpty(inputWifiName)) {
            return "";
        }
        String returnString = inputWifiName;
        if (CommonLibUtils.isSimplifiedChinese()) {
            // The single statement after the for header is its body, so both patterns are applied
            // in turn to the growing result.
            for(String wifiRegex : WIFI_REGEX_ARRAY)
            returnString = returnString.replaceAll(wifiRegex, WLAN);
        }
        return returnString;
    }

    /**
     * Substring test on Locale.toString(), so "zh_CN_#Hans" counts as simplified Chinese and
     * "zh_TW" does not.
     */
    public static boolean isSimplifiedChinese() {
        String mCurrentLanguage = Locale.getDefault().toString();
        LogUtil.debug(TAG, "mCurrentLanguage:", mCurrentLanguage);
        return mCurrentLanguage.contains(CHINA);
    }

    /**
     * The ug_CN locale is reported as left-to-right before the locale's layout direction is
     * consulted; every other locale follows TextUtilsCompat.
     */
    public static boolean isRtlLanguage() {
        if (TextUtils.equals(LANGUAGE_UNDER_LINE_UG_CN, CommonLibUtils.getCurrentDetailLanguage())) {
            return false;
        }
        if (TextUtils.equals(LANGUAGE_MIDDLE_LINE_UG_CN,
                CommonLibUtils.getCurrentDetailLanguage())) {
            return false;
        }
        return TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault())
                == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Adds FLAG_SECURE, which blocks screenshots and display on non-secure screens; passing false
     * leaves the window flags unchanged rather than clearing the flag.
     */
    public static void hideScreenCapture(Activity activity, boolean shouldHide) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (window != null && shouldHide) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    /**
     * Dialogs always get FLAG_SECURE; a null dialog or a dialog without a window is ignored.
     */
    public static void hideScreenCapture(Dialog dialog) {
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    /**
     * The key is read from CryptParameters at each call; encryptCbcMode and the one-argument
     * decryptCbcMode both depend on it.
     */
    private static byte[] getAesKeyForCbc() {
        return CryptParameters.getAesKeyForCbc();
    }

    public static void setAesKey(byte[] aesKeyCbc) {
        CryptParameters.setAesKey(aesKeyCbc);
    }

    /**
     * Zeroes the array in place so the bytes do not stay in memory after use; null is ignored.
     */
    public static void clearSensitiveInformation(byte[] confByte) {
        if (confByte == null) {
            return;
        }
        Arrays.fill(confByte, EMPTY_VALUE);
    }

    /**
     * Holds the destination array and the byte offset where copyBytes writes one derived block.
     */
    public static class TempArray {
        private int mOffset;

        private byte[] mDest;

        public TempArray(int offsetTemp, byte[] destTemp) {
            mOffset = offsetTemp;
            mDest = destTemp;
        }

        public byte[] getDest() {
            return mDest;
        }

        public int getOffset() {
            return mOffset;
        }
    }

    /**
     * Decodes input from hex with hexString2Bytes, and the key and IV with toByteArray, then
     * decrypts with AES-CBC and returns UTF-8 text. The IV must decode to 16 bytes and the key to
     * 16, 24 or 32 bytes. Null arguments or a checked cipher failure give null; an empty key makes
     * SecretKeySpec throw IllegalArgumentException, which this method does not catch.
     */
    public static String aesDecrypt(String input, String inputKey, String ivKey) {
        if (input == null) {
            return null;
        }
        if (inputKey == null) {
            return null;
        }
        if (ivKey == null) {
            return null;
        }

        String result = null;
        try {
            byte[] cipherTxt = hexString2Bytes(input);
            byte[] paramIv = toByteArray(ivKey);
            IvParameterSpec ivParam = new IvParameterSpec(paramIv);
            Cipher cipher = Cipher.getInstance(AES_CBC);
            SecretKeySpec skeySpec = new SecretKeySpec(toByteArray(inputKey), AES);
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivParam);
            byte[] decryptTxtBytes = cipher.doFinal(cipherTxt);

            result = new String(decryptTxtBytes, ENCODE);
        } catch (NoSuchPaddingException | NoSuchAlgorithmException | InvalidAlgorithmParameterException | InvalidKeyException | BadPaddingException | IllegalBlockSizeException | UnsupportedEncodingException e) {
            LogUtil.warn(TAG, "aesDecrypt exception.");
        }
        return result;
    }

    /**
     * Same decoding as aesDecrypt, but without padding: the cipher text must be a multiple of 16
     * bytes, and any padding bytes stay in the returned string. Empty or null arguments give null.
     */
    public static String aesDecryptForBackup(String backupPassword, String aesKey, String ivKey) {
        if (TextUtils.isEmpty(backupPassword) || TextUtils.isEmpty(aesKey) || TextUtils
                .isEmpty(ivKey)) {
            return null;
        }
        String result = null;
        try {
            byte[] cipherTxt = hexString2Bytes(backupPassword);
            byte[] paramIv = toByteArray(ivKey);
            IvParameterSpec ivParam = new IvParameterSpec(paramIv);
            Cipher cipher = Cipher.getInstance(AES_CBC_NO_PADDING);
            SecretKeySpec skeySpec = new SecretKeySpec(toByteArray(aesKey), AES);
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivParam);
            byte[] decryptTxtBytes = cipher.doFinal(cipherTxt);

            result = new String(decryptTxtBytes, ENCODE);
        } catch (NoSuchPaddingException | NoSuchAlgorithmException | InvalidAlgorithmParameterException | InvalidKeyException | BadPaddingException | IllegalBlockSizeException | UnsupportedEncodingException e) {
            LogUtil.warn(TAG, "aesDecryptForBackup exception.");
        }
        return result;
    }

    /**
     * Upper-case form of bytes2Hex: {0x0A, (byte) 0xFF} gives "0AFF"; null gives "".
     */
    public static String bytes2hex(byte[] total) {
        if (total == null) {
            return "";
        }

        StringBuffer stringBuffer = new StringBuffer(DEFAULT_STRING_BUFFER_SIZE);
        String temp;
        for (byte b : total) {
            temp = Integer.toHexString(b & ENCODE_OXFF);
            if (temp.length() == 1) {
                stringBuffer.append("0");
            }
            stringBuffer.append(temp.toUpperCase(Locale.ENGLISH));
        }
        return stringBuffer.toString();
    }

    /**
     * SHA-256 of the UTF-8 text as 64 upper-case hex characters; "abc" gives a string starting
     * "BA7816BF". Null input gives null.
     */
    public static String encodeSha256(String origin) {
        String newPassword = null;
        if (origin == null) {
            return null;
        }
        try {
            byte[] bytes = origin.getBytes(Charset.forName(ENCODE));
            MessageDigest instance = MessageDigest.getInstance(SHA_256);
            instance.update(bytes);

            newPassword = bytes2hex(instance.digest());
        } catch (NoSuchAlgorithmException e) {
            LogUtil.warn(TAG, "encodeSha256 exception");
        }
        return newPassword;
    }

    /**
     * Encrypts the UTF-8 password with AES-CBC under the CryptParameters key and a fresh random
     * 16-byte IV, and returns upper-case hex of IV plus cipher text. A 5-byte password pads to one
     * block, giving 32 bytes and 64 hex characters; a 16-byte password gets a full padding block,
     * giving 48 bytes. Failures, including a null or empty key, give null.
     */
    public static String encryptCbcMode(String password) {
        String cipherTxt256 = null;
        if (password == null) {
            return null;
        }
        byte[] oriPwdBytes = null;
        byte[] iv = null;
        try {
            oriPwdBytes = password.getBytes(ENCODE);
            iv = new byte[IV_LEN];

            SecureRandomUtil.generateRandomBytes(iv);

            IvParameterSpec ivPara = new IvParameterSpec(iv);

            SecretKeySpec skeySpec = new SecretKeySpec(getAesKeyForCbc(), AES);
            Cipher cipher = Cipher.getInstance(AES_CDB_PKC);
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivPara);
            byte[] encryptBytes = cipher.doFinal(oriPwdBytes);

            // The IV is prepended to the cipher text.
            byte[] blendBytes = Arrays.copyOf(iv, IV_LEN + encryptBytes.length);

            System.arraycopy(encryptBytes, 0, blendBytes, IV_LEN, encryptBytes.length);
            cipherTxt256 = bytes2hex(blendBytes);
        } catch (IllegalBlockSizeException | BadPaddingException | InvalidKeyException | InvalidAlgorithmParameterException | UnsupportedEncodingException | NoSuchAlgorithmException | NoSuchPaddingException e) {
            LogUtil.warn(TAG, "encryptCbcMode(): Exception");
            cipherTxt256 = null;
        } catch (IllegalArgumentException e) {
            LogUtil.warn(TAG, "key is empty");
            cipherTxt256 = null;
        } finally {
            // The password bytes and the IV are zeroed only here, after blendBytes already holds
            // its own copy made by Arrays.copyOf.
            CommonLibUtils.clearSensitiveInformation(oriPwdBytes);
            CommonLibUtils.clearSensitiveInformation(iv);
        }
        return cipherTxt256;
    }

    /**
     * Reverses encryptCbcMode: it hex-decodes the input, takes the first 16 bytes as the IV and
     * decrypts the rest. Input shorter than 16 bytes, or input that is not hex and so decodes to
     * an empty array, fails in arraycopy and gives null. A null or empty key gives null.
     */
    public static String decryptCbcMode(String password, byte[] aesKey) {
        if (password == null) {
            return null;
        }
        byte[] encryptTxtBytes = null;

        try {
            encryptTxtBytes = hexString2Bytes(password);

            byte[] iv = new byte[IV_LEN];
            System.arraycopy(encryptTxtBytes, 0, iv, 0, IV_LEN);

            IvParameterSpec ivPara = new IvParameterSpec(iv);

            byte[] cipherTxt = new byte[encryptTxtBytes.length - IV_LEN];
            System.arraycopy(encryptTxtBytes, IV_LEN, cipherTxt, 0, cipherTxt.length);

            Cipher cipher = Cipher.getInstance(AES_CDB_PKC);
            if (aesKey != null && aesKey.length > 0) {
                SecretKeySpec skeySpec = new SecretKeySpec(aesKey, AES);
                cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivPara);
            } else {
                return null;
            }

            byte[] plaintxtBytes = cipher.doFinal(cipherTxt);
            // On success the caller's key array is zero-filled, so the same array cannot be used
            // for a second call; failure paths leave all arrays untouched.
            CommonLibUtils.clearSensitiveInformation(aesKey);
            CommonLibUtils.clearSensitiveInformation(encryptTxtBytes);
            CommonLibUtils.clearSensitiveInformation(iv);

            String plainText = new String(plaintxtBytes, ENCODE);
            CommonLibUtils.clearSensitiveInformation(plaintxtBytes);
            return plainText;
        } catch (UnsupportedEncodingException | NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | InvalidAlgorithmParameterException | BadPaddingException | ArrayIndexOutOfBoundsException | IllegalBlockSizeException e) {
            LogUtil.warn(TAG, "decryptCbcMode exception");
            return null;
        }
    }

    /**
     * Decrypts with whatever key CryptParameters returns now; that returned array is zeroed when
     * decryption succeeds.
     */
    public static String decryptCbcMode(String password) {
        return decryptCbcMode(password, getAesKeyForCbc());
    }

    /**
     * Decodes pairs of hex digits without validation and ignores an odd trailing character: "0aFF"
     * gives {0x0A, (byte) 0xFF}. A non-hex character has digit value -1, so "g1" gives (-1 << 4) |
     * 1 = 0xF1 instead of an error. Null or empty input gives an empty array.
     */
    public static byte[] toByteArray(String str) {
        if (TextUtils.isEmpty(str)) {
            return new byte[0];
        }
        str = str.toLowerCase(Locale.ENGLISH);
        int len = str.length() / 2;
        byte[] bytes = new byte[len];
        byte high;
        byte low;
        byte tmp;
        int position = 0;
        for (int i = 0; i < len; i++) {
            high = (byte) (Character.digit(str.charAt(position), 16) & 0xFF);
            position++;
            low = (byte) (Character.digit(str.charAt(position), 16) & 0xFF);
            position++;
            tmp = (byte) ((high << 4) | low);
            bytes[i] = tmp;
        }

        return bytes;
    }

    public static String toHex(byte[] byteArr) {
        if (byteArr == null) {
            return "";
        }
        // Signum 1 makes the bytes a positive magnitude, so a leading 0xFF does not produce a
        // minus sign.
        BigInteger bi = new BigInteger(1, byteArr);

        String bitStr = bi.toString(HEX);
        int bitStrSize = byteArr.length * STRING_INDEX_TWO;

        // BigInteger drops leading zero digits; "%0Nd" of 0 prints N zeros to restore them. {0x00,
        // 0x0A} gives "a", padded with 3 zeros to "000a". An empty array gives "0", since there is
        // nothing to pad toward.
        if (bitStrSize - bitStr.length() > 0) {
            bitStr = String.format(Locale.ROOT, "%0" + (bitStrSize - bitStr.length()) + "d", 0) + bitStr;
        }

        return bitStr;
    }

    /**
     * Rounds the value up to a whole multiple of 60, then divides by 3600 with truncation: 3599
     * becomes 3600 and gives 1, 3540 gives 0, 7261 becomes 7320 and gives 2. Zero or negative
     * input gives 0.
     */
    public static long getSkytoneHourNum(long distanceHour) {
        if (distanceHour <= 0) {
            return 0;
        }
        return formatSeconds(distanceHour) / 3600L;
    }

    /**
     * Exact multiples of 60 are kept; anything else moves up to the next multiple, so 61 gives 120
     * and 120 stays 120.
     */
    private static long formatSeconds(long distanceHour) {
        if (distanceHour % 60 == 0) {
            return distanceHour;
        } else {
            return (distanceHour / 60 + 1) * 60;
        }
    }
}
