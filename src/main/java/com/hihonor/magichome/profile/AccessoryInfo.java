/*
 * Holds one accessory's type, battery, connection and ANC values as a fastjson bean. Each field
 * and its getter and setter carry the same JSON key, so both reading and writing use "type",
 * "battery", "connection" and "ANC". Equality and hashing cover all four fields, but toString
 * leaves ANC out.
 */
package com.hihonor.magichome.profile;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Objects;

/**
 * 配件信息的数据类。
 */
@Keep
public class AccessoryInfo {
    /**
     * 音频类型配件。
     */
    public static final String ACCESSORY_TYPE_AUDIO = "audio";

    /**
     * 电池样式：普通。
     */
    public static final int BATTERY_STYLE_NORMAL = 1;

    /**
     * 电池样式：耳机。
     */
    public static final int BATTERY_STYLE_HEADSET = 3;

    /**
     * 连接状态：不展示。
     */
    public static final int CONNECTION_DISPLAY_N = 0;

    /**
     * 连接状态：展示。
     */
    public static final int CONNECTION_DISPLAY_Y = 1;

    /**
     * The key on the field matches the key on both accessors, so the JSON name stays "type"
     * whether fastjson binds through the field or the methods.
     */
    @JSONField(name = "type")
    private String mType;

    @JSONField(name = "battery")
    private int mBattery;

    @JSONField(name = "connection")
    private int mConnection;

    @JSONField(name = "ANC")
    private int mAnc;

    @Override
    public String toString() {
        // ANC is not printed, so two instances that differ only in ANC print the same text but are
        // not equal.
        return "AccessoryInfo{type='" + mType + "', battery=" + mBattery + ", connection=" + mConnection + "}";
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        // Because this compares getClass, a subclass instance never equals an AccessoryInfo, even
        // when every field matches.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final AccessoryInfo that = (AccessoryInfo)obj;
        if (mAnc != that.mAnc || mBattery != that.mBattery || mConnection != that.mConnection
            || !Objects.equals(mType, that.mType)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal objects always get equal hash
        // codes.
        return Objects.hash(mAnc, mBattery, mConnection, mType);
    }

    @JSONField(name = "type")
    public String getType() {
        return mType;
    }

    @JSONField(name = "type")
    public void setType(String type) {
        mType = type;
    }

    @JSONField(name = "battery")
    public int getBattery() {
        return mBattery;
    }

    @JSONField(name = "battery")
    public void setBattery(int battery) {
        mBattery = battery;
    }

    @JSONField(name = "connection")
    public int getConnection() {
        return mConnection;
    }

    @JSONField(name = "connection")
    public void setConnection(int connection) {
        mConnection = connection;
    }

    @JSONField(name = "ANC")
    public int getAnc() {
        return mAnc;
    }

    @JSONField(name = "ANC")
    public void setAnc(int anc) {
        mAnc = anc;
    }
}
