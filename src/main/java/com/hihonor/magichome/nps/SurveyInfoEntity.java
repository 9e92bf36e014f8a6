/*
 * Room entity for the tb_survey table. Each row holds a survey id, its content, a URL and a count
 * of times. SurveyInfoTableManager reads and writes these rows through SurveyInfoDao.
 */
package com.hihonor.magichome.nps;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "tb_survey")
public class SurveyInfoEntity {
    @NonNull
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    private int mId;

    @NonNull
    @ColumnInfo(name = "survey_id")
    private String mSurveyId;

    @NonNull
    @ColumnInfo(name = "nps_content")
    private String npsContent;

    @ColumnInfo(name = "survey_url")
    private String surveyUrl;

    /**
     * Read back by SurveyInfoTableManager.getTimesBySurveyId, which returns -1 when no row exists.
     */
    @NonNull
    @ColumnInfo(name = "times")
    private int mTimes;

    public int getId() {
        return mId;
    }

    public void setId(int v) {
        mId = v;
    }

    public void setNpsContent(@NonNull String content) {
        npsContent = content;
    }

    public String getNpsContent() {
        return npsContent;
    }

    public String getSurveyId() {
        return mSurveyId;
    }

    public void setSurveyId(String v) {
        mSurveyId = v;
    }

    public String getSurveyUrl() {
        return surveyUrl;
    }

    public void setSurveyUrl(String v) {
        surveyUrl = v;
    }

    public int getTimes() {
        return mTimes;
    }

    public void setTimes(int v) {
        mTimes = v;
    }
}
