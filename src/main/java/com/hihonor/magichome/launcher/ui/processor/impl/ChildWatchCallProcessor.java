/*
 * Caches one widget card's device, index, type and style, then builds PendingIntents for that
 * card's phone, video and default actions through the launcher card service. setData must run
 * before any getter, since every getter reads liteDevice, cardIndex, cardStyle and cardType; a
 * null cardType makes cardType.name() throw. Each getter looks the service up by key on every call
 * and returns null when it is not registered.
 */
package com.hihonor.magichome.launcher.ui.processor.impl;

import android.app.PendingIntent;
import android.content.Context;

import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.widget_api.ILauncherCardOutService;
import com.hihonor.magichome.widget_api.LCardType;
import com.hihonor.magichome.widget_api.bean.LiteDevice;
import com.melmerix.aroute_extension.service.ServiceImplManager;

public class ChildWatchCallProcessor {

    private static final String TAG = "ChildWatchCallProcessor";

    /**
     * 缓存的卡片数据
     */
    public Context context;

    public LiteDevice liteDevice;

    public int cardIndex;

    public LCardType cardType;

    public int cardStyle;

    /**
     * 缓存数据
     */
    public void setData(Context contextParam, LiteDevice liteDeviceParam, int cardIndexParam,
                        LCardType cardTypeParam, int style) {
        liteDevice = liteDeviceParam;
        context = contextParam;
        cardIndex = cardIndexParam;
        cardType = cardTypeParam;
        cardStyle = style;
        LogUtil.logInfo(TAG, "deviceLog_watch desk card setData");
        if (liteDevice != null) {
            LogUtil.logDebug(TAG, "mLiteDevice DeviceType:" + liteDevice.getDeviceType()
                    + ",devType:" + liteDevice.getDevType());
        }
    }

    /**
     * 获得电话按钮的PendingIntent
     */
    public PendingIntent getPhonePendingIntent() {
        return getPendingIntent("phone");
    }

    /**
     * 获得摄像机按钮的PendingIntent
     */
    public PendingIntent getVideoPendingIntent() {
        return getPendingIntent("video");
    }

    /**
     * 获得默认的PendingIntent
     */
    public PendingIntent getDefaultPendingIntent() {
        // Uses the same lookup as getPendingIntent but calls the service overload that takes no
        // button type string.
        ILauncherCardOutService iLauncherCardService =
                (ILauncherCardOutService) ServiceImplManager.inst().getService("Widget_ILauncherCardOutService");
        if (iLauncherCardService == null) {
            return null;
        }
        return iLauncherCardService.getPendingIntentStartPlugin(Server.appInfo.get().getContext(), liteDevice, cardIndex, cardStyle, cardType.name());
    }

    /**
     * 获得按钮的PendingIntent
     */
    public final PendingIntent getPendingIntent(String type) {
        ILauncherCardOutService iLauncherCardService =
                (ILauncherCardOutService) ServiceImplManager.inst().getService("Widget_ILauncherCardOutService");
        if (iLauncherCardService == null) {
            return null;
        }
        // The context handed to the service comes from Server.appInfo, not from the cached context
        // field.
        return iLauncherCardService.getPendingIntentStartPlugin(
                Server.appInfo.get().getContext(), liteDevice, cardIndex, cardStyle, cardType.name(), type);
    }
}
