/*
 * Receives Xiaomi push callbacks, turns pass-through payloads into PushMessage objects and records
 * the registration token. Pass-through messages go through handlePassThroughMessage, which parses
 * them with PushDataUtil and posts the dispatch to PushMessageManager on the main thread. Register
 * results go through parsePushToken, which stores the token in the static mPushToken and posts a
 * PushTokenManager refresh. Notification arrival, click, command and permission callbacks are only
 * logged.
 */
package com.hihonor.magichome.messaging.push.receiver;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hihonor.magichome.messaging.push.PushDataUtil;
import com.hihonor.magichome.messaging.push.data.transmission.PushMessage;
import com.hihonor.magichome.messaging.push.manager.message.PushMessageManager;
import com.hihonor.magichome.messaging.push.manager.token.PushTokenManager;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

/**
 * 小米手机推送消息接收器
 */
public class XiaoMiPushMessageReceiver extends PushMessageReceiver {
    /**
     * TAG 标识
     */
    public final String TAG = XiaoMiPushMessageReceiver.class.getSimpleName();

    /**
     * 小米推送注册得到的token
     */
    public static volatile String mPushToken;

    /**
     * Handler
     */
    public Handler mHandler;

    /**
     * XiaoMiPushMessageReceiver
     */
    public XiaoMiPushMessageReceiver() {
        // Bound to the main looper, so the message dispatch and token refresh posted from SDK
        // callbacks run on the main thread rather than on the calling thread.
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 收到透传消息回调接口
     *
     * @param context Context
     * @param message MiPushMessage
     */
    @Override
    public void onReceivePassThroughMessage(Context context, final MiPushMessage message) {
        LogUtil.print(TAG, new String[]{"onReceivePassThroughMessage is called. " + message});
        handlePassThroughMessage(message);
    }

    /**
     * 收到通知消息回调接口
     *
     * @param context Context
     * @param message MiPushMessage
     */
    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        LogUtil.print(TAG, new String[]{"onNotificationMessageArrived is called. " + message});
    }

    /**
     * 点击通知消息回掉接口
     *
     * @param context Context
     * @param message MiPushMessage
     */
    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        LogUtil.print(TAG, new String[]{"onNotificationMessageClicked is called. " + message});
    }

    /**
     * 收到命令结果回调接口
     *
     * @param context Context
     * @param message MiPushCommandMessage
     */
    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        LogUtil.print(TAG, new String[]{"onCommandResult is called. " + message});
    }

    /**
     * 收到注册回调接口
     *
     * @param context       Context
     * @param message MiPushCommandMessage
     */
    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        LogUtil.print(TAG, new String[]{"onReceiveRegisterResult is called. " + message});
        parsePushToken(message);

    }

    /**
     * setPushToken
     *
     * @param s String
     */
    public static void setPushToken(final String s) {
        // The field is static and volatile, so the token written here is visible to every instance
        // and to readers on other threads. A null argument is stored as is.
        mPushToken = s;
    }

    /**
     * handlePassThroughMessage
     *
     * @param message MiPushMessage
     */
    private void handlePassThroughMessage(final MiPushMessage message) {
        // A null message, or one whose g() value is empty, is dropped without logging.
        if (message == null || TextUtils.isEmpty(message.g())) {
            return;
        }
        PushMessage pushMessage = PushDataUtil.parseXiaoMiMessage(message);
        if (pushMessage != null) {
            // Only a successfully parsed message is posted. The Runnable captures the local and
            // dispatches it later on the main looper, not inside this callback.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    PushMessageManager.getInstance().dispatchMessage(pushMessage);
                }
            });
        } else {
            LogUtil.log(TAG, "handlePassThroughMessage,message is null");
        }
    }

    /**
     * onRequirePermissions
     *
     * @param context Context
     * @param permissions String[]
     */
    @Override
    public void onRequirePermissions(Context context, String[] permissions) {
        super.onRequirePermissions(context, permissions);
        LogUtil.log(TAG, "onRequirePermissions");
    }

    /**
     * parsePushToken
     *
     * @param message MiPushCommandMessage
     */
    private void parsePushToken(MiPushCommandMessage message) {
        if (message == null || TextUtils.isEmpty(message.getCommand())) {
            LogUtil.log(TAG, "message is null or message.getCommand() is empty");
            return;
        }
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String token = null;
        // The token is the first command argument; with a null or empty list it stays null.
        if (arguments != null && arguments.size() > 0) {
            token = arguments.get(0);
        }
        // Only a "register" command with result code 0 updates the token. For example, arguments
        // ["abc"] with code 0 store "abc" and post a refresh, while a non-zero code leaves
        // mPushToken untouched. A successful register with no arguments stores null and skips the
        // refresh below.
        if ("register".equals(command) && message.getResultCode() == 0L) {
            setPushToken(token);
            LogUtil.log(TAG, "onReceiveRegisterResult,mPushToken = " + SecurityUtil.anonymize(mPushToken));
            // Reads the volatile field just written; an empty or null token is kept but not
            // reported to PushTokenManager.
            if (!TextUtils.isEmpty(mPushToken)) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        PushTokenManager.getInstance().refreshPushToken();
                    }
                });
            }
        }
    }

}
