/*
 * Represents a scene event backed by one system capability item, with the capability type pinned
 * to "phone". Its request comes from SystemEventMapper. Its display text concatenates the item's
 * dialog-builder outputs. Type and dialog builders are read from itemInfo, so itemInfo must be set
 * first.
 */
package com.hihonor.magichome.scene.ui.system;

import android.content.Context;

import androidx.annotation.NonNull;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.scene.domain.SceneConstant;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;
import com.hihonor.magichome.scene.ability.model.SystemCapabilityItemInfo;
import com.hihonor.magichome.scene.infrastructure.entity.common.AbstractConditionReq;
import com.hihonor.magichome.scene.ui.entity.EventCapability;
import com.hihonor.magichome.scene.ui.service.mapper.event.SystemEventMapper;

import java.util.List;

/**
 * 事件能力类
 */
public final class SystemEventCapability extends EventCapability {

    public SystemCapabilityItemInfo itemInfo;


    /**
     * Constructor.
     */
    public SystemEventCapability() {
        super();
        // Setting the type keeps the inherited state in line with the getter override below.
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
    public String getCapabilityType() {
        // Always returns "phone", whatever was later stored through the inherited setter.
        return "phone";
    }

    @Override
    public AbstractConditionReq convertDto() {
        // Events are converted with the condition-request mapper method, which gives an
        // AbstractConditionReq.
        return new SystemEventMapper().toConditionReq(this);
    }


    @NonNull
    @Override
    public List<DialogBuilder> getDialogBuilderList() {
        return itemInfo.getDialogBuilderList();
    }


    @Override
    public String getFormat() {
        Context context     = HonorApplication.getContext();
        StringBuilder        nameBuilder = new StringBuilder();
        // Builders lacking output info or content are skipped. The remaining texts are appended
        // back to back, so an item with no usable builders formats as "".
        for (DialogBuilder dialogBuilder : getDialogBuilderList()) {
            if (dialogBuilder.getOutputInfo() == null ||
                    dialogBuilder.getOutputInfo().getContent() == null) {
                continue;
            }
            nameBuilder.append(dialogBuilder.getOutputInfo().getContent().getText(context.getResources()));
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
}
