/*
 * Bridges coin tasks between JavaScript and native code. Three methods send an upload event, a
 * task-list query and a task action to their handlers through HandlerProcessUtil, each under its
 * own request code. The constructor installs a refresh listener on the shared HonorApplication
 * instance. When that listener fires, it reads the pending task id and emits an onRefreshCoinTask
 * event carrying the id and a delay value. Because the listener lives on the application, the most
 * recently constructed module receives refreshes until onHostDestroy clears it.
 */
package com.hihonor.magichome.rn.nativemodules;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.cointask.CoinTaskManager;
import com.hihonor.magichome.rn.handlers.coin.CoinTaskHandler;
import com.hihonor.magichome.rn.handlers.coin.CoinTaskListHandler;
import com.hihonor.magichome.rn.handlers.coin.CoinTaskUploadEventHandler;
import com.hihonor.magichome.rn.interfaces.IReactHost;
import com.hihonor.magichome.rn.listener.CoinPageRefreshListener;
import com.hihonor.magichome.rn.service.ReactRequestCode;
import com.hihonor.magichome.rn.utils.HandlerProcessUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;

/**
 * 处理小程序金币任务对接SDK的消息
 */
@ReactModule(name = HonorCoinTaskModule.NAME)
public class HonorCoinTaskModule extends BaseReactJavaModule {

    public static final String NAME = "HonorCoinTaskModule";

    public static final String EVENT_ON_REFRESH_COIN_TASK = "onRefreshCoinTask";

    private static final String TAG = HonorCoinTaskModule.class.getSimpleName();

    /**
     * Only passed to JavaScript as delayTime (3000); this module does no waiting of its own.
     */
    private static final int COIN_TASK_REFRESH_DELAY_TIME = 3000;

    public HonorCoinTaskModule(@Nullable ReactApplicationContext reactContext, IReactHost reactHost) {
        super(reactContext, reactHost);
        // The task id is read each time the listener fires, not when it is created. For example, a
        // pending id "t123" produces {"taskId":"t123","delayTime":3000}, and only a masked form of
        // the id reaches the log.
        CoinPageRefreshListener coinPageRefreshListener = () -> {
            String taskId = CoinTaskManager.getInstance().getPendingTaskId();
            LogUtil.logInfo(TAG, "onRefreshCoinTask taskId:" + SecurityUtil.maskEdges(taskId));
            JSONObject data = new JSONObject();
            data.put("taskId", taskId);
            data.put("delayTime", COIN_TASK_REFRESH_DELAY_TIME);
            emitEvent(EVENT_ON_REFRESH_COIN_TASK, data);
        };
        // This replaces any listener previously set on the application instance.
        HonorApplication.getInstance().setCoinRefreshListener(coinPageRefreshListener);
    }

    private void emitEvent(@NonNull String eventName, JSONObject data) {
        LogUtil.logInfo(TAG, "HonorCoinTaskModule emitEvent eventName: " + eventName);
        if (!getReactApplicationContext().hasActiveReactInstance()) {
            LogUtil.logWarn(TAG, "HonorCoinTaskModule emitEvent fail. eventName: " + eventName);
            return;
        }
        // Unlike the Bluetooth module, the data is emitted as given, with no success template, and
        // toJSONString is called on it directly, so callers pass a non-null object.
        LogUtil.logInfo(TAG, "HonorCoinTaskModule emitEvent jsonObject : " + data);
        getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName,
            data.toJSONString());
    }

    /**
     * 上报一个埋点事件
     */
    @ReactMethod
    public void coinTaskUpLoadEvent(String requestData, Promise promise) {
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(),
            ReactRequestCode.REQUEST_HONOR_UPLOAD_EVENT_DATA, new CoinTaskUploadEventHandler(), requestData, promise,
            getCommonBundle());
    }

    @ReactMethod
    public void getCoinTaskList(Promise promise) {
        // No request data comes from JavaScript here, so the handler is given null as its request.
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(),
            ReactRequestCode.REQUEST_HONOR_COINT_MISSION_LIST_DATA, new CoinTaskListHandler(), null, promise,
            getCommonBundle());
    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public void onHostDestroy() {
        super.onHostDestroy();
        // The clear call takes no argument, so it removes whatever listener the application
        // currently holds.
        HonorApplication.getInstance().clearCoinRefreshListener();
    }

    /**
     * 任务执行
     *
     * @param requestData 请求数据
     * @param promise promise
     */
    @ReactMethod
    public void taskAction(String requestData, Promise promise) {
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(),
            ReactRequestCode.REQUEST_HONOR_COINTASK_DATA, new CoinTaskHandler(), requestData, promise,
            getCommonBundle());
    }
}
