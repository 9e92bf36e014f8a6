/*
 * Opens each URI that passes its checks in one common web page through ARouter. navigate wraps
 * navigateWeb in a Flowable that is subscribed on the main thread. navigateWeb emits STOP on a
 * page-type mismatch and PROCEED_AND_FINISH when the whitelist check fails. Otherwise it navigates
 * to "/web/common", and InnerNavigationCallback reports the outcome as a NavigateResult.
 */
package com.hihonor.magichome.route.uriworker;

import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.magichome.route.util.RouteUtil;
import com.hihonor.magichome.route.zx.ARouteExtractUtil;
import com.hihonor.magichome.route.zx.NavigateResult;
import com.hihonor.magichome.route.zx.UriPageType;
import com.hihonor.magichome.utils.LogUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Emitter;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;

public class NativeWebUriWorker implements UriWorker {

    private static final String TAG = "NativeWebUriWorker";

    @Override
    public UriPageType getPageType() {
        return UriPageType.NATIVE_WEB;
    }

    @Override
    public Flowable<NavigateResult> navigate(String originalUri, Context activityContext) {
        LogUtil.logInfo(TAG, "navigate");
        // The full URI is logged only at debug level, while the info log carries no URI.
        LogUtil.logDebug(TAG, "navigate: " + originalUri);
        return Flowable.<NavigateResult>create(emitter -> navigateWeb(originalUri, activityContext, emitter),
                BackpressureStrategy.LATEST).subscribeOn(AndroidSchedulers.mainThread());
    }

    private void navigateWeb(String originalUri, Context activityContext, FlowableEmitter<NavigateResult> emitter) throws Throwable {
        Uri uri = Uri.parse(originalUri);
        if (!isPageTypeMatch(uri)) {
            emitter.onNext(NavigateResult.STOP);
            emitter.onComplete();
            return;
        }
        if (!RouteUtil.checkUrlsInWhiteList(uri)) {
            LogUtil.logInfo(TAG, "whitelist check not passed.");
            emitter.onNext(NavigateResult.PROCEED_AND_FINISH);
            emitter.onComplete();
            return;
        }
        // The postcard is built from the whole URI so its query stays with it, while path and
        // group are fixed to the common web page whatever the URI names.
        Postcard postcard = ARouter.getInstance().build(uri);
        postcard.setPath("/web/common");
        postcard.setGroup(ARouteExtractUtil.extractGroup("/web/common"));
        postcard.navigation(activityContext, new NativeWebUriWorker.InnerNavigationCallback(emitter));
    }


    /**
     * Maps ARouter's callbacks to results. Unlike the NativeUriWorker version, an interrupt always
     * gives PROCEED without looking at the postcard tag.
     */
    public static class InnerNavigationCallback implements NavigationCallback {

        public Emitter<NavigateResult> emitter;

        public InnerNavigationCallback(Emitter<NavigateResult> emitter) {
            this.emitter = emitter;
        }

        /**
         * onFound emits nothing; arrival gives CONSUMED_PROCEED, and a lost route or an interrupt
         * gives PROCEED.
         */
        @Override
        public void onFound(Postcard postcard) {

        }

        @Override
        public void onLost(Postcard postcard) {
            if (emitter != null) {
                emitter.onNext(NavigateResult.PROCEED);
                emitter.onComplete();
            }
        }

        @Override
        public void onArrival(Postcard postcard) {
            if (emitter != null) {
                emitter.onNext(NavigateResult.CONSUMED_PROCEED);
                emitter.onComplete();
            }
        }

        @Override
        public void onInterrupt(Postcard postcard) {
            if (emitter != null) {
                emitter.onNext(NavigateResult.PROCEED);
                emitter.onComplete();
            }
        }
    }
}
