/*
 * Envelope for a list answer: a status code and a message, both strings, plus a list of AppInfo2
 * entries. Each field has a plain getter and setter with no checks.
 */
package com.dorbebex.updater.upsdk.model;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 应用信息数据模型类
 *
 */
public class AppInfoData {
    /**
     * 状态码
     */
    private String code;

    /**
     * 消息
     */
    private String message;

    /**
     * 应用信息列表
     */
    private List<AppInfo2> data;

    public String getCode() {
        return code;
    }

    /**
     * Returns the list as stored, possibly null; callers read and change that same list.
     */
    public List<AppInfo2> getData() {
        return data;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(List<AppInfo2> data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    @NotNull
    @Override
    public String toString() {
        // The data part uses List.toString, which prints each entry through AppInfo2.toString.
        return "AppInfoData{"
                + "code='" + code + '\''
                + ", message='" + message + '\''
                + ", data=" + data + '}';
    }
}
