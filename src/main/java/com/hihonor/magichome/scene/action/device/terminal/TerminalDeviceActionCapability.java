/*
 * UI-side capability model for terminal device actions with type "terminal_device". convertDto
 * fetches the create-action mapper registered under that key in SceneService and turns this object
 * into a TerminalDeviceActionReq, and getType always returns the same fixed key.
 */
package com.hihonor.magichome.scene.action.device.terminal;

import com.hihonor.magichome.scene.action.device.base.BaseDeviceActionCapability;
import com.hihonor.magichome.scene.api.SceneService;
import com.hihonor.magichome.scene.base.model.base.action.AbstractActionReq;
import com.hihonor.magichome.scene.base.model.base.action.ICreateActionMapper;

import java.util.Objects;

/**
 * 终端设备动作能力
 */
public class TerminalDeviceActionCapability extends BaseDeviceActionCapability {
    private static final String TAG = "DeviceActionCapability";

    public TerminalDeviceActionCapability() {
        setCapabilityType("terminal_device");
    }

    @Override
    public AbstractActionReq convertDto(){
        ICreateActionMapper<TerminalDeviceActionCapability, TerminalDeviceActionReq> iCreateActionMapper =
                SceneService.findCreateActionMapper("terminal_device");
        // Throws NullPointerException when no create-action mapper is registered under
        // "terminal_device".
        return Objects.requireNonNull(iCreateActionMapper).voToDto(this);
    }

    @Override
    public String getType(){
        return "terminal_device";
    }
}
