/*
 * Push channel service for the Xiaomi push SDK. register looks up the app key through the supplied
 * function and passes the context, app id and key to MiPushClient. The token itself is stored by
 * XiaoMiPushMessageReceiver, read back through getPushToken and cleared by resetData.
 * convertNotificationData takes the MiPushMessage from an intent's key_message extra and parses
 * its JSON content into a PushMsgModel, returning null when nothing usable is found.
 */
package com.hihonor.magichome.xiaomi_push;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.push_api.IPushHandleService;
import com.hihonor.magichome.push_api.PUtils;
import com.hihonor.magichome.push_api.PushMsgModel;
import com.hihonor.magichome.utils.LogUtil;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.util.function.Function;

/**
 * 小米push 服务类。
 */
@ServiceImpl
public class PushTokenHandlerXiaoMi implements IPushHandleService {
    public static final String XIAOMI_PUSH_APPID = "XIAOMI_PUSH_APP_ID_PLACEHOLDER";
    public static final String XIAOMI_PUSH_APPKEY = "XIAOMI_PUSH_APPKEY";
    private static final String TAG = "PushTokenHandlerXiaoMi";

    @Override
    public void register(final Function<String, String> f) {
        LogUtil.logInfo(TAG, "registerPushOnXiaoMi()");
        // f maps the constant's name to its configured value; a null or empty result skips the SDK
        // call and only logs.
        String appKey = f.apply(XIAOMI_PUSH_APPKEY);
        if (!TextUtils.isEmpty(appKey)) {
            MiPushClient.K(Server.appInfo.get().getContext(),
                XIAOMI_PUSH_APPID, appKey);
        } else {
            LogUtil.logInfo(TAG, "in registerPushOnXiaoMi, key is null");
        }
    }

    @Override
    public boolean deletePushTokenReally() {

        // Reports true once the SDK call returns; if that call throws, the exception leaves this
        // method instead.
        MiPushClient.i0(Server.appInfo.get().getContext());
        LogUtil.logInfo(TAG, "deletePushToken suc");
        return true;
    }

    @Override
    public boolean isSupportPush() {
        return true;
    }

    @Override
    public int getChannelType() {
        return 2;
    }

    @Override
    public void resetData() {
        // Clears the static token the receiver keeps, so getPushToken returns null until the next
        // successful register result.
        XiaoMiPushMessageReceiver.setPushToken(null);
    }

    @Override
    public void init() {

    }

    @Nullable
    @Override
    public PushMsgModel convertNotificationData(Intent extra) {
        // The extra must be a MiPushMessage; null or any other type gives a null result.
        Object object = PUtils.getSerializableExtraSafe(extra, "key_message");
        if (object instanceof MiPushMessage) {
            String pushContent = ((MiPushMessage) object).getContent();
            LogUtil.logDebug(TAG, "convertMsgModel: miPushMessage content:" + pushContent);
            return parseContentToMsgModel(pushContent);
        } else {
            return null;
        }
    }

    @Override
    public String getPushToken() {
        return XiaoMiPushMessageReceiver.mPushToken;
    }

    private PushMsgModel parseContentToMsgModel(String pushContent) {
        // Null or empty content returns null before Gson is used.
        if (TextUtils.isEmpty(pushContent)) {
            LogUtil.logInfo(TAG, "parseContentToMsgModel: content is null");
            return null;
        }
        PushMsgModel pushMsgModel = null;
        // Malformed JSON throws JsonSyntaxException, which is logged and leaves the result null.
        try {
            // 解析推送消息的内容
            pushMsgModel = new Gson().fromJson(pushContent, PushMsgModel.class);
        } catch (JsonSyntaxException e) {
            LogUtil.logErrorWithThrowable(TAG, "parseContentToMsgModel: JsonSyntaxException ", e);
        }
        return pushMsgModel;
    }
}
