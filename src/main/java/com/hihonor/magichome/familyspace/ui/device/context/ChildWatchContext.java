/*
 * Device context for a child watch, adding node, product and device ids to the shared name and
 * data fields.
 */
package com.hihonor.magichome.familyspace.ui.device.context;

import com.hihonor.magichome.familyspace.ui.device.FDevice;

public class ChildWatchContext<C> extends DeviceContext<C> {

    public String nodeId;
    public String productId;
    public String deviceId;

    public ChildWatchContext() {
        this.device = FDevice.CHILD_WATCH;
    }
}
