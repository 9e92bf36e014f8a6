/*
 * Collects the values a store-detail request sends, as package-private fields. initForAppList
 * stamps fresh request and trace ids and a timestamp, then reads device and locale data from Build
 * and Locale. Next it fills this app's package, version and signing-certificate hash and the
 * store's version from PackageManager. initForApp wraps a single package in a list. Fields keep
 * their defaults when the context is missing or a package lookup fails.
 */
package com.hihonor.parentcontrol.parentaar.data.appkindinfo;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.hihonor.parentcontrol.parentaar.AppContextHolder;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.utils.Constants;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Values a store-detail request sends in its headers and its "tInfo" body: this app, the app
 * store, the device and the request's ids. Filled by initForApp/initForAppList.
 */
public class AppQueryParams {
    private static final String TAG = "AppQueryParams";

    /** Value of the "source" header: the store detail API this request speaks. */
    private static final String API_VERSION = "3_4";

    String requestId;
    String traceId;
    String timestamp;
    String signature;
    String apiVersion = API_VERSION;

    String packageName;
    String versionName;
    long versionCode;
    String selfPackageName;

    /**
     * The store package is fixed here; initForAppList looks up its version under this name.
     */
    String storePackageName = Constants.UPDATE_MARKET_HN;
    String storeVersionName;
    int storeVersionCode;

    String deviceBrand;
    String deviceModel;
    String osVersion;
    String country;
    String language;
    int buildType;

    void initForApp(String packageName) {
        initForAppList(Collections.singletonList(packageName));
    }

    void initForAppList(List<String> packageNames) {
        requestId = UUID.randomUUID().toString();
        // Same random UUID form as requestId, but with its four hyphens removed, leaving 32 hex
        // characters.
        traceId = UUID.randomUUID().toString().replace("-", "");
        timestamp = String.valueOf(System.currentTimeMillis());
        deviceBrand = Build.BRAND;
        deviceModel = Build.MODEL;
        osVersion = Build.VERSION.RELEASE;
        Locale locale = Locale.getDefault();
        country = locale.getCountry();
        // Joins language and country with a hyphen. Example: a zh/CN locale gives "zh-CN", while a
        // locale with no country gives "zh-" with a trailing hyphen.
        language = locale.getLanguage() + "-" + locale.getCountry();
        // Only a build type of exactly "user" gives 0; any other, such as "userdebug" or "eng",
        // gives 1.
        buildType = "user".equals(Build.TYPE) ? 0 : 1;
        Context context = AppContextHolder.getContext();
        // The request and device fields above are already set by this point; with no context, the
        // app and store fields keep their defaults (null, 0 or the store constant).
        if (context == null) {
            Logger2.error(TAG, "initForAppList -> no context, app fields left unset");
            return;
        }
        packageName = context.getPackageName();
        selfPackageName = packageName;
        PackageManager pm = context.getPackageManager();
        try {
            // GET_SIGNATURES is what fills the signatures array; only the first certificate is
            // hashed, and signature stays null if the array is empty.
            PackageInfo self = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            versionName = self.versionName;
            versionCode = self.getLongVersionCode();
            if (self.signatures != null && self.signatures.length > 0) {
                signature = sha256(self.signatures[0].toByteArray());
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger2.error(TAG, "initForAppList -> own package not found");
        }
        try {
            PackageInfo store = pm.getPackageInfo(storePackageName, 0);
            storeVersionName = store.versionName;
            storeVersionCode = (int) store.getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            Logger2.info(TAG, "initForAppList -> app store not installed, querying " + packageNames.size() + " apps");
        }
    }

    /**
     * Hex-encodes the digest at two lowercase digits per byte, so a SHA-256 result is 64
     * characters; Locale.ROOT keeps the formatting independent of the device locale. Returns "" if
     * the runtime has no SHA-256.
     */
    private static String sha256(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(data);
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format(Locale.ROOT, "%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
