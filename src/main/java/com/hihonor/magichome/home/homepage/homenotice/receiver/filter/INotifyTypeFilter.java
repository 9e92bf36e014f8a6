/*
 * Contract for one message test plus the notice type string reported when that test passes.
 */
package com.hihonor.magichome.home.homepage.homenotice.receiver.filter;

import com.hihonor.magichome.home.homepage.homenotice.base.HomeNoticeConstant;
import com.hihonor.magichome.msgcenter_api.MsgModel;

/**
 * 消息过滤器
 */
public interface INotifyTypeFilter {
    boolean matches(MsgModel msg);

    @HomeNoticeConstant.NotifyType
    String getNotifyType();
}
