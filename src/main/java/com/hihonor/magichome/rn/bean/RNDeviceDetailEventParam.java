/*
 * Carries two string values for an RN device-detail event; they are set in the constructor and
 * read through getters, and the public fields can also be assigned directly.
 */
package com.hihonor.magichome.rn.bean;

/**
 * RN设备详情事件参数
 */
public class RNDeviceDetailEventParam {

    public String firstValue;

    public String secondValue;

    public RNDeviceDetailEventParam(String firstValue, String secondValue) {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    public String getSecondValue() {
        return secondValue;
    }

    public String getFirstValue() {
        return firstValue;
    }


}
