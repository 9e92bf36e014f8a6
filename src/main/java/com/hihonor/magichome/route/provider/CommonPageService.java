/*
 * Base for route providers that report navigation results as a Flowable of Boolean, with an
 * optional login gate in front of navigate. navigateWithInterceptors runs LoginInterceptor
 * directly, through InnerInterceptorCallback, which maps the interceptor outcome to a value or an
 * error. continueAfterLoginCheck then either stops with false or calls the subclass's navigate.
 */
package com.hihonor.magichome.route.provider;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.hihonor.magichome.route.interceptor.LoginInterceptor;
import com.dorbebex.kidswatch.app.core.route.NoneThrowable;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Emitter;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;

import org.reactivestreams.Publisher;

public abstract class CommonPageService implements IProvider {

    public abstract Flowable<Boolean> navigate(Bundle extra, Context context);

    public static void runLoginInterceptor(Context context, Postcard postcard, FlowableEmitter<Boolean> emitter) throws Throwable {
        LoginInterceptor loginInterceptor = new LoginInterceptor();
        loginInterceptor.init(context);
        loginInterceptor.process(postcard, new InnerInterceptorCallback(emitter));
    }

    public Flowable<Boolean> navigateWithInterceptors(Postcard postcard, Context context) {
        // Only routes declared with extras = 1 go through the login gate; all others call navigate
        // immediately with the postcard extras.
        if (postcard.getExtra() != 1) {
            return navigate(postcard.getExtras(), context);
        }
        return Flowable.<Boolean>create(emitter -> {
            runLoginInterceptor(context, postcard, emitter);
        }, BackpressureStrategy.LATEST)
            .flatMap(isLogin -> continueAfterLoginCheck(postcard, context, isLogin));
    }

    /**
     * The flag is true when the interceptor interrupted for any reason other than NoneThrowable,
     * such as no top activity or a login failure. In that case the result is false and navigate is
     * never called. False means the interceptor continued, and navigate runs.
     */
    public final Publisher continueAfterLoginCheck(Postcard postcard, Context context, Boolean isLogin) throws Throwable {
        if (isLogin) {
            return Flowable.just(false);
        }
        return navigate(postcard.getExtras(), context);
    }

    public static class InnerInterceptorCallback implements InterceptorCallback {

        public Emitter<Boolean> emitter;

        public InnerInterceptorCallback(Emitter<Boolean> emitter) {
            this.emitter = emitter;
        }

        @Override
        public void onContinue(Postcard postcard) {
            if (emitter != null) {
                emitter.onNext(false);
                emitter.onComplete();
            }
        }

        @Override
        public void onInterrupt(Throwable throwable) {
            if (emitter != null) {
                // A NoneThrowable, which is what a cancelled login produces, fails the stream with
                // that error. Every other interrupt emits true and then completes.
                if (throwable instanceof NoneThrowable) {
                    emitter.onError(throwable);
                } else {
                    emitter.onNext(true);
                    emitter.onComplete();
                }
            }
        }
    }
}
