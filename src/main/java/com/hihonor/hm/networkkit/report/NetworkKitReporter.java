/*
 * Statistics reporter for this library, built on StatReporter. It keeps one lazily created
 * instance tagged "NetworkKit" and turns the version entries gathered by ReportManager into count
 * records.
 */
package com.hihonor.hm.networkkit.report;

import android.content.Context;

import androidx.annotation.NonNull;

import com.hihonor.hm.common.report.StatReporter;
import com.hihonor.hm.common.report.db.entity.StatInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * NetworkKit 的统计上报器
 */
public class NetworkKitReporter extends StatReporter {

    private static final String TAG = "NetworkKitReporter";
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * object.
     */
    public static volatile NetworkKitReporter instance;
    public NetworkKitReporter(@NonNull Context context) {
        super(context);
    }
    /**
     * getInstance
     *
     * @param context context
     * @return NetworkKitReporter
     */
    public static NetworkKitReporter getInstance(@NonNull Context context) {
        // Only the first caller's context is used; later calls return the existing instance
        // whatever context they pass.
        if (instance == null) {
            synchronized (NetworkKitReporter.class) {
                if (instance == null) {
                    instance = new NetworkKitReporter(context);
                }
            }
        }
        return instance;
    }

    /**
     * 获取标签
     *
     * @return 标签
     */
    @NonNull
    @Override
    public String getTag() {
        return "NetworkKit";
    }

    /**
     * createVersionStats
     * @param event 事件类型
     * @return  StatInfo 列表
     */
    public List<StatInfo> createVersionStats(@NonNull String event) {
        // Reads the shared map that strategies fill through ReportManager.addReportInfo, so the
        // result lists whatever was registered before this call.
        Map<String, Object> reportInfos = ReportManager.getInstance().getReportInfos();
        List<StatInfo> statInfos = new ArrayList<>();
        if (reportInfos != null) {
            for (Map.Entry<String, Object> entry : reportInfos.entrySet()) {
                // One count record per entry, with the key and value joined by an underscore, for
                // example "brotli_strategy_version_" followed by the stored value. An empty map
                // yields an empty list.
                statInfos.add(
                        StatInfo.newCount(
                                "NetworkKit",
                                event,
                                "Version",
                                entry.getKey() + "_" + entry.getValue()));
            }
        }
        return statInfos;
    }

}
