/*
 * Runs the scene service package download as a foreground service with a progress notification. A
 * caller starts it with a "type" extra, which becomes the notification id for startForeground, and
 * binds through LocalBinder to reach startDownload. startDownload reports the start, subscribes
 * the notification to the BehaviorSubject stored on the task, and enqueues an okdownload listener
 * that pushes percentages into that subject and reports the outcome. updateProgressNotification
 * reacts to those values: 0 to 99 redraw the bar, while 100 or -1 drop all builders, leave the
 * foreground state and cancel the notification.
 */
package com.hihonor.magichome.appupdate.app;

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
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener1;
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist;

import io.reactivex.rxjava3.subjects.BehaviorSubject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SceneServiceUpdateService extends Service {
    private static final String TAG = "SceneServiceUpdateService";
    public final LocalBinder binder = new LocalBinder();
    public NotificationManager notificationManager;
    public int serviceType;
    /**
     * Notification builders keyed by notification id. onStartCommand uses the "type" extra as the
     * id, while progress updates use the download type's ordinal, so an update reuses the
     * foreground notification only when the two values match.
     */
    public final HashMap<Integer, NotificationCompat.Builder> progressBuilders = new HashMap<>();

    /**
     * Returned by onBind so a bound client in the same process can call startDownload directly.
     */
    public class LocalBinder extends Binder {
        public SceneServiceUpdateService getService() {
            return SceneServiceUpdateService.this;
        }
    }

    public static String getTag() {
        return TAG;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // createNotificationChannel and every notify or cancel call use this manager, so it must
        // be set first.
        notificationManager = getSystemService(NotificationManager.class);
        createNotificationChannel();
        LogUtil.logInfo(TAG, "onCreate()");
    }

    public void cancelNotification() {
        // Removes the notification whose id is serviceType, which is the one onStartCommand placed
        // in the foreground, and forgets its builder.
        stopForeground(serviceType);
        notificationManager.cancel(serviceType);
        progressBuilders.remove(serviceType);
    }

    public final NotificationCompat.Builder createProgressNotification(int id) {
        // Uses the channel id that createNotificationChannel registers; the notification starts at
        // 0 on a 100-step bar and is stored so later progress updates reuse it.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "AppUpdateDownloadService_channel");
        builder.setSmallIcon(R.mipmap.ic_launcher_magichome);
        builder.setContentTitle("\"" + getString(R.string.honor_ai_space_base_service) + "\"" + getString(R.string.downloading));
        builder.setContentText("0%");
        builder.setProgress(100, 0, false);
        // Hidden on a secure lock screen.
        builder.setVisibility(NotificationCompat.VISIBILITY_SECRET);
        progressBuilders.put(id, builder);

        notificationManager.notify(id, builder.build());
        return builder;
    }

    public final void createNotificationChannel() {
        CharSequence channelName = getString(R.string.normal_msg_title);
        int importance = NotificationManager.IMPORTANCE_DEFAULT;
        // Lights, badge, vibration and sound are all turned off so frequent progress updates stay
        // silent. Creating an existing channel again on a later onCreate only updates what the
        // platform allows to change, such as the name.
        NotificationChannel channel = new NotificationChannel("AppUpdateDownloadService_channel", channelName, importance);
        channel.enableLights(false);
        channel.setShowBadge(false);
        channel.enableVibration(false);
        channel.setSound(null, null);
        notificationManager.createNotificationChannel(channel);
    }

    private void updateProgressNotification(DownloadInfo downloadInfo, Integer progress) {
        // The download type's ordinal serves as the notification id; a missing builder is created
        // and posted first.
        NotificationCompat.Builder builder = progressBuilders.get(downloadInfo.getDownloadType().ordinal());
        if (builder == null) {
            builder = createProgressNotification(downloadInfo.getDownloadType().ordinal());
            progressBuilders.put(downloadInfo.getDownloadType().ordinal(), builder);
        }
        // For example, progress 42 shows "42%" and a bar at 42 of 100. A value of 100, or -1 on
        // failure or another end, goes to the else branch instead.
        if (progress >= 0 && progress < 100) {
            builder.setContentTitle("\"" + getString(R.string.honor_ai_space_base_service) + "\"" + getString(R.string.downloading));
            builder.setContentText(progress + "%");
            builder.setProgress(100, progress, false);

            notificationManager.notify(downloadInfo.getDownloadType().ordinal(), progressBuilders.get(downloadInfo.getDownloadType().ordinal()).build());
        } else {
            // Clears every builder, not just this id, then leaves the foreground state and removes
            // the notification.
            progressBuilders.clear();
            stopForeground(true);
            notificationManager.cancel(downloadInfo.getDownloadType().ordinal());
        }
    }

    public final void subscribeProgress(DownloadTask task) {
        // Tag 2 is expected to hold the progress subject and tag 1 the DownloadInfo; if tag 2 is
        // null or tag 1 is not a DownloadInfo, no subscription is made and the notification does
        // not follow progress.
        BehaviorSubject subjectTmp = (BehaviorSubject) task.getTag(2);
        Object data = task.getTag(1);
        DownloadInfo downloadInfo1 = null;
        if (data instanceof DownloadInfo) {
            downloadInfo1 = (DownloadInfo) data;
        }
        DownloadInfo downloadInfo = downloadInfo1;
        if (subjectTmp != null && downloadInfo != null) {
            // A BehaviorSubject replays its latest value to a new subscriber, so the notification
            // at once shows any progress published before this call.
            subjectTmp.subscribe(progress -> updateProgressNotification(downloadInfo, (Integer) progress));
        }
    }

    public void startDownload(@NonNull DownloadTask task, @NonNull DownloadInfo info, @NonNull BehaviorSubject<Integer> progressPublishSubject) {
        LogUtil.logInfo(TAG, "startDownload");
        HAUtil.reportEventWithUrl(
                "030000105",
                "update_start_download",
                info.getDownloadType().toString().toLowerCase(),
                info.getDownloadUrl()
        );
        // The start time and the first foreground state are captured once and read later by
        // taskEnd to report the duration and whether the app stayed in the foreground.
        long downloadStartTime = System.currentTimeMillis();
        String logTag = StringUtil.joinWithArrow("SceneServiceUpdateService", "startDownload");
        boolean isForeground1 = SysUtil.isAppForeground();
        String moduleName = "scene_service";
        String fileName = info.getFileName();
        HAOpsUtil.reportDownloadStart(logTag, moduleName, fileName, isForeground1);
        // Subscribing before enqueue lets the notification see the first progress value the
        // listener publishes.
        subscribeProgress(task);
        // okdownload calls this listener as the task runs. Most callbacks only log and pass on to
        // the base class, while progress and taskEnd drive the subject and the reports.
        task.enqueue(new DownloadListener1() {
            @Override
            public void connectTrialStart(@NonNull DownloadTask task, @NonNull Map<String, List<String>> requestHeaderFields) {
                LogUtil.logInfo(getTag(), "connectTrialStart");

                super.connectTrialStart(task, requestHeaderFields);
            }

            @Override
            public void connectTrialEnd(@NonNull DownloadTask task, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {

                LogUtil.logInfo(getTag(), "connectTrialEnd " + responseCode);
                super.connectTrialEnd(task, responseCode, responseHeaderFields);
            }

            @Override
            public void downloadFromBeginning(@NonNull DownloadTask task, @NonNull BreakpointInfo info, @NonNull ResumeFailedCause cause) {
                LogUtil.logInfo(getTag(), "downloadFromBeginning");
                super.downloadFromBeginning(task, info, cause);
            }

            @Override
            public void downloadFromBreakpoint(@NonNull DownloadTask task, @NonNull BreakpointInfo info) {
                LogUtil.logInfo(getTag(), "downloadFromBreakpoint");
                super.downloadFromBreakpoint(task, info);
            }

            @Override
            public void connectStart(@NonNull DownloadTask task, int blockIndex, @NonNull Map<String, List<String>> requestHeaderFields) {
                LogUtil.logInfo(getTag(), "connectStart");
                super.connectStart(task, blockIndex, requestHeaderFields);
            }

            @Override
            public void connectEnd(@NonNull DownloadTask task, int blockIndex, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {
                LogUtil.logInfo(getTag(), "connectEnd");

                super.connectEnd(task, blockIndex, responseCode, responseHeaderFields);
            }

            @Override
            public void fetchStart(@NonNull DownloadTask task, int blockIndex, long contentLength) {
                LogUtil.logInfo(getTag(), "fetchStart");

                super.fetchStart(task, blockIndex, contentLength);
            }

            @Override
            public void fetchEnd(@NonNull DownloadTask task, int blockIndex, long contentLength) {
                LogUtil.logInfo(getTag(), "fetchEnd");

                super.fetchEnd(task, blockIndex, contentLength);
            }

            @Override
            public void taskStart(@NonNull DownloadTask task, @NonNull Listener1Assist.Listener1Model model) {
                LogUtil.logInfo(getTag(), "taskStart: " + info.getDownloadType().toString());
            }

            @Override
            public void connected(@NonNull DownloadTask task, int blockCount, long currentOffset, long totalLength) {
                LogUtil.logInfo(getTag(), "taskConnected: " + info.getDownloadType().toString());
            }

            @Override
            public void progress(@NonNull DownloadTask task, long currentOffset, long totalLength) {
                // The percentage is truncated toward zero: 2,500,000 of 10,000,000 bytes gives 25,
                // and 9,999,999 of 10,000,000 gives 99, so 100 needs the whole length.
                int progress = (int) ((currentOffset * 100) / totalLength);
                progressPublishSubject.onNext(progress);
                LogUtil.logInfo(getTag(), "download progress: " + progress);
                // When HonorApplicationUtil.isProxyReady() is true, this only logs network and
                // user-trigger state; the download itself is not touched here.
                if (HonorApplicationUtil.isProxyReady()) {
                    LogUtil.logInfo(getTag(), "download canceled " + HonorApplicationUtil.isProxyReady() + " isNetworkAvailable: "
                            + SysUtil.isNetworkAvailableNow() + " isMobileNet: " + SysUtil.isMobileNetwork(SceneServiceUpdateService.this)
                            + " isUserTriggerAppDownload: " + UserActionInfoManager.getInstance(SceneServiceUpdateService.this).isUserTriggerAppDownload());
                }
            }

            @Override
            public void retry(@NonNull DownloadTask task, @NonNull ResumeFailedCause cause) {
                LogUtil.logInfo(getTag(), "tasRetry: " + info.getDownloadType().toString());
            }

            @Override
            public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause, @NonNull Listener1Assist.Listener1Model model) {
                LogUtil.logInfo(getTag(), "downloadTask end ");
                // Completion publishes no value of its own and reports success with the time
                // elapsed between enqueue and end.
                if (EndCause.COMPLETED == cause) {
                    HAUtil.reportEventWithUrl(
                            "030000107",
                            "update_download_suc",
                            info.getDownloadType().toString().toLowerCase(),
                            info.getDownloadUrl()
                    );
                    LogUtil.logInfo(getTag(), "download completed " + info.getDownloadType().toString());
                    long downloadEndTime = System.currentTimeMillis();
                    long duration = downloadEndTime - downloadStartTime;
                    boolean isForeground2 = SysUtil.isAppForeground();
                    HAOpsUtil.reportDownloadSuccess(logTag, moduleName, fileName, duration, isForeground1, isForeground2);
                } else if (EndCause.ERROR == cause) {
                    HAUtil.reportEventWithUrl(
                            "030000106",
                            "update_download_fail",
                            info.getDownloadType().toString().toLowerCase(),
                            info.getDownloadUrl()
                    );
                    // -1 makes updateProgressNotification remove the notification.
                    progressPublishSubject.onNext(-1);

                    String msg = "";
                    if (realCause != null) {

                        // The download type is appended to the message used in the failure report.
                        msg = "download failed: " + realCause.getMessage();
                        LogUtil.logInfo(getTag(), msg + " downloadType: " + info.getDownloadType().toString());
                        msg += info.getDownloadType().toString();
                    } else {
                        msg = "download failed realCause is null ";
                        LogUtil.logInfo(getTag(), msg);
                    }
                    boolean isForeground2 = SysUtil.isAppForeground();
                    HAOpsUtil.reportDownloadFail(logTag, moduleName, fileName, msg, isForeground1, isForeground2);
                } else {
                    String msg = "";
                    // For other end causes, such as cancellation, -1 is published unless the last
                    // value was 100, so a finished bar is not replaced by a failure value.
                    if (progressPublishSubject.getValue() != 100) {
                        progressPublishSubject.onNext(-1);
                    }
                    if (realCause != null) {
                        LogUtil.logInfo(getTag(), "download failed: " + realCause.getMessage() + " downloadType: " + info.getDownloadType().toString());
                    } else {
                        LogUtil.logInfo(getTag(), "download failed:  downloadType: " + info.getDownloadType().toString());
                    }
                    if (cause != null) {
                        msg = "download failed  " + cause.name();
                        LogUtil.logInfo(getTag(), msg);
                    }
                    // When both are present, the exception message replaces the cause name in the
                    // reported text.
                    if (realCause != null) {
                        msg = "download failed  " + realCause.getMessage();
                        LogUtil.logInfo(getTag(), msg);
                    }
                    boolean isForeground2 = SysUtil.isAppForeground();
                    HAOpsUtil.reportDownloadFail(logTag, moduleName, fileName, msg, isForeground1, isForeground2);
                }
            }

        });
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        LogUtil.logInfo(TAG, "onUnbind()");
        return super.onUnbind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.logInfo(TAG, "onStartCommand()");
        // Start the service as foreground
        int type = IntentHelper.getIntSafe(intent, "type", 0);
        serviceType = type;
        // Posts the notification with id type, the same id cancelNotification later removes.
        // START_NOT_STICKY means the system does not recreate the service after killing it unless
        // new start intents are pending.
        startForeground(type, createProgressNotification(type).build());
        return START_NOT_STICKY;
    }

    @Override
    public void onTimeout(int startId, int fgsType) {
        super.onTimeout(startId, fgsType);
        LogUtil.logInfoInternal(true, TAG, "onTimeout()");
        this.stopSelf();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.logInfo(TAG, "onDestroy");
    }
}
