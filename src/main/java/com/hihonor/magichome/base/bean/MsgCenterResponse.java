/*
 * Serializable response that wraps a public list of MsgData records.
 */
package com.hihonor.magichome.base.bean;

import java.io.Serializable;
import java.util.List;

public class MsgCenterResponse implements Serializable {
    /**
     * Each entry is a MsgData record defined below.
     */
    public List<MsgData> list;

    /**
     * 消息数据
     */
    public static final class MsgData implements Serializable {
        public String msgId;

        public String devId;

        public String msgType;

        public String msgSubType;

        public int msgStatus;

        public int operateStatus;

        public String notifyId;

        public long time;

        public int msgReceipt;

        /**
         * Here the content is a plain String, while MsgCenterData holds a MsgContent object.
         */
        public String msgContent;

        public String msgDisplayCN;

        public String msgDisplayEN;

        public long currentTime;

        public int eventType;
    }
}
