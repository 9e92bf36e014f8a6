/*
 * Stand-in for the route service SDK's client (no registry serves the SDK, and its cloud is not
 * rebuilt): a service's URL comes from the setting "grs.<serviceId>.<key>" (a Java system
 * property), so a run points the app at a local server; unset means no route ("").
 */
package com.hihonor.framework.network.grs;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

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

    /** All URLs configured for the service (settings "grs.<serviceId>.<key>"), keyed by key. */
    public Map<String, String> synGetGrsUrls(String serviceId) {
        String prefix = "grs." + serviceId + ".";
        Map<String, String> urls = new HashMap<>();
        for (String name : System.getProperties().stringPropertyNames()) {
            if (name.startsWith(prefix)) {
                urls.put(name.substring(prefix.length()), System.getProperty(name));
            }
        }
        return urls;
    }

    /**
     * All URLs configured for the service (settings "grs.<serviceId>.<key>"), keyed by key, handed to
     * the callback on a worker thread; no URL configured fails with -1.
     */
    public void ayncGetGrsUrls(String serviceId, IQueryUrlsCallBack callBack) {
        new Thread(() -> {
            Map<String, String> urls = synGetGrsUrls(serviceId);
            if (urls.isEmpty()) {
                callBack.onCallBackFail(-1);
            } else {
                callBack.onCallBackSuccess(urls);
            }
        }, "GrsQuery").start();
    }

    /** Routes are read from the settings on every query and never cached: nothing to expire. */
    public boolean forceExpire() {
        return true;
    }

    /** No route is kept in preferences: nothing to clear. */
    public void clearSp() {
    }
}
