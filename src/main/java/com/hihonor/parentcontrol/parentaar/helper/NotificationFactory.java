/*
 * Builds and posts system notifications: plain alerts with or without a tag, alerts with a tap
 * intent, an unbind request with agree and disagree buttons routed to LocationOperateService, and
 * the foreground notification of a location service. Every build goes through
 * createChannelBuilder, which creates a high-importance channel on first use in the process and
 * then sets a static flag so later builds skip that step. Each notification gets a launcher icon
 * chosen by comparing the running app's package name with a fixed value, a big-text style and
 * auto-cancel. Posting and cancelling identify a notification by its id plus an optional tag, so
 * cancelling needs the same pair that was used to post.
 */
package com.hihonor.parentcontrol.parentaar.helper;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.drawable.Icon;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.hihonor.parentcontrol.parentaar.AppContextHolder;
import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.datastructure.NotificationDataBean;
import com.hihonor.parentcontrol.parentaar.service.LocationOperateService;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.common.CommonUtils2;
import com.hihonor.parentcontrol.parentaar.tools.display.ImageUtils;

/**
 * 本地消息通知框架通用类
 */
public class NotificationFactory {
    private static final String TAG = "NotificationFactory";

    /**
     * Set only after the channel setup below has run; being static, it lasts for the process, so a
     * new process repeats the delete-and-create step once.
     */
    private static boolean channelCreated = false;

    /**
     * 发送通知
     *
     * @param context context
     * @param id      id
     * @param title   title
     * @param titleInfo   titleInfo
     */
    public static void sendNotification2(Context context, int id, String title, String titleInfo) {
        if (context == null) {
            Logger2.error(TAG, "sendNotification() -> context is null");
            return;
        }
        // Passes a null tag, so the notification is keyed by id alone and is removed by
        // cancelNotification2 with a null tag and the same id.
        sendTaggedNotification(context, null, id, title, titleInfo);
    }

    /**
     * 显示标签的通知
     *
     * @param context  context
     * @param tag      标签
     * @param id       id
     * @param titleRes 通知栏内容 title
     * @param info     通知栏详细内容
     */
    public static void sendTaggedNotification(Context context, String tag,
                                              int id, String titleRes, String info) {
        if (context == null) {
            Logger2.error(TAG, "sendNotification() -> context is null");
            return;
        }
        // Always built as heads-up, which adds maximum priority and default vibration.
        Notification notificationRef = buildNotification(context, titleRes, info, true);
        NotificationManager nm =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // With a tag, the pair of tag and id identifies the notification: the same id under two
        // tags shows two entries, and posting again with the same pair replaces the earlier one.
        if (tag == null) {
            nm.notify(id, notificationRef);
        } else {
            nm.notify(tag, id, notificationRef);
        }
    }

    /**
     * 显示包含代理意图的标签通知
     *
     * @param context               context
     * @param tag                   标签
     * @param id                    id
     * @param titleRes              通知栏内容 title
     * @param info                  通知栏详细内容
     * @param startSignInPendIntent 代理 Intent
     */
    public static void sendTaggedNotificationWithIntent(Context context, String tag,
                                                        int id, String titleRes, String info,
                                                        PendingIntent startSignInPendIntent) {
        if (context == null) {
            Logger2.error(TAG, "sendNotification() -> context is null");
            return;
        }
        Notification notificationRef = buildNotification(context, titleRes, info, true);
        // A null intent leaves the notification without any tap action.
        if (startSignInPendIntent != null) {
            notificationRef.contentIntent = startSignInPendIntent;
        }
        NotificationManager nm =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (tag == null) {
            nm.notify(id, notificationRef);
        } else {
            nm.notify(tag, id, notificationRef);
        }
    }

    /**
     * 取消通知
     *
     * @param context context
     * @param tag     标签
     * @param id      id
     */
    public static void cancelNotification2(final Context context, final String tag, final int id) {
        if (context == null) {
            Logger2.error(TAG, "cancelNotification() -> context is null");
            return;
        }
        NotificationManager nm =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The branch must match how the notification was posted; an id-only cancel does not remove
        // a notification that was posted with a tag.
        if (tag == null) {
            nm.cancel(id);
        } else {
            nm.cancel(tag, id);
        }
    }

    /**
     * 生成并弹出通知
     *
     * @param context  context
     * @param titleRes title
     * @param info     通知栏详细内容
     * @param dataBean 关联弹框数据结构
     */
    public static void notifyUnBindAction(Context context, String titleRes, String info,
            NotificationDataBean dataBean) {
        if (context == null) {
            Logger2.error(TAG, "notifyUnBindActionNotification() -> context is null");
            return;
        }
        // The fixed id 1006 is the notification id and is also copied into each button intent as
        // extra_notify_id.
        Notification notificationRef = buildUnBindActionNotification(
                context, titleRes, info, 1006,
                dataBean, true);
        NotificationManager nm =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // No tag is used and the id is fixed, so a new unbind request replaces one that is still
        // showing.
        nm.notify(1006, notificationRef);
    }

    /**
     * Takes the base notification from createBuilder and adds two buttons, disagree at index 0 and
     * agree at index 1, each backed by a service PendingIntent that carries the same request data
     * under a different action.
     */
    private static Notification buildUnBindActionNotification(Context context, String titleRes,
                                             String info, int notifyId,
                                             NotificationDataBean notificationDataBean,
                                             boolean isHeadsUp) {
        int drawable;
        // The regular launcher icon is used when the running app's package name equals the fixed
        // value and the alternate icon otherwise; createBuilder and buildNotification repeat this
        // same rule.
        if ("com.hihonor.parentcontrol.parent".equals(
                CommonUtils2.getAppPackageName(AppContextHolder.getContext()))) {
            drawable = R.drawable.ic_launcher;
        } else {
            drawable = R.drawable.ic_launcher_ai_space;
        }
        // Both buttons share the single icon built on the next line.
        Notification.Action[] actions = new Notification.Action[2];
        Icon icon = ImageUtils
                .drawableToIcon(context.getResources().getDrawable(drawable));
        Notification.Builder builder = createBuilder(context, titleRes, info, isHeadsUp);
        // The two intents differ only in action; because the action takes part in PendingIntent
        // matching, they stay two distinct PendingIntents even though both use request code 0.
        PendingIntent intentLeft = createActionIntent(context, notificationDataBean,
                notifyId, "action_disagree_unbind_req");
        actions[0] = createAction(icon, context.getResources()
                .getString(R.string.btn_disagree), intentLeft);
        PendingIntent intentRight = createActionIntent(context, notificationDataBean,
                notifyId, "action_agree_unbind_req");
        actions[1] = createAction(icon, context.getResources()
                .getString(R.string.btn_agree), intentRight);
        // Actions are added in array order, so disagree appears before agree.
        addActions(builder, actions);
        return builder.build();
    }


    /**
     * Returns an unbuilt builder so that actions can still be added; unlike buildNotification, it
     * sets the ticker only for heads-up and sets no big-content title.
     */
    private static Notification.Builder createBuilder(Context context, String titleRes,  String info,
                                                      boolean isHeadsUp) {
        Notification.Builder builder = createChannelBuilder(context);
        builder.setContentTitle(titleRes);
        // A null info skips the collapsed text, while bigText below still receives the same value.
        if (info != null) {
            builder.setContentText(info);
        }
        int drawable;
        if ("com.hihonor.parentcontrol.parent".equals(
                CommonUtils2.getAppPackageName(AppContextHolder.getContext()))) {
            drawable = R.drawable.ic_launcher;
        } else {
            drawable = R.drawable.ic_launcher_ai_space;
        }
        builder.setSmallIcon(ImageUtils.drawableToIcon(
                context.getResources().getDrawable(drawable)));
        Notification.BigTextStyle bigTextStyle = new Notification.BigTextStyle();
        bigTextStyle.bigText(info);
        builder.setStyle(bigTextStyle);
        // On API 26 and later the channel importance, not this priority, decides whether the
        // notification pops up.
        if (isHeadsUp) {
            builder.setPriority(Notification.PRIORITY_MAX);
            builder.setTicker(titleRes);
            builder.setDefaults(Notification.DEFAULT_VIBRATE);
        }
        // The notification is dismissed when the user taps its body.
        builder.setAutoCancel(true);
        return builder;
    }

    /**
     * Builds an explicit service intent to LocationOperateService carrying the given action; the
     * request data and extra_notify_id are added only when dataBean is non-null.
     */
    private static PendingIntent createActionIntent(Context context, NotificationDataBean dataBean,
                                            int notifyId, String action) {
        Intent intent = new Intent(context, LocationOperateService.class);
        if (dataBean != null) {
            intent.putExtra("userName", dataBean.getUsrName());
            intent.putExtra("userId", dataBean.getUsrID());
            intent.putExtra("imId", dataBean.getImId());
            intent.putExtra("extra_times", dataBean.getNotifyTimes());
            intent.putExtra("extra_notify_orig_content", dataBean.getNotifyContent());
            intent.putExtra("extra_notify_id", notifyId);
        }
        // Limits delivery to this app's own package.
        intent.setPackage(context.getPackageName());
        intent.setAction(action);
        // FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent, so the
        // data of the latest request for the same action wins; FLAG_IMMUTABLE stops the intent
        // from being filled in later.
        PendingIntent pi = PendingIntent.getService(context, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return pi;
    }


    private static Notification.Action createAction(Icon icon, String title, PendingIntent intent) {
        Notification.Action actionLeft = new Notification.Action.Builder(
                icon, title, intent).build();
        return actionLeft;
    }

    /**
     * Appends each action in the given order and returns the same builder instance it received.
     */
    private static Notification.Builder addActions(Notification.Builder builder,
                                               Notification.Action... actions) {
        for (Notification.Action a : actions) {
            builder.addAction(a);
        }
        return builder;
    }

    /**
     * Returns a builder bound to the high_level_channel, first creating that channel if this
     * process has not done so yet.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private static Notification.Builder createChannelBuilder(Context context) {
        if (!channelCreated) {
            // Setup runs and the flag is set only when the system service is a
            // NotificationManager; otherwise the next call tries again.
            if (context.getSystemService(Context.NOTIFICATION_SERVICE)
                    instanceof NotificationManager) {
                NotificationManager notificationManager = (NotificationManager)
                        context.getSystemService(Context.NOTIFICATION_SERVICE);
                // Removes any channel and channel group stored under the fixed package-style id
                // before the new channel is created.
                notificationManager.deleteNotificationChannel(
                        "com.hihonor.parentcontrol.parent");
                notificationManager.deleteNotificationChannelGroup(
                        "com.hihonor.parentcontrol.parent");
                // IMPORTANCE_HIGH lets posts on this channel appear as heads-up; the user sees the
                // app name as the channel name.
                notificationManager.createNotificationChannel(new NotificationChannel(
                        "high_level_channel",
                        context.getResources().getString(R.string.app_name),
                        NotificationManager.IMPORTANCE_HIGH));
                channelCreated = true;
            }
        }
        // setChannelId overrides the id given to the constructor, so notifications end up on
        // high_level_channel.
        return new Notification.Builder(context, "com.hihonor.parentcontrol.parent")
                .setChannelId("high_level_channel");
    }


    /**
     * Builds a finished notification; unlike createBuilder, it always sets the ticker and
     * big-content title to the title, and heads-up adds only priority and vibration.
     */
    private static Notification buildNotification(Context context, String titleRes,
                                                  String info, boolean isHeadsUp) {
        Notification.Builder builder = createChannelBuilder(context);
        builder.setContentTitle(titleRes);
        if (info != null) {
            builder.setContentText(info);
        }
        int drawable;
        if ("com.hihonor.parentcontrol.parent".equals(
                CommonUtils2.getAppPackageName(AppContextHolder.getContext()))) {
            drawable = R.drawable.ic_launcher;
        } else {
            drawable = R.drawable.ic_launcher_ai_space;
        }
        builder.setSmallIcon(ImageUtils.drawableToIcon(
                context.getResources().getDrawable(drawable)));
        if (isHeadsUp) {
            builder.setPriority(Notification.PRIORITY_MAX);
            builder.setDefaults(Notification.DEFAULT_VIBRATE);
        }
        builder.setTicker(titleRes);
        Notification.BigTextStyle bigTextStyle = new Notification.BigTextStyle();
        // The expanded view repeats the title above the full info text.
        bigTextStyle.setBigContentTitle(titleRes);
        bigTextStyle.bigText(info);
        builder.setStyle(bigTextStyle);
        builder.setAutoCancel(true);
        return builder.build();
    }

    /**
     * 定位后台服务启动前台服务
     *
     * @param locateService locateService
     * @param titleRes      通知栏内容 title
     * @param info          通知栏详细内容
     */
    public static void startForegroundNotification(Service locateService,
                                                   String titleRes, String info) {
        // Nothing starts when the service is null or when either coarse or fine location
        // permission is missing; the log line is the only sign of this.
        if (locateService == null) {
            Logger2.error(TAG, "startForeground() -> service is null");
            return;
        }
        if (locateService.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                || locateService.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            Logger2.error(TAG, "startForeground() -> permission is not granted");
            return;
        }
        // From API 34 startForeground must be given the service type, here location; both branches
        // post the same non-heads-up notification under the fixed id 1000.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            Notification notification = buildNotification(locateService, titleRes, info, false);
            locateService.startForeground(1000, notification,
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION);
        } else {
            Notification notification = buildNotification(locateService, titleRes, info, false);
            locateService.startForeground(1000, notification);
        }
    }
}
