/*
 * Wraps one SppController for a single device with immediate teardown and a bounded SPP retry.
 * tryConnect subscribes to the controller's status on the main thread and then calls create.
 * CREATED goes to onArrive; CREATE_FAILED and stream errors go to onFailedReTry, which destroys on
 * true; DESTROY goes to onEnd and disposes the retry. On CREATE_SPP_FAILED, retry re-creates the
 * controller under a one-second timer and a three-second cap, then consults onFailedReTry only if
 * the status is still CREATE_SPP_FAILED.
 */
package com.hihonor.magichome.bluetooth.spp;

import android.content.Context;

import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.mbbconnect.MbbProtocolMultiChannelApi;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * 一个设备的连接和销毁策略
 */
public class SingleSource {
    private static final String TAG = "SingleSource";
    /**
     * Shared across instances so each source gets a distinct log tag such as SingleSource1.
     */
    private static final AtomicInteger sTagIndex = new AtomicInteger();
    private final String mMac;
    private final String mTag;
    private final SppController mSppController;
    /**
     * Assigned by the first retry and never reset, so each instance runs the SPP retry at most
     * once; later CREATE_SPP_FAILED states go straight to the end check.
     */
    private Disposable mRetryDisposable;

    public SingleSource(String mac, boolean authenticate) {
        mMac = mac;
        mTag = createNewTag();
        Context context = Server.appInfo.get().getContext();
        mSppController = new SppController(context, mac, mTag, authenticate);
    }

    private static String createNewTag() {
        return "SingleSource" + sTagIndex.incrementAndGet();
    }

    private void retry(Runnable endRetry) {
        // 已经发起过重试时直接结束
        if (mRetryDisposable != null) {
            endRetry.run();
            return;
        }
        // Completion and error, including the RETRY_TIMEOUT timeout of 3 s, both run endRetry, so
        // the caller's status check happens however the retry ends.
        mRetryDisposable = Completable.create(emitter -> {
            // Still failing: create again and signal an error so retryWhen can resubscribe; any
            // other status completes the retry at once.
            if (getStatus().getValue() == SppController.Status.CREATE_SPP_FAILED) {
                create();
                emitter.onError(new Throwable("create spp failed"));
            } else {
                emitter.onComplete();
            }
        }).retryWhen(t -> {
            // The handler ignores the error stream and returns one one-second timer, so
            // resubscription is paced by that timer rather than by each error.
            return Flowable.timer(1L, TimeUnit.SECONDS);
        }).timeout(RETRY_TIMEOUT, TimeUnit.SECONDS).subscribe(endRetry::run, t -> endRetry.run());
    }

    public void create() {
        LogUtil.logInfoFormatted(TAG, true, "create: mac={} tag={}",
            SecurityUtil.maskContact(mMac), mTag);
        mSppController.create();
    }

    /**
     * Tears the controller down immediately, with no grace period, unlike ScheduledSource.
     */
    public void destroy() {
        LogUtil.logInfoFormatted(TAG, true, "destroy: mac={} tag={}",
            SecurityUtil.maskContact(mMac), mTag);
        if (mSppController != null) {
            mSppController.destroy();
        }
    }

    public MbbProtocolMultiChannelApi getChannel() {
        return MbbProtocolMultiChannelApi.getInstance(mMac);
    }

    public BehaviorSubject<SppController.Status> getStatus() {
        return mSppController.getStatus();
    }

    /**
     * 将目标创建出对象，支持创建失败后释放，然后开始连接
     *
     * @param onArrive    创建完成后的回调
     * @param onFailedReTry 失败后的回调，返回 true 时销毁连接
     * @param onEnd       销毁完毕后的回调
     */
    public void tryConnect(Consumer<SingleSource> onArrive, Function<SingleSource, Boolean> onFailedReTry, Consumer<SingleSource> onEnd) {
        // Subscribes before create so statuses produced by create reach this observer; as a
        // BehaviorSubject, it replays the current status first.
        getStatus().observeOn(AndroidSchedulers.mainThread()).subscribe(status -> {
            LogUtil.logInfo(TAG, "tryConnect: mac={} status={}",
                SecurityUtil.maskContact(mMac), status.toString());
            switch (status) {
                case CREATED:
                    onArrive.accept(this);
                    break;
                case CREATE_FAILED:
                    // The caller decides: true destroys the controller.
                    if (onFailedReTry.apply(this)) {
                        destroy();
                    }
                    break;
                case CREATE_SPP_FAILED:
                    // 触发重试只重试spp，成功或者失败都到最外层处理
                    retry(() -> {
                        // 重试结束后仍是 spp 创建失败时
                        if (getStatus().getValue() == SppController.Status.CREATE_SPP_FAILED) {
                            // 到这一步还没成功，就销毁了
                            if (onFailedReTry.apply(this)) {
                                destroy();
                            }
                        }
                    });
                    break;
                case DESTROY:
                    onEnd.accept(this);
                    // 彻底销毁时，取消重试监听防止还会自行发起创建
                    if (mRetryDisposable != null) {
                        mRetryDisposable.dispose();
                    }
                    break;
                default:
                    break;
            }
        }, t -> {
            LogUtil.logError(TAG, "tryConnect: mac={} throwable={}",
                SecurityUtil.maskContact(mMac), t.getMessage());
            // A stream error is treated like CREATE_FAILED.
            if (onFailedReTry.apply(this)) {
                destroy();
            }
        });
        create();
    }

    /**
     * Convenience overload: every failure destroys the controller, and the end of the connection
     * is ignored.
     */
    public void tryConnect(Consumer<SingleSource> onArrive) {
        tryConnect(onArrive, item -> true, EMPTY_ON_END);
    }

    /**
     * Upper bound in seconds on the whole SPP retry, covering all re-creates and timer waits.
     */
    private static final int RETRY_TIMEOUT = 3;
    private static final Consumer<SingleSource> EMPTY_ON_END = item -> {
    };
}
