/*
 * Routes RN pages through ARouter. navigate reads route_path and checks page type, empty path and
 * whitelist in that order. It then copies every query parameter of the URI into the postcard
 * extras and returns a Flowable that navigates through navigateRn. InnerNavigationCallback turns
 * ARouter's outcome into a NavigateResult, and interrupts are decided by the postcard tag as in
 * NativeUriWorker. No subscribeOn is set, so navigation starts on the subscribing thread.
 */
package com.hihonor.magichome.route.uriworker;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.magichome.rn.kidswatch.RedirectThrowable;
import com.hihonor.magichome.route.util.RouteUtil;
import com.hihonor.magichome.route.zx.NavigateResult;
import com.hihonor.magichome.route.zx.UriPageType;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.UriUtil;
import com.dorbebex.kidswatch.app.core.route.NoneThrowable;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Emitter;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;

import java.util.Set;

public class RnUriWorker implements UriWorker {
    private static final String TAG = "RnUriWorker";

    @Override
    public UriPageType getPageType() {
        return UriPageType.RN;
    }

    @Override
    public Flowable<NavigateResult> navigate(String originalUri, Context activityContext) {
        Uri uri = Uri.parse(originalUri);
        // Unlike NativeUriWorker, route_path is used as given, with no path conversion.
        String routePath = UriUtil.getQueryParameterSafe(uri, "route_path");

        if (!isPageTypeMatch(uri)) {
            return Flowable.just(NavigateResult.STOP);
        }
        if (TextUtils.isEmpty(routePath)) {
            return Flowable.just(NavigateResult.PROCEED);
        }
        if (!RouteUtil.checkUrlsInWhiteList(uri)) {
            LogUtil.logInfo(TAG, "whitelist check not passed.");
            return Flowable.just(NavigateResult.PROCEED_AND_FINISH);
        }

        LogUtil.logInfo(TAG, "RN: RnUriWorker navigation");
        // Both build and setPath use routePath, so the route comes straight from the query
        // parameter.
        Postcard postcard = ARouter.getInstance().build(routePath);
        postcard.setPath(routePath);
        Bundle bundle = null;
        if (uri != null) {
            // Each parameter name, route_path included, is copied as a string extra, with one
            // value per name fetched through getQueryParameterSafe.
            Set<String> queryParamKeys = UriUtil.getQueryParameterNamesSafe(uri);
            bundle = postcard.getExtras();
            // The postcard's existing extras are reused, and a fresh Bundle is started only when
            // it has none.
            if (bundle == null) {
                bundle = new Bundle();
            }
            if (queryParamKeys != null && !queryParamKeys.isEmpty()) {
                for (String key : queryParamKeys) {
                    String value = UriUtil.getQueryParameterSafe(uri, key);
                    bundle.putString(key, value);
                }
            }
        }

        // 将所有查询参数传给目标页面
        postcard.with(bundle);

        // Navigation starts only when the Flowable is subscribed, and the callback then emits the
        // result.
        return Flowable.create(emitter -> navigateRn(postcard, activityContext, emitter), BackpressureStrategy.LATEST);
    }

    public static void navigateRn(Postcard pc, Context context, FlowableEmitter<NavigateResult> emitter) throws Throwable {
        pc.navigation(context, new InnerNavigationCallback(emitter));
    }

    public static class InnerNavigationCallback implements NavigationCallback {
        public Emitter<NavigateResult> emitter;

        public InnerNavigationCallback(Emitter<NavigateResult> emitter) {
            this.emitter = emitter;
        }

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
                // A RedirectThrowable tag counts as handled, a NoneThrowable is sent downstream as
                // an error with no item, and any other tag gives PROCEED.
                if (postcard.getTag() instanceof RedirectThrowable) {
                    emitter.onNext(NavigateResult.CONSUMED_PROCEED);
                    emitter.onComplete();
                } else if (postcard.getTag() instanceof NoneThrowable) {
                    emitter.onError((NoneThrowable) postcard.getTag());
                } else {
                    emitter.onNext(NavigateResult.PROCEED);
                    emitter.onComplete();
                }
            }
        }
    }
}
