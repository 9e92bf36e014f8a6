/*
 * Event reporting a failed binding request through a single error code fixed at construction, with
 * no setter to change it later.
 */
package com.hihonor.parentcontrol.parentaar.eventmanager;

/**
 * 绑定请求失败事件
 *
 */
public class BindRequestErrorEvent extends BaseEvent2 {
    private int mErrorCode;

    public BindRequestErrorEvent(int code) {
        this.mErrorCode = code;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    @Override
    public String toString() {
        return "BindRequestErrorEvent{"
         + "mErrorCode='" + mErrorCode + '\''
         + '}';
    }
}
