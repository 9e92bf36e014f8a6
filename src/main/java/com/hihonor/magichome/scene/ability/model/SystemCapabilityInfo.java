/*
 * Describes one system capability as a tree. Each node holds its own category, package, type,
 * icon, label, id and description values, an optional tip, item entries arranged as a list of
 * lists, and a flat list of child SystemCapabilityInfo entries. Every list is stored and returned
 * by reference. @Keep stops code shrinking from removing or renaming the class and its members.
 */
package com.hihonor.magichome.scene.ability.model;

import androidx.annotation.Keep;

import com.hihonor.magichome.scene.base.constant.SceneCapabilityCategory;

import java.util.List;

@Keep
public final class SystemCapabilityInfo {
    @SceneCapabilityCategory
    private String capabilityCategory;
    private String packageName;
    private String type;
    private int icon;
    private int labelResId;
    /**
     * Plain int identifier with no range enforced here; it stays zero until it is set.
     */
    private int id;
    private int descriptionResId;

    private SystemCapabilityTipInfo tip;
    /**
     * Nested item lists: the outer index selects an inner list of SystemCapabilityItemInfo, the
     * same list-of-lists layout used in SystemCapabilities.
     */
    private List<List<SystemCapabilityItemInfo>> itemInfoList;
    /**
     * Child capabilities of this same class, which lets entries nest to any depth.
     */
    private List<SystemCapabilityInfo> capabilityInfoList;

    @SceneCapabilityCategory
    public String getCapabilityCategory() {
        return capabilityCategory;
    }

    public void setCapabilityCategory(@SceneCapabilityCategory String capabilityCategory) {
        this.capabilityCategory = capabilityCategory;
    }

    public List<List<SystemCapabilityItemInfo>> getItemInfoList() {
        return itemInfoList;
    }

    public void setItemInfoList(List<List<SystemCapabilityItemInfo>> itemInfoList) {
        this.itemInfoList = itemInfoList;
    }
    public List<SystemCapabilityInfo> getCapabilityInfoList() {
        return capabilityInfoList;
    }

    public void setCapabilityInfoList(List<SystemCapabilityInfo> capabilityInfoList) {
        this.capabilityInfoList = capabilityInfoList;
    }

    public int getDescriptionResId() {
        return descriptionResId;
    }

    public void setDescriptionResId(int descriptionResId) {
        this.descriptionResId = descriptionResId;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getLabelResId() {
        return labelResId;
    }

    public void setLabelResId(int labelResId) {
        this.labelResId = labelResId;
    }

    public SystemCapabilityTipInfo getTip() {
        return tip;
    }

    public void setTip(SystemCapabilityTipInfo tip) {
        this.tip = tip;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isValid() {
        return this.labelResId <= 0 && this.capabilityInfoList.isEmpty();
    }
}
