/*
 * Carries the switch state of cyclic temperature measurement as an int, plus the inherited error
 * code fields.
 */
package com.hihonor.mbbconnect.entity.tempservice;

import com.hihonor.mbbconnect.entity.errorcode.ErrorCodeModel;

/**
 * 循环测温开关数据实体
 *
 */
public class CycleTempSwitchEntity extends ErrorCodeModel {
    public int switchState;

    public void setSwitchState(int switchState) {
        this.switchState = switchState;
    }
}
