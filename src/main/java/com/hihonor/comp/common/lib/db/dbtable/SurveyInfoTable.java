/*
 * Mutable bean for one SurveyInfo row: an id, a survey identifier, a times count and a free-text
 * info string, each read and written through its own accessor, with 0 and null as defaults until
 * set.
 */
package com.hihonor.comp.common.lib.db.dbtable;

/**
 * 调研信息表
 *
 */
public class SurveyInfoTable {
    private int mId;

    private String mSurveyId;

    private int mTimes;

    private String mInfo;

    public int getId() {
        return mId;
    }

    public String getSurveyId() {
        return mSurveyId;
    }

    public int getTimes() {
        return mTimes;
    }

    public String getInfo() {
        return mInfo;
    }

    public void setId(int id) {
        this.mId = id;
    }

    public void setSurveyId(String surveyId) {
        this.mSurveyId = surveyId;
    }

    public void setTimes(int times) {
        this.mTimes = times;
    }

    public void setInfo(String pInfo) {
        this.mInfo = pInfo;
    }
}
