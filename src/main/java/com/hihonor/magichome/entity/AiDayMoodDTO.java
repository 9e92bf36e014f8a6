/*
 * Records one mood reading as an integer value and the timestamp it was taken at.
 */
package com.hihonor.magichome.entity;

import androidx.annotation.Keep;

@Keep
public class AiDayMoodDTO {
    private int moodValue = 0;//情绪值
    /**
     * The timestamp is kept as a string and defaults to empty, not null.
     */
    private String ts = "";//此时的时间戳

    public int getMoodValue() {
        return moodValue;
    }

    public String getTs() {
        return ts;
    }

    public void setMoodValue(int moodValue) {
        this.moodValue = moodValue;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }
}
