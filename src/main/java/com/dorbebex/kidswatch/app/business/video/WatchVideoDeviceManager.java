package com.dorbebex.kidswatch.app.business.video;

import com.dorbebex.kidswatch.app.core.device.WatchDeviceManager;
import com.dorbebex.kidswatch.app.core.device.bean.DeviceInfo;

/**
 * The watch on the other end of a video call: the watch the module works with.
 */
public class WatchVideoDeviceManager {
    private static final WatchVideoDeviceManager INSTANCE = new WatchVideoDeviceManager();

    public static WatchVideoDeviceManager getInstance() {
        return INSTANCE;
    }

    public DeviceInfo getCurrentDevice() {
        return WatchDeviceManager.getInstance().getCurrentDevice();
    }
}
