/*
 * Hosts the two-tab activity list: a ViewPager whose pages are the ongoing and ended fragments,
 * with a RadioGroup acting as the tab bar. initViewPager creates the activity-scoped
 * EventOperationViewModel, builds the pager from pageClasses and links pager and radio group both
 * ways through currentTab: selecting a page checks its button, and checking a button stores the
 * tab index and moves the pager. The remaining lifecycle and input overrides wrap the base calls
 * with instrumentation hooks.
 */
package com.hihonor.magichome.mine.activitylist;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.RadioGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.databinding.EventOperationActivityBinding;
import com.hihonor.magichome.devicemanager.EventOperationFragmentPagerAdapter;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StatusBarUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;

import java.util.Arrays;
import java.util.List;

/**
 * 我的活动页面。
 */
@Route(name = "我的活动首页", path = "/my/my_activity")
public class EventOperationActivity extends BaseActivity {
    /**
     * Array order fixes the tab index: position 0 is the ongoing list and 1 the ended list,
     * matching TAB_PAGE_0, TAB_PAGE_1 and the inProgress and ended buttons.
     */
    public static final Class[] pageClasses = {OnGoingActivitiesFragment.class, EndedActivityFragment.class};
    private static final String TAG = "EventOperationActivity";
    private static final int TAB_PAGE_0 = 0;
    private static final int TAB_PAGE_1 = 1;
    public EventOperationActivityBinding binding;
    public OnGoingActivitiesFragment ongoingFragment = null;
    public EndedActivityFragment endedFragment = null;
    public EventOperationViewModel viewModel;
    /**
     * Index of the selected tab; written only by the radio group listener and read as the pager's
     * start page.
     */
    public int currentTab = TAB_PAGE_0;

    @Override
    public int getResId() {
        return R.layout.event_operation_activity;
    }

    @Override
    public void setContentView() {
        // The binding must be set here, since initViewPager and the tab helpers reach every view
        // through it.
        binding = DataBindingUtil.setContentView(this, getResId());
    }

    @Override
    public void initView() {
        initViewPager();
    }

    private void checkRadioButton(int id) {
        // Besides checking the button, reapplies the status bar dark-mode setting from the current
        // system theme.
        if (binding.eventOperationRadioGroup != null) {
            binding.eventOperationRadioGroup.check(id);
            StatusBarUtil.setStatusBarDarkMode(this, SysUtil.isDarkMode(getApplicationContext()));
        }
    }

    private void switchToPage(int pageToSwitch) {
        StatusBarUtil.setStatusBarDarkMode(this, SysUtil.isDarkMode(getApplicationContext()));
        // The guard matters when the change came from a swipe: the pager already shows that page,
        // so it is not set again.
        if (binding.eventOperationViewPager.getCurrentItem() != pageToSwitch) {
            binding.eventOperationViewPager.setCurrentItem(pageToSwitch);
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    public final void initViewPager() {
        // Same activity-scoped instance the fragments obtain with
        // ViewModelProvider(getActivity()).
        viewModel = new ViewModelProvider(this).get(EventOperationViewModel.class);
        clearCacheFragments(this);
        EventOperationFragmentPagerAdapter adapter = new EventOperationFragmentPagerAdapter(this, Arrays.asList(pageClasses));
        binding.eventOperationViewPager.setAdapter(adapter);
        binding.eventOperationViewPager.setCurrentItem(currentTab);
        binding.eventOperationViewPager.setFocusableInTouchMode(true);
        // A limit equal to the page count, two here, keeps both fragments alive while the other
        // tab is shown.
        binding.eventOperationViewPager.setOffscreenPageLimit(pageClasses.length);
        binding.eventOperationViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Any position other than 0 maps to the ended button; checking a button fires the
                // radio listener below, which then finds the pager already on that page.
                if (position == TAB_PAGE_0) {
                    checkTab(EventOperationActivity.this, R.id.inProgress);
                } else {
                    checkTab(EventOperationActivity.this, R.id.ended);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        binding.eventOperationRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An id matching neither button leaves currentTab unchanged, and the pager is
                // moved to that stored tab.
                if (checkedId == R.id.inProgress) {
                    setCurrentTab(EventOperationActivity.this, TAB_PAGE_0);
                } else if (checkedId == R.id.ended) {
                    setCurrentTab(EventOperationActivity.this, TAB_PAGE_1);
                }
                scrollToTab(EventOperationActivity.this, getCurrentTab(EventOperationActivity.this));
            }
        });
    }

    /**
     * Forwards to switchToPage; together with checkTab, getCurrentTab and setCurrentTab it is the
     * path the anonymous listeners use to reach the activity.
     */
    private static void scrollToTab(EventOperationActivity activity, int currentTab) {
        activity.switchToPage(currentTab);
    }

    private static void checkTab(EventOperationActivity activity, int resourceId) {
        activity.checkRadioButton(resourceId);
    }

    private static int getCurrentTab(EventOperationActivity activity) {
        return activity.currentTab;
    }

    private static void setCurrentTab(EventOperationActivity activity, int newTab) {
        activity.currentTab = newTab;
    }

    /**
     * Returns after logging when the activity, its support fragment manager or a new transaction
     * is null. With fragments present it commits through commitAllowingStateLoss, which does not
     * throw after the activity has saved its state; with none, the transaction is left
     * uncommitted.
     */
    public static void clearCacheFragments(FragmentActivity activity) {
        if (activity == null) {
            LogUtil.logError(TAG, "clearCacheFragments -> get null activity");
            return;
        }
        FragmentManager manager = activity.getSupportFragmentManager();
        if (manager == null) {
            LogUtil.logError(TAG, "clearCacheFragments -> get null manager");
            return;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        if (transaction == null) {
            LogUtil.logError(TAG, "clearCacheFragments -> get null transaction");
            return;
        }
        List<Fragment> fragments = manager.getFragments();
        if (fragments != null && !fragments.isEmpty()) {
            transaction.commitAllowingStateLoss();
        }
    }
}
