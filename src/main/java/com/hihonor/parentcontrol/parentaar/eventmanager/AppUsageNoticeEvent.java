/*
 * Event payload that pairs an app usage record with its notice details; both are filled through
 * setters after construction, have no validation and stay null until set.
 */
package com.hihonor.parentcontrol.parentaar.eventmanager;

import com.hihonor.parentcontrol.parentaar.data.AppUsageInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.NoticeDetailsInfo;

public class AppUsageNoticeEvent extends BaseEvent2 {
    private AppUsageInfo appUsageInfo;

    private NoticeDetailsInfo noticeDetails;

    public AppUsageInfo getAppUsageInfo() {
        return appUsageInfo;
    }

    public void setAppUsageInfo(AppUsageInfo appUsageInfo) {
        this.appUsageInfo = appUsageInfo;
    }

    public void setNoticeDetails(NoticeDetailsInfo noticeDetails) {
        this.noticeDetails = noticeDetails;
    }

    public NoticeDetailsInfo getNoticeDetails() {
        return noticeDetails;
    }
}
