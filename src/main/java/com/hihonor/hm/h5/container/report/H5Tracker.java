/*
 * Sends H5 container analytics events through the static reporter and does nothing while reporter
 * is null. Before sending, it adds "app_id" from the static appId field and a fixed container
 * version to the parameters. The action id then picks between reportEvent and reportStreamEvent;
 * unknown ids are dropped.
 */
package com.hihonor.hm.h5.container.report;

import com.hihonor.hm.common.report.ReportEvent;
import com.hihonor.hm.common.report.TrackReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * H5容器的打点上报类
 *
 */
public class H5Tracker {
    /**
     * 应用id
     */
    public static String appId;
    /**
     * Log标识
     */
    private static final String TAG = "H5Tracker";
    /**
     * 打点上报的组件
     */
    public static TrackReporter reporter;

    /**
     * 打点上报
     * @param action 事件id
     * @param appId 应用id
     * @param param 打点参数
     */
    public static void reportEvent(String action, String appId, Map<String, Object> param) {
        if (reporter == null) {
            return;
        }

        // A non-null map from the caller is changed in place, so the added keys remain visible to
        // the caller.
        if (param == null) {
            param = new HashMap<>();
        }

        // The static field H5Tracker.appId is what gets reported; the appId argument is not read
        // in this method.
        param.put("app_id", H5Tracker.appId);
        param.put("h5_container_version", "1.6.1");

        // Any action id not listed falls to default and is not sent, though its parameters were
        // already changed above.
        switch (action) {
            case "885601011010":
                ReportEvent event10 = new ReportEvent(action, param);
                reporter.reportEvent(event10);
                break;
            case "885601011011":
            case "885601011014":
            case "885601011016":
                ReportEvent event11 = new ReportEvent(action, param);
                reporter.reportStreamEvent(event11);
                break;
            case "885601011015":
                ReportEvent event15 = new ReportEvent(action, param);
                reporter.reportEvent(event15);
                break;
            default:
                break;
        }
    }
}
