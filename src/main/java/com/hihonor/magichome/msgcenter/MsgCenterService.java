package com.hihonor.magichome.msgcenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.messaging.push.manager.token.PushTokenManager;
import com.hihonor.magichome.msgcenter.data.MsgRepository;
import com.hihonor.magichome.msgcenter.helper.BadgeNotificationUtil;
import com.hihonor.magichome.msgcenter.notification.ChannelManager;
import com.hihonor.magichome.msgcenter.notification.NotificationController;
import com.hihonor.magichome.msgcenter.notification.NotificationModel;
import com.hihonor.magichome.msgcenter.ui.detail.SceneDetailMsgActivity;
import com.hihonor.magichome.msgcenter.ui.processor.AbsMsgProcessor;
import com.hihonor.magichome.msgcenter.ui.processor.MsgProcessorProvider;
import com.hihonor.magichome.msgcenter_api.IMsgCenterService;
import com.hihonor.magichome.msgcenter_api.IMsgStatusService;
import com.hihonor.magichome.msgcenter_api.MsgModel;
import com.hihonor.magichome.msgcenter_api.bean.MarkMsgResp;
import com.hihonor.magichome.msgcenter_api.bean.MsgItemResp;
import com.hihonor.magichome.msgcenter_api.bean.ResponseEntity;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.NumberUtils;
import com.hihonor.magichome.utils.SysUtil;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.List;

/**
 * The message centre's service (/service/msg/center): the read state, the message processors, the
 * notification channels and notifications, the launcher badge and the cloud's device warning list.
 */
@ServiceImpl
public class MsgCenterService implements IMsgCenterService {

    public final MsgStatusService statusService = new MsgStatusService(this);
    public volatile NotificationController notificationController;

    @Override
    public Observable<Pair<String, String>> getPushToken() {
        return PushTokenManager.getInstance().observePushToken();
    }

    @Override
    public IMsgStatusService getStatusService() {
        return statusService;
    }

    @Override
    public AbsMsgProcessor getMsgProcessorProvider(String type, String itemName) {
        return new MsgProcessorProvider(type).createProcessor(itemName);
    }

    @Override
    public void setBadgeNumber(@NonNull Context context, int count) {
        if (SysUtil.isHuawei()) {
            BadgeNotificationUtil.setHuaweiBadgeCount(context, count);
        } else {
            BadgeNotificationUtil.setHonorBadgeCount(context, count);
        }
    }

    public final NotificationController getNotificationController(Context context) {
        if (notificationController == null) {
            notificationController = new NotificationController(context.getApplicationContext());
        }
        return notificationController;
    }

    @Override
    public void showCommonNotification(Context context, MsgModel msgItem) {
        if (msgItem == null || msgItem.meta == null || msgItem.meta.pushInfo == null) {
            return;
        }
        MsgModel.Meta.PushInfo pushInfo = msgItem.meta.pushInfo;
        NotificationModel model = new NotificationModel();
        model.setCategory(pushInfo.title);
        model.setText(pushInfo.description);
        model.setImage(pushInfo.image);
        model.setLinkUrl(pushInfo.uri != null ? pushInfo.uri : msgItem.uri);
        model.setAction(pushInfo.action);
        // PushMsgRouteActivity reads the message back from this extra when the notification is
        // tapped.
        Bundle extra = new Bundle();
        extra.putString("mqtt_payload", GsonUtil.toJson(msgItem));
        model.setExtra(extra);
        model.notificationId = NumberUtils.parseInteger(msgItem.notificationId,
                msgItem.msgId == null ? 0 : msgItem.msgId.hashCode() & Integer.MAX_VALUE);
        getNotificationController(context).showNotification(model);
    }

    @Override
    public void navigateUri(String uri, Context context) {
        Server.routeCenter.get().navigateUri(uri, context);
    }

    @Override
    public void createNotificationChannel(Context context) {
        ChannelManager.createChannels(context);
    }

    @Override
    public Intent getExecutionLogIntent(Context context, String sceneId) {
        // The scene message page lists the execution log of a home: its caller passes the current
        // home's id, which the page reads as its "homeId" extra.
        Intent intent = new Intent(context, SceneDetailMsgActivity.class);
        intent.putExtra("homeId", sceneId);
        return intent;
    }

    @Override
    public void deleteSceneExecuteMsgChannel(Context context) {
        ChannelManager.deleteSceneExecuteChannel(context);
    }

    @Override
    public Single<ResponseEntity<List<MsgItemResp>>> getDeviceWarningMsgList(int pageIndex, String deviceId) {
        return Single.defer(() -> MsgRepository.getInstance().getWarningMsgList(pageIndex, deviceId));
    }

    @Override
    public void cancelNotification(Context context, String notifyId) {
        getNotificationController(context).cancelNotification(context, notifyId);
    }

    @Override
    public Single<ResponseEntity<MarkMsgResp>> markDeviceWarningSummaryMsg(List<String> msgIds) {
        return Single.defer(() -> MsgRepository.getInstance().markMsgIds(new ArrayList<>(msgIds)));
    }
}
