/*
 * ARouter interceptor that stops navigation to /device/share when the home repository reports zero
 * devices and lets every other route through. process depends on the context stored by init,
 * because the device count lookup needs it.
 */
package com.hihonor.magichome.route.interceptor;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.hihonor.magichome.devicemanager.data.HomeRepository;

@Interceptor(name = "device_share_interceptor", priority = 2)
public class DeviceShareInterceptor implements IInterceptor {

    public Context context;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        // init may not have run yet. Without a context, every route is interrupted here, not only
        // the share route.
        if (this.context == null) {
            callback.onInterrupt(new IllegalStateException("context is null"));
            return;
        }
        // /device/share路由跳转需要校验H设备信息是否存在
        if (TextUtils.equals(postcard.getPath(), "/device/share") &&
                HomeRepository.getInstance(this.context).getHomeDeviceNum() == 0) {
            callback.onInterrupt(new IllegalStateException("no exist share devices"));
            return;
        }
        callback.onContinue(postcard);
    }
}
