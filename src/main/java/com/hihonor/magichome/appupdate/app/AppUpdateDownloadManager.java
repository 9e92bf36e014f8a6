package com.hihonor.magichome.appupdate.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.R;
import com.hihonor.magichome.appupdate.app.model.DownloadInfo;
import com.hihonor.magichome.dialog.CustomDialog;
import com.hihonor.magichome.utils.ApkUtil;
import com.hihonor.magichome.utils.BusinessDialogUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.OkDownload;
import com.liulishuo.okdownload.StatusUtil;
import com.liulishuo.okdownload.core.Util;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import java.io.File;

public class AppUpdateDownloadManager {
    private static final String TAG = "AppUpdateDownloadManager";
    /**
     * Written once under the class lock in getInstance; volatile makes the fully built object
     * visible to threads that read it outside the lock.
     */
    @SuppressLint("all")
    public static volatile AppUpdateDownloadManager instance;
    /**
     * Application context, so the singleton never holds an activity; used for toasts, services,
     * DownloadInfo creation and installs.
     */
    public final Context appContext;

    public final BehaviorSubject<Integer> progress = BehaviorSubject.createDefault(0);

    /**
     * Scene-service task, info and subject are parked here by startDownloadTask when no scene
     * service is bound yet, and sceneConnection passes them to the service once it connects.
     */
    public DownloadTask sceneDownloadTask;
    public DownloadInfo sceneDownloadInfo;
    public boolean isInitialized = false;
    /**
     * Install step waiting for a foreground activity: set by tryInstall, run and cleared either
     * there or in onActivityStarted.
     */
    public Runnable pendingAction;
    /**
     * Activity most recently started, cleared when that same activity stops; dialogs and the
     * install-permission launcher are shown from it.
     */
    public Activity currentActivity;
    /**
     * Activity that registered packageReceiver for the current install; the receiver only reacts
     * while this is non-null and clears it after unregistering.
     */
    public Activity installActivity;
    public final PackageActionReceiver packageReceiver = new PackageActionReceiver();
    /**
     * App task, info and subject waiting for magicHomeConnection, filled by startDownloadTask when
     * magicHomeService is still null.
     */
    public DownloadTask magicHomeDownloadTask;
    public DownloadInfo magicHomeDownloadInfo;
    public BehaviorSubject<Integer> magicHomeProgressSubject;
    public BehaviorSubject<Integer> sceneProgressSubject;

    public MagicHomeUpdateService magicHomeService;
    public SceneServiceUpdateService sceneService;
    public Intent magicHomeServiceIntent;
    public Intent sceneServiceIntent;
    /**
     * Shared by both connections, so it reflects whichever bind or connect event happened last,
     * not one service in particular.
     */
    public boolean serviceBound;
    // set while a page (the parent assistant's) downloads through this manager
    public boolean downloading;

    /**
     * Listens for ACTION_PACKAGE_REPLACED and reacts only when the replaced package is the scene
     * service and an install is in progress, i.e. installActivity is set.
     */
    public class PackageActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The package name of a package broadcast sits in the scheme-specific part of its
            // "package:" data URI.
            if (TextUtils.equals(Intent.ACTION_PACKAGE_REPLACED, intent.getAction()) && intent.getData()
                    != null && TextUtils.equals("com.hihonor.sceneservice", intent.getData().getSchemeSpecificPart())
                    && installActivity != null) {
                LogUtil.info(TAG, "scene service update success");
                // Subscribes with no handlers, only to make the scene-service update check run
                // again now that the new version is installed.
                SceneDownloadManager.getInstance(context).checkSceneServiceUpdate().subscribe();
                HAUtil.reportEvent("030000216", "scene_service_update_success", "");
                CustomDialog dialog = BusinessDialogUtil.createMessageDialog(installActivity, R.string.scene_service_update_success);
                if (dialog != null) {
                    dialog.show();
                }
                // Unregisters from the same activity that registerPackageReceiver used; a second
                // unregister throws, which is caught and only logged.
                try {
                    installActivity.unregisterReceiver(packageReceiver);
                } catch (Exception e) {
                    // 接收器可能已被注销
                    LogUtil.info(TAG, "重复关闭安装包监听");
                }
                // Clearing this makes later package-replaced broadcasts be ignored until
                // tryInstall or onActivityStarted sets it again.
                installActivity = null;
            }
        }
    }

    /**
     * service connection
     */
    public ServiceConnection magicHomeConnection = new ServiceConnection() {
        // Runs when the bind from initMagicHomeService completes; it forwards the task, info and
        // subject parked by startDownloadTask so the download starts inside the service.
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            LogUtil.info(TAG, "onServiceConnected");
            serviceBound = true;
            // Only the service's own LocalBinder gives access to the service object; any other
            // binder leaves magicHomeService null and nothing is started.
            if (service instanceof MagicHomeUpdateService.LocalBinder) {
                MagicHomeUpdateService.LocalBinder localBinder = (MagicHomeUpdateService.LocalBinder) service;
                magicHomeService = localBinder.getService();
                if (magicHomeService != null) {
                    LogUtil.info(TAG, "onServiceConnected startDownload");
                    magicHomeService.startDownload(magicHomeDownloadTask, magicHomeDownloadInfo, magicHomeProgressSubject);
                } else {
                    LogUtil.warn(TAG, "onServiceConnected mAppUpdateDownloadService is null");
                }
            } else {
                LogUtil.warn(TAG, "onServiceConnected service is not AppUpdateDownloadService.LocalBinder");
            }
        }

        // On loss of the service, resumeDownload cancels the parked app task by rebuilding it from
        // its URL and type, then the service reference is dropped so the next startDownloadTask
        // binds again.
        @Override
        public void onServiceDisconnected(ComponentName className) {
            LogUtil.info(TAG, "onServiceDisconnected");
            if (magicHomeDownloadInfo != null) {
                resumeDownload(magicHomeDownloadInfo.getDownloadUrl(), magicHomeDownloadInfo.getDownloadType());
            }
            serviceBound = false;
            magicHomeService = null;
        }

        // Same cleanup as onServiceDisconnected for a binding that can no longer reconnect, then
        // the interface's default handling runs.
        @Override
        public void onBindingDied(ComponentName name) {
            LogUtil.info(TAG, "onBindingDied");
            if (magicHomeDownloadInfo != null) {
                resumeDownload(magicHomeDownloadInfo.getDownloadUrl(), magicHomeDownloadInfo.getDownloadType());
            }
            serviceBound = false;
            magicHomeService = null;
            ServiceConnection.super.onBindingDied(name);
        }
    };
    /**
     * Mirror of magicHomeConnection for SceneServiceUpdateService, using the scene fields parked
     * by startDownloadTask.
     */
    public ServiceConnection sceneConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            LogUtil.info(TAG, "onServiceConnected");
            serviceBound = true;
            if (service instanceof SceneServiceUpdateService.LocalBinder) {
                SceneServiceUpdateService.LocalBinder localBinder = (SceneServiceUpdateService.LocalBinder) service;
                sceneService = localBinder.getService();
                if (sceneService != null) {
                    LogUtil.info(TAG, "onServiceConnected startDownload");
                    sceneService.startDownload(sceneDownloadTask, sceneDownloadInfo, sceneProgressSubject);
                } else {
                    LogUtil.warn(TAG, "onServiceConnected mSceneUpdateDownloadService is null");
                }
            } else {
                LogUtil.warn(TAG, "onServiceConnected service is not AppUpdateDownloadService.LocalBinder");
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            LogUtil.info(TAG, "onServiceDisconnected");
            if (sceneDownloadInfo != null) {
                resumeDownload(sceneDownloadInfo.getDownloadUrl(), sceneDownloadInfo.getDownloadType());
            }
            serviceBound = false;
            sceneService = null;
        }

        @Override
        public void onBindingDied(ComponentName name) {
            LogUtil.info(TAG, "onBindingDied");
            if (sceneDownloadInfo != null) {
                resumeDownload(sceneDownloadInfo.getDownloadUrl(), sceneDownloadInfo.getDownloadType());
            }
            serviceBound = false;
            sceneService = null;
            ServiceConnection.super.onBindingDied(name);
        }
    };

    /**
     * When true, onActivityResumed also sets currentActivity, not only onActivityStarted; toggled
     * through setActivityOnResume.
     */
    public boolean activityOnResumeNeeded = false;

    /**
     * Do install callback
     */
    public interface DoInstallCallback {

    }

    /**
     * DownloadInfo to install after the unknown-sources settings screen returns; set in
     * registerInstallPermissionLauncherResult, read in onInstallPermissionResult.
     */
    public DownloadInfo pendingInstallInfo;

    /**
     * Null until registerInstallPermissionLauncher is called with a ComponentActivity; without it
     * the permission screen cannot be opened.
     */
    public ActivityResultLauncher<Intent> installPermissionLauncher;

    /**
     * Download type
     */
    public enum DownloadType {
        /**
         * none
         */
        NONE,
        /**
         * app
         */
        APP,
        /**
         * scene service
         */
        SCENE_SERVICE,
        /**
         * parent assistant
         */
        PARENT_ASSISTANT}

    /**
     * 根据url对已有下载任务执行操作
     *
     * @param url url
     * @param downloadType 下载类型
     */
    public void resumeDownload(String url, DownloadType downloadType) {
        // Rebuilds the task from URL and type; createDownloadTask returns the dispatcher's
        // existing task when one matches, so cancel() reaches the live download, not only a fresh
        // object.
        DownloadInfo downloadInfo = DownloadInfo.create(appContext, url, downloadType);
        DownloadTask downloadTask = null;
        if (downloadInfo != null) {
            downloadTask = createDownloadTask(downloadInfo);
        }
        if (downloadTask != null) {
            downloadTask.cancel();
        }
    }

    /**
     * 停止下载文件
     *
     * @param url url
     * @param downloadType 下载类型
     */
    public void stopDownload(String url, DownloadType downloadType) {
        // Cancels the matching task the same way as resumeDownload, then removes the notification
        // of whichever services are bound, regardless of the download type.
        DownloadInfo downloadInfo = DownloadInfo.create(appContext, url, downloadType);
        DownloadTask downloadTask = null;
        if (downloadInfo != null) {
            downloadTask = createDownloadTask(downloadInfo);
        }
        if (downloadTask != null) {
            downloadTask.cancel();
        }
        if (magicHomeService != null) {
            magicHomeService.stopDownloadNotification();
        }
        if (sceneService != null) {
            sceneService.cancelNotification();
        }
    }

    /**
     * 根据url获取下载状态
     *
     * @param url 下载
     * @param type 类型
     * @return 下载状态
     */
    public StatusUtil.Status getDownloadStatus(String url, DownloadType type) {
        // UNKNOWN covers both a URL that DownloadInfo.create rejects and a task that
        // createDownloadTask refuses because of a file-name clash.
        DownloadInfo downloadInfo = DownloadInfo.create(appContext, url, type);
        if (downloadInfo == null) {
            return StatusUtil.Status.UNKNOWN;
        }
        DownloadTask downloadTask = createDownloadTask(downloadInfo);
        if (downloadTask == null) {
            return StatusUtil.Status.UNKNOWN;
        }
        return StatusUtil.getStatus(downloadTask);
    }

    /**
     * 构造时注册Activity生命周期回调
     *
     * @param context context
     */
    public AppUpdateDownloadManager(Context context) {
        // Registers the lifecycle callbacks first; they only touch fields, so appContext need not
        // be set yet. The context must belong to an Application, since the callbacks are attached
        // there.
        registerActivityCallbacks(context);
        appContext = context.getApplicationContext();
    }

    /**
     * 主页启动时调用：单例在此前创建，构造时已注册Activity生命周期回调
     */
    public void init() {
        // Does nothing beyond logging; calling it just makes sure getInstance has already built
        // the singleton and its callbacks.
        LogUtil.logInfo(TAG, "init");
    }

    /**
     * 获取单例
     *
     * @param context context
     * @return AppUpdateDownloadManager
     */
    public static AppUpdateDownloadManager getInstance(Context context) {
        // Double-checked locking: the unlocked read skips synchronization once created; the
        // context argument is used only by the first call and ignored afterwards.
        if (instance == null) {
            synchronized (AppUpdateDownloadManager.class) {
                if (instance == null) {
                    instance = new AppUpdateDownloadManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Positive-button handler of the permission dialog from installApk: opens the unknown-sources
     * settings page for this app through the launcher so the result comes back to
     * onInstallPermissionResult.
     */
    public final void openInstallPermissionSettings(DownloadInfo downloadInfo, DialogInterface dialog, int which) {
        // 关闭对话框
        dialog.dismiss();
        // 获取应用的包名
        String packageName = ApkUtil.getPackageName(appContext);

        // 创建URI
        Uri uri = Uri.parse("package:" + packageName);

        // 创建Intent
        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, uri);

        // 跳转到新页面
        if (!registerInstallPermissionLauncherResult(currentActivity, intent, downloadInfo)) {
            // The launcher path failed (no ComponentActivity in front or no registered launcher),
            // so the user is told the install permission is missing.
            ToastUtil.showToast(appContext, R.string.app_install_lack_permission);
        }
    }

    /**
     * Only RESULT_OK continues the install, using pendingInstallInfo stored before the settings
     * screen was launched; any other result shows the missing-permission toast.
     */
    public final void onInstallPermissionResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            LogUtil.info(TAG, "Request for installation permission succeeded ");
            InstallApkManager.getInstance(appContext).installApk(pendingInstallInfo);
        } else {
            LogUtil.info(TAG, "Request for installation permission failed ");
            ToastUtil.showToast(appContext, R.string.app_install_lack_permission);
        }
    }

    @SuppressLint("NewApi")
    public final void installApk(DownloadInfo downloadInfo) {
        LogUtil.info(TAG, "apkInstall begin");
        if (downloadInfo == null) {
            LogUtil.warn(TAG, "apkInstall downloadInfo is null");
            return;
        }
        // On Q and later the request goes straight to InstallApkManager; below Q, installs are
        // first gated on canRequestPackageInstalls.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            InstallApkManager.getInstance(appContext).installApk(downloadInfo);
        } else {
            // Without the permission, a non-cancelable one-button dialog built on currentActivity
            // sends the user to settings, and the install resumes in onInstallPermissionResult.
            if (!appContext.getPackageManager().canRequestPackageInstalls()) {
                View confirmView = LayoutInflater.from(appContext).inflate(R.layout.custom_dialog_text_agreement, null);
                HwTextView confirmTextView = confirmView.findViewById(R.id.dialog_text);
                confirmTextView.setText(appContext.getString(R.string.app_install_need_permission));
                CustomDialog.Builder builder = new CustomDialog.Builder(currentActivity);
                builder.setStyle(CustomDialog.STYLE.ONE_BUTTON).setCustomView(confirmView)
                        .setPositiveButton(R.string.setting, (dialog, which) -> openInstallPermissionSettings(downloadInfo, dialog, which));
                builder.setCancelable(false);
                builder.createDialog().show();
            } else {
                InstallApkManager.getInstance(appContext).installApk(downloadInfo);
            }
        }
    }

    /**
     * Subscriber on each task's progress subject. Any value below 100 is ignored; at 100 the file
     * name is checked and an install is scheduled. Example: values 0, 40, 100 lead to exactly one
     * scheduleInstall call, and only for the 100.
     */
    public final void onDownloadProgress(DownloadInfo downloadInfo, Integer integer) throws Throwable {
        if (integer == 100) {
            // Locks on the manager, the same monitor used by queryProgress, startDownload2 and
            // isDownloading while they build tasks.
            synchronized (this) {
                if (!TextUtils.isEmpty(downloadInfo.getFileName())) {
                    LogUtil.info(TAG, "downloadType: " + downloadInfo.getDownloadType());
                    LogUtil.info(TAG, "isUserTriggerAppDownload: "
                            + UserActionInfoManager.getInstance(appContext).isUserTriggerAppDownload());
                    // APP downloads install only when UserActionInfoManager reports the user
                    // started them; every other type installs whenever it completes.
                    if (downloadInfo.getDownloadType() == DownloadType.APP) {
                        if (UserActionInfoManager.getInstance(appContext).isUserTriggerAppDownload()) {
                            scheduleInstall(downloadInfo);
                        }
                    } else {
                        scheduleInstall(downloadInfo);
                    }
                } else {
                    LogUtil.warn(TAG, "downloadFileName is empty");
                }
            }
        }
    }

    /**
     * Reports the install start with the type name in lower case (for example "scene_service") and
     * the URL, then continues on the main thread.
     */
    public void scheduleInstall(DownloadInfo downloadInfo) {
        LogUtil.info(TAG, "tryInstall");
        HAUtil.reportEventWithUrl("030000108",
                "update_start_install", downloadInfo.getDownloadType().toString().toLowerCase(),
                downloadInfo.getDownloadUrl());
        // The emitted 1 only carries the call onto the Android main thread; tryInstall ignores its
        // value.
        Observable.just(1).observeOn(AndroidSchedulers.mainThread()).subscribe(integer -> {
            tryInstall(downloadInfo, integer);
        });
    }

    public final void runInstallApk(DownloadInfo info) {
        installApk(info);
    }

    /**
     * Wraps the install in pendingAction so the same code path serves both an activity that is
     * already in front and one that starts later.
     */
    public final void tryInstall(DownloadInfo downloadInfo, Integer integer) throws Throwable {
        pendingAction = () -> runInstallApk(downloadInfo);

        // With an activity in front, the package receiver is registered on it and the install runs
        // at once; otherwise pendingAction stays set for onActivityStarted.
        if (currentActivity != null) {
            installActivity = currentActivity;
            registerPackageReceiver(currentActivity);
            pendingAction.run();
            pendingAction = null;
        } else {
            LogUtil.info(TAG, "tryInstall mCurrentActivity is null");
        }
    }

    /**
     * 查询下载进度
     *
     * @param url url
     * @param type 类型
     * @param progressAction 进度
     * @return disposable
     */
    public Disposable queryProgress(String url, DownloadType type, Consumer<Integer> progressAction) {
        // Returns a subscription only for a task that is running or already completed; for an
        // unknown URL, a refused task or any other status it returns null and progressAction never
        // runs.
        final DownloadInfo downloadInfo = DownloadInfo.create(appContext, url, type);
        if (downloadInfo == null) {
            LogUtil.warn(TAG, "queryProgress downloadUrl is null");
            return null;
        }
        synchronized (this) {
            final DownloadTask downloadTask = createDownloadTask(downloadInfo);
            if (downloadTask != null) {
                StatusUtil.Status curStatus = StatusUtil.getStatus(downloadTask);
                LogUtil.info(TAG, "queryProgress status: " + curStatus);
                if (curStatus == StatusUtil.Status.COMPLETED || curStatus == StatusUtil.Status.RUNNING) {
                    // For a finished task whose subject already holds 100, this pushes 100 again
                    // to the existing subscribers before the new one is added.
                    notifyIfCompleted(downloadTask);
                    BehaviorSubject<Integer> subject = (BehaviorSubject<Integer>) downloadTask.getTag(2);
                    if (subject == null) {
                        LogUtil.info(TAG, "queryProgress subject is null");
                        return null;
                    }
                    // BehaviorSubject replays its latest value, so progressAction first gets the
                    // current percentage, then every later update.
                    return subject.subscribe(progressAction);
                } else {
                    return null;
                }
            } else {
                LogUtil.warn(TAG, "queryProgress downloadTask is null");
            }
        }
        return null;
    }

    /**
     * Tracks which activity is in front so dialogs, the permission launcher and deferred installs
     * have an activity to use.
     */
    public final void registerActivityCallbacks(Context context) {
        Application application = (Application) context.getApplicationContext();

        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                LogUtil.info(TAG, "onActivityStarted activity：" + activity);
                currentActivity = activity;
                // A deferred install from tryInstall runs in the first activity that starts, which
                // also becomes installActivity for the package receiver.
                if (pendingAction != null) {
                    installActivity = currentActivity;
                    registerPackageReceiver(installActivity);
                    pendingAction.run();
                    pendingAction = null;
                }
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                LogUtil.info(TAG, "onActivityResumed activity：" + activity);
                LogUtil.info(TAG, "onActivityResumed isNeedSetActivityOnResume：" + activityOnResumeNeeded);
                // Resume only updates currentActivity when a caller asked for it via
                // setActivityOnResume; start always does.
                if (activityOnResumeNeeded) {
                    currentActivity = activity;
                }
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                LogUtil.info(TAG, "onActivityStopped activity：" + activity);
                // Clears currentActivity only if the stopping activity is the one stored, so a
                // newer activity that already started is kept.
                if (currentActivity == activity) {
                    LogUtil.info(TAG, "onActivityStopped mCurrentActivity set null");
                    currentActivity = null;
                }
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
            }
        });
    }

    /**
     * Registered on the activity, not the application, so unregistering in PackageActionReceiver
     * must use installActivity; the "package" scheme is required for package broadcasts to match
     * the filter.
     */
    public final void registerPackageReceiver(Activity activity) {
        if (activity != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
            filter.addDataScheme("package");

            // 注册广播接收器
            activity.registerReceiver(packageReceiver, filter, Context.RECEIVER_EXPORTED);
        }
    }

    /**
     * Returns true only when the settings intent was actually launched; false tells
     * openInstallPermissionSettings to show the missing-permission toast.
     */
    public final boolean registerInstallPermissionLauncherResult(Activity activity, Intent intent, DownloadInfo info) {
        if (!(activity instanceof ComponentActivity)) {
            LogUtil.error(TAG, "start download apk need ComponentActivity");
            return false;
        }
        // Stored before launching so onInstallPermissionResult knows which file to install when
        // the result arrives.
        pendingInstallInfo = info;
        if (installPermissionLauncher != null) {
            installPermissionLauncher.launch(intent);
            return true;
        } else {
            LogUtil.error(TAG, "intentActivityResultLauncher is null");
            return false;
        }
    }

    /**
     * 设置是否需要在activity回调onResume时，给mCurrentActivity赋值
     *
     * @param isNeed Whether it is necessary to assign a value to mCurrentActivity
     */
    public void setActivityOnResume(boolean isNeed) {
        // Affects only onActivityResumed.
        LogUtil.warn(TAG, "setActivityOnResume isNeed:" + isNeed);
        activityOnResumeNeeded = isNeed;
    }

    /**
     * 初始化授权跳转
     *
     * @param activity 传入Activity
     */
    public void registerInstallPermissionLauncher(Activity activity) {
        // Uses the AndroidX Activity Result API, whose registration has to happen before the
        // activity reaches STARTED; results go to onInstallPermissionResult.
        if (!(activity instanceof ComponentActivity)) {
            LogUtil.error(TAG, "registerForActivityResult need ComponentActivity");
            return;
        }
        installPermissionLauncher = ((ComponentActivity) activity)
                .registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onInstallPermissionResult);
    }

    /**
     * Hooks onDownloadProgress to a task's subject using the DownloadInfo from tag 1; a task
     * missing either tag gets no install hook. Each call adds another subscriber to the same
     * subject.
     */
    public final void subscribeProgress(DownloadTask downloadTask) {
        BehaviorSubject<Integer> subject = (BehaviorSubject<Integer>) downloadTask.getTag(2);
        Object tag = downloadTask.getTag(1);
        DownloadInfo downloadInfo = null;
        if (tag instanceof DownloadInfo) {
            downloadInfo = (DownloadInfo) tag;
        }
        if (subject == null || downloadInfo == null) {
            return;
        }
        DownloadInfo downloadInfoValue = downloadInfo;
        subject.subscribe((Consumer<Integer>) integer -> onDownloadProgress(downloadInfoValue, integer));
    }

    /**
     * 开始下载
     *
     * @param url url
     * @param type 类型
     * @param progressAction 进度
     * @return disposable
     */
    public Disposable startDownload2(String url, DownloadType type, Consumer<Integer> progressAction) {
        // Creates or reuses the task, makes sure it has a progress subject, and starts it;
        // progressAction may be null, in which case nothing is subscribed and null is returned.
        final DownloadInfo downloadInfo = DownloadInfo.create(appContext, url, type);
        if (downloadInfo == null) {
            LogUtil.warn(TAG, "startDownload() url is null");
            return null;
        }
        synchronized (this) {
            DownloadTask task = createDownloadTask(downloadInfo);
            if (task != null) {
                // createDownloadTask normally adds tag 2 already; this fallback keeps
                // startDownloadTask from stopping on a missing subject.
                BehaviorSubject<Integer> subject = (BehaviorSubject<Integer>) task.getTag(2);
                if (subject == null) {
                    subject = BehaviorSubject.createDefault(0);
                    task.addTag(2, subject);
                }
                startDownloadTask(task);
                // The returned subscription receives the current value at once (0 for a new task,
                // 100 for a completed one) and then every update.
                return progressAction == null ? null : subject.subscribe(progressAction);
            } else {
                LogUtil.warn(TAG, "startDownload: downloadTask is null");
            }
        }
        return null;
    }

    /**
     * Validates the tags, skips a task that is already running, attaches the install hook, then
     * either reports completion or routes the task to the service for its type.
     */
    public final void startDownloadTask(DownloadTask downloadTask) {
        if (downloadTask == null) {
            LogUtil.warn(TAG, "startDownload() downloadTask is null");
            return;
        }
        // The toast appears before any check, so it also shows for running tasks or tasks missing
        // their tags.
        ToastUtil.showToast(appContext, R.string.check_update_app_start_downloading);
        Object tag = downloadTask.getTag(1);
        DownloadInfo downloadInfo = null;
        if (tag instanceof DownloadInfo) {
            downloadInfo = (DownloadInfo) tag;
        }

        if (downloadInfo == null) {
            LogUtil.warn(TAG, "startDownload: downloadINfo is null");
            return;
        }
        LogUtil.info(TAG, "App starts downloading="
                + SecurityUtil.maskString(((DownloadInfo) downloadTask.getTag(1)).getSaveDir()));
        BehaviorSubject<Integer> subject = (BehaviorSubject<Integer>) downloadTask.getTag(2);
        if (subject == null) {
            LogUtil.warn(TAG, "startDownload: subject is null");
            return;
        }
        // A RUNNING task is left alone, so repeated start calls do not hand the same download to a
        // service twice.
        StatusUtil.Status status = StatusUtil.getStatus(downloadTask);
        if (StatusUtil.Status.RUNNING == status) {
            LogUtil.warn(TAG, "startDownload: status is " + status);
            return;
        }
        // Subscribing before the COMPLETED check lets the onNext(100) below reach
        // onDownloadProgress and trigger the install without downloading again.
        subscribeProgress(downloadTask);
        if (StatusUtil.Status.COMPLETED == status) {
            subject.onNext(100);
            return;
        }
        // Only APP and SCENE_SERVICE reach a service; NONE and PARENT_ASSISTANT are only logged
        // here.
        if (DownloadType.APP == downloadInfo.getDownloadType()) {
            if (magicHomeService != null) {
                magicHomeService.startDownload(downloadTask, downloadInfo, subject);
            } else {
                LogUtil.info(TAG, "startDownload mAppUpdateDownloadService is null");
                // No service yet: the task is parked in fields and the service is started and
                // bound; magicHomeConnection picks these up in onServiceConnected.
                magicHomeDownloadTask = downloadTask;
                magicHomeDownloadInfo = downloadInfo;
                magicHomeProgressSubject = subject;
                initMagicHomeService(downloadInfo.getDownloadType());
            }
        } else if (DownloadType.SCENE_SERVICE == downloadInfo.getDownloadType()) {
            if (sceneService != null) {
                sceneService.startDownload(downloadTask, downloadInfo, subject);
            } else {
                LogUtil.info(TAG, "startDownload mSceneUpdateDownloadService is null");
                sceneDownloadTask = downloadTask;
                sceneDownloadInfo = downloadInfo;
                sceneProgressSubject = subject;
                initSceneService(downloadInfo.getDownloadType());
            }
        } else {
            LogUtil.info(TAG, "startDownload DownloadType is " + downloadInfo.getDownloadType());
        }
    }

    /**
     * 根据url创建下载任务
     *
     * @param downloadInfo downloadInfo
     * @return DownloadTask
     */
    public final DownloadTask createDownloadTask(DownloadInfo downloadInfo) {
        // Builds an OkDownload task for the info, reusing an identical task the dispatcher already
        // holds, and makes sure tag 1 (DownloadInfo) and tag 2 (progress subject) are set. Returns
        // null for null info or when getSaveDir names an existing file whose name differs from
        // getFileName, e.g. an existing file named a.apk while the info asks for b.apk.
        if (downloadInfo == null) {
            return null;
        }
        LogUtil.info(TAG, "createDownloadTask  downloadInfo.getSaveDir(): "
                + SecurityUtil.maskInfo(downloadInfo.getSaveDir()));
        Uri desPath = Uri.fromFile(new File(downloadInfo.getSaveDir()));
        if (Util.isUriFileScheme(desPath) && desPath.getPath() != null) {
            final File existing = new File(desPath.getPath());
            if (existing.exists() && !existing.isDirectory()) {
                if (!Util.isEmpty(downloadInfo.getFileName())
                        && !existing.getName().equals(downloadInfo.getFileName())) {
                    LogUtil.info(TAG, "createDownloadTask  downloadInfo.getFileName(): "
                            + downloadInfo.getFileName());
                    LogUtil.info(TAG, "createDownloadTask  file.getName(): "
                            + existing.getName());
                    LogUtil.info(TAG, "createDownloadTask:Uri already provided filename! ");
                    return null;
                }
            }
        }
        // Progress callbacks come at most every 500 ms, a completed file is reported as done
        // without downloading again, and one connection is used.
        DownloadTask tmpTask = new DownloadTask
                .Builder(downloadInfo.getDownloadUrl(), downloadInfo.getSaveDir(), downloadInfo.getFileName())
                .setMinIntervalMillisCallbackProcess(500).setPassIfAlreadyCompleted(true).setConnectionCount(1).build();
        // findSameTask returns the dispatcher's matching task if one is queued or running, so
        // status checks, cancel and tags all apply to the live download rather than a new object.
        DownloadTask prevTask = OkDownload.with().downloadDispatcher().findSameTask(tmpTask);
        DownloadTask downloadTask = prevTask != null ? prevTask : tmpTask;
        // Tags are only added when absent, so a reused task keeps its original DownloadInfo and
        // subject, and every caller shares one progress stream per download.
        if (downloadTask.getTag(1) == null) {
            downloadTask.addTag(1, downloadInfo);
        }
        if (downloadTask.getTag(2) == null) {
            downloadTask.addTag(2, BehaviorSubject.createDefault(0));
        }
        return downloadTask;
    }

    /**
     * Starts the service in the foreground, passing the type as its enum ordinal (APP is 1), then
     * binds so magicHomeConnection receives the binder; nothing happens while magicHomeService is
     * already set.
     */
    public final void initMagicHomeService(DownloadType type) {
        LogUtil.info(TAG, "initService");
        if (magicHomeService == null) {
            if (appContext != null) {
                magicHomeServiceIntent = new Intent(appContext, MagicHomeUpdateService.class);
                magicHomeServiceIntent.putExtra("type", type.ordinal());
                appContext.startForegroundService(magicHomeServiceIntent);
                // From UPSIDE_DOWN_CAKE on, the bind flags are passed as a BindServiceFlags value
                // instead of the int constant.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    serviceBound = appContext
                            .bindService(magicHomeServiceIntent, magicHomeConnection, Context.BindServiceFlags.of(513L));
                } else {
                    serviceBound = appContext
                            .bindService(magicHomeServiceIntent, magicHomeConnection, Context.BIND_AUTO_CREATE);
                }
            } else {
                LogUtil.info(TAG, "initService mContext is null");
            }
        } else {
            LogUtil.info(TAG, "initService mAppUpdateDownload is not null");
        }
    }

    /**
     * Same start-then-bind sequence as initMagicHomeService, for SceneServiceUpdateService and
     * sceneConnection.
     */
    public final void initSceneService(DownloadType type) {
        LogUtil.info(TAG, "initService");
        if (sceneService == null) {
            if (appContext != null) {
                sceneServiceIntent = new Intent(appContext, SceneServiceUpdateService.class);
                sceneServiceIntent.putExtra("type", type.ordinal());
                appContext.startForegroundService(sceneServiceIntent);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    serviceBound = appContext
                            .bindService(sceneServiceIntent, sceneConnection, Context.BindServiceFlags.of(513L));
                } else {
                    serviceBound = appContext
                            .bindService(sceneServiceIntent, sceneConnection, Context.BIND_AUTO_CREATE);
                }
            } else {
                LogUtil.info(TAG, "initService mContext is null");
            }
        } else {
            LogUtil.info(TAG, "initService mAppUpdateDownload is not null");
        }
    }

    /**
     * Re-sends 100 only when the subject's latest value is already 100; lower values are left as
     * they are, so unfinished downloads emit nothing here.
     */
    public final void notifyIfCompleted(DownloadTask downloadTask) {
        if (downloadTask == null) {
            return;
        }
        BehaviorSubject<Integer> subject = (BehaviorSubject<Integer>) downloadTask.getTag(2);
        if (subject!= null && subject.getValue() == 100) {
            subject.onNext(100);
        }
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }

    /**
     * 判断是否下载中
     *
     * @param downloadUrl downloadUrl
     * @param type type
     * @return result true：下载中 false：非下载中
     */
    public boolean isDownloading(String downloadUrl, DownloadType type) {
        // True only when the matching task's status is RUNNING; a rejected URL, a refused task or
        // any other status gives false.
        DownloadInfo downloadInfo = DownloadInfo.create(appContext, downloadUrl, type);
        if (downloadInfo == null) {
            return false;
        }
        synchronized (this) {
            DownloadTask downloadTask = createDownloadTask(downloadInfo);
            if (downloadTask != null) {
                StatusUtil.Status curStatus = StatusUtil.getStatus(downloadTask);
                LogUtil.info(TAG, "isDownloading: " + curStatus);
                return curStatus == StatusUtil.Status.RUNNING;
            } else {
                LogUtil.info(TAG, "isDownloading  downloadTask: null ");
            }
        }
        return false;
    }
}
