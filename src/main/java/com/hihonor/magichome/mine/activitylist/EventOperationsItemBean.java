/*
 * Plain data holder for one activity entry in an event-operations response, exposing each field
 * through a getter and setter with no validation, plus a toString that prints every field.
 */
package com.hihonor.magichome.mine.activitylist;

import androidx.annotation.Keep;

/**
 * Keep stops code shrinking from removing or renaming this class and its members, so the declared
 * field names stay available to reflection-based mapping.
 */
@Keep
public class EventOperationsItemBean {
    /**
     * The identifier is a string, and no equals or hashCode is defined, so two beans with the same
     * id are still distinct objects in sets and maps.
     */
    private String activityId;

    private String title;
    private String description;
    private String content;
    /**
     * Start and end times are kept as strings exactly as set; nothing in this class parses or
     * compares them.
     */
    private String startTime;
    private String endTime;
    private String detailImage;
    private String bannerImage;
    private String posterImage;
    /**
     * Int fields default to 0 when never set, so a zero here cannot be told apart from a missing
     * value.
     */
    private int enrollNum;
    private String deepLink;
    private int readCount;
    private int rankingFlag;
    private int rankingPrizeFlag;
    /**
     * Held as a string, so any version comparison has to be done by the caller.
     */
    private String appMinimumVersion;
    private int type;
    private String activityLink;

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getDetailImage() {
        return detailImage;
    }

    public void setDetailImage(String detailImage) {
        this.detailImage = detailImage;
    }

    public String getBannerImage() {
        return bannerImage;
    }

    public void setBannerImage(String bannerImage) {
        this.bannerImage = bannerImage;
    }

    public int getEnrollNum() {
        return enrollNum;
    }

    public void setEnrollNum(int enrollNum) {
        this.enrollNum = enrollNum;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public String getPosterImage() {
        return posterImage;
    }

    public void setPosterImage(String posterImage) {
        this.posterImage = posterImage;
    }

    public int getRankingFlag() {
        return rankingFlag;
    }

    public void setRankingFlag(int rankingFlag) {
        this.rankingFlag = rankingFlag;
    }

    public int getRankingPrizeFlag() {
        return rankingPrizeFlag;
    }

    public void setRankingPrizeFlag(int rankingPrizeFlag) {
        this.rankingPrizeFlag = rankingPrizeFlag;
    }

    public String getAppMinimumVersion() {
        return appMinimumVersion;
    }

    public void setAppMinimumVersion(String appMinimumVersion) {
        this.appMinimumVersion = appMinimumVersion;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getActivityLink() {
        return activityLink;
    }

    public void setActivityLink(String activityLink) {
        this.activityLink = activityLink;
    }

    @Override
    public String toString() {
        // Int fields are printed inside quotes like the strings, e.g. enrollNum='12', and null
        // strings print as 'null'.
        return "EventOperationsBean{" + "activityId='" + activityId + '\'' + ", title='" + title + '\''
            + ", description='" + description + '\'' + ", content='" + content + '\'' + ", startTime='" + startTime
            + '\'' + ", endTime='" + endTime + '\'' + ", detailImage='" + detailImage + '\'' + ", bannerImage='"
            + bannerImage + '\'' + ", posterImage='" + posterImage + '\'' + ", enrollNum='" + enrollNum + '\''
            + ", deepLink='" + deepLink + '\'' + ", readCount='" + readCount + '\'' + ", rankingFlag='" + rankingFlag
            + '\'' + ", rankingPrizeFlag='" + rankingPrizeFlag + '\'' + ", appMinimumVersion='" + appMinimumVersion
            + '\'' + ", type='" + type + '\'' + ", activityLink='" + activityLink + '\'' + '}';
    }
}
