package com.hihonor.cloudservice.usm.skit.detect.bean;

/**
 * DG检测结果
 */
public class DgResult {

    /**
     * 检测结果
     */
    public int value;

    /**
     * value
     *
     * @return /
     */
    public int getValue() {
        // Stays 0 when the native check did not run.
        return value;
    }

    /**
     * set value
     *
     * @param value /
     */
    public void setValue(int value) {
        this.value = value;
    }
}
