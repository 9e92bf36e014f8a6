/*
 * Sport goal result holding the goal type, the goal value and the current value, all ints that
 * stay zero until set.
 */
package com.hihonor.mbbconnect.entity.fitnessservice;

/**
 * query response body
 */
public class SportsGoalInforRespEntity {
    public int goalType;

    public int goalValue;

    public int currentValue;

    public void setGoalValue(int goalValue) {
        this.goalValue = goalValue;
    }

    public void setGoalType(int goalType) {
        this.goalType = goalType;
    }

    public void setCurrentValue(int currentValue) {
        this.currentValue = currentValue;
    }

    public SportsGoalInforRespEntity() {
    }
}
