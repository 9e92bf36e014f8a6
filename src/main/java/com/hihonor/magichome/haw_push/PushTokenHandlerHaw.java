/*
 * Handles push for the HMS channel. It fetches and deletes the push token through HmsInstanceId,
 * asks PushServer to report the token, and turns the extras of a notification intent into a
 * PushMsgModel. Token fetches on an instance are serialised by one lock. When a fetch throws or
 * returns nothing, the token that HWPushService stored from onNewToken is used instead. resetData
 * clears that stored token, so afterwards only a fresh fetch or a later onNewToken supplies one.
 */
package com.hihonor.magichome.haw_push;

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
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

import java.util.function.Function;

/**
 * 华为推送
 */
@ServiceImpl
public class PushTokenHandlerHaw implements IPushHandleService {

    private static final String TAG = "PushTokenHandlerHaw";
    /**
     * Passed together with TOKEN_SCOPE to both getToken and deleteToken.
     */
    public static final String HW_PUSH_APPID = "YOUR_HMS_APP_ID";
    private static final String TOKEN_SCOPE = "HCM";
    /**
     * Lock owned by this instance, so only one getToken call made through the same handler runs at
     * a time.
     */
    private final Object mLock = new Object();

    @Override
    public void init() {

    }

    @Override
    public void resetData() {
        // Setting null means the next onNewToken with any non-empty token counts as changed and is
        // reported.
        HWPushService.setPushToken(null);
    }

    @Override
    public void register(Function<String, String> getPwdFun) {
        // Registration here consists only of asking PushServer to report the token.
        PushServer.pushService.reportPushToken();
    }

    @Override
    public boolean deletePushTokenReally() {
        try {
            // Returns true only when deleteToken completes without ApiException. Only ApiException
            // is caught, so other exceptions propagate to the caller.
            HmsInstanceId.getInstance(Server.appInfo.get().getContext()).deleteToken(HW_PUSH_APPID, TOKEN_SCOPE);
            LogUtil.logInfo(TAG, "deletePushToken suc");
            return true;
        } catch (ApiException e) {
            LogUtil.logError(TAG, "deletePushToken pushtoken ApiException,e = " + e);
        }
        return false;
    }

    @Override
    public int getChannelType() {
        return 5;
    }

    @Override
    public String getPushToken() {
        String pushToken = null;
        try {
            Context context = Server.appInfo.get().getContext();
            LogUtil.logInfo(TAG, "getPushToken: start");
            synchronized (mLock) {
                // Blocking HMS call made while mLock is held. An ApiException skips straight to
                // the fallback below with pushToken still null.
                pushToken = HmsInstanceId.getInstance(context).getToken(HW_PUSH_APPID, TOKEN_SCOPE);
            }
            LogUtil.logInfo(TAG, "getPushToken: pushToken end. pushToken is empty: " + TextUtils.isEmpty(pushToken));
        } catch (ApiException e) {
            LogUtil.logError(TAG, "in getPushToken, e = " + e);
        }
        // Fallback case: if getToken threw or returned an empty value and HWPushService holds a
        // token from onNewToken, that stored token is returned. If both are empty, the value from
        // getToken is returned as it is, which may be null.
        if (TextUtils.isEmpty(pushToken) && !TextUtils.isEmpty(HWPushService.pushToken)) {
            LogUtil.logInfo(TAG, "use push token in HWPushService");
            pushToken = HWPushService.pushToken;
        }
        return pushToken;
    }

    @Override
    public boolean isSupportPush() {
        return true;
    }

    @Nullable
    @Override
    public PushMsgModel convertNotificationData(Intent intent) {
        // Missing extras end the conversion with null.
        BaseBundle extras = PUtils.getExtras(intent);
        if (extras == null) {
            LogUtil.logInfo(TAG, "convertMsgModel: bundle is null 1");
            return null;
        }
        String content = extras.getString("content");
        // content is the only required key. The other five extras may be absent and reach the
        // builder as null.
        if (TextUtils.isEmpty(content)) {
            LogUtil.logInfo(TAG, "convertMsgModel: content is null 1");
            return null;
        }
        String notifyId = extras.getString("notifyID");
        String msgTime = extras.getString("msgTime");
        String notifyType = extras.getString("notifyType");
        String uri = extras.getString("uri");
        String msgId = extras.getString("msgId");
        // Builds the model from the extras, including any that are null.
        return PushMsgModel.newBuilder()
                .content(content)
                .msgId(msgId)
                .notifyId(notifyId)
                .msgTime(msgTime)
                .notifyType(notifyType)
                .uri(uri).build();
    }

}
