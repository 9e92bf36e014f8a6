/*
 * Runs as a foreground service that posts a log-upload notification on each start and exposes an
 * in-process binder for feedback operations. Each onStartCommand creates the notification channel,
 * builds a notification that opens the app's main screen, records its id and promotes the service
 * to the foreground with it. cancelAllNotifications later clears the recorded ids. The binder
 * methods forward their bundles to the BetaclubProviderHelper singleton; they log the method name
 * but do not branch on it.
 */
package com.hihonor.magichome.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.feedback.R;
import com.hihonor.magichome.provider.BetaclubProviderHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PermissionUtils;

import java.util.ArrayList;

public class BetaClubService extends Service {
    private static final String TAG = "BetaClubService";
    public NotificationManager notificationManager;
    /**
     * Grows by one id per start command and is emptied only by cancelAllNotifications.
     */
    public ArrayList<Integer> notificationIds = new ArrayList<>();

    @Override
    public IBinder onBind(Intent intent) {
        return new MyBinder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // true also removes the foreground notification when the service leaves the foreground
        // state.
        stopForeground(true);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.info(TAG, "onStartCommand: Start");
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The cast keeps the low 32 bits of the millisecond time, so the id can be negative; two
        // starts in the same millisecond reuse an id, and the second notification replaces the
        // first.
        int newNotificationId = (int) System.currentTimeMillis();
        notificationIds.add(newNotificationId);
        LogUtil.info(TAG, "createNotification: Start... newNotificationId is " + newNotificationId);
        // Creating a channel whose id already exists does not make a duplicate, so running this on
        // every start is allowed.
        NotificationChannel notificationChannel2 = new NotificationChannel("audioassistantplugin_logupload",
                getString(R.string.get_device_log), NotificationManager.IMPORTANCE_DEFAULT);
        notificationChannel2.enableLights(false);
        notificationChannel2.setShowBadge(false);
        notificationChannel2.enableVibration(false);
        notificationChannel2.setSound(null, null);
        notificationManager.createNotificationChannel(notificationChannel2);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "audioassistantplugin_logupload")
                .setAutoCancel(true).setOngoing(false);
        // From Android 12 on, FLAG_MUTABLE replaces FLAG_UPDATE_CURRENT rather than being combined
        // with it, since that release requires every PendingIntent to declare its mutability.
        int flag = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flag = PendingIntent.FLAG_MUTABLE;
        }
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher_magichome);
        notificationBuilder.setContentTitle(getString(R.string.app_name_desktop));
        NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle();
        bigStyle.bigText(getString(R.string.betaclub_notify_txt));
        notificationBuilder.setStyle(bigStyle);
        // VISIBILITY_SECRET keeps the notification off the secure lock screen.
        notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_SECRET);
        PendingIntent pendingIntents = PendingIntent.getActivity(this, 1, Server.intentService.get().getMainIntent(this), flag);
        notificationBuilder.setContentIntent(pendingIntents);
        Notification notificationOrgC = notificationBuilder.build();
        notificationManager.notify(newNotificationId, notificationOrgC);
        LogUtil.info(TAG, "onStartCommand: center");
        // startForeground reuses the id just notified, so that same notification becomes the
        // foreground one.
        startForeground(newNotificationId, notificationOrgC);
        // Without notification permission the service leaves the foreground state at once and
        // drops the notification, but it keeps running.
        if (!PermissionUtils.hasNotificationPermission()) {
            stopForeground(true);
        }
        LogUtil.info(TAG, "onStartCommand: end");
        // Uses the default start mode of Service.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onTimeout(int startId, int fgsType) {
        super.onTimeout(startId, fgsType);
        LogUtil.log(true, TAG, "onTimeout()");
        stopSelf();
    }

    /**
     * 自定义的Binder
     * 在这里实现具体逻辑
     */
    public class MyBinder extends Binder {
        /**
         * 相当于getDevSn
         *
         * @param method 具体接口
         * @param extras 入参
         */
        public void callWithService(String method, Bundle extras) {
            // The method argument only appears in the log; this call always goes to getDevSn, and
            // the sibling methods below likewise each call one fixed helper method.
            LogUtil.info(TAG, "call:method=" + method);
            BetaclubProviderHelper.getInstance().getDevSn(BetaClubService.this, extras);
        }

        /**
         * callWithServiceArgs 相当于collectSingleRouterLog
         *
         * @param method 具体接口
         * @param bundle 入参
         */
        public void callWithServiceArgs(String method, Bundle bundle) {
            LogUtil.info(TAG, "call:method=" + method);
            BetaclubProviderHelper.getInstance().collectSingleRouterLog(BetaClubService.this, bundle);
        }

        /**
         * callWithBundleN 相当于reportQuesNo
         *
         * @param method 具体接口
         * @param bundle 入参
         */
        public void callWithBundleN(String method, Bundle bundle) {
            LogUtil.info(TAG, "call:method=" + method);
            BetaclubProviderHelper.getInstance().reportQuesNo(bundle);
        }

        /**
         * callWithBundle 相当于collectLog
         *
         * @param method 具体接口
         * @param bundle 入参
         */
        public void callWithBundle(String method, Bundle bundle) {
            LogUtil.info(TAG, "call:method=" + method);
            BetaclubProviderHelper.getInstance().collectLogFromBundle(bundle);
        }

        /**
         * 相当于getDeviceList
         *
         * @param method 具体接口
         * @param extras 入参
         * @return 出参bundle
         */
        public Bundle callForResult(String method, Bundle extras) {
            LogUtil.info(TAG, "call:method=" + method);
            // The extras are not passed on; the helper builds the device list bundle itself.
            return BetaclubProviderHelper.getInstance().buildDevListBundle();
        }

        /**
         * get this Service
         *
         * @return service
         */
        public BetaClubService getService() {
            // Returns the service object itself, for callers in the same process that bound to it.
            return BetaClubService.this;
        }

        /**
         * cancelAllNotifications 取消所有已发出的通知
         */
        public void cancelAllNotifications() {
            // Does nothing before the first start command, since notificationManager is assigned
            // there; the ids are cleared after cancelling so that a later call does not cancel
            // them again.
            if (notificationManager != null) {
                for (int notificationId : notificationIds) {
                    notificationManager.cancel(notificationId);
                }
                notificationIds.clear();
            }
        }
    }
}
