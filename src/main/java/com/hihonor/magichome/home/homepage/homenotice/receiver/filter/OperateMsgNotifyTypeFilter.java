/*
 * Labels messages as operateMsg only when notifyID is exactly smart_space_operate_message; the
 * comparison is null-safe, so a message without a notifyID is not matched.
 */
package com.hihonor.magichome.home.homepage.homenotice.receiver.filter;

import android.text.TextUtils;

import com.hihonor.magichome.msgcenter_api.MsgModel;

/**
 * 运营消息过滤器
 */
public class OperateMsgNotifyTypeFilter implements INotifyTypeFilter {
    @Override
    public boolean matches(MsgModel msg) {
        return TextUtils.equals(msg.notifyID, "smart_space_operate_message");
    }

    @Override
    public String getNotifyType() {
        return "operateMsg";
    }
}
