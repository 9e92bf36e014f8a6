package com.hihonor.updater.installsdk.util;

import org.json.JSONObject;

/**
 * Reads values from JSON objects, with defaults for missing keys.
 */
public class JsonUtils2 {
    public static int getInt(JSONObject json, String key) {
        return json == null ? 0 : json.optInt(key, 0);
    }

    /** The text under the key, or null when there is none. */
    public static String getString(JSONObject json, String key) {
        if (json == null || !json.has(key) || json.isNull(key)) {
            return null;
        }
        return json.optString(key);
    }
}
