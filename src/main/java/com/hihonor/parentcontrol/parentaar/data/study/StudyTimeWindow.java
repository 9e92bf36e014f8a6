/*
 * Event payload describing a time window by start and end time, plus an enabled flag. Both times
 * default to zero, and the setters store values as given, with no ordering enforced between them.
 */
package com.hihonor.parentcontrol.parentaar.data.study;

import com.hihonor.parentcontrol.parentaar.eventmanager.BaseEvent2;

public class StudyTimeWindow extends BaseEvent2 {

    public long startTime = 0L;
    public long endTime = 0L;
    public boolean enabled;

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }


    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
