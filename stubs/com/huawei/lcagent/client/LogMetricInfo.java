// Stand-in for the system log-collection agent's LogMetricInfo (a device service's client; not served by any registry).
package com.huawei.lcagent.client;

/** Result of one log collection: b is the path of the collected log. */
public class LogMetricInfo {
    public String b;

    @Override
    public String toString() {
        return "LogMetricInfo{path=" + b + "}";
    }
}
