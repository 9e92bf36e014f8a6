/*
 * Shows a parent's view of a child's usage statistics as two pages, day and week, in a view pager
 * that stays in step with a toolbar radio group. The presenter built in onCreatePresenter sends
 * strategy data, app usage and delay events back through the UsageStatView callbacks. These go to
 * whichever of the two lazily created fragments exist. Week data also yields a usage total that is
 * stored and passed to the day fragment with later day data. isNewChild, read in onCreate, chooses
 * which series are summed and whether delay data is loaded.
 */
package com.hihonor.parentcontrol.parentaar.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.data.database.helper.BindAccountDbHelper;
import com.hihonor.parentcontrol.parentaar.eventbus.AbstractEventBusSubscriber;
import com.hihonor.parentcontrol.parentaar.eventmanager.AppUsageEvent;
import com.hihonor.parentcontrol.parentaar.eventmanager.DelayUseEvent;
import com.hihonor.parentcontrol.parentaar.eventmanager.StrategyDataEvent;
import com.hihonor.parentcontrol.parentaar.eventmanager.TimeAllowEvent;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.presenter.UsageStatPresenter;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.bigdata.BigDataReporter;
import com.hihonor.parentcontrol.parentaar.tools.common.CommonUtils2;
import com.hihonor.parentcontrol.parentaar.ui.fragment.UsageStatDayFragment;
import com.hihonor.parentcontrol.parentaar.ui.fragment.UsageStatWeekFragment;
import com.hihonor.parentcontrol.parentaar.view.UsageStatView;
import com.hihonor.uikit.hwradiobutton.widget.HnRadioGroup;
import com.hihonor.uikit.hwradiobutton.widget.HwRadioButton;
import com.hihonor.uikit.hwsubtab.widget.HwSubTab;
import com.hihonor.uikit.hwsubtab.widget.HwSubTabListener;
import com.hihonor.uikit.hwviewpager.widget.HwFragmentPagerAdapter;
import com.hihonor.uikit.phone.hwviewpager.widget.HwViewPager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.Optional;

/**
 * 使用统计页面（家长端）
 *
 */
@NBSInstrumented
public class UsageStatActivity extends BaseActivity2 implements UsageStatView, HwSubTabListener {
    private static final String TAG = "UsageStatActivity";

    /**
     * Set in onCreate from the bind-account database for the cached user and IM ids. When true,
     * refreshChildMode also loads delay data and calcStatTotal sums four series instead of one.
     */
    private boolean isNewChild = false;

    private UsageStatPresenter presenter;

    private HwViewPager viewPager;

    /**
     * Created only when getFragment is first asked for type 1, so each dispatch checks for null
     * and skips a fragment that has not been made yet.
     */
    private UsageStatDayFragment dayFragment = null;

    private UsageStatWeekFragment weekFragment = null;

    private HnRadioGroup radioGroup;

    /**
     * Stored from week data in showEventCallback and passed along with day data; it stays 0 until
     * week data has arrived.
     */
    private int totalUsage = 0;

    /**
     * Static accessor used by the anonymous listeners in initView; it returns null if the toolbar
     * layout had no rg_viewpager view.
     */
    public static HnRadioGroup getRadioGroup(UsageStatActivity usageStatActivity) {
        return usageStatActivity.radioGroup;
    }

    public static HwViewPager getViewPager(UsageStatActivity usageStatActivity) {
        return usageStatActivity.viewPager;
    }

    /**
     * Only type 0 events are forwarded, and the same event goes to both fragments; any other type
     * is logged and dropped.
     */
    private void updateUsageData(AppUsageEvent appUsageEvent) {
        int type = appUsageEvent.getType();
        Logger2.info(TAG, "set data event type code:" + type);
        if (type == 0) {
            if (dayFragment != null) {
                dayFragment.setAppUsageData(appUsageEvent);
            }
            if (weekFragment != null) {
                weekFragment.setAppUsageData(appUsageEvent);
            }
        }
    }

    /**
     * Guards diffEndStart, which reads index 6, so a list needs at least 7 entries; a shorter list
     * would throw IndexOutOfBoundsException.
     */
    private static boolean hasMinimumEntries(ArrayList arrayList) {
        return arrayList.size() >= 7;
    }

    /**
     * Returns entry 6 minus entry 5, after casting both to Integer; for example [.., 30, 45] gives
     * 15. A null entry would throw on unboxing.
     */
    private static Integer diffEndStart(ArrayList arrayList) {
        return (Integer) arrayList.get(6) - (Integer) arrayList.get(5);
    }

    private static boolean hasMinimumRecords(ArrayList arrayList) {
        return arrayList.size() >= 7;
    }

    /**
     * Static bridge that lets the pager adapter reach the private getFragment; type 1 gives the
     * day fragment and type 7 the week fragment.
     */
    public static Fragment getFragmentFor(UsageStatActivity usageStatActivity, int i7) {
        return usageStatActivity.getFragment(i7);
    }

    /**
     * Unlike updateUsageData, this has no type filter: every delay event reaches both fragments
     * that exist.
     */
    private void updateAppDelayData(DelayUseEvent delayUseEvent) {
        Logger2.info(TAG, "setAppDelayData -> get delay event");
        if (dayFragment != null) {
            dayFragment.setAppDelayData(delayUseEvent);
        }
        if (weekFragment != null) {
            weekFragment.setAppDelayData(delayUseEvent);
        }
    }

    @Override // UsageStatView
    public void showStatEvent(DelayUseEvent delayUseEvent) {
        // A null event is only logged; otherwise the fragment update is posted through runOnUi
        // instead of running on the calling thread.
        if (delayUseEvent == null) {
            Logger2.error(TAG, "setAppUsageData -> get null event");
        } else {
            runOnUi(
                    () -> {
                        UsageStatActivity usageStatActivity = this;
                        usageStatActivity.updateAppDelayData(delayUseEvent);
                    });
        }
    }

    /**
     * Same seven-entry check as hasMinimumEntries; it guards diffTotals for the sixth series in
     * calcStatTotal.
     */
    private static boolean hasFullRange(ArrayList arrayList) {
        return arrayList.size() >= 7;
    }

    private static boolean hasFullSlots(ArrayList arrayList) {
        return arrayList.size() >= 7;
    }

    /**
     * Same last-minus-previous difference as diffEndStart; calcStatTotal uses it for the first
     * series when the child is not new.
     */
    private static Integer diffSlots(ArrayList arrayList) {
        return (Integer) arrayList.get(6) - (Integer) arrayList.get(5);
    }

    private static boolean hasFullWindow(ArrayList arrayList) {
        return arrayList.size() >= 7;
    }

    private static Integer diffWindows(ArrayList arrayList) {
        return (Integer) arrayList.get(6) - (Integer) arrayList.get(5);
    }

    private static Integer diffRanges(ArrayList arrayList) {
        return (Integer) arrayList.get(6) - (Integer) arrayList.get(5);
    }

    private static Integer diffTotals(ArrayList arrayList) {
        return (Integer) arrayList.get(6) - (Integer) arrayList.get(5);
    }

    @Override // android.app.Activity
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Sends the touch to the gesture instrumentation first, then returns the normal dispatch
        // result unchanged.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    public void refreshChildMode() {
        // Usage is always loaded and told whether the child is new; delay data is only requested
        // for a new child.
        presenter.loadUsage(isNewChild);
        if (isNewChild) {
            presenter.loadDelayUsageData();
        }
    }

    /**
     * Page 0 maps to stat type 1 (day) and page 1 to type 7 (week), the same codes
     * showEventCallback checks in dataType.
     */
    private void setupPagerAdapter() {
        CommonUtils2.clearCacheFragments(this);
        viewPager.setAdapter(
                new HwFragmentPagerAdapter(getSupportFragmentManager()) {
                    @Override
                    public int getCount() {
                        return 2;
                    }

                    @Override
                    public Fragment getItem(int i7) {
                        // Any position other than 0 yields the week fragment; getCount keeps
                        // positions at 0 and 1.
                        if (i7 == 0) {
                            return UsageStatActivity.getFragmentFor(
                                    UsageStatActivity.this, 1);
                        }
                        return UsageStatActivity.getFragmentFor(
                                UsageStatActivity.this, 7);
                    }
                });
    }

    @Override
    @NonNull
    public AbstractEventBusSubscriber onCreatePresenter() {
        // The presenter is kept in a field for refreshChildMode and requestData, so those calls
        // depend on this having already run.
        UsageStatPresenter usageStatPresenter = new UsageStatPresenter(this);
        this.presenter = usageStatPresenter;
        return usageStatPresenter;
    }

    @Override
    public void initView() {
        // The content view must be set before the findViewById calls below can find anything.
        setContentView(R.layout.activity_usage_stat);
        viewPager = findViewById(R.id.usage_stat_viewpager);
        // The radio group lives in a separate layout added to the toolbar; it is added before the
        // rg_viewpager lookup so that lookup can find it.
        addToolBarContentView(
                getLayoutInflater().inflate(R.layout.usage_stat_main_radio_group, null));
        radioGroup = findViewById(R.id.rg_viewpager);
        // The pager and the radio group drive each other: a page change checks the radio button at
        // the same index, and a radio change sets the page.
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(
                    new com.hihonor.uikit.hwviewpager.widget.HwViewPager.OnPageChangeListener() {
                        @Override // com.hihonor.uikit.hwviewpager.widget.HwViewPager.OnPageChangeListener
                        public void onPageScrollStateChanged(int i7) {
                        }

                        @Override // com.hihonor.uikit.hwviewpager.widget.HwViewPager.OnPageChangeListener
                        public void onPageScrolled(int i7, float f7, int i8) {
                        }

                        @Override // com.hihonor.uikit.hwviewpager.widget.HwViewPager.OnPageChangeListener
                        public void onPageSelected(int i7) {
                            // Page 0 (day) and page 1 (week) each report their own event code on
                            // selection.
                            if (i7 == 0) {
                                BigDataReporter.reportCode(
                                        UsageStatActivity.this, 800001139);
                            } else {
                                BigDataReporter.reportCode(
                                        UsageStatActivity.this, 800001140);
                            }
                            // The radio child index is taken to match the page index, and the
                            // child is cast to HwRadioButton; a missing group or child leaves the
                            // buttons unchanged.
                            HwRadioButton hwRadioButton =
                                    UsageStatActivity.getRadioGroup(UsageStatActivity.this)
                                                    != null
                                            ? (HwRadioButton)
                                            UsageStatActivity.getRadioGroup(
                                                            UsageStatActivity.this)
                                                    .getChildAt(i7)
                                            : null;
                            if (hwRadioButton != null) {
                                hwRadioButton.setChecked(true);
                            }
                        }
                    });
        }
        HnRadioGroup hnRadioGroup = this.radioGroup;
        if (hnRadioGroup != null) {
            hnRadioGroup.setOnCheckedChangeListener(
                    new RadioGroup.OnCheckedChangeListener() {
                        @Override // android.widget.RadioGroup.OnCheckedChangeListener
                        public void onCheckedChanged(
                                RadioGroup radioGroup, int i7) {
                            // Any checked id other than radio_btn_today, including -1 when the
                            // group is cleared, selects page 1 (week).
                            int i8 = i7 == R.id.radio_btn_today ? 0 : 1;
                            if (UsageStatActivity.getViewPager(UsageStatActivity.this)
                                    != null) {
                                UsageStatActivity.getViewPager(UsageStatActivity.this)
                                        .setCurrentItem(i8);
                            }
                        }
                    });
        }
        // The adapter is installed last, after both listeners are attached.
        setupPagerAdapter();
    }

    @Override
    public boolean isNeedNoNetworkBlocking() {
        return false;
    }

    @Override // android.app.Activity
    public void onActivityResult(int i7, int i8, @Nullable Intent intent) {
        super.onActivityResult(i7, i8, intent);
        // Only request code 100 with RESULT_OK (-1) and a non-null intent is handled. Missing
        // extras default to time_total 0, status 0 and type 1, and package_name may be null.
        if (i7 == 100 && i8 == -1) {
            if (intent == null) {
                return;
            }
            String stringExtra = intent.getStringExtra("package_name");
            int intExtra = intent.getIntExtra("time_total", 0);
            int intExtra2 = intent.getIntExtra("status", 0);
            int intExtra3 =
                    intent.getIntExtra("type", 1);
            // Both fragments that exist receive the same updated app time.
            if (dayFragment != null) {
                dayFragment.updateAppTime(stringExtra, intExtra, intExtra2, intExtra3);
            }
            if (weekFragment != null) {
                weekFragment.updateAppTime(stringExtra, intExtra, intExtra2, intExtra3);
            }
        }
    }

    @Override // androidx.activity.ComponentActivity, android.app.Activity
    public void onBackPressed() {
        super.onBackPressed();
        // The back-press event is reported after the default back handling has run.
        BigDataReporter.reportCodeOnly(800001144);
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        // isNewChild is read before super.onCreate, using the cached user and IM ids from the
        // login client.
        isNewChild =
                BindAccountDbHelper.getInstance()
                        .getSupportStatisticsExtra(
                                AccountLoginClient.getInstance().getCacheUserId(),
                                AccountLoginClient.getInstance().getCacheImId());
        Logger2.info(TAG, "onCreate -> is new child: " + isNewChild);
        super.onCreate(bundle);
        BigDataReporter.reportCode(this, 800001138);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    public void requestData() {
        // Data arrives later through showEventCallback.
        presenter.loadData();
    }

    @Override // UsageStatView
    public void showEventCallback(StrategyDataEvent strategyDataEvent) {
        Logger2.info(TAG, "setData -> set UsageStatActivity data");
        if (strategyDataEvent == null) {
            Logger2.error(TAG, "setData -> get null data");
            return;
        }
        // Type 1 is day data and type 7 is week data; any other type is logged and dropped.
        int dataType = strategyDataEvent.getDataType();
        if (dataType == 1) {
            if (dayFragment == null) {
                Logger2.error(TAG, "setData -> get null day fragment");
                return;
            }
            Logger2.info(TAG, "setData -> get day data: " + strategyDataEvent);
            // Day data is shown with the last total computed from week data. If no week data has
            // arrived yet, that total is 0.
            dayFragment.setData(strategyDataEvent, totalUsage);
            return;
        }
        if (dataType != 7) {
            Logger2.error(TAG, "setData -> get unknown data type");
            return;
        }
        if (weekFragment == null) {
            Logger2.error(TAG, "setData -> get null week fragment");
            return;
        }
        Logger2.info(TAG, "setData -> get week data: " + strategyDataEvent);
        // The total is stored before the fragments are updated. The week fragment gets 0 as its
        // second argument, and the day fragment receives the week event through the one-argument
        // setData.
        int calcStatTotal = calcStatTotal(strategyDataEvent);
        this.totalUsage = calcStatTotal;
        weekFragment.setData(strategyDataEvent, 0);
        if (dayFragment != null) {
            dayFragment.setData(strategyDataEvent);
        }
    }

    @Override // android.app.Activity
    public boolean onKeyDown(int i7, KeyEvent keyEvent) {
        NBSActionInstrumentation.onKeyDownAction(i7);
        return super.onKeyDown(i7, keyEvent);
    }

    @Override
    public void onRestart() {
        // Lifecycle methods are bracketed with begin/end instrumentation calls around the default
        // behaviour.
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
    public void onSubTabReselected(HwSubTab hwSubTab, FragmentTransaction fragmentTransaction) {
    }

    @Override
    public void onSubTabSelected(HwSubTab hwSubTab, FragmentTransaction fragmentTransaction) {
        Logger2.debug(TAG, "onSubTabSelected SubTab ->> " + hwSubTab);
        // A null tab is ignored; otherwise the pager jumps to the tab's position. Unlike initView,
        // viewPager is not null-checked here.
        if (hwSubTab == null) {
            return;
        }
        int customPosition = hwSubTab.b();
        viewPager.setCurrentItem(customPosition);
    }

    @Override
    public void onSubTabUnselected(HwSubTab hwSubTab, FragmentTransaction fragmentTransaction) {
    }

    @Override // UsageStatView
    public void showTimeLimitEvent(AppUsageEvent appUsageEvent) {
        // Mirrors showStatEvent: a null event is logged, otherwise the update is posted through
        // runOnUi.
        if (appUsageEvent == null) {
            Logger2.error(TAG, "setAppUsageData -> get null event");
        } else {
            runOnUi(
                    () -> {
                        UsageStatActivity usageStatActivity = this;
                        usageStatActivity.updateUsageData(appUsageEvent);
                    });
        }
    }

    // Sums, per data series, the difference between the 7th and 6th entries of the Y list.
    private int calcStatTotal(StrategyDataEvent strategyDataEvent) {
        // For a child that is not new, only the first series counts. For example, listY [.., 120,
        // 180] gives 60, and a null event, series or list, or fewer than 7 entries, gives 0.
        if (!isNewChild) {
            return Optional.ofNullable(strategyDataEvent)
                    .map(StrategyDataEvent::getFirstData)
                    .map(TimeAllowEvent::getListY)
                    .filter(arrayList -> hasFullSlots(arrayList))
                    .map(arrayList -> diffSlots(arrayList))
                    .orElse(0);
        }
        // For a new child the fourth, fifth, third and sixth series are added. Each one that is
        // null or shorter than 7 entries adds 0, so differences of 10, none, 5 and 20 give 35. The
        // first and second series are not used.
        return Optional.ofNullable(strategyDataEvent)
                        .map(StrategyDataEvent::getFourthData)
                        .map(TimeAllowEvent::getListY)
                        .filter(arrayList -> hasFullWindow(arrayList))
                        .map(arrayList -> diffWindows(arrayList))
                        .orElse(0)
                        .intValue()
                + Optional.ofNullable(strategyDataEvent)
                        .map(StrategyDataEvent::getFifthData)
                        .map(TimeAllowEvent::getListY)
                        .filter(arrayList -> hasMinimumEntries(arrayList))
                        .map(arrayList -> diffEndStart(arrayList))
                        .orElse(0)
                        .intValue()
                + Optional.ofNullable(strategyDataEvent)
                        .map(StrategyDataEvent::getThirdData)
                        .map(TimeAllowEvent::getListY)
                        .filter(arrayList -> hasMinimumRecords(arrayList))
                        .map(arrayList -> diffRanges(arrayList))
                        .orElse(0)
                        .intValue()
                + Optional.ofNullable(strategyDataEvent)
                        .map(StrategyDataEvent::getSixthData)
                        .map(TimeAllowEvent::getListY)
                        .filter(arrayList -> hasFullRange(arrayList))
                        .map(arrayList -> diffTotals(arrayList))
                        .orElse(0)
                        .intValue();
    }

    @Nullable
    private Fragment getFragment(int i7) {
        // Each fragment is created once and then cached in its field, so the adapter and the event
        // routing above use the same instance. Any type other than 1 or 7 is logged and returns
        // null.
        if (i7 == 1) {
            if (dayFragment == null) {
                dayFragment = UsageStatDayFragment.newInstance();
            }
            return dayFragment;
        }
        if (i7 != 7) {
            Logger2.error(TAG, "invalid fragment, statType is" + i7);
            return null;
        }
        if (weekFragment == null) {
            weekFragment = UsageStatWeekFragment.newInstance();
        }
        return weekFragment;
    }
}
