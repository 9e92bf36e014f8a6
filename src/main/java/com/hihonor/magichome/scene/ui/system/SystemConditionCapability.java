/*
 * Represents a rule condition backed by one system capability item, with the capability type fixed
 * to "phone". Its request DTO comes from SystemConditionMapper. Its display text is built from the
 * item's dialog builders. Equality and hashing depend only on capabilityInfo and itemInfo, so
 * inherited state does not affect either. itemInfo must be set before calling
 * getDialogBuilderList, getFormat or getType, because each of them dereferences it.
 */
package com.hihonor.magichome.scene.ui.system;

import android.content.res.Resources;

import androidx.annotation.NonNull;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.scene.domain.SceneConstant;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;
import com.hihonor.magichome.scene.ability.model.SystemCapabilityInfo;
import com.hihonor.magichome.scene.ability.model.SystemCapabilityItemInfo;
import com.hihonor.magichome.scene.infrastructure.entity.common.AbstractAdditionalConditionReq;
import com.hihonor.magichome.scene.ui.entity.ConditionCapability;
import com.hihonor.magichome.scene.ui.service.mapper.condition.SystemConditionMapper;

import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

/**
 * 端能力
 */
public class SystemConditionCapability extends ConditionCapability {
    /**
     * capabilityInfo has no setter in this class and is assigned directly. Both fields feed equals
     * and hashCode.
     */
    public SystemCapabilityInfo    capabilityInfo;
    public SystemCapabilityItemInfo itemInfo;


    /**
     * Constructor.
     */
    public SystemConditionCapability() {
        super();
        setCapabilityType("phone");
    }


    public void setItemInfo(SystemCapabilityItemInfo itemInfo) {
        this.itemInfo = itemInfo;
    }


    @Override
    public int getExecutorFlag() {
        return 1;
    }

    @Override
    public AbstractAdditionalConditionReq convertDto() {
        // A new mapper is created for each conversion, so no mapper state is shared between calls.
        return new SystemConditionMapper().toRequest(this);
    }


    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SystemConditionCapability)) {
            return false;
        }
        SystemConditionCapability condition = (SystemConditionCapability) obj;
        // Objects.equals lets two instances with null fields compare equal.
        return Objects.equals(capabilityInfo, condition.capabilityInfo)
                && Objects.equals(itemInfo, condition.itemInfo);
    }

    @NonNull
    @Override
    public List<DialogBuilder> getDialogBuilderList() {
        // Returns the item's own list, so it reflects whatever the item currently holds.
        return itemInfo.getDialogBuilderList();
    }


    @Override
    public String getFormat() {
        Resources  resources     = HonorApplication.getContext().getResources();
        StringBuilder nameBuilder   = new StringBuilder();
        // Texts are joined with no separator. For example, builders whose outputs read "A" and "B"
        // produce "AB". Builders without output info or content are skipped, so if all are skipped
        // the result is an empty string.
        for (DialogBuilder dialogBuilder : getDialogBuilderList()) {
            if (dialogBuilder.getOutputInfo() == null ||
                    dialogBuilder.getOutputInfo().getContent() == null) {
                continue;
            }
            nameBuilder.append(dialogBuilder.getOutputInfo().getContent().getText(resources));
        }
        return nameBuilder.toString();
    }

    @Override
    public SceneConstant.EcaSupportStatus getSupportStatus() {
        return getStatus();
    }

    @Override
    public String getType() {
        return itemInfo.getType();
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, which keeps hashing consistent with
        // equality.
        return Objects.hash(capabilityInfo, itemInfo);
    }

    @NotNull
    @Override
    public String toString() {
        return "SystemConditionCapability{" +
                "capabilityInfo=" + capabilityInfo +
                ", itemInfo=" + itemInfo +
                '}';
    }
}
