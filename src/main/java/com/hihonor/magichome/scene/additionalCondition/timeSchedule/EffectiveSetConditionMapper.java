/*
 * Converts effective-time conditions in both directions. A TimeAdditionalConditionBO is serialized
 * to JSON and passed to EffectiveSetCapabilityMapper.mapping. A capability becomes a
 * TimeAdditionalConditionReq, built either from its dialog builders or from its template info.
 */
package com.hihonor.magichome.scene.additionalCondition.timeSchedule;

import com.hihonor.magichome.scene.base.model.base.additionalCondition.IConditionCapabilityMapper;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.ICreateConditionMapper;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.ListUtil;

import java.util.List;

public class EffectiveSetConditionMapper implements IConditionCapabilityMapper<TimeAdditionalConditionBO, EffectiveSetConditionCapability>, ICreateConditionMapper<EffectiveSetConditionCapability, TimeAdditionalConditionReq> {
    @Override
    public EffectiveSetConditionCapability dtoToVo(TimeAdditionalConditionBO dto) {
        // The one-argument form always passes true as the flag.
        return dtoToVo(dto, true);
    }

    /**
     * 将有效设时条件能力类转为数据传输类
     */
    @Override
    public TimeAdditionalConditionReq voToDto(EffectiveSetConditionCapability effectiveSetConditionCapability) {
        TimeAdditionalConditionReq req = new TimeAdditionalConditionReq();
        List<DialogBuilder> dialogBuilderList = effectiveSetConditionCapability.getDialogBuilderList();
        // An empty builder list means creation from a template; without template info, an empty
        // request is returned.
        if (ListUtil.isEmpty(dialogBuilderList)) {
            // 来自模板的场景创建调用
            if (effectiveSetConditionCapability.getTemplateTimeConditionInfo() != null) {
                req = EffectiveSetMapperContract.parseEffectiveSetInfo(effectiveSetConditionCapability.getTemplateTimeConditionInfo().getEffectiveSetInfo());
                req.additionalConditionFormat = effectiveSetConditionCapability.getTemplateTimeConditionInfo().getFormat();
            }
            return req;
        }
        // The format is set after getJsonParam from getFormat, which joins the builders' content
        // text, and replaces any format already on the request.
        req = EffectiveSetCapabilityMapper.getJsonParam(dialogBuilderList);
        req.additionalConditionFormat = effectiveSetConditionCapability.getFormat();
        return req;
    }

    public EffectiveSetConditionCapability dtoToVo(TimeAdditionalConditionBO dto, boolean firstGetEcd) {
        // The condition is first turned into a JsonObject so that mapping can read it as the input
        // schema.
        return EffectiveSetCapabilityMapper.mapping(GsonUtil.objectToJsonObject(dto), firstGetEcd);
    }
}
