/*
 * Routes incoming message-center messages to one home-page notice listener, tagging each message
 * with a notice type. onNotify ignores messages from the push system notification source. It then
 * walks a fixed, ordered list of filters and passes the message, plus the type of the first filter
 * that matches, to the listener set through setNoticeListener. The listener is instance state, so
 * it must be set on the same instance that receives onNotify, such as the one inst() looks up.
 */
package com.hihonor.magichome.home.homepage.homenotice.receiver;

import com.hihonor.magichome.home.homepage.homenotice.base.HomeNoticeConstant;
import com.hihonor.magichome.home.homepage.homenotice.receiver.filter.ChildNotifyNotifyTypeFilter;
import com.hihonor.magichome.home.homepage.homenotice.receiver.filter.DeviceShareNotifyTypeFilter;
import com.hihonor.magichome.home.homepage.homenotice.receiver.filter.FamilyEduNotifyTypeFilter;
import com.hihonor.magichome.home.homepage.homenotice.receiver.filter.HomeDeleteNotifyTypeFilter;
import com.hihonor.magichome.home.homepage.homenotice.receiver.filter.HomeShareNotifyTypeFilter;
import com.hihonor.magichome.home.homepage.homenotice.receiver.filter.INotifyTypeFilter;
import com.hihonor.magichome.home.homepage.homenotice.receiver.filter.OperateMsgNotifyTypeFilter;
import com.hihonor.magichome.msgcenter_api.IReceiver;
import com.hihonor.magichome.msgcenter_api.MsgModel;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.melmerix.aroute_extension.service.ServiceImplManager;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

import java.util.Arrays;
import java.util.List;

@ServiceImpl
public class HomeNoticeMsgReceiver implements IReceiver {
    private static final String TAG = "HomeNoticeIReceiver";
    /**
     * Shared by all instances and checked in this order; the first matching filter decides the
     * type, so reordering changes the result for any message two filters both accept.
     */
    private static final List<INotifyTypeFilter> sNotifyTypeFilters = Arrays.asList(
            new ChildNotifyNotifyTypeFilter(),
            new DeviceShareNotifyTypeFilter(),
            new HomeDeleteNotifyTypeFilter(),
            new HomeShareNotifyTypeFilter(),
            new FamilyEduNotifyTypeFilter(),
            new OperateMsgNotifyTypeFilter()
    );
    private NoticeListener mNoticeListener;

    /**
     * Looks the receiver up from ServiceImplManager under the message-center receiver key instead
     * of constructing a new one.
     */
    public static HomeNoticeMsgReceiver inst() {
        return ServiceImplManager.inst().getService("MSG_CENTER_RECEIVER_SERVICE", HomeNoticeMsgReceiver.class);
    }

    public NoticeListener getNoticeListener() {
        return mNoticeListener;
    }

    @Override
    public boolean onNotify(MsgModel msgModel) {
        LogUtil.logInfo(TAG, "onNotify: get message " + SecurityUtil.anonymize(msgModel.msgId));
        LogUtil.logInfo(TAG, "onNotify: get message notifyID " + msgModel.notifyID);
        LogUtil.logInfo(TAG, "onNotify: extraSourceTag" + msgModel.extraSourceTag);
        // Messages from this source are dropped before the listener is even checked.
        if ("PushSystemNotificationSupplier".equals(msgModel.extraSourceTag)) {
            return false;
        }
        // Read once into a local so the null check and the dispatch use the same reference, even
        // if setNoticeListener runs in between.
        NoticeListener noticeListener = this.mNoticeListener;
        if (noticeListener == null) {
            LogUtil.logInfo(TAG, "onNotify: mNoticeListener is null");
            return false;
        }

        // At most one onNotice call per message; a message that no filter matches is dropped
        // silently.
        for (INotifyTypeFilter filter : sNotifyTypeFilters) {
            if (filter.matches(msgModel)) {
                noticeListener.onNotice(msgModel, filter.getNotifyType());
                break;
            }
        }

        // Returns false on every path, whether or not a notice was dispatched.
        return false;
    }

    public void setNoticeListener(NoticeListener noticeListener) {
        mNoticeListener = noticeListener;
    }

    /**
     * Callback that receives each matched message together with the type string of the filter that
     * accepted it.
     */
    public interface NoticeListener {
        /**
         * @param msgModel   推送消息
         * @param notifyType 推送消息类型
         */
        void onNotice(MsgModel msgModel, @HomeNoticeConstant.NotifyType String notifyType);
    }

}
