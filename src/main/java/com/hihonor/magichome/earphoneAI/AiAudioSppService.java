/*
 * Runs a started Android service that shows an ongoing recording notification and passes earphone
 * connect-start packets to EarphoneAIManager. onStartCommand first hands the intent to
 * handleStartCommand, which acts on the action. Start begins a one-second ticker that rewrites the
 * notification with the elapsed time, pause freezes the duration and shows an ended message, and
 * fail posts a minimal foreground notification and stops. An intent that matches no action but
 * carries a connect-start byte payload updates the SPP source state and queues the data. The
 * static sRunning flag, set on start and on a queued packet and cleared in onDestroy, decides
 * whether an unhandled start stops the service.
 */
package com.hihonor.magichome.earphoneAI;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.text.SpannableString;
import android.text.style.StyleSpan;

import androidx.annotation.Nullable;

import com.hihonor.audioai.utils.Logger;
import com.hihonor.magichome.R;
import com.hihonor.magichome.bluetooth.spp.BatteryStrategy;
import com.hihonor.magichome.bluetooth.spp.BleSppNewManager;
import com.hihonor.magichome.bluetooth.spp.SppController;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.SecurityUtil;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class AiAudioSppService extends Service {
    private static final String TAG = "AiAudioSppService";
    /**
     * Static, so it outlives any single instance; onStartCommand reads it to decide whether to
     * stop the service.
     */
    public static boolean sRunning = false;
    public NotificationManager mNotificationManager;
    public Notification.Builder mNotificationBuilder;
    /**
     * Wall-clock milliseconds at the latest startRecording; both the ticker and pauseRecording
     * measure elapsed time from it.
     */
    public long mStartTime = 0;
    public long mRecordedDuration = 0;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the service, so
     * the ticker runs on that thread.
     */
    public Handler mHandler = new Handler();
    public Runnable mTicker;

    /**
     * Each query value is URL-encoded as UTF-8 before it is formatted in; for jumpType 2 the extra
     * data is {"autoJumpSecondPageExtraData":{"handleType":1,"busType":2}} before encoding.
     * Returns null when encoding throws, for example on a null macAddress or productId.
     */
    public static String buildDeepLink(String macAddress, String productId, int jumpType) {
        String routePath = "/third_app/plugin_device_detail";
        String detailPageExtraDataJson = String.format("{\"autoJumpSecondPageExtraData\":{\"handleType\":1,\"busType\":%d}}",
                jumpType); // 包含 handleType 和 busType 并格式化
        try {
            String encodedRoutePath = URLEncoder.encode(routePath, StandardCharsets.UTF_8.toString());
            String encodedDetailPageExtraData = URLEncoder.encode(detailPageExtraDataJson, StandardCharsets.UTF_8.toString());
            String encodedMacAddress = URLEncoder.encode(macAddress, StandardCharsets.UTF_8.toString());
            String encodedProductId = URLEncoder.encode(productId, StandardCharsets.UTF_8.toString());

            String baseUrl = "hihonor://com.hihonor.magichome/deep_link?";
            return String.format(baseUrl + "route_path=%s&page_type=third_app&&mac=%s&prod_id=%s" +
                            "&detailPageExtraData=%s", encodedRoutePath, encodedMacAddress, encodedProductId,
                    encodedDetailPageExtraData);
        } catch (Exception e) {
            Logger.error(TAG, "Exception occurred: " + e.getMessage());
        }
        return null;
    }

    public final void createNotificationBuilder(String macAddr, String prodId) {
        // This only logs, with the MAC masked; the method continues and builds the deep link
        // either way.
        if (macAddr == null || prodId == null) {
            Logger.error(TAG, "createNotificationBuilder: err " + SecurityUtil.maskContact(macAddr) +
                    " " + prodId);
        }

        String uriStr = buildDeepLink(macAddr, prodId, 2);
        Uri uri = Uri.parse(uriStr);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage("com.hihonor.magichome");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_IMMUTABLE keeps the deep-link intent fixed once it is handed to the notification.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_IMMUTABLE);

        // The channel id must match the one registered in createNotificationChannel;
        // setOnlyAlertOnce stops the per-second updates from alerting again.
        mNotificationBuilder = new Notification.Builder(this, "iconnect_start_channel")
                .setOnlyAlertOnce(true)
                .setOngoing(true)
                .setSmallIcon(R.mipmap.ic_launcher_magichome)
                .setContentIntent(pendingIntent)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setStyle(new Notification.MediaStyle())
                .setOngoing(true);
    }

    public final void createNotificationChannel() {
        Logger.info(TAG, "createNotificationChannel: " + TAG + " start");
        mNotificationManager = getSystemService(NotificationManager.class);
        // High importance with sound and vibration turned off; registering the same channel id
        // again is allowed, so this runs on every start and on failure.
        NotificationChannel notificationChannel = new NotificationChannel("iconnect_start_channel",
                getString(R.string.app_name),
                NotificationManager.IMPORTANCE_HIGH);
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        notificationChannel.setSound(null, null);
        notificationChannel.enableVibration(false);
        mNotificationManager.createNotificationChannel(notificationChannel);
    }

    /**
     * Returns 0 when the intent is null or its action is none of the three known ones, which tells
     * onStartCommand to try the byte payload; any other value is the final restart mode.
     */
    public final int handleStartCommand(Intent intent) {
        if (intent == null) {
            Logger.info(TAG, "notificationStartCommand null " + AiAudioSppService.sRunning);
            return 0;
        }
        if ("ACTION_PAUSE_RECORDING".equals(intent.getAction())) {
            pauseRecording();
            return START_STICKY;
        }
        if ("ACTION_START_RECORDING".equals(intent.getAction())) {
            // The builder is built only once, so the mac and proid extras of the first start
            // intent fix the notification's deep link for later starts.
            if (mNotificationBuilder == null) {
                createNotificationChannel();
                String macAddr = IntentHelper.getStringSafe(intent, "mac");
                String prodId = IntentHelper.getStringSafe(intent, "proid");
                createNotificationBuilder(macAddr, prodId);
            }
            startRecording();
            return START_STICKY;
        }
        if ("ACTION_START_FAIL_RECORDING".equals(intent.getAction())) {
            Logger.info(TAG, "onStartCommand: ACTION_START_FAIL_RECORDING stopSelf");
            // A foreground notification is posted before stopSelf, so the service still meets the
            // startForeground requirement if it was launched with startForegroundService.
            startForegroundNotification();
            stopSelf();
            return START_NOT_STICKY;
        }
        return 0;
    }

    public final void pauseRecording() {
        // Captured before the timer stops; for example, a start at 1000 ms and a pause at 66000 ms
        // give 65000 ms, shown as 00:01:05.
        mRecordedDuration = System.currentTimeMillis() - mStartTime;
        BatteryStrategy.setIsRecording(false);
        stopTimer();
        showNotification(false);
    }

    public final void startForegroundNotification() {
        createNotificationChannel();
        // Replaces any builder from createNotificationBuilder with one that carries only an icon
        // and a title, without the deep-link content intent.
        mNotificationBuilder = new Notification.Builder(this, "iconnect_start_channel")
                .setSmallIcon(R.mipmap.ic_launcher_magichome)
                .setContentTitle(getApplicationContext().getString(R.string.ai_recording_notification_on));
        startForeground(1, mNotificationBuilder.build());
    }

    /**
     * Both branches format whole seconds as hh:mm:ss; for 3725 s, 3725/3600 = 1, 3725%3600/60 = 2
     * and 3725%60 = 5, giving 01:02:05. Reposting id 1 through startForeground replaces the shown
     * notification instead of adding another.
     */
    public final void showNotification(boolean isOn) {
        if (mNotificationBuilder == null) {
            Logger.info(TAG, "showNotification err: builder null");
            return;
        }
        if (isOn) {
            long duration = System.currentTimeMillis() - mStartTime;
            long seconds = duration / 1000;
            Object[] dateFormatArgs = {seconds / 3600, seconds % 3600 / 60, seconds % 60};
            String formattedTime = String.format("%02d:%02d:%02d", dateFormatArgs);
            String text = getApplicationContext().getString(R.string.ai_recording_notification_recording,
                    formattedTime);
            SpannableString boldText = new SpannableString(text);
            boldText.setSpan(new StyleSpan(Typeface.BOLD), 0, boldText.length(), 0);
            mNotificationBuilder.setContentText(boldText);
            mNotificationBuilder.setContentTitle(getApplicationContext().getString(R.string.ai_recording_notification_on));
        } else {
            long seconds = mRecordedDuration / 1000;
            Object[] dateFormatArgs = {seconds / 3600, seconds % 3600 / 60, seconds % 60};
            String formattedTime = String.format("%02d:%02d:%02d", dateFormatArgs);
            String text = getApplicationContext().getString(R.string.ai_recording_notification_ended,
                    formattedTime);
            SpannableString boldText = new SpannableString(text);
            boldText.setSpan(new StyleSpan(Typeface.BOLD), 0, boldText.length(), 0);
            mNotificationBuilder.setContentText(boldText);
            mNotificationBuilder.setContentTitle(getApplicationContext().getString(R.string.ai_recording_notification_off));
        }
        startForeground(1, mNotificationBuilder.build());
    }

    public final void startRecording() {
        // This resets the clock, so resuming after a pause counts from zero; mRecordedDuration is
        // not carried over.
        mStartTime = System.currentTimeMillis();
        BatteryStrategy.setIsRecording(true);
        startTimer();
        showNotification(true);
        AiAudioSppService.sRunning = true;
    }

    /**
     * Each call creates a new Runnable and overwrites mTicker, and stopTimer removes only the
     * current one, so start and stop calls need to alternate.
     */
    public final void startTimer() {
        mTicker = new Runnable() {
            @Override
            public void run() {
                showNotification(true);
                // Reposts itself every 1000 ms until stopTimer removes it.
                mHandler.postDelayed(this, 1000);
            }
        };
        mHandler.post(mTicker);
    }

    public final void stopTimer() {
        mHandler.removeCallbacks(mTicker);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Logger.info(TAG, "onBind: " + TAG);
        // A start-only service; binding returns no interface.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.info(TAG, "onCreate: " + TAG);
    }

    @Override
    public void onDestroy() {
        // Cleared here so that a later start with no recording or packet stops the service.
        AiAudioSppService.sRunning = false;
        super.onDestroy();
        Logger.info(TAG, "onDestroy: " + TAG);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.info(TAG, "onStartCommand: " + AiAudioSppService.sRunning);
        int handleResult = handleStartCommand(intent);
        // A nonzero value means handleStartCommand matched an action and has already chosen the
        // restart mode.
        if (handleResult != 0) {
            return handleResult;
        }
        if (intent != null) {
            try {
                // Reading data[0] and data[1] on an array shorter than two bytes throws; the catch
                // below logs it and execution falls through to the stop check.
                byte[] data = IntentHelper.getByteArraySafe(intent, "data");
                String device = IntentHelper.getStringSafe(intent, "address");
                Logger.info(TAG, "onStartCommand: " + TAG + " parse:" +
                        Arrays.toString(data) + "  " + SecurityUtil.maskContact(device));
                // only connect-start packets beginning with 0x2B 0x89 are handled
                if (data != null && data[0] == 43 && data[1] == -119) {
                    // When the device's source is still waiting to be created and a controller
                    // exists, the controller is reset to NONE before getAliveSource is called with
                    // true.
                    if (BleSppNewManager.inst().getAliveSource(device).getStatus()
                            .getValue() == SppController.Status.WAIT_CREATE
                            && BleSppNewManager.inst().getSppController(device) != null) {
                        BleSppNewManager.inst().getSppController(device).setStatus(SppController.Status.NONE);
                    }
                    BleSppNewManager.inst().getAliveSource(device, true);
                    // Hands the packet on and marks the service as running, so it is kept with
                    // START_STICKY.
                    EarphoneAIManager.getInstance().queueConnectStartData(data, device);
                    AiAudioSppService.sRunning = true;
                    return START_STICKY;
                }
            } catch (Exception e) {
                Logger.error(TAG, "onStartCommand: " + e.getMessage());
            }
        }
        // Reached when nothing was handled; unless a recording or packet has already marked the
        // service running, it posts a foreground notification and stops, and START_NOT_STICKY
        // keeps the system from recreating it after it is killed.
        if (!AiAudioSppService.sRunning) {
            Logger.info(TAG, "onStartCommand: stopSelf");
            startForegroundNotification();
            stopSelf();
        }
        return START_NOT_STICKY;
    }
}
