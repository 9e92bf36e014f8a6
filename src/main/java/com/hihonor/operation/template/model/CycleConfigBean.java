/*
 * Plain holder for two int counts, clickNum and exposureNum, both 0 until set, with no Parcel
 * support.
 */
package com.hihonor.operation.template.model;

import androidx.annotation.Keep;

@Keep
public class CycleConfigBean {
    private int clickNum;
    private int exposureNum;
    public int getClickNum() {
        return clickNum;
    }
    public int getExposureNum() {
        return exposureNum;
    }
    public void setClickNum(int clickNum) {
        this.clickNum = clickNum;
    }
    public void setExposureNum(int exposureNum) {
        this.exposureNum = exposureNum;
    }
}
