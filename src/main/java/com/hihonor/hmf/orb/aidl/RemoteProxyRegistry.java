/*
 * Keeps one lazily created RemoteProxyRegistry per app id in a shared static map, each holding an
 * ApiSet that stays null until assigned.
 */
package com.hihonor.hmf.orb.aidl;

import com.hihonor.hmf.services.ApiSet;

import java.util.HashMap;
import java.util.Map;

/**
 * Registry of remote proxies, one per app id.
 */
public class RemoteProxyRegistry {
    public static Map<String, RemoteProxyRegistry> instances = new HashMap();
    public ApiSet apiSet;

    /**
     * @param fastCallAppId AppId
     * @return RemoteProxyRegistry instance
     */
    public static synchronized RemoteProxyRegistry getInstance(String fastCallAppId) {
        // The lookup is synchronized, so repeated calls with the same id return the same instance,
        // and a HashMap also accepts a null id.
        RemoteProxyRegistry registry = instances.get(fastCallAppId);
        if (registry == null) {
            registry = new RemoteProxyRegistry();
            instances.put(fastCallAppId, registry);
        }
        return registry;
    }

    public ApiSet getApiSet() {
        return apiSet;
    }
}
