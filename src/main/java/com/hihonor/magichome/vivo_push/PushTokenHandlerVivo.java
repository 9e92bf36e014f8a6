/*
 * Handles the vivo push channel behind the IPushHandleService interface. init starts the vivo SDK
 * only when the device supports it. register turns push on, and on a success state it stores the
 * SDK registration id as the push token and posts a token report to the main thread. getPushToken
 * returns that stored token until resetData clears it, so the token is null before a successful
 * register. Incoming notification intents become PushMsgModel objects by reading their data extra
 * as JSON.
 */
package com.hihonor.magichome.vivo_push;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.push_api.IPushHandleService;
import com.hihonor.magichome.push_api.PUtils;
import com.hihonor.magichome.push_api.PushMsgModel;
import com.hihonor.magichome.push_api.PushServer;
import com.hihonor.magichome.utils.LogUtil;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.vivo.push.util.VivoPushException;

import java.util.function.Function;

@ServiceImpl
public class PushTokenHandlerVivo implements IPushHandleService {

    private static final String TAG = "PushTokenHandlerVivo";
    /**
     * State value from the vivo listener that counts as success.
     */
    private static final int CODE_SUCCESS = 0;
    /**
     * Written in the SDK callback inside register, read by getPushToken and cleared by resetData.
     */
    private String mPushToken;
    //主线程handler
    protected Handler mHandler = new Handler(Looper.getMainLooper());

    //解析推送数据为PushMsgModel
    private PushMsgModel parseContentToMsgModel(String content) {
        // A null or empty content and malformed JSON both yield null, so callers must handle a
        // null model.
        if (TextUtils.isEmpty(content)) {
            LogUtil.logInfo(TAG, "parseContentToMsgModel: content is null 1");
            return null;
        }
        PushMsgModel msgModel = null;
        try {
            msgModel = new Gson().fromJson(content, PushMsgModel.class);
        } catch (JsonSyntaxException e) {
            LogUtil.logErrorWithThrowable(TAG, "parseContentToMsgModel: JsonSyntaxException 1", e);
        }
        return msgModel;
    }

    @Nullable
    @Override
    public PushMsgModel convertNotificationData(Intent intent) {
        // The payload comes from the intent's data extra, read through the safe helper.
        String bizData = PUtils.getStringExtraSafe(intent,"data");
        LogUtil.logDebug(TAG, "convertMsgModel: vivoPushMessage content:" + bizData);
        return this.parseContentToMsgModel(bizData);
    }

    @Override
    public int getChannelType() {
        return 4;
    }

    @Override
    public String getPushToken() {
        return mPushToken;
    }

    @Override
    public void init() {
        Context context = Server.appInfo.get().getContext();
        // Unsupported devices skip initialization and only log. An initialization failure is
        // logged rather than thrown.
        if (PushClient.getInstance(context).isSupport()) {
            try {
                PushClient.getInstance(context).initialize();
            } catch (VivoPushException e) {
                LogUtil.logError(TAG, "vivo push initialize excetion," + e);
            }
        } else {
            LogUtil.logInfo(TAG, "in initPushSdk, mChannelType is PUSH_CHANNEL_VIVO but not support push");
        }

    }

    @Override
    public boolean isSupportPush() {
        Context context = Server.appInfo.get().getContext();
        return PushClient.getInstance(context).isSupport();
    }

    @Override
    public void register(Function<String, String> registerFunc) {
        Context context = Server.appInfo.get().getContext();
        // Turning push on is asynchronous, and the token is known only inside this listener.
        PushClient.getInstance(context).turnOnPush(new IPushActionListener() {
            @Override
            public void onStateChanged(int state) {
                LogUtil.logInfo(TAG, " state= " + state + ",thread = " + Thread.currentThread().getName());
                if (state == CODE_SUCCESS) {
                    //获取regid
                    mPushToken = PushClient.getInstance(context).getRegId();
                    LogUtil.logDebug(TAG, "onStateChanged,mPushToken = " + PUtils.maskTail(mPushToken));
                    // Posted after mPushToken is assigned, so the stored token is already updated
                    // when the report runs on the main thread.
                    mHandler.post(new Runnable() {
                        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                        @Override
                        public void run() {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            //上报token
                            PushServer.pushService.reportPushToken();
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void resetData() {
        this.mPushToken = null;
    }

    @Override
    public boolean deletePushTokenReally() {
        Context context = Server.appInfo.get().getContext();
        PushClient.getInstance(context).turnOffPush(new IPushActionListener() {
            @Override
            public void onStateChanged(int state) {
                //vivo删除pushtoken结果在此异步返回
                LogUtil.logInfo(TAG, "deletePushTokenReally,state= " + state);
            }
        });
        // Returns true as soon as the turn-off request is made. The actual result is only logged
        // when the listener fires later.
        return true;
    }
}
