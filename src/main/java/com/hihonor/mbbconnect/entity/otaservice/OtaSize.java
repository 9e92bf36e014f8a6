/*
 * Tracks total and transferred sizes and derives progress from the two.
 */
package com.hihonor.mbbconnect.entity.otaservice;

/**
 * 传输数据数据大小
 *
 */
public class OtaSize {
    //总大小
    public int total;
    //已经传输到的大小
    public int current;

    public int getTotal() {
        return total;
    }
    /**
     * Uses floating-point division, so current 50 and total 200 give 0.25; a total of 0 yields
     * Infinity or NaN instead of throwing.
     */
    public double getProgressRatio() {
       return (double) current / total;
    }
    /**
     * Truncates toward zero: a ratio of 0.256 becomes 25.
     */
    public int getProgressPercent() {
        return (int) (getProgressRatio() * 100);
    }

    public int getCurrent() {
        return current;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setCurrent(int current) {
        this.current = current;
    }
}
