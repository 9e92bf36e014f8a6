/*
 * Runs one runtime permission request in a transparent activity and tells the caller when it is
 * over, without passing the outcome. requestPermission stores the listener in a static map under a
 * fresh UUID. It then starts this activity with the permissions and that ID as extras. onCreate
 * asks the system, onRequestPermissionsResult finishes, and onDestroy looks the listener up, calls
 * onResult and removes it, so callers read the permission state themselves afterwards. The NBS
 * calls wrap lifecycle, key and touch events for instrumentation.
 */
package com.dorbebex.kidswatch.app.core.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.utils.IntentHelper;
import com.dorbebex.kidswatch.app.common.util.SystemUtils;
import com.dorbebex.kidswatch.app.core.activity.BaseActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 透明的权限申请页面
 */
@NBSInstrumented
public class PermissionActivity extends BaseActivity {
    /**
     * key request id，key request id
     */
    public static final String KEY_REQUEST_ID = "key_request_id";

    /**
     * key request permission，key request permissions
     */
    public static final String KEY_REQUEST_PERMISSIONS = "key_request_permissions";

    /**
     * 权限请求Code
     */
    private static final int REQUEST_CODE = 0x111;

    /**
     * Static so the listener outlives the caller and the new activity instance can find it by
     * request ID; an entry is removed after its callback or after a failed launch.
     */
    private static Map<String, RequestListener> sRequestListenerMap = new HashMap<>();

    private static String TAG = "PermissionActivity";

    private String mRequestId;

    /**
     * Lays the window out under the system bars and makes the status bar transparent, so the
     * status bar area stays see-through over the caller.
     */
    private static void invasionStatusBar(Activity activity) {
        Window window = activity.getWindow();
        int option = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(option);
        window.addFlags(LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * 请求权限，request permission
     *
     * @param context     context
     * @param permissions permission array
     * @param listener    listener
     */
    public static void requestPermission(final Context context, final String[] permissions,
                                         final RequestListener listener) {
        SystemUtils.runInUiThreadSafely(() -> {
            // A null listener returns before any ID is made or activity started, so no request
            // runs without someone to notify.
            if (listener == null) {
                return;
            }

            // 生成唯一请求ID
            String requestId = UUID.randomUUID().toString();
            // Stored before the launch so that the new activity's onDestroy can already find it.
            sRequestListenerMap.put(requestId, listener);

            try {
                Intent intent = new Intent(context, PermissionActivity.class);
                intent.putExtra(KEY_REQUEST_PERMISSIONS, permissions);
                intent.putExtra(KEY_REQUEST_ID, requestId);
                // Needed because the context may be an application context, which can start an
                // activity only in a new task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                IntentHelper.startActivitySafe(context, intent, TAG);
            } catch (Exception e) {
                // If building or starting the intent throws, the entry is dropped and the caller
                // is told at once rather than waiting.
                sRequestListenerMap.remove(requestId);
                listener.onResult();
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        invasionStatusBar(this);
        // 解析intent
        mRequestId = IntentHelper.getStringSafe(getIntent(), KEY_REQUEST_ID);
        String[] permissions = IntentHelper.getStringArraySafe(getIntent(), KEY_REQUEST_PERMISSIONS);
        // With no permissions the page just finishes; onDestroy still fires the callback, so the
        // caller gets onResult without any system dialog.
        if (permissions == null || permissions.length == 0) {
            finish();
        } else {
            try {
                requestPermissions(permissions, REQUEST_CODE);
            } catch (Exception e) {
                // do nothing
            }
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Tying the callback to onDestroy makes it run however the page ends: after the system result,
     * on an empty request, or on back.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // 回调到调用方
        fireOnResult();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Finishing here leads to onDestroy, where the listener is called.
        finish();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    /**
     * 回调到外部<br>
     */
    private void fireOnResult() {
        // Removing the entry after the call makes any later call for the same ID do nothing; an ID
        // with no entry, including null, calls nothing.
        RequestListener listener = sRequestListenerMap.get(mRequestId);
        if (listener != null) {
            listener.onResult();
            sRequestListenerMap.remove(mRequestId);
        }
    }

    public interface RequestListener {
        /**
         * 请求结果，request result
         */
        void onResult();
    }
}
