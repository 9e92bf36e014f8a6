/*
 * Holds one report value together with the device, project and report set it belongs to, as a
 * plain mutable record with public fields and accessors.
 */
package com.hihonor.crowdtestsdk.bases;

public class ReportResponseItem {
    public String reportValue;
    public String imeiNo;
    /**
     * Settable, but read only through the public field, since no getter is defined for it.
     */
    public String reportSetId;
    public String projectId;

    public String getImeiNo() {
        return imeiNo;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getReportValue() {
        return reportValue;
    }

    public void setImeiNo(String imeiNo) {
        this.imeiNo = imeiNo;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setReportSetId(String reportSetId) {
        this.reportSetId = reportSetId;
    }

    public void setReportValue(String reportValue) {
        this.reportValue = reportValue;
    }
}
