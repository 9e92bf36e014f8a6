/*
 * Capability for the effective-time schedule condition. It carries either a list of dialog
 * builders filled by the editor or template time info. getFormat joins the content text of each
 * builder and falls back to the template's format when the list is empty. convertDto hands the
 * capability to EffectiveSetConditionMapper.voToDto, which makes the same choice between the list
 * and the template.
 */
package com.hihonor.magichome.scene.additionalCondition.timeSchedule;

import android.content.Context;

import androidx.annotation.NonNull;

import com.hihonor.magichome.app.LibContext;
import com.hihonor.magichome.scene.base.constant.SceneConstant;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.AbstractAdditionalConditionReq;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.ConditionCapability;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;
import com.hihonor.magichome.scene.template.timecondition.TemplateTimeConditionInfo;
import com.hihonor.magichome.utils.ListUtil;

import java.util.List;

/**
 * 有效设时能力能力类
 */
public class EffectiveSetConditionCapability extends ConditionCapability {
    private List<DialogBuilder> dialogBuilderList;
    private TemplateTimeConditionInfo templateTimeConditionInfo;

    public EffectiveSetConditionCapability() {
        // The capability type is schedule, while getType reports effective_time_times; these are
        // two separate keys.
        setCapabilityType("schedule");
    }

    public void setDialogBuilderList(List<DialogBuilder> dialogBuilderList) {
        this.dialogBuilderList = dialogBuilderList;
    }

    @Override
    public String getType() {
        return "effective_time_times";
    }

    @Override
    public AbstractAdditionalConditionReq convertDto() {
        EffectiveSetConditionMapper mapper = new EffectiveSetConditionMapper();
        return mapper.voToDto(this);
    }

    @Override
    public SceneConstant.EcaSupportStatus getSupportStatus() {
        return getStatus();
    }

    @Override
    public int getExecutorFlag() {
        return 3;
    }

    @Override
    public String getFormat() {
        // Uses the application context from LibContext to resolve the text resources, so no view
        // context is needed.
        Context context = LibContext.getInstance().getAppInfo().getContext();
        StringBuilder sb = new StringBuilder();
        // Builders whose output or content is null are skipped, so a list made only of such
        // builders gives an empty string, not the template format.
        if (ListUtil.isNotEmpty(getDialogBuilderList())) {
            for (DialogBuilder dialogBuilder : getDialogBuilderList()) {
                if (dialogBuilder.getOutputInfo() == null || dialogBuilder.getOutputInfo().getContent() == null) {
                    continue;
                }
                sb.append(dialogBuilder.getOutputInfo().getContent().getText(context.getResources()));
            }
        } else {
            // With no builders and no template info, the result is an empty string.
            if (templateTimeConditionInfo != null) {
                sb.append(templateTimeConditionInfo.getFormat());
            }
        }
        return sb.toString();
    }

    @NonNull
    @Override
    public List<DialogBuilder> getDialogBuilderList() {
        return dialogBuilderList;
    }

    public TemplateTimeConditionInfo getTemplateTimeConditionInfo() {
        return templateTimeConditionInfo;
    }

    public void setTemplateTimeConditionInfo(TemplateTimeConditionInfo templateTimeConditionInfo) {
        this.templateTimeConditionInfo = templateTimeConditionInfo;
    }
}
