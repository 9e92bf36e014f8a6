package com.hihonor.magichome.mine.activitylist;

import androidx.annotation.Keep;

/**
 * Body of an operation-activity notice (a task report): who, where, when, a unique order number,
 * the action and the task type with its details as JSON.
 */
@Keep
public class EventOperationNoticeBodyBean {
    private String userId;

    private String country;

    private String date;

    private String orderNo;

    private int action;

    private String type;

    private String taskInfo;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTaskInfo() {
        return taskInfo;
    }

    public void setTaskInfo(String taskInfo) {
        this.taskInfo = taskInfo;
    }
}
