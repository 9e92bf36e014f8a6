/*
 * Data holder that fastjson fills from a JSON report, each field mapped by its @JSONField name;
 * ReportPropertyJsonHandler reads method, reportId and serviceList from it.
 */
package com.hihonor.devicemanager.control.report;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class ReportPropertyJsonProtocol {
    /**
     * Keeps "1.0.0" when the JSON has no version field.
     */
    @JSONField(name = "version")
    String version = "1.0.0";

    /**
     * The empty default means a report without a method never equals "matter_report", so the
     * handler drops it.
     */
    @JSONField(name = "method")
    String method = "";

    @JSONField(name = "requestId")
    int requestId;

    @JSONField(name = "reportId")
    long reportId;

    /**
     * Stays null when the JSON has no serviceList field.
     */
    @JSONField(name = "serviceList")
    List<InnerService> serviceList;

    public String getMethod() {
        return method;
    }

    public long getReportId() {
        return reportId;
    }

    public int getRequestId() {
        return requestId;
    }

    public List<InnerService> getServiceList() {
        return serviceList;
    }

    public String getVersion() {
        return version;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setReportId(long reportId) {
        this.reportId = reportId;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public void setServiceList(List<InnerService> serviceList) {
        this.serviceList = serviceList;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
