/*
 * Holds two broadcast action strings for router device-check completion and login status; the
 * private constructor blocks instantiation.
 */
package com.hihonor.comp.common.lib.constants;

public class BroadcastConstants {
    public static final String ACTION_ROUTER_DEVICE_CHECK = "com.dorbebex.routerplugin.action.device.check.complete";
    public static final String ACTION_ROUTER_LOGIN_STATUS = "com.dorbebex.routerplugin.action.login.status";

    private BroadcastConstants() {
    }
}
