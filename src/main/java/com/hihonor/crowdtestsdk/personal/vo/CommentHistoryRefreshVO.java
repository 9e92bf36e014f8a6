/*
 * Pairs a creator name with a last-updated date, both kept as text with no parsing or checks. It
 * can be built empty and filled through the setters, or built with both values at once. toString
 * quotes both strings.
 */
package com.hihonor.crowdtestsdk.personal.vo;

/**
 * Comment history refresh data
 */
public class CommentHistoryRefreshVO {
    public String creatorName;

    /**
     * Stored as the given string; nothing here compares or converts it as a date.
     */
    public String lastUpdatedDate;

    public CommentHistoryRefreshVO() {
    }

    public CommentHistoryRefreshVO(String creatorName, String lastUpdatedDate) {
        this.creatorName = creatorName;
        this.lastUpdatedDate = lastUpdatedDate;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public String getLastUpdatedDate() {
        return lastUpdatedDate;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public void setLastUpdatedDate(String lastUpdatedDate) {
        this.lastUpdatedDate = lastUpdatedDate;
    }

    @Override
    public String toString() {
        return "CommentHistoryRefreshVO{"
                + "creatorName='" + creatorName + '\''
                + ", lastUpdatedDate='" + lastUpdatedDate + '\''
                + '}';
    }
}
