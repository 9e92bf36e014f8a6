/*
 * Holds a link status reply made of a WLAN mode, a HiLink status and a connection-state string.
 * Int constants are given for comparison, and the -1 and empty-string starting values stay until a
 * setter runs.
 */
package com.hihonor.comp.link.entity.entity.model;

import com.hihonor.comp.link.entity.model.BaseEntityModel;

public class WlanModeResponseEntityModel extends BaseEntityModel {
    /**
     * HILINK_LINE_CONNECT and REPEATER both equal 3, so a bare 3 cannot be traced to one of them.
     * The meaning depends on which field it is compared against.
     */
    public static final int HILINK_LINE_CONNECT = 3;

    public static final int HILINK_LINE_OTHER_CONNECT = 1;

    // WIFI模式：中继
    public static final int REPEATER = 3;

    private static final long serialVersionUID = -4105679999125412656L;

    private int wlanMode = -1;

    private int hiLinkStatus = -1;

    // 连接状态
    private String connectState = "";

    /**
     * Starts as the empty string rather than null. Only a setter call passing null makes it null.
     */
    public String getConnectState() {
        return connectState;
    }

    public int getHiLinkStatus() {
        return hiLinkStatus;
    }

    public int getWlanMode() {
        return wlanMode;
    }

    public void setConnectState(String connectState) {
        this.connectState = connectState;
    }

    public void setHiLinkStatus(int hiLinkStatus) {
        this.hiLinkStatus = hiLinkStatus;
    }

    public void setWlanMode(int wlanMode) {
        this.wlanMode = wlanMode;
    }
}
