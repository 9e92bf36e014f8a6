/*
 * Bridges the cloud-link push channel to the message center. init creates a CloudMessageNotify
 * whose callback turns each arrival into a MsgModel; send tags that model and emits it on a
 * PublishSubject exposed by getMsgObservable. init must run before startSubscription, otherwise
 * the subscription is reported as failed. Each arrival also pushes its notify id onto a static
 * list and is forwarded to the southLine service. A PublishSubject replays nothing, so subscribers
 * see only models sent after they subscribe.
 */
package com.hihonor.magichome.messaging.MQTT;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hihonor.hwddmp.cloudlink.CloudMessageNotify;
import com.hihonor.hwddmp.cloudlink.CloudNotifyCallback;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.msgcenter_api.ISupplier;
import com.hihonor.magichome.msgcenter_api.MsgModel;
import com.hihonor.magichome.utils.FamilyNotifyLogUtils;
import com.hihonor.magichome.utils.HAOpsUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.melmerix.aroute_extension.service.ServiceImplManager;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.PublishSubject;

import java.util.LinkedList;

import org.json.JSONObject;

/**
 * 生产者
 *
 */
@ServiceImpl
public class MQTTSupplier implements ISupplier {
    /**
     * 类的tag
     */
    public static final String TAG = "MQTTSupplier";
    private final PublishSubject<MsgModel> mMsgSubject;
    private volatile CloudMessageNotify mCloudMessageNotify;
    private final Gson mGson;
    /**
     * Static and shared by all instances; inst() or setMsg must assign it before the first
     * arrival, because messageArrived pushes onto it.
     */
    private static LinkedList<Object> mMsg;

    public static MQTTSupplier inst() {
        // Each call replaces the list with an empty one, which drops ids pushed by earlier
        // arrivals, and then returns the instance registered under the service key.
        mMsg = new LinkedList<>();
        return ServiceImplManager.inst()
                .getService("MSG_CENTER_SUPPLIER_SERVICE", MQTTSupplier.class);
    }

    public MQTTSupplier() {
        mMsgSubject = PublishSubject.create();
        mCloudMessageNotify = null;
        mGson = new Gson();
    }

    public static LinkedList<Object> getMsg() {
        return mMsg;
    }


    public void init(final Context context) {
        // Calling init again replaces the earlier notifier; the field is volatile, so threads
        // calling startSubscription or stopSubscription see the latest one.
        mCloudMessageNotify = new CloudMessageNotify(context, context.getPackageName(),
                new CloudNotifyCallback() {
                    @Override
                    public void connectionComplete() {
                        HAOpsUtil.reportSubscribeMqttSucc();
                    }

                    @Override
                    public void messageArrived(String msgID, String notifyType, String notifyID,
                                                  String content, JSONObject meta) {
                        LogUtil.logDebug(TAG, "messageArrived() called with: msgID = ["
                                + msgID + "], notifyType = [" + notifyType + "], notifyID = ["
                                + notifyID + "], content = [" + content + "], meta = [" + meta + "]");
                        // push adds at the head, so the newest id comes first; a null id is stored
                        // as well.
                        mMsg.push(notifyID);

                        // The null check comes first, so equals is never called on a null id.
                        if (notifyID != null && notifyID.equals("PARENT_CONTROL_INFO") && content != null) {
                            FamilyNotifyLogUtils.dispatchCommandLog(TAG, notifyID, content);
                        }

                        MsgModel.Builder builder = MsgModel.newBuilder()
                                .setContent(content)
                                .setMsgId(msgID)
                                .setNotifyID(notifyID)
                                .setNotifyType(notifyType);
                        // If meta is null or malformed, the builder gets no meta, and
                        // MQTTNotificationReceiver later returns false for that model.
                        setMeta(builder, meta);
                        send(builder.build());
                        // 通知健康数据
                        LogUtil.logDebug(TAG, "notify health onMessageArrived");
                        Server.southLine.get().cloudNotifyCallbackMessageArrived(msgID, notifyType, notifyID,content);
                    }
                });
        startSubscription();
    }

    /**
     * 发布模型
     *
     * @param model 发布的模型
     */
    @Override
    public void send(MsgModel model) {
        // MQTTNotificationReceiver compares this tag with the literal MQTTSupplier, so changing
        // TAG stops the receiver from handling these models.
        model.extraSourceTag = TAG;
        LogUtil.logDebug(TAG, "send: model is " + model);
        // The info line logs only whether meta is null, with true meaning it is missing; the full
        // model goes only to the debug log.
        LogUtil.logInfoFormatted(TAG, true,
                "send: model msgId={} notifyID={} notifyType={} meta={}",
                model.msgId, model.notifyID, model.notifyType, String.valueOf(model.meta == null));
        mMsgSubject.onNext(model);
    }

    /**
     * 返回观察者
     *
     * @return 观察者
     */
    @Override
    public Observable<MsgModel> getMsgObservable() {
        return mMsgSubject;
    }

    private void setMeta(MsgModel.Builder builder, JSONObject meta) {
        if (meta == null) {
            return;
        }

        String metaJsonString = meta.toString();
        LogUtil.logDebug(TAG, "setMeta: metaJsonString " + metaJsonString);
        try {
            // The org.json object goes through a string so that Gson can map its keys onto
            // MsgModel.Meta fields; a syntax error is logged, and the message is still sent.
            MsgModel.Meta msgMeta = mGson.fromJson(metaJsonString, MsgModel.Meta.class);
            builder.setMeta(msgMeta);
        } catch (JsonSyntaxException e) {
            LogUtil.logErrorWithThrowable(TAG, "setMeta: JsonSyntaxException ", e);
        }
    }

    /**
     * 开启订阅
     */
    public void startSubscription() {
        // The attempt is reported before any check, so failed attempts are counted too; success is
        // reported later from connectionComplete.
        HAOpsUtil.reportStartSubscribeMqtt();
        if (mCloudMessageNotify != null) {
            LogUtil.logInfo(TAG, "mCloudMessageNotify notifyInit");
            try {
                // A SecurityException is reported as a failed subscription and swallowed; other
                // exceptions propagate.
                mCloudMessageNotify.notifyInit();
            } catch (SecurityException securityException) {
                HAOpsUtil.reportSubscribeMqttFail("SecurityException:" + securityException.getMessage());
                LogUtil.logError(TAG, "startSubscription notifyInit error,no permisson");
            }
        } else {
            HAOpsUtil.reportSubscribeMqttFail("mCloudMessageNotify is null");
            LogUtil.logDebug(TAG, "null cloud message notify object");
        }
    }

    /**
     * 取消订阅
     */
    public void stopSubscription() {
        LogUtil.logInfo(TAG, "mCloudMessageNotify notifyDeinit");
        if (mCloudMessageNotify != null) {
            // The notifier is kept after deinit, so a later startSubscription reuses it without
            // calling init again.
            mCloudMessageNotify.notifyDeinit();
        } else {
            LogUtil.logDebug(TAG, "null cloud message notify object");
        }
    }

    public static void setMsg(LinkedList<Object> msg) {
        MQTTSupplier.mMsg = msg;
    }
}
