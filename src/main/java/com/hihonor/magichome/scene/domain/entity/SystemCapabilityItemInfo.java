/*
 * Describes one row in a capability entry's list of system actions: a type, a display title, a
 * label resource, a tip, the UI kind given by uiType, nested rows for group or multi-step kinds,
 * and dialog builders for the input page. Equality and hashing include every field, nested lists
 * among them, so comparing two trees walks their whole content; toString prints only type and
 * uiType.
 */
package com.hihonor.magichome.scene.domain.entity;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;

import java.util.List;
import java.util.Objects;

/**
 * <pre>
 *     desc : 一条能力展示条目具体对应的系统动作列表内的数据
 * </pre>
 */
@Keep
public class SystemCapabilityItemInfo {

    public String type;

    /**
     * 方便展示使用的标题
     */
    public String title;

    /**
     * 如果 uiType = {@link SystemCapabilityItemUiType#MULTI_STEP} 或 {@link SystemCapabilityItemUiType#GROUP} 时需要使用这个值
     */
    public List<List<SystemCapabilityItemInfo>> itemInfoList;

    /**
     * 跳转输入页面时使用的 {@link  DialogBuilder} 列表
     */
    public List<DialogBuilder> dialogBuilderList;

    /**
     * {@link SystemCapabilityTipInfo}
     */
    public SystemCapabilityTipInfo tip;

    public int labelResId;

    /**
     * UI组件类型，请根据这个值来展示。
     * {@link SystemCapabilityItemUiType}
     */
    public @SystemCapabilityItemUiType
    String uiType;

    public List<DialogBuilder> getDialogBuilderList() {
        return dialogBuilderList;
    }

    public List<List<SystemCapabilityItemInfo>> getItemInfoList() {
        return itemInfoList;
    }

    public int getLabelResId() {
        return labelResId;
    }

    public SystemCapabilityTipInfo getTip() {
        return tip;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public @SystemCapabilityItemUiType String getUiType() {
        return uiType;
    }

    public void setDialogBuilderList(List<DialogBuilder> dialogBuilderList) {
        this.dialogBuilderList = dialogBuilderList;
    }

    public void setItemInfoList(List<List<SystemCapabilityItemInfo>> itemInfoList) {
        this.itemInfoList = itemInfoList;
    }

    public void setLabelResId(int labelResId) {
        this.labelResId = labelResId;
    }

    public void setTip(SystemCapabilityTipInfo tip) {
        this.tip = tip;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUiType(@SystemCapabilityItemUiType String uiType) {
        this.uiType = uiType;
    }

    /**
     * Leaves out title, label, tip and nested lists, so log lines stay short but do not show the
     * full row.
     */
    @NonNull
    @Override
    public String toString() {
        return "SystemCapabilityItemInfo{" +
                "type='" + type + '\'' +
                ", uiType=" + uiType +
                '}';
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof SystemCapabilityItemInfo)) {
            return false;
        }
        SystemCapabilityItemInfo other = (SystemCapabilityItemInfo) object;
        if (labelResId != other.labelResId) {
            return false;
        }
        if (!Objects.equals(type, other.type)) {
            return false;
        }
        if (!Objects.equals(title, other.title)) {
            return false;
        }
        if (!Objects.equals(uiType, other.uiType)) {
            return false;
        }
        // List equality is element by element, so both dialog builder lists must hold equal
        // builders in the same order.
        if (!Objects.equals(dialogBuilderList, other.dialogBuilderList)) {
            return false;
        }
        if (!Objects.equals(tip, other.tip)) {
            return false;
        }
        // Nested lists recurse into each row's equals; for example two rows with equal fields
        // whose groups are listed in a different order compare unequal.
        return Objects.equals(itemInfoList, other.itemInfoList);
    }

    @Override
    public int hashCode() {
        // Uses the same seven fields as equals, so equal rows get equal hashes; any nested change
        // alters the hash, so rows used as map keys must not be changed afterwards.
        return Objects.hash(type, labelResId, title, uiType, dialogBuilderList, tip, itemInfoList);
    }
}
