/*
 * Event holding time data: a sum, an allowed time, two integer lists and a flag fixed at
 * construction.
 */
package com.hihonor.parentcontrol.parentaar.eventmanager;

import com.hihonor.parentcontrol.parentaar.tools.gson.GsonUtil2;

import java.util.ArrayList;

/**
 * Event of time data.
 *
 */
public class TimeAllowEvent extends BaseEvent2 {
    private long sum;

    /**
     * Starts at -1 rather than 0 until setAllowTime is called.
     */
    private long allowTime = -1;

    private ArrayList<Integer> listX;

    private ArrayList<Integer> listY;

    private boolean flag = false;

    public TimeAllowEvent() {
    }

    public void setListX(ArrayList<Integer> listX) {
        this.listX = listX;
    }

    public void setListY(ArrayList<Integer> listY) {
        this.listY = listY;
    }

    public long getAllowTime() {
        return allowTime;
    }

    public long getSum() {
        return sum;
    }

    /**
     * The flag can only be set here; the no-argument constructor leaves it false.
     */
    public TimeAllowEvent(boolean flag) {
        this.flag = flag;
    }

    public void setAllowTime(long allowTime) {
        this.allowTime = allowTime;
    }

    public void setSum(long sum) {
        this.sum = sum;
    }

    public String getListYJson() {
        // Serializes listY through GsonUtil2 on every call rather than caching the result, so
        // changes to the list show up on the next call.
        return GsonUtil2.toJson(listY);
    }

    public ArrayList<Integer> getListX() {
        return listX;
    }

    public ArrayList<Integer> getListY() {
        return listY;
    }

    public boolean isFlag() {
        return flag;
    }

    @Override
    public String toString() {
        return "sum:" + sum + ", allowTime:" + allowTime + ", listx: " + listX + ", listy: " + listY;
    }
}
