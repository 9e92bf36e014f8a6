package com.hihonor.devicemanager;

/**
 * Thread execution condition detection and statistics
 */
public class ThreadMonitor {
    /**
     * Thread monitor statistics
     *
     * @param tag        tag
     * @param threadHold 阈值
     */
    public ThreadMonitor(String tag, int threadHold) {
    }

    /**
     * Begin time.
     */
    public void begin() {
    }

    /**
     * End time.
     */
    public void end() {

    }
}
