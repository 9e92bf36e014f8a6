/*
 * Turns an NFC-touch capability into a request by tagging it with the type "phone" and serializing
 * its info to JSON. The reverse direction produces no object. The same instance serves as both
 * sub-mappers under the key "NfcTouch".
 */
package com.hihonor.magichome.scene.service.mapper.event;

import com.hihonor.magichome.scene.api.modelMapper.SceneEventMapper;
import com.hihonor.magichome.scene.base.model.base.event.ICreateEventMapper;
import com.hihonor.magichome.scene.base.model.base.event.IEventCapabilityMapper;
import com.hihonor.magichome.scene.event.nfctouch.NfcTouchConditionReq;
import com.hihonor.magichome.scene.event.nfctouch.NfcTouchEventCapability;
import com.hihonor.magichome.scene.event.phone.nfctouchcondition.NfcTouchCondition;
import com.hihonor.magichome.utils.GsonUtil;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

@ServiceImpl
public class NfcTouchEventCapabilityMapper implements ICreateEventMapper<NfcTouchEventCapability, NfcTouchConditionReq>, IEventCapabilityMapper<NfcTouchCondition, NfcTouchEventCapability>, SceneEventMapper<NfcTouchEventCapability, NfcTouchConditionReq, NfcTouchCondition, NfcTouchEventCapability> {

    @Override
    public NfcTouchEventCapability dtoToVo(NfcTouchCondition nfcTouchCondition) {
        // Always returns null, so any caller converting a stored condition through this mapper
        // must handle a null capability.
        return null;
    }

    @Override
    public NfcTouchConditionReq voToDto(NfcTouchEventCapability nfcTouchEventCapability) {
        NfcTouchConditionReq controlReq = new NfcTouchConditionReq();
        controlReq.setType("phone");
        // The whole info object travels as one JSON string in param rather than as separate
        // request fields.
        String param = GsonUtil.toJson5(nfcTouchEventCapability.getInfo());
        controlReq.param = param;
        return controlReq;
    }

    @Override
    public ICreateEventMapper<NfcTouchEventCapability, NfcTouchConditionReq> getCreateEventMapper() {
        return this;
    }

    @Override
    public IEventCapabilityMapper<NfcTouchCondition, NfcTouchEventCapability> getEventCapabilityMapper() {
        return this;
    }

    @Override
    public String getType() {
        return "NfcTouch";
    }
}
