/*
 * Data model with a public toggle flag and a list of entries, each holding an id, a name, and
 * start and end times kept both as strings and as longs. @Keep keeps class and member names
 * through code shrinking.
 */
package com.hihonor.magichome.homemanager;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

/**
 * grayed list
 *
 * @Description: grayentity
 */
@Keep
public class HomepageGrayEntity {
    /**
     * Starts as an empty list, so the getter returns a non-null list unless the setter is given
     * null.
     */
    private List<HomepageGrayed> homepageGrayedList = new ArrayList<>();
    /**
     * Public with no accessor, and false until set.
     */
    public boolean grayToggle = false;

    public List<HomepageGrayed> getHomepageGrayedList() {
        return this.homepageGrayedList;
    }

    public void setHomepageGrayedList(List<HomepageGrayed> homepageGrayedList) {
        this.homepageGrayedList = homepageGrayedList;
    }

    /**
     * grayed list
     *
     * @Description: grayedInfo
     */
    @Keep
    public static class HomepageGrayed {
        /**
         * Package-private fields with plain accessors. The long fields startTimeStr and endTimeStr
         * sit beside the strings startTime and endTime, and nothing here keeps the two forms in
         * step or converts between them.
         */
        String homepageGrayedId;
        String endTime;
        String startTime;
        long startTimeStr;
        long endTimeStr;
        String name;

        public String getEndTime() {
            return this.endTime;
        }

        public long getEndTimeStr() {
            return this.endTimeStr;
        }

        public String getHomepageGrayedId() {
            return this.homepageGrayedId;
        }

        public String getName() {
            return this.name;
        }

        public String getStartTime() {
            return this.startTime;
        }

        public long getStartTimeStr() {
            return this.startTimeStr;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setEndTimeStr(long endTimeStr) {
            this.endTimeStr = endTimeStr;
        }

        public void setHomepageGrayedId(String homepageGrayedId) {
            this.homepageGrayedId = homepageGrayedId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setStartTimeStr(long startTimeStr) {
            this.startTimeStr = startTimeStr;
        }
    }
}
