/*
 * Holds a watch's settings as read or written with fastjson: a last-modified timestamp plus two
 * lists of setting entries, bound to the JSON keys "settings" and "updatedSettings". Each entry
 * carries a URI, its own timestamp and a string value.
 */
package com.dorbebex.kidswatch.app.business.setting.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class WatchSettingsBean implements Serializable {
    /**
     * Has no JSON rename, so its key follows the property name; it stays 0 until set.
     */
    private long lastModifiedTs;

    @JSONField(name = "settings")
    private List<SettingsBean> settingsBeanList;

    @JSONField(name = "updatedSettings")
    private List<SettingsBean> updatedSettingsBeanList;

    public long getLastModifiedTs() {
        return lastModifiedTs;
    }

    public List<SettingsBean> getSettingsBeanList() {
        return settingsBeanList;
    }

    public List<SettingsBean> getUpdatedSettingsBeanList() {
        return updatedSettingsBeanList;
    }

    public void setLastModifiedTs(long lastModifiedTs) {
        this.lastModifiedTs = lastModifiedTs;
    }

    /**
     * Stores the caller's list itself, and the getter hands back that same list, so both sides
     * share one list.
     */
    public void setSettingsBeanList(List<SettingsBean> mSettingsBeanList) {
        this.settingsBeanList = mSettingsBeanList;
    }

    public void setUpdatedSettingsBeanList(List<SettingsBean> mUpdatedSettingsBeanList) {
        this.updatedSettingsBeanList = mUpdatedSettingsBeanList;
    }

    @Override
    public String toString() {
        return "WatchSettingsBean{"
                + "lastModifiedTs=" + lastModifiedTs
                + ", settingsBeanList=" + settingsBeanList
                + ", updatedSettingsBeanList=" + updatedSettingsBeanList
                + '}';
    }

    public static class SettingsBean implements Serializable {
        private String uri;
        private long ts;
        /**
         * Starts at "0", so an entry built or parsed without a value reports "0" rather than null;
         * an explicit setValue(null) still replaces it.
         */
        private String value = "0";

        public long getTs() {
            return ts;
        }

        public String getUri() {
            return uri;
        }

        public String getValue() {
            return value;
        }

        public void setTs(long ts) {
            this.ts = ts;
        }

        public void setUri(String uri) {
            this.uri = uri;
        }

        public void setValue(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return "SettingsBean{" + "uri='" + uri + '\'' + ", ts=" + ts + ", value='" + value + '\'' + '}';
        }
    }
}
