/*
 * Unread count, content and message model for one message summary.
 */
package com.hihonor.magichome.msgcenter.domain.bean;

import com.hihonor.magichome.msgcenter_api.MsgModel;

public class UserSummary {
    public int unreadCount;
    public MsgModel msgModel;
    public String content;
}
