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

    /** Settings of the registry as a whole: how many events a reporter keeps before sending. */
    public static class Builder {
        private int cacheSize;

        public Builder setCacheSize(int cacheSize) {
            this.cacheSize = cacheSize;
            return this;
        }

        public void build() {
            cacheLimit = cacheSize;
        }
    }

    private static volatile int cacheLimit;

    public static int getCacheLimit() {
        return cacheLimit;
    }

    static HiAnalyticsInstance register(String tag, HiAnalyticsInstance instance) {
        if (tag == null) {
            return instance;
        }
        HiAnalyticsInstance existing = INSTANCES.putIfAbsent(tag, instance);
        return existing == null ? instance : existing;
    }
}
