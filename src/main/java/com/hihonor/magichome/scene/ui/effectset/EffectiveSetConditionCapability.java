/*
 * Describes an additional condition of capability type "schedule". Its display text is built by
 * joining the content text of its DialogBuilder list. Conversion to a request object is handed to
 * EffectiveSetConditionMapper. The list must be set through setDialogBuilderList before getFormat
 * runs, because getFormat iterates whatever the field holds.
 */
package com.hihonor.magichome.scene.ui.effectset;

import android.content.Context;

import androidx.annotation.NonNull;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.scene.domain.SceneConstant;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;
import com.hihonor.magichome.scene.infrastructure.entity.common.AbstractAdditionalConditionReq;
import com.hihonor.magichome.scene.ui.entity.ConditionCapability;
import com.hihonor.magichome.scene.ui.service.mapper.condition.EffectiveSetConditionMapper;

import java.util.List;

/**
 * 有效设置
 */
public class EffectiveSetConditionCapability extends ConditionCapability {
    /**
     * Holds the builders whose output content getFormat renders, in list order.
     */
    public List<DialogBuilder> dialogBuilderList;

    public EffectiveSetConditionCapability() {
        setCapabilityType("schedule");
    }

    public void setDialogBuilderList(List<DialogBuilder> dialogBuilderList) {
        this.dialogBuilderList = dialogBuilderList;
    }

    @Override
    public String getType() {
        // Same key that EffectiveSetActivity uses for its result extra.
        return "effective_time_times";
    }

    @Override
    public AbstractAdditionalConditionReq convertDto() {
        // A new mapper is made on each call and given this whole capability.
        return new EffectiveSetConditionMapper().toRequest(this);
    }

    @NonNull
    @Override
    public List<DialogBuilder> getDialogBuilderList() {
        return dialogBuilderList;
    }

    @Override
    public String getFormat() {
        Context context = HonorApplication.getContext();
        StringBuilder builder = new StringBuilder();
        // Builders without output info or without content are skipped. The remaining texts are
        // concatenated with no separator, resolved against the application context's resources.
        for (DialogBuilder dialogBuilder : getDialogBuilderList()) {
            if (dialogBuilder.getOutputInfo() != null
                    && dialogBuilder.getOutputInfo().getContent() != null) {
                builder.append(dialogBuilder.getOutputInfo().getContent().getText(context.getResources()));
            }
        }
        return builder.toString();
    }

    @Override
    public SceneConstant.EcaSupportStatus getSupportStatus() {
        // Reports the status inherited from ConditionCapability unchanged.
        return getStatus();
    }

    @Override
    public int getExecutorFlag() {
        return 3;
    }
}
