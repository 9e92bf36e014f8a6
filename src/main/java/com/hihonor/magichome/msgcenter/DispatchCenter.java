/*
 * Collects messages from every registered supplier, drops repeats by message key, and passes each
 * new message on to every registered receiver. Nothing flows until start() runs. start()
 * subscribes the receivers to msgSubject before it subscribes the suppliers, so each message a
 * supplier emits reaches the receivers. dispatchedKeys holds every key already sent and is shared
 * by all supplier subscriptions, while disposables holds every subscription made. Each accepted
 * message also triggers an unread recount through the msg-center service, if that service is
 * found.
 */
package com.hihonor.magichome.msgcenter;

import android.text.TextUtils;

import com.hihonor.magichome.msgcenter_api.IMsgCenterService;
import com.hihonor.magichome.msgcenter_api.IReceiver;
import com.hihonor.magichome.msgcenter_api.ISupplier;
import com.hihonor.magichome.msgcenter_api.MsgModel;
import com.hihonor.magichome.msgcenter_api.bean.CheckUnreadMessageReq;
import com.hihonor.magichome.utils.LogUtil;
import com.melmerix.aroute_extension.service.ServiceImplManager;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 消息分发
 * 维护2套订阅关系
 * 1. 从Supplier中接收数据；每个Supplier各自对应一个订阅者，
 * 原始数据（监听数据）通过订阅者插入到 msgSubject中，重复的消息会被跳过
 * 2. 订阅本地的msgSubject，并把更新通知给所有本端注册的Receiver；
 */
public class DispatchCenter {
    private static final String TAG = "DispatchCenter";
    public final Register register = new Register();
    public final BehaviorSubject<MsgModel> msgSubject = BehaviorSubject.create();
    public final CompositeDisposable disposables = new CompositeDisposable();
    public final Set<String> dispatchedKeys = ConcurrentHashMap.newKeySet();

    public DispatchCenter() {
    }

    public static DispatchCenter getInstance() {
        return DispatchCenter.DispatchCenterCreator.getInstance();
    }

    public void start() {
        subscribeAll();
    }

    /**
     * Each receiver is called inside its own try block, so one failing receiver neither stops the
     * rest from being notified nor ends the msgSubject subscription through its error path.
     */
    public final void notifyReceivers(MsgModel msg) throws Throwable {
        for (IReceiver receiver : register.getReceivers()) {
            try {
                receiver.onNotify(msg);
            } catch (Exception throwable) {
                LogUtil.logErrorWithThrowable(TAG, "onNotify: IReceiver throwable ", throwable);
            }
        }
    }

    public final void dispatchMsg(MsgModel msg) throws Throwable {
        // Messages without a msgId are dropped before the duplicate check, so they never add a key
        // to dispatchedKeys.
        if (TextUtils.isEmpty(msg.msgId)) {
            LogUtil.logInfo(TAG, "getMsgObservable: msg.msgId is empty");
            return;
        }
        LogUtil.logDebug(TAG, "supplier msg" + msg);
        String key = msg.getKey();
        // A key that was seen before is skipped, unless it contains the literal substring shown,
        // in which case that message is sent again every time.
        if (dispatchedKeys.contains(key) && !key.contains("SCENE_RESULT_NOTIFYTRANSPushSilenceSupplier")) {
            LogUtil.logInfo(TAG, "getMsgObservable: msg has send");
            return;
        }
        // The key is recorded before the message is emitted, so a later message from any supplier
        // with the same key is skipped.
        dispatchedKeys.add(key);
        msgSubject.onNext(msg);
        // Re-check unread cnt.
        IMsgCenterService msgCenterService = (IMsgCenterService) (ServiceImplManager.inst()
                .getService("/service/msg/center"));
        if (msgCenterService != null) {
            // The badge flag is passed as false, so this recount uses the newest message without
            // requesting a badge number update.
            msgCenterService.getStatusService().checkUnread(CheckUnreadMessageReq.newBuilder()
                    .setLatestMsg(msg).setIsTriggerBadgeNumber(false).build());
        }
    }

    /**
     * An error from one supplier ends only that supplier's subscription; msgSubject and the other
     * suppliers keep running, and the error is only logged.
     */
    public static void onObservableError(final Throwable throwable) throws Throwable {
        LogUtil.logError(TAG, "getMsgObservable: throwable " + throwable.getMessage());
    }

    public static void onObservableComplete() throws Throwable {
        LogUtil.logInfo(TAG, "getMsgSubject: end");
    }

    public final void subscribeSupplier(ISupplier supplier) {
        // Every supplier message goes through dispatchMsg, which means through the shared
        // duplicate filter, before it reaches msgSubject.
        Disposable msgDisposable = supplier.getMsgObservable().subscribe(
                this::dispatchMsg,
                DispatchCenter::onObservableError,
                DispatchCenter::onObservableComplete);
        disposables.add(msgDisposable);
    }

    public static void onSubjectError(final Throwable throwable) throws Throwable {
        LogUtil.logError(TAG, "onNotify: throwable " + throwable.getMessage());
    }

    public static void onSubjectComplete() throws Throwable {
        LogUtil.logInfo(TAG, "onNotify: end");
    }

    public final void subscribeAll() {
        // The receiver subscription is made first, so messages from the suppliers subscribed on
        // the next lines are never emitted before anyone listens.
        Disposable subjectDisposable = msgSubject.subscribe(
                this::notifyReceivers,
                DispatchCenter::onSubjectError,
                DispatchCenter::onSubjectComplete);
        disposables.add(subjectDisposable);
        register.getSuppliers().forEach(this::subscribeSupplier);
    }

    /**
     * The single instance is created when this nested class is first loaded, which is on the first
     * call to getInstance.
     */
    public static class DispatchCenterCreator {
        public static final DispatchCenter instance = new DispatchCenter();

        public static DispatchCenter getInstance() {
            return DispatchCenter.DispatchCenterCreator.instance;
        }
    }
}
