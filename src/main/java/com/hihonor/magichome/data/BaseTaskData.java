/*
 * Plain mutable holder for a task's activity id, duration, product id, url and repeat count,
 * accessed only through getters and setters. @Keep stops code shrinking from removing or renaming
 * the class and its members.
 */
package com.hihonor.magichome.data;

import androidx.annotation.Keep;

@Keep
public class BaseTaskData {

    private String activityId;

    private int duration;

    private String prodId;

    private String url;

    /**
     * Starts at 1, so an object whose times is never set reports one run, not zero.
     */
    private int times = 1;

    public String getActivityId() {
        return activityId;
    }

    public int getDuration() {
        return duration;
    }

    public String getProdId() {
        return prodId;
    }

    public int getTimes() {
        return times;
    }

    public String getUrl() {
        return url;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setProdId(String prodId) {
        this.prodId = prodId;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
