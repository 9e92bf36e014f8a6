/*
 * Carries the outcome of a plugin check: a success flag, a message and the CheckPluginResultAction
 * to take next. All three are set by the only constructor and can be replaced later through
 * setters. No setter validates its input, and nothing links success to resultAction.
 */
package com.hihonor.magichome.pluginmanager.bean;

import androidx.annotation.NonNull;

import com.hihonor.magichome.pluginmanager.constant.CheckPluginResultAction;

/**
 * 检查插件结果实体类
 */
public class CheckPluginResult {
    /**
     * 是否检查成功
     */
    private boolean success;

    /**
     * 结果提示文本
     */
    private String msg;

    /**
     * 检查后的结果行为
     */
    private CheckPluginResultAction resultAction;


    /**
     * The constructor's resultType argument is stored as resultAction.
     */
    public CheckPluginResult(boolean success, String msg, CheckPluginResultAction resultType) {
        this.success = success;
        this.msg = msg;
        this.resultAction = resultType;
    }

    public String getMsg() {
        return msg;

    }

    public CheckPluginResultAction getResultAction() {
        return resultAction;

    }

    public boolean isSuccess() {
        return success;

    }

    public void setMsg(String msg) {
        this.msg = msg;

    }

    public void setResultAction(CheckPluginResultAction resultAction) {
        this.resultAction = resultAction;

    }

    public void setSuccess(boolean success) {
        this.success = success;

    }

    @NonNull
    @Override
    public String toString() {
        // msg and resultAction print as "null" when unset.
        return "CheckPluginResult{" + "success=" + success + ", msg=" + msg + ", resultAction=" + resultAction + '}';

    }
}
