/*
 * Pairs one config key with a MergeConfigValue that holds its type, value id and value text; both
 * fields are public and can also be reached through accessors.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.ai.bean;

import androidx.annotation.Keep;

/**
 * 模型: 合并配置属性
 */
@Keep
public class MergeConfig {
    public String key;
    public MergeConfigValue value;

    public MergeConfig() {
    }

    public String getKey() {
        return key;
    }

    public MergeConfigValue getValue() {
        return value;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(MergeConfigValue value) {
        this.value = value;
    }
}
