/*
 * Shows a screen that lists more scenes in an SdkSceneRecyclerView under a titled app bar.
 * onCreate sets up the window, inflates the layout, reads the "type" and "sdkParams" string extras
 * and adds a new SdkSceneRecyclerView to the content container. onResume then asks that view to
 * load scenes with those two values, so the list is reloaded each time the screen returns to the
 * foreground. Lifecycle, touch and key callbacks call begin and end instrumentation hooks around
 * the framework's own handling.
 */
package com.hihonor.magichome.scene.remote;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.hihonor.magichome.R;
import com.hihonor.magichome.scene.view.SdkSceneRecyclerView;
import com.hihonor.magichome.scenes.view.HonorAppBar;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StatusBarUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class RemoteMoreScenesActivity extends FragmentActivity {
    private static final String TAG = RemoteMoreScenesActivity.class.getSimpleName();
    /**
     * Read from the launching intent in onCreate; null when the extra is missing or unreadable,
     * and passed to loadSdkScenes unchanged.
     */
    public String type;
    public String sdkParams;
    /**
     * Set in onCreate; onResume still checks it for null before loading.
     */
    public SdkSceneRecyclerView sceneRecyclerView;

    /**
     * Returns null for a null intent or an empty name without touching the extras. It also returns
     * null, with a logged warning, when unparcelling the extras throws BadParcelableException, so
     * callers must treat null as "no value".
     */
    public static String getSafeStringExtra(Intent intent, String name) {
        if(intent == null || TextUtils.isEmpty(name)) {
            return null;
        }
        try {
            return intent.getStringExtra(name);
        } catch (BadParcelableException e) {
            LogUtil.logWarn(TAG, "getStringExtra BadParcelableException");
            return null;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        SysUtil.setOrientationByDevice(this);
        // Window features must be requested before any content is set, so these calls come ahead
        // of setContentView; Android throws if a feature is requested after content has been
        // added.
        getWindow().requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Lets the window draw into the display cutout area on the short edges of the screen; the
        // changed attributes are written back with setAttributes so the window applies them.
        lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        getWindow().setAttributes(lp);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remote_more_scenes);
        type = getSafeStringExtra(getIntent(), "type");
        sdkParams = getSafeStringExtra(getIntent(), "sdkParams");
        LinearLayout llContainer = findViewById(R.id.ll_content);
        HonorAppBar honorAppBar = findViewById(R.id.app_bar);
        // The list view is built in code rather than inflated, and this local shadows the field,
        // so it is stored in the field before being added to the container.
        SdkSceneRecyclerView sceneRecyclerView = new SdkSceneRecyclerView(this);
        this.sceneRecyclerView = sceneRecyclerView;
        llContainer.addView(sceneRecyclerView);
        // The title is the two string resources joined with no separator.
        honorAppBar.setTitleText(getResources().getString(R.string.more) + getResources().getString(R.string.scene_add_scene));
        setImmersion();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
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
        if(sceneRecyclerView != null) {
            // Runs on every resume, including the first one after onCreate, so returning from
            // another screen reloads the list with the same type and parameters.
            sceneRecyclerView.loadSdkScenes(true, type, sdkParams);
        }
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
     * Asks for wide colour gamut output when a window exists, and picks the status bar style from
     * whether the system is in dark mode.
     */
    public void setImmersion() {
        if (getWindow() != null) {
            getWindow().setColorMode(ActivityInfo.COLOR_MODE_WIDE_COLOR_GAMUT);
        }
        StatusBarUtil.setStatusBarDarkMode(this, SysUtil.isDarkMode(getApplicationContext()));
    }
}
