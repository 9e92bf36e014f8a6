/*
 * Serializable record for one knowledge article in a list: its id, title, URL, last update date,
 * top flag, score, the scorenumy, scorenumn and viewnum values, and a description. Every field,
 * even the ones that look numeric, is a String, so callers must parse and range-check score or
 * viewnum themselves before doing any arithmetic or ordering. The getters and setters read and
 * replace fields directly, with no conversion, and toString lists all ten fields for logging.
 */
package com.hihonor.android.support.bean;

import java.io.Serializable;

/**
 * 知道问题bean
 *
 */
public class ProblemKnowBean implements Serializable {

    private String knowledgeId;

    private String knowledgeTitle;

    private String url;

    private String lastUpdateDate;

    /**
     * Kept as text and not a boolean, so any test of this flag compares strings and has to cope
     * with null or unexpected values.
     */
    private String isTop;

    private String score;

    /**
     * scorenumy and scorenumn are separate string fields with mirror-image names, so swapping
     * their getters or setters goes unnoticed by the compiler.
     */
    private String scorenumy;

    private String scorenumn;

    private String viewnum;

    private String description;

    public String getKnowledgeId() {
        return knowledgeId;
    }

    public String getKnowledgeTitle() {
        return knowledgeTitle;
    }

    public String getLastUpdateDate() {
        return lastUpdateDate;
    }

    public String getDescription() {
        return description;
    }

    public String getIsTop() {
        return isTop;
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

    @Override
    public String toString() {
        // Lists the fields in declaration order, each quoted in single quotes; a null prints as
        // 'null'. The text may carry the URL and description, so it can grow long in logs.
        return "ProblemKnowBean{"
                + "knowledgeId='"
                + knowledgeId
                + '\''
                + ", knowledgeTitle='"
                + knowledgeTitle
                + '\''
                + ", url='"
                + url
                + '\''
                + ", lastUpdateDate='"
                + lastUpdateDate
                + '\''
                + ", isTop='"
                + isTop
                + '\''
                + ", score='"
                + score
                + '\''
                + ", scorenumy='"
                + scorenumy
                + '\''
                + ", scorenumn='"
                + scorenumn
                + '\''
                + ", viewnum='"
                + viewnum
                + '\''
                + ", description='"
                + description
                + '\''
                + '}';
    }
}
