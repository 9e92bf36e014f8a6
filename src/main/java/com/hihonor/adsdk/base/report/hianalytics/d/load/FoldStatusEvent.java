/*
 * Reports a load event that adds the fold status from ReportParamsMapper.getSwitchFlag to the
 * fields BaseLoadEvent copies from AdInfo.
 */
package com.hihonor.adsdk.base.report.hianalytics.d.load;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.bean.AdInfo;
import com.hihonor.adsdk.base.report.hianalytics.event.params.ReportParams;
import com.hihonor.adsdk.base.report.hianalytics.reportbuilder.ReportParamsMapper;

/**
 * 携带折叠状态的加载事件上报
 *
 */

public class FoldStatusEvent extends BaseLoadEvent {

    /**
     * 初始化传参
     *
     * @param eventCode
     * @param data
     */
    public FoldStatusEvent(AdInfo data, String eventCode, @NonNull ReportParams reportParams) {
        super(data, eventCode, reportParams);
        // getSwitchFlag is called once, while the event is built, and null data still works here
        // because only the base constructor reads it.
        params.put("fold_status", ReportParamsMapper.getSwitchFlag());
    }

    @Override
    public String getEventCode() {
        return "8817000040";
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
