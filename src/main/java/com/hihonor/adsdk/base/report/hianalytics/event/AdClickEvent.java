/*
 * Builds the ad-click analytics event. Each constructor fills the inherited params map with string
 * values for item position, click type, click sub-type and fold status. The overrides fix the
 * event id, type 0 and level 1. One constructor reads the values from an ad object, and the other
 * takes them from the caller together with a map of extra params.
 */
package com.hihonor.adsdk.base.report.hianalytics.event;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.report.hianalytics.event.params.ReportParams;
import com.hihonor.adsdk.base.report.hianalytics.reportbuilder.ReportParamsMapper;

import java.util.LinkedHashMap;

/**
 * 【功能】：
 * 广告项点击上报<br>
 */
public class AdClickEvent extends BaseEvent2 {
    /**
     * 广告项点击上报
     *
     * @param ad          广告对象
     * @param eventName   事件名称
     * @param eventSource 公共参数
     * @param button      点击类型
     * @param clickType   点击子类型
     */
    public AdClickEvent(
            @NonNull BaseAd ad,
            String eventName,
            @NonNull ReportParams eventSource,
            int button,
            int clickType) {
        // The super call has to come first so the inherited params map exists before any put. Note
        // that the button argument, not clickType, is what becomes click_type.
        super(eventName, eventSource);
        params.put("item_pos", String.valueOf(ad.getSequence()));
        params.put("click_type", String.valueOf(button));
        params.put("click_sub_type", String.valueOf(clickType));
        params.put("index", String.valueOf(ad.getItemPosition()));
        params.put("graphic_download_mode", String.valueOf(ad.getGraphicDownLoadModel()));
        params.put("button_download_mode", String.valueOf(ad.getButtonDownLoadModel()));
        // fold_status is read at construction time, not when the event is sent.
        params.put("fold_status", ReportParamsMapper.getSwitchFlag());
        params.put("shake_mode", String.valueOf(ad.getShakeMode()));
    }

    /**
     * 新的广告项点击上报
     * @param linkedMap     附加参数
     * @param adPosition    广告位置
     * @param clickType     点击类型
     * @param eventName     事件名称
     * @param eventSource   公共参数
     * @param clickSubType  点击子类型
     */
    public AdClickEvent(
            LinkedHashMap<String, String> linkedMap,
            int adPosition,
            int clickType,
            String eventName,
            @NonNull ReportParams eventSource,
            int clickSubType) {
        super(eventName, eventSource);
        // The caller's extras go in first. Any extra keyed item_pos, click_type, click_sub_type or
        // fold_status is then replaced by the fixed value written after it, because a later put of
        // the same key overwrites.
        params.putAll(linkedMap);
        params.put("item_pos", String.valueOf(adPosition));
        params.put("click_type", String.valueOf(clickType));
        params.put("click_sub_type", String.valueOf(clickSubType));
        params.put("fold_status", ReportParamsMapper.getSwitchFlag());
    }

    @Override
    public String getEventId() {
        return "8817000006";
    }

    @Override
    public int getEventType() {
        return 0;
    }

    @Override
    public int getEventLevel() {
        return 1;
    }

}
