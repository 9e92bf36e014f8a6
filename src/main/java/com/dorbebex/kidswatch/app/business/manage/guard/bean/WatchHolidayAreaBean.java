package com.dorbebex.kidswatch.app.business.manage.guard.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One holiday guard: a named time span on the given week days (1 = Monday) while the watch is on
 * the given Wi-Fi; date is the day of its next start.
 */
public class WatchHolidayAreaBean implements Serializable {
    private String name;

    private String wifi;

    private String startTime;

    private String endTime;

    private List<Integer> weeks;

    private boolean enable;

    private String date;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getWifi() {
        return wifi;
    }

    public void setWifi(String wifi) {
        this.wifi = wifi;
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

    public List<Integer> getWeeks() {
        return weeks;
    }

    public void setWeeks(List<Integer> weeks) {
        this.weeks = weeks;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
