package com.hihonor.cloudservice.usm.skit.detect.bean;

/**
 * SMT检测结果
 */
public class SmtResult {

    /**
     * 检测结果
     */
    public int value;

    /**
     * get value
     *
     * @return int
     */
    public int getValue() {
        // Stays 0 when the native check did not run.
        return value;
    }

    /**
     * set value
     *
     * @param value value
     */
    public void setValue(int value) {
        this.value = value;
    }
}
