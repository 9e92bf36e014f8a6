/*
 * Carries one float, accuracy, that the page sends to set the air mouse's sensitivity; an unset
 * value reads as 0.0.
 */
package com.hihonor.magichome.activity.home.jsBridge.bean;

import androidx.annotation.Keep;

/**
 * 前端设置空鼠灵敏度的参数实体类
 */
@Keep
public class UpdateAirMouseSensitivityBean {
    /**
     * 灵敏度
     */
    private float accuracy;

    public float getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }
}
