/*
 * Serializable bean holding an integer bindStatus and an otherBindUserList of BindStatusInfo
 * entries, both plain get/set with no checks.
 */
package com.hihonor.magichome.devicemanager.bean;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class DeviceBindStatus implements Serializable {
    private static final long serialVersionUID = 873750954691703052L;
    private int bindStatus;
    /**
     * Null until set; the getter returns the stored list itself.
     */
    private List<BindStatusInfo> otherBindUserList;

    public int getBindStatus() {
        return bindStatus;
    }

    public void setBindStatus(int bindStatus) {
        this.bindStatus = bindStatus;
    }

    public List<BindStatusInfo> getOtherBindUserList() {
        return otherBindUserList;
    }

    public void setOtherBindUserList(List<BindStatusInfo> otherBindUserList) {
        this.otherBindUserList = otherBindUserList;
    }
}
