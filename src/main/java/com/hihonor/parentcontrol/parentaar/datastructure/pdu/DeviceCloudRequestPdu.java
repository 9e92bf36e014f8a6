/*
 * Describes one call to a device cloud endpoint as a standalone JSON object with url, method,
 * body, query parameters and a tag. It does not extend BaseRequestPdu, so no account or header
 * data travel with it. The constructor takes only url and body; method, queryParams and tag stay
 * null until set.
 */
package com.hihonor.parentcontrol.parentaar.datastructure.pdu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeviceCloudRequestPdu {
    @Expose
    @SerializedName("url")
    private String mUrl;

    @Expose
    @SerializedName("method")
    private String mMethod;

    /**
     * A String, so any structured payload must already be serialized to text before it is stored
     * here.
     */
    @Expose
    @SerializedName("body")
    private String mBody;

    @Expose
    @SerializedName("queryParams")
    private QueryParams mQueryParams;

    @Expose
    @SerializedName("tag")
    private String mTag;

    public DeviceCloudRequestPdu(String url, String body) {
        mUrl = url;
        mBody = body;
    }

    public String getBody() {
        return mBody;
    }

    public String getMethod() {
        return mMethod;
    }

    public QueryParams getQueryParams() {
        return mQueryParams;
    }

    public String getTag() {
        return mTag;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setBody(String body) {
        mBody = body;
    }

    public void setMethod(String method) {
        mMethod = method;
    }

    public void setQueryParams(QueryParams queryParams) {
        mQueryParams = queryParams;
    }

    public void setTag(String tag) {
        mTag = tag;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    /**
     * Static nested holder for the home and device ids sent under queryParams. Its constructor
     * takes homeId first and then devId, the reverse of the field order.
     */
    public static class QueryParams {
        @Expose
        @SerializedName("devId")
        private String mDevId;

        @Expose
        @SerializedName("homeId")
        private String mHomeId;

        public QueryParams(String homeId, String devId) {
            mHomeId = homeId;
            mDevId = devId;
        }

        public String getDevId() {
            return mDevId;
        }

        public String getHomeId() {
            return mHomeId;
        }

        public void setDevId(String devId) {
            mDevId = devId;
        }

        public void setHomeId(String homeId) {
            mHomeId = homeId;
        }
    }
}
