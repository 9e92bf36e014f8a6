/*
 * Request form of a device action. The constructor sets its type to "device", matching its
 * @JsonTypeName value.
 */
package com.hihonor.magichome.scene.action.device.model;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.hihonor.magichome.scene.action.device.base.BaseDeviceActionReq;

/**
 * the device action req
 *
 */
@JsonTypeName("device")
public class DeviceActionReq extends BaseDeviceActionReq {
    public DeviceActionReq() {
        setType("device");
    }
}
