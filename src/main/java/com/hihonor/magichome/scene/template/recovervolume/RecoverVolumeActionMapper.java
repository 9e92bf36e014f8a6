/*
 * Converts a recover-volume action into the phone request sent for it. It returns itself from both
 * mapper getters, so it acts as both its capability mapper and its create mapper. voToDto ignores
 * the capability's fields, so every conversion yields the same request. The type and the event id
 * are both "recoverVolume", which matches RecoveryVolumeAction.
 */
package com.hihonor.magichome.scene.template.recovervolume;

import com.google.gson.JsonObject;
import com.hihonor.magichome.scene.action.phone.base.PhoneActionBO;
import com.hihonor.magichome.scene.action.phone.base.PhoneActionReq;
import com.hihonor.magichome.scene.api.modelMapper.SceneActionMapper;
import com.hihonor.magichome.scene.base.model.base.action.IActionCapabilityMapper;
import com.hihonor.magichome.scene.base.model.base.action.ICreateActionMapper;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

@ServiceImpl
public class RecoverVolumeActionMapper implements IActionCapabilityMapper<PhoneActionBO, RecoverVolumeActionCapability>, ICreateActionMapper<RecoverVolumeActionCapability, PhoneActionReq>, SceneActionMapper<RecoverVolumeActionCapability, PhoneActionReq, PhoneActionBO, RecoverVolumeActionCapability> {
    @Override
    public RecoverVolumeActionCapability dtoToVo(PhoneActionBO basePhoneProperty) {
        return null;
    }

    @Override
    public PhoneActionReq voToDto(RecoverVolumeActionCapability vo) {
        PhoneActionReq actionRes = new PhoneActionReq();
        // The param is a fixed JSON object that serializes to {"mediaType":"MediaVolume"}, so the
        // request carries no per-scene data.
        JsonObject param = new JsonObject();
        param.addProperty("mediaType", "MediaVolume");
        actionRes.eventId = "recoverVolume";
        actionRes.serviceId = "phone";
        actionRes.param = param.toString();
        return actionRes;
    }

    @Override
    public IActionCapabilityMapper<PhoneActionBO, RecoverVolumeActionCapability> getActionCapabilityMapper() {
        // Both getters return this instance, so one object handles both lookup and conversion.
        return this;
    }

    @Override
    public ICreateActionMapper<RecoverVolumeActionCapability, PhoneActionReq> getCreateActionMapper() {
        return this;
    }

    @Override
    public String getType() {
        return "recoverVolume";
    }
}
