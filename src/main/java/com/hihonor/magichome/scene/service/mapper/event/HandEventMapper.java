/*
 * Maps hand-triggered scene conditions between the stored condition model and the capability model
 * under the type key "hand". The same instance is returned as both sub-mappers.
 */
package com.hihonor.magichome.scene.service.mapper.event;

import com.hihonor.magichome.scene.api.modelMapper.SceneEventMapper;
import com.hihonor.magichome.scene.base.model.base.event.ICreateEventMapper;
import com.hihonor.magichome.scene.base.model.base.event.IEventCapabilityMapper;
import com.hihonor.magichome.scene.event.hand.HandConditionBO;
import com.hihonor.magichome.scene.event.hand.HandConditionReq;
import com.hihonor.magichome.scene.event.hand.HandEventCapability;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

@ServiceImpl
public final class HandEventMapper implements ICreateEventMapper<HandEventCapability, HandConditionReq>, IEventCapabilityMapper<HandConditionBO, HandEventCapability>, SceneEventMapper<HandEventCapability, HandConditionReq, HandConditionBO, HandEventCapability> {

    @Override
    public HandEventCapability dtoToVo(HandConditionBO conditionBO) {
        // No field of the condition is read, so the capability comes back holding only its default
        // values.
        HandEventCapability eventCapability = new HandEventCapability();

        return eventCapability;
    }
    @Override
    public HandConditionReq voToDto(HandEventCapability voBean) {

        HandConditionReq request = new HandConditionReq();
        // The capability's format is the only value carried into the request; every other request
        // field keeps its default.
        request.conditionFormat = voBean.getFormat();
        return request;
    }
    @Override
    public String getType() { return "hand"; }

    @Override
    public ICreateEventMapper<HandEventCapability, HandConditionReq> getCreateEventMapper() {
        return this;
    }

    @Override
    public IEventCapabilityMapper<HandConditionBO, HandEventCapability> getEventCapabilityMapper() {
        return this;
    }
}
