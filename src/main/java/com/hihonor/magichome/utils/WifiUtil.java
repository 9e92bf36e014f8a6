/*
 * Keeps a list of remembered Wi-Fi networks as JSON in a preference. Each entry is keyed by a
 * hashed SSID and holds an encrypted password, a password source, a connection failure count and a
 * last dialog time. Each update reads the whole list, finds the first entry whose stored SSID
 * equals the hashed input, changes it and writes the whole list back. The failure-count and
 * dialog-time getters answer only for an entry whose decrypted password equals the given one, and
 * return 0 otherwise. isFreeSecret separately sorts scan results into open or secured networks by
 * their capability string.
 */
package com.hihonor.magichome.utils;

import android.net.wifi.ScanResult;
import android.text.TextUtils;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.adddevice.models.LocalWifiInfo;
import com.hihonor.magichome.cipher.CipherUtil;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;

import java.util.ArrayList;
import java.util.List;

public class WifiUtil {
    private static final String TAG = "WifiUtil";

    /**
     * Checked before freeSecretTypes, so a capability string containing any of these substrings
     * counts as secured even when an OWE marker is also present. Matching is by substring, so PSK
     * also matches WPA2-PSK and EAP also matches EAP_SUITE_B_192.
     */
    public static final String[] nonFreeSecretTypes = new String[]{
            "WEP", "WAPI-PSK", "WAPI-CERT", "SAE", "PSK", "EAP_SUITE_B_192", "EAP" };

    public static final String[] freeSecretTypes = new String[]{ "OWE_TRANSITION", "OWE" };

    public static void saveWifiPassword(String ssid, String password, String pwdSource) {
        String hashedSsid = encodeSsid(ssid);
        String encrypt = CipherUtil.getInstance().encrypt(password);
        // Read fresh from preferences on every call; an empty or missing list is replaced by a new
        // ArrayList so an entry can be appended.
        List<LocalWifiInfo> connectedWifiInfoList = getConnectedWifiInfoList();
        LocalWifiInfo wifiInfo;
        if (ListUtil.isEmpty(connectedWifiInfoList)) {
            connectedWifiInfoList = new ArrayList<>();
            wifiInfo = null;
        } else {
            wifiInfo = connectedWifiInfoList.stream()
                    .filter(item -> isSameWifiForSave(hashedSsid, item))
                    .findFirst().orElse(null);
        }
        if (wifiInfo == null) {
            // Caps the list at 50. When a new SSID arrives with 50 entries stored, the entry at
            // index 0, the oldest one appended, is dropped first.
            if (connectedWifiInfoList.size() == 50) {
                connectedWifiInfoList.remove(0);
            }
            wifiInfo = new LocalWifiInfo();
            wifiInfo.setSsid(hashedSsid);
            connectedWifiInfoList.add(wifiInfo);
        } else {
            // A changed password resets the failure count and the dialog time, since those values
            // were gathered for the earlier password; an unchanged password keeps them.
            String lastPwd = decryptPassword(wifiInfo.getPwd());
            boolean isSamePwd = TextUtils.equals(lastPwd, password);
            if (!isSamePwd) {
                wifiInfo.setConnectFailCount(0);
                wifiInfo.setLastShowDialogTime(0);
            }
        }
        wifiInfo.setPwd(encrypt);
        // getPwdSource reads the list as it was stored before this call. For a source other than
        // "0" or "1", an existing entry keeps its stored source and a new SSID gets "0".
        wifiInfo.setPwdSource(getPwdSource(ssid, pwdSource));
        String json = GsonUtil.toJson5(connectedWifiInfoList);
        PrefManager.putSecureStringPref(HonorApplication.getAppContext(),
                PrefType.PREF_WIFI_INFO_CONNECTED, json);
    }

    public static void updateConnectStatus(String ssid, boolean success) {
        String hashedSsid = encodeSsid(ssid);
        List<LocalWifiInfo> connectedWifiInfoList = getConnectedWifiInfoList();
        if (ListUtil.isEmpty(connectedWifiInfoList)) {
            return;
        }
        // Matches by hashed SSID only; unlike the getters, this method does not compare the
        // password.
        LocalWifiInfo wifiInfo = connectedWifiInfoList.stream()
                .filter(item -> isSameWifiForStatus(hashedSsid, item))
                .findFirst().orElse(null);
        if (wifiInfo == null) {
            return;
        }
        // Success clears both the failure count and the dialog time; failure adds one to the
        // count, so 2 becomes 3.
        if (success) {
            wifiInfo.setConnectFailCount(0);
            wifiInfo.setLastShowDialogTime(0);
        } else {
            wifiInfo.setConnectFailCount(wifiInfo.getConnectFailCount() + 1);
        }
        LogUtil.logInfoFormatted(TAG, true, "updateWifiConnectStatus, success is {}, connectFailCount is {}",
                String.valueOf(success), String.valueOf(wifiInfo.getConnectFailCount()));
        String json = GsonUtil.toJson5(connectedWifiInfoList);
        PrefManager.putSecureStringPref(HonorApplication.getAppContext(),
                PrefType.PREF_WIFI_INFO_CONNECTED, json);
    }

    public static String decryptPassword(String pwd) {
        return CipherUtil.getInstance().decrypt(pwd);
    }

    /**
     * Every stored SSID and every lookup key passes through this method, so entries match only
     * when both sides produce the same string.
     */
    public static String encodeSsid(String ssid) {
        return SecurityUtil.hashAndMaskTail(ssid);
    }

    public static long getLastShowDialogTime(String ssid, String pwd) {
        String hashedSsid = encodeSsid(ssid);
        List<LocalWifiInfo> connectedWifiInfoList = getConnectedWifiInfoList();
        if (ListUtil.isEmpty(connectedWifiInfoList)) {
            return 0;
        }
        LocalWifiInfo wifiInfo = connectedWifiInfoList.stream()
                .filter(item -> isSameWifiForDialogTime(hashedSsid, item))
                        .findFirst()
                        .orElse(null);
        if (wifiInfo == null) {
            return 0;
        }
        // TextUtils.equals handles null, so a null decrypted value matches only a null pwd.
        String lastPwd = decryptPassword(wifiInfo.getPwd());
        boolean isSamePwd = TextUtils.equals(lastPwd, pwd);
        if (!isSamePwd) {
            return 0;
        }
        return wifiInfo.getLastShowDialogTime();
    }


    /**
     * All the isSameWifiFor* predicates compare the hashed SSID with the entry's stored SSID in
     * the same way; each lookup uses its own predicate.
     */
    public static boolean isSameWifiForDialogTime(String hashedSsid, LocalWifiInfo item) {
        return TextUtils.equals(hashedSsid, item.getSsid());
    }

    public static boolean isSameWifiForFailCount(String hashedSsid, LocalWifiInfo item) {
        return TextUtils.equals(hashedSsid, item.getSsid());
    }

    public static boolean isSameWifiForPwdSource(String hashedSsid, LocalWifiInfo item) {
        return TextUtils.equals(hashedSsid, item.getSsid());
    }

    public static boolean isSameWifiForFind(String hashedSsid, LocalWifiInfo item) {
        return TextUtils.equals(hashedSsid, item.getSsid());
    }

    public static boolean isSameWifiForRemove(String hashedSsid, LocalWifiInfo item) {
        return TextUtils.equals(hashedSsid, item.getSsid());
    }

    public static boolean isSameWifiForDialogUpdate(String hashedSsid, LocalWifiInfo item) {
        return TextUtils.equals(hashedSsid, item.getSsid());
    }

    public static boolean isSameWifiForSave(String hashedSsid, LocalWifiInfo item) {
        return TextUtils.equals(hashedSsid, item.getSsid());
    }

    public static boolean isSameWifiForStatus(String hashedSsid, LocalWifiInfo item) {
        return TextUtils.equals(hashedSsid, item.getSsid());
    }

    public static int getConnectFailCount(String ssid, String pwd) {
        String hashedSsid = encodeSsid(ssid);
        List<LocalWifiInfo> connectedWifiInfoList = getConnectedWifiInfoList();
        if (ListUtil.isEmpty(connectedWifiInfoList)) {
            return 0;
        }
        LocalWifiInfo wifiInfo = connectedWifiInfoList.stream()
                .filter(item -> isSameWifiForFailCount(hashedSsid, item))
                .findFirst()
                .orElse(null);
        if (wifiInfo == null) {
            return 0;
        }
        // A different password yields 0 here, while the stored count itself stays unchanged.
        String lastPwd = decryptPassword(wifiInfo.getPwd());
        boolean isSamePwd = TextUtils.equals(lastPwd, pwd);
        if (!isSamePwd) {
            return 0;
        }
        return wifiInfo.getConnectFailCount();
    }

    public static String getPwdSource(String ssid, String pwdSource) {
        // The explicit sources "0" and "1" are returned as given. Any other value, null included,
        // falls back to the source stored for this SSID, and to "0" when there is no list, no
        // entry or an empty stored source. For example, "2" for an entry stored with "1" returns
        // "1".
        if (TextUtils.equals(pwdSource, "0")) {
            return "0";
        } else if (TextUtils.equals(pwdSource, "1")) {
            return "1";
        } else {
            String hashedSsid = encodeSsid(ssid);
            List<LocalWifiInfo> connectedWifiInfoList = getConnectedWifiInfoList();
            if (ListUtil.isEmpty(connectedWifiInfoList)) {
                return "0";
            }
            LocalWifiInfo wifiInfo = connectedWifiInfoList.stream()
                    .filter(item -> isSameWifiForPwdSource(hashedSsid, item))
                    .findFirst()
                    .orElse(null);
            if (wifiInfo == null) {
                return "0";
            }
            String lastPwdSource = wifiInfo.getPwdSource();
            if (TextUtils.isEmpty(lastPwdSource)) {
                return "0";
            }
            return lastPwdSource;
        }
    }

    public static LocalWifiInfo findWifiInfo(String ssid) {
        String hashedSsid = encodeSsid(ssid);
        List<LocalWifiInfo> connectedWifiInfoList = getConnectedWifiInfoList();
        if (ListUtil.isEmpty(connectedWifiInfoList)) {
            return null;
        }
        // Returns null when the list is empty or no entry matches; no password is compared.
        LocalWifiInfo wifiInfo = connectedWifiInfoList.stream()
                .filter(item -> isSameWifiForFind(hashedSsid, item))
                .findFirst()
                .orElse(null);
        return wifiInfo;
    }

    /**
     * Each caller in this class checks this result with ListUtil.isEmpty before using it.
     */
    public static List<LocalWifiInfo> getConnectedWifiInfoList() {
        String stringPref = PrefManager.getStringPref(HonorApplication.getAppContext(),
                PrefType.PREF_WIFI_INFO_CONNECTED);
        return GsonUtil.fromJsonType(stringPref,
                new GsonUtil.MyTypeToken<List<LocalWifiInfo>>() {
                }.getType());
    }

    public static boolean isFreeSecret(ScanResult scanResult) {
        // A null result or a null capability string counts as open.
        if (scanResult == null || scanResult.capabilities == null) {
            LogUtil.logErrorFormatted(TAG, true, "isFreeSecret, {} is free secret");
            return true;
        }
        for (String secret : nonFreeSecretTypes) {
            if (scanResult.capabilities.contains(secret)) {
                LogUtil.logInfoFormatted(TAG, true, "isFreeSecret, {} is not free secret", scanResult.capabilities);
                return false;
            }
        }
        for (String secret : freeSecretTypes) {
            if (scanResult.capabilities.contains(secret)) {
                LogUtil.logInfoFormatted(TAG, true, "isFreeSecret, {} is free secret", scanResult.capabilities);
                return true;
            }
        }
        // Examples: "[WPA2-PSK-CCMP][ESS]" contains PSK and returns false. "[OWE][ESS]" matches
        // only OWE and returns true. "[ESS]" matches nothing and is also treated as open.
        LogUtil.logInfoFormatted(TAG, true, "isFreeSecret, {} is free secret", scanResult.capabilities);
        return true;
    }

    public static void removeWifiInfo(String ssid) {
        String hashedSsid = encodeSsid(ssid);
        List<LocalWifiInfo> connectedWifiInfoList = getConnectedWifiInfoList();
        if (ListUtil.isEmpty(connectedWifiInfoList)) {
            return;
        }
        LocalWifiInfo wifiInfo = connectedWifiInfoList.stream()
                .filter(item -> isSameWifiForRemove(hashedSsid, item))
                .findFirst()
                .orElse(null);
        if (wifiInfo == null) {
            return;
        }
        // One entry is removed per call, even if the same SSID occurs more than once.
        connectedWifiInfoList.remove(wifiInfo);
        String json = GsonUtil.toJson5(connectedWifiInfoList);
        PrefManager.putSecureStringPref(HonorApplication.getAppContext(),
                PrefType.PREF_WIFI_INFO_CONNECTED, json);
    }

    public static void setLastShowDialogTime(String ssid, String pwd, long time) {
        String hashedSsid = encodeSsid(ssid);
        List<LocalWifiInfo> connectedWifiInfoList = getConnectedWifiInfoList();
        if (ListUtil.isEmpty(connectedWifiInfoList)) {
            return;
        }
        LocalWifiInfo wifiInfo = connectedWifiInfoList.stream()
                .filter(item -> isSameWifiForDialogUpdate(hashedSsid, item))
                .findFirst()
                .orElse(null);
        if (wifiInfo == null) {
            return;
        }
        String lastPwd = decryptPassword(wifiInfo.getPwd());
        boolean isSamePwd = TextUtils.equals(lastPwd, pwd);
        // Nothing is written when the password differs, so a dialog time is recorded only for the
        // password currently stored.
        if (!isSamePwd) {
            return;
        }
        wifiInfo.setLastShowDialogTime(time);
        String json = GsonUtil.toJson5(connectedWifiInfoList);
        PrefManager.putSecureStringPref(HonorApplication.getAppContext(),
                PrefType.PREF_WIFI_INFO_CONNECTED, json);
    }
}
