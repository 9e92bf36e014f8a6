/*
 * Supplies notification-click messages to the message center: send stamps each model with this
 * class's TAG, logs its ids, and emits it on a BehaviorSubject that getMsgObservable exposes, so a
 * subscriber gets the most recent model when it subscribes and every later one.
 */
package com.hihonor.magichome.messaging.push;

import com.hihonor.magichome.msgcenter_api.ISupplier;
import com.hihonor.magichome.msgcenter_api.MsgModel;
import com.hihonor.magichome.utils.LogUtil;
import com.melmerix.aroute_extension.service.ServiceImplManager;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

@ServiceImpl
public class PushSystemNotificationSupplier implements ISupplier {
    public static final String TAG = "PushSystemNotificationSupplier";

    private final BehaviorSubject<MsgModel> mMsgSubject;

    public PushSystemNotificationSupplier() {
        super();
        this.mMsgSubject = BehaviorSubject.create();
    }

    public static PushSystemNotificationSupplier inst() {
        return ServiceImplManager.inst()
            .getService("MSG_CENTER_SUPPLIER_SERVICE", PushSystemNotificationSupplier.class);
    }

    @Override
    public Observable<MsgModel> getMsgObservable() {
        return mMsgSubject;
    }

    @Override
    public void send(MsgModel msgModel) {
        msgModel.extraSourceTag = TAG;
        LogUtil.logDebug(TAG, "send: model= " + msgModel);
        // meta is logged only as "true" or "false" for whether it is null, not its contents.
        LogUtil.logInfoFormatted(
            TAG,
            true,
            "send: model msgId={} notifyID={} notifyType={} meta={}",
            msgModel.msgId,
            msgModel.notifyID,
            msgModel.notifyType,
            String.valueOf(msgModel.meta == null));
        // Because the subject replays its latest value, a model sent before the home page
        // subscribes is still delivered when it does.
        mMsgSubject.onNext(msgModel);
    }
}
