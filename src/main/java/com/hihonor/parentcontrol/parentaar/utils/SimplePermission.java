/*
 * Requests runtime permissions for a ComponentActivity and reports through the granted and denied
 * callbacks. When every permission is already held, granted runs at once. Otherwise a one-off
 * launcher is registered under a unique key, launched for all permissions, and unregistered after
 * its result or on activity destruction. A shared-preferences flag records that a request was
 * made, so a later call with no rationale to show skips the system dialog and reports denial
 * directly. requesting stays true while a request is outstanding.
 */
package com.hihonor.parentcontrol.parentaar.utils;

import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

public class SimplePermission {
    // 权限请求状态
    private boolean requesting;

    // 权限唯一key
    private final AtomicInteger requestCounter = new AtomicInteger();

    /**
     * 权限申请
     */
    public void requestPermissions(ComponentActivity activity, String[] perms, Runnable granted,
                                   Consumer<Boolean> denied) {
        requesting = true;
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(activity, perm) == PackageManager.PERMISSION_GRANTED) {
                continue;
            }
            /**
             * 权限已经请求过且不再显示申请说明时，不再弹出权限窗口，直接回调拒绝
             * */
            if (SharedPreferencesUtils.getBooleanValue(activity, "calendar_prmission_first_request", false)
                    && !ActivityCompat.shouldShowRequestPermissionRationale(activity, perms[0])) {
                requesting = false;
                denied.accept(false);
                return;
            }
            // The result lambda needs the launcher that register() returns, so it reaches it
            // through this holder, filled right after.
            AtomicReference<ActivityResultLauncher<String[]>> launcherRef = new AtomicReference<>();
            launcherRef.set(activity.getActivityResultRegistry()
                    .register(createRequestKey(), new ActivityResultContracts.RequestMultiplePermissions(),
                            result -> onPermissionResult(activity, granted, perms, denied, launcherRef, result)));
            // activity onDestroy时，unregister防止异常回调
            activity.getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        launcherRef.get().unregister();
                        activity.getLifecycle().removeObserver(this);
                    }
                }
            });
            // One launch asks for every permission in perms, including ones already held; the
            // outcome arrives in onPermissionResult.
            launcherRef.get().launch(perms);
            return;
        }
        // Reached only when every permission is already granted, which includes an empty array.
        granted.run();
        requesting = false;
    }

    private void onPermissionResult(ComponentActivity activity, Runnable granted, String[] perms, Consumer<Boolean> denied,
                                    AtomicReference<ActivityResultLauncher<String[]>> launcherRef, Map<String, Boolean> result) {
        boolean allGranted = true;
        /**
         * 标志权限已经请求过
         * */
        SharedPreferencesUtils.setBooleanValue(activity, "calendar_prmission_first_request", true);
        // The first denied entry ends the check: denied runs once, with true when some permission
        // has no rationale to show, and granted does not run.
        for (Boolean r : result.values()) {
            if (!r) {
                allGranted = false;
                // 存在不再显示申请说明的权限时回调true
                boolean userChoice = false;
                for (String perm : perms) {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, perm)) {
                        userChoice = true;
                        break;
                    }
                }
                denied.accept(userChoice);
                break;
            }
        }

        if (allGranted) {
            granted.run();
        }
        launcherRef.get().unregister();
        requesting = false;
    }

    private String createRequestKey() {
        return "activity_rq#" + requestCounter.getAndIncrement();
    }

    public boolean isRequesting() {
        return requesting;
    }
}
