/*
 * Mutable holder for a request's RequestFinishedInfo, null until set. Request.newBuilder passes
 * the same holder on, so requests rebuilt from one another share it.
 */
package com.hihonor.cloudservice.framework.network.restclient.hnhttp;

import com.hihonor.cloudservice.framework.network.restclient.hianalytics.RequestFinishedInfo;

public class RequestExtraInfo {

    public RequestFinishedInfo requestFinishedInfo;

    /**
     * @return RequestFinishedInfo
     */
    public RequestFinishedInfo getRequestFinishedInfo() {
        return requestFinishedInfo;
    }

    /**
     * @param requestFinishedInfo requestFinishedInfo
     */
    public void setRequestFinishedInfo(RequestFinishedInfo requestFinishedInfo) {
        this.requestFinishedInfo = requestFinishedInfo;
    }
}
