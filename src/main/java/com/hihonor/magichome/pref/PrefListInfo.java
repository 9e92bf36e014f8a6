package com.hihonor.magichome.pref;

import androidx.annotation.Keep;

import java.util.Map;

/**
 * PrefListInfo
 */
@Keep
public class PrefListInfo {
    private static final String TAG = "PrefListInfo";

    private Map<String, String> keyInfos;

    private Map<String, String> settings;

    /**
     * getKeyInfos 获取 keyInfos
     *
     * @return keyInfos
     */
    public Map<String, String> getKeyInfos() {
        // Returns the stored map itself, so changes a caller makes to it show up in this object.
        return keyInfos;
    }

    /**
     * getSettings 获取 settings
     *
     * @return settings
     */
    public Map<String, String> getSettings() {
        return settings;
    }

    /**
     * setKeyInfos 设置 keyInfos
     *
     * @param keyInfos keyInfos
     */
    public void setKeyInfos(Map<String, String> keyInfos) {
        this.keyInfos = keyInfos;
    }

    /**
     * setSettings 设置 settings
     *
     * @param settings settings
     */
    public void setSettings(Map<String, String> settings) {
        this.settings = settings;
    }
}
