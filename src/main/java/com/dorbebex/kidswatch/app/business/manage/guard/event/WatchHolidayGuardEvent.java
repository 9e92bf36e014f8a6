/*
 * Notification from the holiday guard edit screen. It carries the edited area and the guard type
 * declared by that activity.
 */
package com.dorbebex.kidswatch.app.business.manage.guard.event;

import com.dorbebex.kidswatch.app.business.manage.guard.WatchHolidayGuardEditActivity;
import com.dorbebex.kidswatch.app.business.manage.guard.bean.WatchHolidayAreaBean;

/**
 * 节假日守护编辑页面事件通知
 *
 */
public class WatchHolidayGuardEvent {
    /**
     * Bundles the area bean with the guard type so a receiver gets both values from one event.
     */
    public static class HolidayGuardEditEvent {
        public WatchHolidayAreaBean watchHolidayAreaBean;

        public WatchHolidayGuardEditActivity.HolidayGuardType holidayGuardType;

        public HolidayGuardEditEvent(WatchHolidayAreaBean watchHolidayAreaBean,
            WatchHolidayGuardEditActivity.HolidayGuardType holidayGuardType) {
            this.watchHolidayAreaBean = watchHolidayAreaBean;
            this.holidayGuardType = holidayGuardType;
        }
    }
}
