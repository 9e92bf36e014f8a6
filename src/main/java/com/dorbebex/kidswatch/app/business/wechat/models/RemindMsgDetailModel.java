package com.dorbebex.kidswatch.app.business.wechat.models;

import com.dorbebex.kidswatch.app.business.wechat.data.RemindMessage;

import java.util.List;

/**
 * One page of reminders and whether an older page follows.
 */
public class RemindMsgDetailModel {
    public List<RemindMessage> list;

    public boolean hasMore;
}
