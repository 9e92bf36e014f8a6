/*
 * Sport goal request whose constructor sets the sport type to 1 and the goal unit to 2.
 */
package com.hihonor.mbbconnect.entity.fitnessservice;

/**
 * sport goal info request
 */
public class SportsGoalInfoReqEntity {
    public int sportType;

    public int goalUnit;

    public SportsGoalInfoReqEntity() {
        this.sportType = 1;
        this.goalUnit = 2;
    }
}
