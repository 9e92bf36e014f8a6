/*
 * Posts and cancels the message center's system notifications. showNotification and
 * showWeChatNotification each look up their channel, ChannelConfig.NORMAL_MSG or WECHAT_MSG. Each
 * then builds a notification whose tap action comes from createPendingIntent, posts it under tag
 * "" with the model's id, and keeps the builder in builders under that id. cancelNotification
 * parses a string id and clears it either through the Xiaomi push client service or through
 * NotificationManager. The NotificationManager is fetched once in the constructor and shared by
 * all methods.
 */
package com.hihonor.magichome.msgcenter.notification;

import android.app.ActivityOptions;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.hihonor.magichome.msgcenter.R;
import com.hihonor.magichome.push_api.IMiPushClientService;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.NumberUtils;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.melmerix.aroute_extension.service.ServiceImplManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 消息中心
 */
public class NotificationController {
    private static final String TAG = NotificationController.class.getSimpleName();
    /**
     * Used to build intents, resolve resources, load images and create builders for every
     * notification this controller posts.
     */
    public final Context context;

    /**
     * Set only when the NOTIFICATION_SERVICE lookup returns a NotificationManager; otherwise it
     * stays null.
     */
    public NotificationManager notificationManager;

    /**
     * Holds the last builder posted for each notification id; posting the same id again replaces
     * its entry.
     */
    public final Map<Integer, NotificationCompat.Builder> builders = new HashMap<>(1);

    /**
     * notification controller
     */
    public NotificationController(Context context) {
        this.context = context;
        Object systemService = context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (systemService instanceof NotificationManager) {
            notificationManager = ((NotificationManager) systemService);
        }
    }

    /**
     * 根据notificationId取消通知
     *
     * @param context the context
     * @param notificationId 通知id
     */
    public void cancelNotification(Context context, String notificationId) {
        if (TextUtils.isEmpty(notificationId)) {
            LogUtil.logWarn(TAG, "cancelNotification, invalid notificationId: empty");
            return;
        }
        // Any negative result, including the -1 passed as the fallback, stops here, so only ids of
        // zero or more are cancelled.
        int notificationIdInt = NumberUtils.parseInteger(notificationId, -1);
        if (notificationIdInt < 0) {
            LogUtil.logWarn(TAG, "cancelNotification, notificationId cast to integer fail");
            return;
        }
        try {
            boolean xiaomi = SysUtil.isXiaomi();
            // On Xiaomi devices where the push client service is available, the id is cleared
            // through that service and NotificationManager is not used. If the service lookup
            // returns null, cancellation falls through to NotificationManager.
            if (xiaomi) {
                IMiPushClientService iService = (IMiPushClientService) ServiceImplManager.inst()
                        .getService("/service/push/client/xiaomi");
                if (iService != null) {
                    iService.clearMiPushNotification(context, notificationIdInt);
                    return;
                }
            }
            // A notification is matched by tag and id together. The show methods post with tag "",
            // while one posted without a tag has tag null, so both are cancelled.
            notificationManager.cancel("", notificationIdInt);
            notificationManager.cancel(null, notificationIdInt);
        } catch (Exception exception) {
            LogUtil.logError(TAG, "cancelNotification, notificationId: "
                    + SecurityUtil.maskEdges(notificationId) + ", exception: "
                    + exception.getMessage());
        }
    }

    /**
     * Chooses the target from the inputs. A non-empty linkUrl becomes the intent data and is
     * routed to SchemeFilterActivity. Otherwise a non-empty action is sent to PushMsgRouteActivity
     * as the intent action. With neither, SchemeFilterActivity gets an intent with no data.
     * linkUrl wins when both are given, and bundleExtra is added in every case.
     */
    public final PendingIntent createPendingIntent(String linkUrl, Bundle bundleExtra, String action) {
        Intent newIntent = new Intent();
        if (!TextUtils.isEmpty(linkUrl)) {
            newIntent.setData(Uri.parse(linkUrl));
            newIntent.setComponent(new ComponentName(context,
                    "com.hihonor.magichome.route.activity.SchemeFilterActivity"));
        } else if (!TextUtils.isEmpty(action)) {
            newIntent.setComponent(new ComponentName(context,
                    "com.hihonor.magichome.messaging.push.activity.PushMsgRouteActivity"));
            newIntent.setAction(action);
        } else {
            newIntent.setComponent(new ComponentName(context,
                    "com.hihonor.magichome.route.activity.SchemeFilterActivity"));
        }
        if (bundleExtra != null) {
            newIntent.putExtras(bundleExtra);
        }

        PendingIntent pendingIntent;
        // From Android 14, the creator's permission to start an activity from the background is
        // granted explicitly through ActivityOptions. From Android 12, a mutability flag is
        // required, so FLAG_IMMUTABLE is set. Older versions use a one-shot intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            ActivityOptions activityOptions = ActivityOptions.makeBasic();
            activityOptions.setPendingIntentCreatorBackgroundActivityStartMode(
                    ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED);
            // The current time, cast to int, serves as the request code. Intents with the same
            // component and data therefore still get separate PendingIntents, instead of
            // FLAG_UPDATE_CURRENT overwriting the extras of an earlier one.
            pendingIntent = PendingIntent.getActivity(context,
                    (int) System.currentTimeMillis(), newIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE, activityOptions.toBundle());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(context,
                    (int) System.currentTimeMillis(), newIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            // FLAG_ONE_SHOT lets this PendingIntent be sent only once.
            pendingIntent = PendingIntent.getActivity(context,
                    (int) System.currentTimeMillis(), newIntent,
                    PendingIntent.FLAG_ONE_SHOT);
        }
        return pendingIntent;
    }

    /**
     * 通知栏消息展示的执行方法
     *
     * @param notificationModel 消息对象
     */
    public void showNotification(NotificationModel notificationModel) {
        if (notificationModel == null) {
            return;
        }
        int mCurrentNotificationId = notificationModel.getNotificationId();
        String notificationChannelId = ChannelConfig.NORMAL_MSG.channelId;
        // Returns without posting if the normal channel has not been created yet, for example
        // before ChannelManager.createChannels has run.
        NotificationChannel channel =
                notificationManager.getNotificationChannel(notificationChannelId);
        if (channel == null) {
            LogUtil.logInfo(TAG, "showNotification: notificationChannel is null");
            return;
        }
        channel.setImportance(NotificationManager.IMPORTANCE_HIGH);
        // Auto-cancel removes the notification when it is tapped, and VISIBILITY_SECRET hides it
        // on a secure lock screen. The model's category becomes the title and its text the body.
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context, notificationChannelId)
                .setAutoCancel(true)
                .setContentIntent(createPendingIntent(
                        notificationModel.getLinkUrl(),
                        notificationModel.getExtra(),
                        notificationModel.getAction())
                )
                .setContentTitle(notificationModel.getCategory())
                .setContentText(notificationModel.getText())
                .setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_MAX)
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                .setVisibility(Notification.VISIBILITY_SECRET);
        // An icon value of 0 means none was given, so the default icon is used; a notification
        // without a small icon cannot be posted.
        if (notificationModel.getIcon() != 0) {
            mBuilder.setSmallIcon(notificationModel.getIcon());
        } else {
            mBuilder.setSmallIcon(R.mipmap.ic_default_notification);
        }
        // The builder is recorded before posting. Tag "" with this id is the pair that
        // cancelNotification cancels.
        builders.put(mCurrentNotificationId, mBuilder);
        Notification notification = mBuilder.build();
        notificationManager.notify("", mCurrentNotificationId, notification);
    }

    /**
     * 微信通知栏消息展示的执行方法
     *
     * @param notificationModel 消息对象
     */
    public void showWeChatNotification(NotificationModel notificationModel) {
        LogUtil.logDebug(TAG, "showWeChatNotification NotificationModel:" + notificationModel);
        if (notificationModel == null) {
            return;
        }
        // Follows the same flow as showNotification but on the WeChat channel, with an optional
        // large image loaded before posting.
        String notificationChannelId = ChannelConfig.WECHAT_MSG.channelId;
        NotificationChannel channel =
                notificationManager.getNotificationChannel(notificationChannelId);
        if (channel == null) {
            LogUtil.logInfo(TAG, "showNotification: notificationChannel is null");
            return;
        }
        channel.setImportance(NotificationManager.IMPORTANCE_HIGH);
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context, notificationChannelId)
                .setAutoCancel(true)
                .setContentIntent(createPendingIntent(
                        notificationModel.getLinkUrl(),
                        notificationModel.getExtra(),
                        notificationModel.getAction())
                )
                .setContentTitle(notificationModel.getCategory())
                .setContentText(notificationModel.getText())
                .setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_MAX)
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                .setVisibility(Notification.VISIBILITY_SECRET);
        if (notificationModel.getIcon() != 0) {
            mBuilder.setSmallIcon(notificationModel.getIcon());
        } else {
            mBuilder.setSmallIcon(R.mipmap.ic_default_notification);
        }
        int mCurrentNotificationId = notificationModel.getNotificationId();
        //启动子线程异步加载大图
        if (!StringUtil.isNullOrEmpty(notificationModel.getImage())) {
            // With an image URL, the notification is posted only from the pool thread, after the
            // image loads. If loading or posting throws, the error is logged and nothing is
            // posted.
            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    // The image is checked again on the worker thread before it is loaded.
                    if (!TextUtils.isEmpty(notificationModel.getImage())) {
                        try {
                            FutureTarget<Bitmap> futureTarget = Glide.with(context)
                                    .asBitmap()
                                    .load(notificationModel.getImage())
                                    .submit();
                            // futureTarget.get() blocks this pool thread until the bitmap is ready
                            // or fails, which is why the load runs off the caller's thread.
                            Bitmap bitmap = futureTarget.get();
                            mBuilder.setLargeIcon(bitmap);
                            builders.put(mCurrentNotificationId, mBuilder);
                            Notification notification = mBuilder.build();
                            notificationManager.notify("", mCurrentNotificationId, notification);
                        } catch (Exception e) {
                            LogUtil.logError(TAG, e.getMessage());
                        }
                    }
                }
            });
        } else {
            // Without an image, the notification is posted immediately on the calling thread with
            // no large icon.
            builders.put(mCurrentNotificationId, mBuilder);
            Notification notification = mBuilder.build();
            notificationManager.notify("", mCurrentNotificationId, notification);
        }
    }
}
