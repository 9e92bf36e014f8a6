/*
 * Event capability for a scheduled time trigger. Its capability type and its type are both
 * "schedule", its executor flag is 2, and its format is a single editable "@dailyTime"
 * placeholder. The dialog builders set by the editor are stored as given, and convertDto passes
 * this object to ScheduleEventMapper to get the condition request.
 */
package com.hihonor.magichome.scene.ui.schedule;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.domain.SceneConstant;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;
import com.hihonor.magichome.scene.infrastructure.entity.common.AbstractConditionReq;
import com.hihonor.magichome.scene.ui.entity.EventCapability;
import com.hihonor.magichome.scene.ui.service.mapper.event.ScheduleEventMapper;

import java.util.List;

@SuppressWarnings("AbbreviationAsWordInName")
public class ScheduleEventCapability extends EventCapability {
    public List<DialogBuilder> dialogBuilderList;

    public ScheduleEventCapability() {
        setCapabilityType("schedule");
    }

    public void setDialogBuilderList(List<DialogBuilder> dialogBuilderList) {
        this.dialogBuilderList = dialogBuilderList;
    }

    @Override
    public String getFormat() {
        return "{@dailyTime|edit}";
    }

    @Override
    public String getType() {
        return "schedule";
    }

    @NonNull
    @Override
    public List<DialogBuilder> getDialogBuilderList() {
        // Returns the stored list itself, which stays null until setDialogBuilderList runs.
        return dialogBuilderList;
    }

    @Override
    public SceneConstant.EcaSupportStatus getSupportStatus() {
        return getStatus();
    }

    @Override
    public int getExecutorFlag() {
        return 2;
    }

    @Override
    public AbstractConditionReq convertDto() {
        return new ScheduleEventMapper().toConditionReq(this);
    }
}
