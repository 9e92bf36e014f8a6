/*
 * Wraps one system capability item as a phone event capability whose type, dialog steps and
 * display text all come from the item info. getFormat joins the output text of each dialog step,
 * resolved against the application context's resources. convertDto sends the capability to the
 * create-event mapper under "phone" to build a request. setItemInfo must be called before getType,
 * getDialogBuilderList or getFormat is used, because each of them reads itemInfo directly.
 */
package com.hihonor.magichome.scene.event.phone.base;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.magichome.app.LibContext;
import com.hihonor.magichome.scene.ability.model.SystemCapabilityInfo;
import com.hihonor.magichome.scene.ability.model.SystemCapabilityItemInfo;
import com.hihonor.magichome.scene.api.SceneService;
import com.hihonor.magichome.scene.base.constant.SceneConstant;
import com.hihonor.magichome.scene.base.model.base.event.AbstractConditionReq;
import com.hihonor.magichome.scene.base.model.base.event.EventCapability;
import com.hihonor.magichome.scene.base.model.base.event.ICreateEventMapper;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;

import java.util.List;
import java.util.Objects;

public final class SystemEventCapability extends EventCapability {
    private SystemCapabilityInfo capabilityInfo;

    private SystemCapabilityItemInfo itemInfo;

    public SystemEventCapability() {
        super();
        setCapabilityType("phone");
    }

    @Override
    public String getCapabilityType() {
        // This returns the constant regardless of anything later passed to setCapabilityType.
        return "phone";
    }

    @Override
    public String getType() {
        // The event type comes from itemInfo, for example "OpenApp", rather than being fixed per
        // class.
        return itemInfo.getType();
    }

    @Override
    public int getExecutorFlag() {
        return 1;
    }

    @NonNull
    @Override
    public List<DialogBuilder> getDialogBuilderList() {
        return itemInfo.getDialogBuilderList();
    }

    @Override
    public String getFormat() {
        Context mContext = LibContext.getInstance().getAppInfo().getContext();
        StringBuilder format = new StringBuilder();
        // Steps with no output info or no content are skipped, and the rest are concatenated with
        // no separator. For example, texts "When " and "screen locks" give "When screen locks",
        // and an empty list gives "".
        for (DialogBuilder item : getDialogBuilderList()) {
            if (item.getOutputInfo() != null && item.getOutputInfo().getContent() != null) {
                format.append(item.getOutputInfo().getContent().getText(mContext.getResources()));
            }
        }
        return format.toString();
    }

    public SystemCapabilityInfo getCapabilityInfo() {
        return capabilityInfo;
    }

    public void setCapabilityInfo(SystemCapabilityInfo capabilityInfo) {
        this.capabilityInfo = capabilityInfo;
    }

    public void setItemInfo(SystemCapabilityItemInfo itemInfo) {
        this.itemInfo = itemInfo;
    }

    public SystemCapabilityItemInfo getItemInfo() {
        return itemInfo;
    }

    private boolean isAppService() {
        return TextUtils.equals(itemInfo.getType(), "OpenApp")
                || TextUtils.equals(itemInfo.getType(), "ExitApp");
    }

    @Override
    public SceneConstant.EcaSupportStatus getSupportStatus() {
        // This reports whatever the parent's getStatus holds, without recomputing it from
        // itemInfo.
        return getStatus();
    }

    @Override
    public AbstractConditionReq convertDto() {
        // A missing "phone" create mapper causes a NullPointerException here before any conversion
        // starts.
        ICreateEventMapper mapper = SceneService.findCreateEventMapper("phone");
        Objects.requireNonNull(mapper);
        return mapper.voToDto(this);
    }
}
