/*
 * Stand-in for the analytics SDK's registry of reporters (no registry serves the SDK): one
 * reporter per tag.
 */
package com.hihonor.hianalytics.process;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class HiAnalyticsManager {
    private static final Map<String, HiAnalyticsInstance> INSTANCES = new ConcurrentHashMap<>();

    private HiAnalyticsManager() {
    }

    public static HiAnalyticsInstance getInstanceByTag(String tag) {
        return tag == null ? null : INSTANCES.get(tag);
    }

    static HiAnalyticsInstance register(String tag, HiAnalyticsInstance instance) {
        if (tag == null) {
            return instance;
        }
        HiAnalyticsInstance existing = INSTANCES.putIfAbsent(tag, instance);
        return existing == null ? instance : existing;
    }
}
