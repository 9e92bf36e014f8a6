// Stand-in for the system log-collection agent's client (a device service; not served by any registry).
// No agent runs here: a collection yields nothing, so callers fall back to gathering the log themselves.
package com.huawei.lcagent.client;

public class LogCollectManager {
    /** Collects the metric log of the given type; null when no agent answers. */
    public LogMetricInfo a(int logType) {
        return null;
    }
}
