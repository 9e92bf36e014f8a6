/*
 * Holds one record of launch statistics: a date string, the calling method name and seven int
 * counters for attempts, real attempts, successes, two kinds of failure, and interruptions in the
 * foreground and in the background. Each counter has a plain setter that overwrites it and an
 * Increment setter that adds one, so a caller can restore saved totals or tally events one at a
 * time. The class is Serializable and kept from shrinking, so reflective serializers can still
 * find its fields.
 */
package com.hihonor.magichome.utils.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class CountBean implements Serializable {
    /**
     * A fixed serial version keeps serialized copies readable after methods change, as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = -1007653613468019508L;
    /**
     * Stored exactly as given. Nothing here checks its format, and it stays null until setDate is
     * called.
     */
    private String date;
    /**
     * 调用方法
     */
    private String method;
    /**
     * 启动次数
     */
    private int startCount;
    /**
     * 实际启动次数
     */
    private int realStartCount;
    /**
     * 启动成功次数
     */
    private int successCount;
    /**
     * 启动失败次数
     */
    private int fakeFailCount;
    /**
     * 实际启动失败次数
     */
    private int realFailCount;
    /**
     * 前台打断次数
     */
    private int frontDeskInterruptCount;
    /**
     * 后台打断次数
     */
    private int backgroundInterruptCount;

    public int getBackgroundInterruptCount() {
        return backgroundInterruptCount;
    }

    public String getDate() {
        return date;
    }

    public int getFakeFailCount() {
        return fakeFailCount;
    }

    public int getFrontDeskInterruptCount() {
        return frontDeskInterruptCount;
    }

    public String getMethod() {
        return method;
    }

    public int getRealFailCount() {
        return realFailCount;
    }

    public int getRealStartCount() {
        return realStartCount;
    }

    public int getStartCount() {
        return startCount;
    }

    public int getSuccessCount() {
        return successCount;
    }

    public void setBackgroundInterruptCount(int backgroundInterruptCount) {
        this.backgroundInterruptCount = backgroundInterruptCount;
    }

    /**
     * Each Increment setter does a plain ++ on an int, so a count at Integer.MAX_VALUE wraps to
     * Integer.MIN_VALUE on the next call. The other Increment setters below work the same way.
     */
    public void setBackgroundInterruptCountIncrement() {
        this.backgroundInterruptCount++;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setFakeFailCount(int fakeFailCount) {
        this.fakeFailCount = fakeFailCount;
    }

    public void setFakeFailCountIncrement() {
        this.fakeFailCount++;
    }

    public void setFrontDeskInterruptCount(int frontDeskInterruptCount) {
        this.frontDeskInterruptCount = frontDeskInterruptCount;
    }

    public void setFrontDeskInterruptCountIncrement() {
        this.frontDeskInterruptCount++;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setRealFailCount(int realFailCount) {
        this.realFailCount = realFailCount;
    }

    public void setRealFailCountIncrement() {
        this.realFailCount++;
    }

    public void setRealStartCount(int realStartCount) {
        this.realStartCount = realStartCount;
    }

    public void setRealStartCountIncrement() {
        this.realStartCount++;
    }

    public void setStartCount(int startCount) {
        this.startCount = startCount;
    }

    public void setStartCountIncrement() {
        this.startCount++;
    }

    public void setSuccessCount(int successCount) {
        this.successCount = successCount;
    }

    public void setSuccessCountIncrement() {
        this.successCount++;
    }
}
