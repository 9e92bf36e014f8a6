/*
 * Mutable result of a monitor query that carries the item type, its sub type or status, a value
 * and the device id, with a readable toString for logging.
 */
package com.hihonor.fitness.api.monitor;

public class MonitorResponse {

    /**
     * Monitor item type
     */
    private int itemType;

    /**
     * Monitor current status or value
     */
    private int subType;

    /**
     * Monitor value: range
     */
    private int value;

    /**
     * device unique identification
     */
    private String devId;

    /**
     * The argument order is subType, itemType, value, which differs from the field order, so
     * swapping the first two ints compiles but stores them in the wrong fields. The device id is
     * not set here and stays null until setDevId.
     */
    public MonitorResponse(int subType, int itemType, int value) {
        this.subType = subType;
        this.itemType = itemType;
        this.value = value;
    }

    public String getDevId() {
        return devId;
    }

    public int getItemType() {
        return itemType;
    }

    public int getSubType() {
        return subType;
    }

    public int getValue() {
        return value;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public void setValue(int value) {
        this.value = value;
    }

    /**
     * Prints devId in quotes, so an unset id appears as 'null'.
     */
    @Override
    public String toString() {
        return "MonitorResponse{" +
            "subType=" + subType +
            ", itemType=" + itemType +
            ", value=" + value +
            ", devId='" + devId + '\'' +
            '}';
    }
}
