/*
 * Converts terminal-device scene actions both ways: dtoToVo fills a fresh
 * TerminalDeviceActionCapability from a TerminalDeviceActionBO, and voToDto fills a fresh
 * TerminalDeviceActionReq from a capability. The field-by-field copying is done by methods on
 * those model classes, so this class only creates the targets and returns them. getType supplies
 * the "terminal_device" key, and both mapper getters return this same instance.
 */
package com.hihonor.magichome.scene.service.mapper.action;

import com.hihonor.magichome.scene.action.device.terminal.TerminalDeviceActionBO;
import com.hihonor.magichome.scene.action.device.terminal.TerminalDeviceActionCapability;
import com.hihonor.magichome.scene.action.device.terminal.TerminalDeviceActionReq;
import com.hihonor.magichome.scene.api.modelMapper.SceneActionMapper;
import com.hihonor.magichome.scene.base.model.base.action.IActionCapabilityMapper;
import com.hihonor.magichome.scene.base.model.base.action.ICreateActionMapper;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

/**
 * 终端动作
 */
@ServiceImpl
public class TerminalDeviceActionCapabilityMapper implements
    ICreateActionMapper<TerminalDeviceActionCapability, TerminalDeviceActionReq>,
    IActionCapabilityMapper<TerminalDeviceActionBO, TerminalDeviceActionCapability>,
    SceneActionMapper<TerminalDeviceActionCapability, TerminalDeviceActionReq, TerminalDeviceActionBO, TerminalDeviceActionCapability> {
    @Override
    public TerminalDeviceActionCapability dtoToVo(TerminalDeviceActionBO bo) {
        TerminalDeviceActionCapability vo = new TerminalDeviceActionCapability();
        // The new object is both receiver and target; copy rules live in
        // TerminalDeviceActionCapability, so field changes belong there.
        vo.dtoToVo(vo, bo);
        return vo;
    }

    @Override
    public TerminalDeviceActionReq voToDto(TerminalDeviceActionCapability vo) {
        TerminalDeviceActionReq dto = new TerminalDeviceActionReq();
        // Same pattern in reverse: the request copies the capability's fields into itself.
        dto.voToDto(dto, vo);
        return dto;
    }

    @Override
    public String getType() {
        return "terminal_device";
    }

    @Override
    public IActionCapabilityMapper<TerminalDeviceActionBO, TerminalDeviceActionCapability> getActionCapabilityMapper() {
        return this;
    }

    @Override
    public ICreateActionMapper<TerminalDeviceActionCapability, TerminalDeviceActionReq> getCreateActionMapper() {
        return this;
    }
}
