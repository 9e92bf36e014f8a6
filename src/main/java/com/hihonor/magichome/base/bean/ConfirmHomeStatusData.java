/*
 * Serializable pair of int fields, status and confirm, with plain accessors; both default to 0.
 */
package com.hihonor.magichome.base.bean;

import java.io.Serializable;

/**
 * 确认家庭请求响应
 */
public class ConfirmHomeStatusData implements Serializable {
    private int status;
    private int confirm;

    public int getConfirm() {
        return confirm;
    }

    public int getStatus() {
        return status;
    }

    public void setConfirm(int confirm) {
        this.confirm = confirm;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
