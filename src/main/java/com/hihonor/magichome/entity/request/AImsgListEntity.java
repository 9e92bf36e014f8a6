/*
 * Holds a device identifier and a page number as a plain mutable bean; @Keep stops code shrinking
 * from removing or renaming its members.
 */
package com.hihonor.magichome.entity.request;

import androidx.annotation.Keep;

@Keep
public class AImsgListEntity {
    private String deviceId;
    private int pageNo;

    public String getDeviceId() {
        return this.deviceId;
    }

    public int getPageNo() {
        return this.pageNo;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }
}
