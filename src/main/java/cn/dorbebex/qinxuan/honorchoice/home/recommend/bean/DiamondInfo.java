/*
 * Holds a configured activity record: identifying codes and name, id, portal, publishing state,
 * ordering, background color, start and end times, update audit fields and a list of SquareIcon
 * entries. Values are kept exactly as set, and every getter returns the stored reference with no
 * copying or conversion.
 */
package cn.dorbebex.qinxuan.honorchoice.home.recommend.bean;

import java.util.List;

public class DiamondInfo {
    private String activityCode;

    private String activityName;

    private String backgroundColor;

    private String beCode;

    /**
     * Typed as Object, so whatever value was set comes back unchanged and callers must check its
     * runtime type before treating it as a time; startTime works the same way, while updateTime is
     * a String.
     */
    private Object endTime;

    /**
     * Boxed Integer, so it is null until set, and unboxing it into an int then throws
     * NullPointerException.
     */
    private Integer id;

    private String portal;

    private String publishStatus;

    /**
     * Held as a String, so sorting on it compares text: "10" orders before "9" unless callers
     * parse it to a number first.
     */
    private String sortNo;

    /**
     * Stored and returned by reference, so edits made through getSquareIconList change this
     * object's list.
     */
    private List<SquareIcon> squareIconList;

    private Object startTime;

    /**
     * A primitive int, so it reads 0 before setStatus is called, unlike the boxed id, which reads
     * null.
     */
    private int status;

    private String suiteVersion;

    private String updateBy;

    private String updateTime;

    public String getActivityCode() {
        return activityCode;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getBeCode() {
        return beCode;
    }

    public Object getEndTime() {
        return endTime;
    }

    public Integer getId() {
        return id;
    }

    public String getPortal() {
        return portal;
    }

    public String getPublishStatus() {
        return publishStatus;
    }

    public String getSortNo() {
        return sortNo;
    }

    public List<SquareIcon> getSquareIconList() {
        return squareIconList;
    }

    public Object getStartTime() {
        return startTime;
    }

    public int getStatus() {
        return status;
    }

    public String getSuiteVersion() {
        return suiteVersion;
    }

    public String getUpdateBy() {
        return updateBy;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setBeCode(String beCode) {
        this.beCode = beCode;
    }

    public void setEndTime(Object endTime) {
        this.endTime = endTime;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setPortal(String portal) {
        this.portal = portal;
    }

    public void setPublishStatus(String publishStatus) {
        this.publishStatus = publishStatus;
    }

    public void setSortNo(String sortNo) {
        this.sortNo = sortNo;
    }

    public void setSquareIconList(List<SquareIcon> squareIconList) {
        this.squareIconList = squareIconList;
    }

    public void setStartTime(Object startTime) {
        this.startTime = startTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSuiteVersion(String suiteVersion) {
        this.suiteVersion = suiteVersion;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
