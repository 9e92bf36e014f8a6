/*
 * Reports and deletes the push token of one IPushHandleService, running the work on the RxJava IO
 * scheduler and delivering results on the Android main thread. reportPushToken reads the token
 * from the service, sends it as an analytics event and then to the device cloud, and marks the
 * token as reported in PushTokenManager only if the user is logged in when the result arrives.
 * deletePushToken asks the service to delete the token. On success it resets PushTokenManager's
 * report flag and this handler's data before notifying the caller's callback. A fair lock makes
 * device cloud reports run one at a time.
 */
package com.hihonor.magichome.messaging.push.manager.token;

import android.text.TextUtils;

import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.messaging.push.PushDataUtil;
import com.hihonor.magichome.push_api.IPushHandleService;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.restful.RestAPIManager;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.widget.appwidget.WidgetPushManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.LinkedHashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class PushTokenHandler implements IPushTokenHandler {
    private static final String TAG = "PushTokenHandler";
    public final IPushHandleService pushHandleService;
    /**
     * Fair lock, so concurrent reportToDeviceCloud calls each wait their turn in arrival order
     * instead of overlapping.
     */
    public final Lock lock;

    public PushTokenHandler(IPushHandleService iPushHandleService) {
        Lock reentrantLock = new ReentrantLock(true);
        this.lock = reentrantLock;
        this.pushHandleService = iPushHandleService;
    }

    /**
     * Turns any throwable from the report into an emitter error, so the subscriber in
     * reportPushToken logs it instead of letting it escape the create block.
     */
    public final void reportPushTokenSafely(SingleEmitter singleEmitter) throws Throwable {
        try {
            reportPushTokenInternal(singleEmitter);
        } catch (Throwable th) {
            singleEmitter.onError(th);
        }
    }

    /**
     * If the token is empty, nothing is emitted, so the subscriber in reportPushToken runs neither
     * callback and the reported flag stays unset for the next attempt.
     */
    public void reportPushTokenInternal(SingleEmitter<Object> singleEmitter) {
        String pushToken = this.pushHandleService.getPushToken();
        LogUtil.logDebug(TAG, "PushTokenHandlerHonor" + " after " + "getPushToken()" + ",pushToken is empty = "
                + TextUtils.isEmpty(pushToken));
        if (!TextUtils.isEmpty(pushToken)) {
            // Analytics goes first; the device cloud step below blocks, so the analytics event is
            // sent even if the cloud request later fails.
            reportToBigData(pushToken);
            reportToDeviceCloud(pushToken);
            if (singleEmitter != null) {
                singleEmitter.onSuccess(new Object());
                return;
            }
            return;
        }
        LogUtil.logInfo(TAG, "pushToken is empty");
    }

    public void reportToBigData(String str) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("eventTag", "020000007");
        linkedHashMap.put("eventDesc", "pushToken");
        linkedHashMap.put("operName", "pushToken");
        linkedHashMap.put("pushChannel", PushDataUtil.getDeviceCloudPushChannel());
        linkedHashMap.put("pushToken", str);
        // The timestamp is taken at report time, not when the token was issued.
        linkedHashMap.put("timeStamp", System.currentTimeMillis());
        HAUtil.reportEvent880012106(linkedHashMap);
        HAUtil.reportNowIfSwitchOpen();
        LogUtil.logInfo(TAG, "report push token to bigdata cloud over");
    }

    /**
     * Blocks the calling thread until the cloud answers; from reportPushToken this runs on the IO
     * scheduler, never on the main thread.
     */
    public void reportToDeviceCloud(String str) {
        LogUtil.logInfo(TAG, "reportToDeviceCloud begin ");
        this.lock.lock();
        try {
            LogUtil.logInfo(TAG, "reportToDeviceCloud real begin ");
            Single<ResponseEntity> reportPushToken = RestAPIManager.getInstance().
                    reportPushToken(str, DeviceManager.getInstance().getSelfRegisterDevId());
            // A null Single means no request was issued, so widget subscriptions are not refreshed
            // and the caller still signals success.
            if (reportPushToken == null) {
                LogUtil.logInfo(TAG, "reportToDeviceCloud failed for some reason");
                return;
            }
            // blockingGet waits for the response. An error is thrown from here, the finally block
            // still releases the lock, and reportPushTokenSafely turns the error into an emitter
            // error.
            LogUtil.logInfo(TAG, "reportToDeviceCloud over,responseEntity=" + reportPushToken.blockingGet().getErrorCode());
            LogUtil.logInfo(TAG, "WidgetPushManager subscribe after report token");
            // Widget subscriptions are refreshed only after the token has actually been sent to
            // the cloud.
            WidgetPushManager.getInstance().subscribeAll();
        } finally {
            this.lock.unlock();
        }
    }

    @Override
    public void deletePushToken(PushTokenDeleteCallback pushTokenDeleteCallback) {
        // The work runs on the IO thread and the callbacks run on the main thread.
        Single<Object> create = Single.create(singleEmitter -> {
            deletePushTokenSafely(singleEmitter);
        });

        create.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe((w) -> {
                    // A successful delete clears the reported flag and the service data, so the
                    // token is reported again after the next login.
                    PushTokenManager.getInstance().resetData2(true);
                    if (pushTokenDeleteCallback != null) {
                        pushTokenDeleteCallback.onSuccess();
                    }
                }, (e) -> {
                    LogUtil.logErrorWithThrowable(TAG,
                            "deletePushToken: throwable ", e);
                    if (pushTokenDeleteCallback != null) {
                        pushTokenDeleteCallback.onFail();
                    }
                });
    }

    public final void deletePushTokenSafely(SingleEmitter singleEmitter) throws Throwable {
        try {
            deletePushTokenAsync(singleEmitter);
        } catch (Throwable th) {
            singleEmitter.onError(th);
        }
    }

    public void deletePushTokenAsync(SingleEmitter<Object> singleEmitter) {
        // If the service reports that deletion failed, the emitter is not signalled, so neither
        // the success path nor the error path runs and the callback is not called.
        if (this.pushHandleService.deletePushTokenReally() && singleEmitter != null) {
            singleEmitter.onSuccess(new Object());
        }
    }

    @Override
    public void resetData() {
        this.pushHandleService.resetData();
    }

    @Override
    public void reportPushToken() {
        LogUtil.logInfo(TAG, "enter reportPushToken()");
        Single<Object> create = Single.create((singleEmitter) -> {
            reportPushTokenSafely(singleEmitter);
        });

        create.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe((w) -> {
                    // The flag is set only if the user is still logged in when the report
                    // completes. A report that finishes after logout is therefore repeated after
                    // the next login.
                    if (LoginManager.getInstance().isLoggedIn()) {
                        PushTokenManager.setHasReportedPushToken(true);
                    }
                }, (e) -> {
                    LogUtil.logErrorWithThrowable(TAG, "reportPushToken: throwable ", e);
                });
    }

}
