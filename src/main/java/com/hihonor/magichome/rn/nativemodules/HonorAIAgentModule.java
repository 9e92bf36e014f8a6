/*
 * Routes two AI-agent requests from JavaScript by process. In the main process, a handler runs
 * directly through HandlerProcessUtil under the request's code. In any other process, the same
 * request id and the raw request string go to requestByProcess with the promise. The merge-config
 * request also reads prodId from the request JSON to build its handler.
 */
package com.hihonor.magichome.rn.nativemodules;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.activity.home.jsBridge.handles.ai.role.QueryAgentMergeConfigsRNHandler;
import com.hihonor.magichome.rn.handlers.AIAgentHandler;
import com.hihonor.magichome.rn.interfaces.IReactHost;
import com.hihonor.magichome.rn.service.ReactRequestCode;
import com.hihonor.magichome.rn.utils.HandlerProcessUtil;
import com.hihonor.magichome.utils.LogUtil;

/**
 * AI智能体 SDK提供的API
 */
@ReactModule(name = HonorAIAgentModule.NAME)
public class HonorAIAgentModule extends BaseReactJavaModule {
    private static final String TAG = HonorAIAgentModule.class.getSimpleName();
    public static final String NAME = "HonorAIAgentModule";

    public HonorAIAgentModule(@Nullable ReactApplicationContext reactContext, IReactHost reactHost) {
        super(reactContext, reactHost);
    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    /**
     * 设置接收AI智能体设备选择信息
     * @param requestData 请求体
     * @param promise 回调
     */
    @ReactMethod
    public void didSelectedAIAgent(String requestData, Promise promise) {
        LogUtil.logInfo(TAG, "didSelectedAIAgent start");
        // Only the main process builds AIAgentHandler locally; elsewhere, the unparsed requestData
        // is forwarded under the same request code.
        if (HonorApplication.getInstance().isMainProcess()) {
            HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(),
                ReactRequestCode.REQUEST_HONOR_DID_SELECTED_AIAGENT, new AIAgentHandler(), requestData, promise,
                getCommonBundle());
            return;
        }
        requestByProcess(ReactRequestCode.REQUEST_HONOR_DID_SELECTED_AIAGENT.getReqId(), promise, requestData);
    }


    /**
     * AI智能体编排：查询第三方AI智能体merge后的配置项
     * @param requestData 请求体
     * @param promise 回调
     */
    @ReactMethod
    public void requestMergeConfigsAiCompanion(String requestData, Promise promise) {
        // Parsing happens before the process check, so both paths expect requestData to be a JSON
        // object. For example, {"prodId":"p1"} gives "p1", and a missing key gives null from
        // getString. The prodId is used only by the main-process handler, while the forwarded path
        // sends the whole string.
        JSONObject object = JSON.parseObject(requestData);
        String prodId = object.getString("prodId");
        LogUtil.logInfo(TAG, "requestMergeConfigsAiCompanion start");

        if (HonorApplication.getInstance().isMainProcess()) {
            HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(),
                ReactRequestCode.REQUEST_HONOR_MERGE_CONFIGS_AI_COMPANION,
                new QueryAgentMergeConfigsRNHandler(prodId), requestData, promise,
                getCommonBundle());
            return;
        }
        requestByProcess(ReactRequestCode.REQUEST_HONOR_MERGE_CONFIGS_AI_COMPANION.getReqId(), promise, requestData);
    }
}
