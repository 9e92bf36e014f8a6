/*
 * Builds a default school schedule as a new SchoolTimeBean, with morning and afternoon sessions, a
 * latest home time, weekdays and the holiday flag taken from the constants below. Each call
 * creates new bean objects, so a caller can change one result without affecting others.
 */
package com.dorbebex.kidswatch.app.business.manage.guard;

import java.util.Arrays;

public class GuardUtils {
    public static final String DEFAULT_AM_START = "08:00";
    public static final String DEFAULT_AM_END = "11:30";
    public static final String DEFAULT_PM_START = "14:00";
    public static final String DEFAULT_PM_END = "16:30";
    public static final String DEFAULT_HOME_TIME = "18:00";

    public static WatchSchoolInfoBean.SchoolTimeBean getDefaultSchoolTimeBean() {
        WatchSchoolInfoBean.SchoolTimeBean schoolTimeBean = new WatchSchoolInfoBean.SchoolTimeBean();
        WatchSchoolInfoBean.MorningBean morningBean = new WatchSchoolInfoBean.MorningBean();
        morningBean.start = DEFAULT_AM_START;
        morningBean.end = DEFAULT_AM_END;
        schoolTimeBean.morning = morningBean;

        WatchSchoolInfoBean.AfternoonBean afternoonBean = new WatchSchoolInfoBean.AfternoonBean();
        afternoonBean.start = DEFAULT_PM_START;
        afternoonBean.end = DEFAULT_PM_END;
        schoolTimeBean.afternoon = afternoonBean;

        schoolTimeBean.latestHomeTime = DEFAULT_HOME_TIME;
        // Arrays.asList gives a fixed-size list, so adding or removing days on the returned list
        // throws; assign a new list instead.
        schoolTimeBean.weeks = Arrays.asList(1, 2, 3, 4, 5);
        schoolTimeBean.excludeHoliday = true;
        return schoolTimeBean;
    }
}
