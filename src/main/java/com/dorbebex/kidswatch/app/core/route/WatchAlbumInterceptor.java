/*
 * ARouter interceptor that hands navigation to either watch album activity over to
 * WatchAlbumPageLauncher. It matches the path exactly to choose between the V2 and the older
 * launch method, and every other postcard continues unchanged. For album paths the launcher
 * receives the callback, so it, not this class, must call onContinue or onInterrupt.
 */
package com.dorbebex.kidswatch.app.core.route;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.hihonor.magichome.utils.LogUtil;
import com.dorbebex.kidswatch.app.business.album.WatchAlbumPageLauncher;

/**
 * Shares the name "watch_interceptor" with WatchInterceptor; the two are told apart only by
 * priority, 8 here against 3.
 */
@Interceptor(name = "watch_interceptor", priority = 8)
public class WatchAlbumInterceptor implements IInterceptor {

    private static final String TAG = "WatchAlbumInterceptor";

    /**
     * One launcher per interceptor instance. init does nothing, so the launcher needs no context.
     */
    private final WatchAlbumPageLauncher watchAlbumPageLauncher = new WatchAlbumPageLauncher();

    @Override
    public void init(Context context) {

    }

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        LogUtil.logDebug(TAG, "process path: " + postcard.getPath());
        // An empty path cannot match either album route, so it continues at once.
        if (TextUtils.isEmpty(postcard.getPath())) {
            callback.onContinue(postcard);
            return;
        }

        if (TextUtils.equals("/kidswatch/WatchAlbumMainActivityV2", postcard.getPath())) {
            watchAlbumPageLauncher.interceptorLaunchWatchAlbum(postcard, callback);

        } else if (TextUtils.equals("/kidswatch/WatchAlbumMainActivity", postcard.getPath())) {
            watchAlbumPageLauncher.interceptorLaunchIsOldWatchAlbum(postcard, callback);
        } else {
            callback.onContinue(postcard);
        }
    }

}
