/*
 * Request model for creating a terminal device action; Jackson binds the "terminal_device" type
 * name to it, and the constructor sets the same type.
 */
package com.hihonor.magichome.scene.action.device.terminal;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.hihonor.magichome.scene.action.device.base.BaseDeviceActionReq;

@JsonTypeName("terminal_device")
public class TerminalDeviceActionReq extends BaseDeviceActionReq {
    public TerminalDeviceActionReq(){
        setType("terminal_device");
    }
}
