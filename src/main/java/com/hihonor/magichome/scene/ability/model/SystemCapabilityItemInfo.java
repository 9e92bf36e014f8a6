/*
 * Describes one item under a system capability: a type, a label and a secondary label resource id,
 * a title, a uiType from SystemCapabilityItemUiType, dialog builders, a tip, and nested item lists
 * that let items hold further items. Equality and hashing cover all eight fields. toString prints
 * only type and uiType, so two items that print the same can still be unequal.
 */
package com.hihonor.magichome.scene.ability.model;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;

import java.util.List;
import java.util.Objects;

@Keep
public class SystemCapabilityItemInfo {
    private String type;
    private int labelResId;
    private String title;
    @SystemCapabilityItemUiType
    private String uiType;
    private List<DialogBuilder> dialogBuilderList;
    private SystemCapabilityTipInfo tip;
    /**
     * Same list-of-lists layout as in SystemCapabilityInfo but holding this class, so an item tree
     * can nest to any depth and equals recurses through it.
     */
    private List<List<SystemCapabilityItemInfo>> itemInfoList;

    // 次级名称的资源id
    private int labelSubResId;

    public int getLabelSubResId() {
        return labelSubResId;
    }

    public void setLabelSubResId(int labelSubResId) {
        this.labelSubResId = labelSubResId;
    }

    public List<List<SystemCapabilityItemInfo>> getItemInfoList() {
        return itemInfoList;
    }

    public void setItemInfoList(List<List<SystemCapabilityItemInfo>> itemInfoList) {
        this.itemInfoList = itemInfoList;
    }

    public SystemCapabilityTipInfo getTip() {
        return tip;
    }

    public void setTip(SystemCapabilityTipInfo tip) {
        this.tip = tip;
    }
    public int getLabelResId() {
        return labelResId;
    }

    public void setLabelResId(int labelResId) {
        this.labelResId = labelResId;
    }

    public List<DialogBuilder> getDialogBuilderList() {
        return dialogBuilderList;
    }

    public void setDialogBuilderList(List<DialogBuilder> dialogBuilderList) {
        this.dialogBuilderList = dialogBuilderList;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @SystemCapabilityItemUiType
    public String getUiType() {
        return uiType;
    }

    public void setUiType(@SystemCapabilityItemUiType String uiType) {
        this.uiType = uiType;
    }

    @NonNull
    @Override
    public String toString() {
        return "SystemCapabilityItemInfo{" + "type='" + type +
                '\'' + ", uiType=" + uiType + '}';
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SystemCapabilityItemInfo)) {
            return false;
        }
        SystemCapabilityItemInfo checkInfo = (SystemCapabilityItemInfo) obj;
        return labelResId == checkInfo.labelResId
                && Objects.equals(type, checkInfo.type)
                && Objects.equals(title, checkInfo.title)
                && Objects.equals(uiType, checkInfo.uiType)
                && Objects.equals(dialogBuilderList, checkInfo.dialogBuilderList)
                && Objects.equals(tip, checkInfo.tip)
                && Objects.equals(itemInfoList, checkInfo.itemInfoList)
                && labelSubResId == checkInfo.labelSubResId;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the eight fields that equals compares, so equal items get equal hash
        // codes; the tip contributes its identity hash.
        return Objects.hash(type, labelResId, title, uiType,
                dialogBuilderList, tip, itemInfoList, labelSubResId);
    }
}
