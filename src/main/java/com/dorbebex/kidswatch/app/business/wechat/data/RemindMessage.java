package com.dorbebex.kidswatch.app.business.wechat.data;

import com.alibaba.fastjson.JSON;
import com.dorbebex.kidswatch.app.business.album.presentation.model.ExpandMessageBean;
import com.dorbebex.kidswatch.app.business.wechat.utils.TimeUtil;
import com.dorbebex.kidswatch.app.common.util.SystemServiceManager;

import java.io.Serializable;

/**
 * One reminder of the watch's message centre or reminder flow: its id and type, its (encrypted)
 * text, its JSON body ({@link RemindMsgContent}), the extended body of dynamic reminders
 * ({@link ExpandMessageBean}) and its time in milliseconds.
 */
public class RemindMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    public String id;

    public String msgType;

    public String content;

    public String msgData;

    public String expandData;

    public long msgTime;

    public long getMsgTime() {
        return msgTime;
    }

    /**
     * The time as the reminder lists show it.
     */
    public String getTime() {
        return TimeUtil.formatTime2(SystemServiceManager.getAppContext(), msgTime);
    }

    /**
     * The extended body, null when the reminder has none or it does not parse.
     */
    public ExpandMessageBean getDynamicMessage() {
        if (expandData == null || expandData.isEmpty()) {
            return null;
        }
        try {
            return JSON.parseObject(expandData, ExpandMessageBean.class);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
