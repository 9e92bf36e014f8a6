/*
 * Describes one displayed system capability entry: category, id, type, label, description and icon
 * resources, a tip, a package name, child capabilities of the same type and a two-level list of
 * SystemCapabilityItemInfo rows. Every field is set through a setter or directly and read back
 * through its getter.
 */
package com.hihonor.magichome.scene.domain.entity;

import androidx.annotation.Keep;

import java.util.List;

/**
 * <pre>
 *     desc : 系统能力具体要展示的数据，如某一条展示条目
 * </pre>
 */
@Keep
public final class SystemCapabilityInfo {

    @SceneCapabilityCategory
    public String capabilityCategory;

    /**
     * Children of the same type, so entries can form a tree; the setter stores the caller's list
     * as is.
     */
    public List<SystemCapabilityInfo> capabilityInfoList;

    /**
     * 该能力的id
     */
    public int id;

    /**
     * 能力类型
     */
    public String type;

    /**
     * 系统能力label对应的资源
     */
    public int labelResId;

    /**
     * 能力的说明文字
     */
    public int descriptionResId;

    /**
     * 能力对应的icon
     */
    public int icon;

    /**
     * 能力的提示，如解锁提示
     */
    public SystemCapabilityTipInfo tip;

    /**
     * Stored and returned by reference, so edits made through the getter change this entry.
     */
    public List<List<SystemCapabilityItemInfo>> itemInfoList;

    public String packageName;

    @SceneCapabilityCategory
    public String getCapabilityCategory() {
        return capabilityCategory;
    }

    public List<SystemCapabilityInfo> getCapabilityInfoList() {
        return capabilityInfoList;
    }

    public int getDescriptionResId() {
        return descriptionResId;
    }

    public int getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public List<List<SystemCapabilityItemInfo>> getItemInfoList() {
        return itemInfoList;
    }

    public int getLabelResId() {
        return labelResId;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * Null until set; SystemCapabilityTipInfo.isInvalid tells whether a tip carries any content.
     */
    public SystemCapabilityTipInfo getTip() {
        return tip;
    }

    public String getType() {
        return type;
    }

    public boolean isValid() {
        return labelResId <= 0 && capabilityInfoList.isEmpty();
    }

    /**
     * Only this setter carries the category annotation, so lint checks values passed here but not
     * those assigned to other fields.
     */
    public void setCapabilityCategory(@SceneCapabilityCategory String capabilityCategory) {
        this.capabilityCategory = capabilityCategory;
    }

    public void setCapabilityInfoList(List<SystemCapabilityInfo> capabilityInfoList) {
        this.capabilityInfoList = capabilityInfoList;
    }

    public void setDescriptionResId(int descriptionResId) {
        this.descriptionResId = descriptionResId;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setItemInfoList(List<List<SystemCapabilityItemInfo>> itemInfoList) {
        this.itemInfoList = itemInfoList;
    }

    public void setLabelResId(int labelResId) {
        this.labelResId = labelResId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setTip(SystemCapabilityTipInfo tip) {
        this.tip = tip;
    }

    public void setType(String type) {
        this.type = type;
    }
}
