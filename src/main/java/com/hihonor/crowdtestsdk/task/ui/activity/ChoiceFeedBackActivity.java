/*
 * Hosts a single feedback fragment in a ViewPager under a titled bar. getFragmentData adds a
 * FeedbackFragmentNew to the inherited fragment list through addFragment, and initView builds the
 * pager adapter over that same fragmentsList, so the fragment has to be in the list when the
 * adapter reads it. The lifecycle overrides only wrap the superclass calls with NBS
 * instrumentation calls.
 */
package com.hihonor.crowdtestsdk.task.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.viewpager.widget.ViewPager;

import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.feedback.common.FeedbackFragmentNew;
import com.hihonor.crowdtestsdk.feeling.widgets.FeelingTitleBarLayout_ry;
import com.hihonor.crowdtestsdk.home.BaseMultiPageActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

/**
 * 选择反馈问题
 */
@NBSInstrumented
public class ChoiceFeedBackActivity extends BaseMultiPageActivity {
  public NBSTraceUnit _nbs_trace;

  public FeelingTitleBarLayout_ry mTitleBarLayout;

  public ViewPager viewPager;

  /**
   * 获取page
   */
  @Override
  public void getFragmentData() {
    addFragment(new FeedbackFragmentNew());
  }

  /**
   * 初始化控件
   */
  private void initView() {
    mTitleBarLayout = (FeelingTitleBarLayout_ry) findViewById(R.id.title_bar_layout);
    mTitleBarLayout.setTitle(getString(R.string.activity_home_emui2_text_tab_feedback_health));
    viewPager = (ViewPager) findViewById(R.id.viewpager);
    // The adapter reads the inherited fragmentsList through the support fragment manager, so
    // whatever getFragmentData added becomes the pager's pages.
    viewPager.setAdapter(new BaseMultiPageActivity.MultiPageFragmentPagerAdapter(getSupportFragmentManager(), fragmentsList));
  }

  @Override
  /**
   * 按键按下
   * @param keyCode 按键
   * @param event 事件
   */
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    return super.onKeyDown(keyCode, event);
  }

  /**
   * Activity创建生命周期，子类重写时必须要调用
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Tracing starts before super.onCreate and activityCreateEndIns is the last call, so the
    // traced span covers the whole creation.
    NBSTraceEngine.startTracing(ChoiceFeedBackActivity.class.getName());
    super.onCreate(savedInstanceState);
    // requestWindowFeature must precede setContentView, and initView must follow it because it
    // looks up views from the inflated layout.
    requestWindowFeature(1);
    setContentView(R.layout.activity_choice_feedback_ry);
    initView();
      NBSAppInstrumentation.activityCreateEndIns();
  }

  @Override
  public void onRestart() {
    NBSAppInstrumentation.activityRestartBeginIns(ChoiceFeedBackActivity.class.getName());
    super.onRestart();
    NBSAppInstrumentation.activityRestartEndIns();
  }

  @Override
  public void onResume() {
    NBSAppInstrumentation.activityResumeBeginIns(ChoiceFeedBackActivity.class.getName());
    super.onResume();
    NBSAppInstrumentation.activityResumeEndIns();
  }

  @Override
  public void onStart() {
    NBSApplicationStateMonitor.getInstance().activityStarted(ChoiceFeedBackActivity.class.getName());
    super.onStart();
    NBSAppInstrumentation.activityStartEndIns();
  }

  @Override
  public void onStop() {
    NBSApplicationStateMonitor.getInstance().activityStopped(ChoiceFeedBackActivity.class.getName());
    super.onStop();
  }
}
