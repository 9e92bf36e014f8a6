/*
 * Turns a browser-web URI into a request to view an outside address. navigate wraps openWebUrl in
 * a Flowable that is subscribed on the Android main thread, and openWebUrl emits one
 * NavigateResult and then completes. A URI rejected by isPageTypeMatch gives STOP, and one without
 * a web_url query parameter gives PROCEED. One with that parameter starts an ACTION_VIEW intent
 * for the address and gives CONSUMED_PROCEED.
 */
package com.hihonor.magichome.route.uriworker;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.hihonor.magichome.route.zx.NavigateResult;
import com.hihonor.magichome.route.zx.UriPageType;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.UriUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;

public class BrowserWebUriWorker implements UriWorker {

    public String TAG = "BrowserWebUriWorker";


    @Override
    public UriPageType getPageType() {
        return UriPageType.BROWSER_WEB;
    }

    @Override
    public Flowable<NavigateResult> navigate(String originalUri, Context activityContext) {
        LogUtil.logInfo(TAG, "navigate");
        // LATEST backpressure keeps only the newest item, and each path here emits a single result
        // before completing.
        return Flowable.<NavigateResult>create(emitter -> openWebUrl(originalUri, activityContext, emitter),
                BackpressureStrategy.LATEST).subscribeOn(AndroidSchedulers.mainThread());
    }

    public final void openWebUrl(String originalUri, Context activityContext, FlowableEmitter<NavigateResult> emitter) throws Throwable {
        Uri uri = Uri.parse(originalUri);
        if (!isPageTypeMatch(uri)) {
            emitter.onNext(NavigateResult.STOP);
            emitter.onComplete();
            return;
        }
        // The web_url value is parsed as a URI of its own and becomes the data of the view intent.
        String originalWebPage = UriUtil.getQueryParameterSafe(uri, "web_url");
        if (TextUtils.isEmpty(originalWebPage)) {
            emitter.onNext(NavigateResult.PROCEED);
            emitter.onComplete();
        } else { // 打开外部浏览器进行处理
            Uri webUri = Uri.parse(originalWebPage);
            Intent intent = new Intent(Intent.ACTION_VIEW, webUri);
            // CONSUMED_PROCEED is emitted after this call whatever startActivitySafe did with the
            // intent.
            IntentHelper.startActivitySafe(activityContext, intent, TAG);
            emitter.onNext(NavigateResult.CONSUMED_PROCEED);
            emitter.onComplete();
        }
    }
}
