/*
 * Mutable holder for seven int counters (seconds, minutes, limit, warning, score, count,
 * sessions), each read and written through its own getter and setter. All start at 0, and no
 * setter checks ranges or keeps the fields consistent with one another; for example, minutes and
 * seconds are not derived from each other.
 */
package com.hihonor.parentcontrol.parentaar.data;

/**
 * Time Counters class
 */
public class TimeCounters {
    private int seconds;

    private int minutes;

    private int limit;

    private int warning;

    private int score;

    private int count;

    private int sessions;

    public int getMinutes() {
        return minutes;
    }

    public int getScore() {
        return score;
    }

    public int getCount() {
        return count;
    }

    public int getSessions() {
        return sessions;
    }

    public int getSeconds() {
        return seconds;
    }

    public int getWarning() {
        return warning;
    }

    public int getLimit() {
        return limit;
    }
    
    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setSessions(int sessions) {
        this.sessions = sessions;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    public void setWarning(int warning) {
        this.warning = warning;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
