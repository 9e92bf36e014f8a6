/*
 * Holds one entry of the feedback list that FeedBackRepository requests through getFeedBackList
 * and passes on as a List<FeedBackListInfo>. Every field is a String that this class never parses,
 * including the ones that look numeric or date-like. Each field can be read or written directly as
 * a public field or through its plain getter/setter pair.
 */
package com.hihonor.magichome.activity.mine.feedback;

import androidx.annotation.Keep;

@Keep
public class FeedBackListInfo {

    public String url;

    public String description;
    /**
     * 知识库id
     */
    public String knowledgeId;
    /**
     * 知识库title
     */
    public String knowledgeTitle;

    public String lastUpdateDate;

    /**
     * Kept as text with no numeric conversion here, so callers must parse it themselves and handle
     * null or non-numeric values.
     */
    public String score;

    public String scorenumn;

    public String scorenumy;

    public String viewnum;

    public String isTop;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getKnowledgeId() {
        return knowledgeId;
    }

    public void setKnowledgeId(String knowledgeId) {
        this.knowledgeId = knowledgeId;
    }

    public String getKnowledgeTitle() {
        return knowledgeTitle;
    }

    public void setKnowledgeTitle(String knowledgeTitle) {
        this.knowledgeTitle = knowledgeTitle;
    }

    public String getLastUpdateDate() {
        return lastUpdateDate;
    }

    public void setLastUpdateDate(String lastUpdateDate) {
        this.lastUpdateDate = lastUpdateDate;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getScorenumn() {
        return scorenumn;
    }

    public void setScorenumn(String scorenumn) {
        this.scorenumn = scorenumn;
    }

    public String getScorenumy() {
        return scorenumy;
    }

    public void setScorenumy(String scorenumy) {
        this.scorenumy = scorenumy;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getViewnum() {
        return viewnum;
    }

    public void setViewnum(String viewnum) {
        this.viewnum = viewnum;
    }

    public String getIsTop() {
        return isTop;
    }

    public void setIsTop(String isTop) {
        this.isTop = isTop;
    }
}
