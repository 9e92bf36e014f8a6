/*
 * Hosts the attention report, with a day page and a week page shown in a view pager that a radio
 * group switches between. initView builds the pager from two fragments that getFragment creates
 * lazily and caches. The column layout of the switcher is configured after the first layout pass.
 * In right-to-left layouts the pager and each page are rotated. Touch-down and move events clear
 * any chart bubble or highlight before normal dispatch. The options menu opens the info and
 * settings screens.
 */
package com.hihonor.parentcontrol.parentaar.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.adapter.FragmentListPagerAdapter;
import com.hihonor.parentcontrol.parentaar.eventbus.AbstractEventBusSubscriber;
import com.hihonor.parentcontrol.parentaar.presenter.SightProtectPresenter;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.bigdata.ReporterUtils;
import com.hihonor.parentcontrol.parentaar.tools.common.CommonUtils2;
import com.hihonor.parentcontrol.parentaar.ui.fragment.ConcentrationRecordFragment;
import com.hihonor.parentcontrol.parentaar.ui.fragment.ConcentrationRecordWeekFragment;
import com.hihonor.parentcontrol.parentaar.utils.UiUtils2;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLayoutable;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.hwsubtab.widget.HwSubTab;
import com.hihonor.uikit.hwsubtab.widget.HwSubTabListener;
import com.hihonor.uikit.phone.hwradiobutton.widget.HnRadioGroup;
import com.hihonor.uikit.phone.hwviewpager.widget.HwViewPager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 注意力报告
 *
 */
@NBSInstrumented
public class ConcentrationRecordActivity extends BaseActivity2 implements HwSubTabListener {
    private static final String TAG = "ConcentrationRecordActivity";

    /**
     * Keys passed to getFragment to choose the day or week report. They are not pager positions:
     * page order comes from the order in which initView adds the fragments.
     */
    private static final int STAT_TYPE_DAY = 100;

    private static final int STAT_TYPE_WEEK = 200;

    /**
     * Applied to the pager and again to every page in right-to-left layouts. The two half turns
     * cancel for page content, while the pager's own turn reverses the swipe order.
     */
    private static final float ROTATION_180 = 180.0F;

    /**
     * Presenter
     */
    private SightProtectPresenter presenter = null;

    /**
     * 日报告、周报告碎片
     */
    private ConcentrationRecordFragment recordFragment = null;
    /**
     * Created on first request by getFragment and reused afterwards. dispatchTouchEvent calls into
     * weekFragment directly, so it relies on initView having created it.
     */
    private ConcentrationRecordWeekFragment weekFragment = null;

    /**
     * baseContext
     */
    private Context baseContext;

    /**
     * ConcentrationRecord根布局
     */
    private LinearLayout concentrationLayout;

    /**
     * 周日切换布局
     */
    private LinearLayout radioGroupLayout;

    /**
     * Built in initView. The adapter holds the day and week fragments in that order, and the pager
     * is handed to the radio group so that its buttons and the pages stay linked.
     */
    private FragmentListPagerAdapter pagerAdapter;
    private HwViewPager viewPager;
    private HwColumnLinearLayout columnLayout;
    private HnRadioGroup radioGroup;

    @Override
    @NonNull
    public AbstractEventBusSubscriber onCreatePresenter() {
        return presenter;
    }

    /**
     * 采用分栏的布局 配置column布局
     *
     * @param activity 当前页面对象
     * @param columnLayoutable 当前view实现的接口对象
     */
    public static void configureColumnLayout(final Activity activity,
            final HwColumnLayoutable columnLayoutable) {
        // If either argument is missing, an error is logged and no listener is registered.
        if (activity == null || columnLayoutable == null) {
            Logger2.error(TAG, "view is null");
            return;
        }

        // The activity's content root is used, so columns are fitted to the content area rather
        // than to the whole display.
        FrameLayout content = activity.findViewById(android.R.id.content);
        if (content == null) {
            Logger2.error(TAG, "content is null");
            return;
        }

        // view树监听器
        content.getViewTreeObserver()
                .addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                // 移除监听器
                                content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                // The listener has already removed itself, so the columns are
                                // configured once, on the first global layout. At that point the
                                // content view has its laid-out width and height instead of 0, and
                                // density lets the column code relate pixels to dp.
                                DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
                                Logger2.info(TAG, "start configuring column layout");
                                // 按root窗口宽高配置分栏
                                columnLayoutable.configureColumn(
                                        content.getWidth(), content.getHeight(), metrics.density);
                            }
                        }
                );
    }

    /**
     * 获取Fragment
     *
     * @param statType 统计类别
     * @return Fragment 实体对象
     */
    @Nullable
    private Fragment getFragment(int statType) {
        // Each type builds its fragment once and keeps it in a field, so repeated calls return the
        // same instance. An unknown type only logs, so getFragment(300) returns null.
        Fragment fragment = null;
        if (statType == STAT_TYPE_DAY) {
            if (recordFragment == null) {
                recordFragment = ConcentrationRecordFragment.newInstance();
            }

            fragment = recordFragment;
        } else if (statType == STAT_TYPE_WEEK) {
            if (weekFragment == null) {
                weekFragment = ConcentrationRecordWeekFragment.newInstance();
            }

            fragment = weekFragment;
        } else {
            Logger2.error(TAG, "invalid fragment, statType is" + statType);
        }

        return fragment;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        // Only ACTION_DOWN and ACTION_MOVE clear the week chart's bubble and highlight plus the
        // shared bubble and highlight in UiUtils2. Up, cancel and other actions leave them as they
        // are.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                weekFragment.dismissBubbleView();
                weekFragment.highlightValueRestore();
                UiUtils2.dismissBubble();
                UiUtils2.clearChartHighlight();
                break;
            default:
                break;
        }
        // The event is always forwarded to super, so clearing the charts never consumes a touch.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void initView() {
        Logger2.info(TAG, "onCreate");
        baseContext = getBaseContext();
        setContentView(R.layout.concentration_record);

        concentrationLayout = findViewById(R.id.ll_concentration_record);
        bindNormalViewHnBlurBasePattern();

        viewPager = findViewById(R.id.concentration_record_viewpager);

        radioGroupLayout = findViewById(R.id.ll_radio_group);
        radioGroupLayout.setVisibility(View.VISIBLE);

        columnLayout = radioGroupLayout.findViewById(R.id.cl_radio_group);
        // Registered before the pager is filled, but the real column configuration waits for the
        // first layout pass.
        ConcentrationRecordActivity.configureColumnLayout(this, columnLayout);

        radioGroup = radioGroupLayout.findViewById(R.id.rg_viewpager);
        // Order matters: index 0 is the day report and index 1 is the week report. This is the
        // index space that onSubTabSelected and the radio group move through.
        List<Fragment> fragmentList = new ArrayList<Fragment>();
        fragmentList.add(getFragment(STAT_TYPE_DAY));
        fragmentList.add(getFragment(STAT_TYPE_WEEK));

        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(pagerAdapter);
        radioGroup.setViewPagerFragment(viewPager);

        // 阿拉伯适配
        if (CommonUtils2.isLayoutRtl()) {
            // Rotating the pager 180 degrees mirrors its paging direction. The transformer rotates
            // each page back on every scroll, ignoring position, so page content stays upright.
            viewPager.setRotation(ROTATION_180);
            viewPager.setPageTransformer(
                    false,
                    new com.hihonor.uikit.hwviewpager.widget.HwViewPager.PageTransformer() {
                        @Override
                        public void transformPage(@NonNull View page, float position) {
                            page.setRotation(ROTATION_180);
                        }
                    });
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // A null menu returns false, so no options menu is shown.
        if (menu == null) {
            Logger2.error(TAG, "menu is null");
            return false;
        }

        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_concentration_report, menu);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        NBSActionInstrumentation.onOptionsItemSelectedEnter(item);
        if (item == null) {
            Logger2.error(TAG, "onOptionsItemSelected item null");
            NBSActionInstrumentation.onOptionsItemSelectedExit();
            return false;
        }
        int itemId = item.getItemId();

        // The info item returns true at once and skips the home check and super.
        if (itemId == R.id.action_concentration_record_about) {
            Intent intent = new Intent(this, ConcentrationInfoActivity.class);
            startActivity(intent);
            NBSActionInstrumentation.onOptionsItemSelectedExit();
            return true;
        } else if (itemId == R.id.action_concentration_record_settings) {
            // A fixed event code is reported before settings opens. This branch does not return,
            // so the item still goes through the home check and super.
            ReporterUtils.reportCodeOnly(800001398);
            Intent intentSetting = new Intent(this, ConcentrationSettingActivity.class);
            startActivity(intentSetting);
        }

        // 返回键判断
        if (itemId == android.R.id.home) {
            // The toolbar home button behaves like the back key, and super is still called
            // afterwards.
            onBackPressed();
        }

        boolean onOptionsItemSelected = super.onOptionsItemSelected(item);
        // Every return path calls the exit hook once, pairing it with the enter call at the top.
        NBSActionInstrumentation.onOptionsItemSelectedExit();
        return onOptionsItemSelected;
    }

    @Override
    public void onRestart() {
        // These lifecycle overrides only bracket the super call with begin and end
        // instrumentation. onStop reports before super and has no end call.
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
     * Reselecting or leaving a tab needs no action; only selection moves the pager.
     */
    @Override
    public void onSubTabReselected(HwSubTab hwSubTab, FragmentTransaction fragmentTransaction) {
    }

    @Override
    public void onSubTabSelected(HwSubTab hwSubTab, FragmentTransaction fragmentTransaction) {
        // A null tab is ignored. Otherwise the int read from the tab is used directly as the pager
        // index, so it must be 0 (day) or 1 (week) to match the two pages.
        if (hwSubTab != null) {
            int tabIndex = hwSubTab.b();
            viewPager.setCurrentItem(tabIndex);
        }
    }

    @Override
    public void onSubTabUnselected(HwSubTab hwSubTab, FragmentTransaction fragmentTransaction) {
    }
}
