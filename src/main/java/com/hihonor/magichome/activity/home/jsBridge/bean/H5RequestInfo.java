/*
 * Plain holder for a request that the page or a plugin asks the host to send to an outside
 * service. The fields are only carried here. Choosing between paramsList, queryParams and body,
 * and between get and post, is left to the code that reads this object.
 */
package com.hihonor.magichome.activity.home.jsBridge.bean;

import androidx.annotation.Keep;

import java.util.List;
import java.util.Map;

/**
 * 前端或插件经宿主代理请求三方服务的参数实体类
 */
@Keep
public class H5RequestInfo {
    /**
     * 请求地址
     */
    private String url;

    /**
     * 服务标记
     */
    private String tag;

    /**
     * 请求方法：get或post
     */
    private String method;

    /**
     * post请求体
     */
    private String body;

    /**
     * get请求的查询参数
     */
    private Map<String, String> queryParams;

    /**
     * 键值对形式的参数，非空时优先于queryParams和body
     */
    private List<H5ParamsInfo> paramsList;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public Map<String, String> getQueryParams() {
        return queryParams;
    }

    public void setQueryParams(Map<String, String> queryParams) {
        this.queryParams = queryParams;
    }

    public List<H5ParamsInfo> getParamsList() {
        return paramsList;
    }

    /**
     * The list is stored by reference, so later changes made by the caller show through.
     */
    public void setParamsList(List<H5ParamsInfo> paramsList) {
        this.paramsList = paramsList;
    }

    /**
     * 单个参数
     */
    @Keep
    public static class H5ParamsInfo {
        /**
         * Name and value of one parameter; nothing here merges or checks duplicate keys.
         */
        private String key;

        private String value;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
