/*
 * Describes the "schedule" event capability that the scene editor offers. convertDto turns it into
 * a request through the create-event mapper registered under that key. The class also supplies the
 * executor flag, the editable format template and any dialog builders set by a caller.
 */
package com.hihonor.magichome.scene.event.schedule;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.api.SceneService;
import com.hihonor.magichome.scene.base.constant.SceneConstant;
import com.hihonor.magichome.scene.base.model.base.event.AbstractConditionReq;
import com.hihonor.magichome.scene.base.model.base.event.EventCapability;
import com.hihonor.magichome.scene.base.model.base.event.ICreateEventMapper;
import com.hihonor.magichome.scene.base.util.SceneUtil;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;

import java.util.List;
import java.util.Objects;

/**
 * 场景时间事件能力
 */
public class ScheduleEventCapability extends EventCapability {

    private List<DialogBuilder> dialogBuilderList;

    public ScheduleEventCapability() {
        super();
        this.setCapabilityType("schedule");
    }

    @Override
    public AbstractConditionReq convertDto() {
        // Throws NullPointerException when no create-event mapper is registered under "schedule".
        ICreateEventMapper mapper = SceneService.findCreateEventMapper("schedule");
        Objects.requireNonNull(mapper);
        return mapper.voToDto(this);
    }

    @Override
    public SceneConstant.EcaSupportStatus getSupportStatus() {
        return this.getStatus();
    }

    @Override
    public String getType() {
        return "schedule";
    }

    @Override
    public int getExecutorFlag() {
        // Gives 1 when SceneUtil reports time-client support and 2 otherwise.
        return SceneUtil.isSupportTimeClient() ? 1 : 2;
    }

    public void setDialogBuilderList(List<DialogBuilder> builderList) {
        this.dialogBuilderList = builderList;
    }

    @NonNull
    @Override
    public List<DialogBuilder> getDialogBuilderList() {
        return this.dialogBuilderList;
    }

    @Override
    public String getFormat() {
        // Fixed template holding a single editable dailyTime placeholder.
        return "{@dailyTime|edit}";
    }

}
