/*
 * Registered service that turns the save-volume capability into a phone request. One object acts
 * as both its capability mapper and its create mapper, which is why both getters return this. The
 * request it builds is fixed and does not read any field of the capability passed in.
 */
package com.hihonor.magichome.scene.template.savevolume;

import com.google.gson.JsonObject;
import com.hihonor.magichome.scene.action.phone.base.PhoneActionBO;
import com.hihonor.magichome.scene.action.phone.base.PhoneActionReq;
import com.hihonor.magichome.scene.api.modelMapper.SceneActionMapper;
import com.hihonor.magichome.scene.base.model.base.action.IActionCapabilityMapper;
import com.hihonor.magichome.scene.base.model.base.action.ICreateActionMapper;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

@ServiceImpl
public class SaveVolumeActionMapper implements IActionCapabilityMapper<PhoneActionBO, SaveVolumeActionCapability>,
    ICreateActionMapper<SaveVolumeActionCapability, PhoneActionReq>,
    SceneActionMapper<SaveVolumeActionCapability, PhoneActionReq, PhoneActionBO, SaveVolumeActionCapability> {
    @Override
    public String getType() {
        // Same key that SaveVolumeActionCapability passes to SceneService.findCreateActionMapper.
        return "saveVolume";
    }

    @Override
    public IActionCapabilityMapper<PhoneActionBO, SaveVolumeActionCapability> getActionCapabilityMapper() {
        return this;
    }

    @Override
    public ICreateActionMapper<SaveVolumeActionCapability, PhoneActionReq> getCreateActionMapper() {
        return this;
    }

    @Override
    public SaveVolumeActionCapability dtoToVo(PhoneActionBO bo) {

        return null;
    }

    @Override
    public PhoneActionReq voToDto(SaveVolumeActionCapability vo) {
        PhoneActionReq req = new PhoneActionReq();
        req.eventId = "saveVolume";
        req.serviceId = "phone";
        // param is serialized to text, so the request carries {"mediaType":"MediaVolume"} as a
        // JSON string rather than as a JsonObject.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("mediaType", "MediaVolume");
        req.param = jsonObject.toString();
        return req;
    }

}
