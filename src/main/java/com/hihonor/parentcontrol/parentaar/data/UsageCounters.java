/*
 * Mutable holder for seven int usage values (start, used, bonus, remaining, extra, end, quota),
 * each with its own getter and setter. All start at 0, and no setter computes or checks one value
 * from another; for example, remaining is not derived from quota and used, so callers must keep
 * them consistent.
 */
package com.hihonor.parentcontrol.parentaar.data;

/**
 * Usage Counters class
 */
public class UsageCounters {
    private int start;

    private int used;

    private int bonus;

    private int remaining;

    private int extra;

    private int end;

    private int quota;

    public int getStart() {
        return start;
    }

    public int getUsed() {
        return used;
    }

    public int getBonus() {
        return bonus;
    }

    public int getRemaining() {
        return remaining;
    }

    public int getExtra() {
        return extra;
    }

    public int getEnd() {
        return end;
    }

    public int getQuota() {
        return quota;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setUsed(int used) {
        this.used = used;
    }

    public void setBonus(int bonus) {
        this.bonus = bonus;
    }

    public void setRemaining(int remaining) {
        this.remaining = remaining;
    }

    public void setExtra(int extra) {
        this.extra = extra;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public void setQuota(int quota) {
        this.quota = quota;
    }
}
