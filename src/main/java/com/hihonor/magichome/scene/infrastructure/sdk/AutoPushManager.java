/*
 * Turns an auto-push JSON message into a system notification and reports each stage as an
 * analytics event. handleMessage runs processMessage, which validates the message and checks that
 * notifications are allowed, creating the "normalmessage" channel on first use. Only then does
 * dispatchByStyle post one of three layouts on that channel. Each notification carries
 * PendingIntents keyed by the same notification id: they open SchemeFilterActivity with the deep
 * link or, for the cancel button, broadcast to AutoPushReceiver. When processing fails or throws,
 * a negative show result is sent through SceneAbilityProxy on a pool thread.
 */
package com.hihonor.magichome.scene.infrastructure.sdk;

import android.app.ActivityOptions;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.hihonor.framework.common.SafeBase64;
import com.hihonor.magichome.R;
import com.hihonor.magichome.route.activity.SchemeFilterActivity;
import com.hihonor.magichome.scene.ability.SceneAbilityProxy;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Set;

public class AutoPushManager {
    private static final String TAG = AutoPushManager.class.getSimpleName();
    /**
     * Guards first creation of the singleton. instance is volatile, so the unlocked read in
     * getInstance sees a fully built object.
     */
    public static final Object lock = new Object();
    public static volatile AutoPushManager instance;
    public final Context context;
    /**
     * Accepted pushStyle values, matching the three branches of dispatchByStyle. It is built as an
     * anonymous HashSet subclass, hence its own serialVersionUID.
     */
    public static final Set<Integer> pushStyles = new HashSet<Integer>() {
        private static final long serialVersionUID = -4212231449181588573L;

        {
            add(1);
            add(2);
            add(3);
        }
    };

    public AutoPushManager(Context context) {
        this.context = context;
    }

    public static AutoPushManager getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    // Keeps the application context rather than the caller's, because the single
                    // instance outlives whatever component first asks for it.
                    instance = new AutoPushManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Any exception from processMessage counts as a failed show. So every invalid, disabled or
     * crashing message ends in a negative report, while a posted notification sends no report from
     * here.
     */
    public void handleMessage(String content) {
        boolean state = false;
        try {
            state = processMessage(content);
        } catch (Exception e) {
            LogUtil.logErrorWithThrowable(TAG, "handle auto push error", e);
        }
        LogUtil.logInfo(TAG, "handle auto push result " + state);
        if (!state) {
            // The failure report runs on the thread pool and parses the raw content again, so the
            // caller does not wait on SceneAbilityProxy.
            ThreadPoolManager.getInstance().execute(() -> notifyShowResult(content));
        }
    }

    public final boolean processMessage(String content) {
        AutoPushBean msg = GsonUtil.fromJson5(content, AutoPushBean.class);
        // The receive event is sent before the null check, so even unparsable content is counted,
        // with empty strings in place of the ids.
        trackEvent("050000100", "auto_push_receive_service_msg", msg == null ? "" :
            msg.getPushId(), msg == null ? "" : msg.getPushContentId(), null);
        if (msg == null) {
            LogUtil.logInfo(TAG,"msg null");
            return false;
        }
        String pushId = msg.getPushId();
        String pushName = msg.getPushName();
        String deepLink = msg.getDeepLink();
        String contentDesc = msg.getContentDesc();

        // Required fields are checked in this order and the first empty one ends processing.
        // pushContentId is not checked and may be null; it then appears as the text "null" in the
        // deep-link parameters.
        if (StringUtil.isNullOrEmpty(pushId)) {
            LogUtil.logInfo(TAG,"pushId null");
            return false;
        }
        if (StringUtil.isNullOrEmpty(pushName)) {
            LogUtil.logInfo(TAG,"pushName null");
            return false;
        }

        if (StringUtil.isNullOrEmpty(contentDesc)) {
            LogUtil.logInfo(TAG,"contentDesc null");
            return false;
        }

        if (StringUtil.isNullOrEmpty(deepLink)) {
            LogUtil.logInfo(TAG,"deepLink null");
            return false;
        }

        Integer pushStyle = msg.getPushStyle();
        if (pushStyle == null) {
            LogUtil.logInfo(TAG,"pushStyle null");
            return false;
        }

        // Rejects styles outside pushStyles, for example 4, before any notification work.
        if (!pushStyles.contains(pushStyle)) {
            LogUtil.logInfo(TAG,"pushStyle not support, pushStyle = " + pushStyle);
            return false;
        }

        boolean enable;
        // Must run before dispatchByStyle, because it creates the "normalmessage" channel that all
        // three show methods post to.
        enable = isNotificationEnabled();

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // 0 表示否， 1 表示是
        params.put("flag", enable ? "1" : "0");
        trackEvent("050000101", "auto_push_notification_enable",
            msg.getPushId(), msg.getPushContentId(), params);
        if (!enable) {
            LogUtil.logInfo(TAG,"notification not open");
            return false;
        }

        // The show event reuses params, so at this point it always carries flag "1".
        trackEvent("050000102", "auto_push_notification_show",
            msg.getPushId(), msg.getPushContentId(), params);
        return dispatchByStyle(msg, pushStyle);
    }

    /**
     * Returns true for any style, even one with no branch. processMessage calls it only after the
     * pushStyles check.
     */
    public final boolean dispatchByStyle(AutoPushBean msg, int pushStyle) {
        if(pushStyle == 1) {
            showNormalNotification(msg);
        } else if (pushStyle == 2) {
            showButtonNotification(msg);
        } else if(pushStyle == 3) {
            showCustomNotification(msg);
        }
        return true;
    }

    public final void showNormalNotification(AutoPushBean msg) {
        String pushName = msg.getPushName();
        String contentDec = msg.getContentDesc();
        NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
        // The id is the current time in milliseconds cast to int, so it can be negative. It is
        // also the base of every PendingIntent request code for this notification.
        int id = (int) System.currentTimeMillis();
        Notification notification = new NotificationCompat.Builder(context, "normalmessage")
                .setContentText(contentDec)
                .setAutoCancel(true)
                .setShowWhen(true)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(buildContentIntent(msg, false, id))
                .setContentTitle(pushName)
                .setSmallIcon(R.mipmap.ic_launcher_magichome)
                .build();
        notificationManager.notify(id, notification);
    }

    public final void showButtonNotification(AutoPushBean msg) {
        String pushName = msg.getPushName();
        String contentDec = msg.getContentDesc();
        NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
        int id = (int) System.currentTimeMillis();

        // Same as the plain style plus two action buttons. The cancel button broadcasts to
        // AutoPushReceiver. The confirm button opens the deep link with the
        // is_auto_push_action_button extra set to true.
        Notification notification = new NotificationCompat.Builder(context, "normalmessage")
                .setContentText(contentDec)
                .setAutoCancel(true)
                .setShowWhen(true)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(buildContentIntent(msg, false, id))
                .setContentTitle(pushName)
                .setSmallIcon(R.mipmap.ic_launcher_magichome)
                .addAction(R.mipmap.ic_launcher_magichome, context.getString(R.string.auto_push_cancel),
                        buildCancelIntent(msg, id))
                .addAction(R.mipmap.ic_launcher_magichome, context.getString(R.string.auto_push_confirm),
                        buildContentIntent(msg, true, id))
                .build();
        notificationManager.notify(id, notification);
    }

    public final void showCustomNotification(AutoPushBean msg) {
        String pushName = msg.getPushName();
        String contentDec = msg.getContentDesc();
        NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
        int id = (int) System.currentTimeMillis();
        // The collapsed view is replaced by layout_custom_auto_push_style_3, filled with title and
        // content. Only its btn_check gets the action-button intent; tapping elsewhere uses the
        // body content intent set below.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_custom_auto_push_style_3);
        remoteViews.setTextViewText(R.id.tv_title, pushName);
        remoteViews.setTextViewText(R.id.tv_content, contentDec);

        remoteViews.setOnClickPendingIntent(R.id.btn_check, buildContentIntent(msg, true, id));

        Notification notification = new NotificationCompat.Builder(context, "normalmessage")
                .setContentText(contentDec)
                .setAutoCancel(true)
                .setShowWhen(true)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(buildContentIntent(msg, false, id))
                .setContentTitle(pushName)
                .setSmallIcon(R.mipmap.ic_launcher_magichome)
                .setCustomContentView(remoteViews)
                .build();
        notificationManager.notify(id, notification);
    }
    /**
     * Builds the activity PendingIntent that opens SchemeFilterActivity. It carries the
     * notification id, whether an action button was pressed, and the whole message as JSON.
     */
    public final PendingIntent buildContentIntent(AutoPushBean msg, boolean isActionClicked, int id) {
        Intent intent = new Intent();
        intent.putExtra("notification_id", id);
        intent.putExtra("is_auto_push_action_button", isActionClicked);
        intent.putExtra("key_auto_push_data", GsonUtil.toJson5(msg));
        if(msg != null && StringUtil.isNotEmpty(msg.getDeepLink())) {
            // channel_source is "zdhpush.<pushId>.<pushContentId>..0" Base64-encoded with every
            // '=' removed. For example, pushId p1 and pushContentId c2 give the plain text
            // zdhpush.p1.c2..0 before encoding.
            String channelSource = SafeBase64.encodeToString(("zdhpush." + msg.getPushId() + "." + msg.getPushContentId() + "..0").getBytes(StandardCharsets.UTF_8), 2).replaceAll("=", "");
            // Parameters are appended with '&', so the deep link is expected to already contain a
            // query string.
            Uri data = Uri.parse(msg.getDeepLink() + "&channel_source=" + channelSource + "&auto_push_push_id=" + msg.getPushId() + "&auto_push_push_content_id=" + msg.getPushContentId());
            intent.setData(data);
        }
        intent.setComponent(new ComponentName(context, SchemeFilterActivity.class));
        PendingIntent contentPendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            ActivityOptions options = ActivityOptions.makeBasic()
                    .setPendingIntentCreatorBackgroundActivityStartMode(
                            ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED
                    );
            // The request code is id + 1 for action buttons and id + 2 for body taps. This keeps
            // the two PendingIntents of one notification distinct, so FLAG_UPDATE_CURRENT cannot
            // overwrite one with the other's extras. From Android 14 the creator also allows the
            // background activity start.
            contentPendingIntent = PendingIntent.getActivity(context, id + (isActionClicked ? 1 : 2), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE, options.toBundle());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            contentPendingIntent = PendingIntent.getActivity(context, id + (isActionClicked ? 1 : 2), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            // Below Android 12 the intent is created with only FLAG_ONE_SHOT, so it fires once.
            contentPendingIntent = PendingIntent.getActivity(context, id + (isActionClicked ? 1 : 2), intent, PendingIntent.FLAG_ONE_SHOT);
        }
        return contentPendingIntent;
    }

    public final PendingIntent buildCancelIntent(AutoPushBean msg, int id) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(context, AutoPushReceiver.class));
        intent.putExtra("notification_id", id);
        intent.putExtra("key_auto_push_data", GsonUtil.toJson5(msg));
        // Uses id itself as the request code. It cannot clash with the content intents, because it
        // is a broadcast PendingIntent rather than an activity one.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.getBroadcast(context, id, intent, 67108864 | 134217728) : PendingIntent.getBroadcast(context, id, intent, 134217728);
    }

    /**
     * Returns true only when the app's notifications are on, the "normalmessage" channel exists
     * and its importance is not 0. A missing channel is created first and then read back from the
     * system.
     */
    public final boolean isNotificationEnabled() {
        NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
        String channelID = "normalmessage";
        NotificationChannel notificationChannel = notificationManager.getNotificationChannel(channelID);
        if (notificationChannel == null) {
            notificationChannel = new NotificationChannel(channelID, context.getString(R.string.normal_msg_title), 3);
            notificationChannel.setDescription(context.getString(R.string.normal_msg_decs));
            notificationManager.createNotificationChannel(notificationChannel);
            notificationChannel = notificationManager.getNotificationChannel(channelID);
        }
        return NotificationManagerCompat.from(context).areNotificationsEnabled() && notificationChannel != null && notificationChannel.getImportance() != 0;
    }

    public final void notifyShowResult(String content) {
        try {
            AutoPushBean msg = GsonUtil.fromJson5(content, AutoPushBean.class);
            if (msg != null) {
                // Only a parsable message is reported. The result sent is always false, because
                // this runs only after a failed show.
                SceneAbilityProxy.getInstance(context).notifyAutoPushShowResult(context,msg.getPushId(), false);
            }
        } catch (Exception e) {
            LogUtil.logErrorWithThrowable(TAG, "notifyAutoPushShowResult error", e);
        }
    }

    /**
     * Builds an ordered map with eventTag, eventDesc, pushId and pushContentId first, then appends
     * params. Entries in params replace any of these keys with the same name, and a null params
     * adds nothing.
     */
    public void trackEvent(String eventTag, String eventDesc, String pushId, String pushContentId, LinkedHashMap<String, String> params) {

        LinkedHashMap<String, String> mParams = new LinkedHashMap<>();
        mParams.put("eventTag", eventTag);
        mParams.put("eventDesc", eventDesc);
        mParams.put("pushId", pushId);
        mParams.put("pushContentId", pushContentId);
        if (params != null) {
            mParams.putAll(params);
        }
        HAUtil.reportEvent880010100(mParams);
    }
}
