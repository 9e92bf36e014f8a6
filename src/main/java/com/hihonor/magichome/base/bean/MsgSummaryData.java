/*
 * Serializable summary for one category: its latest message, unread count and event type, plus
 * per-device entries in devMsgCategoryList that carry the same kinds of values.
 */
package com.hihonor.magichome.base.bean;

import java.io.Serializable;
import java.util.List;

/**
 * MsgSummaryData
 */
public class MsgSummaryData implements Serializable {
    public String category;

    /**
     * The latest message is structured here, while msgContent below is a plain string.
     */
    public MsgContent latestMsg;

    public int msgUnread;

    public int latestDevMsgEventType;

    public List<DevMsgCategory> devMsgCategoryList;

    public String msgContent;

    public String latestMsgDisplayCN;

    public String latestMsgDisplayEN;

    /**
     * 设备 类别 简介
     */
    public static final class DevMsgCategory implements Serializable {
        /**
         * Per-device counterpart of the category-level fields above.
         */
        public String devId;
        public int msgUnread;
        public MsgContent msgContent;
        public String latestMsgDisplayCN;
        public String latestMsgDisplayEN;
        public int latestDevMsgEventType;
    }
}
