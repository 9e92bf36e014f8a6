/*
 * Mutable pair of a log tag and message; both come from the constructor and can be replaced later
 * through the setters.
 */
package com.hihonor.magichome.activity.home.jsBridge.bean;

import androidx.annotation.Keep;

@Keep
public class LogParam {
    private String tag;
    private String msg;

    public LogParam(String tag, String msg) {
        this.tag = tag;
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public String getTag() {
        return tag;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
