/*
 * Condition capability backed by a RingModeConditionDto. It builds its summary text from the DTO
 * and has no setup dialogs. It converts itself into a request through RingModeConditionMapper.
 */
package com.hihonor.magichome.scene.template.ringmode;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.base.model.base.additionalCondition.AbstractAdditionalConditionReq;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.ConditionCapability;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;

import java.util.Collections;
import java.util.List;

public class RingModeConditionCapability extends ConditionCapability {
    public RingModeConditionDto dto;

    public RingModeConditionDto getDto() {
        return dto;
    }

    public void setDto(RingModeConditionDto dto) {
        this.dto = dto;
    }

    @NonNull
    @Override
    public List<DialogBuilder> getDialogBuilderList() {
        return Collections.emptyList();
    }

    @Override
    public String getFormat() {
        // The summary is the description followed directly by each selected mode's name, in list
        // order, with no separator. A description "D" with modes A and C selected gives "DAC". A
        // null dto gives an empty string.
        StringBuilder builder = new StringBuilder();
        if (dto != null) {
            builder.append(dto.getDesc());
            List<RingMode> modeList = dto.getModeList();
            for (RingMode ringMode : modeList) {
                if (ringMode.isSelected()) {
                    builder.append(ringMode.getName());
                }
            }
        }
        return builder.toString();
    }

    @Override
    public String getType() {
        return "ringModeCondition";
    }

    @Override
    public AbstractAdditionalConditionReq convertDto() {
        // A new mapper per call is enough, because its only state is the static event-id table.
        RingModeConditionMapper mapper = new RingModeConditionMapper();
        return mapper.voToDto(this);
    }

}
