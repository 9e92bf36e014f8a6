/*
 * Wraps a map of per-platform user settings, which is null until it is set.
 */
package com.hihonor.magichome.thirdplatforms.entity;

import androidx.annotation.Keep;

import java.util.Map;

/**
 * 用户设置记录：各第三方平台的红点是否已查看，值为"1"表示已查看
 *
 */
@Keep
public class RedDotRecord {
    /**
     * Values are typed Object, so a reader checking for "1" has to compare them as strings.
     */
    private Map<String, Object> settings;

    public Map<String, Object> getSettings() {
        return settings;
    }

    public void setSettings(Map<String, Object> settings) {
        this.settings = settings;
    }
}
