/*
 * Shows a static layout through data binding and closes itself when the app bar is clicked.
 * getResId returns 0, so the layout is not given by id; the overridden setContentView inflates it
 * and keeps the binding. initView must therefore run after that override to reach binding.appBar.
 * The touch, key and lifecycle overrides only wrap the superclass calls with NBS instrumentation
 * hooks.
 */
package com.hihonor.magichome.activity.setting;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.databinding.DataBindingUtil;

import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.databinding.ActivityCookiesBinding;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 接住cookies页面
 */
@NBSInstrumented
public class CookiesActivity extends BaseActivity {
    /**
     * Assigned in setContentView and null before that call.
     */
    public ActivityCookiesBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public int getResId() {
        // 0 because setContentView is overridden and inflates the layout itself.
        return 0;
    }

    @Override
    public void setContentView() {
        // DataBindingUtil sets the activity's content view and returns the generated binding for
        // activity_cookies in one call.
        binding = DataBindingUtil.setContentView(CookiesActivity.this, R.layout.activity_cookies);
    }

    /**
     * Nothing to load; the page content comes from the layout alone.
     */
    @Override
    public void initData() {
    }

    @Override
    public void initView() {

        // Any event passed to this listener finishes the activity, because no view id is checked.
        binding.appBar.setAppBarListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            finish();
            NBSActionInstrumentation.onClickEventExit();
        });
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
}
