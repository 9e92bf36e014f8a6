/*
 * Serializable extra data describing an automatic jump to a second page. It carries two int codes,
 * handleType and busType, which are set through the constructor. It also carries optional string
 * fields for a notification id, a sub-page route, and message content and id. The HANDLE_TYPE and
 * BUS_TYPE constants are candidate values for the two codes, but nothing here checks that a passed
 * code is one of them.
 */
package com.hihonor.magichome.deviceconnecting.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class AutoJumpSecondPageExtraData implements Serializable {
    /**
     * 通过插件的方式处理
     */
    public static final int HANDLE_TYPE_BY_PLUGIN = 1;
    /**
     * 通过低代码的方式处理
     */
    public static final int HANDLE_TYPE_BY_HONOR_LOW_CODE = 2;
    /**
     * 通过应用的方式处理
     */
    public static final int HANDLE_TYPE_BY_HONOR_APP = 3;
    /**
     * 控书笔插件
     */
    public static final int BUS_TYPE_JUMP_KONG_SHU = 1;
    /**
     * 儿童手表连接手机的插件
     */
    public static final int BUS_TYPE_JUMP_CHILD_WATCH_PHONE = 1;
    /**
     * 儿童手表视频通话的插件
     */
    public static final int BUS_TYPE_JUMP_CHILD_WATCH_VIDEO = 2;

    /**
     * 跳转到指定插件的类型
     */
    public static final int BUS_TYPE_JUMP_PICKFUN = 4;

    /**
     * 跳转到心情AI的首页
     */
    public static final int BUS_TYPE_JUMP_AI_MOOD = 10007;

    /**
     * The serialVersionUID is fixed, so serialized instances stay readable across builds while the
     * field layout stays compatible.
     */
    private static final long serialVersionUID = 8765508291795099126L;

    /**
     * 唯一id
     */
    private String notifyId;

    /**
     * 子页面路由
     */
    private String subPageRoute;
    /**
     * 消息内容
     */
    private String msgContent;
    /**
     * 消息id
     */
    private String msgId;

    /**
     * Stored exactly as given with no range check; the HANDLE_TYPE constants above take the values
     * 1 to 3.
     */
    private int handleType;

    private int busType;

    /**
     * Only the two codes are required, and the four string fields stay null until their setters
     * are called.
     */
    public AutoJumpSecondPageExtraData(int handleType, int busType) {
        this.handleType = handleType;
        this.busType = busType;
    }

    public int getBusType() {
        return busType;
    }

    public int getHandleType() {
        return handleType;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getNotifyId() {
        return notifyId;
    }

    public String getSubPageRoute() {
        return subPageRoute;
    }

    public void setBusType(int busType) {
        this.busType = busType;
    }

    public void setHandleType(int handleType) {
        this.handleType = handleType;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setNotifyId(String notifyId) {
        this.notifyId = notifyId;
    }

    public void setSubPageRoute(String subPageRoute) {
        this.subPageRoute = subPageRoute;
    }
}
