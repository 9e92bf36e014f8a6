/*
 * Hosts the health recommendation page, which is a toolbar above a pager holding one
 * HealthRecommendFragment with swiping turned off. initData copies the launch intent's active id
 * into static state and publishes this instance. initView then builds the toolbar and the pager.
 * The static mode checks combine that id with config flags and need no instance, and onDestroy
 * resets both statics. The lifecycle, touch and key overrides only bracket the superclass calls
 * with instrumentation hooks.
 */
package cn.dorbebex.qinxuan.health.home.recommend;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import cn.dorbebex.qinxuan.honorchoice.home.R;
import cn.dorbebex.qinxuan.widget.NoScrollViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hihonor.honorchoice.basic.base.mvp.BasePresenter;
import com.hihonor.honorchoice.basic.base.ui.BaseActivity;
import com.hihonor.hshop.basic.config.HShopBasicConfig;
import com.hihonor.hshop.basic.utils.HShopUtil;
import com.hihonor.uikit.hwviewpager.widget.HwFragmentPagerAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered under this router path, so it can be opened by path rather than by class.
 */
@Route(path = "/choiceHome/health")
@NBSInstrumented
public class HealthRecommendActivity extends BaseActivity implements View.OnClickListener {

    public List<Fragment> fragments = new ArrayList<>();
    public FragmentViewPagerAdapter pagerAdapter;
    public NoScrollViewPager viewPager;
    public HealthRecommendFragment fragment;


    @Override
    public int getLayoutId() {
        return R.layout.choice_home_health_recommend_activity_layout;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initData() {
        // A missing extra falls back to 0, the same value onDestroy restores.
        activeId = getIntent().getIntExtra("active_id", 0);
        // Published statically, so isInstanceAlive reports true until onDestroy clears it.
        instance = this;
    }

    @Override
    public void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar_title);
        toolbar.setBackgroundResource(R.color.choice_home_background);
        findViewById(R.id.v_top).setBackgroundResource(R.color.choice_home_background);
        boolean uyghurLocale = HShopUtil.INSTANCE.isUyghurLocale(this);
        // Under the Uyghur locale, the navigation icon is swapped for the left-pointing back
        // arrow.
        if (uyghurLocale) {
            toolbar.setNavigationIcon(R.mipmap.mall_basic_back_icon_black_left);
        }
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v);
                        // The toolbar's navigation button goes through the normal back path
                        // instead of finishing directly.
                        onBackPressed();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
        ActionBar supportActionBar = getSupportActionBar();
        if (null != supportActionBar) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowHomeEnabled(true);
            supportActionBar.setDisplayShowTitleEnabled(true);
        }
        viewPager = findViewById(R.id.viewpager);
        FragmentManager childFragmentManager = getSupportFragmentManager();
        fragments = new ArrayList<>();
        // A fragment kept from an earlier initView call is reused rather than recreated.
        if (fragment == null) {
            fragment = new HealthRecommendFragment();
        }
        fragments.add(fragment);
        pagerAdapter = new FragmentViewPagerAdapter(childFragmentManager, fragments);
        viewPager.setAdapter(pagerAdapter);
        // With a single page and scrolling turned off, the pager never changes page by swipe.
        viewPager.setScrollable(false);
    }

    @Override
    public void setListeners() {}

    /**
     * Serves pages straight from the given list, and its size is the page count, which is one
     * here.
     */
    public static class FragmentViewPagerAdapter extends HwFragmentPagerAdapter {

        public List<Fragment> fragments;


        public FragmentViewPagerAdapter(
                @NonNull FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    // 健康页参与什么活动的活动ID
    public static int activeId = 0;
    public static HealthRecommendActivity instance;

    /**
     * True only when the isFlutterEnabled flag is on and the id is 0, which is also the default
     * after onDestroy.
     */
    public static boolean isModeZero() {
        return HShopBasicConfig.Companion.isFlutterEnabled() && activeId == 0;
    }

    /**
     * Needs both the online flag and id 2.
     */
    public static boolean isModeTwo() {
        return HShopBasicConfig.Companion.getOnline() && activeId == 2;
    }

    public static boolean isInstanceAlive() {
        return instance != null;
    }

    /**
     * Uses OR, unlike the other checks, so a debug build returns true for any id and otherwise
     * only id 1 does; for example, debug off with id 1 gives true, and debug off with id 0 gives
     * false.
     */
    public static boolean isModeOne() {
        return HShopBasicConfig.Companion.isDebug() || activeId == 1;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // Only the view with this id finishes the activity; other clicks go straight to the exit
        // hook.
        if (v.getId() == R.id.iv_qx_normal_back) {
            finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each lifecycle override brackets the super call between begin and end instrumentation
        // hooks, in this order.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the statics after super runs, so the mode checks and isInstanceAlive fall back to
        // their defaults.
        activeId = 0;
        instance = null;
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
        // Stop has a single hook, called before the super call.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
