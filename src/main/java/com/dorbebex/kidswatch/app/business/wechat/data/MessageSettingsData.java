package com.dorbebex.kidswatch.app.business.wechat.data;

/**
 * One switch of the reminder settings page: its server tag, icon, title and summary, and its
 * status (1 on, 0 off).
 */
public class MessageSettingsData {
    public String tag;

    public int resId;

    public int titleId;

    public int summaryId;

    public int status;
}
