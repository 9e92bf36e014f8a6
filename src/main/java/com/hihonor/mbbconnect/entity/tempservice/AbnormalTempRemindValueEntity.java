/*
 * Holds the lower and upper thresholds for abnormal temperature reminders on top of the error code
 * model.
 */
package com.hihonor.mbbconnect.entity.tempservice;

import com.hihonor.mbbconnect.entity.errorcode.ErrorCodeModel;

/**
 * 获取体温异常提醒阀值数据实体
 *
 */
public class AbnormalTempRemindValueEntity extends ErrorCodeModel {
    public float minValue;
    public float maxValue;

    public float getMinValue() {
        return minValue;
    }

    public float getMaxValue() {
        return maxValue;
    }

    /**
     * Each bound is set on its own; nothing here keeps minValue at or below maxValue.
     */
    public void setMinValue(float minValue) {
        this.minValue = minValue;
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }
}
