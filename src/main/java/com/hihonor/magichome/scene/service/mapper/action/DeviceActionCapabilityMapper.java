/*
 * Converts device scene actions both ways: dtoToVo fills a fresh DeviceActionCapability from a
 * DeviceActionBO, and voToDto fills a fresh DeviceActionReq from a capability. The field copying
 * itself is done by methods on those model classes. getType supplies the "device" key, and both
 * mapper getters return this same instance, so one object serves both conversion roles.
 */
package com.hihonor.magichome.scene.service.mapper.action;

import com.hihonor.magichome.scene.action.device.model.DeviceActionBO;
import com.hihonor.magichome.scene.action.device.model.DeviceActionCapability;
import com.hihonor.magichome.scene.action.device.model.DeviceActionReq;
import com.hihonor.magichome.scene.api.modelMapper.SceneActionMapper;
import com.hihonor.magichome.scene.base.model.base.action.IActionCapabilityMapper;
import com.hihonor.magichome.scene.base.model.base.action.ICreateActionMapper;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

/**
 * 设备动作
 */
@ServiceImpl
public class DeviceActionCapabilityMapper implements
    ICreateActionMapper<DeviceActionCapability, DeviceActionReq>,
    IActionCapabilityMapper<DeviceActionBO, DeviceActionCapability>,
    SceneActionMapper<DeviceActionCapability, DeviceActionReq, DeviceActionBO, DeviceActionCapability> {

    @Override
    public DeviceActionCapability dtoToVo(DeviceActionBO bo) {
        DeviceActionCapability vo = new DeviceActionCapability();
        // The new object is both the receiver and the target argument; the copy rules live in
        // DeviceActionCapability, so field changes belong there.
        vo.dtoToVo(vo, bo);
        return vo;
    }

    @Override
    public DeviceActionReq voToDto(DeviceActionCapability vo) {
        DeviceActionReq dto = new DeviceActionReq();
        // Same pattern in the other direction: DeviceActionReq copies from the capability into
        // itself.
        dto.voToDto(dto, vo);
        return dto;
    }

    @Override
    public String getType() {
        return "device";
    }

    @Override
    public IActionCapabilityMapper<DeviceActionBO, DeviceActionCapability> getActionCapabilityMapper() {
        return this;
    }

    @Override
    public ICreateActionMapper<DeviceActionCapability, DeviceActionReq> getCreateActionMapper() {
        return this;
    }
}
