/*
 * Connects the stored phone action and the template capability in both directions: dtoToVo reads a
 * PhoneActionBO into a new dto wrapped in a capability, and voToDto asks the capability to build
 * its request. One object plays all three mapper roles, so both getters return this. getType ties
 * the mapper to the "volumeAction" template.
 */
package com.hihonor.magichome.scene.template.volumeaction;

import android.text.TextUtils;

import com.hihonor.magichome.scene.action.phone.base.PhoneActionBO;
import com.hihonor.magichome.scene.action.phone.base.PhoneActionReq;
import com.hihonor.magichome.scene.api.modelMapper.SceneActionMapper;
import com.hihonor.magichome.scene.base.model.base.action.IActionCapabilityMapper;
import com.hihonor.magichome.scene.base.model.base.action.ICreateActionMapper;
import com.hihonor.magichome.scene.base.util.SceneUtil;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

/**
 * Maps the template's media-volume action between the phone action and its capability; one object
 * serves as the capability, create and scene mapper, like the other volume templates' mappers.
 */
@ServiceImpl
public class VolumeActionMapper implements IActionCapabilityMapper<PhoneActionBO, VolumeActionActionCapability>,
    ICreateActionMapper<VolumeActionActionCapability, PhoneActionReq>,
    SceneActionMapper<VolumeActionActionCapability, PhoneActionReq, PhoneActionBO, VolumeActionActionCapability> {
    @Override
    public String getType() {
        return "volumeAction";
    }

    @Override
    public IActionCapabilityMapper<PhoneActionBO, VolumeActionActionCapability> getActionCapabilityMapper() {
        return this;
    }

    @Override
    public ICreateActionMapper<VolumeActionActionCapability, PhoneActionReq> getCreateActionMapper() {
        return this;
    }

    @Override
    public VolumeActionActionCapability dtoToVo(PhoneActionBO bo) {
        VolumeActionDto dto = new VolumeActionDto();
        // Only actionId and the volume are filled; tips, desc and the bounds stay null, so
        // getFormat on the result returns null.
        dto.setActionId(bo.getActionId());
        String value = SceneUtil.getVolumeValue(bo.getParam());
        // Same parsing rule as VolumeActionDto.fillSceneData: only a plain digit string sets the
        // value; otherwise it stays 0.
        if (!TextUtils.isEmpty(value) && TextUtils.isDigitsOnly(value)) {
            dto.setDefaultValue(Integer.parseInt(value));
        }
        VolumeActionActionCapability capability = new VolumeActionActionCapability();
        capability.setDto(dto);
        return capability;
    }

    @Override
    public PhoneActionReq voToDto(VolumeActionActionCapability vo) {
        // VolumeActionActionCapability.convertDto returns a PhoneActionReq, so the cast holds for
        // this class.
        return (PhoneActionReq) vo.convertDto();
    }
}
