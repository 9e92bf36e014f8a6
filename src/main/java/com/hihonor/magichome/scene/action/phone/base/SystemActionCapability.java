/*
 * Presents a phone system action as an ActionCapability whose type and dialog pieces come from the
 * attached SystemCapabilityItemInfo, with display text built by joining the resolved text of those
 * pieces. itemInfo must be set with setItemInfo before getType, getDialogBuilderList, getFormat,
 * getAutoName or getOutputInfoList is called, because each of them reads it without a null check.
 * convertDto runs the opposite way from PhoneActionBO.convertCapability, asking the "phone"
 * create-action mapper to rebuild a request from this capability.
 */
package com.hihonor.magichome.scene.action.phone.base;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.hihonor.magichome.app.LibContext;
import com.hihonor.magichome.scene.ability.model.SystemCapabilityInfo;
import com.hihonor.magichome.scene.ability.model.SystemCapabilityItemInfo;
import com.hihonor.magichome.scene.api.SceneService;
import com.hihonor.magichome.scene.base.constant.SceneConstant;
import com.hihonor.magichome.scene.base.model.base.action.AbstractActionReq;
import com.hihonor.magichome.scene.base.model.base.action.ActionCapability;
import com.hihonor.magichome.scene.base.model.base.action.ICreateActionMapper;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogOutputInfo;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

@Keep
public class SystemActionCapability extends ActionCapability {
    private static final String TAG = "SystemActionCapability";

    private SystemCapabilityInfo capabilityInfo;
    private SystemCapabilityItemInfo itemInfo;

    /**
     * "phone" is the same key that convertDto and PhoneActionBO.convertCapability use to look up
     * their mappers.
     */
    public SystemActionCapability() {
        setCapabilityType("phone");
    }

    /**
     * Returns true only for item types exactly equal to "OpenApp" or "CloseApp"; a null type gives
     * false.
     */
    private boolean isAppService() {
        return TextUtils.equals(this.itemInfo.getType(), "OpenApp")
                || TextUtils.equals(this.itemInfo.getType(), "CloseApp");
    }

    @Override
    public AbstractActionReq convertDto() {
        ICreateActionMapper iCreateActionMapper = SceneService.findCreateActionMapper("phone");
        // Throws NullPointerException when no create-action mapper is registered under "phone".
        return Objects.requireNonNull(iCreateActionMapper).voToDto(this);
    }

    /**
     * 自动生成的名称，即格式化后的文本
     */
    @Override
    public String getAutoName() {
        // Returns the same text as getFormat, so it is rebuilt from the current item on each call.
        return getFormat();
    }

    public SystemCapabilityInfo getCapabilityInfo() {
        return capabilityInfo;
    }

    public void setCapabilityInfo(SystemCapabilityInfo capabilityInfo) {
        this.capabilityInfo = capabilityInfo;
    }

    @NonNull
    @Override
    public List<DialogBuilder> getDialogBuilderList() {
        return itemInfo.getDialogBuilderList();
    }

    @Override
    public int getExecutorFlag() {
        return 1;
    }

    /**
     * 根据dialogBuilderList 填写format
     */
    @Override
    public String getFormat() {
        // The application context's resources are used to resolve each piece's text.
        Context context = LibContext.getInstance().getAppInfo().getContext();
        StringBuilder builder = new StringBuilder();
        for (DialogBuilder dialogBuilder : getDialogBuilderList()) {
            // Pieces with no output info, or with output info but no content, are skipped and add
            // nothing.
            if (dialogBuilder.getOutputInfo() == null || dialogBuilder.getOutputInfo().getContent() == null) {
                continue;
            }
            // Texts are joined with no separator, so "Turn on " and "WLAN" give "Turn on WLAN",
            // and any spacing must come from the pieces themselves. An empty builder list gives an
            // empty string.
            builder.append(dialogBuilder.getOutputInfo().getContent().getText(context.getResources()));
        }
        return builder.toString();
    }

    public SystemCapabilityItemInfo getItemInfo() {
        return itemInfo;
    }

    public void setItemInfo(SystemCapabilityItemInfo itemInfo) {
        this.itemInfo = itemInfo;
    }

    public List<DialogOutputInfo> getOutputInfoList() {
        // Unlike getFormat, this keeps builders that have no output info, as null entries, so the
        // list has one entry per builder.
        return getDialogBuilderList().stream().map(DialogBuilder::getOutputInfo).collect(Collectors.toList());
    }

    @Override
    public SceneConstant.EcaSupportStatus getSupportStatus() {
        return getStatus();
    }

    @Override
    public String getType() {
        // The type comes from the item, for example "OpenApp", not from the "phone" capability
        // type set in the constructor.
        return itemInfo.getType();
    }


}
