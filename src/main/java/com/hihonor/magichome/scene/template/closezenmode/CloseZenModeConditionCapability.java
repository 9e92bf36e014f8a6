/*
 * Condition capability for turning off Do Not Disturb under the "phone" type. It has a fixed
 * format text, takes no user parameters because its dialog builder list is empty, and converts to
 * a request by delegating to CloseZenModeConditionMapper.voToDto.
 */
package com.hihonor.magichome.scene.template.closezenmode;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.base.model.base.additionalCondition.AbstractAdditionalConditionReq;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.ConditionCapability;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;

import java.util.Collections;
import java.util.List;

public class CloseZenModeConditionCapability extends ConditionCapability {
    @Override
    public String getType() {
        return "phone";
    }

    @Override
    public String getFormat() {
        return "关闭免打扰";
    }

    @NonNull
    @Override
    public List<DialogBuilder> getDialogBuilderList() {
        // Immutable empty list, so the editor has no parameters to collect for this condition.
        return Collections.emptyList();
    }

    @Override
    public AbstractAdditionalConditionReq convertDto() {
        // Creates a fresh mapper on each call; the resulting request does not depend on this
        // instance's state.
        return new CloseZenModeConditionMapper().voToDto(this);
    }
}
