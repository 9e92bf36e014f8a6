/*
 * Plain mutable pair of strings, key and value; both start null and are read and written only
 * through the getters and setters, which do no checks.
 */
package com.hihonor.magichome.pref;

import androidx.annotation.Keep;

/**
 * 家庭设置项（键值对），HomeDetailInfo 的 settingList 元素，如房间、文件夹的排序
 */
@Keep
public class PrefItem {
    private String settingKey;

    private String settingValue;

    public String getSettingKey() {
        return settingKey;
    }

    public void setSettingKey(String settingKey) {
        this.settingKey = settingKey;
    }

    public String getSettingValue() {
        return settingValue;
    }

    public void setSettingValue(String settingValue) {
        this.settingValue = settingValue;
    }
}
