/*
 * Acts as a routing step that checks whether history tracing is already enabled on the watch
 * before choosing the next screen. initData shows the loading view and asks WatchSettingsHelper to
 * fetch the settings. Its callback reads the enable flag, opens either HistoryTraceHomeActivity or
 * HistoryOpenTraceActivity, then finishes this screen.
 */
package com.dorbebex.kidswatch.app.business.trace;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hihonor.magichome.utils.IntentHelper;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.setting.WatchSettingsHelper;
import com.dorbebex.kidswatch.app.common.ui.view.CommonLoadingView;
import com.dorbebex.kidswatch.app.core.activity.TitleBarBaseActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@Route(path = "/kidswatch/HistoryTraceOpenMessageActivity")
@NBSInstrumented
public class HistoryTraceOpenMessageActivity extends TitleBarBaseActivity {
    /**
     * Looked up in initData and hidden again by both callbacks.
     */
    CommonLoadingView loading;

    @Override
    public int getLayoutId() {
        return R.layout.kidswatch_history_trace_open_message;
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onLeftClick() {
        super.onLeftClick();
        finish();
    }

    /**
     * The loading view is shown before the request, so it stays visible until getResult or onFail
     * runs.
     */
    @Override
    public void initData() {
        loading = (CommonLoadingView) findViewById(R.id.loading);
        loading.setVisibility(View.VISIBLE);
        //查询历史轨迹总开关状态
        WatchSettingsHelper.getInstance().getSettings(new WatchSettingsHelper.OnGetSettingListener() {
            @Override
            public void getResult() {
                loading.setVisibility(View.GONE);
                // Only the value 1 counts as enabled; any other value leads to the screen that
                // turns tracing on.
                int history_tace_enable = WatchSettingsHelper.getInstance().getHistory_tace_enable();
                if (history_tace_enable == 1) {
                    Intent intent = new Intent(HistoryTraceOpenMessageActivity.this, HistoryTraceHomeActivity.class);
                    IntentHelper.startActivitySafe(HistoryTraceOpenMessageActivity.this, intent, "HistoryTraceOpenMessageActivity");
                    // Finishing right after the start keeps this routing screen off the back
                    // stack, so going back from the next screen skips it.
                    finish();
                } else {
                    Intent intent = new Intent(HistoryTraceOpenMessageActivity.this, HistoryOpenTraceActivity.class);
                    IntentHelper.startActivitySafe(HistoryTraceOpenMessageActivity.this, intent, "HistoryTraceOpenMessageActivity");
                    finish();
                }
            }
            @Override
            public void onFail() {
                // On failure only the loading view is hidden; nothing is opened, and the user
                // leaves through onLeftClick.
                loading.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void initView(View parentView, Bundle savedInstanceState) {
        super.initView(parentView, savedInstanceState);

    }

    /**
     * These lifecycle and input overrides call the NBS monitoring agent around each super call,
     * and the super call still provides any return value.
     */
    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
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
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(final int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }
}
