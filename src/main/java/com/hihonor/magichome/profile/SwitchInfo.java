/*
 * Describes a switch as a path plus the values that mean on and off, bound to the JSON keys path,
 * on and off through @JSONField. The on and off values are typed Object, so each keeps whatever
 * runtime type the JSON parser produced for it.
 */
package com.hihonor.magichome.profile;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Objects;

/**
 * switchinfo
 *
 */
@Keep
public class SwitchInfo {
    @JSONField(name = "path")
    private String path;

    @JSONField(name = "on")
    private Object on;

    @JSONField(name = "off")
    private Object off;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        SwitchInfo that = (SwitchInfo) obj;
        // Because on and off are Objects, equality follows their runtime types: an Integer 1 does
        // not equal a Long 1 or the String "1".
        return Objects.equals(off, that.off)
                && Objects.equals(on, that.on)
                && Objects.equals(path, that.path);
    }

    /**
     * 开关参数值
     *
     * @return 开关参数值
     */
    @JSONField(name = "off")
    public Object getOff() {
        return off;
    }

    /**
     * 获取参数开启值
     *
     * @return 参数开启值
     */
    @JSONField(name = "on")
    public Object getOn() {
        return on;
    }

    /**
     * 获取开关设备的path
     *
     * @return 开关设备的path
     */
    @JSONField(name = "path")
    public String getPath() {
        return path;
    }

    @Override
    public int hashCode() {
        // Hashes the same three values that equals compares, so equal instances share a hash code.
        return Objects.hash(off, on, path);
    }

    /**
     * 开关参数值
     *
     * @param off 开关值
     */
    @JSONField(name = "off")
    public void setOff(Object off) {
        this.off = off;
    }

    /**
     * 设置参数开启值
     *
     * @param on 设置值
     */
    @JSONField(name = "on")
    public void setOn(Object on) {
        this.on = on;
    }

    /**
     * 设置开关设备的path
     *
     * @param path 设备path
     */
    @JSONField(name = "path")
    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public String toString() {
        return "SwitchInfo{"
                + "path='" + path + '\''
                + ", on=" + on
                + ", off=" + off
                + '}';
    }
}
