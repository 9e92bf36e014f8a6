/*
 * Serializable bean holding the school guard settings: time windows, repeat days or a one-off
 * date, and the home Wi-Fi name. The settings screen sends it as JSON under the school info key.
 * Every field is public and may be null; a missing time is filled with a default by the screen.
 */
package com.dorbebex.kidswatch.app.business.manage.guard;

import java.io.Serializable;
import java.util.List;

public class WatchSchoolInfoBean implements Serializable {

    /**
     * 上课陪护时间相关
     */
    public SchoolTimeBean time;

    /**
     * 家中wifi信息
     */
    public String homeWifi;

    /**
     * The screen fills date only for a one-off day, when weeks is empty and excludeHoliday is
     * false, and clears it otherwise.
     */
    public static class SchoolTimeBean implements Serializable {
        /**
         * 上课陪护日期
         */
        public String date;

        /**
         * 上课陪护：周几
         */
        public List<Integer> weeks;

        /**
         * 上课陪护：是否排除法定节假日
         */
        public boolean excludeHoliday;
        /**
         * 上午陪护起止时间
         */
        public MorningBean morning;

        /**
         * 下午陪护
         */
        public AfternoonBean afternoon;

        /**
         * 最晚回家时间
         */
        public String latestHomeTime;
    }

    public static class MorningBean implements Serializable {
        /**
         * 上午陪护开始时间
         */
        public String start;

        /**
         *上午陪护结束时间
         */
        public String end;
    }
    public static class AfternoonBean implements Serializable{
        /**
         * 下午陪护开始时间
         */
        public String start;

        /**
         * 下午陪护结束时间
         */
        public String end;
    }



}
