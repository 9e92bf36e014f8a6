/*
 * Wraps one SppController for a single device and delays its teardown. destroy() only schedules
 * the controller's destroy on the main looper ten seconds later, and a tryConnect() within that
 * window removes the pending task before creating again. tryConnect subscribes to the controller's
 * status stream on the main thread and maps CREATED, the two failure states and DESTROY to the
 * caller's callbacks. Once DESTROY is observed, clearTask marks the source finished, drops any
 * pending destroy and runs the real-destroy hook, after which destroy() schedules nothing.
 */
package com.hihonor.magichome.bluetooth.spp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.mbbconnect.MbbProtocolMultiChannelApi;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * 一个设备的连接和销毁延时策略
 */
public class ScheduledSource {
    private static final String TAG = "ScheduledSource";
    /**
     * Shared across instances so each source gets a distinct log tag; the first two are tagged
     * ScheduledSource1 and ScheduledSource2.
     */
    private static final AtomicInteger sTagIndex = new AtomicInteger();

    /**
     * Grace period in milliseconds (10 * 1000 = 10 s) between an outside destroy request and the
     * actual controller destroy.
     */
    private static final long DESTROY_DELAY_TIME = 10 * 1000;
    private final String mMac;
    private final String mTag;
    private final Handler mHandler;
    private final SppController mSppController;
    /**
     * Every post of this task is preceded by removeCallbacks, so repeated destroy calls restart
     * the ten-second window rather than stacking runs.
     */
    private final Runnable mScheduledDestroyTask = new Runnable() {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        @Override
        public void run() {
            NBSRunnableInstrumentation.preRunMethod(this);
            LogUtil.logInfoFormatted(TAG, true,
                "do scheduled destroy task: mac={} tag={}", SecurityUtil.maskContact(mMac), mTag);
            mSppController.destroy();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    };
    // 一旦清理任务后，则流程不再继续
    private volatile boolean mHasClearTask;
    /**
     * Set by the owner through setOnRealDestroy and run from clearTask; if it is still null when
     * DESTROY is observed, it is skipped.
     */
    private Runnable mOnRealDestroy;

    public ScheduledSource(String mac, boolean authenticate) {
        mMac = mac;
        mTag = createNewTag();
        Context context = Server.appInfo.get().getContext();
        // Main-looper handler, so the delayed destroy runs on the same thread where tryConnect's
        // status callbacks are observed.
        mHandler = new Handler(Looper.getMainLooper());
        mSppController = new SppController(context, mac, mTag, authenticate);
    }

    /**
     * 清理所有定时任务和临时状态
     */
    private void clearTask() {
        // Makes cleanup run once; later DESTROY emissions still reach onEnd but do nothing here.
        if (mHasClearTask) {
            return;
        }
        mHasClearTask = true;
        LogUtil.logInfoFormatted(TAG, true, "clearTask: mac={} tag={}",
            SecurityUtil.maskContact(mMac), mTag);
        mHandler.removeCallbacks(mScheduledDestroyTask);
        if (mOnRealDestroy != null) {
            mOnRealDestroy.run();
        }
    }

    private static String createNewTag() {
        return "ScheduledSource" + sTagIndex.incrementAndGet();
    }

    /**
     * 对外提供的销毁方法
     */
    private void destroyFromOut() {
        // Skipped once the controller reports DESTROY or cleanup has run, so a finished source
        // never schedules another destroy.
        if (getStatus().getValue() != SppController.Status.DESTROY && !mHasClearTask) {
            LogUtil.logInfoFormatted(TAG, true, "destroyFromOut: mac={} tag={}",
                SecurityUtil.maskContact(mMac), mTag);
            // 延时销毁，期间重新连接会取消该任务
            mHandler.removeCallbacks(mScheduledDestroyTask);
            mHandler.postDelayed(mScheduledDestroyTask, DESTROY_DELAY_TIME);
        }
    }

    /**
     * 对外销毁连接和清理任务，不保证已经开始尝试或者没开始尝试的连接不再继续
     */
    public void destroy() {
        destroyFromOut();
    }

    public MbbProtocolMultiChannelApi getChannel() {
        return MbbProtocolMultiChannelApi.getInstance(mMac);
    }

    public BehaviorSubject<SppController.Status> getStatus() {
        return mSppController.getStatus();
    }

    public void setOnRealDestroy(Runnable normalDestroy) {
        mOnRealDestroy = normalDestroy;
    }

    /**
     * 将目标创建出对象，支持创建失败后释放。然后移除定时任务，然后再开始
     *
     * @param onArrive    创建完成后的回调
     * @param onFailedReTry 失败后的回调，返回 true 时销毁连接
     * @param onEnd       销毁完毕后的回调
     */
    public void tryConnect(Consumer<ScheduledSource> onArrive,
        Function<ScheduledSource, Boolean> onFailedReTry, Consumer<ScheduledSource> onEnd) {
        // Each call adds a new subscription; since getStatus is a BehaviorSubject, its current
        // value is replayed first, so a source already CREATED calls onArrive right away.
        getStatus().observeOn(AndroidSchedulers.mainThread()).subscribe(status -> {
            switch (status) {
                case CREATED:
                    onArrive.accept(this);
                    break;

                case CREATE_FAILED:
                case CREATE_SPP_FAILED:
                    // The caller decides: returning true destroys the controller at once,
                    // bypassing the ten-second delay.
                    if (onFailedReTry.apply(this)) {
                        LogUtil.logInfoFormatted(TAG, true,
                            "spp failed destroy task: mac={} tag={}", SecurityUtil.maskContact(mMac),
                            mTag);
                        mSppController.destroy();
                    }
                    break;

                case DESTROY:
                    // onEnd runs before clearTask, so the owner's callback sees the source before
                    // the real-destroy hook fires.
                    onEnd.accept(this);
                    clearTask();
                    break;

                default:
                    break;
            }
        }, throwable -> {
            // An error in the status stream is handled like a failure state, again letting
            // onFailedReTry decide whether to destroy.
            if (onFailedReTry.apply(this)) {
                LogUtil.logInfoFormatted(TAG, true,
                    "throwable destroy task: mac={} tag={}", SecurityUtil.maskContact(mMac),
                    mTag);
                mSppController.destroy();
            }
        });
        // Cancels a pending delayed destroy so a reconnect inside the window keeps this
        // controller; the subscription above comes first so statuses produced by create reach it.
        mHandler.removeCallbacks(mScheduledDestroyTask);
        mSppController.create();
    }
}
