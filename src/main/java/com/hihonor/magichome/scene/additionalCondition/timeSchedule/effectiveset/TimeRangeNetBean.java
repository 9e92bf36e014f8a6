package com.hihonor.magichome.scene.additionalCondition.timeSchedule.effectiveset;

import androidx.annotation.Keep;

/**
 * A time range as the cloud carries it: start and end as HH:mm text.
 */
@Keep
public class TimeRangeNetBean {
    public String startTime;

    public String endTime;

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
}
