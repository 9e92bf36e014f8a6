/*
 * Exposes a single audio-book play-control call to JavaScript. In the main process it runs
 * AiAudioBookCtrlAppHandle through HandlerProcessUtil under the play request code. Otherwise it
 * forwards that code's request id, the raw data and the promise through requestByProcess.
 */
package com.hihonor.magichome.rn.nativemodules;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.rn.handlers.aiaudiobook.AiAudioBookCtrlAppHandle;
import com.hihonor.magichome.rn.interfaces.IReactHost;
import com.hihonor.magichome.rn.service.ReactRequestCode;
import com.hihonor.magichome.rn.utils.HandlerProcessUtil;
import com.hihonor.magichome.utils.LogUtil;

/**
 * Description: AI audio book能力 SDK提供的API
 */
@ReactModule(name = HonorAIAudioBookModule.NAME)
public class HonorAIAudioBookModule extends BaseReactJavaModule {
    private static final String TAG = HonorAIAudioBookModule.class.getSimpleName();

    public HonorAIAudioBookModule(@Nullable ReactApplicationContext reactContext, IReactHost reactHost) {
        super(reactContext, reactHost);
    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    /**
     * Although declared after getName, NAME is a compile-time constant, so both getName and the
     * ReactModule annotation see the same value. JavaScript looks the module up by this name.
     */
    public static final String NAME = "HonorAIAudioBookModule";

    @ReactMethod
    public void ctrlAIAudioBookPlay(String requestData, Promise promise) {
        LogUtil.logInfo(TAG, "ctrlAIAudioBookPlay start");
        // The handler instance is created only on the main-process path; other processes receive
        // the unparsed requestData.
        if (HonorApplication.getInstance().isMainProcess()) {
            HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(),
                    ReactRequestCode.REQUEST_HONOR_AI_AUDIO_BOOK_PLAY, new AiAudioBookCtrlAppHandle(), requestData, promise,
                    getCommonBundle());
            return;
        }
        requestByProcess(ReactRequestCode.REQUEST_HONOR_AI_AUDIO_BOOK_PLAY.getReqId(), promise, requestData);
    }
}
