/*
 * Holds one cloud request from web content, filled from JSON by Gson, where the serialized names
 * map the keys body, method, queryParams, tag and url onto these fields. The constructor sets only
 * url and body, so method, tag and query params come from parsing or the setters.
 */
package com.hihonor.magichome.activity.home.jsBridge.repo;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class DeviceCloudRequestPdu {
    @Expose
    @SerializedName("body")
    private String mBody;
    @Expose
    @SerializedName("method")
    private String mMethod;

    @Expose
    @SerializedName("queryParams")

    private QueryParams mQueryParams;

    @Expose
    @SerializedName("tag")
    private String mTag;

    @Expose
    @SerializedName("url")
    private String mUrl;

    public DeviceCloudRequestPdu(String mUrl, String body) {
        this.mUrl = mUrl;
        this.mBody = body;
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
     * Has no accessors, so its device and home ids are reachable only through reflection such as
     * Gson's.
     */
    public static class QueryParams {
        @Expose
        @SerializedName("devId")
        private String devId;
        @Expose
        @SerializedName("homeId")
        private String homeId;
    }
}
