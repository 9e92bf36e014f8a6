/*
 * Runs a bound and started service that shows a log-upload notification while in the foreground.
 * onStartCommand creates the channel and builder, posts the notification and calls startForeground
 * with the same id. The binder then lets clients change that notification's text, open the FAQ
 * upload service, or report a finished upload for a device. The notification fields are set only
 * in onStartCommand, so updateNotification does nothing for a client bound before any start
 * command.
 */
package com.hihonor.magichome.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.hihonor.magichome.activity.OpenFaqSdk;
import com.hihonor.magichome.feedback.R;
import com.hihonor.magichome.report.ReportLogManager;
import com.hihonor.magichome.utils.LogUtil;

/**
 * CustomUploadService
 */
public class CustomUploadService extends Service {
    private static final String TAG = "CustomUploadService";

    /**
     * Taken from the current time in milliseconds and cast to int where used. Every call uses the
     * same cast value, so updates replace the posted notification instead of adding another.
     */
    public long notificationId;

    public NotificationCompat.Builder notificationBuilder;

    public NotificationManager notificationManager;

    @Override
    public IBinder onBind(Intent intent) {
        return new MyBinder();
    }

    public class MyBinder extends Binder {
        public CustomUploadService getService() {
            return CustomUploadService.this;
        }

        /**
         * Reposts under the same id with the new text as ticker and content. The notification
         * becomes auto-cancel and not ongoing, so the user can dismiss it.
         */
        public void updateNotification(String content) {
            if (notificationBuilder == null) {
                return;
            }

            notificationBuilder.setTicker(content);
            notificationBuilder.setContentText(content).setAutoCancel(true).setOngoing(false);
            Notification notification = notificationBuilder.build();
            if (notificationManager != null) {
                notificationManager.notify((int) notificationId, notification);
            }
        }

        public void openFaq(String url) {
            OpenFaqSdk.requestUploadService(CustomUploadService.this, url);
        }

        public void reportLog(String deviceId) {
            ReportLogManager.onUploadSuccess(CustomUploadService.this, deviceId);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing true also removes the foreground notification when the service is destroyed.
        stopForeground(true);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Each start command makes a fresh id, so starting again posts a separate notification
        // instead of updating the earlier one.
        notificationId = System.currentTimeMillis();
        LogUtil.info(TAG, "createNotification: Start... newNotificationId is " + notificationId);

        // Runs on every start; creating a channel whose id already exists does not create a second
        // channel. Lights, badge, vibration and sound are turned off so the upload notice stays
        // quiet.
        NotificationChannel mNotificationChannel = new NotificationChannel(
                "audioassistantplugin_logupload", getString(R.string.get_device_log), NotificationManager.IMPORTANCE_DEFAULT);
        mNotificationChannel.enableLights(false);
        mNotificationChannel.setShowBadge(false);
        mNotificationChannel.enableVibration(false);
        mNotificationChannel.setSound(null, null);
        notificationManager.createNotificationChannel(mNotificationChannel);

        notificationBuilder = new NotificationCompat.Builder(this, "audioassistantplugin_logupload")
                .setAutoCancel(true)
                .setOngoing(false);
        notificationBuilder.setTicker(getString(R.string.beta_log_upload));
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher_magichome);
        notificationBuilder.setContentTitle(getString(R.string.app_name_desktop));
        notificationBuilder.setContentText(getString(R.string.beta_log_upload));
        // VISIBILITY_SECRET keeps the notification off the lock screen.
        notificationBuilder.setVisibility(Notification.VISIBILITY_SECRET);
        Notification notification = notificationBuilder.build();
        notificationManager.notify((int) notificationId, notification);
        startForeground((int) notificationId, notification);
        // START_STICKY asks the system to recreate the service if it is killed after this call.
        return START_STICKY;
    }

    /**
     * The system calls this when the foreground service's time limit runs out; stopSelf ends the
     * service in response.
     */
    @Override
    public void onTimeout(int startId, int fgsType) {
        super.onTimeout(startId, fgsType);
        LogUtil.log(true, TAG, "onTimeout()");
        stopSelf();
    }
}
