/*
 * Holds the result of an encryption negotiation step: the int bandDeviceEnable and an array of
 * random bytes, plus the inherited error code model.
 */
package com.hihonor.mbbconnect.entity.tempservice;

import com.hihonor.mbbconnect.entity.errorcode.ErrorCodeModel;

import java.util.Arrays;

/**
 * 协商加密算法数据实体
 *
 */
public class BindingIdentityOrNegEntity extends ErrorCodeModel {
    public int bandDeviceEnable;
    public byte[] randomValue;

    public void setBandDeviceEnable(int bandDeviceEnable) {
        this.bandDeviceEnable = bandDeviceEnable;
    }

    public void setRandomValue(byte[] randomValue) {
        this.randomValue = randomValue;
    }

    /**
     * Lists both fields; the array goes through Arrays.toString, so a null array prints as null.
     */
    @Override
    public String toString() {
        return "BindingIdentityOrNegEntity{" +
                "mBandDeviceEnable=" + bandDeviceEnable +
                ", mRandomValue=" + Arrays.toString(randomValue) +
                '}';
    }
}
