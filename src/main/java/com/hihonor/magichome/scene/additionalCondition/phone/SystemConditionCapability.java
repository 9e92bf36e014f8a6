/*
 * Capability entry for one system (phone-local) condition, typed "phone" and built from a
 * SystemCapabilityInfo and a SystemCapabilityItemInfo. Most behaviour comes from the item info:
 * getType, the dialog builder list, and the display text that getFormat joins from the builders'
 * output content. convertDto runs the reverse of PhoneAdditionalConditionBO.convertCapability,
 * handing this object to the "phone" create-condition mapper to build a request. itemInfo must be
 * set before getType, getDialogBuilderList or getFormat is called, or those methods throw
 * NullPointerException.
 */
package com.hihonor.magichome.scene.additionalCondition.phone;

import android.content.res.Resources;

import androidx.annotation.NonNull;

import com.hihonor.magichome.app.LibContext;
import com.hihonor.magichome.scene.ability.model.SystemCapabilityInfo;
import com.hihonor.magichome.scene.ability.model.SystemCapabilityItemInfo;
import com.hihonor.magichome.scene.api.SceneService;
import com.hihonor.magichome.scene.base.constant.SceneConstant;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.AbstractAdditionalConditionReq;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.ConditionCapability;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.ICreateConditionMapper;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;

import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

/**
 * 本地事件类：可以用这个类装载所有的本地事件
 */
public class SystemConditionCapability extends ConditionCapability {

    /**
     * capabilityInfo
     */
    private SystemCapabilityInfo capabilityInfo;

    /**
     * item信息
     */
    private SystemCapabilityItemInfo itemInfo;

    /**
     * The capability type "phone" matches the mapper key that convertDto uses.
     */
    public SystemConditionCapability() {
        this.setCapabilityType("phone");
    }

    @Override
    public AbstractAdditionalConditionReq convertDto() {
        // requireNonNull throws NullPointerException at once if no create-condition mapper is
        // registered under "phone".
        return ((ICreateConditionMapper) Objects.requireNonNull(SceneService.findCreateConditionMapper("phone"))).voToDto(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only the two info fields decide equality; state held in ConditionCapability is ignored,
        // so two entries with the same infos but different status compare equal.
        if (!(o instanceof SystemConditionCapability)) return false;
        SystemConditionCapability that = (SystemConditionCapability) o;
        return Objects.equals(capabilityInfo, that.capabilityInfo) && Objects.equals(itemInfo, that.itemInfo);
    }

    /**
     * 获得capabilityInfo
     *
     * @return capabilityInfo
     */
    public SystemCapabilityInfo getCapabilityInfo() {
        return capabilityInfo;
    }

    /**
     * 获取dialogBuilder列表
     * @return DialogBuilder列表
     */
    @NonNull
    @Override
    public List<DialogBuilder> getDialogBuilderList() {
        // Returns the item info's list directly; a null itemInfo throws NullPointerException.
        return itemInfo.getDialogBuilderList();
    }

    @Override
    public int getExecutorFlag() {
        return 1;
    }

    @Override
    public String getFormat() {
        // Uses the application context's resources, so text resolves without an Activity.
        Resources resources = LibContext.getInstance().getAppInfo().getContext().getResources();
        StringBuilder result = new StringBuilder();
        // Concatenates each builder's text in list order with no separator, skipping builders
        // whose output info or content is null. An empty list yields "", and texts "Wi-Fi" and "
        // connected" yield "Wi-Fi connected".
        for (DialogBuilder builder : getDialogBuilderList()) {
            if (builder.getOutputInfo() != null
                    && builder.getOutputInfo().getContent() != null) {
                result.append(builder.getOutputInfo().getContent().getText(resources));
            }
        }
        return result.toString();
    }

    /**
     * 获得itemInfo
     *
     * @return itemInfo
     */
    public SystemCapabilityItemInfo getItemInfo() {
        return itemInfo;
    }

    @Override
    public SceneConstant.EcaSupportStatus getSupportStatus() {
        // Reports the status stored in the inherited fields.
        return getStatus();
    }

    @Override
    public String getType() {
        // The type comes from the item info, not from the capability type "phone" set in the
        // constructor.
        return itemInfo.getType();
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal objects share a hash code.
        return Objects.hash(capabilityInfo, itemInfo);
    }

    /**
     * 设置capabilityInfo
     *
     * @param capabilityInfo capabilityInfo
     */
    public void setCapabilityInfo(SystemCapabilityInfo capabilityInfo) {
        this.capabilityInfo = capabilityInfo;
    }

    /**
     * 设置itemInfo
     *
     * @param itemInfo itemInfo
     */
    public void setItemInfo(SystemCapabilityItemInfo itemInfo) {
        this.itemInfo = itemInfo;
    }

    @NotNull
    @Override
    public String toString() {
        return "SystemConditionCapability{"
                + "capabilityInfo=" + capabilityInfo
                + ", itemInfo=" + itemInfo
                + '}';
    }
}
