/*
 * Base for push-token handlers, which read, report and delete the token. reportPushToken runs
 * handlePushToken on an IO thread: it takes the token from the subclass's getPushToken2, sends it
 * as an analytics event and to the device cloud, then emits success. A main-thread consumer then
 * marks the token as reported. deletePushToken(callback) runs the subclass's deletePushToken on
 * IO, and only when that returns true does it reset PushTokenManager data and notify the callback
 * on the main thread. Subclasses share mainHandler and tag.
 */
package com.hihonor.magichome.messaging.push.manager.token;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.messaging.push.PushDataUtil;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.restful.RestAPIManager;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.UniquePushDeviceIdUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.LinkedHashMap;

/**
 * 推送token处理
 *
 */
public abstract class AbsPushTokenHandler implements IPushTokenHandler {
    /**
     * Taken from the runtime class, so each subclass logs under its own simple name.
     */
    public String tag = getClass().getSimpleName();

    /**
     * Bound to the main looper, so subclasses can move SDK callback work onto the main thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void reportPushToken() {
        LogUtil.c(tag, "enter reportPushToken()");
        // When the token is empty, handlePushToken emits nothing, so this consumer does not run
        // and the reported flag stays as it was.
        Single.create((SingleOnSubscribe<Object>) emitter -> handlePushToken(emitter))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object result) throws Throwable {
                    // Only a logged-in user's report sets the flag; a report made while logged out
                    // leaves it unchanged.
                    if (LoginManager.getInstance().isLoggedIn()) {
                        PushTokenManager.setHasReportedPushToken(true);
                    }
                }
            });
    }

    /**
     * 上报服务云云账号
     *
     * @param pushToken 设备pushToken
     */
    public void reportToDeviceCloud(final String pushToken) {
        LogUtil.c(tag, "reportToDeviceCloud begin," + Thread.currentThread().getName());
        // When the API returns null, nothing is sent. The returned Single is subscribed without a
        // scheduler, so it runs on the scheduler that Single sets, or on the calling thread.
        Single single = RestAPIManager.getInstance().reportPushToken(pushToken, UniquePushDeviceIdUtil.getDeviceId());
        if (single == null) {
            LogUtil.c(tag, "reportToDeviceCloud failed for some reason");
            return;
        }
        // Both outcomes are only logged; a failed report is not retried here.
        single.subscribe((Consumer<ResponseEntity>) responseEntity -> {
                LogUtil.c(tag, "reportToDeviceCloud over,responseEntity=" + responseEntity);
            }, (Consumer<Throwable>) throwable ->
                LogUtil.d(tag, "reportToDeviceCloud occur exception, " + throwable));
    }

    /**
     * Called on the IO thread from reportPushToken. Emitter may be null so the method can be
     * called directly without Rx.
     */
    public void handlePushToken(SingleEmitter<Object> emitter) {
        final String pushToken = getPushToken2();
        LogUtil.c(tag, "after getPushToken(),pushToken = " + SecurityUtil.maskInfo(pushToken));
        // An empty token skips the analytics event, the cloud report and the success signal.
        if (TextUtils.isEmpty(pushToken)) {
            return;
        }
        reportPushTokenToBigData(pushToken);

        reportToDeviceCloud(pushToken);

        if (emitter != null) {
            emitter.onSuccess(new Object());
        }
    }

    @Override
    public void deletePushToken(PushTokenDeleteCallback pushTokenDeleteCallback) {
        Single.create((SingleOnSubscribe<Object>) emitter -> emitDeleteResult(emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer) result -> {
                    PushTokenManager.getInstance().resetData2(true);
                    if (pushTokenDeleteCallback != null) {
                        pushTokenDeleteCallback.onSuccess();
                    }
                });
    }

    //put push token to bigdata
    public void reportPushTokenToBigData(String pushToken) {
        // LinkedHashMap keeps the keys in insertion order for the event payload.
        LinkedHashMap<String, Object> bigDataEvent = new LinkedHashMap<>();
        bigDataEvent.put("eventTag", "020000007");
        bigDataEvent.put("eventDesc", "pushToken");
        bigDataEvent.put("operName", "pushToken");
        bigDataEvent.put("pushChannel", PushDataUtil.getDeviceCloudPushChannel());
        bigDataEvent.put("pushToken", pushToken);
        bigDataEvent.put("timeStamp", System.currentTimeMillis());
        HAUtil.reportEvent(bigDataEvent);

        LogUtil.c(tag, "report push token to bigdata cloud over");
    }

    public void emitDeleteResult(SingleEmitter<Object> emitter) {
        // A false result leaves the Single pending, so the reset and the callback are skipped.
        if (deletePushToken() && emitter != null) {
            emitter.onSuccess(new Object());
        }
    }

    /**
     * 注销pushToken
     * 1、如果删除token操作是异步方式，这里可以返回true，而在系统回调中真实处理token删除操作
     * 2、如果删除token操作是同步方式，这里可以直接操作token删除操作并返回是否删除成功
     *
     * @return true：token删除成功，false：token删除失败
     */
    public abstract boolean deletePushToken();

    /**
     * May return null or empty when no token is available. The abstract class calls it on the IO
     * thread.
     */
    public abstract String getPushToken2();
}
