/*
 * Holds one knowledge entry, namely its id, title, last update date, score and url, as strings
 * with plain getters and setters, kept from shrinking by @Keep.
 */
package com.hihonor.magichome.activity.mine.feedback;

import androidx.annotation.Keep;

@Keep
public class FeedBackDetailInfo {
    public String knowledgeId;
    public String knowledgeTitle;
    /**
     * lastUpdateDate is a plain string, so no date parsing or format check happens here.
     */
    public String lastUpdateDate;
    public String score;
    public String url;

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
