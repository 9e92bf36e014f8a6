package com.hihonor.adsdk.base.report.hianalytics.event;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.report.hianalytics.event.params.ReportParams;

/**
 *
 * 【功能】：
 * 广告项信息上报<br>
 */
public class AdItemEvent extends BaseEvent2 {

    /**
     * 广告项信息上报
     *
     * @param ad          广告对象
     * @param eventName   事件名称
     * @param eventSource 公共参数
     */
    public AdItemEvent(@NonNull BaseAd ad, String eventName, @NonNull ReportParams eventSource) {
        super(eventName, eventSource);
        // This form always reports click_type as "1" and sends no msg.
        params.put("click_type", String.valueOf(1));
        params.put("index", String.valueOf(ad.getItemPosition()));
    }


    /**
     * 广告项信息上报
     *
     * @param ad          广告对象
     * @param eventName   事件名称
     * @param eventSource 公共参数
     * @param errorCode   上报为点击类型的条目
     * @param errorMsg    信息
     */
    public AdItemEvent(
            @NonNull BaseAd ad, String eventName, @NonNull ReportParams eventSource, String errorCode, String errorMsg) {
        super(eventName, eventSource);
        // Here errorCode is reported under click_type, not error_code. String.valueOf turns a null
        // errorCode into the text "null".
        params.put("click_type", String.valueOf(errorCode));
        params.put("msg", errorMsg);
        params.put("index", String.valueOf(ad.getItemPosition()));
    }

    @Override
    public String getEventId() {
        return "8817000023";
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
