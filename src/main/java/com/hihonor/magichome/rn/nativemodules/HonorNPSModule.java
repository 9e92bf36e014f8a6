/*
 * Bridges questionnaire (NPS) requests from React Native JavaScript to native handlers, and pushes
 * questionnaire data back to JavaScript as a device event. Each exported method takes one of two
 * paths depending on HonorApplication.isLaunchFlag(). When it is true, the matching handler runs
 * in place through HandlerProcessUtil with the host activity and common bundle. Otherwise the
 * numeric request id, promise and params are forwarded through the inherited requestByProcess.
 * Later results arrive in onResponse, which sends the receive-data request code to onReceiveData,
 * and that method hands the bundle's data string to emitEvent.
 */
package com.hihonor.magichome.rn.nativemodules;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.rn.handlers.nps.GetNPSQuestionnaireHandler;
import com.hihonor.magichome.rn.handlers.nps.OpenNPSQuestionnaireHandler;
import com.hihonor.magichome.rn.interfaces.IReactHost;
import com.hihonor.magichome.rn.service.ReactRequestCode;
import com.hihonor.magichome.rn.utils.HandlerProcessUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;

/**
 * 评价问卷
 */
@ReactModule(name = HonorNPSModule.NAME)
public class HonorNPSModule extends BaseReactJavaModule {
    /**
     * 模块名
     */
    public static final String NAME = "HonorNPSModule";
    /**
     * 问卷评价数据
     */
    public static final String REQUEST_NPS_RECEIVE_DATA = "onNPSReceiveData";

    /**
     * Log tag built from the simple class name, so entries read HonorNPSModule.
     */
    private static final String TAG = HonorNPSModule.class.getSimpleName();

    /**
     * Context and host go straight to the base module, whose inherited getters (context, host
     * activity, common bundle, node id) and requestByProcess are used throughout this class.
     */
    public HonorNPSModule(@Nullable ReactApplicationContext reactContext, IReactHost host) {
        super(reactContext, host);
    }

    @Override
    @NonNull
    public String getName() {
        // Must match the @ReactModule name, because JavaScript finds the module by this string.
        return NAME;
    }

    /**
     * 发送事件
     *
     * @param eventName 事件名称
     * @param data      事件数据
     */
    private void emitEvent(@NonNull String eventName, @Nullable Object data) {
        LogUtil.logInfo(TAG, "HonorNPSModule emitEvent eventName: " + eventName);
        // Without an active React instance there is no JS module to emit into, so the event is
        // dropped with only a warning; nothing is queued for later delivery.
        if (!getReactApplicationContext().hasActiveReactInstance()) {
            LogUtil.logWarn(TAG, "HonorNPSModule emitEvent fail. eventName: " + eventName);
            return;
        }

        getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, data);
    }

    @Override
    public void onResponse(int request, Bundle response, Bundle extra) {
        // Base handling runs first; after that only the receive-data code is acted on here, and
        // every other code reaches the empty default case.
        super.onResponse(request, response, extra);

        ReactRequestCode reqCode = ReactRequestCode.getRequest(request);
        switch (reqCode) {
            // This label is the ReactRequestCode enum constant, not this class's String field of
            // the same name; Java requires enum constants in an enum switch.
            case REQUEST_NPS_RECEIVE_DATA:
                onReceiveData(response);
                break;
            default:
                break;
        }
    }

    private void onReceiveData(Bundle bundle) {
        LogUtil.logInfo(TAG, "onReceiveData!");
        // A null bundle ends the call with a log line only, and the node id is masked before it is
        // logged.
        if (bundle == null) {
            LogUtil.logInfo(TAG, "onReceiveData, bundle is null. nodeId: " + SecurityUtil.maskContact(getNodeId()));
            return;
        }
        // The payload is the bundle's "data" string, which is null when the key is absent;
        // JavaScript receives it under the event name onNPSReceiveData.
        emitEvent(REQUEST_NPS_RECEIVE_DATA, bundle.getString("data"));
    }

    /**
     * 获取调查问卷
     *
     * @param params  入参
     * @param promise 异步回调
     */
    @ReactMethod
    public void getNPSQuestionnaire(String params, Promise promise) {
        LogUtil.logInfo(TAG, "getNPSQuestionnaire start");
        // When the flag is true, a new GetNPSQuestionnaireHandler runs here and the promise goes
        // to HandlerProcessUtil with it; when false, only the int request id, the promise and the
        // raw params go to requestByProcess.
        if (HonorApplication.isLaunchFlag()) {
            HandlerProcessUtil.processHandlerCallback(
                    getReactApplicationContext(),
                    getReactHostActivity(),
                    ReactRequestCode.REQUEST_HONOR_GET_NPS_DATA,
                    new GetNPSQuestionnaireHandler(),
                    params,
                    promise,
                    getCommonBundle()
            );
        } else {
            requestByProcess(ReactRequestCode.REQUEST_HONOR_GET_NPS_DATA.getReqId(), promise, params);
        }
    }

    /**
     * 打开调查问卷
     *
     * @param params  入参
     * @param promise 异步回调
     */
    @ReactMethod
    public void openNPSQuestionnaire(String params, Promise promise) {
        LogUtil.logInfo(TAG, "openNPSQuestionnaire start");
        // Same two-way split as getNPSQuestionnaire, using the open-questionnaire request code and
        // a new OpenNPSQuestionnaireHandler for each call.
        if (HonorApplication.isLaunchFlag()) {
            HandlerProcessUtil.processHandlerCallback(
                    getReactApplicationContext(),
                    getReactHostActivity(),
                    ReactRequestCode.REQUEST_HONOR_OPEN_NPS_DATA,
                    new OpenNPSQuestionnaireHandler(),
                    params,
                    promise,
                    getCommonBundle()
            );
        } else {
            requestByProcess(ReactRequestCode.REQUEST_HONOR_OPEN_NPS_DATA.getReqId(), promise, params);
        }
    }
}
