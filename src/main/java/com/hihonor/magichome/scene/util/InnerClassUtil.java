/*
 * Provides do-nothing implementations of a dialog click listener, the effect-set next-button
 * callback, an RxJava Consumer and a Runnable. It also provides a Callable that logs under a given
 * tag and returns the string "success". Each can be passed where an API demands a listener or task
 * but no action is wanted.
 */
package com.hihonor.magichome.scene.util;

import android.content.DialogInterface;

import com.hihonor.magichome.scene.createScene.ui.effectset.EffectSetFragment;
import com.hihonor.magichome.utils.LogUtil;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.concurrent.Callable;

public class InnerClassUtil {

    public static class InnerOnClickListener implements DialogInterface.OnClickListener{
        @Override
        public void onClick(DialogInterface dialog, int which) {
            return;
        }
    }

    public static class InnerNextBtnCallBack implements EffectSetFragment.NextBtnCallBack {
        @Override
        public void onStateChanged(boolean enable) {
            return;
        }
    }

    public static class InnerConsumer<T> implements Consumer<T> {
        @Override
        public void accept(T t) throws Throwable {
            return;
        }
    }

    public static class InnerRunnable implements Runnable {
        @Override
        public void run() {
            return;
        }
    }

    /**
     * Implements raw Callable, so call returns Object. The tag is fixed at construction and used
     * only for the log line.
     */
    public static class InnerCallable implements Callable{

        private String tag;

        public InnerCallable(String tag){
            this.tag = tag;
        }

        @Override
        public Object call() throws Exception {
            LogUtil.logInfo(tag, "in call function");
            return "success";
        }
    }
}
