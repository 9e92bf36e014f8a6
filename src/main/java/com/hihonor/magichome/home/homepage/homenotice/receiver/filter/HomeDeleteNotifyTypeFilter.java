/*
 * Labels messages as homeDelete when notifyID is HOME_MEM_DEL or HOME_DELETE; any other value,
 * including null, does not match.
 */
package com.hihonor.magichome.home.homepage.homenotice.receiver.filter;

import android.text.TextUtils;

import com.hihonor.magichome.msgcenter_api.MsgModel;

/**
 * 家庭删除通知过滤器
 */
public class HomeDeleteNotifyTypeFilter implements INotifyTypeFilter {
    @Override
    public boolean matches(MsgModel msgModel) {
        return TextUtils.equals(msgModel.notifyID, "HOME_MEM_DEL")
                || TextUtils.equals(msgModel.notifyID, "HOME_DELETE");
    }

    @Override
    public String getNotifyType() {
        return "homeDelete";
    }
}
