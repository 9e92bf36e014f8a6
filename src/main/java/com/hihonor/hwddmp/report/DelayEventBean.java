package com.hihonor.hwddmp.report;

/**
 * delay time and times
 */
public class DelayEventBean {

    /**
     * accumulated delay
     */
    public int delay;

    /**
     * The number of delay samples
     */
    public int times;

    /**
     * Zeroes both counters so the bean can be reused for the next accumulation window.
     */
    public void reset() {
        delay = 0;
        times = 0;
    }

    /**
     * Valid only when both fields are positive, so a window with zero total delay is not valid.
     */
    public boolean valid() {
        return delay > 0 && times > 0;
    }

    public String toString() {
        return "delay:" + delay;
    }
}
