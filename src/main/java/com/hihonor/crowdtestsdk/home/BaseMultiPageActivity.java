/*
 * Base activity for a home screen that pages between fragments in a ViewPager tied to a three-tab
 * bottom navigation bar. onCreate requests the no-title window feature and then calls
 * getFragmentData, where subclasses fill fragmentsList through addFragment. initEMUI then sets the
 * layout and builds the title bar, the pager adapter and the tabs. The adapter holds the same list
 * object, so setFragment edits what the pager shows and forces a refresh. Tab selection updates
 * the title, records the tab in StateUtil and stores it in lastIndex, which getCurrentPageIndex
 * returns.
 */
package com.hihonor.crowdtestsdk.home;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.hihonor.beta.common.log.L;
import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.feeling.widgets.FeelingTitleBarLayout_ry;
import com.hihonor.crowdtestsdk.task.util.StateUtil;
import com.hihonor.crowdtestsdk.task.util.TaskStatusPostUtil;
import com.hihonor.crowdtestsdk.utils.preference.PreferenceUtils;
import com.hihonor.crowdtestsdk.widgets.BottomNavigation.BottomNavigationView;
import com.hihonor.crowdtestsdk.widgets.BottomNavigation.NavigationController;
import com.hihonor.crowdtestsdk.widgets.BottomNavigation.listener.OnTabItemSelectedListener;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;

/**
 * 基类（带Fragment）
 *
 */
public abstract class BaseMultiPageActivity extends BaseActivity {

    public FeelingTitleBarLayout_ry mTitleBarLayout;

    public ViewPager viewPager;

    public BottomNavigationView mBottomNavigationViewRy;

    public NavigationController navigationController;

    /**
     * Changed only by the tab-selected listener set up in initEMUI; stays 0 until a tab is
     * selected.
     */
    public int lastIndex = 0;

    /**
     * Null until the first addFragment; the pager adapter keeps this same list, so edits here
     * change the pages shown.
     */
    public ArrayList<Fragment> fragmentsList;

    /**
     * 给fragmentlist添加fragment
     */
    public void addFragment(Fragment fragment) {
        if (fragmentsList == null) {
            fragmentsList = new ArrayList<Fragment>();
        }
        fragmentsList.add(fragment);
    }

    /**
     * 获取对应页卡的fragment
     */
    public Fragment getFragment(int index) {
        // A missing list, a negative index or one past the end yields null instead of throwing.
        if (fragmentsList != null && index < fragmentsList.size() && index >= 0) {
            return fragmentsList.get(index);
        }
        return null;
    }

    /**
     * 支持修改
     */
    public void setFragment(int index, Fragment fragment) {
        if (fragmentsList == null) {
            return;
        }
        // Unlike getFragment, this does not range-check, so ArrayList.set throws for an index
        // outside the list; the refresh then rebuilds pages because the adapter reports
        // POSITION_NONE.
        fragmentsList.set(index, fragment);
        viewpagerRefresh();
    }

    public void setMenuDrawable(boolean flag) {
        mTitleBarLayout.setMenuDrawable(flag);
    }

    /**
     * 获取当前选中的fragment
     */
    public Fragment getCurrentFragment() {
        // Needs viewPager, which only initEMUI assigns.
        return this.getFragment(viewPager.getCurrentItem());
    }

    private void viewpagerRefresh() {
        // Assumes initEMUI has already attached an adapter.
        viewPager.getAdapter().notifyDataSetChanged();
    }

    public void setCurrentFragment(int index) {
        viewPager.setCurrentItem(index);
        viewpagerRefresh();
    }

    public int getCurrentPageIndex() {
        return this.lastIndex;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before content is set; setContentView only runs later,
        // in initEMUI.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Subclasses must fill fragmentsList here, before initEMUI reads it.
        getFragmentData();
    }

    /**
     * 每个Activity重写这个方法，设置Fragments
     */
    public abstract void getFragmentData();


    /**
     * 新版的布局
     */
    public void initEMUI(int layoutId) {
        setContentView(layoutId);
        // With no fragments only the layout is applied; the title bar, viewPager and
        // navigationController stay null, and only setMessageNumber guards against that.
        if (fragmentsList == null || fragmentsList.isEmpty()) {
            return;
        }
        L.d("BETACLUB_SDK_ALL", "[BaseMultiPageActivity.initEMUI3]FragmentsList.size():" + fragmentsList.size());
        mTitleBarLayout = findViewById(R.id.title_bar_layout);
        String str;

        // Product type 1 and 10 each get their own feedback title; any other value uses the
        // generic one.
        int productType = PreferenceUtils.getProductType();
        if (productType == 1) {
            str = getString(R.string.activity_home_emui2_text_tab_feedback_wearable);
        } else if (productType == 10) {
            str = getString(R.string.activity_home_emui2_text_tab_feedback_health);
        } else {
            str = getString(R.string.activity_home_emui2_text_tab_feedback);
        }
        mTitleBarLayout.setTitle(str);
        mTitleBarLayout.setTitleFontSize(16);
        mTitleBarLayout.setMenuVisibility(false);
        // Kept so the listener can restore this product-specific title when tab 0 is selected
        // again.
        final String feedbackTitle = str;
        mTitleBarLayout.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                NBSActionInstrumentation.onClickEventEnter(arg0, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        MultiPageFragmentPagerAdapter pagerAdapter = new MultiPageFragmentPagerAdapter(getSupportFragmentManager(), fragmentsList);
        viewPager.setAdapter(pagerAdapter);
        // With only three tabs, this keeps every fragment alive while switching.
        viewPager.setOffscreenPageLimit(5);//左右各预留5个位置
        mBottomNavigationViewRy = findViewById(R.id.bottom_navigation_view);
        // Tab order feedback, square, me gives indices 0, 1 and 2, which the listener below and
        // the fragment positions rely on; the tab label uses the generic feedback string whatever
        // the product type.
        navigationController = mBottomNavigationViewRy.material()
                .addItem(R.drawable.icon_feedback, R.drawable.icon_feedback_selected, getString(R.string.activity_home_emui2_text_tab_feedback), getResources().getColor(R.color.title_green))
                .addItem(R.drawable.icon_task, R.drawable.icon_task_selected, getString(R.string.activity_home_emui2_text_tab_square), getResources().getColor(R.color.title_green))
                .addItem(R.drawable.icon_mine, R.drawable.icon_mine_selected, getString(R.string.activity_home_emui2_text_tab_me), getResources().getColor(R.color.title_green))
                .build();

        if (navigationController != null) {
            // NavigationController bridges the ViewPager with BottomNavigationView
            navigationController.setupWithViewPager(viewPager);

            navigationController.addTabItemSelectedListener(new OnTabItemSelectedListener() {
                @Override
                public void onSelected(int index, int old) {
                    // An index outside 0 to 2 changes neither title nor StateUtil, yet still
                    // becomes lastIndex.
                    if (index == 0) {
                        mTitleBarLayout.setTitle(feedbackTitle);
                        StateUtil.setHomeTabIndex(0);
                    } else if (index == 1) {
                        mTitleBarLayout.setTitle(getString(R.string.activity_home_emui2_text_tab_square));
                        // Each selection of tab 1 starts task posting for values 0 and 2 again.
                        TaskStatusPostUtil.startTask(0);
                        TaskStatusPostUtil.startTask(2);
                        StateUtil.setHomeTabIndex(1);
                    } else if (index == 2) {
                        mTitleBarLayout.setTitle(getString(R.string.activity_home_emui2_text_tab_me));
                        StateUtil.setHomeTabIndex(2);
                    }

                    lastIndex = index;
                }

                @Override
                public void onRepeat(int index) {

                }
            });
        }

    }

    public void setMessageNumber(int index, int number) {
        // Does nothing before initEMUI has built the bar, or when it returned early.
        if (navigationController != null) {
            navigationController.setMessageNumber(index, number);
        }
    }

    public class MultiPageFragmentPagerAdapter extends FragmentStatePagerAdapter {
        public ArrayList<Fragment> fragmentsList;


        public MultiPageFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {

            super(fm);

            // Same list object as the activity's field, not a copy.
            this.fragmentsList = fragments;

        }


        @Override
        public int getItemPosition(Object object) {
            // Reporting POSITION_NONE makes each notifyDataSetChanged drop and recreate every
            // page, so swapped fragments appear.
            return POSITION_NONE;
        }

        @Override

        public int getCount() {

            // initEMUI only creates this adapter with a non-empty list, so the count is at least
            // 1.
            return fragmentsList.size();

        }


        @Override

        public Fragment getItem(int position) {

            return fragmentsList.get(position);

        }

    }

}
