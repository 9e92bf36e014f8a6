/*
 * Presents a TimeConditionDto as an event capability of type "timeCondition". convertDto hands the
 * request building to the create-event mapper that SceneService returns for the same key. The
 * format shown is the dto's eventDesc, and no dialog builders are offered.
 */
package com.hihonor.magichome.scene.template.timecondition;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.api.SceneService;
import com.hihonor.magichome.scene.base.model.base.event.AbstractConditionReq;
import com.hihonor.magichome.scene.base.model.base.event.EventCapability;
import com.hihonor.magichome.scene.base.model.base.event.ICreateEventMapper;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class TimeConditionEventCapability extends EventCapability {

    public TimeConditionDto dto;

    public TimeConditionDto getDto() {
        return dto;
    }

    public void setDto(TimeConditionDto dto) {
        this.dto = dto;
    }

    @Override
    public String getType() {
        return "timeCondition";
    }

    @Override
    public AbstractConditionReq convertDto() {
        // The lookup key matches getType and the mapper's own type string.
        ICreateEventMapper converter = SceneService.findCreateEventMapper("timeCondition");
        // Fails fast with NullPointerException when no mapper is registered for "timeCondition".
        Objects.requireNonNull(converter);
        return converter.voToDto(this);
    }

    @NonNull
    @Override
    public List<DialogBuilder> getDialogBuilderList() {
        return Collections.emptyList();
    }

    @Override
    public String getFormat() {
        // Null when no dto is set.
        return dto == null ? null : dto.getEventDesc();
    }
}
