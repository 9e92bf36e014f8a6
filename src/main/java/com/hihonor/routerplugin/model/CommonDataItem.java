package com.hihonor.routerplugin.model;

import java.io.Serializable;

/**
 * CommonDataItem
 *
 */
public class CommonDataItem implements Serializable {
    /**
     * Changing this value stops items stored under the old value from being deserialized,
     * including the signal item inside BackupMoreSettingModel.
     */
    private static final long serialVersionUID = -2788623292434891852L;

    /**
     * A new item has type, key, icon id and wifi mode 0, name and info null, and is unchecked.
     * Type, info and key have no setter in this class.
     */
    private int mType;

    private String mName;

    private String mInfo;

    private boolean mIsChecked = false;

    private int mIconId;

    private int mKey;

    private int mWifiMode;

    /**
     * 获取图标
     *
     * @return 图标
     */
    public int getIconId() {
        return mIconId;
    }

    /**
     * 获取info标识
     *
     * @return info标识
     */
    public String getInfo() {
        return mInfo;
    }

    /**
     * 获取 key标识
     *
     * @return key标识
     */
    public int getKey() {
        return mKey;
    }

    /**
     * 获取名字
     *
     * @return 名字
     */
    public String getName() {
        return mName;
    }

    /**
     * 获取类型
     *
     * @return 类型
     */
    public int getType() {
        return mType;
    }

    /**
     * 获取wifi模式
     *
     * @return wifi模式
     */
    public int getWifiMode() {
        return mWifiMode;
    }

    /**
     * 是否选中
     *
     * @return 选中为true,否则为false
     */
    public boolean isChecked() {
        return mIsChecked;
    }

    /**
     * 设置icon
     *
     * @param iconId 图标
     */
    public void setIconId(final int iconId) {
        mIconId = iconId;
    }

    /**
     * 设置名称
     *
     * @param name 名称
     */
    public void setName(final String name) {
        mName = name;
    }

    /**
     * 设置wifi模式
     *
     * @param wifiMode wifi模式
     */
    public void setWifiMode(final int wifiMode) {
        mWifiMode = wifiMode;
    }
}
