/*
 * Detects which packages changed their versionName since the last check. readAppVersionAndSave
 * compares each package's installed version with the one stored in SharedPreferences, then adds
 * changed names to a static set. It then replaces the stored snapshot with the current versions.
 * The set is static, so every instance reads and adds to the same collection, and this class only
 * ever adds to it.
 */
package com.hihonor.devicemanager.device.serviceprovider;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.SharedPreferenceUtils;
import com.hihonor.devicemanager.utils.StringUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * storage for service provider app versions
 */
public class AppVersionInfoStorage {
    private static final String TAG = "AppVerStor";

    /**
     * Static, so it is shared by every instance; getVersionUpdatedPkgNames returns this same set,
     * so callers see any later additions.
     */
    private static Set<String> updatedAppNames = new HashSet<>();

    private final String appVersionSPName = "serviceProviderAppVersion";

    private final Context context;

    private final SharedPreferenceUtils appVersionSP;

    public AppVersionInfoStorage(Context context) {
        this.context = context;
        appVersionSP = new SharedPreferenceUtils(context, appVersionSPName);
    }

    /**
     * Returns "" when there is no package manager or the package is not installed; otherwise
     * returns versionName, which may be null.
     */
    private String getAppCurrentVersion(String appName) {
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            DMLog.e(TAG, "getAppCurrentVersion: package manager is null");
            return "";
        }

        String version = "";
        try {
            PackageInfo targetPackageInfo = packageManager.getPackageInfo(appName, 0);
            if (targetPackageInfo != null) {
                version = targetPackageInfo.versionName;
            }
        } catch (PackageManager.NameNotFoundException | RuntimeException exception) {
            DMLog.e(TAG, "getAppCurrentVersion: catch NameNotFoundException: " + appName);
            version = "";
        }
        return version;
    }

    public void clearAppVersionAndSave() {
        DMLog.i(TAG, "clearAppVersionAndSave");
        appVersionSP.clear();
    }

    public Set<String> getVersionUpdatedPkgNames() {
        return updatedAppNames;
    }

    public void readAppVersionAndSave(Set<String> appNames) {
        Map<String, String> appVersion = new HashMap<>();
        // All current versions are read before any comparison, so the snapshot written at the end
        // covers exactly the names passed in.
        appNames.forEach(appName -> appVersion.put(appName, getAppCurrentVersion(appName)));
        for (Map.Entry<String, String> entry : appVersion.entrySet()) {
            String appName = entry.getKey();
            String currentVersion = entry.getValue();
            if (TextUtils.isEmpty(appName)) {
                continue;
            }
            String spVersion = appVersionSP.getString(appName, "");
            // An empty stored version counts as a change, so on the first run every app is
            // flagged. Other examples: stored "2.1" with current "2.2" is flagged, and stored
            // "2.1" for a package that is no longer installed (current "") is also flagged.
            if (TextUtils.isEmpty(spVersion) || !spVersion.equals(currentVersion)) {
                DMLog.i(TAG, StringUtils.handlePkgName(appName) + " sp:" + spVersion + ",cur:" + currentVersion);
                updatedAppNames.add(appName);
            }
        }
        DMLog.i(TAG, "readAppVersionAndSave: appVersion: " + appVersion);
        // Clearing before rewriting drops stored versions of apps that are not in this call's set,
        // so the next comparison uses only this snapshot.
        appVersionSP.clear();
        appVersion.keySet().forEach(key -> appVersionSP.putString(key, appVersion.get(key)));
    }
}
