/*
 * Hub screen for the all-day guard settings, where each of three setting rows opens its own
 * screen: frequent places, school guard or holiday guard. initView binds the rows and registers
 * the activity as their single click listener, and onClick chooses the target screen by view id.
 * The remaining lifecycle, touch and key overrides wrap the superclass calls with NBS
 * instrumentation hooks.
 */
package com.dorbebex.kidswatch.app.business.manage.guard;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hihonor.magichome.utils.IntentHelper;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.common.ui.view.CommonSettingView;
import com.dorbebex.kidswatch.app.common.util.SystemUtils;
import com.dorbebex.kidswatch.app.core.activity.TitleBarBaseActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Description 全天守护设置页
 */
@NBSInstrumented
@Route(path = "/kidswatch/WatchAllDayProtectActivity")
public class WatchAllDayProtectActivity extends TitleBarBaseActivity implements View.OnClickListener {
    /**
     * Passed as the log tag to IntentHelper.startActivitySafe each time a sub-screen is launched.
     */
    private String TAG = "WatchAllDayProtectActivity";
    private CommonSettingView mFrequentPlacesView;
    private CommonSettingView mSchoolGuardView;
    private CommonSettingView mHolidayGuardView;

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        mFrequentPlacesView = (CommonSettingView) findViewById(R.id.frequent_places_view);
        mSchoolGuardView = (CommonSettingView) findViewById(R.id.school_guard_view);
        mHolidayGuardView = (CommonSettingView) findViewById(R.id.holiday_guard_view);
        // All three rows share this one listener, so a new row needs both a registration here and
        // an id branch in onClick.
        mFrequentPlacesView.setOnClickListener(this);
        mSchoolGuardView.setOnClickListener(this);
        mHolidayGuardView.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.kidswatch_activity_watch_all_day_protect;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // A rapid repeat tap is dropped, and the exit hook still runs before returning so that
        // every onClickEventEnter is paired with an exit.
        if (SystemUtils.isFastDoubleClick()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // An id that matches none of the branches launches nothing but still reaches the exit
        // hook.
        if (v.getId() == R.id.frequent_places_view) {
            IntentHelper.startActivitySafe(this, new Intent(this, WatchFrequentPlacesActivity.class), TAG);
        } else if (v.getId() == R.id.school_guard_view) {
            IntentHelper.startActivitySafe(this, new Intent(this, WatchSchoolGuardActivity.class), TAG);
        } else if (v.getId() == R.id.holiday_guard_view) {
            IntentHelper.startActivitySafe(this, new Intent(this, WatchHolidayGuardActivity.class), TAG);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
    @Override
    public void onCreate(Bundle savedInstance) {
        // Begin and end calls bracket the superclass call so the measured interval covers only its
        // work; onRestart, onStart and onResume follow the same pattern.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstance);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    public boolean dispatchTouchEvent(MotionEvent event) {
        // Touch events are reported to the gesture instrumentation before normal dispatch, and the
        // superclass result is returned unchanged.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStop() {
        // Unlike the other hooks, onStop records a single stop call before the superclass rather
        // than a begin/end pair.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
