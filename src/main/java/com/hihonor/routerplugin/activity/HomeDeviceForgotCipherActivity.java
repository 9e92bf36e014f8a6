/*
 * Static help screen for a forgotten login password. initView only inflates the layout, and the
 * back button is routed to the system back handling. The remaining overrides wrap lifecycle, key
 * and touch events with instrumentation calls around the matching super call.
 */
package com.hihonor.routerplugin.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.hihonor.comp.common.ui.base.HiLinkBaseActivity;
import com.hihonor.routerplugin.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;

/**
 * 登陆页忘记密码
 */
public class HomeDeviceForgotCipherActivity extends HiLinkBaseActivity
{

    /**
     * No work follows initialization; the layout alone makes up the page.
     */
    @Override
    public void initComplete() {

    }

    @Override
    public void initView() {
        setContentView(R.layout.aar_home_device_login_forgot_cipher_layout);
    }

    /**
     * 关闭掉当前页面
     *
     * @param view 触发按钮
     */
    @Override
    public void onBackClick(View view) {
        // Routes through onBackPressed, so the on-screen back button follows the same path as the
        // system back key.
        onBackPressed();
    }

    @Override
 public void onCreate(Bundle savedInstanceState) {
  // The begin and end calls bracket super.onCreate, so the measured span covers the whole
  // base-class creation, including initView.
  NBSAppInstrumentation.activityCreateBeginIns(this);
  super.onCreate(savedInstanceState);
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

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each touch event is recorded before normal dispatch, and the result of super is returned
        // unchanged.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
