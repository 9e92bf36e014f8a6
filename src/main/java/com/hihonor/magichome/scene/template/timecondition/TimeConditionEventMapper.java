/*
 * A single object serves as both the create-event mapper and the capability mapper for
 * "timeCondition", since both getters return this. voToDto builds a PhoneConditionReq with the
 * dto's eventId and the capability's format (its eventDesc), serviceId "timeCondition" and the
 * fixed param {"value":"0"}. It then adds one time additional-condition request for each entry in
 * defaultTimeList whose defaultSelect flag is set. That flag is set by the row's picker or by
 * fillSceneData, and it covers both presets and an appended custom entry. dtoToVo returns null.
 */
package com.hihonor.magichome.scene.template.timecondition;

import com.google.gson.JsonObject;
import com.hihonor.magichome.scene.additionalCondition.timeSchedule.EffectiveSetMapperContract;
import com.hihonor.magichome.scene.additionalCondition.timeSchedule.TimeAdditionalConditionReq;
import com.hihonor.magichome.scene.api.modelMapper.SceneEventMapper;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.AbstractAdditionalConditionReq;
import com.hihonor.magichome.scene.base.model.base.event.ICreateEventMapper;
import com.hihonor.magichome.scene.base.model.base.event.IEventCapabilityMapper;
import com.hihonor.magichome.scene.event.phone.base.PhoneConditionBO;
import com.hihonor.magichome.scene.event.phone.base.PhoneConditionReq;
import com.hihonor.magichome.utils.LogUtil;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

@ServiceImpl
public class TimeConditionEventMapper implements ICreateEventMapper<TimeConditionEventCapability, PhoneConditionReq>,
        IEventCapabilityMapper<PhoneConditionBO, TimeConditionEventCapability>,
        SceneEventMapper<TimeConditionEventCapability, PhoneConditionReq,
                PhoneConditionBO, TimeConditionEventCapability> {
    private static final String TAG = "TimeConditionEventMapper";

    @Override
    public String getType() {
        // The same string the capability uses to look this mapper up.
        return "timeCondition";
    }

    @Override
    public IEventCapabilityMapper<PhoneConditionBO, TimeConditionEventCapability> getEventCapabilityMapper() {
        return this;
    }

    @Override
    public ICreateEventMapper<TimeConditionEventCapability, PhoneConditionReq> getCreateEventMapper() {
        return this;
    }

    @Override
    public TimeConditionEventCapability dtoToVo(PhoneConditionBO bo) {
        return null;
    }

    @Override
    public PhoneConditionReq voToDto(TimeConditionEventCapability vo) {
        // 事件part
        PhoneConditionReq eventPart = new PhoneConditionReq();
        TimeConditionDto dto = vo.getDto();
        // With no dto, the returned request keeps its default fields, with no event id, service id
        // or additional conditions.
        if (dto == null) {
            LogUtil.logWarn(TAG, "timeConditionDto=null return");
            return eventPart;
        }
        eventPart.eventId = dto.getEventId();
        String format = vo.getFormat();
        eventPart.conditionFormat = format;
        eventPart.serviceId = this.getType();
        JsonObject param = new JsonObject();
        // Serializes as {"value":"0"} in the param string.
        param.addProperty("value", "0"); // 目前固定值 0
        eventPart.param = param.toString();
        // 额外条件部分
        List<TemplateTimeConditionInfo> defaultTimeList = dto.getDefaultTimeList();
        // Zero selected entries give an empty additional list, and several give several requests.
        // For example, presets A (selected) and B produce one request carrying A's format.
        List<TemplateTimeConditionInfo> selected = defaultTimeList.stream()
                .filter(it -> it.isDefaultSelect()).collect(Collectors.toList());
        List<AbstractAdditionalConditionReq> additionalConditionList = new ArrayList<>();
        for (TemplateTimeConditionInfo it : selected) {
            // 把选中的时间转成附加条件请求，加入到condition的additionalConditionList中去
            AbstractAdditionalConditionReq timeConditionReq = new TimeAdditionalConditionReq();
            // The request's time settings come from the entry's EffectiveSetInfo, and its format
            // from the entry's own format.
            timeConditionReq = EffectiveSetMapperContract.parseEffectiveSetInfo(it.getEffectiveSetInfo());
            timeConditionReq.additionalConditionFormat = it.getFormat();
            additionalConditionList.add(timeConditionReq);
        }
        eventPart.additionalConditionList = additionalConditionList;
        return eventPart;
    }
}
