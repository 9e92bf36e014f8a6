/*
 * Gives each kind of seat focus report a numeric code and a string resource id.
 * getStringResIdByValue turns a received code back into the text resource to show.
 */
package com.hihonor.parentcontrol.parentaar.data;

import com.hihonor.parentcontrol.parentaar.R;

/**
 * 车座椅专注上报类型
 *
 */
public enum ConcentrationAction {

    /**
     * 左顾右盼
     */
    LOOK_AROUND(1, R.string.concentration_look_around),

    /**
     * 低头
     */
    LOWER_THE_HEAD(2, R.string.concentration_lower_the_head),

    /**
     * 抬头
     */
    RAISE_THE_HEAD(3, R.string.concentration_raise_the_head),

    /**
     * 打哈欠
     */
    YAWN(4, R.string.concentration_yawn),

    /**
     * 打瞌睡
     */
    DOZE_OFF(5, R.string.concentration_doze_off),

    /**
     * 离开座位
     */
    LEAVE_THE_SEAT(6, R.string.concentration_leave_the_seat);

    private final int value;

    private final int stringResId;

    /**
     * Scans values() in order and returns the resource id of the first constant with that code. A
     * code outside 1 to 6, such as 0 or 7, throws IllegalArgumentException instead of returning a
     * fallback.
     */
    public static int getStringResIdByValue(int value) {
        for (ConcentrationAction action : values()) {
            if (action.getValue() == value) {
                return action.stringResId;
            }
        }
        throw new IllegalArgumentException("无效的值: " + value);
    }

    ConcentrationAction(int value, int stringResId) {
        this.value = value;
        this.stringResId = stringResId;
    }

    public int getValue() {
        return value;
    }
}
