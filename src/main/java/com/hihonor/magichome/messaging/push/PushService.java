/*
 * Implements the push service interface by turning incoming push payloads into message-center
 * models. Silent messages are emitted through PushSilenceSupplier, notification messages go to the
 * message center service for display, and raw JSON is normalised into a PushMsgModel. Token calls
 * delegate to PushTokenManager, and all conversions share one Gson instance.
 */
package com.hihonor.magichome.messaging.push;

import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.Gson;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.messaging.push.data.transmission.OperationCloudPushMsg;
import com.hihonor.magichome.messaging.push.manager.token.PushTokenManager;
import com.hihonor.magichome.msgcenter_api.IMsgCenterService;
import com.hihonor.magichome.msgcenter_api.MsgModel;
import com.hihonor.magichome.push_api.IPushService;
import com.hihonor.magichome.push_api.PushMsgModel;
import com.melmerix.aroute_extension.service.ServiceImplManager;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

import io.reactivex.rxjava3.core.Observable;

@ServiceImpl
public class PushService implements IPushService {
    private final Gson mGson = new Gson();

    @Override
    public void onSilenceMessage(PushMsgModel pushMsgModel) {
        if (pushMsgModel == null) {
            return;
        }
        // Fields are copied by a JSON round trip, so only fields whose serialized names match in
        // both models carry over.
        MsgModel model = gsonToBean(mGson.toJson(pushMsgModel), MsgModel.class);
        if (model == null) {
            return;
        }
        PushSilenceSupplier.inst().send(model);
    }

    @Override
    public void onGoogleNotification(PushMsgModel pushMsgModel) {
        // If no message center service is registered under this route, the notification is
        // dropped.
        IMsgCenterService service =
            (IMsgCenterService) ServiceImplManager.inst().getService("/service/msg/center");
        if (null == service) {
            return;
        }
        // A null pushMsgModel serializes to "null", which parses back to null, so it also stops
        // here.
        MsgModel model = gsonToBean(mGson.toJson(pushMsgModel), MsgModel.class);
        if (model == null) {
            return;
        }
        service.showCommonNotification(Server.appInfo.get().getContext(), model);
    }

    @Override
    public Observable<Pair<String, String>> getPushToken() {
        return PushTokenManager.getInstance().observePushToken();
    }

    @Override
    public void reportPushToken() {
        PushTokenManager.getInstance().refreshPushToken();
    }


    @Override
    public PushMsgModel adapterVersionModel(String jsonData) {
        // Gson fills partial objects from any JSON object, so the payload only counts as a
        // PushMsgModel when notifyID is non-empty.
        PushMsgModel pushMsgModel = gsonToBean(jsonData, PushMsgModel.class);
        if (pushMsgModel != null && !TextUtils.isEmpty(pushMsgModel.notifyID)) {
            return pushMsgModel;
        }

        // Fallback, e.g. {"type":"x"} with no notifyID: it becomes a scene model with the current
        // millisecond time as msgId and the whole JSON as content.
        OperationCloudPushMsg cloudPushMsg = gsonToBean(jsonData, OperationCloudPushMsg.class);
        if (cloudPushMsg != null && !TextUtils.isEmpty(cloudPushMsg.getType())) {
            return PushMsgModel.newBuilder()
                .setMsgId(String.valueOf(System.currentTimeMillis()))
                .setNotifyId("recommendscenelist")
                .setContent(jsonData)
                .setNotifyType("scene")
                .build();
        }
        return null;
    }

    /**
     * Any parse exception yields null, so malformed JSON is handled like a missing model.
     */
    private  <T> T gsonToBean(String jsonData, Class<T> tClass) {
        try {
            return mGson.fromJson(jsonData, tClass);
        } catch (Exception e) {
            return null;
        }
    }
}
