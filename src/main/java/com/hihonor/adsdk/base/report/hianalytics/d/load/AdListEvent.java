/*
 * Reports a load event that lists ad ids, channel info and media extensions as JSON strings, plus
 * ad count and fold status, added to the fields BaseLoadEvent copies from AdInfo.
 */
package com.hihonor.adsdk.base.report.hianalytics.d.load;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.bean.AdInfo;
import com.hihonor.adsdk.base.report.hianalytics.event.params.ReportParams;
import com.hihonor.adsdk.base.report.hianalytics.reportbuilder.ReportParamsMapper;
import com.hihonor.adsdk.base.util.BeanJsonUtils;

import java.util.List;

/**
 * 携带广告列表信息的加载事件上报
 *
 */
public class AdListEvent extends BaseLoadEvent {

    /**
     * 初始化传参
     *
     * @param eventCode
     */
    public AdListEvent(AdInfo data, String eventCode, @NonNull ReportParams reportParams,
            List<String> adIdList, @NonNull List<String> channelInfoList,
            @NonNull List<String> mediaExtList) {
        super(data, eventCode, reportParams);
        // Each list passes through BeanJsonUtils.toJson, so these params hold serialized text;
        // only adIdList is not marked NonNull.
        params.put("ad_id", BeanJsonUtils.toJson(adIdList));
        params.put("channel_info", BeanJsonUtils.toJson(channelInfoList));
        params.put("media_ext", BeanJsonUtils.toJson(mediaExtList));
        // As in AdCountEvent, data must be non-null here even though the base constructor accepts
        // null.
        params.put("ad_count", data.getAdCount());
        params.put("fold_status", ReportParamsMapper.getSwitchFlag());
    }

    @Override
    public String getEventCode() {
        return "8817000003";
    }

    @Override
    public int getReportMode() {
        return 1;
    }

    @Override
    public int getPriority() {
        return 0;
    }
}
