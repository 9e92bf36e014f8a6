/*
 * Reports three permission-related int flags with ID 8817000036, report type 1 and mode 0. It uses
 * an empty request ID and default common parameters, and returns false from needsAdInfo.
 */
package com.hihonor.adsdk.base.report.hianalytics.event;

import com.hihonor.adsdk.base.report.hianalytics.reportbuilder.DefaultReportBuilder;

public class PermissionEvent extends BaseEvent2 {

    public PermissionEvent(int locationPermission, int installListPermission, int hnOaidLimit) {
        super("", DefaultReportBuilder.buildDefault());
        // Each flag is stored as its decimal string, so a locationPermission of 0 is sent as "0".
        eventParams.put("location_permission", String.valueOf(locationPermission));
        eventParams.put("install_list_permission", String.valueOf(installListPermission));
        eventParams.put("hn_oaid_limit", String.valueOf(hnOaidLimit));
    }

    @Override
    public String getEventId() {
        return "8817000036";
    }

    @Override
    public int getReportType() {
        return 1;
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
