/*
 * Pairs an error code and message with a family id and a list of push message items. The accessors
 * store and return values as given, so the list and every string stay null until set.
 */
package com.hihonor.magichome.home.family.bean;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class ParentHelperPushMsgListBean {
    private String errorCode;

    private String errorMessage;

    private String familyId;

    private ArrayList<ParentHelperPushMsgItemBean> list;

    public String getErrorCode() {
        return this.errorCode;
    }

    public String getErrorMessage() {
        return this.errorMessage;
    }

    public String getFamilyId() {
        return this.familyId;
    }

    public ArrayList<ParentHelperPushMsgItemBean> getList() {
        return this.list;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    /**
     * Keeps the caller's list itself, so later outside changes show through getList.
     */
    public void setList(ArrayList<ParentHelperPushMsgItemBean> list) {
        this.list = list;
    }
}
