/*
 * Event grouping up to eight TimeAllowEvent slots under a data type, each slot set and read on its
 * own.
 */
package com.hihonor.parentcontrol.parentaar.eventmanager;

/**
 * Holds references only: a setter stores the given TimeAllowEvent itself, so later changes to that
 * object are visible through this event.
 */
public class StrategyDataEvent extends BaseEvent2 {

    /**
     * Starts at -1 and stays there until setDataType overwrites it.
     */
    private int dataType = -1;
    /**
     * Each of the eight slots is null until its setter runs, so readers have to check before use.
     */
    private TimeAllowEvent firstData;
    private TimeAllowEvent secondData;
    private TimeAllowEvent thirdData;
    private TimeAllowEvent fourthData;
    private TimeAllowEvent fifthData;
    private TimeAllowEvent sixthData;
    private TimeAllowEvent seventhData;
    private TimeAllowEvent eighthData;

    public TimeAllowEvent getSeventhData() {
        return seventhData;
    }

    public TimeAllowEvent getSixthData() {
        return sixthData;
    }

    public TimeAllowEvent getEighthData() {
        return eighthData;
    }

    public void setFifthData(TimeAllowEvent fifthData) {
        this.fifthData = fifthData;
    }

    public void setFourthData(TimeAllowEvent fourthData) {
        this.fourthData = fourthData;
    }

    public void setSecondData(TimeAllowEvent secondData) {
        this.secondData = secondData;
    }

    public void setFirstData(TimeAllowEvent firstData) {
        this.firstData = firstData;
    }

    public TimeAllowEvent getFirstData() {
        return firstData;
    }

    public void setSeventhData(TimeAllowEvent seventhData) {
        this.seventhData = seventhData;
    }

    public void setSixthData(TimeAllowEvent sixthData) {
        this.sixthData = sixthData;
    }

    public void setEighthData(TimeAllowEvent eighthData) {
        this.eighthData = eighthData;
    }

    public int getDataType() {
        return dataType;
    }

    public TimeAllowEvent getFifthData() {
        return fifthData;
    }

    public TimeAllowEvent getFourthData() {
        return fourthData;
    }

    public TimeAllowEvent getSecondData() {
        return secondData;
    }

    public void setThirdData(TimeAllowEvent thirdData) {
        this.thirdData = thirdData;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public TimeAllowEvent getThirdData() {
        return thirdData;
    }

    @Override
    public String toString() {
        // Delegates to BaseEvent2, so the output shows only the time stamp, not the data type or
        // any slot.
        return super.toString();
    }
}
