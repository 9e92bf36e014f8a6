/*
 * Describes one survey's content: its ID, title, opening and closing text, and the question list
 * in reply order, all filled by fastjson through the annotated accessors. Java serialization of
 * this object also serializes each QuestionBean in questions.
 */
package com.hihonor.magichome.nps.bean;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 问卷详细信息，其中的Questions是问题
 */
@Keep
public class SurveyContentBean implements Serializable {
    private static final long serialVersionUID = 9067782604326989678L;

    /**
     * 问卷ID
     */
    private String surveyID;

    /**
     * 问卷标题
     */
    private String title;

    /**
     * 开头描述
     */
    private String startDesc;

    /**
     * 尾部描述
     */
    private String endDesc;

    /**
     * 问题列表，问卷的问题
     */
    private ArrayList<QuestionBean> questions;

    @JSONField(name = "surveyID")
    public String getSurveyId() {
        return surveyID;
    }

    @JSONField(name = "title")
    public String getTitle() {
        return title;
    }

    /**
     * The JSON key is startDes, not the field name startDesc, so a reply that used startDesc would
     * leave this field null.
     */
    @JSONField(name = "startDes")
    public String getStartDesc() {
        return startDesc;
    }

    /**
     * Read from the key endDes; like startDes, it is shorter than the field name.
     */
    @JSONField(name = "endDes")
    public String getEndDesc() {
        return endDesc;
    }

    /**
     * Returns the list itself, so a caller's edits show up in this bean; it is null when the reply
     * had no questions key.
     */
    @JSONField(name = "questions")
    public ArrayList<QuestionBean> getQuestions() {
        return questions;
    }

    @JSONField(name = "surveyID")
    public void setSurveyId(String nsurveyId) {
        surveyID = nsurveyId;
    }

    @JSONField(name = "title")
    public void setTitle(String ntitle) {
        title = ntitle;
    }

    @JSONField(name = "startDes")
    public void setStartDesc(String ntartDesc) {
        startDesc = ntartDesc;
    }

    @JSONField(name = "endDes")
    public void setEndDesc(String nendDesc) {
        endDesc = nendDesc;
    }

    @JSONField(name = "questions")
    public void setQuestions(ArrayList<QuestionBean> nquestions) {
        questions = nquestions;
    }
}
