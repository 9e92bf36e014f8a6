package com.hihonor.magichome.scene.base.bottompannel.bean;

import androidx.annotation.Keep;

/**
 * A volume condition: the comparison (">" or "<") and the volume level it compares with.
 */
@Keep
public class VolumeInfo {
    private String operator;

    private String value;

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
