/*
 * Declares a push channel handler, found by PATH. It registers through a string callback, exposes
 * its token and channel type, converts notification Intents into PushMsgModels or null, and resets
 * its data.
 */
package com.hihonor.magichome.push_api;

import android.content.Intent;

import androidx.annotation.Nullable;

import com.melmerix.aroute_extension.service.IService;

import java.util.function.Function;

public interface IPushHandleService extends IService {
    String PATH = "/service/push/token/handle";

    boolean deletePushTokenReally();

    int getChannelType();

    String getPushToken();

    void init();

    boolean isSupportPush();

    void register(Function<String, String> function);

    @Nullable
    PushMsgModel convertNotificationData(Intent intent);

    void resetData();
}
