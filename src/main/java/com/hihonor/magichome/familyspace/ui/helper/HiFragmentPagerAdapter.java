/*
 * Supplies one lazily created, cached fragment per page of a ViewPager2 and links the pages to an
 * HwSubTabWidget in both directions. A tab tap reaches onSubTabSelected, which finds the tapped
 * tab's TabKey in tabKeys and moves the pager to that index. The page callback reads
 * isTabSwitching and selectedPosition through the static accessors to decide when swipes drive the
 * widget. tabKeys, fragmentClasses and fragments are all indexed by the same page position.
 */
package com.hihonor.magichome.familyspace.ui.helper;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.uikit.hwsubtab.widget.HwSubTab;
import com.hihonor.uikit.hwsubtab.widget.HwSubTabListener;
import com.hihonor.uikit.hwsubtab.widget.HwSubTabWidget;

import java.util.ArrayList;
import java.util.List;

public class HiFragmentPagerAdapter extends FragmentStateAdapter implements HwSubTabListener {
    private static final String TAG = "HiFragmentPagerAdapter";
    public ArrayList<TabKey> tabKeys;

    public List<Class<?>> fragmentClasses;
    /**
     * Cache filled by createFragment; its length must be at least getItemCount, or indexing it by
     * position throws ArrayIndexOutOfBoundsException.
     */
    public Fragment[] fragments;
    public FragmentActivity activity;

    public ViewPager2 viewPager;

    /**
     * Cleared by a tap in appearance 1 and set again by the page callback once the pager settles
     * on selectedPosition.
     */
    public boolean isTabSwitching;
    public int selectedPosition;
    public HwSubTabWidget subTabWidget;

    protected HiFragmentPagerAdapter() {
        super((Fragment) null);
    }

    // Accessors used by the page change callback
    public static int getSelectedPosition(HiFragmentPagerAdapter adapter) {
        return adapter.selectedPosition;
    }

    public static boolean isTabSwitching(HiFragmentPagerAdapter adapter) {
        return adapter.isTabSwitching;
    }

    public static HwSubTabWidget getSubTabWidget(HiFragmentPagerAdapter adapter) {
        return adapter.subTabWidget;
    }

    public static ViewPager2 getViewPager(HiFragmentPagerAdapter adapter) {
        return adapter.viewPager;
    }

    public static void setTabSwitching(HiFragmentPagerAdapter adapter, boolean tabSwitching) {
        adapter.isTabSwitching = tabSwitching;
    }

    private void scrollToTab(HwSubTab subTab) {
        final Object tag = subTab.d();
        if (tag instanceof TabKey) {
            final TabKey tab = (TabKey) tag;
            final int size = tabKeys.size();
            for (int tabIndex = 0; tabIndex < size; tabIndex++) {
                // Compared by reference because TabKey has no equals; a tag that is not a TabKey,
                // or is not in the list, leaves the page unchanged.
                if (tabKeys.get(tabIndex) == tab) {
                    viewPager.setCurrentItem(tabIndex);
                    break;
                }
            }
        }
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Repeated requests for the same position return the cached instance instead of creating a
        // new fragment.
        if (fragments[position] == null) {
            Fragment fragment = (Fragment) KExt.createFragment(activity, fragmentClasses.get(position));
            fragments[position] = fragment;
            LogUtil.logInfo(TAG, "createFragment: position：" + position + " Fragment:" + fragment);
        } else {
            LogUtil.logInfo(TAG, "createFragment: use old fragment, position：" + position + " Fragment:" + fragments[position]);
        }
        return fragments[position];
    }

    @Override
    public int getItemCount() {
        return fragmentClasses.size();
    }

    @Override
    public void onSubTabSelected(HwSubTab tab, FragmentTransaction transaction) {
        // Only appearance 1 records the tap, so the scroll it triggers is not fed back into the
        // widget as swipe progress.
        if (subTabWidget.getSubTabAppearance() == 1) {
            isTabSwitching = false;
            selectedPosition = tab.b();
        }
        scrollToTab(tab);
    }

    @Override
    public void onSubTabUnselected(HwSubTab tab, FragmentTransaction transaction) {
    }

    @Override
    public void onSubTabReselected(HwSubTab tab, FragmentTransaction transaction) {
    }

    public static final class TabKey {

    }
}
