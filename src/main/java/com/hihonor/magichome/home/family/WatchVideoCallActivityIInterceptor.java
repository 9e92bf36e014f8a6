/*
 * An ARouter interceptor that hands navigation to three watch screens to
 * WatchChildHomePageLauncher, which then decides how those routes proceed. Every other route
 * continues unchanged. If init has not stored a context, every route is interrupted.
 */
package com.hihonor.magichome.home.family;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.hihonor.magichome.pluginmanager.WatchChildHomePageLauncher;

import java.util.Arrays;
import java.util.List;

@Interceptor(priority = 6, name = "watch_video_call_interceptor")
public class WatchVideoCallActivityIInterceptor implements IInterceptor {
    public Context mContext;

    @Override
    public void init(Context context) {
        mContext = context;
    }

    @Override
    public void process(Postcard postcard, InterceptorCallback interceptorCallback) {
        if (null == mContext) {
            interceptorCallback.onInterrupt(new IllegalStateException("context is null"));
            return;
        }
        final String currentPath = postcard.getPath();
        // Paths must match exactly; any other path, including one differing only in letter case,
        // continues normally.
        List<String> targetPaths = Arrays.asList("/kidswatch/WatchHomeActivity", "/kidswatch/WatchVideoAnswerActivity", "/kidswatch/WatchVideoCallActivity");
        if (targetPaths.contains(currentPath)) {
            new WatchChildHomePageLauncher().interceptLaunchWatch(postcard, interceptorCallback);
        } else {
            interceptorCallback.onContinue(postcard);
        }
    }
}
