/*
 * Route provider that takes a URL-encoded route string from the url extra, decodes it as UTF-8 and
 * forwards it to RouteCenter.navigateSilently. The work runs when the Single is subscribed. Its
 * result, exposed as a Flowable, is true only if decoding and forwarding returned without
 * throwing.
 */
package com.hihonor.magichome.route.provider;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hihonor.magichome.route.RouteCenter;
import com.hihonor.magichome.utils.LogUtil;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;

import java.net.URLDecoder;

/**
 * 混合模式适配老版本路由
 */
@Route(path = "/compat/mixedMode", name = "适配混合模式页面")
public class CompatMixedModePage extends CommonPageService {

    private static final String TAG = "CompatMixedModePage";

    private static void compatOldVersionNavi(Bundle extra, Context context, SingleEmitter<Boolean> emitter)
        throws Throwable {
        String url = extra.getString("url");
        // A missing url gives false without calling RouteCenter.
        if (TextUtils.isEmpty(url)) {
            emitter.onSuccess(false);
            return;
        }
        try {
            url = URLDecoder.decode(url, "UTF-8");
            RouteCenter.getInstance().navigateSilently(url, context);
            emitter.onSuccess(true);
        } catch (Throwable e) {
            LogUtil.logErrorWithThrowable(TAG, "compatOldVersionNavi: mixed_mode", e);
            emitter.onSuccess(false);
        }
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public Flowable<Boolean> navigate(Bundle extra, Context context) {
        LogUtil.logInfo(TAG, "ExternalAppPage navigate");
        return Single.<Boolean>create(emitter -> {
            compatOldVersionNavi(extra, context, emitter);
        }).toFlowable();
    }

}
