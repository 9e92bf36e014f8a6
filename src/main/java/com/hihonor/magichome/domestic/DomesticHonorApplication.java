/*
 * Application subclass that passes this module's BuildConfig values into BuildConfigUtil during
 * attachBaseContext. In onCreate it registers itself on the default EventBus and then registers
 * CrossPlatformProxyImpl. A Jump2HomeEvent makes it route to the home page through ARouter. Each
 * lifecycle override wraps its work in NBSAppInstrumentation begin and end calls.
 */
package com.hihonor.magichome.domestic;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.hshop.basic.bean.Jump2HomeEvent;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.domestic.devicemanager.CrossPlatformProxyImpl;
import com.hihonor.magichome.utils.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class DomesticHonorApplication extends HonorApplication {
    public DomesticHonorApplication() {
    }

    @Override
    public void attachBaseContext(Context base) {
        // The BuildConfigUtil init runs before super.attachBaseContext, so any code reached from
        // the superclass attach step sees these values already set.
        NBSAppInstrumentation.attachBaseContextBeginIns(base);
        // 初始化buildConfig配置类
        BuildConfigUtil.getInstance()
                .init(
                        base,
                        BuildConfig.CHANNEL_TYPE,
                        BuildConfig.VERSION_TYPE,
                        BuildConfig.VERSION_CODE,
                        BuildConfig.VERSION_NAME,
                        BuildConfig.DEBUG,
                        BuildConfig.IS_BETA,
                        BuildConfig.IS_PUBLIC_TEST,
                        BuildConfig.BUILD_TYPE);
        super.attachBaseContext(base);
        NBSAppInstrumentation.attachBaseContextEndIns();
    }

    @Override
    public void onCreate() {
        NBSAppInstrumentation.applicationCreateBeginIns();
        super.onCreate();
        // Registration succeeds because this class declares a Subscribe method; onTerminate undoes
        // it.
        EventBus.getDefault().register(this);
        // 国内版注册实现类
        CrossPlatformProxyImpl.register();
        NBSAppInstrumentation.applicationCreateEndIns();
    }

    /**
     * EventBus delivers this event on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJump2HomeEvent(Jump2HomeEvent event) {
        LogUtil.logInfo("HonorApplication", "onEvent, onJump2HomeEvent");
        // The two flag bits do not overlap, so adding them equals OR-ing them; tab index 3 is
        // passed as home_tab_index.
        ARouter.getInstance()
                .build("/HomePage/main")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .withInt("home_tab_index", 3)
                .navigation(appContext);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        EventBus.getDefault().unregister(this);
    }
}
