/*
 * Builds the phone additional-condition request for closing Do Not Disturb: event "ZenModeClose",
 * service "phone", and a param JSON that sets value to false.
 */
package com.hihonor.magichome.scene.template.closezenmode;

import com.google.gson.JsonObject;
import com.hihonor.magichome.scene.additionalCondition.phone.PhoneAdditionalConditionBO;
import com.hihonor.magichome.scene.additionalCondition.phone.PhoneAdditionalConditionReq;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.IConditionCapabilityMapper;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.ICreateConditionMapper;

public class CloseZenModeConditionMapper implements ICreateConditionMapper<CloseZenModeConditionCapability, PhoneAdditionalConditionReq>,
        IConditionCapabilityMapper<PhoneAdditionalConditionBO, CloseZenModeConditionCapability> {
    @Override
    public CloseZenModeConditionCapability dtoToVo(PhoneAdditionalConditionBO additionalConditionBO) {
        return null;
    }

    @Override
    public PhoneAdditionalConditionReq voToDto(CloseZenModeConditionCapability closeZenModeCondition) {
        // Every field is a constant, so the capability argument is never read and each call yields
        // an identical request.
        PhoneAdditionalConditionReq req = new PhoneAdditionalConditionReq();
        req.eventId = "ZenModeClose";
        req.serviceId = "phone";
        JsonObject object = new JsonObject();
        // 关闭免打扰模式，传false
        object.addProperty("value", false);
        // Serialises to the param string {"value":false}.
        req.param = object.toString();
        return req;
    }
}
