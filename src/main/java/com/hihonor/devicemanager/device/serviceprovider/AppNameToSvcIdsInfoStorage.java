/*
 * Persists a map from app name to a list of service ids in a SharedPreferences file named by
 * spName. Each app name becomes one key whose value is the JSON text of its list. clearAndSave
 * wipes the file before writing, so stored content is always the last saved map minus entries with
 * empty names. readAppNameToSvcIds parses the entries back, and readSvcIds flattens them into one
 * set of ids.
 */
package com.hihonor.devicemanager.device.serviceprovider;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.JsonUtils;
import com.hihonor.devicemanager.utils.SharedPreferenceUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * storage for app name to service ids
 */
public class AppNameToSvcIdsInfoStorage {
    private static final String TAG = "AppNameStorage";

    private final String spName = "appNameToSvcIds";

    private final Context context;

    private final SharedPreferenceUtils appNameToSvcIdsSP;

    public AppNameToSvcIdsInfoStorage(Context context) {
        this.context = context;
        appNameToSvcIdsSP = new SharedPreferenceUtils(context, spName);
    }

    public void clearAndSave(Map<String, List<String>> appNameToSvcIds) {
        // Clearing happens before the null and empty check, so saving null or an empty map leaves
        // the storage empty.
        appNameToSvcIdsSP.clear();
        if (appNameToSvcIds == null || appNameToSvcIds.isEmpty()) {
            return;
        }
        appNameToSvcIds.forEach((key, value) -> {
            // Entries with a null or empty app name are dropped and never stored.
            if (!TextUtils.isEmpty(key)) {
                appNameToSvcIdsSP.putString(key, JsonUtils.readJsonFromObject(value));
            }
        });
    }

    public Map<String, List<String>> readAppNameToSvcIds() {
        Map<String, List<String>> appNameToSvcIds = new HashMap<>();
        Map<String, ?> spValue = appNameToSvcIdsSP.getAll();
        if (spValue == null || spValue.isEmpty()) {
            return appNameToSvcIds;
        }
        spValue.keySet().forEach(key -> {
            Object valueObj = spValue.get(key);
            // Only String values are parsed; any other stored type is logged and skipped.
            if (!(valueObj instanceof String)) {
                DMLog.i(TAG, "invalid obj, appName: " + key + ", valueObj: " + valueObj);
                return;
            }
            List<String> svcIds = JsonUtils.readArrayFromJson((String) valueObj, String.class);
            // A value that parses to null or to an empty list is left out, so an app saved with an
            // empty list does not come back from this read.
            if (svcIds == null || svcIds.isEmpty()) {
                return;
            }
            appNameToSvcIds.put(key, svcIds);
        });
        return appNameToSvcIds;
    }

    public Set<String> readSvcIds() {
        Set<String> svcIds = new HashSet<>();
        // Merges all lists into one set, so duplicates collapse; for example, {a:[x,y], b:[y]}
        // gives {x,y}.
        readAppNameToSvcIds().forEach((key, value) -> {
            if (value == null || value.isEmpty()) {
                return;
            }
            svcIds.addAll(value);
        });
        return svcIds;
    }
}
