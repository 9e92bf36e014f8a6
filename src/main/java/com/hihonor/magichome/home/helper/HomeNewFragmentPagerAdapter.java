/*
 * FragmentStateAdapter for a ViewPager2 whose pages are created lazily from a list of fragment
 * classes, kept in step with an HwSubTabWidget in both directions. Pager scrolling and selection
 * reach the widget through pageChangeCallback; a tab selection comes back through
 * onSubTabSelected, which finds the tab's TabInfo in tabInfos and moves the pager to that index.
 * viewPagerSync and subTabPosition pause scroll mirroring while the pager jumps to a tapped tab
 * and resume it once the pager settles there. The first bind also records a timestamp in
 * firstBindTime.
 */
package com.hihonor.magichome.home.helper;

import android.os.Bundle;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.adapter.FragmentViewHolder;
import androidx.viewpager2.widget.ViewPager2;

import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.uikit.hwsubtab.widget.HwSubTab;
import com.hihonor.uikit.hwsubtab.widget.HwSubTabListener;
import com.hihonor.uikit.hwsubtab.widget.HwSubTabWidget;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * HomeNewFragmentPagerAdapter
 */
@NBSInstrumented
public class HomeNewFragmentPagerAdapter extends FragmentStateAdapter implements HwSubTabListener {
    private static final String TAG = "HomeNewFragmentPagerAdapter";
    /**
     * The i-th TabInfo selects page i, so tabs must be added in the same order as the fragment
     * classes.
     */
    public final ArrayList<TabInfo> tabInfos = new ArrayList<>(2);
    /**
     * FragmentActivity
     */
    public final FragmentActivity activity;
    /**
     * ViewPager2
     */
    public final ViewPager2 viewPager;
    /**
     * Fragment[]
     */
    public final Fragment[] fragments;
    /**
     * Fragment列表
     */
    public final List<Class<?>> fragmentClasses;
    /**
     * subTabWidget
     */
    public final HwSubTabWidget subTabWidget;
    /**
     * ViewPager2的OnPageChangeCallback
     */
    public final ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
            // 滑动结束，关闭双向同步
            if (state == ViewPager2.SCROLL_STATE_IDLE) {
                subTabWidget.setIsViewPagerScroll(false);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            // Scroll positions reach the widget only while viewPagerSync is true; after a tab tap
            // in tab mode it is false, so the pager's jump is not mirrored back.
            if (viewPagerSync) {
                subTabWidget.setIsViewPagerScroll(true);
                subTabWidget.c0(position, positionOffset);
            }
            // 滑动停在所选子标签页时，恢复同步
            if (positionOffset == 0 && subTabPosition == viewPager.getCurrentItem()) {
                viewPagerSync = true;
                subTabWidget.setIsViewPagerScroll(false);
            }
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            // Selection always reaches the widget, even while viewPagerSync is false.
            subTabWidget.setSubTabSelected(position);
        }
    };
    /**
     * Last tapped tab index, set only in tab mode and compared with the current item to decide
     * when sync resumes.
     */
    public int subTabPosition = 0;
    /**
     * Cleared by a tab tap in tab mode and set again once the pager rests on that tab.
     */
    public boolean viewPagerSync = true;
    public final MutableLiveData<Long> firstBindTime = new MutableLiveData<>();
    public int bindCount = 0;


    /**
     * HomeNewFragmentPagerAdapter
     *
     * @param fragment fragment
     * @param activity FragmentActivity
     * @param viewPager2 ViewPager2
     * @param subTabWidget HwSubTabWidget
     * @param fragments 要加入的Fragment
     */
    public HomeNewFragmentPagerAdapter(@NonNull Fragment fragment, FragmentActivity activity,
            @NonNull ViewPager2 viewPager2,
        HwSubTabWidget subTabWidget, @NonNull List<Class<?>> fragments) {
        super(fragment);
        // Slots start empty and are filled by createFragment; the class list is copied, so later
        // changes to the caller's list do not change the page count.
        this.fragments = new Fragment[fragments.size()];
        fragmentClasses = new ArrayList<>();
        fragmentClasses.addAll(fragments);
        this.subTabWidget = subTabWidget;
        this.activity = activity;
        this.viewPager = viewPager2;
        viewPager2.registerOnPageChangeCallback(pageChangeCallback);
    }

    private void switchToTabPage(HwSubTab tab) {
        // If the object read from the tab is not a TabInfo, nothing happens; otherwise it is
        // matched by identity, and its index in tabInfos becomes the pager item.
        Object tag = tab.d();
        if (!(tag instanceof TabInfo)) {
            return;
        }

        TabInfo tabInfo = (TabInfo) tag;
        int count = tabInfos.size();
        for (int i = 0; i < count; i++) {
            TabInfo aTab = tabInfos.get(i);
            if (aTab == tabInfo) {
                viewPager.setCurrentItem(i);
                break;
            }
        }
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Each position's fragment is created once; later calls for that position return the
        // cached instance, and positions stay in range because getItemCount uses the same list
        // size.
        if (fragments[position] == null) {
            fragments[position] = (Fragment) KExt
                    .createFragment(activity, fragmentClasses.get(position));
            LogUtil.logInfo(TAG,
                    "createFragment: position：" + position + " Fragment:" + fragments[position]);
        } else {
            LogUtil.logInfo(TAG, "createFragment: use old fragment, position："
                    + position + " Fragment:" + fragments[position]);
        }

        return fragments[position];
    }

    @Override
    public int getItemCount() {
        return fragmentClasses.size();
    }

    @Override
    public void onSubTabReselected(HwSubTab tab, FragmentTransaction ft) {
    }

    @Override
    public void onSubTabSelected(HwSubTab tab, FragmentTransaction ft) {
        //此代码只在tab模式下使用
        if (subTabWidget.getSubTabAppearance() == 1) {
            // Turned off before the pager moves, so the scroll toward the tapped tab does not
            // drive the widget.
            viewPagerSync = false;
            subTabPosition = tab.b();
        }
        // Runs in every appearance mode, so any tab selection moves the pager.
        switchToTabPage(tab);
    }

    @Override
    public void onSubTabUnselected(HwSubTab tab, FragmentTransaction ft) {
    }

    @Override
    public void onBindViewHolder(@NonNull FragmentViewHolder holder, int position,
            @NonNull List<Object> payloads) {
        NBSActionInstrumentation.setRowTagForList(holder,position);
        onBindFragmentHolder((FragmentViewHolder) holder, position, payloads);
    }

    /**
     * Add a subTab and fragment using the parameters supplied during the creation process.
     *
     * @param subTab HwSubTab, a warning is logged when null.
     * @param fragment Fragment
     * @param bundle A bundle set as the fragment's arguments and kept with the tab, may be null.
     * @param position flag passed on to the sub tab widget when the tab is added.
     */
    public void addSubTab(HwSubTab subTab, Fragment fragment, @Nullable Bundle bundle,
            boolean position) {
        // A null tab only logs a warning and records nothing, keeping tabInfos aligned with the
        // tabs that were actually added.
        if (subTab == null) {
            LogUtil.logWarn("HwSubTabFragmentPagerAdapter",
                    "Parameter subTab and fragment of method add SubTab "
                            + "should not be null.");
            return;
        }
        // Arguments go only onto a fragment that is neither added nor detached; otherwise the
        // bundle is kept in the TabInfo alone.
        if (fragment != null && !fragment.isAdded() && !fragment.isDetached()) {
            fragment.setArguments(bundle);
        }
        TabInfo info = new TabInfo(fragment, bundle);
        subTab.j(info);
        if (subTab.a() == null) {
            subTab.i(this);
        }
        // Appending gives the tab the page index equal to its order of addition.
        tabInfos.add(info);
        subTabWidget.s(subTab, position);
    }

    /**
     * onBindFragmentHolder
     * @param holder FragmentViewHolder
     * @param position position
     * @param payloads payloads
     */

    public void onBindFragmentHolder(@NonNull FragmentViewHolder holder, int position,
            @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        // Only the first bind after construction, or after setBindCount(0), records a time;
        // bindCount then stays at 1.
        if (bindCount == 0) {
            firstBindTime.setValue(SystemClock.elapsedRealtime());
            bindCount++;
        }
    }

    /**
     * getFirstBindTime
     * @return MutableLiveData<Long>
     */
    public MutableLiveData<Long> getFirstBindTime() {
        return firstBindTime;
    }

    /**
     * registerPageCallback
     */
    public void registerPageCallback() {
        viewPager.registerOnPageChangeCallback(pageChangeCallback);
    }

    /**
     * destroy: stops listening to the pager
     */
    public void destroy() {
        viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
    }

    /**
     * setBindCount
     * @param count int
     */

    public void setBindCount(int count) {
        // Setting 0 makes the next bind record a fresh firstBindTime.
        this.bindCount = count;
    }

    /**
     * TabInfo
     */
    public static final class TabInfo {
        /**
         * 界面参数
         */
        public final Bundle arguments;

        /**
         * 构造函数
         *
         * @param fragment 界面
         * @param bundle 参数
         */
        public TabInfo(Fragment fragment, Bundle bundle) {
            // Only the bundle is kept; the fragment argument is not stored.
            arguments = bundle;
        }
    }
}
