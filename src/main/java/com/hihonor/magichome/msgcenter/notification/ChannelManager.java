/*
 * Registers the app's notification channels with NotificationManager from ChannelConfig entries,
 * and can remove the scene-execution channel by its id. createChannels decides which channels
 * exist: a push channel flag and a package-variant check gate the system, scene, market, video
 * call and device channels, while the WeChat and normal channels are created on every call.
 * Regular channels get default importance and the WeChat channel gets high importance.
 * NotificationController posts nothing when its normal or WeChat channel is absent, so these
 * channels must be created before notifications are shown.
 */
package com.hihonor.magichome.msgcenter.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import com.hihonor.magichome.messaging.push.PushDataUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PackageUtils;

/**
 * 消息中心
 *
 */
public class ChannelManager {

    private static final String TAG = "ChannelManager";

    /**
     * create channel
     */
    public static void createChannels(Context context) {
        int tag = PushDataUtil.getDeviceCloudPushChannel();
        LogUtil.logInfo(TAG, "createCommon: deviceCloudPushChannel " + tag);
        // Only a flag value of exactly 1 creates the device channel and, when the package is not a
        // variant, the system, scene, market, video call and WeChat channels; any other value
        // skips all of them.
        if (tag == 1) {
            if (!PackageUtils.isPackageVariant()) {
                createChannelFromConfig(context, ChannelConfig.SYSTEM_MSG);
                createChannelFromConfig(context, ChannelConfig.SCENE_MSG);
                createChannelFromConfig(context, ChannelConfig.MARKET_MSG);
                createChannelFromConfig(context, ChannelConfig.VIDEO_CALL);
                createWeChatChannelFromConfig(context, ChannelConfig.WECHAT_MSG);
            }
            createChannelFromConfig(context, ChannelConfig.DEVICE_MSG);
        }
        // These two calls sit outside the flag branch, so the WeChat and normal channels are
        // created whatever the flag or variant is.
        createWeChatChannelFromConfig(context, ChannelConfig.WECHAT_MSG);
        createChannelFromConfig(context, ChannelConfig.NORMAL_MSG);

    }

    /**
     * Create a new notification channel
     *
     * @param context the context
     * @param config  the configuration for the channel
     */
    public static void createChannelFromConfig(Context context, ChannelConfig config) {
        // Title and description are resolved from string resources through the given Context, so
        // they follow that Context's locale.
        createCommonChannel(context, config.channelId, context.getString(config.titleResId),
                context.getString(config.descResId));
    }

    public static void createCommonChannel(Context context,
                                           String channelId,
                                           String name,
                                           String description) {
        LogUtil.logInfo(TAG, "createCommon: name " + name);
        // IMPORTANCE_DEFAULT lets notifications make sound without appearing as a heads-up; the
        // WeChat channel uses IMPORTANCE_HIGH instead.
        NotificationChannel notificationChannel = new NotificationChannel(channelId, name,
                NotificationManager.IMPORTANCE_DEFAULT);
        notificationChannel.setDescription(description);

        NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
        // Creating a channel with an id that already exists does not add a second channel; the
        // system keeps one channel per id, so repeated calls are harmless.
        notificationManager.createNotificationChannel(notificationChannel);
    }

    public static void createWeChatChannel(Context context,
                                           String channelId,
                                           String name,
                                           String description) {
        LogUtil.logInfo(TAG, "createWeChat: name " + name);
        // IMPORTANCE_HIGH lets notifications on this channel make sound and appear as heads-up.
        NotificationChannel notificationChannel = new NotificationChannel(channelId, name,
                NotificationManager.IMPORTANCE_HIGH);
        notificationChannel.setDescription(description);

        NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
        notificationManager.createNotificationChannel(notificationChannel);
    }

    /**
     * 微信渠道
     *
     * @param context the context
     * @param config  the configuration for the channel
     */
    public static void createWeChatChannelFromConfig(Context context, ChannelConfig config) {
        createWeChatChannel(context, config.channelId, context.getString(config.titleResId),
                context.getString(config.descResId));
    }

    /**
     * 删除情景执行消息渠道
     *
     * @param context the context
     */
    public static void deleteSceneExecuteChannel(Context context) {
        NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
        // Removes the channel by the same id that ChannelConfig.SCENE_EXECUTE_MSG defines.
        notificationManager.deleteNotificationChannel("scene_execute_msg");
    }
}
