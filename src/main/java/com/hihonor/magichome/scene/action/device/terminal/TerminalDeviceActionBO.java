/*
 * Action model for a "terminal_device" action: Jackson maps that type name to this class, and the
 * constructor sets the same type. convertCapability fetches the mapper registered under that key
 * in SceneService and converts this object into its capability form.
 */
package com.hihonor.magichome.scene.action.device.terminal;

import androidx.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.hihonor.magichome.scene.action.device.base.BaseDeviceActionBO;
import com.hihonor.magichome.scene.api.SceneService;
import com.hihonor.magichome.scene.base.model.base.action.ActionCapability;
import com.hihonor.magichome.scene.base.model.base.action.IActionCapabilityMapper;

import java.util.Objects;

@Keep
@JsonTypeName("terminal_device")
public class TerminalDeviceActionBO extends BaseDeviceActionBO {
    public TerminalDeviceActionBO(){
        setType("terminal_device");
    }

    @Override
    public ActionCapability convertCapability(){
        IActionCapabilityMapper<BaseDeviceActionBO, TerminalDeviceActionCapability> iActionCapabilityMapper =
                SceneService.findActionCapabilityMapper("terminal_device");
        // requireNonNull throws NullPointerException when no mapper is registered under
        // "terminal_device" instead of returning null.
        return Objects.requireNonNull(iActionCapabilityMapper).dtoToVo(this);
    }
}
