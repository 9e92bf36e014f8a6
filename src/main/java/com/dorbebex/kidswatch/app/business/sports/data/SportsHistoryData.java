/*
 * Model for one expandable history group: a date label, its expanded state and the step rows
 * listed beneath it.
 */
package com.dorbebex.kidswatch.app.business.sports.data;

import java.io.Serializable;
import java.util.List;

public class SportsHistoryData implements Serializable {

    public String date;

    /**
     * SportsHistoryItem flips this on each tap of the date.
     */
    public boolean isExpand;

    public List<StepsData> stepsDataList;

    public static final class StepsData {
        public String time;
        public String steps;
        public boolean next;
        public long timestamp;
    }
}
