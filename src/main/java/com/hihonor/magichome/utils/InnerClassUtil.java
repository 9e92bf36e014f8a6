/*
 * Provides empty implementations of four callback interfaces, plus a Callable and a Runnable whose
 * bodies are wrapped in NBSRunnableInstrumentation pre/suf calls on the instance itself. The
 * callback classes do nothing and return nothing. The Callable logs under a tag chosen by the
 * caller and returns a fixed string. Callers can pass these wherever a non-null callback or task
 * is required, or subclass them and override only what they need.
 */
package com.hihonor.magichome.utils;

import android.content.DialogInterface;

import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.scene.createScene.ui.effectset.EffectSetFragment;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.concurrent.Callable;

/**
 * InnerClassUtil
 *
 */
public class InnerClassUtil {
    /**
     * InnerDeviceCallback
     *
     * @param <T> data
     */
    public static class InnerDeviceCallback<T> implements DeviceCallback<T> {
        /**
         * The delivered data is ignored, so a caller needing the result must override this.
         */
        @Override
        public void onSuccess(T data) {

        }

        /**
         * The error code and message are dropped without logging; only an override sees failures.
         */
        @Override
        public void onFail(String errorCode, String errorMessage) {

        }
    }

    /**
     * InnerNextBtnCallBack
     */
    public static class InnerNextBtnCallBack implements EffectSetFragment.NextBtnCallBack {
        @Override
        public void onStateChanged(boolean isShowConfirmDialog) {

        }
    }

    /**
     * InnerOnClickListener
     */
    public static class InnerOnClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {

        }
    }

    /**
     * InnerConsumer
     *
     * @param <T> data
     */
    public static class InnerConsumer<T> implements Consumer<T> {

        /**
         * Does nothing and never throws, despite the declared Throwable.
         */
        @Override
        public void accept(@NonNull T updateBean) throws Throwable {

        }
    }

    /**
     * InnerCallable
     */
    @NBSInstrumented
    public static class InnerCallable implements Callable<String> {
        /**
         * Transient, so Java serialization skips this handler.
         */
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
        private String tag;

        public InnerCallable(String tag) {
            // The tag is stored as given, null included, and used only for the log call in call().
            this.tag = tag;
        }

        @Override
        public String call() throws Exception {
            NBSRunnableInstrumentation.preRunMethod(this);
            LogUtil.logInfo(tag, "in call function");
            NBSRunnableInstrumentation.sufRunMethod(this);
            // Always returns the constant "success"; the value reflects no work done.
            return "success";
        }
    }

    /**
     * InnerRunnable
     */
    @NBSInstrumented
    public static class InnerRunnable implements Runnable {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        @Override
        public void run() {
            // Nothing runs between the two hooks, so a run records only the instrumentation
            // boundaries.
            NBSRunnableInstrumentation.preRunMethod(this);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }
}
