/*
 * Provides one shared LogAdaptor instance, built with the tag "DeviceKit" and depth 1, for
 * DeviceKit classes to log through.
 */
package com.hihonor.appgallery.devicekit;

import com.hihonor.appgallery.log.LogAdaptor;

public class DeviceKitLog extends LogAdaptor {
    public static final DeviceKitLog instance = new DeviceKitLog();

    public DeviceKitLog() {
        super("DeviceKit", 1);
    }
}
