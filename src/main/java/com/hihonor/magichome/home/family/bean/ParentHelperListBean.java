/*
 * Pairs an error code and message with a list of per-family helper items. The accessors do no
 * checks or copies, so getList returns the stored list itself, or null if it was never set.
 */
package com.hihonor.magichome.home.family.bean;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class ParentHelperListBean {
    private String errorCode;

    private String errorMessage;

    private ArrayList<ParentHelperItemBean> list;

    public String getErrorCode() {
        return this.errorCode;
    }

    public String getErrorMessage() {
        return this.errorMessage;
    }

    public ArrayList<ParentHelperItemBean> getList() {
        return this.list;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setList(ArrayList<ParentHelperItemBean> list) {
        this.list = list;
    }
}
