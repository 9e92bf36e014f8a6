/*
 * Tracking channel that forwards events to AccessCloudSDK. The constructor initialises the SDK
 * from a DapTrackConfig and registers common parameters. handleEvent then fills in default event
 * fields and passes each event's custom-data map to AccessCloudSDK.report.
 */
package com.hihonor.hm.tracker.dap;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.bd.accesscloud.AccessCloudSDK;
import com.hihonor.hm.tracker.Utils;
import com.hihonor.hm.tracker.api.ITrackChannel;
import com.hihonor.hm.tracker.api.ITrackEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * dap数据收集通道
 */
public class DapTrackChannel implements ITrackChannel {
    private static final String TAG = "DapTrackChannel";

    /**
     * dap数据上报通道
     *
     * @param config Dap上报配置
     */
    public DapTrackChannel(@NonNull Context applicationContext, @NonNull DapTrackConfig config) {
        // The report interval is narrowed from long seconds to int, and SDK logging follows
        // whether the app is debuggable.
        AccessCloudSDK.init(config.getAppId(), applicationContext, config.getBatchSize(), (int) config.getReportInterval(),
            config.isEnabled());
        AccessCloudSDK.setLogEnabled(Utils.isDebuggable(applicationContext));
        // Common parameters start from the config extras; ac and tid are added only when
        // non-empty, so they override same-named extras, and at is always set last.
        Map<String, Object> commParams = new HashMap();
        if (config.getExtras() != null) {
			// 加入公共参数
            commParams.putAll(config.getExtras());
        }
        if (!TextUtils.isEmpty(config.getAccessCode())) {
            commParams.put("ac", config.getAccessCode());
        }
        if (!TextUtils.isEmpty(config.getTrackId())) {
            commParams.put("tid", config.getTrackId());
        }
		// 内置数据收集sdk场景
        commParams.put("at", "10");
        AccessCloudSDK.updateParams(commParams);
    }

    @Override
    public void handleEvent(ITrackEvent event) {
        Map<String, Object> customData = event.getCustomData();
        if (customData == null) {
            customData = new HashMap<>();
        }
        // customData is changed in place, so the caller's map gains these keys; an event with no
        // eventType key is reported as type 2.
        if (!customData.containsKey("eventType")) {
			// 事件类型 埋点默认为自定义事件
            customData.put("eventType", "2");
        }
        Map<String, Object> content;
        if (customData.containsKey("content")) {
            if (customData.get("content") instanceof Map) {
				// 事件信息
                content = (Map<String, Object>) customData.get("content");
            } else {
                content = new HashMap<>();
            }
        } else {
            content = new HashMap<>();
        }
        if (content != null && !content.containsKey("load") && !content.containsKey("click") && !content.containsKey(
            "exposure")) {
			// 原子动作，当eventType=1、2、7时需要添加对应的必传字段
            switch (String.valueOf(customData.get("eventType"))) {
                case "1":
                    content.put("load", "1");
                    break;
                case "2":
                    content.put("click", "1");
                    break;
                case "7":
                    content.put("exposure", "1");
                    break;
                default:
                    content.put("unknownEvent", "1");
                    break;
            }
        }
        // actionCode and actionName always overwrite any same-named keys already present in
        // customData.
        customData.put("actionCode", event.getEventId());
        customData.put("actionName", event.getActionName());
        AccessCloudSDK.report(customData);
    }
}
