/*
 * Holds one comment history record: a type code, a feature, an overall score, a version, an update
 * date and an id. It also holds a list of HotPointComment entries, each grouping FeaturePoint
 * scores under a feature name. Fields are public and also reachable through plain getters and
 * setters with no checks, so any value, including null strings or list, is stored as given.
 * toString prints all eight fields, the list through its elements' own toString.
 */
package com.hihonor.crowdtestsdk.personal.vo;

import java.util.List;

/**
 * Comment history data
 */
public class CommentHistory {
    public int type;

    public String feature;

    /**
     * A float, so the score can be fractional; it is 0 when never set, which reads the same as a
     * real zero.
     */
    public float overallComment;

    /**
     * The setter keeps the list reference it is given, so later changes made through either
     * reference show in both.
     */
    public List<HotPointComment> hotPointComment;

    public String describe;

    public String version;

    /**
     * Kept as text in whatever form it arrives; nothing here parses it as a date.
     */
    public String lastUpdatedDate;

    public String historyId;

    public String getDescribe() {
        return describe;
    }

    public String getFeature() {
        return feature;
    }

    public String getHistoryId() {
        return historyId;
    }

    public List<HotPointComment> getHotPointComment() {
        return hotPointComment;
    }

    public String getLastUpdatedDate() {
        return lastUpdatedDate;
    }

    public float getOverallComment() {
        return overallComment;
    }

    public int getType() {
        return type;
    }

    public String getVersion() {
        return version;
    }


    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public void setHistoryId(String historyId) {
        this.historyId = historyId;
    }

    public void setHotPointComment(List<HotPointComment> hotPointComment) {
        this.hotPointComment = hotPointComment;
    }

    public void setLastUpdatedDate(String lastUpdatedDate) {
        this.lastUpdatedDate = lastUpdatedDate;
    }

    public void setOverallComment(float overallComment) {
        this.overallComment = overallComment;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return "CommentHistory{"
                + "type=" + type
                + ", feature='" + feature + '\''
                + ", overallComment=" + overallComment
                + ", hotPointComment=" + hotPointComment
                + ", describe='" + describe + '\''
                + ", version='" + version + '\''
                + ", lastUpdatedDate='" + lastUpdatedDate + '\''
                + ", historyId='" + historyId + '\''
                + '}';
    }
}
