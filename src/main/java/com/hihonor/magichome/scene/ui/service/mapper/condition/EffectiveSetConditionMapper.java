/*
 * Converts between the stored time-window condition and the effective-set capability shown in the
 * UI, handing the work in both directions to EffectiveSetCapabilityMapper. A BO goes out as a Gson
 * JSON object, and a capability comes back as a request built from its dialog builders.
 */
package com.hihonor.magichome.scene.ui.service.mapper.condition;

import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;
import com.hihonor.magichome.scene.infrastructure.entity.common.TimeAdditionalConditionReq;
import com.hihonor.magichome.scene.infrastructure.entity.detail.TimeAdditionalConditionBO;
import com.hihonor.magichome.scene.ui.effectset.EffectiveSetConditionCapability;
import com.hihonor.magichome.scene.ui.service.mapper.common.EffectiveSetCapabilityMapper;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.ListUtil;

import java.util.List;

public class EffectiveSetConditionMapper implements IConditionCapabilityMapper<TimeAdditionalConditionBO,
        EffectiveSetConditionCapability>, ICreateConditionMapper<EffectiveSetConditionCapability, TimeAdditionalConditionReq> {
    /**
     * Uses the full form, with the times-limit and repeat parts shown.
     */
    public EffectiveSetConditionCapability toCapability(TimeAdditionalConditionBO input) {
        return toCapability(input, true);
    }

    /**
     * Serializes the BO to a JSON object so the shared builder can read it; the flag passes
     * through unchanged.
     */
    public EffectiveSetConditionCapability toCapability(TimeAdditionalConditionBO input, boolean showTimesAndRepeat) {
        return EffectiveSetCapabilityMapper.buildCapability(GsonUtil.objectToJsonObject(input), showTimesAndRepeat);
    }

    public TimeAdditionalConditionReq toRequest(EffectiveSetConditionCapability input) {
        TimeAdditionalConditionReq timeConditionReq = new TimeAdditionalConditionReq();
        List<DialogBuilder> dialogBuilderList = input.getDialogBuilderList();
        // With no dialog builders an empty request is returned, without even the format copied.
        if (ListUtil.isEmpty(dialogBuilderList)) {
            return timeConditionReq;
        }
        timeConditionReq = EffectiveSetCapabilityMapper.toTimeConditionReq(dialogBuilderList);
        timeConditionReq.additionalConditionFormat = input.getFormat();
        return timeConditionReq;
    }
}
