/*
 * Serializable description of one configurable feature: a name, an optional enabled flag and a
 * string-to-string property map. Gson maps each field to the JSON key held in the matching public
 * constant.
 */
package com.hihonor.android.support.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

public class Function implements Serializable {

    /**
     * The three constants serve as the Gson JSON keys for the fields below, so other code can use
     * the same strings when it reads or builds this JSON.
     */
    public static final String NAME = "name";

    public static final String ENABLE = "enable";

    public static final String PROPS = "props";

    /**
     * 功能名称。
     */
    @SerializedName(NAME)
    private String name;

    /**
     * 是否启用。
     */
    @SerializedName(ENABLE)
    private Boolean enable;

    /**
     * 属性。
     */
    @SerializedName(PROPS)
    private Map<String, String> props;

    public String getName() {
        return name;
    }

    /**
     * 获取属性值。
     *
     * @param key 属性的键
     * @return 属性值
     */
    public String getProp(String key) {
        // With no map set, for example when the JSON had no props key, the lookup yields null
        // rather than throwing, just as it does for an absent key.
        if (props == null) {
            return null;
        }
        return props.get(key);
    }

    public Map<String, String> getProps() {
        return props;
    }

    public Boolean isEnable() {
        return enable;
    }

    public void setEnable(Boolean enable) {
        this.enable = enable;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * 设置属性值。
     *
     * @param key 属性的键
     * @param value 属性值
     * @return 原属性值
     */
    public String setProp(String key, String value) {
        // Writes only into a map that already exists, set either through setProps or by Gson; with
        // no map it stores nothing and returns null. Otherwise it returns Map.put's previous value
        // for the key, or null if the key was new.
        if (props == null) {
            return null;
        }
        return props.put(key, value);
    }

    public void setProps(Map<String, String> props) {
        this.props = props;
    }

    @Override
    public String toString() {
        return "Function{" + "name='" + name + '\'' + ", enable=" + enable + ", props=" + props + '}';
    }
}
