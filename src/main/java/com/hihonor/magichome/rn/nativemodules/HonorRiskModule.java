/*
 * Exposes one React Native call, getDeviceInfo, which runs a new ScoreRiskHandler under the
 * REQUEST_HONOR_RISK_DATA code through HandlerProcessUtil. The context, host activity and common
 * bundle from the base module go along with it.
 */
package com.hihonor.magichome.rn.nativemodules;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.hihonor.magichome.rn.handlers.risk.ScoreRiskHandler;
import com.hihonor.magichome.rn.interfaces.IReactHost;
import com.hihonor.magichome.rn.service.ReactRequestCode;
import com.hihonor.magichome.rn.utils.HandlerProcessUtil;

/**
 * 风控模块
 */
@ReactModule(name = HonorRiskModule.NAME)
public class HonorRiskModule extends BaseReactJavaModule {
    /**
     * 模块名
     */
    public static final String NAME = "HonorRiskModule";
    private static final String TAG = HonorRiskModule.class.getSimpleName();

    /**
     * Context and host are passed unchanged to the base module.
     */
    public HonorRiskModule(@Nullable ReactApplicationContext reactContext, IReactHost host) {
        super(reactContext, host);
    }

    @Override
    @NonNull
    public String getName() {
        // Must match the @ReactModule name that JavaScript uses.
        return NAME;
    }

    /**
     * 获取设备信息
     *
     * @param promise 异步回调
     */
    @ReactMethod
    public void getDeviceInfo(Promise promise) {
        // JavaScript sends no params, so null is passed in their place and the handler works only
        // from the context, host activity and common bundle; there is no isLaunchFlag branch here.
        HandlerProcessUtil.processHandlerCallback(
                getReactApplicationContext(),
                getReactHostActivity(),
                ReactRequestCode.REQUEST_HONOR_RISK_DATA,
                new ScoreRiskHandler(),
                null,
                promise,
                getCommonBundle()
        );
    }
}
