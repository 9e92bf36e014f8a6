/*
 * Builds the touch analytics event: caller map entries are copied into params, then position,
 * click type, sub-type and button flag "7" are written over them.
 */
package com.hihonor.adsdk.base.report.hianalytics.event;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.report.hianalytics.event.params.ReportParams;

import java.util.LinkedHashMap;

/**
 * 触摸事件
 */
public class AdTouchEvent extends BaseEvent2 {

    /**
     * Flag "7" is the only field separating this event from AdClickEvent2, which uses the same id
     * and parameter keys with "1".
     */
    private final String sourceFlag = "7";

    /**
     * 构造方法 基本参数 + 点击参数
     *
     * @param itemPos      下标索引
     * @param clickType    点击类型
     * @param clickSubType 点击子类型
     * @param unionCode    广告请求流水
     * @param reportParams 基本参数
     */
    public AdTouchEvent(LinkedHashMap<String, String> mapParams, int itemPos, int clickType, int clickSubType,
                        String unionCode, @NonNull ReportParams reportParams) {
        super(unionCode, reportParams);
        // putAll must come first; if the explicit puts ran before it, mapParams could overwrite
        // item_pos or the button flag.
        params.putAll(mapParams);
        params.put("item_pos", String.valueOf(itemPos));
        params.put("click_type", String.valueOf(clickType));
        params.put("click_sub_type", String.valueOf(clickSubType));
        params.put("button", sourceFlag);
    }

    @Override
    public String getEventId() {
        return "8817000007";
    }

    @Override
    public int getCacheType() {
        return 0;
    }

    @Override
    public int getReportType() {
        return 1;
    }
}
