/*
 * Requests Android runtime permissions for a ComponentActivity and reports the outcome through
 * callbacks. requestPermissions checks each permission; if all are already held, it runs onGranted
 * at once. Otherwise it registers a one-shot launcher on the activity's result registry under a
 * fresh key, launches the whole array and returns. The system answer comes back in
 * onPermissionResult, which records in preferences that a result was seen, picks the granted or
 * denied callback and unregisters the launcher. The requesting flag is set for the span of a
 * request.
 */
package com.hihonor.magichome.familyspace.helper;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.hihonor.magichome.app.LibContext;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

/**
 * 简单的权限申请器
 *
 */
public class SimplePermission {
    /**
     * Gives each registration a distinct registry key, e.g. activity_rq#0 then activity_rq#1, so
     * launchers from earlier calls on the same activity do not collide.
     */
    public final AtomicInteger requestCounter = new AtomicInteger();

    public final String newRequestKey() {
        return "activity_rq#" + requestCounter.getAndIncrement();
    }

    /**
     * True while a request is in flight; only onPermissionResult and the two exits of
     * requestPermissions set it back to false.
     */
    public boolean requesting;

    public boolean isRequesting() {
        return requesting;
    }

    public final void onPermissionResult(
            Runnable onGranted,
            String[] permissions,
            ComponentActivity activity,
            Consumer<Boolean> onDenied,
            AtomicReference<ActivityResultLauncher<String[]>> reference,
            Map<String, Boolean> result) {
        // Clearing the first-request flag is what lets later calls to requestPermissions take the
        // early exit when no rationale is shown.
        PrefManager.putBoolean(LibContext.getInstance().getAppInfo().getContext(),
                PrefType.PREF_STUDY_CALENDAR_PRMISSION_FIRST_REQUEST, false);
        // An empty result map leaves allGranted true, so onGranted runs.
        boolean allGranted = true;
        for (Boolean value : result.values()) {
            if (!value) {
                allGranted = false;
                break;
            }
        }
        if (allGranted) {
            onGranted.run();
        } else {
            // 只要有一个权限不再展示申请理由，就视为不再询问
            boolean foreverDenied = false;
            // Example: the user denies two permissions and ticks never ask again on one; that one
            // returns false here, so onDenied receives true.
            for (String permission : permissions) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    foreverDenied = true;
                    break;
                }
            }
            onDenied.accept(foreverDenied);
        }
        // The launcher is single-use: unregistering frees its registry key once the answer is
        // handled.
        reference.get().unregister();
        requesting = false;
    }

    /**
     * 申请权限
     *
     * @param activity      页面
     * @param permissions   待申请的权限
     * @param onGranted     权限授予后的处理
     * @param foreverDenied 权限被拒绝后，是否未来不在询问
     */
    public void requestPermissions(
            ComponentActivity activity,
            String[] permissions,
            Runnable onGranted,
            Consumer<Boolean> foreverDenied) {
        requesting = true;
        for (String permission : permissions) {
            final int status = PermissionChecker.checkSelfPermission(activity, permission);
            if (status != PermissionChecker.PERMISSION_GRANTED) { //有权限没有通过，需要申请
                // Skips the system dialog when the stored first-request flag is false and the
                // first permission of the array shows no rationale, reporting false to the denied
                // callback instead.
                if (!PrefManager.getBoolean(LibContext.getInstance().getAppInfo().getContext(),
                        PrefType.PREF_STUDY_CALENDAR_PRMISSION_FIRST_REQUEST)
                        && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[0])) {
                    requesting = false;
                    foreverDenied.accept(false);
                    return;
                }
                // 发起权限申请
                AtomicReference<ActivityResultLauncher<String[]>> reference =
                        new AtomicReference<>();
                // Registering on the registry directly, rather than through
                // registerForActivityResult, works after the activity has started, but the caller
                // then owns unregistering.
                ActivityResultLauncher<String[]> launcher = activity.getActivityResultRegistry()
                        .register(newRequestKey(), new ActivityResultContracts.RequestMultiplePermissions(),
                                (result) ->
                                        onPermissionResult(onGranted, permissions, activity, foreverDenied, reference, result));

                // The result lambda reads the launcher through this reference because the lambda
                // is built before the launcher exists.
                reference.set(launcher);
                // 添加一个观察者，在activity上，及时释放工作
                activity.getLifecycle().addObserver(new LifecycleEventObserver() {
                    @Override
                    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                        if (event == Lifecycle.Event.ON_DESTROY) {
                            reference.get().unregister();
                            activity.getLifecycle().removeObserver(this);
                        }
                    }
                });

                // The whole array is launched, including permissions already held.
                reference.get().launch(permissions);
                return;
            }
        }
        // 走到这里的，说明权限就已经授予了
        onGranted.run();
        requesting = false;
    }
}
