/*
 * Holds one quick-menu entry read by fastjson: a switch description, a list of content items, a
 * list of accessory items and offline info. Each is bound to its JSON key by @JSONField on both
 * the field and its accessors. The getters and setters read and write the references as they are,
 * so a list passed to a setter is stored as given and later changes to it show through. equals,
 * hashCode and toString all use the same four values, and two instances match only when every part
 * matches by its own equals.
 */
package com.hihonor.magichome.profile;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;
import java.util.Objects;

/**
 * quickMenuinfo
 *
 */
@Keep
public class QuickMenuInfo {
    /**
     * and
     * */
    public static final String CONDITION_LOGIC_AND = "and";

    /**
     * or
     * */
    public static final String CONDITION_LOGIC_OR= "or";

    /**
     * Public as well as exposed through getOfflineInfo and setOfflineInfo, so other code can write
     * it directly without going through the setter.
     */
    @JSONField(name = "offlineInfo")
    public OfflineInfo mOfflineInfo;

    @JSONField(name = "switchInfo")
    private SwitchInfo switchInfo;

    @JSONField(name = "content")
    private List<ContentInfo> content;

    @JSONField(name = "accessoryInfo")
    private List<AccessoryInfo> mAccessoryInfoList;

    /**
     * An exact class match is required, so a subclass instance never equals a QuickMenuInfo.
     * Objects.equals treats two null parts as equal, and the list parts compare element by element
     * in order.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        QuickMenuInfo that = (QuickMenuInfo) obj;
        return Objects.equals(mAccessoryInfoList, that.mAccessoryInfoList)
                && Objects.equals(content, that.content)
                && Objects.equals(switchInfo, that.switchInfo)
                && Objects.equals(mOfflineInfo, that.mOfflineInfo);
    }

    /**
     * 获取附加信息
     *
     * @return 附加信息
     */
    @JSONField(name = "accessoryInfo")
    public List<AccessoryInfo> getAccessoryInfo() {
        return mAccessoryInfoList;
    }

    /**
     * 获取设备主控件内容
     *
     * @return 设备主控件内容
     */
    @JSONField(name = "content")
    public List<ContentInfo> getContent() {
        return content;
    }

    /**
     * 获取离线信息
     *
     * @return 离线信息
     */
    @JSONField(name = "offlineInfo")
    public OfflineInfo getOfflineInfo() {
        return mOfflineInfo;
    }

    /**
     * 获取开关请求信息
     *
     * @return 开关请求信息
     */
    @JSONField(name = "switchInfo")
    public SwitchInfo getSwitchInfo() {
        return switchInfo;
    }

    @Override
    public int hashCode() {
        // Hashes the same four values that equals compares, so equal objects get equal hash codes.
        // If a stored list changes after this object is used as a hash key, the hash changes with
        // it.
        return Objects.hash(mAccessoryInfoList, content, switchInfo, mOfflineInfo);
    }

    /**
     * 设置附加信息
     *
     * @param accessoryInfo 附加信息
     */
    @JSONField(name = "accessoryInfo")
    public void setAccessoryInfo(List<AccessoryInfo> accessoryInfo) {
        mAccessoryInfoList = accessoryInfo;
    }

    /**
     * 设置设备主控件内容
     *
     * @param content 设备主控件内容
     */
    @JSONField(name = "content")
    public void setContent(List<ContentInfo> content) {
        this.content = content;
    }

    /**
     * 设置离线信息
     *
     * @param offlineInfo 离线信息
     */
    @JSONField(name = "offlineInfo")
    public void setOfflineInfo(OfflineInfo offlineInfo) {
        mOfflineInfo = offlineInfo;
    }

    /**
     * 设置开关请求信息
     *
     * @param switchInfo 开关请求信息
     */
    @JSONField(name = "switchInfo")
    public void setSwitchInfo(SwitchInfo switchInfo) {
        this.switchInfo = switchInfo;
    }

    @Override
    public String toString() {
        return "QuickMenuInfo{"
                + "switchInfo=" + switchInfo
                + ", content=" + content
                + ", accessoryInfo=" + mAccessoryInfoList
                + ", offlineInfo=" + mOfflineInfo
                + '}';
    }
}
