/*
 * Serializable pair of strings, a thirdDevId and a try count; the count is kept as a String, not a
 * number, and nothing here parses or checks it.
 */
package com.hihonor.magichome.deviceconnecting.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class CloudConnResult implements Serializable {
    private String thirdDevId;
    /**
     * 尝试次数
     */
    private String tryCount;

    public String getThirdDevId() {
        return thirdDevId;
    }

    public String getTryCount() {
        return tryCount;
    }

    public void setThirdDevId(String thirdDevId) {
        this.thirdDevId = thirdDevId;
    }

    public void setTryCount(String tryCount) {
        this.tryCount = tryCount;
    }
}
