/*
 * Foreground service that shows a progress notification while an update package downloads.
 * onCreate gets the notification manager and registers the channel first, because
 * createNotification posts to that channel. onStartCommand reads the download type from the
 * intent, uses it as both the notification id and the foreground id, and sets the shared running
 * flag. Builders are kept by type, and the binder has no methods of its own.
 */
package com.hihonor.magichome.appupdate.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.hihonor.magichome.R;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class AppUpdateDownloadService extends Service {
    /**
     * Shared across the process; set to true once the service has entered the foreground.
     */
    public static final AtomicBoolean running = new AtomicBoolean(false);
    private static final String TAG = "AppUpdateDownloadService";
    public final LocalBinder binder = new LocalBinder();
    public NotificationManager notificationManager;
    /**
     * Type from the latest start request; 0 when the intent has no "type" extra.
     */
    public int downloadType;
    /**
     * Keyed by download type; a new notification for the same type replaces the stored builder.
     */
    public final HashMap<Integer, NotificationCompat.Builder> notificationBuilders = new HashMap<>();

    public static String getTag() {
        return TAG;
    }

    /**
     * Picks the title by matching type against the DownloadType ordinals. Any other type gets an
     * empty title inside the quotes. The notification starts at 0% on a determinate 0..100 bar,
     * and is posted with type as its id.
     */
    public final NotificationCompat.Builder createNotification(int type) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "AppUpdateDownloadService_channel");
        builder.setSmallIcon(R.mipmap.ic_launcher_magichome);
        String title = "";
        if (type == AppUpdateDownloadManager.DownloadType.APP.ordinal()) {
            title = getString(R.string.app_name_desktop);
        } else if (type == AppUpdateDownloadManager.DownloadType.SCENE_SERVICE.ordinal()) {
            title = getString(R.string.honor_ai_space_base_service);
        }
        builder.setContentTitle("\"" + title + "\"" + getString(R.string.downloading));
        builder.setContentText("0%");
        builder.setProgress(100, 0, false);
        // VISIBILITY_SECRET keeps this notification off the lock screen.
        builder.setVisibility(NotificationCompat.VISIBILITY_SECRET);
        notificationBuilders.put(type, builder);
        notificationManager.notify(type, builder.build());
        return builder;
    }

    public final void createNotificationChannel() {
        // The channel id must match the one used in createNotification, or the notifications have
        // no channel to post to.
        NotificationChannel channel = new NotificationChannel("AppUpdateDownloadService_channel",
                getString(R.string.normal_msg_title), NotificationManager.IMPORTANCE_DEFAULT);
        channel.enableLights(false);
        channel.setShowBadge(false);
        channel.enableVibration(false);
        // Together with the lines above, this keeps a default-importance channel silent: no
        // lights, badge, vibration or sound.
        channel.setSound(null, null);
        notificationManager.createNotificationChannel(channel);
    }

    /*
     * 与外界连接时调用该方法，比如startService->bindService
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = getSystemService(NotificationManager.class);
        createNotificationChannel();
        LogUtil.logInfo(TAG, "onCreate()");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.logInfo(TAG, "onDestroy");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.logInfo(TAG, "onStartCommand()");
        // The same value serves as notification id and map key in createNotification.
        downloadType = IntentHelper.getIntSafe(intent, "type", 0);
        Notification notification = createNotification(downloadType).build();
        startForeground(downloadType, notification);
        running.set(true);
        // START_NOT_STICKY: if the system kills the service, it is not restarted with a null
        // intent.
        return START_NOT_STICKY;
    }

    @Override
    public void onTimeout(int startId, int fgsType) {
        super.onTimeout(startId, fgsType);
        LogUtil.logInfoInternal(true, TAG, "onTimeout()");
        // Called when a foreground service with a time-limited type runs out its allowed time;
        // stopping here ends the service.
        stopSelf();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        LogUtil.logInfo(TAG, "onUnbind()");
        return super.onUnbind(intent);
    }

    public class LocalBinder extends Binder {

    }


}
