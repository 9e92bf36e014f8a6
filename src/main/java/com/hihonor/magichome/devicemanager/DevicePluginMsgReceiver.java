/*
 * Forwards selected message-center notifications into a reactive stream. The message center calls
 * onNotify with each MsgModel. Messages tagged by the push system notification supplier are
 * dropped. Of the rest, only those whose notifyID is one of the two listed IDs are pushed into a
 * PublishSubject, which getObservable exposes.
 */
package com.hihonor.magichome.devicemanager;

import android.text.TextUtils;

import com.hihonor.magichome.msgcenter_api.IReceiver;
import com.hihonor.magichome.msgcenter_api.MsgModel;
import com.melmerix.aroute_extension.service.ServiceImplManager;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.PublishSubject;

import java.util.Arrays;
import java.util.List;

@ServiceImpl
public class DevicePluginMsgReceiver implements IReceiver {

    /**
     * A PublishSubject keeps no history, so a subscriber receives only messages that arrive after
     * it subscribes.
     */
    private final PublishSubject<MsgModel> mSubject = PublishSubject.create();
    private final List<String> mNotifyIdList = Arrays.asList("DEV_PROPERTY_ALTER", "DEV_EVT");

    public static DevicePluginMsgReceiver inst() {
        return ServiceImplManager.inst().getService("MSG_CENTER_RECEIVER_SERVICE", DevicePluginMsgReceiver.class);
    }

    public Observable<MsgModel> getObservable() {
        return mSubject;
    }

    /**
     * 消息中心观察者
     *
     * @param msgModel 消息中心Java model类。
     * @return 始终为false。
     */
    @Override
    public boolean onNotify(MsgModel msgModel) {
        if (TextUtils.equals(msgModel.extraSourceTag, "PushSystemNotificationSupplier")) {
            return false;
        }
        if (mNotifyIdList.contains(msgModel.notifyID)) {
            mSubject.onNext(msgModel);
        }
        return false;
    }
}
