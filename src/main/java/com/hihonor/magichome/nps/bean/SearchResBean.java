/*
 * Holds the parsed reply of the survey query: a numeric result code, its description and, nested,
 * the survey data as a SurveyDataBean, each bound to its JSON key by fastjson annotations on the
 * accessors.
 */
package com.hihonor.magichome.nps.bean;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 查询问卷接口出参
 */
@Keep
public class SearchResBean {

    private int responseCode;

    private String responseDesc;

    /**
     * Stays null when the reply has no responseData object, so it must be checked before the
     * survey is read.
     */
    private SurveyDataBean responseData;

    @JSONField(name = "responseCode")
    public int getResponseCode() {
        return responseCode;
    }

    @JSONField(name = "responseDesc")
    public String getResponseDesc() {
        return responseDesc;
    }

    @JSONField(name = "responseData")
    public SurveyDataBean getResponseData() {
        return responseData;
    }

    @JSONField(name = "responseCode")
    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    @JSONField(name = "responseDesc")
    public void setResponseDesc(String responseDesc) {
        this.responseDesc = responseDesc;
    }

    @JSONField(name = "responseData")
    public void setResponseData(SurveyDataBean responseData) {
        this.responseData = responseData;
    }
}
