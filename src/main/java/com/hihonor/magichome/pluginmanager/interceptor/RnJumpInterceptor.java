/*
 * Intercepts ARouter navigation and diverts routes whose extras set page_type to "rn" to
 * RnPluginCheckLauncher. It reads the page type, a product id (productId, falling back to prodId)
 * and a device id from the postcard extras, then logs the product id and path. Requests that are
 * not "rn", or whose path matches none of four known routes, continue unchanged. Matched routes
 * are interrupted with a RedirectThrowable of code 1 and then opened through the launcher.
 */
package com.hihonor.magichome.pluginmanager.interceptor;

import android.content.Context;
import android.os.BaseBundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.hihonor.magichome.pluginmanager.RnPluginCheckLauncher;
import com.hihonor.magichome.rn.kidswatch.RedirectThrowable;
import com.hihonor.magichome.utils.LogUtil;

/**
 * RN界面拦截器
 */
@Interceptor(name = "rn_jump_interceptor", priority = 5)
public class RnJumpInterceptor implements IInterceptor {
    private static final String TAG = "RnJumpInterceptor";

    public Context appContext;

    @Override
    public void init(Context context) {
        LogUtil.info(TAG, "rn interceptor init");
    }

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        // Overwritten on each call, so it holds the context of the most recent postcard processed.
        this.appContext = postcard.getContext();
        String path = postcard.getPath();
        BaseBundle bundle = postcard.getExtras();
        String pageType = bundle.getString("page_type");
        String prodId = bundle.getString("productId");
        if (TextUtils.isEmpty(prodId)) {
            prodId = bundle.getString("prodId");
        }
        String deviceId = bundle.getString("deviceId");
        if (TextUtils.isEmpty(deviceId)) {
            bundle.getString("devId");
        }
        LogUtil.info(TAG, "rn process, prodId=" + prodId + ", path=" + path + "  pageType = " + pageType);
        // Only the exact value "rn" is diverted; a missing, empty or other page type lets
        // navigation continue.
        if (TextUtils.isEmpty(pageType) || !"rn".equals(pageType)) {
            callback.onContinue(postcard);
            return;
        }

        // The device detail route uses interceptorLaunch, while the common, coin and mixed content
        // routes below use interceptorInnerLaunch.
        if ("/device/rn_device_detail".equals(path)) {
            // Interrupting first stops ARouter's own navigation to the path, so the page is opened
            // only by the launcher from the same postcard.
            callback.onInterrupt(new RedirectThrowable("to rn device detail react page.", 1));
            (new RnPluginCheckLauncher()).interceptorLaunch(postcard);
        } else if ("/rn/common".equals(path)) {
            callback.onInterrupt(new RedirectThrowable("to rn common react page.", 1));
            (new RnPluginCheckLauncher()).interceptorInnerLaunch(postcard);
        } else if ("/rn/coin".equals(path)) {
            callback.onInterrupt(new RedirectThrowable("to rn coin react page.", 1));
            (new RnPluginCheckLauncher()).interceptorInnerLaunch(postcard);
        } else if ("/rn/mixed_content".equals(path)) {
            callback.onInterrupt(new RedirectThrowable("to rn mixed content react page.", 1));
            (new RnPluginCheckLauncher()).interceptorInnerLaunch(postcard);
        } else {
            // An rn page type on an unknown path falls back to normal routing.
            LogUtil.info(TAG, "route_path no match found");
            callback.onContinue(postcard);
        }
    }
}
