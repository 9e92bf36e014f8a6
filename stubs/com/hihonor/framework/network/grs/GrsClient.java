/*
 * Stand-in for the route service SDK's client (no registry serves the SDK, and its cloud is not
 * rebuilt): a service's URL comes from the setting "grs.<serviceId>.<key>" (a Java system
 * property), so a run points the app at a local server; unset means no route ("").
 */
package com.hihonor.framework.network.grs;

import android.content.Context;

public class GrsClient {
    private final GrsBaseInfo baseInfo;

    public GrsClient(Context context, GrsBaseInfo baseInfo) {
        this.baseInfo = baseInfo;
    }

    public GrsBaseInfo getBaseInfo() {
        return baseInfo;
    }

    /** The URL configured for the service and key, or "" when none is. */
    public String synGetGrsUrl(String serviceId, String key) {
        return System.getProperty("grs." + serviceId + "." + key, "");
    }
}
