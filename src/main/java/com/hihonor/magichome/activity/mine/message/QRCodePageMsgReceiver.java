/*
 * Forwards message-center notifications whose source tag is MQTTSupplier to a shared RxJava
 * stream. Pages subscribe through inst().getObservable() rather than registering their own
 * receiver.
 */
package com.hihonor.magichome.activity.mine.message;

import android.text.TextUtils;

import com.hihonor.magichome.msgcenter_api.IReceiver;
import com.hihonor.magichome.msgcenter_api.MsgModel;
import com.melmerix.aroute_extension.service.ServiceImplManager;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.PublishSubject;

@ServiceImpl
public class QRCodePageMsgReceiver implements IReceiver {
    private static final String TAG = QRCodePageMsgReceiver.class.getSimpleName();
    /**
     * PublishSubject replays nothing, so subscribers only see messages that arrive after they
     * subscribe.
     */
    private final PublishSubject<MsgModel> mSubject = PublishSubject.create();

    @Override
    public boolean onNotify(MsgModel msgModel) {
        if (!TextUtils.equals(msgModel.extraSourceTag, "MQTTSupplier")) {
            return false;
        }
        // The result is false whether or not the message was forwarded.
        mSubject.onNext(msgModel);
        return false;
    }

    public static QRCodePageMsgReceiver inst() {
        return ServiceImplManager.inst().getService("MSG_CENTER_RECEIVER_SERVICE", QRCodePageMsgReceiver.class);
    }

    public Observable<MsgModel> getObservable() {
        return mSubject;
    }
}
