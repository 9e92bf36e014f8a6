/*
 * Holds a current version string and a minimum supported version string. It can be built from a
 * JSON object or turned into one under the KEY_CURRENT_VERSION and KEY_MIN_VERSION keys, logging
 * instead of throwing when JSON handling fails.
 */
package com.hihonor.deviceauthengine.structs;

import com.hihonor.deviceauthengine.constants.GlobalConstants;
import com.hihonor.deviceauthengine.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionInfo {
    private static final String TAG = "HichainDevAuthVersion";

    private String mCurrentVersion;

    private String mSupportMinVersion;

    public VersionInfo() {
    }

    public VersionInfo(String curVersion, String minVersion) {
        this.mCurrentVersion = curVersion;
        this.mSupportMinVersion = minVersion;
    }

    /**
     * A null json leaves both fields null. The fields are read in order, so if the current version
     * is present but the minimum is missing, the current version is kept and the minimum stays
     * null. If the current version is missing, both stay null, and the payload is logged at debug
     * level before the error.
     */
    public VersionInfo(JSONObject json) {
        if (json != null) {
            try {
                this.mCurrentVersion = json.getString(GlobalConstants.KEY_CURRENT_VERSION);
                this.mSupportMinVersion = json.getString(GlobalConstants.KEY_MIN_VERSION);
            } catch (JSONException e) {
                LogUtils.debug(TAG, json.toString());
                LogUtils.error(TAG, "generate version info object from json object error");
            }
        }
    }

    public String getCurrentVersion() {
        return mCurrentVersion;
    }

    /**
     * In org.json, put with a null value removes the key, so a field that was never set is left
     * out of the result rather than written as null. A JSONException is only logged, and whatever
     * was already added is still returned.
     */
    public JSONObject getJsonVersionInfo() {
        JSONObject jsonVersionInfo = new JSONObject();
        try {
            jsonVersionInfo.put(GlobalConstants.KEY_CURRENT_VERSION, mCurrentVersion);
            jsonVersionInfo.put(GlobalConstants.KEY_MIN_VERSION, mSupportMinVersion);
        } catch (JSONException e) {
            LogUtils.error(TAG, "get json version infomation failed");
        }
        return jsonVersionInfo;
    }

    public String getSupportMinVersion() {
        return mSupportMinVersion;
    }

    public void setCurrentVersion(String curVersion) {
        this.mCurrentVersion = curVersion;
    }

    public void setSupportMinVersion(String minVersion) {
        this.mSupportMinVersion = minVersion;
    }
}
