/*
 * Hands out report ids under one shared lock, so taking a new id and stamping it onto a node's
 * properties through SetPropertyUtils happen as one step, and no other id from this class is
 * issued between the two.
 */
package com.hihonor.devicemanager.control;

import com.hihonor.devicemanager.Property;
import com.hihonor.devicemanager.control.setproperty.SetPropertyUtils;
import com.hihonor.devicemanager.device.ReportIdGenerator;

import java.util.List;
import java.util.Map;

public class PropertyUtils {
    private static final Object REPORT_ID_LOCK = new Object();

    public static long generateReportId() {
        synchronized (REPORT_ID_LOCK) {
            return ReportIdGenerator.generateReportId();
        }
    }

    public static long setReportIdChangeToStorage(String nodeId, Map<String, List<Property>> properties) {
        synchronized (REPORT_ID_LOCK) {
            long reportId = ReportIdGenerator.generateReportId();
            SetPropertyUtils.updatePropertyReportId(nodeId, properties, reportId);
            return reportId;
        }
    }
}
