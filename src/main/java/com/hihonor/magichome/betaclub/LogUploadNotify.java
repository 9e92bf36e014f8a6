/*
 * Shows and updates the progress notification for a device log upload and ties the upload's end to
 * DeviceLogUploadManager.release. createNotification sets up the channel, posts a 0% notification,
 * stores its builder, then registers uploadCallback with the manager, retrying on a main-thread
 * handler while the service is not yet bound. onProgress rewrites the notification text with the
 * percent. Success, failure and not-supported all call release, which in turn calls
 * cancelNotification here. The instance is created lazily with double-checked locking on a
 * volatile field.
 */
package com.hihonor.magichome.betaclub;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import com.hihonor.magichome.feedback.R;
import com.hihonor.magichome.utils.LogUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class LogUploadNotify {

    private static final String TAG = LogUploadNotify.class.getSimpleName();

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    public static volatile LogUploadNotify instance;

    public Context context;
    /**
     * This stays null if the system service is not a NotificationManager.
     */
    public NotificationManager notificationManager;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Holds at most one builder, because createNotification clears the map before each put. It is
     * keyed by notification id.
     */
    public Map<Integer, NotificationCompat.Builder> notificationBuilders = new HashMap<>(1);
    /**
     * The last accepted percent; a repeated value is dropped in onProgress.
     */
    public volatile int progress;
    public int notificationId;
    public int retryCount = 0;

    public LogUploadNotify(Context context) {
        this.context = context;
        Object obj = context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (obj instanceof NotificationManager) {
            notificationManager = (NotificationManager) obj;
        }
    }

    /**
     * Only the context passed on the very first call is kept; later contexts are ignored.
     */
    public static LogUploadNotify getInstance(Context context) {
        if (instance == null) {
            synchronized (LogUploadNotify.class) {
                if (instance == null) {
                    instance = new LogUploadNotify(context);
                }
            }
        }
        return instance;
    }

    /**
     * Entries are removed through the iterator, so the map can shrink during the loop. An empty
     * map is only logged.
     */
    public void cancelNotification() {
        LogUtil.logInfo(TAG, "cancelNotification!");
        if (notificationBuilders != null && !notificationBuilders.isEmpty()) {
            LogUtil.logInfo(TAG, "cancelNotification start, mUploader size is " + notificationBuilders.size());
            Iterator<Map.Entry<Integer, NotificationCompat.Builder>> iterator = notificationBuilders.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, NotificationCompat.Builder> entry = iterator.next();
                int notificationKey = entry.getKey();
                notificationManager.cancel(notificationKey);

                iterator.remove();
            }
            LogUtil.logInfo(TAG, "cancelNotification end, mUploader size is " + notificationBuilders.size());
        } else {
            LogUtil.logError(TAG, "removeNotice failed");
        }
    }

    /**
     * Any earlier builder is dropped and notificationId is replaced. scheduleUploadCheck runs
     * last, so callback registration starts only after the notification is posted.
     */
    public Notification createNotification(int newNotificationId) {
        LogUtil.logInfo(TAG, "createNotification!");
        if (notificationBuilders.size() != 0) {
            notificationBuilders.clear();
        }
        this.notificationId = newNotificationId;
        LogUtil.logInfo(TAG, "createNotification: Start... newNotificationId is " + notificationId);
        NotificationChannel channel =
                new NotificationChannel("audioassistantplugin_logupload",
                        context.getString(R.string.get_device_log), NotificationManager.IMPORTANCE_DEFAULT);
        channel.enableLights(false);
        channel.setShowBadge(false);
        channel.enableVibration(false);
        channel.setSound(null, null);
        notificationManager.createNotificationChannel(channel);
        NotificationCompat.Builder notifyBuilder =
                new NotificationCompat.Builder(context, "audioassistantplugin_logupload").setAutoCancel(true)
                        .setOngoing(false).setTicker(context.getString(R.string.upload_device_log) + "0%");
        notifyBuilder.setSmallIcon(R.mipmap.ic_launcher_magichome);
        notifyBuilder.setContentTitle(context.getString(R.string.get_device_log));
        notifyBuilder.setContentText(context.getString(R.string.upload_device_log) + "0%");
        // VISIBILITY_SECRET keeps the notification off the lock screen.
        notifyBuilder.setVisibility(NotificationCompat.VISIBILITY_SECRET);
        notificationBuilders.put(notificationId, notifyBuilder);
        Notification notification = notifyBuilder.build();
        notificationManager.notify(notificationId, notification);
        LogUtil.logInfo(TAG, "createNotification: End");
        scheduleUploadCheck();
        return notification;
    }

    public final boolean isKeyguardLocked() {
        Object obj = context.getSystemService(Context.KEYGUARD_SERVICE);
        if (obj instanceof KeyguardManager) {
            KeyguardManager km = (KeyguardManager) obj;
            return km.inKeyguardRestrictedInputMode();
        }
        return false;
    }

    /**
     * For percent "42", both the ticker and the content text become the upload_device_log string
     * followed by "42%". This is a no-op once cancelNotification has removed the builder.
     */
    public final void updateNotification(String percent) {
        LogUtil.logInfo(TAG, "updateNotification: Start percent is " + percent);
        String textTitle = context.getString(R.string.upload_device_log) + percent + "%";
        NotificationCompat.Builder notifyBuilder = notificationBuilders.get(notificationId);
        if (notifyBuilder == null) {
            return;
        }
        notifyBuilder.setTicker(context.getString(R.string.upload_device_log) + percent + "%");
        notifyBuilder.setContentText(textTitle).setAutoCancel(true).setOngoing(false);
        Notification notification = notifyBuilder.build();
        notificationManager.notify(notificationId, notification);
    }

    public final LogUploadService.DeviceUploadCallback uploadCallback = new LogUploadService.DeviceUploadCallback() {
        @Override
        public void onSuccess(int type) {
            LogUtil.logInfo(TAG, "DeviceUploadCallback onSuccess");
            DeviceLogUploadManager.getInstance().release();
        }

        @Override
        public void onFail(int type, String errMsg) {
            LogUtil.logError(TAG, "DeviceUploadCallback onFail:" + type);
            DeviceLogUploadManager.getInstance().release();
        }

        @Override
        public void onNotSupport(int type, String errMsg) {
            LogUtil.logError(TAG, "DeviceUploadCallback onNotSupport:" + type);
            DeviceLogUploadManager.getInstance().release();
        }

        @Override
        public void onProgress(int percent) {
            // Every fifth percent is logged before the range check, so out-of-range values can
            // still show up in the log.
            if (percent % 5 == 0) {
                LogUtil.logInfo(TAG, "percent = " + percent);
            }
            if (percent < 0 || percent > 100) {
                return;
            }
            if (progress == percent) {
                return;
            }
            progress = percent;
            // While locked, values below 100 are recorded but not drawn. If 40 arrives while
            // locked, a later 40 is skipped as a repeat, and 41 is the next value shown. 100 is
            // always drawn.
            if (isKeyguardLocked()) {
                if (percent < 100) {
                    LogUtil.logInfo(TAG, "current Screen is off, percent = " + percent);
                    return;
                }
            }
            String percentStr = String.valueOf(progress);
            updateNotification(percentStr);
        }
    };

    /**
     * If the first registration fails, retries start 1000 ms later on the main looper.
     */
    public final void scheduleUploadCheck() {
        if (!DeviceLogUploadManager.getInstance().registerListener(uploadCallback)) {
            handler.postDelayed(uploadCheckTask, 1000);
        }
    }

    public final Runnable uploadCheckTask = new Runnable() {
        @Override
        public void run() {
            // registerListener runs before the counter check. With the service still unbound,
            // attempts happen at roughly 0 s, 1 s, 2 s and 3 s, so four in all. After the 3 s
            // attempt retryCount is 2, it resets to 0, and retries stop.
            if (!DeviceLogUploadManager.getInstance().registerListener(uploadCallback) && retryCount < 2) {
                retryCount ++;
                handler.postDelayed(this, 1000);
            } else {
                retryCount = 0;
            }
        }
    };
}
