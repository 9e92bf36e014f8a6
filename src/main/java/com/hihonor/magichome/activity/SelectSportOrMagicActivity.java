/*
 * An entry screen where the user picks between two buttons; the sport button only logs, while the
 * magic button starts the privacy check. In that check the install event is reported first, and
 * then the screen either waits for app initialization and opens MainActivity or opens
 * UserAgreementActivity. Each of those branches finishes this activity. The lifecycle overrides
 * wrap their super calls in NBS tracing calls, and a focus change stretches the inner layout to
 * the scroll view's height.
 */
package com.hihonor.magichome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.ScrollView;

import com.hihonor.magichome.ApplicationInitHelper;
import com.hihonor.magichome.R;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.utils.ApkUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PermissionUtils;
import com.hihonor.magichome.utils.PluginUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.LinkedHashMap;

@NBSInstrumented
public class SelectSportOrMagicActivity extends BaseActivity {
    /**
     * Log tag for every message this activity writes.
     */
    public final static String TAG = SelectSportOrMagicActivity.class.getSimpleName();

    /**
     * Read by onWindowFocusChanged; it is assigned in initView, which has to run before focus
     * arrives.
     */
    public ScrollView selectScrollView;

    @Override
    public int getResId() {
        return R.layout.activity_select_sport_magic;
    }

    @Override
    public void initView() {
        // Making the stub visible inflates its layout, so the lookups below, which run after this,
        // can find views that come from that layout.
        ViewStub viewStub = findViewById(R.id.select_container);
        viewStub.setVisibility(View.VISIBLE);

        View.OnTouchListener listener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Another window covers this one, so the touch is consumed and the button never
                // sees a click. The toast is shown only on ACTION_UP so that one gesture gives one
                // toast and not one per move event.
                if ((event.getFlags() & MotionEvent.FLAG_WINDOW_IS_OBSCURED) != 0) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        ToastUtil.showToast(SelectSportOrMagicActivity.this, R.string.user_privacy_block_floating_windows);
                    }
                    // 不处理
                    return true;
                } else {
                    // 自己处理
                    return false;
                }
            }
        };

        // The same listener guards both buttons against touches through an overlay.
        findViewById(R.id.btn_sport).setOnTouchListener(listener);
        findViewById(R.id.btn_magic).setOnTouchListener(listener);

        selectScrollView = findViewById(R.id.select_container_scrollView);
        // setFullWidth comes from BaseActivity.
        setFullWidth(R.id.select_container_linearLayout);
    }

    @Override
    public void initData() {
    }

    /**
     * Bracketed by NBS enter and exit calls so that the click is timed; only the magic button
     * leads on to another screen.
     */
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.btn_sport) {
            LogUtil.info(TAG, "Select Sport.");
        } else if (id == R.id.btn_magic) {
            LogUtil.info(TAG, "Select Magic.");
            checkPrivacyAndEnter();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Sizes are read only when focus is gained, because by then the views have been laid out.
        if (!hasFocus) {
            return;
        }

        // With no child in the scroll view there is nothing to stretch.
        if (selectScrollView.getChildAt(0) == null) {
            return;
        }

        int height = selectScrollView.getHeight();
        // Makes the content at least as tall as the visible scroll area, for example 1800 px when
        // the scroll view is 1800 px high.
        findViewById(R.id.relative).setMinimumHeight(height);
    }

    /**
     * The runnable is handed to ApplicationInitHelper together with taskType, so opening the main
     * screen waits on that helper.
     */
    public final void waitInitThenEnterMain(final int taskType) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                LogUtil.info(TAG, "waitInitTaskFinished, taskType = " + taskType);

                // Plugins are set up before MainActivity starts, and only when the system supports
                // them.
                if (SysUtil.isPluginSupported(mContext)) {
                    PluginUtil.initPlugin(SelectSportOrMagicActivity.this);
                }

                Intent intent = new Intent();
                intent.setClass(mContext, MainActivity.class);
                startActivity(intent);
                // Finishing this screen means back from MainActivity does not return here.
                finish();
            }
        };
        ApplicationInitHelper.getInstance().waitInitTaskFinished(runnable, taskType);
    }

    public final void checkPrivacyAndEnter() {
        // Accepted or not, the install info is reported below before the branch is taken.
        boolean isAccepted = PrefManager.getBoolean(mContext, PrefType.PREF_USER_PRIVACY_ACCEPTED);
        LogUtil.info(TAG, "user agreement accepted = " + isAccepted);

        // 上报app安装信息
        reportAppInstallInfo();

        Intent intent = new Intent();
        // Only the else branch uses intent; the accepted path builds its own intent inside the
        // runnable.
        if (isAccepted) {
            // Passes task type 2 to the init helper.
            waitInitThenEnterMain(2);
        } else {
            intent.setClass(mContext, UserAgreementActivity.class);
            startActivity(intent);
            finish();
        }
    }
    /**
     * Sends nothing unless PermissionUtils reports the permission as granted.
     */
    public final void reportAppInstallInfo() {
        if (!PermissionUtils.isPermissionGranted()) {
            return;
        }
        HonorAccountInfo accountInfo = LoginManager.getInstance().getAccountInfo();
        // userId is null when no account is signed in, and it goes into the map as null.
        String userId = accountInfo != null ? accountInfo.getUserId() : null;
        String appVersionCode = ApkUtil.getVersionCodeString(SelectSportOrMagicActivity.this);
        String androidId = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // A LinkedHashMap keeps the keys in the order they are put, which is the order the event
        // is sent in.
        LinkedHashMap<String, String> postData = new LinkedHashMap<>();
        postData.put("eventTag", "020002201");
        postData.put("eventDesc", "appInstallInfo");
        postData.put("operName", "appStart");
        postData.put("appVersionCode", appVersionCode);
        postData.put("deviceUDID", androidId);
        postData.put("userId", userId);
        HAUtil.reportEvent(postData);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Adds nothing and only delegates to the superclass.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so that the whole creation is measured.
        NBSTraceEngine.startTracing(SelectSportOrMagicActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(SelectSportOrMagicActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(SelectSportOrMagicActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(SelectSportOrMagicActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(SelectSportOrMagicActivity.class.getName());
        super.onStop();
    }
}
