/*
 * Handles message-center notifications that MQTTSupplier produced for a fixed set of home and
 * sharing notify ids. onNotify filters by source tag, notify id and a non-null meta.pushInfo. It
 * then reports analytics and fills a default route when pushInfo has neither an action nor a uri.
 * Finally it hands the model to the message-center service for display and forces an unread-count
 * check. preHandleMsgModel dereferences msg.meta.pushInfo, so it must only run after those null
 * checks.
 */
package com.hihonor.magichome.messaging.MQTT;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.msgcenter_api.IMsgCenterService;
import com.hihonor.magichome.msgcenter_api.IReceiver;
import com.hihonor.magichome.msgcenter_api.MsgModel;
import com.hihonor.magichome.msgcenter_api.bean.CheckUnreadMessageReq;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.HAOpsUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.melmerix.aroute_extension.service.ServiceImplManager;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * MQTT消息接收器<br>
 *
 */
@ServiceImpl
public class MQTTNotificationReceiver implements IReceiver {

    public static final String DATA_KEY = "mqtt_payload";
    private static final String TAG = "MQTTNotificationReceiver";
    /**
     * These are the exact ids this receiver accepts; the list is separate from
     * MQTTMsgManager.parseMsgInfo, so adding an id here does not make it parseable there.
     */
    private final List<String> mNotifyIdList = Arrays.asList(
            "HOME_DELETE",
            "HOME_MEM_ADD",
            "HOME_MEM_DEL",
            "HOME_MEM_ADD_CONFIRM",
            "HOME_MEM_ADD_OWNER_CONFIRM",
            "HOME_DEV_SHR",
            "HOME_DEL_SHR",
            "HOME_DEV_SHR_CONFIRM",
            "HOME_DEV_SHR_OWNER_CONFIRM",
            "SCENE_RESULT",
            "DYNAMIC_CONTROL_INFO",
            "NEW_DYNAMIC_CONTROL_INFO",
            "EDULAUNCHER_INFO"
    );

    private final IMsgCenterService mMsgCenterService;

    /**
     * The lookup can yield null when no provider is registered at this path, and onNotify then
     * returns false before showing anything.
     */
    public MQTTNotificationReceiver() {
        // 通过path获取消息中心提供者
        mMsgCenterService = (IMsgCenterService) ServiceImplManager.inst()
                .getService("/service/msg/center");
    }

    /**
     * 当接收到通知时调用
     *
     * @param msg 消息内容
     */
    @Override
    public boolean onNotify(MsgModel msg) {

        // Only models tagged MQTTSupplier, the value MQTTSupplier.send writes, are handled; the
        // constant-first equals also rejects a null tag.
        if (!"MQTTSupplier".equals(msg.extraSourceTag)) {
            return false;
        }

        if (!mNotifyIdList.contains(msg.notifyID)) {
            // 只处理支持的消息
            return false;
        }

        if (msg.meta == null) {
            return false;
        }

        if (msg.meta.pushInfo == null) {
            return false;
        }
        LogUtil.logDebug(TAG, "onNotify: get message " + msg);
        LogUtil.logInfo(TAG, "onNotify: get message " + SecurityUtil.maskContact(msg.msgId));

        Context context = Server.appInfo.get().getContext();

        if (mMsgCenterService == null) {
            LogUtil.logInfo(TAG, "onNotify: mMsgCenterService is null");
            return false;
        }

        HAUtil.reportEventWithDesc("031000007", "push_msg_click");
        HAOpsUtil.reportPushClick(msg.msgId, msg.notifyID, "mqtt",
                msg.msgTime, System.currentTimeMillis());
        // Must run before showCommonNotification so that a model with no route gets the default
        // action and payload.
        preHandleMsgModel(msg);
        mMsgCenterService.showCommonNotification(context, msg);

        // 手动触发消息中心更新未读消息数
        IMsgCenterService msgCenterService =
                (IMsgCenterService) ServiceImplManager.inst().getService("/service/msg/center");
        // The unread check is forced, ignores power saving and updates the badge, so the count
        // includes the message just shown.
        if (msgCenterService != null) {
            msgCenterService.getStatusService()
                    .checkUnread(CheckUnreadMessageReq.newBuilder()
                            .setIsTriggerBadgeNumber(true)
                            .setForceExecute(true)
                            .setIgnorePowerSaving(true)
                            .build());
        }

        // False is returned on every path, including after the notification has been shown.
        return false;
    }

    /**
     * 约定
     * 优先使用msg.meta设置的pushInfo
     * 默认由接收到的消息构造msg.meta.pushInfo
     */
    public void preHandleMsgModel(MsgModel msg) {
        MsgModel.Meta.PushInfo pushInfo = msg.meta.pushInfo;
        // Applies only when both action and uri are empty; bizExtra is replaced with a new map,
        // which drops any earlier entries, and the model's JSON is stored under DATA_KEY.
        if (TextUtils.isEmpty(pushInfo.action) && TextUtils.isEmpty(pushInfo.uri)) {
            pushInfo.action = "com.hihonor.magichome.action.pushmsg.route";
            pushInfo.bizExtra = new HashMap<>();
            pushInfo.bizExtra.put(DATA_KEY, GsonUtil.toJson5(msg));
        }
    }
}
