/*
 * Event carrying one integer code, which is 0 until setCode is called.
 */
package com.hihonor.parentcontrol.parentaar.eventmanager;

/**
 * 事件
 *
 */
public class CodeEvent extends BaseEvent2 {
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
