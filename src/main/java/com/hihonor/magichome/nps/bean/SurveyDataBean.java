/*
 * Holds the data part of a survey query reply: a message ID, the survey address, the query count
 * and the first query time, all kept as strings. It also holds the nested SurveyContentBean with
 * the questions. fastjson fills it through the annotated setters, and because it is Serializable,
 * serializing it carries the nested content along.
 */
package com.hihonor.magichome.nps.bean;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 查询问卷接口用于解析响应的数据
 */
@Keep
public class SurveyDataBean implements Serializable {
    private static final long serialVersionUID = -5085083811388455975L;
    /**
     * 消息ID
     */
    private String id;

    /**
     * 调查问卷地址
     */
    private String surveyUrl;

    /**
     * 查询次数
     */
    private String queryTimes;

    /**
     * 第一次查询时间
     */
    private String firstTime;

    /**
     * 问卷详细信息，其中的Questions是问题
     */
    private SurveyContentBean npsContent;

    @JSONField(name = "id")
    public String getId() {
        return id;
    }

    @JSONField(name = "surveyUrl")
    public String getSurveyUrl() {
        return surveyUrl;
    }

    /**
     * Returns the count as text; a caller that needs a number must parse it and handle null or
     * non-numeric values.
     */
    @JSONField(name = "queryTimes")
    public String getQueryTimes() {
        return queryTimes;
    }

    /**
     * Returned exactly as the reply gave it; no date parsing or time-zone handling is done here.
     */
    @JSONField(name = "firstTime")
    public String getFirstTime() {
        return firstTime;
    }

    @JSONField(name = "npsContent")
    public SurveyContentBean getNpsContent() {
        return npsContent;
    }

    @JSONField(name = "id")
    public void setId(String nid) {
        id = nid;
    }

    @JSONField(name = "surveyUrl")
    public void setSurveyUrl(String url) {
        surveyUrl = url;
    }

    @JSONField(name = "queryTimes")
    public void setQueryTimes(String times) {
        queryTimes = times;
    }

    @JSONField(name = "firstTime")
    public void setFirstTime(String nfirstTime) {
        firstTime = nfirstTime;
    }

    @JSONField(name = "npsContent")
    public void setNpsContent(SurveyContentBean nnpsContent) {
        npsContent = nnpsContent;
    }
}
