/*
 * Carries the parameters of the survey submission request. It has the same device and locale
 * fields as the query request plus the survey ID and the answers, and each accessor pair is tied
 * to one JSON key by @JSONField. The answers travel as one String under the key answers. The
 * nested AnswersBean is a questionId and answer pair with the same annotation scheme, and no field
 * of the outer class refers to it.
 */
package com.hihonor.magichome.nps.bean;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 提交问卷接口入参
 */
@Keep
public class SubmitReqBean {
    private String os;

    private String model;

    /**
     * Written and read under the key cVer; getVerison and setVersion share that key only through
     * their annotations, so both must change together.
     */
    private String cVer;

    private String firmware;

    private String surveyID;

    private String appID;

    /**
     * A primitive int, so a request built without setTimes sends 0.
     */
    private int times;

    private String sn;

    private String countryCode;

    private String language;

    private String channel;

    /**
     * Sent as one string value, so any structure the answers have must already be encoded into
     * this text before setAnswers is called.
     */
    private String answers;

    @JSONField(name = "os")
    public String getOs() {
        return os;
    }

    @JSONField(name = "model")
    public String getModel() {
        return model;
    }

    @JSONField(name = "cVer")
    public String getVerison() {
        return cVer;
    }

    @JSONField(name = "firmware")
    public String getFirmware() {
        return firmware;
    }

    @JSONField(name = "surveyID")
    public String getSurveyID() {
        return surveyID;
    }

    @JSONField(name = "appID")
    public String getAppID() {
        return appID;
    }

    @JSONField(name = "sn")
    public String getSn() {
        return sn;
    }

    @JSONField(name = "countryCode")
    public String getCountryCode() {
        return countryCode;
    }

    @JSONField(name = "times")
    public int getTimes() {
        return times;
    }

    @JSONField(name = "language")
    public String getLanguage() {
        return language;
    }

    @JSONField(name = "channel")
    public String getChannel() {
        return channel;
    }

    @JSONField(name = "os")
    public void setOs(String os) {
        this.os = os;
    }

    @JSONField(name = "model")
    public void setModel(String model) {
        this.model = model;
    }

    @JSONField(name = "cVer")
    public void setVersion(String version) {
        cVer = version;
    }

    @JSONField(name = "firmware")
    public void setFirmware(String firmware) {
        this.firmware = firmware;
    }

    @JSONField(name = "surveyID")
    public void setSurveyID(String surveyID) {
        this.surveyID = surveyID;
    }

    @JSONField(name = "appID")
    public void setAppID(String appID) {
        this.appID = appID;
    }

    @JSONField(name = "sn")
    public void setSn(String sn) {
        this.sn = sn;
    }

    @JSONField(name = "times")
    public void setTimes(int times) {
        this.times = times;
    }

    @JSONField(name = "countryCode")
    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    @JSONField(name = "language")
    public void setLanguage(String language) {
        this.language = language;
    }

    @JSONField(name = "channel")
    public void setChannel(String channel) {
        this.channel = channel;
    }

    @JSONField(name = "answers")
    public String getAnswers() {
        return answers;
    }

    @JSONField(name = "answers")
    public void setAnswers(String answers) {
        this.answers = answers;
    }

    /**
     * 提交问卷问题回答信息
     */
    @Keep
    public static class AnswersBean {
        /**
         * Its JSON key is questionId, with a lower-case d, unlike surveyID and appID on the outer
         * class.
         */
        private String questionId;

        /**
         * Held as text whatever kind of question it answers.
         */
        private String answer;

        @JSONField(name = "answer")
        public String getAnswer() {
            return answer;
        }

        @JSONField(name = "questionId")
        public String getQuestionId() {
            return questionId;
        }

        @JSONField(name = "answer")
        public void setAnswer(String answer) {
            this.answer = answer;
        }

        @JSONField(name = "questionId")
        public void setQuestionId(String questionId) {
            this.questionId = questionId;
        }
    }
}
