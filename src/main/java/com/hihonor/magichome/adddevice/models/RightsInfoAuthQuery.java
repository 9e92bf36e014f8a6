/*
 * Result of a rights authorization query: two integers with plain accessors. Both stay 0 when not
 * set, so a caller cannot tell an explicit 0 from an absent value.
 */
package com.hihonor.magichome.adddevice.models;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * 鉴权查询返回的bean
 */
@Keep
public class RightsInfoAuthQuery implements Serializable {

    private int mideaConfirmRight;
    private int countDown;

    public int getCountDown() {
        return countDown;
    }

    public int getMideaConfirmRight() {
        return mideaConfirmRight;
    }

    public void setCountDown(int countDown) {
        this.countDown = countDown;
    }

    public void setMideaConfirmRight(int mideaConfirmRight) {
        this.mideaConfirmRight = mideaConfirmRight;
    }
}
