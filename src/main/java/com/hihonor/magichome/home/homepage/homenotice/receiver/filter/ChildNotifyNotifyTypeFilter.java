/*
 * Accepts only messages whose notifyID equals BIZ_SNAP_CHILD and labels them childNotify;
 * TextUtils.equals makes a null notifyID simply not match.
 */
package com.hihonor.magichome.home.homepage.homenotice.receiver.filter;

import android.text.TextUtils;

import com.hihonor.magichome.msgcenter_api.MsgModel;

/**
 * 儿童通知消息过滤器
 */
public class ChildNotifyNotifyTypeFilter implements INotifyTypeFilter {
    @Override
    public boolean matches(MsgModel msg) {
        return TextUtils.equals("BIZ_SNAP_CHILD", msg.notifyID);
    }

    @Override
    public String getNotifyType() {
        return "childNotify";
    }
}
