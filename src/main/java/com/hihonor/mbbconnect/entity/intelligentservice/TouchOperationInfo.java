/*
 * Error code result describing one touch event as a gesture type and an action, both ints that
 * stay 0 until set.
 */
package com.hihonor.mbbconnect.entity.intelligentservice;

import com.hihonor.mbbconnect.entity.errorcode.ErrorCodeModel;

/**
 * touch operation information
 */
public class TouchOperationInfo extends ErrorCodeModel {
    public int gestureType;

    public int action;

    public void setGestureType(int gestureType) {
        this.gestureType = gestureType;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public TouchOperationInfo() {
    }
}
