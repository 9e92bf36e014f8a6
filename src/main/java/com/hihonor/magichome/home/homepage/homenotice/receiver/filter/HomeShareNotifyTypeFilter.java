/*
 * Labels member-addition messages as homeShare when notifyID is HOME_MEM_ADD, HOME_MEM_ADD_CONFIRM
 * or HOME_MEM_ADD_OWNER_CONFIRM, compared null-safely with TextUtils.equals.
 */
package com.hihonor.magichome.home.homepage.homenotice.receiver.filter;

import android.text.TextUtils;

import com.hihonor.magichome.msgcenter_api.MsgModel;

/**
 * 家庭分享通知消息过滤器
 */
public class HomeShareNotifyTypeFilter implements INotifyTypeFilter {
    @Override
    public boolean matches(MsgModel msg) {
        return TextUtils.equals("HOME_MEM_ADD", msg.notifyID)
                || TextUtils.equals("HOME_MEM_ADD_CONFIRM", msg.notifyID)
                || TextUtils.equals("HOME_MEM_ADD_OWNER_CONFIRM", msg.notifyID);
    }

    @Override
    public String getNotifyType() {
        return "homeShare";
    }
}
