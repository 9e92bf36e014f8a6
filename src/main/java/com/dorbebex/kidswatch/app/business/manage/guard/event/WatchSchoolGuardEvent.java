/*
 * Notifications from the school guard screens. One event carries a chosen home Wi-Fi name, the
 * other carries school information.
 */
package com.dorbebex.kidswatch.app.business.manage.guard.event;

import com.dorbebex.kidswatch.app.business.manage.guard.WatchSchoolInfoBean;

/**
 * 上学守护的时间选择、家里wifi的选择页面通知
 *
 */
public class WatchSchoolGuardEvent {
    /**
     * Holds only the Wi-Fi name string exactly as given.
     */
    public static class HomeWifiEvent {
        public String wifiName;

        public HomeWifiEvent(String wifiName) {
            this.wifiName = wifiName;
        }
    }

    /**
     * Passes the school info bean by reference.
     */
    public static class SchoolTimeEvent {
        public WatchSchoolInfoBean guardSchoolInfo;

        public SchoolTimeEvent(WatchSchoolInfoBean guardSchoolInfo) {
            this.guardSchoolInfo = guardSchoolInfo;
        }
    }
}
