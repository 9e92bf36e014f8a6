/*
 * Loads the audio assistant plugin's context in the background and keeps other work from running
 * at the same time as that load. preLoad fetches the plugin context through RePlugin on an RxJava
 * io thread while it holds a shared lock. safeExecuteWork takes the same lock, so work passed to
 * it waits for any preload in progress and never runs alongside it.
 */
package com.hihonor.magichome.pluginmanager.nativepluginmanager;

import com.hihonor.magichome.utils.LogUtil;
import com.qihoo360.replugin.RePlugin;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

public enum AudioPluginPreLoader {
    INST;

    public static final String AUDIO_PLUGIN_NAME = "com.hihonor.audioassistantplugin";
    private static final String TAG = "AudioPluginPreLoader";

    private final ReentrantLock sLock = new ReentrantLock();

    public void preLoad() {
        Schedulers.io().scheduleDirect(() -> {
            LogUtil.info(TAG, "fetchContext: start ");
            boolean await = false;
            sLock.lock();
            try {
                // blockingAwait returns false if completion is not seen within 3 seconds; a thrown
                // error leaves await false and is only logged.
                await = Completable.create((CompletableEmitter emitter) -> {
                    RePlugin.fetchContext(AUDIO_PLUGIN_NAME);
                    emitter.onComplete();
                }).blockingAwait(3, TimeUnit.SECONDS);
            } catch (Throwable e) {
                LogUtil.error(TAG, "fetchContext: throwable ", e);
            } finally {
                LogUtil.info(TAG, "fetchContext: await " + await);
                sLock.unlock();
            }
        });
    }

    public void safeExecuteWork(Runnable runnable) {
        sLock.lock();
        runnable.run();
        sLock.unlock();
    }
}
