/*
 * Describes one option as public fields. The empty constructor leaves the ints at 0 and enabled
 * false.
 */
package com.hihonor.magichome.devicemanager.data;

public class DeviceOptionInfo {
    //功能类型
    public int optionType;
    //功能值
    public int optionValue;
    //顺序
    public int sortIndex;
    public boolean enabled;

    public DeviceOptionInfo() {
    }

    /**
     * The three int parameters come first, so swapping optionType, optionValue or sortIndex still
     * compiles; keep the order.
     */
    public DeviceOptionInfo(int optionType, int optionValue,int sortIndex, boolean enabled) {
        this.optionType = optionType;
        this.optionValue = optionValue;
        this.sortIndex = sortIndex;
        this.enabled = enabled;
    }
}
