/*
 * Asks for read and write external storage permission as soon as it is created and finishes after
 * the answer comes back. If a denial was recorded earlier in PREF_EXTERNAL_STORAGE and the system
 * would no longer show a rationale for reading, it shows a dialog leading to the app's settings
 * page instead of asking again. The pref is set whenever any requested permission is denied, which
 * is how a later launch takes the dialog path.
 */
package com.hihonor.magichome.scene.createScene.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 权限请求页面
 */
@NBSInstrumented
public class AudioPermissionActivity extends AppCompatActivity {

    private static final String TAG = "AudioPermissionAcivity";
    /**
     * Cleared and refilled on every request, so repeated calls never duplicate entries.
     */
    public final List<String> permissionList = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        // No layout is set; the status bar is made transparent and the request or dialog starts
        // straight from onCreate.
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        requestStoragePermissions();
        SysUtil.setDefaultNavigationBar(getWindow(), this);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onRequestPermissionsResult(
        int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        LogUtil.warn(TAG,
            "onRequestPermissionsResult requestCode：" + requestCode
            + " permissions: " + Arrays.toString(permissions)
            + " grantResults: " + Arrays.toString(grantResults)
        );
        // -1 is PackageManager.PERMISSION_DENIED. A single denial is enough to set the pref, which
        // sends the next launch to the settings dialog.
        for (int grantResult : grantResults) {
            if (grantResult == -1) {
                PrefManager.putBooleanPref(this, PrefType.PREF_EXTERNAL_STORAGE, true);
                break;
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Finishes whatever the outcome.
        finish();
    }

    public final void showPermissionDialog() {
        String msgTitle = getResources().getString(R.string.scene_audio_request_permissions);
        // Audio wording when SysUtil.isMagic80OrAbove() is true, storage wording otherwise; the
        // message text is the same in both cases.
        if (!SysUtil.isMagic80OrAbove()) {
            msgTitle = getResources().getString(R.string.scene_storage_request_permissions);
        }
        // One callback opens app settings and the other only finishes, so the page closes on
        // either choice.
        DialogUtil.showNormalDialogWithCancel(this, this::openAppSettings, this::finish, msgTitle,
            getResources().getString(R.string.scene_history_wifi_request_permissions_des),
            getResources().getString(R.string.cancel),
            getResources().getString(R.string.permission_go_setting));
    }

    public final void requestStoragePermissions() {
        try {
            permissionList.clear();
            permissionList.add(android.Manifest.permission.READ_EXTERNAL_STORAGE);
            permissionList.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // Only the read rationale is checked. A recorded denial plus no rationale means the
            // system prompt may not appear again, so the dialog is shown; every other case asks
            // again with request code 1.
            boolean isHandlePref = PrefManager.getBooleanPref(this, PrefType.PREF_EXTERNAL_STORAGE, false);
            LogUtil.info(TAG, "requestPermissionVideo: isHandlePref.." + isHandlePref);
            boolean readStorage = ActivityCompat.shouldShowRequestPermissionRationale(this,
                android.Manifest.permission.READ_EXTERNAL_STORAGE);
            boolean writeStorage = ActivityCompat.shouldShowRequestPermissionRationale(this,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            LogUtil.info(TAG, "requestPermissionVideo: readStorage.." + readStorage
                + "...writeStorage.." + writeStorage);
            if (isHandlePref && !readStorage) {
                showPermissionDialog();
            } else {
                ActivityCompat.requestPermissions(this, permissionList.toArray(new String[0]), 1);
            }
        } catch (RuntimeException e) {
            LogUtil.warn(TAG, "requestPermissionVideo: RuntimeException");
        } catch (Exception e) {
            LogUtil.warn(TAG, "requestPermissionVideo: Exception");
        }
    }

    public final void openAppSettings() {
        Intent intent = new Intent();
        // Opens the system app-details page for the fixed package URI, then finishes.
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:com.hihonor.magichome"));
        IntentHelper.startActivitySafe(AudioPermissionActivity.this, intent, TAG);
        finish();
    }

    @Override
    public void onStart() {
        // The lifecycle, key and touch overrides add instrumentation around the inherited
        // behaviour and change nothing else.
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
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
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        NBSActionInstrumentation.onKeyDownAction(i);
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }
}
