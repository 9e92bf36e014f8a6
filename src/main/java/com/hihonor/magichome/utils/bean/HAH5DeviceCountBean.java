/*
 * Tallies six int counters: starts, successes, two kinds of failure, and entries to background and
 * to foreground. Unlike CountBean, every setter takes no argument and only adds one. A count can
 * rise from its default of 0 but cannot be assigned or reset through these methods.
 */
package com.hihonor.magichome.utils.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class HAH5DeviceCountBean implements Serializable {
    private static final long serialVersionUID = -4952411431079491392L;
    private int enterBackgroundCount;
    private int enterFrontDeskCount;
    private int fakeFailCount;
    private int realFailCount;
    private int startCount;
    private int successCount;

    public int getEnterBackgroundCount() {
        return enterBackgroundCount;
    }

    public int getEnterFrontDeskCount() {
        return enterFrontDeskCount;
    }

    public int getFakeFailCount() {
        return fakeFailCount;
    }

    public int getRealFailCount() {
        return realFailCount;
    }

    public int getStartCount() {
        return startCount;
    }

    public int getSuccessCount() {
        return successCount;
    }

    /**
     * Plain ++ on an int, so after Integer.MAX_VALUE the next call wraps to Integer.MIN_VALUE. The
     * other five setters behave the same way.
     */
    public void setEnterBackgroundCount() {
        this.enterBackgroundCount++;
    }

    public void setEnterFrontDeskCount() {
        this.enterFrontDeskCount++;
    }

    public void setFakeFailCount() {
        this.fakeFailCount++;
    }

    public void setRealFailCount() {
        this.realFailCount++;
    }

    public void setStartCount() {
        this.startCount++;
    }

    public void setSuccessCount() {
        this.successCount++;
    }
}
