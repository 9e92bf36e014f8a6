/*
 * Watches for screenshots taken while a tracked activity is open and shows a feedback overlay on
 * that activity for 2.5 seconds. A broadcast receiver later opens the feedback screen on the top
 * activity when its action arrives. On Android 14 and later each activity registers its own
 * Activity.ScreenCaptureCallback. Older releases use one static ScreenShotHelper that watches
 * media images, started only once the read permission is granted. Both paths put the activity in
 * activityInfos, which decides whether feedback may show and holds the feedbackShown flag. Each
 * startScreenshotListening needs a matching stopScreenshotListening, and registerReceiver a
 * matching unregisterReceiver.
 */
package com.hihonor.magichome.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.PermissionChecker;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.configManager.ConfigManager;
import com.hihonor.magichome.help_feedback_api.service.BetaClubService;
import com.hihonor.magichome.publictest.FeedBackViewManger;
import com.melmerix.aroute_extension.service.ServiceImplManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ScreenshotFeedbackUtils {
    private static final String TAG = "ScreenshotFeedbackUtils";
    /**
     * Matched against an activity's canonical class name; listed activities are skipped by both
     * start and stop, so the two calls stay symmetric.
     */
    public static final HashSet<String> excludedActivityClassNames = new HashSet<>();
    /**
     * Static and replaced by every start call below Android 14, so only the helper of the most
     * recently started activity stays reachable, and stop acts on that one whatever activity is
     * passed.
     */
    public static ScreenShotHelper screenShotHelper = null;
    /**
     * Static flag read and written only inside the synchronized register and unregister methods;
     * it keeps the receiver from being registered twice.
     */
    public static boolean screenshotReceiverRegistered = false;
    /**
     * An activity can show feedback only while it has an entry here. Keys are strong references,
     * so an entry lasts until stopScreenshotListening removes it.
     */
    public final HashMap<Activity, ActivityInfo> activityInfos = new HashMap<>();
    /**
     * Most recently started activity, held weakly so this singleton does not keep a finished
     * activity alive.
     */
    public WeakReference<Activity> activityRef;
    public ScreenshotFeedbackReceiver receiver = null;

    static {
        excludedActivityClassNames.add("com.hihonor.cloudservice.common.apkimpl.DummyActivity");
    }

    public ScreenshotFeedbackUtils() {
    }

    /**
     * GetInstance
     *
     * @return ScreenshotFeedbackUtils instance
     */
    public static ScreenshotFeedbackUtils getInstance() {
        // InstanceHolder is initialized on first access, and the JVM serializes class
        // initialization, so exactly one instance is created without locking.
        return ScreenshotFeedbackUtils.InstanceHolder.instance;
    }

    public static boolean isExcludedActivity(Activity activity) {
        // getCanonicalName returns null for anonymous and local classes, and contains(null) is
        // then false, so such activities are never excluded.
        String className = activity.getClass().getCanonicalName();
        return excludedActivityClassNames.contains(className);
    }

    /**
     * 监听快照并显示
     *
     * @param activity activity
     */
    public void startScreenshotListening(@NonNull final Activity activity) {
        if (PackageUtils.isPackageVariant()) {
            return;
        }
        // Evaluated on every call; when it returns true, or the activity is excluded, no listener
        // or map entry is created.
        if (BuildConfigUtil.getInstance().refreshPublicTestFlag() || isExcludedActivity(activity)) {
            return;
        }
        // Set before registering so the callbacks below prefer this activity over the stack's top
        // activity.
        setCurrentActivity(activity);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // Shows feedback on the remembered activity if it is still alive and has an entry.
            // Otherwise it falls back to the top activity from ActivityStackManager, which is used
            // only if it has its own entry.
            Activity.ScreenCaptureCallback screenCaptureCallback = new Activity.ScreenCaptureCallback() {
                @Override
                public void onScreenCaptured() {
                    if (isUtilsActivityAlive()) {
                        ActivityInfo activityInfo = activityInfos.get(activityRef.get());
                        if (activityInfo == null) {
                            Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
                            if (topActivity != null) {
                                LogUtil.logInfo(TAG, "onScreenCaptured topActivity:"
                                        + topActivity.getClass().getCanonicalName());
                                ActivityInfo activityInfoOfTopActivity = activityInfos.get(topActivity);
                                if (activityInfoOfTopActivity != null) {
                                    showScreenshotFeedback(topActivity);
                                }
                            }
                            return;
                        }
                        showScreenshotFeedback(activityRef.get());
                    } else {
                        Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
                        if (topActivity != null) {
                            LogUtil.logInfo(TAG, "onScreenCaptured topActivity:"
                                    + topActivity.getClass().getCanonicalName());
                            ActivityInfo activityInfoOfTopActivity = activityInfos.get(topActivity);
                            if (activityInfoOfTopActivity != null) {
                                showScreenshotFeedback(topActivity);
                            }
                        }
                    }
                }
            };
            // The entry keeps the callback object so stopScreenshotListening can unregister
            // exactly that instance.
            final ActivityInfo activityInfo = new ActivityInfo();
            activityInfo.screenCaptureCallback = screenCaptureCallback;
            activityInfos.put(activity, activityInfo);
            // The main executor delivers the callback on the UI thread, where the overlay views
            // are added.
            activity.registerScreenCaptureCallback(activity.getMainExecutor(), screenCaptureCallback);
        } else {
            // A new helper is made per start call and overwrites the static one; the listener
            // below uses the same fallback logic as the Android 14 callback.
            screenShotHelper = new ScreenShotHelper(activity);
            screenShotHelper.setScreenShotListener(new ScreenShotHelper.OnScreenShotListener() {
                @Override
                public void onScreenshotTaken(@Nullable String path) {
                    // A null or empty path means no image was reported, so nothing is shown.
                    if (TextUtils.isEmpty(path)) {
                        return;
                    }
                    if (isUtilsActivityAlive()) {
                        ActivityInfo activityInfo = activityInfos.get(activityRef.get());
                        if (activityInfo == null) {
                            Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
                            if (topActivity != null) {
                                LogUtil.logInfo(TAG, "onShot topActivity:"
                                        + topActivity.getClass().getCanonicalName());
                                ActivityInfo activityInfoOfTopActivity = activityInfos.get(topActivity);
                                if (activityInfoOfTopActivity != null) {
                                    showScreenshotFeedback(topActivity);
                                }
                            }
                            return;
                        }
                        showScreenshotFeedback(activityRef.get());
                    } else {
                        Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
                        if (topActivity != null) {
                            LogUtil.logInfo(TAG, "onShot topActivity:"
                                    + topActivity.getClass().getCanonicalName());
                            ActivityInfo activityInfoOfTopActivity = activityInfos.get(topActivity);
                            if (activityInfoOfTopActivity != null) {
                                showScreenshotFeedback(topActivity);
                            }
                        }
                    }
                }
            });
            if (!screenShotHelper.isStarted()) {
                LogUtil.logInfo(TAG, "start:checkSelfPermission");
                // Android 13 and later split image access into READ_MEDIA_IMAGES; older releases
                // need READ_EXTERNAL_STORAGE for the helper to see new screenshots.
                String readExternalPermission = SysUtil.isAndroidTiramisuOrAbove()
                        ? "android.permission.READ_MEDIA_IMAGES" : "android.permission.READ_EXTERNAL_STORAGE";
                final int readExternalPermissionResult = PermissionChecker.checkSelfPermission(activity, readExternalPermission);
                // When the permission is denied no entry is added, so later screenshots never show
                // feedback on this activity.
                if (readExternalPermissionResult == PermissionChecker.PERMISSION_GRANTED) {
                    LogUtil.logInfo(TAG, "start:false");
                    if (SysUtil.isAndroidTiramisuOrAbove()) {
                        screenShotHelper.startListeningForImages();
                    } else {
                        screenShotHelper.startListening();
                    }
                    // This entry has no callback because the helper is shared, not per activity.
                    activityInfos.put(activity, new ActivityInfo());
                }
            }
        }
    }

    /**
     * 显示快照意见反馈
     *
     * @param activity activity
     */
    public void showScreenshotFeedback(@NonNull final Activity activity) {
        if (!ConfigManager.getInstance().isScreenshotFeedbackIsOpen()) {
            LogUtil.logInfo(TAG, "ScreenshotFeedbackIsOpen false");
            return;
        }
        // If one of these checks throws, the error is logged and execution continues to the map
        // lookup instead of returning.
        try {
            if (activity.isFinishing()) {
                return;
            }
            if (activity.isDestroyed()) {
                return;
            }
            // Only BaseActivity subclasses are checked for the resumed state; other activities
            // pass once they are neither finishing nor destroyed.
            if (activity instanceof BaseActivity) {
                BaseActivity baseActivity = (BaseActivity) activity;
                if (!baseActivity.isActivityResumed()) {
                    return;
                }
            }
        } catch (Exception exception) {
            LogUtil.logErrorWithThrowable(TAG, "addScreenshotFeedbackViews error", exception);
        }
        final ActivityInfo activityInfo = activityInfos.get(activity);
        if (activityInfo == null) {
            return;
        }
        // Repeated screenshots while the overlay is up do nothing until hideFeedbackView clears
        // the flag.
        if (activityInfo.feedbackShown) {
            return;
        }
        activityInfo.feedbackShown = true;
        activityInfos.put(activity, activityInfo);
        HAUtil.reportEventWithDesc("030000421", "screenshot_feedback_show");
        FeedBackViewManger.getInstance().addViews(activity);
        // After 2500 ms on a new thread, the result is moved to the main thread and
        // onFeedbackTimeout removes the overlay. The Disposable is not stored, so stopping the
        // activity does not cancel it; the later hide then finds no entry and only calls
        // removeViews.
        Disposable disposable = Observable.timer(2500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(timeout -> onFeedbackTimeout(activity, timeout),
                        ScreenshotFeedbackUtils::logAddViewsError);
        LogUtil.logDebug(TAG, "addScreenshotFeedbackViews disposable " + disposable.isDisposed());
    }

    /**
     * False when no activity was ever started or the remembered one has been garbage collected.
     */
    public final boolean isUtilsActivityAlive() {
        return activityRef != null && activityRef.get() != null;
    }

    /**
     * 是不是主进程
     *
     * @param context context
     * @return boolean
     */
    public boolean isMainProcess(Context context) {
        // Returns false when the application instance or the context is null.
        HonorApplication instance = HonorApplication.getInstance();
        if (instance == null || context == null) {
            return false;
        }
        int pid = android.os.Process.myPid();
        String processName = HonorApplication.getInstance().getPackageName();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The main process is the one whose process name equals the package name. The current pid
        // must appear in the running list under that name; a null list yields false.
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        if (null != processInfos) {
            for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : processInfos) {
                if (runningAppProcessInfo.pid == pid && runningAppProcessInfo.processName.equals(processName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Timer consumer; the emitted value is ignored and only the hide matters.
     */
    public final void onFeedbackTimeout(Activity activity, Long timeout) throws Throwable {
        hideFeedbackView(activity);
    }

    /**
     * 注册快照
     *
     * @param context context
     */
    public synchronized void registerReceiver(Context context) {
        // Does nothing for package variants, matching unregisterReceiver's early return.
        if (PackageUtils.isPackageVariant()) {
            return;
        }
        if (!screenshotReceiverRegistered) {
            receiver = new ScreenshotFeedbackReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.hihonor.magichome.screenshot.goto_feedback");
            // Android 13 and later take an explicit export flag. The receiver is exported, and
            // senders must hold the permission string passed as the third argument.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(receiver, filter, "com.hihonor.magichome.screenshot.GOTO_FEEDBACK", null, Context.RECEIVER_EXPORTED);
            } else {
                context.registerReceiver(receiver, filter, "com.hihonor.magichome.screenshot.GOTO_FEEDBACK", null);
            }
            screenshotReceiverRegistered = true;
        }
    }

    /**
     * 关闭快照
     *
     * @param activity activity
     */
    public void stopScreenshotListening(@NonNull final Activity activity) {
        if (PackageUtils.isPackageVariant()) {
            return;
        }
        if (BuildConfigUtil.getInstance().refreshPublicTestFlag() || isExcludedActivity(activity)) {
            return;
        }
        // Looked up before the branch because both the unregister step and hideFeedbackView rely
        // on this entry existing.
        ActivityInfo activityInfo = activityInfos.get(activity);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            if (activityInfo != null
                    && activityInfo.screenCaptureCallback != null) {
                activity.unregisterScreenCaptureCallback(activityInfo.screenCaptureCallback);
            }
        } else {
            // Stops the shared helper, which ends screenshot watching for every activity below
            // Android 14, not only this one.
            if (screenShotHelper != null && screenShotHelper.isStarted()) {
                screenShotHelper.stopListening();
            }
        }
        // Hiding must come before removal, because hideFeedbackView resets feedbackShown through
        // the entry. Removing the entry drops the map's strong reference to the activity.
        hideFeedbackView(activity);
        activityInfos.remove(activity);
    }

    /**
     * 隐藏快照意见反馈
     *
     * @param activity activity
     */
    public void hideFeedbackView(@NonNull final Activity activity) {
        // With no entry the flag cannot be reset, but the views are still removed.
        final ActivityInfo activityInfo = activityInfos.get(activity);
        if (activityInfo != null) {
            activityInfo.feedbackShown = false;
            activityInfos.put(activity, activityInfo);
        }
        FeedBackViewManger.getInstance().removeViews(activity);
    }

    /**
     * Error consumer for the hide timer; logs the throwable instead of letting RxJava route it to
     * the global error handler.
     */
    public static void logAddViewsError(Throwable error) throws Throwable {
        LogUtil.logErrorWithThrowable(TAG, "addScreenshotFeedbackViews error", error);
    }

    public final void setCurrentActivity(Activity activity) {
        // Each call replaces the previous reference, so only the latest started activity is
        // remembered.
        activityRef = new WeakReference<Activity>(activity);
    }

    /**
     * 注销快照
     *
     * @param context context
     */
    public synchronized void unregisterReceiver(Context context) {
        if (PackageUtils.isPackageVariant()) {
            return;
        }
        // Exceptions from unregisterReceiver, such as a context that never registered it, are
        // logged. The flag is cleared either way so a later register can succeed.
        if (receiver != null && screenshotReceiverRegistered) {
            try {
                context.unregisterReceiver(receiver);
            } catch (Exception e) {
                LogUtil.logError(TAG, "unregisterReceiver error", e.getMessage());
            }
            screenshotReceiverRegistered = false;
        }
    }

    public static final class InstanceHolder {
        public static final ScreenshotFeedbackUtils instance = new ScreenshotFeedbackUtils();
    }

    /**
     * 快照广播
     */
    public static class ScreenshotFeedbackReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Null inputs or an empty action are ignored.
            if (context == null || intent == null || TextUtils.isEmpty(intent.getAction())) {
                return;
            }
            if (TextUtils.equals("com.hihonor.magichome.screenshot.goto_feedback", intent.getAction())) {
                // The feedback screen opens on whichever activity is on top when the broadcast
                // arrives; with none on top nothing happens.
                Activity activity = ActivityStackManager.getInstance().getTopActivity();
                if (activity != null) {
                    try {
                        // The service is looked up by key at each broadcast; a missing service
                        // only logs a warning, and any throwable is caught so the receiver never
                        // crashes.
                        BetaClubService service = (BetaClubService) ServiceImplManager.inst()
                                .getService("beta_club_service");
                        if (service == null) {
                            LogUtil.logWarn(TAG, "onClick: beta service absent.");
                            return;
                        }
                        service.gotoFeedBackActivity(activity);
                    } catch (Throwable throwable) {
                        LogUtil.logErrorWithThrowable(TAG, "onClick error", throwable);
                    }
                }
            }
        }
    }

    /**
     * Per-activity state, stored in activityInfos from start until stop.
     */
    public static final class ActivityInfo {
        /**
         * True while the overlay is showing; blocks a second show for the same activity.
         */
        public boolean feedbackShown = false;

        /**
         * Set only on Android 14 and later; entries created through the helper path leave it null.
         */
        public Activity.ScreenCaptureCallback screenCaptureCallback;
    }
}
