/*
 * Receives callbacks from the Xiaomi push SDK. Pass-through messages are parsed through
 * PushServer.pushService and handed on as silent messages. Registration results supply the push
 * token, kept in the static mPushToken field that PushTokenHandlerXiaoMi reads and clears. After a
 * successful register result with a non-empty token, the token report is posted to the main
 * thread. Notification arrival, click and command results are only logged.
 */
package com.hihonor.magichome.xiaomi_push;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.hihonor.magichome.push_api.PUtils;
import com.hihonor.magichome.push_api.PushMsgModel;
import com.hihonor.magichome.push_api.PushServer;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

public class XiaoMiPushMessageReceiver extends PushMessageReceiver {
    private final String TAG = getClass().getSimpleName();
    /**
     * Static so the receiver instance and PushTokenHandlerXiaoMi share one value; volatile makes
     * each write visible to readers on other threads.
     */
    public static volatile String mPushToken;
    /**
     * Bound to the main looper, so reportPushToken runs on the main thread whatever thread
     * delivers the register result.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private final Gson mGson = new Gson();

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        LogUtil.logDebug(TAG, "onReceivePassThroughMessage is called. " + message);
        // 透传消息直接在接收到的时候执行业务逻辑
        handlePassThroughMessage(message);
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        LogUtil.logDebug(TAG, "onNotificationMessageClicked is called. " + message);
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        LogUtil.logDebug(TAG, "onNotificationMessageArrived is called. " + message);
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        LogUtil.logDebug(TAG, "onCommandResult is called. " + message);
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        LogUtil.logDebug(TAG, "onReceiveRegisterResult is called. " + message);
        parsePushToken(message);
    }

    @Override
    public void onRequirePermissions(Context context, String[] permissions) {
        super.onRequirePermissions(context, permissions);
        LogUtil.logInfo(TAG, "onRequirePermissions");
    }

    private void handlePassThroughMessage(MiPushMessage miPushMessage) {
        if (miPushMessage == null) {
            return;
        }
        String pushContent = miPushMessage.getContent();
        // Null or empty content ends here, before reportAppLaunch is called.
        if (TextUtils.isEmpty(pushContent)) {
            return;
        }
        HAUtil.reportAppLaunch(XiaoMiPushMessageReceiver.class.getSimpleName());
        LogUtil.logDebug(TAG, "handlePassThroughMessage: " + pushContent);
        PushMsgModel pushMsgModel = PushServer.pushService.adapterVersionModel(pushContent);
        // A null model from adapterVersionModel drops the message without calling
        // onSilenceMessage.
        if (pushMsgModel == null) {
            return;
        }
        PushServer.pushService.onSilenceMessage(pushMsgModel);
    }

    /**
     * 从注册结果中解析推送 token，注册成功后上报。
     */
    private void parsePushToken(MiPushCommandMessage miPushMessage) {
        if (miPushMessage == null || TextUtils.isEmpty(miPushMessage.getCommand())) {
            LogUtil.logInfo(TAG, "message is null or message.getCommand() is empty");
            return;
        }
        String command = miPushMessage.getCommand();
        List<String> arguments = miPushMessage.getCommandArguments();
        String token = null;
        // Only the first command argument is taken as the token; with no arguments the token stays
        // null.
        if (arguments != null && arguments.size() > 0) {
            token = arguments.get(0);
        }
        // Commands other than register fall through and change nothing.
        if ("register".equals(command)) {
            // Only result code 0 stores the token, and a non-zero code keeps the previous one. A
            // success with no arguments stores null and skips the report.
            if (miPushMessage.getResultCode() == 0L) {
                mPushToken = token;
                LogUtil.logDebug(TAG, "onReceiveRegisterResult,mPushToken = " + PUtils.maskTail(mPushToken));
                if (!TextUtils.isEmpty(mPushToken)) {
                    // The posted runnable calls reportPushToken on the main thread after
                    // mPushToken has been set.
                    mHandler.post(new Runnable() {
                        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                        @Override
                        public void run() {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            PushServer.pushService.reportPushToken();
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }
                    });
                }
            }
            return;
        }
    }

    /**
     * PushTokenHandlerXiaoMi.resetData calls this with null to clear the token.
     */
    public static void setPushToken(String pushToken) {
        mPushToken = pushToken;
    }
}
