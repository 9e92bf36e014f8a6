/*
 * Holds one loading result as a mutable pair, a status string and a floor count, with no checks on
 * either; getCount, getSize and getFloorCount all return the same floorCount.
 */
package com.hihonor.operation.template.operation;

/**
 * 运营位加载结果：响应状态和展示的楼层数，通过LiveData通知页面
 */
public class ResultObserver {
    private String status;

    /**
     * Starts at 0 until setFloorCount is called, so a result whose count was never set reads as
     * zero floors.
     */
    private int floorCount;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getFloorCount() {
        return floorCount;
    }

    public void setFloorCount(int floorCount) {
        this.floorCount = floorCount;
    }

    /**
     * 楼层数（页面按数量判断是否展示运营位）
     *
     * @return 楼层数
     */
    public int getCount() {
        return floorCount;
    }

    /**
     * 楼层数（页面按数量判断是否展示运营位）
     *
     * @return 楼层数
     */
    public int getSize() {
        return floorCount;
    }
}
