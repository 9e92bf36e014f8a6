/*
 * Device context for a parent-helper device that carries its bind user id and device url; the kind
 * defaults to PARENT.
 */
package com.hihonor.magichome.familyspace.ui.device.context;

import com.hihonor.magichome.familyspace.ui.device.FDevice;

public class ParentDeviceContext<C> extends DeviceContext<C> {

    public String bindUserId;
    public String deviceUrl;

    public ParentDeviceContext() {
        this.device = FDevice.PARENT;
    }
}
