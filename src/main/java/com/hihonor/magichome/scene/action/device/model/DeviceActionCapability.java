/*
 * UI-side capability for a device action and the counterpart of DeviceActionBO. It is tagged
 * "device", and convertDto turns it back into a request through the create-action mapper
 * SceneService holds for "device".
 */
package com.hihonor.magichome.scene.action.device.model;

import com.hihonor.magichome.scene.action.device.base.BaseDeviceActionCapability;
import com.hihonor.magichome.scene.api.SceneService;
import com.hihonor.magichome.scene.base.model.base.action.AbstractActionReq;
import com.hihonor.magichome.scene.base.model.base.action.ICreateActionMapper;

import java.util.Objects;

public class DeviceActionCapability extends BaseDeviceActionCapability {
    private static final String TAG = "DeviceActionCapability";

    public DeviceActionCapability() {
        setCapabilityType("device");
    }

    @Override
    public String getType() {
        return "device";
    }

    @Override
    public AbstractActionReq convertDto() {
        ICreateActionMapper mapper = SceneService.findCreateActionMapper("device");
        return Objects.requireNonNull(mapper).voToDto(this);
    }
}
