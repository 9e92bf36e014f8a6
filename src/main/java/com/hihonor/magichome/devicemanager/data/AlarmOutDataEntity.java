package com.hihonor.magichome.devicemanager.data;

import androidx.annotation.Keep;

/**
 * One entry of an alarm event's "outDataList": its index (1 an alarm, 2 a call) and its value.
 */
@Keep
public class AlarmOutDataEntity {
    private int index;

    private String value;

    public int getIndex() {
        return index;
    }

    public String getValue() {
        return value;
    }
}
