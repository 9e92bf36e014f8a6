/*
 * Forwards data reports from React Native JavaScript. In the main process, report sends its param
 * string to an H5ReportHandle built with the current product id; in any other process it hands the
 * string to requestByProcess under the report request code.
 */
package com.hihonor.magichome.rn.nativemodules;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.H5ReportHandle;
import com.hihonor.magichome.rn.interfaces.IReactHost;
import com.hihonor.magichome.rn.service.ReactRequestCode;
import com.hihonor.magichome.rn.utils.HandlerProcessUtil;

/**
 * 数据上报相关
 */
@ReactModule(name = MagicDataModule.NAME)
public class MagicDataModule extends BaseReactJavaModule {
    public static final String NAME = "MagicDataModule";
    private static final String TAG = "MagicDataModule";

    public MagicDataModule(@Nullable ReactApplicationContext reactContext, IReactHost host) {
        super(reactContext, host);
    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    /**
     * 数据上报
     */
    @ReactMethod
    public void report(String param, Promise promise) {
        // getProdId is read on each call, so every report uses the product id that holds for this
        // host at that moment.
        if (HonorApplication.getInstance().isMainProcess()) {
            HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(),
                    ReactRequestCode.REQUEST_REPORT, new H5ReportHandle(getProdId()), param, promise,
                    getCommonBundle());
        } else {
            requestByProcess(ReactRequestCode.REQUEST_REPORT.getReqId(), promise, param);
        }
    }
}
