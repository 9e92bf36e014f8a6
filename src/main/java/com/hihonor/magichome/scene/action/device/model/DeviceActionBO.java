/*
 * Device scene action model tagged "device" for Jackson. The constructor fixes its type to the
 * same key, and convertCapability builds an ActionCapability through the mapper SceneService holds
 * under that key.
 */
package com.hihonor.magichome.scene.action.device.model;

import androidx.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.hihonor.magichome.scene.action.device.base.BaseDeviceActionBO;
import com.hihonor.magichome.scene.api.SceneService;
import com.hihonor.magichome.scene.base.model.base.action.ActionCapability;
import com.hihonor.magichome.scene.base.model.base.action.IActionCapabilityMapper;

import java.util.Objects;

@JsonTypeName("device")
@Keep
/**
 * the device action bo
 *
 */
public class DeviceActionBO extends BaseDeviceActionBO {
    public DeviceActionBO() {
        setType("device");
    }

    @Override
    public ActionCapability convertCapability() {
        IActionCapabilityMapper mapper = SceneService.findActionCapabilityMapper("device");
        // requireNonNull fails fast with a NullPointerException when no "device" mapper is
        // registered.
        return Objects.requireNonNull(mapper).dtoToVo(this);
    }

}
