/*
 * Implements the push handling service for this push channel, returning channel type 1 and always
 * reporting push as supported. getPushToken asks the SDK for a token under a lock and, when that
 * yields nothing, falls back to the token HonorPushService last stored. resetData clears that
 * stored token, and deletePushTokenReally asks the SDK to delete its token.
 * convertNotificationData turns the extras of a notification intent into a PushMsgModel. register
 * triggers PushServer's token report.
 */
package com.hihonor.magichome.hihonor_push;

import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.push_api.IPushHandleService;
import com.hihonor.magichome.push_api.PUtils;
import com.hihonor.magichome.push_api.PushMsgModel;
import com.hihonor.magichome.push_api.PushServer;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.push.sdk.HonorInstanceId;
import com.hihonor.push.sdk.common.data.ApiException;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

import java.util.function.Function;

@ServiceImpl
public class PushTokenHandlerHonor implements IPushHandleService {
    private static final String TAG = "PushTokenHandlerHonor";
    /**
     * Serializes SDK token requests made through this instance.
     */
    private final Object mLock = new Object();

    @Override
    public boolean isSupportPush() {
        return true;
    }

    @Override
    public int getChannelType() {
        return 1;
    }

    @Override
    public void init() {
    }

    /**
     * 上报 push token 给服务器
     */
    @Override
    public void register(Function<String, String> function) {
        PushServer.pushService.reportPushToken();
    }

    @Override
    public String getPushToken() {
        // Stays null when the SDK call throws, which sends the method to the fallback below.
        String pushToken = null;
        try {
            // 获取token
            LogUtil.logInfo(TAG, "getPushToken: start");
            final Context context = Server.appInfo.get().getContext();
            synchronized (mLock) {
                pushToken = HonorInstanceId.b(context).c();
            }
            LogUtil.logInfo(TAG, "getPushToken: pushToken end. pushToken is empty: " + TextUtils.isEmpty(pushToken));
        } catch (ApiException e) {
            LogUtil.logError(TAG, "get pushtoken ApiException,e = " + e.message + " " + e.errorCode);
        }

        // 获取失败时使用 HonorPushService 中保存的 token 兜底
        if ((TextUtils.isEmpty(pushToken)) && !TextUtils.isEmpty(HonorPushService.PUSH_TOKEN)) {
            LogUtil.logInfo(TAG, "use push token in HonorPushService");
            pushToken = HonorPushService.PUSH_TOKEN;
        }

        // Can be null or empty when the SDK gives nothing and no token was stored.
        return pushToken;
    }

    @Override
    public void resetData() {
        // After this, the fallback in getPushToken is skipped, and the next nonempty token passed
        // to HonorPushService.b differs from null and is reported.
        HonorPushService.setPushToken(null);
    }

    /**
     * 删除pushToken
     */
    @Override
    public boolean deletePushTokenReally() {
        try {
            Context context = Server.appInfo.get().getContext();
            // Only the SDK token is deleted; HonorPushService.PUSH_TOKEN keeps its value, so
            // getPushToken can still return it.
            HonorInstanceId.b(context).a();
            LogUtil.logInfo(TAG, "deletePushToken suc");
            return true;
        } catch (ApiException e) {
            LogUtil.logError(TAG, "deletePushToken pushtoken ApiException,e = " + e);
            return false;
        }
    }

    @Override
    @Nullable
    public PushMsgModel convertNotificationData(Intent intent) {
        // Returns null when the intent has no extras bundle.
        BaseBundle bundle = PUtils.getExtras(intent);
        if (bundle == null) {
            LogUtil.logInfo(TAG, "convertMsgModel: bundle is null");
            return null;
        }
        String content = bundle.getString("content");
        // Content is the only required field; the other extras may be absent and reach the builder
        // as null.
        if (TextUtils.isEmpty(content)) {
            LogUtil.logInfo(TAG, "convertMsgModel: content is null");
            return null;
        }
        String notifyID = bundle.getString("notifyID");
        String msgTime = bundle.getString("msgTime");
        String pushMsgId = bundle.getString("msgId");
        String type = bundle.getString("notifyType");
        String jumpUrl = bundle.getString("uri");
        return PushMsgModel.newBuilder()
            .setContent(content)
            .setMsgId(pushMsgId)
            .setNotifyId(notifyID)
            .setMsgTime(msgTime)
            .setNotifyType(type)
            .setUri(jumpUrl)
            .build();
    }
}
