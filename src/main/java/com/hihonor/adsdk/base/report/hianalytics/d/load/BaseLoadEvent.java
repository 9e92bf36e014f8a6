/*
 * Base for load events that fixes one category for all of them. Given an AdInfo, it fills the
 * common load fields that subclasses then extend.
 */
package com.hihonor.adsdk.base.report.hianalytics.d.load;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.bean.AdInfo;
import com.hihonor.adsdk.base.report.hianalytics.event.BaseEvent2;
import com.hihonor.adsdk.base.report.hianalytics.event.params.ReportParams;

/**
 * 广告加载事件基类
 */
public abstract class BaseLoadEvent extends BaseEvent2 {

    public BaseLoadEvent(AdInfo data, String eventCode, @NonNull ReportParams reportParams) {
        super(eventCode, reportParams);
        // Without ad data only load_type is set, to "-1", and the other four keys are left out
        // rather than emptied.
        if (data == null) {
            params.put("load_type", String.valueOf(-1));
            return;
        }
        params.put("render_type", String.valueOf(data.getRenderType()));
        params.put("load_type", String.valueOf(data.getLoadType()));
        params.put("load_action", String.valueOf(data.getLoadAction()));
        // key_terms and switch_shake are put as AdInfo returns them, while the three fields above
        // are converted with String.valueOf.
        params.put("key_terms", data.getKeyTerms());
        params.put("switch_shake", data.getSwitchShake());
    }

    // 不携带广告数据时使用
    public BaseLoadEvent(String eventCode, @NonNull ReportParams reportParams) {
        super(eventCode, reportParams);
    }

    @Override
    public String getCategory() {
        return "900000703";
    }
}
