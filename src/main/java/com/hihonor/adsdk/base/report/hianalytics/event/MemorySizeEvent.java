/*
 * Reports a message along with the device memory size, with ID 8817000038, report type 0 and mode
 * 0. It builds its own default common parameters and returns false from needsAdInfo.
 */
package com.hihonor.adsdk.base.report.hianalytics.event;

import com.hihonor.adsdk.base.report.hianalytics.reportbuilder.DefaultReportBuilder;
import com.hihonor.adsdk.base.util.DeviceInfo2;

public class MemorySizeEvent extends BaseEvent2 {

    public MemorySizeEvent(String msg) {
        // It takes no request ID or parameters from the caller: it passes an empty ID and builds
        // defaults through DefaultReportBuilder.
        super("", DefaultReportBuilder.buildDefault());
        eventParams.put("msg", msg);
        eventParams.put("phone_memory_size", "" + DeviceInfo2.getInstance().getMemorySize());
    }

    @Override
    public String getEventId() {
        return "8817000038";
    }

    @Override
    public int getReportType() {
        return 0;
    }

    @Override
    public int getReportMode() {
        return 0;
    }

    @Override
    public boolean needsAdInfo() {
        return false;
    }
}
