/*
 * Event carrying a backend result code with an optional description and data string.
 */
package com.hihonor.parentcontrol.parentaar.eventmanager;

/**
 * 后台返回结果事件
 *
 */
public class ResultCodeEvent extends BaseEvent2 {
    private String desc;

    private String data;

    private int resultCode;

    public ResultCodeEvent(int resultCode, String desc, String data) {
        // Delegates to the one-argument constructor so the code is assigned in one place; when
        // that constructor is used alone, desc and data stay null.
        this(resultCode);
        this.desc = desc;
        this.data = data;
    }

    public ResultCodeEvent(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getData() {
        return data;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getDesc() {
        return desc;
    }
}
