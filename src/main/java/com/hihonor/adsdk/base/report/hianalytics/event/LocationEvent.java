/*
 * Builds a location event from a provider name plus address and geo beans, using an empty event
 * name and the default report params. The overrides fix event id, type 1 and level 0, and make
 * isReportable return false.
 */
package com.hihonor.adsdk.base.report.hianalytics.event;

import com.hihonor.adsdk.base.bean.Address;
import com.hihonor.adsdk.base.bean.Geo;
import com.hihonor.adsdk.base.report.hianalytics.reportbuilder.DefaultReportBuilder;
import com.hihonor.adsdk.base.util.BeanJsonUtils;

/**
 * 【功能】：
 * 位置信息上报<br>
 */
public class LocationEvent extends BaseEvent2 {
    /**
     * 位置信息上报
     *
     * @param provider 位置提供者
     * @param address  地址
     * @param geo      定位数据
     */
    public LocationEvent(String provider, Address address, Geo geo) {
        super("", DefaultReportBuilder.buildDefault());
        params.put("provider", provider);
        // BeanJsonUtils turns each bean into a JSON string so it fits in a single string-valued
        // param.
        params.put("address", BeanJsonUtils.toJson(address));
        params.put("geo", BeanJsonUtils.toJson(geo));
    }

    @Override
    public String getEventId() {
        return "8817000053";
    }

    @Override
    public int getEventType() {
        return 1;
    }

    @Override
    public int getEventLevel() {
        return 0;
    }

    @Override
    public boolean isReportable() {
        return false;
    }

}
