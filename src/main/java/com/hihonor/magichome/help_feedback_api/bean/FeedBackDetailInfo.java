/*
 * Holds the details of one knowledge entry as five strings (id, title, last update date, score and
 * URL), each with a plain getter and setter.
 */
package com.hihonor.magichome.help_feedback_api.bean;

import androidx.annotation.Keep;

@Keep
public class FeedBackDetailInfo {
    private String knowledgeId;
    private String knowledgeTitle;
    /**
     * The date is kept as a string and is never parsed or validated here.
     */
    private String lastUpdateDate;
    private String score;
    /**
     * The URL is stored as given, with no format check.
     */
    private String url;

    public String getKnowledgeId() {
        return knowledgeId;
    }

    public String getKnowledgeTitle() {
        return knowledgeTitle;
    }

    public String getLastUpdateDate() {
        return lastUpdateDate;
    }

    public String getScore() {
        return score;
    }

    public String getUrl() {
        return url;
    }

    public void setKnowledgeId(String knowledgeId) {
        this.knowledgeId = knowledgeId;
    }

    public void setKnowledgeTitle(String knowledgeTitle) {
        this.knowledgeTitle = knowledgeTitle;
    }

    public void setLastUpdateDate(String lastUpdateDate) {
        this.lastUpdateDate = lastUpdateDate;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
