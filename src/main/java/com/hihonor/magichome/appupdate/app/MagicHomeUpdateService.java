/*
 * Foreground service that runs app-update downloads and shows their progress as notifications.
 * onStartCommand posts a notification using the "type" extra as its id and enters the foreground.
 * Bound clients obtain the service through LocalBinder and call startDownload. startDownload
 * subscribes updateProgress to the task's BehaviorSubject and enqueues a listener that pushes
 * percentages into that subject. updateProgress keeps one builder per download-type ordinal in
 * notificationBuilders. Values 0 to 99 update the bar, while any other value, such as 100 or the
 * -1 sent on failure, removes the notifications and leaves the foreground state. taskEnd reports
 * start, success or failure events to analytics.
 */
package com.hihonor.magichome.appupdate.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.hihonor.magichome.R;
import com.hihonor.magichome.appupdate.app.model.DownloadInfo;
import com.hihonor.magichome.utils.HAOpsUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.StatusUtil;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener1;
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist;

import io.reactivex.rxjava3.subjects.BehaviorSubject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 下载APK前台服务
 **/
public class MagicHomeUpdateService extends Service {
    private static final String TAG = MagicHomeUpdateService.class.getSimpleName();

    /**
     * getTag
     *
     * @return String
     */
    public static String getTag() {
        return TAG;
    }

    /**
     * Same-process clients cast the IBinder from onBind to LocalBinder and call getService to
     * reach this instance directly.
     */
    public final LocalBinder binder = new LocalBinder();

    public class LocalBinder extends Binder {
        public MagicHomeUpdateService getService() {
            return MagicHomeUpdateService.this;
        }
    }

    public NotificationManager notificationManager;

    /**
     * Holds the id passed to the most recent onStartCommand; stopDownloadNotification cancels and
     * removes that id.
     */
    public int notificationId;

    /**
     * Keys are notification ids: createNotification uses its argument both as the key and as the
     * notify id, and updateProgress uses the download type's ordinal for both.
     */
    public final HashMap<Integer, NotificationCompat.Builder> notificationBuilders = new HashMap<>();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The manager must be set here, before the channel is created, because
        // createNotificationChannel and createNotification both use it.
        notificationManager = getSystemService(NotificationManager.class);
        createNotificationChannel();
        LogUtil.info(TAG, "onCreate()");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.info(TAG, "onDestroy");
    }

    @Override
    public boolean onUnbind(Intent intent) {
        LogUtil.info(TAG, "onUnbind()");
        return super.onUnbind(intent);
    }

    /**
     * 前台服务超时后停止服务
     */
    @Override
    public void onTimeout(int startId, int fgsType) {
        // Called when the foreground-service time limit runs out; the service stops itself instead
        // of staying in the foreground.
        super.onTimeout(startId, fgsType);
        LogUtil.forceInfo(true, TAG, "onTimeout()");
        stopSelf();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.info(TAG, "onStartCommand()");
        // A missing extra or a null intent gives id 0, which is then both the builder key and the
        // foreground notification id.
        notificationId = IntentHelper.getIntExtra(intent, "type", 0);
        Notification notification = createNotification(notificationId).build();
        // The notification that createNotification has already posted under the same id becomes
        // the foreground notification.
        startForeground(notificationId, notification);
        return Service.START_NOT_STICKY; // don't re-create the service if killed
    }

    /**
     * stopDownloadNotification
     **/
    public void stopDownloadNotification() {
        stopForeground(notificationId);
        notificationManager.cancel(notificationId);
        // Removing the builder makes a later updateProgress for this id build and post a fresh
        // notification at 0%.
        notificationBuilders.remove(notificationId);
    }

    /**
     * createNotification
     *
     * @param type type
     * @return Builder
     */
    public final NotificationCompat.Builder createNotification(int type) {
        // The channel id must equal the one registered in createNotificationChannel, or the
        // notification has no channel to post to.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this,
                "AppUpdateDownloadService_channel");
        builder.setSmallIcon(R.mipmap.ic_launcher_magichome);
        builder.setContentTitle("\"" + getString(R.string.app_name_desktop) + "\"" + getString(R.string.downloading));
        builder.setContentText("0%");
        builder.setProgress(100, 0, false);
        // Secret visibility keeps the progress notification off the lock screen.
        builder.setVisibility(NotificationCompat.VISIBILITY_SECRET);
        // The builder is stored and posted at once at 0%, so callers get a notification that is
        // already showing.
        notificationBuilders.put(type, builder);
        notificationManager.notify(type, builder.build());
        return builder;
    }


    public final void createNotificationChannel() {
        // The default importance is kept, but lights, badge, vibration and sound are all turned
        // off so repeated progress updates stay silent; re-registering the same channel id on each
        // onCreate only updates the existing channel.
        NotificationChannel channel = new NotificationChannel(
                "AppUpdateDownloadService_channel",
                getString(R.string.normal_msg_title),
                NotificationManager.IMPORTANCE_DEFAULT);

        channel.enableLights(false);
        channel.setShowBadge(false);
        channel.enableVibration(false);
        channel.setSound(null, null);

        notificationManager.createNotificationChannel(channel);
    }

    public final void updateProgress(DownloadInfo downloadInfo, Integer progress) throws Throwable {
        // Builders are looked up by download-type ordinal; a missing one, for example after a
        // finished download cleared the map, is created and posted at 0%.
        NotificationCompat.Builder builder = notificationBuilders.get(downloadInfo.getDownloadType().ordinal());
        if (builder == null) {
            builder = createNotification(downloadInfo.getDownloadType().ordinal());
            notificationBuilders.put(downloadInfo.getDownloadType().ordinal(), builder);
        }

        // For example, a progress of 42 sets the text to "42%" and the bar to 42/100, while 100 or
        // -1 falls to the else branch.
        if (progress >= 0 && progress < 100) {
            builder.setContentTitle(
                    "\"" + getString(R.string.app_name_desktop) + "\"" + getString(R.string.downloading));
            builder.setContentText(progress + "%");
            builder.setProgress(100, progress, false);
            notificationManager.notify(downloadInfo.getDownloadType().ordinal(),
                    notificationBuilders.get(downloadInfo.getDownloadType().ordinal()).build());
        } else {
            // All builders are cleared, not just this type's, and the foreground state is dropped
            // along with its notification before this type's id is cancelled.
            notificationBuilders.clear();
            stopForeground(true);
            notificationManager.cancel(downloadInfo.getDownloadType().ordinal());
        }
    }

    /**
     * The caller must store the DownloadInfo under tag 1 and the BehaviorSubject under tag 2; if
     * either is missing or of the wrong kind, no progress is shown.
     */
    public final void observeProgress(DownloadTask downloadTask) {
        // tag 2 : behaviorSubject
        BehaviorSubject<Integer> behaviorSubject = (BehaviorSubject<Integer>) downloadTask.getTag(2);
        // tag 1 : downloadinfo
        Object tag = downloadTask.getTag(1);
        DownloadInfo downloadInfo = null;
        if (tag instanceof DownloadInfo) {
            downloadInfo = (DownloadInfo) tag;
        }
        if (behaviorSubject != null && downloadInfo != null) {
            final DownloadInfo finalDownloadInfo = downloadInfo;
            // A BehaviorSubject replays its latest value to a new subscriber, so any value already
            // pushed updates the notification at once.
            behaviorSubject.subscribe(integer -> updateProgress(finalDownloadInfo, integer));
        }
    }

    /**
     * startDownload
     *
     * @param downloadTask downloadTask
     * @param downloadInfo downloadInfo
     * @param behaviorSubject behaviorSubject
     */
    public void startDownload(@NonNull DownloadTask downloadTask, @NonNull final DownloadInfo downloadInfo,
        @NonNull final BehaviorSubject<Integer> behaviorSubject) {
        LogUtil.info(TAG, "startDownload");
        // The analytics event carries the download type in lower case and the URL.
        HAUtil.reportEventWithUrl("030000105", "update_start_download",
                downloadInfo.getDownloadType().toString().toLowerCase(),
                downloadInfo.getDownloadUrl());

        // 发起背景下载的时间戳
        long startTime = System.currentTimeMillis();
        String traceId = StringUtil.joinWithArrow(getClass().getSimpleName(), "startDownload");
        // 发起背景下载时是否在前台
        boolean isForegroundStart = SysUtil.isAppForeground();
        HAOpsUtil.reportDownloadStart(traceId, "app", downloadInfo.getDownloadUrl(), isForegroundStart);

        // Subscribing before enqueue ensures the first progress values pushed by the listener
        // reach the notification.
        observeProgress(downloadTask);
        downloadTask.enqueue(new DownloadListener1() {
            @Override
            public void taskStart(@NonNull DownloadTask task, @NonNull Listener1Assist.Listener1Model model) {
                LogUtil.info(MagicHomeUpdateService.getTag(), "taskStart: " + downloadInfo.getDownloadType().toString());
            }

            @Override
            public void retry(@NonNull DownloadTask task, @NonNull ResumeFailedCause cause) {
                LogUtil.info(MagicHomeUpdateService.getTag(), "tasRetry: " + downloadInfo.getDownloadType().toString());
            }

            @Override
            public void connected(@NonNull DownloadTask task, int blockCount, long currentOffset, long totalLength) {
                LogUtil.info(MagicHomeUpdateService.getTag(), "taskConnected: " + downloadInfo.getDownloadType().toString());
            }

            @Override
            public void connectStart(@NonNull DownloadTask task, int blockIndex, @NonNull Map<String, List<String>> requestHeaderFields) {
                LogUtil.info(MagicHomeUpdateService.getTag(), "connectStart");
                super.connectStart(task, blockIndex, requestHeaderFields);
            }

            @Override
            public void connectEnd(@NonNull DownloadTask task, int blockIndex, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {
                LogUtil.info(MagicHomeUpdateService.getTag(), "connectEnd");
                super.connectEnd(task, blockIndex, responseCode, responseHeaderFields);
            }

            @Override
            public void connectTrialStart(@NonNull DownloadTask task, @NonNull Map<String, List<String>> requestHeaderFields) {
                LogUtil.info(MagicHomeUpdateService.getTag(), "connectTrialStart");
                super.connectTrialStart(task, requestHeaderFields);
            }

            @Override
            public void connectTrialEnd(@NonNull DownloadTask task, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {
                LogUtil.info(MagicHomeUpdateService.getTag(), "connectTrialEnd " + responseCode);
                super.connectTrialEnd(task, responseCode, responseHeaderFields);
            }

            @Override
            public void fetchStart(@NonNull DownloadTask task, int blockIndex, long contentLength) {
                LogUtil.info(MagicHomeUpdateService.getTag(), "fetchStart");
                super.fetchStart(task, blockIndex, contentLength);
            }

            @Override
            public void fetchEnd(@NonNull DownloadTask task, int blockIndex, long contentLength) {
                LogUtil.info(MagicHomeUpdateService.getTag(), "fetchEnd");
                super.fetchEnd(task, blockIndex, contentLength);
            }

            @Override
            public void downloadFromBeginning(@NonNull DownloadTask task, @NonNull BreakpointInfo info,
                @NonNull ResumeFailedCause cause) {
                LogUtil.info(MagicHomeUpdateService.getTag(), "downloadFromBeginning");
                super.downloadFromBeginning(task, info, cause);
            }

            @Override
            public void downloadFromBreakpoint(@NonNull DownloadTask task, @NonNull BreakpointInfo info) {
                LogUtil.info(MagicHomeUpdateService.getTag(), "downloadFromBreakpoint");
                super.downloadFromBreakpoint(task, info);
            }

            @Override
            public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause,
                @NonNull Listener1Assist.Listener1Model model) {
                // 在任务最终结束时回调
                LogUtil.info(MagicHomeUpdateService.getTag(), "downloadTask end ");

                // Success reports only analytics; the 100 that removes the notification comes from
                // the progress callback once currentOffset reaches totalLength.
                if (EndCause.COMPLETED == cause) {
                    HAUtil.reportEventWithUrl("030000107", "update_download_suc",
                            downloadInfo.getDownloadType().toString().toLowerCase(),
                            downloadInfo.getDownloadUrl());
                    LogUtil.info(MagicHomeUpdateService.getTag(), "download completed " + downloadInfo.getDownloadType().toString());
                    // 任务成功完
                    long costTime = System.currentTimeMillis() - startTime;
                    boolean isForegroundEnd = SysUtil.isAppForeground();
                    HAOpsUtil.reportDownloadSuccess(traceId, "app", downloadInfo.getDownloadUrl(), costTime, isForegroundStart, isForegroundEnd);
                } else if (EndCause.ERROR == cause) {
                    HAUtil.reportEventWithUrl("030000106", "update_download_fail",
                            downloadInfo.getDownloadType().toString().toLowerCase(),
                            downloadInfo.getDownloadUrl());
                    // Pushing -1 makes updateProgress remove the notification and drop the
                    // foreground state.
                    behaviorSubject.onNext(-1);
                    String failReason;
                    // 任务失败
                    if (realCause != null) {
                        failReason = "download failed: " + realCause.getMessage() + downloadInfo.getDownloadType().toString();
                        LogUtil.info(MagicHomeUpdateService.getTag(),
                            "download failed: " + realCause.getMessage() + " downloadType: "
                                + downloadInfo.getDownloadType().toString());
                    } else {
                        failReason = "download failed realCause is null ";
                        LogUtil.info(MagicHomeUpdateService.getTag(), "download failed realCause is null ");
                    }

                    boolean isForegroundEnd = SysUtil.isAppForeground();
                    HAOpsUtil.reportDownloadFail(traceId, "app", downloadInfo.getDownloadUrl(), failReason, isForegroundStart,
                            isForegroundEnd);
                } else {
                    // For any other end cause, -1 is pushed only if the last value was not 100, so
                    // a download that already reached 100% does not push another teardown value.
                    Integer temp = behaviorSubject.getValue();
                    if (temp != 100) {
                        behaviorSubject.onNext(-1);
                    }

                    String resonMsg = "";
                    // 任务失败
                    if (realCause != null) {
                        LogUtil.info(MagicHomeUpdateService.getTag(),
                            "download failed: " + realCause.getMessage() + " downloadType: "
                                + downloadInfo.getDownloadType().toString());
                    } else {
                        LogUtil.info(MagicHomeUpdateService.getTag(),
                                "download failed:  downloadType: " + downloadInfo.getDownloadType().toString());
                    }

                    // When both are present, the message from realCause overwrites the cause name
                    // in the reported reason.
                    if (cause != null) {
                        resonMsg = "download failed  " + cause.name();
                        LogUtil.info(MagicHomeUpdateService.getTag(), "download failed  " + cause.name());
                    }

                    if (realCause != null) {
                        resonMsg = "download failed  " + realCause.getMessage();
                        LogUtil.info(MagicHomeUpdateService.getTag(), "download failed  " + realCause.getMessage());
                    }

                    boolean isForegroundEnd = SysUtil.isAppForeground();
                    HAOpsUtil.reportDownloadFail(traceId, "app", downloadInfo.getDownloadUrl(), resonMsg, isForegroundStart,
                            isForegroundEnd);
                }
            }

            @Override
            public void progress(@NonNull DownloadTask task, long currentOffset, long totalLength) {
                // 进度回调
                int progress = (int) (currentOffset * 100 / totalLength);
                behaviorSubject.onNext(progress);
                LogUtil.info(MagicHomeUpdateService.getTag(), "download progress: " + progress);
                // If StatusUtil no longer sees this task as pending or running, only the network
                // and user-trigger state is logged; nothing is stopped here.
                if (!StatusUtil.isSameTaskPendingOrRunning(task)) {
                    LogUtil.info(MagicHomeUpdateService.getTag(),
                        "download canceled " + !StatusUtil.isSameTaskPendingOrRunning(task)
                                + " isNetworkAvailable: " + SysUtil.isNetworkAvailable()
                                + " isMobileNet: " + SysUtil.isMobileNetwork(MagicHomeUpdateService.this)
                                + " isUserTriggerAppDownload: " + UserActionInfoManager
                                .getInstance(MagicHomeUpdateService.this).isUserTriggerAppDownload());
                }
            }
        });

    }
}
