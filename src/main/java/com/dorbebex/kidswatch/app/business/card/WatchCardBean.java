/*
 * Serializable data behind a watch card: identifiers, usage times, missed and unread counters,
 * phone, online state, coordinates and class-forbid items. It has no logic beyond a toString that
 * prints every field, and @Keep stops shrinking from removing or renaming its members.
 */
package com.dorbebex.kidswatch.app.business.card;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class WatchCardBean implements Serializable {
    /**
     * Identifier strings are plain public fields, and nothing here checks them for null or empty
     * values.
     */
    public String nodeId;

    public String productId;

    public String deviceId;

    /**
     * 本地使用时长
     */
    public long totalTime;

    /**
     * 手表名称
     */
    public String deviceName;

    /**
     * 手表类型
     */
    public String deviceType;

    /**
     * 手表图片Url
     */
    public String deviceImageUrl;

    /**
     * 手表未操作时间
     */
    public long noOperatedTime;

    /**
     * 手表未接电话数
     */
    public int missedCallNum;

    /**
     * 手表视频通话未接数
     */
    public int missedVideoNum;

    /**
     * 手表未读通知数
     */
    public int unReadNoticeNum;

    /**
     * 手表未读消息数
     */
    public int unReadMsgNum;

    /**
     * 手表未读守护数
     */
    public int unReadGuardNum;

    /**
     * 手表id
     */
    public long udid;

    /**
     * 手表绑定手机号
     */
    public String phone;

    /**
     * 手表在线状态
     */
    public boolean onlineState;

    /**
     * 经度
     */
    public double lng;

    /**
     * 纬度
     */
    public double lat;

    /**
     * 课堂禁用
     */
    public List<ForbidItem> classForbidItems;

    /**
     * Prints every field, including the phone in full, and the list is rendered through
     * ForbidItem.toString.
     */
    @Override
    public String toString() {
        return "WatchCardBean{" +
                "nodeId='" + nodeId + '\'' +
                ", productId='" + productId + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", totalTime=" + totalTime +
                ", deviceName='" + deviceName + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", deviceImageUrl='" + deviceImageUrl + '\'' +
                ", noOperatedTime=" + noOperatedTime +
                ", missedCallNum=" + missedCallNum +
                ", missedVideoNum=" + missedVideoNum +
                ", unReadNoticeNum=" + unReadNoticeNum +
                ", unReadMsgNum=" + unReadMsgNum +
                ", unReadGuardNum=" + unReadGuardNum +
                ", udid=" + udid +
                ", phone='" + phone + '\'' +
                ", onlineState=" + onlineState +
                ", lng=" + lng +
                ", lat=" + lat +
                ", classForbidItems=" + classForbidItems +
                '}';
    }
}
