/*
 * Route provider that opens the coin web view page for a URL whose host is on the operation host
 * white list. The check and the ARouter navigation run synchronously when the returned Flowable is
 * subscribed. The single result reports whether the navigation call was made.
 */
package com.hihonor.magichome.route.provider;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.magichome.extrance.CoinEntranceManager;
import com.hihonor.magichome.route.util.RouteUtil;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;

import java.util.List;

@Route(path = "/coin/home", name = "积分首页", extras = 1)
public class CoinHomeRoutePage extends CommonPageService {

    private static final String TAG = CoinHomeRoutePage.class.getSimpleName();


    @Override
    public void init(Context context) {

    }

    @Override
    public Flowable<Boolean> navigate(Bundle extra, Context context) {
        return Single.<Boolean>create(emitter -> {
            navigateToCoinHome(extra, emitter);
        }).toFlowable();
    }

    public static void navigateToCoinHome(Bundle extra, SingleEmitter<Boolean> emitter) throws Throwable {
        String url = extra.getString("url");

        // A missing url, or a url whose host is absent from the white list, yields false without
        // navigating. For example, a relative string with no scheme parses to a null host and is
        // rejected.
        if (TextUtils.isEmpty(url) || !isInOperationHost(url)) {
            emitter.onSuccess(false);
            return;
        }

        ARouter.getInstance().build("/coinTask/coinWebView")
            .withString("url", url)
            .withBoolean("forceLightModel", true)
            .withSerializable("menuInfos", CoinEntranceManager.getCoinMenuInfos())
            .navigation();

        emitter.onSuccess(true);
    }

    /**
     * A null list, a null host and any exception all count as not allowed, so callers get a plain
     * false and never an exception.
     */
    private static boolean isInOperationHost(String url) {
        try {
            List<String> whiteHosts = RouteUtil.getOperationHostWhiteList();
            String host = Uri.parse(url).getHost();
            return whiteHosts != null && host != null && whiteHosts.contains(host);
        } catch (Exception e) {
            return false;
        }
    }
}
