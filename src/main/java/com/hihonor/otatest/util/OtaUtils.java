/*
 * Static helpers for the OTA test app: hex and bit strings from byte arrays, SHA-256 of files,
 * locale and network queries, and URL and path checks. Channel files live in a per-channel folder
 * that getHotaDirPath builds inside the app's "NewOtaFiles" directory. getChangelogPath and
 * getFilePath resolve names in that folder through the context held by OtaManager, and give ""
 * when the file is absent. XML change logs and file lists are parsed with Android's SAX Xml.parse
 * into handler objects, and parse failures are logged and turned into an empty list or an empty
 * Optional. Many methods return "" or false rather than throwing on null or empty input.
 */
package com.hihonor.otatest.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Xml;

import com.hihonor.otatest.OtaManager;
import com.hihonor.otatest.data.OtaFileListData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class OtaUtils {

    /**
     * Uppercase lookup table for one nibble, indexed by a value from 0 to 15; bytesToHex reads it.
     */
    public static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    private static final String TAG = "ota_utils";
    /**
     * Walks the bytes from last to first, adds each one as 8 digits and then reverses the whole
     * buffer. The result keeps the bytes in their order, but each byte's bits run least
     * significant first. For {0x01, 0x02}: the buffer "00000010" + "00000001" reverses to
     * "10000000" + "01000000".
     */
    public static String bytesToBinary(byte[] bytes) {
        StringBuffer bf = new StringBuffer();
        if (bytes == null) {
            return bf.toString();
        }

        for (int i = bytes.length - 1; i >= 0; i--) {
            int num = bytes[i];
            // Masking maps a negative byte to 0–255, so -1 becomes 255 and toBinaryString yields
            // at most 8 digits instead of 32.
            num = num & 0xff;
            String binary = Integer.toBinaryString(num);
            String binary0 = "00000000";
            // Left-pads to exactly 8 digits; 5 gives "101", which is prefixed with "00000".
            bf.append(binary0.substring(0, 8 - binary.length()));
            bf.append(binary);
        }
        return bf.reverse().toString();
    }

    public static boolean isFileExists(String path) {
        if(TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.exists();
    }

    public static String getChangelogPath(String channelId) {
        String filePath = getHotaDirPath(OtaManager.getInstance().getAppContext(), channelId) + "/changelog.xml";
        if(!OtaUtils.isFileExists(filePath)) {
            filePath = "";
        }
        return filePath;
    }

    public static String getCountry(Context context) {
        if (context == null) {
            LogUtil.error(TAG, "getCountrStr context == null");
            return  "";
        }
        // Region code of the context's configuration locale, as the Locale reports it; no case
        // change is applied here.
        String countryLocal = context.getResources().getConfiguration().locale.getCountry();
        LogUtil.info(TAG, "getCountrStr country = " + countryLocal);
        return countryLocal;
    }

    public static String getFilePath(String channelId, String fileName) {
        String filePath = getHotaDirPath(OtaManager.getInstance().getAppContext(), channelId) + "/" + fileName;
        if(!OtaUtils.isFileExists(filePath)) {
            filePath = "";
        }
        return filePath;
    }

    /*
     * 获取文件的SHA256值
     *
     * @param file 文件
     * @return 文件的SHA256值
     */
    public static String getFileSha256(File file) {
        if(file == null) {
            return "";
        }
        // Stays null if any exception below is caught, so a read failure yields null while a null
        // file yields "".
        String value = null;
        try (FileInputStream in = new FileInputStream(file);) {
            byte[] buffer = new byte[1024];
            int len;
            MessageDigest digester = MessageDigest.getInstance("SHA-256");
            // read returns -1 at end of stream, which ends the loop; each chunk of up to 1024
            // bytes is fed to the digest.
            while ((len = in.read(buffer)) > 0) {
                digester.update(buffer, 0, len);
            }
            byte[] bytes = digester.digest();
            value = bytesToHex(bytes);
        } catch (NoSuchAlgorithmException e) {
            LogUtil.error(TAG,"NoSuchAlgorithmException");
        } catch (FileNotFoundException e) {
            LogUtil.error(TAG,"FileNotFoundException");
        } catch (IOException e) {
            LogUtil.error(TAG, "IOException");
        }
        return value;
    }

    public static String getLanguage(Context context) {
        if (context == null) {
            LogUtil.error(TAG, "getLanStr context == null");
            return  "";
        }
        String localLanguage = context.getResources().getConfiguration().locale.getLanguage();
        // Locale.ROOT makes the upper-casing independent of the device's default locale rules.
        localLanguage = localLanguage.toUpperCase(Locale.ROOT);
        LogUtil.info(TAG, "getLanStr localLanguage = " + localLanguage);
        return localLanguage;
    }

    /**
     * Builds a language tag from the app context's locale, with special cases for Chinese,
     * Portuguese, Spanish and Burmese. Any other language is returned as its upper-cased code, for
     * example "en" becomes "EN". For Portuguese, country "PT" gives "PT-PT" and any other country
     * gives plain "PT".
     */
    public static String getLocalLanguage() {
        Locale systemLocale = OtaManager.getInstance().getAppContext().getResources().getConfiguration().locale;
        String country = systemLocale.getCountry();
        String language = systemLocale.getLanguage().toUpperCase(Locale.ROOT);
        if (language.startsWith("ZH")) {
            // Traditional script starts as "ZH-TW" and changes to "ZH-HK" only when the country
            // equals "hk" exactly; any other Chinese script gives "ZH-CN".
            if ("Hant".equals(systemLocale.getScript())) {
                language = "ZH-TW";
                if ("tw".equals(country)) {
                    // ZH-TW
                } else if ("hk".equals(country)) {
                    language = "ZH-HK";
                }
            } else {
                language = "ZH-CN";
            }
        } else if (language.startsWith("PT")) {
            if ("PT".equals(country)) {
                // "PT-PT"
                language = "PT-PT";
            } else {
                // "PT"
                language = "PT";
            }
        } else if ("ES".equals(language)) {
            if ("ES".equals(country)) {
                // "ES-ES"
                language = "ES-ES";
            } else {
                // "ES"
                language = "ES";
            }
        } else if ("MY".equals(language)) {
            // The Qaag script, compared without case, selects "MY-ZG"; every other script for "MY"
            // gives "MY-MM".
            if ("Qaag".equalsIgnoreCase(systemLocale.getScript())) {
                language = "MY-ZG";
            } else {
                language = "MY-MM";
            }
        } else {
            LogUtil.info(TAG, "getLocalLanguage is default");
        }
        return language;
    }

    /**
     * 获取当前网络类型
     *
     * @param context Context
     * @return 网络类型：4G WiFi
     */
    public static String getNetworkType(Context context) {
        if (context == null) {
            return "";
        }
        // Checks the permission before calling ConnectivityManager, and returns "" when it is not
        // granted.
        int accessNetworkPermission = context.checkSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE);
        LogUtil.info(TAG, "getNetworkType accessNetworkPermission = " + accessNetworkPermission);
        if (accessNetworkPermission != PackageManager.PERMISSION_GRANTED) {
            LogUtil.info(TAG, "getNetworkType permissionCheck = -1");
            return "";
        }
        Object systemService = context.getSystemService(Context.CONNECTIVITY_SERVICE);
        ConnectivityManager connectivityManager = systemService instanceof ConnectivityManager ? ((ConnectivityManager) systemService) : null;
        if (connectivityManager == null) {
            LogUtil.error(TAG, "ConnectivityManager is null");
            return "";
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            // 联网状态,判断wifi还是移动网络
            if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                return "4G";
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return "WiFi";
            }
        }
        return "";
    }

    /*
     * Returns the canonical path of the per-channel directory under the app's
     * "NewOtaFiles" directory, creating it if needed; "" on invalid input or error.
     */
    public static String getHotaDirPath(Context context, String channelId) {
        if(context == null || TextUtils.isEmpty(channelId)) {
            return "";
        }

        // Channel ids that contain "../" are refused before any path is built from them.
        if(channelId.contains("../")) {
            return "";
        }
        try {
            // Android's getDir returns the app-private "app_NewOtaFiles" directory and creates it
            // when needed.
            File dir = context.getDir("NewOtaFiles", Context.MODE_APPEND);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The sub-folder is created on demand, and its canonical path is returned, so callers
            // get a normalized absolute path.
            File subDir = new File(dir.getCanonicalPath()+"/"+channelId);
            if (!subDir.exists()) {
                subDir.mkdirs();
            }
            return subDir.getCanonicalPath();
        } catch (IOException e) {
            LogUtil.error(TAG,"getHotaDirPathForNewOTA IOException");
        }
        return "";
    }

    /**
     * Returns a string of the given length drawn from 62 letters and digits with SecureRandom; a
     * length of zero or less gives "".
     */
    public static String generateRandomString(int length){
        if(length <= 0){
            return "";
        }
        //初始化随机数源
        Random random = new SecureRandom();
        StringBuilder result = new StringBuilder(length);
        String chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        for (int i = 0; i < length; i++) {
            result.append(chars.charAt(random.nextInt(chars.length())));
        }
        return result.toString();
    }

    public static String createFileOrDir(String dirPath) {
        if(TextUtils.isEmpty(dirPath)) {
            return "";
        }
        File fileDir = null;
        try {
            fileDir = new File(dirPath);
            // mkdirs returns false when the path already exists or cannot be created;
            // createNewFile is then tried and returns false without error if anything is already
            // there. The canonical path is returned either way, so a non-empty result does not
            // prove that something was created.
            if(!fileDir.mkdirs()) {
                fileDir.createNewFile();
            }
            return fileDir.getCanonicalPath();
        } catch (IOException e) {
            return "";
        }
    }

    public static boolean isValidUrl(String url) {
        if(TextUtils.isEmpty(url)) {
            return false;
        }
        // Accepts the schemes http, https, ftp and ftps, then a host that starts and ends with a
        // letter or digit, then an optional path made of the listed characters.
        String regex = "(ht|f)tp(s?)\\:\\/\\/[0-9a-zA-Z]([-.\\w]*[0-9a-zA-Z])*(:(0-9)*)*(\\/?)([a-zA-Z0-9\\-\\.\\?\\,\\'\\/\\\\&%\\+\\$#_=]*)?";
        Pattern pattern = Pattern.compile(regex);
        // The input is trimmed and matches() requires the whole string to fit the pattern, not
        // just a prefix.
        Matcher matcher = pattern.matcher(url.trim());
        return matcher.matches();
    }

    /**
     * Returns the entries collected by ChangeLogHandler from a UTF-8 XML file; a null file, an I/O
     * error or a SAX error leaves the list empty.
     */
    public static List<String> parseChangeLog(File changeLogFile) {
        List<String> changeLogList = new ArrayList<>();
        if(changeLogFile == null) {
            return changeLogList;
        }
        try (FileInputStream fileInputStream = new FileInputStream(changeLogFile);){
            LogUtil.debug(TAG,"loaclLanguage == " + getLocalLanguage());
            ChangeLogHandler changeLogHandler = new ChangeLogHandler();
            Xml.parse(fileInputStream, Xml.Encoding.UTF_8, changeLogHandler);
            changeLogList = changeLogHandler.getCurrentFeatures();
        } catch (IOException exception) {
            LogUtil.error(TAG, "error ioException");
        } catch (SAXException e) {
            LogUtil.error(TAG, "error saxException");
        }
        return changeLogList;
    }

    /**
     * Returns the handler's package data, or empty when the file is null, missing or fails to read
     * or parse.
     */
    public static Optional<OtaFileListData> parseFileList(File filelistFile) {
        if(filelistFile == null || !filelistFile.exists()) {
            LogUtil.error(TAG, "parseFilelistXml file error");
            return Optional.empty();
        }

        try (FileInputStream filelistInputStream = new FileInputStream(filelistFile);){
            FilelistHandler filelistHandler = new FilelistHandler();
            Xml.parse(filelistInputStream, Xml.Encoding.UTF_8, filelistHandler);
            return filelistHandler.getFullPackageData();
        } catch (IOException | SAXException exception) {
            LogUtil.error(TAG, "parseFilelistXml error");
            return Optional.empty();
        }
    }

    /**
     * Upgrades only an "http" scheme, matched without case, to "https"; other schemes and
     * unparsable URLs come back unchanged, and empty input gives "".
     */
    public static String replaceHttpWithHttps(String downloadUrl) {
        if(TextUtils.isEmpty(downloadUrl)) {
            return "";
        }
        try {
            URI uri = new URI(downloadUrl);
            String scheme = uri.getScheme();
            if("http".equalsIgnoreCase(scheme)) {
                // only the scheme prefix is replaced, not later occurrences of "http"
                downloadUrl = "https" + downloadUrl.substring(scheme.length());
            }
        } catch (URISyntaxException ignored) {
            LogUtil.error(TAG, "replaceHttp error");
        }
        return downloadUrl;
    }

    /**
     * Resolves the entry against intendedDir and returns the entry name unchanged when its
     * canonical path lies under the directory's canonical path. Otherwise it throws
     * IllegalStateException; a null entry is returned as null, and getCanonicalPath may throw
     * IOException.
     */
    public static String sanitizeFileName(String entryName, String intendedDir) throws IOException {
        if(entryName == null) {
            LogUtil.error(TAG, " sanitzeFileName : invalid param");
            return entryName;
        }
        if (entryName.contains("../")) {
            throw new IllegalStateException("unsecurity zipfile!");
        }

        File f = new File(intendedDir, entryName);
        String canonicalPath = f.getCanonicalPath();
        File iD = new File(intendedDir);
        String canonicalID = iD.getCanonicalPath();

        // Example: entry "a/b.txt" under "/data/x" resolves to "/data/x/a/b.txt", which starts
        // with "/data/x", so the name is accepted.
        if (canonicalPath.startsWith(canonicalID)) {
            return entryName;
        } else {
            throw new IllegalStateException("File is outside extraction target directory.");
        }
    }

    /**
     * Two uppercase hex characters per byte; the high nibble comes first.
     */
    public static String bytesToHex(byte[] bytes) {
        if(bytes == null) {
            return "";
        }
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; ++i) {
            // Masking before the shift keeps sign bits out; 0xAB gives (0xA0 >>> 4) = 10 → 'A',
            // then 0x0B → 'B'.
            hex.append(HEX_DIGITS[(bytes[i] & 0xF0) >>> 4]);
            hex.append(HEX_DIGITS[bytes[i] & 0x0F]);
        }
        return hex.toString();
    }
}
