/*
 * Observable holder for two device-share lists: devices shared with the user and accepted, and
 * devices the user shares with others. The getters and setters store and return the list
 * references directly without copying, so a caller's later changes to a list show up here. The
 * setters do not call notifyChange, so bound views are not told when a list is replaced.
 */
package com.hihonor.magichome.homemanager;

import androidx.annotation.Keep;
import androidx.databinding.BaseObservable;

import java.util.List;

/**
 * 设备分享列表信息类
 */
@Keep
public class ShareDeviceListInfo extends BaseObservable {

    /**
     * 接受分享的设备列表
     */
    private List<AcceptedShareDevInfo> acceptedShareDevList;

    /**
     * 我分享的设备列表
     */
    private List<MyShareDevInfo> myShareDevList;

    /**
     * 获取已接受的设备列表
     *
     * @return 已接受的设备列表
     */
    public List<AcceptedShareDevInfo> getAcceptedShareDevList() {
        return acceptedShareDevList;
    }

    /**
     * 获取已分享的设备列表
     *
     * @return 已分享的设备列表
     */
    public List<MyShareDevInfo> getMyShareDevList() {
        return myShareDevList;
    }

    /**
     * 设置已接受的设备列表
     *
     * @param acceptedShareDevList 已接受的设备列表
     */
    public void setAcceptedShareDevList(List<AcceptedShareDevInfo> acceptedShareDevList) {
        this.acceptedShareDevList = acceptedShareDevList;
    }

    /**
     * 设置已分享的设备列表
     *
     * @param myShareDevList 已分享的设备列表
     */
    public void setMyShareDevList(List<MyShareDevInfo> myShareDevList) {
        this.myShareDevList = myShareDevList;
    }
}
