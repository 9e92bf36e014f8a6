/*
 * Represents a phone-side system action in a scene that is built from a selected capability item.
 * The item's dialog builders drive the display text, the output list and the type, and convertDto
 * passes the whole object to a mapper to build the request. getFormat joins the rendered output
 * text of the builders, and getAutoName reuses it. itemInfo must be set before
 * getDialogBuilderList, getFormat, getOutputInfoList, getAutoName or getType is called, because
 * each of them reads it without a null check.
 */
package com.hihonor.magichome.scene.ui.system;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.scene.domain.SceneConstant;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogOutputInfo;
import com.hihonor.magichome.scene.ability.model.SystemCapabilityInfo;
import com.hihonor.magichome.scene.ability.model.SystemCapabilityItemInfo;
import com.hihonor.magichome.scene.infrastructure.entity.common.AbstractActionReq;
import com.hihonor.magichome.scene.ui.entity.ActionCapability;
import com.hihonor.magichome.scene.ui.service.mapper.action.SystemActionMapper;

import java.util.List;
import java.util.stream.Collectors;

/**
 * @ClassName: SystemActionCapability
 * @Description: 系统动作
 */
@Keep
public class SystemActionCapability extends ActionCapability {
    public static final String TAG = "SystemActionCapability";
    /**
     * This class only stores and returns it; the item, not this group, drives the text and the
     * type.
     */
    public SystemCapabilityInfo capabilityInfo;

    /**
     * Source of the dialog builders and of the type reported by getType.
     */
    public SystemCapabilityItemInfo itemInfo;

    public SystemActionCapability() {
        // Every instance reports the capability type "phone" from construction on.
        setCapabilityType("phone");
    }

    @Override
    public AbstractActionReq convertDto() {
        // A fresh mapper is made on each call, so the request reflects the fields as they are at
        // that moment.
        SystemActionMapper dtoConverter = new SystemActionMapper();
        return dtoConverter.toDto(this);
    }

    @Override
    public String getAutoName() {
        return getFormat();
    }

    public SystemCapabilityInfo getCapabilityInfo() {
        return capabilityInfo;
    }

    @Override
    public int getExecutorFlag() {
        return 1;
    }

    @Override
    @NonNull
    public List<DialogBuilder> getDialogBuilderList() {
        return itemInfo.getDialogBuilderList();
    }

    @Override
    public String getFormat() {
        Context context = HonorApplication.getAppContext();
        StringBuilder sb = new StringBuilder();
        for (DialogBuilder builder : getDialogBuilderList()) {
            // Builders with no output or no content add nothing, and no separator is inserted, so
            // texts "On", missing, "Wi-Fi" give "OnWi-Fi".
            if (builder.getOutputInfo() != null && builder.getOutputInfo().getContent() != null) {
                sb.append(builder.getOutputInfo().getContent().getText(context.getResources()));
            }
        }
        return sb.toString();
    }

    public SystemCapabilityItemInfo getItemInfo() {
        return itemInfo;
    }

    public List<DialogOutputInfo> getOutputInfoList() {
        // Unlike getFormat, null output infos are kept, so the list is as long as the builder
        // list.
        return getDialogBuilderList().stream().map(DialogBuilder::getOutputInfo).collect(Collectors.toList());
    }

    @Override
    public SceneConstant.EcaSupportStatus getSupportStatus() {
        return getStatus();
    }

    @Override
    public String getType() {
        return itemInfo.getType();
    }

    public void setCapabilityInfo(SystemCapabilityInfo capabilityInfo) {
        this.capabilityInfo = capabilityInfo;
    }

    public void setItemInfo(SystemCapabilityItemInfo itemInfo) {
        this.itemInfo = itemInfo;
    }
}
