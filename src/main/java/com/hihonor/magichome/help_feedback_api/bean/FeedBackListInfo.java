/*
 * Holds one entry of a knowledge list as ten strings: description, pinned flag, id, title, last
 * update date, score, scorenumn, scorenumy, URL and viewnum. Each field has a plain getter and
 * setter. Every field starts null, and no value is parsed, checked or converted.
 */
package com.hihonor.magichome.help_feedback_api.bean;

import androidx.annotation.Keep;

@Keep
public class FeedBackListInfo {
    private String description;
    /**
     * This flag is a String, not a boolean, so callers compare its text rather than testing it
     * directly.
     */
    private String isTop;     // 是否置顶
    private String knowledgeId;
    private String knowledgeTitle;
    private String lastUpdateDate;
    private String score;
    /**
     * Held as a string like the other counters, and set and read only through its accessors.
     */
    private String scorenumn;
    private String scorenumy;
    private String url;
    /**
     * Also a string, so a count must be parsed before it can be summed or compared numerically.
     */
    private String viewnum;

    public String getDescription() {
        return description;
    }

    /**
     * Returns the raw flag text, or null if it was never set.
     */
    public String getIsTop() {
        return isTop;
    }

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

    public String getScorenumn() {
        return scorenumn;
    }

    public String getScorenumy() {
        return scorenumy;
    }

    public String getUrl() {
        return url;
    }

    public String getViewnum() {
        return viewnum;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIsTop(String isTop) {
        this.isTop = isTop;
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

    public void setScorenumn(String scorenumn) {
        this.scorenumn = scorenumn;
    }

    public void setScorenumy(String scorenumy) {
        this.scorenumy = scorenumy;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setViewnum(String viewnum) {
        this.viewnum = viewnum;
    }
}
