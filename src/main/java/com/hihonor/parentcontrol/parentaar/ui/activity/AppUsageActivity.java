/*
 * Shows app usage rankings in two sub-tabs, today and the last seven days, each backed by one
 * AppUsageRankFragment held in a field. initView builds the pager adapter and the tabs,
 * onCreatePresenter creates the presenter, and each onResume asks it to load data. Results come
 * back through the AppUsageView methods onDataEvent and notifyRankAdapters, which hand type-0
 * events to whichever fragments exist and ignore other types.
 */
package com.hihonor.parentcontrol.parentaar.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.presenter.AppUsagePresenter;
import com.hihonor.parentcontrol.parentaar.ui.fragment.AppUsageRankFragment;
import com.hihonor.parentcontrol.parentaar.eventbus.AbstractEventBusSubscriber;
import com.hihonor.parentcontrol.parentaar.eventmanager.AppUsageEvent;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.bigdata.ReporterUtils;
import com.hihonor.parentcontrol.parentaar.tools.common.CommonUtils2;
import com.hihonor.parentcontrol.parentaar.view.AppUsageView;
import com.hihonor.uikit.hwsubtab.widget.HwSubTab;
import com.hihonor.uikit.hwsubtab.widget.HwSubTabFragmentPagerAdapter;
import com.hihonor.uikit.hwsubtab.widget.HwSubTabListener;
import com.hihonor.uikit.hwsubtab.widget.HwSubTabWidget;
import com.hihonor.uikit.phone.hwviewpager.widget.HwViewPager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

/**
 * an activity to show app usage stat
 *
 */
@NBSInstrumented
public class AppUsageActivity extends BaseActivity2 implements AppUsageView, HwSubTabListener {
    private static final String TAG = "AppUsageActivity";
    private HwSubTabFragmentPagerAdapter subTabAdapter;
    private HwViewPager viewPager;
    private AppUsageRankFragment todayFragment = null;
    private AppUsageRankFragment weekFragment = null;

    private AppUsagePresenter presenter;
    private HwSubTabWidget subTabWidget;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        ReporterUtils.reportCode(this, 800001141);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Sets the layout before looking up the pager and tab widget; the adapter override reports one
     * event code when position 0 is selected and another for any other position.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_app_usage);
        // init UI immersion blur
        bindNormalViewHnBlurBasePattern();
        viewPager = findViewById(R.id.app_usage_viewpager);
        subTabWidget = findViewById(R.id.sub_tab_widget_title);
        subTabAdapter = new HwSubTabFragmentPagerAdapter(this, viewPager, subTabWidget) {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (position == 0) {
                    // enter today page
                    ReporterUtils.reportCode(AppUsageActivity.this, 800001142);
                } else {
                    // enter week page
                    ReporterUtils.reportCode(AppUsageActivity.this, 800001143);
                }
            }
        };
        // initial SubTab
        initSubTabs();
    }

    @Override
    @NonNull
    public AbstractEventBusSubscriber onCreatePresenter() {
        presenter = new AppUsagePresenter(this);
        return presenter;
    }

    private void initSubTabs() {
        // Clears cached fragments before adding the tabs; adding today first and the seven-day tab
        // second gives them positions 0 and 1, which is what onPageSelected checks.
        CommonUtils2.clearCacheFragments(this);
        HwSubTab subTab1 = subTabWidget.V(getString(R.string.today), this, "tag");
        subTab1.setSubTabId(R.id.app_stat_activity_subtab1);
        subTabAdapter.addSubTab(subTab1, getPageFragment(100), null, true);
        HwSubTab subTab2 = subTabWidget.V(getString(R.string.last_seven_days), this, "tag");
        subTab2.setSubTabId(R.id.app_stat_activity_subtab2);
        subTabAdapter.addSubTab(subTab2, getPageFragment(101), null, false);
    }

    @Nullable
    private Fragment getPageFragment(int statType) {
        Fragment fragment = null;
        if (statType == 100) {
            if (todayFragment == null) {
                todayFragment = AppUsageRankFragment.newInstance();
                todayFragment.setPageType(statType);
            }
            fragment = todayFragment;
        } else if (statType == 101) {
            if (weekFragment == null) {
                weekFragment = AppUsageRankFragment.newInstance();
                weekFragment.setPageType(statType);
            }
            fragment = weekFragment;
        } else {
            Logger2.error(TAG, "invalid fragment, statType is" + statType);
        }
        return fragment;
    }

    @Override
    public void onSubTabSelected(HwSubTab hwSubTab, FragmentTransaction transaction) {
        Logger2.debug(TAG, "onSubTabSelected SubTab ->> " + hwSubTab);
        //Selected event processing
        int position = 0;
        // A null tab leaves the pager where it is; otherwise the value from b() is used as the
        // pager index, so choosing a tab moves the pager to the matching page.
        if (hwSubTab != null) {
            position = hwSubTab.b();
            viewPager.setCurrentItem(position);
        }

    }

    @Override
    public void onSubTabUnselected(HwSubTab hwSubTab, FragmentTransaction transaction) {
        //UnSelected event processing
    }

    @Override
    public void onSubTabReselected(HwSubTab hwSubTab, FragmentTransaction transaction) {
        //Reselected event processing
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
        // Relies on presenter having been set by onCreatePresenter; usage data is reloaded on
        // every resume, not only the first.
        presenter.loadData();
        NBSAppInstrumentation.activityResumeEndIns();

    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();

    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        NBSActionInstrumentation.onKeyDownAction(i);
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ReporterUtils.reportCodeOnly(800001145);
    }

    @Override
    public void notifyRankAdapters(final int eventType) {
        // Runs on the UI thread because it touches the fragments; only event type 0 notifies them,
        // and a fragment that has not been created yet is skipped.
        runOnUiThread(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (eventType == 0) {
                    if (todayFragment != null) {
                        Logger2.debug(TAG, "notifyData -> notify today app rank data");
                        todayFragment.notifyData();
                    }
                    if (weekFragment != null) {
                        Logger2.debug(TAG, "notifyData -> notify week app rank data");
                        weekFragment.notifyData();
                    }
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    @Override
    public void onDataEvent(AppUsageEvent event) {
        // A null event is logged and dropped; only type 0 is forwarded, and the same event goes to
        // both fragments when they exist.
        if (event == null) {
            Logger2.error(TAG, "setData -> get null event");
            return;
        }
        int type = event.getType();
        Logger2.info(TAG, "set data event type code:" + type);
        if (type == 0) {
            if (todayFragment != null) {
                todayFragment.setData(event);
            }
            if (weekFragment != null) {
                weekFragment.setData(event);
            }
        }
    }
}
