/*
 * Groups a list of LocationInfosBean records with three string fields, logid, status and msg. The
 * fields are private, so they are reached only through their getters and setters.
 */
package com.dorbebex.kidswatch.app.business.trace.bean;

import java.io.Serializable;
import java.util.List;

public class WatchHistoryTraceBean implements Serializable {

    /**
     * Starts as null, and the setter stores the list it is given, so callers should check for null
     * before iterating.
     */
    private List<LocationInfosBean> locationInfos;

    private String logid;

    private String status;

    private String msg;

    public List<LocationInfosBean> getLocationInfos() {
        return locationInfos;
    }

    public void setLocationInfos(List<LocationInfosBean> locationInfos) {
        this.locationInfos = locationInfos;
    }

    public String getLogid() {
        return logid;
    }

    public void setLogid(String logid) {
        this.logid = logid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

}
