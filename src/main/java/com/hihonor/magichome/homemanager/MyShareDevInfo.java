/*
 * Serializable record of one device's sharing: its id, a share count, a sort value and the list of
 * users it is shared with, with a no-arg constructor, an all-field constructor and plain
 * accessors.
 */
package com.hihonor.magichome.homemanager;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * Share Device Info
 *
 * @Description: ShareDeviceinfo
 */
@Keep
public class MyShareDevInfo implements Serializable {
    /**
     * A fixed serialVersionUID lets serialized instances still be read after compatible edits to
     * the class; changing it makes earlier serialized forms fail to deserialize.
     */
    private static final long serialVersionUID = 7589144442859502687L;

    /**
     * Device Id
     */
    private String devId;

    /**
     * Number shared devices
     */
    private int shareCount;

    /**
     * Stored and returned exactly as given; no ordering is applied here.
     */
    private int sort;

    /**
     * Shared user information
     */
    private List<ShareUserInfo> shareUserInfo;

    public MyShareDevInfo() {
    }

    /**
     * The argument order puts sort before shareCount, unlike the field order, and both are int, so
     * swapped call-site arguments still compile.
     */
    public MyShareDevInfo(String devId, int sort, int shareCount, List<ShareUserInfo> shareUserInfo) {
        super();
        this.devId = devId;
        this.sort = sort;
        this.shareCount = shareCount;
        this.shareUserInfo = shareUserInfo;
    }

    public String getDevId() {
        return this.devId;
    }

    public int getShareCount() {
        return this.shareCount;
    }

    public List<ShareUserInfo> getShareUserInfo() {
        return this.shareUserInfo;
    }

    public int getSort() {
        return this.sort;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public void setShareUserInfo(List<ShareUserInfo> shareUserInfo) {
        this.shareUserInfo = shareUserInfo;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
