/*
 * Holds the data part of an event-operations response: the list of activity items, which stays
 * null when absent, so the view model substitutes an empty list.
 */
package com.hihonor.magichome.mine.activitylist;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class EventOperationsBean {
    private List<EventOperationsItemBean> activityInfoDtoList;

    public List<EventOperationsItemBean> getActivityInfoDtoList() {
        return activityInfoDtoList;
    }

    public void setActivityInfoDtoList(List<EventOperationsItemBean> activityInfoDtoList) {
        this.activityInfoDtoList = activityInfoDtoList;
    }

    @Override
    public String toString() {
        return "EventOperationsBean{" + "activityInfoDtoList=" + activityInfoDtoList + '}';
    }
}
